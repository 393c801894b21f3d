/*
 * Shows a language picker: a row of text buttons, one per name from
 * SGLocale.getAllLanguageNames(), laid over a 640x480 background image. The constructor builds the
 * buttons, records the default language in the NLSPathWindow and listens to the outermost window
 * so focus returns to the default button. Choosing a button by action or Enter stores its 1-based
 * language number in SGLocale and runs procLang. procLang reloads the resource bundles, clears the
 * NLSPathWindow's cached cards, shows card 100 and puts the OutsideWindow in this panel's place in
 * dispW.
 */
package com.ibm.nsi.nlspath;

import com.ibm.nsi.common.locale.SGLocale;
import com.ibm.nsi.common.ostools.OSTools;
import com.ibm.nsi.outsidewindow.CommonConstants;
import com.ibm.nsi.outsidewindow.KButton;
import com.ibm.nsi.outsidewindow.LoadImageIcon;
import com.ibm.nsi.outsidewindow.OutsideWindow;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class LanguageWindow extends JPanel 
  implements MouseListener, KeyListener, ActionListener, WindowListener {
  OutsideWindow ow     = null;
  NLSPathWindow nw   = null;
  SGLocale   sgl    = new SGLocale();
  Locale     loc     = null;
  Component  firstw = null;
  JPanel     dispW  = null;
  
  boolean bRegion  = false;
  
  String sramDrive = null;
  
  JLabel  langLabel          = new JLabel();
  /**
   * One button per language name, in the order SGLocale returns them; button index i stands for
   * language number i + 1 in setLanguage and getLanguageValue.
   */
  KButton langButton[] = null;
  
  int iDefault    = 1;
  int numLangs    = 5;
  /**
   * Zero-based index of the button that gets focus, set in jbInit and reused by windowActivated.
   */
  int defaultSelection     = 1;
    
  
  public LanguageWindow(OutsideWindow pow, Component firstw, 
    boolean bRegion, NLSPathWindow lastw, JPanel dispW) {
    this.ow = pow;
    this.firstw = firstw;
    this.bRegion = bRegion;
    this.nw = lastw;
    this.dispW = dispW;
    
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
    
    loc = Locale.getDefault();
    // Seeds the NLSPathWindow's language code from the JVM default before any choice is made.
    nw.sLang = loc.getLanguage();    
    
    sramDrive = OSTools.getRamDriveLetter();
    
    // Registering as a window listener lets windowActivated move focus back to the default button
    // whenever the outer window is activated again.
    ow.altF4Prep(this);
    
    ((Window) ow.getOutMostWindowsComponent()).addWindowListener(this);
  }  
  
  private void jbInit() throws Exception
  {
    Vector allLanguageNames = sgl.getAllLanguageNames();
    numLangs = allLanguageNames.size();
    langButton = new KButton [numLangs];
    
    setLayout(null);
    
    for (int i = 0; i < numLangs; i++) {
      langButton[i] = new KButton(allLanguageNames.elementAt(i).toString());
      langButton[i].setFont(new java.awt.Font("SansSerif", 1, 18));
      langButton[i].setForeground(Color.white);
      langButton[i].setBorder(null);
      langButton[i].setBorderPainted(false);
      langButton[i].setContentAreaFilled(false);
      langButton[i].setFocusPainted(false);
      // Buttons sit 108 pixels apart at y=365 with a width of 85, leaving a 23-pixel gap: button 0
      // starts at x=3, button 2 at x=219, button 4 at x=435.
      langButton[i].setBounds(new Rectangle(108 * i + 3, 365, 85, 35));
      langButton[i].addMouseListener(this);
      langButton[i].addActionListener(this);
      langButton[i].addKeyListener(this);
      langButton[i].setUseCustomFocusPaint(false);
      langButton[i].setFocusPaintColor(CommonConstants.white);
      add(langButton[i],null);              
    }
    
    // When a language was chosen before, the stored 1-based value becomes an index, e.g. 3 selects
    // langButton[2]; a stored value of 0 gives -1 and falls back to SGLocale's default language.
    if (nw.languageSet) {
      SGLocale sgl = new SGLocale();
      defaultSelection = sgl.getLanguageValue() - 1;
      if (defaultSelection == -1)
       defaultSelection = sgl.getDefaultLanguage() - 1;
    }
    else 
      defaultSelection = sgl.getDefaultLanguage() - 1;
    
    langButton[defaultSelection].requestFocus();
    langButton[defaultSelection].setFocusPainted(true);
    
    ImageIcon iic = LoadImageIcon.oneLocation(
      "com/ibm/nsi/nlspath/resources/Images/256-Color/language.gif");
    
    langLabel.setIcon(iic);
    langLabel.setBounds(new Rectangle(1, 1, 640, 480));
    // The label is added after the buttons, so with this null layout Swing paints it beneath them
    // as a backdrop.
    add(langLabel,null);
    
    setBackground(Color.black);
  }
  
  /**
   * Deferred to the event queue so the focus request runs after activation finishes; it also
   * switches every button to custom focus painting, which jbInit left off.
   */
  public void windowActivated(WindowEvent e) {
    SwingUtilities.invokeLater(
      new Runnable () {
      public void run () {
      for (int i = 0; i < numLangs; i++) {
        langButton[i].setUseCustomFocusPaint(true);
      }
      langButton[defaultSelection].requestFocus();
      langButton[defaultSelection].setFocusPainted(true);
      }
    }
    );
  }
    
  public void windowOpened(WindowEvent e) {}
  public void windowClosed(WindowEvent e) {}
  public void windowClosing(WindowEvent e) {}
  public void windowDeactivated(WindowEvent e) {}
  public void windowDeiconified(WindowEvent e) {}
  public void windowIconified(WindowEvent e) {}
    
  /**
   * The entered button turns blue and every other button is reset to white, so only one is
   * highlighted at a time.
   */
  public void mouseEntered(MouseEvent e) {
    for (int i = 0; i < numLangs; i++) {
      if (e.getComponent() == langButton[i])
        langButton[i].setForeground(Color.blue);
      else
        langButton[i].setForeground(Color.white);
    }
  }
  public void mouseExited(MouseEvent e) {
    for (int i = 0; i < numLangs; i++) {
      if (e.getComponent() == langButton[i])
        langButton[i].setForeground(Color.white);
    }
  }
  public void mousePressed(MouseEvent e) {}
  public void mouseClicked(MouseEvent e) {}
  public void mouseReleased(MouseEvent e) {}
    
  /**
   * Enter on a language button selects that language just as an action does, then focus moves to
   * the OutsideWindow's next button.
   */
  public void keyPressed(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
      for (int i = 0; i < numLangs; i++) {
        if (e.getComponent() == langButton[i]) {
          sgl.setLanguage(i + 1);
          procLang();
        }        
      }
      ow.setFocusOnOutsideWindowButton(ow.getNextButtonsValue());
      return;
    }        
  }
  public void keyTyped(KeyEvent e) {}
  public void keyReleased(KeyEvent e) {}
  
  
  public void actionPerformed(ActionEvent e) {
    for (int i = 0; i < numLangs; i++) {
      if (e.getSource() == langButton[i]) {
        sgl.setLanguage(i + 1);
        procLang();
      }
      
      ow.setFocusOnOutsideWindowButton(ow.getNextButtonsValue());
    }
  }
  
  /**
   * The locale comes from Locale.getDefault() rather than from the chosen index, so the new
   * language only takes effect if the preceding sgl.setLanguage call has changed the JVM default.
   */
  public void procLang() {   
    this.loc = Locale.getDefault();
    nw.sLang   = loc.getLanguage();
    nw.loc = loc;
    
    OSTools.getCdDriveLetter();
        
    nw.NLSPathStrings = ResourceBundle.getBundle(
    "com/ibm/nsi/nlspath/resources/LocaleSpecific/NLSPath", loc);
    nw.CommonStrings = ResourceBundle.getBundle(
    "com/ibm/nsi/outsidewindow/resources/LocaleSpecific/CommonStrings", 
    loc);
    
    ow.updateOutsideWindowForNewLocale(loc);
    
    // Listeners are removed from the buttons before the panel is swapped out, so no further key or
    // hover events reach this discarded picker.
    removeKeyListener(this);
    
    for (int i = 0; i < numLangs; i++) {
      langButton[i].removeKeyListener(this);
      langButton[i].removeMouseListener(this);
    }
    nw.initializeForNewLocale();
    
    // Dropping the cached cards and the country flag makes the NLSPathWindow rebuild later screens
    // with the new resource bundles instead of reusing text from the old language.
    nw.regionWindow = null;
    nw.licenseWindow = null;
    nw.welcomeWindow = null;
    nw.unknownWindow = null;
    nw.nosSelectionWindow = null;    
    nw.countrySet = false;
    
    System.gc();
    
    nw.showWindow(100);
    
    // Puts the OutsideWindow in the centre of dispW in place of this panel; languageSet is set
    // last, so the next LanguageWindow reads the stored language value instead of the default.
    dispW.remove(this);
    dispW.add(ow, "Center");
    dispW.revalidate();
    dispW.repaint();
    dispW.requestFocus();
    dispW.resetKeyboardActions();
    nw.languageSet = true;    
  }  
}
