package com.syrerio.twg.log;

/**
 * Initializes RAS as the engine does, logs twenty errors, and a second later prints how many
 * records still wait in the RAS log's queue.
 */
public class RasQueueHost {
    public static void main(String[] args) throws Exception {
        TWGRas.initialize(TWGRas.INIT_ENGINE);
        for (int i = 0; i < 20; i++) {
            TWGRas.error(TWGRas.ENGINE, "error " + i);
        }
        Thread.sleep(1000);
        TWGRas.getSavedSystemOut().println("queued " + new TWGLog("TWGRas", true).getLogImpl().lq.getQueueLength());
    }
}
