// Stand-in for the CIM (WBEM) server API that hosts the CIM providers (com.sun.wbem.cim); only the
// members the project calls, written from its callers.
package com.sun.wbem.cim;

import java.math.BigInteger;

/**
 * A CIM uint64 value.
 */
public class UnsignedInt64 extends Number
{
    private BigInteger value;

    public UnsignedInt64(String value)
    {
        this.value = new BigInteger(value);
    }

    public int intValue()
    {
        return value.intValue();
    }

    public long longValue()
    {
        return value.longValue();
    }

    public float floatValue()
    {
        return value.floatValue();
    }

    public double doubleValue()
    {
        return value.doubleValue();
    }

    public boolean equals(Object o)
    {
        return (o instanceof UnsignedInt64) && ((UnsignedInt64) o).value.equals(value);
    }

    public int hashCode()
    {
        return value.hashCode();
    }

    public String toString()
    {
        return value.toString();
    }
}
