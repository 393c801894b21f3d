package com.ibm.sysmgt.raidmgr.mgtGUI.plaf.ibis;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * Toggle button UI: painted as an Ibis button, with the rollover outline kept while the button is
 * selected, in a tool bar too.
 */
public class IbisToggleButtonUI extends IbisButtonUI {

    /**
     * One delegate shared by all toggle buttons.
     */
    private static final IbisToggleButtonUI toggleButtonUI = new IbisToggleButtonUI();

    public static ComponentUI createUI(JComponent c) {
        return toggleButtonUI;
    }

    public void paint(Graphics g, JComponent c) {
        super.paint(g, c);
        AbstractButton button = (AbstractButton) c;
        // When rolled over the outline is not added here; for a 40 by 20 button it is the 37 by 17
        // rectangle at (1, 1).
        if (button.isSelected() && !button.getModel().isRollover()) {
            // the same inset as the rollover outline of a 3 pixel stroke
            paintRolloverBorder(g, c, new Rectangle(1, 1, c.getWidth() - 3,
                    c.getHeight() - 3));
        }
    }
}
