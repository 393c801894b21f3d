package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.ServeRaidAdapter;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.HotPCISlots;
import com.ibm.sysmgt.storage.api.InitiatorIDs;

import java.awt.event.ActionEvent;

/** GUI Action for hot swapping an adapter
 */
public class HotSwapControllerAction extends AbstractRaidAction implements Constants
{
    private Launch       launch;
    private GUIDataProc dp;
    private ServeRaidAdapter adapter;
    private int friendlySlotNumber;
    private boolean stopWithNullConfig;


    /**
     * Construct a new HotSwapControllerAction.  The constructor initializes
     * the data members and assesses whether the adapter can support a hot
     * swap.
     *
     * @param adapt the adapter
     */
    public HotSwapControllerAction(ServeRaidAdapter adapt)
    {
        super("actionReplaceController", "blank.gif");
        // Starts invalid. Every early return below leaves it invalid, so only paths that reach
        // setValidInContext(true) offer the action.
        setValidInContext(false);
        if (adapt == null)
            return;

        adapter = adapt;
        launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");
        dp = (GUIDataProc)adapter.getRaidSystem().getGUIfield("dp");

        friendlySlotNumber = -1;
        // Simulated adapters with support flag 4 skip the operating system, adapter type and
        // hot-slot checks. They take the slot number straight from the adapter.
        if (adapter.isSimulated() && adapter.supports(4))
        {
            friendlySlotNumber = adapter.getPhysicalSlot();
            setValidInContext(true);
        }
        else
        {
	        // hot swap is only offered on Windows NT 4.0
	        if (dp.getOperatingSystem().equalsIgnoreCase("Windows NT") &&
	            dp.getOperatingSystemVersion().equals("4.0"))
	        {
	            // never offered in the Coyote environment
	            if (JCRMUtil.isCoyoteEnvironment())
	                return;
	
	            // The slot comes from the adapter itself unless status is 1 or mode is 3. In that
	            // case it is read from the initiator IDs instead.
	            if (adapter.getStatus() != 1 &&
	                    adapter.getAdapterMode() != 3)
	            {
	                // verify that hot swap support for the adapter
	                // is available
	                if (!adapter.supports(4))
	                    return;
	
	                // the hot swap function is not offered
	                // for adapter type 14
	                if (adapter.getAdapterType() == 14)
	                    return;
	
	                // An unconfigured adapter is still offered. The flag tells the wizard to
	                // proceed with a null configuration.
	                if (!adapter.isConfigured())
	                    stopWithNullConfig = true;
	
	                friendlySlotNumber = adapter.getPhysicalSlot();
	            }
	            else
	            {
	                InitiatorIDs ids = adapter.getInitiatorIDs();
	                // Without initiator IDs there is no slot to check, so the action stays
	                // invalid.
	                if (ids == null)
	                    return;
	
	                // verify that hot swap support for the adapter
	                // is available
	                if (ids.bAdapterType == 0 ||
	                        ids.bAdapterType == 1 ||
	                        ids.bAdapterType == 3)
	                {
	                    return;
	                }
	
	                friendlySlotNumber = ids.bFriendlySlotNumber;
	            }
	
	            // check to see that the slot number is valid by checking if it
	            // is in an area known to support hot plug
	            HotPCISlots hot = dp.findHotPCISlots();
	            // Whichever path supplied the slot, it must be listed as hot-plug. A missing slot
	            // table also keeps the action invalid.
	            if (hot == null || !hot.isHotSlot(friendlySlotNumber))
	                return;
	
	            setValidInContext(true);
	        }
        }
    }

    /**
     * Invoke action.  Ensure that we aren't in configuration mode and
     * that the adapter isn't the active partner of a cluster.
     *
     * @param ae the action event
     */
    protected void actionPerformedImpl(ActionEvent ae)
    {
        // Refused while the GUI is in configuration mode, before any cluster check.
        if (launch.isInConfigurationMode())
        {
            JCRMDialog.showMessageDialog(launch,
                JCRMUtil.getNLSString("hotSwapFailInConfig"), //$NON-NLS-1$
                JCRMUtil.getNLSString("titleGUI"), //$NON-NLS-1$
                -1);
            return;
        }

        // Refused when flag 4 is enabled and the adapter mode is 2, as the active partner of a
        // cluster.
        if (adapter.hasEnabled(4) &&
            (adapter.getAdapterMode() == 2))
        {
            JCRMDialog.showMessageDialog(launch,
                JCRMUtil.getNLSString("hotSwapFailActivePartner"), //$NON-NLS-1$
                JCRMUtil.getNLSString("titleGUI"), //$NON-NLS-1$
                2);
            return;
        }

        // The wizard receives the slot number found at construction time, not one read again now.
        launch.launchHotSwapWizard(dp, adapter.getID(), friendlySlotNumber,
                                   stopWithNullConfig);
    }



    public String getHelpContext()
    {
        return "helpHotSwapControllerAction";
    }
}
