package com.ibm.sysmgt.raidmgr.wizard.flashman;

import com.ibm.sysmgt.raidmgr.util.JCRMOS;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * The table cell renderer used to draw the cells in the table and write them in blue if an
 * update will be done.
 */
class FlashManTableCellRenderer extends DefaultTableCellRenderer implements
      FlashManConstants
{
   /**
    * The renderer's row and column indices are passed straight to this model as controller and
    * column indices.
    */
   FlashManTableModel model;

   /**
    * Constructor for the FlashManTableCellRenderer object.
    * 
    * @param model
    *           The FlashManTableModel for the table used by the Firmware Update Wizard
    */
   FlashManTableCellRenderer(FlashManTableModel model)
   {
      this.model = model; // Save the model
   }

   /**
    * Get the component to be placed in the table cell for the value passed.
    * 
    * @param table     The table containing the cell
    * @param value     The value of the cell, as an Object
    * @param isSelected true if the cell is selected
    * @param hasFocus  true if the cell has focus
    * @param r         Row of this cell
    * @param c         Column of this cell
    * @return The Component for this cell and row/column position
    */
   public Component getTableCellRendererComponent(JTable table, Object value,
         boolean isSelected, boolean hasFocus, int r, int c)
   {
      // A new label is built for every cell, so the superclass's selection and focus styling never
      // applies.
      JLabel comp = new JLabel(value.toString());
      if (JCRMOS.getOS() == 6) {}
      // The font keeps its family and style but is forced to 10 points.
      comp.setFont(new Font( comp.getFont().getName(), comp.getFont().getStyle(), 10 ));
      comp.setHorizontalAlignment(JLabel.CENTER);
      // Blue is used only when the controller's update flag for that column's code type is set:
      // index 1 for BIOS, 2 for firmware.
      FlashManController controller = model.getControllerAt(r); // get the controller

      // If it's a new BIOS column and an update will be done, put it in blue
      if (model.isNewBiosColumn(c) && controller.getUpdate(1))
      {
         if (controller.getNewCodeLevel(1).compareTo(
               controller.getCodeLevel(1)) < 0) comp
               .setForeground(Color.blue);
         else
            comp.setForeground(Color.blue);
      }
      // If it's a new firmware column and an update will be done, put it in blue
      else if (model.isNewFirmwareColumn(c)
            && controller.getUpdate(2))
      {
         if (controller.getNewCodeLevel(2).compareTo(
               controller.getCodeLevel(2)) < 0) comp
               .setForeground(Color.blue);
         else
            comp.setForeground(Color.blue);
      }
      // If it's the status column, use the predefined color
      else if (model.isStatusColumn(c))
      {
         // The status column's colour comes from the controller's own update colour.
         comp.setForeground(controller.getUpdateColor());
      }
      return comp;
   }
}
// End of file FlashManTableCellRenderer.java
