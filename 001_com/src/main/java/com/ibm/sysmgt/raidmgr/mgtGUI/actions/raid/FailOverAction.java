/*
 * Fails an active ServeRAID adapter over to its cluster partner once the user confirms.
 * actionPerformedImpl blocks input and looks up the partner in the cached configuration, showing
 * an error if none is found. Otherwise it asks for confirmation naming both adapters. Only a Yes
 * answer reaches sendFailOverCommand, which relies on the passiveAdapter field set by that lookup.
 * On success the command raises a client alert, fetches the configuration and refreshes every
 * view.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.ServeRaidAdapter;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;
import java.util.Enumeration;

import javax.swing.JOptionPane;

/**
 * Fails the given active adapter over to its cluster partner. The action is enabled only
 * while the adapter is in active mode.
 */
public class FailOverAction extends AbstractRaidAction implements Constants
{
	private ServeRaidAdapter activeAdapter;
	/**
	 * Set only by the lookup in actionPerformedImpl and read by sendFailOverCommand, so it holds a
	 * usable value only after a successful lookup.
	 */
	private ServeRaidAdapter passiveAdapter;
	private Launch launch;
	private GUIDataProc dp;

	public FailOverAction(ServeRaidAdapter adapter)
	{
		super("actionFailOver", "blank.gif");
		setAsynchronous(true);
		activeAdapter = adapter;
		launch        = (Launch) activeAdapter.getRaidSystem().getGUIfield("launch");
		dp		      = (GUIDataProc) activeAdapter.getRaidSystem().getGUIfield("dp");
		// This class sets the enabled state only here, from whether the adapter mode equals 2 when
		// the action is built.
		setEnabled(activeAdapter.getAdapterMode() == 2);
	}

	protected void actionPerformedImpl(ActionEvent event)
	{
		launch.blockInput(true);

		// First make sure we can find the passive adapter.
		if ((passiveAdapter = findAdapterPartner()) == null)
		{
			JCRMDialog.showMessageDialog(launch,
								 JCRMUtil.getNLSString("opFailedFailOver1"),
								 JCRMUtil.getNLSString("opFailed"), JOptionPane.ERROR_MESSAGE);
			return;
		}

		Object[] args = new Object[] { 
                                        activeAdapter.getEventID(),
										passiveAdapter.getEventID()
		};
		String message = JCRMUtil.makeNLSString("confirmFailOver", args);

		int result = JCRMDialog.showConfirmDialog(launch,
								 JCRMUtil.makeNLSString("confirmFailOver", args),
								 JCRMUtil.getNLSString("confirm"),
								 JOptionPane.YES_NO_OPTION,
								 JOptionPane.INFORMATION_MESSAGE);
		if (result == JOptionPane.YES_OPTION)
			sendFailOverCommand();
	}

	protected void finallyImpl()
	{
		launch.blockInput(false);
	}

	private ServeRaidAdapter findAdapterPartner()
	{
		// Searches the cached configuration and returns the first ServeRAID adapter whose cluster
		// partner ID equals the active adapter's host ID. It skips adapters of other types and
		// returns null when none matches.
		for (Enumeration e = dp.getCachedConfig().enumerateAdapters(); e.hasMoreElements();)
		{
			Adapter adapter = (Adapter) e.nextElement();
			// For ServeRAID adapters, check whether this is the active adapter's partner.
			if (adapter instanceof ServeRaidAdapter)
			{
				ServeRaidAdapter raidAdapter = (ServeRaidAdapter) adapter;
				if (raidAdapter.getClusterPartnerID().equals(activeAdapter.getHostID()))
				{
					return raidAdapter;
				}
			}
		}
		return null;
	}

	/**
	 * Fail over a ServeRAID adapter, and then refresh all views in the GUI so that the new
	 * configuration information will be displayed.
	 */
	private void sendFailOverCommand()
	{
		Object[] args = new Object[] { 
                                        activeAdapter.getEventID(),
										passiveAdapter.getEventID()
		};
		// The failure dialog gets the adjusted ID, while the alert below carries the raw ID and no
		// message arguments.
		if (!OpFailedDialog.checkRC(dp.failActiveToPassive(activeAdapter.getID()), launch,
							 "guiEventErrFailOver", // Display error on failure.
							 null, "guiEventErrFailOver", args, 
                             dp, activeAdapter.getAdjustedID()))

		{
            String eventText = JCRMUtil.getNLSString("eventFailOver");
			dp.getManagedSystem()
				.clientGeneratedAlert(new ClientRaidEvent(
														dp.getServerName(),
														1,
														"eventFailOver",
														null,
														eventText,
														activeAdapter.getID()));
			// getConfig runs before refreshAllViews, so the views are redrawn only after the
			// configuration call returns.
			dp.getConfig();
			launch.refreshAllViews(false);
		}
	}
    public String getHelpContext() { return "helpFailOverAction"; }
}
