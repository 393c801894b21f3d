/*
 * Abstract base for hot-swap wizard panels. It adds one transparent multi-line label in black
 * text, which subclasses fill through setText.
 */
package com.ibm.sysmgt.raidmgr.wizard.hotswap;

import com.ibm.sysmgt.raidmgr.wizard.framework.WizardMultiLineLabel;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;

import java.awt.Color;

public abstract class HotSwapWizardPanel extends WizardPanel {


    private WizardMultiLineLabel text;

    public HotSwapWizardPanel(WizardNavigator nav) {
        super(nav);
        text = new WizardMultiLineLabel("",1);
        text.setOpaque(false);
        text.setForeground(Color.black);
        add(text);
    }

    protected void setText(String s) {
        text.setText(s);
    }

}
