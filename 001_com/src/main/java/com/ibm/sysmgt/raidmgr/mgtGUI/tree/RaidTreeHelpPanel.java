package com.ibm.sysmgt.raidmgr.mgtGUI.tree;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HTMLScrollPane;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HTMLViewIntf;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpBrowserIntf;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpSystem;
import com.ibm.sysmgt.raidmgr.util.Constants;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.net.URL;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * The RaidTreeHelpPanel is a JPanel which contains:
 * 
 * 1. The tree, as it existsed in the RaidTreeInfoPanel. This JPanel will
 * maintain its own copy of the JTree. It will be vistually identical to the
 * RaidTree, and will be used for the purpose of displaying the help. 2. Help.
 * This is a modified HTML controller, as define by HTMLScrollPane
 */
public class RaidTreeHelpPanel extends JPanel implements Constants, HTMLViewIntf
{

    /**
     * RaidTreeHelpPanel constructor.
     */
    public RaidTreeHelpPanel(RaidTreeInfoPanel raidTreeInfoPanel, Launch newLaunch,
            HelpBrowserIntf browser)
    {
        super();
        setLayout(new BorderLayout());

        infoPanel = raidTreeInfoPanel;
        launch = newLaunch;
        this.browser = browser;
        // The browser fills all three roles of the scroll pane.
        htmlPane = new HTMLScrollPane(this.browser, this.browser, this.browser);

        // init the JTree, JScrollPane
        tree = new RaidHelpTree((RaidTreeModel)this.infoPanel.getRaidTree().getModel(), 
                                           launch);
        tree.addTreeSelectionListener(new RaidTreeSelectionListener());
        tree.addMouseListener(new RaidHelpTree.PopupTrigger(tree, tree));
        // Done after the selection listener is added, so the starting selection shows help at
        // once.
        tree.synchronizeTree(infoPanel.getRaidTree());
        treeScrollPane = new JScrollPane(tree);
        treeScrollPane.setCursor(
        Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        treeScrollPane.setBackground(UIManager.getColor("window"));
        // make sure that the JTree, by itself, will not
        // have a hard minimum it requires
        treeScrollPane.setMinimumSize(new Dimension(1, 1));
        treeScrollPane.setPreferredSize(new Dimension(240, 280));

        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, treeScrollPane, htmlPane);

        // Make it part of this JPanel
        splitPane.setDividerLocation(infoPanel.getDividerLocation());
        add(splitPane, BorderLayout.CENTER);

    }

    /**
     * Resynchronize the trees from the RaidInfoTree and show the first node.
     */
    public void resynchronize()
    {

        // Sync the two trees
        RaidHelpTree newTree = new RaidHelpTree((RaidTreeModel)infoPanel.getRaidTree().getModel(),
                                                launch);
        newTree.synchronizeTree(infoPanel.getRaidTree());
        // Here the listener is added after synchronizing, so the selection made there fires no
        // help change; help is shown explicitly below.
        newTree.addTreeSelectionListener(new RaidTreeSelectionListener());
        newTree.addMouseListener(new RaidHelpTree.PopupTrigger(newTree, newTree));
        tree = newTree;
        treeScrollPane.setViewportView(tree);
        tree.scrollPathToVisible(tree.getSelectionPath());
        splitPane.setDividerLocation(infoPanel.getDividerLocation());

        // display help of the selected node
        RaidObject raidObject = (RaidObject) tree.getSelectionPath().getLastPathComponent();
        htmlPane.show(HelpSystem.getURLFromID(raidObject.getHelpContext()));
        
        // Make sure the proper component gets focus
        initFocus();
    }

    /**
     * Show the given URL in the help pane.
     */
    public boolean show(URL newURL)
    {
        htmlPane.show(newURL);
        return true;
    }

    /**
     * Returning the URL that is displayed currently
     */
    public URL getURL()
    {
        return htmlPane.getURL();
    }

    public void print(Frame frame)
    {
        htmlPane.print(frame);
    }

    /**
     * Handles the tree selection events of when the user selects a node from
     * the tree
     */
    class RaidTreeSelectionListener implements TreeSelectionListener
    {
        public void valueChanged(final TreeSelectionEvent e)
        {
            // find the object which correlates to the changed node, if any
            RaidObject raidObject = (RaidObject) e.getPath().getLastPathComponent();
            // A null node would mean there is nothing to show, and the browser keeps what it has.
            if (raidObject != null)
            {
                // The browser is reset before loading, so the new page starts fresh.
                browser.reset();
                RaidTreeHelpPanel.this.show(HelpSystem.getURLFromID(raidObject.getHelpContext()));
            }
        }
    }

    public boolean initFocus()
    {
        // go set the focus later on the event thread.
        SwingUtilities.invokeLater(new Runnable(){
        public void run()
            {
                if (tree.isVisible())
                {
                    tree.requestFocus();
                }
            }
        });
        return true;
    }
    

    /** The overall help panel/dialog. */
    private HTMLScrollPane htmlPane;

    /** The overall help split pane. */
    private JSplitPane splitPane;

    /** The overall tree scroll pane. */
    private JScrollPane treeScrollPane;

    /** The info portion of the RaidTreeHelpPanel. */
    private RaidTreeInfoPanel infoPanel;

    /** The launcher of the RaidTreeHelpPanel, for help accessiblity. */
    private Launch launch;

    /** The Tree in the help panel */
    private RaidHelpTree tree;
    
    private HelpBrowserIntf browser;
}
