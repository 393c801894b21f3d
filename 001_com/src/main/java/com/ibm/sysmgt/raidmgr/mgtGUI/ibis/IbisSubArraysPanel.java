/*
 * Builds the Ibis sub-array panel with a header label showing the adapter's sub-array count, plus
 * an empty-state label carrying the no-devices message, then starts in the closed layout.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.ibis;

import com.ibm.sysmgt.raidmgr.dataproc.config.Arrays;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import javax.swing.JLabel;
import javax.swing.UIManager;

public class IbisSubArraysPanel extends IbisPseudoTreePanel
{
	/**
	 * Constructor.
	 */
	public IbisSubArraysPanel(Arrays subRoot)
	{
		super(subRoot);
		// The count becomes the single string argument of the localized header, e.g. 3 sub-arrays
		// gives "3".
		Object[] args = { Integer.toString(subRoot.getAdapter().getSubArrayCount()) };
		parentLabel = new IbisLabel(subRoot);
		parentLabel.setText(JCRMUtil.makeNLSString("ibisSubArraysLabel",args));

		emptyLabel = new JLabel();
		emptyLabel.setText(JCRMUtil.getNLSString("ibisSubArraysNoDevices"));
		emptyLabel.setIcon(JCRMImageIcon.getIcon("blank.gif"));
		emptyLabel.setFont(UIManager.getFont("Button.font"));

		doClosedLayout();
	}

}
