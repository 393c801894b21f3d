package com.ibm.sysmgt.raidmgr.mgtGUI.ibis;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;

import javax.swing.event.ChangeListener;

public class IbisAdapterNode extends IbisNode
{
    /*
        Constructor; adapt is the Adapter passed in from the Node.
    */
    public IbisAdapterNode(Launch lnch, Adapter adapt, ChangeListener listener)
    {
        // Both tabs are built from the same adapter and listener, so the left and right panes
        // always describe one adapter.
        super(lnch, new LeftAdapterTab(lnch, adapt, listener), new RightAdapterTab(lnch, adapt, listener), listener);
    }
}
