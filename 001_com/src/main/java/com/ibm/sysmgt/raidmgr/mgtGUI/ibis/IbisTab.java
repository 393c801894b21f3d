package com.ibm.sysmgt.raidmgr.mgtGUI.ibis;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageController;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.util.Constants;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeListener;

/**
 * Contains the Ibis view specific representation of Physical and Logical tabs
 *      along with associated methods.
 *
 */
public abstract class IbisTab extends JPanel implements Constants
{
    private GridBagLayout		gridbag;
    private GridBagConstraints	gbc;
    private JPanel				mainPanel;
    private Launch				launch;
    private IbisTab				peer;
    /**
     * Panels in the order they were added; synchronize pairs them by this position with the peer
     * tab's panels.
     */
    private Vector				panels = new Vector();
    private RaidObject			raidObject;
    private ChangeListener		changeListener;

    /**
     * Constructor.  Create a new IbisTab object.  Create the
     *      generic portion of the tab and initialize some internal data.
     */
    public IbisTab(Launch launch, RaidObject raidObject, ChangeListener listener)
    {
        this.launch = launch;
        this.raidObject = raidObject;
        changeListener = listener;
        this.setLayout(new BorderLayout());
        this.setBorder(new EmptyBorder(0, 5, 5, 5));
        gridbag = new GridBagLayout();
        gbc = new GridBagConstraints();
        mainPanel = new JPanel();
        mainPanel.setBorder(null);
        mainPanel.setLayout(gridbag);
        gbc.gridx = 0;
        // RELATIVE row with column 0 stacks each added component below the previous one, so call
        // order decides the vertical order.
        gbc.gridy = GridBagConstraints.RELATIVE;
        gbc.weightx = 100;
        gbc.weighty = 0;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.NONE;
        gridbag.setConstraints(mainPanel, gbc);
        // Placed at NORTH so the stacked rows keep their preferred height instead of stretching to
        // fill the tab.
        this.add(mainPanel, BorderLayout.NORTH);
    }

    public RaidObject	getRaidObject()
    {
        return raidObject;
    }

    abstract void		highlightNodes(RaidObject node);
    abstract void		updateControls(RaidObject selectedNode);

    /**
     * Synchronize one tab with another by passing synchronize request down
     *      to all the panels.
     */
    void	synchronize(IbisTab tab)
    {
        // synchronize this tab's panels with the other tab's panels
        int count = Math.min(panels.size(), tab.panels.size());

        // Only the first min(n, m) panels are paired; extra panels on the longer tab are left
        // untouched, e.g. 3 against 2 syncs indexes 0 and 1.
        for (int index = 0; index < count; ++index)
        {
            ((IbisPseudoTreePanel) panels.elementAt(index)).synchronize((IbisPseudoTreePanel) tab.panels.elementAt(index));
        }

        // update the button state of one of the panels
        updateControls(IbisTab.this.getSelectedObject());

        // highlight one of the panels
        RaidObject object = getSelectedObject();
        // With no selection in any panel, nothing is highlighted, but the controls were already
        // updated with null above.
        if (object != null)
        {
            handleObjectSelection(object);
        }
    }

    /**
     * Wrap method to get the selected object on the Ibis view of a tab.
     */
    public RaidObject getSelectedObject()
    {
        int count = panels.size();
        RaidObject selectedObject;

        // The first panel that has a selection wins; later panels are not consulted even if they
        // also have one.
        for (int index = 0; index < count; ++index)
        {
            if ((selectedObject = ((IbisPseudoTreePanel) panels.elementAt(index)).getSelectedObject()) != null)
            {
                return selectedObject;
            }
        }

        return null;
    }

    /**
     * Wrap method to set the specified panel in the Ibis view of a Physical/Logical tab.
     */
    void setPanel(IbisPseudoTreePanel label)
    {
        gbc.anchor = GridBagConstraints.WEST;
        mainPanel.add(label, gbc);
        panels.add(label);

        // Every panel added here reports changes to the listener given at construction.
        label.addChangeListener(changeListener);
    }

    /**
     * Wrap method to set the specified label in the Ibis view of a Physical/Logical tab.
     */
    void setLabel(JLabel label)
    {
        gbc.anchor = GridBagConstraints.WEST;
        mainPanel.add(label, gbc);
    }

    /**
     * Wrap method to set the specified component in the Ibis view of a Physical/Logical tab.
     */
    void setControls(Container enclosure)
    {
        // Controls are right-aligned, unlike panels and labels, which are left-aligned.
        gbc.anchor = GridBagConstraints.EAST;
        mainPanel.add(enclosure, gbc);
    }

    /**
     * Wrap method to set the appropriate rollover colors for the button passed in.
     */
    void setButtonColors(IbisButton button)
    {
        button.setColors(UIManager.getColor("main1"),
                         new Color(190, 202, 255),
                         UIManager.getColor("main1"),
                         new Color(190, 202, 255),
                         UIManager.getColor("main6"),
                         UIManager.getColor("main6"),
                         UIManager.getColor("main6"));
    }

    /**
     * Remember the peer tab of the one for which this method called.
     */
    void	setPeerTab(IbisTab peer)
    {
        this.peer = peer;
    }

    /**
     * Called when a particular tree node has been selected.  If the appropriate node
     *      has been selected, then highlight all the nodes under it in the current tab
     *      and update the controls.  Also sync the update with the opposite tab.
     */
    void handleObjectSelection(RaidObject object)
    {
        RaidObject owner = null;

        if (object instanceof StorageController)
        {
            owner = (((StorageController) object).getEnclosure());
        }
        else
        {
            owner = object.getAdapter();
        }

        // Only selections that belong to this tab's object, its adapter, or for a
        // StorageController its enclosure, are acted on; others are ignored.
        if ((owner != null) && owner.equals(raidObject))
        {
            object.setSelectedType(false, 2);

            highlightNodes(object);

            updateControls(object);
	    		// Synchronize this change with the peer tab.
            peer.updateControls(object);
        }
    }

}
