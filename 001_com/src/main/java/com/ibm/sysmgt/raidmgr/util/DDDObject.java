package com.ibm.sysmgt.raidmgr.util;

import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDevice;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDevice_DeviceIDFilter;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * This class represents the DDD data to be saved out from the 
 * DDD Staging buffer.
 * Hard Drive failure info (and map back to particular hard drive)
 */

public class DDDObject
implements Serializable 
{
	static final long serialVersionUID = 6916065691349118066L;

	// turn on / off debug output in this class
	public static final boolean DDDDebug = false;
	
	// event data
	int adapterID;
	/**
	 * The same channel and SCSI IDs are used to match a HardDrive and to build the DeviceID
	 * lookup.
	 */
	byte chId, scsiId;
	String serialNum, failureCode;
	String eventKey;
	Date theDate;
	/**
	 * Eight spaces by default, but the constructor always overwrites it, and it can become null.
	 */
	String correlationID = "        ";
	
	public DDDObject(int adapterID, byte chId, byte scsiId,
					 String serialNum, 
					 String failureCode, 
					 Date theDate, 
					 String eventkey,
					 String correlationID) 
	{
		this.adapterID = adapterID;
		this.chId = chId;
		this.scsiId = scsiId;
		this.serialNum = serialNum;
		this.failureCode = failureCode;
		this.eventKey = eventkey;
		this.theDate = theDate;
		this.correlationID = correlationID;
	}
	
	public byte getSCSIId(){
		return scsiId;
	}

	public byte getChannelId(){
		return chId;
	}

	public String getFailureCode(){
		return failureCode;
	}

	public Date getDate(){
		return theDate;
	}

	public  String getEventKey(){
		return eventKey;
	}

	public boolean matches(HardDrive compareHD){
		boolean doesItMatch = 
				(compareHD.getChannelID() == chId) &&
				(compareHD.getDeviceID() == scsiId) &&
				(compareHD.getSerialNumber().equals(serialNum));
			
		return doesItMatch;
	}
			
	// return the string represenation of this object (from current state info)
	public String getString( RaidSystem systemRef)
	{
		String msg, PN = JCRMUtil.getNLSString( "fruNotAvailable" );

		// find the PhysicalDevice
		Vector pdCollection = systemRef.getPhysicalDeviceCollection( new PhysicalDevice_DeviceIDFilter( new DeviceID(adapterID, chId, scsiId) ) );

		if ( !pdCollection.isEmpty() )
		{
			PhysicalDevice pd = (PhysicalDevice)pdCollection.firstElement();

			// Trims both sides so padding differences in the serial numbers do not stop a match.
			if ( pd.getSerialNumber().trim().equals( serialNum.trim()) )
			{
				// yes, that's the matching serial number, grab the P/N from there
				PN = pd.getFruNumber();
			}	
		}
		
		// form a message using the saved eventkey and event params	
		Object[] params = { new Integer(scsiId), new Integer(chId + 1), new Integer(adapterID + 1), PN };
		msg = JCRMUtil.makeNLSString(eventKey, params);

		DateFormat df = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG);
		StringBuffer buf = new StringBuffer();
		if(theDate != null)
			buf.append(df.format(theDate));
		else
			buf.append( JCRMUtil.makeNLSString("fileSaveDDDNoDate", null) );

		buf.append("\t");
		buf.append(serialNum);
		buf.append("\t");
		buf.append(correlationID);
		buf.append("\t");
		buf.append(failureCode).append(":");
		buf.append(msg);
		String sd = buf.toString();

		return sd;
	}
}
