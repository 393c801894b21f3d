// Stand-in for the management server engine that hosts server extensions and tasks
// (com.syrerio.twg.engine); only the members the project calls, written from its callers.
package com.syrerio.twg.engine;

/**
 * A managed system, with the address entry record through which the server reaches it.
 */
public class TWGLocalManagedObject extends TWGObject
{
    private byte[] addressEntryRecord;

    public TWGLocalManagedObject(long objectID, byte[] addressEntryRecord)
    {
        super(objectID);
        this.addressEntryRecord = addressEntryRecord;
    }

    public byte[] getAddressEntryRecord()
    {
        return addressEntryRecord;
    }
}
