/*
 * Builds the wizard's array tabs for an adapter. There is one tab per new basic array that is not
 * yet created, and one hot-spare tab under the fixed ID 1000. init must run first: it rebuilds the
 * tabs from the adapter, sets maxArrays and sizes hashDriveSize. After that, add and remove move
 * drives between each tab's ConfigChannel root and the adapter's array objects. Both methods keep
 * a spare empty array tab available while the adapter's limits allow one, and both finish with
 * updateInterface. Tab positions and array IDs are separate values, and arrayToIndex converts an
 * array ID to a tab position.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDevice;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.util.ArrayCreatedFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.ArrayTypeFilter;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.tree.RaidTreeModel;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.config.ConfigChannel;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.config.ConfigRaidTreeRoot;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.config.NewBasicArray;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.config.NewSpannedArray;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.UIManager;

/**
 * A tabbed pane containing one arrays panel for each array.
 */
class ConfigBasicArraysTabbedPane extends ConfigArraysTabbedPane
{
    private ConfigWizard wizard;
    /**
     * One table per array ID, keyed by drive size, so its size is the number of distinct drive
     * sizes in that array. It is indexed directly by array ID, so only IDs below maxArrays may
     * reach it; the hot-spare ID never does.
     */
    private Hashtable[] hashDriveSize;
    /**
     * Taken from adapter.getLimit(2) in init. getNewArrayID also returns this value to mean that
     * no ID is free.
     */
    private int maxArrays;
    
    public ConfigBasicArraysTabbedPane(ConfigArraysPanel arraysPanel, ConfigWizard wizard)
    {
    	super(arraysPanel, 0);
    	this.arraysPanel = arraysPanel;
    	this.wizard = wizard;
    }

    public void init(Adapter adapter)
    {
    	vArrayTrees = new Vector();
    	vArrayRoots = new Vector();
    	removeAll();
    	// The hot-spare tab is inserted first at index 0. Array tabs are later inserted ahead of
    	// it, so it ends up last.
    	insertTab(JCRMUtil.getNLSString("arrayPanelHotSpares"),  null, createTabPanel(0, 1000), JCRMUtil.getNLSString("arrayPanelHotSpares"), 0);

    	this.adapter = adapter;
	
    	maxArrays = adapter.getLimit(2);
    	// Allocated after maxArrays is read, because its length depends on the adapter.
    	hashDriveSize = new Hashtable[maxArrays];
    	for (int i = 0; i < maxArrays; i++)
    	{
    		hashDriveSize[i] = new Hashtable();
    	}
	
		// Add the new sub arrays to the arrays container
    	for (int i = 0; i < adapter.getLimit(2); ++i)
    	{
			BasicArray array = adapter.getSubArray(i);
			// Only subarrays that are NewBasicArray instances are placed in the container;
			// existing arrays are left out.
			if ((array != null) && (array instanceof NewBasicArray))
				adapter.getArraysContainer().add(array);
    	}

    	// Create a new unique array if the limits are not exceeded
    	if (arraysPanel.getObjectCount() > 0 && allowNewTab())
    	{
    		int iID = getNewArrayID();
    		adapter.getArraysContainer().add(new NewBasicArray(adapter, iID, 0, 0));
    	}

    	wizard.getAdapter().getArraysContainer().sortChildren();
    	Vector vNewArrays = adapter.getArrayCollection(new ArrayTypeFilter(1, new ArrayCreatedFilter(false)));

    	// Walks the filtered arrays backwards and inserts each tab at index 0, so the tabs keep
    	// the collection order. For arrays A, B, C: insert C, giving [C, hot spares], then B, then
    	// A, giving [A, B, C, hot spares].
    	for (int i = vNewArrays.size(); i > 0; --i)
    	{
			NewBasicArray array = (NewBasicArray)vNewArrays.elementAt(i - 1);
			insertTab(null, null, createTabPanel(0, array.getID()), getTabString(array.getID()), 0);
			// loading is true because these drives already belong to their arrays. This skips the
			// prompts and stops them from being added to the array a second time.
			add(array.getPhysicalDeviceCollection(null), array.getID(), true);
    	}
    	
    	Enumeration e = adapter.getHotSpareDrivesContainer().getPhysicalDeviceCollection(null).elements();
    	while (e.hasMoreElements())
    	{
    		HardDrive pd = (HardDrive)e.nextElement();
    		// Only drives flagged as new hot spares are shown; each is added on its own through
    		// the normal add path.
    		if (pd.getNewHotspare())
    		{
    			Vector v1 = new Vector();
    			v1.addElement(pd);
    			add(v1, 1000, false);
    		}
    	}

    	super.init(adapter);
    	updateInterface();
    }
	
    /**
     * Returns the Launch instance.
     */
    public Launch getLaunch()
    {
    	return wizard.getLaunch();
    }
	
    /**
     * Supplies the tree root for a tab, tagged with its array ID so the tab can later be mapped
     * back to its array.
     */
    protected RaidObject getNewRoot(int arrayID)
    {
    	return new ConfigChannel(null, 0, arrayID);
    }

    /**
     * Gets the tab title string for the specified arrayID.
     */
    public String getTabString(int arrayID)
    {
		String arrayName = Array.IDToLetter(arrayID);
		Object[] oArray = { arrayName };
		return new StringBuffer().append(JCRMUtil.getNLSString("array")).append(" ").append(arrayName).toString();
    	
    }

    /**
     * Gets the index of where to place a new arrays panel with the specified arrayID
     * based on the existing tabs.
     */
    private int getNewArrayIndex(int newArrayID)
    {
    	// Get the new index to place new tab based on existing tabs
    	int iNewIndex = 0;
    	// Counts the leading roots whose ID is not greater than the new ID, so the roots must stay
    	// sorted by ID. For roots [0, 2, 1000] and a new ID of 1, the count is 1 and the tab goes
    	// between 0 and 2. Because 1000 sorts last, the hot-spare tab stays at the end.
    	while (iNewIndex < vArrayRoots.size())
    	{
    		int arrayID = ((ConfigChannel)vArrayRoots.elementAt(iNewIndex)).getArrayID();
    		if (arrayID <= newArrayID)
				iNewIndex++;
    		else
    			break;
    	}

    	return iNewIndex;
    }

    /**
     * Determines the first available arrayID.
     */
    public int getNewArrayID()
    {
    	// Returns the lowest ID that the superclass check does not reject and that no basic array
    	// with drives uses. A basic array that has the ID but no drives does not block it.
    	for (int i = 0; i < maxArrays; ++i)
    	{
	    	boolean bFound = false;
	    	if (super.checkArrayID(i)) // new basic or spanned
				continue;
	    	Enumeration e = adapter.getAllBasicArrays().elements();
	    	while (e.hasMoreElements())
	    	{
				BasicArray array = (BasicArray)e.nextElement();
				if (i == array.getID())
				{
		    		Vector vdrives = array.getPhysicalDeviceCollection(null);
		    		if (vdrives.size() != 0)
		    		{
						bFound = true;
						break;
		    		}
				}
	    	}
	    	if (bFound)
				continue;
	    	else
				return i;
    	}
    	// No ID is free; callers compare the result against maxArrays.
    	return maxArrays;
    }

    /**
     * Checks if a basic array with the specified arrayID exists.
     */
    protected boolean checkArrayExists(int newArrayID)
    {
    	if (adapter.getBasicArray(newArrayID) != null)
    		return true;
    	else
     		return false;
    }
    
    /**
     * iTabIndex is an array ID, not a tab position.
     */
    public boolean add(Vector vNewAdd, int iTabIndex)
    {
		return add(vNewAdd, iTabIndex, false);
    }
    
    /**
     * Adds the set of new drives to the array.
     */
    public boolean add(Vector vNewAdd, int iTabIndex, boolean loading)
    {
		// User Defined
    	if (!loading && getUserDefined(iTabIndex))
    	{
    		// If the largest drive being added is smaller than the array's current smallest drive,
    		// the user must confirm. For example, with a smallest drive of 9000, new drives of
    		// 4000 and 8000 give 8000 < 9000, so a prompt appears. Declining returns false with
    		// nothing changed; accepting turns off the user-defined data size and RAID level.
    		NewBasicArray array = (NewBasicArray)adapter.getBasicArray(iTabIndex);
    		int iMaxSize = 0;
    		Enumeration e = vNewAdd.elements();
    		while (e.hasMoreElements())
    		{
				HardDrive pd = (HardDrive)e.nextElement();
				if (pd.getSize() > iMaxSize)
					iMaxSize = pd.getSize();
    		}
    		if (iMaxSize < array.getSmallestDrive().getSize())
    		{
				Object[] oArray = { Array.IDToLetter(iTabIndex) };
				if (JCRMDialog.showConfirmDialog(wizard.getLaunch().getFrame(),
		    		JCRMUtil.makeNLSString("arrayPanelAddSmallPD", oArray), JCRMUtil.getNLSString("confirm"), 0) != 0)
					return false;
				setUserDefinedDataSize(false, array);
				setUserDefinedRaidLevel(false, array);
    		}
    	}
    	
		// Warn when the array would span more than one channel
    	if (!loading && adapter.hasEnabled(4))
    	{
    		NewBasicArray array = (NewBasicArray)adapter.getBasicArray(iTabIndex);
    		// Channel IDs serve as keys, so each channel counts once. The warning appears only
    		// when every current drive is on one channel and the new drives add another; an empty
    		// array or one already spread over several channels gets no prompt.
    		Hashtable hChannels = new Hashtable();
    		if (array != null)
    		{
    			Enumeration e = array.getPhysicalDeviceCollection(null).elements();
    			while (e.hasMoreElements())
    			{
    				PhysicalDevice pd = (HardDrive)e.nextElement();
    				hChannels.put(new Integer(pd.getChannelID()), pd);
    			}
    			if (hChannels.size() == 1)
    			{
    				e = vNewAdd.elements();
    				while (e.hasMoreElements())
    				{
    					PhysicalDevice pd = (HardDrive)e.nextElement();
    					hChannels.put(new Integer(pd.getChannelID()), pd);
    				}
    				if (hChannels.size() > 1)
    				{
						Object[] oArray = { Array.IDToLetter(iTabIndex) };
						if (JCRMDialog.showConfirmDialog(wizard.getLaunch().getFrame(),
			    				JCRMUtil.makeNLSString("clusterMultiChArray", oArray), JCRMUtil.getNLSString("confirm"), 0) != 0)
	    					return false;
    				}
    			}
    		}
    	}

    	if (!loading)
    	{
	    	BasicArray array = (NewBasicArray)adapter.getBasicArray(iTabIndex);
	    	// Changing a member's drives breaks up its spanned array. Each member is detached and
	    	// the spanned array is removed from the adapter.
	    	if ((array != null) && (array.isInSpannedArray()))
	    	{
	    		NewSpannedArray spanArray = (NewSpannedArray)array.getSpannedArray();
				Enumeration e = spanArray.getArrayCollection(null).elements();
				while (e.hasMoreElements())
				{
		    		NewBasicArray ba = (NewBasicArray)e.nextElement();
		    		spanArray.removeArray(ba);
		    		ba.setSpannedArray(null);
				}
				adapter.removeNewArray(spanArray);
	    	}
    	}

    	// Counted before the drives are added, so 0 means this tab was empty until now.
    	int iTabCount = getArrayObjectCount(iTabIndex);
    	int iIndex = arrayToIndex(iTabIndex);
    	Channel root = (ConfigChannel)vArrayRoots.elementAt(iIndex);
    	Enumeration e = vNewAdd.elements();
    	while (e.hasMoreElements())
    	{
    		HardDrive pd = (HardDrive)e.nextElement();
    		root.add(pd);
    		if (iTabIndex == 1000)
    		{
    			pd.setNewHotspare(true); 
    		}
    		else
    		{
    			pd.setNewOnline(true);

    			BasicArray array = (NewBasicArray)adapter.getBasicArray(iTabIndex);
    			// While loading, the array already holds these drives, so only the tree root is
    			// updated.
    			if (!loading)
					array.add(pd);
				int iOldSize = hashDriveSize[iTabIndex].size();
				hashDriveSize[iTabIndex].put(new Integer(pd.getSize()), pd);
				int iNewSize = hashDriveSize[iTabIndex].size();
				// Fires one alert when the array first gains a second distinct drive size. For
				// sizes 9000, 9000, then 18000, the count goes from 1 to 2 and the alert is
				// raised; adding 36000 later makes the count 3, and no alert is raised.
				if (iOldSize == 1 && iNewSize == 2)
				{
					Object[] oArray = { Array.IDToLetter(iTabIndex) };
					wizard.getLaunch().getManagedSystems().localClientGeneratedAlert(new ClientRaidEvent(wizard.getDP().getServerName(), 2, 
						"eventNotMaximumArray", oArray, null, adapter.getID(), false));
				}
    		}
    	}

    	setSelectedIndex(iIndex);
    	ConfigRaidTree arrayTree = (ConfigRaidTree)vArrayTrees.elementAt(iIndex);
    	RaidTreeModel model = (RaidTreeModel)arrayTree.getModel();

    	// The model root is set again so the tree shows the updated children.
    	model.setRoot(root);
    	arrayTree.updateUI();
    	arrayTree.setBackground(UIManager.getColor("window"));
    	
    	// Filling a previously empty array tab uses up the spare, so a new empty tab and array are
    	// created at the sorted position.
    	if (iTabCount == 0 && iTabIndex != 1000 &&
    		arraysPanel.getObjectCount() > 0 && allowNewTab())
    	{
    		// Add tab
    		int iID = getNewArrayID();
    		int iNewIndex = getNewArrayIndex(iID);
			insertTab(null, null, createTabPanel(iNewIndex, iID), getTabString(iID), iNewIndex);
    		
    		// Create the array
    		NewBasicArray newArray = new NewBasicArray(adapter, iID, 0, 0);
    		adapter.getArraysContainer().add(newArray);
    	}
    	else if (arraysPanel.getObjectCount() == 0 && getTabCount() != 2)
    	{
    		int iNewArrayID = getNewArrayID();
    		if (iNewArrayID != maxArrays)
    		{
    			// Remove duplicate tab
    			removeTabPanel(arrayToIndex(iNewArrayID));

    			// Remove duplicate array
    			NewBasicArray duplicateArray = (NewBasicArray)adapter.getBasicArray(iNewArrayID);
    			if (duplicateArray != null)
    				adapter.removeNewArray(duplicateArray);
    		}
    	}

    	// Select the objects
    	if (arraysPanel.getObjectCount() == 0)
    	{
			e = vNewAdd.elements();
			while (e.hasMoreElements())
			{
		    	RaidObject pd = (RaidObject)e.nextElement();
		    	arrayTree.addSelectionPath(model.getPathForNode(pd));
			}
    	}

    	updateInterface();
    	return true;
    }

    /**
     * Remove drives from the array.
     */
    public boolean remove(Vector vRemove)
    { 
    	// Works on the selected tab; the array ID is read from that tab's root.
    	int iIndex = getSelectedIndex();
    	ConfigChannel root = (ConfigChannel)vArrayRoots.elementAt(iIndex);
    	int iID = root.getArrayID();

		// User Defined
    	if (getUserDefined(iID))
    	{
    		Object[] oArray = { Array.IDToLetter(iID) };
    		if (JCRMDialog.showConfirmDialog(wizard.getLaunch().getFrame(),
	    			JCRMUtil.makeNLSString("arrayPanelDeletePD", oArray), JCRMUtil.getNLSString("confirm"), 0) != 0)
				return false;
    		setUserDefinedDataSize(false, adapter.getBasicArray(iID));
    		setUserDefinedRaidLevel(false, adapter.getBasicArray(iID));
    	}

    	BasicArray array = (NewBasicArray)adapter.getBasicArray(iID);
    	if ((array != null) && (array.isInSpannedArray()))
    	{
    		NewSpannedArray spanArray = (NewSpannedArray)array.getSpannedArray();
    		Enumeration e = spanArray.getArrayCollection(null).elements();
    		while (e.hasMoreElements())
    		{
	    		NewBasicArray ba = (NewBasicArray)e.nextElement();
	    		spanArray.removeArray(ba);
	    		ba.setSpannedArray(null);
    		}
    		adapter.removeNewArray(spanArray);
    	}

    	NewBasicArray basicArray = null;
    	if (iID != 1000)
    		basicArray = (NewBasicArray)adapter.getBasicArray(iID);
    	Enumeration e = vRemove.elements();
    	while (e.hasMoreElements())
    	{ 
			HardDrive pd = (HardDrive)e.nextElement();
    		root.remove(pd);

    		// Hot spares leave the adapter's hot-spare container, and array drives leave their
    		// basic array. basicArray stays null for the hot-spare tab.
    		if (iID == 1000)
				adapter.getHotSpareDrivesContainer().remove(pd);
			if (basicArray != null)
				basicArray.remove(pd);
    	} 

    	ConfigRaidTree configRaidTree = (ConfigRaidTree)vArrayTrees.elementAt(iIndex);
    	// This sets selected paths to empty
    	configRaidTree.clearSelection();
    	configRaidTree.setBackground(UIManager.getColor("window"));
    	configRaidTree.updateUI();
    	
    	// Remove tabs if there are too many tabs with empty arrays
    	int iEmptyCount = 0;
    	int iEmptyArrayID = 0;
    	e = vArrayRoots.elements();
    	while (e.hasMoreElements())
    	{
    		ConfigChannel tempRaidTreeRoot = (ConfigChannel)e.nextElement();
    		// Clears the size table of each empty array tab so the distinct-size alert can fire
    		// again. The ID kept is that of the last empty root in tab order.
    		if (tempRaidTreeRoot.getPhysicalDriveCount() == 0 && tempRaidTreeRoot.getArrayID() != 1000)
    		{
    			iEmptyArrayID = tempRaidTreeRoot.getArrayID();
    			hashDriveSize[iEmptyArrayID].clear();
    			iEmptyCount++;
    		}
    	}
    	// Keeps at most one empty array tab: when two or more exist, the last one found is removed
    	// along with its array.
    	if (iEmptyCount > 1)
    	{
			// Remove tab at arrayID
			removeTabPanel(arrayToIndex(iEmptyArrayID));

			// Remove empty array
			NewBasicArray tempNewArray = (NewBasicArray)adapter.getBasicArray(iEmptyArrayID);
			adapter.removeNewArray(tempNewArray);
    	}
    	else
    	{
    		// With no empty tab left, a new spare is added if allowNewTab permits. allowNewTab
    		// refuses when an array already exists under the free ID.
    		if (iEmptyArrayID != 1000 && allowNewTab())
    		{
				// Get new index based on root collection
				int iNewID = getNewArrayID();
				int iNewIndex = getNewArrayIndex(iNewID);
				insertTab(null, null, createTabPanel(iNewIndex, iNewID), getTabString(iNewID), iNewIndex);

				// Add array to array collection
				NewBasicArray newArray = new NewBasicArray(adapter, iNewID, 0, 0);
				adapter.getArraysContainer().add(newArray);
    		}
    	}
    	
    	updateInterface();
    	return true;
   }

    public int getHotSpareCount()
    {
    	// The hot-spare tab's root holds the hot spares, found through arrayToIndex(1000).
    	return ((ConfigChannel)vArrayRoots.elementAt(arrayToIndex(1000))).getPhysicalDeviceCollection(null).size();
    }

    public int getNewArrayCount()
    {
    	int iCount = 0;
    	Enumeration e = vArrayRoots.elements();
    	while (e.hasMoreElements())
    	{
    		ConfigChannel temp = (ConfigChannel)e.nextElement();
    		// Counts array tabs that hold at least one drive; empty spare tabs and the hot-spare
    		// tab are not counted.
    		if (temp.getArrayID() != 1000 &&
			    temp.getPhysicalDeviceCollection(null).size() > 0)
			   		iCount++;
     	}
    	return iCount;
    }

   public Vector getHotSpares()
   {
    	return ((ConfigChannel)vArrayRoots.elementAt(arrayToIndex(1000))).getPhysicalDeviceCollection(null);
   }

   private boolean allowNewTab()
   {
    	int iID = getNewArrayID();
    	// Refuses a new tab when getNewArrayID finds no free ID, when an array already uses that
    	// ID, or when no logical drive slot is left.
    	if (iID == maxArrays || checkArrayExists(iID) || getLogicalDriveSlotsAvailable() <= 0)
			return false;
    	else
			return true;
    }
    
    /**
     * Determines the number of logical drives that can still be created.
     */
    private int getLogicalDriveSlotsAvailable()
    {
    	int iSlots = adapter.getLogicalDriveSlotsAvailable();
    	Enumeration e = adapter.getArrayCollection(new ArrayTypeFilter(1, new ArrayCreatedFilter(false))).elements();
    	while (e.hasMoreElements())
    	{
    		BasicArray array = (BasicArray)e.nextElement();
    		// Each uncreated array that is not in a spanned array and has no logical drive yet
    		// takes one slot. For example, with 3 free slots and two such arrays, the result is 1.
    		if (array.getSpannedArray() == null && array.getLogicalDriveCount() == 0)
	    		iSlots--;
    	}
    	return iSlots;
    }

    /**
     * Set tab titles and accessible names for the array trees.
     */
    protected void updateInterface()
    {
    	for (int i = 0; i < vArrayRoots.size(); ++i)
    	{
			ConfigRaidTreeRoot root = (ConfigRaidTreeRoot)vArrayRoots.elementAt(i);
			JTree tree = (ConfigRaidTree)vArrayTrees.elementAt(i);
			int arrayID = root.getArrayID();
			if (arrayID != 1000)
			{
		    	String strTabName = Array.IDToLetter(arrayID);
		    	String strTree;
		    	// An empty array gets the "new array" title. The selected tab gets the full "array
		    	// X" title, and other tabs show only the letter.
		    	if (getArrayObjectCount(arrayID) == 0)
		    	{
					String array = Array.IDToLetter(arrayID);
					strTree = new StringBuffer().append(JCRMUtil.getNLSString("arrayPanelNewArray")).append(" ").append(array).toString();
	    		}
	    		else if (i == getSelectedIndex())
				{
					strTree = new StringBuffer().append(JCRMUtil.getNLSString("array")).append(" ").append(strTabName).toString();
				}
				else
				{
					// No need for "array" text
					strTree = strTabName;
				}
	
				setTitleAt(i, strTree);
				tree.getAccessibleContext().setAccessibleName(strTree);
			}
			else
			{
	    	    // The hot-spare tab keeps its title; only the accessible name of its tree is set.
	    	    tree.getAccessibleContext().setAccessibleName(JCRMUtil.getNLSString("arrayPanelHotSpares"));
			}
    	}
    	super.updateInterface();
    }
}
