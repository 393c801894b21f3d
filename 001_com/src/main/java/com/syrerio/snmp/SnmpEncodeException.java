package com.syrerio.snmp;

/**
 * Thrown when a PDU cannot be encoded, for example when the buffer has no room left.
 */
public class SnmpEncodeException extends Exception {

	/**
	 * Carries only a message; no cause or partial encoding is kept.
	 */
	public SnmpEncodeException(String msg) {
		super(msg);
	}
}
