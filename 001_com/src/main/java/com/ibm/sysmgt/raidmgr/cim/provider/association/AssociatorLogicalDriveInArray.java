package com.ibm.sysmgt.raidmgr.cim.provider.association;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.sun.wbem.cim.CIMClass;
import com.sun.wbem.cim.CIMException;
import com.sun.wbem.cim.CIMInstance;
import com.sun.wbem.cim.CIMObjectPath;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Association Provider for the IBMPSG_LogicalDriveInArray class.
 * 
 */
public class AssociatorLogicalDriveInArray extends RAIDAssociatorProviderBase 
{
    
    public AssociatorLogicalDriveInArray()
    {
        // Registers the association class name this provider serves; the enumeration methods
        // compare incoming object names against CIM_CREATION_CLASS_NAME, which the base class is
        // given here.
        super("AssociatorLogicalDriveInArray:", 
              "IBMPSG_LogicalDriveInArray");
        
        associationLog.println(logHeader + "AssociatorLogicalDriveInArray()");
    }
    
    /**
     * this method is invoked to handle associators(object path) requests.
     * @param objectPath A CIM object path that references an object.
     * @param assocPath The association object path.
     * @param role the property in the association class that refers to the
     *             objectPath.
     * @param resultRole the name of the property in the association class 
     *                   that must be included in the returned Vector.
     * @param resultClass the ObjectPath should specify a class or subclass
     *                    of this class.
     * @return Vector of Objects that are associated with the input Object.
     * @exception CIMException
     */
    protected Vector associatorHelper(CIMObjectPath objectPath,
                                      CIMObjectPath assocPath, String role, 
                                      String resultRole, String resultClass)
    throws CIMException
    {                
        // Associator traversal is not served by this provider, so every associators request yields
        // an empty result.
        return (new Vector());
    }
    
    
    /**
     * this method is invoked to handle references(object path) requests.
     * @param objectPath A CIM object path that references an object.
     * @param assocPath The association object path.
     * @param role the property in the association class that refers to the
     *             objectPath.
     * @return Vector of Objects that have a reference to the input Object.
     * @exception CIMException
     */
    protected Vector referenceHelper(CIMObjectPath objectPath, 
                                     CIMObjectPath assocPath, String role)
    throws CIMException
    {          
        // References requests likewise always yield an empty Vector.
        return (new Vector());
    }
    
    
    /**
     * enumerates instances of this provider's class.
     * @param objectPath A CIM object path, implying the class of provider
     *                   or can also constrain the instances by key properties.
     * @param flag If true, ONLY the key values should be filled in the 
     *             ObjectPath elements in the returned Vector. If false, 
     *             other properties may be returned in addition to the keys.
     * @return Vector of Objects that are of the same class.
     * @exception CIMException
     */
    public Vector enumInstances(CIMObjectPath objectPath, boolean flag,
                                CIMClass cimClass, boolean includeQualifers) 
    throws CIMException
    {        
        associationLog.println(logHeader + "enumInstances(" +
                              objectPath.getObjectName() + ")");
        
        // The name is trimmed before the case-insensitive comparison; any other class is refused
        // with CIM_ERR_NOT_SUPPORTED before the agent is contacted.
        if(!objectPath.getObjectName().trim().equalsIgnoreCase(
           CIM_CREATION_CLASS_NAME)) 
        {
            associationLog.println(logHeader + 
                                   "Does not provide instances of class " + 
                                   objectPath.getObjectName());
            throw (new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED));
        }
        
        Vector returnInstances = new Vector();
        Vector returnTemp = null;
        
        RaidSystem raidSystem = null;
        // Failure to reach the agent is logged and reported as CIM_ERR_FAILED.
        try
        {
            raidSystem = this.getRaidSystem();
        }
        catch(RemoteException re)
        {
            associationLog.println(logHeader + 
                                  "Error accessing the ServeRAID Manager " + 
                                  "agent. Exception: " + re);
            throw (new CIMException(CIMException.CIM_ERR_FAILED));
        }
        
        // Walks every logical drive on every adapter; adapters without logical drives contribute
        // nothing.
        for(Enumeration adapters = raidSystem.enumerateAdapters(); 
            adapters.hasMoreElements();)
        {
            Adapter adapter = (Adapter)adapters.nextElement();
            for(Enumeration logicalDrives = 
                adapter.enumerateLogicalDrives();
                logicalDrives.hasMoreElements();)                
            {
                LogicalDrive logicalDrive = 
                    (LogicalDrive)logicalDrives.nextElement();

                // Drives whose state is 0x00 are skipped and produce no association instance.
                if(logicalDrive.getState() != 0x00)
                {
                    returnInstances.addElement(
                        logicalDrive.createLogicalDriveInArrayAssociation(
                             cimClass.newInstance()));
                }
            }
        }
        return (returnInstances);
      
    }
    
    
    /**
     * enumInstances returns the object paths of instances.
     * @param objectPath A CIM object path, implying the class of provider
     *                   or can also constrain the instances by key properties.
     * @return Vector of ObjectPaths to Objects that are of the same 
     *         class.
     * @exception CIMException
     */
    public Vector enumInstances(CIMObjectPath objectPath, boolean flag,
                                CIMClass cimClass) 
    throws CIMException
    {        
        // This names-only form repeats the enumeration itself instead of calling the four-argument
        // form, so the filtering here must be kept in step with it.
        associationLog.println(logHeader + "enumInstances(" + 
                              objectPath.getObjectName() + ") Names Only");
        
        // Unlike the four-argument form, the name is not trimmed here, so surrounding blanks cause
        // CIM_ERR_NOT_SUPPORTED.
        if(!objectPath.getObjectName().equalsIgnoreCase(
           CIM_CREATION_CLASS_NAME)) 
        {
            associationLog.println(logHeader + 
                                  "Does not provide names of class " + 
                                  objectPath.getObjectName());
            throw (new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED));
        }
        
        Vector returnNames = new Vector();
        Vector returnInstances = new Vector();
        Vector returnTemp = null;
        
        RaidSystem raidSystem = null;
        try
        {
            raidSystem = this.getRaidSystem();
        }
        catch(RemoteException re)
        {
            associationLog.println(logHeader + 
                                  "Error accessing the ServeRAID Manager " + 
                                  "agent. Exception: " + re);
            throw (new CIMException(CIMException.CIM_ERR_FAILED));
        }
        
        for(Enumeration adapters = raidSystem.enumerateAdapters(); 
            adapters.hasMoreElements();)
        {
            Adapter adapter = (Adapter)adapters.nextElement();
            for(Enumeration logicalDrives = 
                adapter.enumerateLogicalDrives();
                logicalDrives.hasMoreElements();)                
            {
                LogicalDrive logicalDrive = 
                    (LogicalDrive)logicalDrives.nextElement();

                // Same state filter as the instance enumeration, so names and instances cover the
                // same drives.
                if(logicalDrive.getState() != 0x00)
                {
                    returnInstances.addElement(
                        logicalDrive.createLogicalDriveInArrayAssociation(
                             cimClass.newInstance()));
                }
            }
        }        
        for(Enumeration e = returnInstances.elements(); e.hasMoreElements();)
        {
            CIMInstance instance = (CIMInstance)e.nextElement();            
            // Each path takes the class name from cimClass and the namespace from the request,
            // keeping only the key properties.
            CIMObjectPath name = new CIMObjectPath(cimClass.getName(),
                                                   objectPath.getNameSpace());
            name.setKeys(instance.getKeyValuePairs());
            returnNames.addElement(name);
        }
        return (returnNames);
        
    }
    
}
