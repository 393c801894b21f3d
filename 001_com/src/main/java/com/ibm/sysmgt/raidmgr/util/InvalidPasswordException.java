package com.ibm.sysmgt.raidmgr.util;

import java.io.Serializable;

/**
 * Thrown when a user could not be authenticated with the given password.
 */
public class InvalidPasswordException extends Exception implements Serializable {
	/**
	 * Fixed so serialized instances stay compatible across the remote interface.
	 */
	static final long serialVersionUID = -4483140335952009380L; 

	public InvalidPasswordException() {
	}

	public InvalidPasswordException( String msg ) {
		super( msg );
	}
}
