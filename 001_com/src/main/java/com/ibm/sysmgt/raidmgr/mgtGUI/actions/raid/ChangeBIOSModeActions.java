/*
 * Builds a submenu of two radio-button actions that switch a ServeRAID adapter between the limited
 * BIOS mode (1) and the extended mode (0). The submenu is enabled only in pre-OS mode. A
 * sub-action blocks input and asks for confirmation. On Yes it calls setBiosMappingMode and, when
 * checkRC returns false, posts an event and refreshes all views. On any other answer it resets its
 * radio button to the adapter's actual mode. finallyImpl clears the input block.
 */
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
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;

public class ChangeBIOSModeActions extends CompositeRaidAction implements Constants {
    private ServeRaidAdapter adapter;
    private Launch           launch;

    public ChangeBIOSModeActions(ServeRaidAdapter adapter) {
        super("actionBIOSMode", "blank.gif");
        this.adapter = adapter;
        launch = (Launch)(adapter.getRaidSystem().getGUIfield("launch"));
        // mode 1 is the limited BIOS mode, mode 0 the extended one
        addSubAction(new ChangeBIOSModeAction(this, 1));
        addSubAction(new ChangeBIOSModeAction(this, 0));
        // Enabled only when Launch.isInPreOSMode() is true; the sub-actions are still added either
        // way.
        setEnabled(Launch.isInPreOSMode());
    }

    static class ChangeBIOSModeAction extends AbstractRaidAction {
        final int                     mode;
        /**
         * The item is null until addTo creates it, so setSelected checks for null.
         */
        JMenuItem                     item;
        private final ChangeBIOSModeActions owner;

        ChangeBIOSModeAction(ChangeBIOSModeActions outer, int m) {
            owner = outer;
            setAsynchronous(true);
            mode = m;
            switch (mode) {
                case 0:
                    putValue(Action.NAME, JCRMUtil.getNLSString("actionBIOSModeExtended"));
                    break;
 
                // Any mode other than 0, not just 1, gets the Limited label.
                case 1: // FALL THROUGH
                default:
                    putValue(Action.NAME, JCRMUtil.getNLSString("actionBIOSModeLimited"));
                    break;
            }
        }

        protected void actionPerformedImpl(ActionEvent event) {
            GUIDataProc dp = (GUIDataProc)(owner.adapter.getRaidSystem().getGUIfield("dp"));
            // Input is blocked before the confirmation dialog, so it stays blocked while the
            // dialog is open until finallyImpl releases it.
            owner.launch.blockInput(true);
            // The localized mode name and the adapter event ID are shared by the confirmation
            // text, the error message and the info event.
            Object objects[] = new Object[] {
                new String((mode == 1)
                ? JCRMUtil.getNLSString("actionBIOSModeLimited")
                : JCRMUtil.getNLSString("actionBIOSModeExtended")),
                owner.adapter.getEventID()
            };
            int val = JCRMDialog.showConfirmDialog(
                owner.launch, JCRMUtil.makeNLSString("confirmChangeBIOSMode", objects), JCRMUtil.getNLSString("confirm"),
                JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE
            );
            if (val == JOptionPane.YES_OPTION) {
                // The mode goes to the adapter as a short; for example, Limited sends 1.
                if (!OpFailedDialog.checkRC(
                    dp.setBiosMappingMode(owner.adapter.getID(), (short)mode),
                    owner.launch, "guiEventErrChangeBIOSMode", null, "guiEventErrChangeBIOSMode", objects, dp,
                    owner.adapter.getAdjustedID())) {
                    dp.getManagedSystem().clientGeneratedAlert(
                        new ClientRaidEvent(
                            dp.getServerName(), 1, "guiEventInfChangeBIOSMode", objects, null,
                            owner.adapter.getID()
                        )
                    );
                    owner.launch.refreshAllViews(false);
                }
            } else {
                // Clicking a radio item changes its selection even if the user then says No, so
                // the button is reset to match the adapter's real state.
                setSelected();
            }
        }

        protected void finallyImpl() { owner.launch.blockInput(false); }

        private void setSelected() {
            // The item is selected when flag 102 is enabled and this is mode 1, or when the flag
            // is disabled and this is mode 0. For example, with 102 off, only the Extended item is
            // selected.
            boolean selected = (owner.adapter.hasEnabled(102) && (mode == 1)) ||
                             ( (!owner.adapter.hasEnabled(102) && mode == 0));
            if (item != null) {
                item.setSelected(selected);
            }
        }

        public JMenuItem addTo(JCRMMenu menu) {
            item = new JRadioButtonMenuItem((String)getValue(Action.NAME));
            if (isInHelpMode()) {
                item.setIcon(isEnabled() ? helpIcon : blankIcon);
            }
            menu.add(item);
            // Selection is set after the item exists and before the listener is attached, so this
            // initial setting does not reach the action.
            setSelected();
            item.addActionListener(this);
            return item;
        }

        public String getHelpContext() { return "helpChangeBIOSModeAction"; }
    }
}
