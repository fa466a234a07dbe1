/*
 * Holds the result code that marks a purchase the user cancelled.
 */
package common;

/**
 * Purchase result codes.
 */
public final class Constants {
    // Play Billing's BillingResponseCode.USER_CANCELED.
    public static final int PAY_CANCEL_CODE = 1;

    private Constants() {
    }
}
