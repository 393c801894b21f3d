package com.ibm.sysmgt.raidmgr.cim.provider.association;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.SCSIChannel;
import com.sun.wbem.cim.CIMClass;
import com.sun.wbem.cim.CIMException;
import com.sun.wbem.cim.CIMInstance;
import com.sun.wbem.cim.CIMObjectPath;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Implementation of the IBMPSG_AssociatedSCSIChannel association.
 * This association is used to represent the relationship between the IBMPSG_Adapter class 
 * and the IBMPSG_SCSIChannel class.
 *
 */
public class AssociatorSCSIChannel extends RAIDAssociatorProviderBase
{
     // Class constructor
     public AssociatorSCSIChannel()
     {
         // The prefix is the log header and the second argument is the association class name this
         // provider accepts; the enumInstances checks compare requests against it.
         super("AssociatorSCSIChannel:", "IBMPSG_AssociatedSCSIChannel");
         associationLog.println(logHeader + "AssociatorSCSIChannel()");
     }
     /**
     * Associator navigation is not supported by this provider; an empty collection is returned.
     *
     * @param objectName the CIM object path to be processed.
     * @param theClass the CIM object path of the class.
     * @param theResultClass ignored.
     * @param theResultRole ignored.
     * @param theEndPoint ignored.
     * @return an empty Vector
     * @exception CIMException never thrown by this implementation
     */
    protected Vector associatorHelper(CIMObjectPath objectName, CIMObjectPath theClass,
                                      String theResultClass, String theResultRole, String theEndPoint)
              throws CIMException
    {
        // A fresh empty Vector on every call, so callers may add to the result without affecting
        // later calls.
        Vector returnVec = new Vector();
        return(returnVec);
    }

    /**
     * Reference navigation is not supported by this provider; an empty collection is returned.
     *
     * @param objectName the CIM object path to be processed.
     * @param theClass the CIM object path of the class.
     * @param theRole ignored.
     * @return an empty Vector
     * @exception CIMException never thrown by this implementation
     *
     */
    protected Vector referenceHelper(CIMObjectPath objectName, CIMObjectPath theClass, String theRole)
              throws CIMException
    {
        Vector returnVec = new Vector();
        return(returnVec);
    }      

    /**
     * Returns an instance of the <code>IBMPSG_AssociatedSCSIChannel</code> association
     * for each SCSI channel of each adapter.
     *
     * @param objectName The object path to be processed
     * @param deep ignored.
     * @param theClass contains the metadata describing the association class.
     * @param localOnly ignored.
     * @return Vector of CIMInstance objects representing found associations
     * @exception CIMException if the class is not supported or the agent cannot be reached
     */    
    public Vector enumInstances(CIMObjectPath objectName, boolean deep, 
                                CIMClass theClass, boolean localOnly) throws CIMException
    {
        // Trace
        associationLog.println(logHeader + ": enumInstances("+ objectName.getObjectName() + ")");
        
        // Instances can only be provide for the AssociatedSCSIChannel class.
        if (objectName.getObjectName().trim().equalsIgnoreCase(CIM_CREATION_CLASS_NAME) == false) 
        {
            // Trace
            associationLog.println(logHeader + "Does not provide instances of class " + objectName.getObjectName());
            
            // This provider only knows how to create instances of the AssociatedSCSIChannel class.
            throw new CIMException("CIM_ERR_NOT_SUPPORTED");
        }

        // Filled in adapter order, then channel order within each adapter; an empty system yields
        // an empty Vector rather than an error.
        Vector returnVec = new Vector();
        CIMInstance instance = null;
        RaidSystem raidSystem;
 
        // Get an instance of the RaidSystem class.
        try
        {
            // Every call re-fetches the RaidSystem, so the result reflects the agent's state at
            // call time.
            raidSystem = getRaidSystem();
        }
        catch(RemoteException e)
        {
            // Trace
            associationLog.println(logHeader + "Error accessing the ServeRAID Manager agent. Exception: " + e);
            
            // The RemoteException detail goes only to the trace log; the CIM client sees just
            // CIM_ERR_FAILED.
            throw new CIMException("CIM_ERR_FAILED");
        }

        Enumeration adapterEnum = raidSystem.enumerateAdapters();  
        while (adapterEnum.hasMoreElements() == true) 
        {
            // For each adapter get an enumeration of SCSI channel.
            Enumeration channelCollection = ((Adapter)adapterEnum.nextElement()).enumerateChannels(); 
        
            // Return information for each SCSI channel in the Channel Collection
            while (channelCollection.hasMoreElements() == true) 
            {
                // Return information for each SCSI channel in the Channel Collection
                SCSIChannel channel = (SCSIChannel)channelCollection.nextElement();
                
                // The cast on the line above already throws ClassCastException for any other
                // element type, so this test can only reject a null element.
                if(channel instanceof SCSIChannel)
                {
                    // Create an IBMPSG_AssociatedSCSIChannel instance for each
                    // channel reported by the ServeRAID Manager agent.
                    instance = 
                        channel.createAssociatedSCSIChannelAssociation(theClass.newInstance());
      
                    // The instance comes back from the channel itself, so its key properties are
                    // whatever createAssociatedSCSIChannelAssociation sets on it.
                    returnVec.addElement(instance);
                }
            } // End while Channel loop
        } // End While Adapter loop
        
        return returnVec;
    }
    
    /**
     * Extracts all instances of association class <code>IBMPSG_AssociatedSCSIChannel</code>
     * and returns corresponding object paths.
     *
     * @param objectName the object path naming the class and namespace
     * @param deep ignored.
     * @param theClass contains the metadata describing the CIMClass.
     * @return Vector of CIMObjectPath objects, one for each association instance
     * @exception CIMException if the class is not supported or the agent cannot be reached
     */
    public Vector enumInstances(CIMObjectPath objectName, boolean deep, CIMClass theClass) 
            throws CIMException
    {
        // Trace
        associationLog.println(logHeader + "enumInstances(" + objectName.getObjectName()+ ") Names Only");
        
        // Instances can only be provide for the AssociatedSCSIChannel class.
        if (objectName.getObjectName().equalsIgnoreCase(CIM_CREATION_CLASS_NAME) == false) 
        {
            // Trace
            associationLog.println(logHeader + "Does not provide names of class " + objectName.getObjectName());
            
            // This provider only knows how to create instances of the AssociatedSCSIChannel class.
            throw new CIMException("CIM_ERR_NOT_SUPPORTED");
        }        
        
        // instVec collects full instances first; only their keys survive into returnVec.
        Vector instVec = new Vector();
        Vector returnVec = new Vector();
        CIMInstance instance = null;
        CIMObjectPath objectPath;
        RaidSystem raidSystem;
 
        // Get an instance of the RaidSystem class.
        try
        {
            // Unlike the instance form, this path compares the class name without trim(), so a
            // name with surrounding spaces is rejected here but accepted there.
            raidSystem = getRaidSystem();
        }
        catch(RemoteException e)
        {
            // Trace
            associationLog.println(logHeader + "Error accessing the ServeRAID Manager agent. Exception: " + e);
            
            throw new CIMException("CIM_ERR_FAILED");
        }

        Enumeration adapterEnum = raidSystem.enumerateAdapters();  
        while (adapterEnum.hasMoreElements() == true) 
        {
            // For each adapter get an enumeration of SCSI channel.
            Enumeration channelCollection = ((Adapter)adapterEnum.nextElement()).enumerateChannels(); 
        
            // Return information for each SCSI channel in the Channel Collection
            while (channelCollection.hasMoreElements() == true) 
            {
                // Return information for each SCSI channel in the Channel Collection
                SCSIChannel channel = (SCSIChannel)channelCollection.nextElement();
                
                // Only a null element fails this test, because the cast already rejects other
                // types.
                if(channel instanceof SCSIChannel)
                {
                    // Create an IBMPSG_AssociatedSCSIChannel instance for each
                    // channel reported by the ServeRAID Manager agent.
                    instance = channel.createAssociatedSCSIChannelAssociation(
                        theClass.newInstance());
      
                    instVec.addElement(instance);
                }
        
            } // End while Channel loop
        } // End while Adapter loop
        
        // return only the object path for each instance
        for (Enumeration e = instVec.elements(); e.hasMoreElements() ;) 
        {
            instance = (CIMInstance)e.nextElement();
            // Each path takes the class name from theClass but the namespace from the request, so
            // callers get paths in the namespace they asked for.
            objectPath = new CIMObjectPath(theClass.getName(), objectName.getNameSpace());
            // Keys are copied from the built instance, so a path names exactly the object the
            // instance form would return for the same channel.
            objectPath.setKeys(instance.getKeyValuePairs());
            returnVec.addElement(objectPath);
        }
            
        // One path per channel, in the same order as the instance form; with no adapters or
        // channels this is empty.
        return returnVec;
    }
}
