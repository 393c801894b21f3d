package com.ibm.sysmgt.raidmgr.wizard.raidcfg.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.SpannedArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.durastor.DuraStorBasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.durastor.DuraStorSpannedArray;
import com.ibm.sysmgt.raidmgr.dataproc.util.ArrayCreatedFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.ArrayTypeFilter;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMHelpTextArea;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.Config;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.ConfigCustom;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.config.NewBasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.config.NewHLogicalDrive;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This is the panel that configures the sizes and options of logical drives
 * that will appear in the arrays presented on this screen. This screen is 
 * arranged using a tabbed dialog box with each tab holding the logical drives
 * of one array. 
 */
class ConfigLogicalDrivesPanel extends WizardPanel implements ConfigDriveDefinitionListener, Constants, ChangeListener, ActionListener
{
   /**
    * A copy of the wizard panel navigator used for displaying the buttons that let 
    * the user move to and from the various panels in the wizard.
    */
   private WizardNavigator navigator;

   /**
    * A back-reference to the owner of the panel so we can get to any of the data 
    * contained in the wizard.
    */
   private ConfigWizard wizard;

   /**
    * The adapter object is used in various locations in this panel and so it
    * is saved off here.
    */
   private Adapter adapter;

   /**
    * This tabbed dialog contains the user interface to display each of the arrays
    * and the logical drives associated with those arrays. Each array gets its own
    * tab and within the tab it displays the logical drives for that array.
    */
   private JTabbedPane arrayTabs;

   /**
    * The panel is a place to store the tabs so it is kept in a panel with a border
    * so you can tell the difference between the navigator below and the tab panel.
    */
   private JPanel panel;

   /**
    * The arrays known to this panel; reset to an empty list when no array was
    * chosen beforehand.
    */
   private Vector arrays;

   /**
    * A set of references to the different logical drive tabs so that we can access
    * any of these tabs from elsewhere in this panel without having to search for 
    * them.
    */
   private Vector driveTabs = new Vector();

   /**
    * This is the help area that gives the user instructions for this panel.
    */
   private JCRMHelpTextArea helpText;
   
   /**
    * The name of the panel the user came from. No new logical drive is created
    * when returning from the summary panel.
    */
   private String enteringPanel;

   /**
    * The constructor for the panel takes all of the arguments that are passed in
    * from the wizard so this panel can get access to any information that it needs
    * to configure.
    */
   public ConfigLogicalDrivesPanel(WizardNavigator argNavigator, ConfigWizard argWizard)
   {      
      super(argNavigator);
      
      // The layout for this panel involves a user modal area on top, the tabbed area in
      // the center and then the navigator on the bottom to get the user to other panels.
      setLayout(new BorderLayout());

      // Save off all of the references that this panel stores for quick access to
      // all of the information that is required.
      navigator = argNavigator;
      wizard = argWizard;
      
      // Create the tabbed panel interface that is used to display all of the most
      // common information about each logical drive for the application
      arrayTabs = new JTabbedPane();
      // The change listener is registered before any tab exists, so every later addTab, removeAll
      // and reselection runs stateChanged.
      arrayTabs.addChangeListener(this);
      
      // Create the help area and add it above the array tab panel.
      helpText = new JCRMHelpTextArea(JCRMUtil.getNLSString("logPanelHelp"));
      add(helpText,BorderLayout.NORTH);

      // Create the bordered panel that will hold the array tabs
      panel = new JPanel(new BorderLayout());
      panel.setBorder(new LineBorder(Color.black));
   }
   
   /**
    * This method initializes the screen to display any arrays that are currently 
    * in the array structure. If there are logical drives for that array, list
    * them in the tab beneath them.
    */
   public void init()
   {
      Array array = wizard.getArray();

      // Clear out all of the arrays so they will not appear in the tab panel
      arrayTabs.removeAll();
      
      if (array == null)
      {
         arrays = new Vector();
         
         // The arrays are sorted before they are enumerated, so the tabs appear in sorted order.
         wizard.getAdapter().getArraysContainer().sortChildren();
         
         // Only arrays not yet created get a tab.
         Enumeration e = wizard.getAdapter().getArrayCollection(new ArrayCreatedFilter(false)).elements();
         while(e.hasMoreElements())
         {
            createLogicalDriveTab((Array)e.nextElement());
         } 
      }
      else
      {
         // Each entry with a chosen array replaces the wizard's config with a new custom config.
         ConfigCustom config = new ConfigCustom(wizard);
         wizard.setConfig(config);

         // enteringPanel must already hold the previous panel name; enteringPanel() sets it before
         // calling init(), so init() must not run first.
         if (enteringPanel.equals("summary"))  
         {
            //don't need to do anything
         }
         else {
         if ((array instanceof BasicArray))
         {
            int configMode = 0;
            
            if (navigator.getProperty("configMode").equals("express"))
            {
               configMode = Config.EXPRESS;
            }
            else
            {
               configMode = Config.CUSTOM;
            }
   
            NewBasicLogicalDrive drive = new NewBasicLogicalDrive(adapter, array, configMode);
            
            // The drive gets its ID and parent container before it is added to the array.
            drive.assignID();
            drive.setParent(adapter.getLogicalDrivesContainer(), true);
            ((BasicArray)array).add(drive);
   
            // On DuraStor arrays the new drive's raid level and controller are taken from the
            // array and fixed.
            if (array instanceof DuraStorBasicArray)
            {
               drive.setTemporaryRaidLevel(((DuraStorBasicArray)array).getRaidLevel());
               drive.setFixedRaidLevel();
               drive.setControllerID(((DuraStorBasicArray)array).getController().getIndex());
               drive.setFixedController();
            }
            if(adapter.supports(40)) {
               if(array.getLogicalDriveCount() != 1) {
                  // The array already has other logical drives, so match the raid level of the first one
                  drive.setTemporaryRaidLevel(
                     array.getFirstLogicalDrive().getRaidLevel());
               }
            }
            
         }
         else  // (array instanceof SpannedArray)
         {
            int raidLevel = 0;
            
            if (array instanceof DuraStorSpannedArray)
            {
               raidLevel = ((DuraStorSpannedArray)array).getRaidLevel();  
            }
            else
            {
               // A non-DuraStor spanned array takes its raid level from its first existing logical
               // drive, so it must already hold one.
               raidLevel = array.getFirstLogicalDrive().getRaidLevel();
            }
      
            NewHLogicalDrive drive = new NewHLogicalDrive(adapter, array, raidLevel);
            
            drive.assignID();
            drive.setParent(adapter.getLogicalDrivesContainer(), true);
            ((SpannedArray)array).add(drive);

            if (array instanceof DuraStorSpannedArray)
            {
               drive.setFixedRaidLevel();
               drive.setControllerID(((DuraStorSpannedArray)array).getController().getIndex());
               drive.setFixedController();
            }
         }
       
         // Only the chosen array gets a tab in this mode.
         createLogicalDriveTab(array);
         }
      }

      // Add the panel into the tab dialog
      panel.add(arrayTabs,BorderLayout.CENTER);
      // Adding with no constraint places the bordered panel in the BorderLayout center; each entry
      // re-adds the same component.
      add(panel);
   }
   
   /**
    * Create a new tab for the particular array. This method is called in several
    * locations in this panel when a new tab needs to be created. 
    * 
    * @param argArray The array that gets put in the tab. 
    */
   private void createLogicalDriveTab(Array argArray)
   {
      ConfigLogicalDrivesTab newTab = new ConfigLogicalDrivesTab(wizard, argArray, wizard.getAdapter());
      driveTabs.addElement(newTab);
      // Adding the first tab to an empty pane selects it, which fires stateChanged and so
      // initializes that tab lazily.
      arrayTabs.addTab(argArray.getShortDisplayName(), null, newTab, argArray.getShortDisplayName());
      // Null colors make the tab use the look-and-feel defaults.
      arrayTabs.setBackgroundAt(arrayTabs.indexOfTab(argArray.getShortDisplayName()), null);
      arrayTabs.setForegroundAt(arrayTabs.indexOfTab(argArray.getShortDisplayName()), null);
   }

   /**
    * When the user enters this panel, make sure that the panels are all set up so 
    * the objects needed to run this panel will get initialized on the way in.
    */
   public void enteringPanel(String argFromPanelName)
   {
      // This window is the container holding the individual logical drive tabs, one
      // for each of the arrays displayed.
      wizard.getLaunch().updateActionsMenu(null);
      // Input stays blocked while the tabs are rebuilt and is released at the end of this method.
      wizard.getLaunch().blockInput(true);
      wizard.getLaunch().setHelpContext("helpLogicalDriveCreator");   
      ConfigLogicalDrivesTab firstTab = null;
      
      // Stored before init() runs, because init() reads it to decide whether to add a new drive.
      enteringPanel = argFromPanelName;

      // An array chosen beforehand forces custom mode.
      if(wizard.getArray() != null)
      {
         // A chosen array forces custom mode, and navigator button 1 stays disabled while it is
         // forced.
         navigator.setProperty("configMode", "custom");
         navigator.setButtonEnabled(1, false);
      }
      else
      {
         navigator.setButtonEnabled(1, true);
      }
      
      // Refresh the adapter and rebuild all of the tabs.
      adapter = wizard.getAdapter();
      
      // A fresh list is needed because init() rebuilds every tab; otherwise exitingPanel would
      // also raise space alerts for tabs from earlier visits.
      driveTabs = new Vector();
      
      init();

      // This block of code determines if we are going to use the next and back buttons
      // below or if we are going to add a finished button onto the navigator panel.
      if(navigator.getProperty("configMode").equals("express"))
      {
         // Get the panel that we will override for the buttons
         JPanel buttonPanel = new JPanel();
         
         buttonPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
         JButton finished = new JButton(JCRMUtil.getNLSString("arrayPanelFinished"));
         buttonPanel.add(finished);
         finished.addActionListener(this);
         navigator.replaceDefaultNavigationPanel(buttonPanel);
      }
      else
      {
         // Just make sure the navigator panel contains the default buttons.
         navigator.setButtonTextDefaults();
         navigator.setButtonEnabled(2, true);
         navigator.setButtonEnabled(3, true);
      }
      
      // Make sure the help text has focus
      helpText.requestFocus();
      
      wizard.getLaunch().blockInput(false);
   }
   
   /**
    * Verify that the information in the panels is valid before allowing the user
    * to navigate to another panel. This panel will check that the logical drives
    * on the selected tab are of the minimum size to be legitimate.
    */
   public boolean exitingPanel(String argFromPanelName)
   {           
      // Check to ensure that the current panel on exit has valid drive information
      ConfigLogicalDrivesTab tab = (ConfigLogicalDrivesTab)arrayTabs.getSelectedComponent();

      // Leaving is refused while the selected tab holds a drive below the minimum size.
      if (!tab.validateDriveSizes())
      {
         String units = JCRMUtil.getDisplayUnits();
         Object messageArguments[] = new Object[2]; 
         JOptionPane confirmOption = null;
         
         // In gigabytes the minimum is shown as a Float at display precision; in other units it is
         // shown as a whole Integer.
         if (units.equals(JCRMUtil.getNLSString("gigaBytes")))
         {
            messageArguments[0] = new Float(JCRMUtil.getDisplayUnitValuePercision(tab.getMinimumDriveSize()));
            messageArguments[1] = units;
            confirmOption = new JOptionPane(JCRMUtil.makeNLSString("logPanelWrongDriveSize", messageArguments),
                                            JOptionPane.WARNING_MESSAGE);
         }
         else
         {
            messageArguments[0] = new Integer(tab.getMinimumDriveSize());
            messageArguments[1] = units;
            confirmOption = new JOptionPane(JCRMUtil.makeNLSString("logPanelWrongDriveSize", messageArguments),
                                            JOptionPane.WARNING_MESSAGE);
         }
         JDialog confirmDialog = confirmOption.createDialog(this, JCRMUtil.getNLSString("warning"));
         confirmDialog.setVisible(true);
         return(false);
      }
      
      // For "summary", an alert is raised for every tab whose array still has free space.
      if (argFromPanelName.equals("summary"))
      {
      
            Enumeration e = driveTabs.elements();
            
            while(e.hasMoreElements())
            {
               ConfigLogicalDrivesTab tabX = (ConfigLogicalDrivesTab)e.nextElement();
               
               // A free space exactly equal to the minimum drive size still counts as room for
               // another drive.
               if (tabX.getFreeSpace() >= tabX.getMinimumDriveSize())  // array still has room for another logical drive
               {
                  Object[] args = { Array.IDToLetter(tabX.getArray())};
                  ClientRaidEvent evt =  new ClientRaidEvent(wizard.getDP().getServerName(), 2, "eventArraySpaceAvail", args, null, adapter.getID(), false);
                  wizard.getLaunch().getManagedSystems().localClientGeneratedAlert(evt);

               }
            }
            
      }
      else
      {
         // When no uncreated arrays pass type filter 2, the wizard shows the arrays panel instead
         // and returns false, so the requested move does not happen.
         if (wizard.getAdapter().getArrayCollection(new ArrayTypeFilter(2,new ArrayCreatedFilter(false))).size() == 0)
         {
            navigator.showPanelByName("arrays", false);
            return(false);
         }
      }
      
      return(true);
   }
   
   /**
    * Refresh every tab when a drive definition changes.
    */
   public void driveDefinitionChanged(int changeType)
   {
      // changeType is not used; every tab is refreshed on any change.
      for(int i = 0; i < arrayTabs.getComponentCount(); i++)
      {
         ConfigLogicalDrivesTab panel = (ConfigLogicalDrivesTab)arrayTabs.getComponent(i);
         panel.updateInterface();
      }
   }
   
   /**
    * Update the tab panel information so that the panel above the table will
    * always display all of the logical drivers information for the array in
    * the tabbed panel. Drive detail information is updated on the table when 
    * changes are made in the panel and updates are made on the panel when you
    * move from one tab to another.  
    */
   public void stateChanged(ChangeEvent event)
   {
      boolean toAddDriveDefinitionListener = false;
      
      for(int i = 0; i < arrayTabs.getComponentCount(); i++)
      {
         // Ensure that we have the tab that is referenced correctly. 
         ConfigLogicalDrivesTab panel = (ConfigLogicalDrivesTab)arrayTabs.getComponent(i);
         
         // Check to see if the drive is trying to navigate away from the current tab where the drives are not valid.
         if (arrayTabs.getSelectedComponent() != panel)
         {
            if (!panel.validateDriveSizes())
            {
               String units = JCRMUtil.getDisplayUnits();
               Object messageArguments[] = new Object[2];
               JOptionPane confirmOption = null;
         
               if (units.equals(JCRMUtil.getNLSString("gigaBytes")))
               {
                  messageArguments[0] = new Float(JCRMUtil.getDisplayUnitValuePercision(panel.getMinimumDriveSize()));
                  messageArguments[1] = units;
                  confirmOption = new JOptionPane(JCRMUtil.makeNLSString("logPanelWrongDriveSize", messageArguments),
                                                  JOptionPane.WARNING_MESSAGE);
               }
               else
               {
                  messageArguments[0] = new Integer(panel.getMinimumDriveSize());
                  messageArguments[1] = units;
                  confirmOption = new JOptionPane(JCRMUtil.makeNLSString("logPanelWrongDriveSize", messageArguments),
                                                  JOptionPane.WARNING_MESSAGE);
               }
               JDialog confirmDialog = confirmOption.createDialog(this, JCRMUtil.getNLSString("warning"));
               confirmDialog.setVisible(true);
               // Reselecting the invalid tab fires this listener again, and that call initializes
               // and refreshes the tab, so this outer call just returns.
               arrayTabs.setSelectedComponent(panel);
               return;
            }                              
         }
      }
      
      ConfigLogicalDrivesTab selectedTab = ((ConfigLogicalDrivesTab)arrayTabs.getSelectedComponent());

      // After removeAll empties the pane nothing is selected, so there is no tab to initialize or
      // refresh.
      if(selectedTab != null)
      {
         int arrayID =((ConfigLogicalDrivesTab)arrayTabs.getSelectedComponent()).getArray();
         // The array is looked up again on the adapter by ID, as basic or spanned depending on the
         // tab.
         Array array = ((ConfigLogicalDrivesTab)arrayTabs.getSelectedComponent()).isBasicArray() ?
                                 (Array)adapter.getBasicArray(arrayID) :
                                 (Array)adapter.getSpannedArray(arrayID);
         int driveCount = 0;
         Enumeration e = array.getLogicalDriveCollection(null).elements();
            
         while(e.hasMoreElements())
         {
            LogicalDrive drive = (LogicalDrive)e.nextElement();
            // A drive whose ID still equals adapter.getLimit(1) is given a fresh ID, and the tab
            // is then refreshed and its listeners notified.
            if(drive.getID() == adapter.getLimit(1))
            {
               if((drive instanceof NewBasicLogicalDrive))
               {
                  ((NewBasicLogicalDrive)drive).assignID();
               }
               else if((drive instanceof NewHLogicalDrive))
               {
                  ((NewHLogicalDrive)drive).assignID();
               }
               toAddDriveDefinitionListener = true;
            }
         } // while(e.hasMoreElements())

         // Initialize the drive information that shows up in the tab panel so it only gets
         // initialized when the tab is selected. 
         if(!selectedTab.isInitialized())
         {
            selectedTab.init();
            selectedTab.addDriveDefinitionListener(this);
         }

         // The detail panel is updated before listeners are notified, so driveDefinitionChanged
         // refreshes every tab from the new ID.
         if (toAddDriveDefinitionListener)
         {
            selectedTab.updateDetailPanel();
            selectedTab.notifyDriveDefinitionListeners(4);
         }
         
         selectedTab.updateInterface();
      } // if(selectedTab != null)
   } // stateChanged

   /**
    * This is the action subroutine for the finished button. This takes the user
    * to the summary panel, the end of the process.
    */
   public void actionPerformed(java.awt.event.ActionEvent e)
   {
      navigator.showPanelByName("summary", true);
   }
}
