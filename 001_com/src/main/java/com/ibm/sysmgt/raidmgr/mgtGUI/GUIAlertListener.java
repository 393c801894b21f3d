/*
 * Receives alerts, either locally or over RMI through the skeleton, and hands each one to the
 * GUIAlertProcessor that created it. That processor passes the event on to interested GUI
 * listeners.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI;

import com.ibm.sysmgt.raidmgr.util.AlertListener;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;

import java.io.Serializable;

public class GUIAlertListener implements AlertListener, Serializable
{

    /* Implements a standard ifc */
    private GUIAlertProcessor alertProcessor = null;

    static final long serialVersionUID = -8208897603468339199L;

    public GUIAlertListener(GUIAlertProcessor parent)
    {
        this.alertProcessor = parent;
    }


    /* Implements a standard ifc */
    public void localProcessAlert()
    {
        JCRMUtil.Debug("localProcessAlert");
    }
    
    /* Implements a standard ifc */
    public void processAlert(RaidEvent event)
    {
        // With no processor, the alert is silently dropped.
        if (alertProcessor != null)
        {
            alertProcessor.alertNotification(event);
        }
    }
}
