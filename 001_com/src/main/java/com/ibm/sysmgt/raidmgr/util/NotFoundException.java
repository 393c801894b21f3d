package com.ibm.sysmgt.raidmgr.util;

/**
 * A class to represent that a requested entity was not found on
 * a remote server
 */
public class NotFoundException extends Exception {
    public NotFoundException() {
    }

    /**
     * The message usually names the entity that was not found.
     */
    public NotFoundException(String msg) {
        super(msg);
    }
}
