/*
 * Integer help command numbers kept as compile-time constants, which Java copies into every class
 * that uses them.
 */
package com.ibm.nsi.sghelp;

public class APHelpConstants
{
    // Nos Apps Help Commands
    public static final int OVERVIEW = 501;
    public static final int SM_NOS_SELECTION = 503;
    public static final int SM_APPLICATIONN_SELECTION = 504;
}
