// Stand-in for the CIM (WBEM) server API that hosts the CIM providers (com.sun.wbem.cim); only the
// members the project calls, written from its callers.
package com.sun.wbem.cim;

/**
 * The CIM type of a value, by its type code (for example 16 for an array of uint16, 22 for an
 * array of strings).
 */
public class CIMDataType
{
    private int type;

    private CIMDataType(int type)
    {
        this.type = type;
    }

    public static CIMDataType getPredefinedType(int type)
    {
        return new CIMDataType(type);
    }
}
