/*
 * Builds one step of an install wizard: a scrollable panel that shows one network adapter and lets
 * the user choose DHCP or fixed addresses for IP and for DNS. The constructor runs jbInit, which
 * lays out the components, aligns the label columns and loads the adapter's stored values from
 * wim.winInstData.networkAdapters. The radio-button handlers turn the matching address fields on
 * or off, and a fixed IP choice always forces fixed DNS entries. Next validates, saves and then
 * asks the adapter store for the following device; back saves without validating and asks for the
 * previous one.
 */
package com.ibm.nsi.wininst;

import com.ibm.nsi.common.misc.CommonComponents;
import com.ibm.nsi.outsidewindow.OutsideWindowInterface;
import com.ibm.nsi.textfields.IPAddressPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * Acts as a wizard card: the outer window drives it through the back, next, exit and help
 * callbacks and through the button-visibility and title methods. All component fields are created
 * by their initializers before the constructor body runs, so jbInit only configures and arranges
 * objects that already exist.
 */
public class NetworkIPAddressWindow extends JPanel implements WinInstMainCard {

    /**
     * Stores the main wizard object and the outer window before jbInit, because the layout code
     * reads strings, colours and indents from wim and sizes from owi. Debug lines are printed only
     * when wim.debug is above 10.
     */
    public NetworkIPAddressWindow(WinInstMain _wim, OutsideWindowInterface _owi) {
        if (_wim.debug > 10) {
          System.err.println("niaw start constructor");
        }

        wim = _wim;
        owi = _owi;

        // A failure while building the layout is caught here, so construction still reaches
        // setButtonsVisibility and the card can be shown even if some of its components were never
        // added.
        try {
          jbInit();
        }
        catch (Exception e) {
          EH.signal(1, "NetworkIPAddressWindow.NetworkIPAddressWindow()", e);
        }

        setButtonsVisibility();

        if (wim.debug > 10) {
          System.err.println("niaw end constructor");
        }

    }

    /**
     * Nests small panels to build the card. From top to bottom it holds the header text, the
     * adapter row, the IP section and the DNS section, with a description label pinned to the
     * bottom and everything inside a scroll pane. It ends by equalising the label widths and
     * loading the stored selections. Both steps need the labels to already have their text, so
     * they must stay after component creation.
     */
    private void jbInit() throws Exception {
        String strTemp;

        /////////////////
        //construct
        /////////////////
        strTemp = wim.winInstStrings.getString("MRI_NETWORKIPADDRESS_HEADER");
        jtaHeader = CommonComponents.createJTextAreaForTitles(owi, strTemp);
        // The row count is worked out from the header text, so the wrapping text area reserves
        // enough height for the whole header instead of showing one line.
        jtaHeader.setRows(CommonComponents.determineNumberOfRowsInJTextAreaWithLineWrapOn(owi, strTemp, 20, 1));
        jtaHeader.setBorder(new EmptyBorder(0, 0, 0, 0));

        jlAdapterInfoTitle = CommonComponents.createDefaultJLabel(owi, wim.winInstStrings.getString(
                "MRI_NETWORKIPADDRESS_ADAPTERINFOTITLE"));
        jlAdapterInfoTitle.setHorizontalAlignment(SwingConstants.CENTER);
        // Forces the "adapter info" title to a 60-pixel preferred width. This matches the 60-pixel
        // width given to jtfAdapterInfo below, so the title and the value stacked under it line up
        // as one column.
        Dimension jlAdapterInfoTitlePreferredSize = jlAdapterInfoTitle.getPreferredSize();
        jlAdapterInfoTitlePreferredSize.width = 60;
        jlAdapterInfoTitle.setPreferredSize(jlAdapterInfoTitlePreferredSize);
        JPanel jpAdapterInfoTitle = new JPanel();
        jpAdapterInfoTitle.setLayout(new BorderLayout());
        jpAdapterInfoTitle.setOpaque(false);
        jpAdapterInfoTitle.setBorder(new EmptyBorder(0, 0, 0, 0));
        // Placed at WEST in a BorderLayout, the title keeps its 60-pixel width instead of
        // stretching to the panel's width.
        jpAdapterInfoTitle.add(jlAdapterInfoTitle, BorderLayout.WEST);

        wim.format(jtfAdapterName);
        // The adapter name is shown read-only. Disabling the field would normally grey its text,
        // so the disabled text colour is reset to the wizard's normal foreground colour to keep it
        // readable.
        jtfAdapterName.setEditable(false);
        jtfAdapterName.setEnabled(false);
        jtfAdapterName.setDisabledTextColor(wim.fgColor);
        Dimension jtfAdapterNamePreferredSize = jtfAdapterName.getPreferredSize();
        // The name field gets a fixed 400-pixel preferred width, and its preferred height is kept.
        jtfAdapterNamePreferredSize.width = 400;
        jtfAdapterName.setPreferredSize(jtfAdapterNamePreferredSize);

        wim.format(jtfAdapterInfo);
        jtfAdapterInfo.setEditable(false);
        jtfAdapterInfo.setEnabled(false);
        jtfAdapterInfo.setDisabledTextColor(wim.fgColor);
        jtfAdapterInfo.setHorizontalAlignment(JTextField.CENTER);
        Dimension jtfAdapterInfoPreferredSize = jtfAdapterInfo.getPreferredSize();
        jtfAdapterInfoPreferredSize.width = 60;
        jtfAdapterInfo.setPreferredSize(jtfAdapterInfoPreferredSize);
        JPanel jpAdapterName = new JPanel();
        jpAdapterName.setLayout(new BorderLayout());
        jpAdapterName.setOpaque(false);
        jpAdapterName.setBorder(new EmptyBorder(0, 0, 0, 0));
        // SOUTH keeps the name field at the bottom of its cell, level with the info field, which
        // sits below its title in the neighbouring column.
        jpAdapterName.add(jtfAdapterName, BorderLayout.SOUTH);
        JPanel jpAdapterInfo = new JPanel();
        jpAdapterInfo.setLayout(new BoxLayout(jpAdapterInfo, BoxLayout.Y_AXIS));
        jpAdapterInfo.setOpaque(false);
        jpAdapterInfo.setBorder(new EmptyBorder(0, 0, 0, 0));
        jpAdapterInfo.add(jpAdapterInfoTitle);
        jpAdapterInfo.add(jtfAdapterInfo);
        JPanel jpAdapterInfo2 = new JPanel();
        jpAdapterInfo2.setLayout(new BorderLayout());
        jpAdapterInfo2.setOpaque(false);
        jpAdapterInfo2.setBorder(new EmptyBorder(0, 0, 0, 0));
        jpAdapterInfo2.add(jpAdapterInfo, BorderLayout.WEST);
        JPanel jpAdapterInfoPanel = new JPanel();
        jpAdapterInfoPanel.setLayout(new BoxLayout(jpAdapterInfoPanel, BoxLayout.X_AXIS));
        jpAdapterInfoPanel.setOpaque(false);
        jpAdapterInfoPanel.setBorder(new EmptyBorder(0, 0, 0, 0));
        jpAdapterInfoPanel.add(jpAdapterName);
        // A 10-pixel strut separates the adapter name from the bus-device-function column.
        jpAdapterInfoPanel.add(Box.createHorizontalStrut(10));
        jpAdapterInfoPanel.add(jpAdapterInfo2);

        jrbDynamicIPAddress = CommonComponents.createDefaultJRadioButton(owi, wim.winInstStrings.getString("MRI_NETWORKIPADDRESS_DYNAMICIPADDRESS"));
        jrbSpecifiedIPAddress = CommonComponents.createDefaultJRadioButton(owi, wim.winInstStrings.getString("MRI_NETWORKIPADDRESS_SPECIFIEDIPADDRESS"));
        // Each ButtonGroup makes its two radio buttons mutually exclusive. The action listeners
        // fire only on user clicks, which is why setInitialScreenSelections calls the handlers
        // directly after it selects a button in code.
        bgIPAddress.add(jrbDynamicIPAddress);
        bgIPAddress.add(jrbSpecifiedIPAddress);
        jrbDynamicIPAddress.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            jrbDynamicIPAddress_actionPerformed();
          }
        });
        jrbSpecifiedIPAddress.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            jrbSpecifiedIPAddress_actionPerformed();
          }
        });
        // Each radio button also gets its own key listener object, which is constructed with this
        // panel.
        jrbDynamicIPAddress.addKeyListener(new NetworkIPAddressWindowClosure3(this));
        jrbSpecifiedIPAddress.addKeyListener(new NetworkIPAddressWindowClosure4(this));
        JPanel jpRadioButtons = new JPanel();
        jpRadioButtons.setLayout(new BoxLayout(jpRadioButtons, BoxLayout.Y_AXIS));
        jpRadioButtons.setOpaque(false);
        jpRadioButtons.setBorder(new EmptyBorder(0, 0, 0, 0));
        jpRadioButtons.add(jrbDynamicIPAddress);
        jpRadioButtons.add(jrbSpecifiedIPAddress);
        JPanel jpRadioButtons2 = new JPanel();
        jpRadioButtons2.setLayout(new BorderLayout());
        jpRadioButtons2.setOpaque(false);
        jpRadioButtons2.setBorder(new EmptyBorder(0, 0, 0, 0));
        // The WEST position in a BorderLayout keeps the radio column at its preferred width on the
        // left edge.
        jpRadioButtons2.add(jpRadioButtons, BorderLayout.WEST);

        jlIPAddress = CommonComponents.createDefaultJLabel(owi, wim.winInstStrings.getString("MRI_NETWORKIPADDRESS_IPADDRESS"));
        jlSubnetMask = CommonComponents.createDefaultJLabel(owi, wim.winInstStrings.getString("MRI_NETWORKIPADDRESS_SUBNETMASK"));
        jlGatewayAddress = CommonComponents.createDefaultJLabel(owi, wim.winInstStrings.getString("MRI_NETWORKIPADDRESS_GATEWAYADDRESS"));
        JPanel jpIPAddress = new JPanel();
        jpIPAddress.setLayout(new BorderLayout());
        jpIPAddress.setOpaque(false);
        jpIPAddress.setBorder(new EmptyBorder(0, 0, 0, 0));
        // Each label is pinned to the top of its own row panel, so it does not stretch vertically
        // when the row is taller than the text.
        jpIPAddress.add(jlIPAddress, BorderLayout.NORTH);
        JPanel jpSubnetMask = new JPanel();
        jpSubnetMask.setLayout(new BorderLayout());
        jpSubnetMask.setOpaque(false);
        jpSubnetMask.setBorder(new EmptyBorder(0, 0, 0, 0));
        jpSubnetMask.add(jlSubnetMask, BorderLayout.NORTH);
        JPanel jpGatewayAddress = new JPanel();
        jpGatewayAddress.setLayout(new BorderLayout());
        jpGatewayAddress.setOpaque(false);
        jpGatewayAddress.setBorder(new EmptyBorder(0, 0, 0, 0));
        jpGatewayAddress.add(jlGatewayAddress, BorderLayout.NORTH);
        JPanel jpLabels = new JPanel();
        jpLabels.setLayout(new BoxLayout(jpLabels, BoxLayout.Y_AXIS));
        jpLabels.setOpaque(false);
        jpLabels.setBorder(new EmptyBorder(0, 0, 0, 0));
        jpLabels.add(jpIPAddress);
        jpLabels.add(jpSubnetMask);
        jpLabels.add(jpGatewayAddress);
        JPanel jpIPAddress2 = new JPanel();
        jpIPAddress2.setLayout(new BoxLayout(jpIPAddress2, BoxLayout.X_AXIS));
        jpIPAddress2.setOpaque(false);
        jpIPAddress2.setBorder(new EmptyBorder(0, 0, 0, 0));
        jpIPAddress2.add(ipapIPAddress);
        JPanel jpSubnetMask2 = new JPanel();
        jpSubnetMask2.setLayout(new BoxLayout(jpSubnetMask2, BoxLayout.X_AXIS));
        jpSubnetMask2.setOpaque(false);
        jpSubnetMask2.setBorder(new EmptyBorder(0, 0, 0, 0));
        jpSubnetMask2.add(ipapSubnetMask);
        JPanel jpGatewayAddress2 = new JPanel();
        jpGatewayAddress2.setLayout(new BoxLayout(jpGatewayAddress2, BoxLayout.X_AXIS));
        jpGatewayAddress2.setOpaque(false);
        jpGatewayAddress2.setBorder(new EmptyBorder(0, 0, 0, 0));
        jpGatewayAddress2.add(ipapGatewayAddress);
        JPanel jpTextFields = new JPanel();
        jpTextFields.setLayout(new BoxLayout(jpTextFields, BoxLayout.Y_AXIS));
        jpTextFields.setOpaque(false);
        jpTextFields.setBorder(new EmptyBorder(0, 0, 0, 0));
        jpTextFields.add(jpIPAddress2);
        jpTextFields.add(jpSubnetMask2);
        jpTextFields.add(jpGatewayAddress2);
        JPanel jpIPAddressSection = new JPanel();
        jpIPAddressSection.setLayout(new BoxLayout(jpIPAddressSection, BoxLayout.X_AXIS));
        jpIPAddressSection.setOpaque(false);
        // The left border is twice wim.leftIndent, so the address rows sit indented under the
        // radio buttons; for example, a leftIndent of 10 gives a 20-pixel indent.
        jpIPAddressSection.setBorder(new EmptyBorder(0, wim.leftIndent * 2, 0, 0));
        jpIPAddressSection.add(jpLabels);
        // The 50-pixel strut from nSpaceBeforeIPAddressTextFields separates the label column from
        // the address fields. The DNS section uses the same value, so both sections keep the same
        // horizontal spacing.
        jpIPAddressSection.add(Box.createHorizontalStrut(nSpaceBeforeIPAddressTextFields));
        jpIPAddressSection.add(jpTextFields);
        // Horizontal glue at the end takes up any extra width, so the labels and fields stay
        // packed to the left instead of spreading apart.
        jpIPAddressSection.add(Box.createHorizontalGlue());
        JPanel jpIPAddressSection2 = new JPanel();
        jpIPAddressSection2.setLayout(new BorderLayout());
        jpIPAddressSection2.setOpaque(false);
        jpIPAddressSection2.setBorder(new EmptyBorder(0, 0, 0, 0));
        // Wrapping the section at WEST of a BorderLayout stops the X_AXIS box from being stretched
        // across the full card width.
        jpIPAddressSection2.add(jpIPAddressSection, BorderLayout.WEST);
        JPanel jpIPAddressSectionFinal = new JPanel();
        jpIPAddressSectionFinal.setLayout(new BoxLayout(jpIPAddressSectionFinal, BoxLayout.Y_AXIS));
        jpIPAddressSectionFinal.setOpaque(false);
        jpIPAddressSectionFinal.setBorder(new EmptyBorder(0, 0, 0, 0));
        jpIPAddressSectionFinal.add(jpRadioButtons2);
        jpIPAddressSectionFinal.add(jpIPAddressSection2);
        TitledBorder IPAddressTitledBorder = new TitledBorder(wim.winInstStrings.getString("MRI_NETWORKIPADDRESS_IPADDRESSTITLE"));
        IPAddressTitledBorder.setTitleColor(wim.fgTitleColor);
        IPAddressTitledBorder.setTitleFont(wim.titleFont);
        JPanel jpIPAddressSectionFinalNS = new JPanel();
        jpIPAddressSectionFinalNS.setLayout(new BoxLayout(jpIPAddressSectionFinalNS, BoxLayout.Y_AXIS));
        jpIPAddressSectionFinalNS.setOpaque(false);
        jpIPAddressSectionFinalNS.setBorder(new EmptyBorder(0, 0, 0, 0));
        jpIPAddressSectionFinalNS.add(jpIPAddressSectionFinal);
        JPanel jpIPAddressSectionFinalBE = new JPanel();
        jpIPAddressSectionFinalBE.setLayout(new BorderLayout());
        jpIPAddressSectionFinalBE.setOpaque(false);
        jpIPAddressSectionFinalBE.setBorder(new EmptyBorder(0, 0, 0, 0));
        // Placing the section at NORTH keeps it at its preferred height when the card is taller
        // than its content.
        jpIPAddressSectionFinalBE.add(jpIPAddressSectionFinalNS, BorderLayout.NORTH);

        // The DNS section repeats the IP section's structure: a radio group, a label column, a
        // field column, the same indent and the same strut, so the two sections line up under each
        // other.
        jrbDynamicDNSAddress = CommonComponents.createDefaultJRadioButton(owi, wim.winInstStrings.getString("MRI_NETWORKIPADDRESS_DYNAMICDNSADDRESS"));
        jrbSpecifiedDNSAddress = CommonComponents.createDefaultJRadioButton(owi, wim.winInstStrings.getString(
                "MRI_NETWORKIPADDRESS_SPECIFIEDDNSADDRESS"));
        bgDNSAddress.add(jrbDynamicDNSAddress);
        bgDNSAddress.add(jrbSpecifiedDNSAddress);
        jrbDynamicDNSAddress.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            jrbDynamicDNSAddress_actionPerformed();
          }
        });
        jrbSpecifiedDNSAddress.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            jrbSpecifiedDNSAddress_actionPerformed();
          }
        });
        jrbDynamicDNSAddress.addKeyListener(new NetworkIPAddressWindowClosure7(this));
        jrbSpecifiedDNSAddress.addKeyListener(new NetworkIPAddressWindowClosure8(this));
        JPanel jpRadioButtons3 = new JPanel();
        jpRadioButtons3.setLayout(new BoxLayout(jpRadioButtons3, BoxLayout.Y_AXIS));
        jpRadioButtons3.setOpaque(false);
        jpRadioButtons3.setBorder(new EmptyBorder(0, 0, 0, 0));
        jpRadioButtons3.add(jrbDynamicDNSAddress);
        jpRadioButtons3.add(jrbSpecifiedDNSAddress);
        JPanel jpRadioButtonsDNS = new JPanel();
        jpRadioButtonsDNS.setLayout(new BorderLayout());
        jpRadioButtonsDNS.setOpaque(false);
        jpRadioButtonsDNS.setBorder(new EmptyBorder(0, 0, 0, 0));
        jpRadioButtonsDNS.add(jpRadioButtons3, BorderLayout.WEST);

        jlPrimaryDNSAddress = CommonComponents.createDefaultJLabel(owi, wim.winInstStrings.getString("MRI_NETWORKIPADDRESS_PRIMARYDNSADDRESS"));
        jlAlternateDNSAddress = CommonComponents.createDefaultJLabel(owi, wim.winInstStrings.getString(
                "MRI_NETWORKIPADDRESS_ALTERNATEDNSADDRESS"));
        JPanel jpPrimaryDNSAddress = new JPanel();
        jpPrimaryDNSAddress.setLayout(new BorderLayout());
        jpPrimaryDNSAddress.setOpaque(false);
        jpPrimaryDNSAddress.setBorder(new EmptyBorder(0, 0, 0, 0));
        jpPrimaryDNSAddress.add(jlPrimaryDNSAddress, BorderLayout.NORTH);
        JPanel jpAlternateDNSAddress = new JPanel();
        jpAlternateDNSAddress.setLayout(new BorderLayout());
        jpAlternateDNSAddress.setOpaque(false);
        jpAlternateDNSAddress.setBorder(new EmptyBorder(0, 0, 0, 0));
        jpAlternateDNSAddress.add(jlAlternateDNSAddress, BorderLayout.NORTH);
        JPanel jpLabelsDNS = new JPanel();
        jpLabelsDNS.setLayout(new BoxLayout(jpLabelsDNS, BoxLayout.Y_AXIS));
        jpLabelsDNS.setOpaque(false);
        jpLabelsDNS.setBorder(new EmptyBorder(0, 0, 0, 0));
        jpLabelsDNS.add(jpPrimaryDNSAddress);
        jpLabelsDNS.add(jpAlternateDNSAddress);
        JPanel jpPrimaryDNSAddress2 = new JPanel();
        jpPrimaryDNSAddress2.setLayout(new BoxLayout(jpPrimaryDNSAddress2, BoxLayout.X_AXIS));
        jpPrimaryDNSAddress2.setOpaque(false);
        jpPrimaryDNSAddress2.setBorder(new EmptyBorder(0, 0, 0, 0));
        jpPrimaryDNSAddress2.add(ipapPrimaryDNSAddress);
        JPanel jpAlternateDNSAddress2 = new JPanel();
        jpAlternateDNSAddress2.setLayout(new BoxLayout(jpAlternateDNSAddress2, BoxLayout.X_AXIS));
        jpAlternateDNSAddress2.setOpaque(false);
        jpAlternateDNSAddress2.setBorder(new EmptyBorder(0, 0, 0, 0));
        jpAlternateDNSAddress2.add(ipapAlternateDNSAddress);
        JPanel jpTextFieldsDNS = new JPanel();
        jpTextFieldsDNS.setLayout(new BoxLayout(jpTextFieldsDNS, BoxLayout.Y_AXIS));
        jpTextFieldsDNS.setOpaque(false);
        jpTextFieldsDNS.setBorder(new EmptyBorder(0, 0, 0, 0));
        jpTextFieldsDNS.add(jpPrimaryDNSAddress2);
        jpTextFieldsDNS.add(jpAlternateDNSAddress2);
        JPanel jpDNSAddressSection = new JPanel();
        jpDNSAddressSection.setLayout(new BoxLayout(jpDNSAddressSection, BoxLayout.X_AXIS));
        jpDNSAddressSection.setOpaque(false);
        jpDNSAddressSection.setBorder(new EmptyBorder(0, wim.leftIndent * 2, 0, 0));
        jpDNSAddressSection.add(jpLabelsDNS);
        jpDNSAddressSection.add(Box.createHorizontalStrut(nSpaceBeforeIPAddressTextFields));
        jpDNSAddressSection.add(jpTextFieldsDNS);
        jpDNSAddressSection.add(Box.createHorizontalGlue());
        JPanel jpDNSAddressSection2 = new JPanel();
        jpDNSAddressSection2.setLayout(new BorderLayout());
        jpDNSAddressSection2.setOpaque(false);
        jpDNSAddressSection2.setBorder(new EmptyBorder(0, 0, 0, 0));
        jpDNSAddressSection2.add(jpDNSAddressSection, BorderLayout.WEST);
        JPanel jpDNSAddressSectionFinal = new JPanel();
        jpDNSAddressSectionFinal.setLayout(new BoxLayout(jpDNSAddressSectionFinal, BoxLayout.Y_AXIS));
        jpDNSAddressSectionFinal.setOpaque(false);
        jpDNSAddressSectionFinal.setBorder(new EmptyBorder(0, 0, 0, 0));
        jpDNSAddressSectionFinal.add(jpRadioButtonsDNS);
        jpDNSAddressSectionFinal.add(jpDNSAddressSection2);
        TitledBorder DNSAddressTitledBorder = new TitledBorder(wim.winInstStrings.getString("MRI_NETWORKIPADDRESS_DNSADDRESSTITLE"));
        DNSAddressTitledBorder.setTitleColor(wim.fgTitleColor);
        DNSAddressTitledBorder.setTitleFont(wim.titleFont);
        JPanel jpDNSAddressSectionFinalNS = new JPanel();
        jpDNSAddressSectionFinalNS.setLayout(new BoxLayout(jpDNSAddressSectionFinalNS, BoxLayout.Y_AXIS));
        jpDNSAddressSectionFinalNS.setOpaque(false);
        jpDNSAddressSectionFinalNS.setBorder(new EmptyBorder(0, 0, 0, 0));
        jpDNSAddressSectionFinalNS.add(jpDNSAddressSectionFinal);
        JPanel jpDNSAddressSectionFinalBE = new JPanel();
        jpDNSAddressSectionFinalBE.setLayout(new BorderLayout());
        jpDNSAddressSectionFinalBE.setOpaque(false);
        jpDNSAddressSectionFinalBE.setBorder(new EmptyBorder(0, 0, 0, 0));
        jpDNSAddressSectionFinalBE.add(jpDNSAddressSectionFinalNS, BorderLayout.NORTH);

        //---- jpAllWindowContent ----
        JPanel jpAllWindowContent = new JPanel();
        jpAllWindowContent.setLayout(new BoxLayout(jpAllWindowContent, BoxLayout.Y_AXIS));
        jpAllWindowContent.setOpaque(false);
        jpAllWindowContent.setBorder(new EmptyBorder(0, 0, 0, 0));
        jpAllWindowContent.add(jtaHeader);
        // Vertical struts of wim.topIndent and wim.topIndentBetweenSections set the gaps between
        // the header, the adapter row and the two address sections.
        jpAllWindowContent.add(Box.createVerticalStrut(wim.topIndent));
        jpAllWindowContent.add(jpAdapterInfoPanel);
        jpAllWindowContent.add(Box.createVerticalStrut(wim.topIndentBetweenSections));
        jpAllWindowContent.add(jpIPAddressSectionFinalBE);
        jpAllWindowContent.add(Box.createVerticalStrut(wim.topIndentBetweenSections));
        jpAllWindowContent.add(jpDNSAddressSectionFinalBE);

        ///////////////////////////////////////////////////////////////////////
        //description of the adapter info label field, placed as the "south"
        //panel below the rest of the window content
        ///////////////////////////////////////////////////////////////////////
        jlAdapterInfoTitleDescription = CommonComponents.createDefaultJLabel(owi, wim.winInstStrings.getString("MRI_NETWORKIPADDRESS_ADAPTERINFODESCRIPTION"));
        JPanel jpAdapterInfoTitleDescription = new JPanel();
        jpAdapterInfoTitleDescription.setLayout(new BoxLayout(jpAdapterInfoTitleDescription, BoxLayout.Y_AXIS));
        jpAdapterInfoTitleDescription.setOpaque(false);
        jpAdapterInfoTitleDescription.setBorder(new EmptyBorder(0, 0, 0, 0));
        jpAdapterInfoTitleDescription.add(jlAdapterInfoTitleDescription);

        //---- jpMain ----
        JPanel jpMain = new JPanel();
        jpMain.setLayout(new BorderLayout());
        // Only jpMain is opaque and painted with wim.bgColor. The nested panels are transparent,
        // so the one background shows through everywhere.
        jpMain.setOpaque(true);
        jpMain.setBackground(wim.bgColor);
        jpMain.setBorder(new EmptyBorder(wim.topIndent, wim.leftIndent, wim.bottomIndent, wim.rightIndent));
        // The main content sits at NORTH and the adapter-info description at SOUTH of the same
        // BorderLayout. The description therefore stays at the bottom of the card, with any spare
        // height left between the two.
        jpMain.add(jpAllWindowContent, BorderLayout.NORTH);
        jpMain.add(jpAdapterInfoTitleDescription, BorderLayout.SOUTH);

        /////////////////////////////////////////////////////////////
        //dump the contents into a scroll pane
        /////////////////////////////////////////////////////////////
        JScrollPane scrollPane = new JScrollPane();
        scrollPane.setBorder(new EmptyBorder(0,0,0,0));
        scrollPane.setViewportBorder(new EmptyBorder(0,0,0,0));
        scrollPane.setOpaque(false);
        // Both scroll bars step by the speed the outer window supplies, so scrolling feels the
        // same as in other components hosted by owi.
        scrollPane.getHorizontalScrollBar().setUnitIncrement(owi.getYourComponentHereScrollBarSpeed());
        scrollPane.getVerticalScrollBar().setUnitIncrement(owi.getYourComponentHereScrollBarSpeed());
        scrollPane.getViewport().add(jpMain);

        // Runs after every label has its text, because the widths it compares come from each
        // label's text and font.
        adjustJLabelSizes();
        setInitialScreenSelections();

        /////////////////
        //interface setup
        /////////////////
        setLayout(new BorderLayout());
        setBackground(wim.bgColor);
        add(scrollPane,  BorderLayout.CENTER);
    }

    /**
     * Finds the widest preferred width among the five address labels and applies it to the first
     * label of each column only. Each label column is a Y_AXIS box that takes the width of its
     * widest child, so widening one label per column makes the IP and DNS columns equal. Combined
     * with the shared strut, this lines up the fields of both sections. Example: preferred widths
     * of 70, 85, 110, 95 and 120 give a largest width of 120, and jlIPAddress and
     * jlPrimaryDNSAddress are both set to 120 wide.
     */
    private void adjustJLabelSizes() {
        Dimension largest = jlIPAddress.getPreferredSize();

        Dimension temp = jlSubnetMask.getPreferredSize();
        if (temp.width > largest.width) {
            largest = temp;
        }

        temp = jlGatewayAddress.getPreferredSize();
        if (temp.width > largest.width) {
            largest = temp;
        }

        temp = jlPrimaryDNSAddress.getPreferredSize();
        if (temp.width > largest.width) {
            largest = temp;
        }

        temp = jlAlternateDNSAddress.getPreferredSize();
        if (temp.width > largest.width) {
            largest = temp;
        }

        // Only the width is copied from the largest label; the label's own preferred height is
        // kept.
        temp = jlIPAddress.getPreferredSize();
        temp.width = largest.width;
        jlIPAddress.setPreferredSize(temp);

        temp = jlPrimaryDNSAddress.getPreferredSize();
        temp.width = largest.width;
        jlPrimaryDNSAddress.setPreferredSize(temp);
    }

    /**
     * Copies the current adapter's stored values into the widgets and then applies the
     * radio-button state. The IP choice is applied before the DNS choice. A fixed IP choice
     * disables the dynamic DNS button and selects fixed DNS, after which the DNS block below sets
     * the DNS selection from the stored DNS flag.
     */
    private void setInitialScreenSelections() {
        //set this screen's info
        jtfAdapterName.setText(wim.winInstData.networkAdapters.getDeviceName());

        // The adapter location is written as bus, device and function numbers joined by "-". For
        // example, bus 0, device 25 and function 0 give "0-25-0".
        StringBuffer sbTemp = new StringBuffer();
        sbTemp.append(wim.winInstData.networkAdapters.getBusNumber());
        sbTemp.append("-");
        sbTemp.append(wim.winInstData.networkAdapters.getDeviceNumber());
        sbTemp.append("-");
        sbTemp.append(wim.winInstData.networkAdapters.getFunctionNumber());
        jtfAdapterInfo.setText(sbTemp.toString());

        // The addresses are filled in even when DHCP is chosen. The fields are then only disabled,
        // not cleared, so switching to fixed addresses shows the stored values again.
        ipapIPAddress.setIPAddress(wim.winInstData.networkAdapters.getIPAddress());
        ipapSubnetMask.setIPAddress(wim.winInstData.networkAdapters.getSubnetMask());
        ipapGatewayAddress.setIPAddress(wim.winInstData.networkAdapters.getGatewayAddress());

        if (wim.winInstData.networkAdapters.getUseDHCP() == true) {
            jrbDynamicIPAddress.setSelected(true);
            // Calling setSelected in code does not fire the button's action listener, so the
            // matching handler is called here directly to bring the fields into line with the
            // selection.
            jrbDynamicIPAddress_actionPerformed();
        }
        else {
            jrbSpecifiedIPAddress.setSelected(true);
            jrbSpecifiedIPAddress_actionPerformed();
        }

        ipapPrimaryDNSAddress.setIPAddress(wim.winInstData.networkAdapters.getPrimaryDNSAddress());
        ipapAlternateDNSAddress.setIPAddress(wim.winInstData.networkAdapters.getAlternateDNSAddress());

        if (wim.winInstData.networkAdapters.getUseDHCPForDNS() == true) {
            jrbDynamicDNSAddress.setSelected(true);
            jrbDynamicDNSAddress_actionPerformed();
        }
        else {
            jrbSpecifiedDNSAddress.setSelected(true);
            jrbSpecifiedDNSAddress_actionPerformed();
        }
    }

    /**
     * Greys out and disables the three IP fields and their labels. It also re-enables the dynamic
     * DNS button, which a fixed IP choice disables. The DNS selection itself is not changed, so
     * DNS stays as the user last set it.
     */
    public void jrbDynamicIPAddress_actionPerformed() {
        jlIPAddress.setEnabled(false);
        jlSubnetMask.setEnabled(false);
        jlGatewayAddress.setEnabled(false);
        ipapIPAddress.setBackground(Color.lightGray);
        ipapIPAddress.setEnabled(false);
        ipapSubnetMask.setBackground(Color.lightGray);
        ipapSubnetMask.setEnabled(false);
        ipapGatewayAddress.setBackground(Color.lightGray);
        ipapGatewayAddress.setEnabled(false);

        jrbDynamicDNSAddress.setEnabled(true);
    }

    /**
     * Enables the IP fields and their labels with a white background. It then disables the dynamic
     * DNS button and forces fixed DNS, including that handler's field enabling, so a fixed IP
     * address is never saved together with DHCP-supplied DNS.
     */
    public void jrbSpecifiedIPAddress_actionPerformed() {
        jlIPAddress.setEnabled(true);
        jlSubnetMask.setEnabled(true);
        jlGatewayAddress.setEnabled(true);
        ipapIPAddress.setEnabled(true);
        ipapIPAddress.setBackground(Color.white);
        ipapSubnetMask.setEnabled(true);
        ipapSubnetMask.setBackground(Color.white);
        ipapGatewayAddress.setEnabled(true);
        ipapGatewayAddress.setBackground(Color.white);

        jrbDynamicDNSAddress.setEnabled(false);
        jrbSpecifiedDNSAddress.setSelected(true);
        jrbSpecifiedDNSAddress_actionPerformed();
    }

    /**
     * Disables the two DNS fields and their labels and greys them out, keeping the addresses they
     * contain.
     */
    public void jrbDynamicDNSAddress_actionPerformed() {
        jlPrimaryDNSAddress.setEnabled(false);
        jlAlternateDNSAddress.setEnabled(false);
        ipapPrimaryDNSAddress.setBackground(Color.lightGray);
        ipapPrimaryDNSAddress.setEnabled(false);
        ipapAlternateDNSAddress.setBackground(Color.lightGray);
        ipapAlternateDNSAddress.setEnabled(false);
    }

    /**
     * Enables the two DNS fields and their labels and gives the fields a white background.
     */
    public void jrbSpecifiedDNSAddress_actionPerformed() {
        jlPrimaryDNSAddress.setEnabled(true);
        jlAlternateDNSAddress.setEnabled(true);
        ipapPrimaryDNSAddress.setBackground(Color.white);
        ipapPrimaryDNSAddress.setEnabled(true);
        ipapAlternateDNSAddress.setBackground(Color.white);
        ipapAlternateDNSAddress.setEnabled(true);
    }

    /**
     * Reacts only to the Enter key. The event is consumed so nothing else handles the same key
     * press. Focus moves to the outer Next button, and the same path as a Next click runs, so
     * validation still applies. Passing null is possible because nextButtonClicked never reads its
     * event.
     */
    public void EnterKeyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            e.consume();
            //put the focus on the next button
            owi.setFocusOnOutsideWindowButton(owi.getNextButtonsValue());
            //now imitate the next button being clicked
            nextButtonClicked(null);
        }
    }

    /**
     * Collects the label text of every invalid field, one per line, and shows them together in a
     * single popup. Fields are checked only when their fixed-address button is selected. With a
     * fixed IP, the IP address and subnet mask must be valid, while the gateway may be left empty.
     * Both DNS fields may be empty, but when filled they must be valid. Example: a fixed IP with
     * an invalid IP address and an empty gateway produces only the IP address label plus "\n",
     * shows the popup and returns false.
     */
    private boolean validateRequiredFields() {
        String result = "";

        if (jrbSpecifiedIPAddress.isSelected()) {
          if (!ipapIPAddress.isValidIPAddress()) {
            result = result + wim.winInstStrings.getString("MRI_NETWORKIPADDRESS_IPADDRESS") + "\n";
          }
          if (!ipapSubnetMask.isValidIPAddress()) {
            result = result + wim.winInstStrings.getString("MRI_NETWORKIPADDRESS_SUBNETMASK") + "\n";
          }
          if (!(ipapGatewayAddress.getIPAddress().equals("")) &&
              !ipapGatewayAddress.isValidIPAddress()) {
            result = result + wim.winInstStrings.getString("MRI_NETWORKIPADDRESS_GATEWAYADDRESS") + "\n";
          }
        }

        if (jrbSpecifiedDNSAddress.isSelected()) {
          if (!(ipapPrimaryDNSAddress.getIPAddress().equals("")) &&
              !ipapPrimaryDNSAddress.isValidIPAddress()) {
            result = result + wim.winInstStrings.getString("MRI_NETWORKIPADDRESS_PRIMARYDNSADDRESS") + "\n";
          }
          if (!(ipapAlternateDNSAddress.getIPAddress().equals("")) &&
              !ipapAlternateDNSAddress.isValidIPAddress()) {
            result = result + wim.winInstStrings.getString("MRI_NETWORKIPADDRESS_ALTERNATEDNSADDRESS") + "\n";
          }
        }

        // An empty result means no field failed, so no popup is shown and the caller may continue.
        if (!result.equals("")) {
          WinInstPopups.displayMissingFields(wim, result);
          return false;
        }
        return true;
    }

    /**
     * Writes both DHCP flags and all five addresses back to the adapter store. The addresses are
     * saved whichever choice is selected, so values typed earlier survive a switch to DHCP.
     * Because each pair is a ButtonGroup, the flags are taken from the dynamic buttons alone.
     */
    private void saveScreenSelections() {
        wim.winInstData.networkAdapters.setUseDHCP(jrbDynamicIPAddress.isSelected());
        wim.winInstData.networkAdapters.setUseDHCPForDNS(jrbDynamicDNSAddress.isSelected());

        wim.winInstData.networkAdapters.setIPAddress(ipapIPAddress.getIPAddress());
        wim.winInstData.networkAdapters.setSubnetMask(ipapSubnetMask.getIPAddress());
        wim.winInstData.networkAdapters.setGatewayAddress(ipapGatewayAddress.getIPAddress());
        wim.winInstData.networkAdapters.setPrimaryDNSAddress(ipapPrimaryDNSAddress.getIPAddress());
        wim.winInstData.networkAdapters.setAlternateDNSAddress(ipapAlternateDNSAddress.getIPAddress());
    }

    /**
     * Saves without validating, so going back never blocks on half-typed addresses. The store is
     * written before setPreviousDevice runs, and that call's boolean result chooses between window
     * 260 and window 250.
     */
    public void backButtonClicked(ActionEvent e) {
        if (wim.debug > 20) {
          System.err.println("niaw backButton start");
        }

        saveScreenSelections();

        if (wim.winInstData.networkAdapters.setPreviousDevice() == true) {
            wim.showWindow(260);
        }
        else {
            wim.showWindow(250);
        }

        if (wim.debug > 20) {
          System.err.println("niaw backButton end");
        }
    }

    public void nextButtonClicked(ActionEvent e) {
        if (wim.debug > 20) {
          System.err.println("niaw next start");
        }

        // On failure the popup has already been shown. The method then returns without saving or
        // changing windows, so the user stays on this card with their input untouched.
        if (!validateRequiredFields()) {
          return;
        }

        saveScreenSelections();

        // Saving happens before setNextDevice runs. A true result shows window 260 and otherwise
        // window 270.
        if (wim.winInstData.networkAdapters.setNextDevice() == true) {
            wim.showWindow(260);
        }
        else {
            wim.showWindow(270);
        }

        if (wim.debug > 20) {
          System.err.println("niaw next end");
        }
    }

    /**
     * Hands shutdown to WinInstTools with the outer window and does not save this card's
     * selections first.
     */
    public void exitButtonClicked(ActionEvent e) {
        if (wim.debug > 20) {
          System.err.println("niaw exit start");
        }

        WinInstTools.shutdownServer(owi);

        if (wim.debug > 20) {
          System.err.println("niaw exit end");
        }
    }

    public void helpButtonClicked(ActionEvent e) {
        if (wim.debug > 20) {
          System.err.println("niaw help start");
        }

        if (wim.debug > 20) {
          System.err.println("niaw help end");
        }
    }

    /**
     * Supplies the localised title that the outer window shows for this card.
     */
    public String getTopicHeaderString() {
        return wim.winInstStrings.getString("MRI_NETWORKIPADDRESS_TITLE");
    }

    /**
     * Called at the end of the constructor: back, next and exit are shown and help is hidden while
     * this card is active.
     */
    public void setButtonsVisibility() {
        owi.setButtonVisible(wim.backButtonValue, true);
        owi.setButtonVisible(wim.nextButtonValue, true);
        owi.setButtonVisible(wim.exitButtonValue, true);
        owi.setButtonVisible(wim.helpButtonValue, false);
    }

    ////////////////
    //variables
    ////////////////
    WinInstMain wim = null;
    OutsideWindowInterface owi = null;

    int nWidthIPAddressTextFields = 25;
    /**
     * The pixel gap between the label column and the address fields, shared by the IP and DNS
     * sections so their fields start at the same x position.
     */
    int nSpaceBeforeIPAddressTextFields = 50;

    JTextArea jtaHeader = new JTextArea();
    JLabel jlAdapterInfoTitle = new JLabel();
    JTextField jtfAdapterName = new JTextField();
    JTextField jtfAdapterInfo = new JTextField();
    JRadioButton jrbDynamicIPAddress = new JRadioButton();
    JRadioButton jrbSpecifiedIPAddress = new JRadioButton();
    ButtonGroup bgIPAddress = new ButtonGroup();
    JLabel jlIPAddress = new JLabel();
    JLabel jlSubnetMask = new JLabel();
    JLabel jlGatewayAddress = new JLabel();
    IPAddressPanel ipapIPAddress = new IPAddressPanel();
    /**
     * The subnet-mask panel is built with the argument 2, unlike the other address panels, which
     * use the no-argument constructor.
     */
    IPAddressPanel ipapSubnetMask = new IPAddressPanel(2);
    IPAddressPanel ipapGatewayAddress = new IPAddressPanel();
    JRadioButton jrbDynamicDNSAddress = new JRadioButton();
    JRadioButton jrbSpecifiedDNSAddress = new JRadioButton();
    ButtonGroup bgDNSAddress = new ButtonGroup();
    JLabel jlPrimaryDNSAddress = new JLabel();
    JLabel jlAlternateDNSAddress = new JLabel();
    JLabel jlAdapterInfoTitleDescription = new JLabel();
    IPAddressPanel ipapPrimaryDNSAddress = new IPAddressPanel();
    IPAddressPanel ipapAlternateDNSAddress = new IPAddressPanel();
}
