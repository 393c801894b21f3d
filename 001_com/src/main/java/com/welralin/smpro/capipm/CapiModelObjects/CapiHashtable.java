package com.welralin.smpro.capipm.CapiModelObjects;

import java.util.HashMap;
import java.util.Iterator;

/** <p>Title: CapiHashtable</p>
 * <p>Description: This is an abstracted HashTable class.</p>
 * <p>Contains hashed controller data objects, all with unique keys.</p>
 */
public class CapiHashtable extends HashMap
{
    // Iterate through the HashMap and search for the value and return its corresponding key.
    public Object getKey(Object value)
    {
        // Scans every key in turn. If several values are equal, the key returned depends on
        // HashMap iteration order. Returns null when nothing matches.
        Iterator it = this.keySet().iterator();
        if (null == it)
        {
            return null;
        }

        Object key = null;
        while (it.hasNext())
        {
            key = it.next();
            if ((this.get(key)).equals(value))
            {
                return key;
            }
        }

        return null;
    }
}
