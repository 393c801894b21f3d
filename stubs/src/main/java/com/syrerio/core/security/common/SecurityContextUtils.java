// Stand-in for the host framework's per-thread security context (com.syrerio.core.security.common).
package com.syrerio.core.security.common;

public class SecurityContextUtils {

	private static ThreadLocal current = new ThreadLocal();

	public static ISecurityContext getCurrentSecurityContext() {
		return (ISecurityContext) current.get();
	}

	public static void setCurrentSecurityContext(ISecurityContext context) {
		current.set(context);
	}
}
