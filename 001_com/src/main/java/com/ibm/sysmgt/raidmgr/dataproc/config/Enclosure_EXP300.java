/*
 * Describes another enclosure model by passing fixed vendor and product strings to
 * EnclosureDevice; all status handling is inherited, since nothing is overridden.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config;

import com.ibm.sysmgt.storage.api.SafteConfig;
import com.ibm.sysmgt.storage.api.SafteStatus;

import java.util.Vector;

/**
 *     Specific Enclosure object.
 */
public class Enclosure_EXP300
    extends EnclosureDevice
{
    static final long serialVersionUID = 6312350983553616847L;
    
    // ----------------------------------------------------------
    //  Constructor
    // ----------------------------------------------------------

    public Enclosure_EXP300(Adapter parent, Channel channel, int id, SafteConfig config,
                             SafteStatus status, String serial, String revision, 
                             boolean isOnline, int position, Vector vectorOfTemperatures)
    {
        // Same flag pattern as the other models: true, true, and a last flag that is false only
        // for id 14.
        super(parent, channel, id, config, status, "IBM", "EXP300", 
                  serial, revision, isOnline, position, vectorOfTemperatures, true, true, 
                  14 != id);
    }
}
