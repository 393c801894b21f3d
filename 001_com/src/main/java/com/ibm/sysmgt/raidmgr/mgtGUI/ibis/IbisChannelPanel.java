/*
 * Renders one channel as a collapsible section of the left-pane tree: a header with the channel
 * ID, speed text and drive count, and when open, one row per child device. The view mode set
 * through actionPerformed decides whether hard drive rows show only a label or a label with a
 * cylinder panel beside it. Cylinder panels are cached per drive and reused across layouts.
 * synchronize carries only the view mode over from another channel panel, then hands the rest to
 * the superclass.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.ibis;

import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.images.JCRMOverlayIcon;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.UIManager;

/*
* A Scsi Channel section in the Ibis left-pane tree.
**/
public class IbisChannelPanel extends IbisPseudoTreePanel implements ActionListener
{
    /**
     * View mode: 0 shows labels only, while 1 and 2 add cylinder panels in the full or relative
     * form, matching the commands handled in actionPerformed.
     */
    private int currentView = 0;
    /**
     * Maps each HardDrive to its IbisCylinderPanel so that switching views or reopening reuses the
     * same panel instead of building a new one on every layout.
     */
    private Hashtable cylinders;

    /*
        Constructor; chnnl is the Channel object for whose children this is to be created.
    */
    public IbisChannelPanel(Channel chnnl)
    {
        super(chnnl);
        cylinders = new Hashtable(16);
        parentLabel = new IbisLabel(chnnl);
        String speedCapable = "";
        // The adapter checks run in order, so the 320 icon and text win when both hold; when
        // neither holds, no icon is set here and the speed argument stays empty.
        if (chnnl.getAdapter().supports(28))
        {
            parentLabel.setIcon(JCRMImageIcon.getIcon("ibis/icon-u320.gif"));
            speedCapable = JCRMUtil.getNLSString("ibisChannelSpeed320MB");
        }
        else if (chnnl.getAdapter().supports(24))
        {
            parentLabel.setIcon(JCRMImageIcon.getIcon("ibis/icon-u160.gif"));
            speedCapable = JCRMUtil.getNLSString("ibisChannelSpeed160MB");
        }
        Object[] objarray = {chnnl.getDisplayID(), speedCapable, Integer.toString(chnnl.getPhysicalDriveCount())};
        parentLabel.setText(JCRMUtil.makeNLSString("ibisChannelLabel", objarray));
        parentLabel.addMouseListener(labelMouseAdapter);
        emptyLabel = new JLabel();
        emptyLabel.setText(JCRMUtil.getNLSString("ibisChannelNoDevices"));
        emptyLabel.setIcon(JCRMImageIcon.getIcon("blank.gif"));
        emptyLabel.setFont( UIManager.getFont("Button.font") );

        doClosedLayout();
    }
    
    /*
     * Synchronize this object with new from.
     */
    void synchronize(IbisPseudoTreePanel from)
    {
    	// Only the view mode is taken from the other panel; the cylinder cache stays this panel's
    	// own.
    	if (from instanceof IbisChannelPanel)
		{
			IbisChannelPanel other = (IbisChannelPanel)from;
			// save cylinder drawing options...but nothing else!
			this.currentView = other.currentView;
		}
		super.synchronize(from);
     
    }

    /*
        Action invoked when user switches cylinder view preferences.
    */
    private void setViewType(int view)
    {
        currentView = view;
        // Rebuilds the open layout, then revalidates and repaints so the new row shape shows at
        // once.
        doOpenLayout();
        invalidate();
        validate();
        repaintFromTop();
    }

    /*
        Action performed handler to catch the new cylinder view types.
    */
    public void actionPerformed(ActionEvent event)
    {
        if (event.getActionCommand().equals("cylinderViewFull"))
        {
            setViewType(1);
        }
        else if (event.getActionCommand().equals("cylinderViewRelative"))
        {
            setViewType(2);
        }
        else
        {
            // Any unrecognised command falls back to the label-only view.
            setViewType(0);
        }
    }

    /*
        Does the layout for the open version of the panel.
    */
    protected void doOpenLayout()
    {
        // With no children the empty layout is used instead, and openLayout is left as it was.
        if ( parent.getChildCount() == 0 )
        {
            doEmptyLayout();
            return ;
        }
        removeAll();
        GridBagConstraints cons = new GridBagConstraints();
        cons.ipady = 2;
        cons.ipadx = 2;
        cons.anchor = GridBagConstraints.WEST;
        cons.gridwidth = GridBagConstraints.REMAINDER;
        cons.gridx = 0;
        cons.gridy = 0;
        gbl.setConstraints(parentLabel, cons);
        add(parentLabel);
        cons.gridwidth = 1;
        cons.gridx = 0;
        cons.gridy = 1;
        gbl.setConstraints(openArrow, cons);
        add(openArrow);
        // Children start on row 1, sharing the arrow's row, and sit in column 1; for example,
        // three drives land on rows 1, 2 and 3.
        int drawRow = 1;
        // For each drive controlled by this channel
        for (Enumeration e = parent.enumerateChildren(); e.hasMoreElements() ; )
        {
            // Get each PhysicalDrive as c
            RaidObject c = (RaidObject) (e.nextElement());
            IbisLabel label = new IbisLabel(c);
            label.setBorder(null);
            label.setIcon(new JCRMOverlayIcon(c.getDisplayIconFilename(), 
                c.getOverlayDisplayIconFilename(1),
                c.getOverlayDisplayIconFilename(2),
                c.getOverlayDisplayIconFilename(3),
                c.getOverlayDisplayIconFilename(4),
                c.getOverlayDisplayIconFilename(5)));
            label.setForeground(UIManager.getColor("windowText"));
            label.addMouseListener(labelMouseAdapter);
            //If we're not showing cylinders, just show the labels
            if (currentView == 0)
            {
                label.setText(c.getDisplayName());
                cons.gridx = 1;
                cons.gridy = drawRow;
                gbl.setConstraints(label, cons);
                add(label);
            }
            //But, if we're showing cylinders, then draw both label and cylinder display
            else if (c instanceof HardDrive)
            {
                // In cylinder views the drive name moves into the tooltip, leaving the label as an
                // icon only, with the cylinder panel placed in column 2.
                label.setToolTipText(c.getDisplayName());
                HardDrive d = (HardDrive) c;
                // A cached panel only has its view type updated; it keeps the largest-drive
                // reference it was first built with.
                IbisCylinderPanel icp = (IbisCylinderPanel)cylinders.get(d);
                // draw the drive cylinder display
                // cache cylinder displays for each drive
                if(icp == null){
                	icp = new IbisCylinderPanel(d,d.getAdapter().getLargestHardDrive(), currentView, changeListeners);
                    cylinders.put(d, icp);
                }
                else
                	icp.setViewType(currentView);
                // Add the label first
                cons.gridwidth = 1;
                cons.gridx = 1;
                cons.gridy = drawRow;
                gbl.setConstraints(label, cons);
                add(label);
                // Add the cylinder display second
                cons.gridwidth = GridBagConstraints.REMAINDER;
                cons.gridx = 2;
                cons.gridy = drawRow;
                gbl.setConstraints(icp, cons);
                add(icp);
            }
            else
            {
                label.setText(c.getDisplayName());
                // Non-drive children in a cylinder view span the rest of the row, since no
                // cylinder panel sits beside them.
                cons.gridwidth = GridBagConstraints.REMAINDER;
                cons.gridx = 1;
                cons.gridy = drawRow;
                gbl.setConstraints(label, cons);
                add(label);
            }
            drawRow++;
        }
        // The panel is marked open only after a full child layout.
        openLayout = true;
    }
}
