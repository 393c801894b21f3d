package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.SCSIChannel;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.CompositeRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMMenu;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

/**
 * This is the action for changing the SCSI bus speed.  The action
 * manages the composite of actions based on capabilities.
 */
public class ChangeSCSISpeedActions
	extends CompositeRaidAction
	implements Constants {

	// Save off a reference to the adapter
	private Adapter adapter;
	/**
	 * The speed items use this channel both to send the change and to decide which item is
	 * selected.
	 */
	private SCSIChannel channel;
	private Launch launch;

	/**
	 * Constructor to set up the top level actions.
	 */
	public ChangeSCSISpeedActions(Adapter adapter,
								  SCSIChannel channel) {
		super("actionChgSCSIXferSpeedSubMenu",
			  "blank.gif");

		// Hold onto the adapter and channel
		this.adapter = adapter;
		this.channel = channel;
		// The Launch instance is looked up once here and then used by every sub-action through
		// parent.launch.
		launch = (Launch)this.adapter.getRaidSystem()
									 .getGUIfield("launch");

		// Now based on capability, build the set of speed actions that the
		// device offers.  Speed 30 stands for the optimal setting and is
		// followed by a separator.
		if (this.adapter.supports(5)) {
            // 30 is a marker for the optimal setting. It is labelled by the default case and sent
            // to the controller as 65535, never as 30.
            addSubAction(new ChangeSCSISpeedAction(this, 30));
            // NullAction puts the separator between the optimal item and the fixed speeds.
            addSubAction(new NullAction());
		}
		if (this.adapter.supports(28)) {
			// Capability 28 adds the 160 item, which is shown with the Ultra320 label.
			addSubAction(new ChangeSCSISpeedAction(this, 160));
		}
		if (this.adapter.supports(24)) {
			// Capability 24 adds the 80 item, which is shown with the Ultra160 label.
			addSubAction(new ChangeSCSISpeedAction(this, 80));
		}
		// The speeds 40, 20, 10 and 5 are always offered, whatever the adapter supports.
		addSubAction(new ChangeSCSISpeedAction(this, 40));
		addSubAction(new ChangeSCSISpeedAction(this, 20));
		addSubAction(new ChangeSCSISpeedAction(this, 10));
		addSubAction(new ChangeSCSISpeedAction(this, 5));
		// The 0 item is offered only when the channel is already at 0, so it can appear selected.
		if (channel.getTransferSpeed() == 0) {
            addSubAction(new ChangeSCSISpeedAction(this, 0));
		}

		// Set the enableness of the action.
		setEnabled(Launch.isInPreOSMode());
	}

	// This class represents the states of the transfer speed.  Here we
	// implement the actionPerformed method
	static class ChangeSCSISpeedAction
		extends AbstractRaidAction {

		// Reference to the parent.
		private final ChangeSCSISpeedActions parent;

		// Local storage of the speed the action represents
		final int speed;

        // Reference to the menu item.  It's set in the addTo method.  This
        // prevents us from having to look up the item every time we need
        // to set the selected state of the item.
        JMenuItem item;

		/**
		 * Constructor.  Note that the speed value is passed in by value.  We do
		 * not configure enabled!!!
		 */
		ChangeSCSISpeedAction(ChangeSCSISpeedActions parent, int speed) {
			// Save off the parent reference.
			this.parent = parent;

			// We are always Asynchronous
			setAsynchronous(true);

			// Hold onto the speed
			this.speed = speed;

			// Set the text on the radio button.
			switch (this.speed) {
				// Each label must stay paired with its speed value, because setSelected compares
				// the channel speed against that same value.
				case 0:
					this.putValue(NAME, JCRMUtil.getNLSString(
							"actionChannelSCSI1"));
					break;
				case 5:
					this.putValue(NAME, JCRMUtil.getNLSString(
							"actionChannelSCSI2"));
					break;
				case 10:
					this.putValue(NAME, JCRMUtil.getNLSString(
							"actionChannelFastSCSI2"));
					break;
				case 20:
					this.putValue(NAME, JCRMUtil.getNLSString(
							"actionChannelUltra"));
					break;
				case 40:
					this.putValue(NAME, JCRMUtil.getNLSString(
							"actionChannelUltra2"));
					break;
				case 80:
					this.putValue(NAME, JCRMUtil.getNLSString(
							"actionChannelUltra160"));
					break;
                case 160:
                    this.putValue(NAME, JCRMUtil.getNLSString(
                            "actionChannelUltra320"));
                    break;
				// This case is reached only by 30, the optimal marker.
				default:
					this.putValue(NAME, JCRMUtil.getNLSString(
							"actionChannelOptimal"));
					break;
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

	        // The optimal setting is sent to the controller as 65535.
	        int sPeed = speed;
            // Only the value sent is changed; speed itself stays 30, so the event text and
            // setSelected still use 30.
            if (sPeed == 30) {
                sPeed = 65535;
            }
	        // Actually change the speed
			StorRet rc = dp.setDevXferSpeed(parent.adapter.getID(),
								    parent.channel.getID(), sPeed);

			// This parameter is optional and takes an object to present the user.
			Object[] objArray = {new String(SCSIChannel.mapTransferSpeed(speed)),
								 parent.channel.getEventID()};

			// And the values for the error event.
			Object[] eventValues = {parent.channel.getEventID()};

			// Now check the result for errors.
			// All the error processing is done at this point.
			if (!OpFailedDialog.checkRC(rc,
									 parent.launch,
									 "guiEventErrChgSCSIXferSpeed",
									 null,
									 "guiEventErrChgSCSIXferSpeed",
									 eventValues,
									 dp, parent.adapter.getAdjustedID())) {

				// Now actually generate a message...
				dp.getManagedSystem()
					  .clientGeneratedAlert(
						 new ClientRaidEvent(dp.getServerName(),
											 1,
											 null,
											 null,
											 JCRMUtil.makeNLSString(
												"guiEventInfChgSCSIXferSpeed",
												objArray),
											 parent.adapter.getID()));
				// Since we actually changed the speed, force a refresh of
				// the Launch window.
				parent.launch.refreshAllViews(false);
            }
            // On failure, restore the selected state from the channel
            else {
                // On failure the item's selection is reset from the channel's current speed, so
                // the click does not leave the wrong item checked.
                this.setSelected();
            }
		}

		/**
		 * This method is called after the performed implementation is done.
		 */
		protected void finallyImpl() {
	        // Runs after actionPerformedImpl to undo the blockInput(true) made there.
	        parent.launch.blockInput(false);
		}

        /**
         * Method to set the selected state from the channel's current speed.
         */
        private void setSelected() {
            // Only possible once the menu item exists.
            if (item != null) {
                // The optimal item is selected only if getTransferSpeed returns 30 itself; if the
                // channel reports 65535, nothing is selected.
                item.setSelected(parent.channel.getTransferSpeed() == speed);
            }
        }

        /**
         * To fulfill the <code>AbstractRaidAction</code> contract, this method returns the
         * <code>JComponent</code> that represents the <code>Action</code> in a
         * <code>JMenu</code>.  Here it is a radio button menu item.
         * @param menu the menu to add the object to.
         */
        public JMenuItem addTo(JCRMMenu menu) {

            // First create a radio button menu item.
			item = new JRadioButtonMenuItem(
				(String)getValue(NAME));

			// If we are in help mode, set the icon of the button
			// to reflect any help.
			if (isInHelpMode()) {
				// In help mode the icon shows whether help is available for an enabled item.
				item.setIcon(isEnabled()?helpIcon:blankIcon);
			}

			// Now add the menu item
			menu.add(item);

			// Set the selected state
			setSelected();

			// Finally hook up the actions...
			item.addActionListener(this);
			// item is kept so that a failed change can reset its selection later.
			return item;
		}

		/**
		 * Method to return the proper helpContext for the action.
		 * This is only relevant if in help mode which is only done
		 * if the user clicks the question mark.
		 */
		public String getHelpContext() {
			// All speed items share one help context.
			return "helpChangeSCSISpeedAction";
		}

	}

}
