package com.ibm.sysmgt.storage.api;

import com.ibm.sysmgt.raidmgr.dataproc.util.Debuggable;

/**
 *
 *  This class returns the raw RaidConfig for the Controller together
 *  with the status of the call.
 *
 **/

public class ConfigRet implements Cloneable, Debuggable
{
    /**
     * Both fields are null until setRet or setConfig is called; callers must check the getters for
     * null.
     */
    private StorRet sRet = null;
    private RaidConfig rConfig = null;

    /**
     *  Method to set the StorRet object returned by this method call.
     *  @param sRet The StorRet to set.
     **/
    public void setRet(StorRet sRet)
    {
        this.sRet = sRet;
    }


    /**
     *  Method to set the RaidConfig object returned by this method call.
     *  @param rConfig The RaidConfig to set
     **/
    public void setConfig(RaidConfig rConfig)
    {
        this.rConfig = rConfig;
    }


    /**
     *  Method to get the StorRet object returned by this method call.
     *  @return the StorRet representing this method call.
     **/
    public StorRet getRet()
    {
        return sRet;
    }


    /**
     *  Method to get the RaidConfig object returned by this method call.
     *  @return the RaidConfig specified by this call.
     **/
    public RaidConfig getConfig()
    {
        return rConfig;
    }

    /**
     *  @see com.ibm.sysmgt.raidmgr.dataproc.util.Debuggable#toDebugString
     *  @return a string containing the object data in a human-readable format.
     **/    
    public String toDebugString()
    {
        StringBuffer sb = new StringBuffer();
        String newline = System.getProperty("line.separator");

        sb.append("ConfigRet").append(newline);
        // A null part is printed as a placeholder, so a partly filled ConfigRet can still be
        // dumped.
        sb.append(sRet == null ? "null StorRet" : sRet.toDebugString()).append(newline);
        sb.append(rConfig == null ? "null RaidConfig" : rConfig.toDebugString());

        // trim() removes the trailing line separator and leading or trailing whitespace.
        return sb.toString().trim();
    }
}
