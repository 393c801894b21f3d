/*
 * Renders the table's icon column: when the cell value is itself a JLabel, such as a severity icon
 * label, that label is styled and returned in place of this renderer, taking the table's selection
 * or normal colors, a focus border only when focused, left alignment and the table font.
 */
package com.ibm.sysmgt.raidmgr.eventviewer;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

public class EventIconCellRenderer extends DefaultTableCellRenderer
{
    
    public Component getTableCellRendererComponent(JTable table, 
                                                    Object value, 
                                                    boolean isSelected, 
                                                    boolean hasFocus, 
                                                    int row, 
                                                    int column)
    {

        JLabel renderer = this;
        // Any other value, null included, falls back to this renderer; the superclass method is
        // never called, so no text is set from it.
        if (value instanceof JLabel) {
            renderer = (JLabel) value;
        }
        
        renderer.setOpaque(true);       // MUST DO THIS FOR BACKGROUND TO SHOW UP.

        if (isSelected) {
            renderer.setBackground(table.getSelectionBackground());
            renderer.setForeground(table.getSelectionForeground());
        } else {
            renderer.setBackground(table.getBackground());
            renderer.setForeground(table.getForeground());
        }

        // The border is set on every call, so a label that loses focus gets the plain border back.
        if (hasFocus) {
            renderer.setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
        } else {
            renderer.setBorder(DefaultTableCellRenderer.noFocusBorder);
        }


        renderer.setHorizontalAlignment(JLabel.LEFT);
        renderer.setFont(table.getFont());
        return renderer;

    }
}
