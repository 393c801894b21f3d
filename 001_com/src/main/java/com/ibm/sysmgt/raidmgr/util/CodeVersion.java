/*
 * Serializable holder for firmware and boot-record version strings, which are set only by the
 * constructors.
 */
package com.ibm.sysmgt.raidmgr.util;

import java.io.Serializable;

public class CodeVersion
implements Serializable
{
	static final long serialVersionUID = 7925668285570612635L;

	private String firmwareBootVersion;
	private String firmwareVersion;

	public CodeVersion(String bootRecVersion, String fwVersion)
	{
		firmwareBootVersion = bootRecVersion;
		firmwareVersion = fwVersion;
	}

	/**
	 * Leaves the boot version null, which its getter treats as not available.
	 */
	public CodeVersion(String fwVersion)
	{
		firmwareVersion = fwVersion;
	}

	/**
	 * 
	 * If return null, means not available.
	 */ 
	public String getFirmwareBootVersion()
	{
		return firmwareBootVersion;
	}

	public String getFirmwareVersion()
	{
		return firmwareVersion;
	}
}
