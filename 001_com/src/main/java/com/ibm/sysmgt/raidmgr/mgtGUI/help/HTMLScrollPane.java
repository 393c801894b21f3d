package com.ibm.sysmgt.raidmgr.mgtGUI.help;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeListener;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.event.HyperlinkListener;

/**
 * Understands how to display HTML documents with an embedded scrolling area.
 *<P>
 * This HTMLView class uses a JScrollPane with a JEditorPane to display HTML
 * pages inside it.
 *<P>
 * This HTMLView class implements HTMLViewIntf.
 *
 * @see JScrollPane
 * @see JEditorPane
 * @see HTMLViewIntf
 */
public class HTMLScrollPane extends JScrollPane implements HTMLViewIntf, FocusListener
{
   /* Our object displaying the HTML content */
   private HTMLEditorPane editorPane;
   
   /* Listeners attached to each editor pane */
   private HyperlinkListener hyperlinkListener;
   private KeyListener keyListener;
   private PropertyChangeListener propertyChangeListener;
   
   /* Current HTML display URL */
   private URL currentURL;
   
   /* The borders shown when this pane has or lacks the focus */
   private Border focusedBorder, unfocusedBorder;

   /**
    * Creates a new HTML scrolling document display pane.
    *<P>
    * The <i>hlistener</i> HyperlinkListener argument may be null if no
    * special function is desired.
    *
    * @param hlistener HyperlinkListener that will receive notice of hyperlink
    *        events from this pane.
    * @see JEditorPane
    * @see JScrollPane
   	*/
   public HTMLScrollPane( HyperlinkListener hlistener, KeyListener klistener, PropertyChangeListener plistener )
   {
      // Listener fields must be assigned before createEditorPane(), which attaches them to the new
      // pane; reversing the order would leave the first pane with no listeners.
      super();
      hyperlinkListener      = hlistener;
      keyListener            = klistener;
      propertyChangeListener = plistener;
      createEditorPane();
      setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) );
      this.setBackground(UIManager.getColor("window") );
      
      // Set up this component's minimum size so it doesn't
      // disappear when the user sizes the help window small
      this.setMinimumSize(new Dimension(1,1));

      // Create border used to show innner edge of this pane
      unfocusedBorder = BorderFactory.createLineBorder( UIManager.getColor( "controlDkShadow" ) );
      focusedBorder   = new CompoundBorder( unfocusedBorder, 
                                            BorderFactory.createLineBorder( UIManager.getColor( "textHighlight" ) ) );

      // Add FocusListener to this pane
      addFocusListener( this );

   }
   
   /**
    * Creates a new instance of the HTMLEditorPane.
    *<P>
    *
    * @see JEditorPane
   	*/
   private void createEditorPane()
   {
      // Each call builds a fresh pane and swaps it into the viewport, discarding the old document;
      // show(null) relies on this to blank the view.
      editorPane = new HTMLEditorPane(this);
      
      editorPane.setEditable( false );
      
      // The charset comes from HelpSystem so pages are decoded with the help system's encoding
      // rather than the platform default.
      editorPane.setContentType("text/html; charset=" + HelpSystem.getInternetCharacterEncoding());
      editorPane.setBackground(UIManager.getColor("window") );
         
      // Hook up our hyperlink and key listener, any others that may have been
      // attached to this object since its creation.
      if ( hyperlinkListener != null )
      {
         // The same stored listeners are re-added to every replacement pane, so they survive
         // show(null) without being registered again by callers.
         editorPane.addHyperlinkListener( hyperlinkListener );
      }
      if ( keyListener != null )
      {
         editorPane.addKeyListener( keyListener );
      }
      if ( propertyChangeListener != null )
      {
         editorPane.addPropertyChangeListener( propertyChangeListener );
      }

      // Replacing the viewport view detaches the previous pane from this scroll pane.
      this.setViewportView( editorPane );

      // Add a FocusListener to the HTMLEditorPane.  This listener is
      // identical to the addFocusListener we added above--as long as
      // the HTMLEditorPane is a part of this HTMLScrollPane.
      editorPane.addFocusListener( this );
   }

   /**
     * Displays the specified HTML document identified by the URL.  If
     * the specified URL is a different URL than the one currently displayed
     * by this <CODE>HTMLView</CODE>, then the URL will become this display's
     * current URL.  If the specified URL is the same as the current URL, no
     * action is taken and <I>false</I> is returned to indicate that no
     * display change has occurred.
     * If the URL however is null and this view has a current URL, it will be
     * reset to not display anything and <I>true</I> will be returned to
     * indicate a display change has occurred.
     *
     * @param url URL of help page to display in this HTMLView.
     * @return <I>true</I> if the view was changed, <I>false</I> if it was not.
     * @see HTMLViewIntf
     */
   public boolean show( URL url )
   {
      // Do nothing if this URL is the one that is already on display
      if (currentURL != null && url != null && currentURL.toString().equals(url.toString()))
      {
         // URLs are compared by their string form, so two URL objects naming the same page count
         // as unchanged and nothing is reloaded.
         return false;
      }
      
      // Return status
      boolean                 status = false;
      
      // If URL is null, create a new editor pane
      if (url == null)
      {
         // A null URL always counts as a change, even when nothing was shown before, and clears
         // the view by swapping in an empty pane.
         currentURL = url;
         createEditorPane();
         status = true;
      }
      else
      {
         try
         {
            // Focus moves to the pane before loading, so the key listener sees alt+arrow
            // navigation on the new page.
            editorPane.requestFocus();
            editorPane.setPage( url );
            // currentURL is updated only after setPage succeeds; on failure the old URL is kept
            // and false is returned.
            currentURL = url;
            status = true;
         }
         catch (Exception e)
         {
            // If there's a problem, simply post an error to the error log.
            JCRMUtil.ErrorLog( "HTMLScrollPane failed to display URL: " + url );
            JCRMUtil.ErrorLog( JCRMUtil.throwableStackTraceToString( e ) );
         }
      }
      return status;
   }

   /**
     * Returns the URL of the displayed HTML document.
     *
     * @return URL of document displayed in this HTMLView, <I>null</I> if
     *         none.
     * @see HTMLViewIntf
     */
    public URL getURL()
    {
       return currentURL;
    }
    
   /**
    * Prints the displayed HTML document.
    *
    * @param frameForPrinting Frame that is performing the print.
	 * @see HTMLViewIntf
	 */
   public void print( Frame frameForPrinting )
   {
      Dimension D = editorPane.getSize();
      PrintJob pjob = Toolkit.getDefaultToolkit().getPrintJob( frameForPrinting, "print", null );
      
      if (pjob != null)
      {
         Dimension pd = pjob.getPageDimension();
         int pageHeight = pd.height;
         // Rounds up to whole pages: a 2500-pixel-high pane on 1000-pixel pages gives 2 + 1 = 3
         // pages. A zero page height would throw ArithmeticException.
         int pageNum = (D.height / pageHeight) + ((D.height % pageHeight == 0) ? 0 : 1);
         for (int i = 0; i < pageNum; i++)
         {
            Graphics pg = pjob.getGraphics();
            if (pg != null)
            {
               // Shifting the origin up by one page height per page puts the next slice of the
               // pane in the printable area.
               pg.translate( 0, -(pageHeight*i) );
               editorPane.printAll( pg );
               pg.dispose();
            }
         }
         // Ends the job even when no page graphics were available.
         pjob.end();
      }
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
      requestFocus();
      return true;
   }

   /**
    * Invoked when this component gains the keyboard focus.
    */
   public void focusGained( FocusEvent fe )
   {
      // The editor pane also reports to this listener, so the highlight shows whether focus is on
      // the scroll pane or its content.
      setBorder( focusedBorder );
   }

   /**
    * Invoked when this component loses the keyboard focus.
    */
   public void focusLost( FocusEvent fe )
   {
      setBorder( unfocusedBorder );
   }

   /**
    * The JEditorPane used in HTMLScrollPane.
    *
    * @see HTMLScrollPane
    * @see JEditorPane
    */
   static class HTMLEditorPane extends JEditorPane
   {
      private final HTMLScrollPane scrollPane;

      HTMLEditorPane( HTMLScrollPane hsp )
      {
         super();
         scrollPane = hsp;
      } // end HTMLEditorPane constructor

      public void scrollToReference( String ref )
      {
         super.scrollToReference( ref );
         // Move the caret to the top of the area now in view
         setCaretPosition( viewToModel( scrollPane.getViewport().getViewPosition() ) );
      } // end scrollToReference
   } // end class HTMLEditorPane
}
