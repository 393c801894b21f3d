/*
 * Unchecked exception, so methods declaring it never force callers to catch it.
 */
package com.ibm.nsi.wininst;

public class IniFileNotFoundException extends RuntimeException {
    public IniFileNotFoundException() {
	super();
    }
    
    public IniFileNotFoundException(String s) {
	super(s);
    }
}
