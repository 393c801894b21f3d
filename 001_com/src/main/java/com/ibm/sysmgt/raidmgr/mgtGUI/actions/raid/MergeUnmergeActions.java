/*
 * Groups two merge actions for one adapter under a single menu entry, for group ids 206 and 207,
 * both with self and merge set to true. The whole group is marked invalid in the context when the
 * adapter does not have hasEnabled(4), as each child is.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.CompositeRaidAction;

public class MergeUnmergeActions extends CompositeRaidAction {

    private Adapter adapter;

    public MergeUnmergeActions(Adapter adapter) {
        super("actionImportConfig", "blank.gif");
        addSubAction(new MergeUnmergeAction(adapter, (short) 206, true, true));
        addSubAction(new MergeUnmergeAction(adapter, (short) 207, true, true));
        if (!adapter.hasEnabled(4)) {
            setValidInContext(false);
        }
    }

}
