package com.ibm.nsi.sghelp;

/**
* Invokes the native help subsystem that exists on SG systems.
* SGHelp.java is the main entry point to the cs help system
*/

public final class SGHelp
{
    /**
     * Set exactly once by the static block below and never null after class loading.
     */
    private static HelpSubsystem helpSubsystem = null;

    /**
     * This text is not referenced anywhere in this class.
     */
    public static final String NLSPathRegionHelp = "Available Diskettes DF";

    static
    {

        // os.name is always set by the JVM, so indexOf cannot hit a null here.
        String OS = System.getProperty("os.name");

        // Any os.name containing "Windows" selects the native help; every other platform gets the
        // no-op version.
        if(OS.indexOf("Windows")!=-1)
        {
            // Windows
            helpSubsystem = new SGHelpSubsystem("..\\help\\sghelpen.hlp");
        }
        else
            helpSubsystem = new LinuxHelpSubsystem();
    }

    /**
     * Default constructor
     */
    private SGHelp()
    {
    }

    /**
     * sets the file to be used when another method is called from this
     * class.
     * @param filename A String representing the name of the file to set
     * @return whether the file was successfully used or not.
     * SetHelpFile
     */
    public static boolean SetHelpFile( String filename )
    {
        // Every static method simply forwards to the subsystem picked at class load.
        return helpSubsystem.SetHelpFile( filename );
    }

    /**
     * SetHelpWindows
     * @param windows the name of the help windows to set
     * @return whether the windows were successfully set or not.
     */
    public static boolean SetHelpWindows( String windows )
    {
        return helpSubsystem.SetHelpWindows( windows );
    }

    /**
     * displays help on the current file and current windows
     * @return whether the help was successfully displayed or not.
     * DisplayHelp
     */
    public static boolean DisplayHelp()
    {
        return helpSubsystem.DisplayHelp();
    }

    /**
     * displays help for the given keyword in the current windows
     * of the current help file
     * @param keyword the keyword to dispay help for.
     * @return whether the the help could be successfully displayed or not.
     * DisplayHelpKey
     */
    public static boolean DisplayHelpKey( String keyword )
    {
        return helpSubsystem.DisplayHelpKey( keyword );
    }
    /**
     * On the no-op subsystem this returns true without showing anything.
     */
    public static boolean DisplayHelpContext( int contextID )
      {
              return helpSubsystem.DisplayHelpContext( contextID );
      }
}
