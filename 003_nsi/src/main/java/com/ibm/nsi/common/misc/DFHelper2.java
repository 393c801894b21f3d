/*
 * Plain data holder of public fields: three parallel groups, unsuffixed, _I and _CD, each with the
 * same three Properties tables and three ResourceBundles, for callers to fill and read directly.
 */
package com.ibm.nsi.common.misc;

import java.util.Properties;
import java.util.ResourceBundle;

/**
* Class DFHelper2.  Holds the category, package and diskette information strings,
* in plain, _I and _CD sets.
*/
public class DFHelper2 {
 
  public Properties categoryInformationStrings = null;
  public Properties packageInformationStrings = null;
  public Properties disketteInformationStrings = null;
  public ResourceBundle categoriesWindowStringsLS = null;
  public ResourceBundle packageAndDisketteInfoStringsLS = null;
  public ResourceBundle unsupportedVersionMessageStringsLS = null;
  
  /**
   * Same six fields as the group above, under the _I suffix; all start null.
   */
  public Properties categoryInformationStrings_I = null;
  public Properties packageInformationStrings_I = null;
  public Properties disketteInformationStrings_I = null;
  public ResourceBundle categoriesWindowStringsLS_I = null;
  public ResourceBundle packageAndDisketteInfoStringsLS_I = null;
  public ResourceBundle unsupportedVersionMessageStringsLS_I = null;
  
  /**
   * Same six fields again under the _CD suffix; nothing here copies values between groups.
   */
  public Properties categoryInformationStrings_CD = null;
  public Properties packageInformationStrings_CD = null;
  public Properties disketteInformationStrings_CD = null;
  public ResourceBundle categoriesWindowStringsLS_CD = null;
  public ResourceBundle packageAndDisketteInfoStringsLS_CD = null;
  public ResourceBundle unsupportedVersionMessageStringsLS_CD = null;
}
