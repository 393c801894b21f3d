package com.syrerio.twg.log;

/**
 * Initializes RAS as the engine does and writes one record with a correlator to the Default log.
 */
public class DefaultLogHost {
    public static void main(String[] args) throws Exception {
        TWGRas.initialize(TWGRas.INIT_ENGINE);
        TWGLog.writeDefaultAll("default record", 1, 1, 7);
        // the writer thread is a daemon
        Thread.sleep(10000);
    }
}
