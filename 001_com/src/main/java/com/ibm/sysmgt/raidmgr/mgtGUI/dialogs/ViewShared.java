/*
 * Shows and changes whether a controller shares a device with a partner, and at which channel and
 * SCSI ID. The constructor reads the current shared setting through the GUIDataProc held by the
 * adapter's RAID system and preselects the channel and ID combo boxes from it. The boxes are
 * enabled only while the shared check box is ticked. onOkAction compares the chosen state with the
 * values read at construction and calls setSharedDeviceId only when they differ; on success it
 * reloads the configuration and refreshes all views before disposing. Enter and Escape in the
 * check box or combo boxes act like OK and Cancel.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDevice;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceStateFilter;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.JCRMHelpButton;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.IVal;
import com.ibm.sysmgt.storage.api.SharedDevRet;
import com.ibm.sysmgt.storage.api.StorAddr;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.net.ProtocolException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

public class ViewShared extends CenteredDialog 
{
    private Launch launch;
    private GUIDataProc    dp;
    private Adapter adapter = null;
    JCheckBox    sharedCheckBox = new JCheckBox();
    private JButton        buttonOk = new JButton();
    private JComboBox      channelComboBox = new JComboBox();
    private JComboBox      idComboBox = new JComboBox();
    /**
     * Shared option read at construction; 0 means not shared, and onOkAction treats 1 as shared
     * when deciding whether unticking needs a call.
     */
    private byte   option = 0;
    /**
     * Channel and ID of the shared partner, as combo indexes; they keep 0xFF (255) unless a shared
     * address was read, and no combo index equals that, so with an unshared adapter any OK reaches
     * the data processor.
     */
    private int channel = 0xFF;
    private int id = 0xFF;

    public ViewShared(Launch launch, Adapter adapter) throws ProtocolException
    {
        super(launch, "", true);
        this.launch = launch;
        this.adapter = adapter;


        // The data processor is looked up by name on the RAID system; without it nothing can be
        // read or saved, so construction stops with an exception.
        dp = (GUIDataProc) this.adapter.getRaidSystem().getGUIfield("dp");    
        if (dp == null) 
        {
            throw new IllegalArgumentException(
		"null GUIDataProc passed to ViewShared object");
        }

        setTitle(JCRMUtil.makeNLSString("sharedHeader",
		    new Object[] {new Integer(this.adapter.getAdjustedID())}));

        setResizable(true);
        getContentPane().setLayout(new BorderLayout());
        Border etchedBorder = BorderFactory.createEtchedBorder();

        // CheckBox Panel
        sharedCheckBox.setText(JCRMUtil.makeNLSString("sharedViewLabel",null));
        getContentPane().add(sharedCheckBox, BorderLayout.NORTH);

        //ComboBox Panel
        JPanel panel = new JPanel();
        
        JLabel channelLabel = new JLabel(
				JCRMUtil.makeNLSString("sharedChannel",null));

        JLabel idLabel = new JLabel(
				JCRMUtil.makeNLSString("sharedScsiId", null));
        channelLabel.setLabelFor(channelComboBox);
        idLabel.setLabelFor(idComboBox);
        
        panel.setLayout(new GridLayout(2,4));
        panel.setBorder(BorderFactory.createTitledBorder(
								etchedBorder, "", 
								TitledBorder.CENTER, TitledBorder.TOP));

        // Channel items show i+1, so combo index i stands for channel i; for example, 2 channels
        // give items "1" and "2" at indexes 0 and 1.
        for (int i=0; i<this.adapter.getChannelCount(); i++)
            channelComboBox.addItem(String.valueOf(i+1));

        // ID items run from 0 through getLimit(5) inclusive, so each item's index equals the SCSI
        // ID it shows.
        for (int i=0; i<=this.adapter.getLimit(5);
								i++) 
   	{
	    idComboBox.addItem(String.valueOf(i));
	}
        idComboBox.setMaximumRowCount(3);

        // Only a zero return code lets the dialog finish building; any other code throws a
        // RuntimeException at the end of the constructor.
        SharedDevRet sharedReturn = dp.getSharedDeviceId(this.adapter.getID());

        if (sharedReturn.getRet().iReturnCode == 0)
        {
            option = sharedReturn.getOption();

            if (option != 0)
            {
                StorAddr stAddr = sharedReturn.getAddr();
                channel = stAddr.iChannelID;
                id = stAddr.iPhysDevID;

                sharedCheckBox.setSelected(true);
                // The stored ID and channel are used directly as indexes, matching the numbering
                // set up above.
                idComboBox.setSelectedIndex(id);
                channelComboBox.setSelectedIndex(channel);
            }
        
            else
            {
                // Not shared: preselect the location of the first physical device that passes the
                // state filter, if there is one, and disable both boxes until the check box is
                // ticked.
                Vector physicalDrives = this.adapter.getPhysicalDeviceCollection(
							 new PhysicalDeviceStateFilter(129));
                if (physicalDrives.size() > 0)
                {
                    PhysicalDevice device = (HardDrive)physicalDrives.elementAt(0);
                    idComboBox.setSelectedIndex(device.getDeviceID());
                    channelComboBox.setSelectedIndex(device.getChannelID());
                }
                idComboBox.setEnabled(false);
                channelComboBox.setEnabled(false);
            }
        
            // The 2-by-4 grid fills row by row, so blank labels on each side put the channel pair
            // in the middle of the first row and the ID pair in the middle of the second.
            panel.add(new JLabel());
            panel.add(channelLabel);
            panel.add(channelComboBox);
            panel.add(new JLabel());
            panel.add(new JLabel());
            panel.add(idLabel);
            panel.add(idComboBox);
            panel.add(new JLabel());

            panel.getAccessibleContext().setAccessibleName(
	        JCRMUtil.makeNLSString("sharedPartnersLocation",null));

            JPanel outerPanel = new JPanel();
            outerPanel.setLayout(new BorderLayout());
            JLabel outerLabel = new JLabel(
				JCRMUtil.makeNLSString("sharedPartnersLocation", null));
	    outerLabel.setBorder(new EmptyBorder(1,4,1,10));
            outerPanel.add(outerLabel, BorderLayout.NORTH);
            outerPanel.add(panel, BorderLayout.CENTER);

            getContentPane().add(outerPanel, BorderLayout.CENTER);

                    //button panel

            JPanel buttonPanel = new JPanel();
                    
            JButton buttonCancel = new JButton(
				 JCRMUtil.makeNLSString("sharedCancelButton",null));
            JCRMHelpButton buttonHelp = getHelpButton();
                    
            buttonHelp.setHelpTopicID("helpViewSharedDrives");
            buttonOk.setText(JCRMUtil.makeNLSString("sharedOKButton",null));
            buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
            buttonPanel.add(buttonOk);
            buttonPanel.add(buttonCancel);
            buttonPanel.add(buttonHelp);

            getContentPane().add(buttonPanel, BorderLayout.SOUTH);

            buttonCancel.addActionListener(new java.awt.event.ActionListener()
                                           {
                                             public void actionPerformed(java.awt.event.ActionEvent e)
                                                {
                                                        onCancelAction();
                                                }
                                            }
            );

            ActionListener buttonOkListener = new ActionListener()
                                    {
                                        public void actionPerformed(ActionEvent e)
						{
                                                          onOkAction();
						}
                                    };

            buttonOk.addActionListener(buttonOkListener);

            // Ticking enables the location boxes; unticking disables them and resets the OK label.
            ActionListener checkBoxListener = new ActionListener()
                                            { public void actionPerformed(ActionEvent e)
                                                 { if(sharedCheckBox.isSelected())
						   {
                                                      idComboBox.setEnabled(true);
						      channelComboBox.setEnabled(true);
						   }
                                                   else
                                                   {
						      buttonOk.setText(
					                   JCRMUtil.makeNLSString(
								"sharedOKButton",null));
                                                     idComboBox.setEnabled(false);
						     channelComboBox.setEnabled(false);
						   }
						 }
					     };

            sharedCheckBox.addActionListener(checkBoxListener);
            // Separate KL instances on the check box and on both boxes make Enter and Escape work
            // wherever the keyboard focus is among them.
            sharedCheckBox.addKeyListener(new KL());
            idComboBox.addKeyListener(new KL());
            channelComboBox.addKeyListener(new KL());

            addFocusListener(new FocusAdapter()
			     {
			       public void focusGained(FocusEvent e)
			       {sharedCheckBox.requestFocus();}
			     }
            );
                            
            // pack runs only on this successful path, after every component is in place.
            this.pack();
        } 
        else
        {
           throw new RuntimeException("ViewShared failed to get the shared device ID");
        }
    }

    /**
     * Maps Enter to onOkAction and Escape to onCancelAction; other keys are ignored.
     */
    class KL implements KeyListener
    {
        public void keyPressed(KeyEvent e)
        {
            int keyCode = e.getKeyCode();

            if (keyCode == e.VK_ENTER)
            {
                onOkAction();
            }
            else if (keyCode == e.VK_ESCAPE)
            {
                onCancelAction();
            }
        }

        public void keyReleased(KeyEvent e)
        {
        }

        public void keyTyped(KeyEvent e)
        {
        }

    }

    /**
     * A changed index, newly ticking an unshared adapter (option 0 to 1) or unticking a shared one
     * (option 1 to 0) each sets doCall; chgOption carries the option to send, starting from the
     * value read at construction.
     */
    private void onOkAction()
    {
        boolean    doCall = false;

        int newID = idComboBox.getSelectedIndex();
        int newChannel = channelComboBox.getSelectedIndex();
        boolean selected = sharedCheckBox.isSelected();
        IVal chgOption = new IVal();
        chgOption.setInt(option);

        // Example: the adapter is shared at channel index 1, ID 3, and the user picks ID 4 with
        // the box still ticked; doCall is set and chgOption keeps the old option.
        if ((id != newID) || (channel != newChannel))
        {
            doCall = true;
        }
        if (sharedCheckBox.isSelected() && option == 0)
        {
            doCall = true;
            chgOption.setInt(1);        
        }
        if (!sharedCheckBox.isSelected() && option == 1)
        {
            doCall = true;
            chgOption.setInt(0);    
        }

        if (doCall)
        {
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            // The && means the partner is probed only when sharing is ticked; a non-zero code
            // shows an error and returns, leaving the dialog open for another choice.
            if (sharedCheckBox.isSelected() && 
		      (dp.isDeviceResponding(new DeviceID(adapter.getID(), 
							  newChannel, newID))).iReturnCode != 0)
	    {
	       setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	       JCRMDialog.showMessageDialog(launch,
			JCRMUtil.makeNLSString("sharedPartnerError",null),
			JCRMUtil.makeNLSString("error",null),
			JOptionPane.ERROR_MESSAGE);

               return;	
	    }
            else
            {
                // Channel and ID are sent as the selected indexes, the same numbering that is read
                // back through StorAddr.
                if(dp.setSharedDeviceId(
                   new DeviceID(adapter.getID(), newChannel, newID), 
		        chgOption.getInt()).iReturnCode != 0)
                {
                   // On failure an error dialog names the controller's adjusted ID, and this
                   // dialog stays open.
                   setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                   Object[] arguments = {new Integer(adapter.getAdjustedID())};
                   new OpFailedDialog(launch, "opFailedController1", arguments,
                                 null).show();
                   return;
                }

                //refresh config
                dp.getConfig();
		launch.refreshAllViews(false);
            }
        }
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        dispose();
    }
    /**
     * Closes without any call to the data processor.
     */
    private void onCancelAction()
    {
        dispose();
    }

}
