package com.ibm.sysmgt.storage.api;

/**
 * A ArraySize object contains data describing the size of a storage object.
 */
public class ArraySize extends Size
    implements java.lang.Cloneable
{
       /* When using any of the Sectors members you must also multiply
        * by lMultiplier.
        */
       public long lSectorCount;     /* # sectors in object */
       /**
        * Bytes = lSectorCount × lSectorSize × lMultiplier. For example, 1000 × 512 × 2 = 1,024,000
        * bytes.
        */
       public long lSectorSize;      /* # bytes in each sector */
       public long lMultiplier;      /* Used to calc the correct size */
}
