/*
 * Hosts a bridge-enabled web view that loads the "url" extra under a toolbar titled with the
 * "title" extra. Pages can call the "clickBuyButton" handler: its data string goes to the purchase
 * screen when a user is logged in, and otherwise the login screen opens. UrlOverrideWebViewClient
 * keeps http and https links inside the same web view.
 */
package com.pelrolor.luna.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;

import app.bookshelf.UserAccount;

import app.util2.StatusBarUtils;

public class JsBridgeActivity extends AppCompatActivity {
    BridgeWebView webView;
    TextView titleView;

    private void onBackClicked(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2131492905);

        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");

        LinearLayout rootView = findViewById(com.google.android.material.R.id.container);
        Toolbar toolbar = findViewById(2131297205);

        StatusBarUtils.setLightBars(getWindow(), true);
        // Themes the status and navigation bars and treats the toolbar as the title bar so it sits
        // below the status bar.
        com.gyf.immersionbar.ImmersionBar.with(this)
                .titleBar(toolbar)
                .statusBarColor(2131100284)
                .navigationBarColor(com.just.agentweb.R.color.white)
                .navigationBarDarkIcon(true)
                .statusBarDarkFont(false)
                .init();

        StatusBarUtils.setBottomInsetPadding(rootView, 0);


        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setTitle(title);

        titleView = findViewById(2131297206);


        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(this::onBackClicked);


        webView = findViewById(2131296264);
        // Messages from the page that name no registered handler go to this default handler.
        webView.setDefaultHandler(new DefaultHandler());
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new UrlOverrideWebViewClient(webView));
        webView.loadUrl(url);

        webView.registerHandler("clickBuyButton", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callback) {
                // The callback is not invoked in either branch, so the page gets no reply.
                if (UserAccount.getInstance().isLoggedIn())
                    LPurchaseActivity.launchWithProduct(JsBridgeActivity.this, data);
                else
                    LoginActivity.start(JsBridgeActivity.this);
            }
        });


    }

    public static class UrlOverrideWebViewClient extends BridgeWebViewClient {

        public UrlOverrideWebViewClient(BridgeWebView view) {
            super(view);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads http and https links itself, then still calls the base method and returns its
            // result; other schemes reach only the base method.
            if (url != null && (url.startsWith("http://") || url.startsWith
                    ("https://"))) {
                view.loadUrl(url);//在当前的webview中跳转到新的url
            }


            return super.shouldOverrideUrlLoading(view, url);
        }

    }
}
