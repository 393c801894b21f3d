/*
 * Rescans one adapter, or one of its channels, for drives that appeared or disappeared, with a
 * worker thread doing the work while a modal progress dialog is shown. The constructor reads the
 * adapter and channel IDs and pulls the launch and dp objects from the adapter's RaidSystem.
 * buildDialog then starts the worker thread and shows the dialog. run walks a snapshot of the
 * adapter's physical devices, changing their states through dp.setPhysDevState and counting drives
 * added and removed, and removeEnclosureDevices then handles drive-less channels. The stop flag,
 * set by the Stop button, is polled through endScan, which raises the summary events.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDevice;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.ServeRaidAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

public class DialogScan
    implements Runnable
{

    private JProgressBar prog;
    private JDialog jd;
    JButton ok, cancel;
    private JLabel label, lrem, ladd;
    private JPanel p, panel, mp, progpane;
    private Box updatep1, updatep2, box;
    private Thread th;
    /**
     * stop is written by the Stop button's listener and polled by the worker thread through
     * endScan between steps; the thread itself is never interrupted.
     */
    private boolean stop;
    /**
     * The two counters are reset at the start of run, updated as devices change state, and read by
     * endScan to build the summary events.
     */
    private int adapterID, channelID, numRemoved = 0, numAdded = 0;
    private Launch launch;
    private GUIDataProc dp;
    private Adapter adapter;
    private Channel channel;

    public DialogScan(Adapter adapter, Channel channel)
    {

        super();

        this.adapter = adapter;
        this.channel = channel;

        adapterID = this.adapter.getID();
        // 99 means all channels of the adapter
        channelID = channel == null ? 99 : channel.getID();

        // Both objects are looked up by key in the RaidSystem's GUI field map. launch supplies the
        // thread group and is the dialog's parent, and dp performs every configuration read and
        // device state change.
        launch = (Launch) this.adapter.getRaidSystem().getGUIfield("launch");
        dp = (GUIDataProc) this.adapter.getRaidSystem().getGUIfield("dp");

        // Launch the GUI
        buildDialog();
    }

    public void buildDialog()
    {
        // The worker thread is created here but started only just before the dialog is shown.
        th = new Thread(launch.getThreadGroup(), this, "RaidMan:Console:ScanForNewDrives");

        String title = null;
        if (channel == null)
        {
            // Without a channel, the title names only the adapter; with one, it names the channel
            // and the adapter, using adjusted IDs.
            title = JCRMUtil.makeNLSString("scanDialogTitle1", new Object[]
            { new Integer(adapter.getAdjustedID()) });
        }
        else
        {
            title = JCRMUtil.makeNLSString("scanDialogTitle2", new Object[]
            { new Integer(channel.getAdjustedID()), new Integer(adapter.getAdjustedID()) });
        }
        jd = new CenteredDialog(launch, "   " + title, true);
        mp = new JPanel();

        mp.setBorder(new CompoundBorder(new EtchedBorder(), new EmptyBorder(10, 10, 10, 10)));
        // Four rows: the progress bar, the instruction text, the found count and the removed
        // count.
        mp.setLayout(new GridLayout(4, 1, 5, 5));
        prog = new JProgressBar();
        // run writes integer percentages into this 0 to 99 range and sets the bar to the maximum
        // when the scan completes.
        prog.setMaximum(99);
        prog.setMinimum(0);

        progpane = new JPanel(new BorderLayout());
        progpane.add(new JLabel(" 0% "), BorderLayout.WEST);
        progpane.add(prog, BorderLayout.CENTER);
        progpane.add(new JLabel(" 100% "), BorderLayout.EAST);
        mp.add(progpane);

        // "Instructional Text" --
        box = Box.createHorizontalBox();
        box.add(Box.createHorizontalStrut(32));

        label = new JLabel(JCRMUtil.getNLSString("scanInstruction"));
        box.add(label);
        mp.add(box);

        updatep1 = Box.createHorizontalBox();
        updatep2 = Box.createHorizontalBox();
        String sAdd = JCRMUtil.makeNLSString("scanNumFound", new Object[]
        { new Integer(0) });
        String sRem = JCRMUtil.makeNLSString("scanNumRemoved", new Object[]
        { new Integer(0) });

        ladd = new JLabel(sAdd);
        lrem = new JLabel(sRem);

        updatep1.add(Box.createHorizontalStrut(32));
        updatep1.add(ladd);
        updatep2.add(Box.createHorizontalStrut(32));
        updatep2.add(lrem);
        mp.add(updatep1);
        mp.add(updatep2);

        panel = new JPanel(new GridLayout(1, 2));
        JPanel commandpane = new JPanel(new FlowLayout(FlowLayout.RIGHT));

        // -- end of "Instructional Text"

        // Create the "Done" action for when the DONE button is pushed...
        ActionListener al = new ActionListener()
        {
            public void actionPerformed(ActionEvent avt)
            {
                jd.dispose();
            }
        };

        // Create the "Done" button -- diabled until ok to complete after search is completed ...
        ok = new JButton(JCRMUtil.getNLSString("scanDoneButton"));
        ok.setMnemonic(JCRMUtil.getNLSString("doneAltKey").charAt(0));
        ok.addActionListener(al);
        // Done stays disabled until run reaches the end of a completed scan.
        ok.setEnabled(false);

        // Create the "Stop" action for when the Stop button is pushed...
        al = new ActionListener()
        {
            public void actionPerformed(ActionEvent avt)
            {
                // Setting stop before disposing makes the worker thread leave at its next endScan
                // check, which also sends the summary events for what was done so far.
                stop = true;
                jd.dispose();
            }
        };

        // Create the "Stop" button
        cancel = new JButton(JCRMUtil.getNLSString("scanCancelButton"));
        cancel.setMnemonic(JCRMUtil.getNLSString("cancelAltKey").charAt(0));
        cancel.addActionListener(al);

        // "Done" and "Stop" are added -- ok is disabled at this point ...
        p = new JPanel(new BorderLayout());
        p.add(mp, BorderLayout.CENTER);
        commandpane.add(ok);
        commandpane.add(cancel);
        panel.add(commandpane);
        p.add(panel, BorderLayout.SOUTH);
        jd.getContentPane().add(p);

        jd.setLocationRelativeTo(launch);

        // Request for Focus on Cancel button
        jd.addFocusListener(new java.awt.event.FocusAdapter()
        {
            public void focusGained(FocusEvent fe)
            {
                cancel.requestFocus();
            }
        });

        jd.addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyReleased(java.awt.event.KeyEvent event)
            {
                // Escape presses Stop while the scan runs, and Done once run has disabled Stop at
                // the end.
                if (event.getKeyCode() == java.awt.event.KeyEvent.VK_ESCAPE)
                {

                    // Ignoring on the basis of VK_ESCAPE only...
                    // Get the buttons and see if Cancel is enabled...
                    if (cancel.isEnabled())
                    {
                        cancel.doClick();
                    }
                    else
                    {
                        ok.doClick();
                    }
                }
            }
        });

        // The thread must start before setVisible, because setVisible(true) on a modal dialog does
        // not return until the dialog is disposed; the constructor therefore blocks until the
        // dialog closes.
        th.start();
        jd.pack();
        jd.setVisible(true);
    }

    public void run()
    {

        numRemoved = 0;
        numAdded = 0;
        StorRet sr = new StorRet();

        Adapter ada = null;
        int limit = 0;

        Vector physdev = new Vector(60);
        // run works from the configuration that dp returns and finds the adapter in it by ID, not
        // from the adapter object passed to the constructor.
        RaidSystem rs = dp.getConfigAll();

        if (rs == null)
        {
            // Inform the user and cancel
            Object[] args = new Object[]
            { new Integer(adapter.getAdjustedID()) };

            // When no configuration is available, a failure dialog names the adapter, and the scan
            // dialog is hidden before any device is touched.
            new OpFailedDialog(launch, "opFailedController1", args, null).show();

            // Close the dialog - return before beginning to scan
            jd.setVisible(false);
            return;
        }

        Enumeration ac = rs.enumerateAdapters();
        while (ac.hasMoreElements())
        {

            // Exit - per user request
            if (endScan(stop))
                return;

            ada = (Adapter) ac.nextElement();
            // Only the adapter whose ID matches adapterID is scanned; the loop stops at the first
            // match.
            if (ada.getID() == adapterID)
            {

                //
                // Get the list of devices -- the list is entered in the vector physdev

                Enumeration pd = ada.getPhysicalDeviceCollection(null).elements();
                while (pd.hasMoreElements())
                {
                    PhysicalDevice padevice = (PhysicalDevice) pd.nextElement();
                    // Devices are copied into a list so that the loop below walks a fixed snapshot
                    // taken before any states change.
                    physdev.addElement(padevice);
                }

                limit = ada.getChannelCount();
                break;
            }
        }

        // If the scan covers all channels, the limit is the device count + 1;
        // for a single channel it is the adapter's device limit + 2
        int maxLimit;
        // Example: for all channels with 9 devices, maxLimit is 10, so the bar reads 90 after the
        // ninth device until it is set to the maximum. For one channel, if getLimit(5) returned
        // 14, maxLimit would be 16, and four matching devices would give 400 / 16 = 25.
        if (channelID == 99)
        {
            maxLimit = physdev.size() + 1;
        }
        else
        {
            maxLimit = ada.getLimit(5) + 2;
        }

        int devcounter = 0, percent = 0;

        PhysicalDevice pad = null;
        Enumeration pdElm = physdev.elements();

        while (pdElm.hasMoreElements())
        {
            // Exit - per user request
            if (endScan(stop))
                return;

            pad = (PhysicalDevice) pdElm.nextElement();
            // Devices on other channels are skipped without counting, but the bar is still set
            // after each of them.
            if (channelID == 99 || channelID == pad.getChannelID())
            {

                // Scan for missing drives like they were just added...
                if (pad.getState() == (short) 0x81)
                {
                    sr = dp.setPhysDevState(new DeviceID(adapterID, pad.getChannelID(), pad.getDeviceID()), (short) 0x00);

                    if (sr.iReturnCode == 0)
                    {
                        sr = dp.setPhysDevState(new DeviceID(adapterID, pad.getChannelID(), pad.getDeviceID()), (short) 0x81);

                        if (sr.iReturnCode != 0)
                        {
                            numRemoved++;
                            String sText = JCRMUtil.makeNLSString("scanNumRemoved", new Object[]
                            { new Integer(numRemoved) });
                            lrem.setText(sText);
                        }
                    }

                    // For a ServeRaidAdapter with a non-zero pair count, the same channel and
                    // device are toggled on the first ServeRaidAdapter whose cluster partner ID
                    // equals this adapter's host ID. Those return codes do not change the counts.
                    if (ada instanceof ServeRaidAdapter)
                    { // check for paired controller

                        if ( ((ServeRaidAdapter) ada).getPairCount() != 0 )
                        {

                            Adapter host = null;

                            // Search for the other half of the cluster...
                            Enumeration adp = rs.enumerateAdapters();
                            while (adp.hasMoreElements())
                            {
                                host = (Adapter) adp.nextElement();
                                if (host instanceof ServeRaidAdapter)
                                {
                                    if ( ((ServeRaidAdapter) host).getClusterPartnerID().equals(((ServeRaidAdapter) ada).getHostID()) )
                                    {
                                        // Rescan the same drive in the partner host as well

                                        dp.setPhysDevState(new DeviceID(host.getID(), pad.getChannelID(), pad.getDeviceID()), (short) 0x00);

                                        sr = dp.setPhysDevState(new DeviceID(host.getID(), pad.getChannelID(), pad.getDeviceID()), (short) 0x81);

                                        break;
                                    }

                                }
                            }
                        }

                    }

                }

                // Scan for those that are new ready
                else if (pad.getState() == (short) 0x00)
                {
                    // A device in state 0x00 is set to 0x81. Success counts it as newly found, and
                    // failure sets it to 0x01 instead.
                    sr = dp.setPhysDevState(new DeviceID(adapterID, pad.getChannelID(), pad.getDeviceID()), (short) 0x81);

                    if (sr.iReturnCode == 0)
                    {
                        numAdded++;
                        String sText = JCRMUtil.makeNLSString("scanNumFound", new Object[]
                        { new Integer(numAdded) });
                        ladd.setText(sText);
                    }
                    else
                    {
                        sr = dp.setPhysDevState(new DeviceID(adapter.getID(), pad.getChannelID(), pad.getDeviceID()), (short) 0x01);
                    }

                    // On the cluster partner, a device found in state 0x00 only gets the single
                    // 0x81 call, and its result is not counted.
                    if (ada instanceof ServeRaidAdapter)
                    { // check for paired controller

                        if ( ((ServeRaidAdapter) ada).getPairCount() != 0)
                        {

                            Adapter host = null;

                            // Search for the other half of the cluster...
                            Enumeration adp = rs.enumerateAdapters();
                            while (adp.hasMoreElements())
                            {
                                host = (Adapter) adp.nextElement();
                                if (host instanceof ServeRaidAdapter)
                                {
                                    if ( ((ServeRaidAdapter) host).getClusterPartnerID().equals(((ServeRaidAdapter) ada).getHostID()) )
                                    {
                                        // Scan for new ready drives in partner host as well
                                        sr = dp.setPhysDevState(new DeviceID(host.getID(), pad.getChannelID(), pad.getDeviceID()), (short) 0x81);

                                        break;
                                    }

                                }
                            }
                        }

                    }

                }

                // devcounter counts only devices on the scanned channels, so skipped devices do
                // not move the bar forward.
                devcounter++;
            }
            // Integer division truncates, for example 7 * 100 / 16 gives 43.
            percent = (devcounter * 100) / maxLimit;
            prog.setValue(percent);

            // Exit - per user request
            if (endScan(stop))
                return;
        }

        // Search for enclosure devices on channels without any drives, and remove them
        removeEnclosureDevices();

        // Calling endScan with true raises the summary events for a completed scan; its return
        // value is ignored.
        endScan(true);

        // The loop was completed ... enable the Done button and diasble the Cancel button
        prog.setValue(prog.getMaximum());

        // The instruction changes to the exit text, and only Done remains usable, taking the focus
        // so that Enter or Escape closes the dialog.
        label.setText(JCRMUtil.getNLSString("scanExitInstruction"));
        ok.setEnabled(true);
        cancel.setEnabled(false);
        ok.requestFocus();

    }

    /**
     * Returns its argument unchanged, so callers can write if (endScan(stop)) return. When the
     * argument is true, it first sends a type 1 event for each non-zero counter and then a type 9
     * event with no key, arguments or text.
     */
    private boolean endScan(boolean thestop)
    {

        // If done by soft exit - then nothing to do !
        if (thestop)
        {

            // Generate events for the newly found and removed drives,
            // then send out an updated dashboard

            if (numAdded > 0)
            {

                Object[] args = new Object[]
                { new Integer(numAdded), adapter.getEventID() };

                String key = new String();
                // A count of exactly 1 selects the singular message key, and any larger count
                // selects the plural one.
                if (numAdded == 1)
                    key = "guiEventInfFoundNewReady";
                else
                    key = "guiEventInfFoundNewReadys";

                String text = JCRMUtil.makeNLSString(key, args);

                // The event carries the server name, type 1, the message key, its arguments, the
                // formatted text and the scanned adapter's ID.
                dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(dp.getServerName(), 1, key, args, text,
                    adapterID));
            }

            if (numRemoved > 0)
            {

                Object[] args = new Object[]
                { new Integer(numRemoved), adapter.getEventID() };

                String key = new String();
                if (numRemoved == 1)
                    key = "guiEventInfFoundNewRemoved";
                else
                    key = "guiEventInfFoundNewRemoveds";

                String text = JCRMUtil.makeNLSString(key, args);

                dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(dp.getServerName(), 1, key, args, text,
                    adapterID));
            }

            // This event is sent on every true call, even when nothing was found or removed.
            dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(dp.getServerName(), 9, null, null, null, 0,
                false));
        }

        return (thestop);

    }

    /**
     * For each channel in scope with a non-empty drive count of zero and containsAnySAFTEDevice
     * true, every enclosure is set to 0x00 and, if that succeeds, to 0x01. A failure of the second
     * call marks that something was removed, and that flag is returned, though run ignores it.
     */
    private boolean removeEnclosureDevices()
    {

        boolean didRemove = false;

        Adapter ada = null;

        // A fresh configuration is fetched again here, and a null result ends the step with false.
        RaidSystem rs = dp.getConfigAll();

        if (rs == null)
        {
            return (false);
        }

        Enumeration adp = rs.enumerateAdapters();
        while (adp.hasMoreElements())
        {
            Adapter theAda = (Adapter) adp.nextElement();
            if (theAda.getID() == adapterID)
            {
                ada = theAda;
                break;
            }
        }

        // If the adapter is no longer in the configuration, nothing is touched and false is
        // returned.
        if (ada == null)
            return (false);

        // Exit - per user request
        if (endScan(stop))
            return (false);

        Enumeration enumChannels = ada.enumerateChannels();
        while (enumChannels.hasMoreElements())
        {
            Channel aChannel = (Channel) enumChannels.nextElement();

            if (channelID == 99 || aChannel.getID() == channelID)
            {
                // Channels that still hold drives are left alone; only drive-less channels with
                // enclosure devices are processed.
                if (aChannel.getNonEmptyDriveCount() != 0)
                    continue;

                if (!aChannel.containsAnySAFTEDevice())
                    continue;

                Enumeration enc = aChannel.getEnclosures();
                while (enc.hasMoreElements())
                {

                    PhysicalDevice pd = (PhysicalDevice) enc.nextElement();

                    StorRet sr0 = dp.setPhysDevState(new DeviceID(adapterID, pd.getChannelID(), pd.getDeviceID()), (short) 0x00);

                    if (sr0.iReturnCode == 0)
                    {

                        StorRet sr1 = dp.setPhysDevState(new DeviceID(adapterID, pd.getChannelID(), pd.getDeviceID()), (short) 0x01);

                        // Did something change ?
                        if (sr1.iReturnCode != 0)
                            didRemove = true;
                    }

                    // Exit - per user request
                    if (endScan(stop))
                        return (didRemove);
                }
            }
        }

        return (didRemove);
    }

}
