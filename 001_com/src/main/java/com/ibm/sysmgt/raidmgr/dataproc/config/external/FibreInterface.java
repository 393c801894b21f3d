/*
 * Adds Fibre Channel link details to ChannelInterface: topology, loop ID, link state and port and
 * node identifiers, all fixed at construction and read only through getters.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.external;

/**
 * FibreInterface is a sub-class of ChannelInterface.
 * It is a wrapper for the Fibre specific data for a ChannelInterface.
 *
 */
public class FibreInterface extends ChannelInterface implements ChannelInterfaceIntf {
    static final long serialVersionUID = -4638433418816619948L;

    /**
     * Codes for the topology field; UNKNOWN here is 5 and hides ChannelInterface.UNKNOWN, which is
     * 4, so an unqualified UNKNOWN in this class means the topology value.
     */
    public static final int ARBITRATED_LOOP = 1;
    public static final int FABRIC_LOOP     = 2;
    public static final int FABRIC          = 3;
    public static final int POINT_TO_POINT  = 4;
    public static final int UNKNOWN         = 5;

    private int topology;
    private int loopId;
    private boolean linkState;
    private String portId;
    private String portName;
    private String nodeName;

    /**
    * FibreInterface constructor.
    */
    public FibreInterface(int interfaceType, int interfaceNumber, long interfaceSpeed, int topology,
                          int loopId, boolean linkState, String portId, String nodeName, String portName){
        // The parameter order puts nodeName before portName, so callers must pass them in that
        // order.
        super(interfaceType, interfaceNumber, interfaceSpeed);
        this.topology =  topology;
        this.loopId = loopId;
        this.portId = portId;
        this.nodeName = nodeName;
        this.portName = portName;
        this.linkState = linkState;
    }

    /**
    * getTopology Method
    */
    public int getTopology() { return topology; }

    /**
    * getLoopId Method
    */
    public int getLoopId() { return loopId; }

    /**
    * getLinkState Method
    */
    public boolean getLinkState() { return linkState; }

    /**
    * getPortId Method
    */
    public String getPortId() { return portId; }

    /**
    * getPortName Method
    */
    public String getPortName() { return portName; }

    /**
    * getNodeName Method
    */
    public String getNodeName() { return nodeName; }

}
