package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OptionDialog;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OptionInfo;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

/**
 * ViewOptionsAction
 *
 * Action - Display options
 *
 *
 */
public class ViewOptionsAction extends AbstractRaidAction {

    /**
     * The launch.
     */
    private Launch launch;

    /**
     * Get the constructor for ViewOptionsAction.
     *
     * @param launch The current launch environment.
     */
    public ViewOptionsAction(Launch launch) {
        super("viewOptions");

        // Set the mnemonic
        putValue("JCRMMnemonicKey", new Character(JCRMUtil.getNLSString("viewOptionsShortcut").charAt(0)));

        this.launch = launch;
    }

    /**
     * Diplay the options dialog and take action according to user input.
     */
    public void actionPerformedImpl(ActionEvent event) {
        // The options are read before the dialog opens so they can be compared with the result
        // afterwards.
        OptionInfo startOptions = new OptionInfo();
        startOptions.retrieve();

        OptionDialog dialog = new OptionDialog(launch, startOptions);
        OptionInfo finalOptions = dialog.getOptionInfo();

        // A null result stores nothing and shows no message.
        if (finalOptions != null) {
            // All options are stored before the comparison, so even a change that shows no message
            // is saved.
            finalOptions.store();

            // Show a message when one of these options has changed.
            if (finalOptions.localOnly != startOptions.localOnly ||
                    finalOptions.repeatingAlarm != startOptions.repeatingAlarm ||
                    finalOptions.repeatingAlarmInterval != startOptions.repeatingAlarmInterval ||
                    finalOptions.alarmDuration != startOptions.alarmDuration) {
                // Only these four options trigger the notice; other changed options are stored
                // without a message.
                JCRMDialog.showMessageDialog(launch,
                        JCRMUtil.getNLSString("optChangeMessage"),
                        JCRMUtil.getNLSString("titleGUI"),
                        -1);
            }
        }
    }
}
