// Stand-in for the CIM (WBEM) server API that hosts the CIM providers (com.sun.wbem.provider20);
// only the members the server calls, written from the providers that implement them.
package com.sun.wbem.provider20;

import com.sun.wbem.cim.CIMClass;
import com.sun.wbem.cim.CIMException;
import com.sun.wbem.cim.CIMInstance;
import com.sun.wbem.cim.CIMObjectPath;
import com.sun.wbem.client.CIMOMHandle;

import java.util.Vector;

/**
 * A provider of the instances of some CIM classes. The server makes it with its no-argument
 * constructor, initializes it, asks it, and cleans it up.
 */
public interface InstanceProvider
{
    public void initialize(CIMOMHandle cimom) throws CIMException;

    public void cleanup() throws CIMException;

    /** The paths (CIMObjectPath) of the instances of the class. */
    public Vector enumInstances(CIMObjectPath op, boolean deep, CIMClass cc) throws CIMException;

    /** The instances (CIMInstance) of the class. */
    public Vector enumInstances(CIMObjectPath op, boolean deep, CIMClass cc, boolean localOnly) throws CIMException;

    public CIMInstance getInstance(CIMObjectPath op, CIMClass cc, boolean localOnly) throws CIMException;

    /** @return the path of the new instance */
    public CIMObjectPath createInstance(CIMObjectPath op, CIMInstance ci) throws CIMException;

    public void setInstance(CIMObjectPath op, CIMInstance ci) throws CIMException;

    public void deleteInstance(CIMObjectPath op) throws CIMException;
}
