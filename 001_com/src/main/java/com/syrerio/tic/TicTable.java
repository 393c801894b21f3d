package com.syrerio.tic;

import java.util.Vector;

/**
 * The inventory data of one group, a row at a time.
 */
public class TicTable
{
	protected Vector rows = new Vector();

	public int getNumRows()
	{
		// Subclasses reach rows directly, since the vector is protected.
		return rows.size();
	}
}
