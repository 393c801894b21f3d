package com.ibm.sysmgt.raidmgr.util;

import java.io.IOException;

public class JCRMFloppyDisk {
	public static final int READY = 0;
	public static final int NOT_READY = -1;
	
	private int status;

	private String floppyDirectory;
	private String mountTarget;

	public JCRMFloppyDisk() {
		if (JCRMOS.getOS() == '\u0006') {
			floppyDirectory = "/dev/fd0";
			mountTarget = "/mnt/floppy/";
		}
		else {
			floppyDirectory = "A:\\";
			mountTarget = "A:\\";
		}
	}

	public JCRMFloppyDisk(String floppyDirectory) {
		this.floppyDirectory = floppyDirectory;
		if (JCRMOS.getOS() == '\u0006') {
			mountTarget = "/mnt/floppy/";
		}
		else {
			mountTarget = "A:\\";
		}
	}

	public JCRMFloppyDisk(String floppyDirectory, String mountTarget) {
		this.floppyDirectory = floppyDirectory;
		this.mountTarget = mountTarget;
	}
	public int open() {
		Process p = null;
		if ((JCRMOS.getOS() == '\u0006')) {
			try {
				p = Runtime.getRuntime().exec("mountfloppy");
				p.waitFor();
			} catch (IOException ex) {
				status = NOT_READY;
				return (p != null)?p.exitValue():-1;
			} catch (InterruptedException ex) {
				status = NOT_READY;
				return (p != null)?p.exitValue():-1;
			}
			if (p == null || p.exitValue() != 0) {
				status = NOT_READY;
				return (p != null)?p.exitValue():-1;
			}
		}
		status = READY;
		return 0;
	}
	public int close() {
		Process p = null;
		if ((JCRMOS.getOS() == '\u0006')) {
			try {
				p = Runtime.getRuntime().exec("umount " + mountTarget);
				p.waitFor();
			} catch (IOException ex) {
				status = NOT_READY;
				return (p != null)?p.exitValue():-1;
			} catch (InterruptedException ex) {
				status = NOT_READY;
				return (p != null)?p.exitValue():-1;
			}
			if (p == null || p.exitValue() != 0) {
				status = NOT_READY;
				return (p != null)?p.exitValue():-1;
			}
		}
		status = NOT_READY;
		return 0;
	}
	
	public String getMountTarget() { return mountTarget;}
	public String getFloppyDirectory() { return floppyDirectory;}
}
