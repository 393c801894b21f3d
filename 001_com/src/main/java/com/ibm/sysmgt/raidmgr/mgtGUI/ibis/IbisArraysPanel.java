/*
 * Builds the collapsible Arrays section of the left-pane tree: a header label carrying the
 * adapter's array count and a fallback label shown when there are no children, then starts closed.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.ibis;

import com.ibm.sysmgt.raidmgr.dataproc.config.Arrays;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
*  Arrays section of the left-pane tree in IBIS.
*/
public class IbisArraysPanel extends IbisPseudoTreePanel
{
    /*
        Constructor; arrays is the Arrays object for whose children this is to be created.
    */
    public IbisArraysPanel(Arrays arrays)
    {
        super(arrays);
        // The count is read once here and passed as the only message argument, so with 3 arrays
        // the header text is built from "3" and does not change on its own later.
        Object[] objarray = {Integer.toString(arrays.getAdapter().getArrayCount())};
        parentLabel = new IbisLabel(arrays);
        parentLabel.setText(JCRMUtil.makeNLSString("ibisArraysLabel", objarray));
        parentLabel.setIcon(JCRMImageIcon.getIcon("ibis/icon-blank.gif"));
        parentLabel.setHorizontalTextPosition(SwingConstants.LEFT);
        parentLabel.addMouseListener(labelMouseAdapter);

        emptyLabel = new JLabel();
        emptyLabel.setText(JCRMUtil.getNLSString("ibisArraysNoDevices"));
        emptyLabel.setIcon(JCRMImageIcon.getIcon("blank.gif"));
        emptyLabel.setFont( UIManager.getFont("Button.font") );

        doClosedLayout();
    }
}
