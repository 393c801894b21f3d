package com.ibm.nsi.outsidewindow;

import javax.swing.UIManager;
import javax.swing.border.BevelBorder;

/**
 * A bevel border in the highlight and shadow colors that the outside window puts into the look
 * and feel defaults from its skin.
 */
public class SGBevelBorder extends BevelBorder
{
	/**
	 * @param bevelType BevelBorder.RAISED (0) or BevelBorder.LOWERED (1)
	 */
	public SGBevelBorder(int bevelType)
	{
		// The colors are read when the border is made, so borders made before the skin sets them
		// keep the old colors.
		super(bevelType, UIManager.getColor("controlLtHighlight"), UIManager.getColor("controlShadow"));
	}
}
