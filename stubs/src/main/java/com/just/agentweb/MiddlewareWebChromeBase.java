// Stand-in for AgentWeb (io.github.justson:agentweb-core, not served).
package com.just.agentweb;

public class MiddlewareWebChromeBase extends WebChromeClient {
}
