/*
 * Rescans one RAID adapter's physical devices in a small progress panel, covering a single channel
 * or all channels when the channel ID is 99 (a null channel). run walks the adapter's devices from
 * a fresh configuration read and moves each in-scope device through state changes with
 * setPhysDevState. It repeats those changes on a clustered partner adapter, counts devices found
 * and removed, and then resets enclosure devices on channels that have no drives. The Cancel
 * button sets the shared stop flag, which run checks between steps through endScan. endScan posts
 * the found and removed alerts when the scan is stopped or when Done is pressed.
 */
package com.ibm.sysmgt.raidmgr.wizard.scan;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDevice;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.ServeRaidAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

public class ScanDrivesWizard extends JPanel implements Runnable, ActionListener {
    private Launch launch;

    /**
     * Set by actionPerformed on Cancel and read by run and removeEnclosureDevices through endScan
     * between steps.
     */
    private boolean stop;

    private Adapter adapter;
    private Channel channel;
    private int adapterID;
    private int channelID;

    private Thread th;
    private int numRemoved = 0;
    private int numAdded = 0;
    private GUIDataProc dp;
     
    private JProgressBar progress;
    JButton cancelButton, doneButton;
    private JLabel label;
    private JLabel lrem;
    private JLabel ladd;
    
    public ScanDrivesWizard(Launch launch, Adapter adapter, Channel channel){
    	super(new GridBagLayout());
    
    	this.launch = launch;
    	this.adapter = adapter;
    	this.channel = channel;
    	adapterID = adapter.getID();
    	// A null channel maps to 99, which run and removeEnclosureDevices treat as matching every
    	// channel.
    	channelID = (channel == null) ? 99 : channel.getID();
    
    	dp = launch.getDP();
     
    	setupGUI();
	}
       
    public void run(){
    	// The main operation of this class.
    
    	numRemoved = 0;
    	numAdded = 0;
	
    	StorRet retval = new StorRet();
	
    	Vector pdVector = new Vector(60);
    	PhysicalDevice pd;
    	Adapter someAdapter = null;

    	int ordinalNum = 0;
    	Object[] args = new Object[1];
    	String key;
    	Enumeration enumer;
    	RaidSystem currentConfig = dp.getConfigAll();
    
    	// When the configuration cannot be read, the failure dialog shows the adapter's adjusted
    	// ID. Clicking Cancel then sets stop and ends the scan through Launch.
    	if (currentConfig == null) {
    		args[0] = new Integer(adapter.getAdjustedID());
    		OpFailedDialog ofd = new OpFailedDialog(launch, "opFailedController1", args, null);
    		ofd.show();
    		cancelButton.doClick();
    		return;
    	}

    	// Finds the adapter with the matching ID and copies all its physical devices into
    	// pdVector. Only the first match is used.
    	for (enumer=currentConfig.enumerateAdapters(); enumer.hasMoreElements(); ) {
    		if (endScan(stop))	return;
        
    		someAdapter = (Adapter)enumer.nextElement();
    		if (someAdapter.getID() == adapterID) {      
    			for (Enumeration enum1 = someAdapter.getPhysicalDeviceCollection(null).elements(); enum1.hasMoreElements(); ) {
    				pdVector.addElement(enum1.nextElement());
                }
    			int c = someAdapter.getChannelCount();
    			break;
    		}
    	}
    
    	// Gives the progress denominator. For all channels with 9 devices it is 9 + 1 = 10. For a
    	// single channel it is the adapter's getLimit(5) value plus 2.
    	int totalDevices = (channelID == 99) ? (pdVector.size() + 1) : (someAdapter.getLimit(5) + 2);
    	int currDev = 0;
    	int percent;

    	for (Enumeration enum2=pdVector.elements(); enum2.hasMoreElements(); ) {
    		if (endScan(stop))	return;

    		pd = (PhysicalDevice)enum2.nextElement();

    		// Only devices on the scanned channel change state and advance currDev. Devices on
    		// other channels leave the progress bar where it was.
    		if (channelID == 99 || channelID == pd.getChannelID()) {
    			// A device in state 129 is set to 0 and then back to 129. It counts as removed
    			// only when the first call succeeds and the second fails, and the removed label
    			// shows the running total.
    			if (pd.getState() == 129) {

       				if (dp.setPhysDevState(new DeviceID(adapterID, pd.getChannelID(), pd.getDeviceID()), (short)0).iReturnCode == 0) {
    					if (dp.setPhysDevState(new DeviceID(adapterID, pd.getChannelID(), pd.getDeviceID()), (short)129).iReturnCode != 0) {
    						numRemoved++;
    						key="scanNumRemoved";
    						args[0] = new Integer(numRemoved);
    						String in = JCRMUtil.makeNLSString(key, args);
    						lrem.setText(in);
    					}
    				}

    				// On a ServeRaidAdapter with a nonzero pair count, this looks for the
    				// ServeRaidAdapter whose cluster partner ID equals this adapter's host ID. The
    				// first such adapter gets the same 0-then-129 sequence at the same channel and
    				// device, and its results are not checked.
    				if (someAdapter instanceof ServeRaidAdapter && ((ServeRaidAdapter)someAdapter).getPairCount()!=0) {
    					for (Enumeration dadap=currentConfig.enumerateAdapters(); dadap.hasMoreElements(); ) {
    						Adapter adap1 = (Adapter)dadap.nextElement();
   							if (adap1 instanceof ServeRaidAdapter && ((ServeRaidAdapter)adap1).getClusterPartnerID().equals(((ServeRaidAdapter)someAdapter).getHostID())) {
   								dp.setPhysDevState(new DeviceID(adap1.getID(), pd.getChannelID(), pd.getDeviceID()), (short)0);
    							dp.setPhysDevState(new DeviceID(adap1.getID(), pd.getChannelID(), pd.getDeviceID()), (short)129);
    							break;
    						}
    					}
    				}

    			} else if (pd.getState() == 0) {
        
    				// A device in state 0 is set to 129, and success counts as a newly found
    				// device. If that fails, the device is set to state 1 instead.
    				if (dp.setPhysDevState(new DeviceID(adapterID, pd.getChannelID(), pd.getDeviceID()), (short)129).iReturnCode == 0) {
    					numAdded++;
    					key="scanNumFound";
    					args[0] = new Integer(numAdded);
    					String in = JCRMUtil.makeNLSString(key, args);
    					ladd.setText(in);
    				}
    				else {
    					dp.setPhysDevState(new DeviceID(adapter.getID(), pd.getChannelID(), pd.getDeviceID()), (short)1);
    				}

    				if (someAdapter instanceof ServeRaidAdapter && ((ServeRaidAdapter)someAdapter).getPairCount()!=0) {
    					for (Enumeration dadap=currentConfig.enumerateAdapters(); dadap.hasMoreElements(); ) {
    						Adapter adap1 = (Adapter)dadap.nextElement();
   							if (adap1 instanceof ServeRaidAdapter && ((ServeRaidAdapter)adap1).getClusterPartnerID().equals(((ServeRaidAdapter)someAdapter).getHostID())) {
								// Here the partner adapter only gets the 129 state.
								dp.setPhysDevState(new DeviceID(adap1.getID(), pd.getChannelID(), pd.getDeviceID()), (short)129);
								break;
    						}
    					}
    				}
    			}
    			currDev++;
    		}
        
    		// The multiplication is done before the integer division, so with a total of 10 and 3
    		// devices done the value is 300 / 10 = 30 and not 0.
    		percent = 100 * currDev/totalDevices;
    		progress.setValue(percent);
    		if (endScan(stop)) {
    			return;
    		}
    	}
    	   
    	// After the device loop, the bar is filled to its maximum, the instruction text changes,
    	// and Done becomes the only enabled button and takes focus.
    	removeEnclosureDevices(); //reset enclosure devices on channels without drives

    	progress.setValue(progress.getMaximum());
    	label.setText(JCRMUtil.getNLSString("scanExitInstruction"));
    	doneButton.setEnabled(true);
    	cancelButton.setEnabled(false);
    	doneButton.requestFocus();
    } 
       
    /**
     * Passes its argument straight back, so callers can write if (endScan(stop)) return. When it
     * is true, it posts a found alert if any devices were added and a removed alert if any were
     * removed, using the singular key for a count of 1 and the plural key otherwise. It then posts
     * a type 9 event with no message. Done also calls it with true, so a finished scan reports its
     * counts too.
     */
    private boolean endScan(boolean value) {
		if (value) {
			if (numAdded > 0) {
				Object[] args = new Object[2];
    			args[0] = new Integer(numAdded);
                args[1] = adapter.getEventID();
				
                String key = ((numAdded == 1) ? "guiEventInfFoundNewReady" : "guiEventInfFoundNewReadys");
                String mesg = JCRMUtil.makeNLSString(key, args);
                dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(
                    dp.getServerName(), 1, key, args, mesg, adapterID));
			}
			if (numRemoved > 0) {
				Object[] args = new Object[2];
     			args[0] = new Integer(numRemoved);
                args[1] = adapter.getEventID();

                String key = ((numRemoved == 1) ? "guiEventInfFoundNewRemoved" : "guiEventInfFoundNewRemoveds");
                String mesg = JCRMUtil.makeNLSString(key, args);
                dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(
                    dp.getServerName(), 1, key, args, mesg, adapterID));
			}
 			dp.getManagedSystem().clientGeneratedAlert( new ClientRaidEvent(
                dp.getServerName(), 9, null, null, null, 0, false) );
		}
		return value;
    }
    
    /**
     * Reads the configuration again and finds the adapter by ID. It returns false if either is
     * missing or if the scan is stopped before the channel loop. Otherwise it returns true when
     * some enclosure accepted state 0 but then rejected state 1.
     */
    private boolean removeEnclosureDevices() {
    	boolean e = false;

    	Adapter c = null;
    	
    	RaidSystem currentConfig = dp.getConfigAll();
    	    	
    	if(currentConfig == null)
    		return false;
   	
    	for (Enumeration enumer=currentConfig.enumerateAdapters(); enumer.hasMoreElements(); ) {
    		Adapter a = (Adapter)enumer.nextElement();
    		if (a.getID() == adapterID) {
    			c = a;
    			break;
    		}
    	}
    
    	if (c==null)
    		return false;
    
    	if (endScan(stop))
    		return false;
    
    	for (Enumeration enum1=c.enumerateChannels(); enum1.hasMoreElements(); ) {
    		Channel ch = (Channel)enum1.nextElement();
   			// Only in-scope channels with no non-empty drives and at least one SAF-TE device have
   			// their enclosures moved from state 0 to state 1.
   			if ((channelID == 99 || ch.getID() == channelID) && ch.getNonEmptyDriveCount() == 0 && ch.containsAnySAFTEDevice()) {
    			for (Enumeration pdenum=ch.getEnclosures(); pdenum.hasMoreElements(); ) {
    				PhysicalDevice pd = (PhysicalDevice)pdenum.nextElement();
    				if (dp.setPhysDevState(new DeviceID( adapterID, pd.getChannelID(), pd.getDeviceID() ), (short)0).iReturnCode == 0) {
    					if (dp.setPhysDevState(new DeviceID( adapterID, pd.getChannelID(), pd.getDeviceID() ), (short)1).iReturnCode != 0) {
    						e = true;
    					}
    				}
    				if (endScan(stop)) {
    					return e;
    				}
    			}
    		}
    	}
    	
    	return e;
    }
    
    void setupGUI(){
    	GridBagConstraints gbc = new GridBagConstraints();
    	gbc.insets = new Insets( 5, 5, 5, 5 );
    	
    	// Construct the main body of the gui itself
    	JPanel main = new JPanel();
    	main.setBorder(new CompoundBorder(new EtchedBorder(), new EmptyBorder(10, 10, 10, 10)));
    	main.setLayout(new GridLayout(5,1,5,5));    	
       	progress = new JProgressBar();
    	progress.setMaximum(99);
    	progress.setMinimum(0);
		JPanel topPanel = new JPanel(new BorderLayout());
        topPanel.add(new JLabel(" 0% "), BorderLayout.WEST);
 		topPanel.add(progress, BorderLayout.CENTER);
        topPanel.add(new JLabel(" 100% "), BorderLayout.EAST);
		main.add(topPanel);
    	
    	Box subGlueBox = Box.createHorizontalBox();    	    	
    	subGlueBox.add(Box.createHorizontalStrut(32));    	
    	label = new JLabel((JCRMUtil.getNLSString("scanInstruction")));    	
    	subGlueBox.add(label);    	
    	main.add(subGlueBox);
    	
    	subGlueBox = Box.createHorizontalBox();
    	Box pan1 = Box.createHorizontalBox();
    	Object[] args = new Object[1];
    
    	// Both counters start with a count of 0, and run later replaces their text.
    	args[0] = new Integer(0);
    	String ins = JCRMUtil.makeNLSString("scanNumFound", args);
    	String ins1 = JCRMUtil.makeNLSString("scanNumRemoved", args);
    	ladd = new JLabel(ins);
    	lrem = new JLabel(ins1);
    	subGlueBox.add(Box.createHorizontalStrut(32));
    	subGlueBox.add(ladd);
    	pan1.add(Box.createHorizontalStrut(32));
    	pan1.add(lrem);

    	main.add(subGlueBox);
    	main.add(pan1);
    	    	
    	// Widens the body by 20 pixels beyond its preferred width and keeps its height.
    	main.setPreferredSize(new Dimension(main.getPreferredSize().width + 20, main.getPreferredSize().height));
    	
    	//Construct the cancelDone GUI now
    	JPanel grp = new JPanel();
    	cancelButton = new JButton(JCRMUtil.getNLSString("scanCancelButton"));
    	cancelButton.setActionCommand("cancel");
    	cancelButton.addActionListener(this);
    	// The mnemonic is the first character of the localized key string, so that string must not
    	// be empty or charAt throws.
    	cancelButton.setMnemonic(JCRMUtil.getNLSString("cancelAltKey").charAt(0));
    	doneButton = new JButton(JCRMUtil.getNLSString("scanDoneButton"));
    	doneButton.setActionCommand("done");
    	doneButton.addActionListener(this);
    	doneButton.setMnemonic(JCRMUtil.getNLSString("doneAltKey").charAt(0));
    	// Done stays disabled until run finishes, so Escape and the keyboard reach Cancel while
    	// the scan runs.
    	doneButton.setEnabled(false);
    	grp.add(doneButton);
    	grp.add(cancelButton);
    	gbc.gridx = 0;
    	gbc.gridy = 0;
    	gbc.gridwidth = 3;
    	gbc.gridheight = 3;
    	add(main, gbc);
    	gbc.gridx = 0;
    	gbc.gridy = 5;
    	gbc.gridwidth = 3;
    	gbc.gridheight = 3;
    	add(grp, gbc);

    	// Focus that lands on the panel is passed to the Cancel button.
    	addFocusListener(new FocusAdapter(){
    		public void focusGained(FocusEvent e){
    			System.out.println("Focus gained");
    			cancelButton.requestFocus();
    		}
    	});
    	addKeyListener(new KeyAdapter(){
    		public void keyReleased(KeyEvent e){
    			System.out.println("Key released " + e);
    			// Escape clicks Cancel while it is enabled (during the scan) and Done after the
    			// scan has finished.
    			if(e.getKeyCode() == KeyEvent.VK_ESCAPE){
    				if(cancelButton.isEnabled()){
    					cancelButton.doClick();
    				} else {
    					doneButton.doClick();
    				}
    			}
    		}
    	});
    }

    public void actionPerformed(ActionEvent e){
    	// Cancel only sets stop and closes through Launch. The scan thread posts the alerts at its
    	// next endScan check. Done posts them right away before closing.
    	if(e.getActionCommand().equals("cancel")){
    		stop = true;
    		launch.endScanForNew();
    	} else if(e.getActionCommand().equals("done")){
    		endScan(true);
    		launch.endScanForNew();
    	}
    }
}
