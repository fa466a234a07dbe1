/*
 * Checks JsBridgeActivity showing a promo page, where the JS "clickBuyButton" handler either
 * starts a purchase or sends the user to login. open() builds the activity from the url and title
 * extras and checks the toolbar and the loaded URL. clickBuy sends what the page's JavaScript
 * would send. The two tests differ only in whether the backend has a signed-in user.
 */
package com.pelrolor.luna.jobs.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.widget.Toolbar;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.pelrolor.luna.R;
import com.pelrolor.luna.testing.BackendRule;
import com.pelrolor.luna.ui.activity.JsBridgeActivity;
import com.pelrolor.luna.ui.activity.LPurchaseActivity;
import com.pelrolor.luna.ui.activity.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** A promotional page in JsBridgeActivity whose JS buy button starts a purchase, or login first. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PromoPageTest {
    @Rule public BackendRule backend = new BackendRule();

    /**
     * The JSON the page passes. The purchase intent carries this whole string unchanged as its
     * PRODUCT_ID extra.
     */
    private static final String BUY = "{\"productId\":\"coins_100\",\"price\":\"0.99\"}";

    private JsBridgeActivity open() {
        // The activity takes its page URL and toolbar title from the "url" and "title" extras.
        JsBridgeActivity page = Robolectric.buildActivity(JsBridgeActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                JsBridgeActivity.class).putExtra("url", "https://promo.example/buy").putExtra("title", "Oferta")).setup().get();
        assertEquals("Oferta", ((Toolbar) page.findViewById(R.id.toolbar)).getTitle().toString());
        BridgeWebView web = page.findViewById(R.id.webView);
        // The shadow WebView records the URL it was asked to load, since no page really renders.
        assertEquals("https://promo.example/buy", shadowOf(web).getLastLoadedUrl());
        return page;
    }

    /** What the page's WebViewJavascriptBridge.callHandler('clickBuyButton', data) sends. */
    private static void clickBuy(JsBridgeActivity page) {
        ((BridgeWebView) page.findViewById(R.id.webView)).send("clickBuyButton", BUY, "");
        // The bridge handler's work is posted to the main thread, so the looper is run before any
        // started activity is looked for.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theBuyButtonOfASignedInUserStartsThePurchaseOfItsProduct() {
        // Signing in first makes the buy button go straight to the purchase.
        backend.signIn("seed-reader");
        JsBridgeActivity page = open();
        clickBuy(page);
        // Reads the intent of the next activity the page started, without running that activity.
        Intent buy = shadowOf(page).getNextStartedActivity();
        assertEquals(LPurchaseActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(BUY, buy.getStringExtra("PRODUCT_ID"));
    }

    @Test
    public void theBuyButtonOfASignedOutUserOpensLogin() {
        // LoginActivity.start ignores a start within a second of the last one (kept across tests)
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        // No sign-in here, so the same click must open LoginActivity instead of the purchase.
        JsBridgeActivity page = open();
        clickBuy(page);
        Intent login = shadowOf(page).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }
}
