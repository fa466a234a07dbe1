/*
 * Checks PointMath helpers against Bouncy Castle curves: the field-type checks on a binary curve
 * (sect163k1) and a prime one (secp256r1), batch inversion over a slice of an array of field
 * elements, and scalar multiplication compared with repeated addition and with Bouncy Castle's own
 * multiply.
 */
package app.gardetec;

import static org.junit.Assert.*;

import java.math.BigInteger;

import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.ec.CustomNamedCurves;
import org.bouncycastle.math.ec.ECFieldElement;
import org.junit.Test;

public class PointMathTest {
    private final X9ECParameters binary = CustomNamedCurves.getByName("sect163k1");
    private final X9ECParameters prime = CustomNamedCurves.getByName("secp256r1");

    @Test
    public void tellsBinaryFieldsFromPrimeFields() {
        assertTrue(PointMath.isNormalized(new ECPointWrapper(binary.getCurve())));
        assertFalse(PointMath.isTrivial(new ECPointWrapper(binary.getCurve())));
        assertFalse(PointMath.isNormalized(new ECPointWrapper(prime.getCurve())));
        assertTrue(PointMath.isTrivial(new ECPointWrapper(prime.getCurve())));
    }

    @Test
    public void multiplyPrefixesInvertsEveryElementWithOneInversion() {
        ECPoint[] values = new ECPoint[5];
        ECPoint[] original = new ECPoint[5];
        // Elements are 3, 10, 17, 24 and 31, all nonzero in the field, so each has an inverse.
        for (int i = 0; i < 5; i++) {
            ECFieldElement e = prime.getCurve().fromBigInteger(BigInteger.valueOf(3 + 7L * i));
            values[i] = original[i] = new ECPoint(e);
        }
        // With 1 and 3 as start and count, only indices 1 to 3 are replaced, each by its inverse;
        // indices 0 and 4 must stay the very same objects, which shows the slice bounds are
        // respected.
        PointMath.multiplyPrefixes(values, 1, 3, null);
        assertSame(original[0], values[0]);
        assertSame(original[4], values[4]);
        for (int i = 1; i < 4; i++) {
            // An element times its inverse is 1 in the field, which checks each replacement
            // without recomputing the inverse.
            assertEquals(BigInteger.ONE, values[i].multiply(original[i]).toBigInteger());
        }
    }

    @Test
    public void scalarMultiplyMatchesRepeatedAdditionAndSign() {
        ECPointBinary g = new ECPointBinary(binary.getG());
        // Six via five additions is an independent reference; -6 must give its negation and 0 the
        // curve's point at infinity. 1234567 is compared with Bouncy Castle's multiply to cover a
        // scalar with many bits.
        ECPointBinary sixG = g.add(g).add(g).add(g).add(g).add(g);
        assertEquals(sixG, PointMath.scalarMultiply(g, BigInteger.valueOf(6)));
        assertEquals(sixG.negate(), PointMath.scalarMultiply(g, BigInteger.valueOf(-6)));
        assertEquals(g.getCurve().getInfinity(), PointMath.scalarMultiply(g, BigInteger.ZERO));
        assertEquals(new ECPointBinary(binary.getG().multiply(BigInteger.valueOf(1234567))),
                PointMath.scalarMultiply(g, BigInteger.valueOf(1234567)));
    }
}
