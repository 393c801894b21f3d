/*
 * Lets the user group new basic arrays of equal drive count into spanned arrays. createLeftTree
 * fills the left tree with the free basic arrays whose drive count matches at least one other
 * array's. add and remove move arrays into and out of that tree, while the tabbed pane holds the
 * spanned-array groups. canObjectBeAddedToArray requires every member of a group to have the same
 * drive count and keeps groups under the getLimit(2) size. exitingPanel drops empty spanned
 * arrays, makes basic-array children visible again and, when moving on to logical drives, rebuilds
 * their definitions through a new ConfigCustom.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.SpannedArray;
import com.ibm.sysmgt.raidmgr.dataproc.util.ArrayCreatedFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.ArrayTypeFilter;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.tree.RaidTreeModel;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.ConfigCustom;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.actions.MoveDrivesAction;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.config.ConfigArrays;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.config.NewBasicArray;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.config.NewSpannedArray;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.UIManager;
import javax.swing.tree.TreePath;

////////////////////////////////////////////////////////////////////////////////////
//
class ConfigSpannedArraysPanel extends ConfigArraysPanel
{
  /**
   * Root of the left tree, holding the candidate basic arrays; createLeftTree replaces it, add and
   * remove change its children, and enteringPanel may move all of it into a new spanned array.
   */
  private ConfigArrays arrays;
  /**
   * Source of the adapter, launch and config used throughout; set once in the constructor.
   */
  private ConfigWizard wizard;

  ////////////////////////////////////////////////////////////////////////////////////
  public ConfigSpannedArraysPanel(WizardNavigator navigator, ConfigWizard wizard)
  {
    super(navigator, 1);
    this.wizard = wizard;
  }

  ////////////////////////////////////////////////////////////////////////////////////
  public Launch getLaunch()
  {
    return wizard.getLaunch();
  }

  ////////////////////////////////////////////////////////////////////////////////////
  public Adapter getAdapter()
  {
    return wizard.getAdapter();
  }

  ////////////////////////////////////////////////////////////////////////////////////
  public String getHelpText()
  {
    return JCRMUtil.getNLSString("arrayPanelSpannedArrayHelp");
  }

  ////////////////////////////////////////////////////////////////////////////////////
  public ConfigArraysTabbedPane getTabbedPane()
  {
    // Created lazily here, but enteringPanel replaces the pane on every entry, so groups never
    // carry over between visits.
    if (tabbedPane == null)
      tabbedPane = new ConfigSpannedArraysTabbedPane(this, wizard);

    return tabbedPane;
  }

  ////////////////////////////////////////////////////////////////////////////////////
  public void createLeftTree()
  {
    Adapter adapter = getAdapter();
    // A fresh container on each call, so the tree is rebuilt from the adapter's current state
    // rather than accumulated.
    arrays = new ConfigArrays(adapter, 0);
    // arraysSoFar maps a drive count to the first array seen with it; nonUniqueArrays gets every
    // array whose count occurs twice or more. With basic arrays of 3, 3 and 4 drives, both 3-drive
    // arrays enter the set and the 4-drive one does not, since nothing could span with it.
    Hashtable arraysSoFar = new Hashtable();
    HashSet nonUniqueArrays = new HashSet();
    Enumeration e=null;

    // go through all Basic Arrays
    e = getAdapter().getArrayCollection(new ArrayTypeFilter(1,
                                                            new ArrayCreatedFilter(false)))
                                   .elements();
    while (e.hasMoreElements())
    {
      NewBasicArray A = (NewBasicArray) e.nextElement();
      // Looks up an earlier array with the same drive count; a hit marks both arrays as pairable.
      Array B = (NewBasicArray) arraysSoFar.get(new Integer(A.getHardDriveCount()));

      if (B != null)
      {
        nonUniqueArrays.add(A);
        nonUniqueArrays.add(B);
      }
      else
        arraysSoFar.put(new Integer(A.getHardDriveCount()), A);
    }

    // go through all Basic Arrays in all Spanned Arrays
    e = getAdapter().getArrayCollection(new ArrayTypeFilter(2,
                                                            new ArrayCreatedFilter(false)))
                                   .elements();
    // Members of existing spanned arrays count toward uniqueness, so a lone 4-drive array still
    // qualifies if some spanned array already holds a 4-drive member.
    while (e.hasMoreElements())
    {
      SpannedArray SA = (SpannedArray) e.nextElement();
      java.util.Enumeration e2 = SA.getArrayCollection(null).elements();

      while (e2.hasMoreElements())
      {
        NewBasicArray A = (NewBasicArray) e2.nextElement();
        Array B = (NewBasicArray) arraysSoFar.get(new Integer(A.getHardDriveCount()));

        if (B != null)
        {
          nonUniqueArrays.add(A);
          nonUniqueArrays.add(B);
        }
        else
          arraysSoFar.put(new Integer(A.getHardDriveCount()), A);
      }
    }

    // Sorting the adapter's arrays first makes the left tree follow the sorted order.
    getAdapter().getArraysContainer().sortChildren();
    e=getAdapter().getArrayCollection(new ArrayTypeFilter(1,
                                                          new ArrayCreatedFilter(false)))
                                 .elements();
    while (e.hasMoreElements())
    {
      // add Basic Arrays that share their drive count with another array
      // and are not in a Spanned Array
      NewBasicArray A = (NewBasicArray) e.nextElement();

      // Only arrays outside any spanned array are offered; spanned members were counted above but
      // are not shown.
      if ((nonUniqueArrays.contains(A)) &&
          (((BasicArray) A).getSpannedArray() == null))
      {
        // Hides each array's drives in the tree; exitingPanel sets them visible again.
        A.setChildrenVisible(false);
        arrays.add(A);
      }
    }

    leftTree = new ConfigRaidTree(null, this);

    RaidTreeModel model = new RaidTreeModel();
    model.setRoot(arrays);
    // The container itself is hidden, so each array appears as a top-level row.
    leftTree.setRootVisible(false);
    leftTree.setModel(model);
    // root is shared with the base class, which uses it for the left-side object count.
    root = arrays;
  }

  ////////////////////////////////////////////////////////////////////////////////////
  public String[] getButtonStrings()
  {
    // Labels in order: add selected, add all, remove selected, remove all. objs holds the
    // displayed array ID plus one, so ID 0 is shown as 1.
    String[] buttonStrings = {"", "", "", ""};
    int thisArray = tabbedPane.getDisplayedArray();
    Object[] objs = { new Integer(thisArray + 1).toString() };

    // The new-array tab gets "new spanned array" wording for the add buttons; remove wording is
    // the same for both.
    if (thisArray == tabbedPane.getNewArrayID())
    {
      buttonStrings[0] = JCRMUtil.makeNLSString("arrayPanelAddSelToNewSpannedArray", objs);
      buttonStrings[1] = JCRMUtil.makeNLSString("arrayPanelAddAllToNewSpannedArray", objs);
    }
    else
    {
      buttonStrings[0] = JCRMUtil.makeNLSString("arrayPanelAddSelToSpannedArray", objs);
      buttonStrings[1] = JCRMUtil.makeNLSString("arrayPanelAddAllToSpannedArray", objs);
    }

    buttonStrings[2] = JCRMUtil.makeNLSString("arrayPanelRemSelFromSpannedArray", objs);
    buttonStrings[3] = JCRMUtil.makeNLSString("arrayPanelRemAllFromSpannedArray", objs);

    return buttonStrings;
  }

  ////////////////////////////////////////////////////////////////////////////////////
  public boolean enableNextButton()
  {
    // Proceeding needs at least one new spanned array.
    if (tabbedPane.getNewArrayCount() == 0)
      return false;

    // disable the 'Next' button if any Spanned Array doesn't have at least two basic arrays
    boolean enableFlag = true;
    int[] arrays = tabbedPane.getArrayIDs();

    // Any group with fewer than two basic arrays disables Next, since a spanned array of one would
    // be meaningless.
    for (int n=0; n < arrays.length; n++)
      if (tabbedPane.getArrayObjectCount(arrays[n]) < 2)
        enableFlag = false;

    return enableFlag; // and enable the 'Next' button if appropriate
  }

  ////////////////////////////////////////////////////////////////////////////////////
  public int getAllowedObjectCountForArray(int arrayID)
  {
    // return the number of objects that can be added to an array
    return getAdapter().getLimit(2) -
           tabbedPane.getArrayObjectCount(arrayID);
  }

  ////////////////////////////////////////////////////////////////////////////////////
  public boolean canObjectBeAddedToArray(RaidObject object, int arrayID)
  {
    // can this object be added to this array?

    if (object == null)
      return false;

    // Free slots in the target group; for example, a limit of 8 with 3 members already present
    // leaves 5.
    int num = getAllowedObjectCountForArray(arrayID);
    // The drive count the group's members share; -1 is accepted as matching any count, so the
    // first member can set it.
    int hardDriveCount = ((ConfigSpannedArraysTabbedPane) tabbedPane).getHardDriveCountForSpannedArray(arrayID);
    // Callers must pass basic arrays; any other RaidObject fails this cast.
    BasicArray BA = (BasicArray) object;

    // A 4-drive basic array is accepted only by a group with a free slot whose members have 4
    // drives, or one reporting -1.
    if ((num > 0) &&
        ((BA.getHardDriveCount() == hardDriveCount) || (hardDriveCount == -1)))
      return true;

    return false;
  }

  ////////////////////////////////////////////////////////////////////////////////////
  public boolean canAnyObjectBeAddedToArray(Vector objects, int arrayID)
  {
   // can any of these objects be added to this array as a group?

    if (objects == null)
      return false;

    // The first element sets the reference count, so the vector must not be empty; elementAt(0)
    // throws on an empty one.
    int hardDriveCount = 0;
    hardDriveCount = ((Array) objects.elementAt(0)).getHardDriveCount();
    Enumeration e = objects.elements();

    // all objects must have the same hard drive count
    while (e.hasMoreElements())
    {
        Array BA = (Array) e.nextElement();

        // One mismatched drive count rejects the whole group, even if some members alone would
        // fit.
        if (BA.getHardDriveCount() != hardDriveCount)
          return false;
    }

    e = objects.elements();

    // if any of the objects can be added, so can the group
    while (e.hasMoreElements())
      if (canObjectBeAddedToArray((RaidObject) e.nextElement(), arrayID))
        return true;

    return false;
  }

  ////////////////////////////////////////////////////////////////////////////////////
  public void enteringPanel(String lastPanelName)
  {
    wizard.getLaunch().setHelpContext("helpBuildSpannedArray");
    navigator.setButtonTextDefaults();
    // A new tabbed pane is made before super.enteringPanel so the base class fills a clean one.
    tabbedPane = new ConfigSpannedArraysTabbedPane(this, wizard);
    super.enteringPanel(lastPanelName);

    // With exactly two arrays in total there is only one possible spanned array. If no tab holds
    // any yet, both are put into the new array and the panel is skipped: forward to
    // defineLogicalDrives, or back to arrays when the user came back from defineLogicalDrives.
    if ((this.getObjectCount() + this.tabbedPane.getTotalObjectCount()) == 2)
    {
      if (tabbedPane.getTotalObjectCount() == 0)
        tabbedPane.add(arrays.getArrayCollection(null), tabbedPane.getNewArrayID());

      if (lastPanelName.equals("defineLogicalDrives"))
        navigator.showPanelByName("arrays", true);
      else
        navigator.showPanelByName("defineLogicalDrives", true);
    }
    else
    {
      // Selecting the first row gives the buttons and actions a target right away.
      if (this.getObjectCount() > 0)
        leftTree.setSelectionRow(0);

      helpText.requestFocus();
    }
  }

  ////////////////////////////////////////////////////////////////////////////////////
  public boolean exitingPanel(String nextPanelName)
  {
    // remove empty spanned arrays and reset the visibility of all created basic
    // arrays to true (that were previously hidden)
    Enumeration e = wizard.getAdapter().getArrayCollection(new ArrayCreatedFilter(false)).elements();

    // Basic arrays get their drives shown again; every other array is treated as a NewSpannedArray
    // and removed when it has size 0.
    while(e.hasMoreElements())
    {
      Array A = (Array) e.nextElement();

      if (A instanceof NewBasicArray)
        ((NewBasicArray) A).setChildrenVisible(true);
      else
        if (A.getSize() == 0)
          wizard.getAdapter().removeNewArray((NewSpannedArray) A);
    }

    if (nextPanelName.equals("defineLogicalDrives"))
    {
      // A new ConfigCustom becomes the wizard's config, and the earlier new logical drives are
      // removed, so the definitions match the current grouping.
      ConfigCustom configCustom = new ConfigCustom(wizard);
      wizard.setConfig(configCustom);
      Vector V = new Vector();
      configCustom.removeNewBasicLogicalDrives();
      configCustom.removeNewHLogicalDrives();
      configCustom.removeNewBasicLogicalDrivesInSpannedArrays();
      // Sorting first makes logical drives get defined in array order.
      wizard.getAdapter().getArraysContainer().sortChildren();
      Enumeration E=wizard.getAdapter().getArrayCollection(new ArrayCreatedFilter(false))
                                       .elements();
      while (E.hasMoreElements())
      {
        Array A = (Array) E.nextElement();

        if (A instanceof BasicArray)
        {
          // Basic arrays inside a spanned array are skipped; the spanned array is given
          // hierarchical logical drives instead.
          if (((BasicArray) A).getSpannedArray() == null)
          {
            // V is reused and holds one array per call, so it must be cleared after each
            // definition.
            V.addElement(A);
            configCustom.defineBasicLogicalDrives(V);
            V.removeAllElements();
          }
        }
        else
        {
          V.addElement(A);
          configCustom.defineHierarchicalLogicalDrives(V);
          V.removeAllElements();
        }
      }

      return true;
    }

    return true;
  }

  ////////////////////////////////////////////////////////////////////////////////////
  public boolean add(Vector objects, int arrayID)
  {
    // Puts the given basic arrays back into the left tree root, whatever arrayID is given.
    Enumeration e = objects.elements();
    NewBasicArray A;

    // add to the tree
    while (e.hasMoreElements())
    {
      A = (NewBasicArray) e.nextElement();
      arrays.add(A);
    }

    arrays.sortChildren();

    // update the left tree (from which these drives were added)
    RaidTreeModel model = (RaidTreeModel) leftTree.getModel();
    // Setting the root again makes the model pick up the changed children before paths are looked
    // up below.
    model.setRoot(arrays);
    leftTree.updateUI();
    leftTree.setBackground(UIManager.getColor("window"));

    // reselect all objects
    e = objects.elements();

    while (e.hasMoreElements())
    {
      // Moved arrays stay selected, so the user can see what came back.
      TreePath path = model.getPathForNode((RaidObject) e.nextElement());
      leftTree.addSelectionPath(path);
    }

    // Refreshes button labels and states for the new counts.
    updateInterface();
    return true;
  }

  ////////////////////////////////////////////////////////////////////////////////////
  public boolean remove(Vector objects)
  {
    NewBasicArray A;
    // Chosen before removal: the path of the row after the last selected one, only when not every
    // row is selected. With 5 rows and rows 1-2 selected, row 3's path is kept and stays valid
    // once the selected arrays leave.
    TreePath toSelect = null;
    Enumeration e;

    // select the next object in the list to be highlighted after the removal
    if (leftTree.getSelectionCount() < leftTree.getRowCount())
      toSelect = leftTree.getPathForRow(leftTree.getMaxSelectionRow() + 1);

    e = objects.elements();

    // remove from the tree
    while (e.hasMoreElements())
    {
      A = (NewBasicArray) e.nextElement();
      arrays.remove(A);
    }

    // update the left tree
    leftTree.clearSelection();
    leftTree.updateUI();
    leftTree.setBackground(UIManager.getColor("window"));

    // select the next object in the list to be highlighted after the removal
    if (getObjectCount() > 0)
    {
      // Drag state is reset before the selection changes.
      leftTree.resetDragParameters();

      if (toSelect != null)
        leftTree.setSelectionPath(toSelect);
      else
        leftTree.setSelectionRow(0);
    }

    updateInterface();
    return true;
  }

  ////////////////////////////////////////////////////////////////////////////////////
  protected JCRMImageIcon getAddIcon()
  {
    // Under the Ibis look and feel all four buttons share one icon; otherwise single and all
    // buttons get different images.
    if (JCRMUtil.useIbisLookAndFeel())
      return new JCRMImageIcon("ibis/icon-array.gif");

    return new JCRMImageIcon("s_array1.gif");
  }

  ////////////////////////////////////////////////////////////////////////////////////
  protected JCRMImageIcon getRemoveIcon()
  {
    if (JCRMUtil.useIbisLookAndFeel())
      return new JCRMImageIcon("ibis/icon-array.gif");

    return new JCRMImageIcon("s_array1.gif");
  }

  ////////////////////////////////////////////////////////////////////////////////////
  protected JCRMImageIcon getAddAllIcon()
  {
    if (JCRMUtil.useIbisLookAndFeel())
      return new JCRMImageIcon("ibis/icon-array.gif");

    return new JCRMImageIcon("s_arrys1.gif");
  }

  ////////////////////////////////////////////////////////////////////////////////////
  protected JCRMImageIcon getRemoveAllIcon()
  {
    if (JCRMUtil.useIbisLookAndFeel())
      return new JCRMImageIcon("ibis/icon-array.gif");

    return new JCRMImageIcon("s_arrys1.gif");
  }

  ////////////////////////////////////////////////////////////////////////////////////
  public Vector getActions()
  {
    // Builds the context-menu actions for the current left-tree selection.
    TreePath[] selection = leftTree.getSelectionPaths();
    Vector selectedDrives = new Vector();
    Vector actions = new Vector();
    RaidObject A = null;

    // If no arrays are selected, return no actions
    if (selection == null)
    {
      return actions;
    }

    for (int t = 0; t < selection.length; t++)
    {
      A = (RaidObject) selection[t].getLastPathComponent();
      selectedDrives.addElement(A);
    }

    if (selectedDrives.size() == 0)
    {
      return actions;
    }

    int[] arrays = tabbedPane.getArrayIDs();

    for (int n=0; n < arrays.length; n++)
    {
      // Only existing groups with an ID below getLimit(3) get an entry.
      if (arrays[n] < getAdapter().getLimit(3))
      {
    		// getObjectsForArray keeps just the selected arrays this group can take.
    		Vector selectedDrivesForArray = getObjectsForArray(selectedDrives, arrays[n]);

    	// If no drives can be added to this array, don't create a
    	// menu choice
    	if (selectedDrivesForArray.size() > 0)
    	{
          // The menu shows the ID plus one, matching the button labels.
          Object[] objs = { new Integer(arrays[n] + 1) };
    	  actions.addElement(new MoveDrivesAction(selectedDrivesForArray,
    									          "arrayPanelAddSelToSpannedArray",
    									          objs,
                                                  this,
                                                  tabbedPane,
                                                  arrays[n]));
        }
      }
    }

    // The new-group entry appears only when its ID is not getLimit(3) and arrayToIndex does not
    // return 255 for it.
    int newArrayID = tabbedPane.getNewArrayID();
    int newArrayTabIndex = tabbedPane.arrayToIndex(newArrayID);
    if ((newArrayID != getAdapter().getLimit(3))
      && (newArrayTabIndex != 255))
    {
      // A NullAction is placed between the existing-group entries and the new-group entry only
      // when existing entries were added.
      if (actions.size() > 0)
        actions.addElement(new NullAction());

      // Unlike the loop above, this entry is added even when no selected array fits the new group.
      Vector selectedDrivesForArray = getObjectsForArray(selectedDrives, newArrayID);
      Object[] objs = { new Integer(newArrayID + 1) };
      actions.addElement(new MoveDrivesAction(selectedDrivesForArray,
                                              "arrayPanelAddSelToNewSpannedArray",
                                              objs,
                                              this,
                                              tabbedPane,
                                              newArrayID));
    }
    return actions;
  }
}
