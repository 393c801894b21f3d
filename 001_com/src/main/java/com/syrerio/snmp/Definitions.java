package com.syrerio.snmp;

import java.util.Hashtable;

/**
 * This class holds a set of definitions, keyed by the primary key of
 * each definition and, when present, by the primary key combined with
 * the secondary key.
 */
class Definitions
{
    private static final String COPYRIGHT = 
            "\nLicensed Materials - Property of Sample Vendor Ltd.\n\n5698-TKS\n\nCopyright Sample Vendor Ltd. 1999, 2001 All Rights Reserved" +
                    "\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Sample Vendor Ltd.\n";

    /**
     * An entry with a secondary key is stored twice: under primary plus secondary, and under
     * primary alone. A later add with the same primary key replaces the primary-only entry.
     */
    Hashtable table = new Hashtable(10);

    public Definitions()
    {
    }

    /**
     * Need to have add/find/remove/entryString functions that
     * use the same primary key, and sometimes, secondary key for
     * the function.
     *  
     */
    public void addEntry(Def def) throws Exception
    {
        if (def.primaryKey() != null)
        {
            if (def.secondaryKey() != null)
            {
                // The keys are joined without a separator, so primary "ab" with secondary "c" and
                // primary "a" with secondary "bc" share the key "abc".
                table.put(def.primaryKey() + def.secondaryKey(), def);
            }

            table.put(def.primaryKey(), def);
        }
        else
        {
            throw new Exception("def must have a primary key value");
        }

    }

    /**
     * Need to have add/find/remove/entryString functions that
     * use the same primary key, and sometimes, secondary key for
     * the function.
     *  
     */
    public Def findEntry(Def def) throws Exception
    {
        return findEntry(def, false);
    }

    /**
     * Need to have add/find/remove/entryString functions that
     * use the same primary key, and sometimes, secondary key for
     * the function.
     *  
     */
    private Def findEntry(Def def, boolean remove) throws Exception
    {
        if (def.primaryKey() != null)
        {
            Def doubleKeyEntry = null;
            Def singleKeyEntry = null;

            if (def.secondaryKey() != null)
            {
                if (remove)
                {
                    doubleKeyEntry = (Def) table.remove(def.primaryKey()
                            + def.secondaryKey());
                }
                else
                {
                    doubleKeyEntry = (Def) table.get(def.primaryKey()
                            + def.secondaryKey());
                }
            }
            // On removal, the primary-only key is dropped as well, but only if it still refers to
            // this same entry.
            if (doubleKeyEntry != null)
            {
                if (remove && table.get(def.primaryKey()) == doubleKeyEntry)
                {
                    table.remove(def.primaryKey());
                }
                return doubleKeyEntry;

            }
            // Falls back to the primary key alone when no combined entry exists.
            if (remove)
            {
                singleKeyEntry = (Def) table.remove(def.primaryKey());
            }
            else
            {
                singleKeyEntry = (Def) table.get(def.primaryKey());
            }
            if (singleKeyEntry != null)
            {
                return singleKeyEntry;
            }
            else
            {
                // A missing entry is reported by exception here, while findEntry(String) returns
                // null.
                throw new Exception("Entry not found for def:"
                        + def.primaryKey());
            }
        }
        else
        {
            throw new Exception("cannot find a def without a primary key");
        }

    }

    public Def findEntry(String primaryKey)
    {
        // A null key makes Hashtable throw NullPointerException.
        return (Def) table.get(primaryKey);
    }

    /**
     * Need to have add/find/remove/entryString functions that
     * use the same primary key, and sometimes, secondary key for
     * the function.
     *  
     */
    public Def removeEntry(Def def) throws Exception
    {
        return findEntry(def, true);
    }

}
