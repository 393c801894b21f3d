package com.syrerio.twg.libs;

import java.util.Hashtable;

/**
 * A table of objects keyed by strings.
 */
public class HashTbl
{
    private Hashtable<String, Object> table = new Hashtable<>();

    public Object put(String key, Object o)
    {
        // Returns the object stored before under key, or null; a null key or object throws
        // NullPointerException.
        return table.put(key, o);
    }

    /**
     * @return the object stored under key, or null
     */
    public Object get(String key)
    {
        return table.get(key);
    }
}
