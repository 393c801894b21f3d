package com.ibm.nsi.wininst;

/**
 * Exception thrown when an expected section is not found
 */
public class SectionNotFoundException extends RuntimeException {
	/**
	 * This is a RuntimeException, so callers need not declare or catch it.
	 */
	public SectionNotFoundException() {
	super();
	}
public SectionNotFoundException(String s) {
	super(s);
}
}
