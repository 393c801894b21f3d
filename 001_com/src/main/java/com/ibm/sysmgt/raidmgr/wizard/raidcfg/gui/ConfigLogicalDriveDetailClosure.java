/*
 * Listens for mouse clicks on a ConfigLogicalDriveDetail's data field: a double click first
 * selects all its text, and every click then calls handleDataField.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ConfigLogicalDriveDetailClosure extends MouseAdapter {
   private final ConfigLogicalDriveDetail detail;

   ConfigLogicalDriveDetailClosure(ConfigLogicalDriveDetail detail) {
      this.detail = detail;
   }

   public void mouseClicked(MouseEvent event) {
      if(event.getClickCount() == 2) {
         detail.dataField.selectAll();
      }
      detail.handleDataField();
   }
}
