package com.ibm.nsi.common.ini;

/**
 * This class can be thrown by the INIFile class to indicate that 
 * the specified section was not found in the .ini file being accessed.
 */
public class SectionNotFoundException extends Exception {

    /** 
	 * Constructor for SectionNotFoundException
	 */
 	public SectionNotFoundException() {
	 // Thrown without a message; the String constructor holds the name of the missing section.
	 super();
	}

	/** 
	 * Constructor for SectionNotFoundException
	 * @param theSection Section that could not be found
	 */
    public SectionNotFoundException(String theSection) {
	    // For the global section INIFile passes a fixed message, since its internal key has no
	    // readable name.
	    super(theSection);
	}
}
