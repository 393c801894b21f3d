// Stand-in for the CIM (WBEM) server API that hosts the CIM providers (com.sun.wbem.provider20);
// only the members the server calls, written from the providers that implement them.
package com.sun.wbem.provider20;

import com.sun.wbem.cim.CIMException;
import com.sun.wbem.cim.CIMObjectPath;

import java.util.Vector;

/**
 * A provider of the instances of a CIM association class: what an object is associated with
 * (associators) and the association instances that name it (references).
 */
public interface AssociatorProvider
{
    public Vector associators(CIMObjectPath assocName, CIMObjectPath objectName, String resultClass,
        String role, String resultRole, boolean includeQualifiers, boolean includeClassOrigin,
        String[] propertyList) throws CIMException;

    public Vector associatorNames(CIMObjectPath assocName, CIMObjectPath objectName, String resultClass,
        String role, String resultRole) throws CIMException;

    public Vector references(CIMObjectPath assocName, CIMObjectPath objectName, String role,
        boolean includeQualifiers, boolean includeClassOrigin, String[] propertyList) throws CIMException;

    public Vector referenceNames(CIMObjectPath assocName, CIMObjectPath objectName, String role)
        throws CIMException;
}
