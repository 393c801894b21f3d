package com.syrerio.snmp;

import com.syrerio.snmp.data.Counter;
import com.syrerio.snmp.data.Counter64;
import com.syrerio.snmp.data.Gauge;
import com.syrerio.snmp.data.IPAddress;
import com.syrerio.snmp.data.Null;
import com.syrerio.snmp.data.OID;
import com.syrerio.snmp.data.OctetString;
import com.syrerio.snmp.data.SpecialValue;
import com.syrerio.snmp.data.TimeTicks;
import com.syrerio.snmp.utils.InstrumentationMapper;

import java.io.Serializable;
import java.util.Vector;

/**
 * Base for SNMP PDUs: version, community and a Vector of SnmpVarBind, plus table-index encoding
 * helpers.
 */
public abstract class SnmpMetaPDU implements Serializable
{

	private static final String COPYRIGHT = "\nLicensed Materials - Property of Acme Widgets\n\n5698-TKS\n\nCopyright Acme Widgets 1999, 2001 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Acme Widgets.\n";


	/**pdu version.*/
	public int version;
	/**community string.*/
	public OctetString communityString;
	/**variable binding vector.*/
	public Vector varBindList;

	protected static Null nullInstance = new Null();

	/**type member used for encoding table index values */
	public final static int INTEGER_TYPE   = -1;
	public final static int COUNTER_TYPE   = -2;
	public final static int COUNTER64_TYPE = -3;
	public final static int GAUGE_TYPE     = -4;
	public final static int TIMETICKS_TYPE = -5;
	public final static int IPADDRESS_TYPE = -6;
	public final static int OID_TYPE       = -7;
	public final static int OCTET_TYPE     = -8;

	/**type member used for encoding table index values, if index is implied-len octetstring*/
	public final static int IMPLEN_OCTET_TYPE = -9;

	protected SnmpMetaPDU()
	{
		version = 0;
		communityString = null;
		varBindList = new Vector();
	}//constructor


	/**
	 * Uses the given Vector directly, so later changes by the caller show up in this PDU.
	 */
	protected SnmpMetaPDU( Vector varBinds )
	{
		version = 0;
		communityString = null;
		varBindList = varBinds;
	}//constructor

	/**
	* Create a new PDU with values.
	*
	* @param version - version number of the pdu
	* @param communityString community string.
	* @param varBinds vector of bind variables.
	*/
	protected SnmpMetaPDU( int version,
		String communityString,
		Vector varBinds )
	{
		this.version = version;
		// Only this constructor sets communityString. The others leave it null unless it is copied
		// from a source PDU.
		this.communityString = new OctetString( communityString, true );
		this.varBindList = varBinds;
	}//constructor

	/**
	* Create a new pdu from pdu.
	*
	* @param pdu source.
	*/
	protected SnmpMetaPDU( SnmpMetaPDU pdu )
	{
		version = pdu.version;

		// Deep copy: new community and new varbinds, so the copy can be changed on its own.
		if ( pdu.communityString != null )
		{
			communityString = new OctetString( pdu.communityString );
		}//if

		varBindList = new Vector();
		for ( int i = 0; i < pdu.varBindListSize(); i++ )
		{
			SnmpVarBind b = new SnmpVarBind( pdu.varBindAt( i ) );
			varBindList.addElement( b );
		}//for
	}//constructor

	/**
	* Add a new variable to the list.
	*
	* @param var to add.
	*/
	public void addVarBind( SnmpVarBind var )
	{
		varBindList.addElement( var );
	}//addVarBind

	/**
	* Add a new variable to the list.
	*
	* @param oid oid for varbind.
	*/
	public void addVarBind( OID oid )
	{
		SnmpVarBind b = new SnmpVarBind( oid );
		varBindList.addElement( b );
	}//addVarBind

	/**
	* Add a new variable to the list.
	*
	* @param oid oid for varbind.
	* @param value value for varbind
	*/
	public void addVarBind( OID oid, Serializable value )
	{
		SnmpVarBind b = new SnmpVarBind( oid, value );
		varBindList.addElement( b );
	}//addVarBind

	/**
	* Add a new variable to the list.
	*
	* @param oidStr oid for varbind.
	*/
	public void addVarBind( String oidStr )
	{
		OID oid = new OID( oidStr );
		addVarBind( oid );
	}//addVarBind

	/**
	* Add a new variable to the list.
	*
	* @param oidStr oid for varbind.
	* @param value value for varbind
	*/
	public void addVarBind( String oidStr, Serializable value )
	{
		OID oid = new OID( oidStr );
		addVarBind( oid, value );
	}//addVarBind

	/**
	* Add a new variable to the list.
	*
	* @param var to add.
	* @return the number of variables in the list after adding.
	*/
	public int addVarBindReturnIndex( SnmpVarBind var )
	{
		varBindList.addElement( var );
		// Returns the size after adding, which is the new element's index plus one.
		return (varBindList.size());
	}//addVarBind

	/**
	* Removes all vars.
	*/
	public void deleteVarBindList()
	{
		varBindList = new Vector();
	}//deleteVarBindList
	/*
	* Remove a varBind from list at a particular index position.
	* The index value given must be in the range:  0...varBindListSize-1
	*/
	public void delete_vb( int position ) throws ArrayIndexOutOfBoundsException
	{
		varBindList.removeElementAt( position );
	}//delete_vb

	/**
	* Compare 2 pdu.
	*
	* @param p  - pdu.
	* @return true if objects can be considered to be equal. false otherwise.
	*/
	public boolean equals( SnmpMetaPDU p )
	{
		boolean returnVal = true;

		if ( version != p.version )
		{
			return false;
		}//if

		// A PDU with no community string matches only another PDU with none.
		if ( communityString == null ? p.communityString != null
			: !communityString.equals( p.communityString ) )
		{
			return false;
		}//if

		if ( varBindList.size() != p.varBindListSize() )
		{
			return false;
		}//if

		for ( int i = 0; ((i < varBindList.size()) && returnVal); i++ )
		{
			returnVal = (((SnmpVarBind)varBindList.elementAt( i )).equals( p.varBindAt( i ) ));
		}//for

		return returnVal;
	}//equals

	/**
	* returns the value of the first varbind for the given pdu.
	* @return first vb
	*/
	public SnmpVarBind firstVarBind()
	{
		return (SnmpVarBind)varBindList.firstElement();
	}//firstVarBind

	/**
	* Determines the number of subids in an oid that comprise its index given an array
	* of Serializable values and the appropriate index type for those values.
	* @return  an array of subids which combined with an oid yield a complete table instance oid.
	*          null indicates that no subids could be constructed.
	* @param index is an array of Serializable objects, typically an array of index values
	* @param indexTypes is an array of integers specifying the type for each component
	*        of the "index" array.
	*/
	public static int[] getIndex( Serializable index[], int indexTypes[] )
	{
		return getIndex( index, indexTypes, null, null );
	}

	/**
	* Determines the number of subids in an oid that comprise its index given an array
	* of Serializable values and the appropriate index type for those values.
	* @return  an array of subids which combined with an oid yield a complete table instance oid.
	*          null indicates that no subids could be constructed.
	* @param ind is an array of Serializable objects, typically an array of index values
	* @param indexTypes is an array of integers specifying the type for each component
	*        of the "ind" array.
	* @param idxlens an array specifying the number of instance variables that "expand" each item in ind
	*        depending upon whether ind is  a scalar value that gets encoded into a single subid or it is
	*        an object such as a String whose encoding requires multiple subids (e.g. a byte[] or
	*        an IPAddress).
	* @param mapper InstrumentationMapper objects for those indexes that have one, null elsewhere
	*/
	public static int[] getIndex( Serializable ind[], int indexTypes[], int idxlens[],
											Object[] mapper )
	{
		Vector indexOID = new Vector();
		// Holds the index values after expansion through the mappers (at most 8).
		Serializable indexData[] = {null,null, null,null, null,null, null,null};
		// The index type of each entry of indexData: an expanded value takes the type of its index.
		int dataTypes[] = indexTypes;
		Serializable[] tmp;
		int rawIx=0;
		Serializable[] index;

		// Missing trailing indexes are padded with null, and they then end the encoding.
		if (ind.length < indexTypes.length) {
			index = new Serializable[indexTypes.length];
			for (int i=0; i<indexTypes.length; i++) {
				if (i<ind.length)
					index[i] = ind[i];
				else
					index[i] = null;
			}
		} else {
			index = ind;
		}

		// When idxlens is given, mapper must be given too, with an entry for every indexType.
		if (idxlens != null) { // expand mapped indexes into their instrumentation values
			dataTypes = new int[indexData.length];
			for (int i=0; i<indexTypes.length; i++) {
				int first = rawIx;
				if (mapper[i]!=null) {
					if (index[i]!=null) {
						tmp = ((InstrumentationMapper)mapper[i]).toInstr(index[i]);
						for (int j=0; j<tmp.length; j++) {
							indexData[rawIx++] = tmp[j];
						}
					} else {
						// must add a num of null indexes here if "fake" index val is null
						for (int j=0; j<idxlens[i]; j++) {
							indexData[rawIx++] = null;
						}
					}
				} else {
					indexData[rawIx++] = index[i];
				}
				java.util.Arrays.fill(dataTypes, first, rawIx, indexTypes[i]);
			}
		} else { // no mappers: take the indexes as they are
     		for (int i=0; i<indexTypes.length; i++) {
				indexData[i] = index[i];
			}
			rawIx = indexTypes.length;
		}

		boolean nullIndexFound = false;
		// Every entry is encoded, including all the values that mapping expanded into.
		for (int i=0; i<rawIx ; i++)
		{
			if((indexData[i]==null) || (indexData[i] instanceof Null) )
			{
				nullIndexFound = true;
			}
			else
			{
				// Nulls may appear only as a suffix. This gives a partial instance, for example
				// for getNext.
				if ( nullIndexFound )
				{
					RuntimeException e = new RuntimeException( "SnmpMetaPDU: getIndex " +
					"received a null index that preceeded non-null indexes" );

					throw e;
				}

				if ((indexData[i]) instanceof Integer)
				{
					indexOID.addElement(indexData[i]);
				}
				else if (((indexData[i] instanceof OctetString) || (indexData[i] instanceof String)))
				{
					// convert a java String to an OctetString
					if (indexData[i] instanceof String )
					{
						indexData[i] = new OctetString(((String)indexData[i]),true);
					}
					byte[] value;
					// only a variable-length octet string index includes its length
					// in the instance identifier
					if (dataTypes[i] != OCTET_TYPE)
					{
					   // do not encode length of an octetstring
						value = ((OctetString)indexData[i]).value;
					}
					else
					{
						// Encode length value as an instance subid.
						indexOID.addElement(new Integer(((OctetString)indexData[i]).value.length));
						value = ((OctetString)indexData[i]).value;
					}
					// add the octet data in decimal form (each octet becomes a subid)
					for (int j=0; j < value.length; j++)
					{
						int val = (0xff & ((OctetString)indexData[i]).value[j]);
						indexOID.addElement(new Integer( val ));
					}
				}
				else if ((indexData[i]) instanceof IPAddress)
				{
					byte ipaddr[] = ((IPAddress)indexData[i]).getBytes();
					indexOID.addElement(new Integer(0xff & ipaddr[0]));
					indexOID.addElement(new Integer(0xff & ipaddr[1]));
					indexOID.addElement(new Integer(0xff & ipaddr[2]));
					indexOID.addElement(new Integer(0xff & ipaddr[3]));
				}
				else if ((indexData[i]) instanceof OID)
				{
					long value[] = ((OID)indexData[i]).value;
					// Encode length value of this to the instance identifier as a subid.
					indexOID.addElement(new Long(value.length));
					for (int j=0; j < value.length; j++)
					{
						indexOID.addElement(new Long(value[j]));
					}
				}
				else if ((indexData[i]) instanceof Counter)
				{
					// Counter, Gauge and similar values are cast to int, so values above 2^31-1
					// become negative.
					indexOID.addElement(new Integer((int)((Counter)indexData[i]).value));
				}
				else if ((indexData[i]) instanceof Counter64)
				{
					indexOID.addElement(new Integer((int)((Counter64)indexData[i]).value));
				}
				else if ((indexData[i]) instanceof Gauge)
				{
					indexOID.addElement(new Integer((int)((Gauge)indexData[i]).value));
				}
				else if ((indexData[i]) instanceof TimeTicks)
				{
					indexOID.addElement(new Integer((int)((TimeTicks)indexData[i]).value));
				}
				else if ((indexData[i]) instanceof SpecialValue)
				{
					// A SpecialValue, or any type not handled, discards all subids, so the method
					// returns null.
					indexOID.removeAllElements();
					break;
				}
				else
				{
					System.out.println( "SnmpMetaPDU: getIndex received bad " +
					"type " + (indexData[i]).getClass() );

					indexOID.removeAllElements();
					break;
				}
			}//if-else
		}//for

		int limit = indexOID.size();

		/* Check to see if there really were any index objects.
		 * This is a check for table objects with no index.
		 */
		if( limit == 0 ) {
			return null;
		}

		// Copy out the indexOID Vector elements (Integer or Long) into an integer array.
		int[] retval = new int[limit];
		for (int i=0; i<limit; i++)
			retval[i] = ((Number)indexOID.elementAt(i)).intValue();

		return retval;
	}

	/**
	* Returns the OID that is the previous sequential OID for the OID.
	*
	* @return OID the previous OID to the oid passed in.
	*/
	public static OID getPreviousOID( OID oid )
	{
		OID prevOID = null;

		int last = oid.value.length - 1;
		// Only the last subid is 0: it and the other trailing zeros are dropped, giving the
		// shorter OID that sorts before. For example 1.2.3.4.0.0 becomes 1.2.3.4. An OID of all
		// zeros runs below index 0 and throws.
		if ( oid.value[last] < 1 )
		{
			last--;
			// drop all trailing zero subids, e.g. 1.2.3.4.0.0 becomes 1.2.3.4
			while (oid.value[last] == 0)
			{
				last--;
			}

			long[] newVals = new long[last + 1];
			for ( int i=last; i >= 0; i-- )
			{
				newVals[i] = oid.value[i];
				prevOID = new OID( newVals, true );
			}
		}
		else
		{
			// The copy keeps the length and lowers the last subid by one, for example 1.2.5
			// becomes 1.2.4.
			prevOID = new OID( oid );
			prevOID.value[last] = oid.value[last] - 1;
		}

		return prevOID;
	}//getPreviousOID

	/**
	* Get the vb at a particular postion.
	*/
	public SnmpVarBind get_vb( int position ) throws ArrayIndexOutOfBoundsException
	{
		return (SnmpVarBind)varBindList.elementAt( position );
	}//get_vb

	/**
	* This method inserts a vb at the position (index).
	* Modelled after Vector.insertElementAt().
	*/
	public void get_vb( SnmpVarBind varBind, int position ) throws ArrayIndexOutOfBoundsException
	{
		varBindList.insertElementAt( varBind, position );
	}//get_vb

	/**
	* Return the number of varbinds in the list.
	*/
	public int get_vb_count()
	{
		return varBindList.size();
	}//get_vb_count

	/**
	* Return vector of vars.
	* The i-th object contains the i-th varbind (SnmpVarBind).
	*/
	public Vector get_vblist()
	{
		return varBindList;
	}//get_vblist

	/**
	* Insert an element into a specific location.
	*/
	public void insertVarBindAt( SnmpVarBind var, int location )
	{
		varBindList.insertElementAt( var, location );
	}//InsertVarBindAt

	/**
	* Insert an element into a specific location.
	*/
	public void insertVarBindAt( String oidStr, Serializable value, int location )
	{
		OID oid = new OID( oidStr );
		SnmpVarBind b = new SnmpVarBind( oid, value );
		varBindList.insertElementAt( b, location );
	}//InsertVarBindAt

	/**
	* Remove an element in the list.
	*/
	public void removeVarBind( Object o )
	{
		varBindList.removeElement( o );
	}//removeVarBind

	/**
	* Remove an element at a specific location.
	*/
	public void removeVarBindAt( int i )
	{
		varBindList.removeElementAt( i );
	}//removeVarBindAt

	/**
	* Sets the varbind list to a new Vector.
	*/
	public void setVarBindList( Vector varBinds )
	{
		this.varBindList = varBinds;
	}

	/**
	* Sets a vector of varBind in the pdu.
	*
	* @param varBindList vector of SnmpVarBind objects.
	*/
	public void set_vblist( Vector varBindList )
	{
		this.varBindList = varBindList;
	}//set_vblist

	/**
	* Removes the last vb from the varbinds.
	*/
	public void trim()
	{
		// Throws on an empty list.
		varBindList.removeElementAt( varBindList.size() - 1 );
	}//trim

	/**
	* get varBind value at position i.
	*
	* @param  i - desired varBind position.
	*
	* @return the desired varBind from the list. null if
	*         the i exceeds the varBindList bounds.
	*/
	public SnmpVarBind varBindAt( int i )
	{
		// A negative i is not caught here and throws from elementAt.
		if ( varBindList.size() > i )
		{
			return (SnmpVarBind)varBindList.elementAt( i );
		}//if

		return null;
	}//varBindAt

	/**
	* Get a vector of the bind variables.
	*
	* @return vector of the bind variables.
	*/
	public Vector varBindList()
	{
		return varBindList;
	}//varBindList

	/**
	* Get the size of the varbind list.
	*
	* @return the size of the varbind list.
	*/
	public int varBindListSize()
	{
		return varBindList.size();
	}//varBindListSize

	/**
	*
	* Print out the list of variables binds.
	*
	* @return string representation of the varbindlist.
	*/
	public String varBindListToString()
	{
		StringBuffer buffer = new StringBuffer( "(" );

		if ( !varBindList.isEmpty() )
		{
			for ( int i = 0; i < varBindList.size(); i++ )
			{
				if ( i == 0 )
				{
					buffer.append( varBindList.elementAt( i ).toString() );
				}
				else
				{
					buffer.append( ", " ).append( varBindList.elementAt( i ).toString() );
				}
			}//for
		}//if

		buffer.append( ")" );
		return buffer.toString();
	}//varBindListToString
}
