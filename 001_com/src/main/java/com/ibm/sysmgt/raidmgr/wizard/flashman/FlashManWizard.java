package com.ibm.sysmgt.raidmgr.wizard.flashman;

import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpProviderIntf;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpSystem;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMFloppyDisk;
import com.ibm.sysmgt.raidmgr.util.JCRMOS;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardAdvanceAction;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardConfigurator;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.CompoundBorder;

/**
 * Class for the FlashMan wizard panel for JCRM.
 */
public class FlashManWizard extends JPanel implements WizardConfigurator, 
                                                      FlashManConstants
{
	/** Java bundle */
    private static ResourceBundle raidNls = ResourceBundle.getBundle("com.ibm.sysmgt.raidmgr.msg.RaidNLS");  
    private Image backgroundImage = null;
    private WizardNavigator navigator;
    private Object launch;

    private HelpProviderIntf helpProvider;

    private Vector config;
	private JCRMFloppyDisk floppy = new JCRMFloppyDisk();
	private boolean isServerGuide;
    private Container frame;
	private boolean standalone;

    /** Flag for running flash unattended */
    private boolean unattended;

	/** Source files */
	File floppyFiles = null;

	/** Local destination files */
	File ramFilesDir = null;
	File ramNewFilesDir = null;

	/** Source files */
	File cdJCRMFiles = null;
	File cdFlashFiles = null;

    // Debug window
    private JFrame debugFrame;
    private JTextArea debugText;

    /** 
     * Class constructor
     * @param launch       the parent launcher
     */
    public FlashManWizard(Launch launch)
	{
		super(new BorderLayout());

		this.launch = launch;

		standalone = false;

        // Define an outer and inner border
        setBorder(new CompoundBorder(
            BorderFactory.createLineBorder(Color.gray, 3), 
            BorderFactory.createLoweredBevelBorder()));

		setMinimumSize(new Dimension(1, 1));

		// create the wizard navigator and the individual wizard panels
		backgroundImage = (new JCRMImageIcon("stripes.gif")).getImage();
		navigator = new WizardNavigator(this, "FlashMan.pps");
		navigator.setOpaque(false);
	    navigator.setHelpAvailable();
	    helpProvider = launch;
		add(BorderLayout.CENTER, navigator);

        setupDebugWindow();
	}

    /** Class constructor for standalone use */
    public FlashManWizard()
	{
		super(new BorderLayout());

		standalone = true;

        // Define an outer and inner border
        setBorder(new CompoundBorder(
            BorderFactory.createLineBorder(Color.gray, 3), 
            BorderFactory.createLoweredBevelBorder()));

		setMinimumSize(new Dimension(1, 1));

		// create the wizard navigator and the individual wizard panels
		backgroundImage = (new JCRMImageIcon("stripes.gif")).getImage();
		navigator = new WizardNavigator(this, null);
		navigator.setOpaque(false);
		add(BorderLayout.CENTER, navigator);

		setProperty("flashManActive",           "false");
		setProperty("newFeatures",              "Features.new");
		setProperty("profile",                  "Flashman.pro");
		setProperty("forceReboot",              "true");
		setProperty("multiThreadFlash",         "false");

        setupDebugWindow();
	}

    /**
     * Method used to initialize the navigator.
     * <p>
     * @param ramDir         The directory of scratch files.
     * @param cdRoot         The root directory of the cd.
     * @param cdJCRMDirName  The path from the cd root directory to the JCRM
     *                       folder.
     * @param frame          The parent of this wizard.
     * @param isServerGuide  True, if running from the ServerGuide tool.
     * @param unattended     True, if running with no user interaction.
     *
     * @return True, if initialization succeeds.
     */
	public boolean init(String ramDir, String cdRoot, String cdJCRMDirName, 
                        Container frame, boolean isServerGuide,
                        boolean unattended)
	{
		// Default to unsuccessful (exit code 1 = FAILURE)
		setProperty("exitCode", String.valueOf(1));
		setProperty("flashManActive", "true");
		setProperty("exitOnCancel", String.valueOf(isServerGuide));

		this.isServerGuide = isServerGuide;
		this.unattended = unattended;
		this.frame = frame;

		// Initialize the FlashMan source files
		floppyFiles = new File(floppy.getMountTarget());
		ramFilesDir = new File(ramDir);
		ramNewFilesDir = new File(ramDir, "NEW");
		cdJCRMFiles = new File(cdRoot, cdJCRMDirName);
		cdFlashFiles = new File(cdJCRMFiles, "flash");

		// Remove the reboot indicator file
		File rebootFile = new File(ramFilesDir, "REBOOT.TMP");
		if (rebootFile.exists()) 
		{
			rebootFile.delete();
		}

		// navigator code
		navigator.reset(this);


		return true;
	}

    /** Returns true if a flash with no user interaction is to be performed */
    boolean isUnattended()
    {
        return unattended;
    }


    /**
     * Sets the value of the named property.
     * @param name     the named property
     * @param value    the value of the property
     */
    void setProperty(String name, String value)
    {
        navigator.setProperty(name, value);
    }

    /**
     * Gets the value of the named property.
     * @param name  name of the property
     * @return value of the property, or an empty string if there is
     *         no navigator
     */
    String getProperty(String name)
    {
        return navigator==null?new String(""):navigator.getProperty(name);
    }

	/**
     * Get the value of the boolean property.
     * @param property  the named property
     * @return  the navigator's boolean value of the property,
     *          false if there is no navigator.
     */
    boolean getBooleanProperty(String property)
    {
        return navigator==null?false:navigator.getBooleanProperty(property);
    }

    /**
     * Sets the value of the config variable.
     * @param config    The array of Config objects.
     */
    void setConfig(Vector config)
    {
        this.config = config;
    }

    /**
     * Sets the value of the cursor.
     * @param cursorType type of cursor.
     */
    void setGlobalCursor(int cursorType)
    {

		frame.setCursor(Cursor.getPredefinedCursor(cursorType));
    }

    /**
     * Returns the value of the config variable.
     * @return The array of Config objects.
     */
    Vector getConfig()
    {
        return config;
    }

    /**
     * Set the border color
     * @param color    The color to use.
     */
    void setBorderColor(Color color)
    {
        // Define an outer and inner border
        setBorder(new CompoundBorder(
            BorderFactory.createLineBorder(color, 3), 
            BorderFactory.createLoweredBevelBorder()));
    }

	/**
	* Paints the tiled background, or light gray if the image cannot be tiled.
	*/
	public void paintComponent(Graphics g)
	{
	    super.paintComponent(g);

		Dimension d = getSize();
		if ((backgroundImage != null) && (!tileBackgroundImage(g)))
		{
			g.setColor(Color.lightGray);
			g.fillRect(0, 0, d.width, d.height);
		}
	}

	protected boolean tileBackgroundImage(Graphics g) 
    {
		int imageWidth = backgroundImage.getWidth(this);
		int imageHeight = backgroundImage.getHeight(this);
		int numberOfXTiles;
		int numberOfYTiles;

		if ((imageWidth <= 0) || (imageHeight <= 0))
			return false;

		numberOfXTiles = getWidth() / imageWidth + 1;
		numberOfYTiles = getHeight() / imageHeight + 1;

		for (int xLoc = 0; xLoc < getWidth(); xLoc += imageWidth)
		{
			for (int yLoc = 0; yLoc < getHeight(); yLoc += imageHeight)
			{
				g.drawImage(backgroundImage, xLoc, yLoc, imageWidth, imageHeight, this);
			}
		}

		return true;
    }

    /**
     * Sets up the debug window
     */
    private void setupDebugWindow()
    {
        debugFrame = new JFrame(JCRMUtil.getNLSString("flashManDebug"));
        debugText = new JTextArea(20,50);
        debugFrame.getContentPane().add(new JScrollPane(debugText));
        debugFrame.pack();
        debugFrame.setVisible(false);
    }

    /**
     * Sets this debug window visible
     */
    void setDebugWindowVisible(boolean flag)
    {
        debugFrame.setVisible(flag);
    }

    /**
     * Appends a line to the debug window
     */
    void appendDebugText(String text)
    {
        debugText.append(text);
    }

    /**
     * Writes the contents of the debug window to a file on the floppy
     */
    void writeDebugTextToFile()
	{
        try
		{
			floppy.open();
            BufferedWriter out = new BufferedWriter(new FileWriter(new StringBuffer().append(floppyFiles).append(System.getProperty("file.separator")).append("FlashMan.log").toString()));

            StringTokenizer tok = new StringTokenizer(debugText.getText(), "\n", true);
            while (tok.hasMoreTokens()) {
                String line = tok.nextToken();
                if (line.equals("\n"))
                {
                    out.newLine();
                }
                else
                {
                    out.write(line);
                }
            }
            out.close();
			floppy.close();
        }
        catch (IOException ex)
		{
            appendDebugText("\nFailed to write debug file to floppy\n\n");
        }
    }
    
    /**
     * Method to set up the panel list within the wizard.
     *
     * Depending on whether the flash is unattended or standalone, the sequence may
     * be only a subset of the total, or may require user input.
     *
     * @param navigator the parent wizard navigator
     */
    public void setUpPanelList(WizardNavigator navigator)
    {
		if (!standalone)
		{
			if (!unattended)
			{
				WizardPanel panel = new FlashManIntroPanel(navigator, this);
				navigator.addPanel(panel, "intro");
				panel.addAction(new FlashManFileCopyAction(this, cdFlashFiles, ramFilesDir, null), 1);
				panel.addAction(new FlashManInterrogateControllersAction(this), 1);
	
				panel = new FlashManDebugPanel(navigator, this);
				navigator.addPanel(panel, "debug");
	
				panel = new FlashManStatusPanel(navigator, this);
				navigator.addPanel(panel, "status");
	            panel.addAction(new FlashManFileReplaceAction(this, floppyFiles, ramFilesDir, null), 1);
	
		 	    panel = new FlashManFlashPanel(navigator, this);
				navigator.addPanel(panel, "flash");
				panel.addAction(new FlashManFlashAction(this), 1);
	
	            panel = new FlashManReadmePanel(navigator,this);
				navigator.addPanel(panel, "readme");
			}
			else
			{
				WizardPanel panel = new FlashManIntroPanel(navigator, this);
				navigator.addPanel(panel, "intro");
				panel.addAction(new FlashManFileCopyAction(this, cdFlashFiles, ramFilesDir, null), 1);
				panel.addAction(new FlashManInterrogateControllersAction(this), 1);
	
				panel = new FlashManDebugPanel(navigator, this);
				navigator.addPanel(panel, "debug");

				panel = new FlashManStatusPanel(navigator, this);
				navigator.addPanel(panel, "status");
	            panel.addAction(new FlashManFileReplaceAction(this, floppyFiles, ramFilesDir, null), 1);
	
		 	    panel = new FlashManFlashPanel(navigator, this);
				navigator.addPanel(panel, "flash");
				panel.addAction(new FlashManFlashAction(this), 1);
	            panel.addAction(new WizardAdvanceAction(navigator, false, 4000), 1);
			}
        }
        else
        {
			WizardPanel panel = new FlashManIntroPanel(navigator, this);
			navigator.addPanel(panel, "intro");
			panel.addAction(new FlashManInterrogateControllersAction(this), 1);

			panel = new FlashManDebugPanel(navigator, this);
			navigator.addPanel(panel, "debug");

			panel = new FlashManStatusPanel(navigator, this);
			navigator.addPanel(panel, "status");
            panel.addAction(new FlashManFileReplaceAction(this, floppyFiles, ramFilesDir, null), 1);

			panel = new FlashManFlashPanel(navigator, this);
			navigator.addPanel(panel, "flash");
			panel.addAction(new FlashManFlashAction(this), 1);
	        if (unattended)
	            panel.addAction(new WizardAdvanceAction(navigator, false, 4000), 1);

            panel = new FlashManReadmePanel(navigator,this);
			navigator.addPanel(panel, "readme");
        }
    }

    /**
     * Method to get an empty navigation panel.
     *
     * @param isOpaque  true if opaque,  false if not.
     * @return the empty navigation panel.
     */
    public JPanel getEmptyNavigationPanel(boolean isOpaque)
    {
        JPanel panel = new JPanel();
        panel.setOpaque(isOpaque);
        return panel;
    }


    /**
     * Method called by the WizardNavigator when a new panel is displayed.
     *
     * @param navigator    the parent wizard navigator.
     */
    public void panelChanged(WizardNavigator navigator)
    {
        repaint();
    }

    /**
     * Method called by the WizardNavigator when cancel is pressed.
     * Prompt the user with a confirm dialog.
     *
     * @param navigator  the parent wizard navigator
     * @return    true if the user wants to cancel the wizard,
     *            false otherwise.
     */
    public boolean cancelConfirmAction(WizardNavigator navigator)
    {
        return (JCRMDialog.showConfirmDialog(this,
            JCRMUtil.getNLSString("flashManCancel"), 
            JCRMUtil.getNLSString("confirm"),
            2, 1) ==
            0);
    }

    /**
     * Method called by the WizardNavigator when cancel is committed.
     * Set some properties appropriately.
     * <p>
     * @param navigator  the parent wizard navigator
     */
    public void cancelCommitAction(WizardNavigator navigator) 
    {
        if (getBooleanProperty("exitOnCancel")==true)
        {
           setProperty("forceReboot", "true");
        }

		// exit code 4 = CANCEL
		setProperty("exitCode", String.valueOf(4));

		terminateAction(navigator);
    }

    /**
     * Method called by WizardNavigator when the wizard terminates.
     *
     * @param navigator the parent wizard navigator.
     */
    public void terminateAction(WizardNavigator navigator)
    {
        appendDebugText("Exit codes: 0=SUCCESS, 1=FAILURE, 2=NO_BIOS, 3=NO_UPDATE, 4=CANCEL\n");
        appendDebugText("Exit code = " + getProperty("exitCode") + "\n");
        setProperty("flashManActive", "false");

		// Check if we need to reboot
		boolean forceReboot = getBooleanProperty("forceReboot");
        if (getBooleanProperty("exitNoReboot"))
        {
            forceReboot = false;
        }

        if (forceReboot)
        {
			try
			{
				// Write out REBOOT.TMP files
				OutputStreamWriter rebootFile = new FileWriter(new File(ramFilesDir, "REBOOT.TMP"));
				rebootFile.write(0);
				rebootFile.close();
			}
			catch (Exception ex)
			{
				appendDebugText("Failed to create file REBOOT.TMP\n\n");
			}
        }

        // Write the debug window text to FlashMan.log
		try
		{
			OutputStreamWriter logFile = new FileWriter(new File(JCRMUtil.getSavePath(), "FlashMan.log"));
			BufferedWriter out = new BufferedWriter(logFile);

			StringTokenizer tok = new StringTokenizer(debugText.getText(), "\n", true);
			while (tok.hasMoreTokens()) {
				String line = tok.nextToken();
				if (line.equals("\n"))
				{
					out.newLine();
				}
				else
				{
					out.write(line);
				}
			}

			out.close();
			logFile.close();
		}
		catch (Exception ex)
		{
			// no error handling required
		}

    	// exit, or hand control back to the launcher
        if (standalone == true)
        {
			System.exit(0);
        }
		else
		{
        	((Launch)launch).endFlashManWizard(forceReboot);
		}

    }

    /**
     * Method called by WizardNavigator when help is requested.
     *
     * @param navigator the parent wizard navigator.
     */
    public void helpAction(WizardNavigator navigator)
    {
        if (helpProvider != null)
        {
            String helpContext = helpProvider.getHelpContext();
            if ((helpContext == null) || (helpContext.length() == 0))
            {
                helpContext = "helpContents";
            }

            helpProvider.activateHelp(HelpSystem.getURLFromID(helpContext));
        }
    }

	/**
	 * Sends an ipssend command on behalf of the Java utilities
	 * <p>
	 * @param process Process that called this method
	 * @param st1     file that receives the command output (Linux only)
	 * @param cmd     the ipssend arguments
	 */
	void sendIpssendCommand(Process process, File st1, String[] cmd) 
							throws IOException, InterruptedException
	{
		String command = new String("");

		// Support for MS Windows
		if (JCRMOS.getOS() == '\u0001')
		{
			if (JCRMOS.getOsName().equalsIgnoreCase("Windows NT") || JCRMOS.getOsName().equalsIgnoreCase("Windows 2000"))
				command = "cmd.exe /c ipssend.exe";
			else
				command = "start /min /w command.com /c ipssend.exe";

			for (int i=0; i<cmd.length; i++) 
			{
				command += " " + cmd[i];
			}

			Runtime runtime = Runtime.getRuntime();
			Process p = runtime.exec(command);

			p.waitFor();
		}
		// Support for Linux
		else if (JCRMOS.getOS() == '\u0006')
		{
			OutputStreamWriter sendCmd = new FileWriter(st1);

			// Build the command up to any output redirection
			command = "./ipssend";
			for (int i=0; i<cmd.length; i++) 
			{
				if (!cmd[i].equals(">"))
					command += " " + cmd[i];
				else
					break;
			}

			appendDebugText("The Command: " + command + "\n");

			// Execute the command and copy its output to the file
			Runtime runtime = Runtime.getRuntime();
			Process p = runtime.exec(command);

			InputStream results = p.getInputStream();
			for (int ch = results.read(); ch > 0; ch = results.read()) 
			{
				sendCmd.write(ch);
			}
			p.waitFor();

			sendCmd.close();
		}
	}

}
