package com.ibm.sysmgt.raidmgr.util;

import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.util.Properties;

/**
 * This class serves as a interface for accessing and updating the parameters used
 * by the GUI.  The values of these parameters are stored in a .properties
 * file (see JCRMParameters).  If values are specified in a .properties file that this
 * class doesn't expect to see, or if an expected property is missing from the file,
 * this class will persist and use the default values instead of producing errors to
 * the user.
 */

public final class JCRMGUIParameters extends JCRMParameters {

  /** used to indicate that sizes should be shown in terms of Megabytes */
  public static final int MEGABYTES = 0;
  /** used to indicate that sizes should be shown in terms of Gigabytes */
  public static final int GIGABYTES = 1;

  /** used to indicate that the tree should be sorted alphabetically */
  public static final int ALPHABETICAL = 0;

  /** used to indicate that the tree should be sorted in the same order that the tree is built */
  public static final int CHRONOLOGICAL = 1;
  private static boolean shouldBeep = false;
  private static boolean showToolBar = true;
  private static boolean showToolTips = true;
  private static boolean showStatusBar = true;
  private static boolean iconfied = false;
  private static int displayUnits = JCRMUtil.getOEMParameters().isWelralinMode()?GIGABYTES:MEGABYTES;
  private static int sortType = CHRONOLOGICAL;

  /** the size of the computer screen */
  public static final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
  private static Dimension frameSize;
  private static Point frameLocation;
  private static int startupPortNum = 34571;
  private static boolean localOnly = false;
  private static int mainPanelHeight;
  private static int mainPanelDividerLocation;
  private static boolean repeatingAlarm = true;
  
  /** interval in seconds */
  private static long repeatingAlarmInterval = 5 * 60;
  private static long minimumAlarmInterval = 10;
  private static int alarmDuration = 3;

  private static final String shouldBeepName = "gui.shouldbeep";
  private static final String sortTypeName = "gui.tree.sort";
  private static final String showToolBarName = "gui.show.toolbar";
  private static final String showToolTipsName = "gui.show.tooltips";
  private static final String showStatusBarName = "gui.show.statusbar";
  private static final String iconfiedName = "gui.frame.iconfied";
  private static final String frameWidthName = "gui.frame.width";
  private static final String frameHeightName = "gui.frame.height";
  private static final String frameLocationXName = "gui.frame.location.x";
  private static final String frameLocationYName = "gui.frame.location.y";
  private static final String displayUnitsName = "display.units";
  private static final String startupPortNumName = "startupPortNum";
  private static final String localOnlyName = "localOnly";
  private static final String mainPanelHeightName = "mainPanelHeight";
  private static final String mainPanelDividerLocationName = "mainPanelDividerLocation";
  private static final String repeatingAlarmName = "repeatingalarm";
  private static final String repeatingAlarmIntervalName = "repeatingalarminterval";
  private static final String mimimumAlarmIntervalName = "minimumalarminterval";
  private static final String alarmDurationName = "alarmduration";

  static {
	  shouldBeep = !JCRMUtil.isAppletMode();
  }

  /** 
   * creates a set of GUI parameters using the default .properties file ("RaidGUI.pps")
   */
  public JCRMGUIParameters() {
    this("RaidGUI.pps", "ServeRAID Manager GUI Properties");
  }

  /** 
   * creates a set of GUI parameters using the given .properties file
   * @param fileName the name of the .properties file in which the parameters are stored
   * @param description the description of the .properties file
   */
  public JCRMGUIParameters(String fileName, String description) {
    super(fileName, description);
    if (JCRMUtil.useIbisLookAndFeel()) {
      frameSize = new Dimension(Math.min(800, screenSize.width), Math.min(600, screenSize.height));
      mainPanelHeight = Math.max(270, (int)(.65 * frameSize.height));
    } else if (JCRMOS.getOS() == '\u0002') {
      frameSize = new Dimension(Math.min(800, screenSize.width), Math.min(600, screenSize.height));
      mainPanelHeight = Math.max(282, (int)(.50 * frameSize.height));
    } else if(JCRMOS.getOS() == '\u0006' && Launch.isInCDMode()) {
		frameSize = new Dimension(638,471);
		mainPanelHeight = Math.max(270, (int) (.50 * frameSize.height));
	} else {
      frameSize = new Dimension(640,480);
      mainPanelHeight = Math.max(270, (int)(.50 * frameSize.height));
    }
    if(JCRMOS.getOS() == '\u0006' && Launch.isInCDMode()) {
		frameLocation = new Point( 5, 22 );
	} else {
		frameLocation = new Point(screenSize.width/2 - frameSize.width/2,
								  screenSize.height/2 - frameSize.height/2);
	}
    mainPanelDividerLocation = (int)(.40 * frameSize.width);
    loadParameters();
  }

  /**
   * retrieves the alarm duration from the .properties configuration file
   *
   * @return the number of seconds for an alarm to last
   */
  public int getAlarmDuration() {
    return alarmDuration;
  }

  /**
   * returns true if the GUI should broadcast requests only on the local
   * subnet.
   *
   * @return true if the GUI should broadcast requests only on the local
   * subnet.
   */
  public boolean getLocalOnly() {
    return localOnly;
  }

  /**
   * gets the last known location of the main GUI form
   *
   * @return the location of the main GUI form
   */
  public Point getFrameLocation() {
    return frameLocation;
  }

  /**
   * gets the last known size of the main GUIform
   *
   * @return the size of the main GUI form
   */
  public Dimension getFrameSize() {
    return frameSize;
  }

  /**
   * gets whether the last GUI form was iconfied (minimized) or its normal size
   *
   * @return true if the GUI form was iconfied
   */
  public boolean getIconfied() {
    return iconfied;
  }

  /**
   * gets the height of the main GUI form panel in pixels
   *
   * @return the height of the main GUI form panel in pixels
   */
  public int getMainPanelHeight() {
    return mainPanelHeight;
  }

  /**
   * gets the divider location of the main GUI form panel in pixels
   *
   * @return the divider location of the main GUI form panel in pixels
   */
  public int getMainPanelDividerLocation() {
    return mainPanelDividerLocation;
  }

  /**
   * gets the minimum length of time that can elapse between successively repeating
   * alarm activations
   *
   * @return the minimum interval in seconds that can elapse between repeating alarms
   */
  public long getMinimumAlarmInterval() {
    return minimumAlarmInterval;
  }

  /**
   * gets whether repeating alarms have been configured to be on or off
   *
   * @return whether repeating alarms have been configured to be on or off
   */
  public boolean getRepeatingAlarm() {
    return repeatingAlarm;
  }

  /**
   * gets the length of time that repeating alarms have been configured to
   * last
   *
   * @return the length of time in seconds that elapses between repeating alarms
   */
  public long getRepeatingAlarmInterval() {
    return repeatingAlarmInterval;
  }

  /**
   * whether the beep on exception flag has been set or cleared
   *
   * @return whether the beep on exception flag has been set or cleared
   */
  public boolean getShouldBeep() {
    return shouldBeep;
  }

  /**
   * gets the sort type in use by the GUI tree window.
   *
   * @return the sort type in use by the tree. Valid values are:
   * ALPHABETICAL or CHRONOLOGICAL
   */
  public int getSortType() {
    return sortType;
  }

  /**
   * whether the status bar is to be shown or not
   *
   * @return whether the status bar is to be shown or not
   */
  public boolean getShowStatusBar() {
    return showStatusBar;
  }

  /**
   * whether the toolbar is to be shown or not
   *
   * @return whether the toolbar is to be shown or not
   */
  public boolean getShowToolBar() {
    return showToolBar;
  }

  /**
   * whether the tooltips are to be shown
   *
   * @return whether the tool tips are to be shown
   */
  public boolean getShowToolTips() {
    return showToolTips;
  }

  /**
   * gets the units in which sizes are to be displayed.
   *
   * @return the units in which sizes are displayed. Valid values are:
   * MEGABYTES or GIGABYTES
   */
  public int getDisplayUnits() {
    return displayUnits;
  }

  /**
   * gets the starting port number of the receiver ports
   *
   * @return the first port in the range of valid receiver port numbers
   */
  public int getStartupPortNum() {
    if (JCRMUtil.isAppletMode()) {
      return JCRMUtil.getLaunchingPort() - 1;
    } else {
      return JCRMUtil.getAgentParameters().getStartupPortNum();
    }
  }

  /**
   * sets the length of time alarms are to last.
   *
   * @param alarmDuration the number of seconds that alarms are to last
   */
  public void setAlarmDuration(int alarmDuration) {
    JCRMGUIParameters.alarmDuration = alarmDuration;
  }

  /**
   * sets the flag that inicates whether a GUI will broadcast on the local subnet only
   *
   * @param localOnly whether a GUI should use broadcasts on the local subnet only
   */
  public void setLocalOnly(boolean localOnly) {
    JCRMGUIParameters.localOnly = localOnly;
  }

  protected void setDefaults(Properties properties) {
    properties.put(shouldBeepName, new Boolean(JCRMGUIParameters.shouldBeep).toString());
    properties.put(sortTypeName, new Integer(JCRMGUIParameters.sortType).toString());
    properties.put(showToolBarName, new Boolean(JCRMGUIParameters.showToolBar).toString());
    properties.put(showToolTipsName, new Boolean(JCRMGUIParameters.showToolTips).toString());
    properties.put(showStatusBarName, new Boolean(JCRMGUIParameters.showStatusBar).toString());
    properties.put(iconfiedName, new Boolean(JCRMGUIParameters.iconfied).toString());
    properties.put(displayUnitsName, new Integer(JCRMGUIParameters.displayUnits).toString());
    properties.put(frameWidthName, new Integer(JCRMGUIParameters.frameSize.width).toString());
    properties.put(frameHeightName, new Integer(JCRMGUIParameters.frameSize.height).toString());
    properties.put(frameLocationXName, new Integer(JCRMGUIParameters.frameLocation.x).toString());
    properties.put(frameLocationYName, new Integer(JCRMGUIParameters.frameLocation.y).toString());
    properties.put(startupPortNumName, new Integer(JCRMGUIParameters.startupPortNum).toString());
    properties.put(localOnlyName, new Boolean(JCRMGUIParameters.localOnly).toString());
    properties.put(mainPanelHeightName, new Integer(JCRMGUIParameters.mainPanelHeight).toString());
    properties.put(mainPanelDividerLocationName, new Integer(JCRMGUIParameters.mainPanelDividerLocation).toString());
    properties.put(repeatingAlarmName, new Boolean(JCRMGUIParameters.repeatingAlarm).toString());
    properties.put(repeatingAlarmIntervalName, new Long(JCRMGUIParameters.repeatingAlarmInterval).toString());
    properties.put(mimimumAlarmIntervalName, new Long(JCRMGUIParameters.minimumAlarmInterval).toString());
    properties.put(alarmDurationName, new Integer(JCRMGUIParameters.alarmDuration).toString());
  }

  /**
   * sets the location of the main GUI form
   *
   * @param frameLocation the location of the main GUI form
   */
  public void setFrameLocation(Point frameLocation) {
    JCRMGUIParameters.frameLocation = frameLocation;
  }

  /**
   * sets the size of the main GUI form
   *
   * @param frameSize the new size of the main GUI form
   */
  public void setFrameSize(Dimension frameSize) {
    JCRMGUIParameters.frameSize = frameSize;
  }

  /**
   * sets whether the main GUI form is to appear iconfied or in it's normal size
   *
   * @param iconfied true if the main form is to appear iconfied
   */
  public void setIconfied(boolean iconfied) {
    JCRMGUIParameters.iconfied = iconfied;
  }

  /**
   * sets the height of the main GUI form panel in pixels
   *
   * @param mainPanelHeight the new height of the main GUI form panel in pixels
   */
  public void setMainPanelHeight(int mainPanelHeight) {
    JCRMGUIParameters.mainPanelHeight = mainPanelHeight;
  }

  /**
   * sets the divider location of the main GUI form panel in pixels
   *
   * @param mainPanelDividerLocation the new divider location of the main GUI form panel in pixels
   */
  public void setMainPanelDividerLocation(int mainPanelDividerLocation) {
    JCRMGUIParameters.mainPanelDividerLocation = mainPanelDividerLocation;
  }

  /**
   * sets the minimum length of time that can elapse between successively repeating
   * alarm activations
   *
   * @param minimumAlarmInterval the new minimum interval in seconds that can elapse between repeating alarms
   */
  public void setMinimumAlarmInterval(long minimumAlarmInterval) {
    JCRMGUIParameters.minimumAlarmInterval = minimumAlarmInterval;
  }

  /**
   * sets whether repeating alarms have been configured to be on or off
   *
   * @param repeatingAlarm whether repeating alarms are to be on or off
   */
  public void setRepeatingAlarm(boolean repeatingAlarm) {
    JCRMGUIParameters.repeatingAlarm = repeatingAlarm;
  }

  /**
   * sets the length of time that repeating alarms have been configured to
   * last
   *
   * @param secondsElapsed the new length of time in seconds that elapses between repeating alarms
   */
  public void setRepeatingAlarmInterval(long secondsElapsed) {
    JCRMGUIParameters.repeatingAlarmInterval = secondsElapsed;
  }

  /**
   * sets whether the GUI should beep whenever an exception is encountered
   *
   * @param shouldBeep if true the GUI will beep if an exception occurs
   */
  public void setShouldBeep(boolean shouldBeep) {
    JCRMGUIParameters.shouldBeep = shouldBeep;
  }

  /**
   * sets the sort type in use by the GUI tree window.
   *
   * @param sortType the new sort type. Valid values are:
   * ALPHABETICAL or CHRONOLOGICAL
   */
  public void setSortType(int sortType) {
    JCRMGUIParameters.sortType = sortType;
  }

  /**
   * sets the units in which sizes are to be displayed.
   *
   * @param displayUnits the new units in which sizes are to be displayed. Valid values are:
   * MEGABYTES or GIGABYTES
   */
  public void setDisplayUnits(int displayUnits) {
    JCRMGUIParameters.displayUnits = displayUnits;
  }

  /**
   * sets whether the status bar is to be shown or not
   *
   * @param showStatusBar whether the status bar is to be shown or not
   */
  public void setShowStatusBar(boolean showStatusBar) {
    JCRMGUIParameters.showStatusBar = showStatusBar;
  }

  /**
   * sets whether the toolbar is to be shown or not
   *
   * @param showToolBar whether the toolbar is to be shown or not
   */
  public void setShowToolBar(boolean showToolBar) {
    JCRMGUIParameters.showToolBar = showToolBar;
  }

  /**
   * sets whether the tool tips are to be shown
   *
   * @param showToolTips whether the tool tips are to be shown or not
   */
  public void setShowToolTips(boolean showToolTips) {
    JCRMGUIParameters.showToolTips = showToolTips;
  }

  public String toString() {
    return new StringBuffer().append("[")
    .append(shouldBeep)
    .append(",")
    .append(showToolBar)
    .append(",")
    .append(showToolTips)
    .append(",")
    .append(showStatusBar)
    .append(",")
    .append(iconfied)
    .append(",")
    .append(displayUnits)
    .append(",")
    .append(frameSize)
    .append(",")
    .append(frameLocation)
    .append(",")
    .append(startupPortNum)
    .append(", ")
    .append(localOnly)
    .append(",")
    .append(mainPanelHeight)
    .append(", ")
    .append(mainPanelDividerLocation)
    .append(", ")
    .append(repeatingAlarm)
    .append(", ")
    .append(repeatingAlarmInterval)
    .append(", ")
    .append(minimumAlarmInterval)
    .append(", ")
    .append(alarmDuration)
    .append("]").toString();
  }

  protected void updateFieldsFromProperties() {
    try {
      String str = properties.getProperty(shouldBeepName);
      if (str != null) shouldBeep = new Boolean(str);
      str = properties.getProperty(sortTypeName);
      if (str != null) sortType = Integer.parseInt(str);
      str = properties.getProperty(showToolBarName);
      if (str != null) showToolBar = new Boolean(str);
      str = properties.getProperty(showToolTipsName);
      if (str != null) showToolTips = new Boolean(str);
      str = properties.getProperty(showStatusBarName);
      if (str != null) showStatusBar = new Boolean(str);
      str = properties.getProperty(iconfiedName);
      if (str != null) iconfied = new Boolean(str);
      str = properties.getProperty(displayUnitsName);
      if (str != null) displayUnits = Integer.parseInt(str);
      str = properties.getProperty(frameWidthName);
      if (str != null) frameSize.width = Integer.parseInt(str);
      str = properties.getProperty(frameHeightName);
      if (str != null) frameSize.height = Integer.parseInt(str);
      str = properties.getProperty(frameLocationXName);
      if (str != null) frameLocation.x = Integer.parseInt(str);
      str = properties.getProperty(frameLocationYName);
      if (str != null) frameLocation.y = Integer.parseInt(str);
      str = properties.getProperty(startupPortNumName);
      if (str != null) JCRMGUIParameters.startupPortNum = Integer.parseInt(str);
      str = properties.getProperty(localOnlyName);
      if (str != null) JCRMGUIParameters.localOnly = new Boolean(str).booleanValue();
      str = properties.getProperty(mainPanelHeightName);
      if (str != null) mainPanelHeight = Integer.parseInt(str);
      str = properties.getProperty(mainPanelDividerLocationName);
      if (str != null) mainPanelDividerLocation = Integer.parseInt(str);
      str = properties.getProperty(repeatingAlarmName);
      if (str != null) repeatingAlarm = new Boolean(str);
      str = properties.getProperty(repeatingAlarmIntervalName);
      if (str != null) repeatingAlarmInterval = Long.parseLong(str);
      str = properties.getProperty(mimimumAlarmIntervalName);
      if (str != null) minimumAlarmInterval = Long.parseLong(str);
      str = properties.getProperty(alarmDurationName);
      if (str != null) alarmDuration = Integer.parseInt(str);
      mainPanelDividerLocation = Math.min(mainPanelDividerLocation, (frameSize.width - 320 - 20));
	    
    } catch (NumberFormatException n) {
      JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(n));
    }
  }

  protected void updatePropertiesFromFields() {
    properties.put(shouldBeepName, new Boolean(shouldBeep).toString());
    properties.put(showToolBarName, new Boolean(showToolBar).toString());
    properties.put(showToolTipsName, new Boolean(showToolTips).toString());
    properties.put(showStatusBarName, new Boolean(showStatusBar).toString());
    properties.put(iconfiedName, new Boolean(iconfied).toString());
    properties.put(displayUnitsName, new Integer(displayUnits).toString());
    properties.put(frameWidthName, new Integer(frameSize.width).toString());
    properties.put(frameHeightName, new Integer(frameSize.height).toString());
    properties.put(frameLocationXName, new Integer(frameLocation.x).toString());
    properties.put(frameLocationYName, new Integer(frameLocation.y).toString());
    properties.put(startupPortNumName, new Integer(startupPortNum).toString());
    properties.put(localOnlyName, new Boolean(localOnly).toString());
    properties.put(mainPanelHeightName, new Integer(mainPanelHeight).toString());
    properties.put(mainPanelDividerLocationName, new Integer(mainPanelDividerLocation).toString());
    properties.put(repeatingAlarmName, new Boolean(repeatingAlarm).toString());
    properties.put(repeatingAlarmIntervalName, new Long(repeatingAlarmInterval).toString());
    properties.put(mimimumAlarmIntervalName, new Long(minimumAlarmInterval).toString());
    properties.put(alarmDurationName, new Integer(alarmDuration).toString());

    properties.put(JCRMGUIParameters.sortTypeName, new Integer(sortType).toString());
  }

}
