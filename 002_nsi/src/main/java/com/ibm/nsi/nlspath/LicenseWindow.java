/*
 * Presents the license agreement as one card of the NLSPathWindow: an HTML license for the current
 * language in a scrolling pane, Accept and Do-not-accept radio buttons with explanatory text, and
 * a button that opens a popup of other license languages read from an INI file. Picking a popup
 * entry reloads the pane from the HTML file for that language code. The NLSPathWindowCard
 * callbacks drive navigation: Back shows card 100, Next shows card 300 only after Accept, opens an
 * exit dialog after Do-not-accept and otherwise warns that nothing is chosen. Back, Next and Exit
 * first hide the popup so it does not linger over another card.
 */
package com.ibm.nsi.nlspath;

import com.ibm.nsi.common.ini.INIFile;
import com.ibm.nsi.common.misc.CommonComponents;
import com.ibm.nsi.common.misc.SGButton;
import com.ibm.nsi.common.ostools.OSTools;
import com.ibm.nsi.outsidewindow.AccessibleJScrollPane;
import com.ibm.nsi.outsidewindow.KDialog;
import com.ibm.nsi.outsidewindow.OutsideWindowInterface;
import com.ibm.nsi.outsidewindow.SGEnv;
import com.ibm.nsi.outsidewindow.SGEtchedBorder;
import com.ibm.nsi.outsidewindow.SGPopupMenu;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.net.URL;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class LicenseWindow extends JPanel implements NLSPathWindowCard, ActionListener, MouseListener
{
     NLSPathWindow nw = null;
     OutsideWindowInterface mainApplication = null;
     
    private JTextPane licTextPanel = null;
    private JRadioButton licRadioAgree = null;
    private JRadioButton licRadioDisagree = null;
    private SGButton licLangButton = null;
    private JPanel licButtonPanel = null;
    private JPopupMenu langList = null;
    /**
     * Popup entries; slot i shows slanguage[i], and the extra last slot at index numLangs is
     * reserved for the current language.
     */
    private JMenuItem[] language = null;
    
    
    private boolean bFirst                    = true;
    private int numLangs                      = 0;
    /**
     * Language codes from the INI list, parallel to the first numLangs entries of language; each
     * code names the HTML file to load.
     */
    private String[] slanguage				 = null;
    
    private StringTokenizer stlangs			= null;
    
    private final int SPACE_BETWEEN_LICENSE_AND_RADIOS = 6;
    private final int SPACE_BETWEEN_RADIOS = 6;
    private final int SPACE_BETWEEN_RADIOS_AND_BOTTOM = 5;
     
           
  //boolean used to work around timing issues with the langList
  private boolean langListInitialized = false;
     
        
    public LicenseWindow(NLSPathWindow nw, OutsideWindowInterface mainApplication)
    {
        this.nw = nw;
        this.mainApplication = mainApplication;
        
        // createScreen reads nw.sLang, nw.NLSPathStrings and nw's colours and font, so these must
        // be set on the NLSPathWindow before this card is built.
        createScreen();
    }
    
     private void createScreen()
     {
      setLayout(new BorderLayout());
      setBackground(mainApplication.getYourComponentHereBackground());
        
      licTextPanel = new JTextPane();
      licTextPanel.setFont(nw.defaultFont);
      licTextPanel.setForeground(nw.defaultTextColor);
        licTextPanel.setEditable(false);
      licTextPanel.setEnabled(false);
      licTextPanel.setDisabledTextColor(Color.white);
        
      // The license is looked up on the system class path as LicenseAgreement/<language
      // code>.html; a failure in setPage is only printed and construction continues.
      URL licenseStringURL = ClassLoader.getSystemResource(
            "com/ibm/nsi/nlspath/resources/LicenseAgreement/" + nw.sLang + ".html");
        
      try
      {
         licTextPanel.setPage(licenseStringURL);
      }
      catch (Exception er)
      {
        System.err.println("LicWindow.jbInit: " + er);
        }
        
      AccessibleJScrollPane scrollPane = new AccessibleJScrollPane(mainApplication);
      scrollPane.setBorder(new SGEtchedBorder());
      scrollPane.getViewport().add(licTextPanel);
      scrollPane.setViewportBorder(null);
      scrollPane.setBackground(mainApplication.getYourComponentHereBackground());
        
      // The scroll pane is flanked by struts of the inside-window left indent and topped by a
      // strut of the top indent; no bottom strut is added here, as the radio area below begins
      // with its own 6-pixel strut.
      Box boxStrutsAroundScrollPane = Box.createHorizontalBox();
      Box borderForScrollPane = Box.createVerticalBox();
        
        boxStrutsAroundScrollPane.setBackground(mainApplication.getYourComponentHereBackground());
        borderForScrollPane.setBackground(mainApplication.getYourComponentHereBackground());
        
      boxStrutsAroundScrollPane.add(Box.createHorizontalStrut(mainApplication.getLeftSideIndentAmountForTheInsideWindow()));
      boxStrutsAroundScrollPane.add(scrollPane);
      boxStrutsAroundScrollPane.add(Box.createHorizontalStrut(mainApplication.getLeftSideIndentAmountForTheInsideWindow()));
        
      borderForScrollPane.add(Box.createVerticalStrut(mainApplication.getTopIndentAmountForTheInsideWindow()));
      borderForScrollPane.add(boxStrutsAroundScrollPane);
      
        
      //add the license text area to this window
      add(borderForScrollPane,BorderLayout.CENTER);
                                                 
      //Add buttons
      licRadioAgree = CommonComponents.createDefaultJRadioButton(mainApplication, nw.NLSPathStrings.getString("MRI_NLSPATH_LICENSE_ACCEPT"));
      licRadioDisagree = CommonComponents.createDefaultJRadioButton(mainApplication, nw.NLSPathStrings.getString("MRI_NLSPATH_LICENSE_NOT_ACCEPT"));
      // Grouping makes the two radios exclusive; neither starts selected, which is why
      // nextButtonClicked has a third branch for no choice.
      ButtonGroup bg = new ButtonGroup();
      bg.add(licRadioAgree);
      bg.add(licRadioDisagree);
        
      JTextArea licRadiol1 = CommonComponents.createDefaultJTextArea(mainApplication, nw.NLSPathStrings.getString("MRI_NLSPATH_LICENSE_RADIO1"));
      licRadiol1.setBackground(mainApplication.getYourComponentHereBackground());
            licRadiol1.setEditable(false);
      JTextArea licRadiol2 = CommonComponents.createDefaultJTextArea(mainApplication, nw.NLSPathStrings.getString("MRI_NLSPATH_LICENSE_RADIO2"));
      licRadiol2.setBackground(mainApplication.getYourComponentHereBackground());
        licRadiol2.setEditable(false);
        
      Box boxStrutsAroundRadioAndSideAndTextRadio = Box.createVerticalBox();
        Box panelHoldingStrutsAndBoxTop = Box.createHorizontalBox();
        
        //Box contains the radio followed by glue (so radio is left-aligned).
        Box boxStrutsAroundRadioAgree = Box.createHorizontalBox();
        Box boxStrutsAroundRadioDisagree = Box.createHorizontalBox();
       
        //Put the radio in glue container (so left-aligned)
        boxStrutsAroundRadioAgree.add(licRadioAgree);
        boxStrutsAroundRadioAgree.add(Box.createHorizontalGlue());
        
        boxStrutsAroundRadioDisagree.add(licRadioDisagree);
        boxStrutsAroundRadioDisagree.add(Box.createHorizontalGlue());
        
      // Vertical order: 6-pixel gap, Accept radio, its explanation, 6-pixel gap, Do-not-accept
      // radio, its explanation, 5-pixel gap above the button bar.
      boxStrutsAroundRadioAndSideAndTextRadio.add(Box.createVerticalStrut(SPACE_BETWEEN_LICENSE_AND_RADIOS));
      boxStrutsAroundRadioAndSideAndTextRadio.add(boxStrutsAroundRadioAgree);
      boxStrutsAroundRadioAndSideAndTextRadio.add(licRadiol1);
      boxStrutsAroundRadioAndSideAndTextRadio.add(Box.createVerticalStrut(SPACE_BETWEEN_RADIOS));
      boxStrutsAroundRadioAndSideAndTextRadio.add(boxStrutsAroundRadioDisagree);
      boxStrutsAroundRadioAndSideAndTextRadio.add(licRadiol2);
      boxStrutsAroundRadioAndSideAndTextRadio.add(Box.createVerticalStrut(SPACE_BETWEEN_RADIOS_AND_BOTTOM));
      
      panelHoldingStrutsAndBoxTop.add(Box.createHorizontalStrut(mainApplication.getLeftSideIndentAmountForTheInsideWindow()));
      panelHoldingStrutsAndBoxTop.add(boxStrutsAroundRadioAndSideAndTextRadio);
      panelHoldingStrutsAndBoxTop.add(Box.createHorizontalStrut(mainApplication.getLeftSideIndentAmountForTheInsideWindow()));
        
        
      //place the radio box on top of the bottom panel
            JPanel licenseDisplayBoxBottom = CommonComponents.createDefaultJPanel(mainApplication);
      
      licenseDisplayBoxBottom.setLayout(new BorderLayout());
                        
      add(licenseDisplayBoxBottom,BorderLayout.SOUTH);
      licenseDisplayBoxBottom.add(panelHoldingStrutsAndBoxTop,BorderLayout.NORTH);
      
        
      licLangButton = new SGButton(nw.NLSPathStrings.getString("MRI_NLSPATH_LICENSE_LANG_BUTTON"));
            // The mnemonic is the first character of its resource string, so an empty string there
            // would throw ArrayIndexOutOfBoundsException.
            licLangButton.setMnemonic(nw.NLSPathStrings.getString("MRI_NLSPATH_LICENSE_LANG_BUTTON_MNEMONIC").toCharArray()[0]);
      JPanel buttonPanel = CommonComponents.createButtonBarForBottomRowOfInsideWindow(mainApplication, licLangButton, true);
            licLangButton.addActionListener(this);     
            licenseDisplayBoxBottom.add(buttonPanel, BorderLayout.SOUTH);
                
      // Built once per card, so the popup entries stay fixed for the life of this window.
      setupLanguageList();
     }
    
  
    private void setupLanguageList() {
        langList = new SGPopupMenu(mainApplication);
        langList.setBackground(nw.backgroundColor);
        langList.setForeground(nw.defaultTextColor);
        langList.setFont(nw.defaultFont);
        
        try {
            int i = 0;
            // The INI path starts with the file separator, so it is resolved from the root of the
            // current drive or filesystem, e.g. \sguide\ini\licctrys.ini on Windows.
            INIFile iniCountry = new INIFile(File.separator + "sguide" + File.separator + "ini" + File.separator + "licctrys.ini");
            // Languages under OtherLanguages is a comma list of codes, e.g. "de,zh,tc" yields
            // three entries; any exception here is printed and leaves the popup with whatever
            // entries were added so far.
            String country = iniCountry.getString("OtherLanguages", "Languages");
            stlangs = new StringTokenizer(country, ",");
            numLangs = stlangs.countTokens();
            slanguage = new String[numLangs];
            language = new JMenuItem[numLangs + 1];  // The last slot is for the
            										   // current language's entry.
            Locale tmpLocale = null;
            
            while (stlangs.hasMoreTokens())
            {
                String tmpstring = stlangs.nextToken();
                slanguage[i] = tmpstring;
                // Only the language part of this locale is used, for the entry's display name in
                // the JVM's default locale.
                tmpLocale = new Locale(tmpstring, " ");
                // The codes zh and tc would both show the Chinese language name, so each gets a
                // simplified or traditional suffix from the resource bundle; tc is not a locale
                // language code and is shown through zh_TW.
                if (tmpstring.equals("zh"))
                {
                  language[i] = new JMenuItem(tmpLocale.getDisplayLanguage() + "  (" + 
                                              nw.NLSPathStrings.getString("MRI_NLSPATH_LICENSE_LANG_SIMPLIFIED") + ")");
                  langList.add(language[i]);
                }
                else if (tmpstring.equals("tc"))
                {
                  Locale traditionalLocale = new Locale("zh", "TW");
                  language[i] = new JMenuItem(traditionalLocale.getDisplayLanguage() + "  (" + 
                                              nw.NLSPathStrings.getString("MRI_NLSPATH_LICENSE_LANG_TRADITIONAL") + ")");
                  langList.add(language[i]);
                }
                else
                {
                  language[i] = new JMenuItem(tmpLocale.getDisplayLanguage());
                  langList.add(language[i]);
                }
                
                i++;
            }
      } catch (Exception ex) {
            System.err.println("Exception initializing country list: " + ex);
        }
    
    
        langList.addPopupMenuListener(new LanguagePopupListener());
        
        // Cleared so the first press of the language button performs the one-time show and hide in
        // actionPerformed.
        langListInitialized = false;
    }
  
    /**
     * Acts when the popup closes: finds which entry was selected and loads the matching license;
     * index numLangs maps back to nw.sLang, any lower index to slanguage[i].
     */
    class LanguagePopupListener implements PopupMenuListener {
        public void popupMenuWillBecomeInvisible(PopupMenuEvent ev) {
            for (int i = 0; i < numLangs+1; i++) {        // +1 for the current language
                if(((SGPopupMenu)ev.getSource()).getSelectedItem() == language[i]) 
                {
                    URL licenseStringURL = null;
                    if (i == numLangs)
                      licenseStringURL = ClassLoader.getSystemResource(
                                         "com/ibm/nsi/nlspath/resources/LicenseAgreement/" + nw.sLang + ".html");
                    else
                      licenseStringURL = ClassLoader.getSystemResource(
                                         "com/ibm/nsi/nlspath/resources/LicenseAgreement/" + slanguage[i] + ".html");

                    // A failed load is ignored silently here, unlike in createScreen.
                    try {
                        licTextPanel.setPage(licenseStringURL);
                    } catch (Exception er) {}
                    break;
                }
            }
        }
    
        public void popupMenuCanceled(PopupMenuEvent ev) {
        }
    
        public void popupMenuWillBecomeVisible(PopupMenuEvent ev) {
        }
    }
    
    
  /**
   * A click is handled like a press: either one hides an open popup.
   */
  public void mouseClicked(MouseEvent me) {
    mousePressed(me);
    }
    
  public void mousePressed(MouseEvent me) {
    if (langList.isVisible()) {
      langList.setVisible(false);
    }
    }
    
  /**
   * The language button toggles the popup: a press while it is showing hides it, otherwise it is
   * shown above the button at the right edge of this panel.
   */
  public void actionPerformed (ActionEvent ae) {
    if(ae.getSource() == licLangButton) {
      if (langList.isVisible() == false)
      {
        Point po = getLocationOnScreen();
        Dimension dim = getSize();
        // The first showing happens once at a fixed spot and is hidden at once so the popup gets a
        // real size; without it getSize() could still be zero and the placement below would be
        // off.
        if (langListInitialized == false) {
          langList.setLocation(517, 290);
          langList.setVisible(true);
          langList.setVisible(false);
          langListInitialized = true;
        }
        // Aligns the popup's right edge with the panel's and lifts its bottom above the button
        // plus 2 pixels: a panel at (0,0) sized 640x400, a 150x100 popup and a 25-pixel button
        // give x=490, y=273.
        langList.setLocation(po.x + dim.width - langList.getSize().width, po.y + dim.height - langList.getSize().height - licLangButton.getSize().height - 2);
        langList.setVisible(true);
      } 
      else 
	  {
        langList.setVisible(false);
      }
    }
  }
    
    public void mouseEntered(MouseEvent me) {}
    public void mouseExited(MouseEvent me) {}
    public void mouseReleased(MouseEvent me) {}
     
    /**
     * A Back button has been clicked.
     */
    public void backButtonClicked(ActionEvent evt)
    {
        langList.setVisible(false);
        // Card 100 is also the card LanguageWindow shows after a language change.
        nw.showWindow(100);
    }
    
    /**
     * A Next button has been clicked.
     */
    public void nextButtonClicked(ActionEvent evt)
    {
        langList.setVisible(false);
        if(licRadioAgree.isSelected())
        {
            // Card 300 is reached only through an explicit Accept.
            nw.showWindow(300);
        }
        else if (licRadioDisagree.isSelected())
        {
            // The exit texts come from the Strings bundle loaded here for nw.loc, while the dialog
            // buttons use the NLSPathWindow's CommonStrings.
            ResourceBundle CommonStrings = ResourceBundle.getBundle(
                "com/ibm/nsi/outsidewindow/resources/LocaleSpecific/Strings", nw.loc);
            
            String popupTitle = CommonStrings.getString("MRI_OUTSIDE_WINDOW_EXIT_POPUP_TITLE");
            String popupMessage = CommonStrings.getString("MRI_OUTSIDE_WINDOW_EXIT_POPUP");
            
            KDialog exitDialog = new KDialog(
                    this,
                    popupTitle,
                    popupMessage,
                    true,
                    nw.CommonStrings.getString("MRI_DIALOG_BOX_OK"),
                    nw.CommonStrings.getString("MRI_DIALOG_BOX_CANCEL"),
                    mainApplication.getYourComponentHereScrollBarSpeed(),
                    mainApplication.getYourComponentHereBackground(),
                    mainApplication.getYourComponentHereDefaultFont(),
                    mainApplication.getYourComponentHereDefaultFont());
            exitDialog.show();

            // getButtonClicked() is read right after show(), so the dialog must have been
            // dismissed by then; a result of 1 shuts the server down, any other result leaves the
            // user on this card.
            if(exitDialog.getButtonClicked() == 1)
                OSTools.shutdownServer();
        }
        else
        {
            //there was no radio selected
            //throw popup
      String popupTitle = nw.NLSPathStrings.getString("MRI_NLSPATH_LICENSE_POPUP_TITLE");
      String popupMessage = nw.NLSPathStrings.getString("MRI_NLSPATH_LICENSE_POPUP");  
      
      // Gets an empty label for the second button; once it closes the card stays unchanged.
      KDialog  popup = new KDialog(
          this,
          popupTitle,
          popupMessage,  
          true,
          nw.CommonStrings.getString("MRI_DIALOG_BOX_OK"),
          "",
          mainApplication.getYourComponentHereScrollBarSpeed(),
                    mainApplication.getYourComponentHereBackground(),
                    mainApplication.getYourComponentHereDefaultFont(),
                    mainApplication.getYourComponentHereDefaultFont());
      popup.show();
    }
    }
    
    
    /**
     * An Exit button has been clicked.
     */
    public void exitButtonClicked(ActionEvent evt)
    {
        langList.setVisible(false);

            // Exit ends the session by shutting the server down when started from a booted CD,
            // otherwise by ending the JVM with status 0.
            if(SGEnv.areWeRunningFromBootedCD())
            {
                OSTools.shutdownServer();
            }
            else
            {
                System.exit(0);
            }
    }
     
    /**
     * A Help button has been clicked.
     */
    public void helpButtonClicked(ActionEvent evt)
    {
    }
    
  /**
  * Tells the outsidewindow which buttons are visible for the license window.
  */
  public void setButtonsVisibility()
  {
    // Back, Next and Exit are shown and Help is hidden, matching the empty helpButtonClicked.
    mainApplication.setButtonVisible(nw.backButtonValue, true);
    mainApplication.setButtonVisible(nw.nextButtonValue, true);
    mainApplication.setButtonVisible(nw.exitButtonValue, true);
    mainApplication.setButtonVisible(nw.helpButtonValue, false);
  }
}
