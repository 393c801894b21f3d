/*
 * Mouse listener for one calendar date label. Any click, whatever its button or count, passes that
 * label's date to its parent's notifyDateClicked.
 */
package com.ibm.sysmgt.raidmgr.util;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class JCRMCalendarPanelClosure5 extends MouseAdapter {

    private final JCRMCalendarPanel.DateLabel dateLabel;

    JCRMCalendarPanelClosure5(JCRMCalendarPanel.DateLabel dateLabel) {
        this.dateLabel = dateLabel;
    }

    public void mouseClicked(MouseEvent e) {
        dateLabel.parent.notifyDateClicked(dateLabel.getDate());
    }
}
