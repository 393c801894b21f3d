/*
 * Paints a radio button in one pass. The label layout first places the box and the text within the
 * insets. Then the background, box, spot, text and focus mark are drawn in that order, using the
 * shared rectangles. All colours come from the Ibis keys in UIManager, and anti-aliasing is turned
 * on for the round shapes.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.plaf.ibis;

import java.awt.BasicStroke;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.plaf.basic.BasicRadioButtonUI;
import javax.swing.text.View;

/**
 * Radio button UI: a round gradient box with a spot when selected. The box, spot and focus mark
 * are painted by overridable methods, so the check box UI only changes their shapes.
 */
public class IbisRadioButtonUI extends BasicRadioButtonUI {

    /**
     * One delegate serves every radio button, so it keeps no state that belongs to a single
     * button.
     */
    private static final IbisRadioButtonUI radioButtonUI = new IbisRadioButtonUI();

    private static final String propertyPrefix = "RadioButton" + ".";

    /**
     * Scratch rectangles shared by all paints, which stay on the event thread.
     */
    private static Rectangle viewRect = new Rectangle();

    private static Rectangle iconRect = new Rectangle();

    private static Rectangle textRect = new Rectangle();

    public static ComponentUI createUI(JComponent c) {
        return radioButtonUI;
    }

    public String getPropertyPrefix() {
        return propertyPrefix;
    }

    public void paint(Graphics graphics, JComponent c) {
        Graphics2D g = (Graphics2D) graphics;
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);

        AbstractButton button = (AbstractButton) c;
        g.setFont(c.getFont());
        FontMetrics fontMetrics = g.getFontMetrics();
        Insets insets = c.getInsets();

        // Sets the space inside the border. The icon and text rectangles are reset to zero because
        // layoutCompoundLabel sets them from this space.
        viewRect.setBounds(insets.left, insets.top,
                c.getWidth() - (insets.left + insets.right),
                c.getHeight() - (insets.top + insets.bottom));
        iconRect.setBounds(0, 0, 0, 0);
        textRect.setBounds(0, 0, 0, 0);

        // The look and feel's own icon only gives the size of the box.
        String text = SwingUtilities.layoutCompoundLabel(c, fontMetrics,
                button.getText(), getDefaultIcon(),
                button.getVerticalAlignment(), button.getHorizontalAlignment(),
                button.getVerticalTextPosition(),
                button.getHorizontalTextPosition(), viewRect, iconRect,
                textRect, getDefaultTextIconGap(button));

        // Only an opaque button clears its whole area; a transparent one lets the parent show
        // through.
        if (c.isOpaque()) {
            g.setColor(c.getBackground());
            g.fillRect(0, 0, c.getWidth(), c.getHeight());
        }

        paintIconBackground(g, c, iconRect);
        // Example: a 13 by 13 box gives a 7 by 7 spot at offset 3 on each side.
        if (button.getModel().isSelected()) {
            // the spot sits 3 pixels inside the box
            paintIconSpot(g, c, new Rectangle(iconRect.x + 3, iconRect.y + 3,
                    iconRect.width - 6, iconRect.height - 6));
        }

        // An HTML label has a view stored under BasicHTML's client property key, and that view
        // paints itself. Plain text goes through the inherited paintText.
        if (text != null && !text.equals("")) {
            View v = (View) c.getClientProperty(BasicHTML.propertyKey);
            if (v != null) {
                v.paint(g, textRect);
            } else {
                paintText(g, button, textRect, text);
            }
        }

        if (button.isFocusPainted() && button.hasFocus()) {
            paintFocus(g, iconRect);
        }
    }

    /**
     * The ellipse is one pixel smaller than r so its outline stays inside r. The vertical gradient
     * is cyclic.
     */
    protected void paintIconBackground(Graphics graphics, JComponent c,
            Rectangle r) {
        Graphics2D g = (Graphics2D) graphics;
        Ellipse2D.Double circle = new Ellipse2D.Double(r.x, r.y, r.width - 1,
                r.height - 1);
        g.setPaint(new GradientPaint(r.x, r.y, UIManager.getColor("alt1"),
                r.x, r.y + r.height, UIManager.getColor("alt2"), true));
        g.fill(circle);

        g.setPaint(UIManager.getColor("alt4"));
        g.draw(circle);
    }

    /**
     * Draws a 3 pixel round stroke centred on an ellipse inset by 1 and 3 pixels narrower, so the
     * thick ring keeps roughly within the icon rectangle.
     */
    protected void paintFocus(Graphics graphics, Rectangle r) {
        Graphics2D g = (Graphics2D) graphics;
        g.setPaint(UIManager.getColor("alt4"));
        g.setStroke(new BasicStroke(3, BasicStroke.CAP_ROUND,
                BasicStroke.JOIN_ROUND));
        g.draw(new Ellipse2D.Double(r.x + 1, r.y + 1, r.width - 3,
                r.height - 3));
    }

    /**
     * Fills the whole rectangle it is given, which paint has already shrunk to sit inside the box.
     */
    protected void paintIconSpot(Graphics graphics, JComponent c, Rectangle r) {
        Graphics2D g = (Graphics2D) graphics;
        g.setPaint(UIManager.getColor("alt4"));
        g.fill(new Ellipse2D.Double(r.x, r.y, r.width, r.height));
    }
}
