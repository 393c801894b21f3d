package com.ibm.sysmgt.storage.api;

/** Container class for a <code>StorAddr</code> list. 
   Objects of this class have <i>properties</i> corresponding to the parameter list
   used to generate the list.
   There is no real need to specify an array length or array capacity when an
   AddrList is constructed.  The list grows its array as needed.
o    This class contains methods to facilitate access and manipulation
o    of StorAddr Objects from the supplied array of storage addresses.
o    The array can be populated by calling the no argument constructor in which
o    the array is initialized to length 1, an array which will be grown
o    when a method that 'adds' a StorAddr Object finds it full.  The value
o    iGrowArrayLen sets the number of additional StorAddr Objects 'grown' each
o    time.  The default value is 4.
o
o    The array can alternatively be manipulated by an intial call to the
o    AddrList(int iArrayLength) constructor which sets up the intitial array
o    length.  If finer control is desired after calling this constructor,
o    method ensureCapacity(int iArrayLength) can be used to raise the
o    array length.  This method may be called by the user to preset the list 
o    length at a given value, or added to allow for further growth past the 
o    previous valued set by calling ensureCapacity() or incrementCapacity().
o    ensureCapacity() only grows the list; a value not larger than the
o    current capacity leaves it unchanged.
*/

public class AddrList extends StorageData
    implements java.lang.Cloneable
{
    // instance variables
    private int iGrowArrayLen;
    /**
     * iAddrIndex is always iAddrCount - 1: -1 when the list is empty, otherwise the last slot
     * added.
     */
    private int iArrayLength;
    private int iAddrCount;
    private int iAddrIndex;
    private StorAddr[] aAddrArray;

    /** Creates an empty AddrList with a current blank address of 1 storage address */
    public AddrList()
    {
        iArrayLength = 1;
        aAddrArray = new StorAddr[iArrayLength];
        iAddrIndex = -1;
        iAddrCount = 0;
        iGrowArrayLen = 4;
    }

    /** Creates an empty AddrList with the given number of blank storage addresses */
    public AddrList(int iListInitCount)
    {
        // A non-positive size is raised to 1, so the array is never empty.
        if(iListInitCount <= 0) iListInitCount = 1;
        iArrayLength = iListInitCount;
        aAddrArray = new StorAddr[iArrayLength];
        iAddrIndex = -1;
        iAddrCount = 0;
        iGrowArrayLen = 4;
    }

    /** Allocates a new block of memory for addresses of the length specified */
    public void ensureCapacity(int iListLength)
    {
        // A length not larger than the current one does nothing, so capacity never shrinks. For
        // example, from 5 to 3 the array is unchanged.
        if(iListLength  > iArrayLength)
        {
            StorAddr[] aTempAddrArray = new StorAddr[iListLength];
            // Only the existing slots are copied; the new slots start as null.
            for(int iLoop = 0; iLoop < iArrayLength; iLoop++)
                aTempAddrArray[iLoop] = aAddrArray[iLoop];
            aAddrArray = aTempAddrArray;
            aTempAddrArray = null;
            iArrayLength = iListLength;
        }
    }

    /** Allocates a new block of memory for addresses of the length equal to the 
    *    lenght the list grows by ( getArrayIncrement()) and adds it to the 
    * current length of the list.
    */
    public void incrementCapacity()
    {
        // With the default step of 4, a full list of length 1 grows to 5, then to 9.
        ensureCapacity((iArrayLength + iGrowArrayLen));
    }

    /** retrieves the value which handles the list capacity increments after
     *  a call to  incrementCapacity().  For every call to incrementCapacity()
     *  list will grow by this amount:
     */
    public int getArrayIncrement()
    {
        return iGrowArrayLen;
    }

    /** Sets the value by which the list grows, which is also the value by which the list capacity 
      *  is incremented by each call to incrementCapacity().
      */
    public void setArrayIncrement(int iNumToIncrement)
    {
       // Zero or negative steps are ignored, which keeps incrementCapacity able to grow the list.
       if(iNumToIncrement > 0) iGrowArrayLen = iNumToIncrement;
    }

    /** Get the index of addresses list pointer */
    public int getAddressIndex()
    {
        return iAddrIndex;
    }

    /** Get the number of addresses in the list */
    public int getAddressCount()
    {
        return iAddrCount;
    }
    /** Get the address at the list address index */
    public StorAddr getAddress()
    {
        // On an empty list the index is -1, so this throws ArrayIndexOutOfBoundsException.
        return aAddrArray[iAddrIndex];
    }
    /** Get the address at the given array index */
    public StorAddr getAddress(int iArrIndex)
    {
        // No bounds or count check is made, so slots past the count return null.
        return aAddrArray[iArrIndex];
    }
    /** Set the address at the given array index */
    public void setAddress(int iArrIndex, StorAddr addrIn)
    {
        // The count and index do not change, so setting a slot past the count does not add it to
        // the list.
        aAddrArray[iArrIndex] = addrIn;
    }

    /** Add a storage address at the address in list to add */
    public void addAddress(StorAddr addrIn)
    {
        // Grows before writing, so when count equals length the next slot exists. Entries are
        // always appended after the last one added.
        if(iAddrCount == iArrayLength) incrementCapacity();
               iAddrIndex++;
               aAddrArray[iAddrIndex] = addrIn;
               iAddrCount ++;
    }

    /** Set address to null, (get ready for garbage collection)  eliminating the address. */
    public void deleteAddress(int iArrIndex)
    {
           // Leaves a null gap. The count and index are unchanged, so later adds still append
           // after it.
           aAddrArray[iArrIndex] = null;
    }

    /** Sets all addresses in list to null */
    public void clearAllAddresses()
    {
        iAddrCount = 0;
        // The loop runs from -1 so that slots 0 through iAddrIndex are cleared. The capacity is
        // kept.
        for(int iLoop = -1 ; iLoop < iAddrIndex; iLoop++)
        {
               aAddrArray[iLoop+1] = null;
        }
        iAddrIndex = -1;
    }

    /** Creates a new address of no specified properties and adds it as the next
      * address in the list */
    public void createNullAddress()
    {
        StorAddr addrTemp = new StorAddr();
        if(iAddrCount == iArrayLength) incrementCapacity();
        iAddrIndex ++;
        aAddrArray[iAddrIndex] = addrTemp;
        iAddrCount++;
    }

    /** Creates a new storage address with the given properties and adds it to 
     * the address list.
     */
    public void createNewAddress(int iSystemID, int iEncID, int iSubsysID, 
                                 int iLoopID, int iAdapID, int iDiskID, 
                                 int iArrayID, int iChanID, int iTargetID, int iLUNID, 
                                 int iGenericVal1, int iGenericVal2, 
                                 int iGenericVal3, int iGenericVal4, long lGenericVal5, 
    			             char[]    cDLLName)
    {
       StorAddr addrTemp = new StorAddr();

       addrTemp.iSystemID   = iSystemID;
       addrTemp.iEnclosureID= iEncID;
       addrTemp.iSubSysID   = iSubsysID;
       addrTemp.iLoopID     = iLoopID;
       addrTemp.iAdapterID  = iAdapID;
       addrTemp.iVirtDevID  = iDiskID;
       addrTemp.iArrayID    = iArrayID;
       addrTemp.iChannelID  = iChanID;
       addrTemp.iPhysDevID  = iTargetID;
       addrTemp.iLunID      = iLUNID;
       addrTemp.iResv1      = iGenericVal1;
       addrTemp.iResv2      = iGenericVal2;
       addrTemp.iResv3      = iGenericVal3;
       addrTemp.iResv4      = iGenericVal4;
       addrTemp.lMap        = lGenericVal5;
       // The name array is stored as given, not copied, so later changes to the caller's array
       // show through.
       addrTemp.cDllName    = cDLLName;
       
       if(iAddrCount == iArrayLength) incrementCapacity();
       iAddrIndex ++;
       aAddrArray[iAddrIndex] = addrTemp;
       iAddrCount++;
    }
}
