/*
 * Configures a replacement adapter for the hot-swap wizard on one thread while a second thread
 * advances the panel's progress display. doAction starts a CONFIGDELAY ticker and a low-priority
 * ACTION worker, and run tells them apart by thread name. The two threads share the configComplete
 * and configPaused flags. The worker writes a null configuration, restores each channel's
 * initiator ID, and then either rebuilds a clustered setup or imports the configuration from the
 * drives, with a cache check that may ask the user to confirm. Each step's result goes to the
 * panel, and every return path of the worker calls stopDelayThread, which ends the ticker.
 */
package com.ibm.sysmgt.raidmgr.wizard.hotswap;

import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardAction;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;
import com.ibm.sysmgt.storage.api.BBCacheInfo;
import com.ibm.sysmgt.storage.api.FailoverInfo;
import com.ibm.sysmgt.storage.api.InitiatorIDs;
import com.ibm.sysmgt.storage.api.StorRet;

import java.util.Date;

import javax.swing.JOptionPane;

public class HotSwapConfigureControllerAction implements WizardAction, Runnable, Constants
{
        /**
         * Highest SCSI ID probed on each channel during discovery; the loop includes it, so IDs 0
         * through 15 are tried, minus the channel's initiator ID.
         */
        private int MAX_SCSI_ID = 15;
        private HotSwapConfigurePanel panel;
        private Thread thread;
        /**
         * Ticker thread that the worker joins in stopDelayThread before it returns.
         */
        private Thread delayThread;
        private Launch launch;
        private HotSwapWizard wizard;
        private boolean clustering;
        private FailoverInfo failoverInfo;
        /**
         * Set by stopDelayThread to end the ticker loop; the ticker reads it on each one-second
         * pass.
         */
        private boolean configComplete = false;
        /**
         * While true, the ticker pushes its deadline back instead of advancing progress, so time
         * spent in a user dialog does not count toward the six-minute limit.
         */
        private boolean configPaused = false;
        /**
         * Set by cacheMismatch to the message for the mismatch dialog; it has a use only after
         * cacheMismatch returns true.
         */
        private String cacheDialogString = "";

        public HotSwapConfigureControllerAction(Launch launch, HotSwapWizard wizard, boolean clustering)
        {
                this.launch = launch;
                this.wizard = wizard;
                this.clustering = clustering;
        }

        public boolean doAction(WizardPanel panel)
        {
                // The cast means the wizard must pass a HotSwapConfigurePanel, because both
                // threads report to it.
                this.panel = (HotSwapConfigurePanel) panel;
                // Both flags are cleared before either thread starts, so a new ticker can loop
                // even if a previous run left configComplete set.
                configComplete = false;
                configPaused = false;
                // The delay thread keeps normal priority so the progress display keeps ticking
                // while the low-priority ACTION thread works. It is made first, because ACTION
                // joins it on every exit.
                delayThread = new Thread(this, "CONFIGDELAY");
                delayThread.start();
                thread = new Thread(this, "ACTION");
                thread.setPriority(Thread.MIN_PRIORITY);
                thread.start();
                // Returns at once; getThread gives the worker thread, not the ticker, to callers
                // that need to wait.
                return true;
        }

        public java.lang.Thread getThread()
        {
                return thread;
        }

        /**
         * Signals the ticker to stop and waits for it to end. The ticker checks the flag only
         * between one-second sleeps, so the join can take up to about a second. An interrupt ends
         * the wait early and is ignored.
         */
        private void stopDelayThread()
        {
                configComplete = true;
                try {
                        delayThread.join();
                        }
                catch (InterruptedException ie) {}
        }

        /**
         * Returns true only when the adapter's cache info reports an unrecoverable error with code
         * 4 or 5, and builds cacheDialogString as it does so. Code 4 fills the message with the
         * configured and installed serials plus the two button labels; code 5 fills it with the
         * labels only. Null info, no unrecoverable error, or any other code returns false, and the
         * caller goes on without a prompt.
         */
        boolean cacheMismatch()
        {
                BBCacheInfo bbCacheInfo = wizard.getDP().getBBCacheInfo(wizard.getAdapterNumber());
                if (wizard.debug()) System.out.println("getting BBCacheInfo:" + bbCacheInfo);
                if (bbCacheInfo == null) {
                        if (wizard.debug()) System.out.println("null cache info, no further checks");
                        return false;
                        }
                if (wizard.debug()) System.out.println(bbCacheInfo);
                if (bbCacheInfo.blUnrecoverableError) {
                        switch (bbCacheInfo.bErrorCode) {
                                case 4:
                                        // The button labels go into the message as well, so the
                                        // text names the same choices the dialog offers.
                                        cacheDialogString = JCRMUtil.makeNLSString("hotSwapBBCacheSerialMismatch",
                                                        new Object[] {
                                                                new String(bbCacheInfo.baConfiguredSerial).trim(),
                                                                new String(bbCacheInfo.baInstalledSerial).trim(),
                                                                new String(JCRMUtil.getNLSString("importConfigMismatchAccept")),
                                                                new String(JCRMUtil.getNLSString("importConfigMismatchCancel"))
                                                                }
                                                        );
                                        return true;
                                case 5:
                                        cacheDialogString = JCRMUtil.makeNLSString("hotSwapBBCacheConfigMismatch",
                                                        new Object[] {
                                                                new String(JCRMUtil.getNLSString("importConfigMismatchAccept")),
                                                                new String(JCRMUtil.getNLSString("importConfigMismatchCancel"))
                                                                }
                                                        );
                                        return true;
                                default:
                                        break;
                                }
                        }
                return false;
        }

        public void run()
        {
                // The role is chosen by thread name, so these strings must match the names given
                // in doAction, or run does nothing.
                if (Thread.currentThread().getName().equals("ACTION")) {
                        // Only ACTION resets these flags on entry, so the ticker starting late
                        // cannot clear a pause or an end that ACTION has already set.
                        configComplete = false;
                        configPaused = false;
                        StorRet ret;
                        int adapterNumber = wizard.getAdapterNumber();
                        failoverInfo = wizard.getFailoverInfo();
                        if (wizard.debug()) System.out.println("writing a null config");
                        // First step: write a null configuration. Its result goes to the panel,
                        // and a failure stops the worker.
                        ret = wizard.getDP().resetAdapterRaidConfig(adapterNumber, true, false);
                        panel.setNullConfigResult(ret);
                        // Each failure path calls stopDelayThread before it returns, so the ticker
                        // does not run on to its six-minute limit.
                        if (ret.iReturnCode != 0) {
                                stopDelayThread();
                                return;
                                }
                        if (wizard.debug()) System.out.println("getting initiator IDs");
                        // Initiator IDs are read from the adapter after the reset; null means the
                        // read failed, and the panel is told.
                        InitiatorIDs initiatorIDs = wizard.getDP().getInitiatorIDs(adapterNumber);
                        if (initiatorIDs == null) {
                                panel.getInitiatorIDsFailed();
                                stopDelayThread();
                                return;
                                }
                        if (wizard.debug()) System.out.println("setting initiator IDs");
                        // One call per channel that stops at the first failure; channels handled
                        // before the failure keep their new IDs.
                        for (int i = 0; i < initiatorIDs.bNumChannels; i++) {
                                ret = wizard.getDP().setAdapChanInitID(
                                        adapterNumber,
                                        i,
                                        initiatorIDs.baInitiators[i],
                                        false
                                        );
                                panel.setInitiatorIDResult(ret);
                                if (ret.iReturnCode != 0) {
                                        stopDelayThread();
                                        return;
                                        }
                                }
                        // When the wizard asks to stop here, the run ends as complete after only
                        // the null configuration and the initiator IDs, and both branches below
                        // are skipped.
                        if (wizard.shouldStopWithNullConfig()) {
                                stopDelayThread();
                                panel.setConfigComplete();
                                return;
                                }
                        if (clustering) {
                                if (wizard.debug()) System.out.println("setting cluster partner ID: " + (new String(failoverInfo.baPartnerHostId).trim()));
                                // Clustered branch: partner ID, host ID and stripe size are each
                                // set, reported and checked in turn before the hardware prompt.
                                ret = wizard.getDP().setClusterPartnerId(
                                        adapterNumber,
                                        new String(failoverInfo.baPartnerHostId).trim(),
                                        false
                                        );
                                panel.setClusterPartnerIdResult(ret);
                                if (ret.iReturnCode != 0) {
                                        stopDelayThread();
                                        return;
                                        }
                                if (wizard.debug()) System.out.println("setting host ID: " + (new String(failoverInfo.baHostId).trim()));
                                ret = wizard.getDP().setHostConfigId(
                                        adapterNumber,
                                        new String(failoverInfo.baHostId).trim(),
                                        false
                                        );
                                panel.setHostConfigIdResult(ret);
                                if (ret.iReturnCode != 0) {
                                        stopDelayThread();
                                        return;
                                        }
                                // Map the stripe size code to the slice size value
                                int stripeSize = 8;
                                // An unlisted code leaves the default of 8; for example, code 6
                                // gives 32 and code 3 gives 8.
                                switch(initiatorIDs.bStripeSize) {
                                case 4:
                                        stripeSize = 8;
                                        break;
                                case 5:
                                        stripeSize = 16;
                                        break;
                                case 6:
                                        stripeSize = 32;
                                        break;
                                case 7:
                                        stripeSize = 64;
                                        break;
                                default:
                                        }
                                if (wizard.debug()) System.out.println("setting stripe size: " + initiatorIDs.bStripeSize + ":" + stripeSize);
                                ret = wizard.getDP().setStripeSliceSize(
                                        adapterNumber,
                                        stripeSize
                                        );
                                panel.setStripeSizeResult(ret);
                                if (ret.iReturnCode != 0) {
                                        stopDelayThread();
                                        return;
                                        }
                                // configPaused is set around the hardware dialog, so while it is
                                // open the ticker lengthens its deadline instead of advancing.
                                configPaused = true;
                                javax.swing.JDialog hardwareDialog = HotSwapHardwareDialog.getDialog(panel, JCRMUtil.getNLSString("hotSwapCableAbbrev"), JCRMUtil.getNLSString("hotSwapCable"));
                                hardwareDialog.setVisible(true);
                                configPaused = false;
                                // Discovery counts each successful state change. For example, 2
                                // channels whose initiators are at ID 7 give 2 × 15 = 30 calls,
                                // and each success adds 1 to the count.
                                int nReadyDrives = 0;
                                for (int i = 0; i < initiatorIDs.bNumChannels; i++) {
                                        for (int j = 0; j <= MAX_SCSI_ID; j++) {
                                                // The channel's own initiator ID is skipped, so the
                                                // adapter is not probed as a drive.
                                                if (j != (int) initiatorIDs.baInitiators[i]) {
                                                        ret = wizard.getDP().setPhysDevState(
                                                                new DeviceID(adapterNumber, i, j),
                                                                (short) 129,
                                                                false
                                                                );
                                                        if (wizard.debug()) System.out.println("discovery:channel " + i + ":SCSI ID " + j + ":result " + ret.iReturnCode);
                                                        if (ret.iReturnCode == 0) {
                                                                nReadyDrives++;
                                                                }
                                                        }
                                                }
                                        }
                                if (wizard.debug()) System.out.println("Found " + nReadyDrives + " ready drives");
                                // With no ready drive at all there is nothing to merge, so the
                                // panel is told that discovery failed and the run ends.
                                if (nReadyDrives == 0) {
                                        panel.setDiscoveryFailed();
                                        stopDelayThread();
                                        return;
                                        }
                                if (wizard.debug()) System.out.println("merging own nonshared IDs");
                                // Merge results are printed only in debug mode and are not
                                // checked, so a failed merge does not stop the run.
                                StorRet ret206 = wizard.getDP().mergeLogicalDrive(adapterNumber, (short) 206, true, false);
                                if (wizard.debug()) System.out.println("merge own nonshared ID 206:result " + ret206.iReturnCode);
                                StorRet ret207 = wizard.getDP().mergeLogicalDrive(adapterNumber, (short) 207, true, false);
                                if (wizard.debug()) System.out.println("merge own nonshared ID 207:result " + ret207.iReturnCode);
                                if (wizard.debug()) System.out.println("merging own shared IDs");
                                // Shared IDs 1 through 8 are merged in turn, giving eight calls
                                // whose results are also not checked.
                                for (short s = 1; s <= 8; s++) {
                                        StorRet ret_ = wizard.getDP().mergeLogicalDrive(adapterNumber, s, true, false);
                                        if (wizard.debug()) System.out.println("merge own shared ID " + s + ":result " + ret_.iReturnCode);
                                        }
                                // The cache check comes after the merges. If it finds a mismatch,
                                // the user must accept before the run goes on.
                                if (cacheMismatch()) {
                                        configPaused = true;
                                        int option = JCRMDialog.showOptionDialog(
                                                panel,
                                                cacheDialogString,
                                                JCRMUtil.getNLSString("warning"),
                                                JOptionPane.DEFAULT_OPTION,
                                                JOptionPane.WARNING_MESSAGE,
                                                null,
                                                new Object[] {
                                                        JCRMUtil.getNLSString("importConfigMismatchAccept"),
                                                        JCRMUtil.getNLSString("importConfigMismatchCancel")
                                                        },
                                                JCRMUtil.getNLSString("importConfigMismatchCancel")
                                                );
                                        configPaused = false;
                                        // Option 0 is the first button in the options array, the
                                        // accept label; any other value, including the cancel
                                        // button, rejects the cache card and ends the run.
                                        if (option != 0) {
                                                if (wizard.debug()) System.out.println("restarting wizard");
                                                panel.setCacheCardRejected();
                                                stopDelayThread();
                                                return;
                                                }
                                        if (wizard.debug()) System.out.println("erasing stripe lock table");
                                        // Runs only after the user accepts a mismatch; its result
                                        // is reported and a failure ends the run.
                                        ret = wizard.getDP().eraseAdapterEventLog(
                                                adapterNumber,
                                                (short) 255
                                                );
                                        panel.setEraseStripeLockTableResult(ret);
                                        if (ret.iReturnCode != 0) {
                                                stopDelayThread();
                                                return;
                                                }
                                        }
                                if (wizard.debug()) System.out.println("autosyncing nonshared drives by merge IDs");
                                // Sync results are printed only in debug mode and are not checked,
                                // the same as the merges above.
                                ret206 = wizard.getDP().synchronizeVirtDev(adapterNumber, 206, (short) 128);
                                if (wizard.debug()) System.out.println("autosync nonshared ID 206:result " + ret206.iReturnCode);
                                ret207 = wizard.getDP().synchronizeVirtDev(adapterNumber, 207, (short) 128);
                                if (wizard.debug()) System.out.println("autosync nonshared ID 207:result " + ret207.iReturnCode);
                                if (wizard.debug()) System.out.println("autosyncing shared drives by merge IDs");
                                // Shared IDs 1 through 8 are synchronized in turn, giving eight
                                // more calls with unchecked results.
                                for (short s = 1; s <= 8; s++) {
                                        StorRet ret_ = wizard.getDP().synchronizeVirtDev(adapterNumber, s, (short) 128);
                                        if (wizard.debug()) System.out.println("merge own shared ID " + s + ":result " + ret_.iReturnCode);
                                        }
                                }
                        else {
                                if (wizard.debug()) System.out.println("importing config from drives");
                                // Non-clustered branch: the configuration is imported from the
                                // drives, reported, and checked before the same cache check as
                                // above.
                                ret = wizard.getDP().setAdapterRaidConfigFromDevice(
                                        adapterNumber,
                                        false
                                        );
                                panel.setImportConfigResult(ret);
                                if (ret.iReturnCode != 0) {
                                        stopDelayThread();
                                        return;
                                        }
                                // This check runs only after a successful import, and its dialog
                                // and outcomes match the clustered branch.
                                if (cacheMismatch()) {
                                        configPaused = true;
                                        int option = JCRMDialog.showOptionDialog(
                                                panel,
                                                cacheDialogString,
                                                JCRMUtil.getNLSString("warning"),
                                                JOptionPane.DEFAULT_OPTION,
                                                JOptionPane.WARNING_MESSAGE,
                                                null,
                                                new Object[] {
                                                        JCRMUtil.getNLSString("importConfigMismatchAccept"),
                                                        JCRMUtil.getNLSString("importConfigMismatchCancel")
                                                        },
                                                JCRMUtil.getNLSString("importConfigMismatchCancel")
                                                );
                                        configPaused = false;
                                        if (option != 0) {
                                                if (wizard.debug()) System.out.println("restarting wizard");
                                                panel.setCacheCardRejected();
                                                stopDelayThread();
                                                return;
                                                }
                                        if (wizard.debug()) System.out.println("erasing stripe lock table");
                                        ret = wizard.getDP().eraseAdapterEventLog(
                                                adapterNumber,
                                                (short) 255
                                                );
                                        panel.setEraseStripeLockTableResult(ret);
                                        if (ret.iReturnCode != 0) {
                                                stopDelayThread();
                                                return;
                                                }
                                        }
                                }
                        // The ticker is joined before completion is reported, so no progress
                        // update can reach the panel after setConfigComplete.
                        stopDelayThread();
                        panel.setConfigComplete();
                        }
                else if (Thread.currentThread().getName().equals("CONFIGDELAY")) {
                        // Progress ticker: runs up to six minutes, extended while the configuration is paused
                        long tickStart = (new Date()).getTime();
                        // The deadline is 6 × 60000 = 360000 ms after the start.
                        long tickEnd = tickStart + 6 * 60000;
                        int nElapsed = 0;
                        // tickStart is reused to hold the current time. The loop ends when
                        // configComplete is set or when the clock passes tickEnd, whichever comes
                        // first.
                        while ((!configComplete) && ((tickStart = (new Date()).getTime()) < tickEnd)) {
                                if (configPaused) {
                                        // Each paused second adds 1000 ms to the deadline. A
                                        // 30-second dialog therefore lets ticking go on until
                                        // about 6.5 minutes after the start.
                                        tickEnd += 1000;
                                        }
                                else {
                                        // nElapsed counts only unpaused passes, so the panel gets
                                        // 0, 1, 2 and so on, about 360 values at most.
                                        panel.setConfigProgress(nElapsed++);
                                        }
                                try {
                                        // The thread sleeps one second between passes; an
                                        // interrupt is ignored and the loop goes on.
                                        Thread.sleep(1000);
                                        }
                                catch (InterruptedException ie) {}
                                }
                        }
                }
}
