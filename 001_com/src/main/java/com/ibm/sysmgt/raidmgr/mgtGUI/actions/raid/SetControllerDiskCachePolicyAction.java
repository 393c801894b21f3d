/*
 * Builds a controller-level submenu of radio items for the drive cache policy of one storage
 * enclosure, with one item for each of the policy values 0, 1 and 3. Each item is a
 * ChangeCachePolicy that reads the owner's enclosure, launch window and IDs. Choosing an item
 * whose policy differs from the enclosure's current global drive cache policy sends the new value
 * through the data processor. On success it raises a client alert and refreshes all views; on a
 * failed return code it re-checks the radio item against the policy the enclosure still reports.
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

/**
 * Action to change the drive cache policy on the controller level.
 */
public class SetControllerDiskCachePolicyAction extends CompositeRaidAction
        implements Constants
{
    private StorageEnclosure enclosure;
    private Launch launch;
    /**
     * Both are set once in the constructor, and controllerID is always 0, so every request targets
     * controller 0 of this enclosure.
     */
    int enclosureID, controllerID;

    public SetControllerDiskCachePolicyAction(StorageEnclosure enclosure)
    {
        super("actionSetContDiskCacheSubMenu", "blank.gif");

        this.enclosure = enclosure;
        enclosureID = enclosure.getID();
        controllerID = 0;

        // The launch window comes from the raid system's GUI fields and is used to block input,
        // report failures and refresh views.
        launch = (Launch) this.enclosure.getRaidSystem().getGUIfield("launch");

        // write through, write back, no change
        addSubAction(new ChangeCachePolicy(this, 0));
        addSubAction(new ChangeCachePolicy(this, 1));
        addSubAction(new ChangeCachePolicy(this, 3));

        setEnabled(true);
    }

    // Inner class for members of the group.
    static class ChangeCachePolicy extends AbstractRaidAction
    {
        /**
         * This is the value sent to the controller and compared with the enclosure's global
         * policy; 1 and 3 get their own labels and any other value is labelled write through.
         */
        final int policy;
        /**
         * Created in addTo and null until then, which is why setSelected checks it.
         */
        JMenuItem item;
        
        private final SetControllerDiskCachePolicyAction owner;

        ChangeCachePolicy(SetControllerDiskCachePolicyAction owner, int policy)
        {
            this.owner = owner;
            setAsynchronous(true);
            this.policy = policy;
            switch (this.policy)
            {
                case 1:
                    putValue(NAME, JCRMUtil.getNLSString("actionContDiskCacheWriteBack"));
                    break;
                case 3:
                    putValue(NAME, JCRMUtil.getNLSString("actionContDiskCacheNoChange"));
                    break;
                default:
                    putValue(NAME, JCRMUtil.getNLSString("actionContDiskCacheWriteThrough"));
            }
        }

        protected void actionPerformedImpl(ActionEvent e)
        {
            StorRet ret;
            Object args[];

            GUIDataProc dp = (GUIDataProc) this.owner.enclosure.getRaidSystem().getGUIfield("dp");
            this.owner.launch.blockInput(true);

            // Picking the policy already in effect sends no request and raises no alert.
            if (policy != this.owner.enclosure.getGlobalDriveCachePolicy())
            {
                ret = dp.setControllerDriveCachePolicy(new StorageControllerParms(owner.enclosureID, owner.controllerID), policy);
                // The success text is filled with the display name of the new policy and the
                // enclosure's event ID.
                args = new Object[]
                       {
                new String(StorageController.getDisplayCachePolicy(policy)), owner.enclosure.getEventID()
                       };

                String successMessage = "guiEventInfSetContDiskCachePolicy";
                String failMessage = "guiEventErrSetContDiskCachePolicy";

                // The failure message gets only the enclosure event ID; a false result from
                // checkRC is treated as success.
                Object[] errorParms = new Object[]
                {owner.enclosure.getEventID()};

                // Check for errors, then display output or show error if needed.
                if(!OpFailedDialog.checkRC(ret, this.owner.launch, failMessage, null, failMessage, errorParms, 
                		dp, this.owner.enclosure.getAdjustedID()))
                {
                	// Posts the formatted success text as a client-generated event against the
                	// enclosure ID, then refreshes every view so the new policy shows.
                	dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(dp.getServerName(), 1, null,
                			null, JCRMUtil.makeNLSString(successMessage, args), this.owner.enclosure.getID()));
                	// success
                	this.owner.launch.refreshAllViews(false);
                }
                else
                {
                	// failure
                	setSelected();
                }
            }
        }

        protected void finallyImpl()
        {
            // Releases the input block taken at the start of actionPerformedImpl.
            this.owner.launch.blockInput(false);
        }

        /**
         * Checks the item only when the enclosure's current policy equals this item's policy, so
         * after a failed change the group shows the old setting again.
         */
        private void setSelected()
        {
            if (item != null)
                item.setSelected(this.owner.enclosure.getGlobalDriveCachePolicy() == policy);
        }

        public JMenuItem addTo(JCRMMenu menu)
        {
            // Builds a radio item labelled with the NAME set in the constructor; in help mode it
            // gets the help icon when enabled and the blank icon otherwise.
            item = new JRadioButtonMenuItem((String)getValue(NAME));
            if (isInHelpMode())
            {
                item.setIcon(isEnabled() ? helpIcon : blankIcon);
            }
            menu.add(item);
            // The initial check state follows the enclosure's current policy, and the listener is
            // attached only afterwards.
            setSelected();
            item.addActionListener(this);
            return item;
        }

        public String getHelpContext()
        {
            return "helpSetContDiskCachePolicyAction";
        }
    }


}
