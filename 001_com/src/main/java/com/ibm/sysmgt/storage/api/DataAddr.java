package com.ibm.sysmgt.storage.api;

/**
 *  Data address used by a command block.
 **/

public class DataAddr extends StorageData implements Cloneable
{

		/**
		 *  Starting point - where the area begins
		 **/
	public long lStartPoint;

		/**
		 *  Count - how many blocks of lBlockSize
		 **/
	public long lBlockCount;

		/**
		 *  Block size
		 **/
	public long lBlockSize;

		/**
		 *  Reserved value
		 **/
	public long lResv1;

};
