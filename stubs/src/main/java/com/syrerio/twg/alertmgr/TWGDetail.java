// Stand-in for the management server alert manager (com.syrerio.twg.alertmgr); only the members the
// project calls, written from its callers.
package com.syrerio.twg.alertmgr;

import java.io.Serializable;

/**
 * One detail an event type carries: its ID, label, value and data type.
 */
public class TWGDetail implements Serializable
{
    private String id;
    private String label;
    private Object value;
    private int datatype;

    public TWGDetail(String id, String label, Object value, int datatype)
    {
        this.id = id;
        this.label = label;
        this.value = value;
        this.datatype = datatype;
    }

    public String toString()
    {
        return id + "(" + label + ")=" + value;
    }
}
