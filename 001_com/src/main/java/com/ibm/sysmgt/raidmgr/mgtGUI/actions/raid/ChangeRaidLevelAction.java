package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

/**
 * This action handles changing the RAID level of an Array by launching
 * the migration wizard.
 */
class ChangeRaidLevelAction
	extends AbstractRaidAction
	implements Constants, LDMActionIntf {

	// Save off a refs to the various fields.
	private Launch launch;
	/**
	 * Found through the array and used only to look up the Launch instance.
	 */
	private Adapter adapter;
	private BasicArray array;
	/**
	 * Stays null if ldmOption matches none of the switch cases, so NAME is then stored as null.
	 */
	private String name;
	/**
	 * Passed to the migration wizard unchanged through getMigrationOption.
	 */
	private int ldmOption;

	/**
	 * Constructor to set up the actions.  Note that we do not set enabled.
	 */
	public ChangeRaidLevelAction(BasicArray array, int ldmOption) {
		// Save off the ldmOption
		this.ldmOption = ldmOption;
		// Only options 3, 4, 5 and 7 get a label; every other value leaves name null.
		switch (ldmOption) {
			case 3: {
				name = JCRMUtil.getNLSString(
						"actionChangeRaidLevel05");
				break;
			}
			case 4: {
				name = JCRMUtil.getNLSString(
						"actionChangeRaidLevel50");
				break;
			}
			case 5: {
				name = JCRMUtil.getNLSString(
						"actionChangeRaidLevel15");
				break;
			}
			case 7: {
				name = JCRMUtil.getNLSString("actionChangeRaidLevel5E5");
				break;
			}
		}

		// The name depends on the ldmOption, so it is set here rather
		// than through the super constructor.
		putValue(NAME, name);

        // Set the value of the small icon
        putValue(SMALL_ICON, JCRMImageIcon.getIcon("blank.gif"));

        // Set the value of the large icon
        putValue("LargeIcon", JCRMImageIcon.getIcon("blank.gif"));

		// Set up some internal fields...
		this.array   = array;
		// array must not be null here, even though actionPerformedImpl later checks it for null.
		adapter      = this.array.getAdapter();
		launch       = (Launch)adapter.getRaidSystem()
										 .getGUIfield("launch");
	}

	/**
	 * This method is called when the button is pressed.
	 */
	protected void actionPerformedImpl(ActionEvent event) {
		// Just as a safety check
		if ((launch == null) || (array == null)) {
			// A missing Launch or array means the wizard cannot be opened, so the press is
			// silently ignored.
			return;
		}
		// Launch the wizard that will manage the rest of what we want.
		LDMActionIntf[] intf = { this };
		// The action hands itself to the wizard as its only LDMActionIntf, so the wizard reads the
		// type and option from getMigrationType and getMigrationOption below.
		launch.launchMigrationWizard( array, intf, true);
	}

	/**
	 * Method to return the proper helpContext for the action.
	 * This is only relevant if in help mode which is only done
	 * if the user clicks the question mark.
	 */
	public String getHelpContext() {
		return "helpChangeRaidLevelAction";
	}

	// These are methods for the LDMActionIntf...
	public int getMigrationType() { return 3; }
	/**
	 * This is the same value that chose the menu label in the constructor.
	 */
	public int getMigrationOption() { return ldmOption; }

}
