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
 * Associates each enclosure device with its power supplies by index.
 */
public class AssociatorEnclosurePowerSupply extends RAIDAssociatorProviderBase
{
  public AssociatorEnclosurePowerSupply() 
  {
    super("AssociatorEnclosurePowerSupply:", "IBMPSG_AssociatedEnclosurePowerSupply");
    associationLog.println(logHeader + "AssociatorEnclosurePowerSupply()");
  }

  /**
   * Always returns an empty Vector; only enumInstances produces associations.
   */
  protected Vector associatorHelper(CIMObjectPath name, CIMObjectPath assocName, String assocClass, String role, String resultClass)
      throws CIMException
  {
    Vector result = new Vector();
    return result;
  }

  protected Vector referenceHelper(CIMObjectPath name, CIMObjectPath assocName, String role)
      throws CIMException
  {
    Vector result = new Vector();
    return result;
  }

  /**
   * Adds one instance per power supply index, 0 through getPowerSupplyCount()-1, for each
   * enclosure. The count is read again on every pass through the loop.
   */
  public Vector enumInstances(CIMObjectPath name, boolean deep, CIMClass result_class, boolean localOnly)
      throws CIMException
  {
    //write log output
    associationLog.println(logHeader + "enumInstances(" + name.getObjectName() + ")");
    
    //if the input class is not the correct class, throw exception
    if(!name.getObjectName().trim().equalsIgnoreCase(CIM_CREATION_CLASS_NAME))
    {
      associationLog.println(logHeader + "Does not provide instances of class " + name.getObjectName());
      throw new CIMException("CIM_ERR_NOT_SUPPORTED");
    }
    //the Vector to return to the caller
    Vector tmpVector = new Vector();
    //the ServeRAID system structure from which we will get all of our information
    RaidSystem system = null;

    // An agent failure is logged and then reported to the CIMOM as CIM_ERR_FAILED.
    try
    {
      //get the RAID System XML structure from the management agent
      system = getRaidSystem();
    }
    catch (RemoteException ex)
    {
      //catch exceptions and write error message out to log
      associationLog.println(logHeader + "Error accessing the ServeRAID Manager agent. Exception: " + ex);
      //throw appropirate CIM exceptions to notify the CIMOM that something bad has happened
      throw new CIMException("CIM_ERR_FAILED");
    }

    //get the enclosure device collection from the system
    Enumeration enum2 = system.getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(3)).elements();
    //loop through the enclosure collection
    while(enum2.hasMoreElements())
    {
      //get the enclosure device XML node
      EnclosureDevice enclosureDevice = (EnclosureDevice) enum2.nextElement();
      //loop through the power supply collection
      for(int j=0; j<enclosureDevice.getPowerSupplyCount(); j++)
      {
        //add the enclosure power supply association to the return vector
        tmpVector.addElement(enclosureDevice.createAssociatedEnclosurePowerSupplyAssociation(result_class.newInstance(), j));
      }
    }
    //return the Vector of CIM Instances filled with information from the ServeRAID XML structure
    return tmpVector;
  }

  /**
   * Delegates to the full overload, so the trimmed class check and the CIM_ERR_FAILED mapping are
   * inherited from it. Each returned path copies only the instance's key values.
   */
  public Vector enumInstances(CIMObjectPath name, boolean deep, CIMClass result_class)
      throws CIMException
  {
    //write log output
    associationLog.println(logHeader + "enumInstances(" + name.getObjectName() + ") Names Only");
    //the Vector of CIM Object Paths to return to teh caller
    Vector tmpVector = new Vector();
    //the Vector of CIM Instances from which to extract the key values
    Vector tmpVector2 = enumInstances(name, deep, result_class, true);

    //loop through the vector of temp CIM Instances filled with information from the ServeRAID XML structure
    Enumeration enum2 = tmpVector2.elements();
    //loop through the list of CIM Instances
    while(enum2.hasMoreElements())
    {
      //convert the CIM Instance into a CIM Object Path
      CIMInstance instance = (CIMInstance) enum2.nextElement();
      //create a new CIM Object Path
      CIMObjectPath path = new CIMObjectPath(result_class.getName(), name.getNameSpace());
      //set the new CIM Object Path to have the same key value pairs as the CIM Instance
      path.setKeys(instance.getKeyValuePairs());
      //add the new CIM Object Path to the return Vector
      tmpVector.addElement(path);
    }
    //return the Vector of CIM Object Paths filled with information from the ServeRAID XML structure
    return tmpVector;
  }
}
