package com.ibm.nsi.npartmgt;

import com.ibm.nsi.outsidewindow.CommunicatingInsideWindowInterface;
import com.ibm.nsi.outsidewindow.InsideWindowBaseClass;
import com.ibm.nsi.outsidewindow.OutsideWindowInterface;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

/**
 * <p>Title: NosPartMgtWindow</p>
 * <p>Description:
 * <p><br>The NosPartMgtWindow class is the first class called by NOS to load our window.
 * Its constructor determines which window to display first, and then sets up the window
 * into a Cards.  Then it displays the window.
 */

public class NosPartMgtWindow extends InsideWindowBaseClass {
	// Component that called us; told when control is returned
	private Component callingComponent = null;

	// The selected NOS and its properties
	private String selectedNosName = null;
	private Properties nosIniProperties = null; 

	// Override message strings
	private ResourceBundle nosOverrideMsgs = null;

	// Parsed NOS ini data
	private NosIniParser nosIni = null;

	// These are for the card layout.  It does not need to know it, but the current card
	// currently showing is important for using the button click routines.
	private CardLayout cardLayout = null;
	private NosPartMgtWindowCard currentCard = null;

  	public OutsideWindowInterface owi = null;

	// the outermost window's component, used as dialog parent and for the cursor
	public Component outMostWindowsComponent = null;

	// set when constructed with a positive run screen value
	public boolean runScreenMode = false;
	public boolean useAsDeleteScreen = false;

	/**
	 * Every card receives this same object, so error codes and data set by one are seen by the
	 * others.
	 */
	public NPMNosData npmNosData = new NPMNosData();

    public int partWindowName = 0;

    public long hardDiskSize = 0l;
    public long nosMaxSize = 0l;
    public long nosMinSize = 0l;
    public long nosDefSize = 0l;
    public boolean exitNPM = false;
    public boolean npmInProgress = false;
    public int errorCode = 0;
    public static int debug = 0;

    public static final int DEBUG_VALUE = 5;
	public static final int FAKE_HARDDRIVESIZE = 3234563;

  
    // These are for the showWindow method to know which short name to use (case statement)
	// This is what cardLayout uses to locate, show the windows

	public static final int ERROR_MSG_WINDOW = 100;
	public static final int COMBINED_WINDOW = 200;
	public static final int LINUX_PART_WINDOW = 300;
	public static final int NPM_STATUS_WINDOW = 400;

	public static final String C_PARTITION = "C:";

	public static int HEADER_TEXT_LEFT_INDENT = 0;
	public static int RADIOBUTTON_TEXT_ALIGNMENT = 20;

 
	// Cards of the card layout, created when first shown

	public ErrorMessageWindow errorMsgWindow = null;
	public CreateFormatPartitionWindow combinedWindow = null;
	public LinuxPartitionWindow linuxPartWindow = null;
	public NpmStatusWindow npmStatusWindow = null;

 
	/** -----------Constructor #1 */
	public NosPartMgtWindow(OutsideWindowInterface owi, 
						   Component callingComponent, 
						   String selectedNosName, 
						   String nosIniFileName) {
		this(owi, callingComponent, selectedNosName, nosIniFileName, (ResourceBundle)null);

	}


	/** ------------Constructor #2 */
	public NosPartMgtWindow(OutsideWindowInterface owi, 
						   Component callingComponent, 
						   String selectedNosName, 
						   String nosIniFileName,
						   ResourceBundle nosOverrideMsgs) {
		this(owi, callingComponent, selectedNosName, nosIniFileName, nosOverrideMsgs, 0);
	}


	/** ------------Constructor #3 */
	public NosPartMgtWindow(OutsideWindowInterface owi, 
						   Component callingComponent, 
						   String selectedNosName, 
						   String nosIniFileName,
						   ResourceBundle nosOverrideMsgs, 
						   int runScreenValue) {
	 	this.owi = owi;
  		this.callingComponent = callingComponent;
		this.selectedNosName = selectedNosName;
 		this.nosOverrideMsgs = nosOverrideMsgs;
		// Zero or any negative value leaves runScreenMode false. Constructors 1 and 2 always pass
		// 0.
		if (runScreenValue > 0) {
			this.runScreenMode = true;
		}
		// debug is static, so this value applies to displayDebugMsg for every instance.
		this.debug = this.owi.getDebug();
	  	NosPartMgtWindow.displayDebugMsg("NosPartMgtWindow: NOS properties file name = " + nosIniFileName);
		nosIniProperties = new Properties();
		try {
			// load from the class path first, then from the file system
			InputStream is = ClassLoader.getSystemResourceAsStream(nosIniFileName);
			if (is == null) {
				is = new FileInputStream(nosIniFileName);
			}
			nosIniProperties.load(is);
			is.close();
			// Initialization and the first screen run only if NPM data has no error code after
			// loading.
			if (npmNosData.getErrorCode() == 0) {
				initialize();
				determineFirstScreen();
			}
		} catch (NullPointerException ex) {
	      	System.err.println("NosPartMgtWindow: NosIniPropertiesFileName is null: " + ex.toString());
			npmNosData.failedNPMInit(400);
			JOptionPane.showMessageDialog(outMostWindowsComponent,
				"NosIniPropertiesFileName is null: " + " \n" + ex.toString(), "Constructor error",JOptionPane.ERROR_MESSAGE);
		} catch (Exception exc) {
	      	System.err.println("NosPartMgtWindow: Exception caught in constructor " + exc.toString());
			npmNosData.failedNPMInit(400);
			JOptionPane.showMessageDialog(outMostWindowsComponent,
				"Exception caught in constructor: " + " \n" + exc.toString(), "Constructor error",JOptionPane.ERROR_MESSAGE);
		}
	} 


	/** ------------Constructor #4 */
	public NosPartMgtWindow(OutsideWindowInterface owi,
						   Component callingComponent, 
						   String selectedNosName,
						   Properties nosIniProperties) {
		this(owi, callingComponent, selectedNosName, nosIniProperties, (ResourceBundle)null);
	}


	
	/** ------------ Constructor #5 */
	public NosPartMgtWindow(OutsideWindowInterface owi, 
						   Component callingComponent, 
						   String selectedNosName, 
						   Properties nosIniProperties,
						   ResourceBundle nosOverrideMsgs) {
	    this.owi = owi;
		this.callingComponent = callingComponent;
		this.selectedNosName = selectedNosName;
		this.nosIniProperties = nosIniProperties;
 		this.nosOverrideMsgs = nosOverrideMsgs;
	 	this.debug = this.owi.getDebug();
		try {
			NosPartMgtWindow.displayDebugMsg("NosPartMgtWindow: Constructor called with NOSproperties object.");
			initialize();
			determineFirstScreen();
		} catch (NullPointerException ex) {
	      	System.err.println("NosPartMgtWindow: NosIniPropertiesFileName is null: " + ex.toString());
			npmNosData.failedNPMInit(NosPartMgtWindow.NPM_STATUS_WINDOW);
			JOptionPane.showMessageDialog(outMostWindowsComponent, "NosIniPropertiesFileName is null: " + " \n" + ex.toString(), "Constructor error",JOptionPane.ERROR_MESSAGE);
		}
	} 


	/** ---------- This is common constructor code
		 * 
     */
     private void initialize() {
	 	// This static field is overwritten by each new instance and is shared by all of them.
	 	HEADER_TEXT_LEFT_INDENT = owi.getLeftSideIndentAmountForTheInsideWindow();
    	debug = owi.getDebug();
 		outMostWindowsComponent = owi.getOutMostWindowsComponent();

		// We have the card layout manager.
		cardLayout = new CardLayout();

		// apply the card layout manager for this window
		setLayout(cardLayout);

		// set the background on the main window, to see how much blank space is not covered...
		setBackground(Color.red);

		// The calling component must implement CommunicatingInsideWindowInterface
		if (! (callingComponent instanceof CommunicatingInsideWindowInterface)) {
			// A calling component without CommunicatingInsideWindowInterface fails initialization
			// with code 600. The parser is then not created.
			this.npmNosData.failedNPMInit(600);
			this.npmNosData.setErrorCode(600);
			JOptionPane.showMessageDialog(outMostWindowsComponent,
				nosIni.getInternalErrorMsg("InterfaceTypeError"), nosIni.getInternalErrorMsg("IntSysError"), JOptionPane.ERROR_MESSAGE);
		} else {
		  	// The parser reports problems through npmNosData's error code instead of by throwing.
		  	nosIni = new NosIniParser(npmNosData, nosIniProperties, selectedNosName, this.nosOverrideMsgs);
			if (npmNosData.getErrorCode() != 0) {
				// There was an error, so display it and stop
				if (this.npmNosData.getErrorMsg() != null) {
					JOptionPane.showMessageDialog(outMostWindowsComponent,
						this.npmNosData.getErrorMsg(), nosIni.getInternalErrorMsg("IntSysError"), JOptionPane.ERROR_MESSAGE);
				}
				this.npmNosData.failedNPMInit(this.errorCode);
				// exitNPM is set so later steps can see that initialization failed.
				exitNPM = true;
			}
		}
	} // end method initialize()

	
	/** -------- Chooses and shows the first card
     */
	public void determineFirstScreen() {
		// A resumed run reloads saved NPM data and checks only the disk size. It skips the drive
		// usability check made on a fresh start.
		if (NosPartTools.isNpmInProgress(this)) {
         	displayDebugMsg("We are in progress...");
			NosPartTools.readNPMNosDataToFile(this.npmNosData);
			// A disk that fails the size check sets error code 100 and shows the error card.
			// exitNPM then keeps the combined card from being shown.
			if (! NosPartTools.isHardDiskSizeOK(this, nosIni)) {
				this.exitNPM = true;
				this.npmNosData.setErrorCode(100);
				this.showWindow(this.ERROR_MSG_WINDOW);
			} 
		    if (! exitNPM) {
	         	showWindow(this.COMBINED_WINDOW);
         	}
        } else {
		    // first make assumption
			boolean initFailed = this.exitNPM;
			this.exitNPM = true;

			if (! initFailed && NosPartTools.isHardDriveUsable(this, this.npmNosData)) {
				this.exitNPM = false;
				if (! NosPartTools.isHardDiskSizeOK(this, nosIni)) {
					this.exitNPM = true;
					this.npmNosData.setErrorCode(100);
					this.showWindow(this.ERROR_MSG_WINDOW);
				} 
			}

			if (! exitNPM) {
				if (nosIni.getNosIsLinuxBased()) {
					this.showWindow(this.LINUX_PART_WINDOW);
				} else {
					this.showWindow(this.COMBINED_WINDOW);
                }
				// if they require DeleteAll, and there are partitions, disallow
				if (NosPartTools.anyPartitionsPresent() && nosIni.getForceDeleteAll()) {
					this.npmNosData.setErrorCode(2001);
					this.showWindow(this.ERROR_MSG_WINDOW);
				}
			}
		}
    } // end method determineFirstScreen()



	 /** returns whether the NPM data is ready
		 * 
     */
     public boolean isNPMInitialized() {
        return this.npmNosData.isNPMReady();
     }


	/** returns the error code for the calling component to possibly display
		 * 
     */
	public int getNPMErrorCode() {
		return this.npmNosData.getErrorCode();
	}



	/** Called to show window when switching to a new window from a current card
		 * 
     */
	public void showWindow(int showWindowName) {
		NosPartMgtWindow.displayDebugMsg("npm start showWindow ('" + showWindowName + "')");
		try {
			outMostWindowsComponent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			// Each card is created and added only on its first request and is reused afterwards.
			// Only the four window constants are accepted; any other value shows a dialog and
			// destroys the outer window.
			switch (showWindowName) {
				case ERROR_MSG_WINDOW:
					if (this.errorMsgWindow == null) {
						this.errorMsgWindow = new ErrorMessageWindow(this, owi, callingComponent, this.npmNosData, this.nosIni, this.debug);
						addWindowToCardLayout(this.errorMsgWindow, ERROR_MSG_WINDOW);
					}
					owi.setTopicHeaderString(this.errorMsgWindow.getTopicHeaderString());
					this.currentCard = this.errorMsgWindow;
					break;
				case COMBINED_WINDOW:
					if (this.combinedWindow == null) {
						// npmInProgress is read before the card is built. If it was set, the
						// method returns early. The header, current card, partWindowName, button
						// visibility, card switch and cursor reset are then all left as they were.
						boolean savedNpmInProgress = npmInProgress;
	 					this.combinedWindow = new CreateFormatPartitionWindow(this, owi, callingComponent, this.npmNosData, this.nosIni, this.debug);
						addWindowToCardLayout(this.combinedWindow, COMBINED_WINDOW);
						if (savedNpmInProgress) {
							return;
						}
					}
					owi.setTopicHeaderString(this.combinedWindow.getTopicHeaderString());
					this.currentCard = this.combinedWindow;
					this.partWindowName = COMBINED_WINDOW;
					break;
				case LINUX_PART_WINDOW:
					if (this.linuxPartWindow == null) {
						this.linuxPartWindow = new LinuxPartitionWindow(this, owi, callingComponent, this.npmNosData, this.nosIni, this.debug);
						addWindowToCardLayout(this.linuxPartWindow, LINUX_PART_WINDOW);
					}
					owi.setTopicHeaderString(this.linuxPartWindow.getTopicHeaderString());
					this.currentCard = this.linuxPartWindow;
					this.partWindowName = LINUX_PART_WINDOW;
					break;
				case NPM_STATUS_WINDOW:
					if (this.npmStatusWindow == null) {
						this.npmStatusWindow = new NpmStatusWindow(this, owi, callingComponent, this.npmNosData, this.nosIni, this.debug);
						addWindowToCardLayout(this.npmStatusWindow, NPM_STATUS_WINDOW);
					}
					owi.setTopicHeaderString(this.npmStatusWindow.getTopicHeaderString());
					this.currentCard = this.npmStatusWindow;
					break;
				default:
					JOptionPane.showMessageDialog(outMostWindowsComponent, "Invalid NosPartMgt Card name: " + showWindowName, "Invalid NosPartMgt Card Name",JOptionPane.ERROR_MESSAGE);
					NosPartMgtWindow.displayDebugMsg("There was an invalid NosPartMgt card name: '" + showWindowName + "'");
					owi.destroy();
					break;
			}
		} catch (Exception ex) {
			JOptionPane.showMessageDialog(outMostWindowsComponent, "Error in showWindow: " + " \n" + ex.toString(), "System error",JOptionPane.ERROR_MESSAGE);
	    }
		// This runs even when the switch threw and its dialog was shown. It acts on whichever card
		// was last made current.
		currentCard.setButtonsVisibility();
		// The card key is the decimal text of the constant, so COMBINED_WINDOW shows the card
		// added under "200". It must match the key used in addWindowToCardLayout.
		cardLayout.show(this, Integer.toString(showWindowName));
	    outMostWindowsComponent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		NosPartMgtWindow.displayDebugMsg("At end   of NosPartMgtWindow.showWindow ('" + showWindowName + "')");
	} // end m showWindow



  	// -------------- Button Action Methods start...


	/** Back Button was clicked
		 * 
     */
	public void backButtonClicked(ActionEvent e) {
           // Button clicks go to the current card, which is set only by the first successful
           // showWindow call.
           currentCard.backButtonClicked(e);
	}

	/** Next Button was clicked
		 * 
     */
	public void nextButtonClicked(ActionEvent e) {
           currentCard.nextButtonClicked(e);
	}

	/** Exit Button was clicked
		 * 
     */
	public void exitButtonClicked(ActionEvent e) {
           currentCard.exitButtonClicked(e);
	}

	/** Help Button was clicked
		 * 
     */
	public void helpButtonClicked(ActionEvent e) {
           currentCard.helpButtonClicked(e);
	}





  	// --------  Utility Methods  --------------


	/** 
	 *  Returns the topic header string of the current card.
	 * 
     */
    public String getTopicHeaderString() {
        return currentCard.getTopicHeaderString();
    }


  	// This is where we let the calling component know what happened.

	/** Letting the Calling Component know we have finished...
	 * 
     */
    public void returnControlToCallingComponent(Component componentToShow, NPMNosData nosPartMgtData) {
		// Error code 0 is reported to the caller as 1 (found successfully). Any nonzero code is
		// reported as 0.
		int errorCode = this.npmNosData.getErrorCode();
		int booleanValue = 0;
		if (errorCode == 0) {
			booleanValue = 1;
		} else {
			booleanValue = 0;
        }
		returnControlToCallingComponent(componentToShow, booleanValue, nosPartMgtData, errorCode);
	}


	/** Letting the Calling Component know we have finished...
	 * 
     */
    public void returnControlToCallingComponent(Component componentToShow, int foundSuccesfully, NPMNosData nosPartMgtData, int errorCode) {
		// The given code replaces the stored error code before the caller is told, so later
		// getNPMErrorCode calls return it.
		this.npmNosData.setErrorCode(errorCode);
        // The caller is notified only if it implements the interface. Control is handed back to
        // componentToShow either way.
        if (callingComponent instanceof CommunicatingInsideWindowInterface) {
       		((CommunicatingInsideWindowInterface)callingComponent).calledComponentAboutToTransferControl(foundSuccesfully, nosPartMgtData);
		}
		// If handing the component back fails, the error is shown and the outer window is
		// destroyed.
		try {
         	owi.setYourComponentHere(componentToShow);
      	} catch (Exception err) {
        	JOptionPane.showMessageDialog(this, err);
		    owi.destroy();
   		}
     }


 
	/** Addition of the window to the card layout...
		 * 
     */
    public void addWindowToCardLayout(Component component, int windowName) {
		NosPartMgtWindow.displayDebugMsg("npm start addWindowToCardLayout");
		// The key is Integer.toString of the window constant, which is what showWindow passes to
		// cardLayout.show. The two must stay in step.
		add(component, Integer.toString(windowName));
		NosPartMgtWindow.displayDebugMsg("npm end addWindowToCardLayout");
	}


 	// debug output methods

	public static void displayDebugMsg(String msg) {
		// Messages print only when debug is greater than 5, so a debug level of 5 is still silent.
		if (debug > DEBUG_VALUE) {
        	System.err.println(msg);
      	}
    }

	/**
	 * The line number argument is not used. Output follows the same rule as the single-argument
	 * form.
	 */
	public static void displayDebugMsg(int methodLineNumber, String msg) {
		if (debug > DEBUG_VALUE) {
			System.err.println(msg);
		}
	}


	/**
	 * always writes to standard error
	 */
	public static void displaySystemMsg(String msg) {
         System.err.println(msg);
	}




} // end of class
