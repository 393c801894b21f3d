package com.ibm.sysmgt.raidmgr.cim.provider.association;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDevice;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.sun.wbem.cim.CIMClass;
import com.sun.wbem.cim.CIMException;
import com.sun.wbem.cim.CIMInstance;
import com.sun.wbem.cim.CIMObjectPath;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Implementation of the IBMPSG_SCSIInterface association. 
 * This association is used to represent the relationship between a
 * physical device and its SCSI interface.
 *
 */
public class AssociatorSCSIInterface extends RAIDAssociatorProviderBase
{
    // Class constructor
    public AssociatorSCSIInterface()
    {
        // The second argument is the association class name that requests must match, ignoring
        // case.
        super("AssociatorSCSIInterface:", "IBMPSG_SCSIInterface");
        associationLog.println(logHeader + "AssociatorSCSIInterface()");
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
        // A new empty Vector each call; this provider answers only enumeration requests.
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
     * Returns an instance of the <code>IBMPSG_SCSIInterface</code> association
     * for each physical device of each adapter whose state is not 0.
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
        
        // Instances can only be provided for the IBMPSG_SCSIInterface class.
        if (objectName.getObjectName().trim().equalsIgnoreCase(CIM_CREATION_CLASS_NAME) == false) 
        {
            // Trace
            associationLog.println(logHeader + "Does not provide instances of class " + objectName.getObjectName());
            
            // This provider only knows how to create instances of the IBMPSG_SCSIInterface class.
            throw new CIMException("CIM_ERR_NOT_SUPPORTED");
        }

        // Filled per adapter, then per physical device; devices with state 0 contribute nothing.
        Vector returnVec = new Vector();
        CIMInstance instance = null;
        RaidSystem raidSystem;
 
        // Get an instance of the RaidSystem class.
        try
        {
            // The RaidSystem is fetched fresh on every call rather than cached.
            raidSystem = getRaidSystem();
        }
        catch(RemoteException e)
        {
            // Trace
            associationLog.println(logHeader + "Error accessing the ServeRAID Manager agent. Exception: " + e);
            
            // Only the trace log keeps the RemoteException; the client receives CIM_ERR_FAILED.
            throw new CIMException("CIM_ERR_FAILED");
        }
        
        // Get an enumeration of Adapters.
        Enumeration adapterEnum = raidSystem.enumerateAdapters();  

        // Parse each Adapters.
        while (adapterEnum.hasMoreElements()) 
        {
            // For each adapters get the physical device collection.
            Enumeration physicalDeviceEnum = 
                ((Adapter)adapterEnum.nextElement()).getPhysicalDeviceCollection(null).elements();

            // Parse each physical device.
            while (physicalDeviceEnum.hasMoreElements())
            {
                // A null element here would throw NullPointerException at getState(), aborting the
                // whole enumeration.
                PhysicalDevice device = (PhysicalDevice)physicalDeviceEnum.nextElement();

                // Skip physical devices whose state is 0.
                if (device.getState() != 0)
                {
                    // Create and store an IBMPSG_SCSIInterface instance for each
                    // physical device reported by the ServeRAID Manager agent.
                    instance = 
                    device.createSCSIInterfaceAssociation(theClass.newInstance());
      
                    // The result may be smaller than the total device count because of the state
                    // filter.
                    returnVec.addElement(instance);
                }
            }
        }
        
        return returnVec;
    }
    
    /**
     * Extracts all instances of association class <code>IBMPSG_SCSIInterface</code>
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
        
        // Instances can only be provided for the IBMPSG_SCSIInterface class.
        if (objectName.getObjectName().equalsIgnoreCase(CIM_CREATION_CLASS_NAME) == false) 
        {
            // Trace
            associationLog.println(logHeader + "Does not provide names of class " + objectName.getObjectName());
            
            // This provider only knows how to create instances of the IBMPSG_SCSIInterface class.
            throw new CIMException("CIM_ERR_NOT_SUPPORTED");
        }        
        
        Vector instVec = new Vector();
        // returnVec receives only object paths built from instVec's keys.
        Vector returnVec = new Vector();
        CIMInstance instance = null;
        CIMObjectPath objectPath;
        RaidSystem raidSystem;
 
        // Get an instance of the RaidSystem class.
        try
        {
            // The class-name check above skips trim(), unlike the instance form, so padded names
            // fail only here.
            raidSystem = getRaidSystem();
        }
        catch(RemoteException e)
        {
            // Trace
            associationLog.println(logHeader + "Error accessing the ServeRAID Manager agent. Exception: " + e);
            
            throw new CIMException("CIM_ERR_FAILED");
        }
        
        // Get an enumeration of Adapters.
        Enumeration adapterEnum = raidSystem.enumerateAdapters();  

        // Parse each Adapters.
        while (adapterEnum.hasMoreElements()) 
        {
            // For each adapters get the physical device collection.
            Enumeration physicalDeviceEnum = 
                ((Adapter)adapterEnum.nextElement()).getPhysicalDeviceCollection(null).elements();

            // Parse each physical device.
            while (physicalDeviceEnum.hasMoreElements())
            {
                // The same state-0 filter as the instance form keeps names and instances in
                // one-to-one correspondence.
                PhysicalDevice device = (PhysicalDevice)physicalDeviceEnum.nextElement();

                // Skip physical devices whose state is 0.
                if (device.getState() != 0)
                {
                    // Create and store an IBMPSG_SCSIInterface instance for each
                    // physical device reported by the ServeRAID Manager agent.
                    instance = 
                    device.createSCSIInterfaceAssociation(theClass.newInstance());
      
                    instVec.addElement(instance);
                }
            }
        }
        
        // return only the object path for each instance
        for (Enumeration e = instVec.elements(); e.hasMoreElements() ;) 
        {
            instance = (CIMInstance)e.nextElement();
            // The namespace comes from the caller's object path, the class name from theClass.
            objectPath = new CIMObjectPath(theClass.getName(), objectName.getNameSpace());
            // Path keys mirror the instance keys, so each name resolves to the matching instance.
            objectPath.setKeys(instance.getKeyValuePairs());
            returnVec.addElement(objectPath);
        }
            
        // Empty when no adapter reports a device with nonzero state.
        return returnVec;
    }
}
