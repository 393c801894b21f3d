/*
 * Integer help numbers. Several names also appear in SGHelpConstants, some with different values:
 * SM_NOS_SELECTION is 13 here but 3 there.
 */
package com.ibm.nsi.sghelp;

public class SUHelpConstants
{
    public static final int OVERVIEW = 1;
    public static final int DISKETTE_FACTORY_CATEGORIES = 6;
    public static final int DISKETTE_TITLE_SEARCH = 7;
    public static final int AVAILABLE_DISKETTE_PACKAGES= 8;
    public static final int AVAILABLE_DISKETTES_DF= 9;
    public static final int SU_NSAHELP = 12;
    public static final int SM_NOS_SELECTION = 13;
    public static final int SM_APPLICATIONN_SELECTION = 4;

}
