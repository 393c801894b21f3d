/*
 * Asks the user what to do when an adapter reports a battery-backed cache problem, and acts on the
 * answer. Nothing happens unless the adapter supports feature 17. It then checks the adapter's
 * battery cache error code. For codes 4 and 5 it builds a mismatch message, adding serial number
 * lines for code 4. For code 30 it shows a cache-removed message. In either case, Accept erases
 * the adapter event log through the GUI data processor, and any other answer shows an
 * informational note.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.ServeRaidAdapter;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import javax.swing.JOptionPane;

class CacheSerialMismatch implements Constants {
    private Launch           launch;
    private ServeRaidAdapter adapter;
    private GUIDataProc      dp;

    public CacheSerialMismatch(Launch l, ServeRaidAdapter adapter) {
        this.launch = l;
        this.adapter = adapter;
        // The data processor is taken from the adapter's raid system at construction, so handle()
        // can be called repeatedly without looking it up again.
        this.dp = (GUIDataProc)(adapter.getRaidSystem().getGUIfield("dp"));
    }

    public void handle() {
        if (adapter.supports(17)) {
            // error codes 4 and 5: cache configuration mismatch
            if (adapter.getBatteryCacheErrorCode() == 4 ||
                adapter.getBatteryCacheErrorCode() == 5) {
                // Accept is at index 0 and Cancel at index 1. The check below compares the
                // returned value with JOptionPane.YES_OPTION, which is 0.
                Object[] options = new Object[2];
                options[0] = JCRMUtil.getNLSString("importConfigMismatchAccept");
                options[1] = JCRMUtil.getNLSString("importConfigMismatchCancel");
                Object[] messageArgs = new Object[1];
                // The adjusted adapter ID fills the message and is reused for the cancel notice.
                messageArgs[0] = new Integer(adapter.getAdjustedID());
                StringBuffer buffer = new StringBuffer(
                    JCRMUtil.makeNLSString("importConfigMismatchMsg", messageArgs));
                // Only code 4 adds the two serial number lines; code 5 goes straight to the
                // closing sentence.
                if (adapter.getBatteryCacheErrorCode() == 4) {
                    String serialCfg = JCRMUtil.makeNLSString(
                        "importConfigMismatchSerialCfg",
                            new String[] { adapter.getBBCSerialNumber() });
                    String serialBBC = JCRMUtil.makeNLSString(
                        "importConfigMismatchSerialBBC",
                            new String[] { adapter.getBBCSerialNumberConfig() });
                    buffer.append(
                        new StringBuffer("\n\n").append(serialCfg).
                            append("\n").append(serialBBC).toString());
                }
                buffer.append("\n\n").append(JCRMUtil.getNLSString("importConfigMismatchMsg2"));
                // The last argument makes Cancel the default choice, so pressing Enter without
                // choosing does not erase anything.
                int rc = JCRMDialog.showOptionDialog(
                    launch,
                    buffer.toString(),
                    JCRMUtil.getNLSString("importConfigMismatchTitle"),
                    JOptionPane.OK_CANCEL_OPTION,
                    JOptionPane.QUESTION_MESSAGE,
                    null,
                    options,
                    options[1]);
                // A return of 0, meaning Accept, erases the adapter event log with 0xFF as the
                // second argument. Any other return only informs the user.
                if (rc == JOptionPane.YES_OPTION) {
                    dp.eraseAdapterEventLog(adapter.getID(), (short)0xFF);
                } else {
                    JCRMDialog.showMessageDialog(
                        launch,
                        JCRMUtil.makeNLSString(
                            "importConfigMismatchDialogCancel",
                                messageArgs),
                        JCRMUtil.getNLSString(
                            "info"),
                                JOptionPane.INFORMATION_MESSAGE);
                }
            }
            // error code 30: battery-backed cache removed
            if (adapter.getBatteryCacheErrorCode() == 30) {
                Object[] options = new Object[2];
                options[0] = JCRMUtil.getNLSString("importConfigMismatchAccept");
                options[1] = JCRMUtil.getNLSString("importConfigMismatchCancel");
                Object[] messageArgs = new Object[1];
                messageArgs[0] = new Integer(adapter.getAdjustedID());
                // Unlike the mismatch case, this message has no serial number lines or second
                // paragraph.
                StringBuffer buffer = new StringBuffer(
                    JCRMUtil.makeNLSString(
                        "importConfigBatteryCacheRemoved",
                            messageArgs));
                int rc = JCRMDialog.showOptionDialog(
                    launch,
                    buffer.toString(),
                    JCRMUtil.getNLSString("importConfigBatteryCacheTitle"),
                    JOptionPane.OK_CANCEL_OPTION,
                    JOptionPane.QUESTION_MESSAGE,
                    null,
                    options,
                    options[1]);
                // As above, index 0 (Accept) erases the adapter event log and anything else shows
                // the cancel notice.
                if (rc == JOptionPane.YES_OPTION) {
                    dp.eraseAdapterEventLog(adapter.getID(), (short)0xFF);
                } else {
                    JCRMDialog.showMessageDialog(
                        launch,
                        JCRMUtil.makeNLSString(
                            "importConfigBatteryCacheCancel",
                                messageArgs),
                        JCRMUtil.getNLSString(
                            "info"),
                                JOptionPane.INFORMATION_MESSAGE);
                }
            }
        }
    }
}
