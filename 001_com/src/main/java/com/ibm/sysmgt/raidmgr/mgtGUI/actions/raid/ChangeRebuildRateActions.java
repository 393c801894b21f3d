package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.ServeRaidAdapter;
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

/**
 * This is the action for changing the default rebuild rate.  The action
 * manages the composite of actions based on the rebuild rate type.
 */
public class ChangeRebuildRateActions
	extends CompositeRaidAction
	implements Constants {

	// Save off a reference to the adapter and the launch instance
	private ServeRaidAdapter adapter;
	/**
	 * Shared with the sub-actions, which reach it through parent.launch to block and refresh the
	 * GUI.
	 */
	private Launch launch;

	/**
	 * Constructor to set up the top level actions.
	 */
	public ChangeRebuildRateActions(ServeRaidAdapter adapter) {
		// This is only the submenu entry; the three rate choices are added as sub-actions below.
		super("actionChgRebuildRateSubMenu",
			  "blank.gif");

		// Hold onto the adapter and the Launch instance
		this.adapter = adapter;
		launch = (Launch) this.adapter.getRaidSystem()
									  .getGUIfield("launch");

		// Set up the actions.  This is a composite action, so we have 3 actions, high,
		// medium and low.
		addSubAction(new ChangeRebuildRateAction(this, 150));
		// The rates given here must match the cases in the sub-action constructor and in
		// displayRebuildRate; any other value would be labelled High in the menu but shown as an
		// empty string in the event.
		addSubAction(new ChangeRebuildRateAction(this, 100));
		addSubAction(new ChangeRebuildRateAction(this, 50));

		// Set the enableness of the action.
		setEnabled(Launch.isInPreOSMode());
	}

	// This class represents one rebuild rate.  Here we
	// implement the actionPerformed method
	static class ChangeRebuildRateAction
		extends AbstractRaidAction {

		// Reference to the parent.
		private final ChangeRebuildRateActions parent;

		// Local storage of the rate the action represents
		int rate;

		// Key for looking up the description string
		String rateKey;

		/**
		 * Constructor.  Note that the rate value is passed in by value.  We do
		 * not configure enabled!!!
		 */
		ChangeRebuildRateAction(
				ChangeRebuildRateActions parent,
				int rate) {
			// Save off the parent reference.
			this.parent = parent;

			// Start with an empty rate key.
			this.rateKey = "";

			// We are always Asynchronous
			setAsynchronous(true);

			// Hold onto the values
			this.rate = rate;

			// Set the text on the radio button.
			switch (this.rate) {
			// rateKey must match what the adapter returns from getRebuildRateKey, because addTo
			// compares the two to decide which radio item starts selected.
			case 50:
				this.putValue(NAME, JCRMUtil.getNLSString(
						"actionChgRebuildRateLow"));
				this.rateKey = "infoControllerLow";
				break;
			case 100:
				this.putValue(NAME, JCRMUtil.getNLSString(
						"actionChgRebuildRateMedium"));
				this.rateKey = "infoControllerMedium";
				break;
			// Any rate other than 50 or 100 falls through to the High label and key, 150 included.
			default:
				this.putValue(NAME, JCRMUtil.getNLSString(
						"actionChgRebuildRateHigh"));
				this.rateKey = "infoControllerHigh";
			}
		}

		/**
		 * This method is called when the button is pressed.
		 */
		protected void actionPerformedImpl(ActionEvent event) {
			// Get the dp...
			GUIDataProc dp = (GUIDataProc) parent.adapter.getRaidSystem()
											  .getGUIfield("dp");

	        // Set the controller as blocked.
	        parent.launch.blockInput(true);

	        // Actually change the rate
			StorRet rc = dp.setRebuildPriority(parent.adapter.getID(),
								     (short) rate);

			// This parameter is optional and takes an object to present the user.
			Object[] objArray = {new String(displayRebuildRate(rate)),
								 parent.adapter.getEventID()};

			// And the values for the error event.
			Object[] eventValues = {parent.adapter.getEventID() };

			// Now check the result for errors.
			// All the error processing is done at this point.
			if (!OpFailedDialog.checkRC(rc,
									 parent.launch,
									 "guiEventErrChgRebuildRate",
									 null,
									 "guiEventErrChgRebuildRate",
									 eventValues,
									 dp, parent.adapter.getAdjustedID())) {

				// Now actually generate a message...
				dp.getManagedSystem()
					  .clientGeneratedAlert(
						 new ClientRaidEvent(dp.getServerName(),
											 1,
											 "guiEventInfChgRebuildRate",
											 objArray,
											 "guiEventInfChgRebuildRate",
											 parent.adapter.getID()));
				// Since we actually changed the rate, force a refresh of
				// the Launch window.
				parent.launch.refreshAllViews(false);
			}
		}

		/**
		 * These strings go into the event parameters without localisation; an unknown rate gives
		 * an empty string.
		 */
		private String displayRebuildRate(int rate) {
			switch(rate){
				case 50:
					return "Low" ;
				case 100:
					return "Medium";
				case 150:
					return "High";
				default:
					return "";
			}
		}

		/**
		 * This method is called after the performed implementation is done.
		 */
		protected void finallyImpl() {
	        parent.launch.blockInput(false);
		}

        /**
         * To fulfill the <code>AbstractRaidAction</code> contract, this method returns the
         * <code>JComponent</code> that represents the <code>Action</code> in a
         * <code>JMenu</code>.  Here it is a radio button menu item.
         * @param menu the menu to add the object to.
         */
        public JMenuItem addTo(JCRMMenu menu) {
            // First create a radio button menu item.  Look to see if the rate desc is ours.
            JRadioButtonMenuItem ritem =
                new JRadioButtonMenuItem(
				    (String)getValue(NAME),
					parent.adapter.getRebuildRateKey().
						          equals(rateKey));

			// If we are in help mode, set the icon of the button
			// to reflect any help.
			if (isInHelpMode()) {
				// In help mode the icon shows whether help is available for an enabled item.
				ritem.setIcon(isEnabled()?helpIcon:blankIcon);
			}

			// Now add the menu item
			menu.add(ritem);

			// Finally hook up the actions...
			ritem.addActionListener(this);
			// The item's selected state is set only when it is created, so the menu shows the
			// current rate only if it is rebuilt after refreshAllViews.
			return ritem;
		}

		/**
		 * Method to return the proper helpContext for the action.
		 * This is only relevant if in help mode which is only done
		 * if the user clicks the question mark.
		 */
		public String getHelpContext() {
			// All three rate items share one help context.
			return "helpChangeRebuildRateAction";
		}

	}

}
