/*
 * Builds one page of the installer's card sequence, telling the user that a network adapter is not
 * present. The constructor stores the WinInstMain and OutsideWindowInterface objects, builds a
 * scrolling header panel, and then sets which shared buttons are shown. The owner forwards button
 * clicks to the handlers. Back and Next ask WinInstMain to show another numbered window, Exit
 * shuts the server down through WinInstTools, and Help only writes trace output.
 */
package com.ibm.nsi.wininst;

import com.ibm.nsi.common.misc.CommonComponents;
import com.ibm.nsi.outsidewindow.OutsideWindowInterface;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

public class NetworkAdapterNotPresentWindow extends JPanel implements WinInstMainCard {
	public NetworkAdapterNotPresentWindow(WinInstMain wimArg, OutsideWindowInterface owiArg)
	{
		if(wimArg.debug>10) System.err.println("ncmw start constructor");
		// These must be assigned before jbInit runs, because the layout code reads colors,
		// indents, strings and scroll speed from both objects.
		wim = wimArg;
		owi = owiArg;
		
		try
		{
			jbInit();
		}
		catch(Exception e)
		{
			// A failure in the layout is passed to EH.signal and construction continues, so the
			// button setup below still runs even if the panel is incomplete.
			EH.signal(1,"NetworkAdapterNotPresentWindow.NetworkAdapterNotPresentWindow()", e);
		}
		setButtonsVisibility();
		if(wim.debug>10) System.err.println("ncmw end constructor");
	}
	private void jbInit() throws Exception
	{
		// The header text is looked up by key in the installer's string resources, so it follows
		// whatever language those resources supply.
		String sHeader = wim.winInstStrings.getString("MRI_NETWORKADAPTERNOTPRESENT_HEADER");
		jtaHeader = CommonComponents.createJTextAreaForTitles(owi,sHeader);
		// The row count is computed from the text with line wrap on, so the text area is tall
		// enough to show the whole header.
		jtaHeader.setRows(CommonComponents.determineNumberOfRowsInJTextAreaWithLineWrapOn(owi,
				sHeader,20,1));
	
		jtaHeader.setBorder(new EmptyBorder(0,0,0,0));

		JPanel jpHeader = new JPanel();
		jpHeader.setLayout(new BoxLayout(jpHeader,BoxLayout.Y_AXIS));
		jpHeader.setOpaque(false);
		jpHeader.setBorder(new EmptyBorder(0,0,0,0));
		jpHeader.add(jtaHeader);

		JPanel jpYourComponent = new JPanel();
		jpYourComponent.setLayout(new BorderLayout());
		jpYourComponent.setOpaque(true);
		jpYourComponent.setBackground(wim.bgColor);
		// The indents from WinInstMain create the margin around the content inside the colored
		// background.
		jpYourComponent.setBorder(new EmptyBorder(wim.topIndent,wim.leftIndent,wim.bottomIndent,wim.rightIndent));
		jpYourComponent.add(jpHeader,BorderLayout.NORTH);

		JScrollPane jspYourComponentHere = new JScrollPane();
		jspYourComponentHere.setBorder(new EmptyBorder(0,0,0,0));
		jspYourComponentHere.setViewportBorder(new EmptyBorder(0,0,0,0));
		jspYourComponentHere.setOpaque(false);
		jspYourComponentHere.getHorizontalScrollBar().setUnitIncrement(owi.getYourComponentHereScrollBarSpeed());
		jspYourComponentHere.getVerticalScrollBar().setUnitIncrement(owi.getYourComponentHereScrollBarSpeed());
		// The content panel goes inside a scroll pane so a long header can still be reached when
		// the window is small.
		jspYourComponentHere.getViewport().add(jpYourComponent);

		setLayout(new BorderLayout());
		setBackground(wim.bgColor);
		add(jspYourComponentHere,BorderLayout.CENTER);
	}

	public void backButtonClicked(ActionEvent ae)
	{
		if(wim.debug>20) System.err.println("ncmw backButton start");
		// Shows window 220, the window Back returns to from this page.
		wim.showWindow(220);
		if(wim.debug>20)System.err.println("ncmw backButton end");
	}
	public void nextButtonClicked(ActionEvent ae)
	{
		if(wim.debug>20) System.err.println("ncmw next start");
		// Shows window 270, the window Next goes on to from this page.
		wim.showWindow(270);
		if(wim.debug>20) System.err.println("ncmw next end");
	}
	public void exitButtonClicked(ActionEvent ae)
	{
		if(wim.debug>20) System.err.println("ncmw exit start");
		WinInstTools.shutdownServer(owi);
		if(wim.debug>20) System.err.println("ncmw exit end");
	}
	public void helpButtonClicked(ActionEvent ae)
	{
		if(wim.debug>20) System.err.println("ncmw help start");
		// Help does nothing but trace, and setButtonsVisibility hides the Help button for this
		// page.
		if(wim.debug>20) System.err.println("ncmw help end");
	}
	public String getTopicHeaderString()
	{
		return wim.winInstStrings.getString("MRI_NETWORKADAPTERNOTPRESENT_TITLE");
	}
	/**
	 * Called at the end of the constructor to configure the buttons, which belong to the outside
	 * window and not to this panel.
	 */
	public void setButtonsVisibility()
	{
		owi.setButtonVisible(wim.backButtonValue,true);
		owi.setButtonVisible(wim.nextButtonValue,true);
		owi.setButtonVisible(wim.exitButtonValue,true);
		owi.setButtonVisible(wim.helpButtonValue,false);
	}
	
	WinInstMain wim = null;
	OutsideWindowInterface owi = null;
	
	/**
	 * This initial text area is replaced in jbInit by the one CommonComponents creates.
	 */
	JTextArea jtaHeader = new JTextArea();
}
