package com.ibm.sysmgt.storage.api;

/**
 * This class contains all of the data that can be queried about a specific adapter.
 */
public class AdapterInfo extends StorageData
    implements java.lang.Cloneable
{
    /**
     * Adapters are numbered from 0 upward.
     */
    public int iAdapNum;                        /* An increasing num starting at 0. */
    public int iAdapLocTyp;                     /* System, Enclosure, etc. */
    public int iAdapLocNum;                     /* Enclosure # */
    public int iAdapChanCount;                  /* # of channels on this adapter */
    public long lAdapBIOSSize;                  /* Size of BIOS (bytes) */
    public long lAdapFirmSize;                  /* Firmware size (bytes) */
    /**
     * Every nested object is created with the instance, so none of these fields starts out null.
     */
    public Version oAdapVers = new Version();   /* Version object for the "adapter" */
 /* Might be the same as BIOSVersion */
    public Version oAdapBIOSVers = new Version();   /* Version object for the BIOS */
    public Version oAdapFirmVers = new Version();   /* Version object for the Firmware */
    public AdapterType oAdapType = new AdapterType();    /* Adapter type object */
    public StorAddr oAdapAddr = new StorAddr();      /* StorAddr object for this adapter */
}
