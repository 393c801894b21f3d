/*
 * Shows a closing screen for the other-NOS setup path, with a title message at the top, and then
 * hands control back to the component that opened it. Back and Next each notify that caller with a
 * code, if it can take one, and then put it back into the outside window. Exit resets the stored
 * setup state and shuts the server down.
 */
package com.ibm.nsi.setup;

import com.ibm.nsi.common.misc.CommonComponents;
import com.ibm.nsi.common.ostools.OSTools;
import com.ibm.nsi.outsidewindow.CommunicatingInsideWindowInterface;
import com.ibm.nsi.outsidewindow.InsideWindowBaseClass;
import com.ibm.nsi.outsidewindow.OutsideWindowInterface;
import com.ibm.nsi.persist.PersistentStorageInterface;
import com.ibm.nsi.setup.util.CommonTools;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class OtherNOSCompleteWindow extends InsideWindowBaseClass {
    /**
     * Host frame that supplies the background, the buttons and the slot this panel is shown in;
     * the constructor must set it before setupMainScreen reads it.
     */
    OutsideWindowInterface outsideWindow=null; 
    /**
     * Screen to return to when Back or Next is pressed; it may be any Component, and only a
     * CommunicatingInsideWindowInterface is told of the transfer.
     */
    Component callingComponent=null;
    
    public OtherNOSCompleteWindow(OutsideWindowInterface out_side_window, Component callingComponent) {
    	
    	this.outsideWindow=out_side_window;
    	this.callingComponent=callingComponent;	    
        setupMainScreen();
    }
    
    private void setupMainScreen() {
        setBackground(outsideWindow.getYourComponentHereBackground());
        setLayout(new BorderLayout());
        JPanel topPanel=CommonComponents.createJPanelWithJTextAreaForTitlesForTop(outsideWindow,CommonTools.SetupStrings.getString("MRI_OTHER_NOS_COMPLETE"), 10);
        add(topPanel,BorderLayout.NORTH);
    }
    
    /**
     * Sends code 0 before returning, while Next sends 1; SetupWindow's handler maps 1 to true and
     * any other value to false. A failure to swap the component back is only printed, so this
     * screen stays shown.
     */
    public void backButtonClicked(java.awt.event.ActionEvent evt) {
        if (callingComponent instanceof CommunicatingInsideWindowInterface) {
            ((CommunicatingInsideWindowInterface)callingComponent).calledComponentAboutToTransferControl(0,null);
        }

        try {
            outsideWindow.setYourComponentHere(callingComponent);
        }
        catch(Exception ex) {
            System.out.println("OtherNOSCompleteWindow: exception gonig back: "+ex);
        }

    }
    
    /**
     * Unlike Back, a failure here shows the exception in a dialog and then destroys the whole
     * outside window.
     */
    public void nextButtonClicked(java.awt.event.ActionEvent evt) {
        if (callingComponent instanceof CommunicatingInsideWindowInterface) {
            ((CommunicatingInsideWindowInterface)callingComponent).calledComponentAboutToTransferControl(1,null);
        }

        try {
            outsideWindow.setYourComponentHere(callingComponent);
        }
        catch(Exception ex) {
            JOptionPane.showMessageDialog(this, ex);
            outsideWindow.destroy();
        }
    }
    
    public void exitButtonClicked(ActionEvent e) {
        // Resets the stored setup progress to its initial state before shutting the server down,
        // so the next start finds no setup in progress.
        new PersistentStorageInterface().ClearToOutOfBoxState();
        OSTools.shutdownServer();
    }
    
    public void helpButtonClicked(ActionEvent e) {
    }
    
    /**
     * Back and Exit are made visible, while Next and Help are hidden.
     */
    public void setThingsForBeingPutBackInInsideWindow() {
        outsideWindow.setButtonVisible(outsideWindow.getBackButtonsValue(),true);
        outsideWindow.setButtonVisible(outsideWindow.getNextButtonsValue(),false);
        outsideWindow.setButtonVisible(outsideWindow.getExitButtonsValue(),true);
        outsideWindow.setButtonVisible(outsideWindow.getHelpButtonsValue(),false);
    }
    
    public String getTopicHeaderString() {
        return CommonTools.SetupStrings.getString("MRI_SETUP_OTHER_NOS");
    }

}
