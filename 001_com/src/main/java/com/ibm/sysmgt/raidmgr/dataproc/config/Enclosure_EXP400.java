/*
 * Builds this enclosure model through EnclosureDevice with fixed vendor and product strings, and
 * overrides supportsIdentify so that it always reports true.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config;

import com.ibm.sysmgt.storage.api.SafteConfig;
import com.ibm.sysmgt.storage.api.SafteStatus;

import java.util.Vector;

/**
 *     Specific Enclosure object.
 */
public class Enclosure_EXP400
    extends EnclosureDevice
{
    static final long serialVersionUID = -5829421993614125357L;

    // ----------------------------------------------------------
    //  Constructor
    // ----------------------------------------------------------

    public Enclosure_EXP400(Adapter parent, Channel channel, int id, SafteConfig config,
                             SafteStatus status, String serial, String revision,
                             boolean isOnline, int position, Vector vectorOfTemperatures)
    {
        // Arguments other than vendor and product pass straight through; the last flag is false
        // only when id equals 14.
        super(parent, channel, id, config, status, "IBM", "EXP400",
                  serial, revision, isOnline, position, vectorOfTemperatures, true, true,
                  14 != id);
    }

    // ----------------------------------------------------------
    //  Overridden methods
    // ----------------------------------------------------------
    
    public boolean supportsIdentify()
    {
        // Returned unconditionally, whatever the enclosure state or id.
        return true;
    }
}
