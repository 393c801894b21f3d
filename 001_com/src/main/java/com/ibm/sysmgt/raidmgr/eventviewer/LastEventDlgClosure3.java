/*
 * Panel that keeps a LastEventDlg reference and reports a new inset of 5 on every side from each
 * getInsets call.
 */
package com.ibm.sysmgt.raidmgr.eventviewer;

import java.awt.Insets;

import javax.swing.JPanel;

class LastEventDlgClosure3 extends JPanel
{

    private final LastEventDlg dialog;

    LastEventDlgClosure3( LastEventDlg dialog)
    {
        super();
        this.dialog = dialog;
    }

    public Insets getInsets()
    {
        return new Insets( 5, 5, 5, 5);
    }

}
