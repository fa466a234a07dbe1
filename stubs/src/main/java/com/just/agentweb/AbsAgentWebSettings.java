// Stand-in for AgentWeb (io.github.justson:agentweb-core, not served): JavaScript and DOM storage on, as AgentWeb
// sets them.
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

public class AbsAgentWebSettings implements IAgentWebSettings<WebSettings> {
    private WebSettings settings;

    public static AbsAgentWebSettings getInstance() {
        return new AbsAgentWebSettings();
    }

    /**
     * Sets four options; AgentWeb's version also sets cache, zoom and file access.
     */
    @Override
    public IAgentWebSettings toSetting(WebView webView) {
        settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        return this;
    }

    @Override
    public WebSettings getWebSettings() {
        return settings;
    }
}
