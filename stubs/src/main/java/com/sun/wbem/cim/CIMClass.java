// Stand-in for the CIM (WBEM) server API that hosts the CIM providers (com.sun.wbem.cim); only the
// members the project calls, written from its callers.
package com.sun.wbem.cim;

/**
 * A CIM class as the server knows it: its name and the names of its key properties. Its instances
 * start with no property values.
 */
public class CIMClass
{
    private String name;
    private String[] keyNames;

    public CIMClass(String name, String[] keyNames)
    {
        this.name = name;
        this.keyNames = keyNames;
    }

    public String getName()
    {
        return name;
    }

    public CIMInstance newInstance()
    {
        return new CIMInstance(name, keyNames);
    }
}
