package com.syrerio.snmp;

/**
 * Thrown when a received message is not valid BER for the PDU being decoded.
 */
public class SnmpDecodeException extends Exception {

	/**
	 * Carries only a message; no cause or offset is kept.
	 */
	public SnmpDecodeException(String msg) {
		super(msg);
	}
}
