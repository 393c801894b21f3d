package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Moves the focus to the OK button when the dialog gains focus.
 */
class OkFocusListener extends FocusAdapter {
    private final OptionDialog dialog;
    OkFocusListener(OptionDialog dialog) {
        this.dialog = dialog;
    }
    public void focusGained(FocusEvent e) {
        dialog.buttonOk.requestFocus();
    }
}
