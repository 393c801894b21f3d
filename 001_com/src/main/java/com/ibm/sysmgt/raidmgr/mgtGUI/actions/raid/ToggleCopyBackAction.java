/*
 * Builds a menu action that sets the adapter's copy-back mode to the opposite of what it was when
 * the action was created. The constructor reads hasEnabled(59) once, stores the target in enable,
 * and sets the menu name and icons to match. actionPerformedImpl sends setCopyBackMode without
 * asking for confirmation and picks the info and error keys for that direction. On success it
 * raises an alert, reloads the config and refreshes every view, and finallyImpl releases the input
 * block.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;

/*****************************************************************************
 * Action toggle the Copy Back Mode setting
 *****************************************************************************/
public class ToggleCopyBackAction
extends AbstractRaidAction implements Constants {
    private Launch launch;
    private GUIDataProc dp;
    private Adapter adapter;
    /**
     * enable is the mode to request, fixed at construction. For example, if copy-back was on when
     * the action was built, enable is false and the action turns it off.
     */
    private boolean enable;
//-----------------------------------------------------------------------
    public ToggleCopyBackAction(Adapter adapter) {
        // No name or icon is passed to the superclass constructor. They are set through putValue
        // below so the name can follow the direction.
        setAsynchronous(true);
        this.adapter = adapter;
        launch = (Launch)this.adapter.getRaidSystem().
                          getGUIfield("launch");
        dp = (GUIDataProc)this.adapter.getRaidSystem().
                          getGUIfield("dp");
        //use the current copy back mode to decide whether this action
        //enables or disables it
        enable = !(this.adapter.hasEnabled(59));
        putValue("Name",
                 (enable) ?
                     JCRMUtil.getNLSString("actionEnCopyBackMode"):
                     JCRMUtil.getNLSString("actionDisCopyBackMode"));
        putValue(javax.swing.Action.SMALL_ICON, JCRMImageIcon.getIcon("blank.gif"));
        putValue("LargeIcon", JCRMImageIcon.getIcon("blank.gif"));
        // The action is hidden when the adapter does not support(59). The name is set either way.
        if (!this.adapter.supports(59))
            setValidInContext(false);
    }
//-----------------------------------------------------------------------
    protected void actionPerformedImpl(ActionEvent ae) {
        launch.blockInput(true);
        // The request goes out straight away, before any message key is chosen.
        StorRet rc = dp.setCopyBackMode(adapter.getID(), enable);
        String txt = null, errTxt = null;
        if (enable) {
            txt = "guiEventInfEnCopyBackMode";
            errTxt = "guiEventErrEnCopyBackMode";
        }
        else{
            txt = "guiEventInfDisCopyBackMode";
            errTxt = "guiEventErrDisCopyBackMode";
        }
        Object[] oa = new Object[] { adapter.getEventID() };
        // On success the alert passes the info key and the event ID with null message text.
        if(!OpFailedDialog.checkRC(rc, launch, errTxt, null, errTxt, oa, dp, adapter.getAdjustedID())) {
        	dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(dp.getServerName(), 1, txt, oa, null, adapter.getID()));
	        dp.getConfig(); //update CBMode for both status and menu item title       
 	        launch.refreshAllViews(false);
        }
    }
    protected void finallyImpl() {
        launch.blockInput(false);
    }
    public String getHelpContext() {
        return "helpToggleCopyBackModeAction";
    }
}
