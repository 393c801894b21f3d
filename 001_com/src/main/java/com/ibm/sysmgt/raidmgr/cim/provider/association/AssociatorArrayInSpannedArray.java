package com.ibm.sysmgt.raidmgr.cim.provider.association;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.SpannedArray;
import com.ibm.sysmgt.raidmgr.dataproc.util.ArrayTypeFilter;
import com.sun.wbem.cim.CIMClass;
import com.sun.wbem.cim.CIMException;
import com.sun.wbem.cim.CIMInstance;
import com.sun.wbem.cim.CIMObjectPath;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Vector;

public class AssociatorArrayInSpannedArray extends RAIDAssociatorProviderBase
{
  public AssociatorArrayInSpannedArray()
  {
    super("AssociatorArrayInSpannedArray:", "IBMPSG_ArrayInSpannedArray");
    associationLog.println(logHeader + "AssociatorArrayInSpannedArray()");
  }

  /**
   * Gives an empty result for every request; associations are only produced through enumInstances.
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
   * Builds one association instance for each basic array inside each spanned array on each
   * adapter. A system with no spanned arrays gives an empty Vector, not an error.
   */
  public Vector enumInstances(CIMObjectPath name, boolean deep, CIMClass result_class, boolean localOnly)
      throws CIMException
  {
    //write log output
    associationLog.println(logHeader + "enumInstances(" + name.getObjectName() + ")");
    
    //if the input class is not the correct class, throw exception
    if(!name.getObjectName().trim().equalsIgnoreCase(CIM_CREATION_CLASS_NAME))
    {
      // The class name is trimmed and compared ignoring case, so a padded name is accepted here
      // but rejected by the names-only overload.
      associationLog.println(logHeader + "Does not provide instances of class " + name.getObjectName());
      throw new CIMException("CIM_ERR_NOT_SUPPORTED");
    }

    //the vector we will store all of the CIM Instances we find in
    Vector tmpVector = new Vector();
    //the ServeRAID system structure from which we will get all of our information
    RaidSystem system = null;
    
    // Agent failures become CIM_ERR_FAILED. The cached system from getRaidSystem may be up to one
    // refresh interval old.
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

    //get the adapter collection from the ServeRAID system node
    Enumeration adapters = system.enumerateAdapters();
    //loop through the adapters collection
    while(adapters.hasMoreElements())
    {
      //get the spanned array collection from the adapter node
      Enumeration span = ((Adapter)adapters.nextElement()).getArrayCollection(new ArrayTypeFilter(2)).elements();
      //loop through the spanned array collection
      while(span.hasMoreElements())
      {
        //get the array collection from the spanned array node
        Enumeration enum2 = ((SpannedArray)span.nextElement()).enumerateArrays();
        //loop through the array collection
        while(enum2.hasMoreElements())
        {
          //get the basic array node's XML node
          BasicArray basicArray = (BasicArray) enum2.nextElement();
          //create a CIM Instance from the input CIM class
          CIMInstance instance = result_class.newInstance();
          //populate the returned CIM Instance with the CIM association information from the 
          //basic array XML node
          instance = basicArray.createArrayInSpannedArrayAssociation(instance);
          //add the instance to the temp Vector
          tmpVector.addElement(instance);
        }
      }
    }

    //return the Vector of CIM Instances filled with information from the ServeRAID XML structure
    return tmpVector;
  }

  /**
   * Names-only form. It repeats the full instance walk rather than calling the other overload, so
   * any change to the traversal must be made in both places.
   */
  public Vector enumInstances(CIMObjectPath name, boolean deep, CIMClass result_class)
      throws CIMException
  {
    //write log output
    associationLog.println(logHeader + "enumInstances(" + name.getObjectName() + ") Names Only");
    
    //if the input class is not the correct class, throw exception
    if(!name.getObjectName().equalsIgnoreCase(CIM_CREATION_CLASS_NAME))
    {
      // Unlike the other overload, the name is not trimmed before the check, so leading or
      // trailing spaces cause CIM_ERR_NOT_SUPPORTED.
      associationLog.println(logHeader + "Does not provide names of class " + name.getObjectName());
      throw new CIMException("CIM_ERR_NOT_SUPPORTED");
    }
    
    //the Vector of CIM Object Paths to return
    Vector tmpVector = new Vector();
    //the Vector of CIM Instances from which to extract the key values
    Vector tmpVector2 = new Vector();
    //the ServeRAID system structure from which we will get all of our information
    RaidSystem system = null;

    // Same error mapping as the full overload: a remote failure is logged and reported as
    // CIM_ERR_FAILED.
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
    
    //get the adapter collection from the ServeRAID system node
    Enumeration adapters = system.enumerateAdapters();
    //loop through the adapters collection
    while(adapters.hasMoreElements())
    {
      //get the spanned array collection from the adapter node
      Enumeration span = ((Adapter)adapters.nextElement()).getArrayCollection(new ArrayTypeFilter(2)).elements();
      //loop through the spanned array collection
      while(span.hasMoreElements())
      {
        //get the array collection from the spanned array node
        Enumeration enum2 = ((SpannedArray)span.nextElement()).enumerateArrays();
        //loop through the array collection
        while(enum2.hasMoreElements())
        {
          //get the basic array XML node
          BasicArray basicArray = (BasicArray) enum2.nextElement();
          //create a CIM Instance from the input CIM class
          CIMInstance instance = result_class.newInstance();
          //populate the returned CIM Instance with the CIM association information from the 
          //basic array XML node
          instance = basicArray.createArrayInSpannedArrayAssociation(instance);
          //add the instance to the temp Vector
          tmpVector2.addElement(instance);
        }
      }
    }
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
