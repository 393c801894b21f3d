// Stand-in for the CIM (WBEM) server API that hosts the CIM providers (com.sun.wbem.cim); only the
// members the project calls, written from its callers.
package com.sun.wbem.cim;

/**
 * A property value: a String, Boolean, CIMObjectPath, CIMDateTime, UnsignedIntNN or a Vector of
 * those, with its CIM type when given.
 */
public class CIMValue
{
    private Object value;
    private CIMDataType type;

    public CIMValue(Object value)
    {
        this(value, null);
    }

    public CIMValue(Object value, CIMDataType type)
    {
        this.value = value;
        this.type = type;
    }

    public Object getValue()
    {
        return value;
    }

    public String toString()
    {
        return String.valueOf(value);
    }
}
