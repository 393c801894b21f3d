/*
 * A logical drive planned in the wizard. The constructor picks the highest RAID level that the
 * adapter and the array's drive count allow, then sizes data and parity space to fill the array's
 * free space, capped by adapter limit 11. Flags record which choices the user set by hand, whether
 * the drive was created, and whether the RAID level or controller is fixed. Callers use the
 * temporary setters and setInitialSizes, through NewDriveInterface, to re-level or resize the
 * drive later.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.config;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.durastor.DuraStorBasicArray;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NLSString;
import com.ibm.sysmgt.raidmgr.util.RaidLevel;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.Config;

/**
 * A new wrapper class for BasicLogicalDrive. It holds the logical drive
 * size and RAID level that was originally chosen.
 */
public class NewBasicLogicalDrive extends BasicLogicalDrive implements Constants, Cloneable, NewDriveInterface {

    /**
     * These three flags are only stored and returned here. Nothing in this class reads them to
     * decide anything.
     */
    private boolean userDefinedDataSize = false;
    private boolean userDefinedRaidLevel = false;
    private boolean userDefinedController = false;
    private boolean created = false;
    
    /**
     * Compared with Config.CUSTOM when the highest RAID level is chosen. It is assigned only in
     * the constructor.
     */
    private int configType;

    
    /**
     * Can only be turned on through setFixedRaidLevel. No method here clears it.
     */
    private boolean fixedRaidLevel;
    private boolean fixedController;
    /**
     * Used as an index into a StorageEnclosure's controllers by getEventID. It defaults to 0.
     */
    private int controllerID;


    public NewBasicLogicalDrive(Adapter parent, Array array, int configType) {
        super(parent, array, parent.getLimit(1), 3, 0, array.getSize(),0,null,false,0,0,false, false, false, false, null);
        // Must be assigned before getHighestRaidLevel runs on the next line, because that method
        // reads it.
        this.configType = configType;

        int highestRaidLevel = getHighestRaidLevel();
        // A DuraStor array's own RAID level replaces the computed one.
        if (getArray() instanceof DuraStorBasicArray){
    		highestRaidLevel = ((DuraStorBasicArray) getArray()).getRaidLevel();
        }
        int dataSize = RaidLevel.calculateMaxDataSize(array.getAvailableFreeSpace(), getArray().getPhysicalDeviceCollection(null).size(), highestRaidLevel,array.getSmallestDrive().getSize());
        // Parity is then derived from the capped data size, so the two values stay consistent.
        dataSize = Math.min(dataSize,parent.getLimit(11));
        int paritySpace = RaidLevel.calculateParitySizeFromData(dataSize, getArray().getPhysicalDeviceCollection(null).size(), highestRaidLevel);

        // These calls replace whatever RAID level and sizes the superclass constructor started
        // with.
        setRaidLevel(highestRaidLevel);
        setDataSpace(dataSize);
        setParitySpace(paritySpace);
    }
    
    public void setInitialSizes(int freeSpace){
    	
        // Data size is computed from the array's hard drive count, while parity below uses the
        // size of the physical device collection. The current RAID level is used for both.
        int dataSize = RaidLevel.calculateMaxDataSize(freeSpace, getArray().getHardDriveCount(), getRaidLevel(),getArray().getSmallestDrive().getSize());
        dataSize = Math.min(dataSize,this.getAdapter().getLimit(11));
        int paritySpace = RaidLevel.calculateParitySizeFromData(dataSize, getArray().getPhysicalDeviceCollection(null).size(), this.getRaidLevel());
        setDataSpace(dataSize);
        setParitySpace(paritySpace);
    	
    }

    /**
     * The temporary setters only forward the value. Nothing recalculates parity from data or data
     * from parity, so callers must keep the pair consistent.
     */
    public void setTemporaryDataSpace(int dataSpace){
    	this.setDataSpace(dataSpace);
    }

    public void setTemporaryParitySpace(int paritySpace){
    	this.setParitySpace(paritySpace);
    }

    public void setTemporaryRaidLevel(int raidLevel){
    	this.setRaidLevel(raidLevel);
    }

	public int getHardDriveCountForRaidLevels() {
		
		return getArray().getHardDriveCount();
	}

    public void setUserDefinedDataSize(boolean userDefinedDataSize) {
      this.userDefinedDataSize = userDefinedDataSize;
    }

    public void setCreated(boolean created) {
      this.created = created;
    }

    public boolean getCreated() {
      return created;
    }

    public void setUserDefinedRaidLevel(boolean userDefinedRaidLevel) {
      this.userDefinedRaidLevel = userDefinedRaidLevel;
    }

    public void setUserDefinedController(boolean userDefinedController) {
      this.userDefinedController = userDefinedController;
    }

    public boolean getUserDefinedDataSize() {
      return userDefinedDataSize;
    }

    public boolean getUserDefinedRaidLevel() {
      return userDefinedRaidLevel;
    }

    public boolean getUserDefinedController() {
      return userDefinedController;
    }

    /**
     * Equals the number of physical devices in the array.
     */
    int getMinDataSpace() {
      return getArray().getPhysicalDeviceCollection(null).size();
    }



    /**
     * Returns the highest RAID level the adapter supports for the number of
     * hard drives in the array.
     */
    public int getHighestRaidLevel() {
      int retRaid = 0;

      // Drive counts of 4 or more, and also 0, fall into the default branch.
      switch (getHardDriveCountForRaidLevels()) {
        case 1:
          retRaid = 0; // RAID 0 only
          break;
        case 2:
          if (getAdapter().supports(9))
            retRaid = 1; // RAID 1 support
          else retRaid = 0;
          break;
        case 3:
          if (getAdapter().supports(11))
            retRaid = 5; // RAID 5 support
          else if (getAdapter().supports(10))
            retRaid = 11; // RAID S10 support
          else retRaid = 0;
          break;
        default:
            // Level 52 needs capability 29, an array with no logical drives yet and a custom
            // configuration. For example, four drives on an empty custom array give 52. Once the
            // array holds a logical drive, the result drops to 5 when capability 11 is supported.
            if (getAdapter().supports(29) && (getArray().getLogicalDriveCount() == 0) && configType == Config.CUSTOM)
              retRaid = 52; // custom configuration on an empty array
            else if (getAdapter().supports(11))
                retRaid = 5; // RAID 5 support
            else if (getAdapter().supports(10))
                retRaid = 11; // RAID S10 support
            else retRaid = 0;
          break;
      }
      return retRaid;
    }
    public void assignID() {
        // Each call draws a fresh ID from the adapter.
        setID(getAdapter().getNewLogicalDriveID());
    }
    
    public void setFixedRaidLevel(){
    	this.fixedRaidLevel = true;
    }
    
    public boolean getFixedRaidLevel(){
    	return this.fixedRaidLevel;
    }

    public void setControllerID(int id){
    	this.controllerID = id;
    }

    public int getControllerID(){
    	return this.controllerID;
    }

    public void setFixedController(){
    	this.fixedController = true;
    }
    
    public boolean getFixedController(){
    	return this.fixedController;
    }

    public NLSString getEventID() {
        // For an enclosure the arguments are the enclosure, the controller at index controllerID
        // and this drive. controllerID must therefore be a valid index for that enclosure.
        if ((this.getAdapter() instanceof StorageEnclosure) == true) {
          Object [] data = new Object[3];
          data[0] = getAdapter().getDisplayID();
          data[1] = ((StorageEnclosure)getAdapter()).getControllerByIndex(controllerID).getDisplayID();
          data[2] = getDisplayID();
          return new NLSString("eventArgEnclosureControllerLogicalDrive", data);
        }
        return super.getEventID();
    }

     public String getDisplayName() {
         Object[] args = new Object[3];
         args[0] = getDisplayID();
         // The name shows the data space only; parity space is not included.
         args[1] = JCRMUtil.getDisplayUnitValue(getDataSpace());;
         args[2] = JCRMUtil.getDisplayUnits();
         return JCRMUtil.makeNLSString("treeNewLogicalDrive", args);
     }

}
