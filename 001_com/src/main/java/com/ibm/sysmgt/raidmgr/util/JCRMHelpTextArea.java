/*
 * A text area whose colors follow the active look and feel and whose border shows keyboard focus.
 * At construction, init picks foreground and background colors by look-and-feel name, builds two
 * borders with the same 4 by 14 pixel padding that differ only in line color, and registers the
 * area as its own focus listener so focusGained and focusLost swap between them.
 */
package com.ibm.sysmgt.raidmgr.util;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * 
 * <p>The class <code>JCRMHelpTextArea</code> is a special JCRMTextArea whose
 * colors are chosen according to the current Look and Feel.
 */
public class JCRMHelpTextArea extends JCRMTextArea implements FocusListener {
  private Color         foreground;
  private Color         background;

  private Border        focusedBorder;
  private Border        unfocusedBorder;

  public JCRMHelpTextArea() {
    super();
    init();
  }

  public JCRMHelpTextArea(String text) {
    super(text);
    init();
  }

  /**
   * When the look-and-feel name matches none of the three branches, both color fields stay null
   * and null is passed to setForeground and setBackground.
   */
  private void init() {
    String name = UIManager.getLookAndFeel().getName();
    if (name.equals("Windows")) {
      foreground = UIManager.getColor("activeCaption").brighter();
      background = UIManager.getColor("activeCaptionText");
    } else if (name.equals("Metal")) {
      MetalLookAndFeel metal = (MetalLookAndFeel)UIManager.getLookAndFeel();
      foreground = MetalLookAndFeel.getSystemTextColor();
      background = MetalLookAndFeel.getWindowBackground();
    } else if (name.indexOf("Motif") > 0) {
      foreground = UIManager.getColor("activeCaption").brighter();
      background = UIManager.getColor("activeCaptionText");
    }

    /*
     * Set the colors
     */
    setForeground(foreground);
    setBackground(background);

    /*
     * Set the border
     */
    focusedBorder = new CompoundBorder(BorderFactory.createLineBorder(
		    UIManager.getColor("textHighlight")),
		    BorderFactory.createEmptyBorder(4, 14, 4, 14));

    unfocusedBorder = new CompoundBorder(BorderFactory.createLineBorder(
		    UIManager.getColor("window")),
		    BorderFactory.createEmptyBorder(4, 14, 4, 14));
		    
    addFocusListener(this);
    
    // The area starts with the unfocused border; focusGained and focusLost then switch borders
    // from here on.
    setBorder(unfocusedBorder);
    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
  }

  public void focusGained(FocusEvent fe) {
    setBorder(focusedBorder);
  }

  public void focusLost(FocusEvent fe) {
    setBorder(unfocusedBorder);
  }
}
