/*
 * Models one IBM enclosure as an EnclosureDevice with fixed vendor and product strings. It
 * replaces the single power supply status with one value combined from the status codes of
 * supplies 0 and 1.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config;

import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.storage.api.SafteConfig;
import com.ibm.sysmgt.storage.api.SafteStatus;

import java.util.Vector;

/**
 *     Specific Enclosure object.
 */
public class Enclosure_EXP200
    extends EnclosureDevice
    implements Constants
{
    static final long serialVersionUID = -8236244700026331804L;

    // ----------------------------------------------------------
    //  Constructor
    // ----------------------------------------------------------
    
    public Enclosure_EXP200(Adapter parent, Channel channel, int id, SafteConfig config,
                             SafteStatus status, String serial, String revision, 
                             boolean isOnline, int position, Vector vectorOfTemperatures)
    {
        // Vendor and product are fixed here and the caller supplies the rest; the last flag is
        // true for every id except 14.
        super(parent, channel, id, config, status, "IBM", "EXP200", 
                  serial, revision, isOnline, position, vectorOfTemperatures, true, true, 
                  14 != id);
    }

    // ----------------------------------------------------------
    //  Overridden methods
    // ----------------------------------------------------------
    
    /**
     * Gets the calculated power supply status.
     */
    public int getPowerSupplyStatus()
    {
        // Combines the two supply codes: supply 0 equal to 1 gives 2 only when supply 1 is 2, and
        // 1 otherwise. Supply 0 equal to 2 or 3 gives 3 when supply 1 is 2 or 3, and otherwise 2
        // or 1 respectively. Any other supply 0 code gives 1. For example, codes 2 and 1 give 2,
        // and codes 3 and 2 give 3.
        if (getPowerSupplyStatus(0) == 1) {
            switch (getPowerSupplyStatus(1))
            {
                case 2:
                    return 2;

                case 3:
                    return 1;
            }
            return 1;
        } else if (getPowerSupplyStatus(0) == 2) {
            switch (getPowerSupplyStatus(1))
            {
                case 2:
                    return 3;

                case 3:
                    return 3;
            }
            return 2;
        } else if (getPowerSupplyStatus(0) == 3) {
            switch (getPowerSupplyStatus(1))
            {
                case 2:
                    return 3;

                case 3:
                    return 3;
            }
            return 1;
        } else {
            return 1;
        }
    }
}
