package com.ibm.nsi.outsidewindow;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * The SGPopupMenu.class is similar to JPopupMenu. The SGPopupMenu supports
 * hilighting via the mouse and also via the keyboard.
 */
public class SGPopupMenu extends JPopupMenu implements MouseListener, MouseMotionListener, ActionListener, WindowListener, KeyListener, FocusListener {

    /** reference to outside window */
    private OutsideWindowInterface outsideWindow = null;
    
    /** list of menuItems */
    private Vector menuItems = null;
    
    /** item that is currently hilighted */
    public JMenuItem selectedItem = null;   

    /**
     * constructor
     * @param outsideWindow reference to an OutsideWindow.class
     */
    public SGPopupMenu(OutsideWindowInterface outsideWindow) {
        // The constructor reads the background from outsideWindow straight away, so outsideWindow
        // must not be null.
        this.outsideWindow = outsideWindow;
        menuItems = new Vector();
        setBorder(new SGBevelBorder(0));
        setBackground(outsideWindow.getYourComponentHereBackground());
    }

    /**
     * add a menu item to the popup menu
     * @param item item to add to the popup
     */
    public JMenuItem add(JMenuItem item) {
        // Every item is added both to the Swing popup and to menuItems; keyboard arming and
        // selection only see items added through this method.
        super.add(item);
        item.addMouseListener(this);
        item.addMouseMotionListener(this);
        item.addActionListener(this);
        item.setBackground(outsideWindow.getYourComponentHereBackground());
        menuItems.addElement(item);
        return item;
    }

    /**
     * return the selected item
     * @return item that was just selected
     */
    public JMenuItem getSelectedItem() {
        return selectedItem;
    }

    /**
     * mouse entered an element
     * @param event details about the event
     */
    public void mouseEntered(MouseEvent event) {
        // Disarming every item first means only one item is armed at a time, even if an earlier
        // exit event was missed.
        for (int i = 0; i < menuItems.size(); ++i) {
            ((JMenuItem)menuItems.elementAt(i)).setArmed(false);
        }
        ((JMenuItem)event.getSource()).setArmed(true);
    }

    /**
     * mouse exited an element
     * @param event details about the event
     */
    public void mouseExited(MouseEvent event) {
        ((JMenuItem)event.getSource()).setArmed(false);
    }

    /**
     * mouse moved over an element
     * @param event details about the event
     */
    public void mouseMoved(MouseEvent event) {
        // The item is re-armed only when it is not already armed, but selectedItem is refreshed on
        // every move, so it follows the pointer.
        if (!((JMenuItem)event.getSource()).isArmed()) {
            for (int i = 0; i < menuItems.size(); ++i) {
                ((JMenuItem)menuItems.elementAt(i)).setArmed(false);
            }
            ((JMenuItem)event.getSource()).setArmed(true);
        }
        setSelectedItem();
    }

    /**
     * set the visibility of the popup
     * @param b flag for visible or invisible
     */
    public void setVisible(boolean b) {
        // Showing resets all items to unarmed, so nothing armed from an earlier showing carries
        // over.
        if (b) {
            for (int i = 0; i < menuItems.size(); ++i) {
                ((JMenuItem)menuItems.elementAt(i)).setArmed(false);
            }
            // The glass pane is made visible and given the key and focus listeners, so arrow,
            // Enter, Escape and Tab keys reach keyPressed while the popup is up.
            if (outsideWindow.getOutMostWindowsComponent() instanceof JDialog) {
                ((JDialog)outsideWindow.getOutMostWindowsComponent()).getGlassPane().setVisible(true);
                ((JDialog)outsideWindow.getOutMostWindowsComponent()).getGlassPane().addKeyListener(this);
                ((JDialog)outsideWindow.getOutMostWindowsComponent()).getGlassPane().addFocusListener(this);
            } else if (outsideWindow.getOutMostWindowsComponent() instanceof JFrame) {
                ((JFrame)outsideWindow.getOutMostWindowsComponent()).getGlassPane().setVisible(true);
                ((JFrame)outsideWindow.getOutMostWindowsComponent()).getGlassPane().addKeyListener(this);
                ((JFrame)outsideWindow.getOutMostWindowsComponent()).getGlassPane().addFocusListener(this);
            }
            // With no items there is nothing to arm, and the glass pane is not asked for focus.
            if (menuItems.size() > 0) {
                // This step is deferred until the pending events have run, so it happens after
                // super.setVisible(true) below has shown the popup. Then the last item is armed
                // and the glass pane gets focus.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        ((JMenuItem)menuItems.elementAt(menuItems.size() - 1)).setArmed(true);
                        // Only JDialog and JFrame have their glass pane focused; any other
                        // outermost window is left as it is.
                        if (outsideWindow.getOutMostWindowsComponent() instanceof JDialog) {
                            ((JDialog)outsideWindow.getOutMostWindowsComponent()).getGlassPane().requestFocus();
                        } else if (outsideWindow.getOutMostWindowsComponent() instanceof JFrame) {
                            ((JFrame)outsideWindow.getOutMostWindowsComponent()).getGlassPane().requestFocus();
                        }
                    }
                });
            }
            ((Window)outsideWindow.getOutMostWindowsComponent()).addWindowListener(this);
        } else {
            // Hiding undoes exactly what showing did to the glass pane. The window listener is
            // removed only in windowActivated.
            if (outsideWindow.getOutMostWindowsComponent() instanceof JDialog) {
                ((JDialog)outsideWindow.getOutMostWindowsComponent()).getGlassPane().setVisible(false);
                ((JDialog)outsideWindow.getOutMostWindowsComponent()).getGlassPane().removeKeyListener(this);
                ((JDialog)outsideWindow.getOutMostWindowsComponent()).getGlassPane().removeFocusListener(this);
            } else if (outsideWindow.getOutMostWindowsComponent() instanceof JFrame) {
                ((JFrame)outsideWindow.getOutMostWindowsComponent()).getGlassPane().setVisible(false);
                ((JFrame)outsideWindow.getOutMostWindowsComponent()).getGlassPane().removeKeyListener(this);
                ((JFrame)outsideWindow.getOutMostWindowsComponent()).getGlassPane().removeFocusListener(this);
            }
        }
        // This runs for both true and false, after the glass pane has been set up or torn down.
        super.setVisible(b);
    }

    /**
     * set the selected item
     */
    private void setSelectedItem() {
        // selectedItem ends up null when no item is armed; if several are armed, the first in add
        // order wins.
        selectedItem = null;
        for (int i = 0; i < menuItems.size(); ++i) {
            if (((JMenuItem)menuItems.elementAt(i)).isArmed()) {
                selectedItem = (JMenuItem)menuItems.elementAt(i);
                break;
            }
        }
    }
    
    /**
     * key has been pressed
     * @param event details about the event
     */
    public void keyPressed(KeyEvent event) {
        // Each key is turned into the same command strings used by actionPerformed, so keyboard
        // and action handling share one path.
        if (event.getKeyCode() == KeyEvent.VK_UP) {
            actionPerformed(new ActionEvent(this, 0, "up"));
        } else if (event.getKeyCode() == KeyEvent.VK_DOWN) {
            actionPerformed(new ActionEvent(this, 0, "down"));
        } else if (event.getKeyCode() == KeyEvent.VK_ENTER) {
            actionPerformed(new ActionEvent(this, 0, "enter"));
        } else if (event.getKeyCode() == KeyEvent.VK_ESCAPE || event.getKeyChar() == KeyEvent.VK_TAB) {
            actionPerformed(new ActionEvent(this, 0, "escape"));
        }
        // Every key is consumed, including ones that map to no command, so none of them goes past
        // the glass pane.
        event.consume();
    }
    
    /**
     * key has been released
     * @param event details about the event
     */
    public void keyReleased(KeyEvent event) {
    }
    
    /**
     * key has been typed
     * @param event details about the event
     */
    public void keyTyped(KeyEvent event) {
    }
    
    /**
     * window has been activated so hide the popup
     * @param event details about the event
     */
    public void windowActivated(WindowEvent event) {
        // selectedItem is recorded before hiding, so a caller still sees the armed item when the
        // window is activated.
        setSelectedItem();
        setVisible(false);
        ((Window)outsideWindow.getOutMostWindowsComponent()).removeWindowListener(this);
    }
    
    /**
     * an action has been performed
     * @param event details about the event
     */
    public void actionPerformed(ActionEvent event) {
        // When nothing is armed, the loop leaves i equal to size. The branches below then arm the
        // last item for "up" or the first for "down".
        if (event.getActionCommand().equals("up") || event.getActionCommand().equals("down")) {
            // An empty menu makes size() - 1 equal -1, so "up" or "down" would throw in elementAt;
            // these commands assume at least one item.
            int i;
            for (i = 0; i < menuItems.size(); ++i) {
                if (((JMenuItem)menuItems.elementAt(i)).isArmed()) {
                    break;
                }
            }
            if (event.getActionCommand().equals("up")) {
                if (i < menuItems.size()) {
                    ((JMenuItem)menuItems.elementAt(i)).setArmed(false);
                    // Moving up wraps around: with 3 items and index 0 armed, index 2 becomes
                    // armed.
                    if (i == 0) {
                        ((JMenuItem)menuItems.elementAt(menuItems.size() - 1)).setArmed(true);
                    } else {
                        ((JMenuItem)menuItems.elementAt(i - 1)).setArmed(true);
                    }
                } else {
                   ((JMenuItem)menuItems.elementAt(menuItems.size() - 1)).setArmed(true); 
                }
            } else {
                if (i < menuItems.size()) {
                    ((JMenuItem)menuItems.elementAt(i)).setArmed(false);
                    // Moving down wraps around: with 3 items and index 2 armed, index 0 becomes
                    // armed.
                    if (i == menuItems.size() - 1) {
                        ((JMenuItem)menuItems.elementAt(0)).setArmed(true);
                    } else {
                        ((JMenuItem)menuItems.elementAt(i + 1)).setArmed(true);
                    }
                } else {
                   ((JMenuItem)menuItems.elementAt(0)).setArmed(true); 
                }
            }
        } else if (event.getActionCommand().equals("enter")) {
            // Enter keeps the armed item as the result before hiding.
            setSelectedItem();
            setVisible(false);
        } else if (event.getActionCommand().equals("escape")) {
            // Escape clears the result, so getSelectedItem returns null after the popup is
            // cancelled.
            selectedItem = null;
            setVisible(false);
        } else {
            // Any other command, such as a menu item's own action, takes the armed item as the
            // result.
            setSelectedItem();
            setVisible(false);
        }
    }
    
    /**
     * 
     * @param event details about the event
     */
    public void focusGained(FocusEvent event) {
    }
    
    /**
     * the focus was lost so hide the popup
     * @param event details about the event
     */
    public void focusLost(FocusEvent event) {
        // Losing focus hides the popup without changing selectedItem.
        setVisible(false);
    }
    
    /**
     *    
     * @param event details about the event
     */
    public void mouseReleased(MouseEvent event) {
    }
    
    /**
     *    
     * @param event details about the event
     */
    public void mouseClicked(MouseEvent event) {
    }
    
    /**
     *    
     * @param event details about the event
     */
    public void mousePressed(MouseEvent event) {
    }
    
    /**
     *    
     * @param event details about the event
     */
    public void mouseDragged(MouseEvent event) {
    }
    
    /**
     *    
     * @param event details about the event
     */
    public void windowOpened(WindowEvent event) {
    }
    
    /**
     *    
     * @param event details about the event
     */
    public void windowClosed(WindowEvent event) {
    }
    
    /**
     *    
     * @param event details about the event
     */
    public void windowClosing(WindowEvent event) {
    }
    
    /**
     *    
     * @param event details about the event
     */
    public void windowDeactivated(WindowEvent event) {
    }
    
    /**
     *    
     * @param event details about the event
     */
    public void windowDeiconified(WindowEvent event) {
    }
    
    /**
     *    
     * @param event details about the event
     */
    public void windowIconified(WindowEvent event) {
    }
}
