/*
 * Contract for containers that accept or release a Vector of hard drives and report success as a
 * boolean.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.actions;

import java.util.Vector;

public interface Moveable {

    public boolean add(Vector hardDrive, int index);
    public boolean remove(Vector hardDrive);

}
