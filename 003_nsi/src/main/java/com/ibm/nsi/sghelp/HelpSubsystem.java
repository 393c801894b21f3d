package com.ibm.nsi.sghelp;

/**
* Platform help system used by SGHelp.
*/

public interface HelpSubsystem
{
/**
* sets the file to be used when another method is called from this
* class.
* @param filename A String representing the name of the file to set
* @return whether the file was successfully used or not.
*/
public boolean SetHelpFile( String filename );

/**
* sets the windows to be used when another method is called from this
* class.
* @param name A String representing the name of the windows to be set
* @return whether the windows was successfully set or not.
*/
public boolean SetHelpWindows( String name );

/**
* displays help on the current file and current windows
* @return whether the help was successfully displayed or not.
*/
public boolean DisplayHelp();

/**
* displays the help index for the current help windows
* @return whether the index was successfully displayed or not.
*/
public boolean DisplayHelpIndex();

/**
* displays help for the given keyword in the current windows
* of the current help file
* @param keyword the keyword to dispay help for.
* @return whether the the help could be successfully displayed or not.
*/
public boolean DisplayHelpKey( String keyword );

/**
* displays help for the given context ID in the current windows
* of the current help file
* @param contextID the context ID to dispay help for.
* @return whether the the help could be successfully displayed or not.
*/
public boolean DisplayHelpContext( int contextID );
/**
 * Passes a raw command and its data straight to the help subsystem; the meaning of both numbers
 * depends on the implementation.
 */
public boolean DisplayHelpCommand( int command, int data );
/**
 * Closes any help the subsystem has shown; like every other method here it reports success as a
 * boolean and throws nothing.
 */
public boolean CloseHelp();
}
