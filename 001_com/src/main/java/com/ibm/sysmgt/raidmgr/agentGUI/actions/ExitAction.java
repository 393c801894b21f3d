/*
 * Closes the agent window, either from the menu command or from the window's close box, and
 * records iconify and deiconify in the shared agent GUI parameters. Both exit paths go through
 * exit(). It first closes any open menu popups, then saves the parameters, and only then hides and
 * disposes the frame.
 */
package com.ibm.sysmgt.raidmgr.agentGUI.actions;

import com.ibm.sysmgt.raidmgr.agentGUI.ManagementAgentGUI;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public class ExitAction extends AbstractRaidAction implements WindowListener 
{
    ManagementAgentGUI frame;

    public ExitAction(ManagementAgentGUI frame)
    {
        super("fileClose");
        // The mnemonic is the first character of the localized "fileCloseShortcut" string, while
        // the label comes from the "fileClose" key.
        putValue("JCRMMnemonicKey", new Character(JCRMUtil.getNLSString("fileCloseShortcut").charAt(0)));
        this.frame = frame;
    }

    protected void actionPerformedImpl(ActionEvent e)
    {
        exit();
    }

    public void exit()
    {
      frame.hideMenuPopups();

      JCRMUtil.getAgentGUIParameters().saveParameters();
      
      frame.setVisible(false);      // hide window
      frame.dispose();          // clean up
    }

    public void windowActivated(WindowEvent e){ }
    public void windowClosed(WindowEvent e){ }

    public void windowClosing(WindowEvent e)
    {
        exit();
    }

    public void windowDeactivated(WindowEvent e){ }
    public void windowDeiconified(WindowEvent e)
    {
      JCRMUtil.getAgentGUIParameters().setIconfied(false);
    }
    /**
     * The iconified flag is written into the shared parameters, so the exit path saves it along
     * with the rest.
     */
    public void windowIconified(WindowEvent e)
    {
      JCRMUtil.getAgentGUIParameters().setIconfied(true);
    }
    public void windowOpened(WindowEvent e){ }
}
