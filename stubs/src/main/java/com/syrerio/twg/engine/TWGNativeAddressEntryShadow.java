// Stand-in for the management server engine that hosts server extensions and tasks
// (com.syrerio.twg.engine); only the members the project calls, written from its callers.
package com.syrerio.twg.engine;

/**
 * Reads an address entry record. Here a record is the text "IPC path" of the managed system
 * (for example TCPIP::127.0.0.1), in UTF-8.
 */
public class TWGNativeAddressEntryShadow
{
    private String ipcPath;

    public void initAddressEntry(byte[] record, int offset, int length) throws AddressEntryFormatException
    {
        try {
            ipcPath = new String(record, offset, length, "UTF-8").trim();
        } catch (java.io.UnsupportedEncodingException e) {
            throw new AddressEntryFormatException(e.toString());
        } catch (IndexOutOfBoundsException e) {
            throw new AddressEntryFormatException(e.toString());
        }
        if (ipcPath.length() == 0)
            throw new AddressEntryFormatException("empty address entry");
    }

    public String getIPCPath()
    {
        return ipcPath;
    }
}
