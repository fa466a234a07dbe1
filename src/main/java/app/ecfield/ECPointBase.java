/*
 * Read-only view of a finite field: its characteristic and its dimension.
 */
package app.ecfield;

import java.math.BigInteger;

/**
 * The finite field that a curve's coordinates live in.
 */
public interface ECPointBase {
    BigInteger getCharacteristic();

    int getDimension();
}
