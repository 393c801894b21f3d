/*
 * Hosts a Swing wizard that walks the user through migrating one RAID array, such as adding drives
 * or changing its RAID level. The constructor builds the navigator, and init must run next: it
 * finds the array in the current config, collects the migration types and options offered by the
 * given actions, and ends by resetting the navigator with this object as configurator.
 * setUpPanelList picks which panels appear from the chosen type and option. Those panels then read
 * and change the shared type, option, schedule and migrated-array state through the getters and
 * setters, and terminateAction puts back the frame title that init replaced.
 */
package com.ibm.sysmgt.raidmgr.wizard.migration;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDevice_DeviceIDFilter;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.LDMActionIntf;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpProviderIntf;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpSystem;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardConfigurator;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;

/**************************************** 
 * MigrationWizard
 * 
 * 
 * This class will implement WizardConfigurator to run the array panels.
 */

public class MigrationWizard extends JPanel implements WizardConfigurator, Constants 
{
    private WizardNavigator navigator;
    private GUIDataProc dp;
    private Adapter adapter;
    private BasicArray array;
    private Launch launch;
    private HelpProviderIntf helpProvider;      // for HELP
    
    /**
     * Both stay 0 until init or a panel sets them; the option only matters when the type is 3,
     * which the code treats as a change of RAID level.
     */
    private int ldmType = 0;
    private int ldmOption = 0;
    /**
     * ldmTypes holds each distinct type from the actions, in the order first seen; ldmOptions
     * holds distinct options from type-3 actions only.
     */
    private Vector ldmTypes;
    private Vector ldmOptions;
    private String title;
    /**
     * Stays null until createMigratedBasicArray runs on an array whose type is 1.
     */
    private MigratedBasicArray migratedBasicArray;
    private boolean skipIntro;
    private boolean isScheduled;
    private Date scheduledDate;
    private LDMActionIntf [] actions;
    /***********************************
     * Constructor
     * 
     * Sets up the border, the layout manager and the wizard navigator
     *
     * Parameters:
     * Launch launch       the application that created this dialog
     */   
    
    public MigrationWizard(Launch launch) 
    {
        super(new BorderLayout());

        this.launch = launch;
        // The assignment compiles only because Launch is also a HelpProviderIntf, so the launching
        // application answers help requests as well.
        helpProvider = launch;
        
        //set up the border
        setBorder(new CompoundBorder(BorderFactory.createLineBorder(Color.gray, 3),
                                     BorderFactory.createLoweredBevelBorder()));
        
        //set up the NavigationPanel
        setMinimumSize(new Dimension(1,1));
        // The navigator gets this object as its configurator now, but its panels are filled in
        // only when init calls reset.
        navigator = new WizardNavigator(this);
        navigator.setOpaque(false);
        navigator.setHelpAvailable();
        add("Center", navigator);
    }
    
    public boolean init( GUIDataProc dataProcessor, BasicArray array, LDMActionIntf[] actions, 
    			boolean skipIntro ) 
    {
        // The current title is kept so that terminateAction can put it back after the title is
        // replaced further down.
        title = ((JFrame) this.launch.getFrame()).getTitle();
        dp = dataProcessor;
        this.actions = actions;
        this.skipIntro = skipIntro;
        
        // get BasicArray
        RaidObject configTemp = dp.getConfig(); 

        if (configTemp == null)  
        { // this should never happen, caller is suppose to check this
            JCRMUtil.ErrorLog(
            "Failed to initialize migration wizard, got a null config.");
            return false;
        }
        
        // find the matching array in the config
        Vector v = new Vector();
        // The wizard works on the instance found in the config held by dp, not on the object
        // passed in; if several match, only the first is used.
        configTemp.getChild( array, v );
        
        if (v.isEmpty())
        {
            // there better be one a least
            JCRMUtil.ErrorLog(
            "Failed to initialize migration wizard, no matching array in the new config.");
            return false;
        }
        
        this.array = (BasicArray) v.firstElement();;
        
        adapter = this.array.getAdapter();
  
        if (adapter == null) 
        { // this should never happen, caller is suppose to check this
            JCRMUtil.ErrorLog(
                "Failed to initialize migration wizard, got a null adapter.");
        
            return false;
        }
            
        // tack name of adapter onto title in title bar so it is clear which adapter
        // is being updated
        Object[] parm = new String[1];
        // The adapter's localized type name fills the single parameter of the "titleConfigPanels"
        // message shown in the frame title.
        parm[0] = JCRMUtil.getNLSString( adapter.getAdapterTypeKey() );
        ((JFrame) launch.getFrame()).setTitle( 
            JCRMUtil.getNLSString("titleGUI" ) +
            JCRMUtil.makeNLSString(
            "titleConfigPanels",parm) );
		    
	 	ldmTypes = new Vector();
		// Vector.contains compares Integers by value, so duplicates drop out; for example, actions
		// with types 3, 3 and 1 give [3, 1].
		for (int i=0; i < this.actions.length; i++) {
			LDMActionIntf action = this.actions[i];
			Integer type = new Integer (action.getMigrationType());
			if (!ldmTypes.contains (type))
				ldmTypes.addElement (type);
		}
		
		
	    ldmOptions = new Vector();
		// Only type-3 actions add options, so ldmOptions is non-empty whenever 3 is among the
		// types.
		for (int i=0; i < this.actions.length; i++) {
			LDMActionIntf action = this.actions[i];
			// 3: change of RAID level
			if (action.getMigrationType() == 3) {
			    	
				Integer option = new Integer (action.getMigrationOption());
				if (!ldmOptions.contains( option ))
					ldmOptions.addElement( option );
		   }
		}
		
		// With no actions there is nothing to offer, so init fails before the navigator is reset.
		if( ldmTypes.isEmpty() ) 
		    return false;
		
		// When more than one type is offered, the intro panel has to stay so the user can choose
		// one, whatever the caller asked.
		if (ldmTypes.size() > 1)
			this.skipIntro = false;
		
       if (this.skipIntro) {
	       	// With a single type the choice is fixed now; for type 3 the first collected option is
	       	// taken, which exists because a type-3 action was seen.
	       	ldmType = ((Integer) ldmTypes.firstElement()).intValue();
	       	if (ldmType == 3)
	       		ldmOption = ((Integer) ldmOptions.firstElement()).intValue();
			
		    // When the change adds no drives, the array panel will be skipped, so autoconfig must
		    // build the migrated array here; init fails only if autoconfig does.
		    if( !arrayDriveCountMustIncrease() && !autoconfig() ) 
		        return false;		    
		}
        
        // sets the navigator stack so that it only shows the panels given
        // to it by the configurator    
        navigator.reset( this );    
        return true;                                
    }

    // False for the level changes 5 to 0 and 5E to 5E, which add no drives
    boolean arrayDriveCountMustIncrease ( ) {
		// For example, type 3 with option 4 gives false, and type 1 with any option gives true.
		return !( 3 == ldmType &&
		   (4 == ldmOption ||
		    7 == ldmOption ) );
		
    }

    /*************************************************
     * setUpPanelList - a WizardConfigurator Method
     */
    public void setUpPanelList( WizardNavigator wizard )
    {	    
        // Panel order is intro (unless skipped), arrays (only when drives must be added), summary,
        // then schedule.
        if (!skipIntro)
	        wizard.addPanel(new MigrationIntroPanel(wizard, this), "intro");

	    if (arrayDriveCountMustIncrease())
	        wizard.addPanel( new MigrationArrayPanel(wizard, this), "arrays" );

        WizardPanel wizPanel = new MigrationSummaryPanel(wizard, this) ;
        wizard.addPanel(wizPanel, "summary");
        // The summary and schedule panels each get their own MigrationApplyAction, passed with the
        // argument 2.
        wizPanel.addAction(new MigrationApplyAction(this), 2);
        
        wizPanel = new MigrationSchedulePanel(wizard, this); 
        wizard.addPanel(wizPanel, "schedule");
        wizPanel.addAction(new MigrationApplyAction(this), 2);
 }    
        
    /*******************************************
     * panelChanged - a WizardConfigurator Method
     */
    
    public void panelChanged( WizardNavigator wizard )
    {        
        repaint();   
    }   
    
    public boolean cancelConfirmAction( WizardNavigator wizard ) {
        // when the user is closing the panel, always ask to be sure
        int response = JCRMDialog.showConfirmDialog( this,
            JCRMUtil.getNLSString("cancelConfigPanels"),
            JCRMUtil.getNLSString("confirm"),
            0, 1);
        // Cancelling goes ahead only when the dialog returns 0; any other answer keeps the wizard
        // open.
        return response == 0;
    }
    
    
    public void cancelCommitAction(WizardNavigator wizard) {
        // A confirmed cancel ends the wizard the same way as a normal finish.
        terminateAction(wizard);
    }                                  
    
    public void terminateAction( WizardNavigator wizard )
    {
        launch.endMigrationWizard();
        ((JFrame) launch.getFrame()).setTitle(title);	
    }
    
    public void helpAction( WizardNavigator wizard )
    {
        String helpID = helpProvider.getHelpContext(); 
        // When the provider has no help context, the general "helpContents" page is opened.
        if( helpID == null || helpID.length() < 0 )
            helpID = "helpContents";

        helpProvider.activateHelp( HelpSystem.getURLFromID( helpID ) );
    }    
    /******************* 
     * End of WizardConfigurator interface methods
     *******************/

    public Launch getLaunch() 
    {
        return launch;
    }

    public GUIDataProc getDP() 
    {
        return dp;
    }

    public Adapter getAdapter() 
    {
        return adapter;
    }
    
    public Array getArray() {
        return array;
    }
    
    public int getMigrationType() {
    	return ldmType;
    }
    
    public int getMigrationOption() {
    	return ldmOption;
    }
    	
   	public void setMigrationType(int type) {
  	   ldmType = type;
    }
    
    public void setMigrationOption(int option) {
    	ldmOption = option;
    }
    
    public WizardNavigator getNavigator() {
        return navigator;
    }
    
    public Vector getValidMigrationTypes() {
    	// Callers get a shallow copy, so adding or removing elements does not change the wizard's
    	// own list.
    	return (Vector) ldmTypes.clone();
    }

    public Vector getValidMigrationOptions() {
    	return (Vector) ldmOptions.clone();
    }

    /**
     * Builds the migrated array when no array panel will do it; type 3 with any option other than
     * 4 or 7, and every other type, leave things as they are and return true.
     */
    boolean autoconfig( ) {
    	
    	if (ldmType == 3 &&
    			ldmOption == 4) {
    		
           	Vector devices = array.getPhysicalDeviceCollectionInStripeOrder();
           	// Only this check can make autoconfig return false.
           	if (devices.size() < 3) 
           	{ 
           		// this should have been checked upstream
           		JCRMUtil.ErrorLog(
        		"Failed to autoconfig migration wizard, Raid5 with less than 3 drives.");   
        		return false;	
           	}
	
			// remove one of the drives
			devices.setSize (devices.size() - 1);        	
				
           	createMigratedBasicArray( devices );
           	// mark the removed drives as ready
           	Vector deviceIds = migratedBasicArray.getRemovedDriveIDs( );
           	for (Enumeration e = deviceIds.elements( );e.hasMoreElements( );){
           		DeviceID id = (DeviceID) e.nextElement( );
           		Vector removedDevices = adapter.getPhysicalDeviceCollection( 
           				new PhysicalDevice_DeviceIDFilter( id ) );
           		for (Enumeration f = removedDevices.elements( );f.hasMoreElements( );) {
   					HardDrive drive = (HardDrive) f.nextElement( );
   					drive.setNewReady( true );
           		}
           	}
    	} else if (ldmType == 3 &&
    			ldmOption == 7) {
    		
           	// Option 7 keeps every current drive, so the migrated array gets the full drive
           	// collection.
           	Vector devices = array.getPhysicalDeviceCollection( null );
           	createMigratedBasicArray( devices );
    	}    		
    	
    	return true;
    }
    
    public int getMinimumNumberOfAdditionalDrives() {
    	// Types 1 and 2 need at least one added drive; type 3 needs one for options 3 and 5 and
    	// none for others; unknown types need none.
    	if ( ldmType == 1 )
    		return 1;
		else if (ldmType == 2) 
		    return 1;
		else if ( ldmType == 3) {
			switch ( ldmOption ) {
				case 3:
					return 1;
				case 4:
					return 0;
				case 5:
					return 1;
				case 7:
					return 0;
				default:
					return 0;
			}
		}
		else
		    return 0;
    }
    
    public int getMaximumNumberOfAdditionalDrives() {
    	int currentNumberPhysicalDrives = array.getPhysicalDeviceCollection( null ).size();
    	// Room is the adapter's per-array maximum minus current drives, capped by the adapter's
    	// additional-drive maximum; for example, 16 - 5 = 11 capped by 8 gives 8.
    	int spaceLeftForPhysicalDevices = adapter.getMaxPhysicalDrivesPerArray() - 
				currentNumberPhysicalDrives;
		int maxNewDrivesPerOkd = adapter.getMaxAdditionalPhysicalDrivesPerArray();
		int maxNewDrivesPerAdapter = Math.min(spaceLeftForPhysicalDevices, maxNewDrivesPerOkd);
    	
    	if ( ldmType == 1 )
    		return maxNewDrivesPerAdapter;
		else if (ldmType == 2) 
		    return Math.min( maxNewDrivesPerAdapter, getMaxAdditionalDrivesUnderLogicalDriveLimit());
		else if ( ldmType == 3) {
			switch ( ldmOption ) {
				case 3:
					// For type 3, options 3 and 5 allow exactly one drive, matching their minimum,
					// so the count is fixed.
					return 1;
				case 4:
					return 0;
				case 5:
					return 1;
				case 7:
					return 0;
				default:
					return 0;
			}
		}
		else
		    return 0;
    }
    
    public void createMigratedBasicArray( Vector newDevices ) 
    {
    	// For any other array type the field keeps its previous value, which may be null.
    	if (array.getType() == 1) {
    		migratedBasicArray = new MigratedBasicArray( adapter, array, 
    				newDevices, ldmType, ldmOption );
    	}
    }
    
    public MigratedBasicArray getMigratedBasicArray() {
    	return migratedBasicArray;
    }
    
    // Largest number of added drives for which no logical drive grows past the adapter's size limit
    private int getMaxAdditionalDrivesUnderLogicalDriveLimit() {
   		int maxPhysicalDevices = 0;
    	Vector ids = array.getLogicalDriveCollection( null );
    	// Tries n = 1, 2, … added drives and stops at the first n where any logical drive's
    	// projected size exceeds the adapter limit, returning n - 1.
    	forloop:for( int n = 1; n <= adapter.getMaxAdditionalPhysicalDrivesPerArray(); n++ ) {
    			for ( Enumeration e = ids.elements( ); e.hasMoreElements( );) {    			
    				LogicalDrive logicalDrive = (LogicalDrive) e.nextElement( );
					// If the array has no logical drives, the inner loop never runs and the result
					// stays 0.
					long oldNumberOfPhysicalDrives = array.getHardDriveCount( );
					long newNumberOfPhysicalDrives = oldNumberOfPhysicalDrives + n;
					long newDriveSize = 0;
	    			switch ( logicalDrive.getRaidLevel( ) ) {	
		    				case 5:
		    				case 94:
		    					// Levels 5 and 94 scale by the ratio of drives minus one; for
		    					// example, data space 100 on 4 drives with n = 2 gives 100 * 5 / 3
		    					// = 166 after integer division.
		    					newDriveSize = 
		    						(logicalDrive.getDataSpace() * 
		    						(newNumberOfPhysicalDrives - 1))/
		    		      			(oldNumberOfPhysicalDrives - 1);
		    					break;
		    				default:
		    					// Other levels scale by the plain drive ratio; for example, 100 on
		    					// 4 drives with n = 2 gives 100 * 6 / 4 = 150.
		    					newDriveSize = 
		    						(logicalDrive.getDataSpace() * 
		    						newNumberOfPhysicalDrives) / 
		    		      			oldNumberOfPhysicalDrives;
		    					break;
	    			}
	    			if (newDriveSize > adapter.getLimit( 11 )) {
	    				maxPhysicalDevices = n - 1;
	    				break forloop;
	    			}
	    			maxPhysicalDevices = n;
				}
	    	}
	    	return maxPhysicalDevices;
    }
    
    /**
     * Turns localized display text back into an option code, so the input must be text in the
     * current locale; text that matches nothing gives 0.
     */
    public static final int getMigrationOption(String option) {
    	if (option.equals(JCRMUtil.getNLSString("actionChangeRaidLevel05")))
    		return 3;
    	if (option.equals(JCRMUtil.getNLSString("actionChangeRaidLevel15")))
    		return 5;
    	if (option.equals(JCRMUtil.getNLSString("actionChangeRaidLevel50")))
    		return 4;
    	if (option.equals(JCRMUtil.getNLSString("actionChangeRaidLevel5E5")))
    		return 7;
    	return 0;    	
    }
    
    /**
     * Any code other than 3, 4, 5 or 7 gets the generic "actionChangeRaidLevel" text.
     */
    public static final String getMigrationOption(int option) {
    	switch (option) {
    		case 3:
    			return JCRMUtil.getNLSString("actionChangeRaidLevel05");
    		case 4:
    			return JCRMUtil.getNLSString("actionChangeRaidLevel50");
    		case 5:
    			return JCRMUtil.getNLSString("actionChangeRaidLevel15");
    		case 7:
    			return JCRMUtil.getNLSString("actionChangeRaidLevel5E5");
    	}
    	return JCRMUtil.getNLSString("actionChangeRaidLevel");    	
    }
    
    /**
     * The scheduled flag and date are stored only here; the wizard itself does not read them.
     */
    public void setScheduled(boolean b) { this.isScheduled = b; }
    
    public void setDate(Date date) { this.scheduledDate = date; }
    
    public Date getDate() { return scheduledDate; }
    
    public boolean isScheduled() { return isScheduled; }
    
    public boolean isSkipIntro() { return skipIntro; }
}
