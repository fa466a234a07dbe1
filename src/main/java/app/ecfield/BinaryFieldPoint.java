package app.ecfield;

/**
 * A polynomial extension field, such as GF(2^m).
 */
public interface BinaryFieldPoint extends ECPointBase {
}
