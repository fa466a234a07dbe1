// Stand-in for AgentWeb (io.github.justson:agentweb-core, not served).
package com.just.agentweb;

public interface JsInterfaceHolder {
    JsInterfaceHolder addJavaObject(String name, Object object);
}
