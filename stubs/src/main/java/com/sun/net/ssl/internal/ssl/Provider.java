// Stand-in for the JSSE security provider class of older JDKs (com.sun.net.ssl.internal.ssl.Provider),
// which Java 17 no longer has; SSL is built into this JDK, so the provider adds nothing.
package com.sun.net.ssl.internal.ssl;

public final class Provider extends java.security.Provider
{
    public Provider()
    {
        // Registers no services, unlike the real class, named "SunJSSE", which provides SSL.
        super("SunJSSE-compat", "1.0", "SSL is provided by the JDK's own SunJSSE provider");
    }
}
