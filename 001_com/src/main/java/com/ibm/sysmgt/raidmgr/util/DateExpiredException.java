package com.ibm.sysmgt.raidmgr.util;

import java.io.Serializable;
import java.util.Date;

/**
 * Exception indicating that a machine's date is past its expiration date.
 */
public class DateExpiredException extends Exception implements Serializable {

	////////////////////////////////////////////////////////////////////
	// Static Variables

	/** Serialization version identifier */
	static final long serialVersionUID = 377807598976469106L;

	////////////////////////////////////////////////////////////////////
	// Instance Variables

	/** The machine's current date */
	private Date currentDate;
	
	////////////////////////////////////////////////////////////////////
	// Constructors

	/**
	 * Constructor, sets the current date of the machine which 
	 * threw this exception.
	 * 
	 * @param	currentDate		The machine's current date.
	 */
	public DateExpiredException(Date currentDate) {
		// The date is stored as given, with no copy and no null check.
		this.currentDate = currentDate;
	}

	////////////////////////////////////////////////////////////////////
	// Public Methods

	/** 
	 * Returns the date of the machine which threw this exception.
	 * 
	 * @return	Date of the machine which threw this exception.
	 */
	public Date getCurrentDate() {
		// Returns the same Date object held by the exception, so changes by the caller are seen
		// here.
		return this.currentDate;	
	}
}
