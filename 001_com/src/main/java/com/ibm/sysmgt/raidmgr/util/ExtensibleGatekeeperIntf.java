package com.ibm.sysmgt.raidmgr.util;

/**
* Combines the gatekeeper services of GatekeeperIntf with those of JCRMRemoteIntf.
*/

public interface ExtensibleGatekeeperIntf extends GatekeeperIntf, JCRMRemoteIntf {
}
