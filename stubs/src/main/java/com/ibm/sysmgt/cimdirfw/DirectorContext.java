// Stand-in for the management server's CIM framework context (com.ibm.sysmgt.cimdirfw); only the
// members the project calls. It switches the Windows desktop of a service, so here it does nothing.
package com.ibm.sysmgt.cimdirfw;

public class DirectorContext
{
    /** Lets a service open windows on the interactive desktop (Windows only). */
    public void SetInteractiveWSAD()
    {
    }

    /** Returns the service to its own desktop (Windows only). */
    public void RestoreInteractiveWSAD()
    {
    }
}
