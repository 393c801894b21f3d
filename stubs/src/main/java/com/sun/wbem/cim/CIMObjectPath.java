// Stand-in for the CIM (WBEM) server API that hosts the CIM providers (com.sun.wbem.cim); only the
// members the project calls, written from its callers.
package com.sun.wbem.cim;

import java.util.Vector;

/**
 * The name of a class or instance: namespace, class name and, for an instance, its key properties.
 */
public class CIMObjectPath
{
    private String objectName;
    private String nameSpace;
    private Vector keys = new Vector();

    public CIMObjectPath()
    {
        this(null, null);
    }

    public CIMObjectPath(String objectName)
    {
        this(objectName, null);
    }

    public CIMObjectPath(String objectName, String nameSpace)
    {
        this.objectName = objectName;
        this.nameSpace = nameSpace;
    }

    public String getObjectName()
    {
        return objectName;
    }

    public String getNameSpace()
    {
        return nameSpace;
    }

    public void setNameSpace(String nameSpace)
    {
        this.nameSpace = nameSpace;
    }

    /** The key properties (CIMProperty). */
    public Vector getKeys()
    {
        return keys;
    }

    public void addKey(String name, CIMValue value)
    {
        keys.addElement(new CIMProperty(name, value));
    }

    public void setKeys(Vector keys)
    {
        this.keys = (keys == null) ? new Vector() : keys;
    }

    public boolean equals(Object o)
    {
        return (o instanceof CIMObjectPath) && toString().equals(o.toString());
    }

    public int hashCode()
    {
        return toString().hashCode();
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        if (nameSpace != null)
            sb.append(nameSpace).append(':');
        sb.append(objectName);
        for (int i = 0; i < keys.size(); i++)
            sb.append(i == 0 ? '.' : ',').append(keys.elementAt(i));
        return sb.toString();
    }
}
