package com.ibm.nsi.wininst;

import com.ibm.nsi.common.misc.CommonComponents;
import com.ibm.nsi.common.misc.StringTools;
import com.ibm.nsi.hardware.HardwareInformation;
import com.ibm.nsi.outsidewindow.AccessibleJScrollPane;
import com.ibm.nsi.outsidewindow.OutsideWindowInterface;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

/**
 * Description: <b> * This class displays the window with Installation Summary
 * information </b>
 */

public class NOSInformationWindow extends JPanel implements WinInstMainCard
{
   /***************************************************************************/
   /**
    * Description:<br>
    * <br>
    * 
    * @param wim [in] WinInstMain reference
    * @param owi [in] OutsideWindowInterface reference
    */
   /***************************************************************************/
   public NOSInformationWindow(WinInstMain wim, OutsideWindowInterface owi)
   {
      // Reads debug from the parameter because the wim field is not assigned until the lines
      // below.
      if (wim.debug > 10)
      {
         System.err.println("niw start constructor");
      }

      this.wim = wim;
      this.owi = owi;

      try
      {
         jbInit(); //initialize standard display panels
      }
      catch (Exception e)
      {
         // A layout failure is reported but not rethrown; the buttons are still set afterwards.
         EH.signal(1, "NOSInformationWindow.NOSInformationWindow()", e);
      }

      this.setButtonsVisibility(); //set which owiButtons appear on overall window

      if (this.wim.debug > 10)
      {
         System.err.println("niw end constructor");
      }
   }

   /***************************************************************************/
   /**
    * Description:<br>
    * <b>Create the GUI layout for the window.</b><br>
    * <br>
    */
   /***************************************************************************/
   private void jbInit() throws Exception
   {
      //create a StringBuffer for the top JTextArea
      StringBuffer sbTopText = new StringBuffer("");

      //append the top header
      sbTopText.append(this.wim.winInstStrings.getString("MRI_NOSINFORMATION_HEADER"));
      // A blank line separates the header from the instructions.
      sbTopText.append("\n\n");

      //append the instructions, filled in with the Windows name
      sbTopText.append(StringTools.replaceParametersInString(this.wim.winInstStrings
            .getString("MRI_NOSINFORMATION_INSTRUCTIONS"), WinInstTools.getWindowsName(this.wim)));

      //create a StringBuffer for the text that will be written in to the file
      this.m_sbWinInstTxt = new StringBuffer("");

      //append the file header, filled in with the Windows name
      this.m_sbWinInstTxt.append(StringTools.replaceParametersInString(this.wim.winInstStrings
            .getString("MRI_NOSINFORMATION_FILEHEADER"), WinInstTools.getWindowsName(this.wim)));

      //get the installation summary text
      StringBuffer InstallationSummary = getInformation();

      //append the text to the top JTextArea's StringBuffer
      sbTopText.append(InstallationSummary);

      //append the text to the StringBuffer that eventually will be written to the file
      this.m_sbWinInstTxt.append(InstallationSummary);

      //the message area
      String topHeader = sbTopText.toString();
      topHeader.trim();
      // Screen text is header, blank line, instructions, then the summary entries, each of which
      // already starts with a blank line. The file text shares the same summary but starts with
      // its own file header.
      this.jtaWindowsInformation = CommonComponents.createDefaultJTextArea(this.owi, topHeader);
      //only a right border around JTextArea
      this.jtaWindowsInformation.setBorder(new EmptyBorder(0, 0, 0, this.wim.rightIndent));
      // A single preferred row keeps the text area's preferred height small; the scroll pane in
      // CENTER supplies the visible height and scrolls the rest.
      this.jtaWindowsInformation.setRows(1);
      this.jtaWindowsInformation.setBackground(Color.white);
      //move the caret to the start of the text
      this.jtaWindowsInformation.setCaretPosition(0);

      AccessibleJScrollPane jspWindowsInformation = new AccessibleJScrollPane(this.owi);
      jspWindowsInformation.setBorder(new EtchedBorder());
      jspWindowsInformation.setViewportBorder(new EmptyBorder(0, 0, 0, 0));
      jspWindowsInformation.setOpaque(false);
      jspWindowsInformation.getHorizontalScrollBar().setUnitIncrement(this.owi.getYourComponentHereScrollBarSpeed());
      jspWindowsInformation.getVerticalScrollBar().setUnitIncrement(this.owi.getYourComponentHereScrollBarSpeed());
      jspWindowsInformation.getViewport().add(this.jtaWindowsInformation);

      //Below Installation Summary Information

      this.jlImportant = CommonComponents.createDefaultJLabel(this.owi, this.wim.winInstStrings
            .getString("MRI_NOSINFORMATION_IMPORTANT"));
      this.wim.formatBold(this.jlImportant);

      //create a box1 for the Important information
      JPanel box1 = new JPanel();
      box1.setLayout(new BorderLayout());
      //no background colors
      box1.setOpaque(false);
      //no border around box1 
      box1.setBorder(new EmptyBorder(0, 0, 0, 0));
      
      //add the label to box1
      box1.add(this.jlImportant, BorderLayout.WEST);
      
      String messageText = this.wim.winInstStrings.getString("MRI_NOSINFORMATION_MESSAGE");
      this.jtaMessage = CommonComponents.createDefaultJTextArea(this.owi, messageText);
      // The message row count is worked out from the wrapped message text.
      this.jtaMessage.setRows(CommonComponents.determineNumberOfRowsInJTextAreaWithLineWrapOn(this.owi, messageText, 10, 0));

      //create a box6 for the JTextArea message
      JPanel box6 = new JPanel();
      box6.setLayout(new BoxLayout(box6, BoxLayout.Y_AXIS));
      //no background colors
      box6.setOpaque(false);
      //no border around box6
      box6.setBorder(new EmptyBorder(0, 0, 0, 0));

      //add the JTextArea to box6
      box6.add(this.jtaMessage);

      //create a box that in turn holds box1 and box6 
      JPanel box9 = new JPanel();
      box9.setLayout(new BoxLayout(box9, BoxLayout.Y_AXIS));
      //no background colors
      box9.setOpaque(false);
      //no border around box9
      box9.setBorder(new EmptyBorder(0, 0, 0, 0));

      //add space, box1 and box6 to box9
      box9.add(Box.createVerticalStrut(this.wim.topIndentBetweenSections));
      box9.add(box1);
      box9.add(Box.createVerticalStrut(this.wim.topIndentBetweenSections));
      box9.add(box6);
      box9.add(Box.createVerticalStrut(this.wim.topIndentBetweenSections));

      //create the main panel that will be used for the window
      JPanel jpRightPane = new JPanel();
      jpRightPane.setLayout(new BorderLayout());
      jpRightPane.setOpaque(true);
      jpRightPane.setBackground(this.wim.bgColor);
      // Top margin is twice the usual top indent.
      jpRightPane.setBorder(new EmptyBorder(this.wim.topIndent * 2, this.wim.leftIndent, this.wim.bottomIndent,
            this.wim.rightIndent));
      jpRightPane.add(jspWindowsInformation, BorderLayout.CENTER);
      // The summary takes all remaining space in CENTER, while the notice below keeps its
      // preferred height in SOUTH.
      jpRightPane.add(box9, BorderLayout.SOUTH);

      this.setLayout(new BorderLayout());
      this.setBackground(this.wim.bgColor);
      this.add(jpRightPane, BorderLayout.CENTER);
   }

   /***************************************************************************/
   /**
    * Description:<br>
    * <b>Get configuration information and place it into a single string per
    * entry</b><br>
    * <br>
    * 
    * @return a informational String desribing the configuration<br>
    */
   /***************************************************************************/
   public StringBuffer getInformation()
   {
      // Builds the summary as a sequence of entries, each preceded by "\n\n". Returns an empty
      // buffer when nothing applies.
      String configKey = null;

      Vector configKeys = new Vector();
      String stUniqueConfigKeys = "";

      StringBuffer sbInfoStr = new StringBuffer("");

      //check if there is a System Information definition supported by OS
      try
      {
         // INFORMATION lists keys separated by whitespace. A missing INFORMATION or a missing
         // listed entry ends only this first loop. Entries already appended stay, and the device
         // tips below are still collected.
         StringTokenizer stInfoTok = new StringTokenizer(this.wim.winInstStrings.getString("INFORMATION", true));
         while (stInfoTok.hasMoreTokens())
         {
            configKey = stInfoTok.nextToken();
            configKey.trim();

            // Keys the system does not support are skipped.
            if (WinInstTools.isSystemSupported(configKey, this.wim.winInstStrings))
            {
               String infoStr = this.wim.winInstStrings.getString(configKey, true);
               infoStr.trim();
               //skip empty entries and lone line feeds
               if ((infoStr != null) && (!infoStr.equals("")) && !infoStr.equals("\n"))
               {
                  sbInfoStr.append("\n\n");
                  sbInfoStr.append(infoStr);
               }
            }
         }
      }
      catch (MissingResourceException mre)
      {
      }

      // A NullPointerException anywhere in the device section is swallowed and the buffer built so
      // far is returned.
      try
      {
         //query all device keywords
         //in order to get important configuration setup specific information 
         if (WinInstDefs.WI_SGCD)
         {
            HardwareInformation hi = new HardwareInformation();
            configKeys = hi.getAllDeviceKeywords();
         }
         else
         {
            //use a single fixed device keyword
            configKeys.add("IBM_ULTRASCSI_RAID_PCI");
         }

         // A null keyword list adds no tips.
         if (configKeys != null)
         {
            Enumeration configKeysEnum = configKeys.elements();

            while (configKeysEnum.hasMoreElements())
            {
               // The cast assumes every element of the list is a String.
               String keyword = (String) configKeysEnum.nextElement();

               if (keyword == null)
               {
                  //Do not try and display information w/o a key word
                  continue;
               }

               try
               {
                  String tipString;
                  //the TIP_ entry names the string that holds the tip text
                  tipString = this.wim.winInstStrings.getString(this.wim.winInstStrings.getString(("TIP_" + keyword), true), true);

                  // Each keyword contributes its tip once; keywords already recorded in
                  // stUniqueConfigKeys are skipped.
                  if ((tipString != null) && (stUniqueConfigKeys.indexOf(keyword) == -1))
                  {
                     tipString.trim();

                     sbInfoStr.append("\n\n");
                     sbInfoStr.append(tipString);

                     // Commas go only between keywords, for example "A" and then "A,B".
                     if (!stUniqueConfigKeys.equals(""))
                     {
                        stUniqueConfigKeys += ",";
                     }
                     stUniqueConfigKeys += keyword;
                  }
               }
               catch (MissingResourceException mre)
               {
               }
            }
         }
      }
      catch (NullPointerException npe)
      {
      }
      return sbInfoStr;
   }

   /***************************************************************************/
   /**
    * Description:<br>
    * <b>Creates a WinInst.txt file that contains the text of the Installation
    * Summary panel</b><br>
    * <br>
    * 
    * @return true if the file was successfully created; false otherwise
    */
   /***************************************************************************/
   private boolean createWinInstTxtFile()
   {
      // m_sbWinInstTxt is converted in place. For example, "a\nb" (length 3) becomes "a\r\nb"
      // (length 4). The loop rereads the length on every pass, so inserted characters stay in
      // range.
      try
      {
         //now before writing the above data for an entire file 
         //it is required to change '\n' line feeds in \r\n (return + line feed)
         for (int i = 0; i < this.m_sbWinInstTxt.length(); i++)
         {
            //find existing '\n'
            if (this.m_sbWinInstTxt.charAt(i) == '\n')
            {
               //insert 'return' before every line feed
               this.m_sbWinInstTxt.insert(i, '\r');
               //do not search for another '\n' in the just inserted return
               //so increase an index by 1 here 
               i++;
            }
         }

         //a hard drive has to be accessible by now in order to write into a file
         if (WinInstTools.mountHD())
         {
            //save the file on the hard drive
            File winInstFile = new File(WinInstTools.getHDDriveLetter() + File.separatorChar + "wininst" + ".txt");
            if (winInstFile.exists())
            {
               //remove the existing file
               winInstFile.delete();
            }

            // Opening the stream creates the file on the mounted drive.
            FileOutputStream fdout = new FileOutputStream(winInstFile);
            OutputStreamWriter outputStreamWriter = null;
            if (WinInstDefs.WI_SGCD)
            {
               // Shift JIS is used only with WI_SGCD and a Japanese default locale. Every other
               // case uses the platform default encoding.
               if (Locale.getDefault().getLanguage().toLowerCase().equals("ja"))
               {
                  //set the encoding string to SJIS --> Shift JIS
                  outputStreamWriter = new OutputStreamWriter(fdout, "SJIS");
               }
               else
               {
                  outputStreamWriter = new OutputStreamWriter(fdout);
               }
            }
            else
            {
               outputStreamWriter = new OutputStreamWriter(fdout);
            }

            //write the entire string at once in to a file
            outputStreamWriter.write(this.m_sbWinInstTxt.toString());
            //close file stream
            outputStreamWriter.close();
         }
         else
         {
            //the disk is not accessible and the file can not be opened for writing 
            return false;
         }
      }
      catch (FileNotFoundException fnf)
      {
         // Both I/O failures are reported and give false. A drive that does not mount also gives
         // false, but without a report.
         EH.signal(1, "NOSInformationWindow.createWinInstTxtFile()", fnf);
         return false;
      }
      catch (IOException ioe)
      {
         EH.signal(1, "NOSInformationWindow.createWinInstTxtFile()", ioe);
         return false;
      }

      return true;
   }

   /***************************************************************************/
   /**
    * Description:<br>
    * <b>Back button pushed -> go to the previous window</b><br>
    * <br>
    */
   /***************************************************************************/
   public void backButtonClicked(ActionEvent e)
   {
      if (this.wim.debug > 20)
      {
         System.err.println("niw backButton start");
      }

      this.wim.showWindow(310);

      if (this.wim.debug > 20)
      {
         System.err.println("niw backButton end");
      }
   }

   /***************************************************************************/
   /**
    * Description:<br>
    * <b>Next Button pushed -> write the file and go on to the next window</b><br>
    * <br>
    */
   /***************************************************************************/
   public void nextButtonClicked(ActionEvent e)
   {
      if (this.wim.debug > 20)
      {
         System.err.println("niw next start");
      }

      //generate a WinInst.txt file; the window is left even if this fails
      this.createWinInstTxtFile();

      //go to the next window
      this.wim.showWindow(340);

      if (this.wim.debug > 20)
      {
         System.err.println("niw next end");
      }
   }

   /***************************************************************************/
   /**
    * Description:<br>
    * <b>Exit button pushed -> shut down the server</b><br>
    * <br>
    */
   /***************************************************************************/
   public void exitButtonClicked(ActionEvent e)
   {
      if (this.wim.debug > 20)
      {
         System.err.println("niw exit start");
      }

      WinInstTools.shutdownServer(this.owi);

      if (this.wim.debug > 20)
      {
         System.err.println("niw exit end");
      }
   }

   /***************************************************************************/
   /**
    * Description:<br>
    * <b>Help button pushed</b><br>
    * <br>
    */
   /***************************************************************************/
   public void helpButtonClicked(ActionEvent e)
   {
      if (this.wim.debug > 20)
      {
         System.err.println("niw help start");
      }

      if (this.wim.debug > 20)
      {
         System.err.println("niw help end");
      }
   }

   /***************************************************************************/
   /**
    * Description:<br>
    * <b>Return this window's topic header</b><br>
    * <br>
    */
   /***************************************************************************/
   public String getTopicHeaderString()
   {
      return (this.wim.winInstStrings.getString("MRI_NOSINFORMATION_TITLE"));
   }

   /***************************************************************************/
   /**
    * Description:<br>
    * <b>Show only the buttons needed on this window</b><br>
    */
   /***************************************************************************/
   public void setButtonsVisibility()
   {
      this.owi.setButtonVisible(this.wim.backButtonValue, true);
      this.owi.setButtonVisible(this.wim.nextButtonValue, true);
      this.owi.setButtonVisible(this.wim.exitButtonValue, true);
      this.owi.setButtonVisible(this.wim.helpButtonValue, false);
      
      // Focus is placed on Next each time the buttons are set, including during construction.
      this.owi.setFocusOnOutsideWindowButton(this.wim.nextButtonValue);
   }

   WinInstMain wim = null; //winInst main reference
   OutsideWindowInterface owi = null; //outside window reference
   JTextArea jtaHeader = null; //header text string 

   //Information about the Windows installation text
   JTextArea jtaWindowsInformation = null;
   JLabel jlImportant = null;
   JTextArea jtaMessage = null;
   
   StringBuffer m_sbWinInstTxt = null;
}
