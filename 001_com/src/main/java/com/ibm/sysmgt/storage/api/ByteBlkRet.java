package com.ibm.sysmgt.storage.api;

import com.ibm.sysmgt.raidmgr.dataproc.util.Debuggable;

import java.io.Serializable;

/**
 *
 *  This class is used to return a block of bytes from an API call to
 *  a JCRM controller method.
 *  Note that any data stored in the ByteBlk is raw bytes, and it is up to the 
 *  user to interpret that data.
 *
 *
 *  This class implements the Serializable and Debuggable interfaces.
 **/


public class ByteBlkRet implements Cloneable, Serializable, Debuggable 
{

    static final long serialVersionUID = 3819765936524012100L;

    /**
     *  Return value indicating the status of the corresponding function call.
     **/
    private StorRet sRet = new StorRet();

    /**
     *  Byte block in which data is being returned.
     **/
    private ByteBlk byteBlkBuf;

    /**
     *  ByteBlkRet constructor
     **/
    public ByteBlkRet()
    {
        // Both fields stay null until set, so getters may return null.
        sRet = null;
        byteBlkBuf = null;
    }

    /**
     *  Method to set the StorRet object representing the status of the 
     *  corresponding function call.
     *  @param sRet StorRet object returned by this call.
     **/
    public void setRet(StorRet sRet)
    {
        this.sRet = sRet;
        return;
    }

    /**
     *  Method to set the byte block returned by this call.
     *  @param byteBlkBuf byte block returned by this call.
     **/
    public void setBlock(ByteBlk byteBlkBuf)
    {
        this.byteBlkBuf = byteBlkBuf;
        return;
    }

    /**
     *  Method to get the StorRet object returned by this call.
     *  @return the StorRet object returned by this call.
     **/
    public StorRet getRet()
    {
        return sRet;
    }


    /**
     *  Method to get the byte block returned by this call.
     *  @return the byte block returned by this call.
     **/
    public ByteBlk getBlock()
    {
        return byteBlkBuf;
    }


    /**
     *  @see com.ibm.sysmgt.raidmgr.dataproc.util.Debuggable#toDebugString
     *  @return a string containing the object data in a human-readable format.
     **/
    public String toDebugString()
    {
        StringBuffer sb = new StringBuffer();
        String newline = System.getProperty("line.separator");

        sb.append("ByteBlkRet").append(newline);
        // A null field is printed as a placeholder, so this method never throws on an unset
        // result.
        sb.append(sRet == null ? "null StorRet" : sRet.toDebugString())
            .append(newline);
        sb.append(byteBlkBuf == null ? "null ByteBlk" : 
            byteBlkBuf.toDebugString());

        // trim() removes the trailing newline of the last part.
        return sb.toString().trim();
    }
}
