/*
 * Debug dialog that lets a user pick a simulated adapter model by its display name, describe its
 * channels and drives, and get the choice back as a Hashtable. Three static tables are filled at
 * class load from the same NLS keys. names sets the combo order, nameTable maps each localized
 * name to an integer model code, and featuresTable maps that code to an AdapterFeatures built from
 * it. Choosing a model enables only the channels its code allows. OK then gathers channels,
 * drives, features and code from the four inherited channel panels and hides the dialog.
 */
package com.ibm.sysmgt.raidmgr.debug;

import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.AdapterFeatures;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

public class AddServeRaidAdapterDialog extends AddAdapterDialog implements ActionListener, Constants
{
	/**
	 * Display order of the models; the constructor selects the last entry as the default.
	 */
	private static Vector names = new Vector();
		
	static
	{
		names.addElement(JCRMUtil.getNLSString("infoControllerRAID1"));
		names.addElement(JCRMUtil.getNLSString("infoControllerRAID2"));
		names.addElement(JCRMUtil.getNLSString("infoControllerRAID330"));
		names.addElement(JCRMUtil.getNLSString("infoControllerRAID5500"));
	    names.addElement(JCRMUtil.getNLSString("infoControllerRAID3H"));
	    names.addElement(JCRMUtil.getNLSString("infoControllerRAID3L"));
	    names.addElement(JCRMUtil.getNLSString("infoControllerRAID4H"));
	    names.addElement(JCRMUtil.getNLSString("infoControllerRAID4M"));
	    names.addElement(JCRMUtil.getNLSString("infoControllerRAID4L"));
	    names.addElement(JCRMUtil.getNLSString("infoControllerRAID4MX"));
	    names.addElement(JCRMUtil.getNLSString("infoControllerRAID4LX"));
	    names.addElement(JCRMUtil.getNLSString("infoControllerRAID5"));
	    names.addElement(JCRMUtil.getNLSString("infoControllerRAID6M"));
	    names.addElement(JCRMUtil.getNLSString("infoControllerRAID6I"));
	}
	
	/**
	 * Model codes run 1 to 12, then 14 and 15. The keys are the exact localized texts that names
	 * holds, so an item selected from names finds its code here.
	 */
	private static Hashtable nameTable = new Hashtable();
	
	static
	{
		nameTable.put(JCRMUtil.getNLSString("infoControllerRAID1"),new Integer(1));
		nameTable.put(JCRMUtil.getNLSString("infoControllerRAID2"),new Integer(2));
		nameTable.put(JCRMUtil.getNLSString("infoControllerRAID330"),new Integer(3));
		nameTable.put(JCRMUtil.getNLSString("infoControllerRAID5500"),new Integer(4));
	    nameTable.put(JCRMUtil.getNLSString("infoControllerRAID3H"),new Integer(5));
	    nameTable.put(JCRMUtil.getNLSString("infoControllerRAID3L"),new Integer(6));
	    nameTable.put(JCRMUtil.getNLSString("infoControllerRAID4H"),new Integer(7));
	    nameTable.put(JCRMUtil.getNLSString("infoControllerRAID4M"),new Integer(8));
	    nameTable.put(JCRMUtil.getNLSString("infoControllerRAID4L"),new Integer(9));
	    nameTable.put(JCRMUtil.getNLSString("infoControllerRAID4MX"),new Integer(10));
	    nameTable.put(JCRMUtil.getNLSString("infoControllerRAID4LX"),new Integer(11));
	    nameTable.put(JCRMUtil.getNLSString("infoControllerRAID5"),new Integer(12));
	    nameTable.put(JCRMUtil.getNLSString("infoControllerRAID6M"),new Integer(14));
	    nameTable.put(JCRMUtil.getNLSString("infoControllerRAID6I"),new Integer(15));
	}
	
	/**
	 * Keyed by the same Integer codes that nameTable holds as values, so a selected name reaches
	 * its features in two lookups.
	 */
	private static Hashtable featuresTable = new Hashtable();
	
	static
	{
		featuresTable.put(new Integer(1),new AdapterFeatures(1));
		featuresTable.put(new Integer(2),new AdapterFeatures(2));
		featuresTable.put(new Integer(3),new AdapterFeatures(3));
		featuresTable.put(new Integer(4),new AdapterFeatures(4));
	    featuresTable.put(new Integer(5),new AdapterFeatures(5));
	    featuresTable.put(new Integer(6),new AdapterFeatures(6));
	    featuresTable.put(new Integer(7),new AdapterFeatures(7));
	    featuresTable.put(new Integer(8),new AdapterFeatures(8));
	    featuresTable.put(new Integer(9),new AdapterFeatures(9));
	    featuresTable.put(new Integer(10),new AdapterFeatures(10));
	    featuresTable.put(new Integer(11),new AdapterFeatures(11));
	    featuresTable.put(new Integer(12),new AdapterFeatures(12));
	    featuresTable.put(new Integer(14),new AdapterFeatures(14));
	    featuresTable.put(new Integer(15),new AdapterFeatures(15));
	}
	
	/**
	 * Static initializers run in textual order, so names already holds its 14 entries when this
	 * array is sized. Placing this field above the names block would make the array empty.
	 */
	private static Object[] flavors = new Object[names.size()];
	
	static
	{
	    names.copyInto(flavors);    
	}
	
	Object[] getFlavors()
	{
	    return flavors;
	}    

    public AddServeRaidAdapterDialog(Launch launch)
	{
	    super(launch,4);
        
	    // The listeners are attached before the default selection below, so any action event that
	    // selection fires runs the flavor branch.
	    flavor.addActionListener(this);
	    
	    ok.addActionListener(this);
		cancel.addActionListener(this);
	    clear.addActionListener(this);
	    fill.addActionListener(this);
	    check.addActionListener(this);
	    uncheck.addActionListener(this);
	    
	    // Defaults to the last name, infoControllerRAID6I, whose code 15 enables channels 1 and 2
	    // only.
	    flavor.setSelectedItem(flavors[flavors.length - 1]);
	}
	
	public void actionPerformed(ActionEvent e)
	{
		// OK builds a fresh result each time. Channels 1 to 4 append to the channels and drives
		// vectors in that order, so channel 1's entries come first.
		if(e.getSource() == ok)
		{
			result = new Hashtable();
			
			Vector channels = new Vector();
			
			channel1.addChannel(channels);
			channel2.addChannel(channels);
			channel3.addChannel(channels);
			channel4.addChannel(channels);
			
			result.put("channels",channels);
			
			Vector drives = new Vector();
			
			channel1.addDrives(drives);
			channel2.addDrives(drives);
			channel3.addDrives(drives);
			channel4.addDrives(drives);
			
			result.put("drives",drives);
			// Both lookups start from the selected name, so features is the AdapterFeatures whose
			// constructor got the same code that is stored under type.
			result.put("features",featuresTable.get(nameTable.get(flavor.getSelectedItem())));
	        result.put("type",nameTable.get(flavor.getSelectedItem()));
			
			setVisible(false);
		}
		else if(e.getSource() == cancel)
	    {
	        // A null result tells cancel apart from OK, which always leaves a Hashtable.
	        result = null;
	        
	        setVisible(false);
	    }
	    else if(e.getSource() == clear)
	    {
	        channel1.clear();
	        channel2.clear();
	        channel3.clear();
	        channel4.clear();
	    }
	    else if(e.getSource() == fill)
	    {
	        channel1.fill();
	        channel2.fill();
	        channel3.fill();
	        channel4.fill();
	    }
	    else if(e.getSource() == check)
	    {
	        channel1.setChecked(true);
	        channel2.setChecked(true);
	        channel3.setChecked(true);
	        channel4.setChecked(true);
	    }
	    else if(e.getSource() == uncheck)
	    {
	        channel1.setChecked(false);
	        channel2.setChecked(false);
	        channel3.setChecked(false);
	        channel4.setChecked(false);
	    }
	    else if(e.getSource() == flavor)
	    {
	        // The selected name is mapped to its code, and each group enables a leading run of
	        // channels. For example, code 5 enables channels 1 to 3, code 8 enables channels 1 and
	        // 2, and code 9 enables only channel 1.
	        switch(((Integer)nameTable.get(flavor.getSelectedItem())).intValue())
	        {
	            case 1:
	            case 2:
	            case 5:
	                channel1.setEnabled(true);
			        channel2.setEnabled(true);
			        channel3.setEnabled(true);
			        channel4.setEnabled(false);
			        
			        break;
	            case 3:
	            case 6:
	            case 9:
			        channel1.setEnabled(true);
			        channel2.setEnabled(false);
			        channel3.setEnabled(false);
			        channel4.setEnabled(false);
			        
					break;
	            case 4:
	            case 8:
	                channel1.setEnabled(true);
			        channel2.setEnabled(true);
			        channel3.setEnabled(false);
			        channel4.setEnabled(false);
			        
					break;
	            case 11:
	            case 13:
	            case 16:
	                channel1.setEnabled(true);
			        channel2.setEnabled(false);
			        channel3.setEnabled(false);
			        channel4.setEnabled(false);
			        
					break;			
	               
	            case 10:
	            case 12:
	            case 14:
	            case 15:	            
	                channel1.setEnabled(true);
			        channel2.setEnabled(true);
			        channel3.setEnabled(false);
			        channel4.setEnabled(false);
			        
					break;
	            // Code 7 matches no case, so selecting infoControllerRAID4H lands here and enables
	            // all four channels.
	            default: // enable all channels
	                channel1.setEnabled(true);
			        channel2.setEnabled(true);
			        channel3.setEnabled(true);
			        channel4.setEnabled(true);
			        
			        break;
	        }
	    }
	}
}
