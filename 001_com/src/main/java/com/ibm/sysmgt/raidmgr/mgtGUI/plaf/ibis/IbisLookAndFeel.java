/*
 * Extends Metal by registering the Ibis delegates for nine component kinds, plus the main and alt
 * colour keys those delegates read through UIManager. Both init methods call Metal first, so these
 * entries replace Metal's for the same keys and every other key keeps Metal's value.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.plaf.ibis;

import java.awt.Color;

import javax.swing.UIDefaults;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * The Ibis look and feel: Metal with the Ibis UI delegates and the colours the Ibis panels and
 * delegates read ("main" for the panels, "alt" for buttons, borders and highlights).
 */
public class IbisLookAndFeel extends MetalLookAndFeel {

    /**
     * Ends with a dot so a simple class name can be appended to it.
     */
    private static final String packageName = "com.ibm.sysmgt.raidmgr.mgtGUI.plaf.ibis.";

    public String getName() {
        return "Ibis";
    }

    public String getID() {
        return "Ibis";
    }

    public String getDescription() {
        return "Ibis look and feel";
    }

    /**
     * Each pair maps a UI class ID to a delegate class name. Swing loads that class by name and
     * calls its static createUI, so each named class needs one.
     */
    protected void initClassDefaults(UIDefaults table) {
        super.initClassDefaults(table);
        Object[] uiDefaults = {
            "ButtonUI", packageName + "IbisButtonUI",
            "CheckBoxUI", packageName + "IbisCheckBoxUI",
            "RadioButtonUI", packageName + "IbisRadioButtonUI",
            "TabbedPaneUI", packageName + "IbisTabbedPaneUI",
            "ToggleButtonUI", packageName + "IbisToggleButtonUI",
            "ToolBarUI", packageName + "IbisToolBarUI",
            "ToolTipUI", packageName + "IbisToolTipUI",
            "TreeUI", packageName + "IbisTreeUI",
            "ScrollBarUI", packageName + "IbisBasicArrowUI",
        };
        table.putDefaults(uiDefaults);
    }

    /**
     * The colours are wrapped as ColorUIResource so that, by the Swing convention, they count as
     * look and feel defaults and are replaced when the look and feel changes.
     */
    protected void initComponentDefaults(UIDefaults table) {
        super.initComponentDefaults(table);
        Object[] colors = {
            "main1", new ColorUIResource(Color.white),
            "main2", new ColorUIResource(220, 226, 245),
            "main5", new ColorUIResource(160, 166, 184),
            "main6", new ColorUIResource(51, 68, 153),
            "main7", new ColorUIResource(Color.black),
            "alt0", new ColorUIResource(255, 153, 0),
            "alt1", new ColorUIResource(255, 238, 190),
            "alt2", new ColorUIResource(255, 192, 84),
            "alt3", new ColorUIResource(153, 153, 153),
            "alt4", new ColorUIResource(102, 51, 0),
            "altHighlight", new ColorUIResource(255, 255, 153),
            "altSpareHighlight", new ColorUIResource(204, 255, 204),
            "altSpareCylinderHighlight", new ColorUIResource(102, 204, 102),
        };
        table.putDefaults(colors);
    }
}
