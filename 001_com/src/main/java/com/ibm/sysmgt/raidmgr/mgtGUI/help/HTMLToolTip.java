package com.ibm.sysmgt.raidmgr.mgtGUI.help;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.io.BufferedReader;
import java.io.StringReader;
import java.util.StringTokenizer;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.JToolTip;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

/**
 * A JToolTip that renders its tip text as HTML.
 */

public class HTMLToolTip extends JToolTip
{
	/**
	 * MAX_WIDTH caps the estimated text width in pixels before the 50-pixel margin is added.
	 */
	private final int MAX_WIDTH = 200, MAX_LINES = 6;

	MyHTMLEditorKit htmlKit;
	JEditorPane     editorPane;
	JScrollPane     scrollPane;

	HelpProviderIntf	helpProvider;

	public HTMLToolTip( JComponent comp, HelpProviderIntf hpif )
	{
		super();

		// Connect a hook to the HelpSystem for Hyperlink processing
		helpProvider = hpif;

		setComponent( comp );
		setLayout( new BorderLayout() );
		setBorder( null );

		// Create the HTML view
		htmlKit = new MyHTMLEditorKit( this );
         // The kit is installed before any document is loaded, so setTipText's documents come from
         // MyHTMLEditorKit.
         editorPane = new JEditorPane();

		// Route hyperlink clicks to the help provider
      editorPane.addHyperlinkListener( new Hyperactive() );
		
      editorPane.setEditable( false );
		editorPane.setEditorKit( htmlKit );

		// install the border, falling back to a default one
		Border border = (Border) UIManager.get( "HTMLToolTip.border" );
		if ( border == null )
			border = new CompoundBorder(	new LineBorder( UIManager.getColor( "textHighlight" ), 1 ),
													new LineBorder( editorPane.getBackground(), 3 ) );
		setBorder( border );

		add( editorPane, BorderLayout.CENTER );
	}

	public void setTipText( String tip )
	{
		// A zero preferred size stops an empty or unreadable tip from showing a visible box.
		if ( tip == null )
		{
			setPreferredSize(new Dimension( 0, 0 ) );
			return;
		}

		// Load up resource
		BufferedReader in = new BufferedReader( new StringReader( tip ) );
		try
		{
			// A fresh document for every tip keeps earlier text from carrying over.
			editorPane.setDocument( htmlKit.createDefaultDocument() );
			
			// Set base
			((HTMLDocument)editorPane.getDocument()).setBase(HelpSystem.getBaseURL());

			// Load in the file
			htmlKit.read( in, editorPane.getDocument(), 0 );
		}catch (Exception e2)
		{	
			setPreferredSize(new Dimension( 0, 0 ) );
			return;
		}

		// Size is estimated from an 11-point SansSerif font, not the rendered HTML, so it is
		// approximate.
		FontMetrics fm = getFontMetrics( new Font( "SansSerif", Font.PLAIN, 11 ) );
		int textWidth = fm.stringWidth( visibleText( tip ) );

		double dWidth = Math.min( textWidth, MAX_WIDTH );
		int width = (int)dWidth + 50;
		// For example, 500 pixels of text capped at 200 gives width 250 and ceil(500/200) = 3
		// lines, plus the extra line. Empty visible text gives 0/0, which is NaN and casts to 0
		// lines.
		int lineCount = (int)Math.ceil( (double)textWidth / dWidth );
		lineCount += getExtraLineCount();
		// Each line gets 1.25 times the font height, plus 18 pixels for the border and padding.
		int height = (int)( fm.getHeight() * 1.25 * lineCount ) + 18;

		// control the width and height
		setPreferredSize( new Dimension( width, height ) );
		// Position 1 assumes the document holds at least one character past the start.
		editorPane.setCaretPosition( 1 );
	}


	/**
	 *  Returns the number of extra lines to allow for at the bottom of the
	 *	 tooltip.
	 */
	private int getExtraLineCount()
	{
		// If we are running on windows, and we are running 1.3, then there is no 
		// extra line...otherwise, stick with one extra line.
		return( 
			( UIManager.getLookAndFeel().getName().equals( "Windows" )  && 
				System.getProperty( "java.version" ).startsWith( "1.3" )
			) 
			? 0 : 1 
		);
		
	}

	// brighten the specified color by dividing its components by FACTOR
	private Color slightlyBrighter( Color c )
	{
		int red = c.getRed();
		int green = c.getGreen();
		int blue = c.getBlue();

		// black is a special case - we can't change it so force a grey value.
		if( red == 0 && green == 0 && blue == 0 )
		{
			return new Color( 6, 6, 6 );
		}

		// paranoia check to make sure that our color value is at least 6 - 
		// otherwise it may not change 
		if( red > 0 && red < 6 )
		{
			red = 6;
		}
		if( green > 0 && green < 6 )
		{
			green = 6;
		}
		if( blue > 0 && blue < 6 )
		{
			blue = 6;
		} 

		// make sure we don't go past 255
		return new Color(	Math.min( (int)( red / FACTOR ), 255 ),
								Math.min( (int)( green / FACTOR ), 255 ),
								Math.min( (int)( blue / FACTOR ), 255 ) );
	}


	private static final double FACTOR = 0.85;

	// Hyperlink listener for tool tip clicks
	class Hyperactive implements HyperlinkListener
	{
      public void hyperlinkUpdate( HyperlinkEvent e )
		{
         if ( e.getEventType() == HyperlinkEvent.EventType.ACTIVATED )
			{
				JEditorPane pane = ( JEditorPane )e.getSource();
				try
				{
					if ( e.getDescription() != null &&
						  e.getDescription().length() > 0 )
					{
						// The link description is treated as a help file name and resolved through
						// HelpSystem.
						helpProvider.activateHelp( HelpSystem.getURLFromFilename ( e.getDescription() ) );
					}
				}
            catch ( Throwable m )
				{
            	JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString( m ) );
            }
         }
      }
   } // end Hyperactive


	// Simple method to remove the tags in an HTML document to help give a 
	// more accurate estimate of a tooltip's size. This isn't perfect, but 
	// it's good enough.
	//
	private String visibleText( String tip )
	{
		// determine if we're actually in a tag and just recording a <
		boolean inTag = false;

		// this will break up the string into before/after tokens...but the 
		// problem of a < being an actual character happens.
		StringTokenizer toks = new StringTokenizer( tip, "<", true );
		StringBuffer sb = new StringBuffer();

		String next;
		while( toks.hasMoreTokens() )
		{
			// The delimiter alternates between "<" and ">", and returnDelims stays on, so the
			// delimiters themselves come back as tokens that flip inTag.
			next = inTag ? toks.nextToken( ">" ) : toks.nextToken( "<" );

			// A literal "<" in the text is taken as a tag start, so the text after it is dropped
			// until the next ">".
			if( next.equals( "<" ) )
			{
				// Got an opening tag: prepare to find a closing one.
				inTag = true;
			}
			else if( next.equals( ">" ) )
			{
				// got a closing tag, don't append anything
				inTag = false;
			}
			else if( !inTag )
			{
				// got something else: doesn't look like HTML though
				sb.append( next );
			}
		}
		return sb.toString();
	}


	// ---------------------------------------------------------------------

	/**
	 *	EditorKit for HTMLToolTip
	 */
	static class MyHTMLEditorKit extends HTMLEditorKit
	{
		private final HTMLToolTip  toolTip;

		MyHTMLEditorKit(HTMLToolTip toolTip)
		{
			this.toolTip = toolTip;
		}
	
		public Document createDefaultDocument()
		{
			HTMLDocument doc = (HTMLDocument)super.createDefaultDocument();

			// Load documents synchronously
			doc.setAsynchronousLoadPriority( -1 );
	
			return doc;
		}
	
	} // end class MyHTMLEditorKit

} // end class HTMLToolTip
