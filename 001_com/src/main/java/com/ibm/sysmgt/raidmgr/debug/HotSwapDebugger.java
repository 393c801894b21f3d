/*
 * Debug window for driving PCI hot-swap slot power through a GUIDataProc. The user types an
 * adapter number and a slot number. Power On and Power Off call setSlotPowerState with true or
 * false. Get Status calls getSlotPowerState and reports the signed return value as ON, OFF or
 * Unknown. Hot PCI Slot? asks findHotPCISlots whether the slot is hot. Every result, parse error
 * and exception is appended to one shared text area, which serves as a running log.
 */
package com.ibm.sysmgt.raidmgr.debug;

import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.util.JCRMTextField;
import com.ibm.sysmgt.storage.api.HotPCISlots;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class HotSwapDebugger extends JFrame
{
	private JButton statusButton, powerOnButton, powerOffButton, scrollClearButton,
                    hotSlotsButton;
	private JTextArea textArea;
	private JCRMTextField adapterNum, slotNum;
	private Launch launch;
	/**
	 * Data processor for the managed system named in the title; every slot call goes through it.
	 */
	private GUIDataProc dpgui;

    public HotSwapDebugger(Launch iLaunch, GUIDataProc iGUIDataProc, String windowTitle)
	{
		// The title is windowTitle followed by the managed system's name in parentheses.
		super(windowTitle + " (" + iGUIDataProc.getManagedSystem().getManagedSystemName() + ")");
		launch = iLaunch;
        dpgui = iGUIDataProc;
        
        // Creates the fields, text area and buttons that the listeners below read, so it must come
        // before the addActionListener calls.
        buildGUI();
        
        ActionListener powerOn = new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
            	// A bad field is logged and the call below is not made.
            	int adapterIndex = 0, slotNumber = 0;
            	
            	try
            	{
		            adapterIndex = Integer.parseInt(adapterNum.getText().trim());
		            slotNumber = Integer.parseInt(slotNum.getText().trim());
            	}
            	catch(NumberFormatException nfe)
            	{
            		textArea.append(nfe + "\n");
            		return;
            	}
            	
            	// Placeholder until the call returns. If the call throws, the method returns
            	// before this value is printed.
            	StorRet ret = new StorRet(-1);
            	
            	try
            	{
	            	// Passing true asks for power on; the returned code and signed value are
	            	// logged as they come back.
	            	ret = dpgui.setSlotPowerState(adapterIndex,slotNumber,true);
            	}
            	catch ( Exception ex )
            	{
            		textArea.append(ex + "\n");
            		return;
            	}
            		        	
                textArea.append("Set slot " + slotNumber + " power state on returned (ReturnCode = "
                                + ret.iReturnCode + "  ReturnValue = " + ret.iSignedReturnValue + ").\n");
            }
        };
        
        ActionListener powerOff = new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
            	// A bad field is logged and the call below is not made.
            	int adapterIndex = 0, slotNumber = 0;
            	
            	try
            	{
		            adapterIndex = Integer.parseInt(adapterNum.getText().trim());
		            slotNumber = Integer.parseInt(slotNum.getText().trim());
            	}
            	catch(NumberFormatException nfe)
            	{
            		textArea.append(nfe + "\n");
            		return;
            	}
            	
            	// Same placeholder as in the power-on handler; it is replaced by the call's result
            	// or never printed.
            	StorRet ret = new StorRet(-1);
            	
            	try
            	{
	            	ret = dpgui.setSlotPowerState(adapterIndex,slotNumber,false);
            	}
            	catch ( Exception ex )
            	{
            		textArea.append(ex + "\n");
            		return;
            	}
            		        	
                textArea.append("Set slot " + slotNumber + " power state off returned (ReturnCode = "
                                + ret.iReturnCode + "  ReturnValue = " + ret.iSignedReturnValue + ").\n");
            }
        };
        
        ActionListener getStatus = new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
            	// A bad field is logged and the query below still runs with 0.
            	int adapterIndex = 0, slotNumber = 0;
            	
            	try
            	{
		            // If the adapter parses, say as 2, but the slot text is not a number, the
		            // query runs for adapter 2 and slot 0, since slotNumber keeps its initial
		            // value.
		            adapterIndex = Integer.parseInt(adapterNum.getText().trim());
		            slotNumber = Integer.parseInt(slotNum.getText().trim());
            	}
            	catch(NumberFormatException nfe)
            	{
            		textArea.append(nfe + "\n");
            	}
            	
            	StorRet ret = new StorRet(-1);
            	
            	try
            	{
	            	ret = dpgui.getSlotPowerState(adapterIndex,slotNumber );
            	}
            	catch ( Exception ex )
            	{
            		textArea.append(ex + "\n");
            		return;
            	}
            	
            	String state = new String("Unknown");
            	// Only 1 and 0 are named. Any other signed value, such as -1, is reported as
            	// Unknown, with the raw number printed on the line before.
            	if(ret.iSignedReturnValue == 1)
            		state = "ON";
            	else if(ret.iSignedReturnValue == 0)
            		state = "OFF";
            		        	
            	textArea.append("ret.iSignedReturnValue = " + ret.iSignedReturnValue + "\n");
                textArea.append("Slot " + slotNumber + " is powered " + state + " (ReturnCode ="
                                + ret.iReturnCode + ").\n");
            }
        };
        
        ActionListener isHotSlots = new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
		    	// Stays 0 if either field fails to parse, so the hot-slot check then tests slot 0.
		    	int slotNumber = 0;
            	HotPCISlots slots = new HotPCISlots();

            	try
            	{
		            // The slot list is fetched before the fields are read, so a failed fetch is
		            // reported even when the fields hold invalid text.
		            slots = dpgui.findHotPCISlots();
            	}
            	catch( Exception ex )
            	{
            		textArea.append(ex + "\n");
            		return;
            	}
            	
            	try
            	{
            		// adapter number is only validated here, the slot check does not use it
		            Integer.parseInt(adapterNum.getText().trim());
		            slotNumber = Integer.parseInt(slotNum.getText().trim());
            	}
            	catch(NumberFormatException nfe)
            	{
            		textArea.append(nfe + "\n");
            	}
            	
            	// A null list is reported the same way as a slot that is not hot.
            	if(slots == null)
            	{
            		textArea.append("NOT a Hot PCI Slot.\n");
            		return;
            	}

                if(slots.isHotSlot(slotNumber))
                	textArea.append("Slot " + slotNumber + " is hot.\n");
                else
                	textArea.append("NOT a Hot PCI Slot.\n");
            }
        };
        
        powerOnButton.addActionListener(powerOn);
        powerOffButton.addActionListener(powerOff);
        statusButton.addActionListener(getStatus);
        hotSlotsButton.addActionListener(isHotSlots);
	}
	
	private void buildGUI()
	{
		// Nominal window size, used both for centering and for setSize.
		int guiWidth = 400, guiHeight = 200;
        JPanel adapterPanel = new JPanel();
        JPanel buttonPanel = new JPanel();
        JPanel mainPanel = new JPanel();
        
        // Zero rows lets GridLayout add rows as needed. The four adapter components fill one row
        // here, while the button panel's three columns put its four buttons on two rows, three and
        // one.
        adapterPanel.setLayout(new GridLayout(0,4,5,5));
        buttonPanel.setLayout(new GridLayout(0,3,5,5));
        mainPanel.setLayout(new BorderLayout());
        
        JLabel adapterNumLabel = new JLabel("Adapter Number");
        JLabel slotNumLabel = new JLabel("Slot Number");
        adapterNum = new JCRMTextField("0");
        slotNum = new JCRMTextField("0");
        
        powerOnButton = new JButton("Power On");
        powerOffButton = new JButton("Power Off");
        statusButton = new JButton("Get Status");
        scrollClearButton = new JButton("C");
        hotSlotsButton = new JButton("Hot PCI Slot?");
        
        adapterPanel.add(adapterNumLabel);
        adapterPanel.add(adapterNum);
        adapterPanel.add(slotNumLabel);
        adapterPanel.add(slotNum);
        
        buttonPanel.add(powerOnButton);
        buttonPanel.add(powerOffButton);
        buttonPanel.add(statusButton);
        buttonPanel.add(hotSlotsButton);
        
        textArea = new JTextArea(6,30);
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        
        JScrollPane scrollPane = new JScrollPane(textArea);
        // A width of 380 is guiWidth less 20, which keeps the scroll pane inside the 400-pixel
        // frame.
        scrollPane.setPreferredSize(new Dimension(guiWidth - 20,125));
        
        mainPanel.add(scrollPane,BorderLayout.CENTER);
        
        Dimension screenDimension = Toolkit.getDefaultToolkit().getScreenSize();
		// Centers the window from guiWidth and guiHeight rather than its actual size. On a 1024 by
		// 768 screen it lands at 312, 284.
		setLocation(screenDimension.width / 2 - guiWidth / 2,screenDimension.height / 2 - guiHeight / 2);
		setSize(new Dimension(guiWidth,guiHeight));
        
        getContentPane().setLayout(new BorderLayout(10,10));
        
        getContentPane().add(adapterPanel,BorderLayout.NORTH);
        getContentPane().add(buttonPanel,BorderLayout.SOUTH);
        getContentPane().add(mainPanel,BorderLayout.CENTER);
        setIconImage((new JCRMImageIcon("bug6.gif")).getImage());
	}
}
