/*
 * Identifies a managed system either by a TaskEnvironmentTWG or by an InetAddress, and each
 * constructor sets only one of the two. When a task environment is present it takes precedence in
 * naming, equality and hashing. Two IDs on different bases never compare equal. ManagedSystem uses
 * this type for its own equality and its display name.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI;

import com.ibm.sysmgt.raidmgr.twg.TaskEnvironmentTWG;

import java.io.Serializable;
import java.net.InetAddress;

public class ManagedSystemID implements Serializable
{
    static final long serialVersionUID = -8503534796556591072L;
    
    private static final int BASED_ON_INET = 1;
    private static final int BASED_ON_TWG  = 2;
        
    private InetAddress inetAddress = null;
    private TaskEnvironmentTWG taskEnvironmentTWG = null;
    
    public ManagedSystemID(TaskEnvironmentTWG taskEnvironment)
    {
        this.taskEnvironmentTWG = taskEnvironment;
        inetAddress = null;
    }

    public ManagedSystemID(InetAddress inetAddress)
    {
        taskEnvironmentTWG = null;
        this.inetAddress = inetAddress;
    }

    
    /**
     * Returns the environment's system name, else the address's host name, else null when neither
     * is set.
     */
    public String getHostName()
    {
        if (taskEnvironmentTWG != null)
            return taskEnvironmentTWG.getSystemName();
        else if (inetAddress != null)
            return inetAddress.getHostName();
        else 
            return null;
    }

    /**
     * Returns the environment's moid string, else the textual IP address, else null.
     */
    public String getHostAddress()
    {
        if (taskEnvironmentTWG != null)
            return taskEnvironmentTWG.getMoidString();
        else if (inetAddress != null)
            return inetAddress.getHostAddress();
        else
            return null;
    }

    
    /**
     * IDs on different bases never match; environment IDs defer to TaskEnvironmentTWG.equals, and
     * address IDs match when both addresses are null or equal.
     */
    public boolean equals(Object obj)
    {

        boolean rc = false;

        if (obj == null)
            rc = false;
        else if (obj == this) //ie. we're the same object
            rc = true;
        else if (!( obj instanceof ManagedSystemID))
            rc=false;
        else 
        {
            ManagedSystemID sysID = (ManagedSystemID) obj;
            if (getIDBasedOn() != sysID.getIDBasedOn())
                rc=false;
            else if (getIDBasedOn() == BASED_ON_TWG && 
                    taskEnvironmentTWG.equals(sysID.taskEnvironmentTWG))
                rc=true;
            else if (getIDBasedOn() == BASED_ON_INET && 
                    (inetAddress == null ? sysID.inetAddress == null : inetAddress.equals(sysID.inetAddress)))
                rc=true;        
        }

        return rc;        
    }

    /**
     * Hashes the environment's moid through Long, or the address hash; a null address hashes to 0.
     */
    public int hashCode()
    {
        if (getIDBasedOn() == BASED_ON_TWG)
            return Long.valueOf(taskEnvironmentTWG.getMoid()).hashCode();
        else
            return (inetAddress == null) ? 0 : inetAddress.hashCode();
    }
    
    /**
     * An ID whose environment is null, including one built from a null environment, counts as
     * address-based.
     */
    private int getIDBasedOn() 
    {
        if (taskEnvironmentTWG != null)
            return BASED_ON_TWG;
        else
            return BASED_ON_INET;
    }


}
