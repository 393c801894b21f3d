package com.ibm.sysmgt.raidmgr.dataproc.util;

import java.io.Serializable;

/**
 * The environment devices (fans, power supplies, temperature sensors) a ServeRAID data proc
 * keeps for its adapters. The data proc only holds one; nothing is read from it.
 */
public class EnvironmentDevices implements Serializable
{
	/**
	 * Fixed so that serialized instances stay readable across builds.
	 */
	static final long serialVersionUID = -4470916232771307154L;
}
