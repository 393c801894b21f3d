package com.ibm.sysmgt.raidmgr.mgtGUI.help;

import java.awt.Frame;
import java.net.URL;

/**
 * Implemented by any object displaying an HTML document.
 *<P>
 * At a minimum, an HTMLView object must dispay HTML and be capable of using a
 * URL as the source.  These are the basic functions of this (HTMLViewIntf)
 * interface.  Implementations of this interface are typically (but not
 * necessarily) window derivative, like Panel.
 */
public interface HTMLViewIntf
{
	/**
     * Displays the specified HTML document identified by the URL.  If
     * the specified URL is a different URL than the one currently displayed
     * by this <CODE>HTMLView</CODE>, then the URL becomes the display's
     * current URL and <I>true</I> is returned to indicate that the view has
     * changed.  If the specified URL is the same as the current URL, no
     * action is taken and <I>false</I> is returned to indicate that no
     * display change has occurred.
     *
     * @param url URL of help page to display in this HTMLView.
     * @return <I>true</I> if the view was changed, <I>false</I> if it was not.
     * @see HTMLViewIntf
     */
   boolean show( URL url );

   /**
     * Returns the URL of the displayed HTML document.
     *
     * @return URL of document displayed in this HTMLView, <I>null</I> if
     *         none.
     * @see HTMLViewIntf
     */
   URL getURL();

   /**
    * Prints the displayed HTML document.
    *
    * @param frameForPrinting Frame that is performing the print.
    * @see HTMLViewIntf
    */
   void print( Frame frameForPrinting );

	/**
    * Requests the panel to initialize its focus.  A visible component must
    * have its initFocus() called after setFont() and pack() have completed
    * to establish its proper focus.
    *
    * @return boolean <I>true</I> if initialization was successful, <I>false</I> otherwise.
    * @see HTMLViewIntf
   	*/
	boolean initFocus();
}
