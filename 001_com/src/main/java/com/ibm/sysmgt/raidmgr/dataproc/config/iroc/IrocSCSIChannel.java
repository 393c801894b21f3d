/*
 * Models a SCSI channel on an IROC adapter for the management GUI. It builds a cached action menu,
 * a property sheet with device count and transfer speed, and an empty copy of itself. getActions
 * fills the cache once via setActions and reuses it afterwards, and its identify action changes
 * with whether the channel's grandparent is an Array.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.iroc;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.SCSIChannel;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ScanDrivesAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;

import java.util.Vector;

public class IrocSCSIChannel extends SCSIChannel
{
    static final long serialVersionUID = -2617278405276523885L;



    /*****************************************************************************
                        PUBLIC METHODS
     *****************************************************************************/



    public IrocSCSIChannel( Adapter adapter, int id, int initiatorID, int transferSpeed )
    {
        // All four values go straight to SCSIChannel; emptyClone reads them back through getters
        // to rebuild an equivalent channel.
        super( adapter, id, initiatorID, transferSpeed );
    }



    /**
     * Returns the actions this object can perform.
     *
     * @return the actions for this object
     */
    public Vector getActions()
    {
        if (getCachedActions() == null) {
            Vector actions = new Vector();
            Array arraynode = null;

            actions.addElement( new HelpNowAction( this ));
            actions.addElement( new NullAction() );

            actions.addElement( new ScanDrivesAction( getAdapter(), this ));
            // Requires getParent() to be non-null, since it is dereferenced here. When the
            // grandparent is an Array the identify action takes code 5, the channel ID and the
            // array ID; otherwise it takes code 4 and the channel ID only.
            if( getParent().getParent() instanceof Array ) {
                arraynode = (Array)getParent().getParent();
                actions.addElement( new IdentifyDriveAction( getAdapter(), 5, getID(), arraynode.getID() ) );
            } else
                actions.addElement( new IdentifyDriveAction( getAdapter(), 4, getID() ) );

            actions.addElement( new PropertiesAction( this ));

            setActions(actions);
        }
        return getCachedActions();
    }



    /**
     * @return   com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet
     */
    public RaidObjectPropertySet getRaidObjectPropertySet()
    {
        // The sheet has one group titled with the display name and uses the l_scsi.gif icon; each
        // row is a pair of a ToolTipString key and a string value.
        RaidObjectPropertySet result = new RaidObjectPropertySet(getDisplayName(), "l_scsi.gif");
        RaidObjectPropertyGroup infoGroup = new RaidObjectPropertyGroup(getDisplayName());
        result.addGroup(infoGroup);
        result.setDisplayDataSetNames(getDisplayDataSetNames());


        // First, get the number of physical devices and add it as an infoPair.
        int physicalDeviceCount =
            getPhysicalDriveCount();

        // A channel with 4 physical drives shows the row infoChannelDevices with the value "4".
        infoGroup.addElement( new Object[] {
                                  new ToolTipString("infoChannelDevices"),
                                  String.valueOf( physicalDeviceCount ) } );

        // The raw transfer speed goes through mapTransferSpeed, so the sheet shows its mapped text
        // rather than the stored integer.
        infoGroup.addElement( new Object[] {
                                  new ToolTipString("infoChannelTransfer"),
                                  mapTransferSpeed( getTransferSpeed() )} );

        return result;
    }

    /**
     * Returns the help context for this object
     *
     * @return the help map ID for this object
     */
    public String getHelpContext()
    {
        return "helpIROCSCSIChannel";
    }

    public RaidObject emptyClone() {
        // Only the adapter, ID, initiator ID and transfer speed carry over; nothing else of this
        // channel's state is passed to the copy.
        return new IrocSCSIChannel(getAdapter(), getID(), getInitiatorID(), getTransferSpeed());
    }
}
