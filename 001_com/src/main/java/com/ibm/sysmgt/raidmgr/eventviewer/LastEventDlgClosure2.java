/*
 * Panel that keeps a LastEventDlg reference and reports insets of 1 on top, left and bottom and 5
 * on the right.
 */
package com.ibm.sysmgt.raidmgr.eventviewer;

import java.awt.Insets;

import javax.swing.JPanel;

class LastEventDlgClosure2 extends JPanel
{

    private final LastEventDlg dialog;

    LastEventDlgClosure2( LastEventDlg dialog)
    {
        super();
        this.dialog = dialog;
    }

    public Insets getInsets()
    {
        return new Insets( 1, 1, 1, 5);
    }

}
