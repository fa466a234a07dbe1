/*
 * Callback contract from the billing flow to the purchase screen. It covers product loading,
 * purchase progress, restore results, and purchases that are pending or not yet consumed. Each
 * method reports one outcome, so the screen reacts to events rather than asking for state.
 */
package app.purchase;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.pelrolor.luna.data.payment.LProduct;
import com.pelrolor.luna.data.payment.LRecProduct;

import java.util.List;

/**
 * What app.bookshelf.BillingManager reports to the purchase screen, on its UI thread.
 */
public interface PurchaseListener {
    /** Store products could not be loaded (101 no result, 102 store error, 103/104 none). */
    void onBillingError(int errorCode);

    /**
     * Delivers the store's product details together with the app's own LProduct and LRecProduct
     * lists, so the screen can match store prices to its products.
     */
    void onProductDetailsLoaded(List<ProductDetails> details, List<LProduct> dProduct, List<LRecProduct> recProduct);

    /** Details of a single product asked for by id. */
    void onProductDetailsRetrieved(List<ProductDetails> skuDetails);

    /** Paid in the store; the server must still verify it before any coins are given. */
    void onPurchaseComplete(Purchase purchase);

    /**
     * Reports a purchase attempt that ended with the given error code.
     */
    void onPurchaseError(int errorCode);

    /** Restore answer: true when the query failed, false when nothing was found. */
    void onPurchaseFinished(boolean flag);

    /**
     * Signals that a purchase flow has begun.
     */
    void onPurchaseStart();

    /** An owned purchase not consumed yet (credited or not). */
    void onPurchaseState(Purchase purchase);

    /** A purchase pending in the store for this product id. */
    void onPurchaseVerified(String productId);
}
