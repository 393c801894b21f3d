/*
 * Wraps an enclosure or adapter RaidObject in its own RaidObject and builds a GUI node for it, to
 * which selection, synchronization and component lookups are handed on. Property sets and display
 * data set names are read from the wrapped object, while display names, icon filename and XML are
 * fixed placeholders. Equality and hashing add the wrapped object to the superclass checks.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.ibis;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;

import javax.swing.JComponent;
import javax.swing.event.ChangeListener;

public abstract class IbisDetail extends RaidObject {

   private RaidObject raidObject;
   private IbisNode ibisNode;

   private Launch launch;

   //Construct an IbisDetail with an external parent
   IbisDetail( RaidObject ro, Launch l, ChangeListener ibisDetailListener ) {
      raidObject = ro;
      setParent( raidObject );

      // Only storage enclosures and adapters get a node; for any other object ibisNode stays null,
      // so getComponent returns null and the other delegating methods would throw
      // NullPointerException.
      if( raidObject instanceof StorageEnclosure ) {
         ibisNode = new IbisStorageEnclosureNode( l, (StorageEnclosure) raidObject, ibisDetailListener );
      } else if( raidObject instanceof Adapter ) {
         ibisNode = new IbisAdapterNode( l, (Adapter) raidObject, ibisDetailListener );
      }
   }

   /*
    IbisNode.getSelectedObject
    IbisNode.handleObjectSelection
    IbisNode.synchronize
    */
   public RaidObject getSelectedObject() {
      return ibisNode.getSelectedObject();
   }

   void handleObjectSelection( RaidObject raidObject ) {
      ibisNode.handleObjectSelection( raidObject );
   }

   void synchronize( IbisDetail ibisDetail ) {
      // Hands the other detail's node to this node's synchronize, so both details need a non-null
      // node.
      ibisNode.synchronize( ibisDetail.ibisNode );
   }

   public RaidObject getRaidObject() {
      return raidObject;
   }

   public JComponent getComponent() {
      return ibisNode;
   }


/*
    extends RaidObject
    */

    public int compareTo(Object obj)
          throws ClassCastException {
       // Returns -1 for any argument, this object included.
       return -1;
   }

    public RaidObjectPropertySet getRaidObjectPropertySet() {
      return raidObject.getRaidObjectPropertySet();
    }

    public String[] getDisplayDataSetNames() {
      return raidObject.getDisplayDataSetNames();
    }

    public String[] getDisplayDataSetToolTips() {
      return raidObject.getDisplayDataSetToolTips();
    }

    public String getDisplayName() {
       return "";
    }

    public String getWindowDisplayName() {
       return "";
    }

    public String getDisplayIconFilename() {
       return "";
    }

    public String toXML(boolean detailed, boolean localized) {
       return "<IbisDetail/>";
    }

   // equals
   // hashCode

   public boolean equals(Object obj) {
      boolean result = false;

      if ( this == obj )
      {
         result = true;
      } // if

      else if ( !super.equals(obj) )
      {
         result = false;
      } // else if

      else {
         IbisDetail targetObj = (IbisDetail)obj;
         // XOR is true when exactly one wrapped object is null, which makes the details unequal;
         // when both are null the checks fall through to the final branch and they count as equal.
         if ( raidObject == null ^ targetObj.raidObject == null ) // ^ = XOR
         {
            result = false;
         } // if
         else if ( raidObject != null && !raidObject.equals(targetObj.raidObject) )
         {
            result = false;
         } // else if
         else {
            result = true;
         } // else
      } // else

      return result;
   } // equals

      public int hashCode()
      {
         // The hash adds the wrapped object to the super hash, in step with equals: a super hash
         // of 3 and a wrapped hash of 7 give 3 * 101 + 7 = 310.
         int result = super.hashCode();

         final int PRIME = 101;
         result *= PRIME;
         result += (raidObject == null ? 0 : raidObject.hashCode());

         return result;
      } // hashCode



}
