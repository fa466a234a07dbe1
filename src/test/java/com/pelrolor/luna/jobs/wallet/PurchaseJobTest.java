/*
 * Exercises the coin purchase screen against the backend rule's server. The cases are the product
 * list and its error state, the payment-method dialog and its terms check, the web payment page, a
 * purchase the server rejects, and a pending purchase raised from the main screen.
 * openWithProducts signs in and waits for product cards, and tapProduct clicks a card found by its
 * price and returns the method dialog. row and findText find views by their shown text after
 * laying a list out. Waiting and direct server calls use WalletJobTest's helpers.
 */
package com.pelrolor.luna.jobs.wallet;

import static com.pelrolor.luna.jobs.wallet.WalletJobTest.api;
import static com.pelrolor.luna.jobs.wallet.WalletJobTest.call;
import static com.pelrolor.luna.jobs.wallet.WalletJobTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.pelrolor.luna.R;
import com.pelrolor.luna.testing.BackendRule;
import com.pelrolor.luna.ui.activity.LEasyWebActivity;
import com.pelrolor.luna.ui.activity.LPurchaseActivity;
import com.pelrolor.luna.ui.activity.MainActivity;
import com.pelrolor.luna.ui.paymodel.VOSelectDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import app.bookshelf.BillingManager;
import app.modules.HttpModule;
import app.util2.PrefsStore;
import web.JsBridge;

/**
 * Buying coins. Play Billing finds no store under Robolectric, so the server's prices are shown
 * and the product goes to the web payment methods; nothing is credited without a payment the server verified.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseJobTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /** Lays a list out (at 1080 px wide) so its item views exist. */
    static RecyclerView laidOut(RecyclerView rv) {
        // Height is at most 4000 px, so only rows that fit within it get views.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv;
    }

    /** The row of a list that shows the text. */
    static View row(RecyclerView rv, String text) {
        // The text must be shown in the list. The loop climbs from the matched text to the list's
        // direct child, which is the row.
        View v = findText(laidOut(rv), text);
        while (v.getParent() != rv) v = (View) v.getParent();
        return v;
    }

    static View findText(View v, String part) {
        // Depth-first search for the first TextView whose text contains part, in child order;
        // returns null if there is none.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(part)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), part);
                if (f != null) return f;
            }
        }
        return null;
    }

    private LPurchaseActivity openWithProducts() throws InterruptedException {
        // Signing in before the screen starts makes the product request carry this user.
        backend.signIn("seed-reader");
        LPurchaseActivity a = Robolectric.buildActivity(LPurchaseActivity.class, new Intent()).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_buy_show);
        // Waits up to five seconds for the server's products to fill the list.
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        return a;
    }

    private VOSelectDialog tapProduct(LPurchaseActivity a, String price) {
        View card = findText(laidOut(a.findViewById(R.id.rv_buy_show)), price);
        // The click shows the method dialog, which must be the latest dialog and showing.
        card.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof VOSelectDialog && d.isShowing());
        return (VOSelectDialog) d;
    }

    @Test
    public void noStoreShowsServerPricesAndPaysOnTheWeb() throws Exception {
        LPurchaseActivity a = openWithProducts();
        // No billing store connects under Robolectric, so the manager reports billing unavailable.
        assertTrue(BillingManager.getInstance().isBillingUnavailable());
        assertTrue(a.findViewById(R.id.llContent).isShown());
        // recommended card and the grid, at the server's prices
        assertTrue(findText(laidOut(a.findViewById(R.id.rv_buy_show)), "$9.99") != null);
        VOSelectDialog dialog = tapProduct(a, "$0.99");

        // the Play method is dropped, the card method remains
        assertNull(findText(laidOut(dialog.findViewById(R.id.rv_list)), "Google Play"));
        // Clicking the card method starts the web screen at once.
        row(dialog.findViewById(R.id.rv_list), "Tarjeta").performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(LEasyWebActivity.class.getName(), web.getComponent().getClassName());
        String url = web.getStringExtra("url");
        // The url is the server base plus pay/web, with the method, product id and user id as
        // query parameters.
        assertEquals(backend.server().baseUrl() + "pay/web?method=card&productId=coins_100&uid=seed-reader", url);

        // the payment page opens in the web screen with the bridge object the page calls
        LEasyWebActivity page = Robolectric.buildActivity(LEasyWebActivity.class, web).setup().get();
        // The WebView is found by type anywhere under the container.
        WebView wv = (WebView) findWebView(page.findViewById(R.id.container));
        assertEquals(url, shadowOf(wv).getLastLoadedUrl());
        // The page reaches the app through the object registered under the name android.
        assertTrue(shadowOf(wv).getJavascriptInterface("android") instanceof JsBridge);
    }

    static View findWebView(View v) {
        // Depth-first; returns the first WebView found, or null.
        if (v instanceof WebView) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findWebView(((ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void productListFailureShowsTheErrorState() throws Exception {
        // Port 1 on the loopback address, where the product request is expected to fail to
        // connect.
        HttpModule.setBaseUrl("http://127.0.0.1:1/");
        LPurchaseActivity a = Robolectric.buildActivity(LPurchaseActivity.class, new Intent()).setup().get();
        View error = a.findViewById(R.id.viewsWhenError);
        // waitFor returns without failing on timeout, so the assertions below are the real check.
        waitFor(error::isShown);
        assertTrue(error.isShown());
        assertFalse(a.findViewById(R.id.llContent).isShown());
        assertFalse(a.findViewById(R.id.viewsWhenNormal).isShown());
    }

    @Test
    public void termsMustBeTickedBeforeAMethodOpens() throws Exception {
        LPurchaseActivity a = openWithProducts();
        VOSelectDialog dialog = tapProduct(a, "$4.99");
        CheckBox terms = dialog.findViewById(R.id.cb_user_check);
        // Cleared explicitly, so the test holds whatever the dialog's default is.
        terms.setChecked(false);
        row(dialog.findViewById(R.id.rv_list), "Tarjeta").performClick();
        // The method is refused with the privacy-policy toast; nothing starts and the dialog stays
        // open.
        assertEquals(a.getString(R.string.module_luna_welfare_tip_privacy_policy), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void unverifiedPurchaseCreditsNothing() throws Exception {
        LPurchaseActivity a = openWithProducts();
        // The local balance is set to 300 to show that nothing is credited.
        PrefsStore.getInstance().putInt("bid_balance", 300);
        RecyclerView cards = a.findViewById(R.id.rv_buy_show);
        // Card count before the purchase; exactly one card is added after it.
        int shown = cards.getAdapter().getItemCount();
        // a purchase the server cannot verify (here: every one) is answered 102: a purchase error and the pay-sign card
        a.onPurchaseComplete(new Purchase("{\"productId\":\"coins_100\",\"purchaseToken\":\"t1\",\"purchaseState\":1}", "sig"));
        // Waits until the purchase error is toasted.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(a.getString(R.string.purchase_error), ShadowToast.getTextOfLatestToast());
        assertEquals(shown + 1, cards.getAdapter().getItemCount());
        // The added card is found by its symbol text.
        assertTrue(findText(laidOut(cards), "\u21bb") != null);
        assertFalse(a.isFinishing());
        assertEquals(300, PrefsStore.getInstance().getInt("bid_balance"));
        // Both the stored balance and the server's balance stay at 300.
        assertEquals(300, call(api().fetchBalance()).getData().getBidBalance());
    }

    @Test
    public void unfinishedPurchaseIsOfferedAgainFromTheMainScreen() throws Exception {
        backend.signIn("seed-reader");
        BillingManager.getInstance().attach(null, null); // no purchase screen is open
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the start-up work MainActivity posted to the main looper.
        ShadowLooper.idleMainLooper();
        // the store could not be reached at start: billing is unavailable and nothing is offered
        assertTrue(BillingManager.getInstance().isBillingUnavailable());
        String pendingTitle = main.getString(R.string.lunaacg_default_pending_title);
        Dialog before = ShadowDialog.getLatestDialog();
        // Before the update, the latest dialog must not be the pending-purchase alert.
        assertFalse(before instanceof AlertDialog && pendingTitle.contentEquals(shadowOf((AlertDialog) before).getTitle()));
        // a purchase update nobody on screen handles: the user is pointed to the purchase screen
        BillingManager.getInstance().onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(0).build(),
                Collections.singletonList(new Purchase("{\"productId\":\"coins_100\",\"purchaseToken\":\"t1\",\"purchaseState\":1}", "sig")));
        // Runs the handling that the update posted.
        ShadowLooper.idleMainLooper();
        while (shadowOf(main).getNextStartedActivity() != null) ;
        // the update dialog of the main screen may come up meanwhile: look for this one by its title
        AlertDialog pending = null;
        // Scans every shown dialog and keeps the last one with the pending title.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && pendingTitle.contentEquals(shadowOf((AlertDialog) d).getTitle())) pending = (AlertDialog) d;
        }
        assertTrue(pending != null && pending.isShowing());
        assertEquals(pendingTitle, shadowOf(pending).getTitle().toString());
        // The positive button leads to the purchase screen.
        pending.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The started activities were drained after the update, so this intent is the one the
        // button started.
        assertEquals(LPurchaseActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
