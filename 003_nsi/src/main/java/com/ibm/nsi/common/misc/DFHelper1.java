/*
 * Plain data holder with public fields and no behaviour: a language value plus a set of
 * ResourceBundle fields that callers fill and read directly.
 */
package com.ibm.nsi.common.misc;

import java.util.ResourceBundle;

/**
* Class DFHelper1.  Holds the language and resource bundles for the windows.
*/
public class DFHelper1 {

  /**
   * Starts null, as does every bundle below; nothing here loads or checks them, so readers must
   * handle a field that was never set.
   */
  public String language = null;
  
  public ResourceBundle chooseCDDriveLetterWindowStringsLS = null;
  public ResourceBundle chooseDestinationWindowStringsLS = null;
  public ResourceBundle commonStringsLS = null;
  public ResourceBundle disketteFactoryCommonStringsLS = null;
  public ResourceBundle diskettesWindowStringsLS = null;
  public ResourceBundle downloadDisketteImageWindowStringsLS = null;
  public ResourceBundle initialFTPConnectWindowStringsLS = null;
  public ResourceBundle insertDisketteWindowStringsLS = null;
  public ResourceBundle oKToExplodeFileWindowStringsLS = null;
  public ResourceBundle packagesWindowStringsLS = null;
  public ResourceBundle pickDForNAWindowStringsLS = null;
  public ResourceBundle runExplodingWindowStringsLS = null;
  public ResourceBundle runLoadDSKFWindowStringsLS = null;
  public ResourceBundle runUnzipWindowStringsLS = null;
  public ResourceBundle searchWindowStringsLS = null;
}
