/*
 * Builds the installer card where the user picks color depth, resolution, refresh rate, time zone,
 * primary language and one or more language groups. The constructor builds the layout in jbInit
 * and then sets the navigation buttons. Choosing a primary language checks exactly one default
 * language-group checkbox, looked up through defaultGroup. Next first requires at least one
 * checked group, then writes every selection into wim.winInstData as indices and moves on. Back
 * and Exit leave without saving anything.
 */
package com.ibm.nsi.wininst;

import com.ibm.nsi.common.misc.CommonComponents;
import com.ibm.nsi.outsidewindow.OutsideWindowInterface;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

/**
 * One card of the installer's WinInstMain sequence; wim supplies strings, layout metrics and
 * shared data, and owi supplies the outer window and its buttons.
 */
public class DisplayTimeZoneWindow extends JPanel implements WinInstMainCard {

  WinInstMain wim = null;
  OutsideWindowInterface owi = null;

  JTextArea jtaHeader = new JTextArea();
  JLabel jlColor = new JLabel();
  JLabel jlResolution = new JLabel();
  JLabel jlRefreshRate = new JLabel();
  JComboBox jcbColors = new JComboBox();
  JComboBox jcbResolutions = new JComboBox();
  JComboBox jcbRefreshRates = new JComboBox();
  JLabel jlTimezone = new JLabel();
  JComboBox jcbTimezones = new JComboBox();
  JLabel jlPrimaryLanguage = new JLabel();
  JComboBox jcbPrimaryLanguages = new JComboBox();
  JLabel jlLanguageGroup = new JLabel();
  /**
   * Checkboxes in display order; a checkbox's position here is the language-group number used by
   * defaultGroup and saved by saveScreenSelections.
   */
  Vector vectorLanguageGroups = new Vector();

  // Default language group checkbox index for each primary language index
  static final int[] defaultGroup =
  { 16, 3, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 14, 4, 16, 4, 4, 16,
    11, 12, 11, 11, 11, 3, 3, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 2, 12, 12, 16, 16,
    16, 16, 16, 16, 16, 5, 16, 16, 16, 16, 16, 6, 7, 8, 3, 16, 16, 16, 16, 9, 4, 8, 10, 2, 2, 4, 16, 16, 8, 16,
    16, 3, 16, 16, 3, 4, 8, 3, 4, 3, 3, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16,
    16, 16, 16, 16, 16, 16, 8, 12, 14, 4, 0, 14, 4, 15 };

  /**
   * A failure inside jbInit is reported through EH.signal with code 1 and construction still
   * finishes, so the buttons are set even if the layout is incomplete.
   */
  public DisplayTimeZoneWindow(WinInstMain wimValue, OutsideWindowInterface owiValue) {
    if ( wimValue.debug > 10 )
      System.err.println("dtzw start constructor");

    this.wim = wimValue;
    this.owi = owiValue;

    try {
      jbInit();
    } catch( Exception e ) {
      EH.signal(1, "DisplayTimeZoneWindow.DisplayTimeZoneWindow()", e);
    }

    setButtonsVisibility();

    if ( wimValue.debug > 10 )
      System.err.println("dtzw end constructor");
  }

  private void jbInit() throws Exception {
    String headerStr = wim.winInstStrings.getString("MRI_DISPLAYTIMEZONE_HEADER");
    jtaHeader = CommonComponents.createJTextAreaForTitles( owi, headerStr );
    jtaHeader.setRows(CommonComponents.determineNumberOfRowsInJTextAreaWithLineWrapOn(owi, headerStr, 20, 1));
    jtaHeader.setBorder(new EmptyBorder(0,0,0,0));

    jlColor = CommonComponents.createDefaultJLabel( owi, wim.winInstStrings.getString("MRI_DISPLAYTIMEZONE_COLOR") );
    jlResolution = CommonComponents.createDefaultJLabel( owi, wim.winInstStrings.getString("MRI_DISPLAYTIMEZONE_RESOLUTION") );
    jlRefreshRate = CommonComponents.createDefaultJLabel( owi, wim.winInstStrings.getString("MRI_DISPLAYTIMEZONE_REFRESHRATE") );

    jcbColors = wim.createDefaultComboBox(wim.winInstStrings.getString("MRI_DISPLAYTIMEZONE_COLORS"));
    jcbResolutions = wim.createDefaultComboBox(wim.winInstStrings.getString("MRI_DISPLAYTIMEZONE_RESOLUTIONS"));
    jcbRefreshRates = wim.createDefaultComboBox(wim.winInstStrings.getString("MRI_DISPLAYTIMEZONE_REFRESHRATES"));

    // The three combos share a single Dimension: it keeps the height of jcbColors and takes the
    // widest preferred width, so with widths 80, 120 and 95 all three become 120 wide and line up
    // at the right edge.
    Dimension largestPreferredSize = jcbColors.getPreferredSize();
    if ( jcbResolutions.getPreferredSize().width > largestPreferredSize.width ) largestPreferredSize.width = jcbResolutions.getPreferredSize().width;
    if ( jcbRefreshRates.getPreferredSize().width > largestPreferredSize.width ) largestPreferredSize.width = jcbRefreshRates.getPreferredSize().width;

    jcbColors.setPreferredSize(largestPreferredSize);
    jcbResolutions.setPreferredSize(largestPreferredSize);
    jcbRefreshRates.setPreferredSize(largestPreferredSize);

    JPanel screensPanel1 = new JPanel();
    screensPanel1.setLayout(new BorderLayout());
    screensPanel1.setOpaque(false);
    screensPanel1.setBorder(new EmptyBorder(0,0,0,0));
    screensPanel1.add(jlColor, BorderLayout.WEST);
    screensPanel1.add(jcbColors, BorderLayout.EAST);

    JPanel screensPanel2 = new JPanel();
    screensPanel2.setLayout(new BorderLayout());
    screensPanel2.setOpaque(false);
    screensPanel2.setBorder(new EmptyBorder(0,0,0,0));
    screensPanel2.add(jlResolution, BorderLayout.WEST);
    screensPanel2.add(jcbResolutions, BorderLayout.EAST);

    JPanel screensPanel3 = new JPanel();
    screensPanel3.setLayout(new BorderLayout());
    screensPanel3.setOpaque(false);
    screensPanel3.setBorder(new EmptyBorder(0,0,0,0));
    screensPanel3.add(jlRefreshRate, BorderLayout.WEST);
    screensPanel3.add(jcbRefreshRates, BorderLayout.EAST);

    JPanel screensPanel4 = new JPanel();
    screensPanel4.setLayout(new BoxLayout(screensPanel4, BoxLayout.Y_AXIS));
    screensPanel4.setOpaque(false);
    screensPanel4.setBorder(new EmptyBorder(0,0,0,0));
    // The vertical struts keep the three label-and-combo rows a fixed distance apart.
    screensPanel4.add(screensPanel1);
    screensPanel4.add(Box.createVerticalStrut(wim.topIndentBetweenComponents));
    screensPanel4.add(screensPanel2);
    screensPanel4.add(Box.createVerticalStrut(wim.topIndentBetweenComponents));
    screensPanel4.add(screensPanel3);

    JPanel screensContentPanel = new JPanel();
    screensContentPanel.setLayout(new BorderLayout());
    screensContentPanel.setOpaque(false);
    screensContentPanel.setBorder(new EmptyBorder(wim.topIndentBetweenSections,0,0,0));
    screensContentPanel.add(screensPanel4, BorderLayout.NORTH);

    jlTimezone = CommonComponents.createDefaultJLabel( owi, wim.winInstStrings.getString("MRI_DISPLAYTIMEZONE_TIMEZONE") );
    wim.formatSubTitle(jlTimezone);

    JPanel timezonePanel1 = new JPanel();
    timezonePanel1.setLayout(new BorderLayout());
    timezonePanel1.setOpaque(false);
    timezonePanel1.setBorder(new EmptyBorder(0,0,0,0));
    timezonePanel1.add(jlTimezone, BorderLayout.WEST);

    jcbTimezones = wim.createDefaultComboBox(wim.winInstStrings.getString("MRI_DISPLAYTIMEZONE_TIMEZONES"));

    JPanel timezonePanel2 = new JPanel();
    timezonePanel2.setLayout(new BoxLayout(timezonePanel2, BoxLayout.Y_AXIS));
    timezonePanel2.setOpaque(false);
    timezonePanel2.setBorder(new EmptyBorder(0,0,0,0));
    timezonePanel2.add(timezonePanel1);
    timezonePanel2.add(jcbTimezones);

    JPanel timezoneContentPanel = new JPanel();
    timezoneContentPanel.setLayout(new BorderLayout());
    timezoneContentPanel.setOpaque(false);
    timezoneContentPanel.setBorder(new EmptyBorder(0,0,0,0));
    timezoneContentPanel.add(timezonePanel2, BorderLayout.NORTH);

    jlPrimaryLanguage = CommonComponents.createDefaultJLabel( owi, wim.winInstStrings.getString("MRI_DISPLAYTIMEZONE_PRIMARYLANGUAGE") );
    wim.formatSubTitle(jlPrimaryLanguage);

    JPanel primaryLanguagePanel1 = new JPanel();
    primaryLanguagePanel1.setLayout(new BorderLayout());
    primaryLanguagePanel1.setOpaque(false);
    primaryLanguagePanel1.setBorder(new EmptyBorder(0,0,0,0));
    primaryLanguagePanel1.add(jlPrimaryLanguage, BorderLayout.WEST);

    jcbPrimaryLanguages = wim.createDefaultComboBox(wim.winInstStrings.getString("MRI_DISPLAYTIMEZONE_PRIMARYLANGUAGES"));
    // The listener is attached before setInitialScreenSelections runs, so the default selection
    // can already drive the checkboxes.
    jcbPrimaryLanguages.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) { jcbPrimaryLanguages_actionPerformed(); }
    });

    JPanel primaryLanguagePanel2 = new JPanel();
    primaryLanguagePanel2.setLayout(new BoxLayout(primaryLanguagePanel2, BoxLayout.Y_AXIS));
    primaryLanguagePanel2.setOpaque(false);
    primaryLanguagePanel2.setBorder(new EmptyBorder(0,0,0,0));
    primaryLanguagePanel2.add(primaryLanguagePanel1);
    primaryLanguagePanel2.add(jcbPrimaryLanguages);

    JPanel primaryLanguageContentPanel = new JPanel();
    primaryLanguageContentPanel.setLayout(new BorderLayout());
    primaryLanguageContentPanel.setOpaque(false);
    primaryLanguageContentPanel.setBorder(new EmptyBorder(0,0,0,0));
    primaryLanguageContentPanel.add(primaryLanguagePanel2, BorderLayout.NORTH);

    jlLanguageGroup = CommonComponents.createDefaultJLabel( owi, wim.winInstStrings.getString("MRI_DISPLAYTIMEZONE_LANGUAGEGROUP") );
    wim.formatSubTitle(jlLanguageGroup);

    JPanel languageGroupPanel1 = new JPanel();
    languageGroupPanel1.setLayout(new BorderLayout());
    languageGroupPanel1.setOpaque(false);
    languageGroupPanel1.setBorder(new EmptyBorder(0,0,0,0));
    languageGroupPanel1.add(jlLanguageGroup, BorderLayout.WEST);

    JPanel languageGroupPanelA = new JPanel();
    languageGroupPanelA.setLayout(new BoxLayout(languageGroupPanelA, BoxLayout.Y_AXIS));
    languageGroupPanelA.setOpaque(true);
    languageGroupPanelA.setBackground(Color.white);
    languageGroupPanelA.setBorder(new EmptyBorder(0,wim.leftIndent,0,0));

    // One checkbox per newline-terminated group name
    String languageGroupNames = wim.winInstStrings.getString("MRI_DISPLAYTIMEZONE_LANGUAGEGROUPS");
    // Only text followed by a newline becomes a checkbox; for "A\nB\nC" the loop makes checkboxes
    // A and B and drops C, and trim removes spaces and any trailing carriage return. Checkbox
    // order follows string order, which is what the group numbers depend on.
    int currentIndex = 0;
    while ( ( currentIndex = languageGroupNames.indexOf("\n") ) != -1 ) {
      String languageGroupName = languageGroupNames.substring(0,currentIndex).trim();
      languageGroupNames = languageGroupNames.substring(currentIndex+1);
      JCheckBox jcbLanguageGroup = CommonComponents.createDefaultJCheckBox(owi, languageGroupName);
      jcbLanguageGroup.setBackground(Color.white);
      languageGroupPanelA.add(jcbLanguageGroup);
      vectorLanguageGroups.addElement(jcbLanguageGroup);
    }

    // The group list sits in a scroll pane because it can be longer than the space left on the
    // card.
    JScrollPane languageGroupScrollPane = new JScrollPane();
    languageGroupScrollPane.setOpaque(false);
    languageGroupScrollPane.setBorder(new EtchedBorder());
    languageGroupScrollPane.setViewportBorder(new EmptyBorder(0,0,0,0));
    languageGroupScrollPane.getHorizontalScrollBar().setUnitIncrement(owi.getYourComponentHereScrollBarSpeed());
    languageGroupScrollPane.getVerticalScrollBar().setUnitIncrement(owi.getYourComponentHereScrollBarSpeed());
    languageGroupScrollPane.getViewport().add(languageGroupPanelA);

    JPanel languageGroupPanel2 = new JPanel();
    languageGroupPanel2.setLayout(new BorderLayout());
    languageGroupPanel2.setOpaque(false);
    languageGroupPanel2.setBorder(new EmptyBorder(0,0,0,0));
    languageGroupPanel2.add(languageGroupPanel1, BorderLayout.NORTH);
    languageGroupPanel2.add(languageGroupScrollPane, BorderLayout.CENTER);

    JPanel wrapperP1 = new JPanel();
    wrapperP1.setLayout(new BoxLayout(wrapperP1, BoxLayout.Y_AXIS));
    wrapperP1.setOpaque(false);
    wrapperP1.setBorder(new EmptyBorder(0,0,0,0));
    wrapperP1.add(jtaHeader);
    wrapperP1.add(screensContentPanel);
    wrapperP1.add(Box.createVerticalStrut(wim.topIndentBetweenSections));
    wrapperP1.add(timezoneContentPanel);
    wrapperP1.add(Box.createVerticalStrut(wim.topIndentBetweenSections));
    wrapperP1.add(primaryLanguageContentPanel);
    wrapperP1.add(Box.createVerticalStrut(wim.topIndentBetweenSections));

    JPanel wrapperP2 = new JPanel();
    wrapperP2.setLayout(new BorderLayout());
    wrapperP2.setOpaque(true);
    wrapperP2.setBackground(wim.bgColor);
    wrapperP2.setBorder(new EmptyBorder(wim.topIndent,wim.leftIndent,wim.bottomIndent,wim.rightIndent));
    // The fixed sections sit in NORTH and the language-group list in CENTER, so the list takes
    // whatever height remains.
    wrapperP2.add(wrapperP1, BorderLayout.NORTH);
    wrapperP2.add(languageGroupPanel2, BorderLayout.CENTER);

    // Must run after all combos and checkboxes exist, because it selects items in them and updates
    // the checkboxes.
    setInitialScreenSelections();

    this.setLayout(new BorderLayout());
    this.setBackground(wim.bgColor);
    this.add(wrapperP2, BorderLayout.CENTER);
  }

  /**
   * Colors, resolutions and refresh rates get fixed indices 2, 3 and 0, so each of those lists
   * needs enough entries for them. The time zone and primary language defaults come from keys
   * built from the upper-cased default locale language, for example "DEFAULT_TIMEZONE_EN" for
   * "en", and are parsed as base-10 indices. The final call makes the checkboxes match the default
   * primary language when the card is first shown.
   */
  public void setInitialScreenSelections() {
    jcbColors.setSelectedIndex(2);
    jcbResolutions.setSelectedIndex(3);
    jcbRefreshRates.setSelectedIndex(0);
    jcbTimezones.setSelectedIndex(Integer.parseInt(wim.winInstStrings.getString("DEFAULT_TIMEZONE_"+Locale.getDefault().getLanguage().toUpperCase()),10)); // Default for base locale
    jcbPrimaryLanguages.setSelectedIndex(Integer.parseInt(wim.winInstStrings.getString("DEFAULT_LANGUAGE_"+Locale.getDefault().getLanguage().toUpperCase()),10)); // Default for base locale
    jcbPrimaryLanguages_actionPerformed();
  }

  /**
   * Unchecks every group except the one defaultGroup gives for the selected primary language.
   * defaultGroup needs an entry for every primary-language index. If the value is not less than
   * the number of checkboxes, every checkbox ends up unchecked and Next is refused until the user
   * checks one.
   */
  public void jcbPrimaryLanguages_actionPerformed() {
    int desiredGroup = defaultGroup[jcbPrimaryLanguages.getSelectedIndex()];
    int arraySize=vectorLanguageGroups.size();
    for( int i=0;i<arraySize;i++ )
    {
      JCheckBox jcb = (JCheckBox) vectorLanguageGroups.get(i);
      if ( i == desiredGroup )
        jcb.setSelected(true);
      else
        jcb.setSelected(false);
    }
  }

  /**
   * Stops at the first checked box; with no checkboxes at all it returns false.
   */
  private boolean validateRequiredFields() {
    boolean foundOne = false;
    int arraySize=vectorLanguageGroups.size();
    for( int i=0;i<arraySize;i++ )
    {
      JCheckBox jcb = (JCheckBox) vectorLanguageGroups.get(i);
      if ( jcb.isSelected() ) {
        foundOne = true;
        break;
      }
    }
    return foundOne;
  }

  /**
   * Stores the selected list positions, not the displayed text, so these indices only keep their
   * meaning while the string lists keep their order.
   */
  private void saveScreenSelections() {
    wim.winInstData.setColorDepth(jcbColors.getSelectedIndex());
    wim.winInstData.setResolution(jcbResolutions.getSelectedIndex());
    wim.winInstData.setRefreshRate(jcbRefreshRates.getSelectedIndex());
    wim.winInstData.setTimeZone(jcbTimezones.getSelectedIndex());
    wim.winInstData.setLanguageIndex(jcbPrimaryLanguages.getSelectedIndex());
    // Builds a comma-separated list of checked group numbers in ascending order; with groups 3 and
    // 16 checked the string is "3,16". It would be empty only if nothing were checked, and
    // nextButtonClicked rules that out first.
    String languageGroupsString = "";
    int arraySize=vectorLanguageGroups.size();
    for( int i=0;i<arraySize;i++ )
    {
      JCheckBox jcb = (JCheckBox) vectorLanguageGroups.get(i);
      if ( jcb.isSelected() ) {
        // The comma goes in only once the string already holds a number, so there is no leading or
        // trailing comma.
        if ( ! languageGroupsString.equals("") ) languageGroupsString = languageGroupsString + ",";
        Integer iv = new Integer(i);
        languageGroupsString = languageGroupsString + iv.toString();
      }
    }
    wim.winInstData.setLanguageGroups(languageGroupsString);
  }

  /**
   * Goes back to window 270 without saving, so changes made on this card are not stored.
   */
  public void backButtonClicked( ActionEvent event ) {
    if( wim.debug > 20 )
      System.err.println("dtzw backButton start");

    wim.showWindow(270);

    if( wim.debug > 20 )
      System.err.println("dtzw backButton end");
  }

  public void nextButtonClicked( ActionEvent event ) {
    if( wim.debug>20 )
      System.err.println("dtzw next start");

    // Validation comes before saving, so winInstData is never written with an empty group list; on
    // failure the popup is shown and the card stays open.
    if ( ! validateRequiredFields() ) {
      WinInstPopups.displayNoLanguageGroup(wim);
      return;
    }

    // The selections have to be saved before showWindow(310) switches cards.
    saveScreenSelections();

    wim.showWindow(310);

    if (wim.debug > 20)
      System.err.println("dtzw next end");
  }

  public void exitButtonClicked( ActionEvent event ) {
    if (wim.debug > 20)
      System.err.println("dtzw exit start");

    // Closes the outer window through owi; nothing from this card is saved.
    owi.destroy();

    if (wim.debug > 20)
      System.err.println("dtzw exit end");
  }

  /**
   * Prints debug output only; the Help button is hidden on this card anyway.
   */
  public void helpButtonClicked( ActionEvent event ) {
    if (wim.debug > 20)
      System.err.println("dtzw help start");

    if (wim.debug > 20)
      System.err.println("dtzw help end");
  }

  public String getTopicHeaderString() {
    return wim.winInstStrings.getString("MRI_DISPLAYTIMEZONE_TITLE");
  }

  /**
   * Hides all four buttons and then shows only Back, Next and Exit, so Help stays hidden whatever
   * the previous card showed.
   */
  public void setButtonsVisibility() {
    owi.setButtonVisible(wim.backButtonValue, false);
    owi.setButtonVisible(wim.nextButtonValue, false);
    owi.setButtonVisible(wim.exitButtonValue, false);
    owi.setButtonVisible(wim.helpButtonValue, false);

    owi.setButtonVisible(wim.backButtonValue, true);
    owi.setButtonVisible(wim.nextButtonValue, true);
    owi.setButtonVisible(wim.exitButtonValue, true);
  }
}
