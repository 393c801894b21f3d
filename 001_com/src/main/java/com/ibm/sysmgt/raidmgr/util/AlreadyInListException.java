/*
 * Serializable checked exception that carries no message or data of its own.
 */
package com.ibm.sysmgt.raidmgr.util;

import java.io.Serializable;

public class AlreadyInListException extends Exception
implements Serializable
{
	static final long serialVersionUID = -8675279287688389716L;
}
