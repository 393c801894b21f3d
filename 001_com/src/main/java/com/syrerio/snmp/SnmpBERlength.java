package com.syrerio.snmp;

/**
 * This class is an internal class - used for managing the added BER length
 */
public class SnmpBERlength
{
    private final static String COPYRIGHT
            = "\nLicensed Materials - Property of Sample Vendor\n\n5698-TKS\n\nCopyright Sample Vendor 1999, 2001 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Sample Vendor.\n";

    /**
     * Returns the length value only, not how many bytes it took; use size(byte[], int) for that.
     * For example, 0x05 gives 5, and 0x82 0x01 0x2C gives 300.
     */
    static final int decode (byte[] BERbuffer, int startindex)
    {
        int i,
        BERdatalength,
        length_of_length = (int)BERbuffer[startindex];

        // Java bytes are signed, so a set high bit (long form) reads as negative.
        if (length_of_length < 0) // high bit set
        {
            length_of_length = length_of_length & 127; // 0111 1111
            BERdatalength = 0;
            for (i=0;i<length_of_length;i++)
            {
                startindex++;
                BERdatalength = (BERdatalength<<8)
                    | ((int)BERbuffer[startindex] & 0xFF);
            }
        } // long length encoding
        else
        {
            BERdatalength = length_of_length;
        } // short length encoding
        return BERdatalength;
    } // decode

    // length checking on BERbuffer maintained by caller

    static final int encode (int BERdatalength, byte[] BERbuffer, int
        startindex)
    {
        int i,
        length_of_length,
        bitshift;

        // For example, 300 is written as 0x82 0x01 0x2C and the method returns startindex + 3.
        if (BERdatalength >= 128) // 1000 0000
        {
            if (BERdatalength < 256)
            {
                length_of_length = 2;
            } 
            else if (BERdatalength < 65536)
            {
                length_of_length = 3;
            } 
            else if (BERdatalength < 16777216)
            {
                length_of_length = 4;
            } 
            else
            {
                length_of_length = 5;
            }
	    
            // The first byte holds the count of length bytes that follow, with the high bit set.
            BERbuffer[startindex++] = (byte)((length_of_length -1)|128);

            // most significant byte first
            for(i=2, bitshift = (length_of_length - 2) * 8; i<=length_of_length;
                i++, bitshift -= 8)
            {
                BERbuffer[startindex++] = (byte)(BERdatalength >>
                    bitshift);
            }
        }
        else
        {
            BERbuffer[startindex++] = (byte)BERdatalength;
        }
        // Returns the index just past the encoded length.
        return startindex;
    } // encode

    // determine #bytes needed to store a given length
    // note # bytes needed is 1 for lengths below 128, otherwise
    // 1 (for the length-of-length byte) plus
    // the minimum # of bytes for the actual length
    static final int size(int BERdatalength)
    {
        // method includes the length size as well

        if (BERdatalength < 128)
        {
            return 1;
        }
        else if (BERdatalength < 256)
        {
            return 2;
        }
        else if (BERdatalength < 65536)
        {
            return 3;
        }
        else if (BERdatalength < 16777216)
        {
            return 4;
        }
        else
        {
            return 5;
        }
    }

    // return the length of a length
    // (Number of bytes in an encoded length)
    static final int size(byte[] BERbuffer, int startindex)
    {
        // For example, a first byte of 0x82 gives 3: the lead byte plus two length bytes.
        byte x = BERbuffer[startindex];
        if (x < 0)  // 1000 0000
        {
            // dissect low 7 bits
            return (( x & 0x7f) + 1);
        }
        else
            return 1;
    } // size
} // class def
