// Stand-in for the CIM (WBEM) server API that hosts the CIM providers (com.sun.wbem.client); only
// the members the project calls, written from its callers.
package com.sun.wbem.client;

/**
 * The CIM server, as handed to a provider when it is initialized.
 */
public interface CIMOMHandle
{
}
