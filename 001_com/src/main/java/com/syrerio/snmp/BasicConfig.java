package com.syrerio.snmp;

import java.util.HashMap;
import java.util.Map;

/* This class is provided as a default configuration class. 
It has no functionality! */

class BasicConfig implements IConfig
{
    public Map getConfigInfo(String hostname)
    {
        // A new empty map on every call, so changes by one caller never reach the next.
        return new HashMap();
    }
}
