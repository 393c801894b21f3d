package com.ibm.sysmgt.raidmgr.cim.provider.association;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceTypeFilter;
import com.sun.wbem.cim.CIMClass;
import com.sun.wbem.cim.CIMException;
import com.sun.wbem.cim.CIMInstance;
import com.sun.wbem.cim.CIMObjectPath;
import com.sun.wbem.cim.CIMValue;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Association Provider for the IBMPSG_RAIDDriveInDiskArray class.
 * 
 */
public class AssociatorRAIDDriveInDiskArray extends RAIDAssociatorProviderBase
{
    
    public AssociatorRAIDDriveInDiskArray()
    {
        // Registers the association class name this provider serves; all three entry points
        // compare incoming object names against CIM_CREATION_CLASS_NAME, which the base class is
        // given here.
        super("AssociatorRAIDDriveInDiskArray:", 
               "IBMPSG_RAIDDriveInDiskArray");
        
        associationLog.println(logHeader + "AssociatorRAIDDriveInDiskArray()");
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
       
        // The name is trimmed and compared without case; other classes are refused with
        // CIM_ERR_NOT_SUPPORTED before the agent is contacted.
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
        
        // One association instance is built per hard drive in each array on each adapter; a drive
        // listed under two arrays yields two instances.
        for(Enumeration adapters = raidSystem.enumerateAdapters(); 
            adapters.hasMoreElements();)
        {
            Adapter adapter = (Adapter)adapters.nextElement();
            // The array collection is requested with a null argument, and each entry is cast to
            // Array.
            for(Enumeration arrays = 
                adapter.getArrayCollection(null).elements();
                arrays.hasMoreElements();)                
            {
                Array array = (Array)arrays.nextElement();
                // Device type 0 selects the hard drives.
                for(Enumeration drives = 
                    array.getPhysicalDeviceCollection(
                          new PhysicalDeviceTypeFilter(0)).elements();
                    drives.hasMoreElements();)
                {
                    HardDrive hardDrive = (HardDrive)drives.nextElement();
                    returnInstances.addElement(
                        hardDrive.createRAIDDriveInDiskArrayAssociation(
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
        // This names-only form repeats the traversal instead of calling the four-argument form, so
        // both must be changed together.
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
            for(Enumeration arrays = 
                adapter.getArrayCollection(null).elements();
                arrays.hasMoreElements();)                
            {
                Array array = (Array)arrays.nextElement();
                // Device type 0 selects the hard drives.
                for(Enumeration drives = 
                    array.getPhysicalDeviceCollection(
                          new PhysicalDeviceTypeFilter(0)).elements();
                    drives.hasMoreElements();)
                {
                    HardDrive hardDrive = (HardDrive)drives.nextElement();
                    returnInstances.addElement(
                        hardDrive.createRAIDDriveInDiskArrayAssociation(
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
    
    
    /**
     * gets the instance of this provider's class.
     * @param objectPath A CIM object path, implying the class of provider
     *                   or can also constrain the instances by key properties.
     * @return CIMInstance of the provider's class matching the objectPath.
     * @exception CIMException
     */
    public CIMInstance getInstance(CIMObjectPath objectPath, 
                                   CIMClass cimClass, boolean flag) 
    throws CIMException
    {        
        // The instance is rebuilt from the key properties of the request path alone; the agent is
        // never contacted, so a path to a drive or array that no longer exists still yields an
        // instance.
        associationLog.println(logHeader + "getInstance(" + 
                               objectPath.getObjectName() + ")");
        
        // The name is not trimmed here, so surrounding blanks cause CIM_ERR_NOT_SUPPORTED.
        if(!objectPath.getObjectName().equalsIgnoreCase(
            CIM_CREATION_CLASS_NAME)) 
        {
            associationLog.println(logHeader + 
                                   "Does not provide instances of class " + 
                                   objectPath.getObjectName());
            throw (new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED));
        }
        
        CIMInstance returnInstance = cimClass.newInstance();

        // Get the object paths for the association instance.
        CIMObjectPath hardDrivePath = (CIMObjectPath)this.getKeyValue(
                                      objectPath,"Collection");
        CIMObjectPath arrayPath = (CIMObjectPath)this.getKeyValue(
                                  objectPath,"Member");
        
        // Only the two reference keys are set; the rest of the new instance keeps the defaults
        // from cimClass.
        returnInstance.setProperty("Collection", new CIMValue(hardDrivePath));
        returnInstance.setProperty("Member", new CIMValue(arrayPath));
        
        return (returnInstance);
    }
}
