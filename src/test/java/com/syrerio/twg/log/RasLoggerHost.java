package com.syrerio.twg.log;

import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeLocalImplFactory;

/**
 * Does what a host process does with RAS: initializes it as the engine does, optionally offers
 * the RAS logger's service node (argument "watch"), and logs one round of records a second.
 */
public class RasLoggerHost {
    public static void main(String[] args) throws Exception {
        // Local service nodes, the same factory RasViewTest sets, so that its ConnectionActive
        // check can reach this process's logger node.
        ServiceNode.SetServiceNodeFactory(new ServiceNodeLocalImplFactory());
        TWGRas.initialize(TWGRas.INIT_ENGINE);
        if (args.length > 0 && args[0].equals("watch")) {
            TWGRas.initServiceNode();
        }
        // Never ends; the tests end this process through ChildJvm.stop.
        for (int i = 0; ; i++) {
            TWGRas.debug(TWGRas.ENGINE, "engine debug " + i);
            TWGRas.debug(TWGRas.DATABASE, "database debug " + i);
            TWGRas.entry(TWGRas.ENGINE, "engine entry " + i);
            TWGRas.error(TWGRas.DATABASE, "database error " + i);
            Thread.sleep(1000);
        }
    }
}
