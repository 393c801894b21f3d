package com.ibm.nsi.outsidewindow;

import java.awt.event.ActionEvent;

import javax.swing.JPanel;

/**
 * A base class with empty implementations of
 * <code>calledComponentAboutToTransferControl</code>,
 * <code>setThingsForBeingPutBackInInsideWindow</code> and
 * <code>leftSideVerticalTabClicked</code>, for inside windows that
 * don't care about them.
 **/
public abstract class InsideWindowBaseClass extends JPanel implements CommunicatingInsideWindowInterface {
    /**
     * Called before control is transferred to this component.  Does nothing here.
     **/
    public void calledComponentAboutToTransferControl(int launchedCallerVersion,Object dataFromCaller)
    { }
    /**
     * Called when this component is put back in the inside window.  Does nothing here.
     **/
    public void setThingsForBeingPutBackInInsideWindow() { }
    /**
     * Called when a left side vertical tab is clicked.  Does nothing here.
     **/
    public void leftSideVerticalTabClicked(int vtabClicked, ActionEvent ae)
    { }
}
