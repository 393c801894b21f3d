/*
 * Lets the user choose single-server or multiple-server installation, with three
 * replication-diskette options (create, modify, use) nested under the multiple-server choice. Two
 * separate ButtonGroups allow one choice at each level. The multiple-server radio button's
 * listener enables the nested options, and the single-server one disables them. jbInit starts from
 * single-server with "create" preselected and the nested options disabled. The chosen state stays
 * in the package-visible radio button fields. The constructor also restores the default cursor on
 * wim.outmostComponent, and Next hands card id 210 to wim.showWindow.
 */
package com.ibm.nsi.wininst;

import com.ibm.nsi.common.misc.CommonComponents;
import com.ibm.nsi.outsidewindow.OutsideWindowInterface;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

/**
 * Title:        Windows Installation Windows
 * Description:  Implements card which asks user to select installation method.
 */

public class InstallationMethodWindow extends JPanel implements WinInstMainCard {

    /**
     * Constructor.
     *
     * @param wim references to WinInstMain object.
     * @param owi outside window interface
     */
    public InstallationMethodWindow(WinInstMain wim, OutsideWindowInterface owi) {
        if (wim.debug > 10) System.err.println("imw start constructor");
        this.wim = wim;
        this.owi = owi;
        // If jbInit throws, EH.signal receives the exception, and button setup and the cursor
        // reset still run.
        try {
            jbInit();
        } catch(Exception e) {
            EH.signal(1,"InstallationMethodWindow.InstallationMethodWindow()",e);
        }
        setButtonsVisibility();
        // The default cursor is set on wim's outermost component once this card has been built.
        wim.outmostComponent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        if (wim.debug > 10) System.err.println("imw end constructor");
    }

    /**
     * InstallationMethodWindow Component Initialization.
     */
    private void jbInit() throws Exception {
        String installationMethodHeader = wim.winInstStrings.getString("MRI_INSTALLATIONMETHOD_HEADER");
        jtaHeader = CommonComponents.createJTextAreaForTitles(owi,installationMethodHeader);
        // One row beyond the computed wrapped height is reserved, which leaves a blank line
        // between the header and the radio buttons.
        jtaHeader.setRows(CommonComponents.determineNumberOfRowsInJTextAreaWithLineWrapOn(owi,installationMethodHeader,20,1) + 1);
        jtaHeader.setBorder(new EmptyBorder(0,0,0,0));

        jrbSingleServerInstallationMethod = CommonComponents.createDefaultJRadioButton(owi,wim.winInstStrings.getString("MRI_INSTALLATIONMETHOD_SINGLESERVERINSTALLATIONMETHOD"));
        jrbMultipleServerInstallationMethod = CommonComponents.createDefaultJRadioButton(owi,wim.winInstStrings.getString("MRI_INSTALLATIONMETHOD_MULTIPLESERVERINSTALLATIONMETHOD"));

        // This group makes single-server and multiple-server mutually exclusive.
        bgInstallationMethod.add(jrbSingleServerInstallationMethod);
        bgInstallationMethod.add(jrbMultipleServerInstallationMethod);

        // Each listener fires only on a user action; setSelected does not fire an ActionEvent, so
        // the handlers must be called directly when state is set in code.
        jrbSingleServerInstallationMethod.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                jrbSingleServerInstallationMethod_actionPerformed();
            }
        });

        jrbMultipleServerInstallationMethod.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                jrbMultipleServerInstallationMethod_actionPerformed();
            }
        });

        jrbCreateNOSReplicationDiskette = CommonComponents.createDefaultJRadioButton(owi,wim.winInstStrings.getString("MRI_INSTALLATIONMETHOD_CREATENOSREPLICATIONDISKETTE"));
        jrbModifyNOSReplicationDiskette = CommonComponents.createDefaultJRadioButton(owi,wim.winInstStrings.getString("MRI_INSTALLATIONMETHOD_MODIFYNOSREPLICATIONDISKETTE"));
        jrbUseNOSReplicationDiskette = CommonComponents.createDefaultJRadioButton(owi,wim.winInstStrings.getString("MRI_INSTALLATIONMETHOD_USENOSREPLICATIONDISKETTE"));

        // The nested options have their own group, so choosing one never clears the top-level
        // choice. A disabled option also keeps its selection.
        bgMultipleServerInstallationMethod.add(jrbCreateNOSReplicationDiskette);
        bgMultipleServerInstallationMethod.add(jrbModifyNOSReplicationDiskette);
        bgMultipleServerInstallationMethod.add(jrbUseNOSReplicationDiskette);

        JPanel jpTopOfRadioButtons = new JPanel();
        jpTopOfRadioButtons.setLayout(new BoxLayout(jpTopOfRadioButtons,BoxLayout.Y_AXIS));
        jpTopOfRadioButtons.setOpaque(false);
        jpTopOfRadioButtons.setBorder(new EmptyBorder(0,0,0,0));
        jpTopOfRadioButtons.add(jrbSingleServerInstallationMethod);
        jpTopOfRadioButtons.add(jrbMultipleServerInstallationMethod);

        JPanel jpAllTopOfRadioButtons = new JPanel();
        jpAllTopOfRadioButtons.setLayout(new BorderLayout());
        jpAllTopOfRadioButtons.setOpaque(false);
        jpAllTopOfRadioButtons.setBorder(new EmptyBorder(0,0,0,0));
        // WEST keeps the radio buttons at their preferred width and left-aligned instead of
        // stretched across the panel.
        jpAllTopOfRadioButtons.add(jpTopOfRadioButtons,BorderLayout.WEST);

        JPanel jpBottomOfRadioButtons = new JPanel();
        jpBottomOfRadioButtons.setLayout(new BoxLayout(jpBottomOfRadioButtons,BoxLayout.Y_AXIS));
        jpBottomOfRadioButtons.setOpaque(false);
        jpBottomOfRadioButtons.setBorder(new EmptyBorder(0,0,0,0));
        jpBottomOfRadioButtons.add(jrbCreateNOSReplicationDiskette);
        jpBottomOfRadioButtons.add(jrbModifyNOSReplicationDiskette);
        jpBottomOfRadioButtons.add(jrbUseNOSReplicationDiskette);

        JPanel jpAllBottomOfRadioButtons = new JPanel();
        jpAllBottomOfRadioButtons.setLayout(new BorderLayout());
        jpAllBottomOfRadioButtons.setOpaque(false);
        // Twice the shared left indent moves the diskette options right, showing that they belong
        // under the multiple-server choice.
        jpAllBottomOfRadioButtons.setBorder(new EmptyBorder(0,wim.leftIndent*2,0,0));   // give radio buttons indent
        jpAllBottomOfRadioButtons.add(jpBottomOfRadioButtons,BorderLayout.WEST);

        // A vertical box stacks the header, the top-level choices and the indented diskette
        // options in that order.
        JPanel jpRadioButtonsAndHeader = new JPanel();
        jpRadioButtonsAndHeader.setLayout(new BoxLayout(jpRadioButtonsAndHeader,BoxLayout.Y_AXIS));
        jpRadioButtonsAndHeader.setOpaque(false);
        jpRadioButtonsAndHeader.setBorder(new EmptyBorder(0,0,0,0));
        jpRadioButtonsAndHeader.add(jtaHeader);
        jpRadioButtonsAndHeader.add(jpAllTopOfRadioButtons);
        jpRadioButtonsAndHeader.add(jpAllBottomOfRadioButtons);

        JPanel jpIS = new JPanel();
        jpIS.setLayout(new BorderLayout());
        jpIS.setOpaque(true);
        jpIS.setBackground(wim.bgColor);
        jpIS.setBorder(new EmptyBorder(wim.topIndent,wim.leftIndent,wim.bottomIndent,wim.rightIndent));
        // NORTH pins the stacked content to the top at its preferred height.
        jpIS.add(jpRadioButtonsAndHeader,BorderLayout.NORTH);

        JScrollPane localJScrollPane = new JScrollPane();
        localJScrollPane.setBorder(new EmptyBorder(0,0,0,0));
        localJScrollPane.setViewportBorder(new EmptyBorder(0,0,0,0));
        localJScrollPane.setOpaque(false);
        localJScrollPane.getHorizontalScrollBar().setUnitIncrement(owi.getYourComponentHereScrollBarSpeed());
        localJScrollPane.getVerticalScrollBar().setUnitIncrement(owi.getYourComponentHereScrollBarSpeed());
        localJScrollPane.getViewport().add(jpIS);

        // Initial selections are applied while the components are built, before the card is shown.
        setInitialScreenSelections();

        setLayout(new BorderLayout());
        setBackground(wim.bgColor);

        add(localJScrollPane,BorderLayout.CENTER);
    }

    /**
     * Single-server and "create" are selected, and then the single-server handler is called
     * directly. setSelected fires no action, so the nested options would otherwise stay enabled.
     */
    public void setInitialScreenSelections() {
        jrbSingleServerInstallationMethod.setSelected(true);
        jrbCreateNOSReplicationDiskette.setSelected(true);
        jrbSingleServerInstallationMethod_actionPerformed();    // disable the replication diskette buttons
    }

    /**
     * This disables the three diskette options without clearing their selection, so "create" is
     * still selected if multiple-server is picked later.
     */
    public void jrbSingleServerInstallationMethod_actionPerformed() {
        jrbCreateNOSReplicationDiskette.setEnabled(false);
        jrbModifyNOSReplicationDiskette.setEnabled(false);
        jrbUseNOSReplicationDiskette.setEnabled(false);
    }

    /**
     * This enables the three diskette options again, keeping whichever one was selected.
     */
    public void jrbMultipleServerInstallationMethod_actionPerformed() {
        jrbCreateNOSReplicationDiskette.setEnabled(true);
        jrbModifyNOSReplicationDiskette.setEnabled(true);
        jrbUseNOSReplicationDiskette.setEnabled(true);
    }

    /* WinInstMainCard interface implementations */

    public void backButtonClicked(ActionEvent ae) {  //called when "Back" is pressed
        if (wim.debug > 20) System.err.println("imw backButton start");

        if (wim.debug > 20) System.err.println("imw backButton end");
    }

    public void nextButtonClicked(ActionEvent ae) {  // called when "Next" is pressed
        if (wim.debug > 20) System.err.println("imw next start");

        // Next moves to the card with id 210.
        wim.showWindow(210);

        if (wim.debug > 20) System.err.println("imw next end");
    }

    public void exitButtonClicked(ActionEvent ae) {  // called when "Exit" is pressed
        if (wim.debug > 20) System.err.println("imw exit start");

        // Exit closes the outer window through owi.destroy.
        owi.destroy();

        if (wim.debug > 20) System.err.println("imw exit end");
    }

    public void helpButtonClicked(ActionEvent ae) {  // called when "Help" is pressed
        if (wim.debug > 20) System.err.println("imw help start");



        if (wim.debug > 20) System.err.println("imw help end");
    }

    public String getTopicHeaderString() {
        return wim.winInstStrings.getString("MRI_INSTALLATIONMETHOD_TITLE");
    }

    /**
     * All four buttons are hidden first, and then only Next and Exit are shown. Back and Help stay
     * hidden on this card.
     */
    public void setButtonsVisibility() {
        owi.setButtonVisible(wim.backButtonValue,false);
        owi.setButtonVisible(wim.nextButtonValue,false);
        owi.setButtonVisible(wim.exitButtonValue,false);
        owi.setButtonVisible(wim.helpButtonValue,false);

        owi.setButtonVisible(wim.nextButtonValue,true);
        owi.setButtonVisible(wim.exitButtonValue,true);
    }

    // GUI components and data
    WinInstMain      wim =  null; //reference to wininstmain
    OutsideWindowInterface owi = null;
    JTextArea        jtaHeader = new JTextArea();
    /**
     * These radio buttons are replaced in jbInit by the ones CommonComponents creates.
     */
    JRadioButton     jrbSingleServerInstallationMethod = new JRadioButton();
    JRadioButton     jrbMultipleServerInstallationMethod = new JRadioButton();
    JRadioButton     jrbCreateNOSReplicationDiskette = new JRadioButton();
    JRadioButton     jrbModifyNOSReplicationDiskette = new JRadioButton();
    JRadioButton     jrbUseNOSReplicationDiskette = new JRadioButton();
    /**
     * jbInit adds the new radio buttons to these groups, which are created with the card.
     */
    ButtonGroup      bgInstallationMethod = new ButtonGroup();
    ButtonGroup      bgMultipleServerInstallationMethod = new ButtonGroup();
}
