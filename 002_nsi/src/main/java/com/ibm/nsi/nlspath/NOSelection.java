package com.ibm.nsi.nlspath;

import com.ibm.nsi.common.misc.CommonComponents;
import com.ibm.nsi.common.misc.StringTools;
import com.ibm.nsi.hardware.HardwareInformation;
import com.ibm.nsi.outsidewindow.AccessibleJScrollPane;
import com.ibm.nsi.outsidewindow.OutsideWindowInterface;
import com.ibm.nsi.persist.PersistentStorageInterface;
import com.ibm.nsi.setup.SetupWindow;

import java.awt.BorderLayout;
import java.awt.Component;
import java.lang.reflect.Field;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

/**
 * Wizard card that lists the NOS choices as radio buttons grouped by family. On Next it stores the
 * chosen NOS and moves on to setup.
 */
public class NOSelection extends JPanel implements NLSPathWindowCard 
{
	Vector nosRadioButtons = null;
	ResourceBundle nosProperties = null;
	ResourceBundle nosNames = null;
	ButtonGroup nosButtonGroup = null;
	NLSPathWindow nlspathWindow = null;
	OutsideWindowInterface outsideWindow = null;

	// Constants used for placement of components.
	private final int SPACE_BETWEEN_TITLE_AND_RADIO = 5;
	private final int SPACE_BETWEEN_RADIOS = 1;
	private final int SPACE_BETWEEN_SECTIONS = 15;
	private final int SPACE_BETWEEN_TITLE_AND_CONTENT = 4;

	public NOSelection(NLSPathWindow nlspathWindow, OutsideWindowInterface outsideWindow)
	{
		this.nlspathWindow = nlspathWindow;
		this.outsideWindow = outsideWindow;

		nosProperties = ResourceBundle.getBundle("com/ibm/nsi/nos/resources/nos_setup", Locale.getDefault());
		nosNames = ResourceBundle.getBundle("com/ibm/nsi/nos/resources/LocaleSpecific/nos", Locale.getDefault());

		// Build the screen.
		buildScreen();
	}

	/*
	 **********************************
	 * private methods
	 **********************************
	 */
	private void buildScreen()
	{
		setLayout(new BorderLayout());
		this.setBackground(outsideWindow.getYourComponentHereBackground());
		add(getHeaderText(), BorderLayout.NORTH);
		add(fillInNOSSelections(), BorderLayout.CENTER);

		/* Handle any special cases. */
		handleSpecialCases();
		
	}

	private JPanel getHeaderText()
	{
		// Get the current locale.
		Locale currentLocale = Locale.getDefault();
		
		// Create the SysCfg (strings that describe the systems).
		java.util.ResourceBundle sysCfgNames = java.util.ResourceBundle.getBundle("com/ibm/nsi/hardware/resources/LocaleSpecific/SysCfg", Locale.getDefault());
		HardwareInformation hi = new com.ibm.nsi.hardware.HardwareInformation();
		// The hardware system keyword must exist as a key in the SysCfg bundle, or getString
		// throws.
		String systemModelNameForText = sysCfgNames.getString(hi.getSystemKeyword());

		// Use parametersInString to substitute {0} in the text string with the model name.
		String headerText = NLSPathWindow.NLSPathStrings.getString("MRI_NLSPATH_NOS_SELECTION_TEXT");
		
		// The {0} placeholder in the header string is replaced with the localized model name.
		headerText = StringTools.replaceParametersInString(headerText, systemModelNameForText);
		
		JPanel headerPanel = null;
		
		// Japanese uses the three-argument header builder, which takes an extra 2. All other
		// languages use the default form.
		if(currentLocale.getLanguage().toUpperCase().equals("JA"))
		{
			headerPanel = CommonComponents.createJPanelWithJTextAreaForTitlesForTop(outsideWindow, headerText, 2);
		}
		
		else
		{
			headerPanel = CommonComponents.createJPanelWithJTextAreaForTitlesForTop(outsideWindow, headerText);
		}
		
		return headerPanel;
	}
	
	private Component fillInNOSSelections()
	{
		// NOS_LIST is comma-separated. Each token needs a matching <token>_VERSIONS entry and a
		// name in nosNames, or getString throws MissingResourceException. An empty list yields no
		// radio buttons at all.
		StringTokenizer topLevelTokenizer = new StringTokenizer(nosProperties.getString("NOS_LIST"), ",");
		
		// Create the Vector and ButtonGroup.
		nosRadioButtons = new Vector();
		nosButtonGroup = new ButtonGroup();
		
		// Create the final Box.
		Box verticalBox = Box.createVerticalBox();
		// The initial 4-pixel strut offsets the first group title from the top of the scroll area.
		verticalBox.add(Box.createVerticalStrut(4));
		
		while(topLevelTokenizer.hasMoreTokens())
		{
			// Add the title of the group.
			String thisTopLevelToken = topLevelTokenizer.nextToken();
			verticalBox.add(CommonComponents.createDefaultJLabel(outsideWindow, nosNames.getString(thisTopLevelToken), 1));
			verticalBox.add(Box.createVerticalStrut(SPACE_BETWEEN_TITLE_AND_RADIO));
			
			// Create the second-level tokenizer.
			String supports2 = nosProperties.getString(thisTopLevelToken + "_VERSIONS");
			StringTokenizer secondLevelTokenizer = new StringTokenizer(supports2, ",");
			
			while(secondLevelTokenizer.hasMoreTokens())
			{
				String thisSecondLevelToken = secondLevelTokenizer.nextToken();
				
				// Create the JRadioButton.
				JRadioButton jrb = CommonComponents.createDefaultJRadioButton(outsideWindow, nosNames.getString(nosProperties.getString(thisSecondLevelToken)));
				// The action command holds the raw property key, not the display text. Both the
				// reflection lookup in nextButtonClicked and the substring tests in
				// handleSpecialCases depend on this key.
				jrb.setActionCommand(thisSecondLevelToken);
				
				// Save the JRadioButton to the Vector.
				nosRadioButtons.addElement(jrb);
				
				// Add it to the ButtonGroup.
				nosButtonGroup.add(jrb);
				
				// Add it to the Box.
				verticalBox.add(jrb);
				verticalBox.add(Box.createVerticalStrut(SPACE_BETWEEN_RADIOS));
			}
			
			// Add a strut between sections.
			verticalBox.add(Box.createVerticalStrut(SPACE_BETWEEN_SECTIONS));
		}
		
		// The glue at the end takes up extra height, so the groups stay packed at the top.
		verticalBox.add(Box.createVerticalGlue());
		
		verticalBox.setBackground(outsideWindow.getYourComponentHereBackground());
		
		// Add scrollPane functionality.
		AccessibleJScrollPane scroll = new AccessibleJScrollPane(verticalBox, outsideWindow);
		
		// Set the border and the viewport border so no border shows.
		scroll.setBorder(new javax.swing.border.EmptyBorder(0,0,0,0));
		scroll.setViewportBorder(new javax.swing.border.EmptyBorder(0,0,0,0));
		
		// Make the background of the scroll pane and the viewport have the same background.
		scroll.setBackground(outsideWindow.getYourComponentHereBackground());
		scroll.getViewport().setBackground(outsideWindow.getYourComponentHereBackground());
		
		Box horizontalBox = Box.createHorizontalBox();
		horizontalBox.setBackground(outsideWindow.getYourComponentHereBackground());
		// The same indent on both sides keeps the scroll pane centred within the card.
		horizontalBox.add(Box.createHorizontalStrut(outsideWindow.getLeftSideIndentAmountForTheInsideWindow()));
		horizontalBox.add(scroll);
		horizontalBox.add(Box.createHorizontalStrut(outsideWindow.getLeftSideIndentAmountForTheInsideWindow()));

		// Set the default selection.
		setDefaultSelection();

		return horizontalBox;
	}

	/* -------------------------------------------------------
	 *
	 * handleSpecialCases
	 * 
	 * This method will do anything necessary to disable
	 * radio button selections of NOS's that aren't supported
	 * on the current system. 
	 * 
	 * -------------------------------------------------------
	 */
	private void handleSpecialCases()
	{
	  HardwareInformation hi = new HardwareInformation();

	  /*
	   * Systems with more than 8 processors do not support Windows 2000 or Windows 2003.
	   */
	  if (   (hi.getSystemKeyword().equals("XSERIES_440"))
		     ||
		     (hi.getSystemKeyword().equals("XSERIES_445"))
		  )
	  {
		  // The processor limit applies only to the two XSERIES systems checked above. For
		  // example, 16 processors disables the Windows 2000/2003 entries, while 8 leaves them all
		  // enabled.
		  if (hi.getProcessors() > 8)
		  {
			  boolean foundOne = false;
			  for (int i=0; i < nosRadioButtons.size(); i++)
			  {
				  // indexOf matches substrings, so any key containing WINDOWS_2000 or WINDOWS_2003
				  // is disabled, whatever edition suffix it carries.
				  if (   (((JRadioButton)nosRadioButtons.elementAt(i)).getActionCommand().indexOf("WINDOWS_2000") != -1)
						 ||
						 (((JRadioButton)nosRadioButtons.elementAt(i)).getActionCommand().indexOf("WINDOWS_2003") != -1)
				  )				  	  
				  {
					  ((JRadioButton)nosRadioButtons.elementAt(i)).setEnabled(false);
					  foundOne = true;
				  }
				  if (foundOne == true)
				  {
					  setNoteAtBottomOfScreen(NLSPathWindow.NLSPathStrings.getString("MRI_NLSPATH_16_WAY_NOT_SUPPORTED"));
					  setDefaultSelection();
				  }
			  }
		  }
	  }
	
	  /*
	   * IBM eServer x 325 Machines only support Windows 2003 Enterprise.
	   */
	  if ( (hi.getSystemKeyword().equals("ESERVER_325")) )
	  {
		  for (int i=0; i < nosRadioButtons.size(); i++)
		  {
			  // Only keys containing WINDOWS_2003_ENTERPRISE, plus the nested OTHER check, stay
			  // enabled on this system.
			  if (((JRadioButton)nosRadioButtons.elementAt(i)).getActionCommand().indexOf("WINDOWS_2003_ENTERPRISE") == -1)
			  {
				  // Entries whose key contains OTHER are never disabled by these rules.
				  if (((JRadioButton)nosRadioButtons.elementAt(i)).getActionCommand().indexOf("OTHER") == -1)
				  {
					  ((JRadioButton)nosRadioButtons.elementAt(i)).setEnabled(false);					  
				  }
			  }
			  setNoteAtBottomOfScreen(NLSPathWindow.NLSPathStrings.getString("MRI_NLSPATH_NOS_NOT_SUPPORTED"));
			  setDefaultSelection();
		  }		  	  
	  }
	  
	  /*
	   * IBM eServer x 326 Machines only support Windows 2003 Enterprise and Windows 2003 Standard.
	   */
	  if ( (hi.getSystemKeyword().equals("ESERVER_326")) )
	  {
		  for (int i=0; i < nosRadioButtons.size(); i++)
		  {
			  // The same scheme as the 325 case, but Standard is also kept, so Enterprise,
			  // Standard and OTHER stay selectable.
			  if (((JRadioButton)nosRadioButtons.elementAt(i)).getActionCommand().indexOf("WINDOWS_2003_ENTERPRISE") == -1)
			  {
				  if (((JRadioButton)nosRadioButtons.elementAt(i)).getActionCommand().indexOf("WINDOWS_2003_STANDARD") == -1)
				  {
					  if (((JRadioButton)nosRadioButtons.elementAt(i)).getActionCommand().indexOf("OTHER") == -1)
					  {						  
						  ((JRadioButton)nosRadioButtons.elementAt(i)).setEnabled(false);
					  }
				  }
			  }
			  setNoteAtBottomOfScreen(NLSPathWindow.NLSPathStrings.getString("MRI_NLSPATH_NOS_NOT_SUPPORTED"));
			  setDefaultSelection();
		  }		  	  
	  }
	  
	  return;
	}

	/** Set text at the bottom of the screen. **/
	private void setNoteAtBottomOfScreen(String theText)
	{
		JTextArea jta = CommonComponents.createDefaultJTextArea(outsideWindow, theText);

		// Create the final Box.
		Box verticalBox = Box.createVerticalBox();
		verticalBox.add(Box.createVerticalStrut(5));
		verticalBox.add(jta);
		verticalBox.add(Box.createVerticalStrut(outsideWindow.getTopIndentAmountForTheInsideWindow()));

		Box horizontalBox = Box.createHorizontalBox();
		horizontalBox.add(Box.createHorizontalStrut(outsideWindow.getLeftSideIndentAmountForTheInsideWindow()));
		horizontalBox.add(verticalBox);
		horizontalBox.add(Box.createHorizontalStrut(outsideWindow.getLeftSideIndentAmountForTheInsideWindow()));

		// The note goes into the SOUTH slot of this panel's BorderLayout. Each call adds a new box
		// to that slot.
		add(horizontalBox, BorderLayout.SOUTH);
	}

	private void setDefaultSelection()
	{
		boolean foundOne = false;
		
		// Make the first enabled JRadioButton in the list be the default selection.
		for(int i = 0; i < nosRadioButtons.size(); i++)
		{
			// Selection follows the order of NOS_LIST and the _VERSIONS lists, so reordering the
			// properties changes the default.
			if(((JRadioButton)(nosRadioButtons.elementAt(i))).isEnabled())
			{
				((JRadioButton)(nosRadioButtons.elementAt(i))).setSelected(true);
				foundOne = true;
				break;
			}
		}
		
		// This branch is reached only when every radio button is disabled.
		if(!foundOne)
		{
			nosButtonGroup.getSelection().setSelected(false);
		}
		
	}
	
	/* -----------------------------------------------------------------
	 * checkIfNOSIsSupported
	 * 
	 * This is the final check to determine if this NOS is okay
	 * to be installed on the current box.
	 * 
	 * Currently every NOS is accepted.
	 * -----------------------------------------------------------------
	 */
	private boolean checkIfNOSIsSupported(String nosName)
	{
		// Every NOS passes this check, so the early return in nextButtonClicked is never taken.
		boolean returnValue = true;

		return returnValue;
	}
	
	/*
	 **********************************
	 * event handling methods
	 **********************************
	 */
	public void backButtonClicked(java.awt.event.ActionEvent e)
	{
		nlspathWindow.showWindow(300);
	}

	public void nextButtonClicked(java.awt.event.ActionEvent e)
	{
		// Get the selected NOS that was chosen, if any.
		String selectedJRBName = nosButtonGroup.getSelection().getActionCommand();

		// Make one more check to see if this NOS can still be selected.
		
		if(!checkIfNOSIsSupported(selectedJRBName))
		{
			return;
		}

		int theNOS = -1;
		
		try
		{
			// Look up the NOS value by the action command's field name.
			Class nosconstantsClass = Class.forName("com.ibm.nsi.nos.NOSConstants");
			// The selected action command must be the exact name of a public static int field in
			// NOSConstants. Renaming a key in the _VERSIONS lists without a matching field makes
			// Next show the "not found in NOSConstants" dialog.
			Field nosField = nosconstantsClass.getField(selectedJRBName);
			// The null target works because the field is static. The field must be readable as an
			// int.
			theNOS = nosField.getInt(null);
			
			final PersistentStorageInterface psi = new PersistentStorageInterface();
			
			// Update the persist.
			psi.SetNOS(theNOS);
		
			// Create a new SetupWindow.
			outsideWindow.setYourComponentHere(new SetupWindow(outsideWindow, this.nlspathWindow, 1, null));
		}
		
		catch(ClassNotFoundException cnfe)
		{
			// Each failure shows a modal message with the exception text. The NOS is not stored
			// and the window is not switched.
			JOptionPane.showMessageDialog(new JPanel(), "NOSelection: There was a critical error.\nNOSConstants was not found.\n" + cnfe);
		}
		
		catch(NoSuchFieldException nsfe)
		{
			JOptionPane.showMessageDialog(new JPanel(), "NOSelection: There was a critical error.\n" + selectedJRBName + " was not found in NOSConstants.\n" + nsfe);
		}
		
		catch(IllegalAccessException iae)
		{
			JOptionPane.showMessageDialog(new JPanel(), "NOSelection: There was a critical error.\nIllegalAccessException setting NOS in persist.\n" + iae);
		}
		
		catch(Exception e1)
		{
			JOptionPane.showMessageDialog(new JPanel(), "NOSelection: There was a critical error.\nException initializing hardware setup.\n" + e1);
		}
	}

	public void helpButtonClicked(java.awt.event.ActionEvent e)
	{
		// Nothing happens.
	}

	public void exitButtonClicked(java.awt.event.ActionEvent e)
	{
		// Shutdown the server.
		com.ibm.nsi.common.ostools.OSTools.shutdownServer();
	}

	public void setButtonsVisibility()
	{
		// All four navigation buttons are shown on this card.
		outsideWindow.setButtonVisible(nlspathWindow.backButtonValue, true);
		outsideWindow.setButtonVisible(nlspathWindow.nextButtonValue, true);
		outsideWindow.setButtonVisible(nlspathWindow.exitButtonValue, true);
		outsideWindow.setButtonVisible(nlspathWindow.helpButtonValue, true);
	}

}
