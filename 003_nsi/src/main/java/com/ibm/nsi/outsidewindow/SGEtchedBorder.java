package com.ibm.nsi.outsidewindow;

import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;

/**
 * The etched border of the windows, drawn in the highlight and shadow colors that the outside
 * window puts into the look and feel defaults from its skin.
 */
public class SGEtchedBorder extends EtchedBorder
{
	public SGEtchedBorder()
	{
		// The colors are read at construction; later skin changes do not reach this border.
		super(EtchedBorder.LOWERED, UIManager.getColor("controlLtHighlight"), UIManager.getColor("controlShadow"));
	}
}
