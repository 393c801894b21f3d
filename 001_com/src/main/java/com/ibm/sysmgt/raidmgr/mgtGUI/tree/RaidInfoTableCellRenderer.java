/*
 * Renders every table cell as an opaque label on the button-background colour. An icon is added
 * when the value is a StatusString or ToolTipString that names an icon file. A ToolTipString also
 * supplies the cell's tooltip.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.tree;

import com.ibm.sysmgt.raidmgr.dataproc.util.StatusString;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.util.Constants;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * RaidInfoTableCellRenderer class provides the cell renderer for all cells in a
 * table.
 * 
 * Each cell can contain: - an icon, - data text
 */
class RaidInfoTableCellRenderer extends DefaultTableCellRenderer implements Constants
{

    // constructor
    public RaidInfoTableCellRenderer()
    {
        super();
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column)
    {
        Component component = super.getTableCellRendererComponent(
            table, value, isSelected, hasFocus, row, column);

        // set the icon and tool tip
        if (component instanceof JLabel)
        {
            JLabel l = (JLabel) component;
            // The same label is reused for every cell, so the icon and tooltip from the previous
            // cell must be cleared. Otherwise plain strings would inherit them.
            l.setIcon(null);
            l.setToolTipText(null);

            if (value instanceof StatusString)
            {
                String displayIconFilename = ((StatusString) value)
                        .getDisplayIconFilename();
                if (null != displayIconFilename)
                    l.setIcon(JCRMImageIcon.getIcon(displayIconFilename));
            }
            else if (value instanceof ToolTipString)
            {
                String displayIconFilename = ((ToolTipString) value)
                        .getDisplayIconFilename();
                if (null != displayIconFilename)
                    l.setIcon(JCRMImageIcon.getIcon(displayIconFilename));
                l.setToolTipText(((ToolTipString) value).getToolTip());
            }
            // The accessible name follows the text that the superclass set from the value.
            l.getAccessibleContext().setAccessibleName(l.getText());
            // This replaces whatever background the superclass picked, including the selection
            // colour, so every cell looks the same.
            l.setBackground(UIManager.getColor("Button.background"));
            l.setOpaque(true);
        }
        return component;
    }

}
