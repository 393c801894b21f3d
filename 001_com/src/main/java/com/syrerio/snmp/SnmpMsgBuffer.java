package com.syrerio.snmp;

/**
 * A byte buffer for encoding or decoding one message, with a cursor at index.
 */
class SnmpMsgBuffer
{
	private static final String COPYRIGHT = "\nLicensed Materials - Property of Acme Widgets\n\n5698-TKS\n\nCopyright Acme Widgets 1999, 2001 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Acme Widgets.\n";
	byte[] buf   = null;
	/**
	 * Number of valid bytes. For a copied message this is its full length; for an empty buffer it
	 * starts at 0.
	 */
	int    len   = 0;
	int    lenLen= 0;
	int    index = 0;

	/**
	 *  Create an empty buffer of the given size.
	 */
	SnmpMsgBuffer( int buf_size ) throws SnmpEncodeException
	{
		// Size must be positive; zero or less throws SnmpEncodeException.
		if ( buf_size > 0 )
		{
			buf    = new byte[buf_size];
			len    = 0;
			lenLen = 0;
			index  = 0;
		}//if

		else
		{
			throw new SnmpEncodeException( "Buffers of NEGATIVE or zero length?!" );
		}//else
	}//constructor

	/**
	 *  Create a buffer holding a copy of the given message.
	 */
	SnmpMsgBuffer( byte[] msg )
	{
		// Takes a copy, so the caller's array is not changed by decoding.
		buf = new byte[msg.length];
		System.arraycopy( msg,0,buf,0,msg.length );
		len    = msg.length;
		lenLen = 0;
		index  = 0;
	}//constructor

	/**
	 *  Return the byte at the current index without advancing.
	 */
	byte peek()
	{
		// Does not check bounds against len; index at or past buf.length throws.
		return buf[index];
	}//peek
}
