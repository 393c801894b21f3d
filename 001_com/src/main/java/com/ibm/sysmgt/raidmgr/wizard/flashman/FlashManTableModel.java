package com.ibm.sysmgt.raidmgr.wizard.flashman;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * The table model of the Firmware Update Wizard's status and flash panels: one row per controller,
 * with its current and new BIOS and firmware levels and its update status.
 */
class FlashManTableModel extends AbstractTableModel implements FlashManConstants
{
   /**
    * These indexes must match the order of columnKeys.
    */
   private static final int CONTROLLER = 0;
   private static final int SLOT = 1;
   private static final int TYPE = 2;
   private static final int CURRENT_BIOS = 3;
   private static final int NEW_BIOS = 4;
   private static final int CURRENT_FIRMWARE = 5;
   private static final int NEW_FIRMWARE = 6;
   private static final int STATUS = 7;

   /**
    * NLS keys of the column headers, in column order.
    */
   private static final String[] columnKeys = { "flashManColumnController",
         "flashManColumnSlot", "flashManColumnType", "flashManColumnCurrentBios",
         "flashManColumnNewBios", "flashManColumnCurrentFirmware",
         "flashManColumnNewFirmware", "flashManColumnStatus" };

   /**
    * The FlashManController objects of the wizard's configuration.
    */
   private Vector controllers;

   /**
    * Constructor for the FlashManTableModel object.
    * 
    * @param controllers
    *           The controllers found by the interrogation
    */
   FlashManTableModel(Vector controllers)
   {
      // The vector is shared, not copied. This model fires no event when the vector changes.
      this.controllers = controllers;
   }

   public int getRowCount()
   {
      return controllers.size();
   }

   public int getColumnCount()
   {
      return columnKeys.length;
   }

   public String getColumnName(int c)
   {
      return JCRMUtil.getNLSString(columnKeys[c]);
   }

   public Class getColumnClass(int c)
   {
      // Every cell is text, so if sorted, controller ID "10" sorts before "2".
      return String.class;
   }

   public Object getValueAt(int r, int c)
   {
      FlashManController controller = getControllerAt(r);
      String value;
      switch (c)
      {
         case CONTROLLER:
            value = String.valueOf(controller.getID());
            break;
         case SLOT:
            value = String.valueOf(controller.getSlot());
            break;
         case TYPE:
            value = controller.getType();
            break;
         case CURRENT_BIOS:
            value = controller.getCodeLevel(BIOS);
            break;
         case NEW_BIOS:
            value = controller.getNewCodeLevel(BIOS);
            break;
         case CURRENT_FIRMWARE:
            value = controller.getCodeLevel(FIRMWARE);
            break;
         case NEW_FIRMWARE:
            value = controller.getNewCodeLevel(FIRMWARE);
            break;
         // STATUS and any index past it show the update status.
         default:
            value = controller.getUpdateStatus();
            break;
      }
      // no image file gives no new level
      return (value == null ? "" : value);
   }

   /**
    * Get the controller shown in a row.
    * 
    * @param r
    *           The row
    * @return The FlashManController of that row
    */
   FlashManController getControllerAt(int r)
   {
      // A row outside the vector throws ArrayIndexOutOfBoundsException.
      return (FlashManController) controllers.elementAt(r);
   }

   /**
    * These let callers test a column without the private index constants.
    */
   boolean isNewBiosColumn(int c)
   {
      return c == NEW_BIOS;
   }

   boolean isNewFirmwareColumn(int c)
   {
      return c == NEW_FIRMWARE;
   }

   boolean isStatusColumn(int c)
   {
      return c == STATUS;
   }
}
// End of file FlashManTableModel.java
