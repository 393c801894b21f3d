/*
 * Shows an about box for whichever parent the action was built with, a Launch or a plain JFrame,
 * choosing the AboutBox constructor by the parent's runtime type.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.AboutBox;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JFrame;

public class HelpAboutAction extends AbstractRaidAction {
	
	private Component parent;

    public HelpAboutAction(Launch parent) {
		super("helpAbout", "blank.gif");
        putValue("JCRMMnemonicKey",
				 new Character(
					JCRMUtil.getNLSString("helpAboutShortcut").charAt(0)));
		this.parent = parent;
	}  
    
    public HelpAboutAction(JFrame parent) {
		super("helpAbout", "blank.gif");
        putValue("JCRMMnemonicKey",
				 new Character(
					JCRMUtil.getNLSString("helpAboutShortcut").charAt(0)));
		this.parent = parent;
	}

    protected void actionPerformedImpl(ActionEvent e) {
		AboutBox aboutBox = null;
		// The Launch test comes first, so a parent that passes it uses the Launch constructor; a
		// null parent matches neither test and the action does nothing.
		if (parent instanceof Launch)
			aboutBox = new AboutBox((Launch)parent);
		else if (parent instanceof JFrame)
			aboutBox = new AboutBox((JFrame)parent);
		else
			return;
        aboutBox.setVisible(true);
		// The box is disposed as soon as setVisible returns, so each invocation builds a fresh
		// one.
		aboutBox.dispose();
    }   
	
}
