package com.ibm.sysmgt.storage.api;

/** <P>The <code>AdapterType</code> object is for information returned about 
    a managed adapter. */

public class AdapterType extends Type
    implements java.lang.Cloneable
{
}
