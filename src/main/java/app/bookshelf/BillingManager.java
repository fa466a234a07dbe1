/*
 * Wraps the Play Billing client in one process-wide instance. It connects, looks up products,
 * launches purchase flows, queries and consumes in-app purchases, and reports each outcome to a
 * single attached PurchaseListener. startConnection must run before the other public methods,
 * because they use billingClient without checking it for null. attach supplies the listener and
 * the activity whose UI thread receives results; while either is null, most outcomes are dropped
 * without notice. The pending-purchase dialogs use the application's current activity instead of
 * the attached one, so they can still appear when nothing is attached.
 */
package app.bookshelf;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.pelrolor.luna.LunaApplication;
import com.pelrolor.luna.R;
import com.pelrolor.luna.ads.AdConfigManager;
import com.pelrolor.luna.data.payment.LProduct;
import com.pelrolor.luna.data.payment.LRecProduct;
import com.pelrolor.luna.ui.activity.LPurchaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.core.CachePaths;
import common.Constants;
import app.purchase.PurchaseListener;
import app.util2.DialogUtils;
import app.util2.LogUtils;

/**
 * One object acts as both the connection listener and the purchase-update listener, because
 * startConnection registers this instance for both roles.
 */
public class BillingManager implements BillingClientStateListener, PurchasesUpdatedListener {

    private static final String TAG = "d3.x";

    /**
     * Null until startConnection runs, and replaced by a newly built client on every later call.
     */
    private BillingClient billingClient;
    /**
     * Written by onBillingSetupFinished from the setup result, and also forced to true by
     * getBillingStatus when the remote config reports an error.
     */
    private boolean billingUnavailable = false;
    /**
     * Set only through attach and read inside every async callback; each report helper checks it
     * for null before calling it.
     */
    private PurchaseListener listener;
    /**
     * Used only to post results onto its UI thread; when it is null, the result of that callback
     * is discarded.
     */
    private Activity activity = null;

    /**
     * The lint warning is suppressed because this static singleton keeps a reference to an
     * Activity in its activity field.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile BillingManager instance = null;

    private BillingManager() {
    }

    /**
     * Double-checked locking: the volatile field lets a thread that skips the lock see a fully
     * constructed instance, and the second null check inside the lock stops two threads from each
     * creating one.
     */
    public static BillingManager getInstance() {
        if (instance == null) {
            synchronized (BillingManager.class) {
                if (instance == null) {
                    instance = new BillingManager();
                }
            }
        }
        return instance;
    }

    public boolean isClientNull() {
        return billingClient == null;
    }

    public boolean isBillingUnavailable() {
        return billingUnavailable;
    }

    /**
     * Returns 1 when billing is unavailable and null otherwise. The config check can only set the
     * flag, never clear it. For example, a config error after a successful setup makes this return
     * 1 until the next setup result resets the flag.
     */
    public Integer getBillingStatus() {
        if (AdConfigManager.getInstance().getConfigData().getGpError()) {
            billingUnavailable = true;
        }
        return (billingUnavailable) ? 1 : null;
    }

    /**
     * Builds a client bound to the application context with this object as its purchase listener.
     * Enabling pending purchases is what lets processPurchase receive purchases in the PENDING
     * state. The connection outcome arrives later in onBillingSetupFinished.
     */
    public void startConnection() {
        billingClient = BillingClient
                .newBuilder(LunaApplication.getInstance())
                .setListener(this)
                .enablePendingPurchases()
                .build();
        if (!billingClient.isReady()) {
            LogUtils.logVerboseTagged(TAG, "BillingClient: Start connection...");
            billingClient.startConnection(this);
        }
    }

    /**
     * Only a failure to launch is handled here: any response code other than 0 becomes error 2005.
     * The outcome of the purchase itself arrives later in onPurchasesUpdated.
     */
    public void launchPurchaseFlow(Activity activity, ProductDetails skuDetails) {
        LogUtils.logVerboseTagged(TAG, "BillingFlow...");

        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>(1);
        productDetailsParamsList.add(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(skuDetails)
                        .build()
        );
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build();
        if (!(billingClient.launchBillingFlow(activity, billingFlowParams).getResponseCode() == 0)) {
            // failures are reported on the attached activity, not the one that launched the flow
            if (this.activity != null) {
                this.activity.runOnUiThread(this::reportLaunchFailure);
            }
        }
    }

    /**
     * Requires startConnection to have run first, because billingClient is dereferenced before any
     * check.
     */
    public void endConnection() {
        if (billingClient.isReady()) {
            billingClient.endConnection();
        }
    }

    /**
     * Replaces the previous listener and activity entirely, so only the most recent caller
     * receives results.
     */
    public void attach(PurchaseListener listener, Activity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    /**
     * The product list is delivered only when the response code is 0 and the list is non-empty. A
     * null result reports 101, an empty list reports 103, and any other code reports
     * statusCode1001. All of these are posted on the attached activity.
     */
    public void querySkuDetails(QueryProductDetailsParams params) {
        billingClient.queryProductDetailsAsync(params, new ProductDetailsResponseListener() {
            private void reportUnavailable() {
                if (listener != null) listener.onBillingError(101);
            }

            private void reportProducts(List list) {
                if (listener != null) listener.onProductDetailsRetrieved(list);
            }

            private void reportEmptyProducts() {
                if (listener != null) listener.onBillingError(103);
            }

            private void reportUnknownState() {
                if (listener != null) listener.onPurchaseError(CachePaths.statusCode1001);
            }

            @Override
            public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> skuDetailsList) {
                if (billingResult == null) {
                    if (activity != null) activity.runOnUiThread(this::reportUnavailable);
                } else {
                    switch (billingResult.getResponseCode()) {
                        case 0:
                            if (!skuDetailsList.isEmpty()) {
                                if (activity != null)
                                    activity.runOnUiThread(() -> reportProducts(skuDetailsList));
                            } else {
                                if (activity != null) activity.runOnUiThread(this::reportEmptyProducts);
                            }
                            break;
                        default:
                            if (activity != null) activity.runOnUiThread(this::reportUnknownState);
                    }
                }
            }
        });
    }

    /**
     * Unlike querySkuDetails, this passes the caller's products and recProducts unchanged to
     * onProductDetailsLoaded. After a successful delivery it chains into checkPurchases, so the
     * listener then receives the state of purchases it already owns.
     */
    public void loadProducts(QueryProductDetailsParams params, List<LProduct> products, List<LRecProduct> recProducts) {
        billingClient.queryProductDetailsAsync(params, new ProductDetailsResponseListener() {
            private void reportUnavailableSkus() {
                if (listener != null) listener.onBillingError(101);
            }

            // checkPurchases runs even when no listener is attached, and it runs on the UI thread
            // after the listener call.
            private void deliverSkuDetails(List list, List products, List recProducts) {
                if (listener != null) {
                    LogUtils.logVerboseTagged(TAG, "onSkuDetailsResponse...");
                    listener.onProductDetailsLoaded(list, products, recProducts);
                }
                checkPurchases();
            }

            private void reportNoSkus() {
                if (listener != null) listener.onBillingError(104);
            }

            private void reportSkuError() {
                if (listener != null) listener.onBillingError(102);
            }

            private void reportSkuCancelled() {
                if (listener != null) listener.onPurchaseError(Constants.PAY_CANCEL_CODE);
            }

            private void reportSkuFailure() {
                if (listener != null) listener.onBillingError(102);
            }

            @Override
            public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> skuDetailsList) {
                if (billingResult == null) {
                    if (activity != null) {
                        activity.runOnUiThread(this::reportUnavailableSkus);
                    }
                } else {
                    // Codes 7, -2 and 8 deliberately produce no callback, so the listener is never
                    // told about them. Service, billing, item, developer and general errors map to
                    // 102, and code 1 (user cancel) maps to PAY_CANCEL_CODE.
                    switch (billingResult.getResponseCode()) {
                        case 7:
                        case -2:
                        case 8:
                            break;
                        case -1:
                        case 3:
                        case 4:
                        case 5:
                        case 2:
                        case 6:
                            if (activity != null) activity.runOnUiThread(this::reportSkuError);
                            break;
                        case 1:
                            if (activity != null) activity.runOnUiThread(this::reportSkuCancelled);
                            break;
                        case 0:
                            // A response code of 0 with no products is reported as 104 rather than
                            // delivered as an empty list.
                            if (skuDetailsList == null || skuDetailsList.isEmpty()) {
                                if (activity != null) activity.runOnUiThread(this::reportNoSkus);
                            } else {
                                if (activity != null)
                                    activity.runOnUiThread(() -> deliverSkuDetails(skuDetailsList, products, recProducts));
                            }
                            break;
                        default:
                            if (activity != null) activity.runOnUiThread(this::reportSkuFailure);
                            break;
                    }
                }
            }
        });
    }

    /**
     * Each purchase owned in the in-app product type goes through handlePurchase. An empty list
     * produces no callback at all, and a code other than 0 reports statusCode1001.
     */
    public void queryPurchases() {
        LogUtils.logVerboseTagged(TAG, "handleQueryPurchases...");
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(), new PurchasesResponseListener() {
            private void reportQueryError() {
                if (listener != null) listener.onPurchaseError(CachePaths.statusCode1001);
            }

            @Override
            public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                if (billingResult.getResponseCode() == 0) {
                    if (!list.isEmpty()) {
                        for (Purchase purchase : list) handlePurchase(purchase);
                    }
                } else {
                    if (activity != null) activity.runOnUiThread(this::reportQueryError);
                }
            }
        });
    }

    // Offers to open the purchase screen when unfinished in-app purchases are found
    public void checkPendingPurchases() {
        // The foreground activity is captured once, before the query starts. This method does
        // nothing when the client is not ready or no activity is in the foreground.
        Activity currentActivity = LunaApplication.getInstance().getCurrentActivity();
        if (billingClient.isReady() && currentActivity != null) {
            LogUtils.logVerboseTagged(TAG, "handleQueryPurchases2...");
            billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(), new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                    if (billingResult.getResponseCode() == 0) {
                        if (!list.isEmpty()) {
                            // Checked again inside the callback because the query finishes
                            // asynchronously, and the captured activity may have been finished,
                            // destroyed or recreated in the meantime.
                            if (currentActivity != null && !currentActivity.isDestroyed() &&
                                    !currentActivity.isFinishing() &&
                                    !currentActivity.isChangingConfigurations()) {
                                // Any non-empty result shows the dialog, whatever the state of
                                // each purchase. The positive button opens the purchase screen,
                                // and the negative button only closes the dialog.
                                currentActivity.runOnUiThread(() -> DialogUtils.showDialog(new AlertDialog.Builder(currentActivity)
                                        .setTitle(currentActivity.getResources().getString(R.string.lunaacg_default_pending_title))
                                        .setMessage(currentActivity.getResources().getString(R.string.lunaacg_default_pending_desc))
                                        .setPositiveButton(currentActivity.getResources().getString(R.string.lunaacg_default_pending_view),
                                                (dialog, which) -> {
                                                    LPurchaseActivity.launch(currentActivity);
                                                })
                                        .setNegativeButton(currentActivity.getResources().getString(R.string.lunaacg_default_cancel), (dialog, which) -> {
                                        })
                                        .create()));
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Runs only while the client reports CONNECTED. A non-empty list sends each purchase through
     * handlePurchase without calling onPurchaseFinished here. An empty list calls
     * onPurchaseFinished(false), and a code other than 0 calls onPurchaseFinished(true).
     */
    public void restorePurchases() {
        // 2: client is connected
        if (billingClient != null && billingClient.getConnectionState() == BillingClient.ConnectionState.CONNECTED) {
            LogUtils.logVerboseTagged(TAG, "restoreIAP...");

            billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(), new PurchasesResponseListener() {

                private void showProgress() {
                    if (listener != null) listener.onPurchaseFinished(true);
                }

                private void hideProgress() {
                    if (listener != null) listener.onPurchaseFinished(false);
                }

                @Override
                public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                    if (billingResult.getResponseCode() == 0) {
                        if (!list.isEmpty()) {
                            for (Purchase purchase : list) handlePurchase(purchase);
                        } else {
                            if (activity != null) activity.runOnUiThread(this::hideProgress);
                        }
                    } else {
                        if (activity != null) activity.runOnUiThread(this::showProgress);
                    }
                }
            });
        }
    }

    @Override
    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {

        // Any setup code other than 0 marks billing unavailable, and code 0 clears the flag,
        // overriding a value that getBillingStatus set earlier.
        billingUnavailable = (billingResult.getResponseCode() == 0) ? false : true;
        LogUtils.logVerboseTagged(TAG, "onBillingSetupFinished...");
        // Runs after every setup result, including failures; checkPendingPurchases then skips its
        // work unless the client is ready.
        checkPendingPurchases();
    }

    @Override
    public void onBillingServiceDisconnected() {

    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {

        if (billingResult == null) {
            if (activity != null) activity.runOnUiThread(this::reportNullResult);
        } else {
            int responseCode = billingResult.getResponseCode();
            // Code 0 processes the purchases, code 7 (already owned) re-queries owned purchases,
            // and code 1 reports a user cancel. Every other code reports 2005.
            switch (responseCode) {
                case 0:
                    // Code 0 with a null list is treated as a failure and reported as 2005.
                    if (list == null) {
                        if (activity != null) activity.runOnUiThread(this::reportEmptyPurchases);
                    } else {
                        // When no listener is attached, the purchases are not processed here; the
                        // user is only pointed to the purchase screen.
                        if (listener == null) {
                            // nobody is attached to handle the order, so point the user to the purchase screen
                            LogUtils.logVerboseTagged(TAG, "orderUnHandle...");
                            showPendingOrderDialog();
                        } else {
                            LogUtils.logVerboseTagged(TAG, "handlePurchase...");
                            for (Purchase purchase : list) {
                                handlePurchase(purchase);
                            }
                        }
                    }
                    break;
                case 7:
                    // Re-querying sends the purchases already owned through handlePurchase, so an
                    // item that is already owned still reaches onPurchaseComplete or
                    // onPurchaseVerified.
                    queryPurchases();
                    break;
                case 1:
                    if (activity != null) activity.runOnUiThread(this::onUserCanceled);
                    break;
                default:
                    if (activity != null) activity.runOnUiThread(this::reportPurchaseFailure);
                    break;
            }
        }
    }

    private void reportNullResult() {
        if (listener != null) listener.onPurchaseError(2005);
    }

    private void reportEmptyPurchases() {
        if (listener != null) listener.onPurchaseError(2005);
    }

    private void onUserCanceled() {
        if (listener != null) listener.onPurchaseError(Constants.PAY_CANCEL_CODE);
    }

    private void reportPurchaseFailure() {
        if (listener != null) listener.onPurchaseError(2005);
    }

    private void reportLaunchFailure() {
        if (listener != null) listener.onPurchaseError(2005);
    }

    /**
     * Uses the application's current activity rather than the attached one, because it runs when
     * no listener is attached. If no activity is in the foreground, nothing is shown.
     */
    private void showPendingOrderDialog() {
        Activity currentActivity = LunaApplication.getInstance().getCurrentActivity();
        if (currentActivity != null) {
            currentActivity.runOnUiThread(() -> DialogUtils.showDialog(new AlertDialog.Builder(currentActivity)
                    .setTitle(currentActivity.getResources().getString(R.string.lunaacg_default_pending_title))
                    .setMessage(currentActivity.getResources().getString(R.string.lunaacg_default_pending_desc))
                    .setPositiveButton(currentActivity.getResources().getString(R.string.lunaacg_default_pending_view),
                            (dialog, which) -> {
                                LPurchaseActivity.launch(currentActivity);
                            })
                    .setNegativeButton(currentActivity.getResources().getString(R.string.lunaacg_default_cancel), (dialog, which) -> {
                    })
                    .create()));
        }
    }

    /**
     * Runs on the UI thread through handlePurchase. A PURCHASED purchase goes to
     * onPurchaseComplete. A PENDING purchase passes only its first product id to
     * onPurchaseVerified. Any other state reports 2005.
     */
    private void processPurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            LogUtils.logVerboseTagged(TAG, "PurchaseState.PURCHASE...");
            if (listener != null) listener.onPurchaseComplete(purchase);
        } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
            LogUtils.logVerboseTagged(TAG, "PurchaseState.PENDING...");
            // The emptiness check prevents get(0) from throwing when a pending purchase carries no
            // products.
            if (listener != null && !purchase.getProducts().isEmpty())
                listener.onPurchaseVerified(purchase.getProducts().get(0));
        } else {
            LogUtils.logVerboseTagged(TAG, "PurchaseState.ERR_PURCHASE_FAIL...");
            reportPurchaseFailure();
        }
    }

    /**
     * Every purchase path funnels through this method. When no activity is attached, the purchase
     * is skipped entirely.
     */
    private void handlePurchase(Purchase purchase) {
        LogUtils.logVerboseTagged(TAG, "handlePurchase...");
        if (activity != null) {
            activity.runOnUiThread(() -> processPurchase(purchase));
        }
    }

    /**
     * Unlike handlePurchase, this reports each purchase to onPurchaseState whatever its state, and
     * leaves the interpretation to the listener. An empty list produces no callback.
     */
    public void checkPurchases() {
        LogUtils.logVerboseTagged(TAG, "checkPurchasse...");
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(), new PurchasesResponseListener() {
            private void processRestored(List list) {
                // The unchecked cast relies on the caller passing the library's list of Purchase
                // objects.
                for (Purchase purchase : (List<Purchase>) list) {
                    if (listener != null) listener.onPurchaseState(purchase);
                }
            }

            private void reportRestoreError() {
                if (listener != null) listener.onPurchaseError(CachePaths.statusCode1001);
            }

            @Override
            public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {

                if (billingResult.getResponseCode() == 0) {
                    if (!list.isEmpty()) {
                        if (activity != null) activity.runOnUiThread(() -> processRestored(list));
                    }
                } else {
                    if (activity != null) activity.runOnUiThread(this::reportRestoreError);
                }
            }
        });
    }

    /**
     * Only a failed consume is reported, as 2005. A successful consume produces no callback, so
     * callers cannot observe when it completes.
     */
    public void consumeProduct(String token) {
        LogUtils.logVerboseTagged(TAG, "consumeSKU...");
        ConsumeParams params =
                ConsumeParams.newBuilder().setPurchaseToken(token).build();
        billingClient.consumeAsync(params, new ConsumeResponseListener() {

            private void reportConsumeError() {
                if (listener != null) listener.onPurchaseError(2005);
            }

            @Override
            public void onConsumeResponse(BillingResult billingResult, String s) {
                if (billingResult.getResponseCode() != 0) {
                    if (activity != null) activity.runOnUiThread(this::reportConsumeError);
                }
            }
        });
    }
}
