package com.ibm.sysmgt.storage.api;

/**
 * Has no fields of its own; its layout is whatever the base class holds.
 */
public class Size extends StorageData  implements Cloneable {

    /* ************************************************************
    *
    *  Note: !!!!! java class EXACTLY maps to store the structure
    *               defined in 'storadd.h', which is original C header file to
    *               store the same structure.
    *        Carefully review & confirm the java storage structure when
    *        it requires any modification at 'storadd.h'.
    *
    */

} // End of Size
