/*
 * Exception carrying an optional remote version string; getRemoteVersion() returns null when the
 * no-argument constructor was used.
 */
package com.ibm.sysmgt.raidmgr.util;

public class IncompatibleVersionException extends Exception {
	private String remoteVersion = null;

	public IncompatibleVersionException() {
	}

	public IncompatibleVersionException( String remoteVersion ) {
		super();
		this.remoteVersion = remoteVersion;
	}

	public String getRemoteVersion() {
		return( remoteVersion );
	}
}
