// Stand-in for the CIM (WBEM) server API that hosts the CIM providers (com.sun.wbem.cim); only the
// members the project calls, written from its callers.
package com.sun.wbem.cim;

/**
 * A named property value.
 */
public class CIMProperty
{
    private String name;
    private CIMValue value;

    public CIMProperty(String name, CIMValue value)
    {
        this.name = name;
        this.value = value;
    }

    public String getName()
    {
        return name;
    }

    public CIMValue getValue()
    {
        return value;
    }

    public String toString()
    {
        return name + "=" + value;
    }
}
