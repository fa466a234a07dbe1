/*
 * Wraps a BouncyCastle field element. multiply and invert each wrap the element BouncyCastle
 * returns in a new ECPoint, so the wrapper never changes after construction, and toBigInteger
 * reads out the element's integer value.
 */
package app.gardetec;

import java.math.BigInteger;

import org.bouncycastle.math.ec.ECFieldElement;

/**
 * An element of a curve's field (BouncyCastle's ECFieldElement).
 */
public class ECPoint {
    private final ECFieldElement element;

    public ECPoint(ECFieldElement element) {
        this.element = element;
    }

    public ECPoint multiply(ECPoint other) {
        return new ECPoint(element.multiply(other.element));
    }

    public ECPoint invert() {
        return new ECPoint(element.invert());
    }

    public BigInteger toBigInteger() {
        return element.toBigInteger();
    }
}
