/*
 * Base activity that hosts an AgentWeb browser inside a view group supplied by the subclass.
 * Calling either shown setContentView overload first lays out the content and then builds the
 * AgentWeb through initAgentWeb. initAgentWeb pulls every piece of configuration from overridable
 * getters, many of which return null by default. Subclasses must implement getAgentWebParent and
 * normally override getUrl, and they receive page titles through onReceivedTitle2. Pause, resume,
 * destroy and key events are forwarded to the AgentWeb once it exists.
 */
package com.pelrolor.luna.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.ColorInt;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebUIControllerImplBase;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.IWebLayout;
import com.just.agentweb.MiddlewareWebChromeBase;
import com.just.agentweb.MiddlewareWebClientBase;
import com.just.agentweb.PermissionInterceptor;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

public abstract class AgentWebActivity extends AppCompatActivity{

    protected AgentWeb agentWeb;
    private ErrorViewIds errorIds;
    private MiddlewareWebChromeBase middlewareWebChrome;
    private MiddlewareWebClientBase middlewareWebClient;


    /**
     * Runs after super.setContentView, so getAgentWebParent can look up views from the
     * just-inflated layout. Each call builds a fresh AgentWeb and loads getUrl(). The -1, -1
     * layout params are MATCH_PARENT in both directions, so the web view fills its parent.
     */
    protected void initAgentWeb() {
        ErrorViewIds errorViews = getErrorIds();
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(getAgentWebParent(), new ViewGroup.LayoutParams(-1, -1))
                .useDefaultIndicator(getIndicatorColor(), getIndicatorHeight())
                .setWebChromeClient(getWebChromeClient())
                .setWebViewClient(getWebViewClient())
                .setWebView(getWebView())
                .setPermissionInterceptor(getPermissionInterceptor())
                .setWebLayout(getWebLayout())
                .setAgentWebUIController(getAgentWebUIController())
                .interceptUnkownUrl()
                .setOpenOtherPageWays(getOpenOtherPageWays())
                .useMiddlewareWebChrome(getMiddlewareWebChrome())
                .useMiddlewareWebClient(getMiddlewareWebClient())
                .setAgentWebWebSettings(getAgentWebSettings())
                .setMainFrameErrorView(ErrorViewIds.getTipLayoutId(errorViews), ErrorViewIds.getReloadId(errorViews))
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .createAgentWeb()
                .ready()
                .go(getUrl());
    }

    @Nullable
    public IAgentWebSettings getAgentWebSettings() {
        return AbsAgentWebSettings.getInstance();
    }

    @Nullable
    public AgentWebUIControllerImplBase getAgentWebUIController() {
        return null;
    }

    @Nullable
    public DefaultWebClient.OpenOtherPageWays getOpenOtherPageWays() {
        return null;
    }

    /**
     * Lazily creates one ErrorViewIds and caches it, so repeated calls return the same instance.
     * initAgentWeb reads both ids through the static accessors.
     */
    @NonNull
    protected ErrorViewIds getErrorIds() {
        if (errorIds == null) {
            errorIds = new ErrorViewIds();
        }
        return errorIds;
    }
    @ColorInt
    protected int getIndicatorColor() {
        return -1;
    }

    protected int getIndicatorHeight() {
        return -1;
    }

    @NonNull
    protected abstract ViewGroup getAgentWebParent();


    @Nullable
    protected PermissionInterceptor getPermissionInterceptor() {
        return null;
    }

    /**
     * Each call creates a new middleware and also stores it in middlewareWebChrome. The override
     * calls super first so the middleware chain still receives the title, then hands the title to
     * onReceivedTitle2.
     */
    @NonNull
    protected MiddlewareWebChromeBase getMiddlewareWebChrome() {
        return middlewareWebChrome = new MiddlewareWebChromeBase() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                onReceivedTitle2(view, title);

            }
        };
    }

    /**
     * Hook for subclasses to receive page titles; it does nothing by default.
     */
    protected void onReceivedTitle2(WebView view, String title){}

    @NonNull
    protected MiddlewareWebClientBase getMiddlewareWebClient() {
        return middlewareWebClient = new MiddlewareWebClientBase() {
        };
    }

    @Nullable
    protected WebChromeClient getWebChromeClient() {
        return null;
    }

    @Nullable
    protected WebViewClient getWebViewClient() {
        return null;
    }

    @Nullable
    protected WebView getWebView() {
        return null;
    }

    @Nullable
    protected IWebLayout getWebLayout() {
        return null;
    }

    @Nullable
    protected String getUrl() {
        return null;
    }

    /**
     * Holds the main-frame error layout id and reload view id that initAgentWeb passes to
     * setMainFrameErrorView; the constructor assigns only the layout id.
     */
    protected static class ErrorViewIds {
        private int tipLayoutId;
        private int reloadId;

        protected ErrorViewIds() {
            tipLayoutId = com.pelrolor.luna.R.layout.view_hitokoto;

        }

        static int getTipLayoutId(ErrorViewIds errorViewIds) {
            return errorViewIds.tipLayoutId;
        }

        static int getReloadId(ErrorViewIds errorViewIds) {
            return errorViewIds.reloadId;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        // agentWeb stays null until setContentView has run, hence the null check in each lifecycle
        // callback. The web lifecycle is notified before the activity's own super call.
        if(agentWeb!=null){

            agentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb gets the key first; the activity's default handling runs only when AgentWeb
        // does not consume it.
        if(agentWeb!=null && agentWeb.handleKeyEvent( keyCode, event)) {

            return true;
        } else {

            return super. onKeyDown( keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        if(agentWeb!=null){
            agentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();

    }

    @Override
    protected void onResume() {
        if(agentWeb!=null){
            agentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();

    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        initAgentWeb();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initAgentWeb();
    }

}
