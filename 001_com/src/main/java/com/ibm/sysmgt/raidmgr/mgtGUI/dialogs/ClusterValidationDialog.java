/*
 * Checks whether two managed systems are set up as a consistent cluster. Node A is the system
 * selected in the launcher and node B is picked in a combo box. Start runs run() on a worker
 * thread. That thread logs in to both nodes and collects each node's ServeRaidAdapter list. It
 * then pairs adapters whose host and partner IDs mirror each other and has each resulting
 * ClusterAdapterPair run a series of checks. Findings go into a list model through invokeLater
 * helpers, so the worker never touches Swing state directly, and the list can then be saved to a
 * text file.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDevice;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.ServeRaidAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.LoginInfo;
import com.ibm.sysmgt.raidmgr.mgtGUI.ManagedSystem;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.JCRMHelpButton;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.ExampleFileFilter;
import com.ibm.sysmgt.raidmgr.util.ExampleFileView;
import com.ibm.sysmgt.raidmgr.util.IncompatibleVersionException;
import com.ibm.sysmgt.raidmgr.util.InvalidPasswordException;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.UnknownUserException;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.SoftBevelBorder;

/**
 * Two threads share this dialog. The event thread builds the panels and handles the buttons, while
 * run() executes on the worker started by Start. Every label, progress and list change the worker
 * makes is queued through SwingUtilities.invokeLater.
 */
public class ClusterValidationDialog extends CenteredDialog implements Runnable {

    /**
     * Records where an ID was found: the node's host name and the controller number, which is the
     * one-based position of the adapter in that node's adapter list. When an ID is duplicated,
     * every holder is listed from these records.
     */
    static class IDInfo {
        String hostname;
        int adapterNo;

        IDInfo(String newHostName, int newAdapterNo) {
            this.hostname = newHostName;
            this.adapterNo = newAdapterNo;
        }

    }

    /**
     * Localized phase texts that the worker shows in the status label as each check begins.
     * SELECT_NODE and CLUSTER_VALIDATION are also the idle texts that setDefaultTexts restores.
     */
    private static final String SELECT_NODE = JCRMUtil.getNLSString("clusterSelectNodes"); //$NON-NLS-1$

    private static final String CLUSTER_VALIDATION = JCRMUtil.getNLSString("clusterValidation"); //$NON-NLS-1$

    private static final String CHECK_IDS = JCRMUtil.getNLSString("clusterCheckIds"); //$NON-NLS-1$

    private static final String CHECK_FIRMWARE = JCRMUtil.getNLSString("clusterCheckFirmwares"); //$NON-NLS-1$

    private static final String CHECK_CHANNEL_CONNECTIONS = JCRMUtil.getNLSString("clusterCheckConnections"); //$NON-NLS-1$

    private static final String CHECK_NON_DISK_DEVICES = JCRMUtil.getNLSString("clusterCheckNonDDevices"); //$NON-NLS-1$

    private static final String CHECK_ONE_LD_PER_SHARED_ARRAY = JCRMUtil.getNLSString("clusterCheckOneLDPerAR"); //$NON-NLS-1$

    private static final String CHECK_LD_ON_SHARED_CHANNEL = JCRMUtil.getNLSString("clusterLdOnSharedCh"); //$NON-NLS-1$

    private static final String CHECK_SHARED_MERGE_IDS = JCRMUtil.getNLSString("clusterSharedMergeIDs"); //$NON-NLS-1$

    private static final String CHECK_HOT_SPARES = JCRMUtil.getNLSString("clusterHotSpares"); //$NON-NLS-1$

    private static final String AUTO_DISPLAY_RSV_DRV = JCRMUtil.getNLSString("clusterAutoDisplayRsvDrv"); //$NON-NLS-1$

    private static final String CHECK_SHARED_READY_DRIVES = JCRMUtil.getNLSString("clusterShardRdyDrv"); //$NON-NLS-1$

    private javax.swing.JPanel dialogContentPane = null;

    private javax.swing.JComboBox hostComboBox = null;

    private javax.swing.JLabel topLabel = null;

    private javax.swing.JProgressBar progressBar = null;

    private javax.swing.JLabel statusLabel = null;

    /**
     * Displays the ProblemListItem entries held in problemListModel. The View Detail popup item
     * passes this list to ClusterErrorInfoDialog.
     */
    javax.swing.JList problemList = null;

    private javax.swing.JButton cancelButton = null;
    private javax.swing.JButton startButton = null;
    private JCRMHelpButton helpButton = null;
    private javax.swing.JButton saveButton;

    /**
     * Built together with the problem list in getproblemList and holds the single View Detail
     * item.
     */
    JPopupMenu popup;

    JMenuItem detailItem;

    private Launch launch;

    /**
     * Fixed at construction to the launcher's selected system. Node B is instead looked up, or
     * created, again on every run from the combo box text.
     */
    private ManagedSystem nodeA;

    private ManagedSystem nodeB;

    /**
     * ServeRaidAdapter objects of each node in enumeration order. Index plus one is the controller
     * number quoted in every message.
     */
    private Vector configA;

    private Vector configB;

    private String nameA;

    private String nameB;

    /**
     * Maps an upper-cased host ID to the ClusterAdapterPair it forms with its partner.
     * checkHostAndPartnerIDs fills it, and run() clears it first, so every later phase iterates
     * only the pairs matched in the current run.
     */
    private Hashtable clusterPairs;

    /**
     * Cleared by Cancel through stopValidation. Only the final progress loop in run() reads it.
     */
    private boolean continueValidate = true;

    /**
     * Backing model of the problem list. It is changed only inside invokeLater runnables, and it
     * is read by the save handler on the event thread.
     */
    private DefaultListModel problemListModel = new DefaultListModel();

    /**
     * Builds a modeless dialog.
     */
    public ClusterValidationDialog(Launch newLaunch, String title) {
        this(newLaunch, title, false);
    }

    /**
     * The launcher's selected system must provide a GUIDataProc under the "dp" field, because
     * nodeA and nameA are read from it before initialize() builds the node A text field.
     */
    public ClusterValidationDialog(Launch newLaunch, String title, boolean modal) {

        super(newLaunch, title, modal);

        launch = newLaunch;
        nodeA = ((GUIDataProc) launch.getSystemSelector().getSelectedSystem().getGUIfield("dp")).getManagedSystem();
        nameA = nodeA.getManagedSystemID().getHostName();
        clusterPairs = new Hashtable();
        initialize();
        pack();
    }

    /**
     * Safe to call from the worker. The append is queued to the event thread, so items appear in
     * call order but only after this method has returned.
     */
    public void addItem(final ProblemListItem item) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                problemListModel.addElement(item);
            }
        });
    }

    /**
     * Type codes used in this class are 4 for ID and pairing problems, 2 for ready shared drives
     * and 1 for the pair-count summary.
     */
    public void addItem(final String desc, final int type) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                problemListModel.addElement(new ProblemListItem(desc, type));
            }
        });
    }

    /**
     * Like the other per-pair phases, this sets the status text and then asks each pair to run its
     * own check. Hashtable enumeration order is unspecified, so the order of pair results can
     * differ between runs.
     */
    private void checkAllLogicalDrivesOnSharedChannels() {
        setStatusLabelText(CHECK_LD_ON_SHARED_CHANNEL);

        Enumeration enumeration = clusterPairs.elements();

        while (enumeration.hasMoreElements()) {
            ClusterAdapterPair clusterPair = (ClusterAdapterPair) enumeration.nextElement();
            clusterPair.checkAllLogicalDrivesOnSharedChannels();
        }
    }

    /**
     * Per-pair channel connection phase. It reaches pairs only if checkHostAndPartnerIDs found at
     * least one.
     */
    private void checkChannelConnections() {
        setStatusLabelText(CHECK_CHANNEL_CONNECTIONS);

        Enumeration enumeration = clusterPairs.elements();

        while (enumeration.hasMoreElements()) {
            ClusterAdapterPair clusterPair = (ClusterAdapterPair) enumeration.nextElement();
            clusterPair.checkChannelConnections();
        }
    }

    /**
     * Per-pair firmware and stripe size phase. It is the first check run() makes after pairing.
     */
    private void checkFirmwareAndStripeSize() {
        setStatusLabelText(CHECK_FIRMWARE);

        Enumeration enumeration = clusterPairs.elements();

        while (enumeration.hasMoreElements()) {
            ClusterAdapterPair clusterPair = (ClusterAdapterPair) enumeration.nextElement();
            clusterPair.checkFirmwareAndStripeSize();
        }
    }

    /**
     * Works in three passes. First it collects host and partner IDs from both nodes to flag
     * duplicates. Next it pairs each cluster-enabled adapter with the adapter on the other node
     * whose IDs mirror its own. Last it reports how many pairs exist. Feature 4 acts as
     * "supported" in the duplicate scan and as "enabled" in pairing.
     */
    private void checkHostAndPartnerIDs() {

        setStatusLabelText(CHECK_IDS);

        // Keyed by the trimmed ID text, so duplicate detection is case-sensitive, unlike the
        // case-insensitive pairing further down.
        Hashtable hostIDVectors = new Hashtable();
        Hashtable partnerIDVectors = new Hashtable();

        for (int i = 0; i < configA.size(); i++) {
            ServeRaidAdapter adapter = (ServeRaidAdapter) configA.elementAt(i);

            // Only adapters that support the feature join the uniqueness scan, and blank or null
            // IDs are never recorded.
            if (adapter.supports(4)) {
                if ((adapter.getHostID() != null) && (adapter.getHostID().trim().length() != 0)) {
                    // An adapter whose host ID is "Null Config" is skipped outright, so its
                    // partner ID is not recorded either.
                    if (adapter.getHostID().trim().equals("Null Config")) {
                        continue;
                    }

                    Vector idInfos = (Vector) hostIDVectors.get(adapter.getHostID().trim());
                    if (idInfos == null) {
                        idInfos = new Vector();
                        hostIDVectors.put(adapter.getHostID().trim(), idInfos);
                    }

                    // Example: the third adapter in configA (i = 2) is recorded as controller 3 on
                    // nameA.
                    idInfos.addElement(new IDInfo(nameA, i + 1));
                }
                if ((adapter.getClusterPartnerID() != null) && (adapter.getClusterPartnerID().trim().length() != 0)) {
                    Vector idInfos = (Vector) partnerIDVectors.get(adapter.getClusterPartnerID().trim());
                    if (idInfos == null) {
                        idInfos = new Vector();
                        partnerIDVectors.put(adapter.getClusterPartnerID().trim(), idInfos);
                    }

                    idInfos.addElement(new IDInfo(nameA, i + 1));
                }
            }
        }

        // Same collection for node B into the same tables. An ID seen once on each node therefore
        // counts as a duplicate too.
        for (int i = 0; i < configB.size(); i++) {
            ServeRaidAdapter adapter = (ServeRaidAdapter) configB.elementAt(i);

            if (adapter.supports(4)) {
                if ((adapter.getHostID() != null) && (adapter.getHostID().trim().length() != 0)) {

                    if (adapter.getHostID().trim().equals("Null Config")) {
                        continue;
                    }

                    Vector idInfos = (Vector) hostIDVectors.get(adapter.getHostID().trim());
                    if (idInfos == null) {
                        idInfos = new Vector();
                        hostIDVectors.put(adapter.getHostID().trim(), idInfos);
                    }

                    idInfos.addElement(new IDInfo(nameB, i + 1));
                }
                if ((adapter.getClusterPartnerID() != null) && (adapter.getClusterPartnerID().trim().length() != 0)) {
                    Vector idInfos = (Vector) partnerIDVectors.get(adapter.getClusterPartnerID().trim());
                    if (idInfos == null) {
                        idInfos = new Vector();
                        partnerIDVectors.put(adapter.getClusterPartnerID().trim(), idInfos);
                    }

                    idInfos.addElement(new IDInfo(nameB, i + 1));
                }
            }
        }

        // Each host ID held by more than one controller produces one type 4 item. The item is the
        // heading text followed by one controller entry per holder, separated by commas. For
        // example, two holders give the heading, entry one, a comma and entry two.
        Enumeration enumeration = hostIDVectors.keys();

        while (enumeration.hasMoreElements()) {
            String id = (String) enumeration.nextElement();
            Vector idInfos = (Vector) hostIDVectors.get(id);

            if ((idInfos != null) && (idInfos.size() > 1)) {
                StringBuffer buffer = new StringBuffer(JCRMUtil.makeNLSString("clusterIDNonUnique", new Object[] { id }));

                for (int i = 0; i < idInfos.size(); i++) {
                    if (i != 0) {
                        buffer.append(',');
                    }

                    IDInfo idInfo = (IDInfo) idInfos.elementAt(i);

                    buffer.append(JCRMUtil.makeNLSString("clusterControllerOnNode", new Object[] { new Integer(
                            idInfo.adapterNo), idInfo.hostname }));
                }

                addItem(buffer.toString(), 4);
            }

        }

        // Same reporting for partner IDs, which uses its own heading text.
        enumeration = partnerIDVectors.keys();

        while (enumeration.hasMoreElements()) {
            String id = (String) enumeration.nextElement();
            Vector idInfos = (Vector) partnerIDVectors.get(id);

            if ((idInfos != null) && (idInfos.size() > 1)) {
                StringBuffer buffer = new StringBuffer(JCRMUtil.makeNLSString("clusterPartIDNonUnique", new Object[] { id }));

                for (int i = 0; i < idInfos.size(); i++) {
                    if (i != 0) {
                        buffer.append(',');
                    }

                    IDInfo idInfo = (IDInfo) idInfos.elementAt(i);

                    buffer.append(JCRMUtil.makeNLSString("clusterControllerOnNode", new Object[] { new Integer(
                            idInfo.adapterNo), idInfo.hostname }));
                }

                addItem(buffer.toString(), 4);

            }
        }

        // Pairing pass over node A, limited to adapters with the feature enabled. A blank host ID
        // is reported but pairing is still attempted. A blank partner ID is reported and the
        // adapter is skipped.
        for (int i = 0; i < configA.size(); i++) {
            ServeRaidAdapter adapter = (ServeRaidAdapter) configA.elementAt(i);

            if (adapter.hasEnabled(4)) {
                if ((adapter.getHostID() == null) || (adapter.getHostID().trim().length() == 0)) {
                    addItem(JCRMUtil.makeNLSString("clusterInvalidHostID", new Object[] { new Integer(i + 1), nameA }),
                            4);
                }

                if ((adapter.getClusterPartnerID() == null) || (adapter.getClusterPartnerID().trim().length() == 0)) {
                    addItem(JCRMUtil.makeNLSString("clusterInvalidPartnerID", new Object[] { new Integer(i + 1), nameA }),
                            4);
                    continue;
                }

                boolean found = false;

                // The first node B adapter whose host ID equals this adapter's partner ID, and
                // whose partner ID equals this adapter's host ID, becomes the partner. Case and
                // surrounding spaces are ignored. Example: A has host "n1" and partner "n2", and B
                // has host " N2" and partner "N1"; these match.
                for (int j = 0; j < configB.size(); j++) {
                    // An adapter with a null host or partner ID cannot match and is skipped.
                    if ((adapter.getClusterPartnerID() != null) && (adapter.getHostID() != null)
                            && (((ServeRaidAdapter) configB.elementAt(j)).getHostID() != null)
                            && (((ServeRaidAdapter) configB.elementAt(j)).getClusterPartnerID() != null)
                            && adapter.getClusterPartnerID().trim()
                                    .equalsIgnoreCase(((ServeRaidAdapter) configB.elementAt(j)).getHostID().trim())
                            && adapter.getHostID().trim()
                                    .equalsIgnoreCase(((ServeRaidAdapter) configB.elementAt(j)).getClusterPartnerID().trim())) {
                        found = true;

                        // The match only requires the IDs to mirror. A partner without the feature
                        // enabled still forms a pair, and a warning is added for it.
                        if (!((ServeRaidAdapter) configB.elementAt(j)).hasEnabled(4)) {
                            addItem(JCRMUtil.makeNLSString("clusterPartnerNotEnabled", new Object[] { new Integer(i + 1),
                                    nameA }), 4);
                        }

                        // The key is node A's host ID upper-cased, which for a match equals node
                        // B's partner ID upper-cased. The node B pass builds the same key, so a
                        // pair found from both sides is stored once.
                        clusterPairs.put(adapter.getHostID().trim().toUpperCase(), new ClusterAdapterPair(this, adapter,
                                (ServeRaidAdapter) configB.elementAt(j)));
                        break;
                    }

                }

                if (!found) {
                    addItem(JCRMUtil.makeNLSString("clusterPartnerNotFound", new Object[] { new Integer(i + 1), nameA }),
                            4);
                }
            }
        }

        // Mirror pass from node B. It reports B adapters with blank IDs or no partner on A, and
        // adds any pair that node A's pass did not key.
        for (int i = 0; i < configB.size(); i++) {
            ServeRaidAdapter adapter = (ServeRaidAdapter) configB.elementAt(i);

            if (adapter.hasEnabled(4)) {
                if ((adapter.getHostID() == null) || (adapter.getHostID().trim().length() == 0)) {
                    addItem(JCRMUtil.makeNLSString("clusterInvalidHostID", new Object[] { new Integer(i + 1), nameB }),
                            4);
                }

                if ((adapter.getClusterPartnerID() == null) || (adapter.getClusterPartnerID().trim().length() == 0)) {
                    addItem(JCRMUtil.makeNLSString("clusterInvalidPartnerID", new Object[] { new Integer(i + 1), nameB }),
                            4);
                    continue;
                }

                boolean found = false;

                for (int j = 0; j < configA.size(); j++) {
                    if ((adapter.getClusterPartnerID() != null) && (adapter.getHostID() != null)
                            && (((ServeRaidAdapter) configA.elementAt(j)).getHostID() != null)
                            && (((ServeRaidAdapter) configA.elementAt(j)).getClusterPartnerID() != null)
                            && adapter.getClusterPartnerID().trim()
                                    .equalsIgnoreCase(((ServeRaidAdapter) configA.elementAt(j)).getHostID().trim())
                            && adapter.getHostID().trim()
                                    .equalsIgnoreCase(((ServeRaidAdapter) configA.elementAt(j)).getClusterPartnerID().trim())) {
                        found = true;

                        if (!((ServeRaidAdapter) configA.elementAt(j)).hasEnabled(4)) {
                            addItem(JCRMUtil.makeNLSString("clusterPartnerNotEnabled", new Object[] { new Integer(i + 1),
                                    nameB }), 4);
                        }

                        // A pair already stored from node A's side keeps its object. A new pair is
                        // built with node A's adapter first, matching the A-then-B argument order
                        // used above.
                        if (!clusterPairs.containsKey(adapter.getClusterPartnerID().trim().toUpperCase())) {
                            clusterPairs.put(adapter.getClusterPartnerID().trim().toUpperCase(), new ClusterAdapterPair(this,
                                    (ServeRaidAdapter) configA.elementAt(j), adapter));
                        }

                        break;
                    }

                }

                if (!found) {
                    addItem(JCRMUtil.makeNLSString("clusterPartnerNotFound", new Object[] { new Integer(i + 1), nameB }),
                            4);
                }
            }
        }

        // Type 1 summary item: either "no pair" or the number of distinct keys in clusterPairs.
        if (clusterPairs.size() == 0) {
            addItem(JCRMUtil.getNLSString("clusterPairNotFound"), 1);
        }

        else {
            addItem(JCRMUtil.makeNLSString("clusterPairFound", new Object[] { new Integer(clusterPairs.size()) }),
                    1);
        }

    }

    /**
     * Per-pair hot-spare phase, run after the merge group ID phase.
     */
    private void checkHotSpareDrives() {
        setStatusLabelText(CHECK_HOT_SPARES);

        Enumeration enumeration = clusterPairs.elements();

        while (enumeration.hasMoreElements()) {
            ClusterAdapterPair clusterPair = (ClusterAdapterPair) enumeration.nextElement();

            clusterPair.checkHotSpareDrives();
        }
    }

    /**
     * Per-pair phase for non-disk devices on shared channels.
     */
    private void checkNonDiskDevicesOnSharedChannels() {
        setStatusLabelText(CHECK_NON_DISK_DEVICES);

        Enumeration enumeration = clusterPairs.elements();

        while (enumeration.hasMoreElements()) {
            ClusterAdapterPair clusterPair = (ClusterAdapterPair) enumeration.nextElement();

            clusterPair.checkNonDiskDevicesOnSharedChannels();
        }
    }

    /**
     * Per-pair phase checking logical drives per shared array.
     */
    private void checkOneLDPerArray() {
        setStatusLabelText(CHECK_ONE_LD_PER_SHARED_ARRAY);

        Enumeration enumeration = clusterPairs.elements();

        while (enumeration.hasMoreElements()) {

            ClusterAdapterPair clusterPair = (ClusterAdapterPair) enumeration.nextElement();

            clusterPair.checkOneLDPerArray();
        }
    }

    /**
     * Per-pair shared merge group ID phase.
     */
    private void checkSharedMergeGroupID() {
        setStatusLabelText(CHECK_SHARED_MERGE_IDS);

        Enumeration enumeration = clusterPairs.elements();

        while (enumeration.hasMoreElements()) {
            ClusterAdapterPair clusterPair = (ClusterAdapterPair) enumeration.nextElement();

            clusterPair.checkSharedMergeGroupID();
        }
    }

    /**
     * Collects from every pair the shared drives it reports as ready and lists each one as a type
     * 2 item tagged with node A's name. It then offers to clear them all. Because this runs on the
     * worker thread, the option dialog is raised from that thread.
     */
    private void checkSharedReadyDrives() {
        setStatusLabelText(CHECK_SHARED_READY_DRIVES);

        Vector readyDrives = new Vector();
        Enumeration enumeration = clusterPairs.elements();

        while (enumeration.hasMoreElements()) {
            ClusterAdapterPair clusterPair = (ClusterAdapterPair) enumeration.nextElement();

            HardDrive[] array = clusterPair.getSharedReadyDrives();

            for (int i = 0; i < array.length; i++) {
                // Message arguments in order: the drive's device ID, its channel's adjusted ID,
                // its adapter's adjusted ID, and nameA.
                addItem(JCRMUtil.makeNLSString(
                        "clusterPhyDrvReady",
                        new Object[] { new Integer(array[i].getDeviceID()), new Integer(array[i].getChannel().getAdjustedID()),
                                new Integer(array[i].getAdapter().getAdjustedID()), getNameA() }), 2);
                readyDrives.addElement(array[i]);
            }

        }

        // With no ready drive found, no prompt appears.
        if (readyDrives.size() > 0) {
            Object[] options1 = { JCRMUtil.getNLSString("clusterClear"), JCRMUtil.getNLSString("cancel") };
            int n = JCRMDialog.showOptionDialog(this,
                    JCRMUtil.makeNLSString("clusterRdyDrvMsg", new Object[] { new Integer(readyDrives.size()) }),
                    CLUSTER_VALIDATION, JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options1,
                    options1[0]);

            // The first option, clear, has index 0, which equals YES_OPTION, so only that choice
            // clears. Cancel or closing the dialog returns another value and leaves the drives as
            // they are.
            if (n == JOptionPane.YES_OPTION) {

                for (int i = 0; i < readyDrives.size(); i++) {

                    // Each drive is cleared through node A's data proc and addressed by its
                    // adapter, channel and device IDs, taken in that order.
                    PhysicalDevice device = (HardDrive) readyDrives.elementAt(i);

                    if (nodeA.getGUIDataProc().clearDeviceRaidConfig(
                            new DeviceID(device.getAdapterID(), device.getChannelID(), device.getDeviceID())).iReturnCode != 0) {
                    }
                }
            }
        }
    }

    /**
     * Unlike the other phases, this sets no status text first. Each pair handles its own display.
     */
    private void displayReservedHardDrives() {

        Enumeration enumeration = clusterPairs.elements();

        while (enumeration.hasMoreElements()) {
            ClusterAdapterPair clusterPair = (ClusterAdapterPair) enumeration.nextElement();
            clusterPair.displayReservedHardDrives();
        }
    }

    /**
     * Cancel sets continueValidate to false, which run() consults only in its final progress loop.
     * It then hides and disposes the dialog.
     */
    private javax.swing.JButton getCancelButton() {
        if (cancelButton == null) {
            cancelButton = new javax.swing.JButton(JCRMUtil.getNLSString("cancel"));
            cancelButton.setMnemonic(JCRMUtil.getNLSString("upperC").charAt(0)); //$NON-NLS-1$
            cancelButton.setToolTipText(JCRMUtil.getNLSString("clusterClickToCancel"));
        }
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                stopValidation();
                setVisible(false);
                dispose();
            }
        });
        return cancelButton;
    }

    /**
     * Created by the superclass on first use and bound to the cluster validation help topic.
     */
    public JCRMHelpButton getHelpButton() {
        if (helpButton == null) {
            helpButton = super.getHelpButton();
            helpButton.setHelpTopicID("helpValidateCluster");
        }
        return helpButton;
    }

    /**
     * Editable, so a host that is not yet managed can be typed in. It is prefilled with every
     * managed system's host name except node A, and the system is compared by identity.
     */
    private javax.swing.JComboBox getJComboBox2() {

        if (hostComboBox == null) {
            hostComboBox = new javax.swing.JComboBox();
            hostComboBox.setEditable(true);

            ManagedSystem[] systems = launch.getManagedSystems().getManagedSystems();

            for (int i = 0; i < systems.length; i++) {
                if (systems[i] != nodeA) {
                    hostComboBox.addItem(systems[i].getManagedSystemID().getHostName());
                }
            }

        }

        return hostComboBox;
    }

    public String getNameA() {
        return nameA;
    }

    public String getNameB() {
        return nameB;
    }

    /**
     * Built once. It has a custom cell renderer, a popup whose View Detail item opens
     * ClusterErrorInfoDialog on this list, and a mouse listener object constructed with this
     * dialog.
     */
    private javax.swing.JList getproblemList() {
        if (problemList == null) {
            problemList = new javax.swing.JList(problemListModel);
            problemList.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));

            problemList.setCellRenderer(new ProblemListCellRenderer());
            popup = new JPopupMenu();
            popup.add(detailItem = new JMenuItem(JCRMUtil.getNLSString("clusterViewDetail")));
            detailItem.setMnemonic(JCRMUtil.getNLSString("clusterViweDetailShortCut").charAt(0));
            detailItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    ClusterErrorInfoDialog dialog = new ClusterErrorInfoDialog(problemList);
                    dialog.setVisible(true);
                }
            });
            ClusterValidationDialogClosure5 listener = new ClusterValidationDialogClosure5(this);
            problemList.addMouseListener(listener);
        }
        return problemList;
    }

    /**
     * Range 0 to 99. Each updateProgress call raises it by up to 10, and run() fills the rest at
     * the end.
     */
    private javax.swing.JProgressBar getprogressBar() {
        if (progressBar == null) {
            progressBar = new javax.swing.JProgressBar();
            progressBar.setPreferredSize(new java.awt.Dimension(148, 20));
            progressBar.setForeground(UIManager.getColor("textHighlight"));
            progressBar.setMaximum(99);
            progressBar.setMinimum(0);

        }
        return progressBar;
    }

    /**
     * Save writes the current contents of the problem list and can be used while a run is still
     * going.
     */
    private javax.swing.JButton getSaveButton() {
        if (saveButton == null) {
            saveButton = new javax.swing.JButton(JCRMUtil.getNLSString("clusterSave"));
            saveButton.setMnemonic(JCRMUtil.getNLSString("clusterSaveShortcut").charAt(0));
            saveButton.setToolTipText(JCRMUtil.getNLSString("clusterClickToSave"));
            saveButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    saveValidationLog();
                }
            });
        }
        return saveButton;
    }

    /**
     * Start only checks that some host text is present. The validation runs as run() on a new
     * thread in the launcher's thread group, so the event thread stays free to apply the queued
     * updates. run() disables Start until it finishes or fails.
     */
    private javax.swing.JButton getstartButton() {
        if (startButton == null) {
            startButton = new javax.swing.JButton(JCRMUtil.getNLSString("start"));
            startButton.setMnemonic(JCRMUtil.getNLSString("upperS").charAt(0));
            startButton.setToolTipText(JCRMUtil.getNLSString("clusterClickToStart"));
            startButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    String partner = (String) getJComboBox2().getSelectedItem();
                    if ((partner != null) && (partner.length() != 0)) {
                        Thread thread = new Thread(launch.getThreadGroup(), ClusterValidationDialog.this,
                                "RaidMan:Console:ClusterValidation");
                        thread.start();
                        return;
                    }
                    JCRMDialog.showMessageDialog(ClusterValidationDialog.this, JCRMUtil.getNLSString("clusterPartner"),
                            JCRMUtil.getNLSString("error"), JOptionPane.ERROR_MESSAGE);
                    return;
                }
            });
        }
        return startButton;
    }

    public ManagedSystem getSystemA() {
        return nodeA;
    }

    public ManagedSystem getSystemB() {
        return nodeB;
    }

    /**
     * Layout, from top to bottom: a node panel (fixed node A field, node B combo), then the status
     * label over the progress bar, then the problem list, then a five-cell button row whose first
     * cell is a blank label followed by Start, Cancel, Save and Help.
     */
    private void initialize() {
        setTitle(JCRMUtil.getNLSString("clusterValidation"));

        Container contentPane = new ClusterValidationDialogClosure8(this);

        contentPane.setLayout(new BorderLayout());
        setContentPane(contentPane);

        ClusterValidationDialogClosure9 hostPanel = new ClusterValidationDialogClosure9(this);

        hostPanel.setBorder(new EtchedBorder());
        hostPanel.setLayout(new GridLayout(2, 2, 15, 0));
        JLabel label1 = new javax.swing.JLabel(JCRMUtil.getNLSString("nodeA"));
        JLabel label2 = new javax.swing.JLabel(JCRMUtil.getNLSString("nodeB"));
        hostPanel.add(label1);
        hostPanel.add(label2);
        // Node A is shown disabled and read-only, and this dialog cannot change it.
        JCRMTextField textField = new JCRMTextField(nodeA.getManagedSystemID().getHostName());
        textField.setEnabled(false);
        textField.setEditable(false);
        hostPanel.add(textField);
        hostPanel.add(getJComboBox2());
        label1.setLabelFor(textField);
        label2.setLabelFor(getJComboBox2());
        JPanel panel = new JPanel();
        panel.setName("topPanel");
        panel.setLayout(new BorderLayout());
        topLabel = new JLabel(SELECT_NODE);
        panel.add(topLabel, "North");
        panel.add(new JLabel("        "), "South");
        panel.add(hostPanel, "Center");
        getContentPane().add(panel, "North");
        JPanel topPanel = new JPanel();
        topPanel.setBorder(new EtchedBorder());
        topPanel.setLayout(new GridLayout(2, 1));
        statusLabel = new JLabel(CLUSTER_VALIDATION);
        topPanel.add(statusLabel);
        JPanel panel3 = new JPanel();
        panel3.setLayout(new BorderLayout());
        panel3.add(getprogressBar(), "Center");
        panel3.add(new JLabel(JCRMUtil.getNLSString("zeroPercent")), "West");
        panel3.add(new JLabel(JCRMUtil.getNLSString("hundredPercent")), "East");
        statusLabel.setLabelFor(getprogressBar());
        panel3.setBorder(new EmptyBorder(1, 1, 7, 1));
        topPanel.add(panel3);
        JPanel panel4 = new JPanel();
        panel4.setLayout(new BorderLayout());
        panel4.add(topPanel, "North");
        Container panel5 = new ClusterValidationDialogClosure10(this);

        panel5.setLayout(new BorderLayout());
        panel5.add(new JScrollPane(getproblemList()), "Center");
        JLabel label3 = new JLabel(JCRMUtil.getNLSString("problemsFound"));
        panel5.add(label3, "North");
        label3.setLabelFor(getproblemList());
        Container panel6 = new ClusterValidationDialogClosure11(this);

        panel6.setLayout(new GridLayout(1, 5, 15, 0));
        panel6.add(new JLabel(" "));
        panel6.add(getstartButton());
        panel6.add(getCancelButton());
        panel6.add(getSaveButton());
        panel6.add(getHelpButton());
        panel5.add(panel6, "South");
        panel4.add(panel5, "Center");
        getContentPane().add(panel4, "Center");
    }

    /**
     * Shows a modal login dialog prefilled with the system's current login info, stores what is
     * entered on the system, and logs in. It returns false when the user cancels or when the login
     * fails. A failure dialog is shown for each caught exception kind, and a null partner is
     * rejected at once.
     */
    private boolean loginForCluster(com.ibm.sysmgt.raidmgr.mgtGUI.ManagedSystem partnerSystem) {

        if (partnerSystem == null) {
            throw new NullPointerException("LoginHelper::loginForCluster(). partnerSystem is null"); //$NON-NLS-1$
        }

        String title = JCRMUtil.getNLSString("titleGUI"); //$NON-NLS-1$
        boolean loggedOn = false;
        OpFailedDialog failedDialog = null;

        LoginDialog loginDialog = new LoginDialog(launch, partnerSystem.getLoginInfo(), true);
        loginDialog.setTitle(JCRMUtil.getNLSString("clusterConnectingToSystem"));

        LoginInfo loginInfo = loginDialog.getLoginInfo();

        // A null result means the login dialog was cancelled, so the system's stored login info is
        // left unchanged.
        if (loginInfo == null) {
            return false;
        }
        // The bar moves slightly to show that login has started.
        setProgressValue(2);
        partnerSystem.setLoginInfo(loginInfo);

        try {
            loggedOn = partnerSystem.doLogin();

        }

        catch (IncompatibleVersionException ive) {
            String otherVersion = ive.getRemoteVersion();

            if (otherVersion == null) {
                JCRMUtil.getNLSString("unknown");
                Object[] contents1 = { loginInfo.getHostname() };
                failedDialog = new OpFailedDialog(launch, "opFailedIncompatible2", contents1);
            }

            else {

                // The remote version text is split on "*". The part before it is taken as the
                // local version and the part after it as the remote one. Without "*" the whole
                // text is taken for both.
                String localVersion = (otherVersion.indexOf("*") < 0) ? otherVersion
                        : otherVersion.substring(0, otherVersion.indexOf("*"));

                otherVersion = new String(otherVersion.substring(otherVersion.indexOf("*") + 1));

                // compare < 0 when the remote version text sorts after "700" as a string; for
                // example, "800" gives compare < 0. In that case the message names the local side
                // with localVersion, and otherwise it names the remote side with this program's
                // version.
                int compare = "700".compareTo(otherVersion);

                Object[] contents2 = { loginInfo.getHostname(), (compare < 0) ? JCRMUtil.getNLSString("local") : JCRMUtil.getNLSString("remote"), (compare < 0) ? localVersion : Constants.JCRM_USER_VERSION };
                failedDialog = new OpFailedDialog(launch, "opFailedIncompatible1", contents2);
            }
        }

        catch (UnknownUserException uue) {
            // An unknown user and a wrong password give the same message, so the dialog does not
            // reveal which one failed.
            failedDialog = new OpFailedDialog(launch, "opFailedInvalidLogin", null, "opFailedInvalidLogin2");
        }

        catch (InvalidPasswordException ipe) {
            failedDialog = new OpFailedDialog(launch, "opFailedInvalidLogin", null, "opFailedInvalidLogin2");
        }

        catch (java.rmi.NotBoundException nbe) {
            // Both RMI failures report the port from the login info, for example "34571" when that
            // port is configured.
            failedDialog = new OpFailedDialog(launch, "opFailedLoginError", null, "opFailedLoginError2",
                    new Object[] { String.valueOf(loginInfo.getPort()) });
        }

        catch (java.rmi.RemoteException re) {
            failedDialog = new OpFailedDialog(launch, "opFailedLoginError", null, "opFailedLoginError2",
                    new Object[] { String.valueOf(loginInfo.getPort()) });
            loggedOn = false;
        }

        // A login that returns false without an exception leaves failedDialog null and shows
        // nothing.
        if (!loggedOn) {
            if (failedDialog != null) {
                failedDialog.show();
            }
        }

        return loggedOn;
    }

    /**
     * Finds node B from the combo text, creating and registering a new ManagedSystem when the name
     * is not yet managed but resolves through DNS. It logs in to whichever node lacks a valid data
     * proc and copies each node's ServeRaidAdapter objects into configB and then configA. On each
     * failure it restores the default texts and returns false, and run() then re-enables Start.
     */
    private boolean makeConnections() {

        setBusyCursor(true);
        nodeB = null;
        nameB = (String) getJComboBox2().getSelectedItem();
        if (nameB != null) {
            nodeB = launch.getManagedSystems().findManagedSystemByName(nameB);
        }

        // The DNS lookup is used only as an existence test. UnknownHostException shows a failure
        // dialog, returns focus to the combo and aborts.
        if (nodeB == null) {
            setStatusLabelText(JCRMUtil.makeNLSString("clusterFindHost", new Object[] { nameB.toUpperCase() }));
            try {
                java.net.InetAddress.getByName(nameB);
            }

            catch (java.net.UnknownHostException uhe) {
                OpFailedDialog failDialog = new OpFailedDialog(launch, "opFailedHostUnknown",
                        new Object[] { nameB.toUpperCase() }, "opFailedHostUnknown2");

                failDialog.show();

                getJComboBox2().requestFocus();
                setBusyCursor(false);
                setDefaultTexts();
                return false;
            }

            LoginInfo loginInfo = new LoginInfo();
            loginInfo.setHostname(nameB);
            // The new system is registered with the launcher's managed systems before any login is
            // attempted on it.
            nodeB = new ManagedSystem(launch.getManagedSystems(), 2,
                    launch.getManagedSystems().getAlertProcessor(), loginInfo);
            launch.getManagedSystems().addManagedSystem(nodeB);
        }

        setBusyCursor(false);

        // A missing or invalid data proc forces a login first. A failed or cancelled login aborts
        // the run.
        if ((nodeB.getGUIDataProc() == null) || !nodeB.getGUIDataProc().isDataprocValid()) {
            setStatusLabelText(JCRMUtil.makeNLSString("clusterConnectHost", new Object[] { nameB.toUpperCase() }));
            if (!loginForCluster(nodeB)) {
                setDefaultTexts();
                getstartButton().requestFocus();

                return false;
            }
        }

        // Called before the configuration is read, for both new and existing systems.
        nodeB.getGUIDataProc().validateDataproc();

        RaidSystem serverB = nodeB.getGUIDataProc().getConfig();

        if (serverB == null) {

            OpFailedDialog failDialog = new OpFailedDialog(launch, "clusterFailedGetConfig",
                    new Object[] { nameB.toUpperCase() }, "opFailedHostUnknown2");

            failDialog.show();

            setDefaultTexts();
            getstartButton().requestFocus();

            return false;
        }

        // Only ServeRaidAdapter entries are kept, so other adapter kinds in the RAID system play
        // no part in the ID checks.
        configB = new Vector();
        Enumeration enumeration = serverB.enumerateAdapters();

        while (enumeration.hasMoreElements()) {
            Object object = enumeration.nextElement();
            if (object instanceof ServeRaidAdapter) {
                configB.addElement(object);
            }
        }

        // Node A may also have lost its connection, so it gets the same login step, done after
        // node B's configuration has been read.
        if (!nodeA.getGUIDataProc().isDataprocValid()) {
            setStatusLabelText(JCRMUtil.makeNLSString("clusterConnectHost",
                    new Object[] { nodeA.getManagedSystemID().getHostName().toUpperCase() }));
            if (!loginForCluster(nodeA)) {
                setDefaultTexts();
                getstartButton().requestFocus();
                return false;
            }
        }

        RaidSystem serverA = nodeA.getGUIDataProc().getConfig();

        if (serverA == null) {

            OpFailedDialog failDialog = new OpFailedDialog(launch, "clusterFailedGetConfig",
                    new Object[] { nodeA.getManagedSystemID().getHostName().toUpperCase() }, "opFailedHostUnknown2");

            failDialog.show();
            setDefaultTexts();
            getstartButton().requestFocus();

            return false;
        }

        configA = new Vector();
        enumeration = serverA.enumerateAdapters();

        while (enumeration.hasMoreElements()) {
            Object object = enumeration.nextElement();
            if (object instanceof ServeRaidAdapter) {
                configA.addElement(object);
            }
        }

        return true;
    }

    /**
     * Queued like addItem, so on the event queue this clear runs before any items the same run
     * adds afterwards.
     */
    private void removeAllItems() {

        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                problemListModel.removeAllElements();
            }
        });

    }

    /**
     * Worker body, and the order of its steps matters. It resets the pairs and the list, connects,
     * pairs adapters, then runs each phase over those pairs. With no pair found it ends early,
     * without the later phases. Each phase is followed by updateProgress, which pauses 200 ms.
     */
    public void run() {

        // Clearing first keeps pairs from an earlier run out of this run's checks.
        clusterPairs.clear();

        removeAllItems();

        getstartButton().setEnabled(false);

        setProgressValue(0);

        if (!makeConnections()) {
            getstartButton().setEnabled(true);
            getstartButton().requestFocus();
            setProgressValue(0);
            return;
        }

        updateProgress();

        checkHostAndPartnerIDs();

        // Without pairs the per-pair phases have nothing to check, so the run stops here at full
        // progress and Start is enabled again.
        if (clusterPairs.size() == 0) {
            setProgressValue(100);
            setDefaultTexts();
            getstartButton().setEnabled(true);
            getstartButton().requestFocus();
            return;
        }

        updateProgress();

        checkFirmwareAndStripeSize();

        updateProgress();

        checkChannelConnections();

        updateProgress();

        checkNonDiskDevicesOnSharedChannels();

        updateProgress();

        checkOneLDPerArray();

        updateProgress();

        checkAllLogicalDrivesOnSharedChannels();

        updateProgress();

        checkSharedMergeGroupID();

        updateProgress();

        checkHotSpareDrives();

        updateProgress();

        displayReservedHardDrives();

        updateProgress();

        checkSharedReadyDrives();

        // Fills the rest of the bar one step at a time from whatever value it shows after the
        // phases, unless Cancel has cleared continueValidate.
        for (int i = getprogressBar().getValue(); (i < 100) && continueValidate; i++) {
            setProgressValue(i);
        }

        setDefaultTexts();

        getstartButton().setEnabled(true);
        getstartButton().requestFocus();
    }

    /**
     * Lets the user pick a file, then writes a heading, a dashed rule, a blank line and each
     * problem item's toString text, one per line. Choosing a directory writes nothing. Write
     * errors show an error naming the file.
     */
    private void saveValidationLog() {
        JFileChooser fc = new JFileChooser(new File("."));
        fc.setDialogType(JFileChooser.SAVE_DIALOG);

        ExampleFileFilter filter = new ExampleFileFilter(JCRMUtil.getNLSString("clusterLogFileExtension"),
                JCRMUtil.getNLSString("clusterLogFileDescription"));
        ExampleFileView view = new ExampleFileView();

        view.putIcon(JCRMUtil.getNLSString("clusterLogFileExtension"), JCRMImageIcon.getIcon("RaidManS.gif"));

        fc.setFileFilter(filter);
        fc.setFileView(view);
        int returnVal = fc.showDialog(ClusterValidationDialog.this, null);
        if (returnVal != JFileChooser.APPROVE_OPTION) {
            return;
        }

        File file = fc.getSelectedFile();

        PrintWriter writer = null;

        // A null file after approval only prints to the console. No dialog is shown.
        if (file == null) {
            System.out.println("Please select a file");
            return;
        }

        boolean saved = true;

        if (!file.isDirectory()) {

            try {

                // FileOutputStream replaces any existing content of the chosen file.
                writer = new PrintWriter(new FileOutputStream(file));

                writer.println(JCRMUtil.getNLSString("clusterLogFileHeading"));
                writer.println("---------------------------");
                writer.println();

                for (int i = 0; i < problemListModel.getSize(); i++) {
                    writer.println(((ProblemListItem) (problemListModel.elementAt(i))).toString());
                }

                // PrintWriter hides its own write errors. checkError flushes and reports whether
                // any occurred, and it is the only way write failures reach saved.
                if (writer.checkError()) {
                    saved = false;
                }
            }

            catch (IOException e1) {
                saved = false;
            }

            finally {
                // Closed in finally, so the file handle is released even when opening or writing
                // fails.
                if (writer != null) {
                    writer.close();
                }
            }

            if (!saved) {
                JCRMDialog.showMessageDialog(ClusterValidationDialog.this,
                        JCRMUtil.makeNLSString("clusterSaveError", new Object[] { fc.getSelectedFile().getAbsolutePath() }),
                        JCRMUtil.getNLSString("error"), JOptionPane.ERROR_MESSAGE);
            }

        }

    }

    /**
     * Queued to the event thread. Each call also moves focus to the node B combo. Only when busy
     * is false is the default cursor set explicitly after setBusy.
     */
    private void setBusyCursor(final boolean busy) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                setBusy(busy);
                getJComboBox2().requestFocus();

                if (!busy) {
                    ClusterValidationDialog.this.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
                }
            }
        });
    }

    /**
     * Called from the worker. Start is enabled directly from that thread, while both labels are
     * updated through invokeLater.
     */
    private void setDefaultTexts() {

        getstartButton().setEnabled(true);
        setStatusLabelText(CLUSTER_VALIDATION);
        setInfoLabelText(SELECT_NODE);
    }

    /**
     * Changes the prompt above the node panel on the event thread.
     */
    private void setInfoLabelText(final String text) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                topLabel.setText(text);
            }
        });
    }

    /**
     * The value is applied later on the event thread. A getValue read made on the worker right
     * after this call may still return the older value.
     */
    private void setProgressValue(final int value) {

        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                getprogressBar().setValue(value);
            }
        });
    }

    /**
     * Changes the phase text above the progress bar on the event thread.
     */
    private void setStatusLabelText(final String text) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                statusLabel.setText(text);
            }
        });
    }

    /**
     * Only sets the flag; any phase already running finishes normally.
     */
    private void stopValidation() {
        continueValidate = false;
    }

    /**
     * Raises the bar in two steps of 5 around a 200 ms pause, for example from 20 to 30. An
     * interrupt during the pause skips the second step.
     */
    private void updateProgress() {
        try {
            setProgressValue(getprogressBar().getValue() + 5);
            Thread.currentThread();
            Thread.sleep(200);
            setProgressValue(getprogressBar().getValue() + 5);
        }

        catch (InterruptedException ine) {
        }
    }

}
