package com.ibm.sysmgt.raidmgr.wizard.flashman;

import com.ibm.sysmgt.raidmgr.util.JCRMOS;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardMultiLineLabel;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;

import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * An abstract class for the FlashManStatusPanel and FlashManFlashPanel classes. It handles all
 * table-related methods.
 */
abstract class FlashManTablePanel extends WizardPanel
{
   /**
    * A subclass must create table before setUpTable runs, and it creates title itself.
    */
   JTable                     table;
   FlashManWizard             wizard;
   FlashManTableModel         model;
   WizardMultiLineLabel       title;
   /**
    * The String class is looked up once, on first use, and cached here.
    */
   static Class               stringClass;

   /**
    * Constructor for the FlashManTablePanel object.
    * 
    * @param navigator
    *           The navigator or Wizard Framework
    * @param wizard
    *           The Firmware Update Wizard
    */
   public FlashManTablePanel(WizardNavigator navigator, FlashManWizard wizard)
   {
      super(navigator);
      this.wizard = wizard;
   }

   /**
    * Set the table up. Create and use the model, then set up renderers and widths for the
    * String columns.
    */
   protected void setUpTable()
   {
      // A fresh model is built from the current config on each call, so flags changed just before
      // this call show up.
      model = new FlashManTableModel(wizard.getConfig());
      table.setModel(model);
      // Reordering is off, so view column indices equal model indices, which the renderer's column
      // checks depend on.
      table.getTableHeader().setReorderingAllowed(false);
      TableColumn column; // the table column we are working with
      TableColumnModel colModel = table.getColumnModel();
      int i = 0;          // a column number (index)
      int width;          // column width
      for (i = 0; i < model.getColumnCount(); i++)
      {
         if (model.getColumnClass(i).equals(
               (stringClass == null ? (stringClass = classForName("java.lang.String"))
                     : stringClass)))
         {
            column = colModel.getColumn(i);
            FlashManTableCellRenderer cellRenderer = new FlashManTableCellRenderer(model);
            column.setCellRenderer(cellRenderer);
            // The last column gets no width bounds, so it can take the remaining space.
            if (i < model.getColumnCount() - 1) // all but last
               {
               // Widths come from the header text in the renderer's font. Example: a 60 px header
               // gives preferred 79 (60 × 1.33 = 79.8, truncated) and maximum 90. The minimum is
               // 75 or 66 for the two OS codes, and the default otherwise.
               width = (cellRenderer.getFontMetrics(cellRenderer.getFont())
                     .stringWidth(model.getColumnName(i)));
               if (JCRMOS.getOS() == 1) {
            	   column.setMinWidth(width + 15);
               }
               else if (JCRMOS.getOS() == 6) {
            	   column.setMinWidth(width + 6);
                }
               column.setPreferredWidth((int) (width * 1.33));
               column.setMaxWidth((int) (width * 1.50));
            }
         }
      }
      // The columns are fitted to the table width, with the last column as the resizing column.
      table.sizeColumnsToFit(model.getColumnCount() - 1);
   }

   /**
    * Get the name of this panel
    * 
    * @return The name of this panel as a String
    */
   public String toString()
   {
      return new String("flashman table panel");
   }

   /*******************************************************************************
    * Convert name of class to a class object
    ******************************************************************************/
   static Class classForName(String s)
   {
      try
      {
         return Class.forName(s);
      }
      catch (ClassNotFoundException e)
      {
         // The checked exception becomes an Error, so callers need no try block.
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
}
// End of file FlashManTablePanel.java
