// Stand-in for the management server alert manager (com.syrerio.twg.alertmgr); only the members the
// project calls, written from its callers.
package com.syrerio.twg.alertmgr;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Locale;
import java.util.Vector;

/**
 * The details of an event type (container and qualifiers) to be published.
 */
public class TWGPublishDetail implements Serializable
{
    private String container;
    private String[] qualifiers;
    private Locale locale;
    private Vector details = new Vector();

    public TWGPublishDetail(String container, String[] qualifiers, Locale locale)
    {
        this.container = container;
        this.qualifiers = qualifiers;
        this.locale = locale;
    }

    public void addDetail(TWGDetail detail)
    {
        details.addElement(detail);
    }

    public String toString()
    {
        return container + Arrays.asList(qualifiers) + details;
    }
}
