package com.ibm.nsi.wininst;

import com.ibm.nsi.common.misc.StringTools;
import com.ibm.nsi.outsidewindow.KDialog;

import java.awt.Cursor;

/**
 * Static class used to display popup windows used throughout the WinInst program.
 */
public class WinInstPopups 
{
	/**
	 * Passed to displayDialog as the initial focus; every popup here starts with focus on BUTTON1,
	 * the first (OK) button.
	 */
	static final int BUTTON1 = 1;
	static final int BUTTON2 = 2;
	
	/**
	 * This popup appears when the "Required Fields" button is pushed (sort of like a help button).
	 */
	public static int displayRequiredFields(WinInstMain owc_main)
	{			
		// Passing "" as the second label marks this as a single-button popup, unlike those that
		// pass MRI_DIALOG_BOX_CANCEL.
		return displayDialog(
				owc_main, 
				owc_main.winInstStrings.getString("MRI_TITLE"), 
				owc_main.winInstStrings.getString("MRI_POPUP_REQUIREDFIELDS"), 
				owc_main.winInstStrings.getString("MRI_DIALOG_BOX_OK"), 
				"",
				BUTTON1);
	}

	/**
	 * This popup appears when a "Required Field" was not filled in.
	 * @param name - Type of required field.
	 */
	public static int displayMissingFields(WinInstMain owc_main, String name)
	{			
		String title = owc_main.winInstStrings.getString("MRI_TITLE");
		String popup = owc_main.winInstStrings.getString("MRI_POPUP_MISSINGFIELDS");
		// The field name goes after a blank line below the translated text, e.g. "<popup
		// text>\n\n<name>", and is not substituted into a parameter.
		return displayDialog(
				owc_main, 
				title, 
				new StringBuffer().append(popup).append("\n\n").append(name).toString(), 
				owc_main.winInstStrings.getString("MRI_DIALOG_BOX_OK"), 
				"",
				BUTTON1);
	}	
	
	/**
	 * This popup appears when the username is invalid.
	 */
	public static int displayInvalidUsername(WinInstMain owc_main)
	{			
		return displayDialog(
				owc_main, 
				owc_main.winInstStrings.getString("MRI_TITLE"), 
				owc_main.winInstStrings.getString("MRI_POPUP_USERNAMEINVALID"), 
				owc_main.winInstStrings.getString("MRI_DIALOG_BOX_OK"), 
				"",
				BUTTON1);
	}

	/**
	 * This popup appears when the user tries to go further when no operating system is selected one the Windows Selection page.
	 */
	public static int displayNoSelection(WinInstMain owc_main)
	{			
		return displayDialog(
				owc_main, 
				owc_main.winInstStrings.getString("MRI_TITLE"), 
				owc_main.winInstStrings.getString("MRI_POPUP_NOSELECTION"), 
				owc_main.winInstStrings.getString("MRI_DIALOG_BOX_OK"), 
				"",
				BUTTON1);
	}
	
	/**
	 * This popup appears when the "Fast Launch" Windows installation option is selected.
	 */
	public static int displayLaunchNOSInstall(WinInstMain owc_main)
	{			
		return displayDialog(
						owc_main, 
						owc_main.winInstStrings.getString("MRI_TITLE"), 
						owc_main.winInstStrings.getString("MRI_POPUP_LAUNCHNOSINSTALL"), 
						owc_main.winInstStrings.getString("MRI_DIALOG_BOX_OK"), 
						"",
						BUTTON1);
	}

	/**
	 * This popup appears when the user tries to backup/restore when there isn't enough hardware detected to continue.
	 */
	public static int displayUnableToContinue(WinInstMain owc_main)
	{			
		return displayDialog(
						owc_main, 
						owc_main.winInstStrings.getString("MRI_TITLE"), 
						owc_main.winInstStrings.getString("MRI_POPUP_UNABLETOCONTINUE"), 
						owc_main.winInstStrings.getString("MRI_DIALOG_BOX_OK"), 
						"",
						BUTTON1);
	}

	/**
	 * This popup appears when no language group is available.
	 */
	public static int displayNoLanguageGroup(WinInstMain owc_main)
	{			
		return displayDialog(
						owc_main, 
						owc_main.winInstStrings.getString("MRI_TITLE"), 
						owc_main.winInstStrings.getString("MRI_POPUP_NOLANGUAGEGROUP"), 
						owc_main.winInstStrings.getString("MRI_DIALOG_BOX_OK"), 		
						"",
						BUTTON1);
	}
	
	/**
	 * This popup appears when the Windows password was entered incorrectly.
	 */
	public static int displayPasswordsDontMatch(WinInstMain owc_main)
	{			
		return displayDialog(
						owc_main, 
						owc_main.winInstStrings.getString("MRI_TITLE"), 
						owc_main.winInstStrings.getString("MRI_POPUP_PASSWORDSDONTMACTCH"), 
						owc_main.winInstStrings.getString("MRI_DIALOG_BOX_OK"), 
						"",
						BUTTON1);
	}

	/**
	 * This popup appears when the Windows files represented by the incorrect Language Features chosen on the 
	 * Windows Selection page were found. <br>
	 * Example:  If the user chose English, but the German files were found in the backup.
	 * @param exceptFeature - The Language Feature that should have been chosen; English in the example above.
	 * @param notFoundFeature - The Language Feature that shouldn then need to choose to continue; German in the example above.
	 */
	public static int displayIncorrectLanguageFound(WinInstMain owc_main, String exceptFeature, String notFoundFeature)
	{
		// Both features are substituted into MRI_POPUP_DIFFERENTLANGUAGE in order, so the
		// translated string's parameters must list the expected feature first and the found
		// feature second.
		return displayDialog(
				owc_main, 
				owc_main.winInstStrings.getString("MRI_TITLE"), 
				StringTools.replaceParametersInString(owc_main.winInstStrings.getString("MRI_POPUP_DIFFERENTLANGUAGE"), exceptFeature, notFoundFeature), 
				owc_main.winInstStrings.getString("MRI_DIALOG_BOX_OK"), 
				owc_main.winInstStrings.getString("MRI_DIALOG_BOX_CANCEL"),
				BUTTON1);
	}
	
	/**
	 * This popup appears when the correct Windows CD cannot be determined by scanning the CD.  Instead we rely on the user
	 * to choose a CD from whatever is inserted on the drive.  This popup appears if we find a Windows CD different than the 
	 * one the user chose.
	 * @param exceptFeature - The CD chosen by the user.
	 * @param notFoundFeature - The CD found.
	 */
	public static int displayIncorrectLocale(WinInstMain owc_main, String exceptFeature, String notFoundFeature)
	{
		// The chosen CD fills the first parameter and the found CD the second; translations must
		// keep that order.
		return displayDialog(
				owc_main, 
				owc_main.winInstStrings.getString("MRI_TITLE"), 
				StringTools.replaceParametersInString(owc_main.winInstStrings.getString("MRI_POPUP_INCORRECTLOCALEWINDOWSCD"), exceptFeature, notFoundFeature), 
				owc_main.winInstStrings.getString("MRI_DIALOG_BOX_OK"), 
				owc_main.winInstStrings.getString("MRI_DIALOG_BOX_CANCEL"),
				BUTTON1);
	}
	
	/**
	 * This popup appears when an unknown Windows CD (one that is not reconized by the application), is detected by scanning the CD.  
	 * @param displayName - The name of the CD found.
	 */
	public static int displayUnknownLocale(WinInstMain owc_main, String displayName)
	{
		// Has OK and Cancel, so the caller can tell from the return value whether the user chose
		// to go on with an unrecognized CD.
		return displayDialog(
				owc_main, 
				owc_main.winInstStrings.getString("MRI_TITLE"), 
				StringTools.replaceParametersInString(owc_main.winInstStrings.getString("MRI_POPUP_UNKNOWNLOCALEWINDOWSCD"), displayName), 
				owc_main.winInstStrings.getString("MRI_DIALOG_BOX_OK"), 
				owc_main.winInstStrings.getString("MRI_DIALOG_BOX_CANCEL"),
				BUTTON1);
	}

	/**
	 * This popup appears when the user is trying to restore a Windows backup, but the backup file system is not compatible with [the] application. 
	 */
	public static int displayBackupRequiresRecopy(WinInstMain owc_main)
	{
		// Offers Cancel so the caller can stop the restore instead of going on to recopy.
		return displayDialog(
				owc_main, 
				owc_main.winInstStrings.getString("MRI_TITLE"), 
				owc_main.winInstStrings.getString("MRI_POPUP_BACKUPREQUIRESRECOPY"), 
				owc_main.winInstStrings.getString("MRI_DIALOG_BOX_OK"), 
				owc_main.winInstStrings.getString("MRI_DIALOG_BOX_CANCEL"),
				BUTTON1);
	}
	
	/**
	 * This popup appears when the ServerGuide CD is required in the optical drive.
	 */
	public static int displayInsertServerGuideCD(WinInstMain owc_main)
	{
		// The return value tells the caller whether the user inserted the CD (OK) or gave up
		// (Cancel).
		return displayDialog(
				owc_main, 
				owc_main.winInstStrings.getString("MRI_TITLE"), 
				owc_main.winInstStrings.getString("MRI_POPUP_INSERTSGCD"), 
				owc_main.winInstStrings.getString("MRI_DIALOG_BOX_OK"), 
				owc_main.winInstStrings.getString("MRI_DIALOG_BOX_CANCEL"),
				BUTTON1);
	}	
	
	/**
	 * This popup appears when the correct Windows CD is required in the optical drive.
	 * @param locale - Recommended features corresponding to the CD we are looking for.
	 */
	public static int displayInsertWindowsCD(WinInstMain owc_main, String locale)
	{
		// The locale text is substituted into the translated message so the user knows which CD to
		// insert.
		return displayDialog(
						owc_main, 
						owc_main.winInstStrings.getString("MRI_TITLE"), 
						StringTools.replaceParametersInString(owc_main.winInstStrings.getString("MRI_POPUP_INSERTWINDOWSCD"), locale),  
						owc_main.winInstStrings.getString("MRI_DIALOG_BOX_OK"), 
						owc_main.winInstStrings.getString("MRI_DIALOG_BOX_CANCEL"),
						BUTTON1);
	}	
	
	/**
	 * This popup appears when there was an error on the windows Select page, asking the user to reinsert the CD.
	 */
	public static int displayReinsertCD(WinInstMain owc_main)
	{
		// Single-button popup: the user can only acknowledge, not cancel.
		return displayDialog(
						owc_main, 
						owc_main.winInstStrings.getString("MRI_TITLE"), 
						owc_main.winInstStrings.getString("MRI_POPUP_REINSERTCD"),
					
						owc_main.winInstStrings.getString("MRI_DIALOG_BOX_OK"), 
						"",
						BUTTON1);
	}
	
	/**
	 * File error <br>
	 * This popup appears when there was an error copying a file.
	 */
	public static int displayFileCopyError(WinInstMain owc_main)
	{
		// Has a Cancel button, so callers can let the user stop after a failed copy.
		return displayDialog(
				owc_main, 
				owc_main.winInstStrings.getString("MRI_TITLE"), 
				owc_main.winInstStrings.getString("MRI_POPUP_FILECOPYERROR"), 
				owc_main.winInstStrings.getString("MRI_DIALOG_BOX_OK"), 
				owc_main.winInstStrings.getString("MRI_DIALOG_BOX_CANCEL"),
				BUTTON1);
	}

	/**
	 * This popup appears when the application tries to start a Windows installation but the files for installation cannot be found.
	 */
	public static int displayWindowsInstallationFilesNotFound( WinInstMain owc_main, String displayName )
	{
		// The display name fills the message's single parameter.
		return displayDialog(
				owc_main, 
				owc_main.winInstStrings.getString("MRI_TITLE"), 
				StringTools.replaceParametersInString(owc_main.winInstStrings.getString("MRI_POPUP_WINDOWSINSTALLATIONFILESNOTFOUND"), displayName), 
				owc_main.winInstStrings.getString("MRI_DIALOG_BOX_OK"), 
				owc_main.winInstStrings.getString("MRI_DIALOG_BOX_CANCEL"),
				BUTTON1);
	}	
	
	/**
	 * This popup asks the user to remove the CD from the optical drive.
	 */
	public static int displayRemoveCD(WinInstMain owc_main)
	{
		// Has a Cancel button, so the caller must check the result before assuming the drive was
		// emptied.
		return displayDialog(
				owc_main, 
				owc_main.winInstStrings.getString("MRI_TITLE"), 
				owc_main.winInstStrings.getString("MRI_POPUP_REMOVECD"), 
				owc_main.winInstStrings.getString("MRI_DIALOG_BOX_OK"), 
				owc_main.winInstStrings.getString("MRI_DIALOG_BOX_CANCEL"),
				BUTTON1);
	}	

	/**
	 * This popup appears when the user pushes the "exit" button at anypoint through the application.
	 */
	public static int displayExitServerGuide(WinInstMain owc_main)
	{
		// Uses the shared exit title and text keys, not MRI_TITLE, so the exit prompt looks the
		// same as in the outer window.
		return displayDialog(
				owc_main, 
				owc_main.winInstStrings.getString("MRI_OUTSIDE_WINDOW_EXIT_POPUP_TITLE"), 
				owc_main.winInstStrings.getString("MRI_OUTSIDE_WINDOW_EXIT_POPUP"), 
				owc_main.winInstStrings.getString("MRI_DIALOG_BOX_OK"), 
				owc_main.winInstStrings.getString("MRI_DIALOG_BOX_CANCEL"),
				BUTTON1);
	}	
	
	/**
	 * This popup appears when the computer name is invalid.
	 */
	public static int displayComputerNameInvalid(WinInstMain owc_main)
	{			
		return displayDialog(
				owc_main, 
				owc_main.winInstStrings.getString("MRI_TITLE"), 
				owc_main.winInstStrings.getString("MRI_POPUP_COMPUTERNAMEINVALID"), 
				owc_main.winInstStrings.getString("MRI_DIALOG_BOX_OK"), 
				"",
				BUTTON1);
	}	

	/**
	 * This popup appears when the product ID is invalid.
	 */
	public static int displayProductIDInvalid(WinInstMain owc_main)
	{			
		return displayDialog(
				owc_main, 
				owc_main.winInstStrings.getString("MRI_TITLE"), 
				owc_main.winInstStrings.getString("MRI_POPUP_PRODUCTIDINVALID"), 
				owc_main.winInstStrings.getString("MRI_DIALOG_BOX_OK"),  
				"",
				BUTTON1);
	}	

	/**
	 * Display one of the dialog boxes supplied by the OutsideWindow jar.
	 */
	private static int displayDialog(WinInstMain owc_main, String title, String message, String b1Text, String b2Text, int initialButtonFocus)
	{
		//resetting to defualt cursor, to ensure there isn't a wait cursor when the dialog comes up
		owc_main.owi.getOutMostWindowsComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		  
		// The true argument makes the dialog modal, so show() blocks until a button is clicked and
		// getButtonClicked() can then be read.
		KDialog k = new KDialog(
				owc_main,
				title, 
				message, 
				true, 
				b1Text, 
				b2Text,
				owc_main.owi.getYourComponentHereScrollBarSpeed(),
				owc_main.owi.getYourComponentHereBackground(),
				owc_main.owi.getYourComponentHereDefaultFont(),
				owc_main.owi.getYourComponentHereDefaultFont(),
				owc_main.owi.getYourComponentHereDefaultTextColor());

		// Focus is set before show() because a modal dialog does not return from show() until it
		// is dismissed.
		k.setButtonFocus(initialButtonFocus);
		k.show();
		
		// The value goes back unchanged through every display* method, so callers compare it with
		// BUTTON1 or BUTTON2 to tell OK from Cancel.
		return k.getButtonClicked();		
	}

}
