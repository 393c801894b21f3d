/*
 * Scroll bar delegate that replaces the basic look with Ibis colours read from UIManager. Both
 * arrow buttons come from one helper, and the thumb is filled with a diagonal alt1-to-alt2
 * gradient and outlined in alt4.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.plaf.ibis;

import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.plaf.basic.BasicScrollBarUI;

/**
 * Scroll bar UI: basic arrow buttons in the Ibis colours and a thumb with the gradient of the Ibis
 * buttons.
 */
public class IbisBasicArrowUI extends BasicScrollBarUI {

    /**
     * Each scroll bar gets its own delegate, because the basic scroll bar UI keeps that bar in its
     * fields.
     */
    public static ComponentUI createUI(JComponent c) {
        return new IbisBasicArrowUI();
    }

    protected JButton createDecreaseButton(int orientation) {
        return createArrowButton(orientation);
    }

    protected JButton createIncreaseButton(int orientation) {
        return createArrowButton(orientation);
    }

    /**
     * The colours are given in the basic arrow button's order: background, shadow, dark shadow,
     * highlight.
     */
    private JButton createArrowButton(int orientation) {
        return new BasicArrowButton(orientation, UIManager.getColor("alt1"),
                UIManager.getColor("alt4"), UIManager.getColor("alt4"),
                UIManager.getColor("altHighlight"));
    }

    /**
     * An empty or disabled thumb is not drawn. The outline uses width and height minus one so its
     * right and bottom edges fall inside r.
     */
    protected void paintThumb(Graphics graphics, JComponent c, Rectangle r) {
        if (r.isEmpty() || !scrollbar.isEnabled()) {
            return;
        }
        Graphics2D g = (Graphics2D) graphics;
        g.setPaint(new GradientPaint(r.x, r.y, UIManager.getColor("alt1"),
                r.x + r.width, r.y + r.height, UIManager.getColor("alt2")));
        g.fillRect(r.x, r.y, r.width, r.height);
        g.setPaint(UIManager.getColor("alt4"));
        g.drawRect(r.x, r.y, r.width - 1, r.height - 1);
    }
}
