package com.ibm.sysmgt.raidmgr.dataproc.util;

import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDevice;

/**
 * A drive filter accept method that excludes drives that don't support self tests
 *
 */
public class SelfTestFilter implements PhysicalDeviceFilterIntf {
	
	private PhysicalDeviceFilterIntf nextFilter = null;
	
	public SelfTestFilter() {
	}
	
	/**
	 * constructor that allows specification of another filter to be applied
	 * before testing to see if the drive supports self test
	 *
	 * @param filter - the filter to apply 
	 */ 
	public SelfTestFilter(PhysicalDeviceFilterIntf filter) {
		nextFilter = filter;	
	}
	
	/**
	 * Determine whether the drive supports self test
	 */
	public boolean accept(PhysicalDevice device) {				
		// The wrapped filter runs first. When it rejects the device, self-test support is never
		// asked about.
		if (nextFilter != null && !nextFilter.accept(device)) {
			return false;
		} 	
		// Only hard drives can pass. Every other physical device type is rejected, even one the
		// wrapped filter accepted.
		if (!(device instanceof HardDrive)) {
			return false;
		}		
		return ((HardDrive)device).supportsSelfTests();
	}

}
