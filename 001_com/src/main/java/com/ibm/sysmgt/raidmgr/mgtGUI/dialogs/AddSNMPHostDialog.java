/*
 * Builds a dialog for registering an SNMP notification receiver from a host name, port and
 * community string, and passes each valid entry to an SNMPManagerIntf. Pressing Enter in any of
 * the three fields or clicking Add runs addHost. addHost checks that the name is not blank and the
 * port is in 0..65535, resolves the name with InetAddress, builds an SNMPHost and hands it to the
 * manager. It then clears the host name field and returns focus to it, so several hosts can be
 * entered in a row. setVisible resets the fields each time the dialog is shown.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.agentGUI.SNMPPanel;
import com.ibm.sysmgt.raidmgr.common.SNMPHost;
import com.ibm.sysmgt.raidmgr.common.SNMPManagerIntf;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.JCRMHelpButton;
import com.ibm.sysmgt.raidmgr.util.AlreadyInListException;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.DataTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMMultiLineLabel;
import com.ibm.sysmgt.raidmgr.util.JCRMNet;
import com.ibm.sysmgt.raidmgr.util.JCRMTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.RemoteException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.SoftBevelBorder;

/**
 * The GUI display for the Add Host window.
 * This dialog should be used when adding a 
 * <code>SNMPManager</code> host.<br>
 */
public class AddSNMPHostDialog extends CenteredDialog {
    /** 
     * The default SNMP port number.
     */
    public final int DEFAULT_SNMP_PORT = 162;
    
    //=========================================================================
    // DATA MEMBERS
    //=========================================================================
    private JButton addButton;
    private JPanel CenteredDialogContentPane;
    private JCRMTextField hostnameField; 
    private JCRMMultiLineLabel hostnameLabel;
    private JLabel portNoLabel;
    private DataTextField portNoField; 
    private JLabel communityLabel;
    private JCRMTextField communityField; 
    private JButton cancelButton;
    private JLabel notficationLevelLabel;
    private SNMPPanel snmpPanel;
    
    /**
     * Receives every accepted SNMPHost; calls on it can throw RemoteException, which addHost
     * reports through the parent panel's agent GUI.
     */
    private SNMPManagerIntf SNMPManager;
    /**
     * Owner frame looked up during construction; it is cast to JFrame for the OpFailedDialog error
     * windows and is given focus back when Cancel closes the dialog.
     */
    private Frame frame;
    //=========================================================================
    // METHODS
    //=========================================================================
    /**
     * The constructor for modal dialog
     * @param snmpPanel the parent <code>SNMPPanel</code>
     * @param SNMPManager the manager to which new SNMP hosts are added
     */
    public AddSNMPHostDialog(SNMPPanel snmpPanel, SNMPManagerIntf SNMPManager) {
        // Public entry point; always creates a modal dialog.
        this(snmpPanel, SNMPManager, true);
    }
    
    /**
     * The constructor with a modality flag
     * @param snmpPanel the parent <code>SNMPPanel</code>
     * @param SNMPManager the manager to which new SNMP hosts are added
     * @param modal whether the dialog is modal
     */
    private AddSNMPHostDialog(SNMPPanel snmpPanel, SNMPManagerIntf SNMPManager,
                              boolean modal) {
		super(snmpPanel, JCRMUtil.getNLSString("notActionAddHost"), modal);
        this.snmpPanel = snmpPanel;
        this.SNMPManager = SNMPManager;
		// Create empty line border panel within which controls
		// can be placed. This gives us margins (internal frames)
		JPanel contentPanel = new JPanel() { 
			// Gives the content panel a fixed 5-pixel margin on every side, inside the bevel
			// border set later.
			public java.awt.Insets getInsets() {
				return new java.awt.Insets(5,5,5,5);}
		};
		// Create a GridBagLayout to place the controls
		GridBagLayout gauge = new GridBagLayout();
		// One constraints object is reused for every component, so each add must reset gridwidth,
		// fill and weightx first. This works because GridBagLayout.setConstraints stores a copy,
		// not the object itself.
		GridBagConstraints gbagConstraint = new GridBagConstraints();
		contentPanel.setLayout(gauge);
		gbagConstraint.ipadx=10;
		gbagConstraint.ipady=5;
		gbagConstraint.insets = new java.awt.Insets(2,2,2,2);
		gbagConstraint.weighty=1;
		gbagConstraint.anchor = GridBagConstraints.WEST;

		// Create the hostname label
		hostnameLabel = new JCRMMultiLineLabel(
		       JCRMUtil.getNLSString("notAddHostHostname"),0,0,0);
		// RELATIVE makes the label the next-to-last cell and REMAINDER on the following field ends
		// the row, so each label and field pair forms one row.
		gbagConstraint.gridwidth=GridBagConstraints.RELATIVE;
		gbagConstraint.fill = GridBagConstraints.NONE;
   		gbagConstraint.weightx=0;
		gauge.setConstraints(hostnameLabel, gbagConstraint);
		hostnameLabel.setForeground(UIManager.getColor("controlText"));
	    hostnameLabel.setFont(getFont());
		contentPanel.add(hostnameLabel);
		
		// create the text field which contains the hostname of target snmp receiver
		hostnameField = new JCRMTextField();
   		// weightx 1 with HORIZONTAL fill lets the field take all extra width while the label keeps
   		// its preferred size.
   		gbagConstraint.gridwidth=GridBagConstraints.REMAINDER;
		gbagConstraint.fill = GridBagConstraints.HORIZONTAL;
   		gbagConstraint.weightx=1;
		gauge.setConstraints(hostnameField, gbagConstraint);
		// Enter submits the entry, then selects the host name text so the next name can be typed
		// over it.
		hostnameField.addActionListener(
			new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    addHost();
                    hostnameField.requestFocus();
                    hostnameField.selectAll();
                }
			}
		);
		contentPanel.add(hostnameField);
        // The multi-line label is not linked with setLabelFor, unlike the other labels, so screen
        // readers get the field's name from the label text here.
        hostnameField.getAccessibleContext().setAccessibleName(
                hostnameLabel.getText());

		// Create Port Number Label
		portNoLabel = new JLabel(
		       JCRMUtil.getNLSString("notAddHostPortNumber"),
                   SwingConstants.LEFT);
		gbagConstraint.gridwidth=GridBagConstraints.RELATIVE;
		gbagConstraint.fill= GridBagConstraints.NONE;
   		gbagConstraint.weightx=0;
		portNoLabel.setForeground(UIManager.getColor("controlText"));
		portNoLabel.setFont(getFont());
		gauge.setConstraints(portNoLabel, gbagConstraint);
		contentPanel.add(portNoLabel);

		// create the text field which contains the portNo of target snmp receiver
		portNoField = new DataTextField(65536);
   		gbagConstraint.gridwidth=GridBagConstraints.REMAINDER;
		gbagConstraint.fill=GridBagConstraints.HORIZONTAL;
   		gbagConstraint.weightx=1;
		// Starts the port field at 162; setVisible puts this value back each time the dialog is
		// shown or hidden.
		String dropListDefault=String.valueOf( DEFAULT_SNMP_PORT );
		portNoField.setText(dropListDefault);
		gauge.setConstraints(portNoField, gbagConstraint);
		contentPanel.add(portNoField);
        portNoLabel.setLabelFor(portNoField);
		portNoField.addActionListener(
			new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    addHost();
                    hostnameField.requestFocus();
                    hostnameField.selectAll();
                }
            }
		);

		// Community Label!!!
		communityLabel = new JLabel(
                JCRMUtil.getNLSString("snmpCommunity"),
                   SwingConstants.LEFT);
		gbagConstraint.gridwidth=GridBagConstraints.RELATIVE;
		gbagConstraint.fill= GridBagConstraints.NONE;
   		gbagConstraint.weightx=0;
		communityLabel.setForeground(UIManager.getColor("controlText"));
		communityLabel.setFont(getFont());
		gauge.setConstraints(communityLabel, gbagConstraint);
		contentPanel.add(communityLabel);

		// create the text field which contains the community of target snmp receiver
		communityField = new JCRMTextField(
			JCRMUtil.getNLSString("snmpPublic"));
   		gbagConstraint.gridwidth=GridBagConstraints.REMAINDER;
		gbagConstraint.fill=GridBagConstraints.HORIZONTAL;
   		gbagConstraint.weightx=1;
		communityField.setForeground(UIManager.getColor("controlText"));
		communityField.setFont(getFont());
		gauge.setConstraints(communityField, gbagConstraint);
		contentPanel.add(communityField);
        communityLabel.setLabelFor(communityField);
		communityField.addActionListener(
			new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    addHost();
                    hostnameField.requestFocus();
                    hostnameField.selectAll();
                }
            }
		);

		Container buttonPanel = new JPanel();
		// A single row of three equal cells with 10-pixel gaps holds Add, Cancel and Help in that
		// order.
		buttonPanel.setLayout(new GridLayout(1,3, 10, 10));

		// Add button 
		addButton = new JButton(
                JCRMUtil.getNLSString("notAddHostAddButton"));
		addButton.setToolTipText(JCRMUtil.getNLSString("notAddHostAddTooltip"));
	    addButton.setMnemonic(
	        JCRMUtil.getNLSString("notAddHostAddShortcut").charAt(0));
		addButton.addActionListener(
        	 new ActionListener() {
 	             public void actionPerformed(ActionEvent e) {
	        		addHost();
                    hostnameField.requestFocus();
                    hostnameField.selectAll();
		         }
        	}
        );
		buttonPanel.add(addButton);
		// Runs after the frame and dialog are built, so the owner passed to the superclass is
		// available to the lookup.
		frame = JOptionPane.getFrameForComponent(this);

		// cancel button
		cancelButton = new JButton(
                JCRMUtil.getNLSString("notAddHostCancelButton"));
		cancelButton.setToolTipText(
            JCRMUtil.getNLSString("notAddHostCancelTooltip"));
	    cancelButton.setMnemonic(
                JCRMUtil.getNLSString("notAddHostCancelShortcut").charAt(0));
		cancelButton.addActionListener(
        	 new ActionListener() {
 	             public void actionPerformed(ActionEvent e) {
	                 // Hides the dialog and releases its resources, then explicitly refocuses the
	                 // owner frame.
	                 setVisible(false);
			         transferFocus();
                     dispose();
                     // give focus back to main app explicitly
                     frame.requestFocus();
                }
        	}
        );
		buttonPanel.add(cancelButton);
		
		// Help button 
		JCRMHelpButton helpButton = getHelpButton();
		helpButton.setHelpTopicID("helpAddSNMPSystem");
        buttonPanel.add(helpButton);

		gbagConstraint.gridwidth = GridBagConstraints.REMAINDER;
		gbagConstraint.fill = GridBagConstraints.NONE;
		// REMAINDER puts the button panel on its own row; EAST with fill NONE keeps it at its
		// preferred width, aligned to the right.
		gbagConstraint.anchor = GridBagConstraints.EAST;
		gauge.setConstraints(buttonPanel, gbagConstraint);
		contentPanel.add(buttonPanel);

		// Add the panel to the dialog content pane
		contentPanel.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
		getContentPane().add(contentPanel, "Center");
		// Whenever the dialog window itself gains focus, focus moves to the host name field.
		addFocusListener(new FocusListener() {
		       public void focusGained(FocusEvent e) {
				hostnameField.requestFocus();
	       }
		   public void focusLost(FocusEvent e) {
		   }
		});
    }

    /** 
     * This is the method which is called when the add host button is pressed
     * It is responsible for adding a new Host-notification dest if the name
     * given is valid
     */
    private void addHost() {
        // The wait cursor is set back to the default only at the end of the method.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // Both placeholders are overwritten before use: hostname at the assignment below, portNo
        // by the parse, which otherwise returns.
        String hostname = "NOT SET";
        int portNo = 34571;
        // the hostname must not be empty
        if(hostnameField.getText().trim().length()==0) {
            JCRMDialog.showMessageDialog(this,
			     JCRMUtil.getNLSString("notAddHostInvalidHost"),
                 JCRMUtil.getNLSString("error"), JOptionPane.ERROR_MESSAGE);
            hostnameField.requestFocus();
            return ;
        }

        hostname = hostnameField.getText();
        try {
			// Text such as "abc" or an empty field fails here; "70000" parses and is rejected by
			// the range check below.
			portNo = Integer.parseInt(portNoField.getText());
		} catch (NumberFormatException e ) {
			JCRMDialog.showMessageDialog(
                    this,
                    JCRMUtil.makeNLSString("notAddHostInvalidPort", 
					new Object[] {new Integer(0),
                    new Integer(65535)}),
                    JCRMUtil.getNLSString("error"),JOptionPane.ERROR_MESSAGE);
			requestFocus();
			portNoField.requestFocus();
			portNoField.selectAll();
	    	return;
		}
        // Test the Port number for valid data
		if(!((portNo >= 0) && (portNo <= 65535))) {
            JCRMDialog.showMessageDialog(
                this,
                JCRMUtil.makeNLSString("notAddHostInvalidPort", 
				                           new Object[] {new Integer(0),
                                                         new Integer(65535)}),
                JCRMUtil.getNLSString("error"), JOptionPane.ERROR_MESSAGE);
            hostnameField.transferFocus();
            portNoField.requestFocus();
            portNoField.selectAll();
            return ;
		}
        InetAddress thisAddress = null;
        String IPAddrString = null;
		try {
				// getByName accepts either a name or a literal address; hostname is then replaced
				// by getHostName, so the value reported from here on may differ from what was
				// typed.
				thisAddress= InetAddress.getByName( hostname );
                IPAddrString = thisAddress.getHostAddress();
                hostname = thisAddress.getHostName();
		} catch(UnknownHostException ohNo ) {
            new OpFailedDialog((JFrame)frame, "opFailedHostUnknown", 
                               new Object[] { hostname }, "opFailedHostUnknown2").show();
            return ;
		} 
        // After resolution succeeds, the address text is still checked with
        // JCRMNet.isValidIpAddress before any host is created.
        if( (IPAddrString == null) ||
            !(JCRMNet.isValidIpAddress( IPAddrString ))) {
			new OpFailedDialog((JFrame)frame, "notAddHostHostNotFound", 
                               null).show();
			return;
        }  
		// Valid system found!!!
		
        SNMPHost thisHost = new SNMPHost(thisAddress.getHostName(),
						thisAddress.getHostAddress(), portNo,
						communityField.getText());
        // and tell the system control to notify this host of events
		try {
            // A duplicate only shows an information message and a remote failure shows the agent's
            // error dialog; in both cases the code falls through, clearing the host name and
            // restoring the cursor.
            SNMPManager.addSNMPHost(thisHost);
        } catch (AlreadyInListException exc) {
			JCRMDialog.showMessageDialog(
                this,
				JCRMUtil.getNLSString("snmpAddHostInList"),
				JCRMUtil.getNLSString("info"), JOptionPane.INFORMATION_MESSAGE);
        } catch (RemoteException e) {
            snmpPanel.getAgentGUI().showRemoteErrorDialog();
            
        }
	    hostnameField.setText("");
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Packs before showing so the layout fits the current fonts. The port is reset to the default
     * on both show and hide, and the host name is cleared only on show.
     */
    public void setVisible(boolean show) {
        if(show) {
            pack();
        }
        super.setVisible(show);
        portNoField.setText(String.valueOf(DEFAULT_SNMP_PORT));
        if(show) {
            hostnameField.requestFocus();
            hostnameField.setText("");
        }
    }
}
