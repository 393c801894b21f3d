package com.ibm.nsi.common.ini;

/**
 * This class can be thrown by the INIFile class to indicate that 
 * the specified keyword was not found in the .ini file being accessed.
 */
public class KeywordNotFoundException extends Exception {

    /** 
	 * Constructor for KeywordNotFoundException
	 */
 	public KeywordNotFoundException() {
	 // Thrown without a message; the String constructor holds the keyword that was looked up.
	 super();
	}

	/** 
	 * Constructor for KeywordNotFoundException
	 * @param theKeyword Keyword that could not be found
	 */
    public KeywordNotFoundException(String theKeyword) {
	    // INIFile passes the keyword it looked up, not the section name, so the message does not
	    // say which section was searched.
	    super(theKeyword);
	}
}
