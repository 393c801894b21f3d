package com.syrerio.snmp.data;

import java.util.Enumeration;
import java.util.Vector;

/**
 This class holds a list of SNMP MIB objects ordered by OID.
*/
public class Mib 
{
   private static final String COPYRIGHT =
"\n" +
"Licensed Materials - Property of Exemplar Systems\n" +
"\n" +
"5698-TKS\n" +
"\n" +
"Copyright Exemplar Systems 1999, 2001 All Rights Reserved\n" +
"\n" +
"US Government Users Restricted Rights - Use, duplication or disclosure\n" +
"restricted by GSA ADP Schedule Contract with Exemplar Systems.\n";

    /**
     * Kept sorted by OID in ascending order; findOid's binary search depends on this order.
     */
    private Vector mibObjs = new Vector();

    /**
    Create a new MIB object entry with the given oid and value.  This fails
    with an error if the oid already has an object in the MIB.
    @param oid The oid of the new entry.
    @param value The value of this MIB object.
    */
    public void createObject(OID oid, Object value)
    {
        createObject(oid, value, false);
    }

    /**
    Create a new MIB object entry with the given oid and value.  The
    allowExisting parameter says that we don't care if the given oid already
    exists in the MIB.  If allowExisting is false and the given oid already 
    has an object in the MIB, then this function will fail with an error.  Otherwise,
    the existing object is replaced.
    @param oid The oid of the entry.
    @param value The value of this MIB object.
    @param allowExisting Whether an existing object may be replaced.
    */
    public void createObject(OID oid, Object value, boolean allowExisting)
    {
        // Find out whether the object already exists
	int[] nextOid = new int[1];
        // Only the exact match index and the insertion point in nextOid are needed here.
        int index = findOid(oid, nextOid);

        MibObj obj = new MibObj(oid, value);

	// Depending on allowExisting use setElementAt or insertElementAt
	if (index >= 0)  // we found the object we're trying to create
	{
	    if (allowExisting)
	    {
	      // Replacing in place keeps the order, since the OID is unchanged.
	      mibObjs.setElementAt(obj, index);
	    }
	    else
	      System.out.println("Create object failed: already in MIB");
	}
	else
	{
	    int insertPos = nextOid[0];

	    // -1 means no larger OID exists, so appending keeps the list sorted.
	    if (insertPos < 0)  // this is the largest object we have
		mibObjs.addElement(obj);
	    else
	    {
		mibObjs.insertElementAt(obj, insertPos);
	    }
	}
    }

    /**
    Delete the object with the given name from the MIB.
    @param oid The oid of the object.
    */
    public void deleteObject(OID oid)
    {
        int[] nextOid = new int[1];
	int index = findOid(oid, nextOid);

	if (index >= 0)
	  mibObjs.removeElementAt(index);
    }

    /**
      Used primarily for debugging and testing, this dumps the contents of the MIB to stdout
    */
    public void dump()
    {
      System.out.println(mibObjs.size() + " MIB Objects:");
      Enumeration e = mibObjs.elements();
      while (e.hasMoreElements())
      {
        MibObj obj = (MibObj) e.nextElement();
	// print rather than println, so all entries appear on one line with tabs between them.
	System.out.print("\t" + obj.oid + ":  " + obj.value.toString());
      }
    }

    /**
      Find the oid in the list using a binary search.  Note that this is relative to the MIB object
      list not to the MIB tree.
      @param oid The object to find
      @param nextOid Receives the position of the element following the oid (-1 if there is none)
      @return The location in the list of the oid or -1 if the oid is not in the list.  If -1 is returned
      then the value of nextOid will point where this oid should be added.
    */
    private int findOid(OID oid, int[] nextOid)
    {
        int result = -1;

        int min=0;
        // The first and last elements are checked before the search, so an OID outside the range
        // skips the loop.
        int max=mibObjs.size()-1;
        int mid=0;

        // check borderline cases
        if (mibObjs.size() == 0) // if the list is empty
        {
            nextOid[0] = -1;
            return -1;
        }
        else if (oid.compareTo(((MibObj)(mibObjs.lastElement())).oid) > 0) // if greater than largest
        {
            nextOid[0] = -1;
	    return -1;
        }
        else if (oid.compareTo(((MibObj)(mibObjs.firstElement())).oid) < 0) // if smaller than smallest
        {
            nextOid[0] = 0;
            return -1;
        }

        // Tracks the smallest element greater than oid seen so far, giving both the insertion
        // point and the next element.
        int nextOidNdx=0;  // Point to nextOid
        while (min <= max)
        {
            mid=(max-min)/2 + min;
            MibObj mibObj = (MibObj)(mibObjs.elementAt(mid));
            int comparison = oid.compareTo(mibObj.oid);
            if (comparison==0)
            {
                result=mid;
                // On an exact match, next points past it; for the last element this becomes -1
                // below.
                nextOidNdx=mid+1;
                break;
            }
            else if (comparison<0)
            {
                max=mid-1;
                nextOidNdx=mid;
            }
            else
            {
                min=mid+1;
                nextOidNdx=min;
            }
        }
        // Running off the end means no larger OID is stored.
        if (nextOidNdx >= mibObjs.size())
            nextOidNdx=-1;  // nothing follows this
        nextOid[0]=nextOidNdx;

        return result;
    }

    /**
     Get the object immediately following the given oid
     @param oid The object ID for which we are looking for the next object.
     @return The next object in the MIB list 
    */
    public Object getNextObject(OID oid)
    {
      Object result=null;

      int[] nextOid = new int[1];
      // oid need not be in the MIB; the first stored OID greater than it is returned.
      findOid(oid, nextOid);

      if (nextOid[0] >=0)  // there is a next object
      {
        result = ((MibObj) mibObjs.elementAt(nextOid[0])).value;
      }

      return result;
    }

    /** 
     Get the object with the given OID
     @param oid The OID of the object we are looking for.
     @return The object with the given OID or NULL if the object is not found.
    */
    public Object getObject(OID oid)
    {
      Object result=null;

      int[] nextOid = new int[1];
      int index = findOid(oid, nextOid);

      if (index >= 0)  // we found it
      {
        result = ((MibObj) mibObjs.elementAt(index)).value;
      }

      return result;
    }

    /**
      Get the oid at the given position in the list
      @param pos The position in the list
      @return The oid at the given position
    */
    public OID getOidAt(int pos)
    {
      OID result=null;

      // Throws ArrayIndexOutOfBoundsException for a position outside the list, not null.
      MibObj obj=(MibObj) mibObjs.elementAt(pos);
      if (obj != null)
        result=obj.oid;

      return result;
    }

    /**
      Get the object value at the given position in the list
      @param pos The position in the list
      @return The object value at the given position
    */
    public Object getValueAt(int pos)
    {
      Object result=null;

      MibObj obj=(MibObj) mibObjs.elementAt(pos);
      if (obj != null)
        result=obj.value;

      return result;
    }

    /**
      Find the position in the list for the given oid
      @param oid The oid for which we are looking
    */
    public int indexOf(OID oid)
    {
      int[] nextOid = new int[1];
      // Returns -1 when absent; the insertion point is discarded.
      return findOid(oid, nextOid);
    }

    /**
      Localized object oriented model of the MIB
    */
    class MibObj {

        public OID oid;
        public Object value;

        public MibObj(OID oid, Object value)
        {
            this.oid = oid;
            this.value = value;
        }
    }
    
    /**
      Remove all elements from this MIB.  This should not be used under normal operation but 
      may be very useful during testing and debugging.
    */
    public void removeAll()
    {
      mibObjs.removeAllElements();
    }
    
    /**
      Remove the element at the given index in the MIB.  This should not be used under normal operation but 
      may be very useful during testing and debugging.
      @param ndx The index of the object to remove
    */
    public void removeElementAt(int ndx)
    {
      // Removing by index keeps the remaining elements in OID order.
      mibObjs.removeElementAt(ndx);
    }

    /**
     Set the value of object with the given OID
     @param oid The OID of the object we are looking for.
     @param value Value of the object with the given OID.
    */
    public void setObject(OID oid, Object value)
    {
      // Creates the object if absent, so setting never fails for a missing OID.
      createObject(oid, value, true);
    }
    
    public int size()
    {
      return mibObjs.size();
    }
}
