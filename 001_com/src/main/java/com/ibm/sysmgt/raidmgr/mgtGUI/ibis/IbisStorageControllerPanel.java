/*
 * Pseudo-tree panel for a storage enclosure's controllers. The parent label shows a localized text
 * that includes the controller count, and the empty label shows a localized no-devices message.
 * The panel starts in the closed layout.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.ibis;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class IbisStorageControllerPanel extends IbisPseudoTreePanel
{
  public IbisStorageControllerPanel(StorageEnclosure parent)
  {
    super(parent);

    // The controller count is boxed as the single argument for the localized message.
    Object[] args = { new Integer(parent.getControllerCount()) };
    basicParentLabel = new JLabel();
    basicParentLabel.setText(JCRMUtil.makeNLSString("ibisControllerLabel", args));
    basicParentLabel.setIcon(JCRMImageIcon.getIcon("ibis/icon-blank.gif"));
    // Puts the text to the left of the icon.
    basicParentLabel.setHorizontalTextPosition(SwingConstants.LEFT);

    emptyLabel = new JLabel();
    emptyLabel.setText(JCRMUtil.getNLSString("ibisChannelNoDevices"));
    emptyLabel.setIcon(JCRMImageIcon.getIcon("blank.gif"));
    emptyLabel.setFont(UIManager.getFont("Button.font"));

    // the empty layout needs emptyLabel, so lay out only after it exists
    doClosedLayout();
  }
}
