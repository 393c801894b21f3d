package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.LoginInfo;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.JCRMHelpButton;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.DataTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMNet;
import com.ibm.sysmgt.raidmgr.util.JCRMOS;
import com.ibm.sysmgt.raidmgr.util.JCRMPasswordField;
import com.ibm.sysmgt.raidmgr.util.JCRMTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

public final class LoginDialog 
	extends CenteredDialog 
	implements ActionListener,
                 KeyListener {

    public static final int HOSTNAME_FOCUS = 1,
	PORTNUM_FOCUS  = 2,
	USERID_FOCUS   = 3,
	PASSWORD_FOCUS = 4;

    public static final int DEFAULT_FOCUS = HOSTNAME_FOCUS;

    private static final int NUM_COLS = 20;
    
    private static LoginInfo theLoginInfo = null;
    /** Flag to indicate whether host information is editable */
    private static boolean isHostInfoEditable = true; 
    
    private static JCRMTextField        hostnameField; 
    private static DataTextField          portField; 
    private static JCRMTextField        userField; 
    private static JCRMPasswordField    pwField; 
    private static JCheckBox    savePWCheckBox; 
    private static JCRMHelpButton helpButton;
    
    private static final String LOGIN  = "L";
    private static final String CANCEL = "C";

    JButton cancelButton;
    
    private JButton loginButton;
    
    private Launch launch;
    private Component component; 
    
	
    /** Creates a new instance of LoginDialog */
    public LoginDialog(Component parent,
		       LoginInfo logInfo, boolean editable) {
	
	super(parent, JCRMUtil.getNLSString("rmtLoginTitle"), true);
	component = parent;  
	
	// must initialize these here since they are static
	isHostInfoEditable = editable;
	
	Container pane = new JPanel();
	setContentPane(pane);
	
	pane.setLayout(new BorderLayout());

	// make an NLS'd title
	MultiLineLabel lab = 
	    new MultiLineLabel(JCRMUtil.makeNLSString("rmtLoginLine1", null),
			       this);
	pane.add(lab, BorderLayout.NORTH);
	
	// middle div
	    JPanel mid = new JPanel();
        mid.setBorder(
		 new CompoundBorder
		     ( new EtchedBorder(), new EmptyBorder(5, 5, 5, 5) )   );
	
	
	String msg;

        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        mid.setLayout( gbl );
	gbc.ipadx = 5;
	gbc.ipady = 5;
        //
        // hostname
        //
        msg = JCRMUtil.getNLSString("rmtLoginHostField");
        
        JLabel jl = new JLabel(msg);
	gbc.gridwidth = GridBagConstraints.RELATIVE;
	gbc.fill = GridBagConstraints.NONE;	    
	gbc.anchor = GridBagConstraints.WEST;	    
	gbc.weightx = 0.0;
	gbl.setConstraints(jl, gbc);
	mid.add(jl);
	
	hostnameField = new JCRMTextField(NUM_COLS);
	hostnameField.setTextLimit(255);
        hostnameField.setEditable (isHostInfoEditable);
        hostnameField.setEnabled (isHostInfoEditable);
	gbc.gridwidth = GridBagConstraints.REMAINDER;
	gbc.fill = GridBagConstraints.HORIZONTAL;	    
	gbc.weightx = 1.0;
	gbl.setConstraints(hostnameField, gbc);
	mid.add(hostnameField);
        jl.setLabelFor(hostnameField);

        //
        // port
        //
        
        msg = JCRMUtil.getNLSString("rmtLoginPortField");
	
        jl = new JLabel (msg);
	gbc.gridwidth = GridBagConstraints.RELATIVE;
	gbc.fill = GridBagConstraints.NONE;	    
	gbc.anchor = GridBagConstraints.WEST;	    
	gbc.weightx = 0.0;
	gbl.setConstraints(jl, gbc);
	mid.add(jl);
	
        portField = new DataTextField (65536);
        portField.setText (new Integer (34571).toString());
        portField.setEditable (isHostInfoEditable);
        portField.setEnabled (isHostInfoEditable);
	gbc.gridwidth = GridBagConstraints.REMAINDER;
	gbc.fill = GridBagConstraints.HORIZONTAL;	    
	gbc.weightx = 1.0;
	gbl.setConstraints(portField, gbc);
	mid.add(portField);
        jl.setLabelFor(portField);
	
        //
        // user id
        //
        
        msg = JCRMUtil.getNLSString("rmtLoginUserNameField");
	
        jl = new JLabel (msg);
	gbc.gridwidth = GridBagConstraints.RELATIVE;
	gbc.fill = GridBagConstraints.NONE;	    
	gbc.anchor = GridBagConstraints.WEST;	    
	gbc.weightx = 0.0;
	gbl.setConstraints(jl, gbc);
	mid.add(jl);
	
	userField = new JCRMTextField(NUM_COLS);
	userField.setTextLimit(255);
	gbc.gridwidth = GridBagConstraints.REMAINDER;
	gbc.fill = GridBagConstraints.HORIZONTAL;	    
	gbc.weightx = 1.0;
	gbl.setConstraints(userField, gbc);
	mid.add(userField);
        jl.setLabelFor(userField);

        //
        // password
        //
        
        msg = JCRMUtil.getNLSString("rmtLoginPasswordField");
	
        jl = new JLabel (msg);
	gbc.gridwidth = GridBagConstraints.RELATIVE;
	gbc.fill = GridBagConstraints.NONE;	    
	gbc.anchor = GridBagConstraints.WEST;	    
	gbc.weightx = 0.0;
	gbl.setConstraints(jl, gbc);
	mid.add(jl);
	
	pwField = new JCRMPasswordField(NUM_COLS);
	gbc.gridwidth = GridBagConstraints.REMAINDER;
	gbc.fill = GridBagConstraints.HORIZONTAL;	    
	gbc.weightx = 1.0;
	gbl.setConstraints(pwField, gbc);
	mid.add(pwField);
        jl.setLabelFor(pwField);
	
        //
        // save user id & password check box
        //
        
        msg = JCRMUtil.getNLSString("rmtLoginSavePassword");
	
        savePWCheckBox = new JCheckBox (msg);
	gbc.gridwidth = GridBagConstraints.REMAINDER;
	gbc.fill = GridBagConstraints.NONE;	    
	gbc.anchor = GridBagConstraints.WEST;	    
	gbc.weightx = 0.0;
	gbl.setConstraints(savePWCheckBox, gbc);
	mid.add(savePWCheckBox);
	
	if( logInfo != null ) {
	    hostnameField.setText( logInfo.getHostname() );
	    portField.setText( Integer.toString(logInfo.getPort()) );
	    userField.setText( logInfo.getUserID() );
	    pwField.setText( logInfo.getPassword() );
	    savePWCheckBox.setSelected( logInfo.isSaveUIDandPW() );
	} // end if
	
	// make an NLS'd footnote
        JLabel footNoteLabel = new JLabel(JCRMUtil.getNLSString("rmtLoginFootnote"));

        gbc.anchor = GridBagConstraints.WEST;
        Font font = footNoteLabel.getFont();
        footNoteLabel.setFont (new Font (font.getName(), Font.ITALIC, font.getSize()));
	gbl.setConstraints(footNoteLabel, gbc);
	mid.add(footNoteLabel);
	
	pane.add(mid, BorderLayout.CENTER);
	
	
	// bottom div
	JPanel bottom = new JPanel();
	bottom.setLayout(new FlowLayout(FlowLayout.RIGHT));
	
	loginButton = new JButton(JCRMUtil.getNLSString("rmtLoginLoginButton"));
    	    loginButton.setMnemonic(        
			   JCRMUtil.getNLSString("connectAltKey").charAt(0));
	loginButton.addActionListener(this);
        loginButton.setEnabled (JCRMOS.getOS() == '\u0002');
	loginButton.setActionCommand( LOGIN );
	bottom.add(loginButton);
	
	cancelButton = 
			new JButton(JCRMUtil.getNLSString("rmtLoginCancelButton"));
		cancelButton.setMnemonic(
						 JCRMUtil.getNLSString("cancelAltKey").charAt(0));
	cancelButton.addActionListener(this);
	cancelButton.setActionCommand( CANCEL );
	bottom.add(cancelButton);
	
	// help button
	helpButton = getHelpButton();
	helpButton.setHelpTopicID("helpRemoteLogin");
	bottom.add(helpButton);
	
	pane.add(bottom, BorderLayout.SOUTH);
	validate();
	pack();
	
	this.addKeyListener( new KeyAdapter() {
	    public void keyReleased(KeyEvent ke) {
		setLoginButtonState();
	    }
	} );
	
        this.addWindowListener( new WindowAdapter() {
	    
            public void windowClosing ( WindowEvent e ) {
                cancelButton.doClick();
            } 
	});
	
	hostnameField.addKeyListener(this);
	portField.addKeyListener(this);
	userField.addKeyListener(this);
	pwField.addKeyListener(this);
	savePWCheckBox.addKeyListener(this);
    } // end constructor 
    
    
    
    
    
    public void keyPressed(KeyEvent event) {
	
	int keyCode = event.getKeyCode();
	setLoginButtonState();
	switch( keyCode ) {
	case KeyEvent.VK_ENTER:
	    loginButton.doClick();
	    // clear the Enter key code once the login has been triggered
	    event.setKeyCode(0);
	    break;
	case KeyEvent.VK_ESCAPE:
	    cancelButton.doClick();
	    break;
	} // end switch
    } // end keyPressed
    
    public void keyReleased(KeyEvent event) {}
    public void keyTyped(KeyEvent event) {}
    
    
    /*
     * The only Action that we expect is one of the 2 buttons
     */
    public void actionPerformed(ActionEvent event) {
	
	String actionCmd;
	
	actionCmd = event.getActionCommand();
	if( actionCmd == LOGIN ) {
	    if( validateLoginInfo() )
		setVisible(false);
	    } else if( actionCmd == CANCEL ) {
		setVisible(false);
		setLoginInfo(null);
	    } // end if .. else
	    
	    component.update(component.getGraphics());	
	} // end method
	
        public void setLoginInfo (LoginInfo info) {
	    theLoginInfo = info;
	} // end setLoginInfo 

    public LoginInfo getLoginInfo() {
	return( getLoginInfo (LoginDialog.DEFAULT_FOCUS) );
    } // end getLoginInfo

    public LoginInfo getLoginInfo (int focusField) {

	// force the focus to desired field

	switch (focusField) {

	    case HOSTNAME_FOCUS:
		if (isHostInfoEditable) hostnameField.requestFocus();
		break;
		
	    case PORTNUM_FOCUS:
		if (isHostInfoEditable) portField.requestFocus();
		break;
		
	    case USERID_FOCUS:
		userField.requestFocus();
		break;
		
	    case PASSWORD_FOCUS:
		pwField.requestFocus();
		break;
		
	    default:
		break;
		
	} // end switch
        setLoginButtonState();
	setVisible(true);
	return( theLoginInfo );
	    } // end getLoginInfo
    
    // This returns a status of whether or not the info was good,
    // and sets the returned LoginInfo parm if so.
    boolean validateLoginInfo() {
	
	LoginInfo returnLoginInfo = null;
	returnLoginInfo = new LoginInfo();
	String theHostname = null;
	String theUserID = null;
	String thePassword = null;
	
	theHostname = hostnameField.getText();
	JCRMUtil.Debug("host [" + theHostname + "]");
	if( theHostname == null || theHostname.equals("") ) {
	    invalidInfoErrorDialog( JCRMUtil.getNLSString("rmtLoginErrorHostname") );
	    return false;
	} // end if
    
	if (theHostname.equalsIgnoreCase("localhost")) {
	    theHostname = JCRMNet.getHostName();
	}

	returnLoginInfo.setHostname(theHostname);
	
        String thePort = "";
        thePort = portField.getText();
	if( thePort == null || thePort.equals("") ) {
	    invalidInfoErrorDialog( JCRMUtil.getNLSString("rmtLoginErrorPort") );
	    return false;
	} else {
	    returnLoginInfo.setPort(thePort);
	} // end if .. else
	
	theUserID = userField.getText();
	returnLoginInfo.setUserID(theUserID);
	
	thePassword = new String( pwField.getPassword() );
	returnLoginInfo.setPassword(thePassword);

	returnLoginInfo.setSaveUIDandPW(savePWCheckBox.isSelected());
	
	theLoginInfo = returnLoginInfo;
	
	return (true);
	
    } // end validateLoginInfo
    
    /**
       This displays an error message box.
       */
    void invalidInfoErrorDialog(String msg) {
	
	JCRMDialog.showMessageDialog(null, msg, JCRMUtil.getNLSString("rmtLoginTitle"),
                            JOptionPane.ERROR_MESSAGE);
	
    } // end invalidInfoErrorDialog

	
    final void setLoginButtonState() {
    	if ( (hostnameField != null && hostnameField.getText().length() > 0) &&
				(portField != null && portField.getText().length() > 0) ) {
			loginButton.setEnabled(true);
		} else if (JCRMOS.getOS() == '\u0002') {
			loginButton.setEnabled(true);
		} else {
			loginButton.setEnabled(false);
		} // end if
    
		// save check box
		(LoginDialog.savePWCheckBox).setEnabled(userField.getText().length() > 0);
    } // end setLoginButtonState
} // end LoginDialog
