package com.ibm.sysmgt.raidmgr.mgtGUI.ibis;

import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractJCRMToolBar;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.AddHostAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.HelpAboutAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.HelpCurrentTopicAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ScanDrivesAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ViewOptionsAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ViewRefreshAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Contains the Ibis view specific tool bar along with corresponding methods.
 *
 */
public class IbisToolBar extends AbstractJCRMToolBar
{
    private ScanDrivesAction		scanDrives;

    private IbisButton rescan;
    private IbisButton refresh;
    private IbisButton network;
    private IbisButton options;
    private IbisButton help;
    private IbisButton properties;
    
    // Events and tasks are created but not shown yet
    private IbisButton events;
    private IbisButton tasks;
    /**
     * Shown at the east edge; superAdd binds the HelpAboutAction to it.
     */
    private JButton welralin;
    

    /**
     * Constructor.  Initialize components for top of Ibis toolbar.
     */
    public IbisToolBar()
    {
        super();

        initComponents();
    }

    /**
     * Constructor.  Initialize components for top of Ibis toolbar.
     */
    public IbisToolBar(int align)
    {
        super(align);

        initComponents();
    }

    /**
     * Set up layout and create components for Ibis toolbar.
     */
    private void initComponents()
    {
        // Button panel holds the buttons in a grid of two rows.
        JPanel buttonPanel = new JPanel();
        // Two rows of three: the six buttons added below fill the grid in add order, row by row.
        buttonPanel.setLayout(new GridLayout(2, 3, 3, 3));
        buttonPanel.setOpaque(false);

        // Create the buttons; their actions are set later in superAdd
        rescan = new IbisButton();
        network = new IbisButton();
        options = new IbisButton();
        help = new IbisButton();
        refresh = new IbisButton();
        properties = new IbisButton();
                
        // Events and tasks are created disabled
        events = new IbisButton(JCRMUtil.getNLSString("ibisEvents"));
        tasks = new IbisButton(JCRMUtil.getNLSString("ibisTasks"));
        events.setEnabled(false);
        tasks.setEnabled(false);

        // Add each button to the button panel
        // Events and Tasks not supported yet.
        buttonPanel.add(rescan);
        buttonPanel.add(network);
        buttonPanel.add(options);
        buttonPanel.add(refresh);
        buttonPanel.add(properties);
        buttonPanel.add(help);

        // Add the main panel to the toolbar
        JPanel main = new JPanel();
        main.setLayout(new FlowLayout());
        main.setOpaque(false);
        main.add(buttonPanel);
        this.setLayout(new BorderLayout());
        this.add(main);

        // Add toolbar box at west side of toolbar
        JLabel icon = new JLabel(JCRMImageIcon.getIcon("ibis/ibis_system.gif"));
        this.add(icon, BorderLayout.WEST);

        // Add the about button at the east side of the toolbar
        welralin = new JButton(JCRMImageIcon.getIcon("ibis/welralin.gif"));
        this.add(welralin, BorderLayout.EAST);
    }

    /**
     * Give focus to the first visible and enabled component of the toolbar.
     */
    public boolean	initFocus()
    {
        if (isVisible() == false)
        {
            return false;
        }

        int count = getComponentCount();
        for (int index = 0; index < count; ++index)
        {
            Component obj = getComponentAtIndex(index);

            // Returns at the first visible, enabled component, in child order; false when none
            // qualifies or the toolbar is hidden.
            if (obj.isVisible() && obj.isEnabled())
            {
                obj.requestFocus();
                return true;
            }
        }

        return false;
    }

    /**
     * Add a generic Action to this Ibis toolbar.
     */
    public Object add(AbstractRaidAction action)
    {
        registerNewAction(action);
        return action.addTo(this);
    }

    /**
     * Super add method to specifically do something with each button/action identified.
     */
    public JButton	superAdd(AbstractRaidAction action)
    {
        JButton enclosure = null;
        JCRMImageIcon icon = null;
        String string = "";

        // Registered before the type checks so that a ScanDrivesAction is remembered for
        // updateActions.
        registerNewAction(action);

        // determine which action has been passed
        if (action instanceof HelpCurrentTopicAction)
        {
            enclosure = help;
            string = JCRMUtil.getNLSString("ibisHelp");
        }
        else if (action instanceof AddHostAction)
        {
            enclosure = network;
            string = JCRMUtil.getNLSString("ibisNetwork");
        }
        else if (action instanceof ScanDrivesAction)
        {
            enclosure = rescan;
            string = JCRMUtil.getNLSString("ibisRescan");
        }
        else if (action instanceof ViewOptionsAction)
        {
            enclosure = options;
            string = JCRMUtil.getNLSString("ibisOptions");
        }
        else if (action instanceof ViewRefreshAction)
        {
            enclosure = refresh;
            string = JCRMUtil.getNLSString("ibisRefresh");
        }
        else if (action instanceof PropertiesAction)
        {
            enclosure = properties;
            string = JCRMUtil.getNLSString("ibisProperties");
        }
        else if (action instanceof HelpAboutAction)
        {
            enclosure = welralin;
            icon = JCRMImageIcon.getIcon("ibis/welralin.gif");
        }

        // Any action type not matched above leaves enclosure null, so the call here throws a
        // NullPointerException.
        enclosure.setAction(action);
        // Only the about button gets an icon; every other button has its icon cleared and shows
        // text only.
        enclosure.setIcon(icon);
        // For the about action the text is set to "", so that button shows the icon alone.
        enclosure.setText(string);

        return enclosure;
    }

    /**
     *	When a node is selected, point the scan drives action at the node's adapter
     *	and, if the node is a channel, at that channel.
     */
    public void updateActions(RaidObject node, Vector selectedObjects)
    {
        if ((scanDrives != null) && (node != null))
        {
            // The channel target is null unless the selected node is itself a Channel.
            scanDrives.setTargets(node.getAdapter(), node instanceof Channel ? (Channel) node : null);
        }
    }

    /**
     * Register the action passed in with the Ibis toolbar object.
     */
    private void registerNewAction(AbstractRaidAction action)
    {
        // determine which action has been passed
        if (action instanceof ScanDrivesAction)
        {
            scanDrives = (ScanDrivesAction) action;
        }
    }
}
