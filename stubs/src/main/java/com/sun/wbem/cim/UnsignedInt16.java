// Stand-in for the CIM (WBEM) server API that hosts the CIM providers (com.sun.wbem.cim); only the
// members the project calls, written from its callers.
package com.sun.wbem.cim;

/**
 * A CIM uint16 value.
 */
public class UnsignedInt16 extends Number
{
    private long value;

    public UnsignedInt16(long value)
    {
        this.value = value;
    }

    public int intValue()
    {
        return (int) value;
    }

    public long longValue()
    {
        return value;
    }

    public float floatValue()
    {
        return value;
    }

    public double doubleValue()
    {
        return value;
    }

    public boolean equals(Object o)
    {
        return (o instanceof UnsignedInt16) && ((UnsignedInt16) o).value == value;
    }

    public int hashCode()
    {
        return (int) value;
    }

    public String toString()
    {
        return Long.toString(value);
    }
}
