package com.syrerio.twg.log;

/**
 * A logger that TWGRas writes its RAS records through. Components are bits of a long mask and
 * message types bits of an int mask (RAS_MSG_* in TWGRas); the format methods write a record if
 * its component and type are enabled.
 */
public interface TWGRasLogger {

    void formatEntry(long component, String message);

    /**
     * Each H variant matches an H message type, such as RAS_MSG_DEBUGH for formatDebugH.
     */
    void formatEntryH(long component, String message);

    void formatEntryExit(long component, String message);

    void formatEntryExitH(long component, String message);

    void formatExit(long component, String message);

    void formatExitH(long component, String message);

    void formatDebug(long component, String message);

    void formatDebug(long component, String message, Throwable e);

    void formatDebugH(long component, String message);

    void formatDebugH(long component, String message, Throwable e);

    void formatError(long component, String message);

    void formatError(long component, String message, Throwable e);

    /**
     * Logs the first dataLength bytes of data; TWGRasMsg.text shows them as hex.
     */
    void formatDump(long component, String message, byte[] data, int dataLength);

    void formatDumpH(long component, String message, byte[] data, int dataLength);

    /**
     * Lets a caller skip building a message that would not be written.
     */
    boolean traceOn(long component, int types);

    long getComponents();

    /**
     * Set and unset take masks: the bits given are added to or removed from the enabled set.
     */
    void setComponent(long components);

    void unsetComponent(long components);

    int getTypes();

    void setType(int types);

    void unsetType(int types);

    void setMaxFileSize(int maxFileSize);

    void updateParms();

    void term();
}
