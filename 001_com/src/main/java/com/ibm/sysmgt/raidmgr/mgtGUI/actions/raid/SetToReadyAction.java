/*
 * Builds an action that takes a drive out of spare status by bringing it to state 129. On
 * ServeRaid adapters the drive moves through states 4, 0 and 129, and each step runs only after
 * the previous one passes checkRC. Other adapters go straight to 129. The drive state saved in the
 * constructor chooses the menu key, message keys and help context.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.ServeRaidAdapter;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

public class SetToReadyAction extends AbstractRaidAction implements Constants {

	private Launch launch;
	private GUIDataProc dp;
	private HardDrive drive;
    private Adapter adapter;
	/**
	 * Captured once at construction, so labels, message keys and help context follow the state as
	 * it was when the action was built.
	 */
	int state;
        
	public SetToReadyAction(HardDrive drive) {

        // getKeyName has to be static because it runs as an argument to super, before any instance
        // field exists.
        super(getKeyName(drive), "blank.gif");
        setAsynchronous(true);
        
        this.drive = drive;
		adapter = this.drive.getAdapter();
		launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");
		dp = (GUIDataProc)adapter.getRaidSystem().getGUIfield("dp");
		state = this.drive.getState();

        // Only states 133 and 5 keep the action valid in context.
        if ((state != 133) && (state != 5)) {
            setValidInContext(false);
        }

		setEnabled(
		    (adapter != null) &&
		    (launch != null) &&
		    (adapter.supports(105) || Launch.isInPreOSMode())
		);
    }

    /**
     * The assigned-spare test comes first, so such a drive gets actionDeleteAHS whatever its
     * state. Otherwise state 133 gives actionSetToReady and any other state gives actionDeleteSHS.
     */
    private static String getKeyName(HardDrive temp) {
        if (temp.isAssignedSpare())
            return "actionDeleteAHS";
        if (temp.getState() == 133)
            return "actionSetToReady";
        return "actionDeleteSHS";
    }

	protected void actionPerformedImpl(ActionEvent ev) {
		launch.blockInput(true);
		if (adapter instanceof ServeRaidAdapter)
    		actionPerformedServeRaid();
		else
			actionPerformed();
		// getConfig and the refresh run whether the state changes succeeded or failed.
		dp.getConfig();
		launch.refreshAllViews(false);
	}

	private void actionPerformedServeRaid() {
		
		// Remove the spare by setting its state to failed, then empty,
		// then ready; each step runs only if the previous one succeeded.

		Object[] eventArgs = new Object[]{drive.getEventID()};
		// A failure at any step skips the later steps and sends no info alert. For example, if the
		// change to 0 fails, the change to 129 is never requested.
		if (!OpFailedDialog.checkRC(
                dp.setPhysDevState(drive.toDeviceID(), (short) 4, false),
                launch,
		        ((state == 133) ? "guiEventErrRemoveHSP" : "guiEventErrRemoveSHS"),
		        null,
                ((state == 133) ? "guiEventErrRemoveHSP" : "guiEventErrRemoveSHS"),
                eventArgs, dp,
				adapter.getAdjustedID())) 
				{
			if (!OpFailedDialog.checkRC(
                    dp.setPhysDevState(drive.toDeviceID(), (short) 0, false),
                    launch,
			        ((state == 133) ? "guiEventErrRemoveHSP" : "guiEventErrRemoveSHS"),
			        null,
                    ((state == 133) ? "guiEventErrRemoveHSP" : "guiEventErrRemoveSHS"),
                    eventArgs, dp,
                    adapter.getAdjustedID()
			)) {
				if (!OpFailedDialog.checkRC(
                    dp.setPhysDevState(drive.toDeviceID(), (short) 129, false),
                    launch,
			        ((state == 133) ? "guiEventErrRemoveHSP" : "guiEventErrRemoveSHS"),
			        null,
                    ((state == 133) ? "guiEventErrRemoveHSP" : "guiEventErrRemoveSHS"),
                    eventArgs, dp,
                    adapter.getAdjustedID()
				)) 					
				{
					// The message and event key both follow the captured state: 133 uses the HSP
					// keys, and any other state uses the SHS keys.
					String msg;
					if (state == 133)
						msg = JCRMUtil.makeNLSString("guiEventInfRemoveHSP", eventArgs);
					else
						msg = JCRMUtil.makeNLSString("guiEventInfRemoveSHS", eventArgs);
					
					dp.getManagedSystem().clientGeneratedAlert(
						new ClientRaidEvent(
								dp.getServerName(),
								1,
								((state == 133) ? "guiEventInfRemoveHSP" : "guiEventInfRemoveSHS"),
								eventArgs,
								msg,
								adapter.getID()
								)
								);			    
				}
			}
		}
	}

	/**
	 * Uses the HSP message keys whatever the captured state is.
	 */
	private void actionPerformed() {

		// For non ServeRaid adapters we can set the state from hot spare to ready.
		
        Object[] eventArgs = new Object[]{drive.getEventID()};
		if (!OpFailedDialog.checkRC(
                dp.setPhysDevState(drive.toDeviceID(), (short) 129, false),
                launch,
		        "guiEventErrRemoveHSP",
		        null,
		        "guiEventErrRemoveHSP",
                eventArgs, dp,
                adapter.getAdjustedID()
		)) {                
			dp.getManagedSystem().clientGeneratedAlert(
				new ClientRaidEvent(
					dp.getServerName(),
					1,
					"guiEventInfRemoveHSP",
					eventArgs,
					JCRMUtil.makeNLSString("guiEventInfRemoveHSP", eventArgs),
					adapter.getID()
				)
			);
		}

	}

    protected void finallyImpl() {
		launch.blockInput(false);
    }

    public String getHelpContext() {
        return (state == 133) ?
            "helpDeleteHotSpareAction" :
            "helpDeleteStandbyHotSpareAction";
    }

}
