package com.ibm.nsi.wininst;

/**
 * Title:        Windows Installation Windows
 * Description:  Item not found exception.
 */

public class ItemNotFoundException extends RuntimeException {

    /**
     * Unchecked exception, so callers need not declare it.
     */
    public ItemNotFoundException() {
        super();
    }

    public ItemNotFoundException(String msg) {
        super(msg);
    }
}
