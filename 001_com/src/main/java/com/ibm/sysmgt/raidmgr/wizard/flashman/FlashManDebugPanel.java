package com.ibm.sysmgt.raidmgr.wizard.flashman;

import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.util.JCRMFloppyDisk;
import com.ibm.sysmgt.raidmgr.util.JCRMOS;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardConstants;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FilenameFilter;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

/**
 * FlashManDebugPanel - This panel controls the debugging and advanced options.  The privileged
 *  options are hidden until the user control-clicks on the flash manager icon.<p>
 *  There are several settings controlled by this panel that are used by the rest of flash manager
 *  to customize the behavior of the system.  These settings are:<p>
 *	<dl>
 *		<dt>forceUpdates (boolean)<dd>Set by the "force updates" option.
 *		<dt>replaceFiles (boolean)<dd>Set by the "update files" option.
 *		<dt>debugMode (boolean)<dd>If this property is set, the debugging window is shown and the
 *			debug text is written to a file when leaving this panel.
 *		<dt>exitNoReboot (boolean)<dd>Set by the "exit without reboot" option.
 *		<dt>singleBIOS (boolean)<dd>Set by the "single BIOS" option.
 *		<dt>privilegedDebug (boolean)<dd>If this property is set, the hidden options on this panel are shown.
 *	</dl><p>
 *
 */
class FlashManDebugPanel extends WizardPanel
	implements ActionListener, WizardConstants {
	
	private WizardNavigator navigator;
	private FlashManWizard wizard;
	
	private JPanel controls;
	private JCheckBox debugMode;
	private JCheckBox forceUpdates;
	private JCheckBox exitNoReboot;
	private JCheckBox replaceFiles;
	private JCheckBox singleBIOS;
	private JButton commandPrompt;
	private JButton updateCode;

	
	/**
	 *  Panel constructor.
	 */
	public FlashManDebugPanel(WizardNavigator navigator, FlashManWizard wizard) {
		super(navigator);
		
		this.navigator = navigator;
		this.wizard = wizard;
		
		setOpaque(false);
		
		Container box = Box.createHorizontalBox();
		
		box.add(Box.createHorizontalGlue());
		
		JCRMImageIcon icon = new JCRMImageIcon("flashman.gif");
		JLabel image = new JLabel(icon);
		image.setOpaque(true);
		image.setBackground(Color.lightGray);
		CompoundBorder b = new CompoundBorder(new BevelBorder(BevelBorder.RAISED), new EmptyBorder(5,5,5,5)); 
		image.setBorder(b);
		box.add(image);
		
		box.add(Box.createHorizontalStrut(75));
		
		controls = new JPanel();
		final int numOptions = 8;
		GridLayout gl = new GridLayout(numOptions/2, 2);
		gl.setHgap(5);
		gl.setVgap(5);
		controls.setLayout(gl);
		
		TitledBorder border = new TitledBorder(new LineBorder(Color.darkGray, 2), JCRMUtil.getNLSString("flashManAdvancedOptionsMenu"), TitledBorder.CENTER, TitledBorder.TOP);
		Font f = border.getTitleFont();
		border.setTitleFont(new Font(f.getName(), Font.BOLD, f.getSize()));
		controls.setBorder(new CompoundBorder(border, new EmptyBorder(5,5,5,5)));
		controls.setOpaque(false);
		
		forceUpdates = new JCheckBox(JCRMUtil.getNLSString("flashManForceUpdates"), false);
		replaceFiles = new JCheckBox(JCRMUtil.getNLSString("flashManUpdateFiles"), false);
		singleBIOS = new JCheckBox(JCRMUtil.getNLSString("flashManSingleBIOS"), false);
		debugMode = new JCheckBox(JCRMUtil.getNLSString("flashManDebugMode"), false);
		commandPrompt = new JButton(JCRMUtil.getNLSString("flashManCommandPrompt"));
		exitNoReboot = new JCheckBox(JCRMUtil.getNLSString("flashManExitNoReboot"), false);		
		updateCode = new JButton(JCRMUtil.getNLSString("flashManUpdateCode"));
		
		controls.add(forceUpdates);
		controls.add(replaceFiles);
		controls.add(singleBIOS);
		controls.add(new JPanel());
		controls.add(debugMode);
		controls.add(commandPrompt);
		controls.add(exitNoReboot);
		controls.add(updateCode);
		
		box.add(controls);
		
		add(box);
	
		this.navigator.setProperty("forceUpdates", "false");	//default values
		this.navigator.setProperty("replaceFiles", "false");
		this.navigator.setProperty("singleBIOS", "false");
		this.navigator.setProperty("debugMode", "false");
		this.navigator.setProperty("exitNoReboot", "false");
		
		forceUpdates.addActionListener(this);
		replaceFiles.addActionListener(this);
		singleBIOS.addActionListener(this);
		debugMode.addActionListener(this);
		commandPrompt.addActionListener(this);
		exitNoReboot.addActionListener(this);
		updateCode.addActionListener(this);
		
		image.addMouseListener(new iconMouseAdapter(this));
	}


    /**
     *  This is called every time the user selects this panel.  Used for initialization.
     */
    public void enteringPanel(String s) {
		navigator.setButtonTextDefaults();
		
		navigator.setButtonEnabled(1, false);
		navigator.setButtonEnabled(2, true);
		navigator.setButtonEnabled(3, true);
		
		forceUpdates.setSelected(wizard.getBooleanProperty("forceUpdates"));
		replaceFiles.setSelected(wizard.getBooleanProperty("replaceFiles"));	//settings that can be set before entering this panel
		
		//to keep this a hidden panel, make the controls disappear if not in a privileged mode
		if (!wizard.getBooleanProperty("privilegedDebug")) {
			debugMode.setVisible(false);
			commandPrompt.setVisible(false);
			exitNoReboot.setVisible(false);
			updateCode.setVisible(false);
		}
	}
	
	/**
	 * This is called whenever the user navigates away from this panel.
	 */
	public boolean exitingPanel(String panelName) {
		if (debugMode.isSelected())
			wizard.writeDebugTextToFile();
			
		return super.exitingPanel(panelName);
	}
	
	/**
	 *  This is called when any of the buttons on the panel that has ActionListeners attached
	 *  are pressed.
	 */
	public void actionPerformed(ActionEvent evt) {
		Object source = evt.getSource();
		
		try {
			if (source.equals(commandPrompt) && JCRMOS.getOS() == '\u0001')
				Runtime.getRuntime().exec("start command.com < con");
			else if (source.equals(commandPrompt) && JCRMOS.getOS() == '\u0006')
				Runtime.getRuntime().exec("xterm"); 
			else if (source.equals(replaceFiles))
				wizard.setProperty("replaceFiles", new Boolean(replaceFiles.isSelected()).toString());
			else if (source.equals(singleBIOS))
				wizard.setProperty("singleBIOS", new Boolean(singleBIOS.isSelected()).toString());
			else if (source.equals(forceUpdates))
				wizard.setProperty("forceUpdates", new Boolean(forceUpdates.isSelected()).toString());
			else if (source.equals(exitNoReboot))
				wizard.setProperty("exitNoReboot", new Boolean(exitNoReboot.isSelected()).toString());
			else if (source.equals(updateCode)) {
				JCRMFloppyDisk floppy = new JCRMFloppyDisk();
		
				floppy.open();
				FlashManFileCopier copier = new FlashManFileCopier(wizard, wizard.floppyFiles, wizard.ramNewFilesDir,
						new JarFilter());
				copier.copyFiles(false);
				floppy.close();
				wizard.setProperty("forceReboot", "true");  //force a reboot on exit
				navigator.terminate();
			}
			else if (source.equals(debugMode)) {
				wizard.setDebugWindowVisible(debugMode.isSelected());	//make the debugging window visible
				wizard.setProperty("debugMode", new Boolean(debugMode.isSelected()).toString());
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			wizard.appendDebugText(e.toString() + "\n");			
		}
	}
	
	/**
	 * String ID for this class.
	 */
	public String toString() {
		return new String("flashman debug panel");
	}
	
	/**
	 * Class used to enable the privileged options when control-clicking on the icon.
	 * 
	 */
	 
	static class iconMouseAdapter extends MouseAdapter {
		
		private final FlashManDebugPanel panel;
		
		iconMouseAdapter(FlashManDebugPanel panel) {
			this.panel = panel;
		}
		
		public void mouseClicked(MouseEvent evt) {
			if (evt.isControlDown()) {
				panel.wizard.setBorderColor(Color.red);	//set a red border
				panel.wizard.setProperty("privilegedDebug", "true");
				panel.debugMode.setVisible(true);
				panel.commandPrompt.setVisible(true);
				panel.exitNoReboot.setVisible(true);
				panel.updateCode.setVisible(true);
			}
		}
	} 
	
	
	/**
	 *  File name filter - accepts only .jar files.
	 * 
	 */
	class JarFilter implements FilenameFilter {
		
		public boolean accept(File dir, String name) {
			return (name.toLowerCase().endsWith(".jar")); 
		}
	}
}
