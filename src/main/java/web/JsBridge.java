/*
 * Holds the AgentWeb instance and the activity it was built with; both are final and set only in
 * the constructor.
 */
package web;

import android.app.Activity;

import com.just.agentweb.AgentWeb;

/**
 * The object LEasyWebActivity hands to its pages as "android". The page-side methods it offered are
 * not in the sources, so it exposes none; it keeps the web view and the activity it serves.
 */
public class JsBridge {
    private final AgentWeb agentWeb;
    private final Activity activity;

    public JsBridge(AgentWeb agentWeb, Activity activity) {
        this.agentWeb = agentWeb;
        this.activity = activity;
    }
}
