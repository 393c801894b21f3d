package com.ibm.sysmgt.raidmgr.wizard.hotswap;

import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardAction;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;
import com.ibm.sysmgt.storage.api.StorRet;

public class
HotSwapPowerOffAction implements WizardAction, Runnable
{
	// panel that this action is being performed for
	private HotSwapPowerOffPanel	panel;

	// the thread that this action is accomplished with
	private Thread		t;

	// cache the launch object
	private Launch	launch;

	// cache a reference of the Hot Swap Wizard
	private HotSwapWizard wizard;

	public
	HotSwapPowerOffAction(Launch launch, HotSwapWizard wizard)
	{
		this.launch= launch;
		this.wizard= wizard;
	}

	public boolean
	doAction(WizardPanel panel)
	{
		this.panel= (HotSwapPowerOffPanel)panel;

		t= new Thread(this);
		// Minimum priority keeps the slow power call from competing with the UI thread.
		t.setPriority(Thread.MIN_PRIORITY);
		t.start();

		return true;
	}

	public Thread
	getThread()
	{
		return t;
	}

	public void
		run()
	{
		// power off the slot of the adapter being swapped.
		StorRet r= wizard.getDP().setSlotPowerState(
			wizard.getAdapterNumber(), wizard.getSlotNumber(), false);

		panel.setPowerOffResult(r);
	}
}
