/*
 * Wraps an enclosure that has no specific model class, keeping only the identity, online state and
 * position the caller supplies.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config;

/**
 *     Specific Enclosure object.
 */
public class Enclosure_Unsupported
    extends EnclosureDevice
{
    static final long serialVersionUID = -5726887035828049904L;

    // ----------------------------------------------------------
    //  Constructor
    // ----------------------------------------------------------

    public Enclosure_Unsupported(Adapter parent, Channel channel, int id, String vendor, 
                                      String product, String serial, String revision, 
                                      boolean isOnline, int /* ENCLOSURE_POSITION */ position)
    {
        // No SAF-TE config, status or temperatures are held, and all three trailing flags are
        // false.
        super(parent, channel, id, null, null, vendor, product, 
              serial, revision, isOnline, position, null, false, false, false);
    }
}
