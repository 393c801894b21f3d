/*
 * Fibre Channel host port of a DuraStor controller, adding the enable state, whether it can be
 * disabled, whether the loop ID is soft and the owning controller to the generic FibreInterface.
 * The base class keeps the remaining port values, including the rests-since-power-up text, and all
 * fields here are read-only after construction.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.external.durastor;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.FibreInterface;

public class DuraStorFibreHostInterface extends FibreInterface {
    static final long serialVersionUID = 5362370081988657558L;

    private boolean canDisable;
    private boolean isEnabled;
    private DuraStorController controller;
    private boolean isLoopIDSoft;

    public DuraStorFibreHostInterface(int id,
            int portState,
            long hostId,
            int channelNumber,
            int overrideValue,
            boolean isSoftAddress,
            String restsSincePowerUp, String binding, String transferSpeed, boolean canDisable, boolean isEnabled,
            boolean isLoopIDSoft, DuraStorController c) {
        // Port, address, speed and binding details go to the base class unchanged; only the last
        // four values are kept here.
        super(id, portState, hostId, channelNumber, overrideValue, isSoftAddress, restsSincePowerUp, binding,
                transferSpeed);
        this.canDisable = canDisable;
        this.isEnabled = isEnabled;
        this.controller = c;
        this.isLoopIDSoft = isLoopIDSoft;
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

    public boolean isLoopIDSoft() {
        return this.isLoopIDSoft;
    }

}
