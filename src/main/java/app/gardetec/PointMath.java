/*
 * Provides coordinate-type checks for elliptic-curve points, batch inversion of an array of
 * ECPoint values, and scalar multiplication on binary-field points. The wrapper checks unwrap to
 * the ECPointBase forms. Batch inversion uses prefix products so that a whole range needs only one
 * invert call. Scalar multiplication uses the twice, add and negate methods of ECPointBinary.
 */
package app.gardetec;

import java.math.BigInteger;

import app.ecfield.BinaryFieldPoint;
import app.ecfield.ECPointBase;

public class PointMath {
    public static boolean isNormalized(ECPointWrapper eCPointWrapper) {
        return isNormalizedAffine(eCPointWrapper.getBase());
    }

    /**
     * True only for a BinaryFieldPoint whose dimension is above 1 and whose characteristic is 2.
     */
    public static boolean isNormalizedAffine(ECPointBase eCPointBase) {
        return eCPointBase.getDimension() > 1 && eCPointBase.getCharacteristic().equals(SmallConstants.TWO) && (eCPointBase instanceof BinaryFieldPoint);
    }

    public static boolean isTrivial(ECPointWrapper eCPointWrapper) {
        return isTrivialCoordinate(eCPointWrapper.getBase());
    }

    /**
     * Dimension 1 counts as trivial, so a point cannot pass both this check and
     * isNormalizedAffine.
     */
    public static boolean isTrivialCoordinate(ECPointBase eCPointBase) {
        return eCPointBase.getDimension() == 1;
    }

    // Inverts all elements in values[offset .. offset + length) with a single inversion,
    // optionally multiplying each by scale.
    public static void multiplyPrefixes(ECPoint[] values, int offset, int length, ECPoint scale) {
        // length must be at least 1, because products[0] is written unconditionally. products[i]
        // holds the running product values[offset] through values[offset + i].
        ECPoint[] products = new ECPoint[length];
        products[0] = values[offset];
        int index = 0;
        while (true) {
            int next = index + 1;
            if (next >= length) {
                break;
            }
            products[next] = products[index].multiply(values[offset + next]);
            index = next;
        }
        // Scale is folded into the full product only, so the single inverse below already includes
        // it, and every element becomes 1 / (v_i * scale).
        if (scale != null) {
            products[index] = products[index].multiply(scale);
        }
        // The backward pass peels off one factor per step. For a, b, c the products are a, ab, abc
        // and accumulated starts as 1/abc. Index 2 gives values[2] = ab/abc = 1/c and accumulated
        // becomes 1/ab. Index 1 gives 1/b, and the final accumulated is 1/a.
        ECPoint accumulated = products[index].invert();
        while (index > 0) {
            int previous = index - 1;
            int target = index + offset;
            // The original value is saved before it is overwritten, because it is needed to strip
            // its factor from accumulated.
            ECPoint original = values[target];
            values[target] = products[previous].multiply(accumulated);
            accumulated = accumulated.multiply(original);
            index = previous;
        }
        values[offset] = accumulated;
    }

    /**
     * Right-to-left double-and-add over the magnitude of the scalar, with the sign applied at the
     * end. A zero scalar has bitLength 0 and yields the curve's infinity. For 5 (binary 101),
     * result starts at P, the point doubles to 2P (bit clear) and then to 4P (bit set), giving 5P.
     */
    public static ECPointBinary scalarMultiply(ECPointBinary eCPointBinary, BigInteger bigInteger) {
        BigInteger abs = bigInteger.abs();
        ECPointBinary result = eCPointBinary.getCurve().getInfinity();
        int bitLength = abs.bitLength();
        if (bitLength > 0) {
            if (abs.testBit(0)) {
                result = eCPointBinary;
            }
            for (int i = 1; i < bitLength; i++) {
                // The parameter is reused as the running power-of-two multiple, so after step i it
                // equals 2^i times the input.
                eCPointBinary = eCPointBinary.twice();
                if (abs.testBit(i)) {
                    result = result.add(eCPointBinary);
                }
            }
        }
        return bigInteger.signum() < 0 ? result.negate() : result;
    }
}
