/*
 * Lets the user set how many months old a DuraStor controller's battery is. init fills a combo
 * with 0 up to one less than the controller's maximum age and preselects the current age when it
 * is under 36, otherwise 0. OK writes the selected value back to the controller and disposes the
 * dialog. Cancel disposes it without changing anything.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.durastor.DuraStorController;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.JCRMHelpButton;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class SetBatteryAgeDialog extends CenteredDialog implements ActionListener
{

	private JButton buttonOk;
	private JButton buttonCancel;
	private DuraStorController controller;
	private JCRMTextField jcrmTextField;
	private GUIDataProc dp;
	private JComboBox ageBox;

	public SetBatteryAgeDialog(Component c, DuraStorController controller) {
		super(c, JCRMUtil.getNLSString("setBatteryAge"), true);
		this.controller = controller;
		dp = (GUIDataProc)controller.getAdapter().getRaidSystem().getGUIfield("dp");
		init();
	}

	private void init()
	{
		JPanel panel = new JPanel(new BorderLayout());

		JPanel upperPanel = new JPanel();
		upperPanel.add(new JLabel(JCRMUtil.getNLSString("setBatteryAgeInstruction")));
		panel.add(upperPanel, BorderLayout.NORTH);

		JPanel centerPanel = new JPanel();
		ageBox = new JComboBox();
		for (int i = 0; i < controller.getMaxBatteryAge(); i++)
			ageBox.addItem(new Integer(i));
		if (controller.getBatteryMonthsOld() < 36)
			ageBox.setSelectedIndex(controller.getBatteryMonthsOld());
		else ageBox.setSelectedIndex(0);
		ageBox.setMaximumRowCount(10);
		centerPanel.add(ageBox);
		centerPanel.add(new JLabel(JCRMUtil.getNLSString("setBatteryAgeMonths")));
		panel.add(centerPanel, BorderLayout.CENTER);

		JPanel bottomPanel = new JPanel();
		bottomPanel.setLayout(new FlowLayout());

		buttonOk = new JButton(JCRMUtil.getNLSString("setBatteryAgeOK"));
		buttonCancel = new JButton(JCRMUtil.getNLSString("setBatteryAgeCancel"));
		JCRMHelpButton help = getHelpButton();

		buttonOk.addActionListener(this);
		buttonCancel.addActionListener(this);

		bottomPanel.add(buttonOk);
		bottomPanel.add(buttonCancel);
		bottomPanel.add(help);
		help.setHelpTopicID("helpSetBatteryAge");

		panel.add(bottomPanel, BorderLayout.SOUTH);

		getContentPane().add(panel);

		validate();
		// pack sizes the dialog from getPreferredSize, which is fixed at 400 by 150 whatever the
		// contents are.
		pack();
	}

	public Dimension getPreferredSize() {
		return new Dimension(400,150);
	}
	public void actionPerformed(ActionEvent event)
	{
	   if (event.getSource() == buttonOk)
	   {
		   // The selected item is the month count itself, not just its index; for example,
		   // choosing 12 calls setBatteryMonthsOld(12).
		   controller.setBatteryMonthsOld(
		    ((Integer)ageBox.getSelectedItem()).intValue());
		   this.dispose();
	   }
	   else if (event.getSource() == buttonCancel)
		   this.dispose();
	}
}
