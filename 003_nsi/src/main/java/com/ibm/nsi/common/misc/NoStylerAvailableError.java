/*
 * Unchecked Error whose message appends the given object's toString text.
 */
package com.ibm.nsi.common.misc;

public class NoStylerAvailableError extends Error {

	public NoStylerAvailableError(Object o) {
		super("There is no styler available for the given object: " + o.toString());
	}

}
