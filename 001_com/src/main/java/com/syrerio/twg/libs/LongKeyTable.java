package com.syrerio.twg.libs;

import java.util.Hashtable;

/**
 * A table of objects keyed by long values, such as command codes.
 */
public class LongKeyTable
{
    private Hashtable<Long, Object> table = new Hashtable<>();

    public void InsertObject(long key, Object o)
    {
        // An object already stored under key is replaced; a null object throws
        // NullPointerException.
        table.put(key, o);
    }

    /**
     * @return the object stored under key, or null
     */
    public Object FindObject(long key)
    {
        return table.get(key);
    }

    public Object RemoveObject(long key)
    {
        // Returns the removed object, or null if key had none.
        return table.remove(key);
    }

    public void EmptyTable()
    {
        table.clear();
    }
}
