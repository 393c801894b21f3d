package com.syrerio.twg.log;

/**
 * Thrown when a remote log cannot be set up.
 */
public class TWGRemoteLogException extends Exception {

    /**
     * Checked, so callers of initialize must handle a failed setup.
     */
    public TWGRemoteLogException(String msg) {
        super(msg);
    }
}
