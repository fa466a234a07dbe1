// Stand-in for AgentWeb (io.github.justson:agentweb-core, not served): a web view client that may pass calls on.
package com.just.agentweb;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

/**
 * Forwards only three callbacks; AgentWeb's version forwards the rest as well.
 */
public class WebViewClient extends android.webkit.WebViewClient {
    android.webkit.WebViewClient delegate;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return delegate != null && delegate.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (delegate != null) delegate.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (delegate != null) delegate.onPageFinished(view, url);
    }
}
