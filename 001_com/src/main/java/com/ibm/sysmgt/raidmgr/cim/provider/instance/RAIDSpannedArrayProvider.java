package com.ibm.sysmgt.raidmgr.cim.provider.instance;

import com.ibm.sysmgt.raidmgr.cim.provider.RAIDProvider;
import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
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
 * Instance provider for IBMPSG_SpannedRAIDArray.
 *
 */
public class RAIDSpannedArrayProvider extends RAIDInstanceProviderBase
{

    /**
     * Constructor.
     */
    public RAIDSpannedArrayProvider()
    {
        // The prefix string becomes logHeader, which starts every log line this provider writes.
        super("RAIDSpannedArrayProvider:");

        // The logged name differs from the class name, so searching the log for this class will
        // not find the constructor entry.
        instanceLog.println(logHeader + "RAIDArrayProvider()");
    }

    /**
     * Returns a Vector of object paths representing the class admitted
     * in objectName.  Some clients cannot handle having the instances
     * returned.
     *
     * @param objectName The ObjectPath that contains the namespace and
     * classname to be used.
     * @param deep Ignored - The CIM Server has already formulated a list
     * of subclasses to return instances for.
     * @param cc Class object of the class we are to enumerate instances for.
     * cc is provided to decrease the need to read class definitions from
     * CIMOM.
     *
     * @return The instances names of the requested class.
     */
    public Vector enumInstances(CIMObjectPath objectName, boolean deep, CIMClass cc)
        throws CIMException {
            instanceLog.println(logHeader + "enumInstances(" + objectName.getObjectName()+ ") Names Only");

            Vector result = new Vector();
            RaidSystem raidSystem;
            CIMInstance inst;
            CIMObjectPath path;

            try {
                // All three entry points fetch the RAID system on each call, so every request
                // reflects the agent's current configuration.
                raidSystem = getRaidSystem();
            } catch (RemoteException e) {
                instanceLog.println(logHeader + "Error accessing the ServeRAID Manager agent. Exception: " + e);
                // An unreachable agent is reported to the CIM server as a generic failure; the
                // RemoteException detail only goes to the instance log.
                throw new CIMException (CIMException.CIM_ERR_FAILED);
            }

            // The class name match ignores case, so a request for "ibmpsg_spannedraidarray" is
            // served as well.
            if (objectName.getObjectName().equalsIgnoreCase("IBMPSG_SpannedRAIDArray")) {
                // Enumerate the SpannedRAIDArray names
                Enumeration e = enumRAIDSpannedArrays(raidSystem, cc).elements();
                while (e.hasMoreElements()) {
                    // Full instances are built only to copy their keys; the cost of enumerating
                    // names equals that of enumerating instances.
                    inst = (CIMInstance)e.nextElement();
                    // Add the spanned array object path to the result
                    path = new CIMObjectPath(cc.getName(), objectName.getNameSpace());
                    // The path keys come from the instance, so names and getInstance lookups stay
                    // consistent only while createCIMInstance sets CollectionID in the format
                    // getRAIDSpannedArray parses.
                    path.setKeys(inst.getKeyValuePairs());
                    result.addElement(path);
                }
            } else {
                // Does not provide enumeration of the requested class.
                instanceLog.println(logHeader + "Does not provide names of class " + objectName.getObjectName());
                throw new CIMException (CIMException.CIM_ERR_NOT_SUPPORTED);
            }

            // An empty Vector is returned, not an error, when no adapter has a spanned array.
            return result;
    }

    /**
     * Returns an Enumeration of instances of the class specified.
     *
     * @param objectName The ObjectPath that contains the namespace and
     * classname to be used.
     * @param deep Ignored - The CIM Server has already formulated a list
     * of subclasses to return instances for.
     * @param cc Class object of the class we are to enumerate instances for.
     * cc is provided to decrease the need to read class definitions from
     * CIMOM.
     * @param localOnly ignored.
     *
     * @return The instances of the requested class.
     */
    public Vector enumInstances(CIMObjectPath objectName, boolean deep, CIMClass cc, boolean localOnly)
        throws CIMException {
            instanceLog.println(logHeader + "enumInstances(" + objectName.getObjectName()+ ")");

            Vector result = null;
            RaidSystem raidSystem = null;

            try {
                raidSystem = getRaidSystem();
            } catch (RemoteException e) {
                instanceLog.println(logHeader + "Error accessing the ServeRAID Manager agent. Exception: " + e);
                throw new CIMException (CIMException.CIM_ERR_FAILED);
            }

            if (objectName.getObjectName().equalsIgnoreCase("IBMPSG_SpannedRAIDArray")) {
                // Enumerate the SpannedArray
                result = enumRAIDSpannedArrays(raidSystem, cc);
            } else {
                // Does not provide enumeration of the requested class.
                instanceLog.println(logHeader + "Does not provide instances of class " + objectName.getObjectName());
                throw new CIMException (CIMException.CIM_ERR_NOT_SUPPORTED);
            }

            return result;
    }

    /**
     * Returns the instance of the cops for the object passed in.
     * @param op CIMObjectPath representing the instance to be returned.
     * @param cc CIMClass representing the class of the instance to be
     * returned.
     * @param localOnly Flag inidcating whether only the localOnly properties are being requested.
     *
     * @return The instance sought.
     */
    public CIMInstance getInstance(CIMObjectPath op, CIMClass cc, boolean localOnly)
        throws CIMException
    {
        instanceLog.println(logHeader + "getInstance(" + op.getObjectName()+ ")");

        CIMInstance result = null;
        RaidSystem raidSystem;

        try {
            raidSystem = getRaidSystem();
        } catch (RemoteException e) {
            instanceLog.println(logHeader + "Error accessing the ServeRAID Manager agent. Exception: " + e);
            throw new CIMException (CIMException.CIM_ERR_FAILED);
        }

        if (op.getObjectName().equalsIgnoreCase("IBMPSG_SpannedRAIDArray")) {
            // Return the spanned array instance
            result = getRAIDSpannedArray(raidSystem, cc, op);
        } else {
            // Does not provide enumeration of the requested class.
            instanceLog.println(logHeader + "Does not provide instances of class " + op.getObjectName());
            throw new CIMException (CIMException.CIM_ERR_NOT_SUPPORTED);
      }

   return result;
    }

    /**
     * Returns all SpannedArray in the system.
     *
     * @param raidSystem the RAID system that the SpannedArray is required from.
     * @param cc Class of the SpannedArray to be returned.
     *
     * @return A vector containing the SpannedArray.
     */
    public Vector enumRAIDSpannedArrays(RaidSystem raidSystem, CIMClass cc)
        throws CIMException {
            Vector v = new Vector();

            // First get Controller collection.
            Enumeration e = raidSystem.enumerateAdapters();
            // Next iterate through the adapters.
            while (e.hasMoreElements()) {
                // Walks adapters in the order enumerateAdapters gives them; the result order
                // follows adapter order and then spanned array order within each adapter.
                Adapter adapter = (Adapter)e.nextElement();
                // Get Spanned array
                Enumeration e1 = adapter.enumerateSpannedArrays();
                // Iterate through Array cols.
                while (e1.hasMoreElements()) {
                    SpannedArray spannedArray = (SpannedArray)e1.nextElement();
                    // Add the Array CIM Instance to the result.
                    v.addElement(spannedArray.createCIMInstance(cc.newInstance()));
                }
            }
            return v;
    }

    /**
     * Returns the SpannedAray represented by the CIMObjectPath.
     *
     * @param raidSystem Reference to the managed object.
     * @param cc Associated Class of the object.
     * @param op CIMObjectPath indicating the Array required.
     *
     * @return The required instance wrapped in a CIMInstance.
     */
    public CIMInstance getRAIDSpannedArray(RaidSystem raidSystem, CIMClass cc, CIMObjectPath op)
        throws CIMException {
            try {
                // CollectionID is expected as a colon-separated token string holding a
                // ControllerID and a SpannedArrayID.
                String key1 = (String)getKeyValue(op, "CollectionID");
                // Both IDs are converted from display form to internal form before lookup; passing
                // the raw tokens would address the wrong adapter or array.
                int adapterID = Adapter.displayIDToAdapterID(getToken(key1, ":", "ControllerID"));
                int spannedArrayID = SpannedArray.displayIDToArrayID(getToken(key1, ":", "SpannedArrayID"));

                // A missing adapter or spanned array shows up as a NullPointerException here,
                // caught below and reported as not found.
                return raidSystem.getAdapter(adapterID).getSpannedArray(spannedArrayID).createCIMInstance(cc.newInstance());
            } catch (ClassCastException cce) {
                cce.printStackTrace(RAIDProvider.log);
                throw new CIMException (CIMException.CIM_ERR_NOT_FOUND);
            } catch (NumberFormatException nfe1) {
                nfe1.printStackTrace(RAIDProvider.log);
                throw new CIMException (CIMException.CIM_ERR_NOT_FOUND);
            } catch (NullPointerException npe1) {
                npe1.printStackTrace(RAIDProvider.log);
                throw new CIMException (CIMException.CIM_ERR_NOT_FOUND);
            }
    }

    /**
     * Entry point for testing the provider.
     */
    public static void main(String[] s)
    {
        RAIDProvider      provider = new RAIDSpannedArrayProvider();
        RaidSystem        raidSystem = null;

        try {
            // Test entry point: prints the RAID system and its adapter count, then exits; on an
            // agent error it only prints the message.
            raidSystem = provider.getRaidSystem();
            System.out.println(raidSystem);
            System.out.println("Controller count = " + raidSystem.getAdapterCount());

            System.exit(0);
        } catch (RemoteException e) {
            System.out.println("Error accessing the ServeRAID Manager agent. Exception: " + e);
        }
    }
}
