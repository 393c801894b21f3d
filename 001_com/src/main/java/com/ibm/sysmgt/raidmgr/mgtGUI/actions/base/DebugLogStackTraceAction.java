/*
 * Checkbox menu item that shows and sets the JCRMUtil flag for writing stack traces into the error
 * log. addTo reads the flag's current value as the item's initial state, and each click writes the
 * checkbox state back to the flag.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMMenu;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;

public class DebugLogStackTraceAction extends AbstractRaidAction {
    private Launch launch;
    private JCheckBoxMenuItem item;

    public DebugLogStackTraceAction(Launch launch) {
        super("debugErrorLogStackTrace");
        this.launch = launch;
    }

    public JMenuItem addTo(JCRMMenu menu) {
        item = new JCheckBoxMenuItem((String) getValue(NAME), JCRMUtil.getErrorLogStackTrace());
        menu.add(item);
        item.addActionListener(this);
        return item;
    }

    public void actionPerformedImpl(ActionEvent ae) {
        // item is created in addTo, the only place this action is registered as a listener, so it
        // is set whenever a click arrives.
        JCRMUtil.setErrorLogStackTrace(item.isSelected());
    }

    public void setSelected(boolean selected) {
        if (item != null)
            item.setSelected(selected);
    }

}
