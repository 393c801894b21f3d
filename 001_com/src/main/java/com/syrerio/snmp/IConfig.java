package com.syrerio.snmp;

import java.util.Map;

/**
 * The user's mechanism for supplying SNMP configuration: the settings stored for a host, keyed by
 * the labels of SnmpSessionFactory.
 */
public interface IConfig
{
    /**
     * Returns the settings for hostname as label-to-value pairs.
     */
    public Map getConfigInfo(String hostname);
}
