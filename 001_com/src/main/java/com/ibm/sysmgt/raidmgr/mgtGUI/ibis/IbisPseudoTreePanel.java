/*
 * Draws a RaidObject and its children as a two-level pseudo tree in a GridBagLayout. The parent
 * label spans the top row, an arrow sits in column 0 of row 1, and the children fill the columns
 * to its right. The open layout lists children one per row with their names. The closed layout
 * packs icons ROW_LENGTH to a row and shows names as tooltips, and a parent with no children shows
 * emptyLabel instead. Subclasses must set basicParentLabel or parentLabel, plus emptyLabel, before
 * any layout runs. Arrow clicks switch layout and refresh the enclosing IbisMainPanel. Label
 * presses send the child to the change listeners, and popup releases show the child's valid
 * actions.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.ibis;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.images.JCRMOverlayIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMPopupMenu;
import com.ibm.sysmgt.raidmgr.util.Constants;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public abstract class IbisPseudoTreePanel extends JPanel implements Constants
{
  /**
   * Icons per row in the closed layout. Example: 10 children fill row 1 with 8 icons and row 2
   * with 2.
   */
  public static final int ROW_LENGTH = 8;

  protected Vector changeListeners;
  /**
   * Records which of the two layouts was last applied. synchronize reads it to copy the open or
   * closed state.
   */
  protected boolean openLayout;
  protected RaidObject parent;
  /**
   * When non-null, this label is used instead of basicParentLabel in every layout.
   */
  protected IbisLabel parentLabel;
  protected JLabel basicParentLabel;
  protected JLabel closedArrow, openArrow;
  protected JLabel emptyLabel;
  protected LabelMouseAdapter labelMouseAdapter;
  protected GridBagLayout gbl;
  /**
   * Remembered so that closePopup can hide the menu on a later mouse release.
   */
  protected JPopupMenu lastPopup;

  public IbisPseudoTreePanel(RaidObject parent)
  {
    this.parent = parent;
    gbl = new GridBagLayout();
    setLayout(gbl);
    closedArrow = new JLabel(JCRMImageIcon.getIcon("ibis/TreeClosedArrow.gif"));
    openArrow = new JLabel(JCRMImageIcon.getIcon("ibis/TreeOpenArrow.gif"));
    closedArrow.setBorder(new EmptyBorder(0, 0, 0, 5));
    openArrow.setBorder(new EmptyBorder(0, 0, 0, 5));
    // One adapter serves both arrows and decides the new layout from which arrow was pressed.
    ArrowMouseAdapter arrowMouseAdapter = new ArrowMouseAdapter(this);
    closedArrow.addMouseListener(arrowMouseAdapter);
    openArrow.addMouseListener(arrowMouseAdapter);
    changeListeners = new Vector();
    // Created once here and attached to every child label each time a layout is built.
    labelMouseAdapter = new LabelMouseAdapter(this);
  }

  /**
   * Copies another panel's selected, highlighted and identify state onto this panel's parent and
   * children, then applies that panel's open or closed layout. Children are matched with indexOf,
   * which uses equals. A child with no match keeps its own state.
   */
  void synchronize(IbisPseudoTreePanel panel)
  {
    parent.setSelectedType(
      false, panel.parent.getSelectedType());
    parent.setHighlightedType(
      false, panel.parent.getHighlightedType());
    Vector panelChildren = panel.parent.cloneChildrenVector();
    Enumeration e = parent.enumerateChildren();
    while( e.hasMoreElements() )
    {
      RaidObject currentChild = (RaidObject)e.nextElement();
      int childIndex = panelChildren.indexOf(currentChild);
      if( childIndex < 0 ) continue;
      RaidObject panelChild = (RaidObject)panelChildren.elementAt(childIndex);
      currentChild.setSelectedType(
        false, panelChild.getSelectedType());
      currentChild.setHighlightedType(
        false, panelChild.getHighlightedType());
      currentChild.setIdentify(panelChild.getIdentify());
    }
    if( panel.openLayout )
      doOpenLayout();
    else
      doClosedLayout();
  }

  /**
   * Returns the parent when its selected type is anything other than 1. Otherwise it returns the
   * first child whose type is not 1, or null when every child has type 1.
   */
  public RaidObject getSelectedObject()
  {
    if( parent.getSelectedType() != 1 )
      return parent;
    else
    {
      Enumeration e = parent.enumerateChildren();
      while( e.hasMoreElements() )
      {
        RaidObject child = (RaidObject)e.nextElement();
        if( child.getSelectedType() != 1 )
          return child;
      }
    }
    return null;
  }

  /**
   * Duplicate registrations are kept and each is notified. removeElement removes only the first
   * occurrence.
   */
  public final void addChangeListener(ChangeListener listener) 
  { changeListeners.addElement(listener); }
  public final void removeChangeListener(ChangeListener listener)
  { changeListeners.removeElement(listener); }

  protected void doOpenLayout()
  {
    int currentRow = 0;

    // With no children the empty layout is used and openLayout keeps its previous value.
    if( parent.getChildCount() == 0 )
    {
      doEmptyLayout();
      return;
    }

    // New IbisLabels are built on every layout, so state held by the old labels, such as
    // mouse-over, is not carried over.
    removeAll();
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.ipady = 2;
    gbc.ipadx = 2;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.gridx = currentRow;
    gbc.gridy = currentRow;
    if( parentLabel == null )
    {
      gbl.setConstraints(basicParentLabel, gbc);
      add(basicParentLabel);
    }
    else
    {
      gbl.setConstraints(parentLabel, gbc);
      add(parentLabel);
    }

    gbc.gridwidth = 1;
    gbc.gridx = 0;
    // The arrow shares row 1 with the first child. In the open layout children then run down rows
    // 1, 2, 3 and so on in column 1.
    gbc.gridy = ++currentRow;
    gbl.setConstraints(openArrow, gbc);
    add(openArrow);

    Enumeration e = parent.enumerateChildren();
    while( e.hasMoreElements() )
    {
      RaidObject child = (RaidObject)e.nextElement();
      IbisLabel label = new IbisLabel(child);
      label.setBorder(null);
      label.setText(child.getDisplayName());
      // The base icon is overlaid with the overlay icons for indexes 1 through 5.
      label.setIcon(new JCRMOverlayIcon( 
        child.getDisplayIconFilename(), 
        child.getOverlayDisplayIconFilename(1), 
        child.getOverlayDisplayIconFilename(2), 
        child.getOverlayDisplayIconFilename(3), 
        child.getOverlayDisplayIconFilename(4), 
        child.getOverlayDisplayIconFilename(5) )
      );
      label.setForeground(UIManager.getColor("windowText"));
      label.addMouseListener(labelMouseAdapter);
      gbc.gridx = 1;
      gbc.gridy = currentRow++;
      gbl.setConstraints(label, gbc);
      add(label);
    }

    openLayout = true;
  }

  protected void doClosedLayout()
  {
    int currentRow = 0;

    if( parent.getChildCount() == 0 )
    {
      doEmptyLayout();
      return;
    }

    removeAll();
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.ipady = 2;
    gbc.ipadx = 2;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.gridx = currentRow;
    gbc.gridy = currentRow;
    if( parentLabel == null )
    {
      gbl.setConstraints(basicParentLabel, gbc);
      add(basicParentLabel);
    }
    else
    {
      gbl.setConstraints(parentLabel, gbc);
      add(parentLabel);
    }

    gbc.gridwidth = 1;
    gbc.gridx = 0;
    gbc.gridy = ++currentRow;
    gbl.setConstraints(closedArrow, gbc);
    add(closedArrow);

    // Indexing by i, rather than enumerating, lets the position be worked out from the index.
    int childCount = parent.getChildCount();
    for( int i = 0; i < childCount; i++ )
    {
      RaidObject child = parent.getChildAt(i);
      IbisLabel label = new IbisLabel(child);
      label.setBorder(null);
      label.setIcon(new JCRMOverlayIcon( 
        child.getDisplayIconFilename(), 
        child.getOverlayDisplayIconFilename(1), 
        child.getOverlayDisplayIconFilename(2), 
        child.getOverlayDisplayIconFilename(3),
        child.getOverlayDisplayIconFilename(4),
        child.getOverlayDisplayIconFilename(5)) 
      );
      label.setForeground(UIManager.getColor("windowText"));
      label.setToolTipText(child.getDisplayName());
      label.addMouseListener(labelMouseAdapter);
      // Example: i = 9 gives gridx = 9 % 8 + 1 = 2 and gridy = 9 / 8 + 1 = 2, the second icon of
      // the second row.
      gbc.gridx = (i % ROW_LENGTH) + 1;
      gbc.gridy = (i / ROW_LENGTH) + 1;
      gbl.setConstraints(label, gbc);
      add(label);
    }

    openLayout = false;
  }

  protected void doEmptyLayout()
  {
    removeAll();
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.ipady = 2;
    gbc.ipadx = 2;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.gridx = 0;
    gbc.gridy = 0;
    if( parentLabel == null )
    {
      gbl.setConstraints(basicParentLabel, gbc);
      add(basicParentLabel);
    }
    else
    {
      gbl.setConstraints(parentLabel, gbc);
      add(parentLabel);
    }

    gbc.gridx = 0;
    gbc.gridy = 1;
    // Container.add throws on null, so emptyLabel must be set before a childless parent is laid
    // out.
    add(emptyLabel, gbc);
  }

  /**
   * Walks up the parent chain and refreshes the first IbisMainPanel it finds. With no such
   * ancestor it does nothing.
   */
  protected void repaintFromTop()
  {
    Component c = this;
    while( c != null )
    {
      if( c instanceof IbisMainPanel )
      {
        ((IbisMainPanel)c).refresh();
        return;
      }
      c = c.getParent();
    }
  }

  static class ArrowMouseAdapter extends MouseAdapter
  {
    private final IbisPseudoTreePanel panel;

    ArrowMouseAdapter(IbisPseudoTreePanel panel)
    {
      this.panel = panel;
    }

    public void mousePressed(MouseEvent e)
    {
      // Pressing the open arrow collapses the tree. Any other source, here the closed arrow,
      // expands it.
      if( e.getComponent() == panel.openArrow )
        panel.doClosedLayout();
      else
        panel.doOpenLayout();
      // The new components are laid out before the main panel refresh.
      panel.invalidate();
      panel.validate();
      panel.repaintFromTop();
    }
  }

  static class LabelMouseAdapter extends MouseAdapter
  {
    private final IbisPseudoTreePanel panel;

    LabelMouseAdapter(IbisPseudoTreePanel panel)
    {
      this.panel = panel;
    }

    public void mousePressed(MouseEvent e)
    {
      Object source = e.getSource();
      // The ChangeEvent source is the child RaidObject, not the label, and every listener gets its
      // own event.
      if( !(source instanceof IbisLabel) ) return;
      for( Enumeration f = panel.changeListeners.elements(); f.hasMoreElements(); )
        ((ChangeListener)f.nextElement()).stateChanged(
          new ChangeEvent(((IbisLabel)source).getRaidObject())
        );
    }

    public void mouseReleased(MouseEvent e)
    {
      // In AWT's older modifier bits META_MASK also marks the right mouse button. Any other
      // release closes an open popup, and the event is consumed either way.
      if( e.getClickCount() == 1 &&
        (e.isPopupTrigger() || (e.getModifiers() & e.META_MASK) != 0) )
      {
        handlePopup(e);
      }
      else
        panel.closePopup();
      e.consume();
    }

    public void mouseEntered(MouseEvent e)
    {
      Object source = e.getSource();
      if( !(source instanceof IbisLabel) ) return;
      ((IbisLabel)source).setMouseOver(true);
    }

    public void mouseExited(MouseEvent e)
    {
      Object source = e.getSource();
      if( !(source instanceof IbisLabel) ) return;
      ((IbisLabel)source).setMouseOver(false);
    }

    /**
     * When the object has no actions, no menu is shown and lastPopup is unchanged. Each action's
     * help provider is cleared before isValidInContext is checked. Only valid actions are added,
     * so the menu can be empty.
     */
    private void handlePopup(MouseEvent e)
    {
      Object source = e.getSource();
      if( !(source instanceof IbisLabel) ) return;
      Vector actions = ((IbisLabel)source).getRaidObject().getActions();
      if( actions == null || actions.isEmpty() ) return;
      JCRMPopupMenu menu = new JCRMPopupMenu();
      for( Enumeration g = actions.elements(); g.hasMoreElements(); )
      {
        AbstractRaidAction action = (AbstractRaidAction)g.nextElement();
        action.setHelpProvider(null);
        if( action.isValidInContext() )
          action.addTo(menu);
      }
      panel.lastPopup = menu; // remember for subsequent close
      menu.show((IbisLabel)source, e.getX(), e.getY()); // show it
    }
  }

  /**
   * Hides any open submenus first, then the popup itself. Does nothing when there is no popup or
   * it is already hidden.
   */
  public void closePopup()
  {
    if( lastPopup != null && lastPopup.isVisible() )
    {
      int componentCount = lastPopup.getComponentCount();
      for( int i= 0; i < componentCount; i++ )
      {
        Component c = lastPopup.getComponent(i);
        if( c instanceof JMenu )
          ((JMenu)c).setPopupMenuVisible(false);
      }
      lastPopup.setVisible(false);
    }
  }
}
