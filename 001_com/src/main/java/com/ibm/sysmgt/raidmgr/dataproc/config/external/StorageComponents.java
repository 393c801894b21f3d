/*
 * Groups storage components into seven vectors by kind and returns them as enumerations. The
 * no-argument constructor creates seven empty vectors; the other keeps the caller's vectors as
 * given, and any of them may be null. Each per-kind getter returns null for a null vector, but
 * getComponents reads all seven without a null check, so it needs every vector to be non-null and
 * throws NullPointerException otherwise.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.external;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * StorageComponents is a wrapper class for the different StorageComponent objects: fans, batteries,
 * power supplies, temperature sensors, mini hubs, GBICs and environmental cards.
 * Each component is a Vector of StorageComponent objects.
 *
 */
public class StorageComponents implements Serializable {
    static final long serialVersionUID = 160871633057529951L;

    private Vector fanComponents, batteryComponents, powerSupplyComponents, temperatureComponents,
                   miniHubComponents, gbicComponents, environmentalCardComponents;

    /**
    * StorageComponents constructor with no parameters.
    */
    public StorageComponents() {
        // With every vector present and empty, getComponents works and each getter returns an
        // empty enumeration rather than null.
        this.fanComponents = new Vector();
        this.batteryComponents = new Vector();
        this.powerSupplyComponents = new Vector();
        this.temperatureComponents = new Vector();
        this.miniHubComponents = new Vector();
        this.gbicComponents = new Vector();
        this.environmentalCardComponents = new Vector();
    }

    /**
    * StorageComponents constructor.
    */
    public StorageComponents(Vector fanComponents, Vector batteryComponents,
                             Vector powerSupplyComponents, Vector temperatureComponents,
                             Vector miniHubComponents, Vector gbicComponents,
                             Vector environmentalCardComponents)
    {
        // The vectors are kept by reference, so later changes the caller makes to them show in the
        // enumerations.
        this.fanComponents = fanComponents;
        this.batteryComponents = batteryComponents;
        this.powerSupplyComponents = powerSupplyComponents;
        this.temperatureComponents = temperatureComponents;
        this.miniHubComponents = miniHubComponents;
        this.gbicComponents = gbicComponents;
        this.environmentalCardComponents = environmentalCardComponents;
    }

    /**
    * getFanComponents Method
    */
    public Enumeration getFanComponents() {
        // Each getter enumerates the live vector, or returns null when that vector was passed as
        // null.
        return (fanComponents != null) ? fanComponents.elements() : null;
    }

    /**
    * getBatteryComponents Method
    */
    public Enumeration getBatteryComponents() {
        return (batteryComponents != null) ? batteryComponents.elements() : null;
    }

    /**
    * getPowerSupplyComponents Method
    */
    public Enumeration getPowerSupplyComponents() {
        return (powerSupplyComponents != null) ? powerSupplyComponents.elements() : null;
    }

    /**
    * getTemperatureComponents Method
    */
    public Enumeration getTemperatureComponents() {
        return (temperatureComponents != null) ? temperatureComponents.elements() : null;
    }

    /**
    * getMiniHubComponents Method
    */
    public Enumeration getMiniHubComponents() {
        return (miniHubComponents != null) ? miniHubComponents.elements() : null;
    }

    /**
    * getGbicComponents Method
    */
    public Enumeration getGbicComponents() {
        return (gbicComponents != null) ? gbicComponents.elements() : null;
    }

    /**
    * getEnvironmentalCardComponents Method
    */
    public Enumeration getEnvironmentalCardComponents() {
        return (environmentalCardComponents != null) ? environmentalCardComponents.elements() : null;
    }

    /**
    * getComponents Method
    */
    public Enumeration getComponents() {
        // Concatenates the seven vectors into a new one in a fixed order: fan, battery, power
        // supply, temperature, mini hub, GBIC, environmental card. Example: two fans and one
        // battery give fan, fan, battery.
        Vector combinedComponents = new Vector();

        Enumeration temp = fanComponents.elements();
        while (temp.hasMoreElements())
            combinedComponents.addElement(temp.nextElement());
        temp = batteryComponents.elements();
        while (temp.hasMoreElements())
            combinedComponents.addElement(temp.nextElement());
        temp = powerSupplyComponents.elements();
        while (temp.hasMoreElements())
            combinedComponents.addElement(temp.nextElement());
        temp = temperatureComponents.elements();
        while (temp.hasMoreElements())
            combinedComponents.addElement(temp.nextElement());
        temp = miniHubComponents.elements();
        while (temp.hasMoreElements())
            combinedComponents.addElement(temp.nextElement());
        temp = gbicComponents.elements();
        while (temp.hasMoreElements())
            combinedComponents.addElement(temp.nextElement());
        temp = environmentalCardComponents.elements();
        while (temp.hasMoreElements())
            combinedComponents.addElement(temp.nextElement());
        // The enumeration runs over the new combined vector, so later additions to the source
        // vectors do not appear in it.
        return combinedComponents.elements();
    }

}
