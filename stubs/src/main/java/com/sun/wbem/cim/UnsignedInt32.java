// Stand-in for the CIM (WBEM) server API that hosts the CIM providers (com.sun.wbem.cim); only the
// members the project calls, written from its callers.
package com.sun.wbem.cim;

/**
 * A CIM uint32 value.
 */
public class UnsignedInt32 extends Number
{
    private long value;

    public UnsignedInt32(long value)
    {
        this.value = value;
    }

    public UnsignedInt32(String value)
    {
        this.value = Long.parseLong(value.trim());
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
        return (o instanceof UnsignedInt32) && ((UnsignedInt32) o).value == value;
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
