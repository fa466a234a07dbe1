/*
 * Wraps a BouncyCastle curve point, so point arithmetic returns ECPointBinary and the curve comes
 * back as ECPointWrapper. Each operation builds a new wrapper around BouncyCastle's result.
 */
package app.gardetec;

/**
 * A point on an elliptic curve (BouncyCastle's ECPoint).
 */
public class ECPointBinary {
    private final org.bouncycastle.math.ec.ECPoint point;

    public ECPointBinary(org.bouncycastle.math.ec.ECPoint point) {
        this.point = point;
    }

    public ECPointWrapper getCurve() {
        return new ECPointWrapper(point.getCurve());
    }

    public ECPointBinary add(ECPointBinary other) {
        return new ECPointBinary(point.add(other.point));
    }

    public ECPointBinary twice() {
        return new ECPointBinary(point.twice());
    }

    public ECPointBinary negate() {
        return new ECPointBinary(point.negate());
    }

    @Override
    public boolean equals(Object o) {
        // Equality and the hash both delegate to the wrapped point, so wrappers of equal points
        // are equal and work as map keys.
        return o instanceof ECPointBinary && point.equals(((ECPointBinary) o).point);
    }

    @Override
    public int hashCode() {
        return point.hashCode();
    }
}
