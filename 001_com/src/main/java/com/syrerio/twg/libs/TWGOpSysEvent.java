package com.syrerio.twg.libs;

/**
 * Facts about the application that the operating-system side of the product reports with its
 * events and logs.
 */
public class TWGOpSysEvent
{
    /**
     * @return the version of the IPC library the application runs on, as " major.minor"
     */
    public static String getAppVersion()
    {
        // The value starts with a space: major 6 and minor 2 give " 6.2".
        return " " + TWGVersion.getVersionMajor() + "." + TWGVersion.getVersionMinor();
    }
}
