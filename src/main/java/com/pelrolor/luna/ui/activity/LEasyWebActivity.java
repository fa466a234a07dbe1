/*
 * A minimal web screen built on AgentWebActivity. It loads the URL from the "url" intent extra,
 * draws a thin red progress line, and copies each page title into its own toolbar text view. The
 * base class reads the parent view, indicator color and height, and URL through the overridden
 * hooks, and reports titles through onReceivedTitle2. onCreate also registers a JsBridge under the
 * name "android" for page scripts. The back key goes to the web view first, while the toolbar
 * arrow always closes the screen.
 */
package com.pelrolor.luna.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.gyf.immersionbar.ImmersionBar;
import com.pelrolor.luna.R;

import app.util2.StatusBarUtils;
import web.JsBridge;

/**
 * 简单的WebView 只有返回按钮，标题，下划线进度条
 */
public class LEasyWebActivity extends AgentWebActivity {
    private TextView titleView;
    private String   url;

    @Override
    @NonNull
    protected ViewGroup getAgentWebParent() {
        // The web view is placed inside the container LinearLayout of activity_easy_web.
        return findViewById(R.id.container);
    }

    @Override
    protected int getIndicatorColor() {
        return Color.parseColor("#ff0000");
    }

    @Override
    protected int getIndicatorHeight() {
        return 3;
    }

    @Nullable
    @Override
    protected String getUrl() {
        return url;
    }

    @Override
    protected void onReceivedTitle2(WebView view, String title) {
        super.onReceivedTitle2(view, title);
        // The toolbar's own title is blanked in onCreate, so this text view is the only place the
        // page title appears.
        titleView.setText(title);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the starting intent carries no "url" extra.
        url = getIntent().getStringExtra("url");
        setContentView(R.layout.activity_easy_web);
        LinearLayout container = findViewById(R.id.container);
        Toolbar tb = findViewById(R.id.toolbar);
        StatusBarUtils.setLightBars(getWindow(), true);
        // Sets a black status bar with light text and a white navigation bar with dark icons;
        // titleBar ties the toolbar to the status bar area.
        ImmersionBar.with(this)
                .titleBar(tb)
                .statusBarColor(R.color.black)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .statusBarDarkFont(false)
                .init();
        StatusBarUtils.setBottomInsetPadding(container, 0);

        tb.setTitleTextColor(Color.WHITE);
        tb.setTitle("");
        titleView = findViewById(R.id.tv_title);
        setSupportActionBar(tb);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tb.setNavigationOnClickListener(this::onBackClick);
        // Page scripts reach the JsBridge under the name "android".
        agentWeb.getJsInterfaceHolder().addJavaObject("android", new JsBridge(agentWeb, this));
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb gets the key first, for example to step back in page history; only keys it does
        // not handle reach the default handling, which finishes the screen on back.
        if (agentWeb != null && agentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }

        return super.onKeyDown(keyCode, event);

    }
}
