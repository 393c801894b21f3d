// Stand-in for the management server engine that hosts server extensions and tasks
// (com.syrerio.twg.engine); only the members the project calls, written from its callers.
package com.syrerio.twg.engine;

import java.util.Properties;

/**
 * A server extension. The server makes it, then calls InitClassRegistration, InitClassInstances
 * and InitCompletion when it starts, and TermBegin and TermComplete when it stops.
 */
public abstract class TWGExtension
{
    private Properties propertySet = new Properties();

    /** The extension's settings, as the server read them. */
    public Properties getPropertySet()
    {
        return propertySet;
    }

    public abstract void InitClassRegistration() throws TWGExtensionInitException;

    public abstract void InitClassInstances() throws TWGExtensionInitException;

    public abstract void InitCompletion() throws TWGExtensionInitException;

    public abstract void TermBegin() throws TWGExtensionTermException;

    public abstract void TermComplete() throws TWGExtensionTermException;
}
