// Stand-in for AgentWeb (io.github.justson:agentweb-core, not served).
package com.just.agentweb;

public interface PermissionInterceptor {
    boolean intercept(String url, String[] permissions, String action);
}
