/*
 * Integer codes for the agent's event logs; AgentGUIShim switches on them to route events and log
 * clears.
 */
package com.ibm.sysmgt.raidmgr.common;

public class AgentConstants
{
	// event logs
	public static final int CONSOLE = 0;
	public static final int NOTIFICATION = 1;
	public static final int SECURITY = 2;
	public static final int SNMP = 3;
	public static final int SMTP = 4;
	public static final int  SCHEDULE= 5;
}
