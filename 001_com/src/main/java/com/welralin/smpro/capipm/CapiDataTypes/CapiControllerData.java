/*
 * Holds one controller's configuration and identity as a plain record: counts, capability words,
 * four memory slots, parameter, environmental, failover and RAID objects, host and drive channel
 * arrays, and revision strings. Every field is public and also has a getter and a setter, so
 * values can be filled through the full constructor, field by field through setters, or by direct
 * assignment. Objects and arrays passed in are stored by reference, so a caller that changes them
 * later changes this record too, as main demonstrates. clone makes a shallow copy. Java
 * serialization of an instance also walks every non-null nested object, so each of those must
 * itself be serializable.
 */
package com.welralin.smpro.capipm.CapiDataTypes;

import java.io.Serializable;

/**
 * This class contains information about the controller that is currently managed.
 *
 */
public class
CapiControllerData
    implements Cloneable, Serializable
{

    /**
     * The long fields below are stored exactly as supplied; no method here validates their ranges
     * or converts their units.
     */
    public long configSequenceNumber;
    public long cacheSize;
    /**
     * Not tied to hostChannel.length by any code here; the count and the array are set separately
     * and can differ.
     */
    public long numHostChannels;
    public long numDriveChannels;
    /**
     * timeDate is kept as a raw long; no conversion to a date or time zone happens in this class.
     */
    public long timeDate;
    /**
     * Two separate capability words; the code here only stores and returns them and does not
     * interpret any of their bits.
     */
    public long capabilities;
    public long capabilities2;
    /**
     * The four slot fields may be null, as they are after the no-arg constructor; each holds a
     * shared reference to the object handed in, not a copy.
     */
    public CapiMemoryData memorySizeSlotA;
    public CapiMemoryData memorySizeSlotB;
    public CapiMemoryData memorySizeSlotC;
    public CapiMemoryData memorySizeSlotD;
    /**
     * controllerParams and currentControllerParams are two independent references; if the same
     * object is passed for both, they share it, and a change made through either getter shows in
     * the other.
     */
    public CapiControllerParamsData controllerParams;
    public CapiControllerParamsData currentControllerParams;
    public CapiControllerEnvironmentalsData environmentals;
    public CapiFailoverData failover;
    /**
     * Channel arrays are held by reference and may be null; getters hand back the same array, so
     * writing an element through a getter changes this record.
     */
    public CapiChannelData[] hostChannel;
    public CapiChannelData[] driveChannel;
    public String manufacturer;
    public String model;
    public String firmwareRevision;
    public String baselevelRevision;
    public String boardRevision;
    public String cpldRevision;
    public String loaderRevision;
    /**
     * serialNumberLength is set on its own and is not derived from serialNumber.length(), so the
     * two can disagree if only one is updated.
     */
    public String serialNumber;
    public int serialNumberLength;
    public long aaVersion;
    public int backplaneType;
    public int daughterBoard0Type;
    public int daughterBoard1Type;
    public int linkType;
    /**
     * raidCapable and routerCapable are set independently of raid; nothing here requires raid to
     * be non-null when raidCapable is true, or null when it is false.
     */
    public boolean raidCapable;
    public boolean routerCapable;
    public CapiRaidData raid;
    public String cpld2Revision;
    public long maxDmepMemoryBufferSize;

    /**
     * Leaves every field at its Java default: zero for numbers, false for the two flags and null
     * for every string, array and nested object.
     */
    public
    CapiControllerData()
    {
    }

    /**
     * Assigns each argument to the field of the same name with no checks, so nulls, negative
     * counts and mismatched lengths are kept as given; arrays and nested objects are not copied.
     */
    public
    CapiControllerData(long configSequenceNumber, long cacheSize,
                       long numHostChannels, long numDriveChannels, long timeDate,
                       long capabilities, long capabilities2,
                       CapiMemoryData memorySizeSlotA, CapiMemoryData memorySizeSlotB,
                       CapiMemoryData memorySizeSlotC, CapiMemoryData memorySizeSlotD,
                       CapiControllerParamsData controllerParams,
                       CapiControllerParamsData currentControllerParams,
                       CapiControllerEnvironmentalsData environmentals,
                       CapiFailoverData failover, CapiChannelData[] hostChannel,
                       CapiChannelData[] driveChannel, String manufacturer,
                       String model, String firmwareRevision, String baselevelRevision,
                       String boardRevision, String cpldRevision, String loaderRevision,
                       String serialNumber, int serialNumberLength, long aaVersion,
                       int backplaneType, int daughterBoard0Type, int daughterBoard1Type,
                       int linkType, boolean raidCapable, boolean routerCapable,
                       CapiRaidData raid, String cpld2Revision, long maxDmepMemoryBufferSize)
    {
        this.configSequenceNumber = configSequenceNumber;
        this.cacheSize = cacheSize;
        this.numHostChannels = numHostChannels;
        this.numDriveChannels = numDriveChannels;
        this.timeDate = timeDate;
        this.capabilities = capabilities;
        this.capabilities2 = capabilities2;
        this.memorySizeSlotA = memorySizeSlotA;
        this.memorySizeSlotB = memorySizeSlotB;
        this.memorySizeSlotC = memorySizeSlotC;
        this.memorySizeSlotD = memorySizeSlotD;
        this.controllerParams = controllerParams;
        this.currentControllerParams = currentControllerParams;
        this.environmentals = environmentals;
        this.failover = failover;
        this.hostChannel = hostChannel;
        this.driveChannel = driveChannel;
        this.manufacturer = manufacturer;
        this.model = model;
        this.firmwareRevision = firmwareRevision;
        this.baselevelRevision = baselevelRevision;
        this.boardRevision = boardRevision;
        this.cpldRevision = cpldRevision;
        this.loaderRevision = loaderRevision;
        this.serialNumber = serialNumber;
        this.serialNumberLength = serialNumberLength;
        this.aaVersion = aaVersion;
        this.backplaneType = backplaneType;
        this.daughterBoard0Type = daughterBoard0Type;
        this.daughterBoard1Type = daughterBoard1Type;
        this.linkType = linkType;
        this.raidCapable = raidCapable;
        this.routerCapable = routerCapable;
        this.raid = raid;
        this.cpld2Revision = cpld2Revision;
        this.maxDmepMemoryBufferSize = maxDmepMemoryBufferSize;

    }

    /**
     * Returns a field-by-field copy from Object.clone: numbers and flags are duplicated, but the
     * copy and the original share the same nested objects, arrays and strings, so changing a
     * channel or memory slot through one is seen through the other.
     */
    public Object
    clone()
    {
        Object result = null;
        try {
            // Cannot fail here because the class implements Cloneable, but the catch is still
            // required because Object.clone declares the checked CloneNotSupportedException.
            result = super.clone();
        } catch(CloneNotSupportedException e) {
            // Turns that impossible checked exception into an unchecked error, so clone need not
            // declare it.
            throw new InternalError(e.toString());
        }
        return (result);
    }

    /**
     * Each setter below just overwrites one field; because the fields are public, other code may
     * also assign them directly and bypass these methods.
     */
    public void
    setConfigSequenceNumber(long configSequenceNumber)
    {
        this.configSequenceNumber = configSequenceNumber;
    }

    public void
    setCacheSize(long cacheSize)
    {
        this.cacheSize = cacheSize;
    }

    public void
    setNumHostChannels(long numHostChannels)
    {
        this.numHostChannels = numHostChannels;
    }

    public void
    setNumDriveChannels(long numDriveChannels)
    {
        this.numDriveChannels = numDriveChannels;
    }

    public void
    setTimeDate(long timeDate)
    {
        this.timeDate = timeDate;
    }

    public void
    setCapabilities(long capabilities)
    {
        this.capabilities = capabilities;
    }

    public void
    setCapabilities2(long capabilities2)
    {
        this.capabilities2 = capabilities2;
    }

    public void
    setMemorySizeSlotA(CapiMemoryData memorySizeSlotA)
    {
        this.memorySizeSlotA = memorySizeSlotA;
    }

    public void
    setMemorySizeSlotB(CapiMemoryData memorySizeSlotB)
    {
        this.memorySizeSlotB = memorySizeSlotB;
    }

    public void
    setMemorySizeSlotC(CapiMemoryData memorySizeSlotC)
    {
        this.memorySizeSlotC = memorySizeSlotC;
    }

    public void
    setMemorySizeSlotD(CapiMemoryData memorySizeSlotD)
    {
        this.memorySizeSlotD = memorySizeSlotD;
    }

    public void
    setControllerParams(CapiControllerParamsData controllerParams)
    {
        this.controllerParams = controllerParams;
    }

    public void
    setCurrentControllerParams(CapiControllerParamsData currentControllerParams)
    {
        this.currentControllerParams = currentControllerParams;
    }

    public void
    setEnvironmentals(CapiControllerEnvironmentalsData environmentals)
    {
        this.environmentals = environmentals;
    }

    public void
    setFailover(CapiFailoverData failover)
    {
        this.failover = failover;
    }

    /**
     * Replaces the array reference without copying it; numHostChannels keeps its old value.
     */
    public void
    setHostChannel(CapiChannelData[] hostChannel)
    {
        this.hostChannel = hostChannel;
    }

    public void
    setDriveChannel(CapiChannelData[] driveChannel)
    {
        this.driveChannel = driveChannel;
    }

    public void
    setManufacturer(String manufacturer)
    {
        this.manufacturer = manufacturer;
    }

    public void
    setModel(String model)
    {
        this.model = model;
    }

    public void
    setFirmwareRevision(String firmwareRevision)
    {
        this.firmwareRevision = firmwareRevision;
    }

    public void
    setBaselevelRevision(String baselevelRevision)
    {
        this.baselevelRevision = baselevelRevision;
    }

    public void
    setBoardRevision(String boardRevision)
    {
        this.boardRevision = boardRevision;
    }

    public void
    setCpldRevision(String cpldRevision)
    {
        this.cpldRevision = cpldRevision;
    }

    public void
    setLoaderRevision(String loaderRevision)
    {
        this.loaderRevision = loaderRevision;
    }

    /**
     * Does not update serialNumberLength; any code that relies on that length must set it
     * separately.
     */
    public void
    setSerialNumber(String serialNumber)
    {
        this.serialNumber = serialNumber;
    }

    public void
    setSerialNumberLength(int serialNumberLength)
    {
        this.serialNumberLength = serialNumberLength;
    }

    public void
    setAaVersion(long aaVersion)
    {
        this.aaVersion = aaVersion;
    }

    /**
     * Getters return the stored value or reference with no defensive copy and no null check.
     */
    public long getConfigSequenceNumber() {
        return configSequenceNumber;
    }

    public long getCacheSize() {
        return cacheSize;
    }

    public long getNumHostChannels() {
        return numHostChannels;
    }

    public long getNumDriveChannels() {
        return numDriveChannels;
    }

    public long getTimeDate() {
        return timeDate;
    }

    public long getCapabilities() {
        return capabilities;
    }

    public long getCapabilities2() {
        return capabilities2;
    }

    public CapiMemoryData getMemorySizeSlotA() {
        return memorySizeSlotA;
    }

    public CapiMemoryData getMemorySizeSlotB() {
        return memorySizeSlotB;
    }

    public CapiMemoryData getMemorySizeSlotC() {
        return memorySizeSlotC;
    }

    public CapiMemoryData getMemorySizeSlotD() {
        return memorySizeSlotD;
    }

    public CapiControllerParamsData getControllerParams() {
        return controllerParams;
    }

    public CapiControllerParamsData getCurrentControllerParams() {
        return currentControllerParams;
    }

    public CapiControllerEnvironmentalsData getEnvironmentals() {
        return environmentals;
    }

    public CapiFailoverData getFailover() {
        return failover;
    }

    /**
     * Returns the internal array itself, so callers can change its elements in place.
     */
    public CapiChannelData[] getHostChannel() {
        return hostChannel;
    }

    public CapiChannelData[] getDriveChannel() {
        return driveChannel;
    }

    public String getModel() {
        return model;
    }

    public String getFirmwareRevision() {
        return firmwareRevision;
    }
    
    public String getManufacturer() {
        return manufacturer;
    }

    public String getBaselevelRevision() {
        return baselevelRevision;
    }

    public String getBoardRevision() {
        return boardRevision;
    }

    public String getCpldRevision() {
        return cpldRevision;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getLoaderRevision() {
        return loaderRevision;
    }

    public int getSerialNumberLength() {
        return serialNumberLength;
    }

    public long getAaVersion() {
        return aaVersion;
    }

    /**
     * @param backplaneType the backplaneType to set
     */
    public void setBackplaneType(int backplaneType)
    {
        this.backplaneType = backplaneType;
    }

    /**
     * @param daughterBoard0Type the daughterBoard0Type to set
     */
    public void setDaughterBoard0Type(int daughterBoard0Type)
    {
        this.daughterBoard0Type = daughterBoard0Type;
    }

    /**
     * @param daughterBoard1Type the daughterBoard1Type to set
     */
    public void setDaughterBoard1Type(int daughterBoard1Type)
    {
        this.daughterBoard1Type = daughterBoard1Type;
    }

    /**
     * @param linkType the linkType to set
     */
    public void setLinkType(int linkType)
    {
        this.linkType = linkType;
    }

    /**
     * @param raidCapable the raidCapable to set
     */
    public void setRaidCapable(boolean raidCapable)
    {
        this.raidCapable = raidCapable;
    }

    /**
     * @param routerCapable the routerCapable to set
     */
    public void setRouterCapable(boolean routerCapable)
    {
        this.routerCapable = routerCapable;
    }

    /**
     * @param raid the raid to set
     */
    public void setRaid(CapiRaidData raid)
    {
        this.raid = raid;
    }

    /**
     * @param cpld2Revision the cpld2Revision to set
     */
    public void setCpld2Revision(String cpld2Revision)
    {
        this.cpld2Revision = cpld2Revision;
    }

    /**
     * @param maxDmepMemoryBufferSize the maxDmepMemoryBufferSize to set
     */
    public void setMaxDmepMemoryBufferSize(long maxDmepMemoryBufferSize)
    {
        this.maxDmepMemoryBufferSize = maxDmepMemoryBufferSize;
    }

    /**
     * @return the backplaneType
     */
    public int getBackplaneType()
    {
        return backplaneType;
    }

    /**
     * @return the daughterBoard0Type
     */
    public int getDaughterBoard0Type()
    {
        return daughterBoard0Type;
    }

    /**
     * @return the daughterBoard1Type
     */
    public int getDaughterBoard1Type()
    {
        return daughterBoard1Type;
    }

    /**
     * @return the linkType
     */
    public int getLinkType()
    {
        return linkType;
    }

    /**
     * @return the raidCapable
     */
    public boolean isRaidCapable()
    {
        return raidCapable;
    }

    /**
     * @return the raid
     */
    public CapiRaidData getRaid()
    {
        return raid;
    }

    /**
     * @return the routerCapable
     */
    public boolean isRouterCapable()
    {
        return routerCapable;
    }

    /**
     * @return the cpld2Revision
     */
    public String getCpld2Revision()
    {
        return cpld2Revision;
    }

    /**
     * @return the maxDmepMemoryBufferSize
     */
    public long getMaxDmepMemoryBufferSize()
    {
        return maxDmepMemoryBufferSize;
    }

    /**
     * A small check of reference sharing: it builds an empty record, puts a memory object in slot
     * A, then changes that object and reads it back through the getter.
     */
    public static void
    main(String[] args)
    {
        // Every field of this record is zero, false or null until slot A is set below.
        CapiControllerData controllerData = new CapiControllerData();
        CapiMemoryData memorySizeSlotA = new CapiMemoryData();
        // Slot A starts at size 1000 with ECC protection on before it is attached.
        memorySizeSlotA.setSize(1000L);
        memorySizeSlotA.setECCprotected(true);
        controllerData.setMemorySizeSlotA(memorySizeSlotA);

        /*
         * controllerData keeps a reference to memorySizeSlotA, not a copy, so
         * updating memorySizeSlotA also updates the slot held by controllerData.
         */
        memorySizeSlotA.setSize(1999L);   // Updates the object held by controllerData.
        // This is the same object as before, so getSize now gives 1999, the value set after
        // attaching, rather than 1000.
        memorySizeSlotA = controllerData.getMemorySizeSlotA();  // Returns the object just set.

        // Concatenating with an empty string turns the long into text; after the steps above this
        // prints 1999, then true from the unchanged ECC flag.
        System.out.println("" + memorySizeSlotA.getSize());
        System.out.println("" + memorySizeSlotA.isECCprotected());
    }

}
