// Stand-in for the host framework's info service error (com.syrerio.core.orb.info).
package com.syrerio.core.orb.info;

public class InfoException extends Exception {

	public InfoException(String msg) {
		super(msg);
	}
}
