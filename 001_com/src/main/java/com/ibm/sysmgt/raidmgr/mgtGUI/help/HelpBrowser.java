package com.ibm.sysmgt.raidmgr.mgtGUI.help;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;

/*
 * HelpBrowser is a JPanel that displays HTML pages in conjunction with 
 * a HTML toolbar for common browser actions such as back, forward, print,
 * and close. The main reason for this object is to collect together all
 * the HTML object in the help system and place them in a CardPanel.
 * CardLayout then is used to switch between the HTML objects (which largely
 * implement the HTMLViewIntf interface)
 */
public class HelpBrowser extends JPanel implements HelpBrowserIntf

{
	/**
	 * DEFAULT names the view that unknown view names fall back to, and CURRENT is a name that
	 * selects whatever view is active.
	 */
	public static String  DEFAULT = "default";
	public static String  CURRENT = "current";

	private Stack  backURLs, nextURLs;			// navigation stacks for back and next

	private HelpToolBar  toolbar;					// top of this component 
	private HelpProviderIntf	provider;			// provider back links go back to
	private Hashtable  htmlViews;					// all views of html content

	private JPanel  cardPanel;						// provides the layout for html
	private CardLayout  cardLayout;				// good for swapping between html views
	private HTMLViewIntf   currentView;			// b/c the card layout won't let you know

	private Vector  noCacheURLs;					// don't need to see these again

	/**
	 *	Create the browser
	 */
	public HelpBrowser( HelpProviderIntf provider )
	{
		this.provider = provider;

		htmlViews = new Hashtable( 8 );	
		noCacheURLs = new Vector();

		setLayout( new BorderLayout() );

		// The stacks of urls for doing the back forward
		backURLs = new Stack();
		nextURLs = new Stack();

		// Create and install the toolbar
		toolbar = new HelpToolBar( this );
		updateToolBar();
		
		add( toolbar, BorderLayout.NORTH );
		
		// Card layout for the html views
		cardLayout = new CardLayout();
		cardPanel = new JPanel(	cardLayout );
		add( cardPanel, BorderLayout.CENTER );

		// Here in case we need a default view
		HTMLScrollPane  view = new HTMLScrollPane( this, this, this );
		view.setPreferredSize( new Dimension( 480, 180 ) );
		// The DEFAULT view must be registered here, because getViewForName and getNameForView fall
		// back to it.
		addView( view, DEFAULT );

		// Make sure we come up with something!
		switchToView( view );																										

		setBorder( new LineBorder( HelpSystem.getHelpColor(), 5 ) );
	}


	/**
     * Requests the panel to initialize its focus.  A visible component must
     * have its initFocus() called after setFont() and pack() have completed
     * to establish its proper focus.
     *
     * @return boolean true if initialization was successful, false otherwise.
    	*/
 	public boolean initFocus()
 	{
 		if( currentView != null && currentView instanceof Component ){
 			currentView.initFocus();
 			return true;
 		} else {
 			return false;
 		}
 	}


	/**
	 *	Add an html view to the help browser. An html view is any object which
	 *	implements the HTMLViewIntf interface.
	 *	
	 *	@param view --- an object implementing the HTMLViewIntf interface.
	 *	@param name --- the name to reference the html view by.
	 */
	public void addView( HTMLViewIntf view, String name )
	{
		if ( view instanceof JComponent )
		{
			htmlViews.put( name, view );
			// The same name keys both the lookup table and the card, so switchToView can show a
			// card by the view's name.
			cardPanel.add( (JComponent)view, name );
		}
		else
		{
			throw new IllegalArgumentException( "Only JComponents may be added to a HelpBrowser" );
		}
	}


	/**
	 *	Get the name of a registered html view
	 *	
	 *	@param view --- the view to get the name for (always returns something)
	 *	@return the String name of the view
	 */
	private String getNameForView( HTMLViewIntf view )
	{
		Enumeration e = htmlViews.keys();
		String  name;
		while( e.hasMoreElements() )
		{
			name = (String)e.nextElement();
			// Matching is by identity. An unregistered view maps to DEFAULT, so switching to it
			// shows the default card instead.
			if( view == htmlViews.get( name ) ) return name;
		}
		return DEFAULT;
	}

	
	/**
	 *	Get the view for a register html view
	 *	
	 *	@param name --- the name of the view for which to retrieve the view
	 *	@return the current view if the name is CURRENT, otherwise the view
	 *		for the given name, or the default view if none is registered.
	 */
	private HTMLViewIntf getViewForName( String name )
	{
		if( name.equalsIgnoreCase( CURRENT ) ) return currentView;
		Object  tmp = htmlViews.get( name );
		if( tmp != null ){
			return (HTMLViewIntf)tmp;
		}
		return (HTMLViewIntf)htmlViews.get( DEFAULT );
	}


	/**
	 *	Bring the view to the front of it's card layout
	 *	
	 *	@param view --- an object implementing the HTMLViewIntf interface.	
	 */
	private void switchToView( HTMLViewIntf view )
	{
		// This early return also keeps the first call, where currentView is null, on the normal
		// path.
		if( currentView == view ) return;

		cardLayout.show( cardPanel, getNameForView( view ) );
		
		// update the current view
		currentView = view;
	}

	
	/**
	 *	Set the current URL and switch to the appropriate view
	 *	
	 *	@param helpUrl --- the URL to switch to, as well as the view to display it on
	 */
	public void show( HelpURL helpUrl )
	{
		// Figure out if this is a view we need to remember...if we will return
		// to this view, then true.
		if( !helpUrl.getCache() && !noCacheURLs.contains( helpUrl ) ) 
		{
			noCacheURLs.addElement( helpUrl.getURL() );
		}
		
		// Remember the view we came from in case we push it on the stack
		URL fromURL = currentView.getURL();

		// Want to know which view we are going to show this on...If none 
		// specified then use the default
		HTMLViewIntf  toView = getViewForName( DEFAULT );

		// If a view was specified than try to find it...else it is the default
		// as set above.
		if( helpUrl.specifiesView() ){
			if( helpUrl.getView() != null ){
				toView = helpUrl.getView();
			} else {
				toView = getViewForName( helpUrl.getViewName() );
			}
		}

		// Check and see if we are actually changing urls
		if( toView.show( helpUrl.getURL() ) )
		{
			// Now make sure to remove all the elements on the forward stack
			nextURLs.removeAllElements();

			// Remember the last url we have passed so we can traverse backwards...make
			// sure to make sure to to hang on to no cache pages...
			if( fromURL != null && !noCacheURLs.contains( fromURL ) ){
				// The back entry records the view that was active before, so going back returns to
				// that card.
				backURLs.push( new HelpURL( fromURL, currentView ) );
			}
	
			// Make the change visible
			switchToView( toView );
				
			// Now update the toolbar once everything is moving properly
			updateToolBar();
		}

		// if we actually navigated someplace, then enable the close button
		if( helpUrl.getURL() != null ){
			toolbar.setEnabled( HelpBrowserIntf.CLOSE, true );
		}
	}


	/**
	 *	Set the url for the browser's current view
	 *
	 *	@param url --- the URL to load
	 */
	public void show( URL url )
	{
		// Remember the view we came from in case we push it on the stack
		URL fromURL = currentView.getURL();

		// Check and see if we are actually changing urls
		if( currentView.show( url ) )
		{
			// Now make sure to remove all the elements on the forward stack
			nextURLs.removeAllElements();

			// Remember the last url we have passed so we can traverse backwards...make
			// sure to make sure to to hang on to no cache pages...
			if( fromURL != null && !noCacheURLs.contains( fromURL ) ){
				// Unlike show(HelpURL), the view does not switch; the page loads into whichever
				// view is current.
				backURLs.push( new HelpURL( fromURL, currentView ) );
			}
	
			// Now update the toolbar once everything is moving properly
			updateToolBar();
		}

		// if we actually navigated someplace, then enable the close button
		if( url != null ){
			toolbar.setEnabled( HelpBrowserIntf.CLOSE, true );
		}
	}


	/**
	 *	Switch the browser to a "blank" view
	 *
	 */
	public void reset()
	{
		// Reset all of the views, then clear the historical urls
		Enumeration e = htmlViews.elements();
		while( e.hasMoreElements() )
		{
			((HTMLViewIntf)e.nextElement()).show( null );
		}

		backURLs.removeAllElements();
		nextURLs.removeAllElements();

		// Now update the toolbar once everything is moving properly
		updateToolBar();
	}


	/**
	 *	Update the enable status of the toolbar...Makkes it nice and easy
	 */
	private void updateToolBar()
	{
		toolbar.setEnabled( HelpBrowserIntf.BACK, !backURLs.isEmpty() ); 
		toolbar.setEnabled( HelpBrowserIntf.NEXT, !nextURLs.isEmpty() );
	}

	
	/**
	 *	Handle a back request...will pop the history stack and change views if necessary.
	 */
	public void back()
	{
		if( backURLs.isEmpty() ) return;

		// Make sure to remember where we were in case we didn't come from the
		// ones we don't remember
		if( !noCacheURLs.contains( currentView.getURL() ) ){
			// A null current URL is pushed unless null has been marked as no-cache, so going
			// forward can later show a blank page.
			nextURLs.push( new HelpURL( currentView.getURL(), currentView ) );
		}

		// Load up the help url we were going to
		Object url = backURLs.pop();		
		// Only a HelpURL carries a view to switch to; a plain URL loads into the current view.
		if( url instanceof URL ){
			currentView.show( (URL)url );
		} else if( url instanceof HelpURL ){
			HelpURL  helpUrl = (HelpURL)url;
			helpUrl.getView().show( helpUrl.getURL() );
			switchToView( helpUrl.getView() );
		}

		// Update the buttons
		updateToolBar();
	}


	/**
	 *	Handle a next request...pop the forward stack.
	 */
	public void next()
	{
		if( nextURLs.isEmpty() ) return;

		// Make sure not to lose where we are unless we come from something
		// we need to go back to
		if( !noCacheURLs.contains( currentView.getURL() ) ){
			backURLs.push( new HelpURL( currentView.getURL(), currentView ) );
		}

		// Load up the help url we were going to
		Object url = nextURLs.pop();		
		if( url instanceof URL ){
			currentView.show( (URL)url );
		} else if( url instanceof HelpURL ){
			HelpURL  helpUrl = (HelpURL)url;
			helpUrl.getView().show( helpUrl.getURL() );
			switchToView( helpUrl.getView() );
		}
		
		// Update the buttons
		updateToolBar();
	}


	/**
	 * Close the help and disable the close button.
	 */
	public void close()
	{
		provider.deactivateHelp();

		toolbar.setEnabled( HelpBrowserIntf.CLOSE, false );
	}


	/**
	 *	Send the current page off to get printed
	 */
	public void print()
	{
		currentView.print( provider.getFrame() );
	}	


	/**
	 *	Detach request; currently only reported on standard output
	 */
	public void detach()
	{
		System.out.println( "Detach!" );
	}


	/**
	 *	A link was clicked!
	 */
	public void hyperlinkUpdate( HyperlinkEvent evt )
	{
		if ( evt.getEventType() == HyperlinkEvent.EventType.ACTIVATED )
		{
			JEditorPane pane = ( JEditorPane )evt.getSource();
			if (evt instanceof HTMLFrameHyperlinkEvent)
			{
            HTMLFrameHyperlinkEvent  evt2 = (HTMLFrameHyperlinkEvent)evt;
            HTMLDocument doc = (HTMLDocument)pane.getDocument();
            doc.processHTMLFrameHyperlinkEvent( evt2 );
			}
			else if( evt.getURL() != null && !evt.getURL().getProtocol().toLowerCase().startsWith("http"))
			{
				// Non-http URLs are shown on the current view
				show( evt.getURL() );
			}
			else if( evt.getDescription() != null && evt.getDescription().startsWith( "#" ) )
			{
				String  fullURL = pane.getPage().toString();
				// Any anchor already on the page is stripped before the new fragment is appended,
				// so "a.html#x" plus "#y" becomes "a.html#y".
				if( fullURL.indexOf( '#' ) > 0 ){
					fullURL = fullURL.substring( 0, fullURL.indexOf( '#' ) );
				}
				fullURL += evt.getDescription();

				try {
					show( new URL( fullURL ) );
				} catch( MalformedURLException e ){
					JCRMUtil.ErrorLog( JCRMUtil.throwableStackTraceToString( e ) );
				}
			}
			else if ( evt.getDescription() != null && evt.getDescription().length() > 0 )
			{
				URL  url = pane.getPage();
				if ( url != null )
				{
					// The page goes onto the back stack in the show(URL) call below, once the
					// page changes.

					// Make sure to clear out the nextURLs stack when new URLs are pushed
					// on the stack
					nextURLs.removeAllElements();
					updateToolBar();
				}
				
				// Actually switch pages here
				try 
				{
					if( !JCRMUtil.isAppletMode() ){
						show( new URL( evt.getDescription() ) );
					} else {
						// In applet mode the description is resolved against the launching host's
						// web server under /help/.
						URL helpurl = new URL( "http://" + JCRMUtil.getLaunchingHost() + ":" + JCRMUtil.getWebServerPort() + "/help/" + evt.getDescription() );
						show( helpurl );
					}
				} 
				catch (MalformedURLException f) 
				{
         		JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString( f ) );
				}

			}
		}
	}	


	/**
	 *	We are watching for alt+arrow keys for going back and forward
	 */
	public void keyPressed( KeyEvent evt )
	{
		if( evt.isAltDown() )
		{
			if( evt.getKeyCode() == KeyEvent.VK_RIGHT )
			{
				next();
			}
			else if( evt.getKeyCode() == KeyEvent.VK_LEFT )
			{
				back();
			}
		}
	}
	
	public void keyReleased( KeyEvent evt ){}
	public void keyTyped( KeyEvent evt ){}


	/**
	 *	Update the wait cursor for the property change that signals when a
	 *	a new document is being set.  This accomplishes making the wait cursor
	 *	active while documents are loading.
	 */
	public void propertyChange( PropertyChangeEvent evt )
	{
		// A "document" change marks the start of a load and a "page" change marks its end, which
		// drives the provider's wait cursor.
		if( evt.getPropertyName().equals( "document" ) )
		{
			provider.setHelpLoading( true );
		}
		else if( evt.getPropertyName().equals( "page" ) )
		{
			provider.setHelpLoading( false );
		}
	}


}
