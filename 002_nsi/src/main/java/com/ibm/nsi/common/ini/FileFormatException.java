package com.ibm.nsi.common.ini;

/**
 * This class can be thrown by the INIFile class to indicate that one
 * or more lines in the .ini file is malformed.
 */
public class FileFormatException extends Exception {
 	
	/**
	 * Constructor for FileFormatException
	 */
	public FileFormatException(){
		// Thrown without a message; the constructor taking a String carries the file name and line
		// number instead.
		super();
	}

	/**
	 * Constructor for FileFormatException
	 * @param s	arguement to passed into the Exception
	 */
	public FileFormatException(String s){
		super(s);
	}

}
