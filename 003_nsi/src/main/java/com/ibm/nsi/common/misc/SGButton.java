/*
 * KButton that paints its own focus indicator in the look and feel's "Button.focus" colour from
 * the UIManager defaults. The no-argument form uses empty text.
 */
package com.ibm.nsi.common.misc;

import com.ibm.nsi.outsidewindow.KButton;

import java.awt.Color;

import javax.swing.UIDefaults;
import javax.swing.UIManager;

public class SGButton extends KButton  
{
	public SGButton () 
	{
		this ("");
	}
	
	public SGButton (String text) 
	{
		super (text) ;
		UIDefaults defaults = UIManager.getDefaults () ;
		setUseCustomFocusPaint (true) ;
		setFocusPaintColor ((Color) defaults.get ("Button.focus")) ;
	}	
}
