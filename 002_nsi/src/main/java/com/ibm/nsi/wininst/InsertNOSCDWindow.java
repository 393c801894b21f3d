/*
 * Shows a card asking the user to insert the NOSCD, with the header text taken from wim's resource
 * strings and the Windows name filled in. The constructor stores the shared WinInstMain and
 * outside-window references, builds the panel in jbInit, and sets the outer window's buttons. It
 * then calls WinInstTools.ejectCD. Next and Back hand a card id to wim.showWindow, and Exit calls
 * WinInstTools.shutdownServer. Colours, indents, strings and the debug level all come from the
 * shared wim object.
 */
package com.ibm.nsi.wininst;

import com.ibm.nsi.common.misc.CommonComponents;
import com.ibm.nsi.common.misc.StringTools;
import com.ibm.nsi.outsidewindow.OutsideWindowInterface;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

/**
 * Title:        Windows Installation Windows
 * Description:  Implements card which asks user to insert the NOSCD.
 */

public class InsertNOSCDWindow extends JPanel implements WinInstMainCard {

    /**
     * Constructor.
     *
     * @param wim references to WinInstMain object.
     * @param owi outside window interface
     */
    public InsertNOSCDWindow(WinInstMain wim, OutsideWindowInterface owi) {
        // Debug output starts above level 10 for the constructor and above level 20 for the button
        // handlers, so one threshold can trace construction without button traffic.
        if (wim.debug > 10) System.err.println("incw start constructor");
        this.wim = wim;
        this.owi = owi;
        // An exception from jbInit is handed to EH.signal and construction still continues, so the
        // card can be left only partly built.
        try {
            jbInit();
        } catch(Exception e) {
            EH.signal(1,"InsertNOSCDWindow.InsertNOSCDWindow()",e);
        }
        // Buttons are set while the card is constructed, so they belong to this card as soon as it
        // exists.
        setButtonsVisibility();

        WinInstTools.ejectCD();

        if (this.wim.debug > 10) System.err.println("incw end constructor");
    }

    /**
     * InsertNOSCDWindow Component Initialization.
     */
    private void jbInit() throws Exception {
        // The header resource string has its parameters replaced with the name returned by
        // WinInstTools.getWindowsName(wim) before it is displayed.
        String insertNOSCDHeader = StringTools.replaceParametersInString(wim.winInstStrings.getString("MRI_INSERTNOSCD_HEADER"),WinInstTools.getWindowsName(wim));
        jtaHeader = CommonComponents.createJTextAreaForTitles(owi,insertNOSCDHeader);
        // Rows are counted for the wrapped header text, so the text area reserves the height that
        // text needs.
        jtaHeader.setRows(CommonComponents.determineNumberOfRowsInJTextAreaWithLineWrapOn(owi,insertNOSCDHeader,20,1));
        jtaHeader.setBorder(new EmptyBorder(0,0,0,0));

        JPanel jpBottom = new JPanel();
        jpBottom.setLayout(new BorderLayout());
        jpBottom.setOpaque(true);
        jpBottom.setBackground(wim.bgColor);
        // The inner panel carries the shared indents from wim as an empty border, which keeps
        // every card's margins alike.
        jpBottom.setBorder(new EmptyBorder(wim.topIndent,wim.leftIndent,wim.bottomIndent,wim.rightIndent));
        // NORTH holds the header at its preferred height at the top, so it does not stretch to
        // fill the panel.
        jpBottom.add(jtaHeader,BorderLayout.NORTH);

        // The scroll pane lets the content scroll when the outer window is smaller than the card,
        // and both bars use the scroll speed owi supplies.
        JScrollPane localJScrollPane = new JScrollPane();
        localJScrollPane.setBorder(new EmptyBorder(0,0,0,0));
        localJScrollPane.setViewportBorder(new EmptyBorder(0,0,0,0));
        localJScrollPane.setOpaque(false);
        localJScrollPane.getHorizontalScrollBar().setUnitIncrement(owi.getYourComponentHereScrollBarSpeed());
        localJScrollPane.getVerticalScrollBar().setUnitIncrement(owi.getYourComponentHereScrollBarSpeed());
        localJScrollPane.getViewport().add(jpBottom);

        setLayout(new BorderLayout());
        setBackground(wim.bgColor);

        add(localJScrollPane,BorderLayout.CENTER);
    }

    /* WinInstMainCard interface implementations */

    public void backButtonClicked(ActionEvent ae) {  //called when "Back" is pressed
        if (wim.debug > 20) System.err.println("incw backButton start");

        // Back hands card id 330 to wim; setButtonsVisibility hides Back for this card.
        wim.showWindow(330);

        if (wim.debug > 20) System.err.println("incw backButton end");
    }

    public void nextButtonClicked(ActionEvent ae) {  // called when "Next" is pressed
        if (wim.debug > 20) System.err.println("incw next start");

        // Next moves to the card with id 360.
        wim.showWindow(360);

        if (wim.debug > 20) System.err.println("incw next end");
    }

    public void exitButtonClicked(ActionEvent ae) {  // called when "Exit" is pressed
        if (wim.debug > 20) System.err.println("incw exit start");

        // Exit here calls WinInstTools.shutdownServer with owi, unlike the SGCD and
        // installation-method cards, which call owi.destroy.
        WinInstTools.shutdownServer(owi);

        if (wim.debug > 20) System.err.println("incw exit end");
    }

    public void helpButtonClicked(ActionEvent ae) {  // called when "Help" is pressed
        if (wim.debug > 20) System.err.println("incw help start");



        if (wim.debug > 20) System.err.println("incw help end");
    }

    public String getTopicHeaderString() {
        return wim.winInstStrings.getString("MRI_INSERTNOSCD_TITLE");
    }

    /**
     * Only Next and Exit are shown, and keyboard focus is put on Next.
     */
    public void setButtonsVisibility() {
        owi.setButtonVisible(wim.backButtonValue,false);
        owi.setButtonVisible(wim.nextButtonValue,true);
        owi.setButtonVisible(wim.exitButtonValue,true);
        owi.setButtonVisible(wim.helpButtonValue,false);

        owi.setFocusOnOutsideWindowButton(wim.nextButtonValue);
    }

    // GUI components and data
    WinInstMain      wim =  null; //reference to wininstmain
    OutsideWindowInterface owi = null;
    /**
     * This placeholder is replaced by the text area that jbInit creates.
     */
    JTextArea        jtaHeader = new JTextArea();
}
