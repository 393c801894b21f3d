package com.ibm.sysmgt.raidmgr.mgtGUI.help;

import java.awt.Frame;
import java.net.URL;

/**
 * A HelpProvider is an object which activates and deactivates the display
 * of help on top of it, and provides the context with which to show help
 * that is relevant to the provider.
 *<P>
 *
 * @see HelpSystem
 */
public interface HelpProviderIntf
{
	/**
	 * Activate help.
	 *<P>
	 * The <i>url</i> argument is an optional URL with which to override the
	 * default context.  This argument may be null.
	 *<P>
	 * @param url URL optional reference to override default context.
	 */
   public void activateHelp( URL url );
	
	
	/**
	 * Activate help.
	 *<P>
	 * The <i>helpUrl</i> argument is an optional HelpURL with which to
	 * override the default context.  This argument may be null, or it may
	 * specify a target html view to show the page on as well.
	 *<P>
	 * @param helpUrl HelpURL optional url/view to override default context.
	 */
	public void activateHelp( HelpURL helpUrl );

	
	/**
	 * Dectivate help.
	 */
	public void deactivateHelp();
	
	
	/**
	 * Get the string (which may be NULL) that identifies the help context.
	 *<P>
	 * @return String context provided by this HelpProviderIntf object.
	 */
	public String getHelpContext();
	

	/**
	 * Get the frame that covers the screen area managed by this help provider.
	 *
	 * @return Frame that is the main component covered by this help provider.
	 */
	public Frame getFrame();
	
	
	/**
	 * Inform the help provider that the help system is busy loading new pages.
   * If loading is true then set the wait cursor, otherwise set the default
   * cursor.
	 * 
	 * @param loading true if the system is loading, false otherwise.
	 */
   public void setHelpLoading( boolean loading );
}
