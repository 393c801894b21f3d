/*
 * Builds an installer card of check boxes for network clients, services and protocols, kept in
 * step with wim.winInstData.networkAdapters. The constructor stores wim and owi, then jbInit
 * creates the eight boxes, collects them in m_vProtocols, lays them out under group headers, wires
 * listeners and finally loads the boxes through setInitialScreenSelections. The layout and
 * isAllSelected depend on each box's fixed index in m_vProtocols. The Select All button toggles
 * every box, and its label tracks whether all visible boxes are checked. Back, next and Enter save
 * through saveScreenSelections before wim.showWindow switches cards.
 */
package com.ibm.nsi.wininst;

import com.ibm.nsi.common.misc.CommonComponents;
import com.ibm.nsi.common.misc.SGButton;
import com.ibm.nsi.outsidewindow.OutsideWindowInterface;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class NetworkProtocolSelectionWindow extends JPanel implements
        WinInstMainCard {
    /**
     * Main installer window: source of strings, colours, indents, the debug level, the shared
     * install data and card switching; it must be set before jbInit runs because every builder
     * step reads it.
     */
    WinInstMain wim = null;
    /**
     * Outer-window interface used to create styled components, read the scroll speed and show,
     * hide or focus the frame's buttons.
     */
    OutsideWindowInterface owi = null;
    JTextArea jtaHeader = new JTextArea();
    JLabel jlAdapterInfoTitle = new JLabel();
    JTextField jtfAdapterName = new JTextField();
    JTextField jtfAdapterInfo = new JTextField();
    //The most basic PC protocol suite
    JCheckBox jcbClientforMicrosoftNetworks = null;
    JCheckBox jcbClientforNetwareNetworks = null;
    JCheckBox jcbFileAndPrinterSharing = null;
    JCheckBox jcbQoSPacketScheduler = null;
    JCheckBox jcbNetBEUIProtocol = null;
    JCheckBox jcbNetworkMonitor = null;
    JCheckBox jcbNWLinkProtocol = null;
    //Used to connect to the Internet (and basically all other PC's)
    JCheckBox jcbInternetProtocol = null;
    JLabel jlAdapterInfoTitleDescription = new JLabel();
    SGButton jbSelectAll = new SGButton();
    SGButton jbDefaults = new SGButton();

    //vector of JCheckBoxes 
    Vector m_vProtocols = new Vector();

    /**
     * NetworkProtocolSelectionWindow constructor.
     * 
     * @param inWindow
     *            WinInstMain
     */
    public NetworkProtocolSelectionWindow(WinInstMain inWindow,
            OutsideWindowInterface _owi) {
        if (inWindow.debug > 10) {
            System.err.println("npsw start constructor");
        }
        wim = inWindow;
        owi = _owi;
        // wim and owi are assigned above because jbInit reads both; any exception it throws is
        // caught and handed to EH.signal, so construction still finishes and setButtonsVisibility
        // runs even if the panel is only partly built.
        try {
            jbInit();
        } catch (Exception ex) {
            EH.signal(
                    1,
                    "NetworkProtocolSelectionWindow.NetworkProtocolSelectionWindow()",
                    ex);
        }
        setButtonsVisibility();
        if (wim.debug > 10) {
            System.err.println("npsw end constructor");
        }
    }

    private void jbInit() throws Exception {
        String headerWrap = wim.winInstStrings
                .getString("MRI_NETWORKPROTOCOLSELECTION_HEADER");
        // The header text area built from the resource string replaces the empty one created by
        // the field initializer, so jtaHeader is only laid out after this assignment.
        jtaHeader = CommonComponents.createJTextAreaForTitles(owi, headerWrap);

        jtaHeader.setBorder(new EmptyBorder(0, 0, 0, 0));

        /*
         * Most basic PC protocols are selected by default (marked required)
         */
        String header = null;

        // Required items get the required-field indicator appended and are disabled so the user
        // cannot change them; saveScreenSelections stores true for them whatever their box shows.
        header = wim.winInstStrings
                .getString("MRI_NETWORKPROTOCOLSELECTION_CLIENTFORMICROSOFTNETWORKS");
        header = header + wim.winInstStrings.getString("MRI_REQUIREDFIELDINDICATOR");
        jcbClientforMicrosoftNetworks = CommonComponents.createDefaultJCheckBox(owi, header);
        jcbClientforMicrosoftNetworks.setEnabled(false);

        jcbClientforNetwareNetworks = CommonComponents.createDefaultJCheckBox(owi,
                wim.winInstStrings
                        .getString("MRI_NETWORKPROTOCOLSELECTION_CLIENTFORNETWARENETWORKS"));

        header = wim.winInstStrings
                .getString("MRI_NETWORKPROTOCOLSELECTION_FILEANDPRINTERSHARING");
        header = header + wim.winInstStrings.getString("MRI_REQUIREDFIELDINDICATOR");
        jcbFileAndPrinterSharing = CommonComponents.createDefaultJCheckBox(owi, header);
        jcbFileAndPrinterSharing.setEnabled(false);

        /*
         * Additional services (not selected by default)
         */
        jcbQoSPacketScheduler = CommonComponents.createDefaultJCheckBox(owi,
                wim.winInstStrings.getString("MRI_NETWORKPROTOCOLSELECTION_QOS"));

        /*
         * Protocols (some selected by default)
         */
        jcbNetBEUIProtocol = CommonComponents.createDefaultJCheckBox(owi,
                wim.winInstStrings.getString("MRI_NETWORKPROTOCOLSELECTION_NETBEUI"));

        jcbNetworkMonitor = CommonComponents.createDefaultJCheckBox(owi,
                wim.winInstStrings.getString("MRI_NETWORKPROTOCOLSELECTION_NETMON"));

        jcbNWLinkProtocol = CommonComponents.createDefaultJCheckBox(owi,
                wim.winInstStrings.getString("MRI_NETWORKPROTOCOLSELECTION_NWLINK"));

        // Internet protocol is treated like the other required items: marked with the indicator
        // and disabled.
        header = wim.winInstStrings
                .getString("MRI_NETWORKPROTOCOLSELECTION_TCPIP");
        header = header + wim.winInstStrings.getString("MRI_REQUIREDFIELDINDICATOR");
        jcbInternetProtocol = CommonComponents.createDefaultJCheckBox(owi,header);
        jcbInternetProtocol.setEnabled(false);

        /*
         * Fill up the Protocols vector
         */
        m_vProtocols.add(jcbClientforMicrosoftNetworks);
        m_vProtocols.add(jcbClientforNetwareNetworks);
        m_vProtocols.add(jcbFileAndPrinterSharing);
        m_vProtocols.add(jcbQoSPacketScheduler);
        m_vProtocols.add(jcbNetBEUIProtocol);
        m_vProtocols.add(jcbNetworkMonitor);
        m_vProtocols.add(jcbNWLinkProtocol);
        m_vProtocols.add(jcbInternetProtocol);

        JPanel JPprotocolsList = new JPanel();
        JPprotocolsList.setLayout(new BoxLayout(JPprotocolsList,
                BoxLayout.Y_AXIS));
        JPprotocolsList.setOpaque(true);
        JPprotocolsList.setBackground(wim.bgColor);
        JPprotocolsList.setBorder(new EmptyBorder(0, 0, 0, 0));
        // ctr is the index into m_vProtocols, whose add order above fixes it: 0 MS client, 1
        // NetWare client, 2 file and printer sharing, 3 QoS, 4 NetBEUI, 5 network monitor, 6
        // NWLink, 7 Internet protocol. Reordering the adds breaks the index checks here and in
        // isAllSelected.
        int ctr = 0;
        Enumeration e = m_vProtocols.elements();
        // Every one of the eight boxes gets both listeners, shown or not: a click refreshes the
        // Select All label, and Enter runs the same path as the Next button.
        while (e.hasMoreElements()) {
            JCheckBox jcbProtocol = (JCheckBox) e.nextElement();
            jcbProtocol.addActionListener(new java.awt.event.ActionListener() {
                /**
                 * jcbProtocol_actionPerformed
                 * 
                 * @param e
                 *            ActionEvent
                 */
                public void actionPerformed(ActionEvent e) {
                    jcbProtocol_actionPerformed(e);
                }
            });
            jcbProtocol.addKeyListener(new KeyAdapter() {
                /**
                 * keyPressed
                 * 
                 * @param e
                 *            KeyEvent
                 */
                public void keyPressed(KeyEvent e) {
                    EnterKeyPressed(e);
                }
            });

            // Group headers go in before indices 0, 2 and 4 even when the box at that index is
            // hidden: Clients before 0, Services before 2, Protocols before 4, and only the last
            // two get a vertical gap above them.
            if (ctr == 0 || ctr == 2 || ctr == 4) {
                JLabel headerLabel = null;
                if (ctr == 0) {
                    String thisString = wim.winInstStrings
                            .getString("MRI_NETWORKPROTOCOLSELECTION_CLIENTS");
                    // With a Japanese default locale the header text goes through
                    // WinInstTools.underlineStringUsingHTML before the label is built; other
                    // languages keep the plain text. The other two branches repeat this.
                    String currentLocale = Locale.getDefault()
                            .getLanguage().toLowerCase();
                    if (currentLocale.equals("ja")) {
                        thisString = WinInstTools
                                .underlineStringUsingHTML(thisString);
                    }
                    headerLabel = CommonComponents.createDefaultJLabel(owi,
                            thisString);
                } else if (ctr == 2) {
                    String thisString = wim.winInstStrings
                            .getString("MRI_NETWORKPROTOCOLSELECTION_SERVICES");
                    String currentLocale = Locale.getDefault()
                            .getLanguage().toLowerCase();
                    if (currentLocale.equals("ja")) {
                        thisString = WinInstTools
                                .underlineStringUsingHTML(thisString);
                    }
                    headerLabel = CommonComponents.createDefaultJLabel(owi,
                            thisString);
                    JPprotocolsList.add(Box.createVerticalStrut(wim.topIndentBetweenComponents));

                } else if (ctr == 4) {
                    String thisString = wim.winInstStrings
                            .getString("MRI_NETWORKPROTOCOLSELECTION_PROTOCOLS");
                    String currentLocale = Locale.getDefault()
                            .getLanguage().toLowerCase();
                    if (currentLocale.equals("ja")) {
                        thisString = WinInstTools
                                .underlineStringUsingHTML(thisString);
                    }
                    headerLabel = CommonComponents.createDefaultJLabel(owi,
                            thisString);

                    JPprotocolsList.add(Box.createVerticalStrut(wim.topIndentBetweenComponents));

                }
                // headerLabel is non-null here, since ctr is 0, 2 or 4 and each of those branches
                // assigns it.
                wim.formatBold(headerLabel);
                JPprotocolsList.add(headerLabel);
            }
            /*
             * Add the checkbox if it is appropriate to the operating system
             */
            if (WinInstTools.isWindows2000Selected()) {
                // The required boxes at 0, 2 and 7 are never placed, and NetBEUI at 4 is placed
                // only when Windows 2000 is selected. For example, without Windows 2000 the list
                // shows the NetWare client, QoS, network monitor and NWLink: four boxes under
                // three headers.
                if (ctr != 0 && ctr != 2 && ctr != 7)
                    JPprotocolsList.add(jcbProtocol);
            } else {
                if (ctr != 0 && ctr != 2 && ctr != 4 && ctr != 7)
                    JPprotocolsList.add(jcbProtocol);
            }
            ctr++;
        }

        JPanel JPprotocolsCentered = new JPanel();
        JPprotocolsCentered.setLayout(new BorderLayout());
        JPprotocolsCentered.setOpaque(false);
        JPprotocolsCentered.setBorder(new EmptyBorder(0, 0, 0, 0));
        JPprotocolsCentered.add(JPprotocolsList, BorderLayout.CENTER);

        JScrollPane  jScrollPane1 = new JScrollPane();
        jScrollPane1.setBorder(new EmptyBorder(0, 0, 0, 0));
        jScrollPane1.setViewportBorder(new EmptyBorder(0, 0, 0, 0));
        jScrollPane1.setOpaque(false);
        // Both scroll bars move by owi's scroll speed per unit step.
        jScrollPane1.getHorizontalScrollBar().setUnitIncrement(owi.getYourComponentHereScrollBarSpeed());
        jScrollPane1.getVerticalScrollBar().setUnitIncrement(owi.getYourComponentHereScrollBarSpeed());
        jScrollPane1.getViewport().add(JPprotocolsCentered);

        JPanel JPheaderComponentsPanel = new JPanel();
        JPheaderComponentsPanel.setLayout(new BoxLayout(JPheaderComponentsPanel, BoxLayout.Y_AXIS));
        JPheaderComponentsPanel.setOpaque(false);
        JPheaderComponentsPanel.setBorder(new EmptyBorder(0, 0, 0, 0));
        JPheaderComponentsPanel.add(jtaHeader);
        // Two struts stack, so the gap between header and list is topIndent plus
        // topIndentBetweenSections.
        JPheaderComponentsPanel.add(Box.createVerticalStrut(wim.topIndent));
        JPheaderComponentsPanel.add(Box.createVerticalStrut(wim.topIndentBetweenSections));
        JPheaderComponentsPanel.add(jScrollPane1);

        wim.format(jbSelectAll);
        jbSelectAll.setText(wim.winInstStrings.getString("MRI_SELECTALL"));
        // charAt(0) takes the first character of the mnemonic resource; an empty string would
        // throw StringIndexOutOfBoundsException, ending jbInit in the constructor's catch.
        jbSelectAll.setMnemonic(wim.winInstStrings
                .getString("MRI_SELECTALL_MNEMONIC").charAt(0));
        jbSelectAll.addActionListener(new java.awt.event.ActionListener() {
            /**
             * jbSelectAll_actionPerformed
             * 
             * @param e
             *            ActionEvent
             */
            public void actionPerformed(ActionEvent e) {
                jbSelectAll_actionPerformed(e);
            }
        });
        // Add key listeners for "enter"
        jbSelectAll.addKeyListener(new KeyAdapter() {
            /**
             * keyPressed
             * 
             * @param e
             *            KeyEvent
             */
            public void keyPressed(KeyEvent e) {
                EnterKeyPressed(e);
            }
        });

        wim.format(jbDefaults);
        jbDefaults.setText(wim.winInstStrings.getString("MRI_DEFAULTS"));
        jbDefaults.setMnemonic(wim.winInstStrings
                .getString("MRI_DEFAULTS_MNEMONIC").charAt(0));
        jbDefaults.addActionListener(new java.awt.event.ActionListener() {
            /**
             * jbDefaults_actionPerformed
             * 
             * @param e
             *            ActionEvent
             */
            public void actionPerformed(ActionEvent e) {
                jbDefaults_actionPerformed(e);
            }
        });
        // Add key listeners for "enter"
        jbDefaults.addKeyListener(new KeyAdapter() {
            /**
             * keyPressed
             * 
             * @param e
             *            KeyEvent
             */
            public void keyPressed(KeyEvent e) {
                EnterKeyPressed(e);
            }
        });

        // Glue before the button pushes it to the right edge, with rightIndent space after it.
        Box bWhole = Box.createHorizontalBox();
        bWhole.add(Box.createHorizontalGlue());
        bWhole.add(jbSelectAll);
        bWhole.add(Box.createHorizontalStrut(wim.rightIndent));

        // Bottom block, top to bottom: a gap, the separator supplied by owi, another gap, then the
        // button row.
        Box bWhole2 = Box.createVerticalBox();
        bWhole2.add(Box.createVerticalStrut(wim.aboveButtonIndent));
        bWhole2.add(owi.getChiselToGoAboveButtonsOnBottomRowOfInsideWindow());
        bWhole2.add(Box.createVerticalStrut(wim.aboveButtonIndent));
        bWhole2.add(bWhole);

        JPanel JPbottomPanel = new JPanel();
        JPbottomPanel.setLayout(new BorderLayout());
        JPbottomPanel.setOpaque(false);
        JPbottomPanel.setBorder(new EmptyBorder(wim.topIndentBetweenSections, 0, 0, 0));
        JPbottomPanel.add(bWhole2, BorderLayout.SOUTH);

        // The header-and-list panel sits NORTH and the button block SOUTH; the whole top panel
        // fills the card's CENTER.
        JPanel JPtopPanel = new JPanel();
        JPtopPanel.setLayout(new BorderLayout());
        JPtopPanel.setOpaque(true);
        JPtopPanel.setBackground(wim.bgColor);
        JPtopPanel.setBorder(new EmptyBorder(wim.topIndent, wim.leftIndent, 0,
                wim.rightIndent));
        JPtopPanel.add(JPheaderComponentsPanel, BorderLayout.NORTH);
        JPtopPanel.add(JPbottomPanel, BorderLayout.SOUTH);
        // Must run after jbSelectAll is configured, because it relabels that button from the
        // loaded selections.
        setInitialScreenSelections();

        this.setLayout(new BorderLayout());
        this.setOpaque(false);
        this.add(JPtopPanel, BorderLayout.CENTER);
    }

    /*
     * Initialize screen based on the current network adapter data
     */
    private void setInitialScreenSelections() {
        /*
         * If user is returning to screen, set the JCheckBoxes to the correct
         * values
         */
        jcbClientforMicrosoftNetworks
                .setSelected(wim.winInstData.networkAdapters
                        .getClientForMSNetworks());
        // Each box, hidden and disabled ones included, takes its state from the matching getter on
        // networkAdapters, then the Select All label is recomputed.
        jcbClientforNetwareNetworks
                .setSelected(wim.winInstData.networkAdapters
                        .getClientForNWNetworks());
        jcbFileAndPrinterSharing.setSelected(wim.winInstData.networkAdapters
                .getFileAndPrinterSharing());
        jcbQoSPacketScheduler.setSelected(wim.winInstData.networkAdapters
                .getQoSPacketScheduler());
        jcbNetBEUIProtocol.setSelected(wim.winInstData.networkAdapters
                .getNetbeuiProtocol());
        jcbNetworkMonitor.setSelected(wim.winInstData.networkAdapters
                .getNetworkMonitor());
        jcbNWLinkProtocol.setSelected(wim.winInstData.networkAdapters
                .getNWLinkProtocol());
        jcbInternetProtocol.setSelected(wim.winInstData.networkAdapters
                .getInternetProtocol());

        //Set the text of the "Select All" button to "Deselect All"
        //if they all are selected
        toggleSelectAllButtonLabel(isAllSelected());
    }

    /**
     * jcbProtocol_actionPerformed
     * 
     * @param e
     *            ActionEvent
     */
    public void jcbProtocol_actionPerformed(ActionEvent e) {
        // Recomputed after each click; for example, checking the last unchecked visible box
        // switches the button to Deselect All.
        toggleSelectAllButtonLabel(isAllSelected());
    }

    /**
     * jbSelectAll_actionPerformed
     * 
     * @param e
     *            ActionEvent
     */
    public void jbSelectAll_actionPerformed(ActionEvent e) {
        // If every visible box is checked, all eight are cleared, hidden required ones included;
        // otherwise all eight are checked. Hidden states never reach the data model, since
        // saveScreenSelections stores the required items as true and NetBEUI as false outside
        // Windows 2000.
        if ((isAllSelected())) {
            //Deselect all buttons...
            selectAll(false);
        } else {
            selectAll(true);
        }
    }

    /**
     * jbDefaults_actionPerformed
     * 
     * @param e
     *            ActionEvent
     */
    public void jbDefaults_actionPerformed(ActionEvent e) {
        //Restore the default selections, then refresh the check boxes
        //and the "Select All" button label
        wim.winInstData.networkAdapters.setClientForMSNetworks(true);
        wim.winInstData.networkAdapters.setClientForNWNetworks(false);
        wim.winInstData.networkAdapters.setFileAndPrinterSharing(true);
        wim.winInstData.networkAdapters.setQoSPacketScheduler(false);
        wim.winInstData.networkAdapters.setNetbeuiProtocol(false);
        wim.winInstData.networkAdapters.setNetworkMonitor(false);
        wim.winInstData.networkAdapters.setNWLinkProtocol(false);
        wim.winInstData.networkAdapters.setInternetProtocol(true);

        // Defaults are written to the data model first and then reloaded, so screen and data agree
        // and the label is refreshed; the defaults turn on only the three required items, so the
        // visible boxes end unchecked and the button reads Select All.
        setInitialScreenSelections();
    }

    /**
     * Determines if all the protocols have been selected or not.
     * 
     * @return boolean true if all protocols are selected.
     */
    private boolean isAllSelected() {
        boolean bAllSelected = true;
        for (int i = 0; i < m_vProtocols.size(); i++) {
            JCheckBox thisCheckBox = (JCheckBox) m_vProtocols.get(i);

            //Determine whether checkbox is appropriate to include in test
            boolean includeCheckBoxInTest = true;
            // The skipped indices match those the layout loop leaves off screen, so only visible
            // boxes decide the result.
            if (WinInstTools.isWindows2000Selected()) { //Windows 2000
                if (i == 0 ||i == 2 || i == 7) {
                    includeCheckBoxInTest = false;
                }
            } else {
                if (i == 0 ||i == 2 || i == 4 || i == 7) {
                    includeCheckBoxInTest = false;
                }
            }

            if (includeCheckBoxInTest) {
                bAllSelected &= thisCheckBox.isSelected();
                // &= can never turn false back to true, so the loop stops at the first unchecked
                // visible box.
                if (bAllSelected == false) //Test should fail from here on
                    break;
            }
        }
        return bAllSelected;
    }

    /**
     * Determines if ANY of the protocols have been selected or not.
     * 
     * @return boolean true if any protocols are selected.
     */
    private boolean isAnySelected() {
        // Unlike isAllSelected this checks all eight boxes, hidden ones included, and stops at the
        // first checked one because |= cannot return to false.
        boolean bAnySelected = false;
        Enumeration e = m_vProtocols.elements();
        while (e.hasMoreElements()) {
            JCheckBox thisCheckBox = (JCheckBox) e.nextElement();
            bAnySelected |= thisCheckBox.isSelected();
            //If any checkbox is selected, we know the test will pass
            if (bAnySelected == true) {
                break;
            }
        }
        return bAnySelected;
    }

    /**
     * Select or deselect all the protocol checkboxes.
     *  
     */
    private void selectAll(boolean bAllSelected) {
        // Sets every box, visible or not, then relabels from the argument directly instead of
        // recomputing isAllSelected.
        Enumeration e = m_vProtocols.elements();
        while (e.hasMoreElements()) {
            JCheckBox thisCheckBox = (JCheckBox) e.nextElement();
            thisCheckBox.setSelected(bAllSelected);
        }
        toggleSelectAllButtonLabel(bAllSelected);
    }

    /**
     * Change the label of the selectAll button (select to deselect).
     *  
     */
    private void toggleSelectAllButtonLabel(boolean bAllSelected) {
        // The label names what the next press will do: when all visible boxes are checked it reads
        // Deselect All, otherwise Select All.
        if (bAllSelected) {
            jbSelectAll.setText(wim.winInstStrings
                    .getString("MRI_DESELECTALL"));
            jbSelectAll.setMnemonic(wim.winInstStrings.getString(
                    "MRI_DESELECTALL_MNEMONIC").charAt(0));
        } else {
            jbSelectAll.setText(wim.winInstStrings.getString("MRI_SELECTALL"));
            jbSelectAll.setMnemonic(wim.winInstStrings.getString(
                    "MRI_SELECTALL_MNEMONIC").charAt(0));
        }
    }

    public void EnterKeyPressed(KeyEvent e) {
        // Only Enter acts: it is consumed so the focused component does not handle it too, focus
        // moves to the outer Next button, then nextButtonClicked runs with a null event, which
        // that method never reads.
        if(e.getKeyCode()== e.VK_ENTER){
             e.consume();
             owi.setFocusOnOutsideWindowButton(owi.getNextButtonsValue());  
             nextButtonClicked(null);
        }
    }

    private void saveScreenSelections() {
        //Update the winInstData to reflect what the user selected.
        wim.winInstData.networkAdapters.setClientForMSNetworks(true); //Always true
        // NetWare client, QoS, network monitor and NWLink come from their boxes, while the
        // required items are stored as true even if Deselect All cleared their boxes.
        wim.winInstData.networkAdapters.setClientForNWNetworks(jcbClientforNetwareNetworks.isSelected());
        wim.winInstData.networkAdapters.setFileAndPrinterSharing(true);
        wim.winInstData.networkAdapters.setQoSPacketScheduler(jcbQoSPacketScheduler.isSelected());
        // The NetBEUI box is on screen only for Windows 2000; otherwise false is stored even if
        // selectAll checked it.
        if (WinInstTools.isWindows2000Selected())
            wim.winInstData.networkAdapters.setNetbeuiProtocol(jcbNetBEUIProtocol.isSelected());
        else {
            wim.winInstData.networkAdapters.setNetbeuiProtocol(false);
        }
        wim.winInstData.networkAdapters.setNetworkMonitor(jcbNetworkMonitor.isSelected());
        wim.winInstData.networkAdapters.setNWLinkProtocol(jcbNWLinkProtocol.isSelected());
        wim.winInstData.networkAdapters.setInternetProtocol(true); //Always true
    }
    
    public void backButtonClicked(ActionEvent e) {
        //go to last card
        if (wim.debug > 20)
            System.err.println("npsw backButton start");

        // Saves first so the selections are not lost when moving back to card 240.
        saveScreenSelections();
        wim.showWindow(240);
        if (wim.debug > 20)
            System.err.println("npsw backButton end");
    }

    public void nextButtonClicked(ActionEvent e) {
        //go to next card
        if (wim.debug > 20)
            System.err.println("npsw next start");
        saveScreenSelections();
        // The card id depends on the saved Internet-protocol flag, 260 if set and 270 otherwise;
        // saveScreenSelections has just stored true for it.
        if (wim.winInstData.networkAdapters.getInternetProtocol())
            wim.showWindow(260);
        else
            wim.showWindow(270);
        if (wim.debug > 20)
            System.err.println("npsw next end");
    }

    public void exitButtonClicked(ActionEvent e) {
        //exit this screen
        if (wim.debug > 20)
            System.err.println("npsw exit start");
        // Exit does not save the selections; it only passes owi to WinInstTools.shutdownServer.
        WinInstTools.shutdownServer(owi);
        if (wim.debug > 20)
            System.err.println("npsw exit end");
    }

    public void helpButtonClicked(ActionEvent e) {
        //help for this screen
        if (wim.debug > 20)
            System.err.println("npsw help start");

        // Apart from debug output nothing happens here; setButtonsVisibility hides the help
        // button.
        if (wim.debug > 20)
            System.err.println("npsw help end");
    }

    public String getTopicHeaderString() {
        // Card title, read from the resource bundle on each call.
        return wim.winInstStrings
                .getString("MRI_NETWORKPROTOCOLSELECTION_TITLE");
    }

    public void setButtonsVisibility() {
        // Back, next and exit are shown and help is hidden, matching the empty help handler.
        owi.setButtonVisible(wim.backButtonValue, true);
        owi.setButtonVisible(wim.nextButtonValue, true);
        owi.setButtonVisible(wim.exitButtonValue, true);
        owi.setButtonVisible(wim.helpButtonValue, false);
    }

}
