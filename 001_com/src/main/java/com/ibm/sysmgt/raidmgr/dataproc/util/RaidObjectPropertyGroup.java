/*
 * Holds a named group of property rows, each an Object array, kept in insertion order in a vector,
 * with optional data-set names for display.
 */
package com.ibm.sysmgt.raidmgr.dataproc.util;

import java.util.Enumeration;
import java.util.Vector;

public class RaidObjectPropertyGroup
{
	private String displayName;
	private Vector data;
	/**
	 * Null until setDisplayDataSetNames is called; the array is stored as given, not copied.
	 */
	private String[] dataSetNames;

	public RaidObjectPropertyGroup(String displayName)
	{
		this.displayName = displayName;
		this.data = new Vector();
	}

	public void addElement(Object[] o)
	{
		data.addElement(o);
	}

	public void insertElementAt(Object[] o, int index)
	{
		// an index out of range falls back to appending the element
		try
		{
			data.insertElementAt(o, index);
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			data.addElement(o);
		}
	}

	public boolean isEmpty()
	{
		return data.isEmpty();
	}

	/**
	 * Returns the live vector, so changes made by the caller alter this group.
	 */
	public Vector getPropertyData()
	{
		return data;
	}

	public Enumeration elements()
	{
		return data.elements();
	}

	public String getDisplayName()
	{
		return displayName;
	}

	public void setDisplayDataSetNames(String[] dataSetNames)
	{
		this.dataSetNames = dataSetNames;
	}

	public String[] getDisplayDataSetNames()
	{
		return dataSetNames;
	}
}
