/*
 * Paints tooltips with a vertical gradient background and one line of tip text, using colours
 * looked up from UIManager under the keys altHighlight and main7. A single shared instance serves
 * every tooltip, because the class holds no per-tooltip fields.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.plaf.ibis;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicToolTipUI;

public class IbisToolTipUI extends BasicToolTipUI {

    static IbisToolTipUI sharedInstance = new IbisToolTipUI();

    public static ComponentUI createUI(JComponent c) {
	return sharedInstance;
    }

    public void paint(Graphics g, JComponent c) {
	// The background is reset on every paint so that it follows the current altHighlight value.
	// The gradient in paintBackground fades from white into that same colour.
	c.setBackground(UIManager.getColor("altHighlight"));
	paintBackground(g, c);
	Font f = c.getFont();
	FontMetrics fm = c.getFontMetrics(f);
	c.getSize();
	g.setColor(c.getForeground());
	g.setFont(f);
	String tipText = ((JToolTip)c).getTipText();
	if (tipText == null) {
	    tipText = "";
	}
	g.setColor(UIManager.getColor("main7"));
	Insets insets = c.getInsets();
	g.drawString(tipText, 3 + insets.left, fm.getAscent() + insets.top);
    }

    public void paintBackground(Graphics g, JComponent c) {
	Rectangle bounds = c.getBounds();
	Graphics2D g2d = (Graphics2D) g;
	g2d.setPaint(new GradientPaint(bounds.x, bounds.y, Color.white, bounds.x, bounds.height, UIManager.getColor("altHighlight"), true));
	g2d.fill(bounds);
    }

}
