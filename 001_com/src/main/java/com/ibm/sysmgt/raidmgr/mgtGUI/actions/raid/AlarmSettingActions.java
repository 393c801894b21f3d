/*
 * Builds a submenu of two radio-button actions, mute and unmute, that set the audible alarm of a
 * DuraStor enclosure's controller. The composite holds the enclosure and the launch window, and
 * each sub-action reaches them through its owner reference. A chosen sub-action blocks input,
 * skips the call if the enclosure is already in that state, and otherwise sends the setting
 * through the GUI data processor. When checkRC returns false it posts an informational client
 * event and refreshes all views, and finallyImpl clears the input block. Any other enclosure type
 * gets an empty submenu marked invalid in context.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.durastor.DuraStorStorageEnclosure;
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

import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

public class AlarmSettingActions extends CompositeRaidAction implements Constants {
    private Launch                   launch;
    private DuraStorStorageEnclosure enclosure;
    /**
     * Each sub-action's value is compared directly with isAlarmMute(), so MUTE has to be true to
     * mean "muted".
     */
    private static final boolean     MUTE   = true;
    private static final boolean     UNMUTE = false;

    public AlarmSettingActions(DuraStorStorageEnclosure raidEnclosure) {
        super("actionAlarmSettingSubMenu", "blank.gif");
        this.enclosure = raidEnclosure;
        // The launch window is looked up in the raid system's GUI field table; sub-actions use it
        // to block input, report errors and refresh views.
        launch = (Launch)(enclosure.getRaidSystem().getGUIfield("launch"));
        addSubAction(new AlarmSettingAction(this, MUTE));
        addSubAction(new AlarmSettingAction(this, UNMUTE));
        setEnabled(true);
    }

    /**
     * For a plain StorageEnclosure, enclosure and launch stay null and no sub-actions are added;
     * the submenu is only marked invalid in context.
     */
    public AlarmSettingActions(StorageEnclosure raidEnclosure) {
        super("actionAlarmSettingSubMenu", "blank.gif");
        setValidInContext(false);
    }

    static class AlarmSettingAction extends AbstractRaidAction {
        private boolean                    value;
        private final AlarmSettingActions  owner;

        AlarmSettingAction(AlarmSettingActions outer, boolean val) {
            owner = outer;
            // The action runs asynchronously: actionPerformedImpl sets the input block and
            // finallyImpl clears it.
            setAsynchronous(true);
            value = val;
            if (value == MUTE)
                putValue(
                    Action.NAME,
                    JCRMUtil.getNLSString("actionAlarmSettingMute")
                );
            else
                putValue(
                    Action.NAME,
                    JCRMUtil.getNLSString("actionAlarmSettingUnmute")
                );
        }

        protected void actionPerformedImpl(ActionEvent event) {
            GUIDataProc dp =
                (GUIDataProc)
                owner
                    .enclosure
                        .getRaidSystem()
                            .getGUIfield(
                            "dp"
                        );
            // Input is blocked before the no-change check, so the early return below still leaves
            // the unblocking to finallyImpl.
            owner.launch.blockInput(true);
            // Picking the state the enclosure already has sends nothing; for example, Mute while
            // isAlarmMute() is true returns here.
            if (value == owner.enclosure.isAlarmMute())
                return;
            StorageControllerParms parms =
                new StorageControllerParms(owner.enclosure.getID(), 0);
            StorRet RC = dp.setControllerAlarmMute(parms, value);
            String text = (value == MUTE)
                ? "actionAlarmSettingMute"
                : "actionAlarmSettingUnmute";
            // The info event gets two arguments, the localized action name and the enclosure event
            // ID. The error message below gets only the event ID.
            Object[] substitutionArray =
                { JCRMUtil.getNLSString(text), owner
                    .enclosure
                        .getEventID()
                    };
            Object[] substitutionArray2 =
                { owner
                    .enclosure
                        .getEventID() };
            // The change is logged as a client event and the views are refreshed only when checkRC
            // returns false.
            if (!OpFailedDialog.checkRC(
                RC,
                owner.launch,
                "guiEventErrChgControllerAlarm",
                null,
                "guiEventErrChgControllerAlarm",
                substitutionArray2,
                dp,
                owner.enclosure.getAdjustedID())) {
                dp.getManagedSystem().clientGeneratedAlert(
                    new ClientRaidEvent(
                        dp.getServerName(),
                        1,
                        "guiEventInfChgControllerAlarm",
                        substitutionArray,
                        "guiEventInfChgControllerAlarm",
                        owner.enclosure.getID()));
                owner.launch.refreshAllViews(false);
            }
        }

        protected void finallyImpl() { owner.launch.blockInput(false); }

        public JMenuItem addTo(JCRMMenu menu) {
            JRadioButtonMenuItem item = null;
            // The item starts selected when its value matches the current state. A muted enclosure
            // checks Mute and an unmuted one checks Unmute.
            if ((!owner.enclosure.isAlarmMute() && value == UNMUTE)
                || (owner.enclosure.isAlarmMute() && value == MUTE)) {
                item =
                    new JRadioButtonMenuItem((String)getValue(Action.NAME), true);
            } else {
                item =
                    new JRadioButtonMenuItem((String)getValue(Action.NAME), false);
            }
            // In help mode the item shows the help icon when the action is enabled, and the blank
            // icon otherwise.
            if (isInHelpMode()) {
                item.setIcon(isEnabled() ? helpIcon : blankIcon);
            }
            menu.add(item);
            item.addActionListener(this);
            return item;
        }

        public String getHelpContext() { return "helpChangeControllerAlarmSettingAction"; }
    } // static class AlarmSettingAction extends AbstractRaidAction
}
