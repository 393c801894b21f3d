/*
 * Abstract base for a controller that sits inside a storage enclosure. It keeps the product info
 * and code version passed to the constructor, and it turns the numeric utility priority into a
 * message key once, at construction. The enclosure link is set through setParent and is needed
 * before building the property set or the event ID. Association highlighting, equality and hashing
 * all rely on that enclosure and on the controller ID. Ordering uses the ID alone.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.external;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.Chunk;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.util.CodeVersion;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NLSString;
import com.ibm.sysmgt.raidmgr.util.ProductInfo;
import com.ibm.sysmgt.storage.api.AdapterLimits;

public abstract class StorageController extends Adapter {
    static final long serialVersionUID = 8618997583892197288L;
    public final static boolean PASSIVE_CONTROLLER = false;
    public final static boolean ACTIVE_CONTROLLER = true;

    /**
     * Two column headings for the property display, resolved once per instance;
     * getDisplayDataSetNames returns this same array.
     */
    private final String[] headers ={
        JCRMUtil.getNLSString("infoControllerName"),JCRMUtil.getNLSString("infoControllerValue")};
    private CodeVersion codeVersion;
    private ProductInfo productInfo;
    /**
     * Stays null until setParent is called; getRaidObjectPropertySet and getEventID dereference it
     * through getEnclosure, so the parent must be set first.
     */
    private StorageEnclosure enclosure;
    private String utilityPriorityKey;

    public StorageController(RaidSystem system, int adapterType, int id, int status,
                             AdapterLimits limits, ProductInfo productInfo,
                             CodeVersion codeVersion, int utilityPriority) {
        super(system, adapterType, id, status, "", "", "", 0, limits);
        // Maps 0, 1 and 2 to the high, medium and low keys; any other value, such as 5 or -1,
        // stores the key "error".
        switch(utilityPriority) {
        case 0:
            utilityPriorityKey = "infoControllerHigh";
            break;
        case 1:
            utilityPriorityKey = "infoControllerMedium";
            break;
        case 2:
            utilityPriorityKey = "infoControllerLow";
            break;
        default:
            utilityPriorityKey = "error";
            break;
        }
        this.productInfo = productInfo;
        this.codeVersion = codeVersion;
    }

    public final CodeVersion getCodeVersion () {
        return codeVersion;
    }

    public final ProductInfo getProductInfo () {
        return productInfo;
    }

    /**
     * Gets the next free lun.
     * @see #getLunTable()
     */
    public abstract int getNextFreeLUN();

    /** Get the table of boolean array indexed by the lun
     * @see #getNextFreeLUN()
     */
    public abstract boolean[] getLunTable();

    /**
     * After the superclass handles the association, this controller is highlighted with
     * setHighlightedType(false,2) when the associated drive, array, hard drive or chunk belongs to
     * an array whose controller equals this one. Each array reached here must implement
     * StorageArrayIntf, or the cast throws ClassCastException.
     */
    public void setAssociation(RaidObject association) {
        super.setAssociation(association);
        //if the association belongs to an array of this controller, highlight this controller as its parent
        if (association instanceof LogicalDrive) {
            if (((StorageArrayIntf)(( (LogicalDrive)association).getArray())).getController().equals(this)) {
                setHighlightedType(false,2);
            }
        } else if (association instanceof Array) {
            if (((StorageArrayIntf)association).getController().equals(this)) {
                setHighlightedType(false,2);
            }
        } else if (association instanceof HardDrive) {
            HardDrive hd = (HardDrive)association;
            // A hard drive with no array is skipped, so an unassigned drive leaves the highlight
            // unchanged.
            if (hd.getArray() != null &&
                ((StorageArrayIntf) hd.getArray()).getController().equals(this)) {
                setHighlightedType(false,2);
            }
        } else if (association instanceof Chunk) {
            if (((StorageArrayIntf)(( (Chunk)association).getTarget().getArray())).getController().equals(this)) {
                setHighlightedType(false,2);
            }
        }
    }

    /**
     * The product group is always added, but it is filled only when the status is not 4; with
     * status 4 the group stays empty.
     */
    public RaidObjectPropertySet getRaidObjectPropertySet() {
        RaidObjectPropertySet data = new RaidObjectPropertySet(getDisplayName(),getDisplayIconFilename());
        RaidObjectPropertyGroup product = new RaidObjectPropertyGroup(JCRMUtil.getNLSString("product"));
        data.addGroup(product);
        data.setDisplayDataSetNames(getDisplayDataSetNames());
        if (getStatus()!=4) {
            product.addElement(new Object []{new ToolTipString("infoEnclosureNumber"),String.valueOf(getEnclosure().getID())});
            product.addElement(new Object []{new ToolTipString("infoControllerProductId"),getProductInfo().getProductId()});
            product.addElement(new Object []{new ToolTipString("infoControllerManufacturer"),getProductInfo().getManufacturer()});
            product.addElement(new Object []{new ToolTipString("infoControllerSerialNumber"),getProductInfo().getSerialNumber()});
        }
        return data;
    }

    public String [] getDisplayDataSetNames() {
        return headers;
    }

    public String getWindowDisplayName () {
        Object[] args = new Object[]{getDisplayID()};
        return JCRMUtil.getNLSString("titleGUI")+" "+JCRMUtil.makeNLSString("titleControllerInfo" , args);
    }

    public NLSString getEventID() {
        Object[] args = new Object[]{getEnclosure().getDisplayID(), getDisplayID()};
        return new NLSString("eventArgEnclosureController", args);
    }

    /**
     * Sets the parent of the storage controller. This will add the controller to the enclosure
     * @param enclosure obviously the enclosure
     * @param add whether to add to the enclosure or not. If the enclosure has performed the add
     *            use this with a value of false
     */
    public void setParent(StorageEnclosure enclosure, boolean add) {
        setParent(enclosure);
        this.enclosure = enclosure;
        if (add) enclosure.add(this);
    }

    public StorageEnclosure getEnclosure () {
        return this.enclosure;
    }

    /**
     * Get the utility priority key from which can be resolved a NLS compatible string
     */
    public final String getUtilityPriorityKey() {
        return utilityPriorityKey;
    }

    /**
     * The index is the adapter ID itself.
     */
    public int getIndex() {
        return getID();
    }

    /**
     * If the controller is a stand alone controller then true, otherwise false and is in a controller enclosure.
     */
    public abstract boolean isStandAlone();

    /**
     * Equal only when the superclass says so, the IDs match, and both enclosures are null or the
     * enclosures are equal.
     */
    public boolean equals(Object otherStorageController) {
        if (this == otherStorageController) return true;
        if (!super.equals(otherStorageController)) return false;
        StorageController other = (StorageController) otherStorageController;
        if (getID() != other.getID()) return false;
        // Comparing null-ness first means one null and one non-null enclosure fail here, before
        // the equals call below could run on null.
        if ((enclosure == null ? 1 : 0) != (other.enclosure == null ? 1 : 0)) return false;
        if (enclosure != null && !enclosure.equals(other.enclosure)) return false;
        return true;
    }

    /**
     * Orders by ID difference; for example, IDs 3 and 5 give -2. Any argument that is not a
     * StorageController throws ClassCastException naming both classes.
     */
    public int compareTo(Object otherStoCo) throws ClassCastException {
        if (!(otherStoCo instanceof StorageController)) {
            throw new ClassCastException("Object of type " + otherStoCo.getClass().getName() +
                                         " may not be compared to " + getClass().getName());
        }
        Adapter other = (StorageController) otherStoCo;
        return (getID()-other.getID());
    }

    /**
     * Mixes the parts that equals checks. For example, a super hash of 2, ID 3 and no enclosure
     * give 101*2+3 = 205, then 101*205+0 = 20705.
     */
    public int hashCode() {
        int result = 0;
        result = 101 * (result ^ super.hashCode()) + getID();
        result = 101 * result + (enclosure==null ? 0 : enclosure.hashCode());
        return result;
    }

    /**
     * Only codes 0, 1 and 3 have their own text; 2 and every other value fall through to the
     * "unknown" string.
     */
    public static String getDisplayCachePolicy(int cachePolicy) {
        switch (cachePolicy) {
        case 0:
            return JCRMUtil.getNLSString("infoControllerDiskCacheWriteThrough");
        case 1:
            return JCRMUtil.getNLSString("infoControllerDiskCacheWriteBack");
        case 3:
            return JCRMUtil.getNLSString("infoControllerDiskCacheNoChange");
        }
        return JCRMUtil.getNLSString("unknown");
    }
}
