// Stand-in for JsBridge (com.github.lzyzsd:jsbridge, not served). The page calls
// WebViewJavascriptBridge.callHandler(name, data, callback) or .send(data, callback); the handler registered under that
// name (or the default handler) gets the data on the main thread, and what it passes to its CallBackFunction reaches
// the page's callback. The page side is a JavaScript interface rather than the library's yy:// URLs.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    /**
     * The page object has only callHandler and send; JsBridge's also offers init and
     * registerHandler, so a page that calls those gets a TypeError here.
     */
    private static final String PAGE_SIDE = "(function(){if(window.WebViewJavascriptBridge)return;var cbs={},n=0;"
            + "function call(name,data,cb){var id='';if(cb){id='cb_'+(++n);cbs[id]=cb;}"
            + "__jsbridge.send(name||'',typeof data==='string'?data:JSON.stringify(data===undefined?null:data),id);}"
            + "window.WebViewJavascriptBridge={callHandler:call,send:function(d,cb){call('',d,cb);},"
            + "_respond:function(id,data){var cb=cbs[id];if(cb){delete cbs[id];cb(data);}}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');e.bridge=window.WebViewJavascriptBridge;"
            + "document.dispatchEvent(e);})();";
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private BridgeHandler defaultHandler = new DefaultHandler();
    private final Handler main = new Handler(Looper.getMainLooper());

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(this, "__jsbridge");
        setWebViewClient(new BridgeWebViewClient(this));
    }

    void injectBridge() {
        evaluateJavascript(PAGE_SIDE, null);
    }

    /**
     * Only page-to-app calls exist: this stub has no callHandler or send for reaching handlers on
     * the page, as JsBridge's BridgeWebView does.
     */
    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) handlers.put(handlerName, handler);
    }

    public void unregisterHandler(String handlerName) {
        handlers.remove(handlerName);
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    @JavascriptInterface
    public void send(String handlerName, String data, String callbackId) {
        main.post(() -> {
            BridgeHandler handler = handlerName.isEmpty() ? defaultHandler : handlers.get(handlerName);
            if (handler == null) return;
            handler.handler(data, callbackId.isEmpty() ? response -> { } : response ->
                    evaluateJavascript("WebViewJavascriptBridge._respond(" + JSONObject.quote(callbackId) + ","
                            + JSONObject.quote(response == null ? "" : response) + ");", null));
        });
    }
}
