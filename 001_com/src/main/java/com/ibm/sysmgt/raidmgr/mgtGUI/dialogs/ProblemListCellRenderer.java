/*
 * Renders each list entry as a label whose icon reflects the item's type code and whose text is
 * the item's description.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public class ProblemListCellRenderer extends DefaultListCellRenderer {
	public Component getListCellRendererComponent(
		JList list,
		Object value,
		int index,
		boolean isSelected,
		boolean cellHasFocus) {
		// The superclass call sets the selection and focus colors first; the icon and text set
		// afterwards replace what it derived from value.
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		// Every list value must be a ProblemListItem or the cast fails. Types 1 and 8 get the info
		// icon, 2 the alert icon, 4 the error icon, and any other type the blank icon.
		switch (((ProblemListItem) value).getType()) {
			case 1 : {
				setIcon(JCRMImageIcon.getIcon("s_info.gif"));
				break;
			}
			case 8 : {
				setIcon(JCRMImageIcon.getIcon("s_info.gif"));
				break;
			}
			case 2 : {
				setIcon(JCRMImageIcon.getIcon("s_alert.gif"));
				break;
			}
			case 4 : {
				setIcon(JCRMImageIcon.getIcon("s_error.gif"));
				break;
			}
			default : {
				setIcon(JCRMImageIcon.getIcon("s_blank.gif"));
				break;
			}
		}
		setText(((ProblemListItem) value).getDescription());
		return this;
	}
}
