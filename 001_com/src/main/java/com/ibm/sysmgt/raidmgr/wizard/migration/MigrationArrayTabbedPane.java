package com.ibm.sysmgt.raidmgr.wizard.migration;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.dragDrop.BasicDragComponent;
import com.ibm.sysmgt.raidmgr.mgtGUI.tree.RaidTreeModel;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.actions.MoveDrivesAction;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.config.ConfigChannel;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.config.ConfigRaidTreeRoot;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.gui.ConfigArraysPanel;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.gui.ConfigArraysTabbedPane;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.gui.ConfigRaidTree;

import java.awt.Point;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.UIManager;
import javax.swing.tree.TreePath;

/**
 * Tabbed pane for the migration wizard that shows a single tab for the wizard's array; drives
 * already in the array stay fixed and only drives dropped in (marked new online) can be removed
 * again.
 */
class MigrationArrayTabbedPane extends ConfigArraysTabbedPane {

   private MigrationWizard wizard;

   public MigrationArrayTabbedPane(ConfigArraysPanel panel, MigrationWizard wizard) {
      // The parent is built for tab 0 only; init replaces the tab set with the one tab for the
      // wizard's array.
      super(panel, 0);
      this.arraysPanel = panel;
      this.wizard = wizard;
   }

   // use the convenience method in this case so we don't need another reference
   public Launch getLaunch() {
      return wizard.getLaunch();
   }

   public void init(Adapter adapter) {
      this.adapter = adapter;

      // Fresh vectors each time so roots and trees from an earlier adapter are not reused;
      // createTabPanel is expected to fill both at the same index.
      vArrayTrees = new Vector();
      vArrayRoots = new Vector();

      this.removeAll(); // just in case

      // Only one tab is inserted, at index 0, named after the wizard's array rather than by
      // getTabString.
      insertTab(wizard.getArray().getShortDisplayName(), null, createTabPanel(0, wizard.getArray().getID()),
             wizard.getArray().getShortDisplayName(), 0);
      updateInterface();
   }

   /**
    * Builds the tree root for array x, holding the array's existing drives
    * (which cannot be dragged).
    */
   protected RaidObject getNewRoot(int x) {
      // A null result means no array with this ID exists, so an empty channel is returned and the
      // tab starts with no drives.
      Array basicArray = (Array)wizard.getAdapter().getBasicArray(x);

      if (basicArray != null) {
         Channel channel = new ConfigChannel(null, 0, x);
         Enumeration e = basicArray.getPhysicalDeviceCollection(null).elements();
         while (e.hasMoreElements()) {
            HardDrive hd = (HardDrive)e.nextElement();
            // Existing members are made non-draggable so they cannot be pulled out of the array
            // during migration.
            hd.setDraggable(false);

            channel.add(hd);
         }

         return channel;
      } else
         return (new ConfigChannel(null, 0, x));
   }

   /**
    * Creates the string to appear in the tab at tabIndex
    */
   public String getTabString(int tabIndex) {
      String arrayLetter = Array.IDToLetter(tabIndex);

      Object[] args = { arrayLetter };
      return (JCRMUtil.getNLSString("array") + " " + arrayLetter);
   }

   /**
    * Adds the hard drives in Vector v to the array with
    * identifier arrayID.
    *
    * @param v The hard drives to be added
    * @param arrayID The identifier of the array which is the target
    * @return true if add was successful
    */
   public boolean add(Vector v, int arrayID) {
      // find out how many drives are already in the array
      int arrayObjectCount = getArrayObjectCount(arrayID);

      // The array ID is turned into a tab index; vArrayRoots and vArrayTrees are indexed by tab,
      // not by ID.
      int index = arrayToIndex(arrayID);

      Channel channel = (Channel) vArrayRoots.elementAt(index);

      Enumeration e = v.elements();
      while (e.hasMoreElements()) {
         HardDrive hd = (HardDrive)e.nextElement();
         channel.add(hd);
         // Marking drives new online is what lets getActions, getDefaultAction and
         // MigrationRaidTree tell added drives from original members.
         hd.setNewOnline(true);
      }

      channel.sortChildren();

      setSelectedIndex(index);
      ConfigRaidTree tree = (ConfigRaidTree)vArrayTrees.elementAt(index);
      RaidTreeModel model = (RaidTreeModel)tree.getModel();
      // Resetting the model root makes the tree rebuild with the added and sorted children.
      model.setRoot(channel);
      tree.updateUI();
      // have to reset the background, or it is green at this point
      tree.setBackground(UIManager.getColor("window"));

      // in case it is the first time add was called (to select
      // all added drives)
      if (arraysPanel.getObjectCount() == 0) {
         // The enumeration is restarted because the first loop used it up.
         e = v.elements();
         while (e.hasMoreElements()) {
            TreePath path = model.getPathForNode((RaidObject)e.nextElement());
            tree.addSelectionPath(path);
         }
      }

      updateInterface();

      return true;
   }

   /**
    * Removes the hard drives in Vector v from the array
    * shown in the selected tab.
    *
    * @param v The hard drives to be removed
    *
    * @return true if removal was successful
    */
   public boolean remove(Vector v) {
      // The selected tab index is used directly as the index into vArrayRoots and vArrayTrees.
      int id = getSelectedIndex();

      ConfigChannel channel = (ConfigChannel)vArrayRoots.elementAt(id);
      Enumeration e = v.elements();
      while (e.hasMoreElements()) {
         HardDrive hd = (HardDrive)e.nextElement();
         // Only the tree root is changed here; the drives' new-online flag is left as it was.
         channel.remove(hd);
      }

      ConfigRaidTree tree = (ConfigRaidTree)vArrayTrees.get(id);
      tree.clearSelection();
      tree.updateUI();
      tree.setBackground(UIManager.getColor("window"));

      updateInterface();

      return true;
   }

   /**
    * Responds to a drag event and adds hard drives
    *
    * @param c The dragged component
    *
    * @return true if hard drives were successfully added
    */
   public boolean receive(BasicDragComponent c) {
      Point p = c.getLocationInTarget();

      for (int i = 0; i < vArrayRoots.size(); i++) {
         int arrayID = ((ConfigRaidTreeRoot)vArrayRoots.elementAt(i)).getArrayID();
         // A drop over a tab header goes to that tab's array; once a header matches, the result is
         // decided there and the fall-back below is not tried.
         if (getBoundsAt(arrayToIndex(arrayID)).contains(p)) {
            Vector objects = arraysPanel.getObjectsForArray(c.getDragObjects(), arrayID);
            if (objects.size() != 0) {
               add(objects, arrayID);
               // The drag component is told which objects were actually taken, which may be fewer
               // than were dragged.
               c.setDragNodes(objects);
               return true;
            } else {
               return false;
            }
         }
      }

      // fall-back to the displayed array
      Vector objects = arraysPanel.getObjectsForArray(c.getDragObjects(), getDisplayedArray());
      if (objects.size() != 0) {
         add(objects, getDisplayedArray());
         c.setDragNodes(objects);
         return true;
      }

      return false;
   }

   /**
    * Determines if it is okay to add the hard drives in c
    *
    * @param c The dragged component
    *
    * @return true if hard drives can be added
    */
   public boolean canBeDroppedOn(BasicDragComponent c) {
      Point p = c.getLocationInTarget();

      for (int i = 0; i < vArrayRoots.size(); i++) {
         int arrayID = ((ConfigRaidTreeRoot)vArrayRoots.elementAt(i)).getArrayID();
         if (getBoundsAt(arrayToIndex(arrayID)).contains(p)) {
            return arraysPanel.canAnyObjectBeAddedToArray(c.getDragObjects(), arrayID);
         }
      }

      // fall-back to the displayed array
      return arraysPanel.canAnyObjectBeAddedToArray(c.getDragObjects(), getDisplayedArray());
   }

   /**
    * Responds to the trees's selection(s) and creates a set of actions
    * appropriate for use in a popup menu.
    *
    * Since objects can be dragged from the "Available Hard Drive" panel to the
    * arrays panel then this panel must give the option of removing them -- the
    * action functions are located in the parent class.
    *
    * @return The vector of actions
    */
   public Vector getActions() {
      // Only drives flagged new online go into the remove action, so original array members can
      // never be taken out from the popup.
      ConfigRaidTree tree = (ConfigRaidTree) vArrayTrees.elementAt(getSelectedIndex());
      TreePath[] paths = tree.getSelectionPaths();

      Vector addArrayDrives = new Vector();
      Vector actions = new Vector();

      if (paths != null) {
         for (int i = 0; i < paths.length; i++) {
            RaidObject object = (RaidObject)paths[i].getLastPathComponent();
            if (object instanceof HardDrive && ((HardDrive)object).getNewOnline()) {
               addArrayDrives.addElement(object);
            }
         }

         if ( !addArrayDrives.isEmpty()) {
            int arrayID = getDisplayedArray();

            Object[] array = { Array.IDToLetter(arrayID) };

            actions.addElement(new MoveDrivesAction(addArrayDrives,
                                                    "arrayPanelRemSelFromArray", array, this, arraysPanel,
                                                    0));
         }

         return actions;
      } else
         return actions;
   }

   /**
    * Responds to the tree's selection and creates the default action
    * which for this panel is adding the selected hard drive.
    *
    * @return The vector containing the adding action
    */
   public Vector getDefaultAction() {
      ConfigRaidTree tree = (ConfigRaidTree) vArrayTrees.elementAt(getSelectedIndex());
      TreePath path = tree.getSelectionPath();

      Vector addArrayDrives = new Vector();
      Vector actions = new Vector();

      if (path != null) {
         RaidObject object = (RaidObject)path.getLastPathComponent();
         // The selection is cast to HardDrive without checking, so this assumes only drives are
         // selectable in this tree.
         if (((HardDrive)object).getNewOnline())
            addArrayDrives.addElement(object);
      }

      if ( !addArrayDrives.isEmpty()) {
         actions.addElement(new MoveDrivesAction(addArrayDrives, "arrayPanelAddSingleDrive", this,
                                                 arraysPanel, 0));
      }

      return actions;
   }
}
