package com.ibm.nsi.persist.perstest;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Class to catch the window closing event and pass it on to the test frame.
 */
class PersTestClosure5
    extends WindowAdapter
    {
    private final PersTest persTest;
    
    PersTestClosure5( PersTest test )
        {
        this.persTest = test;
        }
    
    /**
     * Closing the window is left to PersTest.this_windowClosing.
     */
    public void windowClosing(WindowEvent e)
        {
        persTest.this_windowClosing(e);
        }
    }
