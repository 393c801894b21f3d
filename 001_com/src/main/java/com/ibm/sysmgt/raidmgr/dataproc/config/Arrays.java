/*
 * Groups the Array children of one adapter into a single tree node, and supplies that node's menu
 * actions, property table, icon, help key and XML. Every query starts from enumerateChildren
 * inherited from RaidObject. enumerateArrays keeps only the Array instances, getArrayCollection
 * filters them further, and the removal and property methods build on those results. The parent is
 * either an Adapter or a SpannedArray, set through the setParent overloads. Actions, display name
 * and help context each choose their output by which kind of parent is present, and the action
 * list is built once and then cached through setActions.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config;

import com.ibm.sysmgt.raidmgr.dataproc.util.ArrayCollectionIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.ArrayCreatedFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.ArrayFilterIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.ArrayTypeFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.StatusString;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ConfigAdapterAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.DeleteArraysAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.util.Enumeration;
import java.util.Vector;

public class Arrays extends RaidObject implements ArrayCollectionIntf, Constants {
  static final long serialVersionUID = -1610454558425990409L;
  //...............................................................................
  // Constants
  //...............................................................................
  private final String headers[] = { JCRMUtil.getNLSString("infoArrays"),
                                     JCRMUtil.getNLSString("infoArraysSize"),
                                     JCRMUtil.getNLSString("infoArraysFreeSpace"),
                                     JCRMUtil.getNLSString("infoArraysLogDrives"),
                                } ;

  //...............................................................................
  // Properties
  //...............................................................................
  private Adapter adapter = null ;

  //...............................................................................
  // Constructors
  //...............................................................................

  public Arrays( Adapter a )  {
    // The adapter is kept apart from the tree parent, so a node under a spanned array still uses
    // this adapter for its actions, window title and equality.
    adapter = a ;
  }

  //...............................................................................
  // Public Methods
  //...............................................................................

  public final Adapter getAdapter() {
    return adapter;
  }

  /**
   * getArrayCollection returns a new Vector, so removing children while walking its elements does
   * not disturb the enumeration being read.
   */
  void removeSpannedArrays( ) {
    // array type 2: spanned arrays
    Enumeration enumeration = getArrayCollection( new ArrayTypeFilter( 2 ) ).elements( ) ;
    while( enumeration.hasMoreElements( ) ) {
      Array arr = (Array)enumeration.nextElement( ) ;
      remove( arr ) ;
    }
  }

  /**
   * The ArrayCreatedFilter(false) is passed inside the type-2 filter, so which arrays are removed
   * depends on both filters together.
   */
  public void removeNewSpannedArrays( ) {
    Enumeration enumeration = getArrayCollection( new ArrayTypeFilter( 2, new ArrayCreatedFilter( false ) ) ).elements();
    while ( enumeration.hasMoreElements() ) {
      Array arr = (Array) enumeration.nextElement();
      remove( arr ) ;
    }
  }

  //...............................................................................
  // Public Methods : child management
  //...............................................................................
  public boolean remove( Array o ) {
    // Returns whatever RaidObject.remove reports, unchanged.
    boolean rc = super.remove( o ) ;
    return rc;
  }

//...............................................................................
// Public Methods : ArrayCollectionIntf implementation
//...............................................................................

  public Enumeration enumerateArrays( ) {
    // Non-Array children are skipped, and the result is a snapshot that later adds or removes do
    // not affect.
    Vector vec = new Vector( ) ;
    Enumeration e = enumerateChildren( ) ;
    while( e.hasMoreElements( ) ) {
      Object o = e.nextElement( ) ;
      if( o instanceof Array ) {
        vec.addElement( o ) ;
      }
    }
    return vec.elements( ) ;
  }

  public Vector getArrayCollection( ArrayFilterIntf filter ) {
    Vector vec = new Vector( ) ;
    Enumeration e = enumerateArrays( ) ;
    while( e.hasMoreElements( ) ) {
      Array a = (Array)e.nextElement( ) ;
      // A null filter accepts everything; for example, three Array children and a null filter give
      // a Vector of three.
      if (filter != null) {
        if (filter.accept(a)) {
          vec.addElement(a);
        }
      }
      else {
        vec.addElement(a);
      }
    }
    return vec ;
  }

  /**
   * With makeChild false, only this node's parent link is set, and the adapter does not list this
   * node among its children.
   */
  public void setParent( Adapter a, boolean makeChild ) {
    setParent( a ) ;
    if( makeChild ){
      a.add( this ) ;
    }
  }

  /**
   * Same as the Adapter overload, but links this node under a spanned array, which changes its
   * actions, name and help key.
   */
  public void setParent( SpannedArray sa, boolean makeChild ) {
    setParent( sa ) ;
    if( makeChild ) {
    	sa.add( this ) ;
    }
  }


  public Vector getActions() {
    // The list is built only while nothing is cached, so a later change of parent does not rebuild
    // the actions.
    if( super.getActions() == null ) {
      Vector vec = new Vector();

      if( getParent() instanceof SpannedArray ) {
        vec.addElement( new HelpNowAction( this ) ) ;
        vec.addElement( new NullAction() );
        // Under a spanned array the identify action gets 13 plus that spanned array's ID, instead
        // of 12 for the adapter-level case below.
        vec.addElement( new IdentifyDriveAction(adapter, 13, ((SpannedArray)getParent()).getID())) ;
      }
      else {
        vec.addElement( new HelpNowAction( this ) ) ;
        vec.addElement( new NullAction() );

        // The adapter configuration entry is left out when the look-and-feel value is 2.
        if (getLookAndFeel() != 2) {
          vec.addElement(new ConfigAdapterAction(getAdapter()));
        }

        vec.addElement( new DeleteArraysAction( getAdapter() ) ) ;
        vec.addElement( new NullAction() );
        vec.addElement( new IdentifyDriveAction(adapter, 12)) ;
      }

      // The properties entry closes the menu in both branches.
      vec.addElement( new PropertiesAction( this ) ) ;
      setActions( vec ) ;
    }
    return super.getActions();
  }

  public RaidObjectPropertySet getRaidObjectPropertySet() {
    // Builds one group with one row per array, and the column names come from
    // getDisplayDataSetNames.
    RaidObjectPropertySet pset = new RaidObjectPropertySet( getDisplayName(), "l_arrays.gif" ) ;
    RaidObjectPropertyGroup group = new RaidObjectPropertyGroup( JCRMUtil.getNLSString( "arrays" ) ) ;
    group.setDisplayDataSetNames( getDisplayDataSetNames( ) ) ;
    pset.addGroup( group ) ;
    pset.setDisplayDataSetNames( getDisplayDataSetNames( ) ) ;

    Enumeration e = enumerateArrays( ) ;
    while( e.hasMoreElements( ) ) {
      Array a = (Array)e.nextElement( ) ;
      // Row cells follow the four column names in order: a status-tagged ID, size and free space
      // converted to the current display units, and the count of logical drives returned with a
      // null filter.
      group.addElement( new Object[] {
        new StatusString( a .getDisplayID(), a.getOverallStatus() )
        , String.valueOf( JCRMUtil.getDisplayUnitValue( a.getSize() )) + " " + JCRMUtil.getDisplayUnits()
        , String.valueOf( JCRMUtil.getDisplayUnitValue(a.getFreeSpace()) ) + " " + JCRMUtil.getDisplayUnits()
        , String.valueOf( a.getLogicalDriveCollection( null ).size() )
      } ) ;
    }

    return pset;
  }

  public String[] getDisplayDataSetNames() {
    final String[] retval = { JCRMUtil.getNLSString("infoArrays"),
                              JCRMUtil.getNLSString("infoArraysSize"),
                              JCRMUtil.getNLSString("infoArraysFreeSpace"),
                              JCRMUtil.getNLSString("infoArraysLogDrives")};
    return retval;
  }

  public String[] getDisplayDataSetToolTips() {
    final String[] retval = { JCRMUtil.getNLSString("TTinfoArrays"),
                              JCRMUtil.getNLSString("TTinfoArraysSize"),
                              JCRMUtil.getNLSString("TTinfoArraysFreeSpace"),
                              JCRMUtil.getNLSString("TTinfoArraysLogDrives")};
    return retval;
  }

  public String getDisplayName() {
    // Under a spanned array the name carries that array's display ID so that separate spanned
    // arrays can be told apart in the tree.
    if (getParent() instanceof SpannedArray) {
      return JCRMUtil.getNLSString("treeSLDsInHArray") + " " + ((SpannedArray) getParent()).getDisplayID();
    }
    else {
      return JCRMUtil.getNLSString("arrays");
    }
  }

  public String getWindowDisplayName() {
    Object args[] = { adapter.getDisplayID() };
    String windowTitle = JCRMUtil.getNLSString("titleGUI") + " " + JCRMUtil.makeNLSString("titleArraysInformation", args);
    return windowTitle;
  }

  public String getDisplayIconFilename( ) {
    // Because default falls into case 1, a status such as 0 or 4 returns s_arrys1.gif.
    switch( getOverallStatus( ) ) {
      default: // unknown states show as optimal
      case 1 :
        return "s_arrys1.gif" ;

      case 2 :
        return "s_arrys2.gif" ;

      case 3 :
        return "s_arrys3.gif" ;
    }
  }

  public String getHelpContext( ) {
    String rc = "helpArrays" ;
    // The help key follows the same parent test as getDisplayName and getActions.
    if( getParent() instanceof SpannedArray ) {
      rc = "helpArraysInSpannedArray" ;
    }

    return rc ;
  }

  public String toXML( boolean printHeader, boolean printChildren ) {
    StringBuffer buff = new StringBuffer( ) ;
    // Children are written with printHeader false, so the XML declaration appears at most once, at
    // the top.
    if( printHeader ) {
      buff.append( "<?xml version='1.0' encoding='UTF-8'?>" ).append( SEP ) ;
    }

    String tag = "ARRAYS" ;
    buff.append( "<" + tag + ">" ).append( SEP ) ;
    if( printChildren ) {
      Enumeration enumeration = enumerateChildren( ) ;
      while( enumeration.hasMoreElements( ) ) {
        // Every child is cast to RaidObject and writes its own element along with its children.
        RaidObject ro = (RaidObject)enumeration.nextElement( ) ;
        buff.append( ro.toXML( false, true ) ).append( SEP ) ;
      }
    }
    buff.append( "</" + tag + ">" ).append( SEP ) ;

    return buff.toString( ) ;
  }

  public void add( Array a ) {
    super.add( (RaidObject)a ) ;
  }


  //...............................................................................
  // Public Methods : Comparable implementation
  //...............................................................................

  public int compareTo( Object o ) throws ClassCastException {
    // Arrays sorts before LogicalDrives, HotSpareDrives and PhysicalDrives, and ties with another
    // Arrays. Any other type throws, and a null argument fails inside o.getClass() with a
    // NullPointerException.
    if( o instanceof Arrays ) {
      return 0 ;
    }

    else if( o instanceof LogicalDrives ) {
      return -1 ;
    }

    else if( o instanceof HotSpareDrives ) {
      return -1 ;
    }

    else if( o instanceof PhysicalDrives ) {
      return -1 ;
    }

    else {
      throw new ClassCastException( "Object of type " + o.getClass( ).getName( ) + " may not be compared to " + getClass( ).getName( ) ) ;
    }
  }

  //...............................................................................
  // Public Methods : Object overrides
  //...............................................................................

  public boolean equals( Object obj ) {
    if( this == obj ) {
      return true ;
    }

    // see if super objects are equal
    if( super.equals( obj ) == false ) {
      return false ;
    }

    Arrays a = (Arrays)obj ;

    // The two adapters match only if both are null or they are equal, and the parents below are
    // checked the same way.
    if( (adapter == null) != (a.adapter == null) ) return false ;
    if( adapter != null && adapter.equals( a.adapter ) == false ) return false ;

    if( (getParent() == null) != (a.getParent() == null) ) return false ;
    if( getParent() != null && getParent().equals( a.getParent() ) == false ) return false ;

    return true ;
  }  // end equals( )

  public int hashCode( ) {
    int total = 0 ;
    int prime = 101 ;

    // total starts at 0, so the XOR just takes the inherited hash, and each field is then folded
    // in with 101. For example, super 5, adapter 7 and a null parent give 5*101+7=512, then
    // 512*101+0=51712.
    total ^= super.hashCode( ) ;
    total = prime * total + ( adapter == null ? 0 : adapter.hashCode( ) ) ;
    // The same two fields that equals compares feed the hash, so objects that equals accepts get
    // the same value as long as the inherited hashCode agrees for them.
    total = prime * total + ( getParent( ) == null ? 0 : getParent( ).hashCode( ) ) ;

    return total ;
  }
}
