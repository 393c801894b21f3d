/*
 * Modal debug dialog for laying out a simulated adapter: an adapter type from the subclass's
 * getFlavors list, one to four channel panels, and a default drive size selector. Each channel
 * panel has one row per device ID, each with a check box and a size field. Every row reads the
 * default from the shared size selector, both when it is built and when it is refilled. The
 * subclass wires the buttons and stores result, and getResult returns whatever was stored last,
 * which is null until then.
 */
package com.ibm.sysmgt.raidmgr.debug;

import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

public abstract class AddAdapterDialog
        extends CenteredDialog
        implements Constants
{

    /**
     * Device IDs listed on each channel; 7 is left out, so each channel has 14 rows.
     */
    private static int[] IDs = {0, 1, 2, 3, 4, 5, 6, 8, 9, 10, 11, 12, 13, 14};

    /**
     * Preset default sizes, one radio button each; the selector adds one free-form choice after
     * them.
     */
    private static int[] sizes = {4303, 8678, 17357};

    Launch launch;
    JButton ok;
    JButton cancel;
    JButton clear;
    JButton fill;
    JButton check;
    JButton uncheck;
    JComboBox flavor;
    ChannelPanel channel1;
    ChannelPanel channel2;
    ChannelPanel channel3;
    ChannelPanel channel4;
    DriveSizeSelector sizeSelector;
    /**
     * Filled by a subclass when the dialog closes; getResult hands it back.
     */
    Hashtable result;

    AddAdapterDialog (Launch launch, int channelCount) {
	super (launch, JCRMUtil.getNLSString ("debugAddTitle") , true);

	this.launch = launch;

	// Must exist before the channel panels are built, because every DriveIDPanel constructor reads
	// its selected size to prefill its size field.
	sizeSelector = new DriveSizeSelector (this);

	JPanel panel1 = new JPanel ();
	flavor = new JComboBox (getFlavors ());
	panel1.add (new JLabel (JCRMUtil.getNLSString ("debugAddAdapterType")));
	panel1.add (flavor);

	JPanel panel2 = new JPanel ();
	// One grid column per channel; panels past channelCount stay null, so a subclass may only
	// touch the ones that were built.
	panel2.setLayout (new GridLayout (1, channelCount));
	panel2.add (channel1 = new ChannelPanel (this,1));
	if (channelCount >= 2) {
	    panel2.add (channel2 = new ChannelPanel (this,2));
	}
	if (channelCount >= 3) {
	    panel2.add (channel3 = new ChannelPanel (this,3));
	}
	if (channelCount >= 4) {
	    panel2.add (channel4 = new ChannelPanel (this,4));
	}
	
	JPanel panel3 = new JPanel ();
	JPanel panel4 = new JPanel ();
	panel4.setBorder (new EmptyBorder (0, 50, 0, 0));
	GridLayout buttonLayout = new GridLayout (3, 2);
	buttonLayout.setHgap (10);
	buttonLayout.setVgap (10);
	panel4.setLayout (buttonLayout);
	panel4.add (clear = new JButton (JCRMUtil.getNLSString ("debugAddAdapterClear")));
	panel4.add (fill = new JButton (JCRMUtil.getNLSString ("debugAddAdapterFill")));
	panel4.add (uncheck = new JButton (JCRMUtil.getNLSString ("debugAddAdapterUncheckAll")));
	panel4.add (check = new JButton (JCRMUtil.getNLSString ("debugAddAdapterCheckAll")));
	panel4.add (ok = new JButton (JCRMUtil.getNLSString ("ok")));
	panel4.add (cancel = new JButton (JCRMUtil.getNLSString ("cancel")));
	panel3.add (sizeSelector);
	panel3.add (panel4);

	Container contentPane = new JPanel ();
	contentPane.setLayout (new BorderLayout ());
	contentPane.add (panel1, BorderLayout.NORTH);
	contentPane.add (panel2);
	contentPane.add (panel3, BorderLayout.SOUTH);
	ok.setBackground (Color.green);
	cancel.setBackground (Color.red);
	
	setContentPane (contentPane);
	pack ();
    }


    public Hashtable getResult () {
	return result;
    }

    /**
     * Supplies the adapter type combo items. It is called from this constructor before subclass
     * instance fields are set, so it must return data that is already ready, such as static
     * fields.
     */
    abstract Object[] getFlavors ();


    static class DriveSizeSelector
            extends JPanel
    {


	JRadioButton[] buttons;
	ButtonGroup group;
	JCRMTextField textSize;

	DriveSizeSelector (AddAdapterDialog outer) {
	    // One extra slot holds the free-form button that goes with the text field.
	    buttons = new JRadioButton [sizes.length + 1];
	    group = new ButtonGroup ();
	    textSize = new JCRMTextField ("1000",5);
	    
	    String title = JCRMUtil.getNLSString ("debugAddAdapterDefaultSize");
	    setBorder (new CompoundBorder(new TitledBorder (new LineBorder (Color.black), title, TitledBorder.CENTER, TitledBorder.TOP),
					      new EmptyBorder (5, 5, 5, 5)));
	

	    GridBagLayout gbl = new GridBagLayout ();
	    GridBagConstraints gbc = new GridBagConstraints ();
	    gbc.gridwidth = GridBagConstraints.REMAINDER;
	    gbc.anchor = GridBagConstraints.WEST;

	    this.setLayout (gbl);
	    for (int i = 0; i < sizes.length; i++) {
		buttons[i] = new JRadioButton (Integer.toString (sizes[i]));
		gbl.setConstraints (buttons[i], gbc);
		group.add (buttons [i]);
		add (buttons[i]);
	    }
	
	    // the last radio button selects the size typed into the text field
	    buttons[sizes.length] = new JRadioButton ();
	    // RELATIVE lets the text field share a row with the last button, and the REMAINDER set
	    // next ends that row.
	    gbc.gridwidth = GridBagConstraints.RELATIVE;
	    gbl.setConstraints (buttons [sizes.length], gbc);
	    group.add (buttons [sizes.length]);
	    add (buttons[sizes.length]);
	    // The free-form choice starts selected, so rows are first filled from the text field's
	    // value of 1000.
	    buttons[sizes.length].setSelected (true);

	    gbc.gridwidth = GridBagConstraints.REMAINDER;
	    gbl.setConstraints (textSize, gbc);
	    add (textSize);
	}

	/**
	 * Returns the selected preset; otherwise it parses the text field. Text such as "abc" resets
	 * the field to 0, beeps and yields 0. Negative numbers parse and pass through unchanged.
	 */
	int getSelectedDriveSize () {
	    for (int i = 0; i < sizes.length; i++) {
		if (buttons [i].isSelected ()) {
		    return Integer.parseInt (buttons [i].getText ());
		}
	    }
	    int result = 0;
	    try {
		result = Integer.parseInt (textSize.getText ());
	    } catch (NumberFormatException e) {
		textSize.setText ("0");
		Toolkit.getDefaultToolkit ().beep ();
	    }
	    return result;
	}
    }


    static class ChannelPanel
            extends JPanel
    {

	/**
	 * Remembers the last setEnabled value. It starts false, so addChannel reports nothing until
	 * setEnabled(true) has been called.
	 */
	boolean enabled;
	int channel;
	DriveIDPanel[] drives;

	ChannelPanel (AddAdapterDialog outer, int channel) {
	    this.channel = channel;
	    drives = new DriveIDPanel [IDs.length];
	    this.setLayout (new GridLayout (IDs.length, 2));
	    String label = JCRMUtil.makeNLSString ("debugAddAdapterChannel", 
						    new Object[] {new Integer (this.channel)});
	    
	    setBorder (new CompoundBorder(new TitledBorder (new LineBorder (Color.black), label, TitledBorder.CENTER, TitledBorder.TOP),
					      new EmptyBorder (5, 5, 5, 5)));
	    for (int i = 0; i < IDs.length; i++) {
		add (drives[i] = new DriveIDPanel (outer, this.channel,IDs[i]));
	    }
	}

	public void setChecked (boolean checked) {
	    for (int i = 0; i < IDs.length; i++) {
		drives [i].setChecked (checked);
	    }
	}

	public void setEnabled (boolean enabled) {
	    this.enabled = enabled;

	    for (int i = 0; i < IDs.length; i++) {
		drives [i].setEnabled (enabled);
	    }
	}

	void addDrives (Vector v) {
	    for (int i = 0; i < IDs.length; i++) {
		drives [i].addDrive (v);
	    }
	}

	void addChannel (Vector v) {
	    if (enabled) {
		// Channels are numbered from 1 on screen but reported from 0, so channel 2 is added as 1.
		v.addElement (new Integer (channel - 1)); 
	    }
	}

	void clear () {
	    for (int i = 0; i < IDs.length; i++) {
		drives [i].clear ();
	    }
	}

	void fill () {
	    for (int i = 0; i < IDs.length; i++) {
		drives [i].fill ();
	    }
	}
    }

    static class DriveIDPanel
            extends JPanel
            implements ItemListener
    {

	int channel;

	int device;

	JCRMTextField sizeField;

	JCheckBox enabled;

	private final AddAdapterDialog outer;

	DriveIDPanel (AddAdapterDialog outer, int channel, int device) {
	    this.outer = outer;
	    // Prefilled with the default size as it stands at the moment this row is built.
	    this.sizeField = new JCRMTextField (Integer.toString (outer.sizeSelector.getSelectedDriveSize ()),5);
	
	    this.channel = channel;
	    this.device = device;
	    setLayout (new GridLayout (1, 2));
	    String label = JCRMUtil.makeNLSString ("debugAddAdapterDevice", new Object[] {new Integer (this.device)});
	    add (enabled = new JCheckBox (label, true));
	    add (sizeField);

	    enabled.addItemListener (this);
	}


	public void itemStateChanged (ItemEvent e) {
	    // Re-checking a drive refreshes its size from the current default; unchecking it leaves
	    // the text as it is.
	    if (e.getStateChange () == ItemEvent.SELECTED) {
		sizeField.setText (Integer.toString (outer.sizeSelector.getSelectedDriveSize ()));
	    }
	}


	// adds an entry "channel:device:size" for a checked drive with a positive size
	void addDrive (Vector v) {
	    // Skips drives that are unchecked or whose channel has been disabled.
	    if (!enabled.isSelected () || !enabled.isEnabled ()) {
	      return;
	    }
	    int size = 0;
	    try {
		// Text that will not parse leaves size at 0, so the drive is dropped.
		size = Integer.parseInt (sizeField.getText ());
	    } catch (NumberFormatException nfe) {
	    }
	    if (size > 0) {
		// Channel 1, device 3 and size 4303 give "0:3:4303".
		v.addElement (new String (channel - 1 + ":" + device + ":" +
				  Integer.toString (size))); 
	    }
	}


	void clear () {
	    // An empty field makes addDrive skip this drive.
	    sizeField.setText ("");
	}

	void fill () {
	    sizeField.setText (Integer.toString (outer.sizeSelector.getSelectedDriveSize ()));
	}

	public void setChecked (boolean checked) {
	    enabled.setSelected (checked);
	}


	public void setEnabled (boolean enabled) {
	    // Disabling the check box is what makes addDrive skip the row.
	    this.enabled.setEnabled (enabled);
	    sizeField.setEnabled (enabled);
	}
    }
}
