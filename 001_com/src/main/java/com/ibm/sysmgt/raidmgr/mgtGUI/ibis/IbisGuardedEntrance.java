/*
 * Builds the login screen: a banner and splash image beside a username and password form with
 * login and clear buttons, all laid out on one AWT panel that is placed at the top of this Swing
 * panel. Pressing the login button, or Enter in either field, passes the entered credentials to
 * LoginHelper. Success switches the launcher to the main panel, and failure opens a prepared error
 * dialog. Components, launcher and dialog live in static fields that each construction reassigns,
 * so fail and addIt always act on the most recently built instance.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.ibis;

import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.LoginHelper;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMPasswordField;
import com.ibm.sysmgt.raidmgr.util.JCRMTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class IbisGuardedEntrance extends JPanel {
	private static Launch launch;

	private static JLabel splash, description, userLabel, passLabel;
	private static JCRMTextField userBox;
	private static JCRMPasswordField passBox;
	private static JButton loginButton, clearButton;
	private static Panel panel;
	private static JLabel banner;
	private static OpFailedDialog failed;

	public IbisGuardedEntrance(Launch aLaunch) {
		launch = aLaunch;

		setBackground(Color.white);

		panel = new Panel();
		panel.setBackground(Color.white);

		description = new JLabel(JCRMUtil.getNLSString("ibisSystemLogin"));
		userLabel = new JLabel(JCRMUtil.getNLSString("ibisUsernamePrompt") + "  ");
		passLabel = new JLabel(JCRMUtil.getNLSString("ibisPasswordPrompt") + "  ");

		userBox = new JCRMTextField();
		passBox = new JCRMPasswordField();

		loginButton = new JButton(JCRMUtil.getNLSString("ibisLoginButton"));
		clearButton = new JButton(JCRMUtil.getNLSString("ibisClearButton"));

		splash = new JLabel();
		banner = new JLabel();

		// The failure dialog is built once here and only shown on each failed attempt, so repeated
		// failures reuse the same dialog.
		failed = new OpFailedDialog(launch, "opFailedInvalidLogin", null, "opFailedInvalidLogin2");

		banner.setIcon(new JCRMImageIcon("ibis_asmbe.gif"));
		splash.setIcon(new JCRMImageIcon("ibis_entrance.gif"));

		splash.setMaximumSize(new Dimension(339,246));
		userBox.setMinimumSize(new Dimension(100,25));
		passBox.setMinimumSize(new Dimension(100,25));
		userBox.setColumns(25);
		passBox.setColumns(25);
	
		userBox.setFont(new Font("Monospaced", 0, 12));
		passBox.setFont(new Font("Monospaced", 0, 12));
		
		userLabel.setFont(new Font("Dialog", 0, 12));
		passLabel.setFont(new Font("Dialog", 0, 12));
		description.setFont(new Font("Dialog", Font.BOLD, 14));

		GridBagLayout layout= new GridBagLayout();
		GridBagConstraints constraints= new GridBagConstraints();

		panel.setLayout(layout);
		
		// Anchor and insets are set once and persist for every component, because addIt overwrites
		// only position, span and weights on this shared constraints object.
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(5,5,5,5);

		addIt(0,0,6,1,0,0,banner,layout,constraints);
		addIt(2,0,1,GridBagConstraints.REMAINDER,0,0,splash,layout,constraints);
		addIt(3,2,GridBagConstraints.REMAINDER,1,0,0,description,layout,constraints);
		addIt(3,3,1,1,0,0,userLabel,layout,constraints);
		// A weightx of 1 on the two input fields gives them the panel's extra width, while labels
		// and buttons keep their preferred size.
		addIt(4,3,GridBagConstraints.REMAINDER,1,1,0,userBox,layout,constraints);
		addIt(3,4,1,1,0,0,passLabel,layout,constraints);
		addIt(4,4,GridBagConstraints.REMAINDER,1,1,0,passBox,layout,constraints);
		addIt(4,6,1,1,0,0,loginButton,layout,constraints);
		addIt(5,6,1,1,0,0,clearButton,layout,constraints);

		ActionListener listener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Log in and go to the main panel, or show the failure dialog.
				launch.blockInput(true);
				// Input stays blocked for the whole login call. On success it is released only
				// after the switch to the main panel, and on failure it is released before the
				// error dialog is shown.
				if (LoginHelper.doLoginToApplet(launch, userBox.getText(),
				        new String(passBox.getPassword()))) {
					launch.switchFromWizardPanel("raidpanel", true, true, true);
					launch.blockInput(false);
				} else {
					launch.blockInput(false);
					fail();
				}
			}
		};

		ActionListener clearListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				userBox.setText("");
				passBox.setText("");
				userBox.requestFocus();
			}
		};		

		loginButton.addActionListener(listener);
		// Registering the same listener on both text fields makes Enter in either one start a
		// login, just like the button.
		userBox.addActionListener(listener);
		passBox.addActionListener(listener);
		clearButton.addActionListener(clearListener);

		setLayout(new BorderLayout());
		add(panel, BorderLayout.NORTH);
	}

	private static void fail() {
		failed.show();
	}


	/**
	 * Copies cell, span and weights into the shared constraints, binds them to the component and
	 * adds it to the static panel. For example, addIt(4,3,REMAINDER,1,1,0,userBox,...) puts the
	 * username box in column 4 of row 3, spanning to the end of the row.
	 */
	private static void addIt(int x, int y, int width, int height,
							  int weightX, int weightY, Component comp,
							  GridBagLayout layout, GridBagConstraints constraints) {
		constraints.gridx = x;
		constraints.gridy = y;
		constraints.gridheight = height;
		constraints.gridwidth = width;
		constraints.weightx = weightX;
		constraints.weighty = weightY;

		layout.setConstraints(comp, constraints);
		panel.add(comp);
	}
}
