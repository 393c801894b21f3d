package com.ibm.nsi.outsidewindow;

import java.awt.Color;

/**
 * Colors shared by the skins and the windows shown in the outside window.
 */
public class CommonConstants
{
	/**
	 * These are the same objects as the Color constants, so == against Color.white holds.
	 */
	public static final Color white = Color.white;
	public static final Color yellow = Color.yellow;
}
