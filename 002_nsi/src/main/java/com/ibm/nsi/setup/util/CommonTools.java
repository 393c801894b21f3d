/*
 * Holds setup-wide state in static fields and offers static helpers for the setup screens.
 * initialize must run first. It copies fonts, colors and indents from the outside window, loads
 * the locale string bundle, resolves the RAM and CD drive paths and reads the system's utilities
 * directory from syscfg.ini. The other methods here, and InformationDialog, read these fields. The
 * helpers build a wait banner, toggle HTML underlining on labels, show a delayed error popup that
 * ends by running run.sh, and switch ServeRAID drives from write-back to write-through after
 * asking the user.
 */
package com.ibm.nsi.setup.util;

import com.ibm.nsi.common.ini.FileFormatException;
import com.ibm.nsi.common.ini.INIFile;
import com.ibm.nsi.common.ini.KeywordNotFoundException;
import com.ibm.nsi.common.ini.SectionNotFoundException;
import com.ibm.nsi.common.misc.CommonComponents;
import com.ibm.nsi.common.misc.LayoutTools;
import com.ibm.nsi.common.ostools.OSTools;
import com.ibm.nsi.hardware.HardwareInformation;
import com.ibm.nsi.hardware.ServeRAIDInformation;
import com.ibm.nsi.outsidewindow.KDialog;
import com.ibm.nsi.outsidewindow.OutsideWindowInterface;
import com.ibm.nsi.persist.PersistentStorageInterface;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.Timer;

public class CommonTools
{
	private static int debug = 5;

	public static ResourceBundle SetupStrings = null;

	public static Font textFont = null;
	public static Font boldTextFont = null;
	public static Color fontColor = null;
	public static Color backgroundColor = null;
	public static Color titleFontColor = null;
	public static Font titleFont = null;
	public static int HEADER_TEXT_TOP_INDENT = 0;
	public static int HEADER_TEXT_LEFT_INDENT = 0;

	public static OutsideWindowInterface outsideWindow = null;
	public static String RAMDriveLetter = null;
	public static String CDDriveLetter = null;
	public static final String ramdriveTemp = "runtmp";
	public static final String serverGuideHome = "sguide";
	public static String serverUtilitiesDir = null;
	public static String systemID = null;

	public static Component thisPointer = null;

	public static INIFile syscfgDotINI = null;

	/**
	 * outsideWindow is assigned before any font or color is read, because every later line reads
	 * from it. The drive letters get File.separator appended, so the INI path is a plain
	 * concatenation of drive, sguide, ini and syscfg.ini. systemID is the INI section name and
	 * Directory is the key. On any caught failure the user sees a message and the outside window
	 * is destroyed, but the method still returns normally and leaves serverUtilitiesDir unset.
	 */
	public static void initialize(OutsideWindowInterface outsideWindowIn, Component thisPointerIn)
	{
		new CommonTools();
		outsideWindow = outsideWindowIn;
		thisPointer = thisPointerIn;

		textFont = outsideWindow.getYourComponentHereDefaultFont();
		boldTextFont = new Font(textFont.getName(), Font.BOLD, textFont.getSize());
		fontColor = outsideWindow.getYourComponentHereDefaultTextColor();
		titleFontColor = outsideWindow.getColorForTitlesInTheInsideWindow();
		titleFont = outsideWindow.getFontForTitlesInTheInsideWindow();
		backgroundColor = outsideWindow.getYourComponentHereBackground();
		HEADER_TEXT_TOP_INDENT = outsideWindow.getTopIndentAmountForTheInsideWindow();
		HEADER_TEXT_LEFT_INDENT = outsideWindow.getLeftSideIndentAmountForTheInsideWindow();

		SetupStrings = ResourceBundle.getBundle("com/ibm/nsi/setup/resources/LocaleSpecific/Setup", Locale.getDefault());
		HardwareInformation hwinfo = new HardwareInformation();
		RAMDriveLetter = OSTools.getRamDriveLetter() + File.separator;
		CDDriveLetter = OSTools.getCdDriveLetter() + File.separator;
		try
		{
			syscfgDotINI = new INIFile(CDDriveLetter + serverGuideHome + File.separator + "ini" + File.separator + "syscfg.ini");
			systemID = hwinfo.getSystemKeyword();
			serverUtilitiesDir = syscfgDotINI.getString(systemID, "Directory");
		}
		catch (FileFormatException e)
		{
			JOptionPane.showMessageDialog(outsideWindow.getOutMostWindowsComponent(), "CommonTools:  " + e
					+ " ... exitting.");
			outsideWindow.destroy();
		} catch (KeywordNotFoundException e)
		{
			JOptionPane.showMessageDialog(outsideWindow.getOutMostWindowsComponent(), "CommonTools:  " + e
					+ " ... exitting.");
			outsideWindow.destroy();
		} catch (IOException e)
		{
			JOptionPane.showMessageDialog(outsideWindow.getOutMostWindowsComponent(), "CommonTools:  " + e
					+ " ... exitting.");
			outsideWindow.destroy();
		} catch (SectionNotFoundException e)
		{
			JOptionPane
					.showMessageDialog(outsideWindow.getOutMostWindowsComponent(),
							"CommonTools:  There was an error detecting the systemID.  Cannot continue.");
			outsideWindow.destroy();
		}
	}

	/**
	 * Sets the panel to BorderLayout and places the banner at NORTH, so it stays at the top. The
	 * strut widths repeat the inside-window indents used elsewhere.
	 */
	public static void getWaitDisplay(JPanel panel)
	{
		// scans for the ISA management controller; the result is not used
		boolean bHasServiceProcessor = true;
		HardwareInformation hw = new HardwareInformation();
		Vector vector = hw.getAllServiceProcessorDeviceKeywords();
		for (int i = 0; i < vector.size(); i++)
		{
			if (vector.elementAt(i).toString().trim().equals("NETFIN_ADV_SYS_MGT_ISA_CONTROLLER"))
			{
				bHasServiceProcessor = false;
				break;
			}
		}

		JTextArea aLabel = CommonComponents.createJTextAreaForTitles(outsideWindow, CommonTools.SetupStrings
				.getString("ONE_MOMENT_PLEASE"));

		aLabel.setRows(2);
		Box aLabelHolder = Box.createHorizontalBox();
		aLabelHolder.add(Box.createHorizontalStrut(outsideWindow.getLeftSideIndentAmountForTheInsideWindow()));
		aLabelHolder.add(LayoutTools.shoveToTheFarLeft(aLabel, CommonTools.backgroundColor));

		Box wholeThing = Box.createVerticalBox();
		wholeThing.add(Box.createVerticalStrut(outsideWindow.getTopIndentAmountForTheInsideWindow()));
		wholeThing.add(aLabelHolder);

		panel.setLayout(new BorderLayout());
		panel.add(wholeThing, BorderLayout.NORTH);
	}

	/**
	 * Wrapping in html and u tags makes Swing render the label underlined. removeUnderscore
	 * reverses it.
	 */
	public static void underscoreLabel(JLabel j)
	{
		j.setText("<html><u>" + j.getText() + "</u></html>");
	}

	/**
	 * The label "<html><u>Next</u></html>" gives startBegin 6+3=9 and startEnd 13, leaving "Next"
	 * with the html wrapper dropped. With no "<u>", indexOf returns -1, so startBegin is 2 and
	 * fails the >= 3 test, leaving the text unchanged.
	 */
	public static void removeUnderscore(JLabel j)
	{
		String textToParse = j.getText();
		int startBegin = textToParse.indexOf("<u>") + 3;
		int startEnd = textToParse.indexOf("</u>");
		if (startBegin >= 3 && startEnd != -1 && startBegin < startEnd)
		{
			j.setText(textToParse.substring(startBegin, startEnd));
		}
	}

	/**
	 * Kept in a field so the anonymous listener can stop its own timer.
	 */
	private static Timer errorPopupTimer = null;

	/**
	 * Returns at once. A Swing timer polls once per second until the outermost window is visible,
	 * then shows the dialog.
	 */
	public static void showTaskListErrorPopup()
	{

		errorPopupTimer = new Timer(1000, new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if (outsideWindow.getOutMostWindowsComponent().isVisible())
				{ // wait for the outsidewindow to become visible to present
					// dialog
					errorPopupTimer.stop();
					KDialog k = new KDialog(outsideWindow.getOutMostWindowsComponent(), CommonTools.SetupStrings
							.getString("MRI_TASKGEN_CONFIG_CHANGE_TITLE"),
							CommonTools.SetupStrings.getString("MRI_TASKGEN_CONFIG_CHANGE"), true,
							CommonTools.SetupStrings.getString("MRI_SETUP_OK"), "", outsideWindow
									.getYourComponentHereScrollBarSpeed(), CommonTools.backgroundColor,
							CommonTools.textFont, CommonTools.boldTextFont);
					k.show();

					// Both in-progress flags are cleared before Java shuts down and hands off to
					// run.sh.
					PersistentStorageInterface persistThis = new PersistentStorageInterface();
					persistThis.ClearAdvancedInProgress();
					persistThis.ClearExpressInProgress();
					OSTools.shutdownJavaAndRunAnExecutable("/sguide/bin/run.sh", "");
				}
			}
		});

		errorPopupTimer.start();
	}

	/**
	 * Works in two passes over the same adapters. The first only decides whether any adapter lacks
	 * a battery-backed cache while having a write-back drive. The user is asked once. The second
	 * pass repeats the per-adapter test, so only matching adapters are changed. With zero adapters
	 * nothing is shown or changed.
	 */
	public static void correctRAIDWritePolicyIfNecessary()
	{
		boolean isFixNecessary = false;
		ServeRAIDInformation sr = new ServeRAIDInformation();
		// see if it is necessary
		for (int i = 0; i < sr.getNumberOfSupportedAdapters(); i++)
		{
			if (!sr.isBatteryBackupCacheInstalled(i))
			{
				if (sr.isAnyDriveSetToWriteBackMode(i))
				{
					isFixNecessary = true;
					break;
				}
			}
		}
		// if it is get permission
		if (isFixNecessary)
		{
			// The parent is thisPointer from initialize. OK is the first button and Cancel the
			// second.
			KDialog kDiag = new KDialog(thisPointer, CommonTools.SetupStrings
					.getString("MRI_BAD_WRITE_POLICY_TITLE"), CommonTools.SetupStrings
					.getString("MRI_BAD_WRITE_POLICY"), true, CommonTools.SetupStrings
					.getString("MRI_SETUP_OK"), CommonTools.SetupStrings
					.getString("MRI_SETUP_CANCEL"), outsideWindow
					.getYourComponentHereScrollBarSpeed(), outsideWindow.getYourComponentHereBackground(), outsideWindow
					.getYourComponentHereDefaultFont(), outsideWindow.getYourComponentHereDefaultFont());
			kDiag.show();
			int s = kDiag.getButtonClicked();
			// Only a result of 1 continues. Any other value returns with no adapter changed.
			if (s != 1)
			{
				return;
			}

			// if permission is granted, fix it
			for (int i = 0; i < sr.getNumberOfSupportedAdapters(); i++)
			{
				if (!sr.isBatteryBackupCacheInstalled(i))
				{
					if (sr.isAnyDriveSetToWriteBackMode(i))
					{
						sr.setWritePolicyOnAdapter(i, true /* write through mode */);
					}
				}
			}
		}
	}
}
