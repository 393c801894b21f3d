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
 * Implementation of the IBMPSG_AssociatedDriver association.
 * This association is used to represent the relationship between the 
 * IBMPSG_Adapter class and the IBMPSG_Driver class.
 *
 */
public class RAIDAssociatorDriver extends RAIDAssociatorProviderBase
{
    // Class constructor
    public RAIDAssociatorDriver()
    {
        // The second argument is the association class name requests are matched against.
        super("RAIDAssociatorDriver:", "IBMPSG_AssociatedDriver");
        associationLog.println(logHeader + "RAIDAssociatorDriver()");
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
        // A new empty Vector each call; associator navigation is unsupported.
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
     * Returns an instance of the <code>IBMPSG_AssociatedDriver</code> association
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

        // Instances can only be provided for the IBMPSG_AssociatedDriver class.
        if (objectName.getObjectName().trim().equalsIgnoreCase(CIM_CREATION_CLASS_NAME) == false) 
        {
            // Trace
            associationLog.println(logHeader + "Does not provide instances of class " + objectName.getObjectName());
            
            // This provider only knows how to create instances of the IBMPSG_AssociatedDriver class.
            throw new CIMException("CIM_ERR_NOT_SUPPORTED");
        }

        // One instance per adapter, in enumeration order; empty when there are no adapters.
        Vector returnVec = new Vector();
        CIMInstance instance = null;
        RaidSystem raidSystem;
        
        // Get an instance of the RaidSystem class.
        try
        {
            // Fetched on each call, never cached in this class.
            raidSystem = getRaidSystem();
        }
        catch(RemoteException e)
        {
            // Trace
            associationLog.println(logHeader + "Error accessing the ServeRAID Manager agent. Exception: " + e);
            
           	// Remote failure is reported to the client only as CIM_ERR_FAILED.
           	throw new CIMException("CIM_ERR_FAILED");
        }        

        // Enumerate the adapters.
        Enumeration adapterEnum = raidSystem.enumerateAdapters(); 
        while (adapterEnum.hasMoreElements()) 
        {
            // Create an IBMPSG_AssociatedDriver instance for each
            // intance of the Adapter class reported by the ServeRAID Manager agent.
            instance = 
            ((Adapter)adapterEnum.nextElement()).createAssociatedDriverAssociation(theClass.newInstance());
    
            // There is no filter, so each adapter contributes exactly one entry.
            returnVec.addElement(instance);
        } // End while Adapter loop
        
        return returnVec;
    }
    
    /**
     * Extracts all instances of association class <code>IBMPSG_AssociatedDriver</code>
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
        
        // Instances can only be provided for the IBMPSG_AssociatedDriver class.
        if (objectName.getObjectName().equalsIgnoreCase(CIM_CREATION_CLASS_NAME) == false) 
        {
            // Trace
            associationLog.println(logHeader + "Does not provide names of class " + objectName.getObjectName());
            
            // This provider only knows how to create instances of the IBMPSG_AssociatedDriver class.
            throw new CIMException("CIM_ERR_NOT_SUPPORTED");
        }        
        
        // Instances are built first so their key pairs can seed the object paths.
        Vector instVec = new Vector();
        Vector returnVec = new Vector();
        CIMInstance instance = null;
        CIMObjectPath objectPath;
        RaidSystem raidSystem;
 
 
        // Get an instance of the RaidSystem class.
        try
        {
            // The class check above does not trim, unlike the instance form.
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
            // Create an IBMPSG_AssociatedDriver instance for each
            // intance of the Adapter class reported by the ServeRAID Manager agent.
            instance = 
            ((Adapter)adapterEnum.nextElement()).createAssociatedDriverAssociation(theClass.newInstance());
      
            instVec.addElement(instance);
        } // End while Adapter loop
        
        // return only the object path for each instance
        for (Enumeration e = instVec.elements(); e.hasMoreElements() ;) 
        {
            instance = (CIMInstance)e.nextElement();
            // Paths use the caller's namespace with theClass's name.
            objectPath = new CIMObjectPath(theClass.getName(), objectName.getNameSpace());
            // Keys copied from the instance keep names consistent with enumInstances results.
            objectPath.setKeys(instance.getKeyValuePairs());
            returnVec.addElement(objectPath);
        }            
        
        // The count and order match the instance form for the same agent state.
        return returnVec;
    }
}
