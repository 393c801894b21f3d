package com.welralin.smpro.capipm.CapiDataTypes;

import java.io.Serializable;

/**
 * This class simulates the CapiRouterParams struct.
*/
public class CapiControllerRouterParamsData  implements Cloneable, Serializable  {

	/**
	 * All fields are public and are stored without validation.
	 */
	public	int					mappingMode;
	public boolean				scanSequenceValid;
	public	int					addressingMethod;
	public	short				scanDelay;
	/**
	 * The array is held by reference. The constructor, setScanSequence, getScanSequence and
	 * clone() all share the same int[] with callers, so a change made through one of them is seen
	 * by all.
	 */
	public int[]				scanSequence;
	
	public CapiControllerRouterParamsData() {
		
	}
	
	/**
	* A public constructor.
	**/
	public CapiControllerRouterParamsData(int mappingMode,
			boolean scanSequenceValid,
			int addressingMethod,
			short scanDelay,
			int[] scanSequence) {
		super();
		this.mappingMode = mappingMode;
		this.scanSequenceValid = scanSequenceValid;
		this.addressingMethod = addressingMethod;
		this.scanDelay = scanDelay;
		// The array is not copied, and null is accepted.
		this.scanSequence = scanSequence;
	}
	
	/**
	* Creates and returns a copy of this object.
	**/	
	public Object clone() {
	    // Object.clone() copies the scanSequence reference, so the clone and the original share
	    // one array.
	    try {
	    	return super.clone();
	    } catch (CloneNotSupportedException e) {
	    	throw new InternalError(e.toString());
	    }
	}

	/**
	* Sets the mapping Mode.
	* @param mappingMode The mapping mode.
	**/
	public void setMappingMode(int mappingMode) {
		this.mappingMode = mappingMode;
	}

	/**
	* Gets the mapping Mode.
	* @return A int value - the mapping mode.
	**/
	public int getMappingMode() {
		return this.mappingMode;
	}

	/**
	* Sets whether the scan Sequence is valid.
	* @param scanSequenceValid The boolean value that determines whether the scan sequence is valid.
	**/
	public void setScanSequenceValid(boolean scanSequenceValid) {
		// This flag is independent of scanSequence, and nothing here ties the flag to whether the
		// array is null or empty.
		this.scanSequenceValid = scanSequenceValid;
	}

	/**
	* Gets whether the scan sequence is valid.
	* @return Returns the scan sequence is valid or not.
	**/
	public boolean isScanSequenceValid() {
		return this.scanSequenceValid;
	}

	/**
	* Sets the addressing Method.
	* @param addressingMethod The addressing method.
	**/
	public void setAddressingMethod(int addressingMethod) {
		this.addressingMethod = addressingMethod;
	}

	/**
	* Gets the addressing method.
	* @return A int value -  the addressing method.
	**/
	public int getAddressingMethod() {
		return this.addressingMethod;
	}

	/**
	* Sets the scan Delay.
	* @param scanDelay The scan delay.
	**/
	public void setScanDelay(short scanDelay) {
		this.scanDelay = scanDelay;
	}

	/**
	* Gets scan delay.
	* @return The short value scan delay.
	**/
	public short getScanDelay() {
		return this.scanDelay;
	}

	/**
	* Sets the scan sequence.
	* @param scanSequence The scan sequence.
	**/
	public void setScanSequence(int[] scanSequence) {
		// The caller's array is kept as is, so the caller's later changes to it show through here.
		this.scanSequence = scanSequence;
	}

	/**
	* Gets the scan sequence.
	* @return The integer array scan sequence.
	**/
	public int[] getScanSequence() {
		// Returns the stored array itself, so writing into the result changes this object.
		return this.scanSequence;
	}
	
}
