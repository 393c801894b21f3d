/*
 * Table header that shows a per-column tooltip from a string array, wrapped as small sans-serif
 * HTML and displayed through an HTMLToolTip.
 */
package com.ibm.sysmgt.raidmgr.util;

import com.ibm.sysmgt.raidmgr.mgtGUI.help.HTMLToolTip;

import java.awt.event.MouseEvent;

import javax.swing.JToolTip;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

public class JCRMToolTipHeader extends JTableHeader {

  private String[] toolTips;

  public JCRMToolTipHeader(TableColumnModel cm) {
    super(cm);
  }

  public String getToolTipText(MouseEvent e) {
    
    String rtn = "";
    int index = columnAtPoint(e.getPoint());
    // The view index is converted to the model index so tips follow columns after reordering. A
    // null array or an out-of-range index is caught, and an empty entry falls back to the header's
    // normal tooltip.
    int realIndex = getTable().convertColumnIndexToModel(index);

    try {
      rtn = toolTips[realIndex];
    } catch (NullPointerException ex) {
    } catch (ArrayIndexOutOfBoundsException ex) {
    }

    if (rtn == null || rtn.length() < 1)
      rtn = super.getToolTipText(e);

    // No text from either source means no tooltip.
    if (rtn == null)
      return null;

    StringBuffer sb = new StringBuffer("<html><font face=sans-serif size=-1>");
    sb.append(rtn.trim());
    sb.append("</html>");

    return sb.toString();
  }

  public void setToolTipStrings(String[] sr) {
    toolTips = sr;
  }

  public JToolTip createToolTip() {
    return new HTMLToolTip(this, null);
  }
}
