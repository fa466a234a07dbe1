/*
 * Checks how BillingManager routes Play Billing purchase updates to an attached PurchaseListener.
 * Each test feeds onPurchasesUpdated a response code and a purchase list, drains the main looper
 * so posted callbacks run, then compares the ordered list of recorded callbacks. BillingManager is
 * a shared instance from getInstance, so setUp attaches a fresh listener and Activity before each
 * test and tearDown detaches both, keeping one test's listener from hearing another's updates.
 */
package app.bookshelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.pelrolor.luna.data.payment.LProduct;
import com.pelrolor.luna.data.payment.LRecProduct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.purchase.PurchaseListener;
import common.Constants;

/**
 * Only a completed store purchase goes on to the server check (onPurchaseComplete); a pending one,
 * a cancelled or failed one never does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BillingManagerTest {
    /**
     * Ordered log of every listener callback, each entry prefixed with the callback's kind, so an
     * assertion checks which callbacks fired, with what argument and in what order.
     */
    private final List<String> calls = new ArrayList<>();
    private BillingManager billing;

    /**
     * Every callback is recorded, not just the expected ones, so an extra start, finished or
     * details call would make the whole-list equality checks fail.
     */
    private final PurchaseListener listener = new PurchaseListener() {
        @Override
        public void onBillingError(int errorCode) {
            calls.add("billingError:" + errorCode);
        }

        @Override
        public void onProductDetailsLoaded(List<ProductDetails> details, List<LProduct> dProduct,
                                           List<LRecProduct> recProduct) {
            calls.add("details");
        }

        @Override
        public void onProductDetailsRetrieved(List<ProductDetails> skuDetails) {
            calls.add("retrieved");
        }

        @Override
        public void onPurchaseComplete(Purchase purchase) {
            calls.add("complete:" + purchase.getPurchaseToken());
        }

        @Override
        public void onPurchaseError(int errorCode) {
            calls.add("error:" + errorCode);
        }

        @Override
        public void onPurchaseFinished(boolean flag) {
            calls.add("finished:" + flag);
        }

        @Override
        public void onPurchaseStart() {
            calls.add("start");
        }

        @Override
        public void onPurchaseState(Purchase purchase) {
            calls.add("owned:" + purchase.getPurchaseToken());
        }

        @Override
        public void onPurchaseVerified(String productId) {
            calls.add("pending:" + productId);
        }
    };

    /**
     * Builds a Purchase from raw JSON as Play returns it; in the billing library a purchaseState
     * of 0 reads as purchased and 4 as pending. Every purchase names coins_100, which the pending
     * case expects back as its product id.
     */
    private static Purchase purchase(int state, String token) throws Exception {
        return new Purchase("{\"orderId\":\"GPA.1\",\"productIds\":[\"coins_100\"],\"purchaseState\":" + state
                + ",\"purchaseToken\":\"" + token + "\"}", "signature");
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        billing = BillingManager.getInstance();
        billing.attach(listener, activity);
    }

    @After
    public void tearDown() {
        billing.attach(null, null);
    }

    /**
     * Idling the main looper runs whatever BillingManager posted there, so the assertions see
     * callbacks delivered later as well as those made directly.
     */
    private void update(int code, List<Purchase> purchases) {
        billing.onPurchasesUpdated(result(code), purchases);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void onlyACompletedPurchaseGoesToTheServerCheck() throws Exception {
        // State 0 must produce exactly one onPurchaseComplete with the token and nothing else: no
        // start, finished or pending entry.
        update(0, Collections.singletonList(purchase(0, "paid-token")));
        assertEquals(List.of("complete:paid-token"), calls);
    }

    @Test
    public void aPendingPurchaseIsOnlyMarkedPending() throws Exception {
        // State 4 must reach only onPurchaseVerified with the product id, which this listener logs
        // under a pending prefix; onPurchaseComplete must not be called.
        update(0, Collections.singletonList(purchase(4, "pending-token")));
        assertEquals(List.of("pending:coins_100"), calls);
    }

    @Test
    public void cancelledFailedAndEmptyUpdatesAreErrors() {
        // In the billing library 1 is USER_CANCELED, 6 is ERROR and 0 is OK. The expected log maps
        // a cancel to Constants.PAY_CANCEL_CODE, while a failure and an OK result with a null list
        // both map to 2005.
        update(1, null);
        update(6, null);
        update(0, null);
        assertEquals(List.of("error:" + Constants.PAY_CANCEL_CODE, "error:2005", "error:2005"), calls);
    }

    @Test
    public void withNoScreenAttachedNothingIsReported() throws Exception {
        // With the listener kept but the activity set to null, neither a completed purchase nor an
        // error may reach the listener.
        billing.attach(listener, null);
        update(0, Collections.singletonList(purchase(0, "late-token")));
        update(6, null);
        assertTrue(calls.isEmpty());
    }
}
