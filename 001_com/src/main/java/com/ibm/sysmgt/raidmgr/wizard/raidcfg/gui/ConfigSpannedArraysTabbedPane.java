/*
 * Lets the configuration wizard group unassigned new basic arrays into new spanned arrays, with
 * one tab, tree and ConfigArrays root for each spanned array ID. init rebuilds the tabs from the
 * adapter's spanned arrays. add and remove move basic arrays between the adapter's unassigned pool
 * and a tab's root, keeping NewSpannedArray membership in step. Both add an empty tab when the
 * last empty one gets members and drop surplus empty tabs, and both end in updateInterface to
 * retitle the tabs. vArrayRoots and vArrayTrees are indexed in step with the tabs, and
 * getNewArrayID returns maxSpannedArrays as a "no free ID" sentinel that every caller checks.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.SpannedArray;
import com.ibm.sysmgt.raidmgr.dataproc.util.ArrayCreatedFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.ArrayTypeFilter;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.tree.RaidTreeModel;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.actions.MoveDrivesAction;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.config.ConfigArrays;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.config.ConfigRaidTreeRoot;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.config.NewBasicArray;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.config.NewSpannedArray;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.tree.TreePath;

class ConfigSpannedArraysTabbedPane
    extends ConfigArraysTabbedPane
{
    /**
     * For each spanned array ID, maps a member size to one BasicArray of that size, so size() is
     * the count of distinct member sizes; indexed 0 to maxSpannedArrays-1.
     */
    private Hashtable[] hashArraySize;
    /**
     * Cap on tab IDs in use: half the count of new basic arrays at init, using integer division,
     * so 5 gives 2; getNewArrayID hands out nothing once getArrayIDs reaches it.
     */
    private int maxTabs;
    /**
     * Adapter limit from getLimit(3); also the sentinel that getNewArrayID returns when no ID is
     * free.
     */
    private int maxSpannedArrays;
    private ConfigWizard wizard;
    
    public ConfigSpannedArraysTabbedPane( ConfigArraysPanel panel, ConfigWizard wizard )
    {
        super( panel, 1 );
        this.arraysPanel= panel;
        this.wizard = wizard;
    }

    

    public void init( Adapter adapter )
    {
        // Fresh vectors and removeAll let a repeated init start from no tabs.
        vArrayTrees= new Vector();
        vArrayRoots= new Vector();
        removeAll();
        this.adapter= adapter;
        maxSpannedArrays = adapter.getLimit( 3 );
        maxTabs = (adapter.getAllNewBasicArrays()).size()/ 2;
        // Must be allocated before the add calls below, which index it by array ID.
        hashArraySize = new Hashtable[maxSpannedArrays];
        for (int i=0; i< maxSpannedArrays; i++)
            hashArraySize[i] = new Hashtable();
        //create the array object
        if ( adapter.getArrayCollection( new ArrayTypeFilter(
                2, new ArrayCreatedFilter( false ) ) ).size() <
             maxTabs )
        {
            // A new empty spanned array is created only when fewer uncreated type-2 arrays exist
            // than maxTabs and the panel still holds objects to assign.
            if ( arraysPanel.getObjectCount() > 0 )
            {
                int nextSpannedID= getNewArrayID();
                if ( nextSpannedID != maxSpannedArrays && !checkArrayExists(nextSpannedID) )
                {
                    NewSpannedArray spannedArray = new NewSpannedArray( adapter, nextSpannedID );
                    adapter.getArraysContainer().add(spannedArray);
                }
            }
        }
        // Scanning IDs downward and inserting each tab at position 0 leaves the tabs in ascending
        // ID order: finding ID 2 and then ID 0 gives tabs [0, 2].
        for (int i=maxSpannedArrays; i >= 0; i--)
        {
            SpannedArray spannedArray= adapter.getSpannedArray( i );
            if ( spannedArray != null && spannedArray instanceof NewSpannedArray )
            {
                insertTab( null, null, createTabPanel(0, spannedArray.getID()), getTabString(spannedArray.getID()), 0 );
                // reboot=true skips every prompt, skips addArray because the members already
                // belong to the spanned array, and skips the creation of a follow-up tab.
                add( spannedArray.getArrayCollection( null ), spannedArray.getID(), true );
            }
        }
        // The superclass init runs only after all tabs and roots exist.
        super.init( adapter );
        updateInterface();
    }
    
    
    
    public Launch getLaunch()
    {
        return wizard.getLaunch();
    }

    
    
    protected RaidObject getNewRoot(int id)
    {
        // IDs at or above the adapter limit get no root.
        if ( id < maxSpannedArrays )
        {
            return new ConfigArrays( null, id );
        }
        return null;
    }
    
    
    public String getTabString( int id )
    {
        // Uses the raw ID; updateInterface later replaces the titles with 1-based numbers.
        return new StringBuffer().append( JCRMUtil.getNLSString( "arrayPanelSpannedArray" ) ).append( " " ).append(id).toString();
    }

    
    
    /**
     * Assumes vArrayRoots is sorted by ascending ID and counts the leading roots whose ID is at
     * most id. With root IDs [0, 2, 3] and id 1, it returns 1.
     */
    private int getNewArrayIndex( int id )
    {
        int newIndex;
        for( newIndex= 0; newIndex < vArrayRoots.size()
            && ( ( ConfigArrays )vArrayRoots.elementAt( newIndex ) ).getArrayID() <= id; newIndex++ );
        return newIndex;
    }



    /**
     * Gets the next available ID for a new array
     */
    public int getNewArrayID()
    {
        // Returns the lowest ID below maxSpannedArrays that fails checkArrayID and has no spanned
        // array with members. If ID 0 has members and ID 1 fails the check with no spanned array,
        // it returns 1. It returns maxSpannedArrays when the cap is reached or no ID qualifies.
        if ( maxTabs >  getArrayIDs().length ) {
            for( int id= 0; id < maxSpannedArrays; id++ )
            {
                boolean found= false;
                if ( !super.checkArrayID( id ) )
                {
                    Enumeration enumeration = wizard.getAdapter().getArrayCollection(
                        new ArrayTypeFilter( 2 )).elements();
                    while( enumeration.hasMoreElements() )
                    {
                        SpannedArray spannedArray= ( SpannedArray )enumeration.nextElement();
                        if ( id == spannedArray.getID() )
                        {
                            // A spanned array with this ID but no members still counts as free, so
                            // an existing empty one is offered again.
                            if ( spannedArray.getArrayCollection(null).size() != 0 )
                            {
                                found = true;
                                break;
                            }
                        }
                    }
                    if ( !found )
                    {
                        return id;
                    }
                }
            }
        }
        return maxSpannedArrays;
    }

    

    protected boolean checkArrayExists( int id )
    {
        // Checks only that the spanned array is present, not whether it has members.
        if ( adapter.getSpannedArray( id ) != null )
        {
            return true;
        }
        return false;
    }

    
    
    public boolean add( Vector arrays, int arrayID )
    {
        // The interactive path: prompts, membership updates and follow-up tab handling all apply.
        return add( arrays, arrayID, false );
    }

    
    
    public boolean add( Vector arrays, int arrayID, boolean reboot )
    {
        // Taken before anything is added, to tell later whether this tab was empty.
        int count=getArrayObjectCount( arrayID );
        int index= arrayToIndex( arrayID );
        ConfigArrays rootData= ( ConfigArrays )vArrayRoots.elementAt( index );
        //recur -- if already in defined array but previous data set
        boolean recur = false;
        if (!reboot)
        {
            for ( int i=0; i<arrays.size(); i++)
            {
                BasicArray basicArray = (BasicArray) arrays.elementAt(i);
                // Only arrays not yet in a spanned array that carry user-defined settings cause a
                // prompt.
                if ( ( basicArray.getSpannedArray() == null ) && ( getUserDefined(basicArray) ) )
                {
                    // After the first confirmed prompt, the next matching array is cleared without
                    // a prompt and the scan ends there.
                    if ( recur )
                    {
                        // clear the user-defined data size and RAID level
                        setUserDefinedDataSize(false, basicArray);
                        setUserDefinedRaidLevel(false, basicArray);
                        break;
                    }
                    // The message shows the 1-based ID.
                    Object args[] = { new Integer( arrayID + 1 ) };
                    int answer = JCRMDialog.showConfirmDialog(wizard.getLaunch().getFrame(),
                        JCRMUtil.makeNLSString("arrayPanelSpannedAddExistingArray", args),
                        JCRMUtil.getNLSString("confirm"),
                        JOptionPane.YES_NO_OPTION );

                    // Declining returns false before any membership or tree change.
                    if ( answer != JOptionPane.YES_OPTION )
                    {
                        return false;
                    }
                    // clear the user-defined data size and RAID level
                    setUserDefinedDataSize(false, basicArray);
                    setUserDefinedRaidLevel(false, basicArray);
                    recur = true;
                }
            }
            // If the target spanned array carries user-defined settings, the largest incoming size
            // is checked against its smallest member size. Incoming sizes 50 and 80 against a
            // smallest size of 100 give 80 < 100, so the user is asked.
            if ( getUserDefined(arrayID) )
            {
                NewSpannedArray spannedArray = (NewSpannedArray) adapter.getSpannedArray(arrayID);
                int maxSize = 0;
                Enumeration enumeration = arrays.elements();
                while (enumeration.hasMoreElements()) 
                {
                    Array array = (Array)enumeration.nextElement();
                    if ((array.getSize()) > maxSize)
                    {
                        maxSize = array.getSize();
                    }
                }
                if ( (maxSize) < spannedArray.getSmallestArraySize() )
                {
                    Object args[] = { new Integer( spannedArray.getID() + 1) };
                    int answer = JCRMDialog.showConfirmDialog(wizard.getLaunch().getFrame(),
                        JCRMUtil.makeNLSString("arrayPanelSpannedAddSmallArray", args),
                        JCRMUtil.getNLSString("confirm"),
                        JOptionPane.YES_NO_OPTION );

                    if ( answer != JOptionPane.YES_OPTION )
                    {
                        return false;
                    }
                    setUserDefinedDataSize( false, spannedArray );
                    setUserDefinedRaidLevel( false, spannedArray );
                }
            }
        }
        
        Enumeration enumeration= arrays.elements();
        while( enumeration.hasMoreElements() )
        {
            // Every element must be a NewBasicArray, or the cast fails.
            NewBasicArray basicArray= (NewBasicArray)enumeration.nextElement();
            basicArray.setChildrenVisible( false );
            rootData.add( basicArray );
            basicArray.setSpannedArray( adapter.getSpannedArray( arrayID) );
            // Takes the array out of the adapter's unassigned list; remove puts it back into the
            // arrays container.
            adapter.removeNewArray( basicArray );
            // On reboot the membership is already recorded in the spanned array.
            if ( !reboot )
            {
                ( ( NewSpannedArray )adapter.getSpannedArray( arrayID ) ).addArray( basicArray );
            }
            // Repeated sizes overwrite the same key, so the count grows only for a new size. The
            // alert fires only on the change from 1 to 2 distinct sizes. With sizes 100, 100, 200
            // it fires at the third array; a later 300, going from 2 to 3, does not fire it again.
            int countBefore = hashArraySize[arrayID].size(); 
            hashArraySize[arrayID].put ( new Integer(basicArray.getSize()), basicArray );
            int countAfter = hashArraySize[arrayID].size(); 
            if ( ( countBefore == 1 ) && ( countAfter == 2 ) )
            {
                Object args[] = { new Integer( arrayID + 1) };
                wizard.getLaunch().getManagedSystems().localClientGeneratedAlert( new ClientRaidEvent( wizard.getDP().getServerName(),
                    2, "eventNotMaximumHArray", args, null, wizard.getAdapter().getID(), false) );
            }
            
        }
        // Resetting the model root after sorting makes the tree show the new children.
        rootData.sortChildren();
        setSelectedIndex( index );
        ConfigRaidTree tree= ( ConfigRaidTree )vArrayTrees.elementAt( index );
        RaidTreeModel rtm= ( RaidTreeModel )tree.getModel();
        rtm.setRoot( rootData );
        tree.updateUI();
        tree.setBackground( UIManager.getColor( "window" ) );
        // When this tab was empty before, the tab cap isn't reached, this isn't a reboot and
        // unassigned arrays remain, a fresh empty tab is added at position getNewArrayCount
        // together with its NewSpannedArray.
        if ( count == 0 && maxTabs != getArrayIDs().length && !reboot && arraysPanel.getObjectCount() != 0 )
        {
            //tree now has data -- add a tab and a new spanned array if it doesn't exist
            int spannedArrayIndex= getNewArrayID();
            if ( spannedArrayIndex != maxSpannedArrays && !checkArrayExists(spannedArrayIndex) ) 
            {
                int newIndex= getNewArrayCount();
                insertTab(null, null, createTabPanel(newIndex, spannedArrayIndex), getTabString(spannedArrayIndex), newIndex );
                NewSpannedArray spannedArray = new NewSpannedArray(adapter, spannedArrayIndex);
                adapter.getArraysContainer().add(spannedArray);
            }
        }
        else if( arraysPanel.getObjectCount() == 0 && getTabCount() != 1)
        {
            //no arrays left to add -- drop the empty tab
            int currentTabs = getNewArrayID();
            // With the pool now empty, the ID that getNewArrayID returns, which has no members,
            // loses its tab and its NewSpannedArray.
            if ( currentTabs != maxSpannedArrays )
            {
                removeTabPanel( arrayToIndex( currentTabs ) );
                NewSpannedArray spannedArray = (NewSpannedArray) adapter.getSpannedArray(currentTabs);
                if (spannedArray != null)
                {
                    adapter.removeNewArray(spannedArray);
                }
            }

        }
        // Once nothing is left to assign, the arrays just added are selected in the tree.
        if ( arraysPanel.getObjectCount() == 0 )
        {
            Enumeration enum1 = arrays.elements();
            while ( enum1.hasMoreElements() )
            {
                tree.addSelectionPath( rtm.getPathForNode( ( RaidObject )enum1.nextElement() ) );
            }
        }
        updateInterface();
        return true;
    }

    
    
    public boolean remove( Vector arrays )
    {
        // Works on the selected tab and expects the given arrays to belong to it.
        int index= getSelectedIndex();
        ConfigArrays rootData= ( ConfigArrays )vArrayRoots.elementAt( index );
        int arrayID= rootData.getArrayID();
        // Declining the prompt returns false with nothing changed.
        if ( getUserDefined(adapter.getSpannedArray(arrayID)) )
        {
            Object args[] = { new Integer( arrayID + 1 ) };
            int answer = JCRMDialog.showConfirmDialog(wizard.getLaunch().getFrame(),
                JCRMUtil.makeNLSString("arrayPanelSpannedDeleteArray", args),
                JCRMUtil.getNLSString("confirm"),
                JOptionPane.YES_NO_OPTION );

            if ( answer != JOptionPane.YES_OPTION )
            {
                return false;
            }
            setUserDefinedDataSize( false, adapter.getSpannedArray(arrayID) );
            setUserDefinedRaidLevel( false, adapter.getSpannedArray(arrayID) );
        }
        Enumeration enumeration= arrays.elements();
        while( enumeration.hasMoreElements() )
        {
            NewBasicArray basicArray = (NewBasicArray)enumeration.nextElement();
            rootData.remove( basicArray );
            basicArray.setSpannedArray(null);
            ( ( NewSpannedArray )adapter.getSpannedArray( arrayID ) ).removeArray( basicArray );
            // Back in the arrays container, the array shows again as unassigned.
            adapter.getArraysContainer().add(basicArray); 
        }
        ConfigRaidTree tree= ( ConfigRaidTree )vArrayTrees.elementAt( index );
        tree.updateUI();
        tree.setBackground( UIManager.getColor( "window" ) );
        // Counts the empty roots and clears their size tables, so a later mix of sizes can raise
        // the alert again; id ends as the last empty root's ID.
        int count=0;
        int id=0;
        enumeration = vArrayRoots.elements();
        while ( enumeration.hasMoreElements() )
        {
            rootData= (ConfigArrays)enumeration.nextElement();
            if (rootData.getChildCount() == 0)
            {
                id=rootData.getArrayID();
                hashArraySize[id].clear();
                count++;
            }
        }
        // More than one empty tab: the last empty one and its spanned array are dropped.
        if (count>1)
        {
            int currentTabs = id;
            removeTabPanel( arrayToIndex( currentTabs ) );
            NewSpannedArray spannedArray = (NewSpannedArray) adapter.getSpannedArray(currentTabs);
            adapter.removeNewArray(spannedArray);
        }
        else
        {
            // Otherwise a new empty tab is inserted at its sorted position through
            // getNewArrayIndex, if a free ID exists and no spanned array uses it yet.
            int newArrayID = getNewArrayID();
            if (newArrayID != maxSpannedArrays && !checkArrayExists( newArrayID ) )
            {
                int newIndex= getNewArrayIndex(newArrayID);
                Integer newTabId= new Integer( newArrayID+ 1 );
                insertTab( null, null, createTabPanel(newIndex, newArrayID), getTabString(newArrayID), newIndex );
                NewSpannedArray spannedArray = new NewSpannedArray(adapter, newArrayID);
                adapter.getArraysContainer().add(spannedArray);
            }
            // If exactly one tab was already empty, the tab just added can make two, so the empty
            // roots are counted again and the extra one is trimmed.
            if (count==1)
            {
                count=0;
                id=0;
                enumeration = vArrayRoots.elements();
                while ( enumeration.hasMoreElements() )
                {
                    rootData= (ConfigArrays)enumeration.nextElement();
                    if (rootData.getChildCount() == 0)
                    {
                        id=rootData.getArrayID();
                        hashArraySize[id].clear();
                        count++;
                    }
                }
                if (count>1)
                {
                    int currentTabs = id;
                    removeTabPanel( arrayToIndex( currentTabs ) );
                    NewSpannedArray spannedArray = (NewSpannedArray) adapter.getSpannedArray(currentTabs);
                    adapter.removeNewArray(spannedArray);
                }
            }
        }
        updateInterface();
        return true;
    }

    
    
    protected void updateInterface()
    {
        // Empty tabs are titled "new spanned array" with getNewArrayID()+1, computed afresh rather
        // than from the tab's own ID. The selected non-empty tab gets the full label, and other
        // tabs show only the 1-based number, so ID 2 shows "3".
        for( int i= 0; i < vArrayRoots.size(); i++ )
        {
            int num= ( ( ConfigRaidTreeRoot )vArrayRoots.elementAt( i ) ).getArrayID();
            String title;
            if ( getArrayObjectCount(num) == 0)
            {
                int id= getNewArrayID();
                title= new StringBuffer().append( JCRMUtil.getNLSString( "arrayPanelNewSpannedArray" ) ).append( " " ).append( String.valueOf(id+1) ).toString();
            }
            else
            {
                if( i == getSelectedIndex() )
                {
                    title= new StringBuffer().append( JCRMUtil.getNLSString( "arrayPanelSpannedArray" ) ).append( " " ).append( String.valueOf(num+1) ).toString();
                }
                else
                {
                    title= String.valueOf(num+1);
                }
            }
            setTitleAt( i, title );
        }
        super.updateInterface();
    }



    
    /**
     * Returns the hard drive count of the first array in the given spanned array, or -1 if it is empty.
     */
    public int getHardDriveCountForSpannedArray( int arrayID )
    {
        // Maps the ID to its tab index and reads only the first child, which must be a BasicArray.
        int index= arrayToIndex( arrayID );
        RaidObject rbo= ( ConfigArrays )vArrayRoots.elementAt( index );
        int count= rbo.getChildCount();
        int hardDriveCount= -1;
        if ( count > 0 )
        {
            Vector children= rbo.cloneChildrenVector();
            hardDriveCount= ( ( BasicArray )children.elementAt( 0 ) ).getHardDriveCount();
        }
        return hardDriveCount;
    }

    
    
    public Vector getActions()
    {
        // Uses the tree of the selected tab.
        ConfigRaidTree tree= ( ConfigRaidTree )vArrayTrees.elementAt(getSelectedIndex());
        TreePath selectedPaths[]= tree.getSelectionPaths();
        Vector selectedObjects= new Vector();
        Vector actions= new Vector();  
        MoveDrivesAction removeAction=null;
        
        if ( selectedPaths != null)
        {
            for( int i= 0; i < selectedPaths.length; i++ )
            {
                RaidObject rbo= ( RaidObject )selectedPaths[i].getLastPathComponent();
                selectedObjects.addElement( rbo );
            }
            
            // A single MoveDrivesAction removes the whole selection from the displayed spanned
            // array; its message argument is the 1-based number.
            if (selectedObjects.size() != 0)
            {
                int count = getDisplayedArray();
                Object args[]= { new Integer( count + 1 ) };
                removeAction= new MoveDrivesAction( selectedObjects, "arrayPanelRemSelFromSpannedArray", args, this, arraysPanel,0 );
                actions.addElement( removeAction );
            }
            // The vector is empty when nothing is selected.
            return actions;
        }
        return actions;
    }
}
