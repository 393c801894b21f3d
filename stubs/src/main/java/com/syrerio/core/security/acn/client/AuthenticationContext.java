// Stand-in for the host framework's sign-in context (com.syrerio.core.security.acn.client): the
// principal named by AcnInitializeAction signs in without a credential check.
package com.syrerio.core.security.acn.client;

import com.syrerio.core.security.common.ISecurityContext;

public class AuthenticationContext {

	String principal;
	private ISecurityContext context;

	public void initialize(String principal) {
		this.principal = principal;
	}

	public void login() {
		final String name = principal;
		context = new ISecurityContext() {
			public String toString() {
				return name;
			}
		};
	}

	public ISecurityContext getSecurityContext() {
		return context;
	}
}
