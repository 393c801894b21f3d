/*
 * Builds a submenu of radio items for the operating mode of a DuraStor enclosure's controller,
 * using mode values 1 to 5. Which modes are offered depends on the working controller's host side
 * interface type and on the state of its partner controller. Choosing a mode other than the
 * current one asks for confirmation, then sends the mode to controller 0 of the enclosure. On
 * success it raises a client alert and refreshes the views; on a failed return code it re-checks
 * the radio item against the controller's reported mode.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.durastor.DuraStorController;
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
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

/**
 * Action to change the controller mode.
 */
public class SetDuraStorControllerModeAction extends CompositeRaidAction
        implements Constants
{


    private DuraStorStorageEnclosure enclosure;
    /**
     * Taken once from getAWorkingController in the constructor and used both to choose the offered
     * modes and, later, to read the current mode for comparison and radio selection.
     */
    private DuraStorController controller;
    private Launch launch;
    int enclosureID, controllerID;

    public SetDuraStorControllerModeAction(DuraStorStorageEnclosure enclosure)
    {
        super("actionSetContModeSubMenu", "blank.gif");

        this.enclosure = enclosure;
        enclosureID = enclosure.getID();
        controllerID = 0;

        launch = (Launch) this.enclosure.getRaidSystem().getGUIfield("launch");
        controller = (DuraStorController)this.enclosure.getAWorkingController();

        // the offered modes depend on the host side interface type and the partner controller state
        if( controller.getHostSideInterfaceType() == 1)
        {
           if( (controller.getOtherControllerState() == 2) ||
                (controller.getOtherControllerState() == 3) )
           {
                addSubAction(new ChangeControllerMode(this, 1));
                addSubAction(new ChangeControllerMode(this, 2));
           }
           addSubAction(new ChangeControllerMode(this, 3));
           addSubAction(new ChangeControllerMode(this, 5));                   
        }

        if( controller.getHostSideInterfaceType() == 2)
        {
           if( (controller.getOtherControllerState() == 2) ||
                (controller.getOtherControllerState() == 3) )
           {
            addSubAction(new ChangeControllerMode(this, 2));
           }
           addSubAction(new ChangeControllerMode(this, 3));
           addSubAction(new ChangeControllerMode(this, 4));
           addSubAction(new ChangeControllerMode(this, 5));                   
        }       

        // The group is enabled even when neither interface branch added a sub action.
        setEnabled(true);
    }

    // Inner class for members of the group.
    static class ChangeControllerMode extends AbstractRaidAction
    {
        /**
         * Selects both the label and the value sent to the controller; mode 1 falls to the default
         * branch and shares the stand-alone single port label with any unlisted value.
         */
        final int mode;
        /**
         * Null until addTo runs, which setSelected guards against.
         */
        JMenuItem item;
        private final SetDuraStorControllerModeAction owner;

        ChangeControllerMode(SetDuraStorControllerModeAction owner, int mode)
        {
            this.owner = owner;
            setAsynchronous(true);
            this.mode = mode;
            switch (this.mode)
            {
                case 2:
                    putValue(NAME, JCRMUtil.getNLSString("valueControllerModeStandAloneDualPort"));
                    break;
                case 3:
                    putValue(NAME, JCRMUtil.getNLSString("valueControllerModeActiveActiveSinglePort"));
                    break;
                case 4:
                    putValue(NAME, JCRMUtil.getNLSString("valueControllerModeActiveActiveDualPort"));
                    break;
                case 5:
                    putValue(NAME, JCRMUtil.getNLSString("valueControllerModeActivePassiveDualPort"));
                    break;      
                default:
                    putValue(NAME, JCRMUtil.getNLSString("valueControllerModeStandAloneSinglePort"));                   
            
            }
        }

        protected void actionPerformedImpl(ActionEvent e)
        {
            StorRet ret;
            String message;
            Object args[];
            // Builds the message keys: confirmSetContMode, guiEventInfSetContMode and
            // guiEventErrSetContMode.
            String opName = "SetContMode";

            GUIDataProc dp = (GUIDataProc) this.owner.enclosure.getRaidSystem().getGUIfield("dp");
            // Input is blocked before the mode check, so the early return below also passes
            // through with input blocked.
            this.owner.launch.blockInput(true);

	        // Choosing the mode already reported by the controller sends nothing.
	        if (mode == owner.controller.getControllerMode())
	        {
	        	return;
	        }

            message = JCRMUtil.makeNLSString("confirm" + opName, new Object[] {owner.enclosure.getEventID()});

            // The mode is changed only when the confirm dialog returns 0; any other answer ends
            // the action without a request.
            if (JCRMDialog.showConfirmDialog(this.owner.launch, message, JCRMUtil.getNLSString("confirm"),
            	0, 1, 2) == 0)
            {
            	ret = dp.setControllerMode( new StorageControllerParms(owner.enclosureID, 
            		owner.controllerID), mode);

            	// The success text is filled with the display name of the new mode and the
            	// enclosure's event ID.
            	args = new Object[]
            	{
            			new String(DuraStorController.getDisplayMode(mode)), 
            			owner.enclosure.getEventID()
            	};

            	String successMessage = "guiEventInf" + opName;
            	String failMessage = "guiEventErr" + opName;

            	// The failure message gets only the enclosure event ID; a false result from
            	// checkRC means success.
            	Object[] errorParms = new Object[]
            	{owner.enclosure.getEventID()};

            	// Check for errors, then display output or show error if needed.
            	if(!OpFailedDialog.checkRC(ret, this.owner.launch, failMessage, null, failMessage, errorParms, 
            			dp, this.owner.enclosure.getAdjustedID()))
            	{
            		// Posts the formatted success text as a client event on the enclosure ID and
            		// refreshes all views so the new mode is shown.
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
            // Releases the input block taken in actionPerformedImpl.
            this.owner.launch.blockInput(false);
        }

        private void setSelected()
        {
            // Marks the item checked only when the controller's reported mode equals this item's
            // mode, which restores the old choice after a failure.
            if (item != null)
                item.setSelected(this.owner.controller.getControllerMode() == mode);
        }

        public JMenuItem addTo(JCRMMenu menu)
        {
            // Uses a radio item instead of the default menu item; in help mode its icon shows
            // whether the action is enabled.
            item = new JRadioButtonMenuItem((String)getValue(NAME));
            if (isInHelpMode())
            {
                item.setIcon(isEnabled() ? helpIcon : blankIcon);
            }
            menu.add(item);
            // The selection is set before the listener is attached.
            setSelected();
            item.addActionListener(this);
            return item;
        }

        public String getHelpContext()
        {
            return "helpSetContModeAction";
        }
    }

}
