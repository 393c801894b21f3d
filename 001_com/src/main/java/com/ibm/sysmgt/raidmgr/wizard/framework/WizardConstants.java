/*
 * Codes for the four navigation buttons, as taken by the navigator's button setters.
 */
package com.ibm.sysmgt.raidmgr.wizard.framework;

public interface WizardConstants
{
   public static final int BACK =1;
   public static final int NEXT =2;
   public static final int CANCEL =3;
   public static final int HELP =4;

}
