package com.ibm.sysmgt.raidmgr.util;

import java.io.Serializable;

/**
 * A message key with its arguments, made into text (toString) only where it is shown, so that it
 * is shown in the language of that side. Arguments may be NLSStrings themselves.
 */
public class NLSString implements Serializable
{
    /**
     * Fixed so that instances serialized on one side still read back on the other after the class
     * changes.
     */
    static final long serialVersionUID = -1835716316532064716L;

    private String key;
    private Object[] args;

    public NLSString(String key)
    {
        this(key, null);
    }

    public NLSString(String key, Object[] args)
    {
        this.key = key;
        this.args = args;
    }

    public String toString()
    {
        // With no arguments the key's text is looked up as it stands.
        if (args == null)
            return JCRMUtil.getNLSString(key);
        // makeNLSString replaces nested NLSStrings in the array it is given, so give it a copy
        return JCRMUtil.makeNLSString(key, args.clone());
    }
}
