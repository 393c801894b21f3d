/*
 * Shows a card asking the user to insert the SGCD, with a fixed header from wim's resource strings
 * and no parameter substitution. The constructor stores wim and owi, builds the panel in jbInit,
 * and sets the outer window's buttons. Back hands card id 310 to wim.showWindow, Next hands 340,
 * and Exit calls owi.destroy. Layout, colours and indents follow the same shared wim values as the
 * sibling cards.
 */
package com.ibm.nsi.wininst;

import com.ibm.nsi.common.misc.CommonComponents;
import com.ibm.nsi.outsidewindow.OutsideWindowInterface;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

/**
 * Title:        Windows Installation Windows
 * Description:  Implements card which asks user to insert the SGCD.
 */

public class InsertSGCDWindow extends JPanel implements WinInstMainCard {

    /**
     * Constructor.
     * @param wim references to WinInstMain object.
     * @param owi outside window interface
     */
    public InsertSGCDWindow(WinInstMain wim, OutsideWindowInterface owi) {
        // The constructor is traced above debug level 10 and the button handlers above level 20.
        if (wim.debug > 10) System.err.println("iscw start constructor");
        this.wim = wim;
        this.owi = owi;
        // A jbInit exception is passed to EH.signal, and the buttons are still set afterwards.
        try {
            jbInit();
        } catch(Exception e) {
            EH.signal(1,"InsertSGCDWindow.InsertSGCDWindow()",e);
        }
        setButtonsVisibility();
        if (wim.debug > 10) System.err.println("iscw end constructor");

    }

    /**
     * InsertSGCDWindow Component Initialization.
     */
    private void jbInit() throws Exception {
        // The header string is used exactly as the resource bundle returns it.
        String insertSGCDHeader = wim.winInstStrings.getString("MRI_INSERTSGCD_HEADER");
        jtaHeader = CommonComponents.createJTextAreaForTitles(owi,insertSGCDHeader);
        // The row count is derived from the wrapped header text, so the whole header is visible.
        jtaHeader.setRows(CommonComponents.determineNumberOfRowsInJTextAreaWithLineWrapOn(owi,insertSGCDHeader,20,1));
        jtaHeader.setBorder(new EmptyBorder(0,0,0,0));

        JPanel jpBottom = new JPanel();
        jpBottom.setLayout(new BorderLayout());
        jpBottom.setOpaque(true);
        jpBottom.setBackground(wim.bgColor);
        // The indents come from wim, so this card's margins match the other cards.
        jpBottom.setBorder(new EmptyBorder(wim.topIndent,wim.leftIndent,wim.bottomIndent,wim.rightIndent));
        jpBottom.add(jtaHeader,BorderLayout.NORTH);

        JScrollPane localJScrollPane = new JScrollPane();
        // A null border removes the scroll pane border entirely; no viewport border is set here.
        localJScrollPane.setBorder(null);
        localJScrollPane.setOpaque(false);
        // Both scroll bars step by the speed that owi supplies.
        localJScrollPane.getHorizontalScrollBar().setUnitIncrement(owi.getYourComponentHereScrollBarSpeed());
        localJScrollPane.getVerticalScrollBar().setUnitIncrement(owi.getYourComponentHereScrollBarSpeed());
        localJScrollPane.getViewport().add(jpBottom);

        setLayout(new BorderLayout());
        setBackground(wim.bgColor);

        add(localJScrollPane,BorderLayout.CENTER);
    }

    /* WinInstMainCard interface implementations */

    public void backButtonClicked(ActionEvent ae) {  //called when "Back" is pressed
        if (wim.debug > 20) System.err.println("iscw backButton start");

        // Back returns to the card with id 310.
        wim.showWindow(310);

        if (wim.debug > 20) System.err.println("iscw backButton end");
    }

    public void nextButtonClicked(ActionEvent ae) {  // called when "Next" is pressed
        if (wim.debug > 20) System.err.println("iscw next start");


        // Next moves to the card with id 340.
        wim.showWindow(340);

        if (wim.debug > 20) System.err.println("iscw next end");
    }

    public void exitButtonClicked(ActionEvent ae) {  // called when "Exit" is pressed
        if (wim.debug > 20) System.err.println("iscw exit start");

        // Exit closes the outer window through owi.destroy.
        owi.destroy();

        if (wim.debug > 20) System.err.println("iscw exit end");
    }

    public void helpButtonClicked(ActionEvent ae) {  // called when "Help" is pressed
        if (wim.debug > 20) System.err.println("iscw help start");



        if (wim.debug > 20) System.err.println("iscw help end");
    }

    public String getTopicHeaderString() {
        return wim.winInstStrings.getString("MRI_INSERTSGCD_TITLE");
    }

    /**
     * All four buttons are hidden first, which clears whatever a previous card left visible. Back,
     * Next and Exit are then shown, so Help stays hidden.
     */
    public void setButtonsVisibility() {
        owi.setButtonVisible(wim.backButtonValue,false);
        owi.setButtonVisible(wim.nextButtonValue,false);
        owi.setButtonVisible(wim.exitButtonValue,false);
        owi.setButtonVisible(wim.helpButtonValue,false);

        owi.setButtonVisible(wim.backButtonValue,true);
        owi.setButtonVisible(wim.nextButtonValue,true);
        owi.setButtonVisible(wim.exitButtonValue,true);
    }

    // GUI components and data
    WinInstMain      wim =  null; //reference to wininstmain
    OutsideWindowInterface owi = null;
    /**
     * jbInit replaces this placeholder text area.
     */
    JTextArea        jtaHeader = new JTextArea();
}
