/*
 * Builds an adapter's stripe-size submenu from four radio items for 8, 16, 32 and 64, each a
 * ChangeStripeSizeAction that reads the outer adapter, launch window and 32/64 disable flag. The
 * constructor scans the adapter's basic arrays once to set that flag. Each item's addTo creates
 * its menu item, marks it selected when it matches the adapter's current stripe unit size, and
 * greys out 32 and 64 when the flag is set. Choosing an item asks for confirmation, sends the new
 * size to the data processor, and on success logs a client event and refreshes all views.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.ServeRaidAdapter;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.CompositeRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMMenu;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;
import java.util.Enumeration;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;

public class ChangeStripeSizeActions extends CompositeRaidAction implements Constants
{
	private ServeRaidAdapter adapter;
	private Launch launch;
	private boolean disableStripeSizes32and64;

	public ChangeStripeSizeActions(ServeRaidAdapter adapter)
	{
		super("actionChgStripeSizeSubMenu","blank.gif");
		this.adapter = adapter;
		launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");
		addSubAction(new ChangeStripeSizeAction(this,8));
		addSubAction(new ChangeStripeSizeAction(this,16));
		addSubAction(new ChangeStripeSizeAction(this,32));
		addSubAction(new ChangeStripeSizeAction(this,64));

		// stripe sizes 32 and 64 are disabled for arrays with more than 8 drives
		// unless the adapter supports such arrays
		Array tempArray;
		// A single qualifying array is enough, and the flag is only ever set to true here, never
		// cleared, so it records whether any array meets the condition.
		Enumeration en = adapter.enumerateBasicArrays();
		while (en.hasMoreElements())
		{
			tempArray = (Array)en.nextElement();
			if ((tempArray.getPhysicalDeviceCollection(null).size() > 8)
				&&
				(!adapter.supports(15)))
				disableStripeSizes32and64 = true;
		}


		// The whole submenu is enabled only when the launcher reports pre-OS mode.
		setEnabled(Launch.isInPreOSMode());
	}

	static class ChangeStripeSizeAction extends AbstractRaidAction
	{
		final int size;
		JMenuItem item;
		private final ChangeStripeSizeActions outer;
	
	
		ChangeStripeSizeAction( ChangeStripeSizeActions forMe, int s ) { outer = forMe;
			setAsynchronous(true);
			size = s;

			// Any size other than 16, 32 or 64 falls to the default branch and gets the 8K label,
			// which is how 8 itself is labelled.
			switch(size)
			{
				case 16: putValue("Name", JCRMUtil.getNLSString("actionChgStripeSize16K") ); break;
				case 32: putValue("Name", JCRMUtil.getNLSString("actionChgStripeSize32K") ); break;
				case 64: putValue("Name", JCRMUtil.getNLSString("actionChgStripeSize64K") ); break;
				default: putValue("Name", JCRMUtil.getNLSString("actionChgStripeSize8K") ); break;
			}
		}

		protected void actionPerformedImpl(ActionEvent e)
		{
			final GUIDataProc dp = (GUIDataProc)outer.adapter.getRaidSystem().getGUIfield("dp");

			outer.launch.blockInput(true);
			StorRet rc;
			String name = (String)this.getValue("Name");
			Object args[] = { name, outer.adapter.getEventID() };

			Object args2[] = { outer.adapter.getEventID() };
			int choice = JCRMDialog.showConfirmDialog(outer.launch,
														JCRMUtil.makeNLSString("confirmChgStripeSize",args),
														JCRMUtil.getNLSString("confirm"),
														JOptionPane.YES_NO_OPTION,
														JOptionPane.INFORMATION_MESSAGE);
			// On cancel the clicked radio item already shows as selected, so setSelected moves the
			// mark back to the item matching the adapter's current stripe unit size, and
			// setEnabled reapplies the 32/64 rule.
			if (choice==JOptionPane.YES_OPTION)
			{
				rc = dp.setStripeSliceSize(outer.adapter.getID(), size);

				// A false return from checkRC is the success path: the confirmation text built
				// from the item name and adapter event ID is raised as a client event and the
				// views are refreshed.
				if (!OpFailedDialog.checkRC(rc, outer.launch, "guiEventErrChgStripeSize", null,
					"guiEventErrChgStripeSize", args2, dp,
					outer.adapter.getAdjustedID()))
				{
					dp.getManagedSystem().clientGeneratedAlert(
							new ClientRaidEvent(dp.getServerName(), 1,
							null, null, JCRMUtil.makeNLSString("guiEventInfChgStripeSize",args),
							outer.adapter.getID()));
					outer.launch.refreshAllViews(false);
				}
			}
			else
			{
				setSelected();
				setEnabled();
			}

		}
		protected void finallyImpl() { outer.launch.blockInput(false); }

		private void setSelected()
		{
			if (item != null)
				item.setSelected(outer.adapter.getStripeUnitSize() == size);
		}
		
		private void setEnabled()
		{
			if (item != null )
				if (outer.disableStripeSizes32and64)
					if( (size == 32) || (size == 64) )
						item.setEnabled(false);
		}

		public JMenuItem addTo(JCRMMenu me)
		{
			// The item is stored before setSelected and setEnabled run, because both do nothing
			// while item is null.
			item = new JRadioButtonMenuItem((String)this.getValue("Name"));
			if(isInHelpMode())
				item.setIcon(isEnabled() ? helpIcon : blankIcon);
			me.add(item);
			setSelected();
			setEnabled();
			
			item.addActionListener(this);
			return item;
		}
		public String getHelpContext() { return "helpChangeStripeSizeAction"; }
	}
}
