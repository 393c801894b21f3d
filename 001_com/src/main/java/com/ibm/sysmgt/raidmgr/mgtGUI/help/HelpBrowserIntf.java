package com.ibm.sysmgt.raidmgr.mgtGUI.help;

import java.awt.event.KeyListener;
import java.beans.PropertyChangeListener;
import java.net.URL;

import javax.swing.event.HyperlinkListener;

/**
 * Extending the three listener types lets a browser be passed directly as an HTMLScrollPane's
 * hyperlink, key and property listener.
 */
public interface HelpBrowserIntf 
	extends HyperlinkListener, KeyListener, PropertyChangeListener
{
	/**
	 * Ids for toolbar buttons, passed to HelpToolBar.setEnabled. The browser toggles BACK, NEXT
	 * and CLOSE; PRINT is not toggled.
	 */
	public static final int BACK = 1;
	public static final int NEXT = 2;
	public static final int PRINT = 3;
	public static final int CLOSE = 4;

	/**
	 *	Get the html browser to show the given html url
	 *
	 * @param helpUrl which contains the URL and the view to load it on
	 */
	public void show( HelpURL helpUrl );

	
	/**
	 *	Get the html browser to show the given html url
	 *	This will take place on the active/current view
	 *
	 * @param url the URL to load on the current view
	 */
	public void show( URL url );
	

	/**
	 *	Get everything ready for a new help session
	 */
	public void reset();

	
	/**
	 *	Implement the back navigation
	 */
	public void back();


	/**
	 *	Implement the forward navigation
	 */
	public void next();


	/**
	 *	Send the current document to the printer
	 */
	public void print();


	/**
	 *	Close the help session
	 */
	public void close();


	/**
	 *	Detach
	 */
	public void detach();

}
