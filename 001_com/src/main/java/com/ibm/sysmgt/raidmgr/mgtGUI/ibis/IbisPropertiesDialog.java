/*
 * Shows a non-modal dialog with the properties of the most recently selected RaidObject, one tab
 * per non-empty property group. Each selectionChanged call rebuilds the whole content pane from
 * the object's property set, and keeps the current tab when the same object is selected again. The
 * static bounds field is shared by every instance, so the last position and size carry over
 * between dialogs. The first setVisible centres a 640 by 320 rectangle over the launch window, and
 * from then on move and resize events keep that rectangle current.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.ibis;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.RaidManSelectionChangeListener;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;

import javax.swing.Box;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

public class IbisPropertiesDialog 
extends JDialog
implements Constants, RaidManSelectionChangeListener
{
  /**
   * Used both as the preferred size and as the size of the first, centred bounds.
   */
  public static final int WIDTH  = 640;
  public static final int HEIGHT = 320;

  Launch launch;

  private RaidObject raidObject;
  private JTabbedPane tabs;

  /**
   * Stays null until the first setVisible call. After that it holds the last bounds reported by
   * move and resize events.
   */
  static Rectangle bounds;

  public IbisPropertiesDialog(Launch launch)
  {
    // The last argument false makes the dialog non-modal, so the main window stays usable while it
    // is open.
    super(launch.getFrame(), JCRMUtil.getNLSString("properties"), false);
    this.launch = launch;
    addWindowListener(
      new WindowAdapter()
      {
        public void windowClosing(WindowEvent e)
        {
          // Closing only reports to the system selector that properties are hidden. This listener
          // does not dispose of the dialog.
          IbisPropertiesDialog.this.launch.getSystemSelector().setPropertiesVisible(false);
        }
        public void windowDeactivated(WindowEvent e)
        {
          // In applet mode the dialog is pulled back to the front every time another window takes
          // activation.
          if( JCRMUtil.isAppletMode() )
            IbisPropertiesDialog.this.toFront();
        }
      }
    );
    addComponentListener(
      new ComponentAdapter()
      {
        public void componentResized(ComponentEvent e)
        {
          // The null check means resize events fired before the first setVisible, such as those
          // from setSize and pack in the constructor, do not seed bounds. Only setVisible seeds
          // it.
          if( bounds != null )
            bounds = IbisPropertiesDialog.this.getBounds();
        }
        public void componentMoved(ComponentEvent e)
        {
          if( bounds != null )
            bounds = IbisPropertiesDialog.this.getBounds();
        }
      }
    );
    // pack sizes the dialog from getPreferredSize, which is fixed at 640 by 320.
    setSize(getPreferredSize());
    pack();
  }

  public void setVisible(boolean visible)
  {
    // Example: a launch window at (100, 50) with size 1000 by 800 gives x = 100 + 500 - 320 = 280
    // and y = 50 + 400 - 160 = 290.
    if( bounds == null )
    {
      Point location = launch.getLocationOnScreen();
      Dimension size = launch.getSize();
      bounds = new Rectangle(
        location.x + size.width / 2 - WIDTH / 2, 
        location.y + size.height / 2 - HEIGHT / 2, 
        WIDTH, 
        HEIGHT
      );
    }
    // Bounds are reapplied on every call, including setVisible(false).
    setBounds(bounds);
    super.setVisible(visible);
  }

  public void selectionChanged(RaidObject object)
  {
    // A null selection leaves the previous content showing.
    if( object == null ) return;
    int selectedIndex = -1;

    // The tab index is kept only when the same object is selected again and tabs already exist. On
    // the first call tabs is null, so the index stays -1.
    if( object.equals(raidObject) && tabs != null )
      selectedIndex = tabs.getSelectedIndex();

    raidObject = object;
    RaidObjectPropertySet props = raidObject.getRaidObjectPropertySet();

    JPanel outerPanel = new JPanel();
    outerPanel.setBackground(UIManager.getColor("window"));
    outerPanel.setLayout(new BorderLayout());
    outerPanel.setBorder(new EmptyBorder(10, 10, 10, 10));

    Box titleBar = Box.createHorizontalBox();
    JLabel titleLabel = new JLabel(
      props.getDisplayName(), 
      JCRMImageIcon.getIcon(props.getDisplayIconFilename()), 
      SwingConstants.LEFT);
    titleBar.add(titleLabel);
    titleBar.add(Box.createHorizontalGlue());
    outerPanel.add(titleBar, BorderLayout.NORTH);

    tabs = new JTabbedPane(SwingConstants.TOP);
    tabs.setBorder(new EmptyBorder(10, 0, 0, 0));

    Enumeration e = props.elements();
    while( e.hasMoreElements() )
    {
      RaidObjectPropertyGroup group = (RaidObjectPropertyGroup)e.nextElement();
      // Empty groups get no tab, so tab positions need not match group positions.
      if( group.isEmpty() ) continue;
      IbisPropertiesPanel panel = new IbisPropertiesPanel(launch, group, object);
      String iconFilename = panel.getDisplayIconFilename();
      if( iconFilename == null )
        tabs.addTab(group.getDisplayName(), panel);
      else
      {
        JCRMImageIcon icon = JCRMImageIcon.getIcon(iconFilename);
        tabs.addTab(group.getDisplayName(), icon, panel);
      }
    }

    // The saved index can exceed the new tab count when groups have become empty. The exception is
    // then swallowed and the default first tab stays selected.
    if( selectedIndex >= 0 )
    {
      try
      { tabs.setSelectedIndex(selectedIndex); }
      catch( IndexOutOfBoundsException ex ) { }
    }

    outerPanel.add(tabs, BorderLayout.CENTER);

    // Replacing the content pane drops every panel built for the previous selection.
    setContentPane(outerPanel);
  }

  public Dimension getPreferredSize() { return new Dimension(WIDTH, HEIGHT); }
}
