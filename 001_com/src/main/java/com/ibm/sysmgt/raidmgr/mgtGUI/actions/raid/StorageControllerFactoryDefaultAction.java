/*
 * Adds an action that asks for a yes/no warning confirmation and then has the data processor
 * restore one controller in a storage enclosure to factory defaults. The constructor takes the
 * data processor and launcher from the enclosure's RAID system and sets the enabled and
 * valid-in-context flags. actionPerformedImpl blocks GUI input, confirms, sends the request, and
 * on success raises a client alert and refreshes every view. finallyImpl releases the input block
 * taken at the start of actionPerformedImpl, so the two calls must stay paired.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageController;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.parms.StorageControllerParms;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

/***********************************************************************
* Action to perform a factory default on the StorageController
***********************************************************************/
public class StorageControllerFactoryDefaultAction
extends AbstractRaidAction implements Constants{
    private Launch launch;
    private StorageEnclosure enclosure;
    private StorageController controller;
    private GUIDataProc dp;
//-----------------------------------------------------------------------
    public StorageControllerFactoryDefaultAction(StorageEnclosure enclosure,
                                                 StorageController controller) {
        super ("actionFactoryDefault", "blank.gif");
        setAsynchronous(true);
        this.enclosure = enclosure;
        this.controller = controller;
        dp = (GUIDataProc)enclosure.getRaidSystem().
                          getGUIfield("dp");
        launch = (Launch)this.enclosure.getRaidSystem().
                          getGUIfield("launch");
        // The action is enabled only when both the enclosure and the launcher exist. Whether it
        // shows at all depends separately on enclosure.supports(107).
        setEnabled((this.enclosure != null) && (launch != null));
        setValidInContext(this.enclosure.supports(107));
    }
    protected void actionPerformedImpl(ActionEvent ae) {
        launch.blockInput(true);
        // This one array holds the controller's event ID. It fills the confirmation text, the
        // error message and the success message alike.
        Object[] oa = new Object[]{controller.getEventID()};
        String msg = JCRMUtil.makeNLSString("confirmStorageControllerFactoryDefault", oa);
        int result = JCRMDialog.showConfirmDialog(launch, msg,
            JCRMUtil.getNLSString("confirm"),
            JOptionPane.YES_NO_OPTION,
            JOptionPane.WARNING_MESSAGE);
        if(result == JOptionPane.YES_OPTION) {
            StorageControllerParms sp = new StorageControllerParms(enclosure.getID(), controller.getID());
            // The alert and the refresh run only when checkRC returns false, which this code
            // treats as success. Otherwise checkRC handles the failure with the error key and oa.
            if(!OpFailedDialog.checkRC(dp.restoreToFactoryDefaults(sp),
                launch, "guiEventErrFactoryDefault", null, "guiEventErrFactoryDefault", oa, dp, enclosure.getAdjustedID())){
                msg = JCRMUtil.makeNLSString("guiEventInfFactoryDefault", oa);
                dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(dp.getServerName(), 1, "guiEventInfFactoryDefault", oa,  msg, enclosure.getID()));
                // The refresh comes after the alert, so the views are redrawn after the restore
                // has been reported.
                launch.refreshAllViews(false);
            }
        }
    }
    protected void finallyImpl() {
        launch.blockInput(false);
    }
    public String getHelpContext() {
        return "helpStorageControllerFactoryDefaultAction";
    }
}
