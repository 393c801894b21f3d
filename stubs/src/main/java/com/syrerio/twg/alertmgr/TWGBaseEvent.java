// Stand-in for the management server alert manager (com.syrerio.twg.alertmgr); only the members the
// project calls, written from its callers.
package com.syrerio.twg.alertmgr;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Locale;

/**
 * An event for the alert manager: component, qualifiers, severity, the nodes it comes from, its
 * text and the arguments of that text.
 */
public class TWGBaseEvent implements Serializable
{
    private String component;
    private String[] qualifiers;
    private short severity;
    private byte[] sendingNodeUniqueId;
    private byte[] directNodeUniqueId;
    private String extendedDescription;
    private Locale locale;
    private Object[] keys;
    private Object[] dataBlobs;
    private int flags;

    public TWGBaseEvent(String component, String[] qualifiers, short severity, byte[] sendingNodeUniqueId,
                        byte[] directNodeUniqueId, String extendedDescription, Locale locale, Object[] keys,
                        Object[] dataBlobs, int flags)
    {
        this.component = component;
        this.qualifiers = qualifiers;
        this.severity = severity;
        this.sendingNodeUniqueId = sendingNodeUniqueId;
        this.directNodeUniqueId = directNodeUniqueId;
        this.extendedDescription = extendedDescription;
        this.locale = locale;
        this.keys = keys;
        this.dataBlobs = dataBlobs;
        this.flags = flags;
    }

    public String toString()
    {
        return component + Arrays.asList(qualifiers) + " severity " + severity + ": " + extendedDescription;
    }
}
