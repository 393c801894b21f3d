package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.ServeRaidAdapter;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMFloppyDisk;
import com.ibm.sysmgt.raidmgr.util.JCRMOS;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Enumeration;

import javax.swing.JOptionPane;

public class FileSaveAllAction extends AbstractRaidAction
{
	private RaidSystem system;
	private Launch     launch;

	private String managedSystemDirectory;

	private static final String BAK_EXTENSION = ".old";

	public FileSaveAllAction(RaidSystem system)
	{
		super("actionSaveConfigAndEvents", "blank.gif");
		setAsynchronous(true);
		this.system    = system;
		launch         = (Launch)     system.getGUIfield("launch");
		managedSystemDirectory = ((GUIDataProc)system.getGUIfield("dp")).getManagedSystem().getHostname();

		boolean haveServeRaid = false;

		for (Enumeration e = this.system.enumerateAdapters(); e.hasMoreElements();)
		{
			Adapter adapter = (Adapter)e.nextElement();
			if (adapter instanceof ServeRaidAdapter)
			{
				haveServeRaid = true;
			}
		}
		setValidInContext(haveServeRaid);
		// Save archive is not a valid action in CD mode for IA64
		if ((System.getProperty("os.arch").equals("ia64")) && (Launch.isInCDMode()== true))
			setValidInContext(false);
	}
	protected void actionPerformedImpl(ActionEvent event)
	{
		launch.blockInput(true);

		String dirName = JCRMUtil.getLogDirectory();

		boolean failure;

		// Put the files in a per-system subdirectory, using the OS's path separator.
		switch (JCRMOS.getOS()) {
			case '\u0001':
			case '\u0003':
			case '\u0004':
				if (!managedSystemDirectory.equalsIgnoreCase("Unknown")) {
					dirName = JCRMUtil.getLogDirectory()+"\\"+managedSystemDirectory;
				}
				break;
			case '\u0002':
			case '\u0005':
			case '\u0006':
			case '\u0007':
				if (!managedSystemDirectory.equalsIgnoreCase("Unknown")) {
					dirName = JCRMUtil.getLogDirectory()+"/"+managedSystemDirectory;
				}
				break;
		}
		JCRMFloppyDisk floppy = new JCRMFloppyDisk();

checkFloppy:
		if (Launch.isInCDMode())
		{
			if(JCRMOS.getOS() == '\u0006')
			{
				dirName = "/mnt/floppy/";
			}
			else
				dirName = "A:";

			while (true)
			{
				if (floppy.open() == 0)
					break checkFloppy;
				// Get a retry or abort response.
				String[] options = new String[2];
				options[0] = JCRMUtil.getNLSString("retry");
				options[1] = JCRMUtil.getNLSString("cancel");
				int retVal = JCRMDialog.showOptionDialog(launch.getFrame(),
														JCRMUtil.getNLSString("floppyNotFound"),
														JCRMUtil.getNLSString("floppyNotFoundTitle"),
														JOptionPane.DEFAULT_OPTION,
														JOptionPane.WARNING_MESSAGE, null, options,
														JCRMUtil.getNLSString("retry"));
				if( retVal == JOptionPane.NO_OPTION)
					return;
			}
		}
		if (!managedSystemDirectory.equalsIgnoreCase("Unknown")) {
			File ndirName = new File(dirName);
			ndirName.mkdir();
		}

		failure = false;
		for (Enumeration e = system.enumerateAdapters(); e.hasMoreElements();)
		{
			Adapter adapter = (Adapter)e.nextElement();
				String configFileName = "Raid"+adapter.getAdjustedID()+".log";
				File configFile = new File(dirName, configFileName);
				if (configFile.exists())
				{
					File bakFile = new File(dirName, "Raid"+adapter.getAdjustedID()+BAK_EXTENSION);
					if (bakFile.exists())
						bakFile.delete();
					configFile.renameTo(bakFile);
					configFile = new File(dirName, configFileName);
				}

				if (configFile == null)
					continue;
				// First, save off the (cached) config data.
				if (new FileSaveConfigAction(system).saveConfig(configFile, false, adapter) == false)
				{
					failure = true;
					break;
				}

				// Then, the logs.
				if (adapter instanceof ServeRaidAdapter)
				{
					JCRMUtil.changeJpMsgBundle();
					if ((new SaveAdapterEventLogs(system, configFile, adapter)).checkError())
						failure = true;
					JCRMUtil.restoreJpMsgBundle();
				}
		}

		if (Launch.isInCDMode())
			floppy.close();

		if (!failure)
		{
			StringBuffer buf;
			if (!Launch.isInCDMode())
				buf = new StringBuffer(JCRMUtil.makeNLSString("fileSaveSuccess", new Object[] { dirName }));
			else
				buf = new StringBuffer(JCRMUtil.getNLSString("fileSaveSuccessCDMode"));

			buf.append("\n\n");
			for (Enumeration e = system.enumerateAdapters(); e.hasMoreElements();)
			{
				Adapter adapter = (Adapter)e.nextElement();
				buf.append(JCRMUtil.makeNLSString("fileSaveFileNames",
												  new Integer[] {
													  new Integer(adapter.getAdjustedID()),
													  new Integer(adapter.getAdjustedID())}))
				  .append("\n");
			}
			JCRMDialog.showMessageDialog(launch, buf.toString(),
								 JCRMUtil.getNLSString("titleGUI"), JOptionPane.INFORMATION_MESSAGE);
		}
		else
		{
			if (Launch.isInCDMode())
				JCRMDialog.showMessageDialog(launch, JCRMUtil.getNLSString("fileSaveFailCDMode"),
									 JCRMUtil.getNLSString("titleGUI"), JOptionPane.ERROR_MESSAGE);
			else
				JCRMDialog.showMessageDialog(launch, JCRMUtil.getNLSString("fileSaveFail"),
									 JCRMUtil.getNLSString("titleGUI"), JOptionPane.ERROR_MESSAGE);
		}
	}

	protected void finallyImpl()
	{
		launch.blockInput(false);
	}
	public String getHelpContext()                     { return "helpFileSaveAllAction"; }

}
