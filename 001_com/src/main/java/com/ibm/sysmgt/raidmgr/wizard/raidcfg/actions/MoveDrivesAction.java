/*
 * Moves a Vector of hard drives from one Moveable container to another when the action fires. If
 * the target refuses them, the drives are put back into the source.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.actions;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.Constants;

import java.awt.event.ActionEvent;
import java.util.Vector;

public class MoveDrivesAction extends AbstractRaidAction implements Constants {

    private HardDrive hardDrive;
    private Vector vHardDrive = new Vector();
    private Adapter adapter;
    private Moveable source, target;
    private int index;

    /**
     * The icon is always "blank.gif". The Vector passed in replaces the empty one the field starts
     * with.
     */
    public MoveDrivesAction(Vector hardDrive, String actionCommand, Moveable source, Moveable target, int index) {
        super(actionCommand, "blank.gif");
         vHardDrive = hardDrive;
        this.source = source;
        this.target = target;
        this.index = index;
    }

    public MoveDrivesAction(Vector hardDrive, String prefix, Object[] suffix, Moveable source, Moveable target, int index) {
        super(prefix, suffix, "blank.gif");
        vHardDrive = hardDrive;
        this.source = source;
        this.target = target;
        this.index = index;
    }

    protected void actionPerformedImpl(ActionEvent e) {
        // The target is tried only after the source agrees to release the drives. If the removal
        // fails, nothing else happens.
        if (source.remove(vHardDrive)) {
            if (!target.add(vHardDrive, index)) {
                // The rollback inserts at the same index that was meant for the target, not at the
                // drives' old position in the source. Its boolean result is ignored.
                source.add(vHardDrive, index);
            }
        }
    }
}
