/*
 * Collects a host name and port, resolves the host, and registers the result as an alert listener
 * record with the notification manager. The constructor builds a form with one label and field per
 * row and a button row below. Pressing Enter in either field or clicking Add runs addListener,
 * then returns focus to the host field. The dialog therefore stays open so several hosts can be
 * added in turn, until Cancel hides and disposes it. setVisible puts the port back to its default
 * each time the dialog is shown or hidden, and clears the host field only when it is shown.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.agentGUI.NotificationPanel;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.JCRMHelpButton;
import com.ibm.sysmgt.raidmgr.util.AlertListenerRecord;
import com.ibm.sysmgt.raidmgr.util.AlreadyInListException;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.DataTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMMultiLineLabel;
import com.ibm.sysmgt.raidmgr.util.JCRMNet;
import com.ibm.sysmgt.raidmgr.util.JCRMTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NotificationManager;

import java.awt.BorderLayout;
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
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.SoftBevelBorder;

/**
*
* Dialog to add a host to the notification listener list.
*/

public class ListenerRecordDialog extends CenteredDialog{
    private JButton addButton;
    private JPanel CenteredDialogContentPane;
    private JCRMTextField hostnameField;
    private JCRMMultiLineLabel hostnameLabel;
    private JLabel  portNoLabel;
    private DataTextField portNoField;
    private JButton cancelButton;
    private JLabel notficationLevelLabel;
    private JComboBox notificationLevelBox;
    /**
     * Receives each new record through addAlertListener, which can report a remote failure or a
     * host that is already in the list.
     */
    private NotificationManager listMgr;
    /**
     * Serves as the dialog's owner and as the route to the agent GUI used to report remote errors.
     */
    private NotificationPanel notifyPanel; 

    public ListenerRecordDialog(NotificationPanel notifyPanel, NotificationManager listMgr)
    {
       // Dialogs created through the public constructor are always modal.
       this(notifyPanel, listMgr, true);
    }

    private ListenerRecordDialog(NotificationPanel notifyPanel, NotificationManager listMgr, boolean modal)
    {
        super(notifyPanel,
              JCRMUtil.getNLSString("notActionAddHost"),
              modal);
        this.notifyPanel=notifyPanel;
        this.listMgr=listMgr;
        //set the inside border
    JPanel mainPanel = 
        new JPanel() {
		    // Overriding getInsets gives a fixed 5-pixel margin inside the lowered bevel border
		    // set later on this panel.
		    public Insets getInsets() {
			    return( new Insets(5, 5, 5, 5) );
		    }
	};

        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        mainPanel.setLayout( gbl );
	// One constraints object is reused for every component; GridBagLayout.setConstraints stores a
	// copy, so later changes affect only components added afterwards.
	gbc.ipadx = 10;
	gbc.ipady = 5;
	gbc.insets = new Insets(2, 2, 2, 2);
	gbc.weighty = 1.0;
	gbc.anchor = GridBagConstraints.WEST;

        hostnameLabel = 
            new JCRMMultiLineLabel(JCRMUtil.getNLSString("notAddHostHostname"), 0, 0, Frame.NORMAL);
	// RELATIVE for the label and REMAINDER for the field that follows put each label/field pair on
	// its own row.
	gbc.gridwidth = GridBagConstraints.RELATIVE;
	gbc.fill = GridBagConstraints.NONE;	    
	gbc.weightx = 0.0;
	gbl.setConstraints(hostnameLabel, gbc);
        hostnameLabel.setForeground(getForeground());
        hostnameLabel.setFont(getFont());
	mainPanel.add(hostnameLabel);
        hostnameField = 
            new JCRMTextField();
	gbc.gridwidth = GridBagConstraints.REMAINDER;
	gbc.fill = GridBagConstraints.HORIZONTAL;	    
	gbc.weightx = 1.0;
	gbl.setConstraints(hostnameField, gbc);
        // The field is only selected again after the add; addListener empties it on success, so
        // the selection matters when validation fails and the text stays for correction.
        hostnameField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                addListener();
                hostnameField.requestFocus();
                hostnameField.selectAll();
            }
        }); // end actionListener
        mainPanel.add(hostnameField);
        hostnameField.getAccessibleContext().setAccessibleName(hostnameLabel.getText());

        portNoLabel = new JLabel(JCRMUtil.getNLSString("notAddHostPortNumber"), JLabel.LEFT);
	gbc.gridwidth = GridBagConstraints.RELATIVE;
	gbc.fill = GridBagConstraints.NONE;	    
	gbc.weightx = 0.0;
        portNoLabel.setForeground(getForeground());
        portNoLabel.setFont(getFont());
	gbl.setConstraints(portNoLabel, gbc);
	mainPanel.add(portNoLabel);
        portNoField = new DataTextField(65536);
	gbc.gridwidth = GridBagConstraints.REMAINDER;
	gbc.fill = GridBagConstraints.HORIZONTAL;	    
	gbc.weightx = 1.0;
        // 34571 is the default listener port, and setVisible writes it back each time the dialog
        // is shown or hidden.
        portNoField.setText(
            String.valueOf(34571));
	gbl.setConstraints(portNoField, gbc);
	mainPanel.add(portNoField);
        portNoLabel.setLabelFor(portNoField);
        portNoField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                addListener();
                hostnameField.requestFocus();
                hostnameField.selectAll();
            }
        }); // end actionListener

        JPanel btnPanel=new JPanel();
        btnPanel.setLayout(new GridLayout(1, 3, 10, 10));

        addButton=
          new JButton(JCRMUtil.getNLSString("notAddHostAddButton"));
        addButton.setToolTipText(JCRMUtil.getNLSString("notAddHostAddTooltip"));
        addButton.setMnemonic(JCRMUtil.getNLSString("notAddHostAddShortcut").charAt(0));
        addButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                addListener();
                hostnameField.requestFocus();
                hostnameField.selectAll();
            }
        });
        btnPanel.add(addButton);
        // The owner frame is captured once here so the Cancel handler can give it focus after the
        // dialog is disposed.
        final Frame frame=JOptionPane.getFrameForComponent(this);
        cancelButton= 
          new JButton(JCRMUtil.getNLSString("notAddHostCancelButton"));
        cancelButton.setToolTipText(JCRMUtil.getNLSString("notAddHostCancelTooltip"));
        cancelButton.setMnemonic(JCRMUtil.getNLSString("notAddHostCancelShortcut").charAt(0));
        cancelButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                 
                 // The dialog is hidden and its focus handed on before dispose; focus then goes
                 // back to the owner frame.
                 setVisible(false);
                 transferFocus();
                 dispose();
                 frame.requestFocus();
               
            }
        });
        btnPanel.add(cancelButton);
        JCRMHelpButton helpBtn = getHelpButton();
        helpBtn.setHelpTopicID("helpAddSystem");
        btnPanel.add(helpBtn);
        gbc.gridwidth = GridBagConstraints.REMAINDER;          
	gbc.fill = GridBagConstraints.NONE;	
        gbc.anchor=GridBagConstraints.EAST;
        gbl.setConstraints(btnPanel, gbc);
        mainPanel.add(btnPanel);
        mainPanel.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
        getContentPane().add(mainPanel, BorderLayout.CENTER);
        // Whenever the dialog window itself gains focus, focus is passed straight on to the host
        // field.
        addFocusListener(new FocusListener() {
            public void focusLost(FocusEvent event) {}
            public void focusGained(FocusEvent event) {
                hostnameField.requestFocus();
            }
        });
    }
    private void addListener(){
        // Each early return below puts the default cursor back, so a failed validation does not
        // leave the wait cursor showing.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
          // A host made only of spaces counts as empty because the check trims first; the
          // untrimmed text is what gets resolved below.
          if(hostnameField.getText().trim().length() == 0){
                JCRMDialog.showMessageDialog(this, JCRMUtil.getNLSString("notAddHostInvalidHost"), 
                        JCRMUtil.getNLSString("error"), JOptionPane.ERROR_MESSAGE);
                hostnameField.requestFocus();
                setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                return;
          }
          String hostname=hostnameField.getText();
          AlertListenerRecord entry=null;
          // Validate the text entered for port number
          int portInt = 34571;
          // 0 is the lower bound both for the range check and for the error text, so valid ports
          // are 0 to 65535. For example, "abc" fails in parseInt and "70000" fails the range
          // check, and both show the same message with 0 and 65535.
          int portNumber = 0;

          try {
	      portInt = Integer.parseInt(portNoField.getText());
	  } catch(NumberFormatException ex) {
	      JCRMDialog.showMessageDialog(this, 
		      JCRMUtil.makeNLSString("notAddHostInvalidPort", 
			  new Object [] { new Integer(portNumber), 
					  new Integer(65535)}),
		      JCRMUtil.getNLSString("error"),
                       JOptionPane.ERROR_MESSAGE);
	      requestFocus();
	      portNoField.requestFocus();
	      portNoField.selectAll();
                setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	      return;
          }
	  if (portInt < portNumber || portInt > 65535) {
	      JCRMDialog.showMessageDialog(this,
		      JCRMUtil.makeNLSString("notAddHostInvalidPort", 
			      new Object [] { new Integer(portNumber), 
					      new Integer(65535)}),
		      JCRMUtil.getNLSString("error"),
                       JOptionPane.ERROR_MESSAGE);
	      hostnameField.transferFocus();
	      portNoField.requestFocus();
	      portNoField.selectAll();
                setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	      return;
	  }
          Frame frame = JOptionPane.getFrameForComponent(this);
          String ipAddress ="";
          int index = 0;
            try{
                // getByName accepts a name or a literal address. getHostName may then do a reverse
                // lookup, so a typed address such as a dotted IP can be stored with a resolved
                // name in place of the typed text.
                InetAddress addr = InetAddress.getByName(hostname);
                ipAddress = addr.getHostAddress();
                hostname = addr.getHostName();
            }catch(UnknownHostException uhe){
                new OpFailedDialog((JFrame)frame, "opFailedHostUnknown", 
                    new Object[]{hostname}, "opFailedHostUnknown2").show();
                    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                return;
            }
            // A record is built only when the resolved address passes JCRMNet's check; otherwise
            // the failure dialog is shown and nothing is sent to the manager.
            if (ipAddress != null && (JCRMNet.isValidIpAddress(ipAddress))){
                 entry =new AlertListenerRecord(ipAddress, hostname, portInt);
            }
            else{
                new OpFailedDialog((JFrame)frame, "notAddHostHostNotFound",
                        null).show();
                setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                return;
            }
          try{
                // A remote failure opens the agent's error dialog, and a host already in the list
                // opens an information message. In both cases execution still falls through to
                // clear the host field.
                listMgr.addAlertListener(entry );
          }catch(RemoteException re){
              notifyPanel.getAgentGUI().showRemoteErrorDialog();
          }catch(AlreadyInListException ex){
               JCRMDialog.showMessageDialog(this, JCRMUtil.getNLSString("notAddHostInList"),
                        JCRMUtil.getNLSString("info"), JOptionPane.INFORMATION_MESSAGE);
          }
          // Clearing the field lets the next host be typed straight away, because every caller
          // then gives this field focus.
          hostnameField.setText("");
          setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
    
    
    /**
     * pack runs before the dialog becomes visible, so its size fits the current components each
     * time it is shown.
     */
    public void setVisible(boolean show) {
		if( show )
			pack();

		super.setVisible(show);
    // This runs for hiding as well, so a Cancel (which calls setVisible(false)) also resets the
    // port to its default.
    portNoField.setText(String.valueOf(34571));

	    if (show) {
            hostnameField.requestFocus();
            hostnameField.setText("");
        }
    }
};
