package com.syrerio.snmp;

import com.syrerio.snmp.data.Counter;
import com.syrerio.snmp.data.Counter64;
import com.syrerio.snmp.data.EndOfMibView;
import com.syrerio.snmp.data.Gauge;
import com.syrerio.snmp.data.Hex;
import com.syrerio.snmp.data.IPAddress;
import com.syrerio.snmp.data.NoSuchInstance;
import com.syrerio.snmp.data.NoSuchObject;
import com.syrerio.snmp.data.Null;
import com.syrerio.snmp.data.OID;
import com.syrerio.snmp.data.OctetString;
import com.syrerio.snmp.data.Opaque;
import com.syrerio.snmp.data.TimeTicks;

import java.io.Serializable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * An abstract class for doing the ASN.1 manipulation of SNMP messages.
 * All encoding and decoding of a full SNMP packet is done with this class.
 * 
 * @see  SnmpAPI
 */
public abstract class SnmpAsn1 {

	private static final String COPYRIGHT = 
		"\nLicensed Materials - Property of Acme Software\n\n5698-TKS\n\nCopyright Acme Software 1999, 2001 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Acme Software.\n";
	
/*  A class which performs the DER processing, decoding, and encoding of the SnmpPDU and SnmpVarBind objects
*/
	/*
* PDU type tags for get, getnext, etc. */
	private static final byte GET_TAG	    = (byte) 0xA0;
	private static final byte GETNEXT_TAG	 = (byte) 0xA1;
	private static final byte RESPONSE_TAG    = (byte) 0xA2;
	private static final byte SET_TAG	      = (byte) 0xA3;
	private static final byte V1_TRAP_TAG    = (byte) 0xA4;
	private static final byte GETBULK_TAG    = (byte) 0xA5;
	private static final byte INFORM_TAG	  = (byte) 0xA6;
	private static final byte V2_TRAP_TAG    = (byte) 0xA7;
	private static final byte REPORT_TAG	    = (byte) 0xA8;

	/*
* ASN.1 tags for int, octet string, null, oid */
	protected static final byte SEQUENCE_TAG     = (byte) 0x30;
	protected static final byte INTEGER_TAG	 = (byte) 0x02;
	private static final byte BIT_STRING	    = (byte) 0x03;
	protected static final byte OCTET_TAG	    = (byte) 0x04;
	private static final byte NULL_TAG	      = (byte) 0x05;
	private static final byte OID_TAG	       = (byte) 0x06;

	/*
* Application specific tags */
	private static final byte IPADDRESS_TAG = (byte) 0x40;
	private static final byte COUNTER_TAG   = (byte) 0x41;
	private static final byte GAUGE_TAG     = (byte) 0x42;
	private static final byte TIMETICKS_TAG = (byte) 0x43;
	private static final byte OPAQUE_TAG    = (byte) 0x44;
	private static final byte COUNTER64_TAG = (byte) 0x46;

	/*
* ASN.1 tag flags, and masks to extract them */
	private static final byte CONSTRUCTED_FLAG = (byte) 0x20;
	private static final byte CLASS_MASK_TAG   = (byte) 0xC0;
	private static final byte CLASS_FLAG_MASK  = (byte) 0xE0;

	private static final byte UNIVERSAL	      = (byte) 0x00;
	private static final byte APPLICATION_WIDE = (byte) 0x40;
	private static final byte CONTEXT_SPECIFIC = (byte) 0x80;
	private static final byte PRIVATE_TAG      = (byte) 0xC0;

	private static final byte NOSUCHOBJECT_TAG   = (byte) 0x80;
	private static final byte NOSUCHINSTANCE_TAG = (byte) 0x81;
	private static final byte ENDOFMIBVIEW_TAG   = (byte) 0x82;

	private static Null nullInstance = new Null();
	private static final String hexchar[] = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };

	/*
* Maps an operation code to its PDU tag */
	private static final byte opType[] = {
		GET_TAG,
		GETNEXT_TAG,
		RESPONSE_TAG,
		SET_TAG,
		GETBULK_TAG,
		INFORM_TAG,
		V2_TRAP_TAG,
		REPORT_TAG,
	};
	
	public static byte asnDecodeHeader(SnmpMsgBuffer b) 
	throws SnmpDecodeException {
		int len;
		byte tag = b.buf[b.index++];
		if ((tag & 0x1f) == 31) 
		    throw new SnmpDecodeException("Extended Tags not supported");
	
		len = asnReadLen(b);
		if (b.index + len + b.lenLen > b.buf.length) 
		    throw new SnmpDecodeException("Data len ("+(b.index+len+b.lenLen+1)+")" +
						  " > buf.length ("+b.buf.length+")?!");
		b.index += b.lenLen;
		b.len = len;
		return tag;
	}
	
	public static int asnDecodeInt(SnmpMsgBuffer b) 
	throws SnmpDecodeException {
		int value;
	
		asnDecodeHeader(b);
	
		value = (b.buf[b.index] & 0x80) > 0 ? -1 : 0;
		for (int limit = b.index + b.len; b.index < limit; )
		    value = (value << 8) | (b.buf[b.index++] & 0xFF);
		return value;
	}

	public static int asnDecodeLen(SnmpMsgBuffer b) 
	throws SnmpDecodeException {
		int len = asnReadLen(b);
		b.index += b.lenLen;
		if ((b.buf.length - b.index) < len)
		    throw new SnmpDecodeException("Data smaller than its encoded length!");
		b.len = len;
		return len;
	}
	
	public static byte asnDecodeNull(SnmpMsgBuffer b) 
	throws SnmpDecodeException {
		byte tag = b.buf[b.index++];
		if (b.buf[b.index++] != 0) 
		    throw new SnmpDecodeException("Not ASN.1 NULL where expected");
		return tag;
	}

	public static byte[] asnDecodeOctetString(SnmpMsgBuffer b) 
	throws SnmpDecodeException {
		b.index++; // skip the tag
	
		byte []str = new byte[asnDecodeLen(b)];
		System.arraycopy(b.buf, b.index, str, 0, str.length);
		b.index += str.length;
		return str;
	}
	
	public static long[] asnDecodeOid(SnmpMsgBuffer b) 
	throws SnmpDecodeException {
		int numsubids = 2;
		int len,i=0,limit=0,subids;
		long oid[];
	
		asnDecodeHeader(b);
	
		if ((len = b.len) == 0) {
		    oid = new long[2];
		    oid[1] = oid[0] = 0;
		    return oid;
		}
	
		for (limit = b.index + len, i = b.index; i < limit; i++) 
		    if (b.buf[i] >= 0) numsubids++;
		numsubids--;
	
		oid = new long[numsubids];
	
		/*
* Split the sub-identifiers from the buffer */
		for (subids = 1; len > 0; subids++) {
		    oid[subids] = 0;
		    while (len-- > 0) {
	oid[subids] = (oid[subids] << 7) |
		    (b.buf[b.index] & 0x7F);
	if ((b.buf[b.index++] & 0x80) != 0x80) break;
		    }
		}
	
		/* 
		Finally, fixup the first two oid values,
		which were encoded together as (first * 40) + second.
		*/
		if ((oid[1] / 40) >= 2) {
		    oid[0] = 2;
		    oid[1] = (byte)(oid[1] - 80);
		} else {
		    oid[0] = (byte)(oid[1] / 40);
		    oid[1] = (byte)(oid[1] % 40);
		}
		return oid;
	}
	
	/**
	 * This method decodes the next primitive element from the Buffer and 
	 * returns a wrapper object for the decoded element.
	 * @param b the data buffer 
	 * @return the decoded primitive element;
  */
	public static Serializable asnDecodePrimitive(SnmpMsgBuffer b) 
	throws SnmpDecodeException {
		byte type = b.buf[b.index];
		Serializable ret = null;
		if (type == INTEGER_TAG) 
		    ret = new Integer(asnDecodeInt(b));
		else if (type == OCTET_TAG) 
		    ret = new OctetString(asnDecodeOctetString(b));
		else if (type == OID_TAG) 
		    ret = new OID(asnDecodeOid(b));
		else if (type == TIMETICKS_TAG) 
		    ret = new TimeTicks(asnDecodeUInt(b));
		else if (type == COUNTER_TAG) 
		    ret = new Counter(asnDecodeUInt(b));
		else if (type == GAUGE_TAG) 
		    ret = new Gauge(asnDecodeUInt(b));
		else if (type == NOSUCHOBJECT_TAG) 
		    ret = new NoSuchObject();
		else if (type == NOSUCHINSTANCE_TAG) 
		    ret = new NoSuchInstance();
		else if (type == ENDOFMIBVIEW_TAG) 
		    ret = new EndOfMibView();
		else if (type == IPADDRESS_TAG) 
		    ret = new IPAddress(asnDecodeOctetString(b), 0);
		else
		    ret = nullInstance;
		return ret;
	}
	
	public static int asnDecodeUInt(SnmpMsgBuffer b) 
	throws SnmpDecodeException {
		int value;
	
		asnDecodeHeader(b);
	
		value = 0;
		for (int limit = b.index + b.len; b.index < limit; ) 
		    value = (value << 8) | (b.buf[b.index++] & 0xFF);
		return value;
	}
	
	/**
	 * Writes an ASN.1 element's "header": the tag,
	 * followed by the encoded length.
	 * @param b the data buffer 
	 * @param tag the ASN example INTEGER_TAG
	 * @param len the length 
	 * @exception SnmpEncodeException is thrown if there's no room 
	 * in the buffer to encode the header
  */
	public static void asnEncodeHeader(SnmpMsgBuffer b, byte tag, int len) 
	throws SnmpEncodeException {
		if (b.buf.length - b.index < 1) 
		    throw new SnmpEncodeException("No room in buf to take even a tag!");
		b.buf[b.index++] = tag;
		asnEncodeLen(b, len);
	}
	
	/**
	 * This method encodes the Integer leaf element 
	 * @param b the data buffer 
	 * @param tag the ASN example INTEGER_TAG
	 * @param i the int
	 * @exception SnmpEncodeException is thrown if there's no room 
	 * in the buffer.
  */
	public static void asnEncodeInt(SnmpMsgBuffer b, byte tag, int i) 
	throws SnmpEncodeException {
		int tmp, k, mask;
	
		/* 
		 * This encodes an Integer (or a Counter, Gauge, or
		 * enumerated type since they all are special cases of
		 * Integer).  If the value is negative, strip off leading
		 * FF's.  If the value is positive, and the high bit is
		 * set, add a leading zero. 
		 */
		tmp = i >= 0 ? i : ~i;
		for (k = 4, mask = 0xFF800000;
			(k > 1) && ((mask & tmp) == 0);
			mask >>>= 8, k--);
		int len = k;
		asnEncodeHeader(b, tag, k);
	
		while (k-- > 0) {
		    b.buf[b.index + k] = (byte)(i & 0xFF);
		    i >>>= 8;
		}
		b.index += len;
	}
	
	/**
	 * This method encodes the length of a data buffer into a
	 * format required by the ASN.1 spec, namely the length may appear
	 * in either the short or long form.
	 * @param b the data buffer 
	 * @param len the length 
	 * @exception SnmpEncodeException is thrown if there's no room 
	 * in the buffer.
  */
	public static void asnEncodeLen(SnmpMsgBuffer b, int len) 
	throws SnmpEncodeException {
		if (len <= 0x7F) {
		    if ((b.buf.length - b.index - len) < 1) 
			throw new SnmpEncodeException("Buffer can't take this len+data! has: " +
						      (b.buf.length - b.index) + " needs: "+(len+1));
		    b.buf[b.index++] = (byte)(len & 0x7F);
		    b.len = len;
		    b.lenLen = 1;
		} else if (len <= 0xFE) {
		    if ((b.buf.length - (b.index + len)) < 2) 
			throw new SnmpEncodeException("Buffer can't take this len+data!\n" +
						      " \thas: " + (b.buf.length - b.index) + 
						      " needs: "+(len+2)+ "\n");
		    b.buf[b.index++] = (byte)0x81;
		    b.buf[b.index++] = (byte)(len & 0xFF);
		    b.len = len;
		    b.lenLen = 2;
		} else {
		    int ind = 0;
	
		    int  i = 4, mask = 0xFF800000;
		    while ((i > 1) && ((mask & len) == 0)) {
			mask >>>= 8;
			i--;
		    }
	
		    if ((b.buf.length - (b.index + len)) < i) 
			throw new SnmpEncodeException("Buffer can't take this len+data!"+
						      " b.size="+b.buf.length+" b.index="+b.index+
						      " b.len="+b.len+" datalen="+len+" lenLen="+i);
	
		    b.len = len;
		    b.lenLen = i;
		    b.buf[b.index++] = (byte)(0x80 | (i & 0x7F));
		    ind = b.index + i;
		    b.index = ind;
		    while (i-- > 0) {
			b.buf[--ind] = (byte)(len & 0xFF);
			len >>>= 8;
		    }
		}
	}
	
	/**
	 * This method encodes a null value into a buffer.
	 * @param b the data buffer 
	 * @param tag an ASN.1 tag
	 * @exception SnmpEncodeException is thrown if there's no room 
	 * in the buffer.
  */
	public static void asnEncodeNull(SnmpMsgBuffer b, byte tag) 
	throws SnmpEncodeException {
		if (b.buf.length - b.index < 2) 
		    throw new SnmpEncodeException("No room in the msg buffer!");
		b.buf[b.index++] = tag;
		b.buf[b.index++] = (byte)0;
	}
	
	/**
	 * This method encodes a string.
	 * @param b the data buffer 
	 * @param tag an ASN.1 tag
	 * @param str a byte array to encode
	 * @exception SnmpEncodeException is throws if no room in buffer
  */
	public static void asnEncodeOctetString(SnmpMsgBuffer b, byte tag, byte[] str) 
	throws SnmpEncodeException {
		if (str == null) {
		    asnEncodeNull(b, tag);
		    return;
		}
	
		asnEncodeHeader(b, tag, str.length);
		System.arraycopy(str, 0, b.buf, b.index, str.length);
		b.index += str.length;
	}
	
	/**
	 * Only the final OID sub-identifier has bit 8 cleared.
	 * Bit 8 being set in any other sub-identifier indicates
	 * that the identifier is continued in the next byte.
	 * In that way, numbers larger than 127 can be
	 * encoded using 7 bit bytes.<br><br>
	 * The sub-identifiers are encoded from the last one backwards
	 * into a temporary buffer, which is then copied after the header.
  */
	public static void asnEncodeOid(SnmpMsgBuffer b, byte tag, long[] oid) 
	throws SnmpEncodeException {
		int len = 0, i = 0, ind=0,m=0;
		long k=0;
	
		if (oid == null) {
		    asnEncodeNull(b, tag);
		    return;
		}
	
		/*
* check the legacy encoding of first two subids into one */
		if (!(oid[0] <= 2 && (oid[1] <= 39 || oid[1] > 1)))
		    throw new SnmpEncodeException("Illegal OID! Shrink...");
		oid[1] = (oid[1] + oid[0] * 40);
	
		for (i = 1, len = 0; i < oid.length; i++) {
		    /*
* the first two are union'ed into one byte */
		    if (oid[i] < 0xFFL) len++;
		    else if (oid[i] < 0xFFFFL) len += 2;
		    else if (oid[i] < 0xFFFFFFL) len += 3;
		    else if (oid[i] < 0xFFFFFFFFL) len += 4;
		    else if (oid[i] < 0xFFFFFFFFFFL) len += 5;
		    else if (oid[i] < 0xFFFFFFFFFFFFL) len += 6;
		    else if (oid[i] < 0xFFFFFFFFFFFFFFL) len += 7;
		    else 
				len += 8;
		}
		len++;
	
		byte[] tmp = new byte[len*2];
		ind=tmp.length-1;
		for (len = 0, i = oid.length-1; i >= 1; i--) {
		    m=1;
		    k=oid[i];
		    while (ind>=0) {
			tmp[ind]=(byte)(k&(0x7f));
			k>>=7;
			if (m > 1) tmp[ind]|=0x80;
			ind--;
			if (k==0) break;
			m++;
		    }
		    len+=m;
		}
		asnEncodeHeader(b, tag, len);
		System.arraycopy(tmp,(ind+1),b.buf,b.index,len);
		oid[1] = oid[1] - (oid[0] * 40);
		b.index += len;
		tmp=null;
	}
	
	/**
	 * This method encodes the primitive UNIVERSAL types of element
	 * such as INTEGER_TAG, OCTET_TAG.
	 * @param b the data buffer
	 * @param ss the element to encode
	 * @exception SnmpEncodeException is thrown if there's no room 
	 * in the buffer.
  */
	public static void asnEncodePrimitive(SnmpMsgBuffer b, Serializable ss) 
	throws SnmpEncodeException {
		if (ss instanceof Integer) 
		    asnEncodeInt(b,INTEGER_TAG, ((Integer)ss).intValue());
	    else if (ss instanceof OctetString) 
			asnEncodeOctetString(b,OCTET_TAG,((OctetString)ss).value);
		else if (ss instanceof Gauge) 
			asnEncodeUInt(b,GAUGE_TAG,(int)((Gauge)ss).getValue());
		else if (ss instanceof Counter) 
			asnEncodeUInt(b,COUNTER_TAG,(int)((Counter)ss).getValue());
		else if (ss instanceof TimeTicks) 
			asnEncodeUInt(b,TIMETICKS_TAG,(int)((TimeTicks)ss).getValue());
		else if (ss instanceof IPAddress) 
			asnEncodeOctetString(b,IPADDRESS_TAG,((IPAddress)ss).getBytes());
		else if (ss instanceof Null) 
			asnEncodeNull(b,NULL_TAG);
		else if (ss instanceof OID) 
			asnEncodeOid(b,OID_TAG,((OID)ss).value);
		else if (ss instanceof NoSuchObject) 
			asnEncodeNull(b,NOSUCHOBJECT_TAG);
		else if (ss instanceof NoSuchInstance) 
			asnEncodeNull(b,NOSUCHINSTANCE_TAG);
		else if (ss instanceof EndOfMibView) 
			asnEncodeNull(b,ENDOFMIBVIEW_TAG);
	}
	
	/**
	 * This method encodes an UNSIGNED INTEGER
	 * @param b the data buffer 
	 * @param tag an ASN.1 tag
	 * @param uin the unsigned int
	 * @exception SnmpEncodeException is thrown if there's no room 
	 * in the buffer.
  */
	public static void asnEncodeUInt(SnmpMsgBuffer b, byte tag, int uin) 
	throws SnmpEncodeException {
		int i=4,mask=0xFF800000,sign=0x80000000,len=0;
	
		for (; i > 1; i--) {
		    if ((mask & uin) == 0) {
			mask>>>=8;
			sign>>>=8;
		    }else break;
		}
		if ((uin & sign) != 0) i++;
		len=i;
		asnEncodeHeader(b, tag, i);
		while (i-- > 0) {
		    b.buf[b.index + i] = (byte)(uin & 0xFF);
		    uin >>>= 8;
		}
		b.index+=len;
	}
	
	/**
	 * Reads an ASN.1 length field at b.index, in either the simple
	 * or the extended length encoding, and stores it in b.len and
	 * the size of the field in b.lenLen.  At most 4 length octets
	 * are allowed with this implementation.
	 * @param b The message buffer
	 * @return The decoded length.
  */
	public static int asnReadLen(SnmpMsgBuffer b) 
	throws SnmpDecodeException {
		int totlen=0;
		int limit=0;
		int i=b.index;
	
		if (b.buf[i] == (byte)0x80)
		    throw new SnmpDecodeException("Indefinite Length not supported");
		if ((b.buf[i] & 0x80) == 0) {
		    /* Definite length - 1st octet only */
		    b.lenLen = 1;
		    b.len = b.buf[i] & 0x7F;
		    return b.len;
		}
		b.lenLen = (b.buf[i] & 0x7f) + 1; /* function of # octets in field */
		i++;
		if (b.lenLen > 5 || (b.lenLen > (b.buf.length - i + 1)))
		    throw new SnmpDecodeException("Length of len too big ("+b.lenLen+")");
	
		for (limit = (b.index + b.lenLen - 1); i <= limit; ) {
		    totlen = (totlen << 8) | (b.buf[i++] & 0xFF);
		}
		b.len = totlen;
		return totlen;
	} 
	   
	   
	   
	  
/*  Returns true if the session's message flags ask for authentication.
  */ 
	public static boolean authenticationRequired( V3SessionInfo secInfo) {
		if ( (secInfo.msgFlags & 1) != 0) return true;
		return false;
	}
  
  
	/**
	* Calculates the length (in bytes) of all Strings and Objects contained within 
	* an array of vbs, and adds to length 
  */
	public static int calculate_vb_length( SnmpPDU pdu ) {
		int i, enc_len, length=0, limit = pdu.varBindList.size();

		if ( pdu.operation == 0 || 
		     pdu.operation == 1 ) { // get or getnext
			for ( i=0; i < limit; i++ ) {
				enc_len = getOIDlength( (SnmpVarBind) pdu.varBindList.elementAt(i));
				enc_len += 3 + SnmpBERlength.size( enc_len ); // add length of NULL varBind
				length += enc_len + 1 + SnmpBERlength.size( enc_len );
			}
		}
		else {
			for ( i=0; i < limit; i++ ) {
				enc_len = getBERlength( (SnmpVarBind) pdu.varBindList.elementAt(i));
				length += enc_len + 1 + SnmpBERlength.size( enc_len );
			}
		}
		return length;
	}
	
	private static int computeInnerLen(SnmpV3SecParams s) {
		int len=0;
		len+=(2+s.messageEngineId.length+
			  2+s.messageUser.getUserName().length+
			  2+s.messageMAC.length+
			  2+(s.messageIV==null?0:s.messageIV.length)+
			  computeLen(s.messageTimers));
		return len;
	}

	public static int computeLen(SnmpV3SecParams s) {
		int len=computeInnerLen(s);
		return len;
	}

	public static int computeLen(SnmpV3Timers timers) {
		if (timers.forceZero) {
			timers.messageEngineTime=0;
			return 6;
		}

		timers.messageEngineTime=
			(int)((System.currentTimeMillis()/1000)-timers.localEngineTime);

		return 4+intLength(timers.localBoots)+
			   intLength(timers.messageEngineTime);
	}


	private static void decode(SnmpPDU pdu, byte[] buffer, int messageLength) {
		int index = 0;
		byte type;
		try {
			if (buffer[ index ] == SEQUENCE_TAG) {
				index++;
				index += SnmpBERlength.size( buffer, index );
	
					if (buffer[ index ] == INTEGER_TAG) {
						pdu.version = buffer[ index + 2 ];
						index += 3;
					}
					else {
						decodeError( "RequestID is not tagged as an Integer", index, buffer, messageLength );
					}
					if (buffer[ index ] == OCTET_TAG) {
						pdu.communityString = new OctetString( buffer, index+2, SnmpBERlength.decode(buffer, index+1));
						index += nextField( buffer, index );
					}
					else {
						if (pdu.version != 0) throw new SnmpWrongVersion("Version 1 PDU contains version : "+pdu.version);
						decodeError( "CommunityName is not tagged as an OctetString", index, buffer, messageLength );
					}
				}
			type = buffer[ index ];
				switch ( type ) {
				case GET_TAG     : pdu.operation = 0;
								   break;
				case GETNEXT_TAG : pdu.operation = 1;
								   break;
				case RESPONSE_TAG: pdu.operation = 2;
								   break;
				case SET_TAG     : pdu.operation = 3;
								   break;
				default          : pdu.operation = 7;
								   break;
				}
				index++; // Move past the type
				index += SnmpBERlength.size( buffer, index );
				if (buffer[ index ] == INTEGER_TAG) {
					pdu.requestId = decode_int( buffer, index );
					index += nextField( buffer, index );
				}
				else {
					decodeError( "RequestID is not tagged as an Integer", index, buffer, messageLength );
				}
				if (buffer[ index ] == INTEGER_TAG) {
					pdu.errorStatus = buffer[ index + 2 ];
					index += 3;
				}
				else {
					decodeError( "ErrorStatus is not tagged as an Integer", index, buffer, messageLength );
				}
				if (buffer[ index ] == INTEGER_TAG) {
					if (buffer[ index +1 ] == 1)  {
						pdu.errorIndex = buffer[ index + 2 ];
						index += 3;
					}
					else {
						pdu.errorIndex = decode_int( buffer, index );
						index += nextField( buffer, index );
					}
				}
				else {
					decodeError( "ErrorIndex is not tagged as an Integer", index, buffer, messageLength );
				}
				pdu.varBindList = decode_varBindList(buffer, index, messageLength );
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	private static void decodeError(String mess, int offset, byte[] buffer, int len)throws SnmpDecodeException {
		SnmpDecodeException e=new SnmpDecodeException(mess+
				" at location "+offset+
				" - it contains "+Hex.toString(buffer[offset])+
				" total PDU length = "+len);
		if (len > 0) System.out.println(Hex.toString( buffer,0,len ));
		else System.out.println(Hex.toString( buffer ));
		throw e;
	}


	public static SnmpPDU decodePDU(byte[] buffer) {
		SnmpPDU pdu = new SnmpPDU();
		decode( pdu, buffer, -1 );
		return pdu;
	}

	public static SnmpPDU decodePDU(byte[] buffer, int messageLength) {
		SnmpPDU pdu = new SnmpPDU();
		decode( pdu, buffer, messageLength );
		return pdu;
	}

	public static SnmpTrap decodeTrap( byte[] buffer ) throws SnmpDecodeException {
		SnmpTrap trap = new SnmpTrap();
		int index = 0;
		byte type;
		try {
			if (buffer[ index ] == SEQUENCE_TAG) {
				index++;
				index += SnmpBERlength.size( buffer, index );
	
				if (buffer[ index ] == INTEGER_TAG) {
					trap.version = buffer[ index + 2 ];
					index += 3;
				}
				else {
					decodeError( "RequestID not tagged as INTEGER", index, buffer, -1 );
				}
				if (buffer[ index ] == OCTET_TAG) {
					trap.communityString = new OctetString( buffer, index+2, SnmpBERlength.decode(buffer, index+1)); 
					index += nextField( buffer, index );
				}
				else {
					decodeError( "CommunityName not tagged as OCTET STRING", index, buffer, -1 );
				}
			}
			type = buffer[ index ];
			if ( type != V1_TRAP_TAG ) throw new Exception();
			index++;
			index += SnmpBERlength.size( buffer, index );
	
			if (buffer[ index ] == OID_TAG) {
				trap.enterprise = new OID (decode_OID( buffer, index ),true);
				index += nextField( buffer,index );
			}
			else {
				decodeError( "Enterprise not tagged as OID", index, buffer, -1 );
			}
			if (buffer[ index ] == IPADDRESS_TAG) {
				trap.agentAddr = new IPAddress( buffer, index+2 );
				index += nextField( buffer,index );
			}
			else {
				decodeError( "Agent Address not tagged as IP Address", index, buffer, -1 );
			}
			if (buffer[ index ] == INTEGER_TAG) {
				if (buffer[ index +1 ] == 1) {
					trap.genericTrap = buffer[ index + 2 ];
					index += 3;
				}
				else {
					trap.genericTrap = decode_int( buffer, index );
					index += nextField( buffer,index );
				}
			}
			else {
				decodeError( "Generic Trap value not tagged as an INTEGER", index, buffer, -1 );
			}
			if (buffer[ index ] == INTEGER_TAG) {
				if (buffer[ index +1 ] == 1) {
					trap.specificTrap = buffer[ index + 2 ];
					index += 3;
				}
				else {
					trap.specificTrap = decode_int( buffer, index );
					index += nextField( buffer,index );
				}
			}
			else {
				decodeError( "Specific Trap value not tagged as an INTEGER", index, buffer, -1 );
			}
			if (buffer[ index ] == TIMETICKS_TAG) {
				trap.timeStamp = new TimeTicks( decode_long( buffer, index));
				index += nextField( buffer, index );
			}
			else {
				decodeError( "Time Stamp value not tagged as an Time Tick", index, buffer, -1 );
			}
			if (buffer[index] == SEQUENCE_TAG) {
				trap.varBindList = new Vector();
				int varBindListEnd = index + nextField( buffer,index );
				index++;
				index += SnmpBERlength.size( buffer, index );
				while ( index < varBindListEnd ) {
					if (buffer[ index ] == SEQUENCE_TAG) {
						index++;
						index += SnmpBERlength.size( buffer, index );
						long[] longArray = decode_OID( buffer, index );
						OID oid = new OID (longArray,true);
						index += nextField( buffer, index );
						Serializable value = decode_snmp_var( buffer, index );
						index += nextField( buffer, index );
						SnmpVarBind varBind = new SnmpVarBind (oid,value);
						trap.varBindList.addElement(varBind);
					} else throw new Exception();
				}
			} else { decodeError( "Var Bind list value not tagged as a SEQUENCE", index, buffer, -1 ); }
		} catch (Exception e) {
			e.printStackTrace();
		}
		return trap;
	}

	protected static SnmpV2PDU decodeV2PDU(byte[] buffer, int messageLength) {
		int index = 0;
		SnmpV2PDU pdu = new SnmpV2PDU();
		try {
			if (buffer[ index ] == SEQUENCE_TAG) {
				index++;
				index += SnmpBERlength.size( buffer, index );
	
					if (buffer[ index ] == INTEGER_TAG) {
						pdu.version = buffer[ index + 2 ];
						index += 3;
					}
					else {
						decodeError( "SNMP V2 - RequestID must be tagged as an Integer", index, buffer, messageLength );
					}
					if (buffer[ index ] == OCTET_TAG) {
						pdu.communityString = new OctetString( buffer, index+2, SnmpBERlength.decode(buffer, index+1));
						index += nextField( buffer, index );
					}
					else {
						decodeError( "SNMP V2 -communityString must be tagged as an OctetString", index, buffer, messageLength );
					}
				}
			decode_V2_pdu( pdu, buffer, index, messageLength );
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pdu;
	}

	public static SnmpV3PDU decodeV3PDU(byte[] buffer, int messageLength, SnmpV3Session sess) {
		return decodeV3PDU(buffer, sess, messageLength);
	}

	public static SnmpV3PDU decodeV3PDU(byte[] buffer, SnmpV3Session sess) {
		return decodeV3PDU(buffer, sess, -1);
	}

	private static SnmpV3PDU decodeV3PDU(byte[] buffer, SnmpV3Session sess, int messageLength) {
		SnmpV3PDU pdu = new SnmpV3PDU();
		int index = 0;
		byte msgFlags=(byte)0x0;
		int msgSecurityModel=0; //security model..
		SnmpMsgBuffer b=null;
		SnmpV3Priv privEngine=null;
		boolean dumpPDU=false;
		V3SessionInfo sessionInfo=(V3SessionInfo)sess.securityInfo;
		try {
			if (buffer[ index ] != SEQUENCE_TAG) {
				System.out.println("SnmpV3PDU:Error in buffer: index="+index+", char="+buffer[index]);
				throw new Exception();
			}
			index++;
			int realLength = index+SnmpBERlength.decode(buffer,index);
			realLength+=SnmpBERlength.size( buffer, index );
			byte []b2 = new byte[realLength];
			System.arraycopy(buffer,0,b2,0,b2.length);
			buffer=b2;
			index += SnmpBERlength.size( buffer, index );

			if (buffer[ index ] == INTEGER_TAG) {
				pdu.version = buffer[ index + 2 ];
				if (pdu.version != 3) {
					throw new Exception("Wrong version");
				}
				index += 3;
			}
			else {
				decodeError( "SnmpV3 - version must be tagged as an Integer",
					index, buffer, messageLength );
			}
			if (buffer[ index ] == SEQUENCE_TAG) {
				index++;
				index += SnmpBERlength.size( buffer, index );
				if (buffer[ index ] == INTEGER_TAG) {
					pdu.msgID = decode_int(buffer, index);
					index += nextField( buffer, index );
				}
				else {
					decodeError( "SnmpV3 - messageID must be tagged as an Integer",
						index, buffer, messageLength );
				}
				if (buffer[ index ] == INTEGER_TAG) {
					pdu.msgMaxSize = decode_int(buffer, index);
					index += nextField( buffer, index );
				}
				else {
					decodeError( "SnmpV3 - messageMaxSize must be tagged as an Integer",
						index, buffer, messageLength );
				}
				if (buffer[ index ] == OCTET_TAG) {
					msgFlags = buffer[index+2];
					index+=3;
				}
				else  {
					decodeError( "SnmpV3 - messageFlags must be tagged as an OctetString",
						index, buffer, messageLength );
				}
			
				if (buffer[ index ] == INTEGER_TAG) {
					msgSecurityModel =  decode_int(buffer, index);
					index += nextField( buffer, index );
				}
				else {
					decodeError( "SnmpV3 - messageSecurityModel must be tagged as an Integer",
						index, buffer, messageLength );
				}
			}
			else {
				decodeError( "SnmpV3 - messageGlobalData must be tagged as a Sequence",
					index, buffer, messageLength );
			}
			//Worry about crypto/auth now that we've parsed the header
			if (buffer[ index ] == OCTET_TAG) {
				b = new SnmpMsgBuffer(buffer);
				index += 1+SnmpBERlength.size(buffer,index);
				b.index=index;
				pdu.msgSecurityParameters = decodeV3SecParams(b);
				index += nextField(buffer,index);
				
				if ((msgFlags & 4) != 0) {//This is part of indication message (reportable)
					if (SnmpV1API.isTracing())SnmpV1API.trace("SnmpV3PDU:decoding message - indication");
					byte[] msgeid = pdu.msgSecurityParameters.getMessageEngineId();
					byte[] loceid = SnmpAPI.localEngineId;
					if (!(matchByte(msgeid, loceid))) { 
						System.out.println("SnmpV3PDU:decoding message - does not match localEngineID"); 
						SnmpAPI.unknownEngineIds++;
						throw new Exception("Expected id:\n0x"+Hex.toString(SnmpAPI.localEngineId)+
								" got:\n0x"+Hex.toString(pdu.msgSecurityParameters.getMessageEngineId()));
					} else {
						System.out.println("SnmpV3PDU:decoding message - matches localEngineID"); 
					//Maybe this user is not known to us!
						User u = pdu.msgSecurityParameters.getMessageUser();
						if (u == null) {
							SnmpAPI.unknownUserNames++;
							throw new Exception("Unknown user Name");
						} else {
							if (authenticationRequired(sessionInfo)) {
								if (SnmpV1API.isTracing())	SnmpV1API.trace("SnmpV3PDU: authentication required on incoming indication");
								if (!(SnmpAPI.authEngine.isAuthentic(pdu.msgSecurityParameters,b))) {
									SnmpAPI.wrongDigests++;
									throw new Exception("Mesasge digest did not match:reportable message");
								}
							} else if(SnmpV1API.isTracing()) SnmpV1API.trace("SnmpV3PDU: authentication NOT required on incoming indication");
						}
					}
					privEngine=SnmpAPI.privEngine;
				} else {
					if (SnmpV1API.isTracing())SnmpV1API.trace("SnmpV3PDU:decoding message - response");
						
							if (authenticationRequired(sessionInfo)) {
								if (SnmpV1API.isTracing())	SnmpV1API.trace("SnmpV3PDU: authentication required on incoming non-reportable thing");
								// sender's authentication flag
								if ((msgFlags & 1) != 0) {
									if (!(sessionInfo.authEngine.isAuthentic(pdu.msgSecurityParameters,b,sessionInfo.localTimers))) {
										SnmpAPI.wrongDigests++;
										throw new Exception("Message digest did not match:non-reportable message");
									}
								} else {
									dumpPDU=true;
									System.out.println("SnmpV3PDU:session required Auth, message not authenticated by sender....");
									// only a Report may come back unauthenticated
									int p = index + 1 + SnmpBERlength.size(buffer, index + 1);
									p += nextField(buffer, p);
									p += nextField(buffer, p);
									if (buffer[p] != REPORT_TAG)
										throw new Exception("Message not authenticated by sender:non-reportable message");
								}
		                	} else if(SnmpV1API.isTracing()) SnmpV1API.trace("SnmpV3PDU: authentication NOT required on incoming non-reportable thing");
					privEngine=sessionInfo.privEngine;
				}
	
			}
			else {
		  		decodeError( "SnmpV3 - messageSecurityParameters must be tagged as a Sequence",
					index, buffer, messageLength );
			}			
	
			//Is the data encrypted or not
			if (buffer[ index ] == OCTET_TAG) {
				if (SnmpV1API.isTracing())SnmpV1API.trace("SnmpV3PDU: data contained in OCTET - decoding");
				index++;
				int dataLen= SnmpBERlength.decode(buffer,index);
				index += SnmpBERlength.size(buffer,index);

				try {
					b.index=index;
					b.len=dataLen;
					privEngine.decrypt(pdu.msgSecurityParameters,b);
					buffer=b.buf;
				} catch (Exception e) {
					System.out.println("SnmpV3PDU: Security ERROR - handle please...");
						System.out.println("Exception is : "+ e.toString());
						e.printStackTrace();
						b.index=0;
						b.len=b.buf.length;
						prettyPrint(b,0,b.len);
						throw e;
						}
			} else if (buffer[index] != SEQUENCE_TAG) {
				decodeError("SnmpV3 - messageData must be tagged as a Sequencei or an OctetString",
					index,buffer,messageLength);
			} else {
				//Not encrypted - keep going
				if (SnmpV1API.isTracing())SnmpV1API.trace("SnmpV3PDU: data contained in SEQUENCE - not decoding");
			}

			if ( buffer[index] != SEQUENCE_TAG) 
				throw new Exception();
			index++;
			index += SnmpBERlength.size( buffer, index );
			if ( buffer[index] != OCTET_TAG ) 
			 	throw new Exception("Buffer doesn't point at OCTET STRING (cEnId)  buf["+index+"]=0x"+Hex.toString(buffer[index]));
			int dataBegin = index + 1 + SnmpBERlength.size(buffer,index);
			pdu.contextEngineID = new OctetString( buffer, dataBegin, SnmpBERlength.decode(buffer,index+1));
			index += nextField( buffer, index );
			if (buffer[ index ] != OCTET_TAG) 
				throw new Exception("expecting OCTET_TAG, got "+buffer[index]);
			dataBegin = index + 1 + SnmpBERlength.size(buffer,index);
			new OctetString(buffer, dataBegin, SnmpBERlength.decode(buffer, index+1 ));
			index += nextField( buffer, index );

			decode_V2_pdu( pdu, buffer, index,-1 );
		} catch (Exception e) {
			System.out.println("SnmpV3PDU: error in decode");
			e.printStackTrace();
			// a message that does not decode or authenticate gives no PDU
			return null;
		}
		if (dumpPDU) {
			try {
				System.out.println("Error encountered decoding SnmpV3PDU:\n"+pdu.toString());
			} catch (Exception e) {
				System.out.println("Error occured during decode. op="+pdu.operation);
			}
		}
		if (pdu.operation == 7) { // report
			System.out.println("Received REPORT PDU to decode");
			SnmpVarBind v=pdu.firstVarBind();
			if (v != null) {
				OID oid = v.get_oid();
				if (oid != null) {
					if (oid.equals(SnmpV3PDU.unsupportedSecLevels)) {
						System.out.println("SnmpV3PDU: Report indicates UnsupportedSecLevel");
					} else if (oid.equals(SnmpV3PDU.notInTimeWindows)) {
						System.out.println("SnmpV3PDU: Report indicates NotInTimeWindow");
						//	 re-sync the local timers of session to be similar to this packet.
						SnmpV3Timers mt=pdu.msgSecurityParameters.getMessageTimers();
						System.out.println("Resetting timers: old value for sesssion="+
							(((SnmpV3SecParams)(sessionInfo.securityData)).getMessageTimers().toString())+
							" message values="+mt.toString());
						((SnmpV3SecParams)(sessionInfo.securityData)).
							setMessageTimers(new SnmpV3Timers(mt.getEngineBoots(),mt.getEngineTime()));
					} else if (oid.equals(SnmpV3PDU.unknownUserNames)) {
						System.out.println("SnmpV3PDU: Report indicates UnknownUserName");
					} else if (oid.equals(SnmpV3PDU.unknownEngineIDs)) {
						System.out.println("SnmpV3PDU: Report indicates UnknownEngineId");
					} else if (oid.equals(SnmpV3PDU.wrongDigests)) {
						System.out.println("SnmpV3PDU: Report indicates WrongDigest");
					} else if (oid.equals(SnmpV3PDU.decryptionErrors)) {
						System.out.println("SnmpV3PDU: Report indicates DecryptionError");
					} else {
						System.out.println("SnmpV3PDU: Unknown varbind in Report : "+oid.toString());
					}
				}
			}
		}
		return pdu;
	}

	/*
Relies on SecStr being in a odd + even tag/len/value sequence  **/
	public static SnmpV3SecParams decodeV3SecParams(SnmpMsgBuffer sp)
	throws SnmpDecodeException {
		SnmpV3SecParams sec=new SnmpV3SecParams();
		
		if (sp == null) {
			throw new SnmpDecodeException("No msg buffer?!");
		}

		sec.msg=sp;
		byte tag=asnDecodeHeader(sp);
		if (tag != SEQUENCE_TAG) {
			System.out.println("error ecoding secparm = tag = "+tag);
			throw new SnmpDecodeException("Sec.Param's bad encoding");
		}
	
	
		if (sp.peek() != OCTET_TAG)
			throw new SnmpDecodeException("Sec.Param EngineId bad encoding");
		sec.messageEngineId = asnDecodeOctetString(sp);
	
		sec.messageTimers = decodeV3Timers(sp);
	    
		
		if (sp.peek() != OCTET_TAG)
			throw new SnmpDecodeException("Sec.Param userName bad encoding");  
		byte[] username = asnDecodeOctetString(sp);
		sec.messageUser = Usm.fetchUser(username);
	
		if (sp.peek() != OCTET_TAG)
			throw new SnmpDecodeException("Sec.Param MAC bad encoding");
		sec.macOffset = sp.index + 2;
		sec.messageMAC = asnDecodeOctetString(sp);
		
		if (sp.peek() != OCTET_TAG)
			throw new SnmpDecodeException("Sec.Param cryptoIV bad encoding");
		sec.messageIV = asnDecodeOctetString(sp);
	
	
		return sec;
	}

	public static SnmpV3Timers decodeV3Timers(SnmpMsgBuffer b) {
		SnmpV3Timers timers=new SnmpV3Timers();

		if (b.buf[b.index] == INTEGER_TAG) {
			timers.messageBoots = decode_int(b.buf,b.index);
			b.index+=nextField(b.buf,b.index);
	    }
		if (b.buf[b.index] == INTEGER_TAG) {
			timers.messageEngineTime = decode_int(b.buf,b.index);
			b.index+=nextField(b.buf,b.index);
	    }
	
		timers.localBoots=0;
		timers.localEngineTime=0;
	
		return timers;
	}

// ****************************************************************


	private static long[] decode_OID( byte[] BERbuffer, int startindex ) {
		int length;
		int numsubids = 2;
	
		startindex++; // Skip the tag byte
		length = SnmpBERlength.decode( BERbuffer, startindex );  // Find the entire length
		startindex += SnmpBERlength.size( BERbuffer, startindex );
	
		for ( int i=1 + startindex, limit = length + startindex; i < limit; i++) {
			if ( BERbuffer[ i ] >= 0 ) numsubids++;  // search for bytes with high bits unset
		}
		long[] value = new long[ numsubids ];
	
		/** 
		The first identifier is a combination of the first two
		sub-identifiers, encoded as
		(first subid * 40) + second subid
		The byte 43 is the common 1.3 prefix. **/
		if ( BERbuffer[ startindex ] == 43 ) {
			value[0] = 1;
			value[1] = 3;
		}
		else {
			value[0] = BERbuffer[ startindex ] / 40;    // Fixup first subid
			value[1] = BERbuffer[ startindex ] % 40;  // then second subid
		}
		startindex++;
		for ( int i=2; i < numsubids; i++) {
			if ( BERbuffer[ startindex ] >=0 )  // high bit NOT set - only one byte in this subid
				value[ i ] = (long) BERbuffer[ startindex++ ];
			else {
				value[ i ] = 0;
				do {
					value[ i ] = (value[ i ] << 7) | (long) (BERbuffer[ startindex ] & 0x7F);
				} while (BERbuffer[ startindex++ ] < 0);
			}
		}
		return value;
	}

	private static SnmpV2PDU decode_V2_pdu( SnmpV2PDU pdu, byte[] buffer, int index, int messageLength ) {
		byte type; // holder for type of PDU

		try {
		type = buffer[ index ];
		switch ( type ) {
		case GET_TAG     : pdu.operation = 0;
							   break;
		case GETNEXT_TAG : pdu.operation = 1;
							   break;
		case RESPONSE_TAG: pdu.operation = 2;
							   break;
		case SET_TAG     : pdu.operation = 3;
							   break;
		case GETBULK_TAG : pdu.operation = 4;
							   break;
		case INFORM_TAG  : pdu.operation = 5;
							   break;
		case V2_TRAP_TAG : pdu.operation = 6;
							   break;
		case REPORT_TAG  : pdu.operation = 7;
							   break;
		default          : pdu.operation = 99;
							   break;
		}
		index++; // Move past the type
		index += SnmpBERlength.size( buffer, index );
		if (buffer[ index ] == INTEGER_TAG) {
			pdu.requestId = decode_int( buffer, index );
			index += nextField( buffer, index );
		}
		else {
			decodeError( "SNMP V2 - RequestID must be tagged as an Integer", index, buffer, messageLength );
		}
		if (buffer[ index ] == INTEGER_TAG) {
			if ( pdu.operation != 4) { // not getbulk
				pdu.errorStatus = buffer[ index + 2 ];
				index += 3;
			}
			else {
				if (buffer[ index +1 ] == 1) { // special case to speed processing of single byte ints
					pdu.nonRepeaters = buffer[ index + 2 ];
					index += 3;
				}
				else {
					pdu.nonRepeaters = decode_int( buffer, index );
					index += nextField( buffer, index );
				}
			}
		}
		else {
			decodeError( "SNMP V2 - ErrorStatus/Non-Repeaters must be tagged as an Integer", index, buffer, messageLength );
		}
		if (buffer[ index ] == INTEGER_TAG) {
			if (buffer[ index +1 ] == 1)  {
				if ( pdu.operation != 4) {
					pdu.errorIndex = buffer[ index + 2 ];
				}
				else {
					pdu.maxRepetitions = buffer[ index + 2 ];
				}
				index += 3;
			}
			else {
				if ( pdu.operation != 4) {
					pdu.errorIndex = decode_int( buffer, index );
				}
				else {
					pdu.maxRepetitions = decode_int( buffer, index );
				}
				index += nextField( buffer, index );
			}
		}
		else {
			decodeError( "SNMP V2 - ErrorIndex/Max-Repeaters must be tagged as an Integer", index, buffer, messageLength );
		}
		pdu.varBindList = decode_varBindList( buffer, index, messageLength );
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		return pdu;
	}

	protected static int decode_int( byte[] buffer, int index ) {
	int value;
	//
	// First, see if the high bit is set. If so, and we're dealing with a number, pad with FF in the
	// high byte. The easiest way to do this is to default the value to -1 (0xFFFFFFFF) and left shift
	// in all the integers. We know how long this integer is because we have the index of the start and then
	// encoded byte count. So we just loop through it a byte at a time.
	//
	value = buffer[ index + 2 ] >= 0 ? 0 : -1;
	for ( int startNum = index + 2, i=startNum, limit = buffer[ index+1 ] + startNum; i < limit; i++) {
		value = (value << 8) | (buffer[ i ] & 0xFF);
	}
	return value;
	}

	private static long decode_long( byte[] buffer, int index ) {
	long value;
	//
	// First, get the padding out of the high word if necessary.
	//
	value = buffer[ index + 2 ] >= 0 ? 0 : -1;
	for ( int startNum = index + 2, i=startNum, limit = buffer[ index+1 ] + startNum; i < limit; i++) {
		value = (value << 8) | (buffer[ i ] & 0xFF);
	}
	return value;
	}

	private static Serializable decode_snmp_var( byte[] BERbuffer, int startindex ) {
		byte type;
		Serializable ret=null;
		type = BERbuffer[startindex];
	
		if ( type == COUNTER_TAG ) {
			ret=new Counter( decode_long( BERbuffer, startindex ));
		} else if ( type == GAUGE_TAG ) {
			ret=new Gauge( decode_long( BERbuffer, startindex ));
		} else if ( type == INTEGER_TAG ) {
			ret=new Integer( decode_int( BERbuffer, startindex ));
		} else if ( type == COUNTER64_TAG ) {
			ret=new Counter64( decode_long( BERbuffer, startindex ));
		} else if ( type == TIMETICKS_TAG ) {
			ret=new TimeTicks( decode_long( BERbuffer, startindex ));
		} else if ( type == OCTET_TAG ) {
			startindex++;
			byte[] b=new byte[SnmpBERlength.decode(BERbuffer, startindex)];
			System.arraycopy(BERbuffer,startindex+ SnmpBERlength.size(BERbuffer, startindex),b,0,b.length);
			ret=new OctetString(b);
		} else if ( type == IPADDRESS_TAG ) {
			ret=new IPAddress(BERbuffer,startindex+2);

		} else if ( type == OID_TAG ) {
			ret=new OID(decode_OID(BERbuffer, startindex),true);
		} else if ( type == NULL_TAG ) {
			ret=nullInstance;
		} else if ( type == NOSUCHOBJECT_TAG ) {
			ret=new NoSuchObject();
		} else if ( type == NOSUCHINSTANCE_TAG ) {
			ret=new NoSuchInstance();
		} else if ( type == ENDOFMIBVIEW_TAG ) {
			ret=new EndOfMibView();
		} else if ( type == OPAQUE_TAG ) {
			startindex++;
			byte[] b=new byte[SnmpBERlength.decode(BERbuffer, startindex)];
			System.arraycopy(BERbuffer,startindex+ SnmpBERlength.size(BERbuffer, startindex),b,0,b.length);
			ret=new Opaque(b);
		} else ret=nullInstance; //NO Match - just drop it.
		
		return ret;
	}

	private static Vector decode_varBindList( byte[] buffer, int index, int messageLength) throws Exception {
		long longArray[];
		Serializable value;
		SnmpVarBind varBind;
		OID oid;
		Vector varBindList;
	
		if ( buffer[ index ] == SEQUENCE_TAG ) {
			varBindList = new Vector();
			int varBindListEnd = index + nextField( buffer, index );
			index++;
			index += SnmpBERlength.size( buffer, index );
			while ( index < varBindListEnd) {
				if ( buffer[ index ] == SEQUENCE_TAG ) {
					index++;
					index += SnmpBERlength.size( buffer, index );
					longArray = decode_OID( buffer, index );
					oid = new OID ( longArray, true );
					index += nextField( buffer,index );
					value = decode_snmp_var( buffer, index );
					index += nextField( buffer, index );
					varBind = new SnmpVarBind (oid, value);
					varBindList.addElement(varBind);
				}
				else decodeError( "Var Bind is not tagged as a Sequence", index, buffer, messageLength );
			}
			return varBindList;
		}
			decodeError( "Var Bind List is not tagged as a Sequence", index, buffer, messageLength );
		return null;
	}

	public static void dump(byte[] b){
	for ( int i=0; i < b.length; i++) {
			if ( i%16 == 0) System.out.println();
			System.out.print( Integer.toHexString( 0xFF& b[i])+" " );
	}
	}

	/**
  * Generates a byte array from the PDU's contents.
  */
	public static byte[] encode(SnmpPDU pdu) throws SnmpEncodeException { 
		return encode(pdu, null);
	}

	public static byte[] encode(SnmpPDU pdu, SessionInfo secInfo) throws SnmpEncodeException {
		int vb_length;
		int length=0;
		OctetString useCommunityString;

		if (secInfo != null) {
			if (pdu.operation == 3) // set
				useCommunityString = ((SessionInfoCommString)secInfo).setCommunityNameOctet;
			else useCommunityString = ((SessionInfoCommString)secInfo).getCommunityNameOctet;
		} else { useCommunityString = pdu.communityString; }

		length = vb_length = calculate_vb_length( pdu );
		length += 1 + SnmpBERlength.size( length ); // add length of tag and BER length for all vbs
	
		int limit = pdu.varBindList.size();
	
		// Add up the lengths of the PDU header and add length of tag and BER length for all PDU stuff
		int reqLen = intLength( pdu.requestId );
		int statLen = intLength( pdu.errorStatus );
		int indexLen = intLength( pdu.errorIndex );
		length += 2 + reqLen;
		length += 2 + statLen;
		length += 2 + indexLen;
		int reqDataLen = length;
		length += 1 + SnmpBERlength.size( length );
	
		length += 3; // real length of version (because version is always a single byte in version1)
		int commLen = useCommunityString.value.length;
		length += 1 + SnmpBERlength.size( commLen ); // add the length of OCTET_TAG and length of community name
		if (SnmpBERlength.size(commLen) != 1) {
			System.out.println("CommunityNameLen != 1 -- actual is "+SnmpBERlength.size(commLen));
		}
		length += commLen; // add length of communityname
		int pduDataLen = length;
		length += 1 + SnmpBERlength.size( length ); // add the length of SEQUENCE_TAG and length of enclosing sequence
		byte buffer[] = new byte[ length ]; // Should now be exact length of the PDU
		buffer[0]=SEQUENCE_TAG;
		int i;
		int index = 1;
		index = SnmpBERlength.encode( pduDataLen, buffer, index );  // Encode the length of the stuff within the enclosing sequence.
	
	//-------------- Version --------------
		buffer[ index++ ] = INTEGER_TAG;
		buffer[ index++ ] = 1;
		buffer[ index++ ] = (byte)0;     // version -- always 1 length byte for the version
	
//------------------ COMMUNITY NAME --------------------
		buffer[ index++ ] = OCTET_TAG;
		index = SnmpBERlength.encode( commLen, buffer, index );
		for (i = 0; i < commLen; i++) {
			buffer[ index++ ] = useCommunityString.value[i];
		}
//------------------ START PDU SECTION --------------------
		buffer[ index++ ] = opType[ pdu.operation ];
		index = SnmpBERlength.encode( reqDataLen, buffer, index );
//------------------ REQUESTID --------------------
		buffer[ index++ ] = INTEGER_TAG;
		index = SnmpBERlength.encode( reqLen, buffer, index );
		pdu.requestIdPos=index;
		index = encodeInt( reqLen, pdu.requestId, buffer, index );

//err_status:
		buffer[ index++ ] = INTEGER_TAG;
		index = SnmpBERlength.encode( statLen, buffer, index );
		index = encodeInt( statLen, pdu.errorStatus, buffer, index );

//err_index:
		buffer[ index++ ] = INTEGER_TAG;
		index = SnmpBERlength.encode( indexLen, buffer, index );
		index = encodeInt( indexLen, pdu.errorIndex, buffer, index );

//varbind:
		buffer[ index++ ] = SEQUENCE_TAG;
		index = SnmpBERlength.encode( vb_length, buffer, index ); // how much 'varbind' data there is
	
		if ( pdu.operation == 0  ||
			 pdu.operation == 1) { // get or getnext: values are sent as NULL
			for (i = 0; i < limit; i++) {
				buffer[index++] = SEQUENCE_TAG;
				SnmpVarBind vb = (SnmpVarBind) pdu.varBindList.elementAt( i );
				int oidLen = getOIDlength( vb );
				int seqLen = 3 + oidLen + SnmpBERlength.size( oidLen );
				index = SnmpBERlength.encode( seqLen, buffer, index );
				index = encode_oid( buffer, index, vb.oid, vb.oidBERlength );
				buffer[index++] = NULL_TAG;
				buffer[index++] = 0;
			}
		}
		else {
			for (i = 0; i < limit; i++) {
				buffer[index++] = SEQUENCE_TAG;
				SnmpVarBind vb = (SnmpVarBind) pdu.varBindList.elementAt( i );
				int seqLen = getBERlength( vb );
				index = SnmpBERlength.encode( seqLen, buffer, index );
				index = encode_oid( buffer, index, vb.oid, vb.oidBERlength );
				index = encode_snmp_var( buffer, index, vb.variable, vb.varBERlength );
			}
		}
	
		return buffer; 
	} 

	public static byte[] encode( SnmpTrap trap, SessionInfo securityInfo ) {
		int vb_length;
		int length=0;

		int limit = trap.varBindList.size();
		for (int i=0; i < limit; i++) {
			int vbLength=getBERlength( (SnmpVarBind)trap.varBindList.elementAt( i ));
			length += vbLength + 1 + SnmpBERlength.size( vbLength );
		}
		vb_length = length;
		length += 1 + SnmpBERlength.size( length ); // add length of tag and BER length for all vbs
	
		// Add up the lengths of the PDU header and add length of tag and BER length for all PDU stuff
		int entLen =  trap.enterprise.getBERlength();
		int agentAddrLen =  4; //fixed length
		int genericTrapLen =  intLength(trap.genericTrap);
		int specificTrapLen =  intLength(trap.specificTrap);
		int timeStampLen =  getLongLength(trap.timeStamp.value);

		length += 2 + entLen;
		length += 2 + agentAddrLen;
		length += 2 + genericTrapLen;
		length += 2 + specificTrapLen;
		length += 2 + timeStampLen;
	
		int reqDataLen = length;
		length += 1 + SnmpBERlength.size( length );
	
		length += 3; // real length of version (because version is always a single byte)
	
		int commLen = trap.communityString.value.length;
		length += 2 + commLen;
		int pduDataLen = length;
		length += 1 + SnmpBERlength.size( length ); // add the length of SEQUENCE_TAG and length of enclosing sequence
		byte buffer[] = new byte[ length ]; // Should now be exact length of the PDU
		buffer[0]=SEQUENCE_TAG;
		int index = 1;
		index = SnmpBERlength.encode( pduDataLen, buffer, index );  // Encode the length of the stuff within the enclosing sequence.
	
	//-------------- Version --------------
		buffer[ index++ ] = INTEGER_TAG;
		buffer[ index++ ] = 1;
		buffer[ index++ ] = (byte)0;     // version -- always 1 length byte for the version
	
	//----------- communityname -------------
		buffer[ index++ ] = OCTET_TAG;
		index = SnmpBERlength.encode( commLen, buffer, index );
		for (int i = 0; i < commLen; i++) {
			buffer[ index++ ] = trap.communityString.value[i];
		}
	//------------------ START PDU SECTION --------------------
		buffer[ index++ ] = V1_TRAP_TAG;
		index = SnmpBERlength.encode( reqDataLen, buffer, index );
		index = encode_oid(buffer,index,trap.enterprise,entLen);
		index = encodeIpAddressAndTag( trap.agentAddr.getIpAddress(), buffer, index);
	
			buffer[ index++ ] = INTEGER_TAG;
			index = SnmpBERlength.encode( genericTrapLen, buffer, index );
			index = encodeInt( genericTrapLen, trap.genericTrap, buffer, index );
	
	
			buffer[ index++ ] = INTEGER_TAG;
			index = SnmpBERlength.encode( specificTrapLen, buffer, index );
			index = encodeInt( specificTrapLen, trap.specificTrap, buffer, index );
	
			buffer[index++] = TIMETICKS_TAG;
			index = encode_long(buffer,index,timeStampLen,trap.timeStamp.value);
	
			buffer[ index++ ] = SEQUENCE_TAG;
			index = SnmpBERlength.encode( vb_length, buffer, index ); // how much 'varbind' data there is
	
			for (int i = 0; i < limit; i++) {
				buffer[index++] = SEQUENCE_TAG;
				SnmpVarBind  vb = (SnmpVarBind) trap.varBindList.elementAt( i );
				int seqLen = getBERlength( vb );
				index = SnmpBERlength.encode( seqLen, buffer, index );
				index = encode_oid( buffer, index, vb.oid, vb.oidBERlength );
				index = encode_snmp_var( buffer, index, vb.variable, vb.varBERlength); // put in the correct number of BER length fields.
			}
		return buffer; 
	} 

	/**
	*  Encodes an SNMPv3 PDU into a BER encoded format ready for sending.
	*  The given SessionInfo must be a V3SessionInfo; its engine ID and context name
	*  are used for the scoped PDU, and its privacy and authentication engines are
	*  applied when the session requires them.
	*/
	public static byte[] encode( SnmpV3PDU pdu, SessionInfo securityInfo) throws SnmpEncodeException {
		int vb_length = 0;
		int length=0;
		V3SessionInfo secData = (V3SessionInfo)securityInfo;
		SnmpMsgBuffer b = null;
	
		vb_length = length = calculate_vb_length(pdu);
		length = vb_length + 1 + SnmpBERlength.size(vb_length);
				   // add length of tag and BER length for all vbs
	
		// Add up the lengths of varbinds in scopedPDU
		int requestIdLen = intLength(pdu.requestId );
		length += 2 + requestIdLen;
		int intOneLen;
		int intTwoLen;
		if ( pdu.operation != 4) { // not getbulk
			intOneLen = intLength(pdu.errorStatus );
			intTwoLen = intLength(pdu.errorIndex );
		}
		else {
			intOneLen = intLength(pdu.nonRepeaters);
			intTwoLen = intLength(pdu.maxRepetitions);
		}
		length += 2 + intOneLen;
		length += 2 + intTwoLen;
		int pduDataLen = length;
		length += 1 + SnmpBERlength.size(length);

		// context engine ID and context name of the scoped PDU
		int contextEngineIdLen = secData.engineID.value.length;
		length += 2 + contextEngineIdLen;
		int contextNameLen = secData.contextName.value.length;
		length += 2 + contextNameLen;
		int scopedPDUdataLen = length;
		length += 1 + SnmpBERlength.size(length);

		//Programmer may not set msgID - default it to the request ID
		if (pdu.msgID == 0) {
			pdu.msgID = pdu.requestId;
		}

		//***HEADER
		int msgIDlen= intLength(pdu.msgID); 
		int msgGlobalDataLen=2+msgIDlen;
		int msgMaxSizeLen = intLength(pdu.msgMaxSize);
		msgGlobalDataLen+= 2+msgMaxSizeLen;
	
		msgGlobalDataLen+=3; // msgFlags
		int msgSecurityModelLen = intLength(secData.msgSecurityModel);
		msgGlobalDataLen+= 2+msgSecurityModelLen;
								
		synchronized(secData.securityData) {
			//(Re)compute security parameters length -- needs to be done first for USM local timer processing
			int msgSecurityParametersLen = computeLen((SnmpV3SecParams)(secData.securityData));
			msgSecurityParametersLen += 1 + SnmpBERlength.size(msgSecurityParametersLen);
	
			if( secData.encryptionRequired()) {  
				if (SnmpV1API.isTracing())SnmpV1API.trace("SnmpV3PDU: building a message where encryption is required");
				b = new SnmpMsgBuffer(length+8);
				b.index = encode_scoped_pdu(pdu, b.buf, b.index, secData, scopedPDUdataLen, contextEngineIdLen, 
                          contextNameLen, pduDataLen, requestIdLen, intOneLen, intTwoLen,
                          vb_length); 
				
				b.len = length;
				b.index = 0;
				
				try{
					secData.privEngine.encrypt((SnmpV3SecParams)(secData.securityData), b);
				} catch (Exception eUri) {
					System.err.println(eUri.getMessage());
					eUri.printStackTrace();
					throw new SnmpEncodeException("SnmpV3PDU: failed to encrypt the scoped PDU: "+eUri.getMessage());
				}
				length =  b.len ;
				length += SnmpBERlength.size( length ); // length of the encrypted OCTET STRING
				length++;
				msgSecurityParametersLen = computeLen((SnmpV3SecParams)(secData.securityData));
				msgSecurityParametersLen += 1 + SnmpBERlength.size(msgSecurityParametersLen);

				length += msgGlobalDataLen+ 1 + SnmpBERlength.size(msgGlobalDataLen)+
						  msgSecurityParametersLen+ 1 + SnmpBERlength.size(msgSecurityParametersLen)+
						  3; // version
				int msgDataLen = length;
				length += 1 + SnmpBERlength.size(msgDataLen);
				SnmpMsgBuffer mb = new SnmpMsgBuffer(length);
				encode_header(pdu, mb, (SnmpV3SecParams)(secData.securityData), secData.msgSecurityModel,
											secData.msgFlags, msgDataLen, msgGlobalDataLen,
											msgIDlen, pdu.msgID, msgMaxSizeLen, pdu.msgMaxSize,
											msgSecurityModelLen, msgSecurityParametersLen);
	
				asnEncodeHeader(mb, OCTET_TAG, b.len);
				System.arraycopy(b.buf, 0, mb.buf, mb.index, b.len);
				mb.index+=b.len;
				b = mb;
	
			} else {
				if (SnmpV1API.isTracing())SnmpV1API.trace("SnmpV3PDU: building a message where encryption is NOT is required");
	
				length+=msgGlobalDataLen+ 1 + SnmpBERlength.size(msgGlobalDataLen)+
						msgSecurityParametersLen+ 1 + SnmpBERlength.size(msgSecurityParametersLen)+
						3; // version
				int msgDataLen = length;
				length += 1 + SnmpBERlength.size(length); // length of sequence + first byte tag
				byte[]buffer = new byte[length];
				b = new SnmpMsgBuffer(length);
				encode_header(pdu, b, (SnmpV3SecParams)(secData.securityData), secData.msgSecurityModel,
											secData.msgFlags, msgDataLen, msgGlobalDataLen,
											msgIDlen, pdu.msgID, msgMaxSizeLen, pdu.msgMaxSize,
											msgSecurityModelLen, msgSecurityParametersLen);
				int index = b.index;
				b.index = encode_scoped_pdu(pdu, b.buf, b.index, secData, scopedPDUdataLen, contextEngineIdLen, 
                          contextNameLen, pduDataLen, requestIdLen, intOneLen, intTwoLen,
                          vb_length); 
			}
	
			//HASAUTH
			if (authenticationRequired(secData)) {
				if (SnmpV1API.isTracing())	SnmpV1API.trace("SnmpV3PDU:building a nessage where authentication is required.");
				if (secData != null) {
					try {
						((SnmpV3SecParams)(secData.securityData)).zeroizeMAC();
							secData.authEngine.generateMAC( (SnmpV3SecParams)(secData.securityData), b);
					} catch (Exception er) {
						System.err.println("SnmpV3PDU: failed to authenticate the message");
						System.err.println(er.getMessage());
						er.printStackTrace();
						throw new SnmpEncodeException("SnmpV3PDU: failed to authenticate the message: "+er.getMessage());
				   }
				} else if (pdu.msgSecurityParameters != null) {
					try {
						SnmpV3Auth auth = Usm.createAuthEngine(pdu.msgSecurityParameters.getMessageUser().getAuthProtocol());
						auth.generateMAC((SnmpV3SecParams)(secData.securityData), b);
					} catch (Exception er) {
						System.err.println("SnmpV3PDU: failed to authenticate the message");
						System.err.println(er.getMessage());
						er.printStackTrace();
						throw new SnmpEncodeException("SnmpV3PDU: failed to authenticate the message: "+er.getMessage());
					}
				} else {
					System.out.println("SnmpV3PDU:security info required to build V3 message.");
				}
			} else {
				if (SnmpV1API.isTracing())SnmpV1API.trace("SnmpV3PDU:Building a message where authentication is not required.");
			}//EOauth
		} //EOsynch
		return b.buf;
	}

	/**
	 * Encodes the security parameters into the buffer and returns the offset of the MAC.
	 */
	public static int encode(SnmpV3SecParams parms, SnmpMsgBuffer b)
									throws SnmpEncodeException {
		//don't care about the add-len, we need to find the macLocation
		parms.zeroizeMAC();
	
		int  len=computeInnerLen(parms);
		parms.msg=b;
		asnEncodeHeader(b, SEQUENCE_TAG, len);
		asnEncodeOctetString(b, OCTET_TAG, parms.messageEngineId);
		encodeTimers(parms.messageTimers, b);
		asnEncodeOctetString(b, OCTET_TAG, parms.messageUser.getUserName());
		parms.macOffset=(b.index+2);
		asnEncodeOctetString(b, OCTET_TAG, parms.messageMAC);  // zeroed above
		asnEncodeOctetString(b, OCTET_TAG, parms.messageIV);
	
		return parms.macOffset;
	}

	//Assumption: buffer has room for the int
	protected static int encodeInt(int BERlength, int val, byte[] buf, int index) {
		int i=0; //used  AND reset for all these loops
		int bitshift=(BERlength-1)*8;
	
		while (i< BERlength) {
			buf[index++]=(byte)(val>>bitshift);
			i++;
			bitshift-=8;
		}
	
		return index;
	}

	private static int encodeIpAddressAndTag(String address,byte[] buffer, int index) {
		buffer[ index++ ] = IPADDRESS_TAG;
		buffer[ index++ ] = 4;
		StringTokenizer strtok = new StringTokenizer ( address, ".");
		String s = strtok.nextToken();
		buffer[ index++ ] = (byte)Integer.parseInt(s);
		s = strtok.nextToken();
		buffer[ index++ ] = (byte)Integer.parseInt(s);
		s = strtok.nextToken();
		buffer[ index++ ] = (byte)Integer.parseInt(s);
		s = strtok.nextToken();
		buffer[ index++ ] = (byte)Integer.parseInt(s);
		return index;
	}

	public static int encodeTimers(SnmpV3Timers timers, SnmpMsgBuffer b) {
			b.buf[b.index++] = INTEGER_TAG;
			b.index = SnmpBERlength.encode(intLength(timers.localBoots),b.buf,b.index);
			b.index = encodeInt(intLength(timers.localBoots), timers.localBoots, b.buf, b.index);
			b.buf[b.index++] = INTEGER_TAG;
			b.index = SnmpBERlength.encode(intLength(timers.messageEngineTime),b.buf,b.index);
		
			b.index = encodeInt(intLength(timers.messageEngineTime), timers.messageEngineTime,b.buf,b.index);
	
		return b.index;
	}

	public static byte[] encodeV2PDU(SnmpV2PDU pdu, SessionInfo secInfo) throws SnmpEncodeException {
		int index = 0;
		OctetString communityString;

		if (pdu.operation == 3) // set
			communityString = ((SessionInfoCommString)secInfo).setCommunityNameOctet;
		else communityString = ((SessionInfoCommString)secInfo).getCommunityNameOctet;
		
		int length;
		int vb_length = length = calculate_vb_length( pdu );
		length += 1 + SnmpBERlength.size( length ); // add length of tag and BER length for all vbs
	
		// Add up the lengths of the PDU header and add length of tag and BER length for all PDU stuff
		int requestIdLen = intLength(pdu.requestId );
		length += 2 + requestIdLen;
		int intOneLen;
		int intTwoLen;
		if ( pdu.operation != 4) { // not getbulk
			intOneLen = intLength(pdu.errorStatus );
			intTwoLen = intLength(pdu.errorIndex );
		}
		else {
			intOneLen = intLength(pdu.nonRepeaters);
			intTwoLen = intLength(pdu.maxRepetitions);
		}
		length += 2 + intOneLen;
		length += 2 + intTwoLen;
		int pduDataLen = length;
		length += 1 + SnmpBERlength.size( length );
	
		length += 3; // real length of version (because version is always a single byte in version2)
	
		int commLen = communityString.value.length;
		length += 2 + commLen;
		int totalDataLen = length;
		length += 1 + SnmpBERlength.size( length ); // add the length of SEQUENCE_TAG and length of enclosing sequence
		byte buffer[] = new byte[ length ]; // Should now be exact length of the PDU
		buffer[index++]=SEQUENCE_TAG;
		index = SnmpBERlength.encode( totalDataLen, buffer, index );  // Encode the length of the stuff within the enclosing sequence.
	
	//-------------- Version 2C --------------
		buffer[ index++ ] = INTEGER_TAG;
		buffer[ index++ ] = 1;
		buffer[ index++ ] = 1;     // version for version 2C
	
	//----------- write out community name --------------
		buffer[ index++ ] = OCTET_TAG;
		index = SnmpBERlength.encode( commLen, buffer, index );
		for (int i = 0; i < commLen; i++) {
			buffer[ index++ ] = communityString.value[i];
		}
		encode_V2_pdu(pdu,buffer,index,pduDataLen,requestIdLen,intOneLen,intTwoLen,vb_length);
		return buffer; 
	} 
			
	private static int encode_V2_pdu(SnmpV2PDU pdu, byte[] buffer, int index, int pduDataLen, int requestIdLen, int intOneLen, int intTwoLen, int vb_length) {
		//------------------ START PDU SECTION --------------------
		buffer[ index++ ] = opType[ pdu.operation ];
		
		index = SnmpBERlength.encode( pduDataLen, buffer, index );
	//------------------ REQUESTID --------------------
		buffer[ index++ ] = INTEGER_TAG;
		index = SnmpBERlength.encode( requestIdLen, buffer, index );  
		index = encodeInt( requestIdLen, pdu.requestId, buffer, index );

			if ( pdu.operation == 4 ) { // getbulk
				buffer[ index++ ] = INTEGER_TAG;
				index = SnmpBERlength.encode( intOneLen, buffer, index );
				index = encodeInt( intOneLen, pdu.nonRepeaters, buffer, index );
				buffer[ index++ ] = INTEGER_TAG;
				index = SnmpBERlength.encode( intTwoLen, buffer, index );
				index = encodeInt( intTwoLen, pdu.maxRepetitions, buffer, index );
			}
			else {
		//err_status:
				buffer[ index++ ] = INTEGER_TAG;
				index = SnmpBERlength.encode( intOneLen, buffer, index );
				index = encodeInt( intOneLen, pdu.errorStatus, buffer, index );

		//err_index:
				buffer[ index++ ] = INTEGER_TAG;
				index = SnmpBERlength.encode( intTwoLen, buffer, index );
				index = encodeInt( intTwoLen, pdu.errorIndex, buffer, index );
			}

		//varbind:
				buffer[ index++ ] = SEQUENCE_TAG;
		index = SnmpBERlength.encode( vb_length, buffer, index ); // how much 'varbind' data there is
	
		int limit = pdu.varBindList.size();
		if ( pdu.operation == 0  ||
			 pdu.operation == 1 || 
			 pdu.operation == 4) { // get, getnext, getbulk: values are sent as NULL
			for (int i = 0; i < limit; i++) {
				buffer[index++] = SEQUENCE_TAG;
				SnmpVarBind vb = (SnmpVarBind) pdu.varBindList.elementAt( i );
				int oidLen = getOIDlength( vb );
				int seqLen = 3 + oidLen + SnmpBERlength.size( oidLen );
				index = SnmpBERlength.encode( seqLen, buffer, index );
				index = encode_oid( buffer, index, vb.oid, vb.oidBERlength );
				buffer[index++] = NULL_TAG;
				buffer[index++] = 0;
			}
		}
		else {
			for (int i = 0; i < limit; i++) {
				buffer[index++] = SEQUENCE_TAG;
				SnmpVarBind vb = (SnmpVarBind) pdu.varBindList.elementAt( i );
				int seqLen = getBERlength( vb );
				index = SnmpBERlength.encode( seqLen, buffer, index );
				index = encode_oid( buffer, index, vb.oid, vb.oidBERlength );
				index = encode_snmp_var( buffer, index, vb.variable, vb.varBERlength); // put in the correct number of BER length fields.
			}
		}
		return index;
	}

	// Writes the SNMPv3 message header: the outer sequence, version,
	// msgGlobalData and the security parameters. Returns the MAC offset.
	private static int encode_header(SnmpV3PDU pdu,SnmpMsgBuffer b,
                    SnmpV3SecParams securityInfo,
                    int msgSecurityModel, byte msgFlags,
                    int msgDataLen, int msgGlobalDataLen,
                    int msgIDlen, int msgID, int msgMaxSizeLen,
                    int msgMaxSize, int msgSecurityModelLen,
                    int msgSecurityParametersLen)
							throws SnmpEncodeException {
                                          
		b.buf[b.index++]=SEQUENCE_TAG;
		b.index=SnmpBERlength.encode(msgDataLen,b.buf,b.index);
		//version
		b.buf[b.index++]=INTEGER_TAG;  //tag 
		b.buf[b.index++]=(byte)1;  //length
		b.buf[b.index++]=3;
	
		b.buf[b.index++]=SEQUENCE_TAG;
		b.index=SnmpBERlength.encode(msgGlobalDataLen,b.buf,b.index);
		//msgID
		b.buf[b.index++]=INTEGER_TAG;
		b.index=SnmpBERlength.encode(msgIDlen,b.buf,b.index);
		b.index=encodeInt(msgIDlen,pdu.msgID,b.buf,b.index);
	
		//msgMaxSize
		b.buf[b.index++]=INTEGER_TAG;
		b.index=SnmpBERlength.encode(msgMaxSizeLen,b.buf,b.index);
		b.index=encodeInt(msgMaxSizeLen,pdu.msgMaxSize,b.buf,b.index);
		//msgFlags
			
		// get, getnext, set, getbulk and inform are marked reportable
		switch(pdu.operation) {
			case 0:
			case 1:
			case 3:
			case 4:
			case 5: msgFlags|=4;
						break;
			case 2:
			case 6:
			case 7: msgFlags&= 0xDF;
						break;
			default:  System.out.println("doing nothing with REPORTABLE BIT - what type of message is this anyway... "+pdu.operation);
		}
	
		b.buf[b.index++]=OCTET_TAG;
		b.buf[b.index++]=1;
		b.buf[b.index++]=msgFlags;
		//msgSecModel
		b.buf[b.index++]=INTEGER_TAG;
		b.index=SnmpBERlength.encode(msgSecurityModelLen,b.buf,b.index);
		b.index=encodeInt(msgSecurityModelLen,msgSecurityModel,b.buf,b.index);
	
		int chk = b.index;
		b.buf[b.index++]=OCTET_TAG;
		b.index=SnmpBERlength.encode(msgSecurityParametersLen, b.buf, b.index);
		int macIndex=0;
	
		if(securityInfo!=null) {
			macIndex = encode(securityInfo,b);
		} else if(pdu.msgSecurityParameters!=null) {
			macIndex = encode(pdu.msgSecurityParameters,b);
		} else {
			System.out.println("SnmpV3PDU:Cannot encode V3 message without security info.");
		}
		//for all cases:
		b.len=b.index;

		return macIndex;
	}

	//Assumption: buffer has room for the int
	private static int encode_long( byte[] BERbuffer, int startindex, int BERlength, long value) {
		BERbuffer[startindex++] = (byte)BERlength;
		int i=0; //used  AND reset for all these loops
	
		int bitshift = (BERlength-1)*8;
		while (i< BERlength) {
			BERbuffer[startindex++]= bitshift == 64 ? (byte) 0 : (byte)((value>>bitshift) & 0xff);
			i++;
			bitshift-=8;
		}
		return startindex;
	}

	
/*  Takes an OID and writes its ASN.1 encoding, tag and length included.
   * The first two subidentifiers are combined into one byte as (first * 40) + second.
  */
	private static int encode_oid(byte[] BERbuffer, int startindex, OID oid, int oidLen) {
		BERbuffer[startindex++] = OID_TAG;

		startindex = SnmpBERlength.encode( oidLen, BERbuffer, startindex ); // Encode the length of the stuff within the oid
	
		long[] value = oid.value;
		int limit = value.length;
	
		int bitshift;
		int i=2;
	
	//First two are special cases
		BERbuffer[ startindex++ ] = (byte)((value[0] * 40) + value[1]);

		while (i < limit ) {
			long val = value[ i ];
			if ( val < 0L ) bitshift = 49;
			else if (val < 128L) {
				BERbuffer[ startindex++ ] = (byte)val;
				i++;
			continue;
			}
			else if ( val < 16384L) bitshift = 7;
			else if ( val < 2097152L) bitshift = 14;
			else if ( val < 268435456L) bitshift = 21;
			else if ( val < 34359738368L) bitshift = 28;
			else if ( val < 4398046511104L) bitshift = 35;
			else if ( val < 562949953421312L) bitshift = 42;
			else bitshift = 49;
			for ( ; bitshift > 0; bitshift -= 7) BERbuffer[ startindex++ ] = (byte)((val >>> bitshift) | 0x80L);
			BERbuffer[ startindex++ ] = (byte)(val & 0x7fL);
			i++;
		}
	return startindex;
	}
/*
Encodes the scoped PDU.
   *  This will need to be encrypted by the caller where necessary.
   *
  */
	private static int encode_scoped_pdu(SnmpV3PDU pdu, byte[] buffer, int index, V3SessionInfo sessionInfo, 
                          int scopedPDUdataLen, int contextEngineIDlen, int contextNameLen, int pduDataLen, 
                          int requestIdLen, int intOneLen, int intTwoLen, int vb_length) { 
					  
		buffer[index++]=SEQUENCE_TAG;
		index = SnmpBERlength.encode(scopedPDUdataLen,buffer,index);
		buffer[index++]=OCTET_TAG;
		index=SnmpBERlength.encode( contextEngineIDlen, buffer, index );
		for ( int i=0; i < contextEngineIDlen; i++) {
			buffer[index++] = sessionInfo.engineID.value[i];
		}  
		buffer[index++]=OCTET_TAG;
		index=SnmpBERlength.encode( contextNameLen, buffer, index );
	
		for ( int i=0; i < contextNameLen; i++) {
			buffer[index++] = sessionInfo.contextName.value[i];
		}
		index=encode_V2_pdu(pdu, buffer, index, pduDataLen, requestIdLen, intOneLen, intTwoLen, vb_length); 
	
		return index;
	}

/*  Fill the given byte array with the encoded ASN.1 for the given Object. the variable is tagged as the correct object
   * type as well Encoding the tags and lengths is taken care of in the methods for counter, string, time ticks, etc. */
	private static int encode_snmp_var( byte[] buffer, int index, Serializable variable, int varLen) {
		if ( variable instanceof Integer ) {
			buffer[ index++ ] = INTEGER_TAG;
			buffer[ index++ ] = (byte)varLen; // assume size
			int val = ((Integer)variable).intValue();
			int i=0; //used  AND reset for all these loops
			int bitshift=(varLen-1)*8;
			while (i< varLen) {
				buffer[index++]=(byte)(val>>bitshift);
				i++;
				bitshift-=8;
			}
		return index;
		}
		else if (variable instanceof OctetString) { 
			byte b[] = ((OctetString)variable).value;
			buffer[ index++ ] = OCTET_TAG;
			index = SnmpBERlength.encode( varLen, buffer, index );
			System.arraycopy( b, 0, buffer, index, varLen );
			index += varLen;
		}
		else if (variable instanceof Gauge) {
			buffer[ index++ ] = GAUGE_TAG;
			long val = ((Gauge)variable).value;
			index = encode_long(buffer,index,varLen,val);
		}
		else if (variable instanceof TimeTicks) { 
			buffer[ index++ ] = TIMETICKS_TAG;
			long val = ((TimeTicks)variable).value;
			index = encode_long(buffer,index,varLen,val);
		}
		else if (variable instanceof IPAddress) { 
			index = encodeIpAddressAndTag( ((IPAddress)variable).getIpAddress(),buffer,index);
		}
	    else if (variable instanceof Null) {
		    buffer[ index++ ] = NULL_TAG;
			buffer[ index++ ] = 0;
		}
	    else if ( variable instanceof Counter) {
		    buffer[ index++ ] = COUNTER_TAG;
			long val = ((Counter)variable).value;
			index = encode_long(buffer,index,varLen,val);
		}
		else if ( variable instanceof Counter64) {
		    buffer[ index++ ] = COUNTER64_TAG;
			long val = ((Counter64)variable).value;
			index = encode_long(buffer,index,varLen,val);
		}
		else if (variable instanceof OID) {
			index = encode_oid(buffer,index,(OID)variable,varLen);
		}
		else if ( variable instanceof NoSuchObject) {
				buffer[ index++ ] = NOSUCHOBJECT_TAG;
				buffer[ index++ ] = 0;
		}
		else if ( variable instanceof NoSuchInstance) {
				buffer[ index++ ] = NOSUCHINSTANCE_TAG;
				buffer[ index++ ] = 0;
		}
		else if ( variable instanceof EndOfMibView) {
				buffer[ index++ ] = ENDOFMIBVIEW_TAG;
				buffer[ index++ ] = 0;
		}
		else if (variable instanceof Opaque) { 
			byte b[] = ((Opaque)variable).value;
			buffer[ index++ ] = OPAQUE_TAG;
			index = SnmpBERlength.encode( varLen, buffer, index );
			System.arraycopy( b, 0, buffer, index, varLen );
			index += varLen;
		}
		return index;
	}

/*  Calculates the length of the contents of the SnmpVarBind sequence (the encoded OID and the encoded value,
   * each with its tag and length). The length of the OID is held in the field oidBERlength, and the length of
   * the value is held in varBERlength.
  */
	public static int getBERlength(SnmpVarBind vb) {
		int berLength;
		if ( vb.oidBERlength == 0 ) getOIDlength( vb ); // make sure contents are correct
		berLength = vb.oidBERlength + 1 + SnmpBERlength.size( vb.oidBERlength ); // add BERlength of the oid
		if ( vb.varBERlength == 0 ) getVarLength( vb ); // make sure contents are correct
		berLength += vb.varBERlength + 1 + SnmpBERlength.size( vb.varBERlength ); // add BERlength of the value
		return berLength;
	}


    /**
     * This is a method to get the length of a long value
     */
     public static int getLongLength(long val) {
        if ( val < 0L ) return 9;
        else if (val < 128L) return 1;
        else if (val < 32768L) return 2;
        else if (val < 8388608L) return 3;
        else if (val < 2147483648L) return 4;
        else if (val < 549755813888L) return 5; 
        else if (val < 140737488355328L) return 6;
        else if (val < 36028797018963968L) return 7;
        else if (val <= 9151314442816847872L) return 8;
        else return 9;
    }

    
	protected static int getMessageId(byte[] buffer) {
		int index = 0;
		try {
			if (buffer[ index ] == SEQUENCE_TAG) {
				index++;
				index += SnmpBERlength.size( buffer, index );
				if (buffer[ index ] == INTEGER_TAG) {
					if (buffer[ index + 2 ] != 3) {
						decodeError( "MessageID only valid on V3 messages", index, buffer, -1);
					}
					index += 3;
				}
				else {
					decodeError( "Version required for SNMP messages", index, buffer, -1);
				}
				if (buffer[ index ] == SEQUENCE_TAG) {
					index++;
					index += SnmpBERlength.size(buffer, index);
					if (buffer[ index ] == INTEGER_TAG) {
						return decode_int(buffer, index);
					}
					decodeError( "MessageID is not tagged as an Integer", index, buffer, -1);
				}
			}
			return -1;
		}
		catch (Exception e) {
			return -1;
		}
	}

/*  Returns the length of the encoded OID. If the cached value is 0, it is computed and stored first.
  */
	public static int getOIDlength(SnmpVarBind vb) {
		if ( vb.oidBERlength == 0 )
			vb.oidBERlength = vb.oid.getBERlength();
		return vb.oidBERlength;
	}

/*  Calculates the length of the value of the variable as it would be encoded in the ASN.1 BER format, and also sets the
   * length in the locally instantiated class variable.
  */
	public static int getVarLength(SnmpVarBind vb) {
		int val;
		if ( vb.varBERlength == 0 ) { // should only be done if length is not already calculated
			if (vb.variable instanceof Integer) {
				val = ((Integer)vb.variable).intValue();
				if ( val < 128 && val >= -128) vb.varBERlength = 1;
				else if ( val < 32768 && val >= -32768) vb.varBERlength = 2;
				else if ( val < 8388608 && val >= -8388608) vb.varBERlength = 3;
				else vb.varBERlength = 4;
			}
			else if (vb.variable instanceof OctetString) vb.varBERlength = ((OctetString)vb.variable).value.length;
			else if (vb.variable instanceof Gauge) {
				long val2 = ((Gauge)vb.variable).value;
				vb.varBERlength = getLongLength(val2);
			}
			else if (vb.variable instanceof TimeTicks) {
				long val2 = ((TimeTicks)vb.variable).value;
				vb.varBERlength = getLongLength(val2);
			}
			else if (vb.variable instanceof IPAddress) vb.varBERlength =  4; //fix length
			else if (vb.variable instanceof Null) vb.varBERlength =  0; // NULL has no content bytes
			else if ( vb.variable instanceof Counter) {
				long val2 = ((Counter)vb.variable).value;
				vb.varBERlength = getLongLength(val2);
			}
			else if (vb.variable instanceof Counter64) {
				long val2 = ((Counter64)vb.variable).value;
				vb.varBERlength = getLongLength(val2);
			}
			else if (vb.variable instanceof OID) vb.varBERlength =  ((OID)vb.variable).getBERlength();
			else if ( vb.variable instanceof NoSuchObject) vb.varBERlength = 0;
			else if ( vb.variable instanceof NoSuchInstance) vb.varBERlength = 0;
			else if ( vb.variable instanceof EndOfMibView) vb.varBERlength = 0;
			else if (vb.variable instanceof Opaque) vb.varBERlength = ((Opaque)vb.variable).value.length;
		}
		return vb.varBERlength;	
	}

	/*
	* NB, returns the length of the value, NOT the entire encoded value */
	public static int intLength(int i) {
		if (i < 128 && i >= -128)  return 1;
		if (i < 32768 && i > -32768)  return 2;
        if (i < 8388608 && i > -8388608)   return 3;
                return 4;
    }

	//just a helper method
	static boolean matchByte(byte[] e1, byte[] e2) {
		if (e1 !=null && e2 != null) {
			if (e1.length != e2.length) return false;
			for (int i=0; i < e1.length; i++) {
				if (e1[i] != e2[i]) return false;
			}
			return true;
		}
		return false;
	}

	protected static int nextField(byte[] buffer, int index) {
		int length;
		index++; //Move past the tag
		if ( buffer[index] < 0) {
	int length_of_length = buffer[index] & 0x7F;
			length = 0;
	for (int i=0; i < length_of_length; i++) length = (length << 8) | (buffer[++index] & (0xFF));
			length += 2 + length_of_length;
		}
		else length = 2 + buffer[index];
		return length;
	}

	public static void prettyPrint(SnmpMsgBuffer b, int indent, int elementEnd) {
		int len;
		if (b.index > b.buf.length) {
			System.err.println("prettyPrint: index beyond the buffer end!\n"+
							   "(b.index="+b.index+
							   " buf.length="+b.buf.length+"\n");
			return;
		}

		if (b.index == b.buf.length) return;

		StringBuffer space=new StringBuffer();
		for (int i=0; i<indent; i++) 
			space.append(" ");
		String initialSpace=space.toString();

		while (b.index<elementEnd) {
			try {
				switch (b.buf[b.index]) {
				case INTEGER_TAG:
					System.out.println(initialSpace+"Int ="+asnDecodeInt(b));
					break;
				case NULL_TAG:
					System.out.println(initialSpace+"Null");
					asnDecodeNull(b);
					break;
				case OCTET_TAG:
					b.index=b.index+1;
					System.out.print(initialSpace+"OctetString [0x"+
									 Integer.toHexString(asnReadLen(b))+"] =");
					b.index--;
					System.out.println(Hex.toString(asnDecodeOctetString(b)));
					break;
				case SEQUENCE_TAG:
					b.index++;
					len=asnDecodeLen(b);
					System.out.println(initialSpace+"Sequence ["+len+"]");
					prettyPrint(b,indent+2,elementEnd);
					break;
				case TIMETICKS_TAG: 
					System.out.println(initialSpace+"TIMETICKS ="+asnDecodeUInt(b));
					break;
				case OID_TAG:
					System.out.println(initialSpace+"OID ="+new OID(asnDecodeOid(b)).toString());
					break;
				case V1_TRAP_TAG:
					b.index++;
					len=asnDecodeLen(b);
					System.out.println(initialSpace+"V1 Trap ["+len+"]");
					prettyPrint(b,indent+2,elementEnd);
					break;
				case GET_TAG:
					b.index++;
					len=asnDecodeLen(b);
					System.out.println(initialSpace+"GET ["+len+"]");
					prettyPrint(b,indent+2,elementEnd);
					break;
				case GETNEXT_TAG:
					b.index++;
					len=asnDecodeLen(b);
					System.out.println(initialSpace+"GET NEXT ["+len+"]");
					prettyPrint(b,indent+2,elementEnd);
					break;
				case GETBULK_TAG:
					b.index++;
					len=asnDecodeLen(b);
					System.out.println(initialSpace+"GET BULK ["+len+"]");
					prettyPrint(b,indent+2,elementEnd);
					break;
				case REPORT_TAG:
					b.index++;
					len=asnDecodeLen(b);
					System.out.println(initialSpace+"Report ["+len+"]");
					prettyPrint(b,indent+2,elementEnd);
					break;
				case INFORM_TAG:
					b.index++;
					len=asnDecodeLen(b);
					System.out.println(initialSpace+"Inform ["+len+"]");
					prettyPrint(b,indent+2,elementEnd);
					break;
				case RESPONSE_TAG:
					b.index++;
					len=asnDecodeLen(b);
					System.out.println(initialSpace+"RESPONSE ["+len+"]");
					prettyPrint(b,indent+2,elementEnd);
					break;
				case SET_TAG:
					b.index++;
					len=asnDecodeLen(b);
					System.out.println(initialSpace+"SET ["+len+"]");
					prettyPrint(b,indent+2,elementEnd);
					break;
				case IPADDRESS_TAG:
					System.out.println(initialSpace+"IP Address ="+
									   Hex.toString(asnDecodeOctetString(b)));
					break;
				case COUNTER_TAG:
					System.out.println(initialSpace+"Counter ="+asnDecodeUInt(b));
					break;
				case GAUGE_TAG:
					System.out.println(initialSpace+"Gauge ="+asnDecodeUInt(b));
					break;
				case V2_TRAP_TAG:
					b.index++;
					len=asnDecodeLen(b);
					System.out.println(initialSpace+"V2 Trap ["+len+"]");
					prettyPrint(b,indent+2,elementEnd);
					break;
				case NOSUCHOBJECT_TAG:
					System.out.println(initialSpace+"NoSuchObject");
					asnDecodeNull(b);
					break;
				case NOSUCHINSTANCE_TAG:
					System.out.println(initialSpace+"NoSuchInstance");
					asnDecodeNull(b);
					break;
				case ENDOFMIBVIEW_TAG:
					System.out.println(initialSpace+"EndOfMibView");
					asnDecodeNull(b);
					break;
				case '\0':
					len=asnDecodeLen(b);
					if (len == 0) return;
					break;
				default:
					System.out.print(initialSpace+b.buf[b.index]+" --- Huh?!");
					asnDecodeHeader(b);
					System.out.println(" (len="+b.len);
					b.index+=b.len;
					break;
				}
			} catch (Exception e) {
				System.out.println("Error in parse:");
				e.printStackTrace();
			}
		
		}
	}

	public static void uriPrettyPrint(SnmpMsgBuffer b, int indent, int offset, int elementEnd){
		int saveindex=b.index;
		if (offset >= b.buf.length) {
			System.err.println("prettyPrint: Offset beyond the buffer end!\n"+
							   "(offset="+offset+
							   " buf.length="+b.buf.length+"\n");
			return;
		}
		b.index=offset;
		prettyPrint(b,indent,elementEnd);
		b.index=saveindex;
	}

   
}
