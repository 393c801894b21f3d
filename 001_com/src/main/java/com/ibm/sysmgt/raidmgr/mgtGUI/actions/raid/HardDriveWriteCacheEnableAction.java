package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;

/*
 * Gui Action that Enables/Disables the Write Cache on a specified hard drive
 * usage: HardDriveWriteCacheEnableAction hdwea = new
 * HardDriveWriteCacheEnableAction(hd); button.setAction(hdwea);
 * 
 * Description: Enables/Disables Write Cache based on the input of
 * an java-awt-event.
 */
public class HardDriveWriteCacheEnableAction extends AbstractRaidAction implements Constants
{
    private Launch   launch;
    private HardDrive drive;
    private Adapter adapter;
    private GUIDataProc dp;
    /** <code>wceState</code> is the drive's current write cache setting: 0 (off) or 4 (on). */
    private int wceState;
    
    
    public HardDriveWriteCacheEnableAction(HardDrive drive)
    {
        super();
        setAsynchronous(true);
        this.drive = drive;
        adapter = drive.getAdapter();
        dp = (GUIDataProc) this.drive.getAdapter().getRaidSystem().getGUIfield("dp"); //$NON-NLS-1$
        launch = (Launch) this.drive.getAdapter().getRaidSystem().getGUIfield("launch"); //$NON-NLS-1$

        // The action is offered only when the drive supports write cache control and reports state
        // 129. Otherwise it stays invalid with no label change.
        if (this.drive.supportsWriteCacheEnable() && (this.drive.getState() == 129))
        {   // Get the WCE setting
            wceState = dp.getHardDriveWriteCacheEnable(this.drive.toDeviceID());
            switch (wceState)
            {
            case 0:
                putValue("Name",JCRMUtil.getNLSString("actionEnWriteCache")); //$NON-NLS-1$
                break;
            case 4:
                putValue("Name",JCRMUtil.getNLSString("actionDisWriteCache")); //$NON-NLS-1$
                break;
            // Any setting other than 0 or 4 leaves the action invalid and also skips setting the
            // icons below.
            default: setValidInContext(false);
            return;
            }
            putValue("SmallIcon", JCRMImageIcon.getIcon("blank.gif")); //$NON-NLS-1$
            putValue("LargeIcon", JCRMImageIcon.getIcon("blank.gif")); //$NON-NLS-1$
        }
        else
            setValidInContext(false);
    }
    


    // Handle the action event.
    protected void actionPerformedImpl(ActionEvent ae)
    {
        StorRet sr = new StorRet();
        boolean warnClusterState = false; 
        String warningMessage = "";
        // Input stays blocked until finallyImpl releases it. This includes the early return taken
        // when the user declines the confirmation.
        launch.blockInput(true);
        Object params[] = { drive.getEventID() };
        
        if (wceState == 0) // enable write cache
        {
            // This (possibly) allows write back cache to be enabled, so tell the user
            // that this will happen
            warningMessage = JCRMUtil.getNLSString("confirmWceWBWarning"); //$NON-NLS-1$
        }

        // If the adapter is clustered, also warn the user
        if (adapter.hasEnabled(4)) 
        {
            // The cluster text is appended. When enabling on a clustered adapter, both warnings
            // appear, separated by a space, ahead of the confirm text.
            warningMessage += " " + JCRMUtil.getNLSString("confirmWceCluster"); //$NON-NLS-1$
            warnClusterState = true; 
        }

        /* Show warning that user is about to do something bad. */
        if (warningMessage != "")
        {
            String confirmDialogMsg;
            if(wceState == 0) // enable
                confirmDialogMsg = warningMessage + " " + JCRMUtil.makeNLSString("confirmWceEnable", params); //$NON-NLS-1$
            else // Only other valid value for wceState is 4 (enabled, so disable it)
                confirmDialogMsg = warningMessage + " " + JCRMUtil.makeNLSString("confirmWceDisable", params);

            // Any answer other than option 0 cancels, and nothing is sent to the drive.
            if (JCRMDialog.showConfirmDialog(launch,
                                          confirmDialogMsg,
                                          JCRMUtil.getNLSString("confirm"), //$NON-NLS-1$
                                          0,
                                          1) != 0)
            {
                 return;
            }
            // Flips the current setting: 0 is sent as 4, and 4 is sent as 0.
            int option = (wceState == 0) ? 4 : 0;
            sr = dp.setHardDriveWriteCacheEnable(drive.toDeviceID(), option);
        }

       // No warning needed: the write cache is on, so turn it off.
       else
       {
           // Reached only when wceState is 4 and the adapter does not have flag 4 enabled, because
           // enabling always sets a warning message.
           sr = dp.setHardDriveWriteCacheEnable(drive.toDeviceID(), 0);
       }
       
       // The informational alert is raised only when checkRC reports no failure. The message key
       // follows the old state, so a starting value of 4 yields the disable text.
       if ( !OpFailedDialog.checkRC( sr, launch, 
               "guiEventErrSetWce", null,"guiEventErrSetWce", params, 
               dp, adapter.getAdjustedID()) )
       {
           String msg;
           if( wceState == 4 )
               msg = JCRMUtil.makeNLSString("guiEventInfDisableWce", params);
           else
               msg = JCRMUtil.makeNLSString("guiEventInfEnableWce", params);

           dp.getManagedSystem().clientGeneratedAlert(
               new ClientRaidEvent( dp.getServerName(),
                   1,
                   (wceState==4 ? "guiEventInfDisableWce":"guiEventInfEnableWce"),
                   params, msg, adapter.getID() ) );
       }

       // The configuration is reread and views are refreshed whether or not the change succeeded.
       dp.getConfig();
       launch.refreshAllViews(false);
    }
    
   
    
    protected void finallyImpl() 
    {
        launch.blockInput(false);
    }
    

    public String getHelpContext()
    {
        return "helpHardDriveWriteCacheEnableAction";
    }

}
