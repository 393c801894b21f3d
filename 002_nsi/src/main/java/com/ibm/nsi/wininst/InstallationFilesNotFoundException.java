package com.ibm.nsi.wininst;

/**
 * Title:        Windows Installation Windows
 * Description:  Installation files not found exception.
 */

public class InstallationFilesNotFoundException extends Exception {

    /**
     * Checked exception, so callers must handle files being absent.
     */
    public InstallationFilesNotFoundException() {
        super();
    }

    public InstallationFilesNotFoundException(String msg) {
        super(msg);
    }
}
