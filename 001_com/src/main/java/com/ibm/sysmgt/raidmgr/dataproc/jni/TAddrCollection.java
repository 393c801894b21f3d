package com.ibm.sysmgt.raidmgr.dataproc.jni;

import java.util.Vector;

/**
 * This class is the address collection that will hold a Vector of TAddr objects.
 * <pre>
 *
 * Attributes:
 *
 * addrs : this is a vector of TAddr objects.
 *
 * </pre>
 *
 */
public class TAddrCollection{

	/**
	 * Holds TAddr objects only; getAddr casts each element back to TAddr.
	 */
	private Vector addrs;

	/**
	 * Constructor for the class to create a Vector object.
	 */
	public TAddrCollection(){
		addrs = new Vector();
	}

	/**
	 * Get the number of TAddr objects in the Vector
	 */
	public long getAddrCount(){
		// The Vector size is an int, widened to long for the caller.
		return addrs.size();
	}

	/**
	 * Add a new TAddr object to the Vector
	 */
	public void addAddr(TAddr addr){
		addrs.addElement(addr);
	}

	/**
	 * Get a TAddr object from the Vector, or null if the index is out of range
	 */
	public TAddr getAddr(int index){
		try{
			// A negative or too-large index makes elementAt throw, and that is turned into a null
			// return.
			return (TAddr)addrs.elementAt(index);
		}catch(ArrayIndexOutOfBoundsException e){
			return null;
		}
	}
}
