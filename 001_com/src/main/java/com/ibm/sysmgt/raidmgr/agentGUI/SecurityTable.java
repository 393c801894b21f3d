/*
 * Shows the security table model with an accessible name and a header that gives each column the
 * tool tip at the same position in the model's getHeaderToolTips array.
 */
package com.ibm.sysmgt.raidmgr.agentGUI;

import com.ibm.sysmgt.raidmgr.util.JCRMTable;
import com.ibm.sysmgt.raidmgr.util.JCRMToolTipHeader;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

public class SecurityTable extends JCRMTable {
    public SecurityTable(SecurityTableModel theModel) {
        super(theModel);
        getAccessibleContext().setAccessibleName(JCRMUtil.getNLSString("secTitleAbbrev"));
        // The header shares the table's column model, so tool tip positions follow the column
        // order.
        JCRMToolTipHeader header = new JCRMToolTipHeader(getColumnModel());
        header.setToolTipStrings(theModel.getHeaderToolTips());
        header.setToolTipText(""); // a non-null tool tip text registers the header for tool tips
        this.setTableHeader(header);
    }
}
