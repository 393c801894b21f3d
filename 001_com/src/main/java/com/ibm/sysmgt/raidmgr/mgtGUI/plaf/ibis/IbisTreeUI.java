/*
 * Customises Swing's basic tree delegate. Connector legs are not painted, expand controls depend
 * on depth and root settings, and sizing, editing, expand and collapse scrolling, and selection
 * modifiers are redefined. Editor and editable state are read from the installed tree, so several
 * methods fall back to null, false or a zero size before a tree is installed. Nested handlers pass
 * the end of a cell edit to the base completion logic, repeat a focused key binding while its key
 * stays down, and relay mouse events from one component to another until the gesture ends.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.plaf.ibis;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.AbstractLayoutCache;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreePath;

public class IbisTreeUI extends BasicTreeUI {
  public static ComponentUI createUI(JComponent component) {
    return new IbisTreeUI();
  }
  
  public AbstractLayoutCache getLayoutCache() {
    return this.treeState;
  }
  
  /**
   * The argument is not stored. updateCellEditor takes the editor and editable flag again from the
   * tree, so both setters resync the same state.
   */
  protected void setCellEditor(TreeCellEditor editor) {
    updateCellEditor();
  }
  
  protected TreeCellEditor getCellEditor() {
    return (this.tree != null) ? this.tree.getCellEditor() : null;
  }
  
  protected void setEditable(boolean editable) {
    updateCellEditor();
  }
  
  protected boolean isEditable() {
    return (this.tree != null) ? this.tree.isEditable() : false;
  }
  
  // Legs are not painted in this look and feel.
  protected void paintHorizontalPartOfLeg(Graphics g, Rectangle clipBounds, Insets insets, Rectangle bounds, TreePath path, int row, boolean isExpanded, boolean hasBeenExpanded, boolean isLeaf) {}
  
  protected void paintVerticalPartOfLeg(Graphics g, Rectangle clipBounds, Insets insets, TreePath path) {}
  
  /**
   * Leaves never get a control. Depth is the path length minus one. The root is depth 0 and gets a
   * control only when root handles are on. Depth 1 gets one when the root is visible or root
   * handles are on, and deeper nodes always do. Example: with a hidden root and handles off, the
   * path [root, a] has depth 1 and gets no control.
   */
  protected boolean shouldPaintExpandControl(TreePath path, int row, boolean isExpanded, boolean hasBeenExpanded, boolean isLeaf) {
    if (isLeaf)
      return false; 
    int depth = path.getPathCount() - 1;
    if ((depth != 0 && (depth != 1 || isRootVisible())) || getShowsRootHandles())
      return true; 
    return false;
  }
  
  protected void paintVerticalLine(Graphics g, JComponent component, int x, int top, int bottom) {
    g.drawLine(x, top, x, bottom);
  }
  
  protected void paintHorizontalLine(Graphics g, JComponent component, int y, int left, int right) {
    g.drawLine(left, y, right, y);
  }
  
  protected int getVerticalLegBuffer() {
    return 0;
  }
  
  protected int getHorizontalLegBuffer() {
    return 0;
  }
  
  /**
   * Centres the icon on (x, y) using integer halves, so an icon 9 wide placed at x 20 is painted
   * from x 16.
   */
  protected void drawCentered(Component component, Graphics g, Icon icon, int x, int y) {
    icon.paintIcon(component, g, x - icon.getIconWidth() / 2, y - icon.getIconHeight() / 2);
  }
  
  /**
   * Draws one-pixel dots on every second pixel. The start x1 + x1 % 2 moves a non-negative odd
   * start to the next even pixel, so x1 3 to x2 8 gives dots at 4, 6 and 8. The vertical version
   * works the same way on y.
   */
  protected void drawDashedHorizontalLine(Graphics g, int y, int x1, int x2) {
    for (int x = x1 + x1 % 2; x <= x2; x += 2)
      g.drawLine(x, y, x, y); 
  }
  
  protected void drawDashedVerticalLine(Graphics g, int x, int y1, int y2) {
    for (int y = y1 + y1 % 2; y <= y2; y += 2)
      g.drawLine(x, y, x, y); 
  }
  
  /**
   * Walks the visible rows, starting from row 0 or from the row closest to the clip's corner, and
   * stops at the first row that starts at or below the clip's bottom. The result begins as the
   * first row's right edge and then drops to the smallest left edge among the later rows. It stays
   * 0 when there are no visible rows.
   */
  private int getMinX(Rectangle clipBounds) {
    int minX = 0;
    TreePath startPath;
    int maxY;
    if (clipBounds == null) {
      startPath = getPathForRow(this.tree, 0);
      maxY = Integer.MAX_VALUE;
    } else {
      startPath = this.treeState.getPathClosestTo(clipBounds.x, clipBounds.y);
      maxY = clipBounds.height + clipBounds.y;
    } 
    Enumeration enumeration = this.treeState.getVisiblePathsFrom(startPath);
    if (enumeration == null || !enumeration.hasMoreElements())
      return minX; 
    Rectangle rectangle = this.treeState.getBounds((TreePath)enumeration.nextElement(), null);
    if (rectangle != null) {
      minX = rectangle.x + rectangle.width;
      if (rectangle.y >= maxY)
        return minX; 
    } 
    while (rectangle != null && enumeration.hasMoreElements()) {
      // getBounds refills the rectangle it is passed. Setting it to null once a row falls past
      // maxY ends the loop.
      rectangle = this.treeState.getBounds((TreePath)enumeration.nextElement(), rectangle);
      if (rectangle != null && rectangle.y < maxY) {
        minX = Math.min(minX, rectangle.x);
      } else {
        rectangle = null;
      } 
    } 
    return minX;
  }
  
  protected void pathWasExpanded(TreePath path) {
    if (this.tree != null)
      this.tree.fireTreeExpanded(path); 
  }
  
  protected void pathWasCollapsed(TreePath path) {
    if (this.tree != null)
      this.tree.fireTreeCollapsed(path); 
  }
  
  /**
   * Does nothing unless a tree is installed and the rows are in range. For a span, it scrolls to a
   * one-pixel-wide strip that starts at the first row's top and ends at the bottom of the last row
   * checked. Example: first row at y 100, rows 20 high and a view 50 high give maxY 150. The row
   * at y 140 ends at 160, so the strip is 60 high.
   */
  protected void ensureRowsAreVisible(int beginRow, int endRow) {
    if (this.tree != null && beginRow >= 0 && endRow < getRowCount(this.tree))
      if (beginRow == endRow) {
        Rectangle bounds = getPathBounds(this.tree, getPathForRow(this.tree, beginRow));
        if (bounds != null)
          this.tree.scrollRectToVisible(bounds); 
      } else {
        Rectangle beginBounds = getPathBounds(this.tree, getPathForRow(this.tree, beginRow));
        Rectangle visibleRect = this.tree.getVisibleRect();
        Rectangle lastBounds = beginBounds;
        int beginY = beginBounds.y;
        int maxY = beginY + visibleRect.height;
        // Stop at the first row that no longer fits in the visible height.
        for (int row = beginRow + 1; row <= endRow; row++) {
          lastBounds = getPathBounds(this.tree, getPathForRow(this.tree, row));
          if (lastBounds.y + lastBounds.height > maxY) {
            break;
          } 
        } 
        this.tree.scrollRectToVisible(new Rectangle(visibleRect.x, beginY, 1, lastBounds.y + lastBounds.height - beginY));
      }  
  }
  
  public void setPreferredMinSize(Dimension newSize) {
    this.preferredMinSize = newSize;
  }
  
  public Dimension getPreferredMinSize() {
    // Returns a copy, so callers cannot change the stored minimum through the result.
    return (this.preferredMinSize == null) ? null : new Dimension(this.preferredMinSize);
  }
  
  public Dimension getPreferredSize(JComponent component) {
    return getPreferredSize(component, true);
  }
  
  /**
   * Rebuilds the cached size when it is marked invalid, then returns the larger of the minimum and
   * the cached size on each axis. Without a tree, only the minimum, or 0 by 0, is returned.
   */
  public Dimension getPreferredSize(JComponent component, boolean checkConsistency) {
    Dimension dimension = getPreferredMinSize();
    if (!this.validCachedPreferredSize)
      updateCachedPreferredSize(); 
    if (this.tree != null) {
      if (dimension != null) {
        int width = Math.max(dimension.width, this.preferredSize.width);
        int height = Math.max(dimension.height, this.preferredSize.height);
        return new Dimension(width, height);
      } 
      return new Dimension(this.preferredSize.width, this.preferredSize.height);
    } 
    return (dimension != null) ? dimension : new Dimension(0, 0);
  }
  
  public Dimension getMinimumSize(JComponent component) {
    return (getPreferredMinSize() != null) ? getPreferredMinSize() : new Dimension(0, 0);
  }
  
  /**
   * Once a tree is installed, the maximum equals the preferred size.
   */
  public Dimension getMaximumSize(JComponent component) {
    return (this.tree != null) ? getPreferredSize(this.tree) : ((getPreferredMinSize() != null) ? getPreferredMinSize() : new Dimension(0, 0));
  }
  
  /**
   * When the tree has stopCellEditing enabled and an editor component is open, the editor is first
   * asked to stop and commit. The base call then cancels any edit still running without messaging
   * the tree.
   */
  protected void completeEditing() {
    if (this.tree.getInvokesStopCellEditing() && this.stopEditingInCompleteEditing && this.editingComponent != null)
      this.cellEditor.stopCellEditing(); 
    completeEditing(false, true, false);
  }
  
  protected void checkForClickInExpandControl(TreePath path, int mouseX, int mouseY) {
    if (isLocationInExpandControl(path, mouseX, mouseY))
      handleExpandControlClick(path, mouseX, mouseY); 
  }
  
  /**
   * A collapsed path is expanded, resized and scrolled into view. With scroll-on-expand the view
   * covers the row plus its visible children; for example, row 4 with 3 children covers rows 4 to
   * 7. Otherwise only the row itself is shown. A row of -1 skips scrolling.
   */
  protected void toggleExpandState(TreePath path) {
    if (!this.tree.isExpanded(path)) {
      int row = getRowForPath(this.tree, path);
      this.tree.expandPath(path);
      updateSize();
      if (row != -1)
        if (this.tree.getScrollsOnExpand()) {
          ensureRowsAreVisible(row, row + this.treeState.getVisibleChildCount(path));
        } else {
          ensureRowsAreVisible(row, row);
        }  
    } else {
      this.tree.collapsePath(path);
      updateSize();
    } 
  }
  
  /**
   * Ctrl with the left button is the toggle gesture and Shift with the left button is the
   * multi-select gesture. Other buttons never qualify.
   */
  protected boolean isToggleSelectionEvent(MouseEvent event) {
    return (SwingUtilities.isLeftMouseButton(event) && event.isControlDown());
  }
  
  protected boolean isMultiSelectEvent(MouseEvent event) {
    return (SwingUtilities.isLeftMouseButton(event) && event.isShiftDown());
  }
  
  /**
   * A stopped edit messages the tree with the new value, while a cancelled edit ends without
   * messaging it. Both call the base three-argument completion directly.
   */
  public class CellEditorHandler implements CellEditorListener {
    public void editingStopped(ChangeEvent event) {
      IbisTreeUI.super.completeEditing(false, false, true);
    }
    
    public void editingCanceled(ChangeEvent event) {
      IbisTreeUI.super.completeEditing(false, false, false);
    }
  }
  
  public static class KeyHandler extends KeyAdapter {
    protected Action repeatKeyAction;
    
    protected boolean isKeyDown;
    
    private final IbisTreeUI treeUI;
    
    public KeyHandler(IbisTreeUI ui) {
      this.treeUI = ui;
    }
    
    public void keyPressed(KeyEvent event) {
      if (this.treeUI.tree != null && this.treeUI.tree.hasFocus() && this.treeUI.tree.isEnabled()) {
        KeyStroke keyStroke = KeyStroke.getKeyStroke(event.getKeyCode(), event.getModifiers());
        // Only keystrokes bound under condition 0, WHEN_FOCUSED, to an Action get repeated. Any
        // other condition, or a listener that is not an Action, clears the repeat action.
        if (this.treeUI.tree.getConditionForKeyStroke(keyStroke) != 0) {
          this.repeatKeyAction = null;
        } else {
          ActionListener actionListener = this.treeUI.tree.getActionForKeyStroke(keyStroke);
          if (actionListener instanceof Action) {
            this.repeatKeyAction = (Action)actionListener;
          } else {
            this.repeatKeyAction = null;
          } 
        } 
        // Repeat the bound action while the key is held down.
        if (this.isKeyDown && this.repeatKeyAction != null) {
          // 1001 is ActionEvent.ACTION_PERFORMED. Consuming the press keeps the component's key
          // bindings from running the action a second time.
          this.repeatKeyAction.actionPerformed(new ActionEvent(this.treeUI.tree, 1001, ""));
          event.consume();
        } else {
          this.isKeyDown = true;
        } 
      } 
    }
    
    public void keyReleased(KeyEvent event) {
      this.isKeyDown = false;
    }
  }
  
  /**
   * Relays mouse events from the source to the destination for one gesture, converting coordinates
   * along the way. The constructor attaches the handler to the source and forwards the event that
   * started the gesture. The handler detaches on release, on any move, and on enter or exit
   * without the left button.
   */
  public class MouseInputHandler implements MouseInputListener {
    protected Component source;
    
    protected Component destination;
    
    public MouseInputHandler(Component source, Component destination, MouseEvent event) {
      this.source = source;
      this.destination = destination;
      this.source.addMouseListener(this);
      this.source.addMouseMotionListener(this);
      destination.dispatchEvent(SwingUtilities.convertMouseEvent(source, event, destination));
    }
    
    public void mouseClicked(MouseEvent event) {
      if (this.destination != null)
        this.destination.dispatchEvent(SwingUtilities.convertMouseEvent(this.source, event, this.destination)); 
    }
    
    public void mousePressed(MouseEvent event) {}
    
    public void mouseReleased(MouseEvent event) {
      if (this.destination != null)
        this.destination.dispatchEvent(SwingUtilities.convertMouseEvent(this.source, event, this.destination)); 
      removeFromSource();
    }
    
    public void mouseEntered(MouseEvent event) {
      if (!SwingUtilities.isLeftMouseButton(event))
        removeFromSource(); 
    }
    
    public void mouseExited(MouseEvent event) {
      if (!SwingUtilities.isLeftMouseButton(event))
        removeFromSource(); 
    }
    
    public void mouseDragged(MouseEvent event) {
      if (this.destination != null)
        this.destination.dispatchEvent(SwingUtilities.convertMouseEvent(this.source, event, this.destination)); 
    }
    
    public void mouseMoved(MouseEvent event) {
      removeFromSource();
    }
    
    /**
     * Setting both fields to null makes every forwarding method skip later events that still reach
     * this listener.
     */
    protected void removeFromSource() {
      if (this.source != null) {
        this.source.removeMouseListener(this);
        this.source.removeMouseMotionListener(this);
      } 
      this.destination = this.source = null;
    }
  }
}
