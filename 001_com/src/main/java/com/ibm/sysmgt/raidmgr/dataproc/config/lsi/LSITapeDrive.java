/*
 * Extends the generic tape drive with the SCSI status reported for it and adds a status group to
 * the drive's property set, which shows a busy line when that status equals 8. The status is
 * stored once by the constructor and only read afterwards.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.lsi;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.TapeDrive;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

public class LSITapeDrive extends TapeDrive
{                                                                                                   
 	//////////////////////////////////////////////////////////////////////////
  //                                                                      //
  // Constructs the LSITapeDrive with properties.                                //
  //                                                                      //
  //////////////////////////////////////////////////////////////////////////
  public LSITapeDrive( Adapter adapter, Channel parentChannel, int driveID, String vendor, String product, String revision, String sn, int scsiStatus )
  {
  	super( adapter, parentChannel, driveID, vendor, product, revision, sn);

    // scsiStatus is the only value this class keeps itself; every other argument is handled by
    // TapeDrive.
    this.scsiStatus			= scsiStatus;
  }


	//////////////////////////////////////////////////////////////////////////
  //                                                                      //
  //  Builds a RaidObjectPropertySet filled with this object's properties //
  //                                                                      //
  //////////////////////////////////////////////////////////////////////////
	public RaidObjectPropertySet getPhysicalDevicePropertySet()
	{
		// Starts from the superclass's set so this method only appends; the status group always
		// comes after the groups TapeDrive builds.
		RaidObjectPropertySet retSet = super.getPhysicalDevicePropertySet();  
   	RaidObjectPropertyGroup group = new RaidObjectPropertyGroup( JCRMUtil.getNLSString("status"));
		retSet.addGroup(group);
      	 	
		
		// For any status other than 8 the status group is still added to the set but stays empty.
		if( scsiStatus == 8 )
  	{
  		group.addElement( new Object[] {new ToolTipString("infoPhysDriveStatus"), JCRMUtil.getNLSString("infoPhysDriveStatusBusy")} );
  	}

		return retSet;
	}


  /**
   * Assigned only in the constructor and read only by getPhysicalDevicePropertySet.
   */
  private int scsiStatus;
	static final long serialVersionUID = 1837335364014143123L;	    
}
