/*
 * Reports a failed storage operation. The static checkRC overloads treat any nonzero StorRet
 * return code as a failure; when showDialog is true they build an instance and call show, and they
 * return the failure flag either way. show picks the message text from one of three sources and
 * displays it with OK and a troubleshoot button. Afterwards, when an event message was given and
 * the parent is a Launch, it raises a client alert that reuses the same arguments and text.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.JCRMTroubleshootButton;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMMultiLineLabel;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/** 
 * Shows a standard failure dialog with a "troubleshoot" button and,
 * when an event message is given, raises a client-generated alert.
 */
public class OpFailedDialog {

    /**
     * Filled in by show; it is the displayed text and is also passed to the client alert.
     */
    String errMsg = null;
    Component parent;
    StorRet storRet = null;
    String errFailureMessage = null;
    String errRecoveryMessage = null;
    String errEventMessage = null;
    Object[] errFailureArgs = null;
    Object[] errRecoveryArgs = null;
    GUIDataProc theDataproc = null;
    int theAdapterNumber = 0;

    private JCRMTroubleshootButton troubleshootButton = null;

    public
    OpFailedDialog (Component parent, String errFailureMessage,
		    Object [] errFailureArgs) {
	// All the shorter constructors delegate to the eight-argument one, passing null for any event
	// message, StorRet and GUIDataProc they lack.
	this(parent, errFailureMessage, errFailureArgs, null, null, null, null, 0);
    }

    public
    OpFailedDialog (Component parent, String errFailureMessage,
		    Object [] errFailureArgs, String errRecoveryMessage) {
	this(parent, errFailureMessage, errFailureArgs, errRecoveryMessage,
		null, null, null, 0);
    }

    public
    OpFailedDialog (Component parent, String errFailureMessage,
		    Object [] errFailureArgs, String errRecoveryMessage,
		    Object [] errRecoveryArgs) {
	this(parent, errFailureMessage, errFailureArgs, errRecoveryMessage,
		null, null, null, 0);
	// The full constructor never assigns errRecoveryArgs, so this overload sets it after
	// delegating; the other constructors leave it null.
	this.errRecoveryArgs = errRecoveryArgs;
    }

    public
    OpFailedDialog (Component parent, String errFailureMessage,
		    Object [] errFailureArgs, String errEventMessage,
		    StorRet storRet, GUIDataProc theDataproc, int theAdapterNumber) {
	// No recovery message is passed, so show adds no second label for dialogs built this way.
	this(parent, errFailureMessage, errFailureArgs, null, errEventMessage,
		storRet, theDataproc, theAdapterNumber);
    }

    public
    OpFailedDialog (Component parent, String errFailureMessage,
		    Object [] errFailureArgs, String errRecoveryMessage,
		    String errEventMessage, StorRet storRet,
		    GUIDataProc theDataproc, int theAdapterNumber) {
	this.parent = parent;
	this.errFailureMessage = errFailureMessage;
	this.errRecoveryMessage = errRecoveryMessage;
	this.errEventMessage = errEventMessage;
	this.errFailureArgs = errFailureArgs;
	this.storRet = storRet;
	this.theDataproc = theDataproc;
	this.theAdapterNumber = theAdapterNumber;

	// Created once per dialog; its topic is set in show from the failure message key.
	this.troubleshootButton =new JCRMTroubleshootButton (null);
    }

    public static boolean
    checkRC(StorRet storRet, Component parent, String errFailureMessage,
	    String errRecoveryMessage, Object [] errFailureArgs,
	    GUIDataProc theDataproc, int theAdapterNumber) {

	// Passes a null event message, so a failure reported through this overload shows the dialog
	// but raises no alert.
	return OpFailedDialog.checkRC(storRet, parent, errFailureMessage,
		errRecoveryMessage, null, errFailureArgs, theDataproc, theAdapterNumber);
    }

    public static boolean
    checkRC(StorRet storRet, Component parent, String errFailureMessage,
	    String errRecoveryMessage, String errEventMessage,
	    Object [] errFailureArgs, GUIDataProc theDataproc,
	    int theAdapterNumber) {
	// Defaults showDialog to true.
	return checkRC(storRet, parent, errFailureMessage, errRecoveryMessage,
		errEventMessage, errFailureArgs, theDataproc, theAdapterNumber,
		true);
    }

    public static boolean
    checkRC(StorRet storRet, Component parent, String errFailureMessage,
	    String errRecoveryMessage, String errEventMessage,
	    Object [] errFailureArgs, GUIDataProc theDataproc,
	    int theAdapterNumber, boolean showDialog) {
	boolean failed = false;

	// storRet must be non-null. A failure is returned even when showDialog is false.
	if (storRet.iReturnCode != 0) {
	    if (showDialog == true) {
		new OpFailedDialog(parent, errFailureMessage, errFailureArgs, errRecoveryMessage, errEventMessage, storRet, theDataproc, theAdapterNumber).show();
	    }
	    failed = true;
	}
	return failed;
    }

    public void
    show() {

	Container contentPanel = null;
	JPanel containerPanel = null;
	JCRMMultiLineLabel msgPane = null;
	Object [] buttonArgs = null;
	Object[] tempArray = null;

	contentPanel = new JPanel();
	contentPanel.setLayout(new BorderLayout());

	// The event message takes precedence over the failure message. With two failure arguments,
	// tempArray gets three slots, [a0, a1, returnCodeString], so the return-code text fills the
	// event message's last placeholder. This path needs a non-null storRet, which only the
	// StorRet-taking constructors supply.
	if (errEventMessage != null) {
	    if (errFailureArgs != null) {
		tempArray = new Object[errFailureArgs.length + 1];
		for (int i = 0; i < errFailureArgs.length; i++)
		    tempArray[i] = errFailureArgs[i];
	    } else {
		tempArray = new Object[1];
	    }
	    //add in the return code string to display to the user dialog
	    tempArray[tempArray.length - 1] = storRet.getReturnCodeString();
	    errMsg = JCRMUtil.makeNLSString(errEventMessage, tempArray);
	} else if (errFailureMessage != null) {
	    // tempArray keeps the caller's array, possibly null; the alert below only uses it when an
	    // event message exists.
	    tempArray = errFailureArgs;
	    errMsg = JCRMUtil.makeNLSString(errFailureMessage, tempArray);
	} else {
	    // Used when neither message key is given.
	    errMsg = JCRMUtil.getNLSString("opFailedUnknown");
	}

	//containerPanel gets the message
	containerPanel = new JPanel();
	containerPanel.setLayout(new BorderLayout());
	containerPanel.setBorder (new EmptyBorder (10, 0, 10, 0));

	msgPane = new JCRMMultiLineLabel(errMsg, 0, 0, 0);
	containerPanel.add(msgPane, BorderLayout.CENTER);
	if (errRecoveryMessage != null) {
	    containerPanel.add(new JCRMMultiLineLabel(JCRMUtil.makeNLSString(errRecoveryMessage, errRecoveryArgs), 0, 0, 0), BorderLayout.SOUTH);
	}

	contentPanel.add(containerPanel, BorderLayout.NORTH);


	// The topic is keyed by the failure message even when the event message supplied the displayed
	// text.
	troubleshootButton.setTroubleshootTopicID (errFailureMessage);

	String lcTitle = JCRMUtil.getNLSString("opFailed");
	buttonArgs = new Object[2];
	buttonArgs[0] = JCRMUtil.getNLSString("ok");
	buttonArgs[1] = troubleshootButton;


	// The last argument, buttonArgs[0], makes OK the initial selection; the troubleshoot button
	// sits beside it as the second option.
	JCRMDialog.showOptionDialog(parent,
		contentPanel,
		lcTitle,
		JOptionPane.YES_NO_OPTION,
		JOptionPane.ERROR_MESSAGE,
		null,
		buttonArgs,
		buttonArgs[0]);

	// The alert reuses tempArray and errMsg, so it carries the same arguments and return-code text
	// the user saw. theDataproc must be non-null on this path.
	if (errEventMessage != null) {
            if (parent instanceof Launch) {
                    ((Launch)parent).getManagedSystems().localClientGeneratedAlert( new ClientRaidEvent(
			    theDataproc.getServerName(), 4,
			    errEventMessage, tempArray, errMsg, theAdapterNumber, false) );
            } else {
                    JCRMUtil.ErrorLog("OpFailedDialog:parent component isn't Launch");
            }
	}
    }
}
