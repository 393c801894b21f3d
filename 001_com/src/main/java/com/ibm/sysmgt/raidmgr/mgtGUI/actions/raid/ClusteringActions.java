/*
 * Groups an adapter's clustering submenu of cluster configuration, shared view and fail-over
 * actions, each built on the same adapter.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.ServeRaidAdapter;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.CompositeRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ConfigClusterAction;

public class ClusteringActions extends CompositeRaidAction
{
	private ServeRaidAdapter adapter;
	private Launch launch;

	public ClusteringActions(ServeRaidAdapter adapter)
	{
		super("actionClustering","blank.gif");
		this.adapter = adapter;
		launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");

		// The operating system name is lowercased and searched for the substring windows, so any
		// name containing it in any letter case counts.
		int osCode = adapter.getRaidSystem().getOperatingSystem().toLowerCase().indexOf("windows");
		boolean opSysIsWin = (osCode != -1);

		// clustering is offered in CD mode or on Windows
		this.setValidInContext((adapter.supports(4) && Launch.isInCDMode())
		   || (adapter.supports(4) && opSysIsWin));

		addSubAction(new ConfigClusterAction(this.adapter));
		addSubAction(new ViewSharedAction(this.adapter));
		addSubAction(new FailOverAction(this.adapter));
	}

}
