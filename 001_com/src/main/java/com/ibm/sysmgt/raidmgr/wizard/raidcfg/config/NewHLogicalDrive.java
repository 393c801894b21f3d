/*
 * Models a logical drive being defined in the configuration wizard on top of a spanned array,
 * adding wizard state to HLogicalDrive. Both constructors split the array's available free space
 * into parity and data with RaidLevel.calculateParitySize, using the drive count of the first
 * sub-array, then store the RAID level, data and parity through the inherited setters.
 * setInitialSizes repeats that split for a size the caller chooses. Boolean flags record whether
 * the user chose the size, RAID level or controller, whether the drive was created, and whether
 * the level or controller is fixed, while controllerID picks the enclosure controller named in
 * getEventID.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.config;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.HLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.SpannedArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.durastor.DuraStorSpannedArray;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NLSString;
import com.ibm.sysmgt.raidmgr.util.RaidLevel;

/********************************************************************************
**   Module Name:   NewHLogicalDrive.java
**
**   Description:   This class is an extension of the HLogicalDrive class
**                  that contains the extra members needed by the Configuration
**                  Wizard
********************************************************************************/

public class NewHLogicalDrive extends HLogicalDrive implements Constants, Cloneable, NewDriveInterface           {
	
	private boolean userDefinedDataSize = false;
	private boolean userDefinedRaidLevel = false;
	private boolean userDefinedController = false;
	private boolean created = false;
	/**
	 * The two fixed flags can only be turned on, through setFixedRaidLevel and setFixedController;
	 * nothing in this class clears them.
	 */
	private boolean fixedRaidLevel;
	private boolean fixedController;
	/**
	 * This is the index passed to StorageEnclosure.getControllerByIndex in getEventID, and it
	 * stays 0 until setControllerID is called.
	 */
	private int controllerID;
	
	

/********************************************************************************
** Constructor
********************************************************************************/
    public NewHLogicalDrive(Adapter ad, Array ar)   {
		
		// The ID here comes from ad.getLimit(1) rather than from a new logical drive ID; assignID
		// later replaces it with one from the adapter.
		super(ad, ar, ad.getLimit(1), 3, 0, ar.getSize(), 0, null, false, 0, 0, false,false,false, false,null);
			
		// The starting level follows the drive count of the spanned array (see
		// getHighestRaidLevel), unless the array is a DuraStorSpannedArray, in which case that
		// array's own level is used instead.
		int rLevel = getHighestRaidLevel();
			
		if (getArray() instanceof DuraStorSpannedArray) {
		    rLevel = ((DuraStorSpannedArray) getArray()).getRaidLevel();
		}

		// This casts ar to SpannedArray and takes its first sub-array, so ar must be a
		// SpannedArray with at least one sub-array; only that first sub-array's drive count
		// reaches the parity calculation.
		Array a = (BasicArray) ((SpannedArray) ar).getArrayCollection(null).elementAt(0);
		int parity = RaidLevel.calculateParitySize(ar.getAvailableFreeSpace(), a.getHardDriveCount(), rLevel);
		// Data is whatever free space the parity leaves: with 1000 free and a computed parity of
		// 200, data is 800.
		int data = ar.getAvailableFreeSpace() - parity;
            
        this.setRaidLevel(rLevel);
	    this.setDataSpace(data);
	    this.setParitySpace(parity);
	}
	
/********************************************************************************
** Constructor
********************************************************************************/
	public NewHLogicalDrive(Adapter ad, Array ar, int raidLevel)   {
		// This is the same split as the other constructor, but the ID comes from
		// getNewLogicalDriveID and the RAID level is supplied by the caller instead of being
		// derived from the drive count.
		super(ad, ar, ad.getNewLogicalDriveID(), 3, 0, ar.getSize(), 0, null, false, 0, 0, false,false,false, false, null);
			
		Array a = (BasicArray) ((SpannedArray) ar).getArrayCollection(null).elementAt(0);
        int parity = RaidLevel.calculateParitySize(ar.getAvailableFreeSpace(), a.getHardDriveCount(), raidLevel);
		int data = ar.getAvailableFreeSpace() - parity;

	    this.setRaidLevel(raidLevel);
	    this.setDataSpace(data);
	    this.setParitySpace(parity);
	}
	
/********************************************************************************
** Accessors
********************************************************************************/
	public void setInitialSizes(int size)            {
		
		Array ndA = getArray();
		BasicArray ar = (BasicArray) ((SpannedArray) ndA).getArrayCollection(null).elementAt(0);
	
	    // Unlike the constructors, the drive count here is the size of the first sub-array's
	    // physical device collection, and the level is the current one, so the level must be set
	    // before this is called if it is changing.
	    int parity = RaidLevel.calculateParitySize(size, ar.getPhysicalDeviceCollection(null).size(), getRaidLevel());
	    int data = size - parity;
	
	    this.setDataSpace(data);
		this.setParitySpace(parity);
	}
	
	public void setTemporaryDataSpace(int dataSpace)        {
		this.setDataSpace(dataSpace);
	}
	
	public void setTemporaryParitySpace(int paritySpace)    {
		this.setParitySpace(paritySpace);
	}
	
    public void setTemporaryRaidLevel(int rLevel)           {
	    this.setRaidLevel(rLevel);
	}
	
	/**
	 * This sums drives across the spanned array's sub-arrays, and getHighestRaidLevel switches on
	 * the result.
	 */
	public int getHardDriveCountForRaidLevels()    {
		return ((SpannedArray) getArray()).getArraysHardDriveCount();
	}
	
	public void setUserDefinedDataSize(boolean flag)       {
		userDefinedDataSize = flag;
	}
	
    public void setUserDefinedRaidLevel(boolean flag)      {
	    userDefinedRaidLevel = flag;
	}      
	
	public void setUserDefinedController(boolean flag)      {
		userDefinedController = flag;
	}
	
	public boolean getUserDefinedDataSize()        {
		return userDefinedDataSize;
	}

    public void setCreated(boolean flag)   {
	    created = flag;
	}

	public boolean getCreated()    {
		return created;
	}

	public boolean getUserDefinedRaidLevel()   {
		return userDefinedRaidLevel;
	}
	
	public boolean getUserDefinedController()   {
		return userDefinedController;
	}

	public int getHighestRaidLevel()  {
	    
	    int level;
		
		// One drive yields 100, two yield 110, and any other count, including zero, yields 150.
		switch(getHardDriveCountForRaidLevels())	{
		case 1:	level = 100;
				break;
		case 2:	level = 110;
				break;
		default:	level = 150;
		}
		
		return level;
	}
	
/********************************************************************************
** Method to get an 'original' ID
********************************************************************************/
	public void assignID()                               {
		// This replaces the provisional ID that the constructor set with a fresh one taken from
		// the adapter.
		setID(getAdapter().getNewLogicalDriveID());
	}		
	
/********************************************************************************
** Method to set the raid level of a logical drive as fixed
********************************************************************************/
	public void setFixedRaidLevel()                      {
		fixedRaidLevel = true;
	}
	
	public boolean getFixedRaidLevel()                   {
		return fixedRaidLevel;
	}
	
/********************************************************************************
** Method to set the controller index of a logical drive
********************************************************************************/
	public void setControllerID(int controllerID)                   {
		this.controllerID = controllerID;
	}
	
	public int getControllerID()                        {
		return controllerID;
	}
	
/********************************************************************************
** Method to set the controller as fixed
********************************************************************************/
	public void setFixedController()                      {
		fixedController = true;
	}
	
	public boolean getFixedController()                   {
		return fixedController;
	}
	
/********************************************************************************
** Methods to get information
********************************************************************************/
    public String getDisplayName()                  {
	    return JCRMUtil.makeNLSString("treeNewLogicalDrive", new Object[] {
			getDisplayID(),
			JCRMUtil.getDisplayUnitValue( getDataSpace()  ),
			JCRMUtil.getDisplayUnits()  
			});
	}
	public NLSString        getEventID()                {
		// For enclosure adapters the event text names the enclosure, the controller at
		// controllerID and this drive; other adapters use the inherited event ID.
		if(getAdapter() instanceof StorageEnclosure) {
			Object extraArgs[] = new Object[] {
				getAdapter().getDisplayID(),
				((StorageEnclosure) getAdapter()).getControllerByIndex(controllerID).getDisplayID(),
				getDisplayID()
			};
			return new NLSString("eventArgEnclosureControllerLogicalDrive", extraArgs);
		}
		return super.getEventID();
	}
	
}
