/*
 * Draws check boxes by overriding hooks inherited from the radio button UI: a square indicator
 * with a gradient fill and outline, a square focus outline, and an X as the check mark. One shared
 * instance serves every check box, and it reports CheckBox. as its property prefix.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.plaf.ibis;

import java.awt.BasicStroke;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;

public class IbisCheckBoxUI extends IbisRadioButtonUI {

    private static final IbisCheckBoxUI checkboxUI = new IbisCheckBoxUI();

    /**
     * Prefix for the check box's UIManager keys, returned by getPropertyPrefix.
     */
    private static final String propertyPrefix = "CheckBox" + ".";

    public static ComponentUI createUI(JComponent c) {
        return checkboxUI;
    }

    public String getPropertyPrefix() {
        return propertyPrefix;
    }

    /**
     * Fills the whole indicator box with a vertical cyclic gradient from alt1 at the top edge to
     * alt2 at the bottom edge, r.y + r.height, then outlines it in alt4.
     */
    protected void paintIconBackground(Graphics graphics, JComponent c,
            Rectangle r) {
        Graphics2D g = (Graphics2D) graphics;
        Rectangle2D.Double rect = new Rectangle2D.Double(r.x, r.y, r.width,
                r.height);
        GradientPaint paint = new GradientPaint(r.x, r.y, UIManager
                .getColor("alt1"), r.x, r.height + r.y, UIManager
                .getColor("alt2"), true);
        g.setPaint(paint);
        g.fill(rect);

        g.setPaint(UIManager.getColor("alt4"));
        g.draw(rect);
    }

    protected void paintFocus(Graphics graphics, Rectangle r) {
        Graphics2D g = (Graphics2D) graphics;
        g.setPaint(UIManager.getColor("alt4"));
        g.setStroke(new BasicStroke(3, BasicStroke.CAP_ROUND,
                BasicStroke.JOIN_ROUND));

        // The 3-pixel stroke is centered on a rectangle inset by 1 pixel on each side, so a 13 by
        // 13 box is traced at (x+1, y+1, 11, 11).
        Shape rect = new Rectangle2D.Double(r.x + 1, r.y + 1, r.width - 2,
                r.height - 2);
        g.draw(rect);
    }

    protected void paintIconSpot(Graphics graphics, JComponent c, Rectangle r) {
        Graphics2D g = (Graphics2D) graphics;

        g.setPaint(UIManager.getColor("alt4"));

        // Two corner-to-corner diagonals form an X across the box, drawn in alt4 with whatever
        // stroke the graphics already holds.
        Line2D.Double line1 = new Line2D.Double(r.x, r.y, r.x + r.width, r.y
                + r.height);
        Line2D.Double line2 = new Line2D.Double(r.x + r.width, r.y, r.x, r.y
                + r.height);

        g.draw(line1);
        g.draw(line2);
    }
}
