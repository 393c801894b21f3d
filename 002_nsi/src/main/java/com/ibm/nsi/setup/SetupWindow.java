/*
 * Hosts the setup screens in a CardLayout, with each card named by the decimal string of its
 * integer constant. The first constructor resumes at a card chosen from the stored progress flags.
 * The second starts directly on the express or custom route from a given path. Button clicks go to
 * whichever SetupWindowCard showWindow last made current. A transfer code from a called component
 * is turned into a Boolean and passed to the active route window's current task.
 */
package com.ibm.nsi.setup;

import com.ibm.nsi.outsidewindow.InsideWindowBaseClass;
import com.ibm.nsi.outsidewindow.OutsideWindowInterface;
import com.ibm.nsi.persist.PersistentStorageInterface;
import com.ibm.nsi.setup.taskdevices.TaskList;
import com.ibm.nsi.setup.util.CommonTools;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.util.Vector;

import javax.swing.JOptionPane;

public class SetupWindow extends InsideWindowBaseClass {

    OutsideWindowInterface outsideWindow = null;

    /**
     * Static, so every SetupWindow shares one value and each constructor overwrites the one set
     * before it.
     */
    public static Component callingComponent = null;

    ChooseCustomOrExpressWindow chooseCustomOrExpressWindow = null;
    ExpressRouteWindow          expressRouteWindow          = null;
    CustomRouteWindow           customRouteWindow           = null;
    CreateReplicationWindow     createReplicationWindow     = null;

    /**
     * These values double as the CardLayout names, as in 300 becoming "300", so adding and showing
     * a card must use the same constant.
     */
    final static int CHOOSECUSTOMOREXPRESSWINDOW = 100;
    final static int EXPRESSROUTEWINDOW          = 200;
    final static int CUSTOMROUTEWINDOW           = 300;
    final static int SETUPSUMMARYWINDOW          = 400;
    final static int CREATEREPLICATIONWINDOW     = 500;

    private CardLayout cardLayout = null;

    SetupWindowCard currentCard = null;

    String headerTopicString = "";

    /**
     * Holds 0 while no route is chosen, or else EXPRESS_PATH or CUSTOM_PATH;
     * calledComponentAboutToTransferControl forwards only for the last two.
     */
    int path = 0;

    public final static int EXPRESS_PATH = 1;
    public final static int CUSTOM_PATH  = 2;

    boolean taskGeneratorErrorsDetected = false;

    Object setupExtra = null;

    /**
     * Holds the data passed to the most recent calledComponentAboutToTransferControl call,
     * whatever the code was.
     */
    public Object dataReturnedFromTask = null;

    public SetupWindow(OutsideWindowInterface outsideWindow) {
    	this(outsideWindow, null);
    }
    
    public SetupWindow(
        OutsideWindowInterface out_side_window,
        Component              calling_component
    ) {
        this.outsideWindow = out_side_window;
        SetupWindow.callingComponent = calling_component;
        
        CommonTools.initialize(this.outsideWindow, this);
        
        cardLayout = new CardLayout();
        setLayout(cardLayout);

        setBackground(Color.red);

        PersistentStorageInterface psi = new PersistentStorageInterface();

        // Express is checked first, so when both the express and advanced flags are set, the
        // express route wins.
        if (psi.IsExpressInProgress()) {
            path = EXPRESS_PATH;
            showWindow(EXPRESSROUTEWINDOW);
        }
        else if (psi.IsAdvancedInProgress()) {
            path = CUSTOM_PATH;
            
            // Every advanced state, including an NOS step in progress, resumes at the custom
            // route card.
            if (psi.IsNOSInProgress()) {
                showWindow(CUSTOMROUTEWINDOW);
            }
            else if (psi.IsReplicationInProgress()) {
                showWindow(CUSTOMROUTEWINDOW);
            }
            else {
                showWindow(CUSTOMROUTEWINDOW);
            }
        }
        else {
            // no setup in progress: start with the choice of route
            path=0;
            // Only this card must exist before showWindow, because showWindow creates the route
            // and replication windows on demand but never this one.
            chooseCustomOrExpressWindow = new ChooseCustomOrExpressWindow(this, this.outsideWindow);
            showWindow(CHOOSECUSTOMOREXPRESSWINDOW);
        }
        
    }
	
    public SetupWindow(
        OutsideWindowInterface out_side_window,
        Component              calling_component,
        int                    path,
        Object                 setupExtra
    ) {
        // Builds the chosen route window here with setupExtra, so showWindow finds it non-null and
        // does not create it again. After that, the extra only decides the custom header.
        this.outsideWindow = out_side_window;
        this.path = path;
        SetupWindow.callingComponent = calling_component;
        this.setupExtra = setupExtra;

        cardLayout = new CardLayout();
        setLayout(cardLayout);

        setBackground(Color.red);

        CommonTools.initialize(this.outsideWindow, this);

        if (this.path == SetupWindow.EXPRESS_PATH) {
            // construct express
            expressRouteWindow = new ExpressRouteWindow(this, this.outsideWindow ,this.setupExtra);
            showWindow(EXPRESSROUTEWINDOW, this.setupExtra);
        }
        else if (this.path == SetupWindow.CUSTOM_PATH) {
            customRouteWindow = new CustomRouteWindow(this, this.outsideWindow, this.setupExtra);
            showWindow(CUSTOMROUTEWINDOW, this.setupExtra);
        }
        else {
            // Any path other than 1 or 2 shows this message and then ends the whole JVM.
            JOptionPane.showMessageDialog(this, "The constructor parameter \"path\" was passed in a bad value.\n"
                    + "See SetupWindow documentation for legal values.");
            System.exit(0);
        }
    }

   /**
    * showWindow - Show a window in the setup windows CardLayout without extra information.
    *
    * @param inCardLayoutEntry Number of the window to show in CardLayout
    */
   public void showWindow(int inCardLayoutEntry) { showWindow(inCardLayoutEntry, null); }


   /**
    * showWindow - Show a window in the setup windows CardLayout.
    *
    * @param inCardLayoutEntry Number of the window to show in CardLayout
    * @param inExtra Additional information if any, passed on to a newly created route window.
    */
   public void showWindow(int inCardLayoutEntry, Object inExtra)
   {
        // Cleared first so that a case which sets no header leaves the topic header empty.
        headerTopicString = "";

        switch(inCardLayoutEntry)
        {
            case CHOOSECUSTOMOREXPRESSWINDOW:
                addWindowToCardLayout(chooseCustomOrExpressWindow, CHOOSECUSTOMOREXPRESSWINDOW);
                headerTopicString = CommonTools.SetupStrings.getString("MRI_SETUP_DEFAULT");
                currentCard = chooseCustomOrExpressWindow;
                break;

            case EXPRESSROUTEWINDOW:
                // The route window is built only once; inExtra reaches its constructor only on
                // that first creation and is ignored later.
                if (expressRouteWindow == null)
                    expressRouteWindow = new ExpressRouteWindow(this, this.outsideWindow, inExtra);

                addWindowToCardLayout(expressRouteWindow, EXPRESSROUTEWINDOW);
                headerTopicString = CommonTools.SetupStrings.getString("MRI_SETUP_EXPRESS");
                currentCard = expressRouteWindow;
                break;

            case CUSTOMROUTEWINDOW:
                if (customRouteWindow == null)
                    customRouteWindow = new CustomRouteWindow(this, this.outsideWindow, inExtra);

                addWindowToCardLayout(customRouteWindow, CUSTOMROUTEWINDOW);

                PersistentStorageInterface psi = new PersistentStorageInterface();

                // For example, a TaskList passed in gets the plain custom header, while any other
                // Vector gets the replication header.
                if (inExtra instanceof Vector && !(inExtra instanceof TaskList)) {
                    // a plain Vector (not a TaskList) means custom replication setup
                    headerTopicString = CommonTools.SetupStrings.getString("MRI_SETUP_CUSTOMREP");
                }
                else
                    headerTopicString = CommonTools.SetupStrings.getString("MRI_SETUP_CUSTOM");

                currentCard = customRouteWindow;
                break;

            case CREATEREPLICATIONWINDOW:
                if (createReplicationWindow == null)
                    createReplicationWindow = new CreateReplicationWindow(this, outsideWindow);

                    addWindowToCardLayout(createReplicationWindow, CREATEREPLICATIONWINDOW);
                    headerTopicString = CommonTools.SetupStrings.getString("MRI_SETUP_CREATE_REP");
                    currentCard = createReplicationWindow;
                    break;

                default:
                    javax.swing.JOptionPane.showMessageDialog(
                        outsideWindow.getOutMostWindowsComponent(),
                        "Invalid Setup Card name: "+inCardLayoutEntry,
                        "Invalid Setup Card Name",
                        javax.swing.JOptionPane.ERROR_MESSAGE);

                System.err.println("There was an invalid Setup card name: '"+inCardLayoutEntry+"'");
                outsideWindow.destroy();
        }   // end of switch statement

        // Buttons are set for the new card before it is shown and the header is updated, all on
        // the currentCard chosen in the switch.
        currentCard.setButtonsVisibility();
        // Uses the same decimal string as addWindowToCardLayout, so show finds the card just
        // added.
        cardLayout.show(this, (new Integer(inCardLayoutEntry)).toString());
        outsideWindow.setTopicHeaderString(headerTopicString);
   }   // end of method showWindow(int, Object)


    /**
     * Each of the four button handlers just forwards to the card made current by the last
     * showWindow call.
     */
    public void backButtonClicked(java.awt.event.ActionEvent evt) {           
        currentCard.backButtonClicked(evt);
    }
    
    public void nextButtonClicked(java.awt.event.ActionEvent evt) {
        currentCard.nextButtonClicked(evt);
    }
    
    public void exitButtonClicked(java.awt.event.ActionEvent evt) {
        currentCard.exitButtonClicked(evt);
    }
    
    public void helpButtonClicked(java.awt.event.ActionEvent evt) {
        currentCard.helpButtonClicked(evt);
    }    
    
    /**
     * Returns the header set by the last showWindow call.
     */
    public String getTopicHeaderString() {
        return headerTopicString;
    }

    /**
     * Failures are shown in a dialog and not rethrown, so showWindow goes on to show the card
     * anyway.
     */
    private void addWindowToCardLayout (Container componentToAdd, int compName) {
        try {
            add(componentToAdd, new Integer(compName).toString());
        }
        catch(Exception ex) {
            JOptionPane.showMessageDialog(this, ex);
        }
    }

    /**
     * A code of 1 means success and any other value means failure. For example,
     * OtherNOSCompleteWindow's Back sends 0 and becomes false.
     */
    public void calledComponentAboutToTransferControl(
        int    logic_statement,
        Object data
    ) {
        Boolean success = null;
        
        if (logic_statement == 1) {
            success = new Boolean(true);
        }
        else {
            success = new Boolean(false);
        }

        dataReturnedFromTask = data;

        PersistentStorageInterface psi = new PersistentStorageInterface();

        if (path == SetupWindow.EXPRESS_PATH) {

            // instanceof is false for a null field, so no notification is sent when the route
            // window was never built or does not implement TaskNotifier.
            if (expressRouteWindow instanceof com.ibm.nsi.setup.TaskNotifier) {
                expressRouteWindow.sendNotificationToCurrentTask(success);
            }

        }
        else if (path == SetupWindow.CUSTOM_PATH) {

            if (customRouteWindow instanceof com.ibm.nsi.setup.TaskNotifier) {
                customRouteWindow.sendNotificationToCurrentTask(success);
            }
        }
    }


    /**
     * Called when this panel is shown again in the outside window, so that the current card's
     * button setup is restored.
     */
    public void setThingsForBeingPutBackInInsideWindow() {
        currentCard.setButtonsVisibility();
        
    }

    
}
