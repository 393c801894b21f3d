// Stand-in for the host framework's authorization error (com.syrerio.core.security).
package com.syrerio.core.security;

public class UnauthorizedException extends Exception {

	public UnauthorizedException(String msg) {
		super(msg);
	}
}
