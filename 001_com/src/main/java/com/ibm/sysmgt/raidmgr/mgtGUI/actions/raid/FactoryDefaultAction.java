/*
 * Resets one adapter's RAID configuration to factory defaults once the user confirms a message
 * naming that adapter. The constructor takes the data processor and launcher from the adapter's
 * RAID system, and it sets enablement and context validity from adapter support flags and pre-OS
 * mode. After a confirmed reset that OpFailedDialog.checkRC does not flag, the action raises a
 * client-generated alert and refreshes all views. Input is blocked for the duration and released
 * in finallyImpl.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public class FactoryDefaultAction extends AbstractRaidAction implements Constants
{
	private Adapter adapter;
	private Launch launch;
	private GUIDataProc dp;

	public FactoryDefaultAction(Adapter adapter)
	{
		super("actionFactoryDefault", "blank.gif");
		setAsynchronous(true);
        this.adapter = adapter;
		dp		    = (GUIDataProc) this.adapter.getRaidSystem().getGUIfield("dp");
		launch      = (Launch) this.adapter.getRaidSystem().getGUIfield("launch");
		// Enabled when a launcher exists and either the adapter supports feature 105 or the GUI
		// runs in pre-OS mode; support for 107 alone decides whether the action is valid in
		// context.
		setEnabled(this.adapter != null && launch != null && (this.adapter.supports(105) || Launch.isInPreOSMode()));
		setValidInContext(this.adapter.supports(107));
	}

	protected void actionPerformedImpl(ActionEvent event)
	{
        /*
            Allow them to cancel from the option pane
        */

		launch.blockInput(true);

        // The adapter's event ID feeds the confirmation message, the failure dialog and the
        // success event text.
        Object[] args = new Object[] { 
                                        adapter.getEventID()
        };
        String message = JCRMUtil.makeNLSString("confirmFactoryDefault", args);

        int result = JCRMDialog.showConfirmDialog(launch,
                                                  message,
                                                  JCRMUtil.getNLSString("confirm"),
                                                  JOptionPane.YES_NO_OPTION,
                                                  JOptionPane.INFORMATION_MESSAGE);

        if (result == JOptionPane.YES_OPTION)
        {
            // A false result from checkRC is the success path, so the alert and the view refresh
            // run only then. The failure dialog gets the adjusted ID, while the alert carries the
            // raw ID.
            if (!OpFailedDialog.checkRC(dp.resetAdapterRaidConfig(adapter.getID(), true), launch,
                                        "guiEventErrFactoryDefault", // Display error on failure.
                                        null, "guiEventErrFactoryDefault", args,
                                        dp, adapter.getAdjustedID()))
            {
                String eventText = JCRMUtil.makeNLSString("guiEventInfFactoryDefault", args);
		        dp.getManagedSystem()
                .clientGeneratedAlert(new ClientRaidEvent(dp.getServerName(),
                                                          1,
                                                          "guiEventInfFactoryDefault",
                                                          args,
                                                          eventText,
                                                          adapter.getID()));
                launch.refreshAllViews(false);
            }
		}
	}

	protected void finallyImpl()
	{
		launch.blockInput(false);
	}
    public String getHelpContext()                     { return "helpFactoryDefaultAction"; }
}
