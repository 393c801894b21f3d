/*
 * Declares two accessors, each returning a Vector: a default action set and the full action set.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.actions;

import java.util.Vector;

public interface ConfigActions {

    public Vector getDefaultAction();
    public Vector getActions();
}
