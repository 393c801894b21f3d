package com.ibm.sysmgt.storage.api;

/**
 * A series of flags that can affect adapter manipulations.
 */
public class AdapterStatus extends StorageData
    implements java.lang.Cloneable
{
    public int iAdapStatus;                  /* A value to tell whether alt adapter was found or not */
    public int iStatusQual;                  /* More info on the Adap Status */
    public int iAdapState;                   /* the state of adapter */
    public int iStateQual;                   /* more info on adap state */
    /**
     * Only meaningful when the adapter status is not ADAP_PRESENT.
     */
    public long lDetectedRC;                  /* Result code when adap status is not ADAP_PRESENT */
    public long lAdapMisc;                    /* a space to have some static values related to the adap */
}
