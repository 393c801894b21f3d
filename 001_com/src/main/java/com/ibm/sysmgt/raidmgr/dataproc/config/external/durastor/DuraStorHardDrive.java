package com.ibm.sysmgt.raidmgr.dataproc.config.external.durastor;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageController;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.SetToEmptyAction;

import java.util.Vector;

/**
 * Hard drive in a DuraStor enclosure. Keeps one device index per controller.
 */
public class DuraStorHardDrive extends HardDrive implements Cloneable {
    static final long serialVersionUID = 644815075302300498L;

    private DuraStorController controller;
    /**
     * Indexed by controller ID, so only IDs 0 and 1 are valid. Any other ID throws
     * ArrayIndexOutOfBoundsException in the accessors below.
     */
    private int[] deviceIndex = new int[2];

    /**
     * Constructor.
     * 
     * @param adapter Parent adapter.
     * @param channel Parent channel.
     * @param controller Controller the drive belongs to.
     */
    public DuraStorHardDrive(Adapter adapter, Channel channel, int id, int targetId, int lun, String serialNumber,
            String manufacturer, String model, String firmwareRevision, boolean writeCache, int status, boolean foreign,
            boolean dead, String detail, DuraStorController controller) {
        super(adapter, channel, id, targetId, lun, serialNumber, manufacturer, model, firmwareRevision, writeCache,
                status, foreign, dead, detail);
        this.controller = controller;
    }

    public DuraStorController getController() {
        return controller;
    }

    /**
     * Get device index.
     * 
     * @return Device index.
     */
    public final int getDeviceIndex(StorageController controller) {
        // The drive may have a different index on each controller, so the lookup is keyed by the
        // asking controller's ID.
        return this.deviceIndex[controller.getID()];
    }

    /**
     * Set device index.
     * 
     * @param i Device index.
     */
    public final void setDeviceIndex(StorageController controller, int i) {
        deviceIndex[controller.getID()] = i;
    }

    /**
     * Returns the collection of actions that can be performed on this Storage Component...
     * 
     */
    public Vector getActions() {
        Vector actions = super.getActions();
        // Adds the set-to-empty action after the base actions.
        actions.addElement(new SetToEmptyAction(this));
        return actions;
    }

    /**
     * Clone.
     * 
     * @return Clone.
     */
    public Object clone() {
        try {
            // Object.clone makes a shallow copy, so the clone shares the deviceIndex array with
            // the original. A set on either one changes both.
            return (DuraStorHardDrive)super.clone();
        } catch (Exception e) {
            throw new InternalError(e.toString()); // should never happen.
        }
    }

    public boolean hasDeferredData() {
        // Both return false, so this drive has no deferred or dynamic data to load.
        return false;
    }

    public boolean hasDynamicData() {
        return false;
    }
}
