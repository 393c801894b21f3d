package com.syrerio.snmp;

import com.syrerio.snmp.data.OID;

/**
 * Told by a table walk about rows that appear and disappear; the object returned for a new row is
 * its row cookie.
 */
public interface TableHandler
{
    /**
     * The returned cookie is what rowDeleted gets back for this row.
     */
    public Object rowAdded(Object userData, OID rowOID);

    public void rowDeleted(Object userData, Object rowCookie);
}
