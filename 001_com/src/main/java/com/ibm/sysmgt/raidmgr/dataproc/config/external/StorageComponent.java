/*
 * Base record for an enclosure component: a type code, a status code, an untyped reference object
 * and a growing list of attached GBIC components. getDisplayStatus and getOverallStatus both
 * switch on the status code, and both treat FAILED and any unrecognised code alike, giving the
 * failed text and level 3.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.external;

import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * StorageComponent is the base class for all storage component objects, which 
 * include fans, batteries, power supplies, and temperature sensors.  It is a wrapper for
 * the data for a component.
 *
 */
public class StorageComponent implements Constants, Serializable {
    static final long serialVersionUID = -4324322171543099182L;

    /**
     * Component type codes; the constructor stores the type unchecked.
     */
    public static final int BATTERY = 1;
    public static final int FAN = 2;
    public static final int GBIC = 3;
    public static final int MINIHUB = 4;
    public static final int POWER_SUPPLY = 5;
    public static final int THERMAL_SENSOR = 6;
    public static final int ENVIRONMENTAL_CARD = 7;

    /**
     * Status codes read by both switches below; FAILED has no case of its own and reaches the
     * default branch.
     */
    public static final int BATTERY_LOST_AC = 1;
    public static final int BATTERY_NEAR_EXPIRATION = 2;
    public static final int FAILED = 3;
    public static final int MAX_TEMPERATURE_EXCEEDED = 4;
    public static final int NOMINAL_TEMPERATURE_EXCEEDED = 5;
    public static final int OPTIMAL = 6;
    public static final int REMOVED = 7;

    private int type, status;
    private Vector gbics;
    private Object reference;

    /**
    * StorageComponent constructor.
    */
    public StorageComponent(int type, int status, Object reference) {
        // The GBIC list starts empty, so getGbics returns an empty enumeration rather than null
        // before any setGbic call.
        gbics = new Vector();
        this.type = type;
        this.status = status;
        this.reference = reference;
    }

    /**
    * getType Method
    */
    public int getType() {
        return type;
    }

    /**
    * getStatus Method
    */
    public int getStatus() {
        return status;
    }

    /**
    * getReference Method
    */
    public Object getReference() {
        return reference;
    }

    /**
    * setGbic Method
    */
    public void setGbic(StorageComponent gbic) {
        // Appends without checking type or duplicates, so an object added twice is listed twice.
        gbics.addElement(gbic);
    }

    /**
    * getGbics Method
    */
    public Enumeration getGbics() {
        return gbics.elements();
    }

    public String getDisplayStatus() {
        switch (getStatus()) {
            case BATTERY_LOST_AC: return JCRMUtil.getNLSString("valueEnclosureBatteryInUse");
            case BATTERY_NEAR_EXPIRATION: return JCRMUtil.getNLSString("valueEnclosureBatteryNearExpire");
            case MAX_TEMPERATURE_EXCEEDED: return JCRMUtil.getNLSString("valueEnclosureMaxTemperatureExceeded");
            case NOMINAL_TEMPERATURE_EXCEEDED: return JCRMUtil.getNLSString("valueEnclosureNominalTemperatureExceeded");
            case OPTIMAL: return JCRMUtil.getNLSString("valueComponentOptimal");
            case REMOVED: return JCRMUtil.getNLSString("valueComponentRemoved");
            default: return JCRMUtil.getNLSString("valueComponentFailed");    
        }
    }

    /**
    * Maps the component status to an overall status level.
    */
    public int getOverallStatus() {
        // Example: NOMINAL_TEMPERATURE_EXCEEDED (5) maps to 2, MAX_TEMPERATURE_EXCEEDED (4) to 3,
        // and REMOVED to 1, the same level as OPTIMAL.
        switch (getStatus()) {
            case BATTERY_LOST_AC: return 2;
            case BATTERY_NEAR_EXPIRATION: return 2;
            case MAX_TEMPERATURE_EXCEEDED: return 3;
            case NOMINAL_TEMPERATURE_EXCEEDED: return 2;
            case OPTIMAL: return 1;
            case REMOVED: return 1;
            default: return 3;
        }
    }

}
