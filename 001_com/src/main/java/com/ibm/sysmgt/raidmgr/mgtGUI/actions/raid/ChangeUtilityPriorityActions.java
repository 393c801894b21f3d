/*
 * Builds a storage controller's utility priority submenu from three radio items for priorities 0,
 * 1 and 2, labelled high, medium and low. Each ChangeUtilityPriorityAction pairs its priority
 * number with a key. That key is compared with the controller's current utility priority key, both
 * to preselect the matching item in addTo and to skip a request that would change nothing. A
 * selection sends the priority for the enclosure and controller pair to the data processor, and on
 * success raises a client event and refreshes all views. Input is blocked at the start of a run,
 * and finallyImpl releases it.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageController;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.parms.StorageControllerParms;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.CompositeRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMMenu;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

public class ChangeUtilityPriorityActions extends CompositeRaidAction implements Constants
{
	private StorageEnclosure enclosure;
	private StorageController controller;
	private Launch launch;
	
	public ChangeUtilityPriorityActions(StorageEnclosure enclosure, StorageController controller)
	{
		super("actionChgUtilityPrioritySubMenu", "blank.gif");
		this.enclosure = enclosure;
		this.controller = controller;
		launch = (Launch)this.enclosure.getRaidSystem().getGUIfield("launch");
		
		// priorities: 0 = high, 1 = medium, 2 = low
		addSubAction(new ChangeUtilityPriorityAction(this, 0));
		addSubAction(new ChangeUtilityPriorityAction(this, 1));
		addSubAction(new ChangeUtilityPriorityAction(this, 2));
		setEnabled(true);
	}


	static class ChangeUtilityPriorityAction extends AbstractRaidAction
	{
		int priority;
		/**
		 * Every constructor branch overwrites this empty initial key.
		 */
		String priorityKey = new String("");
		private final ChangeUtilityPriorityActions outer;
	
		ChangeUtilityPriorityAction( ChangeUtilityPriorityActions forMe, int p ) { outer = forMe;
			setAsynchronous(true);
			priority = p;

			switch(priority)
			{
			    // Case 0 shares the default branch, so any value outside 0 to 2 gets the high
			    // label and key.
			    case 0:
			    default:
				putValue("Name", JCRMUtil.getNLSString("actionChgRebuildRateHigh") );			
				priorityKey = "infoControllerHigh";
				break;
			    case 1:
				putValue("Name", JCRMUtil.getNLSString("actionChgRebuildRateMedium") );			
				priorityKey = "infoControllerMedium";
				break;
			    case 2:			
				putValue("Name", JCRMUtil.getNLSString("actionChgRebuildRateLow") );			
				priorityKey = "infoControllerLow";
				break;
			}
			
		}

		protected void actionPerformedImpl(ActionEvent e)
		{
			final GUIDataProc dp = (GUIDataProc)outer.enclosure.getRaidSystem().getGUIfield("dp");

			outer.launch.blockInput(true);
			StorageControllerParms scParms = 
				new StorageControllerParms(outer.enclosure.getID(), outer.controller.getID());
			
			// Picking the priority the controller already has returns here, before
			// setUtilityPriority is called.
			if(outer.controller.getUtilityPriorityKey().equals(this.priorityKey))
			{
				return;
			}
			
			StorRet rc = dp.setUtilityPriority(scParms, this.priority);
			// The displayed rate and event ID fill the success message, while args2, holding only
			// the event ID, fills the error message.
			Object args[] = { displayUtilityPriority(this.priority), outer.controller.getEventID() };
			Object args2[] = { outer.controller.getEventID() };
			if (!OpFailedDialog.checkRC(rc, outer.launch, "guiEventErrChgUtilityPriority",
				null, "guiEventErrChgUtilityPriority", args2, dp, outer.enclosure.getAdjustedID()))
			{
				dp.getManagedSystem().clientGeneratedAlert(
					new ClientRaidEvent(dp.getServerName(), 1,
						"guiEventInfChgUtilityPriority", args, 
						"guiEventInfChgUtilityPriority", outer.enclosure.getID()));
				outer.launch.refreshAllViews(false);
			}
		}

		/**
		 * Unlike the constructor, this maps values outside 0 to 2 to an empty string.
		 */
		private String displayUtilityPriority(int priority)
		{
		    String rate = "";
	
		    switch(priority)
		    {
		        case 0: 
			    rate = JCRMUtil.getNLSString("actionChgRebuildRateHigh");
			    break;

		        case 1: 
			    rate = JCRMUtil.getNLSString("actionChgRebuildRateMedium");			
			    break;

		        case 2: 
			    rate = JCRMUtil.getNLSString("actionChgRebuildRateLow");			
			    break;
		    }

		    return rate;
		}


		protected void finallyImpl() { outer.launch.blockInput(false); }
		
		public JMenuItem addTo(JCRMMenu me)
		{
			// Only the item whose key equals the controller's current key starts selected, and the
			// three keys differ, so at most one item is marked.
			boolean selectCondition = outer.controller.getUtilityPriorityKey().equals(priorityKey);
			JMenuItem item = new JRadioButtonMenuItem((String)this.getValue("Name"),selectCondition);
			if(isInHelpMode())
				item.setIcon(isEnabled() ? helpIcon : blankIcon);
			me.add(item);
			item.addActionListener(this);
			return item;
		}
		public String getHelpContext() { return "helpChangeUtilityPriorityAction"; }
	}
}
