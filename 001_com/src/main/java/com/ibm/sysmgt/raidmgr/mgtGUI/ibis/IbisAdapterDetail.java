package com.ibm.sysmgt.raidmgr.mgtGUI.ibis;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;

import javax.swing.event.ChangeListener;

/**
*  Right-pane Adapter detail view in Ibis.
*/
public class IbisAdapterDetail extends IbisDetail
{
    private Adapter adapter;
    /*
        Constructor; adapt is the Adapter for which to show details.
    */
    IbisAdapterDetail(Adapter adapt, ChangeListener listener)
    {
        // The Launch is read from the adapter's RaidSystem GUI field "launch" and cast, so that
        // field must hold a Launch before any detail view is built.
        super(adapt, (Launch) adapt.getRaidSystem().getGUIfield("launch"), listener);
        adapter = adapt;
    }

    /*
        Get the name of this object.
    */
    public String getDisplayName()
    {
        // The name combines a fixed prefix and the adapter's display ID, so two detail views of
        // the same adapter share a name.
        return new StringBuffer().append("IbisAdapterDetail_").append(adapter.getDisplayID()).toString();
    }

    /*
        Gets the name of the window, if this is to be a window.
    */
    public String getWindowDisplayName()
    {
        return new StringBuffer().append("IbisAdapterDetail_").append(adapter.getDisplayID()).toString();
    }

    /*
        Returns a fixed placeholder XML element.
    */
    public String toXML(boolean defer, boolean ilmod)
    {
        return "<IbisAdapterDetail/>";
    }
}
