/*
 * Builds the right adapter tab: a strip with create and delete buttons above an arrays panel,
 * added only when adapter.supports(66) is true, and a logical drives panel, which is always added.
 * Create is bound to a ConfigAdapterAction aimed at the adapter. Delete starts with no action;
 * updateControls picks one of the delete actions from the type of the current selection and gives
 * it that selection as its target. The action objects are made once in the constructor and reused
 * on every selection change.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.ibis;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Arrays;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.SpannedArray;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ConfigAdapterAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.DeleteArrayAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.DeleteLogDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.DeleteSpannedArrayAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.LogicalDriveMigrationActions;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeListener;

public class RightAdapterTab 
	extends IbisTab
{
	
	private Adapter adapter;
	private Arrays arrays;
	
	private IbisButton create;
	private IbisButton modify;
	private IbisButton delete;
	
	/**
	 * One action object per kind of delete; updateControls swaps which one the delete button
	 * carries.
	 */
	private ConfigAdapterAction configAdapterAction;
	private DeleteLogDriveAction deleteLogDriveAction;
	private DeleteArrayAction deleteArrayAction;
	private DeleteSpannedArrayAction deleteSpannedArrayAction;
	private LogicalDriveMigrationActions modifyLogDriveAction;
	
	
	public RightAdapterTab(
			Launch launch,
			Adapter adapter,
			ChangeListener listener )
	{
		super(launch, adapter, listener);
		
		this.adapter = adapter;
		
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new GridBagLayout());
		
		GridBagConstraints gbc = new GridBagConstraints();
		
		// Add the create and delete buttons
		gbc.gridwidth = 1;
		create = new IbisButton();
		setButtonColors(create);
		JCRMImageIcon icon = JCRMImageIcon.getIcon("ibis/create.gif");
		create.setIcon(icon);
		// Fixed 60 by 17 size, the same for preferred, maximum and minimum, so the layout cannot
		// resize the button.
		create.setPreferredSize(new Dimension(60, 17));
		create.setMaximumSize(new Dimension(60, 17));
		create.setMinimumSize(new Dimension(60, 17));
		buttonPanel.add(create, gbc);
		
		// Until updateControls runs, the delete button has only its icon and no action.
		delete = new IbisButton();
		setButtonColors(delete);
		delete.setIcon(JCRMImageIcon.getIcon("ibis/delete.gif"));
		delete.setPreferredSize(new Dimension(60, 17));
		delete.setMaximumSize(new Dimension(60, 17));
		delete.setMinimumSize(new Dimension(60, 17));
		buttonPanel.add(delete, gbc);
		
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		JComponent spacer = new JLabel("", SwingConstants.LEFT);
		// REMAINDER ends the row with this spacer, whose 40-pixel left border puts space after the
		// two buttons.
		spacer.setBorder(new EmptyBorder(0, 40, 0, 12));
		buttonPanel.add(spacer, gbc);
		
		setControls(buttonPanel);
		
		if(adapter.supports(66))
		{
			setPanel( new IbisArraysPanel(
				adapter.getArraysContainer() ) );
		}
		setPanel( new IbisLogicalDrivesPanel(
			adapter.getLogicalDrivesContainer() ) );
		
		// Create always acts on the whole adapter, whatever is selected.
		configAdapterAction = new ConfigAdapterAction();
		configAdapterAction.setTarget(adapter);
		create.setAction(configAdapterAction);
		deleteLogDriveAction = new DeleteLogDriveAction();	
		// All delete actions start without a target; one is given the selection in updateControls.
		deleteLogDriveAction.setTarget(null);
		deleteArrayAction = new DeleteArrayAction();
		deleteArrayAction.setTarget(null);		
		deleteSpannedArrayAction = new DeleteSpannedArrayAction();
		deleteSpannedArrayAction.setTarget(null);
		
		// The tooltip is set after setAction, because setAction reloads button properties from the
		// action and could replace it.
		create.setToolTipText(JCRMUtil.getNLSString("ibisCreate"));
		
	} // Constructor(Launch, Adapter, ChangeListener)
	
	
	protected void highlightNodes(RaidObject selection)
	{
		adapter.highlightAssociations(true, selection);
	}
	
	
	/**
	 * Called with the current selection; it retargets create at the adapter again, then chooses
	 * the delete action and tooltip by the selection's type.
	 */
	void updateControls(RaidObject selection)
	{
		// Retarget the create and delete buttons
		configAdapterAction.setTarget(adapter);
		
		// The type checks run in this order, so a selection matching more than one type gets the
		// first branch that matches.
		if(selection instanceof BasicArray)
		{
			delete.setAction(deleteArrayAction);
			deleteArrayAction.setTarget(selection);
			delete.setToolTipText(JCRMUtil.getNLSString("ibisDeleteArray"));
		}
		else if(selection instanceof SpannedArray)
		{
			delete.setAction(deleteSpannedArrayAction);
			deleteSpannedArrayAction.setTarget(selection);
			delete.setToolTipText(JCRMUtil.getNLSString("ibisDeleteSpannedArray"));
		}
		else if(selection instanceof LogicalDrive)
		{
			delete.setAction(deleteLogDriveAction);
			deleteLogDriveAction.setTarget(selection);
			delete.setToolTipText(JCRMUtil.getNLSString("ibisDeleteLogicalDrive"));
		}
		else
		{
			// Any other selection, null included, still leaves the logical drive delete action on
			// the button, aimed at that selection, with no tooltip.
			delete.setAction(deleteLogDriveAction);
			deleteLogDriveAction.setTarget(selection);
			delete.setToolTipText(null);
		}
	}
	
	
} // class RightAdapterTab
