package com.ibm.sysmgt.raidmgr.cim.provider;

import com.ibm.sysmgt.raidmgr.util.JCRMOS;

public class CIMUtil
{  
  public static final String CIM_WINDOWS_SYSTEM_CREATION_CLASS_NAME = "Win32_ComputerSystem";
  public static final String CIM_LINUX_SYSTEM_CREATION_CLASS_NAME = "IBMPSG_ComputerSystem";
  
  public static String getSystemCreationClassName()
  {
    //Windows OS
    if(JCRMOS.getOS() == '\u0001')
      return CIM_WINDOWS_SYSTEM_CREATION_CLASS_NAME;
    //Linux OS
    if(JCRMOS.getOS() == '\u0006')    
      return CIM_LINUX_SYSTEM_CREATION_CLASS_NAME;
    return "Unknown";    
  }
}
