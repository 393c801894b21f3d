/*
 * Shows the configuration wizard's summary step, where the user reviews the planned arrays and
 * logical drives and applies them. On each entry, enteringPanel fills in missing stripe sizes and
 * logical drive IDs on the arrays passing ArrayCreatedFilter(false). It then rebuilds the RAID
 * tree (shown only outside the Ibis look and feel), the summary table and the navigation buttons,
 * and raises hot-spare and logical-drive-limit warnings. exitingPanel handles Apply, when called
 * with a null name, through confirmation dialogs, and otherwise sends the user to a panel chosen
 * by the express or custom mode. The modify buttons set userDefined, which makes a later back-out
 * to the intro panel ask first. The adapter and the navigation buttons are assigned in
 * enteringPanel, so the exit and action paths assume it has already run.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.ServeRaidAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.lsi.LSIAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.lsi.LSIHardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.util.ArrayCreatedFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.ArrayTypeFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceTypeFilter;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.ConfigStripeUnitSizeDialog;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.ConfirmDialog;
import com.ibm.sysmgt.raidmgr.mgtGUI.tree.RaidTree;
import com.ibm.sysmgt.raidmgr.mgtGUI.tree.RaidTreeModel;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMHelpTextArea;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.config.NewBasicArray;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.config.NewBasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.config.NewHLogicalDrive;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.config.NewSpannedArray;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/**
 * Wizard page that also acts as its own listener, so actionPerformed tells the buttons apart by
 * comparing the event source with each button field.
 */
class ConfigSummaryPanel
    extends WizardPanel
    implements Constants, ActionListener
{
    private WizardNavigator navigator;
    private ConfigWizard wizard;
    private JRadioButton autoRadio;
    private JRadioButton manualRadio;
    
    private JTextArea expressText;
    private JTextArea customText;
    
    private JLabel warningMessage;

    private JPanel rightPanel;        
    private JPanel centerPanel;
    private JPanel southPanel;
    
    private JPanel bottomPanel;
    private JButton modifyArraysButton;
    private JButton modifyLogicalButton;
    
    private JScrollPane treeScrollPane;
    private JSplitPane splitPane;
    private RaidTree tree;
    private RaidTreeModel treeModel;
    private TreePath currentPath;
    
    /**
     * Refreshed from the wizard on every enteringPanel call; the stripe default, the ID limit and
     * the warning checks all read this copy.
     */
    private Adapter adapter;

    private ConfigSummaryTableModel tableModel;
    
    private JTable table;
    private JScrollPane tableScrollPane;

    private final String NO_WARNING = " ";
    
    private RaidSystem raidSystem;

    //Indicates the config summary panel was reached via the modifyArrays or modifyLogDrives
    //buttons.
    private boolean userDefined;
    private JCRMHelpTextArea helpText;
    
	private JButton backButton;
    private JButton nextButton;
    private JButton cancelButton;
    private JButton helpButton;
    private JButton advancedButton;

    /**
     * Builds only the parts that last across visits: help text on top, the table in the center and
     * the two modify buttons below it. The tree scroll pane starts empty, and enteringPanel later
     * sets its view; the navigation buttons are also created there.
     */
    public ConfigSummaryPanel(WizardNavigator navigator, ConfigWizard wizard)
    {
       super(navigator);
       this.navigator = navigator;
       this.wizard = wizard;       

        setLayout(new BorderLayout());
        
        // Starts with the express help text; enteringPanel replaces it to suit the current mode.
        helpText = new JCRMHelpTextArea(JCRMUtil.getNLSString("reviewTableHelpExpress"));
        add(helpText, BorderLayout.NORTH);
        
        treeScrollPane = new JScrollPane();
        treeScrollPane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		treeScrollPane.setPreferredSize(new Dimension(240, 280));
		treeScrollPane.setMinimumSize(new Dimension(200, 1));

		JPanel panel = new JPanel( new BorderLayout() );
		panel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
       
        table = new JTable();

        //Establish custom cell renderer for the table.
        table.setDefaultRenderer( String.class, new ConfigSummaryTableCellRenderer() );

        // All selection is disabled because the table is a read-only listing.
        table.setRowSelectionAllowed(false);
        table.setColumnSelectionAllowed(false);
        table.setCellSelectionEnabled(false);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
        table.setIntercellSpacing(new Dimension(0, 0));
        table.setBackground(UIManager.getColor("control"));
        table.setForeground(UIManager.getColor("controlText"));
        
        //Add table summary for narrator
          table.getAccessibleContext().setAccessibleName(JCRMUtil.getNLSString("configSummaryTable"));
        
        tableScrollPane = new JScrollPane( table );
        panel.add( tableScrollPane, BorderLayout.CENTER );

		bottomPanel = new JPanel();

        modifyArraysButton = new JButton(JCRMUtil.getNLSString("reviewTableArraysButton"), new JCRMImageIcon("s_arrys1.gif"));
        modifyLogicalButton = new JButton(JCRMUtil.getNLSString("reviewTableLDsButton"), new JCRMImageIcon("s_lgdrs1.gif"));

	    modifyArraysButton.addActionListener(this);
		modifyLogicalButton.addActionListener(this);
        
		bottomPanel.add(modifyArraysButton);
		bottomPanel.add(modifyLogicalButton);
		panel.add(bottomPanel, BorderLayout.SOUTH);

        panel.setPreferredSize(new Dimension(320, 280));
        panel.setMinimumSize(new Dimension(1, 1));
        
        // Under the Ibis look and feel only the table panel is added, so the tree is never shown
        // and splitPane stays null.
        if( JCRMUtil.useIbisLookAndFeel() )
        {
            add(panel);
        }
        else
        {
            //split pane contains both the tree and the table panel
            splitPane = new JSplitPane( JSplitPane.HORIZONTAL_SPLIT, treeScrollPane, panel );
            add(splitPane);
        }
    }
  
    /**
     * Called on entry with a panel name; when that name is "intro" the userDefined flag is
     * cleared, so an earlier visit through the modify buttons no longer triggers the back-out
     * confirmation. The steps run in order: defaults on arrays, then the tree, table and buttons,
     * then warnings shown over the finished panel.
     */
    public void enteringPanel(String panelName)
    {
        if( panelName.equals( "intro" ) )
        {        
            userDefined = false;
        }
        
        adapter = wizard.getAdapter();
       
        // The arrays are sorted before they are enumerated, so the defaults and IDs are applied in
        // the container's sorted order.
        wizard.getAdapter().getArraysContainer().sortChildren();
        
        Enumeration arrays = 
            wizard.getAdapter().getArrayCollection( new ArrayCreatedFilter( false ) ).elements();
        Array aTemp;
        Enumeration ld;
        LogicalDrive lTemp;
        
        while( arrays.hasMoreElements() )
        {               
		    aTemp = (Array)arrays.nextElement();

            //New arrays without a stripe size get the adapter's default.
            if( (aTemp instanceof NewBasicArray) &&
                (aTemp.getStripeSize() == 0) )
			{
                ((NewBasicArray)aTemp).setStripeSize(this.adapter.getDefaultStripeUnitSize());
		    }
            else if( (aTemp instanceof NewSpannedArray) &&
                     (aTemp.getStripeSize() == 0) )
            {
                ((NewSpannedArray)aTemp).setStripeSize(this.adapter.getDefaultStripeUnitSize());
            }
            
            //Logical drives whose ID equals the adapter's logical drive limit get a new ID.
            ld = aTemp.getLogicalDriveCollection( null ).elements();
            while( ld.hasMoreElements() )
            {
                lTemp = (LogicalDrive)ld.nextElement();
                // Only a drive whose ID equals getLimit(1) is reassigned; the else branch casts
                // without a check, so any such drive that is not a NewBasicLogicalDrive must be a
                // NewHLogicalDrive.
                if( lTemp.getID() == this.adapter.getLimit(1) )
                {
                    if( lTemp instanceof NewBasicLogicalDrive )
                    {
                        ((NewBasicLogicalDrive)lTemp).assignID();
                    }
                    else //NewHLogicalDrive instance
                    {
                        ((NewHLogicalDrive)lTemp).assignID();
                    }
                }
            }
        }
        
        //no actions on the tree objects
        RaidObject raidSystem = adapter.getRaidSystem();
        
        // The whole system is sorted and given a single NullAction before the tree is built, so
        // the tree nodes created below see that state.
        raidSystem.sortAllChildren();
        Vector noActions = new Vector();
        noActions.addElement( new NullAction() );
        raidSystem.setExternalActions( noActions, true );

        wizard.getLaunch().updateActionsMenu( null );
        // A new model and tree are made on every entry, so the tree shows the arrays as they are
        // after the other panels have changed them.
        treeModel = new RaidTreeModel();
        treeModel.setRoot( raidSystem );

        tree = new RaidTree( treeModel );
                
        treeScrollPane.setViewportView(tree);
        tree.addTreeSelectionListener(new RaidTreeSelectionListener());

        // The adapter's node is expanded so its arrays and drives are visible straight away.
        currentPath = treeModel.getPathForNode( adapter );
        tree.expandPath(currentPath);

        // The table model copies the config's display rows when it is built, so it is recreated on
        // each entry to pick up changes; sizeColumnsToFit(-1) then spreads the columns over the
        // table width.
        tableModel = new ConfigSummaryTableModel(wizard.getConfig());
        table.setModel(tableModel);
        table.sizeColumnsToFit( -1 );         

        //navigation buttons for the wizard
        JPanel panel = new JPanel();
        // The navigation panel and its buttons are rebuilt on each entry; the button fields then
        // point at the new instances, which is what actionPerformed compares against.
        panel.setLayout( new BorderLayout() );
		Container container = Box.createHorizontalBox();
		
		// The Advanced button is added only when the adapter reports supports(33); otherwise the
		// field keeps its previous value, or null on a first visit.
		if (this.adapter.supports(33)) {

		    advancedButton = new JButton(JCRMUtil.getNLSString("reviewTableAdvanced") );
	        advancedButton.addActionListener( this );
		    container.add(advancedButton);
			container.add(Box.createHorizontalStrut(10));
		}

		backButton = new JButton(JCRMUtil.getNLSString("back") );
        backButton.addActionListener( this );
		container.add(backButton);
		nextButton = new JButton(JCRMUtil.getNLSString("reviewTableApplyButton") );
        nextButton.addActionListener( this );
		container.add(nextButton);
		container.add(Box.createHorizontalStrut(10));
		cancelButton = new JButton(JCRMUtil.getNLSString("cancel") );
        cancelButton.addActionListener( this );
		container.add(cancelButton);
		container.add(Box.createHorizontalStrut(10));
		helpButton = new JButton(JCRMUtil.getNLSString("help") );
        helpButton.addActionListener( this );
		container.add(helpButton);
		panel.add(container, BorderLayout.EAST);            
		panel.setBorder( new EmptyBorder(5, 5, 5, 5) );
        panel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        
        this.add( panel, BorderLayout.SOUTH );
        // The navigator shows this panel instead of its default buttons, so all navigation goes
        // through actionPerformed and exitingPanel.
        navigator.replaceDefaultNavigationPanel( panel );
        
        //no back button in express mode
        if( wizard.getLaunch().isExpress() )
        {
            backButton.setEnabled(false);
        }
        else
        {
            backButton.setEnabled(true);
        }
        
        nextButton.setEnabled(true);
        cancelButton.setEnabled(true);

        // Any configMode other than "express" is treated as custom mode.
        if( navigator.getProperty( "configMode" ).equals( "express" ) )
        {
            if( wizard.getAdapter() instanceof LSIAdapter )
            {
                wizard.getLaunch().setHelpContext("helpLSI1030ConfigSummaryExpress");
            }
            else
            {
                wizard.getLaunch().setHelpContext("helpConfigSummaryExpress");
            }
            helpText.setText(JCRMUtil.getNLSString("reviewTableHelpExpress"));
			bottomPanel.setVisible(true);
                
			//With only one logical drive allowed, logical drives are changed through the arrays.
            if (this.adapter.getMaxLogicalDrives() == 1) {
			    // The button's listener is removed and the button is taken out of bottomPanel, and
			    // nothing puts it back, so it stays gone for the rest of this panel's life.
			    modifyLogicalButton.removeActionListener( this );
                    
                bottomPanel.remove(modifyLogicalButton);
                helpText.setText(JCRMUtil.getNLSString("reviewTableHelpExpress1"));
                modifyArraysButton.setText(JCRMUtil.getNLSString("reviewTableArraysButton1"));
            }
        }
        else
        {
            if( wizard.getAdapter() instanceof LSIAdapter )
            {
                wizard.getLaunch().setHelpContext("helpLSI1030ConfigSummaryCustom");
            }
            else
            {
                wizard.getLaunch().setHelpContext("helpConfigSummaryCustom");
            }
            
            helpText.setText(JCRMUtil.getNLSString("reviewTableHelpCustom"));
            
            // Custom mode hides both modify buttons.
            bottomPanel.setVisible(false);
        }

		//Warn after laying the table down.
        Vector cVector = adapter.getHotSpareDrivesContainer().getPhysicalDeviceCollection(null);

        //Can have more than one hot-spare on an adapter.
        HardDrive temp;
        Enumeration hotSpareEnum = cVector.elements();
        while (hotSpareEnum.hasMoreElements())
        {
            // A hot spare counts as usable once any logical drive is RAID 0 or 100, or once its
            // size is at least that of the smallest drive in some logical drive's array. Example:
            // a 36 GB spare with arrays whose smallest drives are 73 GB and 18 GB passes on the
            // second array; with only the 73 GB array it raises an alert. With no logical drives
            // at all, useable stays false and every spare raises an alert.
            temp = (HardDrive)hotSpareEnum.nextElement();
            
              //Figure out whether this hot spare is eligible to cover the logical drives.
              //That is, its size is >= to the smallest array drive.  If NOT we must warn.
              boolean useable = false;
              LogicalDrive logDrive;

              Enumeration logDrives = adapter.getLogicalDriveCollection(null).elements();
              while (logDrives.hasMoreElements()) {
                 logDrive = (LogicalDrive)logDrives.nextElement();
                 
                 //RAID 0 never has a hot spare
                 if ((logDrive.getRaidLevel() == 0) ||
                     (logDrive.getRaidLevel() == 100)) {
                     useable = true;
                     break;
                 }
                if (temp.getSize() >= logDrive.getArray().getSmallestDrive().getSize()) {
                    useable = true;
                    break;
                }
              }

            if (!useable) {
                // The alert is raised locally through the managed systems, with the spare's event
                // ID as the message argument and severity 2.
                Object[] args = {temp.getEventID()};
                wizard.getLaunch().getManagedSystems().localClientGeneratedAlert(
                     new ClientRaidEvent((wizard.getDP().getServerName()),
                               2,
                               "guiEventWrnHotSpareWontWork",  //msg key
                               args,                                    //msg replacement args
                               null,                                    //additional freeform text
                               adapter.getID(),                      //adapter id (as an int)
                               false));                                 //transient?
            }
        }

               // This check runs only for ServeRaidAdapter instances with at least one basic
               // array. It flags the logical-drive limit as reached when getLogicalDriveCount(),
               // or the sum of getSubArrayCount() and getBasicLogicalDriveCount(), equals
               // getLimit(1). Example: with a limit of 8, having 5 subarrays and 3 basic logical
               // drives sets the flag even if the total count is lower.
               if ((adapter instanceof ServeRaidAdapter) &&
                      (adapter.getBasicArrayCount() > 0)) {
					   ServeRaidAdapter sadapter = (ServeRaidAdapter)adapter;
						   
					   boolean ldsTooMany = false;

					   if (sadapter.getLogicalDriveCount() == sadapter.getLimit(1))
					   {
						   ldsTooMany = true;
					   }

					   if (!ldsTooMany)
					   {
						   if ((sadapter.getSubArrayCount() + sadapter.getBasicLogicalDriveCount()) ==
								  sadapter.getLimit(1))
						   {
							ldsTooMany = true;
						   }                       
					   }
                       
					   if (ldsTooMany)
					   {                               
						  boolean arraysLeft = false;                               
						  // Nested filters select arrays of type 2 that also pass
						  // ArrayCreatedFilter(false); if any exist the first message is shown,
						  // otherwise the second.
						  Enumeration ldEnum = (sadapter.getArrayCollection(new ArrayTypeFilter(2,new ArrayCreatedFilter(false)))).elements();
						  if (ldEnum.hasMoreElements())
						   {
							   arraysLeft = true;
						   }
						   else
						   {
							   arraysLeft = false;
						   }

						   if (arraysLeft)
						   {
							   JCRMDialog.showMessageDialog (this, JCRMUtil.getNLSString("confirmCreateLogDrive1"), JCRMUtil.getNLSString("warning"), 2);
						   }
						   else
						   {
							   JCRMDialog.showMessageDialog (this, JCRMUtil.getNLSString("confirmCreateLogDrive2"), JCRMUtil.getNLSString("warning"), 2);
						   }
					   }				
		   }

		   // Focus goes to the help text after any dialogs, so screen readers start on the
		   // instructions.
		   helpText.requestFocus();
    }
    
    /**
     * Returning false tells the framework not to navigate, either because the user declined or
     * because this method already showed the target panel itself. True is returned only from the
     * final else branch; the Apply branch returns whatever the superclass decides.
     */
    public boolean exitingPanel(String panelName)
    {
        if (panelName == null)   //that is, apply was hit.
        {
            // On LSI adapters, each array passing ArrayCreatedFilter(false) is checked before the
            // general confirmation. The check looks at the array's type-0 physical devices, and
            // only LSIHardDrive instances are tested for a GPT partition.
            if (wizard.getAdapter() instanceof LSIAdapter) {
                //go through all arrays and determine if there are any GPT partitions
                Enumeration arrays = 
                    wizard.getAdapter().getArrayCollection( new ArrayCreatedFilter( false ) ).elements();
                boolean gptFound;                    
                while (arrays.hasMoreElements()) {
                    gptFound = false;
                    
                    //enumerate the drives on the array
                    Vector vc = ((Array)arrays.nextElement()).getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0));
                    Enumeration e = vc.elements();
                    
                    while( e.hasMoreElements()) {
                        Object hardDrive = e.nextElement();
                        if (hardDrive instanceof LSIHardDrive)
                            if (((LSIHardDrive)hardDrive).hasGPTPartition())
                               gptFound = true;
                    }
                
                    //prompt the user for two-drive arrays holding a GPT partition
                    if ((gptFound) &&               
                        (vc.size() == 2)) {
                    Object[] args = {new Integer(wizard.getAdapter().getID() + 1)};
                    ConfirmDialog d = new ConfirmDialog(wizard.getLaunch().getFrame(), 
                                                                "reviewTable1030GPTWarning"); 
                    if (d.show() == false)
                        return false;
                    }
                }
            }
        
              // The confirmation shows the adapter number counting from one, so adapter ID 0
              // appears as 1.
              Object[] args = {new Integer(wizard.getAdapter().getID() + 1)};
              if (new ConfirmDialog(wizard.getLaunch().getFrame(), 
                                                    "reviewTableConfirm", 
                                                    args).show() == false)
                              return false;
			   // All buttons are disabled before the superclass handles the apply, so none can be
			   // pressed again while it runs. The logical drive button is disabled even if it was
			   // removed from the panel earlier.
			   backButton.setEnabled(false);
               nextButton.setEnabled(false);
               cancelButton.setEnabled(false);
               modifyArraysButton.setEnabled(false);
               modifyLogicalButton.setEnabled(false);

	          return super.exitingPanel(panelName);
        }
        
        else if( navigator.getProperty("configMode").equals("express") )
        {
            // A confirm result of 0 lets the back-out go ahead; any other result keeps the user
            // here.
            if( userDefined == true )
            {        
                int confirm = 
                    JCRMDialog.showConfirmDialog(wizard.getLaunch().getFrame(),
                                                 JCRMUtil.getNLSString("arrayPanelBack"),
                                                 JCRMUtil.getNLSString("confirm"),
                                                 0);
                if( confirm != 0 )
                {
                    return false;
                }
            }        

            // In express mode back always returns to the intro panel; false is returned because
            // the move has already been made.
            navigator.showPanelByName( "intro", false );
            return false;
        }
        
        else if( (wizard.getConfig().getDefinedArrayCount() == 0) &&
                 (wizard.getArray() == null) ) {
            navigator.showPanelByName("arrays", false);
            return false;
        }
        //If only 1 log drive allowed, don't bother with log drives panel.
        else if (wizard.getAdapter().getMaxLogicalDrives() == 1)
        {
            navigator.showPanelByName( "arrays", false);
            return false;
        }

        else                                    
        {
            // Otherwise the requested panel is shown here and true is returned.
            navigator.showPanelByName( panelName, false );
        }
        
        return true;
    }
    
    public String toString()
    {
        return new String( "config summary panel" );
    }   
    
    /**
     * Back and Apply pass the navigator's previous or next panel name to exitingPanel, so they
     * follow the same rules as framework navigation. Cancel commits only when cancelConfirmAction
     * returns true, because the && skips cancelCommitAction otherwise.
     */
    public void actionPerformed(ActionEvent ae)
    {
        if( ae.getSource() == ( (Object)modifyArraysButton) )  
        {
            userDefined = true;
            wizard.getNavigator().showPanelByName( "arrays", false);
        }
        
		else if( ae.getSource() == ( (Object)modifyLogicalButton) )  
        {
            userDefined = true;
            wizard.getNavigator().showPanelByName( "defineLogicalDrives", false);
        }
		else if ((ae.getSource() == (Object)backButton)) {
            exitingPanel(navigator.getPreviousPanelName());
		}
		else if ((ae.getSource() == (Object)nextButton)) {
            exitingPanel(navigator.getNextPanelName());
		}
		else if ((ae.getSource() == (Object)cancelButton) &&
			(wizard.cancelConfirmAction(navigator)) )
		{	
			wizard.cancelCommitAction(navigator);
		}
		else if ((ae.getSource() == (Object)helpButton) )
			{
				wizard.helpAction(navigator); 
			}
		else if ((ae.getSource() == (Object)advancedButton) )
			{
			  new ConfigStripeUnitSizeDialog( wizard.getLaunch(), wizard.getAdapter() ).setVisible(true);
			}

    }

    /**
     * Forwards each selected tree node to the status bar; the cast holds because the tree model's
     * root is the RaidObject system and its nodes are RaidObjects.
     */
    class RaidTreeSelectionListener implements TreeSelectionListener
    {
        public void valueChanged( TreeSelectionEvent tse )
        {
            RaidObject ro = (RaidObject)tse.getPath().getLastPathComponent();
            wizard.getLaunch().getStatusBar().selectionChanged(ro);
        }
    }

}
