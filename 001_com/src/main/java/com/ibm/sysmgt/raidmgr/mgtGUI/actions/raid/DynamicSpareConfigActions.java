/*
 * Offers a radio-style submenu that turns an enclosure's dynamic spare setting on or off. For a
 * DuraStor enclosure the composite keeps the enclosure and launch and holds an Enable and a
 * Disable sub-action, each carrying the int level it sends. For any other StorageEnclosure it is
 * marked not valid in context and has no entries. A sub-action reads the enclosure's current level
 * both when drawing its menu item and when run. It skips the call if nothing would change, and
 * otherwise sends the new level through dp and reports the result.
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

import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

/**
 * This class holds a collection of menu actions.
 */
public class DynamicSpareConfigActions
    extends CompositeRaidAction
    implements Constants
{
    /**
     * Set only by the DuraStor constructor. The sub-actions read these fields directly through
     * their actions reference.
     */
    private DuraStorStorageEnclosure enclosure;
    private Launch launch;
    /**
     * These are the levels the sub-actions send. DISABLED also matches the enclosure state 0,
     * which addTo and actionPerformedImpl treat as disabled.
     */
    private static final int DISABLED = 0;
    private static final int ENABLED = 5;

    /**
     * @param enclosure The enclosure for which the configruation will be
     *     changed by the actions.
     */
    public DynamicSpareConfigActions(DuraStorStorageEnclosure enclosure)
    {
        super("actionDynamicSpareConfigSubMenu","blank.gif");
        this.enclosure = enclosure;
        this.launch = (Launch) this.enclosure.
            getRaidSystem().getGUIfield("launch");

        addSubAction(new DynamicSpareConfigAction(this, ENABLED));
        addSubAction(new DynamicSpareConfigAction(this, DISABLED));
        setEnabled(true);
    }

    /**
     * Non-DuraStor enclosures get the submenu key but no sub-actions, and are marked not valid in
     * context.
     */
    public DynamicSpareConfigActions(StorageEnclosure notDuraStorEncl)
    {
        super("actionDynamicSpareConfigSubMenu","blank.gif");
        setValidInContext(false);
    }

    /**
     * This is the actually action implementation.
     */
    static class DynamicSpareConfigAction
        extends AbstractRaidAction
    {
        /** the actual level to be changed to by this action. */
        private int value;
        /** the DynamicSpareConfigActions container object */
        private final DynamicSpareConfigActions actions;

        /**
         * Constructor
         * @param actions The containing object of this action.
         * @param value The level to be changed to by this action.
         */
        DynamicSpareConfigAction(DynamicSpareConfigActions actions, int value)
        {
            super();
            this.actions = actions;

            /** let the actionPerformed method be run asynchronously. */
            setAsynchronous(true);
            this.value = value;
            // Only DISABLED gets the disable label; every other value, including ENABLED, is
            // labelled as enable.
            if (value == DISABLED)
            {
                putValue(NAME, JCRMUtil.getNLSString("actionDynamicSpareConfigDisable"));
            }
            else
            {
                putValue(NAME, JCRMUtil.getNLSString("actionDynamicSpareConfigEnable"));
            }
        }

        /**
         * Changes the enclosure's dynamic spare setting to this action's level.
         */
        protected void actionPerformedImpl(ActionEvent e)
        {
            // dp is fetched from the enclosure's raid system on each run rather than stored in the
            // container.
            GUIDataProc dp = (GUIDataProc) actions.enclosure.
                getRaidSystem().getGUIfield("dp");
            Object[] params;
            StorRet ret;

            actions.launch.blockInput(true);

            // Compares this action's level with the enclosure's stored int for exact equality.
            // With state 0, choosing Disable (0) returns before any call, while choosing Enable
            // (5) goes ahead. With state 5, Enable returns early.
            if (value == actions.enclosure.isDynamicSpareDisabled())
            {
                /** The level to be changed to is the same as the current
                     level. Therefore return without performing actions.
                */
                return;
            }

            // The parms object wraps the enclosure ID with a second argument of 0, and value is
            // passed as the new level.
            ret = dp.setDynamicSpareConfig(
                new StorageControllerParms(actions.enclosure.getID(),
                0), value);

            String settingNameKey;
            if (value == DISABLED)
            {
                settingNameKey = "actionDynamicSpareConfigDisable";
            }
            else
            {
                settingNameKey = "actionDynamicSpareConfigEnable";
            }

            // The success alert takes two parameters, the localized setting name and the
            // enclosure's event ID, while the failure report in fparams takes only the event ID.
            params = new Object[] { JCRMUtil.getNLSString(settingNameKey),
                                    actions.enclosure.getEventID() };
            Object[] fparams = {actions.enclosure.getEventID()};
            // A false result from checkRC is the success path: only then is the alert posted and
            // the views refreshed.
            if (!OpFailedDialog.checkRC(ret, actions.launch,
                "guiEventErrChgDynamicSpareConfig", null,
                "guiEventErrChgDynamicSpareConfig", fparams,
                dp, actions.enclosure.getAdjustedID()))
            {
                // Posting a success message.
                dp.getManagedSystem().clientGeneratedAlert(
                    new ClientRaidEvent(dp.getServerName(),
                    1, "guiEventInfChgDynamicSpareConfig",
                    params,
                    "guiEventInfChgDynamicSpareConfig",
                    actions.enclosure.getID()));
                actions.launch.refreshAllViews(false);
            }
        }

        protected void finallyImpl()
        {
            actions.launch.blockInput(false);
        }

        public String getHelpContext()
        {
            return "helpChangeDynamicSpareConfigAction";
        }

        /**
         * Override the implemenation of AbstractRaidAction to make
         * the radio buttons work.
         */
        public JMenuItem addTo(JCRMMenu menu)
        {
            // Checks the Disable item when the stored state is 0 and the Enable item when it is
            // any non-zero value. With state 5, Enable is drawn selected and Disable is not. The
            // state is read once, when the item is built.
            JRadioButtonMenuItem item;
            if ((actions.enclosure.isDynamicSpareDisabled() ==
                0) &&
                (value == DISABLED))
            {
                item = new JRadioButtonMenuItem((String) getValue(NAME), true);
            } else
            {
                if ((actions.enclosure.isDynamicSpareDisabled() !=
                    0) &&
                    (value == ENABLED))
                {
                    item = new JRadioButtonMenuItem((String) getValue(NAME),
                        true);
                } else
                {
                    item = new JRadioButtonMenuItem((String) getValue(NAME),
                        false);
                }
            }
            // In help mode the item shows the help icon if enabled and the blank icon otherwise.
            // The action registers itself as the item's listener, so choosing the item runs it.
            if (isInHelpMode())
            {
                item.setIcon(isEnabled() ? helpIcon : blankIcon);
            }
            menu.add(item);
            item.addActionListener(this);
            return item;
        }
    }
}
