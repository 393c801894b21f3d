package com.ibm.nsi.outsidewindow;

import javax.swing.Icon;
import javax.swing.plaf.metal.MetalIconFactory;

/**
 * The check box and radio button icons that the outside window puts into the look and feel
 * defaults, so they look the same under every look and feel.
 */
public class ServerGuideIconFactory
{
	public static Icon getCheckBoxIcon()
	{
		// These are Metal's icons, whatever look and feel is installed.
		return MetalIconFactory.getCheckBoxIcon();
	}

	public static Icon getRadioButtonIcon()
	{
		return MetalIconFactory.getRadioButtonIcon();
	}
}
