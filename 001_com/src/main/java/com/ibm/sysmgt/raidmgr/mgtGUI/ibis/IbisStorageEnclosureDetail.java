/*
 * Detail view for a StorageEnclosure, using the Launch stored in its RaidSystem's "launch" GUI
 * field. The display name and window name are the same prefix plus the enclosure's display ID. The
 * XML form is a fixed empty element.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.ibis;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;

import javax.swing.event.ChangeListener;

public class IbisStorageEnclosureDetail extends IbisDetail
{
  private StorageEnclosure storageEnclosure;

  IbisStorageEnclosureDetail(StorageEnclosure storageEnclosure,
    ChangeListener listener)
  {
    super(
      storageEnclosure, 
      (Launch)storageEnclosure.getRaidSystem().getGUIfield("launch"),
      listener);

    this.storageEnclosure = storageEnclosure;
  }

  public String getDisplayName()
  {
    return "IbisStorageEnclosureDetail_" + storageEnclosure.getDisplayID();
  }

  public String getWindowDisplayName()
  {
    return "IbisStorageEnclosureDetail_" + storageEnclosure.getDisplayID();
  }

  /**
   * Both flags are ignored and the element carries no enclosure data.
   */
  public String toXML(boolean full, boolean verbose)
  {
    return "<IbisStorageEnclosureDetail/>";
  }
}
