package com.ibm.sysmgt.raidmgr.mgtGUI.ibis;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;

import javax.swing.event.ChangeListener;

/**
 * Contains the Ibis view specific representation of a StorageEnclosure node, along
 *	with associated methods.
 */
public class IbisStorageEnclosureNode extends IbisNode
{
	/**
	 * Constructor.  associate specified objects with a new instance of IbisStorageEnclosureNode.
	 */
	public IbisStorageEnclosureNode(Launch launch, StorageEnclosure enclosure, ChangeListener listener)
	{
		// The enclosure and listener go to both the left and right tabs, so each side builds its
		// own view of the same enclosure.
		super(launch, new LeftAdapterTab(launch, enclosure, listener),
				new RightAdapterTab(launch, enclosure, listener), listener);
	}

}
