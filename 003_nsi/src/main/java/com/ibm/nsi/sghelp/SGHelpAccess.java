/*
 * Passes Help requests to the component inside an outside window. helpButtonClicked stores the
 * window, then calls that component's helpButtonClicked with a new ActionEvent whose id is 0. The
 * inner popup listener reuses the stored window, so it needs helpButtonClicked to have run first.
 * The listener can also open the general help through SGHelp instead.
 */
package com.ibm.nsi.sghelp;

import com.ibm.nsi.outsidewindow.OutsideWindowInterface;
import com.ibm.nsi.outsidewindow.SGHelpAccessInterface;
import com.ibm.nsi.outsidewindow.SGPopupMenu;

import java.awt.event.ActionEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Forwards Help button clicks to the component shown in the outside window.
 */


public class SGHelpAccess implements SGHelpAccessInterface
{
    /**
     * Location of the Help Contents file.
     */
    private String helpVersionHTMLPath = null;
    
    private boolean firstTimeCalled = true;
    
    private OutsideWindowInterface outsideWindow = null;

    private Locale myLocale = null;

    private JPopupMenu helpList = null;

    private JMenuItem helpVersion = null;
    
    private JMenuItem helpTopics = null;
    
    /**
     * The listener compares this item and helpTopics by reference against the popup's selected
     * item.
     */
    private JMenuItem helpImmediate = null;

    private ResourceBundle stringsLS = null;
    /**
     * Base Constructor.
     */
    public SGHelpAccess( String helpVersionHTMLPath )
    {
	this.helpVersionHTMLPath = helpVersionHTMLPath;
    }

    public void helpButtonClicked( OutsideWindowInterface ourObject, Locale locale )
    {
	outsideWindow = ourObject;

        // Tell the frame that it's Help button was clicked.
	outsideWindow.getYourComponentHere().helpButtonClicked( new ActionEvent( outsideWindow, 0, "helpButtonClicked" ) );
    }
    
    class HelpPopupListener implements PopupMenuListener
    {
	public void popupMenuWillBecomeInvisible( PopupMenuEvent event )
	{
	    // Runs as the popup closes. The event source must be an SGPopupMenu, or the cast throws
	    // ClassCastException. A selected item that matches neither field does nothing.
	    if( ((SGPopupMenu)event.getSource()).getSelectedItem() == helpImmediate )
		outsideWindow.getYourComponentHere().helpButtonClicked( new ActionEvent( outsideWindow, 0, "helpButtonClicked" ) );
	    
	    else if( ((SGPopupMenu)event.getSource()).getSelectedItem() == helpTopics )
		SGHelp.DisplayHelp();
	}

	public void popupMenuCanceled( PopupMenuEvent evt )
	{ }

	public void popupMenuWillBecomeVisible( PopupMenuEvent evt )
	{ }

    }

}
