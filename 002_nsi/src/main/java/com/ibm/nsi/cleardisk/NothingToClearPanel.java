/*
 * Builds a Swing message card for the clear-disk flow, with a header and a text prompt telling the
 * user to click Next. The constructor stores the application, calling component and manager in
 * inherited fields before calling buildScreen, which needs all three. buildScreen asks the manager
 * whether the system is RAID to choose between the two header strings. A wait cursor is shown
 * while the layout is built. The button handlers are empty and getNextPanel returns a constant.
 */
package com.ibm.nsi.cleardisk;

import com.ibm.nsi.common.misc.CommonComponents;
import com.ibm.nsi.outsidewindow.OutsideWindowInterface;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class NothingToClearPanel extends ClearDiskCard {

    // To note: the errorType is just an integer denoting what the card is,
    // IT IS NOT AN ERROR!!  
    private int errorType;

    /** MRIs */
    private static final String MRI_CLRDSK_NOTHING_RAID    = "CLRDSK_NOTHING_RAID";
    private static final String MRI_CLRDSK_NOTHING_NO_RAID = "CLRDSK_NOTHING_NO_RAID";
    private static final String MRI_CLRDSK_CLICK_NEXT      = "CLRDSK_CLICK_NEXT";

    public NothingToClearPanel(OutsideWindowInterface passed_mainApplication, 
                               Component passed_callingComponent,
                               ClearDiskManager passed_manager) {                            

        errorType = 0;

        mainApplication  = passed_mainApplication;
        callingComponent = passed_callingComponent;
        clearDiskManager = passed_manager;

        mainApplication.getOutMostWindowsComponent().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        buildScreen();

        // The cursor goes back to default only if buildScreen returns normally; an exception
        // leaves the wait cursor set.
        mainApplication.getOutMostWindowsComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }


    private void buildScreen() {

        this.setLayout(new BorderLayout());
        this.setBackground(mainApplication.getYourComponentHereBackground());

        String headerStringTB = "";

        if (clearDiskManager.isRAIDSystem()) {
            headerStringTB = rb.getString(MRI_CLRDSK_NOTHING_RAID);
        }
        else {
            headerStringTB = rb.getString(MRI_CLRDSK_NOTHING_NO_RAID);
        }

        JPanel headerPanel = createHeaderPanel(headerStringTB);
        this.add(headerPanel, BorderLayout.NORTH);

        JPanel innerPanel = new JPanel(new BorderLayout());
        innerPanel.setBackground(mainApplication.getYourComponentHereBackground());
        this.add(innerPanel, BorderLayout.CENTER);

        // A vertical box holding a horizontal strut in the WEST slot indents all content by the
        // application's inside-window indent amount.
        Box leftIndentBox = Box.createVerticalBox();
        leftIndentBox.add(Box.createHorizontalStrut(
               mainApplication.getLeftSideIndentAmountForTheInsideWindow()));
        this.add(leftIndentBox, BorderLayout.WEST);

        JPanel tomsPanel = new JPanel();
        tomsPanel.setBackground(mainApplication.getYourComponentHereBackground());
        tomsPanel.setLayout(new BoxLayout(tomsPanel, BoxLayout.Y_AXIS));
        // In the NORTH slot the column keeps its preferred height, so the text sits at the top
        // instead of stretching down.
        innerPanel.add(tomsPanel, BorderLayout.NORTH);

        JTextArea errorDescription = CommonComponents.createDefaultJTextArea(
                                                    mainApplication,
                                                    rb.getString(MRI_CLRDSK_CLICK_NEXT));
        // Leaves a 12-pixel gap under the header, and the trailing glue takes any spare height
        // below the text.
        tomsPanel.add(Box.createVerticalStrut(12));
        tomsPanel.add(errorDescription);
        tomsPanel.add(Box.createVerticalGlue());
    }



    /**
     * Returns 1 whatever the RAID state, so the next card does not depend on which header was
     * shown.
     */
    int  getNextPanel()                                  { return 1; }
    public void backButtonClicked(ActionEvent ae) {}
    public void nextButtonClicked(ActionEvent ae) {}
    public void helpButtonClicked(ActionEvent ae) {}
}
