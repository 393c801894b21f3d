/*
 * A plain record of five public short loop fields with no behavior.
 */
package com.ibm.sysmgt.storage.api;

public class LoopInfo extends StorageData implements Cloneable {
	public short sLoopNum;
	public short sLoopID;
	public short sLoopAdapCount;
	public short sLoopDevCount;
	public short sResv;
}
