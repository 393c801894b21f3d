// Stand-in for the CIM (WBEM) server API that hosts the CIM providers (com.sun.wbem.client); only
// the members the project calls, written from its callers.
package com.sun.wbem.client;

import com.sun.wbem.cim.CIMClass;
import com.sun.wbem.cim.CIMException;
import com.sun.wbem.cim.CIMObjectPath;

/**
 * The CIM server as a provider calls back into it.
 */
public interface ProviderCIMOMHandle extends CIMOMHandle
{
    /** The class named by the path. */
    public CIMClass getClass(CIMObjectPath path, boolean localOnly) throws CIMException;
}
