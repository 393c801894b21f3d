/*
 * Sets up the pseudo-tree header for a logical drives collection, labelled with its adapter's
 * logical drive count, along with the text shown when there are no devices.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.ibis;

import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrives;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import javax.swing.JLabel;
import javax.swing.UIManager;

public class IbisLogicalDrivesPanel extends IbisPseudoTreePanel
{
	public IbisLogicalDrivesPanel(LogicalDrives o)
	{
		super(o);

		Object[] args = new Object[1];
		int ldcount = o.getAdapter().getLogicalDriveCount();
		// The count goes into the NLS message as a string argument, so an adapter with 3 logical
		// drives passes "3".
		args[0] = Integer.toString(ldcount);
		parentLabel = new IbisLabel(o);
		parentLabel.setText(JCRMUtil.makeNLSString("ibisLogicalDrivesLabel", args));
		parentLabel.setIcon(JCRMImageIcon.getIcon("ibis/icon-blank.gif"));
		parentLabel.setHorizontalTextPosition(JLabel.LEFT);
		parentLabel.addMouseListener(labelMouseAdapter);
		emptyLabel = new JLabel();
		emptyLabel.setText(JCRMUtil.getNLSString("ibisLogicalDrivesNoDevices"));
		emptyLabel.setIcon(JCRMImageIcon.getIcon("blank.gif"));
		emptyLabel.setFont(UIManager.getFont("Button.font"));
		// The closed layout runs only after both labels have been assigned.
		doClosedLayout();
	}
}
