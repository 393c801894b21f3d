package com.ibm.sysmgt.raidmgr.dataproc.config.external;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.durastor.DuraStorSCSIChannel;
import com.ibm.sysmgt.raidmgr.dataproc.util.StorageControllerFilterIntf;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NLSString;
import com.ibm.sysmgt.raidmgr.util.ProductInfo;
import com.ibm.sysmgt.storage.api.AdapterLimits;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Container of StorageController children plus StorageComponents; its overall status combines
 * both.
 */
public abstract class StorageEnclosure extends Adapter {

    /**
     * Marker value for an enclosure that holds controllers.
     */
    public static final int CONTROLLER_ENCLOSURE = -1;

    static final long serialVersionUID = -6670833668549973731L;
    private final String[] headers = {
        JCRMUtil.getNLSString("infoControllerEnclosureName"),JCRMUtil.getNLSString("infoControllerEnclosureValue")};
    private ProductInfo productInfo;
    private StorageComponents storageComponents;
    private Vector hostList;

    public StorageEnclosure(RaidSystem system, int adapterType, int id, int status,
                            AdapterLimits limits, ProductInfo productInfo,
                            StorageComponents storageComponents) {
        super(system, adapterType, id, status, "", "", "", 0, limits);
        this.productInfo = productInfo;
        this.storageComponents = storageComponents;
    }

    /**
     * @return the product info
     */
    public final ProductInfo getProductInfo () {
        return productInfo;
    }

    /**
     * Get the storage components of the enclosure, assumed not null
     * @return the storage components object, may be used to add components and/or to enumerate them
     */
    public final StorageComponents getStorageComponents() {
        return storageComponents;
    }

    /**
     * Enumerates the children of this enclosure that are controllers
     * @return Enumeration of the controllers
     */
    public Enumeration enumerateControllers() {
        // Children are filtered by type because the enclosure may also hold other children, such
        // as SCSI channels.
        Vector v = new Vector();
        Enumeration enumeration=enumerateChildren();
        while(enumeration.hasMoreElements()) {
            Object o = enumeration.nextElement();
            if (o instanceof StorageController) {
                v.addElement(o);
            }
        }
        return v.elements();
    }

    /**
     * Gets a Vector of controller objects contained with this enclosure
     * @param controllerFilter a filter for controllers may be null to get everything
     */
    public Vector getControllerCollection(StorageControllerFilterIntf controllerFilter) {
        Vector v=new Vector();
        Enumeration enumeration=enumerateControllers();
        while (enumeration.hasMoreElements()) {
            StorageController sc = (StorageController)enumeration.nextElement();
            // A null filter accepts every controller.
            if (controllerFilter == null || controllerFilter.accept(sc)) {
                v.addElement(sc);
            }
        }
        return v;
    }

    /**
     * Equivalent to getChildrenCollection.size() but counts controllers instead of children!
     */
    public int getControllerCount() {
        // Builds a throwaway Vector only to count; the result equals enumerateControllers()
        // counted.
        Vector v = new Vector();
        Enumeration enumeration = enumerateChildren();
        while(enumeration.hasMoreElements()) {
            Object o = enumeration.nextElement();
            if (o instanceof StorageController) {
                v.addElement(o);
            }
        }
        return v.size();
    }

    /**
     * Updates the enclosure status, and it's components (encapsulated in the <CODE>StorageComponents</CODE> object).
     * @param recurse recussively determines the overall status to update based on its children if true
     * @see com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject#updateOverallStatus(boolean)
     * @see com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject#setOverallStatus(int)
     * @see com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject#getOverallStatus()
    */
    public void updateOverallStatus (boolean recurse) {
        // Children are refreshed first so the status comparisons below see their current overall
        // status.
        if (recurse) {
            Enumeration enumeration = enumerateChildren();
            while(enumeration.hasMoreElements()) {
                ((RaidObject)enumeration.nextElement()).updateOverallStatus(recurse);
            }
        }

        // An enclosure with no children counts as status 1.
        if (getChildCount() == 0) {
            setOverallStatus(1);
        } else if ((getChildrenByStatus(3).size() ==
           getChildCount()) )
        {
            // Status 3 is chosen when every child has status 3; mixed children give status 2 in the
            // final branch, so only uniform status 1 children give status 1.
            setOverallStatus(3);
        } else if ((getChildrenByStatus(1).size() ==
                 getChildCount()) )
        {
            setOverallStatus(1);
        } else {
            setOverallStatus(2);
        }

        //also take the status of the storage components into account.
        Enumeration components = getStorageComponents().getComponents();
        while(components.hasMoreElements())
        {
            StorageComponent sc = (StorageComponent)components.nextElement();
           // Stops at the first such component since nothing can raise the status further.
           if (sc.getOverallStatus() == 3) {
              setOverallStatus(3);
              break;
           }
        }
   }


    public Vector getWorkingControllers() {
        Vector v= new Vector();
        Enumeration enumeration=enumerateControllers();
        while(enumeration.hasMoreElements()) {
            StorageController sc=(StorageController)enumeration.nextElement();
            // Status 0 counts as a working controller in this method and the two that follow.
            if(sc.getStatus()==0) {
                v.addElement(sc);
            }
        }
        return v;
    }

    public StorageController getAWorkingController() {
       Vector v = new Vector();
       StorageController sc;
       Enumeration enumeration=enumerateControllers();
       while(enumeration.hasMoreElements()) {
          sc=(StorageController)enumeration.nextElement();
          if (sc.getStatus()==0) {
             // Returns the first working controller in child order, or null when none has status
             // 0.
             return sc;
          }
       }
       return null;
    }

    public int getNumberOfWorkingControllers() {
        int number=0;
        Enumeration enumeration=enumerateControllers();
        while(enumeration.hasMoreElements()) {
            if(((StorageController)enumeration.nextElement()).getStatus()==0) {
                number++;
            }
        }
        return number;
    }


    /**
     * Get the controller associated with this enclosure
     */
    public abstract StorageController getController (int i);

    /**
     * Gets the controller by the index. This is basically
     * the container index, i.e. the slot position
     */
    public abstract StorageController getControllerByIndex(int index);

    /**
     * Gets the datetime that this enclosure was last updated
     * @return the datetime that the enclosure was last updated
     */
    public abstract long getTimeDate();

    public String[] getDisplayDataSetNames() {
        return headers;
    }

    public String getWindowDisplayName () {
        Object[] args = new Object[]{getDisplayID()};
        return JCRMUtil.getNLSString("titleGUI")+" "+JCRMUtil.makeNLSString("titleControllerEnclosureInfo" , args);
    }

    public void add(StorageController sc) {
        super.add(sc);
    }

    public void add(DuraStorSCSIChannel sc) {
        super.add(sc);
    }


    public String getDisplayIconFilename() {
        // Look-and-feel 2 uses one fixed icon regardless of status.
        if (getLookAndFeel() == 2) {
            return "ibis/icon-enclosure.gif";
        } else {
            switch (getOverallStatus()) {
            case 1:
                return "s_proc.gif";
            case 2:
                return "s_proc2.gif";
            case 3:
                return "s_proc3.gif";
            }
        }
        // Reached for any status other than 1, 2 or 3 under the other look-and-feel.
        return "s_proc.gif";
    }

    public abstract StorageController getController(RaidObject asso);

    public abstract int getGlobalDriveCachePolicy();

    public NLSString getEventID() {
        Object[] args = new Object[]{getDisplayID()};
        return new NLSString("eventArgEnclosure", args);
    }

    public void setHostList (Vector hostList) {
        this.hostList = hostList;
    }

    public Vector getHostList() {
        return this.hostList;
    }

    public boolean equals(Object otherStorageEnclosure) {
       if (this == otherStorageEnclosure) return true;
       if (!super.equals(otherStorageEnclosure)) return false;
       // Only the ID is compared here; two enclosures with equal base fields and ID are equal.
       StorageEnclosure other = (StorageEnclosure) otherStorageEnclosure;
       if (getID() != other.getID()) return false;
       return true;
    }

    public int compareTo(Object otherStoEn) throws ClassCastException {
       int result = 0;

       if (otherStoEn instanceof StorageEnclosure) {
          Adapter other = (StorageEnclosure) otherStoEn;
          // ID difference as the ordering; very large IDs of opposite sign could overflow.
          result = (getID()-other.getID());
       }else{
          throw new ClassCastException("Object of type " + otherStoEn.getClass().getName() +
                                       " may not be compared to " + getClass().getName());
       }
       return result;
    }

    public int hashCode() {
       int result = 0;
       // Hashes the same fields equals uses, so equal enclosures hash alike.
       result = 101 * (result ^ super.hashCode()) + getID();
       return result;
    }
}
