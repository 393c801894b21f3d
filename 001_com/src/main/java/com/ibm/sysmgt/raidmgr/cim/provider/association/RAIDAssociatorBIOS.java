package com.ibm.sysmgt.raidmgr.cim.provider.association;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.sun.wbem.cim.CIMClass;
import com.sun.wbem.cim.CIMException;
import com.sun.wbem.cim.CIMInstance;
import com.sun.wbem.cim.CIMObjectPath;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Implementation of the IBMPSG_AssociatedBIOS association.
 * This association is used to represent the relationship between the 
 * IBMPSG_Adapter class and the IBMPSG_BIOS class.
 *
 */
public class RAIDAssociatorBIOS extends RAIDAssociatorProviderBase
{
    // Class constructor
    public RAIDAssociatorBIOS()
    {
        // The second argument is the association class name this provider serves.
        super("RAIDAssociatorBIOS:", "IBMPSG_AssociatedBIOS");
        associationLog.println(logHeader + "RAIDAssociatorBIOS()");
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
        // Always a fresh empty Vector; associator navigation yields no results here.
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
     * Returns an instance of the <code>IBMPSG_AssociatedBIOS</code> association
     * for each adapter.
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
        associationLog.println(logHeader + "enumInstances(" + objectName.getObjectName() + ")");

        // Instances can only be provided for the IBMPSG_AssociatedBIOS class.
        if (objectName.getObjectName().trim().equalsIgnoreCase(CIM_CREATION_CLASS_NAME) == false) 
        {
            // Trace
            associationLog.println(logHeader + "Does not provide instances of class " + objectName.getObjectName());
            
            // This provider only knows how to create instances of the IBMPSG_AssociatedBIOS class.
            throw new CIMException("CIM_ERR_NOT_SUPPORTED");
        }

        // Exactly one instance per adapter, in adapter order; no adapters gives an empty Vector.
        Vector returnVec = new Vector();
        CIMInstance instance = null;
        RaidSystem raidSystem;
        
        // Get an instance of the RaidSystem class.
        try
        {
            // Re-fetched every call, so results follow the agent's current adapter list.
            raidSystem = getRaidSystem();
        }
        catch(RemoteException e)
        {
            // Trace
            associationLog.println(logHeader + "Error accessing the ServeRAID Manager agent. Exception: " + e);
            
           	// The client sees only CIM_ERR_FAILED; the cause is in the trace log.
           	throw new CIMException("CIM_ERR_FAILED");
        }        

        // Enumerate the adapters.
        Enumeration adapterEnum = raidSystem.enumerateAdapters(); 
        while (adapterEnum.hasMoreElements()) 
        {
            // Create an IBMPSG_AssociatedBIOS instance for each
            // intance of the Adapter class reported by the ServeRAID Manager agent.
            instance = 
            ((Adapter)adapterEnum.nextElement()).createAssociatedBIOSAssociation(theClass.newInstance());
    
            // There is no filter, so every adapter yields an association even if its own data is
            // incomplete.
            returnVec.addElement(instance);
        } // End while Adapter loop
        
        return returnVec;
    }
    
    /**
     * Extracts all instances of association class <code>IBMPSG_AssociatedBIOS</code>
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
        
        // Instances can only be provided for the IBMPSG_AssociatedBIOS class.
        if (objectName.getObjectName().equalsIgnoreCase(CIM_CREATION_CLASS_NAME) == false) 
        {
            // Trace
            associationLog.println(logHeader + "Does not provide names of class " + objectName.getObjectName());
            
            // This provider only knows how to create instances of the IBMPSG_AssociatedBIOS class.
            throw new CIMException("CIM_ERR_NOT_SUPPORTED");
        }        
        
        // Instances are built in full and then reduced to their key values.
        Vector instVec = new Vector();
        Vector returnVec = new Vector();
        CIMInstance instance = null;
        CIMObjectPath objectPath;
        RaidSystem raidSystem;
 
 
        // Get an instance of the RaidSystem class.
        try
        {
            // The class check above lacks trim(), so padded names are accepted only by the
            // instance form.
            raidSystem = getRaidSystem();
        }
        catch(RemoteException e)
        {
            // Trace
            associationLog.println(logHeader + "Error accessing the ServeRAID Manager agent. Exception: " + e);
            
           	throw new CIMException("CIM_ERR_FAILED");
        }
            
        // Enumerate the adapters.
        Enumeration adapterEnum = raidSystem.enumerateAdapters(); 
        while (adapterEnum.hasMoreElements()) 
        {
            // Create an IBMPSG_AssociatedBIOS instance for each
            // intance of the Adapter class reported by the ServeRAID Manager agent.
            instance = 
            ((Adapter)adapterEnum.nextElement()).createAssociatedBIOSAssociation(theClass.newInstance());
      
            instVec.addElement(instance);
        } // End while Adapter loop
        
        // return only the object path for each instance
        for (Enumeration e = instVec.elements(); e.hasMoreElements() ;) 
        {
            instance = (CIMInstance)e.nextElement();
            // The namespace is taken from the request, not from theClass.
            objectPath = new CIMObjectPath(theClass.getName(), objectName.getNameSpace());
            // Copying the instance keys keeps each path resolvable to the instance built for the
            // same adapter.
            objectPath.setKeys(instance.getKeyValuePairs());
            returnVec.addElement(objectPath);
        }            
        
        // One path per adapter, in the same order as the instance form.
        return returnVec;
    }
}
