package com.welralin.smpro.capipm.CapiDataTypes;

import java.io.Serializable;

/**
 * The CapiControllerRaidParamsData is wrapper class of CapiControllerRaidParams struct. 
**/
public class CapiControllerRaidParamsData implements Cloneable, Serializable {

	/**
	 * The percent is kept in a long and is not limited to the range 0 to 100 here.
	 */
	public long	createArrayBackoffPercent;
	public	int		dynamicSpare;

	public CapiControllerRaidParamsData() {
		
	}
	/**
	* Creates and returns a copy of this object.
	**/	
	public Object clone() {
	    // This is a shallow copy, but the class holds only primitives, so the copy is fully
	    // independent.
	    try {
	    	return super.clone();
	    } catch (CloneNotSupportedException e) {
	    	throw new InternalError(e.toString());
	    }
	}
	
	/**
	* Constructor:
	**/
	public CapiControllerRaidParamsData(long createArrayBackoffPercent, int dynamicSpare) {
		
		super();
		this.createArrayBackoffPercent = createArrayBackoffPercent;
		this.dynamicSpare = dynamicSpare;
	}
	
	/**
	* Sets the Create Array Back off Percent.
	* @param createArrayBackoffPercent The Create Array Back off Percent.
	**/
	public void setCreateArrayBackoffPercent(long createArrayBackoffPercent) {
		this.createArrayBackoffPercent = createArrayBackoffPercent;
	}

	/**
	* Gets the Create Array Back off Percent.
	* @return The long value of the Create Array Back off Percent.
	**/
	public long getCreateArrayBackoffPercent() {
		return this.createArrayBackoffPercent;
	}
	
	/**
	* Sets the dynamic spare setting.
	* @param dynamicSpare The dynamic spare setting.
	**/
	public void setDynamicSpare(int dynamicSpare) {
		this.dynamicSpare = dynamicSpare;
	}

	/**
	* Gets the dynamic spare setting.
	* @return The integer value of the dynamic spare setting.
	**/
	public int getDynamicSpare() {
		return this.dynamicSpare;
	}
}
