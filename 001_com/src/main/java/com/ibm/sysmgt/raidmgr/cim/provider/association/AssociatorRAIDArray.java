package com.ibm.sysmgt.raidmgr.cim.provider.association;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.SpannedArray;
import com.sun.wbem.cim.CIMClass;
import com.sun.wbem.cim.CIMException;
import com.sun.wbem.cim.CIMInstance;
import com.sun.wbem.cim.CIMObjectPath;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Association Provider for the IBMPSG_AssociatedRAIDArray class.
 * 
 */
public class AssociatorRAIDArray extends RAIDAssociatorProviderBase {
    
    public AssociatorRAIDArray()
    {
        // Registers the association class name this provider serves; enumInstances compares
        // incoming object names against CIM_CREATION_CLASS_NAME, which the base class is given
        // here.
        super("AssociatorRAIDArray:", "IBMPSG_AssociatedRAIDArray");
        
        associationLog.println(logHeader + "AssociatorRAIDArray()");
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
        
        for(Enumeration adapters = raidSystem.enumerateAdapters(); 
            adapters.hasMoreElements();)
        {
            Adapter adapter = (Adapter)adapters.nextElement();
            for(Enumeration arrays = 
                    adapter.getArraysContainer().enumerateArrays();
                    arrays.hasMoreElements();)                
            {
                Array array = (Array)arrays.nextElement();
                // Every top-level array gets an association instance, whatever its kind.
                returnInstances.addElement(
                    array.createAssociatedRAIDArrayAssociation(
                                         cimClass.newInstance()));

                // A spanned array also adds one instance per member basic array, so one spanned
                // array over two basic arrays yields three instances.
                if(array instanceof SpannedArray)
                {
                    for(Enumeration basicArrays = 
                       ((SpannedArray)array).enumerateArrays();
                        basicArrays.hasMoreElements();)
                    {
                        BasicArray basicArray = 
                              (BasicArray)basicArrays.nextElement();
                        returnInstances.addElement(
                               basicArray.createAssociatedRAIDArrayAssociation(
                                               cimClass.newInstance()));
                    }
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
        associationLog.println(logHeader + "enumInstances(" + 
                               objectPath.getObjectName() + ") Names Only");

        // Names are built from the full instance list, so spanned-array members are included here
        // as well.
        Vector instances = enumInstances(objectPath, flag, cimClass, true);
        Vector returnNames = new Vector();
        
        for(Enumeration e = instances.elements(); e.hasMoreElements();)
        {
            CIMInstance instance = (CIMInstance)e.nextElement();            
            CIMObjectPath name = new CIMObjectPath(cimClass.getName(),
                                                   objectPath.getNameSpace());
            name.setKeys(instance.getKeyValuePairs());
            returnNames.addElement(name);
        }
        return (returnNames);
    }
}
