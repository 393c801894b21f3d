// Stand-in for the CIM (WBEM) server API that hosts the CIM providers (com.sun.wbem.cim); only the
// members the project calls, written from its callers.
package com.sun.wbem.cim;

import java.util.Vector;

/**
 * An instance of a CIM class: its property values, in the order they were first set.
 */
public class CIMInstance
{
    private String className;
    private String[] keyNames;
    private Vector properties = new Vector();

    CIMInstance(String className, String[] keyNames)
    {
        this.className = className;
        this.keyNames = keyNames;
    }

    public String getClassName()
    {
        return className;
    }

    public void setProperty(String name, CIMValue value)
    {
        int i = indexOf(name);
        if (i >= 0)
            properties.setElementAt(new CIMProperty(name, value), i);
        else
            properties.addElement(new CIMProperty(name, value));
    }

    /** The property of that name (any case), or null when it was never set. */
    public CIMProperty getProperty(String name)
    {
        int i = indexOf(name);
        return (i < 0) ? null : (CIMProperty) properties.elementAt(i);
    }

    /** All properties (CIMProperty). */
    public Vector getProperties()
    {
        return properties;
    }

    /** The key properties of the class that have a value, as CIMProperty. */
    public Vector getKeyValuePairs()
    {
        Vector keys = new Vector();
        for (int k = 0; k < keyNames.length; k++) {
            CIMProperty p = getProperty(keyNames[k]);
            if (p != null)
                keys.addElement(p);
        }
        return keys;
    }

    /**
     * A copy with only the listed properties (all when the list is null); the key properties are
     * kept. This server keeps no qualifiers or class origins.
     */
    public CIMInstance filterProperties(String[] propertyList, boolean includeQualifiers, boolean includeClassOrigin)
    {
        CIMInstance copy = new CIMInstance(className, keyNames);
        for (int i = 0; i < properties.size(); i++) {
            CIMProperty p = (CIMProperty) properties.elementAt(i);
            if (propertyList == null || contains(propertyList, p.getName()) || contains(keyNames, p.getName()))
                copy.properties.addElement(p);
        }
        return copy;
    }

    private int indexOf(String name)
    {
        for (int i = 0; i < properties.size(); i++)
            if (((CIMProperty) properties.elementAt(i)).getName().equalsIgnoreCase(name))
                return i;
        return -1;
    }

    private static boolean contains(String[] names, String name)
    {
        for (int i = 0; i < names.length; i++)
            if (names[i].equalsIgnoreCase(name))
                return true;
        return false;
    }

    public String toString()
    {
        return className + properties;
    }
}
