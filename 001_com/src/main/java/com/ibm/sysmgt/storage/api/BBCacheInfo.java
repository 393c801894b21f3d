package com.ibm.sysmgt.storage.api;

import com.ibm.sysmgt.raidmgr.dataproc.util.Debuggable;

import java.io.Serializable;

/**
 *
 *  This class provides information about the battery backed cache.<br>
 *
 *  This class implements the Cloneable, Serializable and Debuggable interfaces.
 **/

public class BBCacheInfo extends StorageData implements Cloneable, Serializable, Debuggable
{
    static final long serialVersionUID = 8401635382957335356L;

    /**
     *  boolean indicating whether or not the battery backed cache reported
     *  an unrecoverable error.
     **/
    public boolean blUnrecoverableError;

    /**
     *  battery backed cache error code.
     **/
    public byte bErrorCode;

    /**
     *  Serial number of hardware the BBC was configured for.
     **/
    public byte baConfiguredSerial[];

    /**
     *  Installed serial number.
     **/
    public byte baInstalledSerial[];
  
    /**
     *  BBCacheInfo constructor.
     **/
    public BBCacheInfo()
    {
        // Every field is reset to its zero value, so both serials start as eight zero bytes rather
        // than null.
        blUnrecoverableError = false;
        bErrorCode = 0;
        // Both serial arrays are fixed at 8 bytes; toString and toDebugString convert all 8 with
        // the platform default charset.
        baConfiguredSerial = new byte[8];
        baInstalledSerial = new byte[8];
        for (int i = 0; i < 8; i++)
        {
            baConfiguredSerial[i] = 0;
            baInstalledSerial[i] = 0;
        }
    }

    /**
     *  @see java.lang.Object#toString
     **/
    public String toString()
    {
       // Fields are joined with ':'; the serials are rendered as text, so any zero bytes appear in
       // the output as NUL characters.
       String BBCacheInfo = new String("error bit:" + blUnrecoverableError + 
                                    ":error code:" + bErrorCode + ":" + 
                                    new String(baConfiguredSerial) + ":" + 
                                    new String(baInstalledSerial));

       return BBCacheInfo;

    }


    /**
     *  @see com.ibm.sysmgt.raidmgr.dataproc.util.Debuggable#toDebugString
     *  @return a string containing the object data in a human-readable format.
     **/    
    public String toDebugString()
    {
        StringBuffer sb = new StringBuffer();
        String newline = System.getProperty("line.separator");

        sb.append("BBCacheInfo").append(newline);
        sb.append("Unrecoverable error:      ").append(blUnrecoverableError).append(newline);
        sb.append("Error code:               ").append(bErrorCode).append(newline);
        sb.append("Configured serial number: ").append(new String(baConfiguredSerial)).append(newline);
        sb.append("Installed serial number:  ").append(new String(baInstalledSerial)).append(newline);
   
        // trim() drops the trailing line separator and any trailing whitespace or NUL characters
        // in the installed serial.
        return sb.toString().trim();
    }
}
