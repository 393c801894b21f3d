/*
 * Builds the in-memory RAID configuration tree under a given RaidSystem from an XML string, using
 * a SAX parser whose element callbacks are routed by name to methods on this handler. startElement
 * lowercases each tag name and invokes the matching method with the tag's attributes. endElement
 * invokes the method named by the lowercased tag plus End. Those methods share a set of current*
 * fields that hold the enclosing controller, channel, enclosure, array and logical drive, so a
 * child element can only be handled while its parent is open and otherwise fails with an
 * exception. Two flags track whether parsing is inside a spanned array and inside one of its
 * sub-arrays, which decides how array and logical drive end tags are handled, and after the whole
 * document is read the tree is sorted and its status recomputed.
 */
package com.ibm.sysmgt.raidmgr.dataproc.util;

import com.ibm.sysmgt.raidmgr.dataproc.IrocDataProc;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.CDRomDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.Chunk;
import com.ibm.sysmgt.raidmgr.dataproc.config.EnclosureDevice;
import com.ibm.sysmgt.raidmgr.dataproc.config.Enclosure_GenericSafte;
import com.ibm.sysmgt.raidmgr.dataproc.config.Enclosure_Unsupported;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.TapeDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.iroc.IrocAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.iroc.IrocBasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.iroc.IrocBasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.iroc.IrocHLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.iroc.IrocHardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.iroc.IrocSCSIChannel;
import com.ibm.sysmgt.raidmgr.dataproc.config.iroc.IrocSpannedArray;
import com.ibm.sysmgt.raidmgr.dataproc.parms.ArrayParms;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.MethodLocator;
import com.ibm.sysmgt.storage.api.AdapterLimits;
import com.ibm.sysmgt.storage.api.InitiatorIDs;
import com.ibm.sysmgt.storage.api.Progress;
import com.ibm.sysmgt.storage.api.ProgressRet;
import com.ibm.sysmgt.storage.api.SafteConfig;
import com.ibm.sysmgt.storage.api.SafteStatus;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Acts as its own content and error handler; each callback's name must equal the lowercased tag
 * name, plus End for closing tags, because the lookup is by that built string alone.
 */
public class IrocConfigParser extends DefaultHandler implements Constants {

	/**
	 * Data processor queried for the progress of each top-level and spanned array as it is built.
	 */
	private IrocDataProc dp;
	private XMLReader parser;
	/**
	 * Resolves callback methods by name on this class; built once in the constructor and reused
	 * for every element.
	 */
	private MethodLocator locator;
	/**
	 * Root of the tree being filled; set at the start of each parse call and used as parent of
	 * every controller.
	 */
	private RaidSystem raidSystem;
	/**
	 * Context of the element being parsed: each is set when its element opens and read by the
	 * elements nested inside it. controllerEnd, channelEnd and enclosureEnd clear theirs, while
	 * the array and logical drive fields are cleared only in the end-tag cases handled below.
	 */
	private IrocAdapter currentAdapter;
	private IrocSCSIChannel currentChannel;
	private IrocBasicArray currentBasicArray;
	private IrocBasicLogicalDrive currentBasicLogicalDrive;
	private IrocSpannedArray currentSpannedArray;
	private IrocHLogicalDrive currentHLogicalDrive;
	private EnclosureDevice currentEnclosure;
	/**
	 * True between the opening and closing tags of an array with nestedLevel 2; routes nested
	 * level-1 arrays to parseSubArray and selects the sub or hierarchical path in logicaldriveEnd.
	 */
	private boolean parsingSpannedArray;
	/**
	 * True while inside a level-1 array nested in a spanned array; arrayEnd checks it first so
	 * that closing a sub-array does not also end the spanned array.
	 */
	private boolean parsingSubArray;

	/**
	 * Loads the SAX parser class by name at runtime, so a missing parser library shows up here as
	 * an exception that is logged and rethrown to the caller.
	 */
	public IrocConfigParser(IrocDataProc a_dp) throws Exception {
		dp = a_dp;

		// Create the SAX parser
		try {
			parser = (XMLReader) Class.forName("org.apache.xerces.parsers.SAXParser").newInstance();
			// Do not resolve external entities
			parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			// External general and parameter entities are both disabled, so the parser does not
			// fetch content referenced from the XML.
			parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// Both handlers are this object: content callbacks build the tree, and error rethrows
			// recoverable errors so that they stop the parse.
			parser.setContentHandler(this);
			parser.setErrorHandler(this);
		} catch(Exception e) {
			JCRMUtil.AgentErrorLog("IrocConfigParser: Constructor: Exception: " + e);
			throw(e);
		}

		// Create the method locator object
		locator = new MethodLocator(getClass());
	}

	/**
	 * Parses one XML document into a_root. With a null root it logs and returns without reading
	 * a_source. Any failure is logged together with the full XML text and rethrown, in which case
	 * the sort and status update at the end are skipped and the tree is left with whatever nodes
	 * were attached before the failure.
	 */
	public void parse(String a_source, RaidSystem a_root) throws Exception {
		raidSystem = a_root;
		if(raidSystem == null) {
			JCRMUtil.AgentErrorLog("IrocConfigParser: parse: null raidSystem");
			return;
		}

		try {
			StringReader xmlReader = new StringReader(a_source);
			// Callbacks run synchronously inside this call, attaching nodes to raidSystem as each
			// element is read.
			parser.parse(new InputSource(xmlReader));
		} catch(SAXParseException spe) {
			JCRMUtil.AgentErrorLog("IrocConfigParser: parse: SAXParseException: " + spe);
			JCRMUtil.AgentErrorLog(a_source);
			throw(spe);
		} catch(SAXException se) {
			JCRMUtil.AgentErrorLog("IrocConfigParser: parse: SAXException: " + se);
			JCRMUtil.AgentErrorLog(a_source);
			throw(se);
		} catch(IOException ie) {
			JCRMUtil.AgentErrorLog("IrocConfigParser: parse: IOException: " + ie);
			JCRMUtil.AgentErrorLog(a_source);
			throw(ie);
		} catch(Exception e) {
			JCRMUtil.AgentErrorLog("IrocConfigParser: parse: MiscellaneousParsingException: " + e);
			JCRMUtil.AgentErrorLog(a_source);
			throw(e);
		}
		// Now that the whole tree has been parsed, sort the children
		//   and update the overall status.
		raidSystem.sortAllChildren();
		// Runs only after the whole document has been read, so the status covers every drive,
		// array and logical drive added.
		raidSystem.updateOverallStatus(true);
	}

	// BEGIN XML TAG CALLBACK METHODS
	public void startElement(String a_namespaceURI, String a_localName, String a_qName, Attributes a_attributes) throws SAXException {
		// Tag names are lowercased, so <HardDrive> and <harddrive> both reach
		// harddrive(Attributes).
		String methodName = a_qName.toLowerCase();

		// Find the corresponding method and invoke it with the attributes as a parameter
		try {
			Object[] params = { a_attributes };
			// The only parameter is the Attributes object, so every opening-tag callback takes
			// exactly one Attributes argument.
			Method method = locator.findMethod(methodName, params);
			method.invoke(this, params);
		} catch(InvocationTargetException ite) {
			// Exceptions thrown by a callback arrive wrapped in InvocationTargetException; the
			// cause is unwrapped and carried in the SAXException, which ends the parse.
			ite.getTargetException().printStackTrace();
			throw(new SAXException("IrocConfigParser.startElement(" + methodName + ")", (Exception) ite.getTargetException()));
		} catch(Exception e) {
			e.printStackTrace();
			throw(new SAXException("IrocConfigParser.startElement(" + methodName + ")", e));
		}
	}

	public void endElement(String a_namespaceURI, String a_localName, String a_qName) throws SAXException {
		// Closing tags map to the lowercased name plus End, e.g. </Array> calls arrayEnd().
		String methodName = a_qName.toLowerCase() + "End";

		// Find the corresponding method and invoke it without parameters
		try {
			// A null argument array invokes the matching no-argument End method.
			Object[] params = null;
			Method method = locator.findMethod(methodName, params);
			method.invoke(this, params);
		} catch(InvocationTargetException ite) {
			throw(new SAXException("IrocConfigParser.endElement(" + methodName + ")", (Exception) ite.getTargetException()));
		} catch(Exception e) {
			throw(new SAXException("IrocConfigParser.endElement(" + methodName + ")", e));
		}
	}

	/**
	 * Recoverable parser errors are rethrown so they abort the parse like fatal ones, instead of
	 * being ignored as DefaultHandler would.
	 */
	public void error(SAXParseException spe) throws SAXParseException {
		if(spe != null)
			throw(spe);
	}

	/**
	 * Warnings are only logged with their position and message; parsing continues.
	 */
	public void warning(SAXParseException spe) throws SAXParseException {
		JCRMUtil.AgentErrorLog("IrocConfigParser warning");
		JCRMUtil.AgentErrorLog("** Warning, line " + spe.getLineNumber() + ", uri " + spe.getSystemId());
		JCRMUtil.AgentErrorLog("   " + spe.getMessage());
	}

	// BEGIN CALLBACK METHODS
	// An xx method is called for an <xx> element.
	// An xxEnd method is called for an </xx> element.

	public void system(Attributes a_attributes) {
	}

	public void systemEnd() {
	}

	/**
	 * Opens a controller: builds its limits from the attributes, then creates the adapter for
	 * controllerType 1 and attaches it under the root. Any other controllerType throws, which
	 * startElement wraps as a SAXException.
	 */
	public void controller(Attributes a_attributes) {
		// Each limit is read through AdapterLimits' own parseInt rather than the parseInt of this
		// class.
		AdapterLimits limits = new AdapterLimits();
		limits.iMaxLogicalDrives = limits.parseInt(a_attributes.getValue("maxLogicalDrives"));
		limits.iMaxArrays = limits.parseInt(a_attributes.getValue("maxArrays"));
		limits.iMaxSpannedArrays = limits.parseInt(a_attributes.getValue("maxSpannedArrays"));
		limits.iMaxChannels = limits.parseInt(a_attributes.getValue("maxChannels"));
		limits.iMaxSCSIID = limits.parseInt(a_attributes.getValue("maxID"));
		limits.iMaxDevicesPerArray = limits.parseInt(a_attributes.getValue("maxDevicesPerArray"));
		limits.iMaxControllers = limits.parseInt(a_attributes.getValue("maxControllers"));
		limits.iMaxConfiguredDrives = limits.parseInt(a_attributes.getValue("maxConfiguredDrives"));
		limits.iMaxAssignedHotSparesPerArray = limits.parseInt(a_attributes.getValue("maxAssignedSparesPerArray"));
		limits.iMaxGlobalSpares = limits.parseInt(a_attributes.getValue("maxGlobalSpares"));

		// A missing or non-numeric controllerType parses to 0 through parseInt below and so falls
		// to the default branch.
		switch(parseInt(a_attributes.getValue("controllerType"))) {
			case 1:
				currentAdapter = new IrocAdapter(	raidSystem,																	// parent
													512,																				// bytesPerSector
													parseInt(a_attributes.getValue("controllerID")),		// id
													0,																					// slotNumber
													a_attributes.getValue("biosVersion"),								// biosVersion
													a_attributes.getValue("firmwareVersion"),						// firmwareVersion
													a_attributes.getValue("driverVersion"),							// driverVersion
													parseInt(a_attributes.getValue("physicalSlot")),		// physicalSlot
													(Boolean.valueOf(a_attributes.getValue("unattended"))).booleanValue(),	// inUnattendedMode
													null,																				// cntrlTypeName
													new InitiatorIDs(),																	// initiatorIDs
													new Progress(),																		// controllerProgress
													limits,																				// limits
													parseInt(a_attributes.getValue("pciDeviceID")),			// pciDeviceId
													a_attributes.getValue("LDPath")											// ldPath
													);
				// The adapter stays the parent context for the adapterfeatures, channel and array
				// elements until controllerEnd clears it.
				currentAdapter.setParent(raidSystem, true);
				break;
			default:
				throw(new IllegalArgumentException("Invalid adapter type passed to IrocConfigParser: " + a_attributes.getValue("adapterType")));
		}
	}

	/**
	 * Clearing the adapter makes any child element that appears outside a controller fail its null
	 * check.
	 */
	public void controllerEnd() {
		currentAdapter = null;
	}

	/**
	 * Requires an open controller; the five feature values go to the adapter, a missing one
	 * becoming 0 through parseInt.
	 */
	public void adapterfeatures(Attributes a_attributes) throws Exception {
		if(currentAdapter == null)
			throw(new Exception("Parsing AdapterFeatures, but adapter is null"));

		IrocAdapterFeatures features = new IrocAdapterFeatures(
			parseInt(a_attributes.getValue("featRaid0")),							// featRaid0
			parseInt(a_attributes.getValue("featRaid1")),							// featRaid1
			parseInt(a_attributes.getValue("featRaid10")),						// featRaid10
			parseInt(a_attributes.getValue("featUltra160Scsi")),			// featUltra160Scsi
			parseInt(a_attributes.getValue("featUltra320Scsi"))				// featUltra320Scsi
		);

		currentAdapter.setFeatures(features);
	}

	public void adapterfeaturesEnd() {
	}

	/**
	 * Only SCSI channels are accepted; a missing type attribute makes getValue return null and the
	 * comparison throw a NullPointerException, which startElement wraps as a SAXException.
	 */
	public void channel(Attributes a_attributes) throws Exception {
		if(currentAdapter == null)
			throw(new Exception("Parsing Channel, but adapter is null"));
		if(a_attributes.getValue("type").equalsIgnoreCase("scsi") == false)
			throw(new Exception("Parsing Channel, but type is not SCSI"));

		currentChannel = new IrocSCSIChannel(
			currentAdapter,																								// parent
			parseInt(a_attributes.getValue("channelID")),									// id
			parseInt(a_attributes.getValue("initiatorID")),								// initiatorID
			parseInt(a_attributes.getValue("transferSpeed")));						// transferSpeed

		// The channel is attached under the adapter's physical drives container and stays current
		// for the drive and enclosure elements inside it until channelEnd.
		currentChannel.setParent(currentAdapter.getPhysicalDrivesContainer(), true);
	}

	public void channelEnd() {
		currentChannel = null;
	}

	/**
	 * Adds a hard drive under the current channel and, for states 133 and 5, also a clone of it to
	 * the adapter's hot-spare container.
	 */
	public void harddrive(Attributes a_attributes) throws Exception {
		if(currentAdapter == null)
			throw(new Exception("Parsing HardDrive, but adapter is null"));
		if(currentChannel == null)
			throw(new Exception("Parsing HardDrive, but channel is null"));

		// Add the disk
		IrocHardDrive hd = new IrocHardDrive(
			currentAdapter,																					// adapter
			currentChannel,																					// parent/channel
			parseInt(a_attributes.getValue("deviceID")),						// id
			parseInt(a_attributes.getValue("size")),								// size
			parseInt(a_attributes.getValue("state")),								// state
			a_attributes.getValue("vendor"),												// vendor
			a_attributes.getValue("model"),													// product
			"",																											// type
			a_attributes.getValue("firmwareLevel"),									// firmwareLevel
			(Boolean.valueOf(a_attributes.getValue("pfaError"))).booleanValue(),	// pfaError
			parseInt(a_attributes.getValue("writeCacheEnable")),	// writeCacheEnable
			(Boolean.valueOf(a_attributes.getValue("writeCacheEnableSupported"))).booleanValue(),	// writeCacheEnableSupported
			false,																									// isSataDrive
			"",																											// serial number
			(Boolean.valueOf(a_attributes.getValue("OSPartition"))).booleanValue(),		// isOSPartition
			parseLong(a_attributes.getValue("arrayUniqueID"))		// arrayUniqueID
			);

		// This will keep BasicLogicalDrive code from removing unsupported drives
		hd.setReportUnsupportedDrives(false);

		hd.setParent(currentChannel, true);

		// state is parsed again with Integer.parseInt rather than the lenient parseInt, so a
		// missing or non-numeric state throws NumberFormatException here after the drive has
		// already been attached.
		int state = Integer.parseInt(a_attributes.getValue("state"));
		if((state == 133) || (state == 5)) {
			// Make a clone of the harddrive object and attach it to the global hotspares container
			HardDrive sparedrv = (HardDrive) hd.clone();
			sparedrv.setParent(currentAdapter.getHotSpareDrivesContainer(),true);
		}
	}

	public void harddriveEnd() {
	}

	/**
	 * Tape drives need both an open controller and an open channel and are attached directly under
	 * the channel.
	 */
	public void tapedrive(Attributes a_attributes) throws Exception {
		if(currentAdapter == null)
			throw(new Exception("Parsing TapeDrive, but adapter is null"));
		if(currentChannel == null)
			throw(new Exception("Parsing TapeDrive, but channel is null"));

		// Add the tape drive
		TapeDrive td = new TapeDrive(
			currentAdapter,																					// adapter
			currentChannel,																					// channel
			parseInt(a_attributes.getValue("deviceID")),						// id
			a_attributes.getValue("vendor"),												// vendorInfo
			a_attributes.getValue("model"),													// productInfo
			"",																											// revisionLevel
			a_attributes.getValue("firmwareLevel")									// firmwareLevel
			);
		td.setParent(currentChannel, true);
	}

	public void tapedriveEnd() {
	}

	/**
	 * Same rules as tapedrive, creating a CDRomDrive instead.
	 */
	public void cdromdrive(Attributes a_attributes) throws Exception {
		if(currentAdapter == null)
			throw(new Exception("Parsing CDRomDrive, but adapter is null"));
		if(currentChannel == null)
			throw(new Exception("Parsing CDRomDrive, but channel is null"));

		// Add the CD-ROM drive
		CDRomDrive cdd = new CDRomDrive(
			currentAdapter,																					// adapter
			currentChannel,																					// channel
			parseInt(a_attributes.getValue("deviceID")),						// id
			a_attributes.getValue("vendor"),												// vendorInfo
			a_attributes.getValue("model"),													// productInfo
			"",																											// revisionLevel
			a_attributes.getValue("firmwareLevel")									// firmwareLevel
			);
		cdd.setParent(currentChannel, true);
	}

	public void cdromdriveEnd() {
	}

	/**
	 * Chooses the enclosure class from safteDataValid: true gives a generic SAF-TE enclosure that
	 * nested safteconfig and saftestatus elements can fill, anything else an unsupported
	 * enclosure.
	 */
	public void enclosure(Attributes a_attributes) throws Exception {
		if(currentAdapter == null)
			throw(new Exception("Parsing Enclosure, but adapter is null"));
		if(currentChannel == null)
			throw(new Exception("Parsing Enclosure, but channel is null"));

		boolean safteDataValid = Boolean.valueOf(a_attributes.getValue("safteDataValid")).booleanValue();
		// vendor, model and firmwareLevel are trimmed before use, so a missing one throws a
		// NullPointerException.
		String vendor = a_attributes.getValue("vendor").trim();
		String model = a_attributes.getValue("model").trim();

		//
		// this is a special hack for enclosure models. these models may not
		// return IBM as the vendor (switch it to IBM)
		//
		if((model.equals("3520EX10")) ||
			 (model.equals("3520EX15")) ||
			 (model.equals("EXP200")) ||
       (model.equals("EXP300"))) {
			vendor = "IBM";
		}


		if(safteDataValid) {
			currentEnclosure = new Enclosure_GenericSafte(
				currentAdapter,																					// adapter
				currentChannel,																					// channel
				parseInt(a_attributes.getValue("deviceID")),						// id
				vendor,					// vendor
				model,					// product
				"",																											// type
				a_attributes.getValue("firmwareLevel").trim()				// firmwareLevel
			);
		} else {
			currentEnclosure = new Enclosure_Unsupported(
				currentAdapter,																					// adapter
				currentChannel,																					// channel
				parseInt(a_attributes.getValue("deviceID")),						// id
				vendor,					// vendor
				model,					// product
				"",																											// type
				a_attributes.getValue("firmwareLevel").trim(),			// firmwareLevel
				true,																										// canReportUnsupportedEnclosures
				-1																											// asciiFlashIsSupported
			);
		}
		// Stays current until enclosureEnd so the SAF-TE elements nested inside can reach it.
		currentEnclosure.setParent(currentChannel, true);
	}

	public void enclosureEnd() {
		currentEnclosure = null;
	}

	/**
	 * Copies the enclosure's component counts into a SafteConfig; these counts bound the loops in
	 * saftestatus, so this element must come before saftestatus inside the same enclosure.
	 */
	public void safteconfig(Attributes a_attributes) throws Exception {
		if(currentEnclosure == null)
			throw(new Exception("Parsing SafteConfig, but enclosure is null"));

		SafteConfig sc = new SafteConfig();
		sc.sFanCount							= (short) parseInt(a_attributes.getValue("fanCount"));
		sc.sPowerSupplyCount			= (short) parseInt(a_attributes.getValue("powerSupplyCount"));
		sc.sDeviceSlotCount				= (short) parseInt(a_attributes.getValue("slotCount"));
		sc.sDoorLockPresent				= (short) parseInt(a_attributes.getValue("doorLockPresent"));
		sc.sTempSensorCount				= (short) parseInt(a_attributes.getValue("tempSensorCount"));
		sc.sAudibleAlarmPresent		= (short) parseInt(a_attributes.getValue("speakerPresent"));

		currentEnclosure.setSafteConfig(sc);
	}

	public void safteconfigEnd() {
	}

	/**
	 * Reads one status attribute per component counted in the config, named with a zero-based
	 * index; for example fanCount 2 reads fan0 and fan1, and any further fanN attributes are
	 * ignored.
	 */
	public void saftestatus(Attributes a_attributes) throws Exception {
		if(currentEnclosure == null)
			throw(new Exception("Parsing SafteStatus, but enclosure is null"));
		SafteConfig sc = currentEnclosure.getSafteConfig();
		if(sc == null)
			throw(new Exception("Parsing SafteStatus, but enclosure's safte config is null"));

		SafteStatus ss = new SafteStatus();
		for(int i=0; i<(int) sc.sFanCount; i++)
			ss.bFanStatus[i]							= (byte) parseInt(a_attributes.getValue("fan" + i));
		for(int i=0; i<(int) sc.sPowerSupplyCount; i++)
			ss.bPowerSupplyStatus[i]		= (byte) parseInt(a_attributes.getValue("powerSupply" + i));
		for(int i=0; i<(int) sc.sDeviceSlotCount; i++)
			ss.bSlotScsiId[i]						= (byte) parseInt(a_attributes.getValue("slot" + i));
		// The door lock, speaker and temperature flag values are read once, whether or not the
		// config reports those parts present.
		ss.bDoorLockStatus					= (byte) parseInt(a_attributes.getValue("doorLock"));
		ss.bSpeakerStatus						= (byte) parseInt(a_attributes.getValue("speaker"));
		for(int i=0; i<(int) sc.sTempSensorCount; i++)
			ss.bTempSensorStatus[i]			= (byte) parseInt(a_attributes.getValue("tempSensor" + i));
		ss.bTempOutOfRangeFlag1			= (byte) parseInt(a_attributes.getValue("tempFlags1"));
		ss.bTempOutOfRangeFlag2			= (byte) parseInt(a_attributes.getValue("tempFlags2"));

		currentEnclosure.setSafteStatus(ss);
	}

	public void saftestatusEnd() {
	}

	public void config(Attributes a_attributes) {
	}

	public void configEnd() {
	}

	/**
	 * Routes by nestedLevel: 2 opens a spanned array, while 1 opens a sub-array if a spanned array
	 * is open and a basic array otherwise; any other level aborts the parse. For example, a
	 * level-1 array inside a level-2 one sets parsingSubArray, and its closing tag clears only
	 * that flag.
	 */
	public void array(Attributes a_attributes) throws Exception {
		int nestedLevel = parseInt(a_attributes.getValue("nestedLevel"));

		switch(nestedLevel) {
			case 1:
				if(parsingSpannedArray == true)
					parseSubArray(a_attributes);
				else
					parseBasicArray(a_attributes);
				break;
			case 2:
				parseSpannedArray(a_attributes);
				break;
			default:
				throw(new Exception("Parsing Array, unsupported nesting level"));
		}
	}

	/**
	 * Closes the innermost open array: a sub-array first, otherwise the spanned array. Closing a
	 * top-level basic array matches neither flag, so currentBasicArray keeps pointing at it until
	 * the next array replaces it.
	 */
	public void arrayEnd() {
		if(parsingSubArray == true) {
			parsingSubArray = false;
			currentBasicArray = null;
		} else if(parsingSpannedArray == true) {
			parsingSpannedArray = false;
			currentSpannedArray = null;
		}
	}

	/**
	 * Creates a top-level array, fetches its progress, attaches it to the adapter, and links it to
	 * each hot-spare drive whose arrayUniqueID matches its unique ID.
	 */
	private void parseBasicArray(Attributes a_attributes) throws Exception {
		if(currentAdapter == null)
			throw(new Exception("Parsing BasicArray, but adapter is null"));

		currentBasicArray = new IrocBasicArray(
			currentAdapter,																						// adapter
			parseInt(a_attributes.getValue("arrayID")),								// id
			parseInt(a_attributes.getValue("size")),									// size
			parseInt(a_attributes.getValue("freeSpace")),							// freeSpace
			parseLong(a_attributes.getValue("arrayUniqueID")),		// arrayUniqueID
			parseInt(a_attributes.getValue("stripeSize")),						// stripeSize
			a_attributes.getValue("LDPath")														// ldPath
			);

		// Progress is stored only when the query returns code 0; logical drives later copy it from
		// this array in parseBasicLogicalDrive.
		ProgressRet progressRet = dp.checkProgress(new ArrayParms(currentAdapter.getID(), currentBasicArray.getID()));
		if(progressRet.getRet().iReturnCode == 0)
			currentBasicArray.setProgress(progressRet.getProgress());

		// Add the array
		currentBasicArray.setParent(currentAdapter.getArraysContainer(), true);

		// Check if this array is selected as a swap target for one or more hard drives.
		// If so, add it to the drive's list of spared arrays.
		Enumeration hotSpares = (currentAdapter.
			getPhysicalDeviceCollection(new PhysicalDeviceStateFilter(133))).elements();
		// Matching only sees drives already attached, so hard drive elements must appear before
		// the arrays they spare for the link to be made.
		while(hotSpares.hasMoreElements()) {
			IrocHardDrive drv = (IrocHardDrive) hotSpares.nextElement();
			if(drv.getArrayUniqueID() == currentBasicArray.getUniqueID())
				drv.addSparedArray(currentBasicArray);
		}
	}

	/**
	 * Creates one member array of the open spanned array; it gets no unique ID, path or progress
	 * query, and it is kept both in the spanned array's arrays container and in the spanned
	 * array's own member list.
	 */
	private void parseSubArray(Attributes a_attributes) throws Exception {
		if(currentAdapter == null)
			throw(new Exception("Parsing subArray, but adapter is null"));
		if(currentSpannedArray == null)
			throw(new Exception("Parsing subArray, but spanned array is null"));

		// Set here and cleared in arrayEnd; while set, logicaldriveEnd takes the sub logical drive
		// path.
		parsingSubArray = true;

		currentBasicArray = new IrocBasicArray(
			currentAdapter,																						// adapter
			parseInt(a_attributes.getValue("arrayID")),								// id
			parseInt(a_attributes.getValue("size")),									// size
			parseInt(a_attributes.getValue("freeSpace")),							// freeSpace
			currentSpannedArray,																			// spannedArray
			parseInt(a_attributes.getValue("stripeSize"))							// stripeSize
			);

		// Add the array to the end of the spanned array parent
		currentBasicArray.setParent(currentSpannedArray.getArraysContainer(), false);
		currentSpannedArray.add(currentBasicArray);
	}

	/**
	 * Mirrors parseBasicArray for a nestedLevel 2 array and sets parsingSpannedArray so that
	 * nested level-1 arrays become its members.
	 */
	private void parseSpannedArray(Attributes a_attributes) throws Exception {
		if(currentAdapter == null)
			throw(new Exception("Parsing SpannedArray, but adapter is null"));

		parsingSpannedArray = true;

		currentSpannedArray = new IrocSpannedArray(
			currentAdapter,																						// adapter
			parseInt(a_attributes.getValue("arrayID")),								// id
			parseInt(a_attributes.getValue("size")),									// size
			parseInt(a_attributes.getValue("freeSpace")),							// freeSpace
			parseLong(a_attributes.getValue("arrayUniqueID")),		// arrayUniqueID
			parseInt(a_attributes.getValue("stripeSize")),						// stripeSize
			a_attributes.getValue("LDPath")														// ldPath
			);

		// Same progress rule as for basic arrays; the hierarchical drive copies this value in
		// parseHLogicalDrive.
		ProgressRet progressRet = dp.checkProgress(new ArrayParms(currentAdapter.getID(), currentSpannedArray.getID()));
		if(progressRet.getRet().iReturnCode == 0)
			currentSpannedArray.setProgress(progressRet.getProgress());

		// Add the array
		currentSpannedArray.setParent(currentAdapter.getArraysContainer(), true);

		// Check if this array is selected as a swap target for one or more hard drives.
		// If so, add it to the drive's list of spared arrays.
		Enumeration hotSpares = (currentAdapter.
			getPhysicalDeviceCollection(new PhysicalDeviceStateFilter(133))).elements();
		while(hotSpares.hasMoreElements()) {
			IrocHardDrive drv = (IrocHardDrive) hotSpares.nextElement();
			if(drv.getArrayUniqueID() == currentSpannedArray.getUniqueID())
				drv.addSparedArray(currentSpannedArray);
		}
	}

	/**
	 * raidLevel 0 or 1 creates a basic logical drive in the current basic or sub-array; 110
	 * creates a hierarchical drive over the open spanned array; any other level aborts the parse.
	 */
	public void logicaldrive(Attributes a_attributes) throws Exception {
		int raidLevel = parseInt(a_attributes.getValue("raidLevel"));

		switch(raidLevel) {
			case 0:
			case 1:
				parseBasicLogicalDrive(a_attributes);
				break;
			case 110:
				parseHLogicalDrive(a_attributes);
				break;
			default:
				throw(new Exception("Parsing logical drive, unsupported RAID level"));
		}
	}

	/**
	 * Requires an open array; the drive is added to it now, and its chunks arrive as nested chunk
	 * elements before logicaldriveEnd.
	 */
	private void parseBasicLogicalDrive(Attributes a_attributes) throws Exception {
		if(currentAdapter == null)
			throw(new Exception("Parsing BasicLogicalDrive, but adapter is null"));
		if(currentBasicArray == null)
			throw(new Exception("Parsing BasicLogicalDrive, but array is null"));

		// Add the logical drive
		currentBasicLogicalDrive = new IrocBasicLogicalDrive(
			currentAdapter,																					// adapter
			currentBasicArray,																			// array
			parseInt(a_attributes.getValue("logicalDriveID")),	// id
			parseInt(a_attributes.getValue("state")),						// state
			parseInt(a_attributes.getValue("raidLevel")),				// raidLevel
			parseInt(a_attributes.getValue("dataSpace")),				// dataSpace
			parseInt(a_attributes.getValue("paritySpace")),			// paritySpace
			(Boolean.valueOf(a_attributes.getValue("blockedAccess"))).booleanValue(),	// blockedAccess
			parseInt(a_attributes.getValue("writeCacheMode")),	// writeCacheMode
			(Boolean.valueOf(a_attributes.getValue("lastDriveInArray"))).booleanValue() // lastDriveInArray
			);
		// Shares the array's progress, so the array's progress must be fetched before its logical
		// drives are parsed.
		currentBasicLogicalDrive.setProgress(currentBasicArray.getProgress());

		// Add the chunks later
		currentBasicArray.add(currentBasicLogicalDrive);
	}

	/**
	 * The hierarchical drive must open before the sub-arrays and their logical drives, because
	 * subLogicalDriveEnd adds each sub logical drive to it and fails if it is null.
	 */
	private void parseHLogicalDrive(Attributes a_attributes) throws Exception {
		if(currentAdapter == null)
			throw(new Exception("Parsing HLogicalDrive, but adapter is null"));
		if(currentSpannedArray == null)
			throw(new Exception("Parsing HLogicalDrive, but spanned array is null"));

		// Add the logical drive
		currentHLogicalDrive = new IrocHLogicalDrive(
			currentAdapter,																					// adapter
			currentSpannedArray,																		// array
			parseInt(a_attributes.getValue("logicalDriveID")),	// id
			parseInt(a_attributes.getValue("state")),						// state
			parseInt(a_attributes.getValue("raidLevel")),				// raidLevel
			parseInt(a_attributes.getValue("dataSpace")),				// dataSpace
			parseInt(a_attributes.getValue("paritySpace")),			// paritySpace
			(Boolean.valueOf(a_attributes.getValue("blockedAccess"))).booleanValue(),	// blockedAccess
			parseInt(a_attributes.getValue("writeCacheMode")),	// writeCacheMode
			(Boolean.valueOf(a_attributes.getValue("lastDriveInArray"))).booleanValue() // lastDriveInArray
			);
		currentHLogicalDrive.setProgress(currentSpannedArray.getProgress());

		// Add the chunks later
		currentSpannedArray.add(currentHLogicalDrive);
	}

	/**
	 * Chooses the closing path from the flags: outside a spanned array it is a basic drive, inside
	 * a sub-array a sub logical drive, and inside a spanned array after its sub-arrays have
	 * closed, the hierarchical drive.
	 */
	public void logicaldriveEnd() throws Exception {
		if(parsingSpannedArray == false)
			basicLogicalDriveEnd();
		else if(parsingSubArray == true)
			subLogicalDriveEnd();
		else
			hLogicalDriveEnd();
	}

	/**
	 * Attaches a clone to the adapter's logical drives container at the closing tag, so the clone
	 * is taken only after every chunk child has been added to the original held by the array.
	 */
	private void basicLogicalDriveEnd() throws Exception {
		if(currentAdapter == null)
			throw(new Exception("Parsing BasicLogicalDrive end, but adapter is null"));
		if(currentBasicArray == null)
			throw(new Exception("Parsing BasicLogicalDrive end, but array is null"));
		if(currentBasicLogicalDrive == null)
			throw(new Exception("Parsing BasicLogicalDrive end, but logical drive is null"));

		// Add the clone of the logical drive
		IrocBasicLogicalDrive clone = (IrocBasicLogicalDrive) currentBasicLogicalDrive.clone();
		clone.setParent(currentAdapter.getLogicalDrivesContainer(), true);

		currentBasicLogicalDrive = null;
	}

	/**
	 * A sub logical drive is not placed in the adapter's logical drives container; it goes into
	 * the hierarchical drive, which is then published through its own clone in hLogicalDriveEnd.
	 */
	private void subLogicalDriveEnd() throws Exception {
		if(currentAdapter == null)
			throw(new Exception("Parsing subLogicalDrive end, but adapter is null"));
		if(currentBasicArray == null)
			throw(new Exception("Parsing subLogicalDrive end, but array is null"));
		if(currentBasicLogicalDrive == null)
			throw(new Exception("Parsing subLogicalDrive end, but logical drive is null"));
		if(currentHLogicalDrive == null)
			throw(new Exception("Parsing subLogicalDrive end, but hLogical drive is null"));

		// Add the logical drive to the hierarchical logical drive
		currentHLogicalDrive.add(currentBasicLogicalDrive);

		currentBasicLogicalDrive = null;
	}

	/**
	 * Builds the hierarchical drive's chunks once all its sub logical drives are known, then
	 * publishes a clone of it. It needs at least one sub logical drive, since the first one
	 * supplies the array scanned for the starting sector.
	 */
	private void hLogicalDriveEnd() throws Exception {
		if(currentAdapter == null)
			throw(new Exception("Parsing HLogicalDrive end, but adapter is null"));
		if(currentSpannedArray == null)
			throw(new Exception("Parsing HLogicalDrive end, but spanned array is null"));
		if(currentHLogicalDrive == null)
			throw(new Exception("Parsing HLogicalDrive end, but logical drive is null"));

		Array array = currentHLogicalDrive.getSubLogicalDrive(0).getArray();
		Chunk lastChunk = null;

		// Walks every chunk of every drive in that array, keeping only the last one seen: the last
		// chunk of the last drive in enumeration order, not the one with the highest sector.
		for(Enumeration drives = array.getPhysicalDeviceCollection(null).elements(); drives.hasMoreElements(); ) {
			for(Enumeration chunks = ((HardDrive) drives.nextElement()).enumerateChunks(); chunks.hasMoreElements(); ) {
				lastChunk = (Chunk) chunks.nextElement();
			}
		}

		// New chunks begin right after that chunk, e.g. a last chunk at sector 0 with 1000 sectors
		// gives startSector 1000; with no chunks they begin at 0.
		int startSector;
		if(lastChunk == null)
			startSector = 0;
		else
			startSector = lastChunk.getStartSector() + lastChunk.getSectorCount();

		int subLogicalDriveCount = array.getHardDriveCount();

		// The per-drive size divides the total over the hard drives of the spanned array.
		int hardDriveCount = currentHLogicalDrive.getArray().getHardDriveCount();
		long sectorCount=0;
		switch(currentHLogicalDrive.getRaidLevel()) {
			case 110:
				// Example: dataSpace 300 and paritySpace 100 with 4 hard drives give (300 + 100) *
				// 2048 / 4 = 204800 sectors per drive.
				sectorCount = (currentHLogicalDrive.getDataSpace() + currentHLogicalDrive.getParitySpace()) * 2048 / hardDriveCount;
				// Every hard drive of every sub-array receives one chunk with the same start and
				// size and reserved 0.
				for(int i=0; i<currentHLogicalDrive.getSubLogicalDriveCount(); i++) {
					Enumeration hds = currentHLogicalDrive.getSubLogicalDrive(i).getArray().getPhysicalDeviceCollection(null).elements();
					while(hds.hasMoreElements()) {
						HardDrive hd = (HardDrive) hds.nextElement();
						currentHLogicalDrive.addChunk(new Chunk(hd.getChannel(), hd, startSector, (int) sectorCount, 0));
					}
				}
				break;
			default:
				throw(new Exception("Parsing HLogicalDrive end, unsupported RAID level"));
		}

		// Add the clone of the logical drive
		IrocHLogicalDrive clone = (IrocHLogicalDrive) currentHLogicalDrive.clone();
		clone.setParent(currentAdapter.getLogicalDrivesContainer(), true);

		currentHLogicalDrive = null;
	}

	/**
	 * Maps one extent of a disk into the current basic logical drive, creating a placeholder disk
	 * if the channel has none with that device ID. It needs an open controller, array and logical
	 * drive, and the channelID must name a channel already added to the adapter.
	 */
	public void chunk(Attributes a_attributes) throws Exception {
		int channelID = parseInt(a_attributes.getValue("channelID"));
		int deviceID = parseInt(a_attributes.getValue("deviceID"));

		if(currentAdapter == null)
			throw(new Exception("Parsing Chunk, but adapter is null"));
		if(currentBasicArray == null)
			throw(new Exception("Parsing Chunk, but array is null"));
		if(currentBasicLogicalDrive == null)
			throw(new Exception("Parsing Chunk, but logical drive is null"));

		// Find the channel this chunk runs along
		Channel channel = currentAdapter.getChannel(channelID);
		if(channel == null)
			throw(new Exception("Parsing Chunk, but channel is null"));

		// Find the disk
		IrocHardDrive drv = (IrocHardDrive) channel.getDriveWithDeviceID(deviceID);

		// If the disk is non-homogeneous, then its properties weren't accessible, so we need to
		//   add it now so that we can have a place to map the chunk to.
		if(drv == null) {
			// Add the disk
			drv = new IrocHardDrive(
				currentAdapter,																					// adapter
				channel,																								// parent/channel
				deviceID,																								// id
				0,																											// size
				8,																											// state
				"Unknown",																							// vendor
				"Unknown",																							// product
				"Unknown",																							// type
				"Unknown",																							// firmwareLevel
				false,																									// pfaError
				1,																											// writeCacheEnable
				false,																									// writeCacheEnableSupported
				false,																									// isSataDrive
				null,																										// serial number
				false,																									// isOSPartition
				(long) 0																								// arrayUniqueID
				);
			// The placeholder is attached to the channel so that a later chunk with the same
			// channel and device ID finds it instead of creating another.
			drv.setParent(channel, true);
		}

		// Add the chunk
		Chunk c = new Chunk(
			channel,																									// channel
			drv,																											// hd
			parseInt(a_attributes.getValue("startSector")),				// startSector
			parseInt(a_attributes.getValue("numSectors")),				// sectorCount
			parseInt(a_attributes.getValue("reserved"))						// reserved
			);
		currentBasicLogicalDrive.addChunk(c);

		// The drive is given its array before being cloned, and the clone, not the channel's
		// drive, is what the array holds.
		drv.setArray(currentBasicArray);
		currentBasicArray.add((HardDrive) drv.clone());
	}

	public void chunkEnd() {
	}
	// END CALLBACK METHODS

	private int parseInt(String a_value) {
		try {
			return(Integer.parseInt(a_value));
		} catch(NumberFormatException nfe) {
			JCRMUtil.AgentErrorLog(JCRMUtil.throwableStackTraceToString(nfe));
			return(0);
		}
	}

	/**
	 * Same as parseInt for long values such as array unique IDs.
	 */
	private long parseLong(String a_value) {
		try {
			return(Long.parseLong(a_value));
		} catch(NumberFormatException nfe) {
			JCRMUtil.AgentErrorLog(JCRMUtil.throwableStackTraceToString(nfe));
			return(0);
		}
	}

}
