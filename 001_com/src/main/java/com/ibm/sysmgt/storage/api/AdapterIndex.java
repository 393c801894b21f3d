package com.ibm.sysmgt.storage.api;

/**
 * Holds the count and the list of adapter numbers.
 */
public class AdapterIndex extends StorageData
    implements java.lang.Cloneable
{
    /**
     * This count is kept separately from the array, which is sized once at construction and may be
     * longer.
     */
    public int iAdapCount;
    /* An array of integers with the adapter numbers */
    public int[] iAdapIndex;

    /**
     * A negative count makes the array allocation throw NegativeArraySizeException.
     */
    public AdapterIndex(int iNumAdapters)
    {
        this.iAdapIndex = new int[iNumAdapters];
    }
}
