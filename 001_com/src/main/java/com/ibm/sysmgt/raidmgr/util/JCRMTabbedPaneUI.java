package com.ibm.sysmgt.raidmgr.util;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

public class JCRMTabbedPaneUI extends BasicTabbedPaneUI implements SwingConstants {

    //divisor applied to each color component to brighten it
    private static final double FACTOR = 0.85;

    /**
     * Creates the UI for the specified JComponent.
     *
     * @param a A TabbedPane component.
     */
    public static ComponentUI createUI(JComponent a){
	return (new JCRMTabbedPaneUI());
    }
    
    
    /**
     * The background of the tabs is painted here.
     */
    protected void paintTabBackground(Graphics g, int tabPlacement,
				      int tabIndex,
				      int x, int y, int w, int h,
				      boolean isSelected) {

	//the components of the acual tab background
	int x1, y1, w1, h1;

	//if the tab is the selected one, we paint it a little brighter than the others
	if (isSelected){
	    // Selected tabs use a brightened copy of the tab's own background.
	    g.setColor(slightlyBrighter(tabPane.getBackgroundAt(tabIndex)));
	}
	else{
	    g.setColor(tabPane.getBackgroundAt(tabIndex));
	}

	//calculate position and size of the actual tab background,
	//according to the position of the tab
	switch(tabPlacement){
	// Insets differ per placement so the fill stays inside the tab border drawn on that side;
	// unknown placements are treated as TOP.
	case LEFT:
	    x1=x+1;
	    y1=y+1;
	    w1=w-2;
	    h1=h-3;
	    break;
	case BOTTOM:
	    x1=x+1;
	    y1=y;
	    w1=w-3;
	    h1=h-1;
	    break;
	case RIGHT:
	    x1=x;
	    y1=y+1;
	    w1=w-2;
	    h1=h-3;
	    break;
	case TOP:
	default:
	    x1=x+1;
	    y1=y+1;
	    w1=w-3;
	    h1=h-1;
	}
	g.fillRect(x1, y1, w1, h1);
    }

    /**
     * We use this to paint the tab background a little lighter, if the tab is selected.
     *
     * @param color The original color.
     * @return A brighter color.
     */
    private Color slightlyBrighter(Color color){
	// Each component is divided by FACTOR, which raises it, capped at 255. For example 100 becomes
	// 117 and 240 becomes 282, capped to 255.
	int r=color.getRed();
	int gr=color.getGreen();
	int b=color.getBlue();

	//if a color value is zero, we need to set it to something 
	//that is not 0 before taking a fraction. This is because
	//0/a = 0.
	//we use 6 here, since we use this again in then next block of code
	int nozero=6;
	// Pure black would stay black, so it becomes 6,6,6 instead.
	if (r==0 && gr==0 && b==0){
	    return new Color(nozero,nozero,nozero);
	}
	// Small nonzero components are raised to 6 first so they visibly change; a zero component
	// stays 0 when the others are nonzero.
	if (r>0&&r<nozero) r=nozero;
	if (gr>0&&gr<nozero) gr=nozero;
	if (b>0&&b<nozero) b=nozero;
	Color brighter = new Color(Math.min((int)(r/FACTOR),255),
				   Math.min((int)(gr/FACTOR),255),
				   Math.min((int)(b/FACTOR),255));
	return brighter;
    }
}
