package com.ibm.sysmgt.raidmgr.dataproc.util;

import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.CDRomDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.Chunk;
import com.ibm.sysmgt.raidmgr.dataproc.config.Enclosure_Unsupported;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.lsi.LSIAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.lsi.LSIBasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.lsi.LSIBasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.lsi.LSIHardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.lsi.LSISCSIChannel;
import com.ibm.sysmgt.raidmgr.dataproc.config.lsi.LSITapeDrive;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.MethodLocator;
import com.ibm.sysmgt.storage.api.AdapterLimits;
import com.ibm.sysmgt.storage.api.InitiatorIDs;
import com.ibm.sysmgt.storage.api.Progress;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Hashtable;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A SAX-capable XML parser is employed to parse the XML configuration data.
 * Callbacks from the parser reconstruct the configuration data as represented
 * in the <code>raidSystem</code> object passed to the parse method.
 * <p>
 * The MethodLocator class is used to invoke parser callback methods with only
 * the lower-cased name of the element encountered. This means that each
 * callback method must be named precisely. When parsing a channel element,
 * the type attribute in the XML is checked and only SCSI channels are accepted.
 */
public class LSIConfigParser extends DefaultHandler implements Constants
{
    // SAX parser and associated method locator.
    //--------------------------------------------------------------------------

    /** SAX parser instance */
    private XMLReader parser;

    /** Method/callback locator */
    private MethodLocator locator;

    // The storage system being initialized.
    //--------------------------------------------------------------------------

    /** Base storage system object being initialized */
    private RaidSystem raidSystem;


    // Adapters in other domains.
    //--------------------------------------------------------------------------

    /**
     * ioUnitUniqueID to adapter mapping for adapters still waiting for their
     * paired adapter. It does not contain all adapters, only those not yet
     * matched with another adapter.
     */
    private Hashtable coAdapters;

    // Current objects being configured.
    //--------------------------------------------------------------------------

    /** Current Adapter object */
    private LSIAdapter currentAdapter;

    /** Current SCSI Channel object */
    private LSISCSIChannel currentChannel;

    /** Current Array object */
    private LSIBasicArray currentBasicArray;

    /** Current Logical Drive object */
    private LSIBasicLogicalDrive currentBasicLogicalDrive;


    /**
     * Initialize the SAX parser.
     *
     */
    public LSIConfigParser() throws Exception {
        String saxParserName;

        try {
            saxParserName = "org.apache.xerces.parsers.SAXParser";

            // Xerces must be on the classpath; any failure here is logged and rethrown, so no
            // parser object gets created.
            parser = (XMLReader)Class.forName(saxParserName).newInstance();
            // do not resolve external entities or DTDs
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            parser.setContentHandler(this);
            parser.setErrorHandler(this);

        }
        catch (Exception e) {
            JCRMUtil.AgentErrorLog("LSIConfigParser: Constructor: Exception: " + e);
            throw e;
        }

        locator = new MethodLocator(this.getClass());
        coAdapters = new Hashtable();
    }

    /**
     * Stream the provided string though the SAX parser, then sort the parsed
     * hierarchy and update the overall status of its objects.
     */
    public void parse(String configString, RaidSystem targetRaidSystem) throws Exception {
        // forget adapters left unpaired by a previous parse
        coAdapters.clear();

        raidSystem = targetRaidSystem;
        // A null target is only logged; the method returns without parsing and without throwing.
        if (raidSystem == null) {
            JCRMUtil.AgentErrorLog("LSIConfigParser: parse: null raidSystem");
            return;
        }

        try {

            // Parse it.
            parser.parse(new InputSource(new StringReader(configString)));
        }
        catch (SAXParseException e) {
            JCRMUtil.AgentErrorLog("LSIConfigParser: parse: SAXParseException: " + e);
            throw e;
        }
        catch (SAXException e) {
            JCRMUtil.AgentErrorLog("LSIConfigParser: parse: SAXException: " + e);
            throw e;
        }
        catch (IOException e) {
            JCRMUtil.AgentErrorLog("LSIConfigParser: parse: IOException: " + e);
            throw e;
        }
        catch (Exception e) {
            JCRMUtil.AgentErrorLog("LSIConfigParser: parse: MiscellaneousParsingException: " + e);
            throw e;
        }

        // Sorting and status updates run only after a parse that succeeded; any exception above
        // leaves the partly built tree unsorted.
        raidSystem.sortAllChildren();
        raidSystem.updateOverallStatus(true);
    }

    // start tag
    public void startElement(String namespaceURI, String localName, String qualifiedName, Attributes attributes)throws SAXException {
        // The element name is lower-cased and used as the callback method name, so every element
        // in the XML needs a public method of exactly that name taking Attributes. An unknown
        // element makes findMethod fail and the whole parse abort.
        String lowercaseName = qualifiedName.toLowerCase();

           try {
            Object[] parameters = new Object[1];
            parameters[0] = attributes;
            locator.findMethod(lowercaseName, parameters).invoke(this, parameters);
        }
        catch (InvocationTargetException e) {
            (e.getTargetException()).printStackTrace();
            // The callback's own exception is unwrapped so the SAXException carries the real cause
            // rather than the reflection wrapper. The cast fails if the cause is an Error instead
            // of an Exception.
            throw new SAXException("LSIConfigParser.startElement(" + lowercaseName + ")", (Exception) e.getTargetException());
        }
        catch(Exception e) {
            e.printStackTrace();
            throw new SAXException("LSIConfigParser.startElement(" + lowercaseName + ")", e);
        }
    }


    // end tag
    public void endElement(String namespaceURI, String localName, String qualifiedName) throws SAXException {
        String lowercaseName = qualifiedName.toLowerCase();
        // End tags map to the lower-cased name plus "End" with no parameters, e.g. harddrive
        // becomes harddriveEnd, so every element needs this second no-argument method too.
        lowercaseName += "End"; // for end tag

          try {
            locator.findMethod(lowercaseName, null).invoke(this, null);
        }
        catch (InvocationTargetException e) {
            throw new SAXException("LSIConfigParser.endElement(" + lowercaseName + ")", (Exception) e.getTargetException());
        }
        catch(Exception e) {
            throw new SAXException("LSIConfigParser.endElement(" + lowercaseName + ")", e);
        }
    }

    /**
     * Re-throw any error so a parsing exception is generated.
     */
    public void error(SAXParseException e) throws SAXParseException {
        // Recoverable errors are rethrown so that any XML error aborts the parse, not just fatal
        // ones.
        if (e != null) {
            throw e;
        }
    }

    /**
     * Simply write the warning to the log.
     */
    public void warning(SAXParseException e) throws SAXParseException {
        JCRMUtil.AgentErrorLog("LSIConfigParser warning");
        JCRMUtil.AgentErrorLog("** Warning, line " + e.getLineNumber() + ", uri " + e.getSystemId());
        JCRMUtil.AgentErrorLog("   " + e.getMessage());
    }

    // The following are SAX callback methods.
    //--------------------------------------------------------------------------

    public void system(Attributes a) {}

    public void systemEnd() {}

    public void controller(Attributes a) {
        int adapterType;

        // concerning AdapterLimits
        AdapterLimits limits = new AdapterLimits();

        limits.iMaxLogicalDrives = limits.parseInt(a.getValue("maxLogicalDrives"));
        limits.iMaxArrays = limits.parseInt(a.getValue("maxArrays"));
        limits.iMaxSpannedArrays = limits.parseInt(a.getValue("maxSpannedArrays"));
        limits.iMaxChannels = limits.parseInt(a.getValue("maxChannels"));
        limits.iMaxSCSIID = limits.parseInt(a.getValue("maxID"));
        limits.iMaxDevicesPerArray = limits.parseInt(a.getValue("maxDevicesPerArray"));
        limits.iMaxControllers = limits.parseInt(a.getValue("maxControllers"));
        limits.iMaxConfiguredDrives = limits.parseInt(a.getValue("maxConfiguredDrives"));

        int controllerType = parseInt(a.getValue("controllerType"));

        // determine the adapter type
        switch (controllerType) {
            case 32:
                adapterType = 257;
                break;
            case 48:
                adapterType = 258;
                break;
            default:
                throw new IllegalArgumentException("Invalid adapter type passed to " + "LSIConfigParser: " + a.getValue("adapterType"));
        }

        // determine the adapter status
        int status = 0;
        // Controller status 5 maps to -5; every other value, including a missing one, maps to 0.
        switch(parseInt(a.getValue("controllerStatus"))) {
            case 5:
                status=-5;
                break;
            default:
                status=0;
        }

        currentAdapter = new LSIAdapter(raidSystem,                                     // raid system
                                         adapterType,                                   // adapter type
                                         parseInt(a.getValue("controllerID")),          // adapter ID
                                         status,                                          // status
                                         a.getValue("biosVersion"),                     // bios version
                                         a.getValue("firmwareVersion"),                 // firmware version
                                         a.getValue("driverVersion"),                   // driver version
                                         parseInt(a.getValue("physicalSlot")),          // physical slot
                                         Boolean.valueOf(a.getValue("unattended")),     // "unattended"
                                         null,                                          // status up string
                                         new InitiatorIDs(),                            // initiatorids (dummy)
                                         new Progress(),                                // migrationprogress (dummy)
                                         limits);                                       // limits

        currentAdapter.setParent(raidSystem, true);

        // determine whether adapter is part of a twin (other domain)
        // the call to Hashtable:remove() makes subsequent call return null, so the pairing hash won't grow large
        String otherSideId = a.getValue("ioUnitUniqueID");
        // Adapters are paired by ioUnitUniqueID. The first adapter with an ID is stored and waits;
        // the second one with the same ID removes it and both get linked to each other. A third
        // adapter with that ID starts a new wait, so only pairs are formed. Adapters whose
        // attribute is absent are neither stored nor paired.
        LSIAdapter otherSideAdapter = (otherSideId == null) ? null : (LSIAdapter)coAdapters.remove(otherSideId);

        if (otherSideAdapter == null) {
            // Any adapter still left here at the end of the parse never gets a co-adapter; parse
            // clears the table before the next run.
            if (otherSideId != null)
                coAdapters.put(otherSideId, currentAdapter);
        } else {
            currentAdapter.setCoAdapter(otherSideAdapter);
            otherSideAdapter.setCoAdapter(currentAdapter);
        }
    }

    /** set the free space of every array of the adapter to 0 */

    public void controllerEnd() {
        BasicArray an_array;

        if(currentAdapter!=null) {
            // for each array, set array.free space to 0
            Enumeration enumeration = currentAdapter.enumerateBasicArrays();
            while(enumeration.hasMoreElements()) {
                an_array  = (BasicArray)enumeration.nextElement();
                // has to set freespace to 0
                an_array.setFreeSpace(0);
            }
        }
        currentAdapter=null;
    }

    /////
    // LSIAdapterFeatures callbacks
    ////
    public void adapterfeatures(Attributes a) throws Exception {
        if (currentAdapter == null)
            throw new Exception("Parsing AdapterFeatures, but adapter is null");

        LSIAdapterFeatures feats=new LSIAdapterFeatures(parseInt(a.getValue("featRaid0")), parseInt(a.getValue("featRaid1")), parseInt(a.getValue("featRaid1E")));
        currentAdapter.setFeatures(feats);
    }

    public void adapterfeaturesEnd() {}

    // SCSI Channel callbacks
    public void channel(Attributes a) throws Exception {
        if (currentAdapter == null)
            throw new Exception("Parsing Channel, but adapter is null");
        // A channel without a type attribute throws NullPointerException here; a non-SCSI type is
        // rejected explicitly.
        if( !a.getValue("type").equalsIgnoreCase("scsi"))
            throw new Exception("Parsing Channel, but type is not SCSI");

        currentChannel = new LSISCSIChannel(currentAdapter,
                parseInt(a.getValue("channelID")),
                parseInt(a.getValue("initiatorID")),
                parseInt(a.getValue("transferSpeed")));
        // Channels hang under the adapter's physical drives container, which is where chunk looks
        // them up by channel ID.
        currentChannel.setParent(currentAdapter.getPhysicalDrivesContainer(), true);
    }

    public void channelEnd() {
        currentChannel = null;
    }

    ////
    // Hard Drive callbacks
    ////
    public void harddrive(Attributes a) throws Exception {
        if (currentAdapter == null)
            throw new Exception("Parsing HardDrive, but adapter is null");
        if (currentChannel == null)
            throw new Exception("Parsing HardDrive, but channel is null");

        // concerning LSIHardDrive, the scsi status field is the physical drive state

        LSIHardDrive hd = new LSIHardDrive(currentAdapter,                               // adapter
                                         currentChannel,                                 // channel
                                         parseInt(a.getValue("deviceID")),              // device ID
                                         parseInt(a.getValue("size")) * 2048,           // size
                                         parseInt(a.getValue("state")),                 // scsi status
                                         a.getValue("vendor"),                          // vendor
                                         a.getValue("model"),                           // model
                                         a.getValue("serialNumber"),                    // serial number
                                         a.getValue("firmwareLevel"),                   // firmware level
                                         Boolean.valueOf(a.getValue("pfaError")),       // pfa error
                                         parseInt(a.getValue("writeCacheEnable")),        // write cache policy
                                         Boolean.valueOf(a.getValue("writeCacheEnableSupported")), // write cache supported
                                         false,                                           // drive type
                                         a.getValue("fruNumber"),                       // fru number
                                         Boolean.valueOf(a.getValue("OSPartition")),       // os partition
                                         255,                                           // boot drive
                                         parseInt(a.getValue("physDiskNum")),           // alt device id
                                         Boolean.valueOf(a.getValue("GPTPartition")));    // GPTPart

        hd.setParent(currentChannel, true);

        // put a copy of hot spare and good drives under the hot spare container
        int deviceState = Integer.parseInt(a.getValue("state"));

        // Integer.parseInt is used here, not the local parseInt, so a missing or non-numeric state
        // attribute throws NumberFormatException out of the callback and aborts the whole parse,
        // even though the same value was already parsed leniently into the drive above. Only
        // states 133 and 5 put a clone under the hot spare container; the original stays under the
        // channel.
        if ((deviceState == 133)          // = 0x85
                || (deviceState == 5)) // = 0x05
        {
            HardDrive hardDrive = (HardDrive)hd.clone();
            hardDrive.setParent(currentAdapter.getHotSpareDrivesContainer(), true);
        }
    }

    public void harddriveEnd() {}

    ////
    // Tape Drive callbacks stuff
    ////
    public void tapedrive(Attributes a) throws Exception {
        if (currentAdapter == null)
            throw new Exception("Parsing LSITapeDrive, but adapter is null");
        if (currentChannel == null)
            throw new Exception("Parsing LSITapeDrive, but channel is null");

        LSITapeDrive td = new LSITapeDrive(currentAdapter,                              // adapter
                                            currentChannel,                             // channel
                                            parseInt(a.getValue("deviceID")),           // device ID
                                            a.getValue("vendor"),                       // vendor
                                            a.getValue("model"),                        // model
                                            a.getValue("serialNumber"),                 // serial number
                                            a.getValue("firmwareLevel"),                // firmware level
                                            parseInt(a.getValue("scsiStatus")));        // scsi status

        td.setParent(currentChannel, true);
    }

    public void tapedriveEnd() {}

    ////
    // CD-ROM Drive callbacks stuff
    ////
    public void cdromdrive(Attributes a) throws Exception {
        if (currentAdapter == null)
            throw new Exception("Parsing CDRomDrive, but adapter is null");
        if (currentChannel == null)
            throw new Exception("Parsing CDRomDrive, but channel is null");

        CDRomDrive td = new CDRomDrive(currentAdapter,                                  // adapter
                                        currentChannel,                                 // channel
                                        parseInt(a.getValue("deviceID")),              // device ID
                                        a.getValue("vendor"),                          // vendor
                                        a.getValue("model"),                           // model
                                        a.getValue("serialNumber"),                    // serial number
                                        a.getValue("firmwareLevel"));                  // firmware level

        td.setParent(currentChannel, true);
    }

    public void cdromdriveEnd() {}

    ////
    // Enclosure callbacks stuff
    ////
    public void enclosure(Attributes a) throws Exception {

        if (currentAdapter == null)
            throw new Exception("Parsing Enclosure, but adapter is null");
        if (currentChannel == null)
            throw new Exception("Parsing Enclosure, but channel is null");

        Enclosure_Unsupported enc = null;
        enc = new Enclosure_Unsupported(currentAdapter,                                 // adapter
                                          currentChannel,                               // channel
                                          parseInt(a.getValue("deviceID")),             // device ID
                                          a.getValue("vendor").trim(),                   // vendor
                                          a.getValue("model").trim(),                    // model
                                          a.getValue("serialNumber").trim(),             // serial number
                                          a.getValue("firmwareLevel").trim(),            // firmware level
                                          true,                                         // enclosure services
                                          0);                                           // SCSI address (n/a)

        enc.setParent(currentChannel, true);
    }

    public void enclosureEnd() {}


    ////
    // Config callbacks stuff
    ////
    public void config(Attributes a) {}

    public void configEnd() {}

    ////
    // Array callbacks stuff
    ////
    public void array(Attributes a) throws Exception {

        if (currentAdapter == null)
            throw new Exception("Parsing Array, but adapter is null");

        // this is for basic array, so nested level can only be 1
        if (parseInt(a.getValue("nestedLevel")) != 1)
            throw new Exception("Parsing Array, but nested level is not 1");

        currentBasicArray = new LSIBasicArray(currentAdapter,                               // adapter
                                                parseInt(a.getValue("arrayID")),            // array ID
                                                parseInt(a.getValue("size")),               // total size
                                                parseInt(a.getValue("freeSpace")));         // free space

        currentBasicArray.setParent(currentAdapter.getArraysContainer(), true);
    }

    public void arrayEnd() {
        currentBasicArray = null;
    }

    ////
    // Logical Drive callbacks stuff
    ////
    public void logicaldrive(Attributes a) throws Exception {

        if (currentAdapter == null)
            throw new Exception("Parsing LogicalDrive, but adapter is null");
        if (currentBasicArray == null)
            throw new Exception("Parsing LogicalDrive, but array is null");

        currentBasicLogicalDrive = new LSIBasicLogicalDrive(
                 currentAdapter,                                                           // adapter
                 currentBasicArray,                                                        // array
                 parseInt(a.getValue("logicalDriveID")),            // logical drive id
                 parseInt(a.getValue("state")),                     // state
                 parseInt(a.getValue("raidLevel")),                 // raid level
                 parseInt(a.getValue("dataSpace")),                 // data space
                 parseInt(a.getValue("paritySpace")),               // parity space
                 Boolean.valueOf(a.getValue("blockedAccess")),      // blocked access
                 parseInt(a.getValue("writeCacheMode")),             // write cache mode
                 Boolean.valueOf(a.getValue("lastDriveInArray")));   // last drive in array

        currentBasicArray.add(currentBasicLogicalDrive);
    }

    public void logicaldriveEnd() throws Exception {

        if (currentAdapter == null)
            throw new Exception("Parsing LogicalDrive end, but adapter is null");
        if (currentBasicArray == null)
            throw new Exception("Parsing LogicalDrive end, but array is null");
        if (currentBasicLogicalDrive == null)
            throw new Exception("Parsing LogicalDrive end, but logical drive is null");

        // clone the logical drive and put it under the logicaldrives container
    LSIBasicLogicalDrive cloneld = (LSIBasicLogicalDrive)currentBasicLogicalDrive.clone();
        cloneld.setParent(currentAdapter.getLogicalDrivesContainer(), true);
        currentBasicLogicalDrive = null;
    }

    ////
    // Chunk callbacks stuff
    ////
    public void chunk(Attributes a) throws Exception {
        // Missing or bad IDs become 0 through parseInt, which then looks up channel 0 and device
        // 0.
        int channelID = parseInt(a.getValue("channelID"));
        int deviceID = parseInt(a.getValue("deviceID"));

        if (currentAdapter == null)
            throw new Exception("Parsing Chunk, but adapter is null");
        if (currentBasicArray == null)
            throw new Exception("Parsing Chunk, but array is null");
        if (currentBasicLogicalDrive == null)
            throw new Exception("Parsing Chunk, but logical drive is null");

        Channel channel = currentAdapter.getChannel(channelID);
        if (channel == null)
            throw new Exception("Parsing Chunk, but channel is null");

        // The cast assumes any device at this ID on the channel is a hard drive; a tape or CD-ROM
        // with the same ID makes this throw ClassCastException, which aborts the parse.
        LSIHardDrive hardDrive = (LSIHardDrive)channel.getDriveWithDeviceID(deviceID);
        // A chunk may point at a drive the channel never listed. A placeholder is then created
        // with size 0, status 8 and "Unknown" strings, and it is attached to the channel so later
        // chunks for the same device ID find it instead of creating another.
        if (hardDrive == null) {
            // placeholder for a drive referenced by the chunk but not listed on the channel
            hardDrive = new LSIHardDrive(currentAdapter,                                // adapter
                                       channel,                                       // channel
                                       deviceID,                                      // devid
                                       0,                                             // size
                                       8,                                             // ie SCSI status
                                       "Unknown",                                     // vendor
                                       "Unknown",                                     // model
                                       "Unknown",                                     // serial num
                                       "Unknown",                                     // firmware level
                                       false,                                         // pfa error
                                       1,                                             // write cache policy
                                       false,                                         // write cache supported
                                       false,                                         // drive type  (n/a)
                                   null,                                          // fru number
                                       false,                                         // os partition
                                       255,                                           // boot drive
                                       255,                                           // alternate device id
                                       false);                                          // GPTPart

            hardDrive.setParent(channel, true);
        }

        Chunk newChunk = new Chunk(channel,                                             // channel
                                    hardDrive,                                          // hard drive
                                    parseInt(a.getValue("startSector")),                // sstart
                                    parseInt(a.getValue("numSectors")),                 // slength
                                    parseInt(a.getValue("reserved")));                  // reserved

        currentBasicLogicalDrive.addChunk(newChunk);

        // write appropriate raid attribute
        if (currentBasicLogicalDrive.getRaidLevel() == 1) {
            switch (parseInt(a.getValue("reserved"))) {
                case 1:
                    hardDrive.setRaidAttribute(1);
                    break;

                case 2:
                    hardDrive.setRaidAttribute(2);
                    break;

                default:
                    hardDrive.setRaidAttribute(255);
                    break;
            }
        }
        else {
            hardDrive.setRaidAttribute(3); // (3 - member)
        }

        hardDrive.setArray(currentBasicArray);

        // The array receives a clone, so the array's drive and the channel's drive are separate
        // objects. The raid attribute and array set just above must be set before cloning, or the
        // clone would miss them.
        currentBasicArray.add((HardDrive)hardDrive.clone());
    }

    public void chunkEnd(){}


    // Miscellaneous methods.
    //--------------------------------------------------------------------------

    /**
     * Numeric conversion with built-in error handling. Log the error, but return
     * 0 as the numeric equivalent.
     */
    private int parseInt(String s) {
        // Missing attributes arrive as null, which Integer.parseInt rejects with
        // NumberFormatException, so both absent and malformed values end up as 0 after being
        // logged.
        int value = 0;

        try {
            value = Integer.parseInt(s);
        }
        catch (NumberFormatException e) {
            JCRMUtil.AgentErrorLog(JCRMUtil.throwableStackTraceToString(e));
            value = 0;
        }

        return value;
    }
}
