/*
 * Builds a form for entering a new user account's login name, full name, description and password
 * (typed twice), and submits it to a SecurityMgr. Pressing Enter in any field and clicking Add
 * both run addUser, which checks for a non-blank name and for non-empty, matching passwords before
 * calling securityMgr.addUser. Any failure shows an error, restores the cursor and moves focus to
 * the field that needs fixing. On success the fields are cleared so another user can be added,
 * unless addIntroText was called first, in which case the dialog closes. Cancel hides the dialog
 * and clears the flag that enableSecurity() reports; displayUser can prefill the form.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.agentGUI.ManagementAgentGUI;
import com.ibm.sysmgt.raidmgr.common.UserAccount;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.JCRMHelpButton;
import com.ibm.sysmgt.raidmgr.util.AlreadyInListException;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMMultiLineLabel;
import com.ibm.sysmgt.raidmgr.util.JCRMPasswordField;
import com.ibm.sysmgt.raidmgr.util.JCRMTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.SecurityMgr;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.rmi.RemoteException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.SoftBevelBorder;

public class AddUserDialog
extends CenteredDialog
{
    private JPanel                   CenteredDialogContentPane;
    private JCRMTextField            userNameField;
    private JLabel                   userNameLabel;
    private JLabel                   fullNameLabel;
    private JCRMTextField            fullNameField;
    private JLabel                   descriptionLabel;
    private JCRMTextField            descriptionField;
    private JLabel                   passwdLabel;
    private JCRMPasswordField        passwdField;
    private JCRMMultiLineLabel       confirmPasswdLabel;
    private JCRMPasswordField        confirmPasswdField;
    private JCRMMultiLineLabel       permissionLabel;
    private JComboBox                permissionBox;
    private JButton                  addButton;
    private JButton                  cancelButton;
    private JLabel                   notficationLevelLabel;
    private SecurityMgr              securityMgr;    // this dialog adds a new user...so the security mgr is needed
    private JTextArea                introArea;      // set once intro text was added; the identity fields are then read-only
    private ManagementAgentGUI       gui;            // hold on to raid manager gui to bring up error dlg if necessary
    private JPanel                   mainPanel;
    /**
     * Starts true and only the Cancel button's listener sets it false; nothing in this class sets
     * it back.
     */
    private boolean                  enableSecurity = true;

	//******************************************************************************
	/**
	 * Creates a modal dialog to add a user.
	 */
	//******************************************************************************
	public AddUserDialog(ManagementAgentGUI gui, SecurityMgr securityMgr)
    {
        // The public constructor always asks for a modal dialog; only the private three-argument
        // form takes the modality flag.
        this(gui, securityMgr, true);
	}


    //******************************************************************************
    /**
     * Dialog to add a user through the given security manager.
     */
    //******************************************************************************
    private AddUserDialog(ManagementAgentGUI gui, SecurityMgr securityMgr, boolean modal)
    {
        super(gui, JCRMUtil.getNLSString("secModUserTitle"), modal);

        this.securityMgr = securityMgr;

        this.gui = gui;

        // Overriding getInsets fixes the padding at 5 pixels on every side. It therefore replaces
        // the insets the bevel border set further down would otherwise report.
        mainPanel = new JPanel()
        {
            public Insets getInsets()
            {
                return new Insets(5,5,5,5);
            }
        };
         
        // action listener for add user
        ActionListener addUserListener = new ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent e)
            {
                addUser();
            }
        };

        GridBagLayout      gblMain = new GridBagLayout();
        GridBagConstraints gbcMain = new GridBagConstraints();
        mainPanel.setLayout( gblMain );
        // GridBagLayout.setConstraints stores a copy, so this single constraints object is reused
        // and changed for each component. Every setting a row needs must be in place before that
        // row's setConstraints call.
        gbcMain.ipadx = 10;
        gbcMain.ipady = 5;
        gbcMain.insets = new Insets( 2, 2, 2, 2 );
        gbcMain.weighty = 1.0;
        gbcMain.anchor = GridBagConstraints.WEST;


        // userNameLabel
        userNameLabel = new JLabel( JCRMUtil.getNLSString("secUsername"), SwingConstants.LEFT );
        // Each label is placed RELATIVE (next to last in its row) with weightx 0 so it keeps its
        // natural width. The field after it uses REMAINDER to end the row and weightx 1 to take
        // the extra width.
        gbcMain.gridwidth = GridBagConstraints.RELATIVE;
        gbcMain.fill = GridBagConstraints.NONE;
        gbcMain.weightx = 0.0;
        gblMain.setConstraints( userNameLabel, gbcMain );
        userNameLabel.setForeground(UIManager.getColor("controlText"));
        userNameLabel.setFont( getFont() );
        mainPanel.add ( userNameLabel );

        // userNameField
        userNameField = new JCRMTextField();
        gbcMain.gridwidth = GridBagConstraints.REMAINDER;
        gbcMain.fill = GridBagConstraints.HORIZONTAL;
        gbcMain.weightx = 1.0;
        gblMain.setConstraints( userNameField, gbcMain );
        userNameField.addActionListener(addUserListener);
        mainPanel.add ( userNameField );
        // Linking the label to the field lets assistive tools name the field after the label's
        // text.
        userNameLabel.setLabelFor(userNameField);

        // fullNameLabel
        fullNameLabel = new JLabel( JCRMUtil.getNLSString("secFullName"), SwingConstants.LEFT );
        gbcMain.gridwidth = GridBagConstraints.RELATIVE;
        gbcMain.fill = GridBagConstraints.NONE;
        gbcMain.weightx = 0.0;
		fullNameLabel.setForeground(UIManager.getColor("controlText"));
		fullNameLabel.setFont( getFont() );
        gblMain.setConstraints( fullNameLabel, gbcMain );
        mainPanel.add ( fullNameLabel );

        // fullNameField
        fullNameField = new JCRMTextField();
        gbcMain.gridwidth = GridBagConstraints.REMAINDER;
        gbcMain.fill = GridBagConstraints.HORIZONTAL;
        gbcMain.weightx = 1.0;
        fullNameField.addActionListener(addUserListener);
        gblMain.setConstraints( fullNameField, gbcMain );
        mainPanel.add ( fullNameField );
        fullNameLabel.setLabelFor(fullNameField);

        // descriptionLabel
        descriptionLabel = new JLabel( JCRMUtil.getNLSString("secDescription"), SwingConstants.LEFT );
        gbcMain.gridwidth = GridBagConstraints.RELATIVE;
        gbcMain.fill = GridBagConstraints.NONE;
        gbcMain.weightx = 0.0;
        descriptionLabel.setForeground(UIManager.getColor("controlText"));
        descriptionLabel.setFont( getFont() );
        gblMain.setConstraints( descriptionLabel, gbcMain );
        mainPanel.add ( descriptionLabel );

        // descriptionField
        descriptionField = new JCRMTextField();
        gbcMain.gridwidth = GridBagConstraints.REMAINDER;
        gbcMain.fill = GridBagConstraints.HORIZONTAL;
        gbcMain.weightx = 1.0;
        descriptionField.addActionListener(addUserListener);
        gblMain.setConstraints( descriptionField, gbcMain );
        mainPanel.add ( descriptionField );
        descriptionLabel.setLabelFor(descriptionField);

        // passwdLabel
        passwdLabel = new JLabel( JCRMUtil.getNLSString("secAddUserPassword"), SwingConstants.LEFT );
        gbcMain.gridwidth = GridBagConstraints.RELATIVE;
        gbcMain.fill = GridBagConstraints.NONE;
        gbcMain.weightx = 0.0;
        passwdLabel.setForeground(UIManager.getColor("controlText"));
        passwdLabel.setFont( getFont() );
        gblMain.setConstraints( passwdLabel, gbcMain );
        mainPanel.add ( passwdLabel );

        // passwdField
        passwdField = new JCRMPasswordField();
        gbcMain.gridwidth = GridBagConstraints.REMAINDER;
        gbcMain.fill = GridBagConstraints.HORIZONTAL;
        gbcMain.weightx = 1.0;
        passwdField.addActionListener(addUserListener);
        gblMain.setConstraints( passwdField, gbcMain );
        mainPanel.add ( passwdField );
        passwdLabel.setLabelFor(passwdField);

        // confirmPasswdLabel
        confirmPasswdLabel = new JCRMMultiLineLabel( JCRMUtil.getNLSString("secAddUserConfirmPass"), 0, 0, 0 );
        gbcMain.gridwidth = GridBagConstraints.RELATIVE;
        gbcMain.fill = GridBagConstraints.NONE;
        gbcMain.weightx = 0.0;
        confirmPasswdLabel.setForeground(UIManager.getColor("controlText"));
        confirmPasswdLabel.setFont( getFont() );
        gblMain.setConstraints( confirmPasswdLabel, gbcMain );
        mainPanel.add ( confirmPasswdLabel );

        // confirmPasswdField
        confirmPasswdField = new JCRMPasswordField();
        gbcMain.gridwidth = GridBagConstraints.REMAINDER;
        gbcMain.fill = GridBagConstraints.HORIZONTAL;
        gbcMain.weightx = 1.0;
        confirmPasswdField.addActionListener(addUserListener);
        gblMain.setConstraints( confirmPasswdField, gbcMain );
        mainPanel.add ( confirmPasswdField );
        // The confirm label is a multi-line label, not a JLabel, so it is not linked with
        // setLabelFor. Instead its text becomes the field's accessible name directly.
        confirmPasswdField.getAccessibleContext().setAccessibleName(confirmPasswdLabel.getText());

        JPanel buttonPane = new JPanel();
        // A 1-by-3 grid with 10-pixel gaps gives the Add, Cancel and help buttons equal widths.
        buttonPane.setLayout( new GridLayout( 1, 3, 10, 10 ) );

        // addButton
        addButton = new JButton( JCRMUtil.getNLSString("secAddUserAddButton") );
        addButton.setToolTipText(JCRMUtil.getNLSString("secAddUserAddTooltip"));
        // The mnemonic is the first character of the localized shortcut string, so that string
        // must not be empty or charAt(0) throws.
        addButton.setMnemonic(JCRMUtil.getNLSString("secAddUserAddShortcut").charAt(0));
        addButton.addActionListener( new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                addUser();
            }
        });
        buttonPane.add ( addButton );
        
        // cancelButton
        cancelButton = new JButton( JCRMUtil.getNLSString("secAddUserCancelButton") );
        cancelButton.setToolTipText(JCRMUtil.getNLSString("secAddUserCancelTooltip"));
        cancelButton.setMnemonic(JCRMUtil.getNLSString("secAddUserCancelShortcut").charAt(0));
        cancelButton.addActionListener( new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // The dialog is only hidden here, not disposed, so the caller can still read
                // enableSecurity() afterwards and get false.
                enableSecurity = false;
                setVisible(false);
            }
        });
        buttonPane.add ( cancelButton );
        
        // add the help button to the panel
		JCRMHelpButton helpButton = getHelpButton();
		helpButton.setHelpTopicID("helpAddUser");
		buttonPane.add(helpButton);

        // The button row is added last, ends its grid row, and is anchored east without fill, so
        // the buttons stay at their preferred size on the right.
        gbcMain.gridwidth = GridBagConstraints.REMAINDER;
        gbcMain.fill = GridBagConstraints.NONE;
        gbcMain.anchor = GridBagConstraints.EAST;
        gblMain.setConstraints( buttonPane, gbcMain );
        mainPanel.add ( buttonPane );
        Border etchedBorder = new SoftBevelBorder(SoftBevelBorder.LOWERED);
        mainPanel.setBorder ( etchedBorder );
        getContentPane().add(mainPanel, BorderLayout.CENTER);

        // Focus that reaches the dialog itself is passed on to a field. Once intro text is set,
        // the name fields are read-only, so focus goes to the password field instead.
        addFocusListener(new FocusListener()
        {
            public void focusGained(FocusEvent event)
            {
                // give the focus to the user name field, or to the password field once intro text was added
                if (introArea == null)
                    userNameField.requestFocus();
                else
                    getPasswordField().requestFocus();
            }

            public void focusLost(FocusEvent event)
            {
            }
        });

        // Sizes the dialog to the preferred sizes of the rows built above.
        pack();
    }


    //******************************************************************************
    /**
     * Sets the intro text and makes the user name, full name and description
     * fields read-only.
     */
    //******************************************************************************
    public void addIntroText(String introText)
    {
        // The first call adds the text area at the top of the content pane; later calls only
        // replace its text. A non-null introArea also changes where focus goes and makes a
        // successful add close the dialog.
        if (introArea == null)
        {
            introArea = new JTextArea(introText);
            getContentPane().add(introArea, BorderLayout.NORTH);
        }
        else
            introArea.setText(introText);
        userNameField.setEditable(false);
        userNameField.setBackground(mainPanel.getBackground());
        fullNameField.setEditable(false);
        fullNameField.setBackground(mainPanel.getBackground());
        descriptionField.setEditable(false);
        descriptionField.setBackground(mainPanel.getBackground());
        // Packs again because the new area, or its new text, changes the preferred size.
        pack();
    }


    //******************************************************************************
    /**
     * add the user
     */
    //******************************************************************************
    private void addUser()
    {
        // The wait cursor is set first, and every exit path below sets the default cursor back.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        // make sure they entered an username
        String userName = userNameField.getText();
        // Trimming means a name of only spaces is rejected. The untrimmed text is still what goes
        // into the UserAccount below.
        if (userNameField.getText().trim().length() == 0)
        {
            JCRMDialog.showMessageDialog(this, 
                                     JCRMUtil.getNLSString("secAddUserNoUsername"),
                                     JCRMUtil.getNLSString("error"),
                                     JOptionPane.ERROR_MESSAGE);
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            userNameField.requestFocus();
            return;
        }

        // make sure the passwords match
        String password = new String (passwdField.getPassword());
        String confirmPassword = new String (confirmPasswdField.getPassword());
        // make sure password has been typed in - currently this is the only restriction placed on
        // passwords.
        if (password.length() == 0 || confirmPassword.length() == 0)
        {
            JCRMDialog.showMessageDialog(this, 
                                     JCRMUtil.getNLSString("secAddUserNoPasswords"),
                                     JCRMUtil.getNLSString("error"),
                                     JOptionPane.ERROR_MESSAGE);
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            passwdField.requestFocus();
            return;
        }
        // On a mismatch the first password is selected, so typing replaces it; the confirm field
        // keeps its text.
        if (!password.equals(confirmPassword))
        {
            JCRMDialog.showMessageDialog(this, 
                                     JCRMUtil.getNLSString("secAddUserNoMatch"),
                                     JCRMUtil.getNLSString("error"),
                                     JOptionPane.ERROR_MESSAGE);
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            passwdField.requestFocus();
            passwdField.selectAll();
            return;
        }

        // The constructor takes login name, full name, description and password in that order;
        // only the password was checked above.
        UserAccount user = new UserAccount(userNameField.getText(),
                                                fullNameField.getText(),
                                                descriptionField.getText(),
                                                password);
        try
        {
            // Both handled exceptions return with every field left as typed, so the user can
            // correct the entry and retry.
            securityMgr.addUser(user);
        }
        catch (RemoteException re)
        {
            // A remote failure is reported through the main GUI's error dialog rather than a
            // message box owned by this dialog.
            gui.showRemoteErrorDialog();
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            return;
        }
        catch (AlreadyInListException aile)
        {
            // AlreadyInListException is reported as an invalid user name, and the name is selected
            // so it can be retyped.
            JCRMDialog.showMessageDialog(this, 
                                     JCRMUtil.getNLSString("secAddUserInvalidUser"),
                                     JCRMUtil.getNLSString("error"),
                                     JOptionPane.ERROR_MESSAGE);
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            userNameField.requestFocus();
            userNameField.selectAll();
            return;
        }

        // now clear out the fields and assign the focus to the userNameField again
        clearFields();
        userNameField.requestFocus();
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        
        // if the intro text was set, then hide this dialog
        if (introArea != null)
        {
            setVisible(false);
            dispose();
        }
    }


    //******************************************************************************
    /**
     * clear all the fields
     */
    //******************************************************************************
    public void clearFields()
    {
        userNameField.setText("");
        fullNameField.setText("");
        descriptionField.setText("");
        passwdField.setText("");
        confirmPasswdField.setText("");
    }


    //*****************************************************************************
    /**
     * Display the user information on this panel.
     */
    //*****************************************************************************
    public void displayUser (UserAccount currentUser)
    {
        // A null account is ignored and leaves the fields unchanged.
        if (currentUser == null)
            return;
        userNameField.setText(currentUser.getLoginName());
        fullNameField.setText(currentUser.getFullName());
        descriptionField.setText(currentUser.getDescription());
        // The stored password goes into both password fields, so submitting the form unchanged
        // passes the match check.
        passwdField.setText(currentUser.getPassword());
        confirmPasswdField.setText(currentUser.getPassword());
    }


    //*********************************************************************************************
    /**
     * True unless the dialog was cancelled.
     */
    //*********************************************************************************************
    public boolean enableSecurity()
    {
        // Returns false only after Cancel was pressed; closing after a successful add leaves it
        // true.
        return enableSecurity;
    }


    //*****************************************************************************
    /**
     * get the password field
     */
    //*****************************************************************************
    public JCRMPasswordField getPasswordField()
    {
        // Returns the live component, so callers can change its text or focus directly, as the
        // focus listener does.
        return passwdField;
    }


    //*****************************************************************************
    /**
     * get the username field
     */
    //*****************************************************************************
    public JCRMTextField getUserNameField()
    {
        // Returns the live field, not a copy of its text.
        return userNameField;
    }
}
