package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.agent.DDDEventLogParser;
import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.DDDObject;
import com.ibm.sysmgt.raidmgr.util.DeviceErrorEntry;
import com.ibm.sysmgt.raidmgr.util.JCRMOS;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.PrintWriterLinuxCD;
import com.ibm.sysmgt.storage.api.ByteBlkRet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFrame;

public class SaveAdapterEventLogs implements Constants{
	private Launch l;
	private JFrame frame;
	private final String sp3 = "   ";
	private final String sp2 = "  ";
	private String formattedDate;
	private RaidSystem system;
	private GUIDataProc dp;
	private Launch launch;
	private String filePath;
	public static final int RESERVED_SIZE = 100;
	public static final int MAX_BUFFER_SIZE = 4096;
	// Entry size in 32-bit dwords
	public static final int ENTRY_SIZE = 4;
	private static final boolean DEBUG = false;
	boolean printErrors = false;
	public String newLine;
	
	public SaveAdapterEventLogs( RaidSystem system, File file ){
		
		this.system = system;
		launch = (Launch)this.system.getGUIfield("launch");
		dp = (GUIDataProc)this.system.getGUIfield("dp");
		// In CD mode on this OS the file gets CR/LF line endings
		if (Launch.isInCDMode() && (JCRMOS.getOS() == '\u0006'))
		{
			newLine = new String(new byte[] { 0x0D, 0x0A });
		}
		else
		{
			newLine = System.getProperty("line.separator"); 
		}
		PrintWriter out = null;

		try{
			if (Launch.isInCDMode() && (JCRMOS.getOS() == '\u0006'))
			{
				out = new PrintWriterLinuxCD( new FileOutputStream(file.getAbsolutePath(),true));
			}
			else
			{
				out = new PrintWriter( new FileOutputStream(file.getAbsolutePath(),true) );		
			}
			out.println( new String( JCRMUtil.getNLSString("fileSaveControllerEventLogsTitle")) );
			out.println( "---------------------------" );
			Enumeration adapters = this.system.enumerateAdapters();	
			while(adapters.hasMoreElements()){
				Adapter adapter   = (Adapter)adapters.nextElement();
				saveDeviceEventLog( adapter, out );
				saveSoftEventLog( adapter, out );
				saveHardEventLog( adapter, out );
				saveDDDEventLog( adapter, out );
				saveBadStripeTableSummary( adapter, out );
			}
			if (out.checkError())
			{
				printErrors = true;
			}
		}
		catch( IOException e ){
			JCRMUtil.ErrorLog( "SaveAdapterEventLogs.saveAdapterLogs(): IOException: " + e );		
			printErrors = true;
		}
		finally{
			if( out != null){
				out.close();
			}
		}		
	}
	public SaveAdapterEventLogs( RaidSystem system, File file, Adapter adapter ){
		
		this.system = system;
		launch = (Launch)this.system.getGUIfield("launch");
		dp = (GUIDataProc)this.system.getGUIfield("dp");
		// In CD mode on this OS the file gets CR/LF line endings
		if (Launch.isInCDMode() && (JCRMOS.getOS() == '\u0006'))
		{
			newLine = new String(new byte[] { 0x0D, 0x0A });
		}
		else
		{
			newLine = System.getProperty("line.separator"); 
		}

		PrintWriter out = null;

		try{
			if (Launch.isInCDMode() && (JCRMOS.getOS() == '\u0006'))
			{
				out = new PrintWriterLinuxCD( new FileOutputStream(file.getAbsolutePath(),true));
			}
			else
			{
				out = new PrintWriter( new FileOutputStream(file.getAbsolutePath(),true) );		
			}

			out.println( new String( JCRMUtil.getNLSString("fileSaveControllerEventLogsTitle")) );
			out.println( "---------------------------" );
			saveDeviceEventLog( adapter, out );
			saveSoftEventLog( adapter, out );
			saveHardEventLog( adapter, out );
			saveDDDEventLog( adapter, out );
			saveBadStripeTableSummary( adapter, out );
			if (out.checkError())
			{
				printErrors = true;
			}

		}
		catch( IOException e ){
			JCRMUtil.ErrorLog( "SaveAdapterEventLogs.saveAdapterLogs(): IOException: " + e );		
			printErrors = true;
		}
		finally{
			if( out != null){
				out.close();
			}
		}		
	}
	boolean checkError()
	{
		return printErrors;
	}
	void saveHardEventLog( Adapter adapter, PrintWriter out ){
		saveAdapterLogs( (short)5, out, "saveHardEventTitle", adapter );
	}
	void saveSoftEventLog( Adapter adapter, PrintWriter out ){
		saveAdapterLogs( (short)2, out, "saveSoftEventTitle", adapter );
	}
	void saveDeviceEventLog( Adapter adapter, PrintWriter out ){
		saveAdapterLogs( (short)1, out, "saveDeviceEventTitle", adapter );
	}
	void saveBadStripeTableSummary( Adapter adapter, PrintWriter out){ 
		saveAdapterLogs( (short)4, out, "saveBadStripeSummaryTitle", adapter );
	}
	void saveDDDEventLog( Adapter adapter, PrintWriter out ){
		saveAdapterLogs( (short)9,  out, "saveDDDEventTitle", adapter );
	}
	private String hexDigitPadder(String s, int fieldSize) {
		// The fieldSize is the field size in hex digits.
		StringBuffer padder = new StringBuffer(8);
		int numPads = fieldSize - s.length();
		for (int i = 0; i < numPads; i++) padder.append("0");
		return new String(padder+s);
	}
	public void saveAdapterLogs( short option, PrintWriter out, String label, Adapter adapter ){
		// DDD logs only on adapters that support them
		if ((option == 9) && (!adapter.supports(16)))
		{
			return;
		}
		byte[] bytes;
		Object[] args               = {adapter.getEventID()};
		String aLabel    = JCRMUtil.makeNLSString(label, args);   
		out.print( aLabel );
		ByteBlkRet  bar = dp.getAdapterEventLog( adapter.getID(), 3992, option );
		if(!OpFailedDialog.checkRC(	bar.getRet(),	launch, null, null, 
										"guiEventErrSaveAdapterLog", 
										args, dp, adapter.getAdjustedID())){

			// get the event log. 
			bytes = bar.getBlock().getBytesXferred();
		}
		else{
			return;
		}		
		if( bytes.length <= 0 ){
			return;
		}
		
		switch(option){
			case 4:
				// format BadStripeTable
				try{
					formatBadStripeTable(bytes,out, adapter);
				}
				catch(RuntimeException re){
					JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(re));
				}
				out.println("------------------------------------------------------------------------");
				break;
			case 5:
			case 2:
				// format hard and Soft Logs
				try{
					formatHardAndSoftLogs(bytes,out);
				}
				catch(RuntimeException re){
					JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(re));
				}
				out.println("----------------------------------------------");
				break;
			case 1:
				out.println();
				// format device Log
				try{
					formatDeviceLog(bytes,out, adapter);
				}
				catch(RuntimeException re){
					JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(re));
				}
				out.println("------------------------------------------------------------------------");
				break;
			case 9:
				// format DDD Logs
				try
				{
					formatDDDLogs(bytes,out, adapter);
				}
				catch (RuntimeException re)
				{
					JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(re));
				}
				out.println("------------------------------------------------------------------------");
				break;
		}
	}
	
	void formatHardAndSoftLogs( byte[] b, PrintWriter out ){
		int num;
		StringBuffer line = new StringBuffer();
		// get count
		num = (((b[0]&0xFF) << 24 ) +
					((b[1]&0xFF) << 16 ) +
					((b[2]&0xFF) << 8 ) +
					(b[3]&0xFF));

		//put number of events in Log
		out.println( " " + JCRMUtil.makeNLSString("saveEventEntriesNum", new Integer[]{new Integer(num)}));              

		// print events
		out.println();
		if (num <= 0) return;

		// Each event is a 32-bit value
		String comma = "";
		int topEntry = ((num)*ENTRY_SIZE)+4;

		for (int i=4; i<topEntry;) {
			for(int k = i; k < (i + ENTRY_SIZE); k++){
				try{
					String hex = Integer.toHexString( b[k]& 0xFF );
					if ( hex.length()!= 2 ){
						hex = "0" + hex;
					}
					line.append(hex);
				}
				catch(ArrayIndexOutOfBoundsException e){

				}
			}
			line.append(newLine);
			i = i+ENTRY_SIZE;
		}
		out.println(line.toString().toUpperCase());
	}

	void formatBadStripeTable( byte[] b, PrintWriter out, Adapter adapter){ 
		int numEntries;
		String ldSummary;

		numEntries = (((b[0]&0xFF) << 24 ) +
					(((b[1]&0xFF) << 16 ) ) +
					(((b[2]&0xFF) << 8 ) ) +
					(b[3]&0xFF));
		int logDriveLimit = adapter.getLimit( 1 );
		int [] ldCount = new int[logDriveLimit];
		for(int i = 0; i < logDriveLimit; i++){
			ldCount[i] = 0;
		}
		// Bad Stripe Table Summary Entry is 32-bits
		// LD id is bits 5 - 7 in byte 3 of an entry
		for( int i=0; i < numEntries; i++ ){
			int ldId = (b[4+(ENTRY_SIZE*i)+(ENTRY_SIZE-1)]&0x70) >>> 4;
			if( ldId < logDriveLimit ){
				ldCount[ldId] = ldCount[ldId] + 1;
			}
		}
		
		out.println();
		out.println();
		for( int i=0; i < logDriveLimit; i++ ){
			//print unique LD bad stripe counts
			//0x00000000        BadStripeCountLD1
			ldSummary = "0x"+hexDigitPadder(Integer.toHexString(ldCount[i]),8);
			out.println(JCRMUtil.makeNLSString("saveBadStripeSummaryLDNum", new Integer[]{new Integer(i+1)})+ " " + ldSummary);
		}
		out.println();
	}

	String padCount(int pid){
		final int len = 4;
		String pidString = String.valueOf(pid);
		if(pidString.length() < len){
			StringBuffer buf = new StringBuffer();
			// padd with 0
			for (int i = 0 ; i < len - pidString.length(); i++){
				buf.append(0);
			}
			buf.append(pidString).append(":");
			return buf.toString();
		}
		else{
			return(new StringBuffer().append(pidString).append(":").toString());
		}
	}
	/**
	 * Method formatDeviceLog
	 * Formats the device error log.
	 */

	public void formatDeviceLog( byte[] b, PrintWriter out, Adapter adapter ){
		String[] labels        = {"infoPhysDriveChannel", "infoPhysDriveScsiId", "saveParityEvent", "saveSoftEvent",
									"savePFA", "saveHardEvent", "saveMisc"};
				
		StringBuffer head = new StringBuffer(JCRMUtil.getNLSString(labels[0]));
		for(int i = 1; i < labels.length; i++){
			head.append(sp3);
			head.append(JCRMUtil.getNLSString(labels[i]));
		}
		out.println();
		out.println(head);
		int numChannels     = adapter.getChannelCount();
		int numPdPerChannel = adapter.getLimit(5) + 1 ; // Offset by 1 in GUI. 
		// create entires based on the number of channels in the system
		int limit = numChannels * numPdPerChannel;	     	

		DeviceErrorEntry[] dev = new DeviceErrorEntry[limit];
		/************ firmware error packet parsing  ***************/
		int k = 4;
		for(int i = 0; i < limit; i++){
			dev[i] =  new DeviceErrorEntry( b[k], b[k+1], b[k+2], b[k+3]);
			k = k + 4;
		}
		/***********************************************************/
		StringBuffer line = new StringBuffer();
		int count         = 0; 
		for(int i = 0; i < numChannels; i++){
			for(int z = 0; z < numPdPerChannel; z++){
				DeviceErrorEntry entry = dev[count++];

				line.append(leftJustify(labels[0], (i+1)));
				line.append(sp3);
				
				line.append(leftJustify(labels[1], z));
				line.append(sp3);
				
				line.append(leftJustify(labels[2], entry.getParityErr()));
				line.append(sp3);
				
				line.append(leftJustify(labels[3],entry.getSoftErr()));
				line.append(sp3);
				
				line.append(leftJustify(labels[4],entry.getPFAErr()));
				line.append(sp3);
				
				line.append(leftJustify(labels[5],entry.getHardErr()));
				line.append(sp3);
				
				line.append(leftJustify(labels[6],entry.getMiscErr()));
				line.append(newLine);
			}
			out.println(line);
			line.setLength(0);
		}
	}
	
	String leftJustify(String key, int i)
	{
		return leftJustify(key, String.valueOf(i));
	}
	String leftJustify(String key, boolean tf)
	{
		return leftJustify(key, tf ? JCRMUtil.getNLSString("yes"): JCRMUtil.getNLSString("no"));
	}
	String leftJustify(String key, String value)
	{
		StringBuffer result = new StringBuffer(value);
		for (int i = value.toString().length(); i < JCRMUtil.getNLSString(key).length(); i++)
		{
			result.append(' ');
		}
		return result.toString();
	}
	void formatDDDLogs( byte[] b, PrintWriter out, Adapter adapter )
	{
		DDDEventLogParser dddLogParser = new DDDEventLogParser();
		Vector events = new Vector();
		dddLogParser.formatDDDLogs(b,events, adapter);
		out.println( " " + JCRMUtil.makeNLSString("saveEventEntriesNum", new Integer[]{new Integer(events.size())}) );               
		out.println();
	
		StringBuffer strLabel = new StringBuffer(JCRMUtil.getNLSString("fileSaveDDDDateAndTime"));
		strLabel.append("\t\t\t\t");
		strLabel.append(JCRMUtil.getNLSString("infoPhysDriveSerial"));
		strLabel.append("\t");
		strLabel.append(JCRMUtil.getNLSString("fileSaveCorrelationID"));
		strLabel.append("\t");
		strLabel.append(JCRMUtil.getNLSString("fileSaveDDDDescription"));
		out.println(strLabel.toString());
		
		Enumeration dddObj_enum = events.elements();
		while(dddObj_enum.hasMoreElements())
		{
			DDDObject dddObj = (DDDObject)dddObj_enum.nextElement();
			out.println(dddObj.getString(system));
		}
		if (JCRMOS.getOS() == '\u0002')
		{
			out.println(JCRMUtil.getNLSString("saveDDDEventUnixWareGMT"));
		}
		out.println();
	}

}
