/*
 * Builds a submenu of two radio-button actions that turn the cache lock of a DuraStor enclosure's
 * controller on or off. It works like the alarm submenu. A sub-action blocks input and returns
 * early if isCacheLock() already equals its value. Otherwise it calls setControllerCacheLock and,
 * when checkRC returns false, posts an informational event and refreshes every view. finallyImpl
 * clears the input block afterwards. Other enclosure types get an empty submenu that is marked
 * invalid in context.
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

public class CacheLockActions extends CompositeRaidAction implements Constants {
    private Launch                   launch;
    private DuraStorStorageEnclosure enclosure;
    /**
     * ENABLE is compared directly with isCacheLock(), so it has to be true to stand for "locked".
     */
    private static final boolean     ENABLE  = true;
    private static final boolean     DISABLE = false;

    public CacheLockActions(DuraStorStorageEnclosure raidEnclosure) {
        super("actionCacheLockSubMenu", "blank.gif");
        this.enclosure = raidEnclosure;
        // The launch window comes from the raid system's GUI fields and is shared by both
        // sub-actions through their owner.
        launch = (Launch)(enclosure.getRaidSystem().getGUIfield("launch"));
        addSubAction(new CacheLockAction(this, ENABLE));
        addSubAction(new CacheLockAction(this, DISABLE));
        setEnabled(true);
    }

    /**
     * For non-DuraStor enclosures the enclosure and launch fields stay null and no sub-actions
     * exist; the menu is only flagged invalid in context.
     */
    public CacheLockActions(StorageEnclosure raidEnclosure) {
        super("actionCacheLockSubMenu", "blank.gif");
        setValidInContext(false);
    }

    static class CacheLockAction extends AbstractRaidAction {
        private boolean             value;
        private final CacheLockActions  owner;

        CacheLockAction(CacheLockActions outer, boolean val) {
            owner = outer;
            // Asynchronous: the input block from actionPerformedImpl is released in finallyImpl.
            setAsynchronous(true);
            value = val;
            if (value == ENABLE)
                putValue(
                    Action.NAME,
                    JCRMUtil.getNLSString("actionCacheLockEnable")
                );
            else
                putValue(
                    Action.NAME,
                    JCRMUtil.getNLSString("actionCacheLockDisable")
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
            // Blocking happens before the equality test, so the early return still leaves
            // unblocking to finallyImpl.
            owner.launch.blockInput(true);
            // Choosing the current setting sends nothing; for example, Disable while isCacheLock()
            // is false returns here.
            if (value == owner.enclosure.isCacheLock())
                return;
            StorageControllerParms parms =
                new StorageControllerParms(owner.enclosure.getID(), 0);
            StorRet RC = dp.setControllerCacheLock(parms, value);
            String text = (value == ENABLE)
                ? "actionCacheLockEnable"
                : "actionCacheLockDisable";
            // The success event gets the localized action name plus the enclosure event ID. The
            // failure message gets only the event ID.
            Object[] substitutionArray =
                { JCRMUtil.getNLSString(text), owner
                    .enclosure
                        .getEventID()
                    };
            Object[] substitutionArray2 =
                { owner
                    .enclosure
                        .getEventID() };
            // The informational event and the view refresh happen only when checkRC returns false.
            if (!OpFailedDialog.checkRC(
                RC,
                owner.launch,
                "guiEventErrChgCacheLock",
                null,
                "guiEventErrChgCacheLock",
                substitutionArray2,
                dp,
                owner.enclosure.getAdjustedID())) {
                dp.getManagedSystem().clientGeneratedAlert(
                    new ClientRaidEvent(
                        dp.getServerName(),
                        1,
                        "guiEventInfChgCacheLock",
                        substitutionArray,
                        "guiEventInfChgCacheLock",
                        owner.enclosure.getID()));
                owner.launch.refreshAllViews(false);
            }
        }

        protected void finallyImpl() { owner.launch.blockInput(false); }

        public JMenuItem addTo(JCRMMenu menu) {
            JRadioButtonMenuItem item = null;
            // The item is preselected when its value equals isCacheLock(): a locked cache checks
            // Enable, an unlocked one checks Disable.
            if ((!owner.enclosure.isCacheLock() && value == DISABLE)
                || (owner.enclosure.isCacheLock() && value == ENABLE)) {
                item =
                    new JRadioButtonMenuItem((String)getValue(Action.NAME), true);
            } else {
                item =
                    new JRadioButtonMenuItem((String)getValue(Action.NAME),false);
            }
            // In help mode the item shows the help icon if enabled, else the blank icon.
            if (isInHelpMode()) {
                item.setIcon(isEnabled() ? helpIcon : blankIcon);
            }
            menu.add(item);
            item.addActionListener(this);
            return item;
        }
        public String getHelpContext() { return "helpChangeCacheLockAction"; }
    } // static class CacheLockAction extends AbstractRaidAction
}
