package com.ibm.sysmgt.raidmgr.util;

import com.syrerio.snmp.SnmpTrap;
import com.syrerio.snmp.data.IPAddress;
import com.syrerio.snmp.data.OID;
import com.syrerio.snmp.data.OctetString;
import com.syrerio.snmp.data.TimeTicks;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.MissingResourceException;

/**
 * An event raised by the agent, a data proc or a console. It carries the NLS key and arguments
 * of its text (localized where it is shown), the text as made where it was raised, and the
 * details that go into its SNMP trap and its e-mail message.
 */
public class RaidEvent implements Serializable
{
    /**
     * Fixed so that events serialized between agent and consoles still read back after the class
     * changes.
     */
    static final long serialVersionUID = -2613594618424960164L;

    private String serverName;
    private String serverAddress;
    private int eventType;
    private String eventKey;
    private Object[] eventKeyArgs;
    private String eventString;
    private int adapterNumber;
    private boolean updateSystemStatus;
    private Date eventDate;

    // SNMP trap details; -1 means not set
    private int eventCode = 0;
    private int channel = -1;
    private int scsiId = -1;
    private int logDrv = -1;
    private String array = null;
    private int fan = -1;
    private int powerSupply = -1;
    private String fru = null;
    /**
     * Unlike the other trap details, the error and event codes start at 0, not -1.
     */
    private int errorCode = 0;
    private DDDObject dddObject = null;
    private TimeTicks snmpSysUpTime = null;

    /** The trap is built and sent where the event is raised; it does not travel with the event. */
    private transient SnmpTrap snmpTrap = null;

    public RaidEvent(String serverName, int eventType, String eventKey, Object[] eventKeyArgs,
                     String eventString, int adapterNumber)
    {
        this(serverName, eventType, eventKey, eventKeyArgs, eventString, adapterNumber, true);
    }

    public RaidEvent(String serverName, int eventType, String eventKey, Object[] eventKeyArgs,
                     String eventString, int adapterNumber, boolean updateSystemStatus)
    {
        this.serverName = serverName;
        // Taken where the event is made, so after it travels it still names the raising system.
        this.serverAddress = JCRMNet.getHostAddress();
        this.eventType = eventType;
        this.eventKey = eventKey;
        this.eventKeyArgs = eventKeyArgs;
        this.eventString = eventString;
        this.adapterNumber = adapterNumber;
        this.updateSystemStatus = updateSystemStatus;
        this.eventDate = new Date();
    }

    public String getServerName() {
        return serverName;
    }

    /** The IP address of the system where the event was raised. */
    public String getServerAddress() {
        return serverAddress;
    }

    public int getEventType() {
        return eventType;
    }

    public String getEventKey() {
        return eventKey;
    }

    public Object[] getEventKeyArgs() {
        return eventKeyArgs;
    }

    public String getEventString() {
        return eventString;
    }

    public int getAdapterNumber() {
        return adapterNumber;
    }

    public boolean getUpdateSystemStatus() {
        return updateSystemStatus;
    }

    public Date getEventDate() {
        return eventDate;
    }

    /**
     * Hands the event to the listener of the record. Returns false when there is no listener to
     * hand it to.
     */
    public boolean notifyListener(AlertListenerRecord listenerRecord) throws RemoteException
    {
        if (listenerRecord == null || listenerRecord.getListener() == null)
            return false;
        // A RemoteException from the listener goes to the caller, and true is returned only once
        // processAlert has returned.
        listenerRecord.getListener().processAlert(this);
        return true;
    }

    public void setEventCode(int eventCode) {
        this.eventCode = eventCode;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setScsiId(int scsiId) {
        this.scsiId = scsiId;
    }

    public void setLogDrv(int logDrv) {
        this.logDrv = logDrv;
    }

    public void setArray(String array) {
        this.array = array;
    }

    public void setFan(int fan) {
        this.fan = fan;
    }

    public void setPowerSupply(int powerSupply) {
        this.powerSupply = powerSupply;
    }

    public void setFru(String fru) {
        this.fru = fru;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setDDDObject(DDDObject dddObject) {
        this.dddObject = dddObject;
    }

    /** Sets the agent's up time; it is the time stamp of the trap, made before or after. */
    public void setSnmpSysUpTime(TimeTicks sysUpTime) {
        this.snmpSysUpTime = sysUpTime;
        // A trap built earlier takes the time stamp here; a trap built later reads it in newTrap.
        if (snmpTrap != null)
            snmpTrap.timeStamp = sysUpTime;
    }

    public SnmpTrap getSnmpTrap() {
        return snmpTrap;
    }

    /**
     * Builds the SNMP v1 trap of the ServeRAID MIB: enterprise SERVERAID_MIB, enterprise specific,
     * the event code as specific trap, and the TRAP_INFO objects as variable bindings.
     */
    public void createSnmpTrap()
    {
        // Every binding is sent even when unset, so unset numbers go out as -1 and unset strings
        // as empty octet strings.
        SnmpTrap trap = newTrap(Constants.SERVERAID_MIB, eventCode);
        trap.addVarBind(Constants.RAIDMAN_CONTROLLER, new Integer(adapterNumber));
        trap.addVarBind(Constants.RAIDMAN_LOGICAL_DRIVE, new Integer(logDrv));
        trap.addVarBind(Constants.RAIDMAN_CHANNEL, new Integer(channel));
        trap.addVarBind(Constants.RAIDMAN_SCSI_ID, new Integer(scsiId));
        trap.addVarBind(Constants.RAIDMAN_FAN, new Integer(fan));
        trap.addVarBind(Constants.RAIDMAN_POWER_SUPPLY, new Integer(powerSupply));
        trap.addVarBind(Constants.RAIDMAN_ERROR_CODE, new Integer(errorCode));
        trap.addVarBind(Constants.RAIDMAN_SERVER_NAME, new OctetString(nonNull(serverName), true));
        trap.addVarBind(Constants.RAIDMAN_ARRAY, new OctetString(nonNull(array), true));
        trap.addVarBind(Constants.RAIDMAN_FRU, new OctetString(nonNull(fru), true));
        snmpTrap = trap;
    }

    /**
     * Builds the SNMP v1 trap of the external (Welralin) enclosure MIB: enterprise WELRALIN_MIB,
     * the event type as specific trap and the event text as WELRALIN_MESSAGE.
     */
    public void createWelralinSnmpTrap()
    {
        // Here the specific trap is the event type, not the event code.
        SnmpTrap trap = newTrap(Constants.WELRALIN_MIB, eventType);
        // getText localizes in this JVM's locale, falling back to the text made where the event
        // was raised.
        trap.addVarBind(Constants.WELRALIN_MESSAGE, new OctetString(nonNull(getText()), true));
        snmpTrap = trap;
    }

    private SnmpTrap newTrap(String enterprise, int specificTrap)
    {
        SnmpTrap trap = new SnmpTrap();
        // the MIB prefixes end in a dot for appending; the enterprise is the prefix itself
        trap.enterprise = new OID(enterprise.substring(0, enterprise.length() - 1));
        // With no address recorded, the loopback address is given as the agent address.
        trap.agentAddr = new IPAddress(serverAddress != null ? serverAddress : "127.0.0.1");
        trap.genericTrap = Constants.ENTERPRISE_SPECIFIC;
        trap.specificTrap = specificTrap;
        // With no up time set, the time stamp is 0.
        trap.timeStamp = (snmpSysUpTime != null) ? snmpSysUpTime : new TimeTicks(0L);
        return trap;
    }

    /**
     * The e-mail message of the event: the system and severity as subject, then the system, date,
     * time and text of the event; none for an event with no text.
     */
    public SmtpMessage getSmtpMessage()
    {
        // There is no text when the key has no text here and no event string was given.
        if (getText() == null)
            return null;
        String severity;
        // Type 4 is shown as error and type 2 as warning; every other type is shown as info.
        if (eventType == 4)
            severity = JCRMUtil.getNLSString("eventViewerError");
        else if (eventType == 2)
            severity = JCRMUtil.getNLSString("eventViewerWarning");
        else
            severity = JCRMUtil.getNLSString("eventViewerInfo");

        // SmtpSession turns both LF and CRLF line ends into CRLF, so either works here.
        String nl = "\r\n";
        StringBuffer body = new StringBuffer();
        body.append(JCRMUtil.getNLSString("eventViewerSource")).append(": ").append(serverName).append(nl);
        body.append(JCRMUtil.getNLSString("eventViewerDate")).append(": ")
            .append(new SimpleDateFormat(JCRMUtil.getDateFormatString()).format(eventDate)).append(nl);
        body.append(JCRMUtil.getNLSString("eventViewerTime")).append(": ")
            .append(new SimpleDateFormat(JCRMUtil.getTimeFormatString()).format(eventDate)).append(nl);
        body.append(JCRMUtil.getNLSString("eventViewerDescription")).append(": ").append(getText()).append(nl);

        return new SmtpMessage(serverName + " - " + severity, body.toString());
    }

    /** The text of the event in this locale, or as it was made when the key has no text here. */
    private String getText()
    {
        if (eventKey != null) {
            try {
                // The copy leaves the stored arguments unchanged, whatever the call does to the
                // array it is given.
                Object[] args = (eventKeyArgs == null) ? null : eventKeyArgs.clone();
                return JCRMUtil.makeNLSStringThrows(eventKey, args);
            } catch (MissingResourceException e) {
            }
        }
        // Reached both when there is no key and when the key has no text in this locale.
        return eventString;
    }

    private static String nonNull(String s) {
        return (s == null) ? "" : s;
    }

    /** The line written to the event logs. */
    public String toString()
    {
        // When there is no text at all, the line ends in "null".
        return eventDate + " " + serverName + " " + eventType + " " + eventKey + ": " + getText();
    }
}
