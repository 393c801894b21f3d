/*
 * One label is reused for every tree node. getTreeCellRendererComponent sets the text, icon and
 * foreground from the RaidObject and remembers the selection state. paint then fills the
 * background behind the text only and lets the label draw over it. Adapters whose look-and-feel
 * value is 2 show getIbisDisplayName. A RaidSystem with overall status 5 is drawn in the inactive
 * text colour unless it is selected.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.tree;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.util.Constants;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.TreeCellRenderer;

/**
 * This class is essentially a JLabel. It provides the display picture and text.
 * - an icon, - data text
 * 
 * Raid systems that are not present are grayed out.
 */
public class RaidTreeCellRenderer extends JLabel implements TreeCellRenderer,
        Constants
{

    /**
     * RaidTreeCellRenderer constructor.
     */
    public RaidTreeCellRenderer()
    {
        super();
        setHorizontalAlignment(JLabel.LEFT);
    }

    public Dimension getPreferredSize()
    {
        Dimension superDimension = super.getPreferredSize();
        if (superDimension != null)
        {
            // Adds 2 pixels of width, so a 100x16 label reports 102x16. A null size is returned
            // unchanged.
            superDimension = new Dimension(superDimension.width + 2,
                    superDimension.height);
        }
        return superDimension;
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
            boolean expanded, boolean leaf, int row, boolean hasFocus)
    {
        // Stored for paint, which runs after this call on the same shared label. It therefore
        // reflects the node most recently configured.
        this.selected = selected;
        RaidObject raidObject = (RaidObject) value;
        if (raidObject instanceof Adapter
                && raidObject.getLookAndFeel() == 2)
            setText(((Adapter) raidObject).getIbisDisplayName());
        else
            setText(raidObject.getDisplayName());
        setIcon(JCRMImageIcon.getIcon(raidObject.getDisplayIconFilename()));

        // Selected nodes always use highlight text. Among unselected nodes, only a status-5 system
        // is grayed.
        if (raidObject instanceof RaidSystem
                && ((RaidSystem) raidObject).getOverallStatus() == 5)
        {

            if (selected)
            {
                setForeground(UIManager.getColor("textHighlightText"));
            }
            else
            {
                // gray out the servers that are gone
                setForeground(UIManager.getColor("textInactiveText"));
            }
        }
        else
        {
            if (selected)
            {
                setForeground(UIManager.getColor("textHighlightText"));
            }
            else
            {
                setForeground(UIManager.getColor("windowText"));
            }
        }

        return this;
    }

    public void paint(Graphics g)
    {
        int width = 0;
        Icon currentIcon = getIcon();
        if (selected)
        {
            g.setColor(UIManager.getColor("textHighlight"));
        }
        else
        {
            g.setColor(UIManager.getColor("window"));
        }

        if (currentIcon != null && getText() != null)
        {
            // The fill starts just past the icon. For example, a 16-pixel icon with a 4-pixel gap
            // starts it at x=19, so the highlight covers the text and not the icon. With no icon
            // or no text the fill starts at 0.
            width = currentIcon.getIconWidth() + getIconTextGap() - 1;
        }

        g.fillRect(width, 0, getWidth(), getHeight());
        // Painting the label after the fill draws the icon and text on top of it.
        super.paint(g);
    }

    /** Indicates if the cell is selected. */
    private boolean selected;

}
