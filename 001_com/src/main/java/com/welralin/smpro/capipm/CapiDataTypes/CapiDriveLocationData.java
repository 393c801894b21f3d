package com.welralin.smpro.capipm.CapiDataTypes;

import java.io.Serializable;

/**
 * This class simulates the CapiDriveLocation struct.  
**/
public class CapiDriveLocationData implements Cloneable, Serializable {

	/**
	 * Both fields are written only through the byte-swapping setters or by direct public
	 * assignment. Direct assignment bypasses the swap.
	 */
	public long	channelIndex;
	public long	driveIndex; 
	
	public CapiDriveLocationData() {
		
	}
		
	/**
	* A public constructor.
	**/
	public CapiDriveLocationData(long channelIndex, long driveIndex) 
	{
		// The constructor goes through the setters, so the constructor arguments get the same
		// conditional byte swap as the setters.
		super();
		setChannelIndex (channelIndex);
		setDriveIndex (driveIndex);
		
	}
	
	/**
	* Creates and returns a copy of this object.
	**/	
	public Object clone() {
	    // Both fields are primitives, so this shallow copy is independent of the original.
	    try {
	    	return super.clone();
	    } catch (CloneNotSupportedException e) {
	    		throw new InternalError(e.toString());
	    	}
	}
	
	/**
	 *  Changes the endianness of the value before storing it.
	 *  This method handles both 4-byte and 8-byte long values.   
	 *  WARNING: The byte-swapping is done ONLY if the value
	 *  is a "real" 4-byte or 8-byte value.  In other words,
	 *  if the value looks "small" (like a 3 or 10) the endianness 
	 *  is NOT swapped. 
	 */
	public void setChannelIndex (long value) {
		// Values below 10000, including all negative values, are stored unchanged. Only larger
		// values are byte-swapped. Because of this, a small value and a swapped large value cannot
		// be told apart after storing.
		if (value < 10000) { 
			this.channelIndex = value;
		}		
		else 			
	    	{
			int intval = (int)value;
			// The value counts as 8-byte when it does not survive a round trip through int. For
			// example, 0x100000000 becomes 0 as an int, so it is 8-byte; 0x01000000 fits in an
			// int, so it is 4-byte.
			boolean is8byte = (value != (long)intval);

			if (is8byte) {
				// This reverses all eight bytes. For example, 0x0100000000000000 becomes 1, and
				// 0x0000000100000000 becomes 0x0000000001000000.
				this.channelIndex = (((value >> 56) & 0xFFL) + ((value >> 40) & 0xFF00L) + 
                                  ((value >> 24) & 0xFF0000L) + ((value >>  8) & 0xFF000000L) +
                                  ((value <<  8) & 0xFF00000000L) + ((value << 24) & 0xFF0000000000L) +
                                  ((value << 40) & 0xFF000000000000L) + ((value << 56) & 0xFF00000000000000L));
				}
				else {
					// This reverses the low four bytes. For example, 0x01000000 (16777216) becomes
					// 1, and 0x00010000 (65536) becomes 256. The int result is widened to long
					// with sign extension, so a swapped value whose top bit is set is stored as a
					// negative long.
					this.channelIndex = (((intval >> 24) & 0xFF ) + ((intval >>  8) & 0xFF00) + 
                               			 ((intval <<  8) & 0xFF0000) + ((intval << 24) & 0xFF000000));
							}
					}				
	}

	/**
	 *  Changes the endianness of the value before storing it.
	 *  This method handles both 4-byte and 8-byte long values.   
	 *  WARNING: The byte-swapping is done ONLY if the value
	 *  is a "real" 4-byte or 8-byte value.  In other words,
	 *  if the value looks "small" (like a 3 or 10) the endianness 
	 *  is NOT swapped. 
	 */
	public void setDriveIndex (long value) {
		// Uses the same rule as setChannelIndex: a value below 10000 is stored unchanged, and only
		// a larger value is byte-swapped.
		if (value < 10000) { 
			this.driveIndex = value;
		}		
		else 			
	    	{
			int intval = (int)value;
			// A value that changes when cast to int needs all eight bytes swapped. Otherwise only
			// the low four bytes are swapped.
			boolean is8byte = (value != (long)intval);

			if (is8byte) {
				// The full eight-byte reversal, for example 0x0100000000000000 to 1.
				this.driveIndex = (((value >> 56) & 0xFFL) + ((value >> 40) & 0xFF00L) + 
                                  ((value >> 24) & 0xFF0000L) + ((value >>  8) & 0xFF000000L) +
                                  ((value <<  8) & 0xFF00000000L) + ((value << 24) & 0xFF0000000000L) +
                                  ((value << 40) & 0xFF000000000000L) + ((value << 56) & 0xFF00000000000000L));
				}
				else {
					// The four-byte reversal, for example 0x01000000 to 1. The int is
					// sign-extended when widened, so a result with the top bit set becomes a
					// negative long.
					this.driveIndex = (((intval >> 24) & 0xFF ) + ((intval >>  8) & 0xFF00) + 
                               			 ((intval <<  8) & 0xFF0000) + ((intval << 24) & 0xFF000000));
							}
					}				
	}

	/**
	 * Returns the value as stored; a swapped value is not swapped back.
	 */
	public long getChannelIndex () {
		return this.channelIndex;
	}
	
	public long getDriveIndex () {
		return this.driveIndex;
	}
	
}
