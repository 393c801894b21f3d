/*
 * Holds three battery readings (temperature, abnormal temperature and percent charged) as public
 * ints filled in by the caller, and formats them as labelled debug lines.
 */
package com.ibm.sysmgt.storage.api;

import com.ibm.sysmgt.raidmgr.dataproc.util.Debuggable;

public class ExtendedBatteryData implements Cloneable, Debuggable
{
   public int iTemperature;
   public int iAbnormalTemperature;
   public int iPercentCharged;

    /**
     *  @see com.ibm.sysmgt.raidmgr.dataproc.util.Debuggable#toDebugString
     *  @return a string containing the object data in a human-readable format.
     **/    
    public String toDebugString()
    {
        StringBuffer sb = new StringBuffer();
        String newline = System.getProperty("line.separator");

        sb.append("ExtendedBatteryData").append(newline);
        sb.append("Temperature:   ").append(String.valueOf(iTemperature)).append(newline);
        sb.append("Abnormal Temp: ").append(String.valueOf(iAbnormalTemperature)).append(newline);
        sb.append("% charged:     ").append(String.valueOf(iPercentCharged)).append(newline);

        // Trimming drops the separator after the last line, so the text ends with the percent
        // value.
        return sb.toString().trim();
    }
}
