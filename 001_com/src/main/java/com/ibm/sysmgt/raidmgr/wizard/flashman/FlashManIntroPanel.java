/*
 * Shows the wizard's opening screen, a title with a progress label and bar, and runs the first
 * actions when the panel is entered. enteringPanel disables navigator buttons 1 to 3. When the
 * flashManActive property is true, it also starts this panel's run on a timer thread to move the
 * bar and starts a WizardActionRunner over enterActions. Those actions report back through the
 * setFileCopy and setInterrogation callbacks, which go on to the status panel or store exit code 1
 * and end the wizard. Hidden key presses and icon clicks set debugPanelActivated, which sends
 * every one of these results to the debug panel instead.
 */
package com.ibm.sysmgt.raidmgr.wizard.flashman;

import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardActionRunner;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardConstants;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardMultiLineLabel;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;

import javax.swing.Box;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

class FlashManIntroPanel extends WizardPanel implements WizardConstants, Runnable, FlashManConstants {
    private FlashManWizard wizard;
    private WizardNavigator navigator;
    private WizardMultiLineLabel progressLabel;
    private JProgressBar progressBar;
    /**
     * Runner for the entry actions, kept so that the failure callbacks can cancel it.
     */
    private WizardActionRunner enterRunner = null;
    /**
     * Set by the hidden key and mouse handlers; once it is true, completion and failure show the
     * debug panel instead of the status panel or termination. It is reset on each entry to the
     * panel.
     */
    private boolean debugPanelActivated = false;
    private Thread timer=null;
    /**
     * Set by both interrogation results; the timer loop in run stops once it is true.
     */
    private boolean interrogationComplete = false;
    
    public FlashManIntroPanel(WizardNavigator navigator, FlashManWizard wizard) {
        super(navigator);
        this.navigator = navigator;
        this.wizard = wizard;
        setOpaque(false);
        
        Container container = Box.createVerticalBox();
            Container iconTitleBox = Box.createHorizontalBox();
                Container progressBox = Box.createVerticalBox();
                    iconTitleBox.add(Box.createHorizontalGlue());
                        JCRMImageIcon icon = new JCRMImageIcon("flashman.gif");
                        JLabel iconLabel = new JLabel(icon);
                        iconLabel.setOpaque(true);
                        iconLabel.setBackground(Color.lightGray);
                        iconLabel.setBorder(new CompoundBorder(new BevelBorder(BevelBorder.RAISED), new EmptyBorder(5,5,5,5)));
                    iconTitleBox.add(iconLabel);
                    iconTitleBox.add(Box.createHorizontalStrut(75));
                    WizardMultiLineLabel label = new WizardMultiLineLabel(JCRMUtil.getNLSString("flashManTitle"),10,10,1);
                    label.setOpaque(false);
                    Font labelFont = label.getFont();
                    label.setFont(
                        new Font(
                            labelFont.getName(),
                            labelFont.getStyle(),
                            24));
                    progressBox.add(label);
                    progressLabel = new WizardMultiLineLabel(JCRMUtil.getNLSString("flashManCopyingFiles"),1);
                    progressLabel.setOpaque(false);
                    progressLabel.setForeground(Color.blue);
                    progressBox.add(progressLabel);
                    progressBar = new JProgressBar();
                    progressBar.setForeground(Color.blue);
                    progressBox.add(progressBar);
                iconTitleBox.add(progressBox);
            iconTitleBox.add(Box.createHorizontalGlue());
        container.add(iconTitleBox);
        container.add(Box.createVerticalStrut(20));
        label = new WizardMultiLineLabel(JCRMUtil.getNLSString("flashManDescription"),10,10,1);
        label.setOpaque(false);
        labelFont = label.getFont();
        label.setFont(
            new Font(
                labelFont.getName(),
                Font.BOLD,
                14));
        label.setBorder(new EmptyBorder(50,50,50,50));
        container.add(label);
        add(container);
        progressBar.setMinimum(0);
        // The maximum of 45 matches run, which adds one step per second for at most 45 seconds.
        progressBar.setMaximum(45);
        // Key events reach this listener only while the panel has focus, which enteringPanel
        // requests.
        addKeyListener(new panelKeyAdapter(this));
        iconLabel.addMouseListener(new iconMouseAdapter(this));
    }
    void setDelayProgress(int progress) {
        progressBar.setValue(progress);
    }
    void setFileCopyStarting() {
        progressLabel.setText(JCRMUtil.getNLSString("flashManCopyingFiles"));
    }
    void incrementFileCopyCount() {
    }
    /**
     * Called when a needed image file is missing. It cancels the entry runner, shows an error
     * dialog unless the wizard runs unattended, stores exit code 1, then ends the wizard or, in
     * debug mode, shows the debug panel.
     */
    void setFileCopyFailed() {
        if (enterRunner != null) {
            enterRunner.cancel();
        }
        if (! wizard.isUnattended()) {
            JOptionPane optionPane = new JOptionPane(JCRMUtil.getNLSString("flashManNoImageFile"),JOptionPane.ERROR_MESSAGE);
            JDialog dialog = optionPane.createDialog(this,JCRMUtil.getNLSString("flashManTitleAbbrev"));
            // For a modal dialog, setVisible(true) blocks the calling thread until the user closes
            // the dialog.
            dialog.setModal(true);
            dialog.setVisible(true);
            try {
                Thread.sleep(6000L);
            } catch (InterruptedException ie) {
            }
            if (dialog.isVisible()) dialog.setVisible(false);
            dialog.dispose();
        }
        wizard.setProperty("exitCode",String.valueOf(1));
        if (! debugPanelActivated) {
            navigator.terminate();
        } else {
            navigator.showPanelByName("debug",false);
        }
    }
    void setFileCopyComplete() {
    }
    /**
     * Marks interrogation as finished so the progress timer stops, then handles the failure like
     * setFileCopyFailed, with a warning that no controllers were found.
     */
    void setInterrogationFailed() {
        interrogationComplete = true;
        wizard.appendDebugText("Interrogation failed\n\n");
        if (enterRunner != null) {
            enterRunner.cancel();
        }
        if (! wizard.isUnattended()) {
            JOptionPane optionPane = new JOptionPane(JCRMUtil.getNLSString("flashManNoControllers2"), JOptionPane.WARNING_MESSAGE);
            JDialog dialog = optionPane.createDialog(this,JCRMUtil.getNLSString("flashManTitleAbbrev"));
            dialog.setModal(true);
            dialog.setVisible(true);
            try {
                Thread.sleep(10000L);
            } catch (InterruptedException ie) {
            }
            if (dialog.isVisible()) dialog.setVisible(false);
            dialog.dispose();
        }
        wizard.setProperty("exitCode",String.valueOf(1));
        if (! debugPanelActivated) {
            navigator.terminate();
        } else {
            navigator.showPanelByName("debug",false);
        }
    }
    /**
     * Runs on the caller's thread, so after the label changes the caller waits three seconds
     * before it goes on to interrogate.
     */
    void setInterrogationStarting() {
        progressLabel.setText(JCRMUtil.getNLSString("flashManInterrogating"));
        wizard.appendDebugText("Interrogation starting\n\n");
        try {
            Thread.sleep(3000L);
        } catch (InterruptedException ex) {
        }
    }
    /**
     * Also stops the progress timer; outside debug mode the wizard moves on to the status panel.
     */
    void setInterrogationComplete() {
        interrogationComplete = true;
        wizard.appendDebugText("\nInterrogation complete\n\n");
        if (! debugPanelActivated) {
            navigator.showPanelByName("status",false);
        } else {
            navigator.showPanelByName("debug",false);
        }
    }
    /**
     * Clears both flags so that a repeat visit starts fresh, and disables navigator buttons 1 to 3
     * while the actions run.
     */
    public void enteringPanel(String from) {
        interrogationComplete = false;
        debugPanelActivated = false;
        navigator.setButtonTextDefaults();
        navigator.setButtonEnabled(1,false);
        navigator.setButtonEnabled(2,false);
        navigator.setButtonEnabled(3,false);
        requestFocus();
        // When flashManActive is false, nothing is started, so the bar does not move and no entry
        // actions run.
        if (wizard.getBooleanProperty("flashManActive")) {
            timer = new Thread(this);
            timer.start();  // Start the progress timer
            enterRunner = new WizardActionRunner(this, enterActions);
            enterRunner.start();
        }
    }
    public void run() {
        // Progress timer: starts the bar at 0 and raises it by one each second until interrogation
        // finishes or 45 seconds pass. Example: after about 10 seconds the bar shows 10 of 45.
        long currentTime = new Date().getTime(), endTime = currentTime + 45000L;
        int progressCount = 0;
        while (! interrogationComplete && currentTime < endTime) {
            setDelayProgress(progressCount++);
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException ie) {
            }
            currentTime = new Date().getTime();
        }
    }
    public String toString() {
        return new String("flashman intro panel");
    }
    static class panelKeyAdapter extends KeyAdapter {
        private final FlashManIntroPanel owner;
        panelKeyAdapter(FlashManIntroPanel owner) {
            this.owner = owner;
        }
        /**
         * Acts only while the current panel is "intro". Ctrl+D turns on privileged debug with a
         * red border, Alt+D turns on plain debug with a blue border, and Alt+F and Alt+L set
         * forceUpdates and replaceFiles without turning on debug. The Ctrl test comes first, so
         * Ctrl+Alt+D counts as privileged. Keys are matched by key text, ignoring case.
         */
        public void keyPressed(KeyEvent ke) {
            if (owner.navigator.getCurrentPanelName().equals("intro")) {
                if (KeyEvent.getKeyText(ke.getKeyCode()).equalsIgnoreCase("D") && ke.isControlDown()) {
                    owner.debugPanelActivated = true;
                    owner.wizard.setBorderColor(Color.red);
                    owner.wizard.setProperty("privilegedDebug", "true");
                } else if (KeyEvent.getKeyText(ke.getKeyCode()).equalsIgnoreCase("D") && ke.isAltDown()) {
                    owner.debugPanelActivated = true;
                    owner.wizard.setBorderColor(Color.blue);
                } else if (KeyEvent.getKeyText(ke.getKeyCode()).equalsIgnoreCase("F") && ke.isAltDown()) {
                    owner.wizard.setProperty("forceUpdates", "true");
                    owner.wizard.setBorderColor(Color.blue);
                } else if (KeyEvent.getKeyText(ke.getKeyCode()).equalsIgnoreCase("L") && ke.isAltDown()) {
                    owner.wizard.setProperty("replaceFiles", "true");
                    owner.wizard.setBorderColor(Color.blue);
                }
            }
        }
    }
    static class iconMouseAdapter extends MouseAdapter {
        private final FlashManIntroPanel owner;
        iconMouseAdapter(FlashManIntroPanel owner) {
            this.owner = owner;
        }
        /**
         * Any click on the icon turns on debug mode, with no check of the current panel name; a
         * Ctrl-click also sets privilegedDebug and a red border.
         */
        public void mouseClicked(MouseEvent me) {
            owner.debugPanelActivated = true;
            if (me.isControlDown()) {
                owner.wizard.setBorderColor(Color.red);
                owner.wizard.setProperty("privilegedDebug","true");
            } else {
                owner.wizard.setBorderColor(Color.blue);
            }
        }
    }

}
