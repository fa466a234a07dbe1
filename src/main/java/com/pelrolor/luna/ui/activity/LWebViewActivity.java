/*
 * Shows a web page under a toolbar. The title comes from the "title" extra and the address from
 * the "url" extra of the starting intent, and the toolbar's back arrow routes to onBackPressed.
 */
package com.pelrolor.luna.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.gyf.immersionbar.ImmersionBar;
import com.pelrolor.luna.R;

import app.util2.StatusBarUtils;

public class LWebViewActivity extends AppCompatActivity {
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_web);
        // White status and navigation bars with dark icons and text.
        ImmersionBar.with(this).statusBarColor(com.just.agentweb.R.color.white).navigationBarColor(com.just.agentweb.R.color.white).navigationBarDarkIcon(true).statusBarDarkFont(true).init();
        StatusBarUtils.setLightBars(getWindow(), true);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Elevation is zeroed on both the action bar and the toolbar so no shadow is drawn.
        getSupportActionBar().setElevation(0);
        toolbar.setElevation(0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(this::onBackClicked);

        Intent intent = getIntent();
        getSupportActionBar().setTitle(intent.getStringExtra("title"));

        final WebView webView = findViewById(R.id.web_contents);
        final WebSettings webSetting = webView.getSettings();
        // JavaScript is enabled, and wide viewport with overview mode scales the page to fit the
        // screen width.
        webSetting.setJavaScriptEnabled(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webView.loadUrl(intent.getStringExtra("url"));
    }

    private void onBackClicked(View v) {
        // Uses the normal back handling, so the arrow closes the activity like the system back
        // key.
        onBackPressed();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {}
}
