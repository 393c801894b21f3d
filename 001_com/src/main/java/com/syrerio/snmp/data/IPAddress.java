package com.syrerio.snmp.data;

import java.io.Serializable;
import java.util.StringTokenizer;

/**
 This class represents a 4-octet IP address
 */
public
class IPAddress
implements Serializable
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

	private String ipaddr;	// xxx.xxx.xxx.xxx
	/**
	 * Always four bytes; every constructor fills all four slots.
	 */
	private byte[] ipaddrBytes = new byte[4];	// the ip address stored as 4 bytes

	/**
	Construct an IP address from given int
	@param ipAddress int holding the first octet in its highest byte
	*/
	public IPAddress(int ipAddress)
	{
		/* Store each octet as a byte */
		int i1 = (ipAddress >> 24) & 0xFF;
		// Shift then mask; for example 0xC0A80101 gives 192, 168, 1 and 1.
		int i2 = (ipAddress >> 16) & 0xFF;
		int i3 = (ipAddress >> 8) & 0xFF;
		int i4 = ipAddress & 0xFF;
		ipaddrBytes[0] = (byte) i1;
		ipaddrBytes[1] = (byte) i2;
		ipaddrBytes[2] = (byte) i3;
		ipaddrBytes[3] = (byte) i4;

		/* Also store as a string with dots */
		StringBuffer buf = new StringBuffer();
		buf.append(i1);
		buf.append(".");
		buf.append(i2);
		buf.append(".");
		buf.append(i3);
		buf.append(".");
		buf.append(i4);
		ipaddr = buf.toString();
	}

  /**
   Clone an IP address
  */
  public IPAddress(IPAddress ip)
  {
    // The string is shared but the byte array is copied, so the clone's bytes are independent of
    // the source.
    this.ipaddr = ip.ipaddr;
    for (int i=0; i<4; i++)
    {
      this.ipaddrBytes[i] = ip.ipaddrBytes[i];
    }
  }

	/**
	Construct an IP address from a string
	@param ipAddress string in format xxx.xxx.xxx.xxx
	*/
	public IPAddress(String ipAddress)
	{
		// The text is kept as given, so toString echoes it unchanged, extra zeros or spaces
		// included.
		ipaddr = ipAddress;

		/* Store as IP bytes */
		StringTokenizer strtok = new StringTokenizer(ipAddress, ".");

		// Fewer than four dot-separated parts throw NoSuchElementException; parts after the fourth
		// are ignored, and values above 255 are truncated to their low byte.
		ipaddrBytes[0] = (byte) Integer.parseInt(strtok.nextToken());
		ipaddrBytes[1] = (byte) Integer.parseInt(strtok.nextToken());
		ipaddrBytes[2] = (byte) Integer.parseInt(strtok.nextToken());
		ipaddrBytes[3] = (byte) Integer.parseInt(strtok.nextToken());
	}

	/**
	Construct an IP address from an array of 4 bytes
	@param ipAddress byte array holding the octets
	@param offset position of the first octet in the array
	*/
	public IPAddress(byte[] ipAddress, int offset)
	{
		/* Store as a string with dots, so convert from unsigned byte to int */
		int i1 = (int) ipAddress[offset] & 0xFF;
		// Bytes are signed in Java; masking with 0xFF turns byte -64 into 192 for the dotted text.
		int i2 = (int) ipAddress[offset+1] & 0xFF;
		int i3 = (int) ipAddress[offset+2] & 0xFF;
		int i4 = (int) ipAddress[offset+3] & 0xFF;
		// Reads offset through offset+3, so the array must hold at least offset+4 bytes.
		ipaddrBytes[0] = ipAddress[offset];
		ipaddrBytes[1] = ipAddress[offset+1];
		ipaddrBytes[2] = ipAddress[offset+2];
		ipaddrBytes[3] = ipAddress[offset+3];
		StringBuffer buf = new StringBuffer();
		buf.append(i1);
		buf.append(".");
		buf.append(i2);
		buf.append(".");
		buf.append(i3);
		buf.append(".");
		buf.append(i4);
		ipaddr = buf.toString();
	}

  /**
     Apply the given subnet mask to this IP address and return the result as an IPAddress.
     @param mask A four octet subnet mask.
     @return An IPAddress which contains the subnet represented by this IPAddress and the input subnet 
  */
  public IPAddress applyMask(IPAddress mask)
  {
    byte[] newBytes = new byte[4];
    
    byte[] maskBytes = mask.getBytes();

    for (int i=0; i<4; i++)
      newBytes[i] = (byte) (ipaddrBytes[i] & maskBytes[i]);

    return new IPAddress(newBytes, 0);
  }

  /**
     Return whether this IPAddress is the same as the input one
  */
  public boolean equals(IPAddress ip)
  {
    // Overloads rather than overrides Object.equals, so collections and equals(Object) calls still
    // compare identity; only the bytes are compared, not the text.
    byte[] ipaddrBytes2 = ip.getBytes();

    // If any bytes are not equal then these two are different objects.
    boolean same = true;
    for (int i=0; i<4; i++)
    {
      if (ipaddrBytes[i] != ipaddrBytes2[i])
      {
	same=false;
	break;
      }
    }

    return same;
  }

  /** Accessor */
  public byte[] getBytes()
  {
    // Returns the internal array itself, so changes by a caller alter this address's bytes without
    // touching its string.
    return ipaddrBytes;
  }

	/**
	Return address as a string with dots
	@return String
	*/
	public String getIpAddress()
	{
		return ipaddr;
	}

  public String toString()
  {
    return ipaddr;
  }
	
}
