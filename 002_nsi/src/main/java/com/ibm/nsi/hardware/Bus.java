/*
 * Abstract base for a hardware bus that holds its detected devices and a bus type code, with
 * subclasses filling the list in detectDevices.
 */
package com.ibm.nsi.hardware;

import java.util.Vector;

public abstract class Bus  extends HWIni {

	protected Vector devices;
	protected int busType;
	static final int PCI_BUS = 0;
	public Vector getDevices() {
		return devices;
	}
	public int getBusType() {
		return busType;
	}
	protected abstract void detectDevices();

	/**
	 * Indexed by bus type, so PCI_BUS (0) maps to "PCI".
	 */
	static final String[] busNames =  { "PCI" };
}
