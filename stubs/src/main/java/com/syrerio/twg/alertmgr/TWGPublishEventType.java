// Stand-in for the management server alert manager (com.syrerio.twg.alertmgr); only the members the
// project calls, written from its callers.
package com.syrerio.twg.alertmgr;

import java.io.Serializable;
import java.util.Arrays;

/**
 * An event type to be published: container, qualifiers, their resource keys in the named bundle.
 */
public class TWGPublishEventType implements Serializable
{
    private String container;
    private String[] qualifiers;
    private int flags;
    private String[] resourceKeys;
    private String bundleName;
    private int options;

    public TWGPublishEventType(String container, String[] qualifiers, int flags, String[] resourceKeys,
                               String bundleName, int options)
    {
        this.container = container;
        this.qualifiers = qualifiers;
        this.flags = flags;
        this.resourceKeys = resourceKeys;
        this.bundleName = bundleName;
        this.options = options;
    }

    public String toString()
    {
        return container + Arrays.asList(qualifiers) + " " + bundleName;
    }
}
