package com.ibm.sysmgt.raidmgr.eventviewer;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JTable;

/**
 * Removes the dialog's listeners when its window closes, so the closed dialog stops getting table
 * and button events.
 */
class LastEventDlgClosure extends WindowAdapter
{
    private final JTable table;
    private final LastEventDlg dialog;

    LastEventDlgClosure( LastEventDlg dialog, JTable table)
    {
        super();
        this.dialog = dialog;
        this.table = table;
    }

    /**
     * The capital W means this does not override WindowAdapter.windowClosing, so the window
     * closing does not invoke it.
     */
    public void WindowClosing( WindowEvent e)
    {
        //Unregister to listen for changes to the table model.
        table.getModel().removeTableModelListener( dialog);
        //Unregister to listen for  when the Close button is pressed.
        dialog.getcloseButton().removeActionListener( dialog);
        //Unregister to listen for  when the Previous button is pressed.
        dialog.getprevButton().removeActionListener( dialog);
        //Unregister to listen for  when the Next button is pressed.
        dialog.getnextButton().removeActionListener( dialog);
        //Unregister to listen for  when the focus leaves the dialog.
        dialog.removeFocusListener( dialog);
    }
}
