/*
 * Check box that forwards clicks to the component given at construction, which must implement
 * JCheckBox2Interface, passing its own action command as the item name. A right-button click, or
 * Shift+F10 while the box has focus, calls rightMouseButtonClicked; any other click calls
 * leftMouseButtonClicked.
 */
package com.ibm.nsi.common.misc;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class JCheckBox2 extends JCheckBox implements MouseListener, ActionListener {
	/**
	 * Cast to JCheckBox2Interface on every event, so a component that does not implement it fails
	 * with ClassCastException at the first click.
	 */
	Component comp;
	/**
	 * The final true makes the keystroke fire on key release.
	 */
	KeyStroke shftF10 = KeyStroke.getKeyStroke(KeyEvent.VK_F10, InputEvent.SHIFT_MASK, true);

	public JCheckBox2(String text, boolean selected, String actionCommand, Component comp) {
		super(text, selected);
		this.comp = comp;
		this.setActionCommand(actionCommand);
		this.addMouseListener(this);
		this.registerKeyboardAction(this, "SHIFT+F10", shftF10, JComponent.WHEN_FOCUSED);
	}

	public JCheckBox2(String text, Icon icon, boolean selected, String actionCommand, Component comp) {
		super(text, icon, selected);
		this.comp = comp;
		this.setActionCommand(actionCommand);
		this.addMouseListener(this);
		this.registerKeyboardAction(this, "SHIFT+F10", shftF10, JComponent.WHEN_FOCUSED);
	}

	public void actionPerformed(ActionEvent event)
	{
		// "SHIFT+F10" is the command given to registerKeyboardAction in the constructors; this
		// listener is not added through addActionListener.
		if (event.getActionCommand().equals("SHIFT+F10"))
		{
			((JCheckBox2Interface) comp).rightMouseButtonClicked(this.getActionCommand());
		} 
	}

	public void mouseClicked(MouseEvent event)
	{
		if (event.isMetaDown())
			((JCheckBox2Interface) comp).rightMouseButtonClicked(this.getActionCommand());
		else ((JCheckBox2Interface) comp).leftMouseButtonClicked(this.getActionCommand());
	}
	public void mousePressed(MouseEvent event)
	{
	}
	public void mouseReleased(MouseEvent event)
	{
	}

	public void mouseEntered(MouseEvent event)
	{
	}

	public void mouseExited(MouseEvent event)
	{
	}

}
