/*
 * Represents an enclosure reported with caller-given vendor and product names, and extends the
 * inherited property set with door-lock and speaker rows. The rows are built only when both the
 * SAF-TE status and config objects are available. Each row pairs a tooltip label with a localized
 * status string and is appended to the group named by the localized "status" key.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config;

import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.StatusString;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.SafteConfig;
import com.ibm.sysmgt.storage.api.SafteStatus;

/**
 *     Specific Enclosure object.
 */
public class Enclosure_GenericSafte
    extends EnclosureDevice
{
    // ----------------------------------------------------------
    //  Constructor
    // ----------------------------------------------------------

    public Enclosure_GenericSafte(Adapter parent, Channel channel, int id, String vendor, 
                                      String product, String serial, String revision)
    {
        // Config, status and temperatures start as null, the device is marked online with position
        // -1, and the three trailing flags are false, true, true.
        super(parent, channel, id, null, null, vendor, product, 
                  serial, revision, true, -1, null, false, true, true);
    }

    // ----------------------------------------------------------
    //  Overridden methods
    // ----------------------------------------------------------

    public RaidObjectPropertySet getRaidObjectPropertySet()
    {
        RaidObjectPropertySet set = super.getRaidObjectPropertySet();
        RaidObjectPropertyGroup group = set.getGroup(JCRMUtil.getNLSString("status"));
        SafteStatus status = getSafteStatus();
        SafteConfig config = getSafteConfig();
        // If either object is missing, the set from the superclass is returned unchanged.
        if (null != status && null != config){
            // Door lock status
            ToolTipString s1 = null;
            ToolTipString s2 = null;  
            StatusString strEnclosureStatusValue = null;
            String strDoorLockStatus = null, strSpeakerStatus = null;
            s1 = new ToolTipString("infoEnclDoorLockStatus");
            s1.setDisplayIconFilename("s_lockOn.gif");
            // A zero presence field means no lock is fitted, so the lock state byte is not read.
            if(config.sDoorLockPresent==0) {
                strDoorLockStatus = JCRMUtil.getNLSString("infoEnclNotInstalled");
                strEnclosureStatusValue = new StatusString(strDoorLockStatus);
            } else {
                // Lock state 0 maps to locked, 1 to unlocked, and any other value to the
                // unknown-state string.
                switch (status.bDoorLockStatus)
                {
                    case 0:
                        strDoorLockStatus = JCRMUtil.getNLSString("infoEnclLocked");
                        strEnclosureStatusValue = new StatusString(strDoorLockStatus);
                        break;
                    case 1:
                        strDoorLockStatus = JCRMUtil.getNLSString("infoEnclUnlocked");
                        strEnclosureStatusValue = new StatusString(strDoorLockStatus);
                        break;
                    default:
                        strDoorLockStatus = JCRMUtil.getNLSString("infoEnclUnknownState");
                        strEnclosureStatusValue = new StatusString(strDoorLockStatus);
                        break;
                }
            }
            // Each row is a two-element array with the label first and the value second.
            group.addElement(new Object[] {s1, strEnclosureStatusValue});
            
            // Speaker Status
            s2 = new ToolTipString("infoEnclSpeakerStatus");
            s2.setDisplayIconFilename("s_speakerOn.gif");
            // Same presence check as the lock: zero means no speaker, and its state is not
            // consulted.
            if(config.sAudibleAlarmPresent==0) {
                strSpeakerStatus = JCRMUtil.getNLSString("infoEnclNotInstalled");
                strEnclosureStatusValue = new StatusString(strSpeakerStatus);
            } else {
                // Only 0 reads as off; any nonzero speaker byte, such as 2, shows as on.
                if(status.bSpeakerStatus==0) {
                    strSpeakerStatus = JCRMUtil.getNLSString("infoEnclOff");
                    strEnclosureStatusValue = new StatusString(strSpeakerStatus);
                } else {
                    strSpeakerStatus = JCRMUtil.getNLSString("infoEnclOn");
                    strEnclosureStatusValue = new StatusString(strSpeakerStatus);
                }
            }
            group.addElement(new Object[] {s2, strEnclosureStatusValue});
        }
        return set;
    }
}
