/*
 * Shows one wizard page where the user picks default or custom network configuration with two
 * grouped radio buttons, with default preselected. jbInit builds the layout once from localized
 * strings in wim.winInstStrings and CommonComponents helpers; the constructor then sets which
 * outside-window buttons are shown. Next, or Enter on either radio button, writes the choice into
 * wim.winInstData and asks wim to show page 270 for defaults or 250 for custom. Back shows page
 * 220, and Exit shuts down through WinInstTools.
 */
package com.ibm.nsi.wininst;

import com.ibm.nsi.common.misc.CommonComponents;
import com.ibm.nsi.outsidewindow.OutsideWindowInterface;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

public class NetworkConfigMethodWindow
extends JPanel
implements WinInstMainCard
{
  /**
   * If jbInit fails, the error is reported through EH.signal and construction continues, so the
   * panel may be only partly built. Button visibility is set either way.
   */
  public NetworkConfigMethodWindow(WinInstMain newWim, OutsideWindowInterface newOwi)
  {
    if (newWim.debug > 10) System.err.println("ncmw start constructor");
    wim = newWim;
    owi = newOwi;
    try
    {
      jbInit();
    }
    catch (Exception e)
    {
      EH.signal(1, "NetworkConfigMethodWindow.NetworkConfigMethodWindow()", e);
    }
    setButtonsVisibility();
    if (wim.debug > 10) System.err.println("ncmw end constructor");
  }
  
  private void jbInit()
  throws Exception
  {
    // The header's row count comes from a CommonComponents helper that sizes the wrapped text, so
    // the area is as tall as the localized string needs.
    String str = wim.winInstStrings.getString("MRI_NETWORKCONFIGMETHOD_HEADER");
    jtaHeader = CommonComponents.createJTextAreaForTitles(owi, str);
    jtaHeader.setRows(CommonComponents.determineNumberOfRowsInJTextAreaWithLineWrapOn(owi, str, 20, 1));
    jtaHeader.setBorder(new EmptyBorder(0, 0, 0, 0));

    jrbDefaultConfigurationMethod = CommonComponents.createDefaultJRadioButton(owi, wim.winInstStrings.getString("MRI_NETWORKCONFIGMETHOD_DEFAULTCONFIGURATIONMETHOD"));
    jrbCustomConfigurationMethod = CommonComponents.createDefaultJRadioButton(owi, wim.winInstStrings.getString("MRI_NETWORKCONFIGMETHOD_CUSTOMCONFIGURATIONMETHOD"));

    // Grouping makes the two radio buttons mutually exclusive, which saveScreenSelections relies
    // on: not default means custom.
    bgConfigurationMethod.add(jrbDefaultConfigurationMethod);
    bgConfigurationMethod.add(jrbCustomConfigurationMethod);

    // Enter on either radio button acts as the Next button, through EnterKeyPressed.
    jrbDefaultConfigurationMethod.addKeyListener(new java.awt.event.KeyAdapter()
                                       {
                                          public void keyPressed(KeyEvent ke)
                                          {
                                            EnterKeyPressed(ke);
                                          }
                                       });

    jrbCustomConfigurationMethod.addKeyListener(new java.awt.event.KeyAdapter()
                                       {
                                          public void keyPressed(KeyEvent ke)
                                          {
                                            EnterKeyPressed(ke);
                                          }
                                       });

    // Both radio buttons keep their preferred width but take their height from wim.dimJTextFields,
    // so their rows match that text-field height.
    Dimension dimension = new Dimension();
    dimension = jrbDefaultConfigurationMethod.getPreferredSize();
    dimension.height = wim.dimJTextFields.height;
    jrbDefaultConfigurationMethod.setPreferredSize(dimension);

    dimension = jrbCustomConfigurationMethod.getPreferredSize();
    dimension.height = wim.dimJTextFields.height;
    jrbCustomConfigurationMethod.setPreferredSize(dimension);

    JPanel jpanelDefaultMethod = new JPanel();
    jpanelDefaultMethod.setLayout(new BorderLayout());
    jpanelDefaultMethod.setOpaque(false);
    jpanelDefaultMethod.setBorder(new EmptyBorder(0, 0, 0, 0));
    // Placing the button at WEST in a BorderLayout keeps it at its preferred width against the
    // left edge instead of stretching across the row.
    jpanelDefaultMethod.add(jrbDefaultConfigurationMethod, BorderLayout.WEST);

    JPanel jpanelCustomMethod = new JPanel();
    jpanelCustomMethod.setLayout(new BorderLayout());
    jpanelCustomMethod.setOpaque(false);
    jpanelCustomMethod.setBorder(new EmptyBorder(0, 0, 0, 0));
    jpanelCustomMethod.add(jrbCustomConfigurationMethod, BorderLayout.WEST);

    str = wim.winInstStrings.getString("MRI_NETWORKCONFIGMETHOD_DEFAULTCONFIGURATION");
    jtaDefaultConfiguration = CommonComponents.createDefaultJTextArea(owi, str);
    jtaDefaultConfiguration.setRows(CommonComponents.determineNumberOfRowsInJTextAreaWithLineWrapOn(owi, str, 20, 1));
    jtaDefaultConfiguration.setBorder(new EmptyBorder(0, 0,0 , 0));

    JPanel jpanelDefaultConfiguration= new JPanel();
    jpanelDefaultConfiguration.setLayout(new BorderLayout());
    jpanelDefaultConfiguration.setOpaque(false);
    // The 30-pixel side borders indent the default-configuration description beneath its radio
    // button.
    jpanelDefaultConfiguration.setBorder(new EmptyBorder(0, 30, 0, 30));
    jpanelDefaultConfiguration.add(jtaDefaultConfiguration, BorderLayout.CENTER);

    JPanel jpConfigurationMethod = new JPanel();
    jpConfigurationMethod.setLayout(new BoxLayout(jpConfigurationMethod, BoxLayout.Y_AXIS));
    jpConfigurationMethod.setOpaque(false);
    jpConfigurationMethod.setBorder(new EmptyBorder(0 , 0, 0, 0));

    // Vertical order is header, section gap, default option, its description, then the custom
    // option, with the gap sizes taken from wim.
    jpConfigurationMethod.add(jtaHeader);
    jpConfigurationMethod.add(Box.createVerticalStrut(wim.topIndentBetweenSections));
    jpConfigurationMethod.add(jpanelDefaultMethod);
    jpConfigurationMethod.add(Box.createVerticalStrut(wim.topIndentBetweenComponents));
    jpConfigurationMethod.add(jpanelDefaultConfiguration);
    jpConfigurationMethod.add(Box.createVerticalStrut(wim.topIndentBetweenComponents));
    jpConfigurationMethod.add(jpanelCustomMethod);

    JPanel jpFill = new JPanel();
    jpFill.setLayout(new BorderLayout());
    jpFill.setOpaque(true);
    jpFill.setBackground(wim.bgColor);
    jpFill.setBorder(new EmptyBorder(wim.topIndent, wim.leftIndent, wim.bottomIndent, wim.rightIndent));
    // NORTH keeps the content at the top, at its preferred height, when the viewport is taller.
    jpFill.add(jpConfigurationMethod, BorderLayout.NORTH);

    JScrollPane jspNCMW = new JScrollPane();
    jspNCMW.setBorder(new EmptyBorder(0,0,0,0));
    jspNCMW.setViewportBorder(new EmptyBorder(0,0,0,0));
    jspNCMW.setOpaque(false);
    jspNCMW.getHorizontalScrollBar().setUnitIncrement(owi.getYourComponentHereScrollBarSpeed());
    jspNCMW.getVerticalScrollBar().setUnitIncrement(owi.getYourComponentHereScrollBarSpeed());
    jspNCMW.getViewport().add(jpFill);

    // The default option is selected before the panel is shown, so one of the two choices is
    // selected from the start.
    setInitialScreenSelections();

    this.setLayout(new BorderLayout());
    this.setBackground(wim.bgColor);
    this.add(jspNCMW, BorderLayout.CENTER);

    return;
  } // end jbInit()

  /**
   * Set the initial selections shown on the screen.
   */
  private void setInitialScreenSelections()
  {
    jrbDefaultConfigurationMethod.setSelected(true);
  } // end setInitialScreenSelections()

  public void EnterKeyPressed(KeyEvent ke)
  {
    int keyCode = ke.getKeyCode();
    if (keyCode == KeyEvent.VK_ENTER)
    {
      // Consuming the event keeps the radio button and other key listeners from handling the same
      // Enter. Focus moves to the outside Next button before the page is left. nextButtonClicked
      // does not read its ActionEvent, so null is passed.
      ke.consume();
      owi.setFocusOnOutsideWindowButton(owi.getNextButtonsValue());
      nextButtonClicked(null);
    }
  } // end EnterKeyPressed()

  /**
   * Transfer any screen selection information to the data model.
   */
  private void saveScreenSelections()
  {
   // Only the default button is read; given the button group and the initial selection, false
   // means custom was chosen.
   wim.winInstData.setUseNetworkDefaults(jrbDefaultConfigurationMethod.isSelected());
  } // end saveScreenSelections()

  public void backButtonClicked(ActionEvent ae)
  {
    if (wim.debug > 20) System.err.println("ncmw backButton start");
    wim.showWindow(220);
    if (wim.debug > 20) System.err.println("ncmw backButton end");
  } // end backButtonClicked()

  public void nextButtonClicked(ActionEvent ae)
  {
    if (wim.debug > 20) System.err.println("ncmw next start");
    saveScreenSelections();
    // The branch reads the value just saved back from winInstData, so it follows the data model.
    if (wim.winInstData.getUseNetworkDefaults())
      wim.showWindow(270);
    else
      wim.showWindow(250);
    if (wim.debug > 20) System.err.println("ncmw next end");
  } // end nextButtonClicked()

  public void exitButtonClicked(ActionEvent ae)
  {
    if (wim.debug > 20) System.err.println("ncmw exit start");
    WinInstTools.shutdownServer(owi);
    if (wim.debug > 20) System.err.println("ncmw exit end");
  }

  /**
   * Produces only debug output; setButtonsVisibility hides the help button on this page.
   */
  public void helpButtonClicked(ActionEvent ae)
  {
    if (wim.debug > 20) System.err.println("ncmw help start");
    if (wim.debug > 20) System.err.println("ncmw help end");
  }

  public String getTopicHeaderString()
  {
    return wim.winInstStrings.getString("MRI_NETWORKCONFIGMETHOD_TITLE");
  }

  /**
   * Called from the constructor: shows back, next and exit, and hides help for this page.
   */
  public void setButtonsVisibility()
  {
    owi.setButtonVisible(wim.backButtonValue, true);
    owi.setButtonVisible(wim.nextButtonValue, true);
    owi.setButtonVisible(wim.exitButtonValue, true);
    owi.setButtonVisible(wim.helpButtonValue, false);
  }

  // User specified values from constructor
  WinInstMain wim = null;
  OutsideWindowInterface owi = null;

  JTextArea jtaHeader = new JTextArea();
  JTextArea jtaDefaultConfiguration = new JTextArea();
  JRadioButton jrbDefaultConfigurationMethod = new JRadioButton();
  JRadioButton jrbCustomConfigurationMethod = new JRadioButton();
  ButtonGroup bgConfigurationMethod = new ButtonGroup();
}
