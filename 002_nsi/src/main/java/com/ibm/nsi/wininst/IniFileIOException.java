/*
 * Unchecked exception, so methods declaring it never force callers to catch it.
 */
package com.ibm.nsi.wininst;

public class IniFileIOException extends RuntimeException {
    public IniFileIOException() {
	super();
    }
    
    public IniFileIOException(String s) {
	super(s);
    }
}
