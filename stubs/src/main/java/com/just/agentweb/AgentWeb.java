// Stand-in for AgentWeb (io.github.justson:agentweb-core, not served): the builder chain the app calls, on a plain
// WebView with a thin progress line, a main-frame error view, the middleware chrome/client in front of the app's
// own clients, and non-web links kept inside when interceptUnkownUrl is set.
package com.just.agentweb;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class AgentWeb {
    public enum SecurityType {
        DEFAULT_CHECK, STRICT_CHECK
    }

    private final Activity activity;
    private final WebView webView;
    private final FrameLayout frame;
    private final ProgressBar indicator;
    private View errorView;

    private AgentWeb(CommonBuilder b) {
        activity = b.activity;
        frame = new FrameLayout(activity);
        WebView given = b.webView != null ? b.webView : b.webLayout != null ? b.webLayout.getWebView() : null;
        webView = given != null ? given : new WebView(activity);
        frame.addView(b.webLayout != null ? b.webLayout.getLayout() : webView, new FrameLayout.LayoutParams(-1, -1));
        indicator = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        int height = b.indicatorHeight > 0 ? (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, b.indicatorHeight,
                activity.getResources().getDisplayMetrics()) : 6;
        if (b.indicatorColor != -1) indicator.setProgressTintList(ColorStateList.valueOf(b.indicatorColor));
        indicator.setVisibility(b.useIndicator ? View.VISIBLE : View.GONE);
        frame.addView(indicator, new FrameLayout.LayoutParams(-1, height));
        b.parent.addView(frame, b.layoutParams);
        (b.settings != null ? b.settings : AbsAgentWebSettings.getInstance()).toSetting(webView);

        WebChromeClient chrome = b.middlewareChrome != null ? b.middlewareChrome : new WebChromeClient();
        chrome.delegate = b.chromeClient;
        // Only progress and title reach the middleware and the app's chrome client in this stub;
        // other callbacks, such as file choosers and JavaScript dialogs, get the platform's
        // default behaviour, unlike AgentWeb, which passes every callback down its chain.
        webView.setWebChromeClient(new android.webkit.WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                indicator.setProgress(newProgress);
                if (b.useIndicator) indicator.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                chrome.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                chrome.onReceivedTitle(view, title);
            }
        });
        WebViewClient client = b.middlewareClient != null ? b.middlewareClient : new WebViewClient();
        client.delegate = b.webViewClient;
        // The app's client and the middleware get only URL overrides, page start and page finish
        // here; every other callback, such as SSL errors, gets the platform's default, unlike
        // AgentWeb, which passes each one down its chain.
        webView.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String scheme = request.getUrl().getScheme();
                boolean web = "http".equals(scheme) || "https".equals(scheme);
                return client.shouldOverrideUrlLoading(view, request) || (!web && b.interceptUnknownUrl);
            }

            @Override
            public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
                client.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                client.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Main-frame errors only show the error view in this stub; onReceivedError never
                // reaches the middleware or the app's client.
                if (request.isForMainFrame() && b.errorLayout != 0) showError(b.errorLayout, b.reloadId);
            }
        });
    }

    private void showError(int layout, int reloadId) {
        if (errorView == null) {
            errorView = LayoutInflater.from(activity).inflate(layout, frame, false);
            frame.addView(errorView);
            View reload = reloadId != 0 ? errorView.findViewById(reloadId) : null;
            (reload != null ? reload : errorView).setOnClickListener(v -> {
                errorView.setVisibility(View.GONE);
                webView.reload();
            });
        }
        errorView.setVisibility(View.VISIBLE);
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public WebView getWebView() {
        return webView;
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return new JsInterfaceHolder() {
            @Override
            public JsInterfaceHolder addJavaObject(String name, Object object) {
                webView.addJavascriptInterface(object, name);
                return this;
            }
        };
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle() {
            @Override
            public void onResume() {
                webView.onResume();
                webView.resumeTimers();
            }

            @Override
            public void onPause() {
                webView.onPause();
                webView.pauseTimers();
            }

            @Override
            public void onDestroy() {
                webView.stopLoading();
                if (webView.getParent() instanceof ViewGroup) ((ViewGroup) webView.getParent()).removeView(webView);
                webView.destroy();
            }
        };
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public static class AgentBuilder {
        private final Activity activity;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public IndicatorBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            CommonBuilder b = new CommonBuilder(activity);
            b.parent = parent;
            b.layoutParams = layoutParams;
            return new IndicatorBuilder(b);
        }
    }

    public static class IndicatorBuilder {
        private final CommonBuilder b;

        IndicatorBuilder(CommonBuilder b) {
            this.b = b;
        }

        public CommonBuilder useDefaultIndicator(int color, int heightDp) {
            b.useIndicator = true;
            b.indicatorColor = color;
            b.indicatorHeight = heightDp;
            return b;
        }

        public CommonBuilder closeIndicator() {
            b.useIndicator = false;
            return b;
        }
    }

    public static class CommonBuilder {
        final Activity activity;
        ViewGroup parent;
        ViewGroup.LayoutParams layoutParams;
        boolean useIndicator;
        int indicatorColor = -1;
        int indicatorHeight = -1;
        android.webkit.WebChromeClient chromeClient;
        android.webkit.WebViewClient webViewClient;
        WebView webView;
        IWebLayout webLayout;
        IAgentWebSettings settings;
        MiddlewareWebChromeBase middlewareChrome;
        MiddlewareWebClientBase middlewareClient;
        boolean interceptUnknownUrl;
        int errorLayout;
        int reloadId;
        /**
         * In this stub, permissionInterceptor, uiController, openOtherPageWays and securityType
         * are stored but never read, unlike AgentWeb, which uses the interceptor on page
         * permission requests, the controller for its dialogs and the ways setting to decide how
         * links to other apps open.
         */
        PermissionInterceptor permissionInterceptor;
        AgentWebUIControllerImplBase uiController;
        DefaultWebClient.OpenOtherPageWays openOtherPageWays;
        SecurityType securityType = SecurityType.DEFAULT_CHECK;

        CommonBuilder(Activity activity) {
            this.activity = activity;
        }

        public CommonBuilder setWebChromeClient(android.webkit.WebChromeClient client) {
            chromeClient = client;
            return this;
        }

        public CommonBuilder setWebViewClient(android.webkit.WebViewClient client) {
            webViewClient = client;
            return this;
        }

        public CommonBuilder setWebView(WebView view) {
            webView = view;
            return this;
        }

        public CommonBuilder setPermissionInterceptor(PermissionInterceptor interceptor) {
            permissionInterceptor = interceptor;
            return this;
        }

        public CommonBuilder setWebLayout(IWebLayout layout) {
            webLayout = layout;
            return this;
        }

        public CommonBuilder setAgentWebUIController(AgentWebUIControllerImplBase controller) {
            uiController = controller;
            return this;
        }

        public CommonBuilder interceptUnkownUrl() {
            interceptUnknownUrl = true;
            return this;
        }

        public CommonBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            openOtherPageWays = ways;
            return this;
        }

        public CommonBuilder useMiddlewareWebChrome(MiddlewareWebChromeBase middleware) {
            // A later call replaces the earlier middleware here, while AgentWeb chains every added
            // middleware in order; the same holds for useMiddlewareWebClient.
            middlewareChrome = middleware;
            return this;
        }

        public CommonBuilder useMiddlewareWebClient(MiddlewareWebClientBase middleware) {
            middlewareClient = middleware;
            return this;
        }

        public CommonBuilder setAgentWebWebSettings(IAgentWebSettings agentWebSettings) {
            settings = agentWebSettings;
            return this;
        }

        public CommonBuilder setMainFrameErrorView(int layoutRes, int clickViewId) {
            errorLayout = layoutRes;
            reloadId = clickViewId;
            return this;
        }

        public CommonBuilder setSecurityType(SecurityType type) {
            securityType = type;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }

    public static class PreAgentWeb {
        private final AgentWeb agentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        public PreAgentWeb ready() {
            return this;
        }

        public AgentWeb go(String url) {
            if (url != null) agentWeb.webView.loadUrl(url);
            return agentWeb;
        }
    }
}
