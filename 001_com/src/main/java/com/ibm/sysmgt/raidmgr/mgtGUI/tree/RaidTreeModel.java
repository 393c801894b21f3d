package com.ibm.sysmgt.raidmgr.mgtGUI.tree;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Represents the data model (in the Java Swing MVC methodology) underlying
 * the tree of RAID system components.
 *
 */
public class RaidTreeModel
    implements TreeModel
{

    /**
     * Only the root is held directly; children are always read through RaidObject.getChildAt and
     * getChildCount.
     */
    private RaidObject root; // root of the tree, i.e. RaidSystems
    private Vector listeners = new Vector();
    /**
     * This maps each node's display tree path string to its TreePath. When two nodes share a
     * string, the one visited later wins.
     */
    private Hashtable treePaths = new Hashtable();


    /**
     * Sets the root of the tree and constructs the tree paths associated with
     * each of the RAID objects in the RAID system hierarchy.
     */
    public void setRoot( RaidObject newRoot )
    {
        root = newRoot;
        // Paths from a previous root are dropped, so lookups only ever find nodes of the current
        // hierarchy.
        treePaths.clear();
        doNode(root, new Vector());
    }

    /**
     * Gets the root of the tree
     */
    public Object getRoot()
    {
        return root;
    }

    /**
     * Gets the ith child of the parent.
     * If the parent is not a RaidObject, this returns null.
     */
    public Object getChild(Object parent, int i)
    {
        // For a parent that is not a RaidObject, null is returned.
        return parent instanceof RaidObject? ((RaidObject)parent).getChildAt(i): null;
    }


    /**
     * Gets the total number of children a particular parent has.
     * If the parent is not a RaidObject, this returns 0.
     */
    public int getChildCount( Object node )
    {
        return node instanceof RaidObject? ((RaidObject)node).getChildCount(): 0;
    }


    /**
     * Gets the index of the child
     * If the parent is not a RaidObject, this returns 0.
     */
    public int getIndexOfChild(Object parent, Object child)
    {
        return (parent instanceof RaidObject)? ((RaidObject)parent).indexOf((RaidObject)child) : 0;
    }

    /**
     * Checks whether the tree node is a leaf
     */
    public boolean isLeaf(Object node)
    {
        // A node that is not a RaidObject is never reported as a leaf.
        return (node instanceof RaidObject) && ((RaidObject)node).getChildCount() == 0;
    }


    /**
     * Adds a listener for changes in the tree model
     */
    public void addTreeModelListener(TreeModelListener l)
    {
        listeners.addElement(l);
    }


    /**
     * Removes a listener for changes in the tree model
     */
    public void removeTreeModelListener(TreeModelListener l)
    {
        listeners.removeElement(l);
    }


    /**
     * Unsupported in this implementation. Does nothing
     */
    public void valueForPathChanged(TreePath path, Object newValue)
    {
    }


    /**
     * Recursive method to represent the tree of RAID objects as
     * tree paths
     */
    private void doNode( RaidObject parent, Vector nodes )
    {
        // The caller passes a clone for each child, so appending here never leaks into a sibling's
        // path. For example, root then system then adapter gives a 3-element path.
        nodes.addElement(parent);
        Object[] path = new Object[nodes.size()];
        nodes.copyInto(path);

        TreePath thisPath = new TreePath(path);
        treePaths.put( parent.getDisplayTreePath(), thisPath );

        // for each of the children of this node
        for (int i = 0; i < getChildCount(parent); i++)
        {
            // call recursively
            doNode( (RaidObject)getChild(parent, i), (Vector)(nodes.clone()) );
        }
    }



    /**
     * Gets the tree path for a particular RaidObject in the tree
     */
    public TreePath getPathForNode( RaidObject node )
    {
        TreePath tp = (TreePath)treePaths.get(node.getDisplayTreePath());

        // The fallback search runs only for a RaidSystem with no exact key. Any other node type
        // without a match returns null.
        if (node instanceof RaidSystem && tp == null)
        {

            // no exact match for a RaidSystem: look for a top level path
            // whose part before the first "." equals this system's path
            String dispStr = node.getDisplayTreePath();

            String s = null;
            for (Enumeration en = treePaths.keys();en.hasMoreElements(); )
            {
                s = (String)en.nextElement();

                // The key must have no "/", start with a letter, and have a "." after its first
                // character. For system path "host", key "host.5" matches, but "hostB.5" fails the
                // equality test. Hashtable order is unspecified, so the first hit wins when
                // several keys qualify.
                if (s.indexOf("/") < 0 && s.startsWith(dispStr) && s.indexOf(".") > 0 && Character.isLetter(s.charAt(0)) )
                {

                    // this means that there is some part of the
                    // displaytreepath for the current tree that
                    // matches the displaytreepath of the system
                    if (s.substring(0,s.indexOf(".")).equals(dispStr))
                    {
                        tp = (TreePath)treePaths.get(s);
                        break;
                    }
                }
            }
        }

        return tp;
    }
}
