package com.ibm.sysmgt.raidmgr.mgtGUI.plaf.ibis;

import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

/**
 * Tabbed pane UI: the selected tab has the alt1 to alt2 gradient of the Ibis buttons, the others
 * the main1 to main2 gradient; tab outlines are alt4.
 */
public class IbisTabbedPaneUI extends BasicTabbedPaneUI {

    /**
     * A new delegate for each pane, as BasicTabbedPaneUI keeps layout state for the pane it is
     * installed on.
     */
    public static ComponentUI createUI(JComponent c) {
        return new IbisTabbedPaneUI();
    }

    protected void paintTabBackground(Graphics graphics, int tabPlacement,
            int tabIndex, int x, int y, int w, int h, boolean isSelected) {
        Graphics2D g = (Graphics2D) graphics;
        // The gradient runs down the tab's height whatever the tab placement.
        g.setPaint(new GradientPaint(x, y,
                UIManager.getColor(isSelected ? "alt1" : "main1"), x, y + h,
                UIManager.getColor(isSelected ? "alt2" : "main2")));
        g.fillRect(x, y, w, h);
    }

    protected void paintTabBorder(Graphics g, int tabPlacement, int tabIndex,
            int x, int y, int w, int h, boolean isSelected) {
        g.setColor(UIManager.getColor("alt4"));
        // One pixel less so the right and bottom lines fall inside the w by h tab.
        g.drawRect(x, y, w - 1, h - 1);
    }
}
