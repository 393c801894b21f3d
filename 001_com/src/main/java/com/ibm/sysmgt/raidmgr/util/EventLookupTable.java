/*
 * Stores each array string as a Hashtable key, so contains() answers membership with one lookup;
 * duplicate strings collapse into a single key.
 */
package com.ibm.sysmgt.raidmgr.util;

import java.util.Hashtable;

public class EventLookupTable  {
	private Hashtable lookupTable;
	
	public EventLookupTable( String[] stringArray )
	{
		lookupTable = new Hashtable();
		for ( int i = 0; i < stringArray.length; i++ ) {
			lookupTable.put( stringArray[i], new Integer( 1 ) );
		}
	}
	
	public boolean contains( String str ) {

		if ( null == lookupTable.get( str ) ) {
			return false;
		} else {
			return true;
		}
	}
}
