package com.ibm.sysmgt.raidmgr.dataproc.jni;

/**
 * This should be a structure to hold a UByte.
 *
 */
public class TBuffer{

	/**
	 * The byte array that represents the UByte.
	 */
	private byte[] buffer;

	/**
	 * Constructor to create a byte array of the correct size.
	 */
	public TBuffer(int bufSize) throws NegativeArraySizeException {
		// A negative size throws NegativeArraySizeException; zero gives an empty array of length
		// 0.
		buffer = new byte[bufSize];
	}

	/**
	 * Getter method for size.
	 */
	public int getSize() {
		// The -1 branch is reached only if buffer is null, which the constructor and setSize never
		// leave behind.
		return( (buffer == null) ? -1 : buffer.length );
	}

	/**
	 * Setter method for size.
	 */
	public void setSize( int size )  throws NegativeArraySizeException{
		// This replaces the array with a new zeroed one, so earlier contents and earlier getBytes
		// references are not carried over.
		buffer = new byte[ size ];
	}

	/**
	 * Getter method for bytes.
	 */
	public final byte[] getBytes() {
		// The internal array is returned itself, so callers that write into it change this buffer.
		return buffer;
	}
}
