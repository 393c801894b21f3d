package com.ibm.sysmgt.raidmgr.cim.provider.association;

import com.ibm.sysmgt.raidmgr.dataproc.config.EnclosureDevice;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceTypeFilter;
import com.sun.wbem.cim.CIMClass;
import com.sun.wbem.cim.CIMException;
import com.sun.wbem.cim.CIMInstance;
import com.sun.wbem.cim.CIMObjectPath;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Association Provider for <b>IBMPSG_AssociatedEnclosureTemperature</b>.
 */

public class AssociatorEnclosureTemperature extends RAIDAssociatorProviderBase 
{

    /**
     * Registers the association class name this provider serves; enumInstances compares incoming
     * object names against CIM_CREATION_CLASS_NAME, which the base class is given here.
     */
    public AssociatorEnclosureTemperature() 
    {
        super("AssociatorEnclosureTemperature:", 
              "IBMPSG_AssociatedEnclosureTemperature");
        
        associationLog.println(logHeader + "AssociatorEnclosureTemperature()");
    }
    
    /**
     * This method is invoked to handle associators(object path) requests.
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
                                      CIMObjectPath assocPath, 
                                      String role, String resultRole,
                                      String 
                                      resultClass)
    throws CIMException {      
        // Associator traversal is not served by this provider, so every associators request yields
        // an empty result rather than an error.
        return (new Vector());
    }
    
    /**
     * This method is invoked to handle references(object path) requests.
     * @param objectPath A CIM object path that references an object.
     * @param assocPath The association object path.
     * @param role the property in the association class that refers to the
     *             objectPath.
     * @return Vector of Objects that have a reference to the input 
     *         Object.
     * @exception CIMException
     */
    protected Vector referenceHelper(CIMObjectPath objectPath, 
                                     CIMObjectPath assocPath, String role)
    throws CIMException {      
        // References requests likewise always yield an empty Vector, so clients see no references
        // through this provider.
        return (new Vector());
    }
    
    /**
     * Enumerates instances of this provider's class.
     * @param objectPath A CIM object path, implying the class of provider
     *                   or can also constrain the instances by key 
     *                   properties.
     * @param localOnly If true, only the properties in the class should 
     *                  be filled in the returned objects. If false, all 
     *                  other properties should be filled.
     * @param cimClass The class used to create the returned instances.
     * @return Vector of Objects that are of the same class.
     * @exception CIMException
     */
    public Vector enumInstances(CIMObjectPath objectPath, 
                                boolean localOnly, 
                                CIMClass cimClass, boolean deep) 
    throws CIMException {
        associationLog.println(logHeader + 
                              "enumInstances(" +
                              objectPath.getObjectName() + ")");
        
        // The name is trimmed and compared without case, so "
        // ibmpsg_associatedenclosuretemperature " is accepted; any other class is refused with
        // CIM_ERR_NOT_SUPPORTED before the agent is contacted.
        if(!objectPath.getObjectName().trim().equalsIgnoreCase(
           CIM_CREATION_CLASS_NAME)) {
            associationLog.println(logHeader + 
                                  "Does not provide instances of class " + 
                                  objectPath.getObjectName());
            throw (new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED));
        }
        
        Vector enclosureTempColl  = new Vector();
        Vector enclosureDeviceColl = null;
        
        RaidSystem raidSystem = null;
        // Failure to reach the agent is logged and turned into CIM_ERR_FAILED, so callers never
        // see the RemoteException itself.
        try {
            raidSystem = this.getRaidSystem();
        }
        catch(RemoteException re) {
            associationLog.println(logHeader + 
                                  "Error accessing the ServeRAID Manager " +
                                  "agent. Exception: " + re);
            throw (new CIMException(CIMException.CIM_ERR_FAILED));
        }
        // Device type 3 selects the enclosure devices.
        enclosureDeviceColl = raidSystem.getPhysicalDeviceCollection(
                                    new PhysicalDeviceTypeFilter(3));

        // One association instance is built per enclosure device; with no enclosures the result is
        // an empty Vector, not an error.
        for(Enumeration e = enclosureDeviceColl.elements();
            e.hasMoreElements();) {
            EnclosureDevice eD = (EnclosureDevice)e.nextElement();
            // Each device gets a fresh instance from cimClass so no properties carry over between
            // devices.
            CIMInstance assocEnclosureTemp = 
                eD.createAssociatedEnclosureTemperatureAssociation(
                                               cimClass.newInstance());            
            enclosureTempColl.addElement(assocEnclosureTemp);
        }
        return (enclosureTempColl);
    }
  
    /**
     * Enumerates instances of this provider's class.
     * @param objectPath A CIM object path, implying the class of provider
     *                   or can also constrain the instances by key properties.
     * @param flag If true, ONLY the key values should be filled in the 
     *             ObjectPath elements in the returned Vector. If false, 
     *             other properties may be returned in addition to the keys.
     * @return Vector of ObjectPaths to Objects that are of the same 
     *         class.
     * @exception CIMException
     */
    public Vector enumInstances(CIMObjectPath objectPath, boolean flag,
                                CIMClass cimClass) 
    throws CIMException {
        associationLog.println(logHeader + "enumInstances(" + 
                              objectPath.getObjectName() + ") Names Only");
        
        // Names are derived from full instances, so the class name check and agent errors of the
        // four-argument form apply here too.
        Vector instances = enumInstances(objectPath, flag, cimClass, true);
        Vector returnNames = new Vector();        
        for(Enumeration e = instances.elements(); e.hasMoreElements();) {
            CIMInstance instance = (CIMInstance)e.nextElement();            
            // Each path takes the class name from cimClass and the namespace from the request,
            // then copies only the instance keys.
            CIMObjectPath name = new CIMObjectPath(cimClass.getName(),
                                                   objectPath.getNameSpace());
            name.setKeys(instance.getKeyValuePairs());
            returnNames.addElement(name);
        }
        return (returnNames);
    }
    
}
