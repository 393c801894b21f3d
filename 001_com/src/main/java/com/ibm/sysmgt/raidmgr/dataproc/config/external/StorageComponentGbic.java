package com.ibm.sysmgt.raidmgr.dataproc.config.external;

/**
 * StorageComponentGbic is a sub-class of StorageComponent.
 * It is a wrapper for the data for a GBIC component.
 *
 */
public class StorageComponentGbic extends StorageComponent {
    /**
     * parent tells whether the reference points to a component (1) or a controller (2).
     */
    static final long serialVersionUID = -5077974361032693665L;

    public static final int PARENT_COMPONENT = 1;
    public static final int PARENT_CONTROLLER = 2;

    private int parent;

    /**
    * StorageComponentGbic constructor.
    */
    public StorageComponentGbic(int type, int status, int parent, Object reference) {
        super(type, status, reference);
        this.parent = parent;
    }

    /**
    * getParent Method
    */
    public int getParent() {
        return parent;
    }
    
}
