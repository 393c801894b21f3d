/*
 * Serializable holder for a controller's part number, product ID, manufacturer and serial number.
 * Its getters return the localized "notAvailable" text for any value that is null, empty or only
 * whitespace.
 */
package com.ibm.sysmgt.raidmgr.util;

import java.io.Serializable;

/**
 * Objects of this class contain information about the RAID controller product (PME/PPS)
 */
public class ProductInfo implements Serializable {

    /**
     * A fixed ID keeps serialized instances readable while the fields stay compatible.
     */
    static final long serialVersionUID = -558094728576571822L;

    private String partNumber;
    private String productId;
    private String manufacturer;
    private String serialNumber;

    /**
     * Values are stored as given; null is accepted and only handled when read.
     */
    public ProductInfo(String partNumber, String productId, String manufacturer, String serialNumber) {
        this.partNumber = partNumber;
        this.productId = productId;
        this.manufacturer = manufacturer;
        this.serialNumber = serialNumber;
    }

    /**
     * The check runs on every read and leaves the stored field unchanged, so the raw value is what
     * gets serialized.
     */
    public String getPartNumber() {
        if (partNumber == null || partNumber.trim().equals(""))
            return JCRMUtil.getNLSString("notAvailable");
        else
            return partNumber;
    }

    public String getProductId() {
        if (productId == null || productId.trim().equals(""))
            return JCRMUtil.getNLSString("notAvailable");
        else
            return productId;
    }

    public String getManufacturer() {
        if (manufacturer == null || manufacturer.trim().equals(""))
            return JCRMUtil.getNLSString("notAvailable");
        else
            return manufacturer;
    }

    public String getSerialNumber() {
        if (serialNumber == null || serialNumber.trim().equals(""))
            return JCRMUtil.getNLSString("notAvailable");
        else
            return serialNumber;
    }
}
