/*
 * SGHelp's static initializer picks this class when os.name does not contain "Windows". Each
 * method ignores its arguments and returns true, so callers always take their success path while
 * no help is shown.
 */
package com.ibm.nsi.sghelp;

/**
* Non-Windows version of the HelpSubsystem. Every call does nothing
* and reports success.
*/
public class LinuxHelpSubsystem implements HelpSubsystem
{
	/**
	 * Constructor. Prints an initialization message.
	 */
    public LinuxHelpSubsystem()
    {
        // Printed once per instance. SGHelp creates its single instance when that class is first
        // used.
        System.out.println("Help subsystem initialized ...");
    }

    public boolean SetHelpFile( String filename )
    {
        return true;
    }

    public boolean SetHelpWindows( String filename )
    {
        return true;
    }

    public boolean DisplayHelp()
    {
        return true;
    }

    public boolean DisplayHelpIndex()
    {
        return true;
    }

    public boolean DisplayHelpKey( String keyword )
    {
        return true;
    }
    public boolean DisplayHelpContext( int contextID )
    {
        return true;
    }

    public boolean DisplayHelpCommand( int command, int data )
    {
        return true;
    }

    public boolean CloseHelp()
    {
        return true;
    }
}
