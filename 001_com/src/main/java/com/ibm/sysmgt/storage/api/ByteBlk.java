package com.ibm.sysmgt.storage.api;

import com.ibm.sysmgt.raidmgr.dataproc.util.Debuggable;

import java.io.Serializable;

/**
 *
 *  This class is used to pass a block of bytes into or from a 
 *  JCRMController API method.  Note that any data stored in an instance of this 
 *  class is raw bytes, and it is up to the user to interpret that data.
 *
 *  This class implements the ByteBlock, Serializable and Debuggable interfaces.
 **/


public class ByteBlk extends StorageData implements ByteBlock, Cloneable, Serializable, Debuggable 
{
    static final long serialVersionUID = 2577113030566007420L;

    /**
     * iBlockLength is the fixed capacity; iBytesXferLen is the count of valid bytes and is kept
     * less than or equal to it by both setters.
     */
    private int iBlockLength;
    private int iBytesXferLen;
    private byte byteArray[];
    
    /**
     *  ByteBlk constructor.  This is the default constructor which
     *  allows a block of 4096 bytes to be passed to
     *  any JCRMController API method call.
     **/
    public ByteBlk()
    {
        iBlockLength = 4096;
        byteArray = new byte[4096];
    }

    /**
     *  ByteBlk constructor.  This constructor allows the user to specify
     *  the number of bytes to be used by this object. 
     *  @param iBlockLength the number of bytes to be used by this object.
     **/
    public ByteBlk(int iBlockLength)
    {
        // The length is not checked, so a negative value makes the array allocation throw
        // NegativeArraySizeException.
        this.iBlockLength = iBlockLength;
        byteArray = new byte[iBlockLength];
    }

    
    /**
     *  Method to get the block length.
     *  @return the number of bytes stored in this object.
     **/
    public int getBlockLength()
    {
        return iBlockLength;
    }

    /**
     *  Method to get the number of bytes transferred into this object.
     *  @return the number of bytes of data transferred into this object.
     **/
    public int getBytesXferLen()
    {
        return iBytesXferLen;
    }

    /**
     *  Method to set the number of bytes transferred into this object.
     *  @param iBytesXferLen the number of bytes transferred into this object.
     **/
    public void setBytesXferLen(int iBytesXferLen)
    {
        
        // A length greater than the block is ignored without any signal, and the old transfer
        // length stays. A negative value is accepted.
        if (iBytesXferLen <= iBlockLength) 
        {
          this.iBytesXferLen = iBytesXferLen;
        }

        return;
    }

    /**
     *  Method to get the value for a single byte.
     *  @param iByteNumber the index into the byte array - 
     *                   specifies which individual byte is desired.  
     *                   The first byte in the
     *                   array should be number 0 ( i.e., on the interval 0
     *                   to iBlockLength[-1]). 
     *  @return the value for a single byte.
     **/    
    public byte getByte(int iByteNumber)
    {
        // This throws ArrayIndexOutOfBoundsException outside the range 0 to iBlockLength-1.
        return byteArray[iByteNumber];
    }

    /**
     *  Method to set the value for a single byte.
     *  @param iByteNumber the index into the byteArray - 
     *                   specifies which individual byte is desired.  The first
     *                   byte in the array should be number 0 ( i.e., on the 
     *                   interval 0 to iBlockLength[-1]). 
     *  @param bOneBlockByte The value to be set for the byte.
     **/
    public void setByte(int iByteNumber, byte bOneBlockByte)
    {
        byteArray[iByteNumber] = bOneBlockByte;

        return;
    }

    /**
     *  Method to get all of the bytes in the block.
     *  @return all of the bytes in the block.
     **/
    public byte[] getBlock()
    {
        // This returns a copy, so changing the result does not change the block.
        byte theBlock[] = new byte[iBlockLength];

        for (int i = 0; i < iBlockLength; i++)
        {
          theBlock[i] = byteArray[i];
        }

        return theBlock;
    }

    /**
     *  Method to set all of the bytes in the block.
     *  @param theBlock The byte array representing the block to be assigned to the object.
     **/
    public void setBlock(byte[] theBlock)
    {
        // Exactly iBlockLength bytes are copied; a shorter theBlock throws
        // ArrayIndexOutOfBoundsException after the copy has started, leaving the block partly
        // overwritten. Extra bytes are ignored.
        for (int i = 0; i < iBlockLength; i++)
        {
          byteArray[i] = theBlock[i];
        }

        return;
    }

    /**
     *  Method to get all of the bytes transferred.
     *  @return all of the bytes transferred.
     **/
    public byte[] getBytesXferred()
    {
        byte theBlock[] = new byte[iBytesXferLen];

        for (int i = 0; i < iBytesXferLen; i++)
        {
          theBlock[i] = byteArray[i];
        }

        return theBlock;
    }

    /**
     * Method to set the bytes transferred and transfer size. 
     * @param iLen size of array to be set. 
     * @param theBlock The byte array representing the bytes transferred.
     **/
    public void setBytesXferred(int iLen, byte[] theBlock)
    {
        // When iLen exceeds the block, no bytes are copied and the transfer length does not
        // change.
        if (iLen <= iBlockLength)
        {
            for (int i = 0; i < iLen; i++)
            {
                byteArray[i] = theBlock[i];
            }
            
            iBytesXferLen = iLen;
                       
        }
        
        return;
    }


    /**
     *  @see com.ibm.sysmgt.raidmgr.dataproc.util.Debuggable#toDebugString
     *  @return a string containing the object data in a human-readable format.
     **/    
    public String toDebugString()
    {
        StringBuffer sb = new StringBuffer();
        String newline = System.getProperty("line.separator");
        int numrows = 20;

        sb.append("ByteBlk").append(newline);            
        sb.append("Data length: ").append(iBlockLength).append(newline);
        if (byteArray != null && byteArray.length > 0) 
        {
            try {
                // Rows of 20 bytes are dumped, with one extra row for the remainder. Example: 4096
                // bytes gives 205 rows, and row 204 holds bytes 4080 to 4095. The read at 4096
                // throws, which ends the dump.
                for (int row = 0; row < byteArray.length / numrows + 1; row++) 
                {
                    // The row offset is printed as at least 4 hex digits.
                    sb.append(hexDigitPadder(Integer.toHexString(row * numrows), 4)).append(":  ");
                    for (int col = 0; col < numrows; col++) 
                    {
                        // The & 0xFF masks the sign, so a byte of -1 prints as "ff", not
                        // "ffffffff".
                        sb.append( 
                             hexDigitPadder(Integer.toHexString(byteArray[(row * numrows) + col] & 0xFF), 2))
                             .append(" ");
                    }
                    sb.append(newline);
                }
            } catch (ArrayIndexOutOfBoundsException e) 
              {
                 // had to have come off the last row, just ignore it
              }
        }
        return sb.toString();
    }

    /**
     * This left-pads with zeros to numdigits; longer input is returned unchanged.
     */
    private String hexDigitPadder(String hexDigits, int numdigits) {
        StringBuffer sb = new StringBuffer(8);
        int padding = numdigits - hexDigits.length();

        for (int i=0;i<padding;i++) {
            sb.append("0");     
        }       
        return new String(sb.append(hexDigits).toString());
    }
}
