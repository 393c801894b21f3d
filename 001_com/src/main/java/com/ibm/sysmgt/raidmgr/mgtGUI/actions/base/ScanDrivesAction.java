package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.ServeRaidAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.parms.RescanParms;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.ManagedSystem;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;

/**
 * ScanDrivesAction<br>
 *
 *  Action - Start the system-wide scan new drives tool.
 *
 */
public class ScanDrivesAction extends AbstractRaidAction implements Constants {

    /** The adapter for the Scan Drives request. */
    private Adapter adapter;

    /** The launch object for the appplication. */
    private Launch launch;

    /** A specific enclosure to scan for drives for. */
    private Channel channel;

    /**
     * Construct a scan drive action for a generic adapter.
     *
     * @param adapter The generic adapter.
     * @param channel A specific enclosure to scan for drives for.
     */
    public ScanDrivesAction(Adapter adapter, Channel channel) {
        super("actionScanDrives", "scan_s.gif", "scan_l.gif");
        setAsynchronous(true);
        this.adapter = adapter;
        this.channel = channel;
        // Here only a null adapter and status -5 disable the action; setTargets also checks the
        // block-all flag and feature 106.
        setEnabled(this.adapter != null &&
                   this.adapter.getStatus() != -5);

        if (this.adapter != null) {
            // With a null adapter, launch stays unset and the action stays disabled.
            this.launch = (Launch)this.adapter.getRaidSystem().getGUIfield("launch");
        }
    }

    /**
     * Construct a scan drive action for a generic adapter.
     *
     * @param adapter The generic adapter.
     */
    public ScanDrivesAction(Adapter adapter) {
        this(adapter, null);
    }

    /**
     * Set the adapter and enclosure for this action.
     *
     * @param adp The new adapter for this action.
     * @param ch  The new enclosure for this action.
     */
    public void setTargets(Adapter adp, Channel ch) {
        this.adapter = adp;
        this.channel = ch;

        // A retargeted action is enabled only if all four checks pass; any failure disables it for
        // the new target.
        setEnabled(this.adapter != null && !this.adapter.shouldBlockAllActions() &&
                   this.adapter.getStatus() != -5 &&
                   this.adapter.supports(106));

        if (this.adapter != null) {
            this.launch = (Launch)this.adapter.getRaidSystem().getGUIfield("launch");
        }
    }

    /**
     * Invoke the Scan Drives tool.
     *
     * @param event The ActionEvent being handled.
     */
    protected void actionPerformedImpl(ActionEvent event) {

        if (adapter instanceof ServeRaidAdapter) {

            // This adapter type goes through the scan-for-new tool; every other adapter is
            // rescanned directly through the data processor.
            launch.launchScanForNew(adapter, channel);

        } else {

            // Input stays blocked while the rescan request is sent and its result handled.
            launch.blockInput(true);
            GUIDataProc dp = (GUIDataProc)adapter.getRaidSystem().getGUIfield("dp");
            // Without a channel, -1 is passed in place of an enclosure ID.
            StorRet rc = dp.scanForDrives(new RescanParms(adapter.getID(),
                                                          (channel == null) ? -1 : channel.getID(),
                                                          true));

            String helpURL = null;
            String msgFailed = "guiEventErrScanDrives";
            String logMsg = "guiEventErrScanDrives";
            Object[] args = null;

            // The event ID of the enclosure, or of the adapter when no enclosure is set, fills
            // both the failure message and the started event.
            if (channel == null) {
                args = new Object[] {adapter.getEventID()};
            } else {
                args = new Object[] {channel.getEventID()};
            }


            // The started alert and the refresh happen only when checkRC returns false; the
            // message keys passed in are for the failure case.
            if (!OpFailedDialog.checkRC(rc, launch, msgFailed, helpURL, logMsg, args, dp, adapter.getAdjustedID())) {
                ManagedSystem system = dp.getManagedSystem();
                ClientRaidEvent infoEvent = new ClientRaidEvent(dp.getServerName(),
                                                                1,
                                                                "guiEventInfScanDrivesStarted",
                                                                args,
                                                                JCRMUtil.makeNLSString("guiEventInfScanDrivesStarted", args),
                                                                adapter.getID());
                system.clientGeneratedAlert(infoEvent);
                launch.refreshAllViews(false);
            }

            launch.blockInput(false);
        }
    }

    /**
     * This is invoked as the final step of the AbstractRaidAction after actionPerformedImpl or catchImpl.
     */
    protected void finallyImpl() {
    }

    /**
     * Get the help context for this action.
     *
     * @return The help context for this action.
     */
    public String getHelpContext() {
        return "helpScanDrivesAction";
    }
}
