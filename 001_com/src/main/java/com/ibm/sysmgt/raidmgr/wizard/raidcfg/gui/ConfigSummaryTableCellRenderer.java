package com.ibm.sysmgt.raidmgr.wizard.raidcfg.gui;

import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

/*
 * This class is utilized by the summary table in the
 * config wizard.  The cell renderer shows an alert icon
 * for cells whose text starts with the alert prefix.
*/
class ConfigSummaryTableCellRenderer extends DefaultTableCellRenderer
{
    public Component getTableCellRendererComponent(JTable table,
                                               Object value,
                                               boolean isSelected,
                                               boolean hasFocus,
                                               int row,
                                               int column)
    {
        // Cells whose text begins with this prefix are drawn with the alert icon, and the prefix
        // is removed from the displayed text. For example, "redFailed" is shown as "Failed".
        String alertBegin = "red";    //this starts an alert cell

        String valueString = ((value == null) ? "" : value.toString());
        
        // A new label is created for every call rather than reusing this renderer, so the
        // selection colors are never applied.
        JLabel c = new JLabel(valueString);
        c.setForeground(UIManager.getColor("controlText"));

        c.setFont(new java.awt.Font("TimesNewRoman",Font.PLAIN, 12));

        if (valueString.startsWith(alertBegin))
        {
            c.setIcon(JCRMImageIcon.getIcon("s_alert.gif"));
            c.setText(valueString.substring(alertBegin.length()));
            
        }

        if (hasFocus) {
            c.setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
        }
        else {
            //reset border
            c.setBorder(DefaultTableCellRenderer.noFocusBorder); 
        }
        c.setToolTipText(c.getText());
        return c;
    }
}
