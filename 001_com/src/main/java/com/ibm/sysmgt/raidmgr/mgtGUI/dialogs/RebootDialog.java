/*
 * Asks the user whether to shut down, reboot or go back to the application, with a checkbox
 * (checked by default) for ejecting the CD. showDialog shows the dialog and returns the choice
 * recorded by the button listeners. Reboot and cancel record their choice and hide the dialog.
 * Shutdown never returns: it runs sync, writes marker files, tears down the application through
 * Launch and exits the JVM. Eject and halt requests are passed on only as files named .eject and
 * .halt in the current working directory.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

public class RebootDialog extends CenteredDialog {
    /**
     * Values returned by showDialog.
     */
    public static int CANCEL = 0;
    public static int REBOOT = 1;
    public static int SHUTDOWN = 2;
    private JButton shutdownButton;
    private JButton rebootButton;
    private JButton cancelButton;
    private JCheckBox ejectBox; // associate for CD-ROM systems...
    /**
     * Starts as CANCEL, so a dialog hidden without any button press reports CANCEL.
     */
    private int userSelection = CANCEL;
    private Launch launch;

    /**
     * Message area that cannot take keyboard focus, so tabbing moves only between the buttons and
     * the checkbox, and clicking it does not request focus.
     */
    static class nonFocusableJTextArea extends JTextArea {
        nonFocusableJTextArea(String s, int a, int b) {
            super(s, a, b);
            setRequestFocusEnabled(false); // prevent users from highlighting this
        }
        public boolean isFocusable() {
            return false;
        }
    }

    public RebootDialog(Launch launch) {
        super(launch.getFrame(), JCRMUtil.getNLSString("titleGUI"), true);
        this.launch = launch;
        buildGUI();
        setResizable(false);
        pack();
    }
    
    private void buildGUI() {
        JPanel textPanel = new JPanel();
        nonFocusableJTextArea jta = new nonFocusableJTextArea(JCRMUtil.getNLSString("confirmExitCDReboot"), 12, 40);
        jta.setLineWrap(true);
        jta.setWrapStyleWord(true);
        jta.setEditable(false);
        // Giving the read-only text area the panel's background makes it look like a plain label.
        jta.setBackground(textPanel.getBackground());
        textPanel.setLayout(new BorderLayout());
        textPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
        textPanel.add(jta, BorderLayout.CENTER);
        Container buttonPanel = new JPanel();
        shutdownButton = new JButton(JCRMUtil.getNLSString("shutdown"));
        rebootButton = new JButton(JCRMUtil.getNLSString("reboot"));
        cancelButton = new JButton(JCRMUtil.getNLSString("returnToServeRaid"));
        buttonPanel.add(shutdownButton);
        buttonPanel.add(rebootButton);
        buttonPanel.add(cancelButton);
        Container ejectPanel = new JPanel();
        ejectBox = new JCheckBox(JCRMUtil.getNLSString("ejectCDROM"), true);
        ejectPanel.add(ejectBox);
        ActionListener sdl = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                userSelection = SHUTDOWN;
                try {
                    // sync is run twice, and a failure to start it is ignored so the shutdown
                    // still goes on.
                    Runtime.getRuntime().exec("/bin/sync");
                    Runtime.getRuntime().exec("/bin/sync");
                } catch (IOException exep) {
                    // ignored
                }
                // "halt" the CDROM
                setCDROMEject(ejectBox.isSelected());
                // The halt file is written whatever the checkbox says, after the eject file when
                // that one is requested.
                setCDROMHalt();
                // need a cleanup.
                launch.destroyRaidMan();
                // Because the JVM exits here, showDialog never returns SHUTDOWN to its caller.
                System.exit(0);
            }
        };
        ActionListener rl = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                userSelection = REBOOT;
                // Reboot only records the request and the eject choice; the caller acts on REBOOT
                // after showDialog returns.
                setCDROMEject(ejectBox.isSelected());
                setVisible(false);
            }
        };
        ActionListener cl = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                userSelection = CANCEL;
                setVisible(false);
            }
        };
        shutdownButton.addActionListener(sdl);
        rebootButton.addActionListener(rl);
        cancelButton.addActionListener(cl);
        getContentPane().add(textPanel, BorderLayout.NORTH);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        // Message on top, buttons along the bottom, eject checkbox on the left.
        getContentPane().add(ejectPanel, BorderLayout.WEST);
    }
    public int showDialog() {
        setVisible(true);
        return userSelection;
    }
    /**
     * Writes "eject" to .eject only when eject is true; the PrintWriter flushes on println, and a
     * failure to open the file is ignored.
     */
    private void setCDROMEject(boolean eject) {
        if (eject)
            try {
                new PrintWriter(new FileOutputStream(".eject"), true).println("eject");
            } catch (IOException e) {
                // ignored
            }
    }
    /**
     * Same pattern as setCDROMEject but unconditional, writing "halt" to .halt.
     */
    private void setCDROMHalt() {
        try {
	    new PrintWriter(new FileOutputStream(".halt"), true).println("halt");
        } catch (IOException e) {
            // ignored
        }
    }
}
