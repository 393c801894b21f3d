/*
 * Fetches an adapter's defunct-drive event log through the data-processing interface, decodes each
 * fixed-size binary record into a DDDObject and keeps the results so a later drive lookup can find
 * the newest record for a hard drive. getDDDLog clears the entry vector, requests the raw block
 * and hands it to formatDDDLogs. formatDDDLogs reads a four-byte record count, then for each
 * record pulls the timestamp, serial number and codes, and maps the reference code to a message
 * key through the static failureEventKeyMap. contains only scans what the last getDDDLog stored,
 * so it must run after that call.
 */
package com.ibm.sysmgt.raidmgr.agent;

import com.ibm.sysmgt.raidmgr.dataproc.DataProcIntf;
import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.util.DDDObject;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.ByteBlkRet;

import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;

public class DDDEventLogParser 
{
	DataProcIntf dp;
	Vector DDDEntries;
	public static final int RESERVED_SIZE = 100;
	public static final int MAX_BUFFER_SIZE = 4096; 
	public static final int ENTRY_SIZE = 4; // each entry is 4 bytes long
	private static final short DDD_EVENT_TYPE  = 9;
	private static final int EACH_DDD_EVENT_SIZE  = 56;
	/**
	 * Shared by every instance, and each constructor call rebuilds it, so all parsers see the map
	 * from the latest construction.
	 */
	public static Hashtable failureEventKeyMap;
 	public static final String newLine = System.getProperty("line.separator");

 	public DDDEventLogParser(DataProcIntf dp)
 	{
 		this.dp = dp;
 		DDDEntries = new Vector();
 		initEventKeyMap();
 	}
 	
 	/**
 	 * Sets up only the shared key map; dp and DDDEntries stay null on an instance built this way.
 	 */
 	public DDDEventLogParser()
 	{
 		initEventKeyMap();
 	}
 	
 	/**
 	 * Keys are eight-character reference codes in which x marks a wildcard position. formatDDDLogs
 	 * tries an exact match first, then replaces characters with x from the right, so a key with
 	 * fewer x wins over a broader one, as 100103xx over 1001xxxx.
 	 */
 	void initEventKeyMap()
 	{
 		failureEventKeyMap = new Hashtable();
 		
		failureEventKeyMap.put("1001xxxx", "agentEventErrDDDIOSubSystem1");
		failureEventKeyMap.put("100103xx", "agentEventErrDDDIOSubSystem1");
		failureEventKeyMap.put("100105xx", "agentEventErrDDDInternalHW");
		failureEventKeyMap.put("1002xxxx", "agentEventErrDDDAdInternal");
		failureEventKeyMap.put("10F3xxxx", "agentEventErrDDDSCSI1");
		failureEventKeyMap.put("10Fxxxxx", "agentEventErrDDDSCSI2");
		failureEventKeyMap.put("10F4xxxx", "agentEventErrDDDSCSI3");
		failureEventKeyMap.put("10030001", "agentEventErrDDDDriveNotBelong1");
		failureEventKeyMap.put("1003F20F", "agentEventErrDDDIOSubSystem3");
		failureEventKeyMap.put("1003FB0F", "agentEventErrDDDSCSIBusParity");
		failureEventKeyMap.put("1003FE0F", "agentEventErrDDDSCSIChanNotOperational");
		failureEventKeyMap.put("1003xx04", "agentEventErrDDDIOSubSystem2");
		failureEventKeyMap.put("1003xxxx", "agentEventErrDDDIOSubSystem1");
		failureEventKeyMap.put("10DDxxxx", "agentEventErrDDDAdInternal");
		failureEventKeyMap.put("10DExxxx", "agentEventErrDDDSCSIErrUnknown");
		failureEventKeyMap.put("10EUxxxx", "agentEventErrDDDSCSIBusTest");
		failureEventKeyMap.put("4001xxxx", "agentEventErrDDDIOSubSystem1");
		failureEventKeyMap.put("4002xxxx", "agentEventErrDDDIOSubSystem1");
		failureEventKeyMap.put("40020002", "agentEventErrDDDUnknownDriveInCluster");
		failureEventKeyMap.put("40020003", "agentEventErrDDDUnknownDriveFound");
		failureEventKeyMap.put("40020004", "agentEventErrDDDUserAcceptedInitChange");
		failureEventKeyMap.put("40020005", "agentEventErrDDDUserMarked");
		failureEventKeyMap.put("4003xxxx", "agentEventErrDDDDriveAddedToSystem");
		failureEventKeyMap.put("4005xxxx", "agentEventErrDDDIOSubSystem1");
		failureEventKeyMap.put("4010xxxx", "agentEventErrDDDIOSubSystem1");
		failureEventKeyMap.put("4051xxxx", "agentEventErrDDDDriveNotFound");
  		failureEventKeyMap.put("4094xxxx", "agentEventErrDDDIOSubSystem1");
 		failureEventKeyMap.put("40940002", "agentEventErrDDDDriveNotPartOfCluster");
 		failureEventKeyMap.put("40940003", "agentEventErrDDDDriveNotBelong2");
 	}
 	
	public boolean getDDDLog(Adapter adapter)
	{
		// Clearing first means a failed or empty fetch leaves no entries from an earlier adapter,
		// so the return value and contains reflect only this call.
		DDDEntries.removeAllElements();
		if(adapter != null)
		{
			Object[] eventLogArgs = {new Integer(adapter.getID()), new Integer(3992), new Short(DDD_EVENT_TYPE)};
			Object[] dpArgs = {adapter.getDisplayID()};
			ByteBlkRet byteBlkRet = null;
			
			
			try
			{
				// Any exception from the call is logged and reported as false, with the vector
				// already empty.
				byteBlkRet = (ByteBlkRet)dp.invokeMethod("getAdapterEventLog", eventLogArgs);
			}catch(Exception e)
			{
				JCRMUtil.AgentErrorLog("DDDEventLogParser encountered an exception " + e);
				return false;
			}
			
			// A nonzero return code skips parsing, so the method returns false.
			if(byteBlkRet.getRet().iReturnCode == 0)
			{
				byte[] data = byteBlkRet.getBlock().getBytesXferred();
				if(data.length > 0)
				{
					formatDDDLogs(data, DDDEntries, adapter);
				}
			}
		}
		return DDDEntries.size()>0;
	}
	
	
	public void formatDDDLogs(byte[] buffer, Vector DDDEntries, Adapter adapter)
	{
		String str = new String(""); 
		String numOfEvent_s = "";
		
		// The first four bytes hold the record count, read big-endian as eight hex digits; bytes
		// 00 00 00 02 give "00000002", which parses to 2.
		for(int i = 0; i < ENTRY_SIZE; i++)
		{
			String tmp = Integer.toHexString(buffer[i]&0xFF);
			if (tmp.length() != 2) 
	       		tmp = '0' + tmp;
			numOfEvent_s = numOfEvent_s + tmp;
 		}
 		
		try
		{
			
			// A count with the top bit set does not fit in an int, so parseInt throws and the
			// handler below logs it with no entries added.
			int numOfEvent = Integer.parseInt(numOfEvent_s,16);
			
			str = "";
			StringBuffer sb = new StringBuffer();
			for(int i = ENTRY_SIZE; i < (numOfEvent * ENTRY_SIZE + ENTRY_SIZE ); i += EACH_DDD_EVENT_SIZE )
			{
				// Offsets are relative to the record start i: byte 1 is code, byte 2 codeSpec, 4
				// to 7 the uptime, 8 to 15 the clock, 16 to 23 the serial number, 40 to 43 the
				// reference code and 52 to 55 the cp code.
				byte code = buffer[i+1];
 				byte codeSpec = buffer[i+2];
 				
				String upTime_s = toHexAndPad(buffer, i+4, i+4+4);
				Date dt = null;
				// An uptime of all FF bytes leaves dt null, and the DDDObject is built without a
				// timestamp.
				if(! upTime_s.equalsIgnoreCase("FFFFFFFF") )
				{
 					// Each clock field is simply the unsigned byte value, since the hex round trip
 					// gives back b & 0xFF; the month is stored from 1 and shifted to the
 					// zero-based Calendar month below.
 					int sec_s = Integer.parseInt(Integer.toHexString(buffer[i+8]&0xFF),16);
 					int min_s = Integer.parseInt(Integer.toHexString(buffer[i+9]&0xFF),16);
 					int hr_s = Integer.parseInt(Integer.toHexString(buffer[i+10]&0xFF),16);
 					int day_s = Integer.parseInt(Integer.toHexString(buffer[i+12]&0xFF),16);
 					int month_s = Integer.parseInt(Integer.toHexString(buffer[i+13]&0xFF),16);
	 				String year_s = new String("");
 					// The year is the signed byte at offset 14 times 100, plus the byte at offset
 					// 15.
 					year_s = Integer.toString(buffer[i+14]*100 + buffer[i+15]);
 
					GregorianCalendar gc = new GregorianCalendar(Integer.parseInt(year_s),month_s-1,day_s,hr_s,min_s,sec_s);
					dt = gc.getTime();
					// The raw uptime times 1.13 gives seconds, which are added to the clock time
					// in milliseconds: 0x00000064 is 100, giving 113.0 s and 113000 ms. Uptimes of
					// 0x80000000 or more, other than FFFFFFFF, overflow parseInt and end the
					// parse.
					double converted_upTime = Integer.parseInt(upTime_s,16)*1.13; // uptime scaled to seconds
 					long msec = (long)(converted_upTime * 1000);
 					dt.setTime(dt.getTime()+msec);
				} 
				
		 
				String serialNum = "";
				for(int i_tmp = i+16; i_tmp < i+16+8; i_tmp++)
				{
 					// Each byte is cast straight to a char, so the eight bytes become an
 					// eight-character string with no trimming.
 					serialNum = serialNum + ((char)buffer[i_tmp]);
				}
				
 				String referenceCode = toHexAndPad(buffer, i+40, i+40+4);
 				
 				String cpCode = toHexAndPad(buffer, i+52, i+52+4);
 				
				// toHexAndPad yields lowercase hex, so the code is upper-cased to match the map
				// keys exactly.
				String failureEventKey = (String)failureEventKeyMap.get(referenceCode.toUpperCase());
  				
				if(failureEventKey == null)
				{
					String twodigit = referenceCode.substring(0, 4);
					String cpReason_s = referenceCode.substring(referenceCode.length()-2, referenceCode.length());
					
					// The 1003xx04 key needs its own check, because the right-to-left wildcard
					// search below replaces the final 04 first and can never reach that key.
					if(twodigit.equals("1003") && cpReason_s.equals("04") )
					{	
						failureEventKey = (String)failureEventKeyMap.get("1003xx04");
					}else
					{
						//look for a event with xx in it
 						StringBuffer referenceCode_search = new StringBuffer(referenceCode);
 	 							
 						// Each pass turns one more character, counting from the right, into x and
 						// keeps the earlier ones: 10f31234 becomes 10f3123x, 10f312xx, 10f31xxx,
 						// then 10f3xxxx, which matches agentEventErrDDDSCSI1. Stopping at the
 						// first hit prefers the narrowest key.
 						for(int j = 0; j < referenceCode_search.length(); j++)
						{
							if(failureEventKey != null)
								break;
							
							referenceCode_search.setCharAt((referenceCode_search.length() - j) -1, 'x');
 							Enumeration allFailureTypes = failureEventKeyMap.keys();
							
							while(allFailureTypes.hasMoreElements())
							{
								String failureType = (String)allFailureTypes.nextElement();
	 															
								if(referenceCode_search.toString().equalsIgnoreCase(failureType))
								{
									failureEventKey = (String)failureEventKeyMap.get(failureType);
									break;
								}
							} // while(allFailureTypes.hasMoreElements())
						}
					} 
				}		
				
				if(failureEventKey == null)
				{
					// Codes with no exact or wildcard key, even once all eight characters are x,
					// fall back to this generic key.
					failureEventKey = "agentEventErrDefunctDriveFRU";
				}
				
				DDDEntries.addElement(new DDDObject(adapter.getID(), code, codeSpec, serialNum, referenceCode, dt, failureEventKey, cpCode ));
 			} 
		}catch(NumberFormatException nfe)
		{
			JCRMUtil.ErrorLog("DDDEventLogParser.formatDDDLogs(): NumberFormatException: " + nfe);
		}catch(ArrayIndexOutOfBoundsException aiooe)
		{
			JCRMUtil.ErrorLog("DDDEventLogParser.formatDDDLogs(): ArrayIndexOutOfBoundsException: " + aiooe);
		}catch(Exception e)
		{
			JCRMUtil.ErrorLog("DDDEventLogParser.formatDDDLogs(): Exception: " + e);
		}		
	}
	
	/**
	 * Covers bytes from start up to but not including end, each as two lowercase hex digits:
	 * {0x0A, 0xFF} gives "0aff".
	 */
	String toHexAndPad(byte[] data, int start, int end)
	{
		StringBuffer buf = new StringBuffer();
		
		for(int i = start; i < end; i++)
		{	
			String str = Integer.toHexString(data[i]&0xFF);
 			if (str.length() != 2)
 				str = '0' + str;
 			buf.append(str);
		}
		return buf.toString();
	}
	
	/**
	 * Scans the entries from the last getDDDLog in order and returns the last one whose matches
	 * accepts the drive, or null if none do or nothing was fetched.
	 */
	public DDDObject contains(HardDrive pd)
	{
		Vector drives = new Vector();
		
		for(Enumeration e = DDDEntries.elements(); e.hasMoreElements();)
		{
			DDDObject dddObject = (DDDObject)e.nextElement();
			if(dddObject.matches(pd))
			{
				drives.addElement(dddObject);
			}
		}
		DDDObject dddObject = null;
		if(drives.size()>0)
		{
			//return the last matching entry
			dddObject = (DDDObject)drives.lastElement();
		}
		return dddObject;
	}
	
	
	
}
