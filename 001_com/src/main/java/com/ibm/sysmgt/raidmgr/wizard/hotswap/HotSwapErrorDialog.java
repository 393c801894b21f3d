package com.ibm.sysmgt.raidmgr.wizard.hotswap;

import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.Component;

import javax.swing.JOptionPane;

public class
HotSwapErrorDialog
{


	/**
	 * Shows the error dialog box to the user.  
	 *
	 * @param parent  The window that will own the dialog.
	 */
	public static int
	show(Component parent, String errMsg)
	{
		Object[]  options;
		int       response;

		// set up the strings
		options=  new Object[] 
			{new String(JCRMUtil.getNLSString("retry")),
			new String(JCRMUtil.getNLSString("cancel"))};
		// The button labels are passed as arguments so the message can name the Retry and Cancel
		// buttons.
		errMsg+= "\n\n" + JCRMUtil.makeNLSString("hotSwapError", options) + "\n";

		// Returns the index of the chosen option, where 0 is Retry and 1 is Cancel. Callers treat
		// only 0 as a retry.
		response= JCRMDialog.showOptionDialog(parent, errMsg,
			JCRMUtil.getNLSString("error"), JOptionPane.DEFAULT_OPTION,
			JOptionPane.WARNING_MESSAGE, null,
			(new Object[] {JCRMUtil.getNLSString("retry"),
			JCRMUtil.getNLSString("cancel")}),
			JCRMUtil.getNLSString("retry"));					

		return response;
	}
}
