package com.ibm.nsi.common.misc;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * Small helpers for laying out the inside windows.
 */
public class LayoutTools
{
	/**
	 * @return GridBagConstraints holding the given values, in the order of its full constructor
	 */
	public static GridBagConstraints createGridBagConstraintsObject(int gridx, int gridy, int gridwidth, int gridheight,
		double weightx, double weighty, int anchor, int fill, Insets insets, int ipadx, int ipady)
	{
		return new GridBagConstraints(gridx, gridy, gridwidth, gridheight, weightx, weighty, anchor, fill, insets, ipadx, ipady);
	}

	/**
	 * @return a panel in the given background color holding the component at its left edge, with
	 *         glue taking up the rest of the width
	 */
	public static JPanel shoveToTheFarLeft(Component component, Color background)
	{
		JPanel panel = new JPanel();
		// BoxLayout must be given the very panel it lays out.
		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
		panel.setBackground(background);
		panel.add(component);
		// The glue takes all spare width, which keeps the component at the left edge.
		panel.add(Box.createHorizontalGlue());
		return panel;
	}
}
