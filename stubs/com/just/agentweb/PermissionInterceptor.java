// Stand-in for AgentWeb's PermissionInterceptor (com.just.agentweb.PermissionInterceptor): true stops the action
// that needs the permissions.
package com.just.agentweb;

public interface PermissionInterceptor {
    boolean intercept(String url, String[] permissions, String action);
}
