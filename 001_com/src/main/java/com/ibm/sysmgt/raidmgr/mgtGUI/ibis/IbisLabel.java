/*
 * Draws a label for one RaidObject, with fill and border that follow the object's selected and
 * highlighted types and a mouse-over flag set from outside.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.ibis;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.util.Constants;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.UIManager;

public class IbisLabel extends JLabel implements Constants
{
	RaidObject object;

	IbisLabel(RaidObject o)
	{
		object = o;
		setHorizontalAlignment(LEFT);
		setBackground(UIManager.getColor("main1"));
	}

	public void paint(Graphics g)
	{
		int highlightedType = object.getHighlightedType();
		int type = object.getSelectedType();

		// Selection wins over highlighting: selected type 2 fills with alt1 whatever the
		// highlighted type is, and only other labels show highlight types 2 or 3.
		if (type == 2)
			g.setColor(UIManager.getColor("alt1"));
		else if (highlightedType == 2)
			g.setColor(UIManager.getColor("altHighlight"));
		else if (highlightedType == 3)
			g.setColor(UIManager.getColor("altSpareHighlight"));
		else
			g.setColor(getBackground());
		g.fillRect(0, 0, getWidth()-1, getHeight()-1);
		if (type != 1)
		{
			g.setColor(UIManager.getColor("alt0"));
			g.drawRect(0, 0, getWidth()-1, getHeight()-1);
		}
		if (mouseOver)
		{
			g.setColor(UIManager.getColor("alt0"));
			g.drawRect(0, 0, getWidth()-1, getHeight()-1);
		}

		// Text and icon are painted last so they sit on top of the fill and border.
		super.paint(g);
	}

	RaidObject getRaidObject()
	{
		return object;
	}

	public void setMouseOver(boolean mouseOver)
	{
		this.mouseOver = mouseOver;
		repaint();
	}

	public Point getToolTipLocation(MouseEvent event)
	{
		// Tooltips appear 20 pixels above the label's top-left corner.
		return new Point(0, -20);
	}

	private boolean mouseOver;
}
