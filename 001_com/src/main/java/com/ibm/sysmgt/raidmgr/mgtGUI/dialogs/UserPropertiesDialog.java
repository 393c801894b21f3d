/*
 * Edits the user account in the row currently selected in a SecurityPanel's table. The constructor
 * reads that account, prefills a form with the name, full name, description and a password entered
 * twice, and wires Enter in any field and the OK button to onOk. onOk checks the input in order: a
 * non-blank user name, both passwords filled, the passwords equal, and no name clash with another
 * account. It stops at the first failure with an error box and moves the focus to the field at
 * fault. Only when a selected account was found does it build a new UserAccount and send it to the
 * SecurityMgr; the dialog then hides itself whatever the call's outcome.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.agentGUI.SecurityPanel;
import com.ibm.sysmgt.raidmgr.common.UserAccount;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.JCRMHelpButton;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMMultiLineLabel;
import com.ibm.sysmgt.raidmgr.util.JCRMPasswordField;
import com.ibm.sysmgt.raidmgr.util.JCRMTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.SecurityMgr;
import com.ibm.sysmgt.raidmgr.util.UnknownUserException;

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
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;

public class UserPropertiesDialog extends CenteredDialog
{
   private JPanel CenteredDialogContentPane;
   private JCRMTextField userNameField;
   private JLabel userNameLabel;
   private JLabel fullNameLabel;
   private JCRMTextField fullNameField;
   private JLabel descriptionLabel;
   private JCRMTextField descriptionField;
   private JLabel passwdLabel;
   private JCRMPasswordField passwdField;
   private JCRMMultiLineLabel confirmPasswdLabel;
   private JCRMPasswordField confirmPasswdField;
   private JCRMMultiLineLabel permissionLabel;
   private JComboBox permissionBox;
   private JButton okButton;
   private JButton cancelButton;
   private JLabel notficationLevelLabel;

   private SecurityPanel securityPanel;
   
   /**
    * Remote account store that receives the modified account in onOk; a RemoteException from it is
    * reported through the panel's agent GUI.
    */
   private SecurityMgr accountMgr;
   /**
    * Account taken from the table row selected when the dialog was built; it supplies the
    * prefilled values, and onOk saves only when it is non-null.
    */
   private UserAccount oldAccount;
   
   /**
    * Opens the dialog as modal by passing true to the private constructor.
    */
   public UserPropertiesDialog(SecurityPanel parent, SecurityMgr accountMgr)
   {
      this(parent, accountMgr, true);
   }

   /**
    * The local defaults stay as empty strings when the table model returns no account for the
    * selected row, so the form then opens blank.
    */
   private UserPropertiesDialog(final SecurityPanel parent, final SecurityMgr accountMgr, boolean modal)
   {
		super(parent, JCRMUtil.getNLSString("secModUserTitle"), modal);
      String fullName = "";
      String userName = "";
      String desc = "";
      String oldPass = "";      
      int perm = -1;
      this.accountMgr = accountMgr;
      this.securityPanel = parent;

		// One listener is shared by every text field and the OK button, so pressing Enter in any
		// field submits the form just as clicking OK does.
		ActionListener onActionListener = new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
				onOk();
         }
      };

      // The account to edit is fixed here, at construction; changing the table selection later
      // does not affect this dialog.
      int row = securityPanel.getSecurityTable().getSelectedRow();
      oldAccount = securityPanel.getTableModel().getRow(row);
      
      if(oldAccount != null)
      {
         userName = oldAccount.getLoginName();
         fullName = oldAccount.getFullName();
         desc = oldAccount.getDescription();
         perm = oldAccount.getPermission();
         oldPass = oldAccount.getPassword();
      }
      
      
      //The content panel for the dialog
		JPanel dialogBody = new JPanel()
		{
                       // Fixed 5-pixel padding on every side of the form body.
                       public Insets getInsets()
			{
					return new Insets(5, 5, 5, 5);
			}
		};
      

      //Add the gridbag laoyout to the contentPanel
      GridBagLayout gbl = new GridBagLayout();
      // One constraints object is reused for every component; setConstraints stores a copy, so
      // each later change to c only affects components added after it.
      GridBagConstraints c = new GridBagConstraints();

      dialogBody.setLayout(gbl);

		// These settings hold for all rows: internal padding, a 2-pixel gap around each cell,
		// vertical space shared among rows, and left alignment until the button row switches to
		// EAST.
		c.ipadx = 10;
      c.ipady = 5;
      c.insets = new Insets(2,2,2,2);
      c.weighty = 1.0;  
		c.anchor = GridBagConstraints.WEST;

      //Set up Username field
      userNameLabel = new JLabel(
              com.ibm.sysmgt.raidmgr.util.JCRMUtil.getNLSString("secUsername"),
              SwingConstants.LEFT);
      // RELATIVE makes the label the next-to-last cell of its row and REMAINDER on the field ends
      // the row, so each label/field pair forms one row; weightx 0 for labels and 1 for fields
      // gives all extra width to the fields.
      c.gridwidth = GridBagConstraints.RELATIVE;
		c.fill = GridBagConstraints.NONE;
      c.weightx = 0.0;
      gbl.setConstraints(userNameLabel, c);
      userNameLabel.setForeground(getForeground());
      userNameLabel.setFont(getFont());
      dialogBody.add(userNameLabel);

      userNameField = new JCRMTextField(userName);
      // An existing account's login name cannot be changed here.
      if (oldAccount != null) 
         userNameField.setEditable(false);
      c.gridwidth = GridBagConstraints.REMAINDER;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.weightx = 1.0;
      gbl.setConstraints(userNameField, c);
      userNameField.addActionListener(onActionListener);
      dialogBody.add(userNameField);
      userNameLabel.setLabelFor(userNameField);

      //Set up fullname field
      fullNameLabel = new JLabel(JCRMUtil.getNLSString("secFullName"),
                                 SwingConstants.LEFT);
      c.gridwidth = GridBagConstraints.RELATIVE;
      c.fill = GridBagConstraints.NONE;
      c.weightx = 0.0;
      fullNameLabel.setForeground(getForeground());
      fullNameLabel.setFont(getFont());
      gbl.setConstraints(fullNameLabel, c);
      dialogBody.add(fullNameLabel);

      fullNameField = new JCRMTextField(fullName);
      c.gridwidth = GridBagConstraints.REMAINDER;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.weightx = 1.0;
      fullNameField.addActionListener(onActionListener);
      gbl.setConstraints(fullNameField, c);
      dialogBody.add(fullNameField);
      fullNameLabel.setLabelFor(fullNameField);

      //Set up description field
      descriptionLabel = new JLabel(JCRMUtil.getNLSString("secDescription"),
                                    SwingConstants.LEFT);
      c.gridwidth = GridBagConstraints.RELATIVE;
      c.fill = GridBagConstraints.NONE;
      c.weightx = 0.0;
      descriptionLabel.setForeground(getForeground());
      descriptionLabel.setFont(getFont());
      gbl.setConstraints(descriptionLabel, c);
      dialogBody.add(descriptionLabel);

      descriptionField = new JCRMTextField(desc);
      c.gridwidth = GridBagConstraints.REMAINDER;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.weightx = 1.0;
      descriptionField.addActionListener(onActionListener);
      gbl.setConstraints(descriptionField, c);
      dialogBody.add(descriptionField);
      descriptionLabel.setLabelFor(descriptionField);

      //Set up password field
      passwdLabel = new JLabel(
              com.ibm.sysmgt.raidmgr.util.JCRMUtil.getNLSString("secAddUserPassword"),
              SwingConstants.LEFT);
      c.gridwidth = GridBagConstraints.RELATIVE;
		c.fill = GridBagConstraints.NONE;
      c.weightx = 0.0;
      passwdLabel.setForeground(getForeground());
      passwdLabel.setFont(getFont());
      gbl.setConstraints(passwdLabel, c);
      dialogBody.add(passwdLabel);

      // Both password fields start with the stored password, so an untouched pair passes the match
      // check in onOk.
      passwdField = new JCRMPasswordField(oldPass);
      c.gridwidth = GridBagConstraints.REMAINDER;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.weightx = 1.0;
      passwdField.addActionListener(onActionListener);
      gbl.setConstraints(passwdField, c);
      dialogBody.add(passwdField);
      passwdLabel.setLabelFor(passwdField);

      //Set up the confirm password field
      confirmPasswdLabel = new JCRMMultiLineLabel(
              com.ibm.sysmgt.raidmgr.util.JCRMUtil.getNLSString("secAddUserConfirmPass"),
              0,0,0
      );
      
      c.gridwidth = GridBagConstraints.RELATIVE;
		c.fill = GridBagConstraints.NONE;
      c.weightx = 0.0;
      confirmPasswdLabel.setForeground(getForeground());
      confirmPasswdLabel.setFont(getFont());
      gbl.setConstraints(confirmPasswdLabel, c);
      dialogBody.add(confirmPasswdLabel);

      confirmPasswdField = new JCRMPasswordField(oldPass);
      c.gridwidth = GridBagConstraints.REMAINDER;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.weightx = 1.0;
      confirmPasswdField.addActionListener(onActionListener);
      gbl.setConstraints(confirmPasswdField, c);
      dialogBody.add(confirmPasswdField);
      // The confirm label is a multi-line label rather than a JLabel, so the field's accessible
      // name is set from its text instead of being linked with setLabelFor as the other rows are.
      confirmPasswdField.getAccessibleContext().setAccessibleName(
              confirmPasswdLabel.getText()
      );

      JPanel buttonPanel = new JPanel();
      // One row of three equal cells with 10-pixel gaps holds OK, Cancel and Help.
      buttonPanel.setLayout(new GridLayout(1, 3,10,10));
      okButton = new JButton(JCRMUtil.getNLSString("secModUserOKButton"));
      okButton.setToolTipText(JCRMUtil.getNLSString("secModUserOKTooltip"));
      // The mnemonic is the first character of the localized shortcut string, so that string must
      // not be empty or charAt(0) throws.
      okButton.setMnemonic(JCRMUtil.getNLSString("secModUserOKShortcut").
									   charAt(0));
		okButton.addActionListener(onActionListener);
      

		buttonPanel.add(okButton);

      cancelButton = new JButton(JCRMUtil.getNLSString("secAddUserCancelButton"));
      cancelButton.setToolTipText(JCRMUtil.getNLSString("secAddUserCancelTooltip"));
      cancelButton.setMnemonic(JCRMUtil.getNLSString("secAddUserCancelShortcut").charAt(0));
      cancelButton.addActionListener(new ActionListener()
							    {
								    public void actionPerformed(ActionEvent e)
									{
											setVisible(false);
									}
							    }
      );
      buttonPanel.add(cancelButton);


		JCRMHelpButton help = getHelpButton();
		help.setHelpTopicID("helpModifyUser");
		buttonPanel.add(help);

		// The button panel gets its own row and, with fill NONE and anchor EAST, keeps its
		// preferred size at the right edge.
		c.gridwidth = GridBagConstraints.REMAINDER;
      c.fill = GridBagConstraints.NONE;
      c.anchor = GridBagConstraints.EAST;

		gbl.setConstraints(buttonPanel, c);
		dialogBody.add(buttonPanel);

		dialogBody.setBorder(new SoftBevelBorder(BevelBorder.LOWERED));
      getContentPane().add(dialogBody, BorderLayout.CENTER);

		// Whenever the dialog window itself gains focus, the focus is handed on to the OK button.
		addFocusListener(new FocusListener()
										 {
												public void focusLost(FocusEvent e)
									  {
									  }
											    public void focusGained(FocusEvent e)
											    {
														okButton.requestFocus();
											    }
								       }
		);

      //if this is the admin account, don't allow any editing other than the
      //password      
      if(userName.equals("Admin"))
      {
         // The name match is exact and case-sensitive; backgrounds copied from the body panel make
         // the three fields look read-only, while both password fields stay editable.
         userNameField.setEditable(false);
         userNameField.setBackground(dialogBody.getBackground());
         fullNameField.setEditable(false);
         fullNameField.setBackground(dialogBody.getBackground());
         descriptionField.setEditable(false);
         descriptionField.setBackground(dialogBody.getBackground());
      }      
   }
   
      
   /**
    * Each failure path restores the default cursor before returning, because the wait cursor is
    * set first and would otherwise stay on while the dialog remains open.
    */
   private void onOk()
   {
      String password;
      String confirmPassword;
      setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      
      userNameField.getText();
      
      // A name made only of spaces counts as empty because of trim(); for example "   " gives
      // length 0.
      if(userNameField.getText().trim().length() == 0)
      {
         JCRMDialog.showMessageDialog(this, 
            JCRMUtil.getNLSString("secAddUserNoUsername"),
				 JCRMUtil.getNLSString("error"),
				 JOptionPane.ERROR_MESSAGE);
          setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
          userNameField.requestFocus(); 
         return;
      }

      // getPassword returns a char array, which is turned into Strings so the checks below can
      // compare them.
      password = new String(passwdField.getPassword());
      confirmPassword = new String(confirmPasswdField.getPassword());
    
      // An empty field fails here, before the comparison, so an empty pair never reaches the match
      // check.
      if(password.length() == 0 || confirmPassword.length() == 0)
      {
         JCRMDialog.showMessageDialog(this,
            JCRMUtil.getNLSString("secAddUserNoPasswords"), 
            JCRMUtil.getNLSString("error"),
            JOptionPane.ERROR_MESSAGE);
         setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
         passwdField.requestFocus(); 
         return;
      }

      if( !password.equals(confirmPassword) )
      {
         JCRMDialog.showMessageDialog(this,
            JCRMUtil.getNLSString("secAddUserNoMatch"), 
            JCRMUtil.getNLSString("error"),
            JOptionPane.ERROR_MESSAGE);
         setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
         passwdField.requestFocus(); 
         // Selecting the text lets the user type the password straight over the mismatched one.
         passwdField.selectAll();
         return;
      }
      if(oldAccount != null)
      {
         // The clash check runs only when the name differs from the original ignoring case, so
         // renaming "bob" to "Bob" skips it; it then fails only if the table model already holds
         // an account under the new name.
         if(!oldAccount.getLoginName().equalsIgnoreCase(userNameField.getText()))
            if(securityPanel.getTableModel().getAccount(userNameField.getText()) != null)
            {
               JCRMDialog.showMessageDialog(this,
                  JCRMUtil.getNLSString("secAddUserInvalidUser"), 
                  JCRMUtil.getNLSString("error"),
                  JOptionPane.ERROR_MESSAGE);
               setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
               userNameField.requestFocus(); 
               userNameField.selectAll();
               return;
            }

         // The new account is built from the three text values and the checked password.
         UserAccount newAccount = new UserAccount(
              userNameField.getText(), 
              fullNameField.getText(), 
              descriptionField.getText(), 
              password);

         // On either exception below the dialog still hides; for an unknown user the panel reloads
         // its account list instead of showing an error.
         try
         {
            accountMgr.modifyUser(newAccount);
         }
         catch (RemoteException e)
         {
            securityPanel.getAgentGUI().showRemoteErrorDialog();
         }
         catch (UnknownUserException e)
         {
            securityPanel.refreshUserAccountList();
         }
         
      }

      // Reached after a save attempt or when no account was selected; either way the cursor is
      // reset and the dialog hides.
      setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		setVisible(false);
   }
}
