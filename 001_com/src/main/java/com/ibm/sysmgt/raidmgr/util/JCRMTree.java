/*
 * Tree that signals keyboard focus by swapping the border of its enclosing container between a
 * highlight-coloured line and a window-coloured line.
 */
package com.ibm.sysmgt.raidmgr.util;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.tree.TreeModel;

public class JCRMTree extends JTree implements FocusListener {

  private Border focusedBorder, unfocusedBorder;

  public JCRMTree(TreeModel tm) {

    super(tm);
    addFocusListener(this);
    // The default borders take their colours from these UIManager keys at construction; the
    // setters replace them, and the change shows at the next focus change.
    focusedBorder = BorderFactory.createLineBorder(UIManager.getColor("textHighlight"));
    unfocusedBorder = BorderFactory.createLineBorder(UIManager.getColor("window"));
  }

  public void focusGained(FocusEvent e) {

    Component parentComponent = getParent();

    // Inside a scroll pane the direct parent is the viewport, so the border goes on the viewport's
    // parent instead; a parent that is not a JComponent gets no border.
    if (parentComponent instanceof JViewport) {
      parentComponent = parentComponent.getParent();
    }

    if (parentComponent instanceof JComponent) {
      ((JComponent)parentComponent).setBorder(focusedBorder);
    }
  }

  public void focusLost(FocusEvent e) {

    Component parentComponent = getParent();

    if (parentComponent instanceof JViewport) {
      parentComponent = parentComponent.getParent();
    }

    if (parentComponent instanceof JComponent) {
      ((JComponent)parentComponent).setBorder(unfocusedBorder);
    }
  }

  public void setFocusedBorder(Border b) {

    focusedBorder = b;
  }

  public void setUnfocusedBorder(Border b) {

    unfocusedBorder = b;
  }
}
