package com.ibm.sysmgt.raidmgr.mgtGUI.plaf.ibis;

import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicToolBarUI;

/**
 * Tool bar UI: a vertical main1 to main2 gradient behind the buttons, with a main6 line at the
 * bottom.
 */
public class IbisToolBarUI extends BasicToolBarUI {

    public static ComponentUI createUI(JComponent c) {
        return new IbisToolBarUI();
    }

    /**
     * Overrides update, not paint, so the gradient replaces the plain background fill and is drawn
     * whether or not the bar is opaque; paint then draws on top.
     */
    public void update(Graphics graphics, JComponent c) {
        Graphics2D g = (Graphics2D) graphics;
        g.setPaint(new GradientPaint(0, 0, UIManager.getColor("main1"), 0,
                c.getHeight(), UIManager.getColor("main2")));
        g.fillRect(0, 0, c.getWidth(), c.getHeight());
        g.setPaint(UIManager.getColor("main6"));
        // At height - 1, the last row of pixels inside the bar.
        g.drawLine(0, c.getHeight() - 1, c.getWidth(), c.getHeight() - 1);
        paint(g, c);
    }
}
