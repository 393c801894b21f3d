/*
 * Two-channel version of the adapter dialog that offers two controller types. A single listener
 * handles every button and the type box. OK stores the enabled channels, the drive entries and the
 * numeric type code in result under "channels", "drives" and "type", then hides the dialog. Cancel
 * sets result to null. The other buttons clear, fill, check or uncheck both channels.
 */
package com.ibm.sysmgt.raidmgr.debug;

import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

public class AddLSIAdapterDialog
        extends AddAdapterDialog
        implements ActionListener, Constants
{


    public AddLSIAdapterDialog (Launch launch) {
	super (launch, 2);

	flavor.addActionListener (this);
	ok.addActionListener (this);
	cancel.addActionListener (this);
	clear.addActionListener (this);
	fill.addActionListener (this);
	check.addActionListener (this);
	uncheck.addActionListener (this);
	// Selecting the last type fires the listener, which sets the channels' enabled state; until
	// then neither channel is enabled, so addChannel would report nothing.
	flavor.setSelectedItem (flavors[flavors.length-1]);
    }



    public void actionPerformed (ActionEvent e) {
	if (e.getSource () == ok) {
	    result = new Hashtable ();
	    Vector v = new Vector ();
	    channel1.addChannel (v);
	    channel2.addChannel (v);
	    result.put ("channels", v);
	    v = new Vector ();
	    channel1.addDrives (v);
	    channel2.addDrives (v);
	    result.put ("drives", v);
	    result.put ("type", nameTable.get( flavor.getSelectedItem ()));
	    setVisible (false);
	} else if (e.getSource () == cancel) {
	    result = null;
	    setVisible (false);
	} else if (e.getSource () == clear) {
	    channel1.clear ();
	    channel2.clear ();
	} else if (e.getSource () == fill ) {
	    channel1.fill ();
	    channel2.fill ();
	} else if (e.getSource () == check ) {
	    channel1.setChecked (true);
	    channel2.setChecked (true);
	} else if (e.getSource () == uncheck ) {
	    channel1.setChecked (false);
	    channel2.setChecked (false);
	} else if (e.getSource () == flavor) {
	    // The code stored for the selected name decides the channels: 257 enables only the first
	    // one, and any other code enables both.
	    switch (((Integer) nameTable.get (flavor.getSelectedItem ())).intValue ()) {
		case 257: 
		    channel1.setEnabled (true);
		    channel2.setEnabled (false);
		    break;
		case 258: 
		default:
		    channel1.setEnabled (true);
		    channel2.setEnabled (true);
		    break;
	    }
	}
    }

    Object[] getFlavors () {
	return flavors;
    }

    private static Vector names = new Vector ();
    static {
	names.addElement (JCRMUtil.getNLSString ("infoControllerLSI1020"));
	names.addElement (JCRMUtil.getNLSString ("infoControllerLSI1030"));
    }

    /**
     * Keys are the same localized names shown in the combo box, so looking up the selected item
     * finds its code.
     */
    private static Hashtable nameTable = new Hashtable ();
    static {
	nameTable.put (JCRMUtil.getNLSString ("infoControllerLSI1020"), new Integer (257));
	nameTable.put (JCRMUtil.getNLSString ("infoControllerLSI1030"), new Integer (258));
    }

    /**
     * Static initializers run in textual order, so names is filled before flavors is sized from it
     * and copied.
     */
    private static Object[] flavors = new Object [names.size ()];
    static {
	names.copyInto (flavors);
    }

}
