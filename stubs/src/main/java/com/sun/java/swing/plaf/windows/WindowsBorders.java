// Stand-in for the borders of the Windows look and feel of a Windows JDK, which a Linux JDK does
// not hold. OutsideWindow builds the progress bar border on every run, whatever the look and feel.
package com.sun.java.swing.plaf.windows;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;
import javax.swing.plaf.UIResource;

public class WindowsBorders
{
	/**
	 * A one pixel sunken frame: the shadow color on the top and left edges, the highlight color on
	 * the bottom and right edges.
	 */
	public static class ProgressBarBorder extends AbstractBorder implements UIResource
	{
		private Color shadow;
		private Color highlight;

		public ProgressBarBorder(Color shadow, Color highlight)
		{
			this.shadow = shadow;
			this.highlight = highlight;
		}

		public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
		{
			g.setColor(shadow);
			g.drawLine(x, y, x + width - 1, y);
			g.drawLine(x, y, x, y + height - 1);
			g.setColor(highlight);
			g.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
			g.drawLine(x + width - 1, y, x + width - 1, y + height - 1);
		}

		public Insets getBorderInsets(Component c, Insets insets)
		{
			insets.top = insets.left = insets.bottom = insets.right = 1;
			return insets;
		}
	}
}
