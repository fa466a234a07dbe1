/*
 * Wraps a BouncyCastle curve and exposes two things: its coordinate field as an ECPointBase and
 * its point at infinity as an ECPointBinary. The field view is built on each call and reads
 * through to the curve's field.
 */
package app.gardetec;

import java.math.BigInteger;

import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.field.FiniteField;
import org.bouncycastle.math.field.PolynomialExtensionField;

import app.ecfield.BinaryFieldPoint;
import app.ecfield.ECPointBase;

/**
 * An elliptic curve (BouncyCastle's ECCurve); its base is the field of its coordinates.
 */
public class ECPointWrapper {
    private final ECCurve curve;

    public ECPointWrapper(ECCurve curve) {
        this.curve = curve;
    }

    public ECPointBase getBase() {
        FiniteField field = curve.getField();
        // Fields that BouncyCastle models as polynomial extensions, the GF(2^m) fields, get the
        // BinaryFieldPoint subtype, so callers can tell them apart with instanceof. Every other
        // field, such as a prime field, gets a plain ECPointBase.
        if (field instanceof PolynomialExtensionField) {
            return new BinaryFieldPoint() {
                // The anonymous views capture field and query it on every call; they keep no
                // copies of its values.
                public BigInteger getCharacteristic() { return field.getCharacteristic(); }
                public int getDimension() { return field.getDimension(); }
            };
        }
        return new ECPointBase() {
            public BigInteger getCharacteristic() { return field.getCharacteristic(); }
            public int getDimension() { return field.getDimension(); }
        };
    }

    public ECPointBinary getInfinity() {
        return new ECPointBinary(curve.getInfinity());
    }
}
