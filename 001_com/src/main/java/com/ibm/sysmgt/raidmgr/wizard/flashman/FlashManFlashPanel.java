/*
 * Shows a wizard page that tracks controller flash operations: a card area on top switches between
 * a large warning banner and a completion message, and a table below lists each controller's
 * update status. Worker code reports progress by calling the setFlash methods, each of which
 * stores a status code on the controller and refreshes that controller's table row. enteringPanel
 * resets state, disables navigation buttons and starts the enter actions, either directly or from
 * a low-priority thread named for the noBIOS or singleDL mode, which run() uses to pick its
 * messages. The anyFailures flag decides the exit code, the error prompts and the final dialog.
 */
package com.ibm.sysmgt.raidmgr.wizard.flashman;

import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardActionRunner;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardConstants;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardMultiLineLabel;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;

import javax.swing.Box;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

class FlashManFlashPanel extends FlashManTablePanel implements WizardConstants, FlashManConstants, Runnable {
    FlashManWizard wizard;
    JPanel cardPanel;
    CardLayout cards;
    Thread blinkThread = null;
    boolean shouldBlink = false;
    /**
     * Set by setFlashFailed and cleared by enteringPanel; read after the flash work ends to choose
     * the exit code and which dialogs to show.
     */
    boolean anyFailures = false;

    //---------------------------------------------------------------------
    // CONSTRUCTORS
    //---------------------------------------------------------------------
    public FlashManFlashPanel(WizardNavigator navigator, FlashManWizard wizard) {
        super(navigator, wizard);
        this.wizard = wizard;

        setOpaque(false);
        setLayout(new BorderLayout());

        // set up card layout panel
        cards = new CardLayout();
        cardPanel = new JPanel();
        cardPanel.setLayout(cards);
        cardPanel.setOpaque(false);

        // set up warning card panel
        Container warningPanel = Box.createHorizontalBox();
        warningPanel.add(Box.createHorizontalGlue());
        JCRMImageIcon icon = new JCRMImageIcon("l_alert.gif");
        JLabel redCircle = new JLabel(icon);
        JLabel redCircle2 = new JLabel(icon);
        warningPanel.add(redCircle);
        // The banner text is stored in the inherited title field and placed between two labels
        // sharing one alert icon, with glue on both sides to centre the row.
        title = new WizardMultiLineLabel(JCRMUtil.getNLSString("flashManNoPowerDown"), 10, 10, 1);
        title.setOpaque(false);
        title.setForeground(Color.black);
        Font f = title.getFont();
        title.setFont(new Font(f.getName(), f.getStyle(), 24));
        warningPanel.add(title);
        warningPanel.add(redCircle2);
        warningPanel.add(Box.createHorizontalGlue());
        cardPanel.add(warningPanel, "warning");

        // set up complete card panel
        boolean unattendedMode = wizard.isUnattended();
        JPanel completePanel = new JPanel(new BorderLayout());
        completePanel.setOpaque(false);
        Object[] args = {JCRMUtil.getNLSString("next")};
        // The completion text is fixed at construction from the unattended setting; the attended
        // variant fills the localized next label into its message.
        WizardMultiLineLabel complete =
            (unattendedMode ? new WizardMultiLineLabel(JCRMUtil.getNLSString("flashManCompleteUnattended"), 10, 10, 1) : new WizardMultiLineLabel(JCRMUtil.makeNLSString("flashManComplete", args), 10, 10, 1));
        f = complete.getFont();
        complete.setFont(new Font(f.getName(), Font.BOLD, 14));
        completePanel.add(complete, BorderLayout.NORTH);
        cardPanel.add(completePanel, "complete");
        add(cardPanel, BorderLayout.NORTH);

        // Rows and columns cannot be selected, the last column absorbs width changes, and the
        // header is placed on the scroll pane's column header explicitly.
        table = new JTable();
        table.setRowSelectionAllowed(false);
        table.setColumnSelectionAllowed(false);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
        JScrollPane scrollPane = new JScrollPane(table);
        scrollPane.setOpaque(false);
        scrollPane.getViewport().setOpaque(false);
        scrollPane.setColumnHeaderView(table.getTableHeader());
        add(scrollPane, BorderLayout.CENTER);
    }

    //---------------------------------------------------------------------
    // Flash status methods
    //---------------------------------------------------------------------
    void setFlashInProgress(FlashManController conn, int flashNum) {
        // The controller ID doubles as the model row index, so only that row is redrawn; code 2
        // and the erasing code carry an image number, while clearing, resetting, complete and
        // failed pass 0.
        conn.setUpdateStatus(2, flashNum);
        model.fireTableRowsUpdated(conn.getID(), conn.getID());
        table.repaint();
    }

    void setFlashClearing(FlashManController conn) {
        conn.setUpdateStatus(3, 0);
        model.fireTableRowsUpdated(conn.getID(), conn.getID());
        table.repaint();
    }

    void setFlashResetting(FlashManController conn) {
        conn.setUpdateStatus(7, 0);
        model.fireTableRowsUpdated(conn.getID(), conn.getID());
        table.repaint();
    }

    void setFlashErasing(FlashManController conn, int flashNum) {
        conn.setUpdateStatus(6, flashNum);
        model.fireTableRowsUpdated(conn.getID(), conn.getID());
        table.repaint();
    }

    void setFlashComplete(FlashManController conn) {
        conn.setUpdateStatus(4, 0);
        model.fireTableRowsUpdated(conn.getID(), conn.getID());
        table.repaint();
    }

    void setFlashFailed(FlashManController conn) {
        // The flag is raised before the row update so that setAllOperationsComplete sees the
        // failure when it picks the exit code.
        anyFailures = true;
        conn.setUpdateStatus(5, 0);
        model.fireTableRowsUpdated(conn.getID(), conn.getID());
        table.repaint();
    }

    void setAllOperationsComplete() {
        // exit code reflects the outcome of the flash operations
        if (anyFailures) wizard.setProperty("exitCode", String.valueOf(1)); else if (wizard.getBooleanProperty("noBIOS")) wizard.setProperty("exitCode", String.valueOf(2)); else wizard.setProperty("exitCode", String.valueOf(0));

        // The offer to save error messages appears only in attended runs outside debug mode;
        // choosing OK writes the collected debug text to a file.
        if (anyFailures && !wizard.isUnattended() && !wizard.getBooleanProperty("debugMode")) {
            int ans = JCRMDialog.showOptionDialog(this, JCRMUtil.getNLSString("flashManSaveErrorMessages"), JCRMUtil.getNLSString("flashManTitleAbbrev"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.ERROR_MESSAGE, null, null, null);
            if (ans == JOptionPane.OK_OPTION) wizard.writeDebugTextToFile();
        }

        // Attended noBIOS or singleDL runs change no card here, because run() reports the outcome
        // and ends the wizard itself.
        if (wizard.isUnattended()) {
            cards.show(cardPanel, "complete");
        } else if (!wizard.getBooleanProperty("noBIOS") && !wizard.getBooleanProperty("singleDL")) {
            cards.show(cardPanel, "complete");
            JCRMDialog.showMessageDialog(this, JCRMUtil.getNLSString("flashManVersionWarning"), JCRMUtil.getNLSString("flashManTitleAbbrev"), JOptionPane.WARNING_MESSAGE);

            // Button 2 was disabled in enteringPanel and is re-enabled only on this attended,
            // normal-mode path.
            navigator.setButtonEnabled(2, true);
        }
    }

    //---------------------------------------------------------------------
    // WizardPanel methods
    //---------------------------------------------------------------------
    public void enteringPanel(String direction) {
        // Clearing the failure flag and showing the warning card again matters when the page is
        // re-entered; forceReboot is set on every entry.
        anyFailures = false;
        cards.show(cardPanel, "warning");
        wizard.setProperty("forceReboot", "true");

        navigator.setButtonTextDefaults();
        navigator.setButtonEnabled(1, false);
        navigator.setButtonEnabled(2, false);
        navigator.setButtonEnabled(3, false);

        setUpTable();

        // The thread name is the only thing that tells run() which mode it serves, so it must
        // match the strings checked there.
        if (wizard.getBooleanProperty("noBIOS")) {
            Thread noBIOSThread = new Thread(this, "noBIOS");
            noBIOSThread.setPriority(Thread.MIN_PRIORITY);
            noBIOSThread.start();
        } else if (wizard.getBooleanProperty("singleDL")) {
            Thread singleDLThread = new Thread(this, "singleDL");
            singleDLThread.setPriority(Thread.MIN_PRIORITY);
            singleDLThread.start();
        } else {
            // In the normal mode the enter actions start directly with no preceding dialog, and
            // this method returns at once.
            enterActionRunner = new WizardActionRunner(this, enterActions);
            enterActionRunner.start();
        }
    }

    public boolean exitingPanel(String direction) {
        return super.exitingPanel(direction);
    }

    //---------------------------------------------------------------------
    // Runnable method
    //---------------------------------------------------------------------
    public void run() {
        // Threads with any other name return without doing anything.
        if (Thread.currentThread().getName().equals("noBIOS") || Thread.currentThread().getName().equals("singleDL")) {
            String singleDLNoBIOSMessage = "";
            String failureMessage = "";
            if (Thread.currentThread().getName().equals("noBIOS")) {
                singleDLNoBIOSMessage = JCRMUtil.getNLSString("flashManNoBIOS");
                failureMessage = JCRMUtil.getNLSString("flashManNoBIOSFailed");
            } else if (Thread.currentThread().getName().equals("singleDL")) {
                singleDLNoBIOSMessage = JCRMUtil.getNLSString("flashManSingleDL");
                failureMessage = JCRMUtil.getNLSString("flashManSingleDLFailed");
            }
            // The mode warning is shown before any flashing starts, and the enter actions begin
            // only after this call returns.
            JCRMDialog.showMessageDialog(this, singleDLNoBIOSMessage, JCRMUtil.getNLSString("flashManTitleAbbrev"), JOptionPane.WARNING_MESSAGE);
            enterActionRunner = new WizardActionRunner(this, enterActions);
            enterActionRunner.start();
            try {
                // Joining ensures anyFailures reflects every flash result before it is read below;
                // an interrupt is ignored and the flag is read anyway.
                enterActionRunner.join();
            } catch (InterruptedException e) {
            }
            if (anyFailures) {
                JCRMDialog.showMessageDialog(this, failureMessage, JCRMUtil.getNLSString("flashManTitleAbbrev"), JOptionPane.ERROR_MESSAGE);
            } else {
                // On success a non-modal notice stays up for 6000 ms and is then hidden, so the
                // wizard terminates without waiting for the user.
                JOptionPane pane = new JOptionPane(JCRMUtil.getNLSString("flashManSuccessful"), JOptionPane.INFORMATION_MESSAGE);
                JDialog dialog = pane.createDialog(this, JCRMUtil.getNLSString("flashManTitleAbbrev"));
                dialog.setModal(false);
                dialog.setVisible(true);
                try {
                    Thread.sleep(6000);
                } catch (InterruptedException e) {
                }
                dialog.setVisible(false);
            }
            // Both outcomes end the wizard here, whether or not any flash failed.
            navigator.terminate();
        }
    }

    //--------------------------------------------------------
    // Private Execution Methods
    //--------------------------------------------------------
    private void delay(int time) throws InterruptedException {
        Thread.sleep(time);
    }

    public String toString() {
        // Returns a fixed label regardless of panel state.
        return new String("flashman flash panel");
    }
}
