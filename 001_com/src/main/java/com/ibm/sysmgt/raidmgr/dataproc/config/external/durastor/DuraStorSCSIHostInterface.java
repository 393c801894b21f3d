/*
 * SCSI host port of a DuraStor controller. It adds the rests-since-power-up count, the enable
 * state, whether it can be disabled and the owning controller to the generic SCSIInterface, which
 * holds the initiator ID and the speed values. All fields are set once in the constructor and only
 * read afterwards.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.external.durastor;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.SCSIInterface;

public class DuraStorSCSIHostInterface extends SCSIInterface {
    static final long serialVersionUID = -3711843374993850297L;

    private long restsSincePowerUp;
    private boolean canDisable;
    private boolean isEnabled;
    private DuraStorController controller;

    public DuraStorSCSIHostInterface(int id, long restsSinceBoot, boolean canDisable, boolean isEnabled,
            int newInitiatorID, int poldSpeed, int pnewSpeed, long pnegLastTime, DuraStorController c) {
        // Initiator ID, old and new speeds and the last negotiation time go to the base class. The
        // count passed as restsSinceBoot is stored here as restsSincePowerUp and returned by
        // getNumScsiRests.
        super(id, newInitiatorID, poldSpeed, pnewSpeed, pnegLastTime);
        this.restsSincePowerUp = restsSinceBoot;
        this.canDisable = canDisable;
        this.isEnabled = isEnabled;
        this.controller = c;
    }

    public long getNumScsiRests() {
        return this.restsSincePowerUp;
    }

    public boolean canDisable() {
        return this.canDisable;
    }

    public boolean isEnabled() {
        return this.isEnabled;
    }

    public DuraStorController getController() {
        return this.controller;
    }

}
