package com.ibm.sysmgt.raidmgr.dataproc.config;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageController;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.Sorter;
import com.ibm.sysmgt.raidmgr.mgtGUI.dragDrop.Draggable;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NLSString;
import com.sun.wbem.cim.CIMException;
import com.sun.wbem.cim.CIMInstance;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * RaidObjects represent physical or logical objects that the user can perform
 * actions on. They can also contain other RaidObjects as their children;
 * children are typically physically (containment) or logically (cluster)
 * related to the parent.
 **/
public abstract class RaidObject implements Serializable, Constants,
                                            Draggable, com.ibm.sysmgt.raidmgr.dataproc.util.Comparable
{
    public static final int PRIME = 101; // good prime for hashCode

    /**
     * Used to identify this object when being serialized.
     **/
    static final long serialVersionUID = 8944098274303565279L;

    // String separator
    protected static String SEP = System.getProperty("line.separator");

    // children and child visibility
    private Vector children = new Vector(16);
    private boolean childrenVisible = true;

    // state of selected and highlighted objects; used to determine how
    //  tree objects should be displayed
    //    The 'trickle' flag of the setters (e.g. setHighlightedType) will
    //  propagate the same values down the entire tree
    private transient int highlightedType=
        1;
    private transient int lookAndFeel=1;
    private transient int selectedType =
        1;
    private transient boolean identify = false;

    // parent
    private RaidObject parent;

    // overallStatus represents the most critical state of the visible
    //  children.
    private int overallStatus = 1;

    /**
     * Transient, so after deserialization getCachedActions returns null until setActions is called
     * again.
     */
    private transient Vector actions;
    private transient Vector externalActions = null;
    private boolean draggable = true;

    // *************************************************************************
    //  Public Properties Accessor/Mutator Methods
    // *************************************************************************

    /**
     * Cached value of children status.<br>
     * NOTE: This method does NOT update the overallStatus of any of this
     * RaidObject's children. Use updateOverallStatus to do that.
     * @see #updateOverallStatus
     **/
    public final int getOverallStatus()
    {
        return this.overallStatus;
    }

    protected final void setOverallStatus(int newStatus)
    {
        this.overallStatus = newStatus;
    }

    /**
     * Recursively updates children this RaidObject's children and then sets the
     * most critical status of any of them as this RaidObject's overall
     * status.
     *
     * @param updateChildren If true, this method is reccursively called on
     * children as well.
     **/
    public void updateOverallStatus(boolean updateChildren)
    {
        // update state of all children
        if (updateChildren)
        {
            Enumeration e = enumerateChildren();
            while(e.hasMoreElements())
                ((RaidObject)e.nextElement()).updateOverallStatus(updateChildren);
        }
        // sort through children and set this object's status to
        //  the most critical one of all its children (3 fatal, 2 critical)
        if(!getChildrenByStatus(3).isEmpty())
            setOverallStatus(3);
        else if(!getChildrenByStatus(2).isEmpty())
            setOverallStatus(2);
        else setOverallStatus(1);
    }

    public final RaidObject getParent()
    {
        return parent;
    }

    protected final void setParent(RaidObject newParent)
    {
        parent = newParent;
    }

    /**
     * Returns number of children, or 0 if children are hidden.
     * @see #getChildrenVisible
     **/
    public final int getChildCount()
    {
        return (childrenVisible?children.size():0);
    }

    /**
     * @throws ArrayIndexOutOfBoundsException if children are hidden
     **/
    public final RaidObject getChildAt(int index)
        throws ArrayIndexOutOfBoundsException
    {
        // Unlike getChildCount and indexOf, which report 0 or -1 when children are hidden, this
        // throws.
        if( !childrenVisible )
            throw new ArrayIndexOutOfBoundsException(
                "This RaidObject is hiding its children");
        return (RaidObject)children.elementAt(index);
    }



    public void getChild ( final RaidObject child, final Vector childInstances)
    {
        Enumeration e = enumerateChildren() ;
        while (e.hasMoreElements()){
            final RaidObject curr = (RaidObject) e.nextElement() ;
            if ( curr.equals(child)){
                childInstances.addElement( curr ) ;
            }

            // Recursion continues below a match, so nested equal objects are all collected.
            // Because equals only compares classes here, this collects every descendant of the
            // child's class unless a subclass overrides equals.
            curr.getChild(child, childInstances);
        }
    }

    public final boolean isAncestorOf ( final RaidObject potentialDescendant)
    {
        // you can't possibly be your own descendant!
        if ( potentialDescendant.equals(this)){
            return false ;
        }
        Enumeration e = enumerateChildren() ;
        while ( e.hasMoreElements()){
            final RaidObject curr = (RaidObject) e.nextElement () ;
            // Identity is used here, so only the exact instance counts as a descendant.
            if ( curr == potentialDescendant ){
                return true;
            }

            if  ( curr.isAncestorOf(potentialDescendant)){
                 return true;
            }
        }
        return false ;
    }

    /**
     * Returns -1 if object not found.
     * @see Vector#indexOf(Object)
     **/
    public final int indexOf(RaidObject o)
    {
        if( !childrenVisible )
            return -1;
        return children.indexOf(o);
    }

    /**
     * Returns null if no children
     **/
    public final RaidObject[] getChildren()
    {
        // Callers must handle null both for an empty list and for hidden children; an empty array
        // is never returned.
        if( !childrenVisible || children.isEmpty() )
            return null;
        RaidObject[] nodes = new RaidObject[children.size()];
        children.copyInto(nodes);
        return nodes;
    }

    public final Enumeration enumerateChildren()
    {
        // A hidden child list enumerates as empty, so every recursive walk in this class stops at
        // such a node without visiting its children.
        return (childrenVisible?children.elements():new Vector().elements());
    }

    public final Vector cloneChildrenVector()
    {
        // The clone is shallow: the caller gets a new Vector of the same child objects, so
        // reordering it leaves this node alone, but the children are shared.
        return (childrenVisible?(Vector)children.clone():new Vector());
    }

    public final Vector getChildrenByStatus(int minSeverity)
    {
        // Despite the name, this matches status exactly rather than as a minimum. Asking for 2
        // skips children at 3.
        Vector vec = new Vector();
        Enumeration e = enumerateChildren();
        while(e.hasMoreElements())
        {
            RaidObject child = (RaidObject)e.nextElement();
            // add child to matching status vector
            if( child.getOverallStatus() == minSeverity)
                vec.addElement(child);
        }
        return vec;
    }

    public void setChildrenVisible(boolean newVal)
    {
        childrenVisible = newVal;
    }

    // *************************************************************************
    //  MISC PUBLIC METHODS
    // *************************************************************************

    public void highlightAssociations(boolean recursive, RaidObject theCaller)
    {
        if(recursive)
        {
            Enumeration e = enumerateChildren();
            while( e.hasMoreElements() )
            {
                RaidObject theChild = (RaidObject)e.nextElement();
                theChild.highlightAssociations(recursive, theCaller);
            }
        }
        // Children are handled before the caller's own node, so the deepest nodes are updated
        // first.
        setAssociation(theCaller);
    }


    public void setAssociation(RaidObject newAssociation)
    {
        // The base version ignores the association and resets highlighting on this node only.
        setHighlightedType(false, 1);
    }

    public void setHighlightedType(boolean trickle, int newHType)
    {
        if(trickle)
        {
            Enumeration e = enumerateChildren();
            while( e.hasMoreElements() )
            {
                RaidObject theChild = (RaidObject)e.nextElement();
                theChild.setHighlightedType(trickle, newHType);
            }
        }
        // Children are set first, then this node; hidden children are not reached.
        highlightedType = newHType;
    }

    public int getHighlightedType()
    {
        return highlightedType;
    }

    public void setSelectedType(boolean trickle, int newSType)
    {
        if(trickle)
        {
            Enumeration e = enumerateChildren();
            while( e.hasMoreElements() )
            {
                RaidObject theChild = (RaidObject)e.nextElement();
                theChild.setSelectedType(trickle, newSType);
            }
        }
        selectedType = newSType;
    }

    public int getSelectedType()
    {
        return selectedType;
    }

    public RaidObject getFirstSelection()
    {
        // Any value other than 1 counts as selected. The search is depth-first and returns this
        // node before looking at its children.
        if(getSelectedType() != 1)
            return this;
        RaidObject selected;
        Enumeration e = enumerateChildren();
        while(e.hasMoreElements())
        {
            selected = ((RaidObject)e.nextElement()).getFirstSelection();
            if(selected != null)
                return selected;
        }
        return null;
    }

    public void setLookAndFeel(boolean trickle, int newLNF)
    {
        if(trickle)
        {
            Enumeration e = enumerateChildren();
            while( e.hasMoreElements() )
            {
                RaidObject theChild = (RaidObject)e.nextElement();
                theChild.setLookAndFeel(trickle, newLNF);
            }
        }
        lookAndFeel = newLNF;
    }

    public int getLookAndFeel()
    {
        return lookAndFeel;
    }

    public final boolean getChildrenVisible()
    {
        return childrenVisible;
    }



    // *************************************************************************
    //  CHILD MANAGEMENT METHODS
    // *************************************************************************

    protected void add(RaidObject child)
        throws IllegalArgumentException
    {
        if( child == null )
        {
            // A null child is logged with a stack trace and ignored, so IllegalArgumentException
            // is never actually thrown here.
            JCRMUtil.AgentErrorLog(
                JCRMUtil.throwableStackTraceToString( new Throwable(
                    "Cannot add a null object to a RaidObject")));
            return;
        }
        // Duplicates are not checked; the same child may be added twice and will then be visited
        // twice by every walk.
        children.addElement(child);
    }

    public boolean remove(RaidObject child)
    {
         // Works on the underlying list even while children are hidden, as do add, removeAll and
         // sortChildren.
         return children.removeElement(child);
    }

    protected void removeAll()
    {
        children.removeAllElements();
    }

    public final void sortChildren()
    {
        // Sorter returns the list that replaces the old one, so any Vector previously taken from
        // this node is no longer the live list.
        children = Sorter.sort(children);
    }

    public void sortAllChildren()
    {
        // This level is sorted before the recursion, which walks the newly sorted order.
        sortChildren();
        Enumeration e = enumerateChildren();
        while(e.hasMoreElements())
        {
            ((RaidObject)e.nextElement()).sortAllChildren();
        }
    }


    // *************************************************************************
    //  ACTIONS METHODS
    // *************************************************************************

    /**
     * Defaults to getCachedActions(); subclasses may override this to
     * build the Vector on demand instead of precaching it.
     **/
    public Vector getActions()
    {
        return getCachedActions();
    }

    public final Vector getCachedActions()
    {
        // External actions override everything, including the adapter's blocker, and are returned
        // as the shared Vector, not a copy.
        if(externalActions != null)
            return externalActions;

        Adapter a = getAdapter();
        // When the owning adapter blocks actions, a fresh one-element Vector holding only the
        // blocker action replaces the cached list.
        if(a != null && a.shouldBlockAllActions())
        {
            Vector vec = new Vector(1);
            vec.addElement(a.getBlockerAction());
            return vec;
        }
        else
            return actions;
    } // getCachedActions

    protected final void setActions(Vector newActions)
    {
        actions = newActions;
    } // setActions

    public final void setExternalActions(Vector newActions, boolean recurse)
    {
        externalActions = newActions;
        if(recurse)
        {
            Enumeration e = enumerateChildren();
            while(e.hasMoreElements())
            {
                RaidObject child = (RaidObject)e.nextElement();
                // Passes the same Vector instance down, so the whole subtree shares one actions
                // list; changing it changes every node's actions.
                child.setExternalActions(externalActions, recurse);
            } // while
        } // if
    } // setExternalActions

    //
    // Comparable methods.
    //

    abstract public int compareTo(Object o) throws ClassCastException;

    // *************************************************************************
    //  ABSTRACT METHODS (delegates only...)
    // *************************************************************************
    abstract public RaidObjectPropertySet getRaidObjectPropertySet();
    abstract public String[] getDisplayDataSetNames();
    abstract public String[] getDisplayDataSetToolTips();
    abstract public String getDisplayName();
    abstract public String getWindowDisplayName();
    abstract public String getDisplayIconFilename();
    public Vector getDisplayDataSet()
    {
        return getRaidObjectPropertySet().coalesce();
    }
    public String getOverlayDisplayIconFilename(int index)
    {
        switch(index)
        {
            case 4:
            {
                // return overlay icon for object's current status
                switch(getOverallStatus())
                {
                    case 2:
                    {
                        return "ibis/warning.gif";
                    }
                    case 3:
                    {
                        return "ibis/error.gif";
                    }
                    default:
                    {
                        return null;
                    }
                } // switch
            } // state overlay
            default:
            {
                return null;
            }
        } // switch
    } // getOverlayDisplayIconFilename

    // *
    // * Accessor for the current state of the Identify switch for this raidObject instance.
    // * @return identifyState boolean
    //
    public void setIdentify(boolean state)
    {
    	identify = state;
    }
    public boolean getIdentify()
    {
    	return identify;
    }

    public abstract String toXML(boolean summary, boolean encrypted);

    // *************************************************************************
    //  MISC NON-ABSTRACT PUBLIC METHODS
    // *************************************************************************

    /**
     * Whether this object has deferred data fields that are too expensive to
     * retrieve during the normal discovery process. Such fields may be
     * filled in later by getDeferredData().
     * @return whether this object has deferred data; false by default
     **/
    public boolean hasDeferredData()
    {
        return false;
    }

    public void getDeferredData()
    {

    	return;
    }

    /**
     * Gets data fields from the hardware or the CIM provider if there is one.
     * This is seperate from hasDeferredData because hasDeferredData would
     * go off and get the data once, but it should be done every time it is
     * requested.
     **/
    public boolean hasDynamicData()
    {
        return false;
    }
    public void getDynamicData()
    {

    	return;
    }

    public String getShortDisplayName()
    {
        return this.getDisplayName();
    }

    public String getIbisDisplayName()
    {
        return this.getDisplayName();
    }


    /*
     * Returns the value of the display identifier for the raidObject.
     * By default it has a "" value.
     */
    public String getDisplayID()
    {
        return "";
    }

    /*
     * Allows an RaidObject to return a sensible ID to be used in
     * event logging.
     */
    public NLSString getEventID()
    {
        return new NLSString("unknown");
    }

    /*
     * give subclasses a chance to return more sensible info for ibis
     * alarm categorization; -1 by default.
     */
    public int getAdjustedID()
    {
        return -1;
    }

    /*
     * Returns a low-level representation of the logical display tree path,
     * built from the short display names of the ancestors separated by "/".
     */
    public final String getDisplayTreePath()
    {
        // Stops below a RaidSystems node, so that container's name never appears in the path. A
        // child of a node named "A" gives "A/child".
        if(this.getParent() != null && !(this.getParent() instanceof RaidSystems))
        {
            // if not top level call recursively up the
            // display path
            return (this.getParent().getDisplayTreePath()
                    + "/"
                    + this.getShortDisplayName() );
        }
        else
        {
            // if top-level call this...
            return (this.getShortDisplayName());
        }
    }

    public Adapter getAdapter()
    {
        // A StorageController that also is an Adapter is never returned as itself; the search
        // continues to its ancestors instead.
        if( !(this instanceof StorageController) )
        {
            if ( this instanceof Adapter )
                return (Adapter)this;
        }

        // Walks up the parent chain; returns null at the root when no Adapter is found.
        if(this.getParent() == null)
            return (null);
        return this.getParent().getAdapter();
    }

    public StorageEnclosure getStorageEnclosure()
    {
        if( this instanceof StorageEnclosure )
        {
            return (StorageEnclosure)this;
        }
        if(this.getParent() == null)
            return (null);
        return this.getParent().getStorageEnclosure();
    }

    public boolean equals(Object obj)
    {
        if (this == obj) return true;
        if (obj == null) return false;
        // quick out if obj is not same class
        if (obj.getClass() != this.getClass()) return false;

        RaidObject test = (RaidObject) obj;

        return true;
    }
    public int hashCode()
    {
        // Constant so it stays consistent with equals, which treats all instances of a class as
        // equal; subclasses overriding equals must override this too.
        return PRIME;
    }

    /**
     * Certain fields of the object or its children may have their values
     * changed from time to time.  Implementors of this method should
     * compare current values with comp values to see if changes have
     * occurred; implementors are free to treat certain values as more
     * important than others (like upper LUN bounds versus UUID).
     * If a change has occurred, the return value should be true.
     **/
    public boolean hasChangesRelativeTo(RaidObject comp)
    {
        return false;
    }

    public String toString()
    {
        return this.getDisplayName();
    }

    public String toNestedString(int depth)
    {
        // Constant false, so only the indented tree paths are written.
        final boolean displayDetails = false;

        // prefix according to level.
        final StringBuffer retVal = new StringBuffer();
        // Two spaces of indent per level; depth 3 gives 6 spaces.
        for(int index = 0; index < (depth * 2); index++)
        {
            retVal.append(" ");
        }

        retVal.append(this.getDisplayTreePath()).append(SEP);

        if(displayDetails)
        {
            // Header section is the names of the columns
            final String headers[] = this.getDisplayDataSetNames();
            for (int i = 0; i < headers.length; i++)
            {
                retVal.append(headers[i]+" : ");
            }
            retVal.append(SEP);

            // Now do the rest of the data
            final Enumeration elements = this.getDisplayDataSet().elements();
            while (elements.hasMoreElements()){
                // Get the array for this particular display row.
                final Object[] dataRow = (Object[]) elements.nextElement();

                // Get the elements of the row.
                for (int i = 0; i < dataRow.length; i++)
                {
                    retVal.append(dataRow[i]+" : ");
                }
                retVal.append(SEP);
            }
            retVal.append(SEP);
    		retVal.append("*****************************************************************");
            retVal.append(SEP);
        }

        // recurse and get all children
        final Enumeration e = this.enumerateChildren();
        while(e.hasMoreElements())
        {
            final RaidObject child = (RaidObject)e.nextElement();
            // Each child is one level deeper, so the indent grows down the tree.
            retVal.append(child.toNestedString(depth+1));
        }
        return retVal.toString();
    }

    /**
     * Translate the overall status to a human readable string.
     **/
    String getDisplayStatus()
    {
        switch(this.overallStatus)
        {
            case(1) :
                return("NORMAL");

            case(2) :
                return ("CRITICAL");

            case(3) :
                return ("FATAL");

            case(4) :
                return ("SYSTEM");

            default:
                 return("UNKNOWN");
        }
    }

    public String getHelpContext()
    {
    	return "";
    }

    public CIMInstance createCIMInstance(CIMInstance cim)
    throws CIMException
    {
    	return cim;
    }

    /**
     * Drag and Drop methods
     */

    /*
     * Returns the visual representation of this RaidObject
     * for use within a drag-and-drop tree
     */
    public String getName()
    {
         return this.getDisplayName();
    }


    /*
     * Returns whether this RaidObject can be movable
     * via a drag-and-drop tree
     */
    public final boolean isDraggable()
    {
        return draggable;
    }

    /*
     * Sets the draggable flag on this RaidObject
     */
    public final void setDraggable(boolean draggable)
    {
        this.draggable = draggable;
    }

    /*
     * Returns a graphical icon that could be used to represent this
     * RaidObject in CD&D/DTDE when it is being "dragged".
     */
    public String getDragIconFilename()
    {
        return (this.getDisplayIconFilename());
    }
}
