/*
 * Windows HelpSubsystem whose methods are native and come from the SGHelp library. The static
 * block loads that library once, when the class is initialized.
 */
package com.ibm.nsi.sghelp;

public class SGHelpSubsystem implements HelpSubsystem
{
    static
    {
        System.out.println("Loading SGHelp...");
        // A failed load is only printed, so the class still initializes. The first native call
        // then throws UnsatisfiedLinkError.
        try
        {
            System.loadLibrary("SGHelp");
            System.out.println("SGHelp loaded successfully.");
        }
        catch(UnsatisfiedLinkError link)
        {
            System.out.println("Could not load SGHelp");
        }
        catch(SecurityException security)
        {
            System.out.println("Could not load SGHelp.");
        }
    }

    public SGHelpSubsystem(String helpFileName)
    {
        // The boolean result is thrown away, so whoever creates the object cannot learn whether
        // the file was accepted.
        SetHelpFile(helpFileName);
    }

    public native boolean SetHelpFile( String filename );
    public native boolean SetHelpWindows( String windows );
    public native boolean DisplayHelp();
    public native boolean DisplayHelpIndex();
    public native boolean DisplayHelpKey( String keyword );
    public native boolean DisplayHelpContext( int contextID );
    public native boolean DisplayHelpCommand( int command, int data );
    public native boolean CloseHelp();
}
