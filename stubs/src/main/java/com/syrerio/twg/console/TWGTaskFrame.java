// Stand-in for the management console's task window (com.syrerio.twg.console.TWGTaskFrame); only
// the members the project calls or overrides, written from its callers.
package com.syrerio.twg.console;

import com.syrerio.twg.engine.TWGTaskActivator;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/**
 * The window of a console task. The console starts it with launch: the task initializes (pInit),
 * builds its view (buildView) and is shown at its size (getFrameSize); closing the window asks
 * verifyOnClose and then cleans up (pCleanUp), as consoleCancel does.
 */
public class TWGTaskFrame extends JFrame
{
    private TWGTaskActivator taskActivator;

    /**
     * @param statusPanel whether the window shows the console's status line (this window has none)
     */
    public TWGTaskFrame(boolean statusPanel)
    {
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                consoleCancel();
            }
        });
    }

    /** Starts the task in this window for the activator, as the console does. */
    public boolean launch(TWGTaskActivator activator)
    {
        taskActivator = activator;
        if (!pInit())
            return false;
        Container view = buildView();
        if (view != null)
            setContentPane(view);
        setSize(getFrameSize());
        setVisible(true);
        return true;
    }

    /** Closes the task as the console's close does: when verifyOnClose agrees, cleans up. */
    public void consoleCancel()
    {
        if (verifyOnClose(0)) {
            pCleanUp();
            dispose();
        }
    }

    public TWGTaskActivator getTaskActivator()
    {
        return taskActivator;
    }

    /** Shows or hides the console's status line; this window has none. */
    public void setStatusPanel(boolean statusPanel)
    {
    }

    public boolean pInit()
    {
        return true;
    }

    public Container buildView()
    {
        return null;
    }

    public Dimension getFrameSize()
    {
        return new Dimension(640, 480);
    }

    public boolean verifyOnClose(int option)
    {
        return true;
    }

    public void pCleanUp()
    {
    }

    /** The server side of the task has ended. */
    public void serverTaskEnded()
    {
    }
}
