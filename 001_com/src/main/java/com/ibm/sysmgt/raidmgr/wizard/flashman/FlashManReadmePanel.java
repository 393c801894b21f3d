package com.ibm.sysmgt.raidmgr.wizard.flashman;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardConstants;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;

import java.awt.BorderLayout;
import java.awt.Font;
import java.io.File;
import java.io.FileReader;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * A panel which displays the contents of the Features.new file in a text window.
 */
public class FlashManReadmePanel extends WizardPanel implements WizardConstants
{
   FlashManWizard wizard; 
   JTextArea      text;

   /**
    * Constructor for the FlashManReadmePanel object.
    * 
    * @param navigator
    *            The navigator or Wizard Framework
    * @param wizard
    *            The Firmware Update Wizard
    */
   public FlashManReadmePanel(WizardNavigator navigator, FlashManWizard wizard)
   {
      super(navigator);
      this.wizard = wizard; 
      setLayout(new BorderLayout());
      text = new JTextArea();
      text.setFont(new Font("Courier", Font.PLAIN, 12));
      text.setEditable(false);
      add(new JScrollPane(text), BorderLayout.CENTER);
      validate();
   }

   /**
    * Set up the panel.
    * 
    * @param prevPanelName
    *            The name of the panel from which we are coming
    */
   public void enteringPanel(String prevPanelName)
   {                         
      String features = ""; // the characters from the Features.new file

      // Check the Features.new file
      try
      {
         // The file name comes from the "newFeatures" wizard property and is resolved against
         // ramFilesDir, not the working directory.
         File f = new File(wizard.ramFilesDir,wizard.getProperty("newFeatures"));
         // The buffer is sized from the file length. A missing file reports length 0, and
         // FileReader then throws into the catch below.
         char[] buffer = new char[(int) f.length()];
         FileReader fr = new FileReader(f);
         fr.read(buffer);
         features = new String(buffer);
      }
      catch (Exception e)
      {
         wizard.appendDebugText("\nCould not read Features.new file\n"+e+"\n\n");
         // Any failure, including a missing file or a bad property, falls back to the localized
         // message, so the text area is never left empty.
         features = JCRMUtil.getNLSString("flashManNoNewFeaturesFile"); 
      }
      text.setText(features);
      // Moving the caret to 0 makes the scroll pane show the start of the text and not wherever
      // setText left the caret.
      text.setCaretPosition(0); // put at top of text

      // update the button labels
      navigator.setButtonTextDefaults();
      // Button 2 becomes "finish" because leaving this panel ends the wizard.
      navigator.setButtonText(2,JCRMUtil.getNLSString("finish"));

      // enable/disable buttons
      navigator.setButtonEnabled(1, false);
      // Only button 2 is left enabled on this last panel.
      navigator.setButtonEnabled(2, true);
      navigator.setButtonEnabled(3, false);
   }

   /**
    * Terminate the wizard when this panel is exited.
    * 
    * @param nextPanelName
    *            The name of the panel we are entering
    * @return Always true
    */
   public boolean exitingPanel(String nextPanelName)
   {
      // finish the wizard
      navigator.terminate();
      // The exit is never refused; terminate has already been requested.
      return true;
   }

   /**
    * Get the name of this panel.
    * 
    * @return The name of this panel as a String
    */
   public String toString()
   {
      return new String("readme panel");
   }
}
// End of file FlashManReadmePanel.java
