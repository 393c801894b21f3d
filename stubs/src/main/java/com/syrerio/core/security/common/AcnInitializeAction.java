// Stand-in for the host framework's privileged sign-in set-up (com.syrerio.core.security.common).
package com.syrerio.core.security.common;

import com.syrerio.core.security.acn.client.AuthenticationContext;

import java.security.PrivilegedExceptionAction;

public class AcnInitializeAction implements PrivilegedExceptionAction {

	private AuthenticationContext context;
	private String principal;

	public AcnInitializeAction(AuthenticationContext context, String principal) {
		this.context = context;
		this.principal = principal;
	}

	public Object run() throws Exception {
		context.initialize(principal);
		return null;
	}
}
