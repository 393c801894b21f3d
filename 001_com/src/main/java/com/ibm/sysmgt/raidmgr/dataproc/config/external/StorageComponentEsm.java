package com.ibm.sysmgt.raidmgr.dataproc.config.external;

/**
 * StorageComponentEsm is a sub-class of StorageComponent.
 * It is a wrapper for the data for a EnvironmentalCard component.
 *
 */
public class StorageComponentEsm extends StorageComponent {
    /**
     * Environmental card component that carries the firmware version and product ID strings as
     * given.
     */
    static final long serialVersionUID = -655095777312783580L;

    private String firmwareVersion;
    private String productId;

    /**
    * StorageComponentEsm Constructor.
    */
    public StorageComponentEsm(int type, int status, String firmwareVersion, String productId,
                                     Object reference) {
        super(type, status, reference);
        this.firmwareVersion = firmwareVersion;
        this.productId = productId;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public String getProductId() {
        return productId;
    }
    
}
