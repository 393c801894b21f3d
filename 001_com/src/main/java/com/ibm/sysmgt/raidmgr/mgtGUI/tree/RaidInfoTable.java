package com.ibm.sysmgt.raidmgr.mgtGUI.tree;

import com.ibm.sysmgt.raidmgr.mgtGUI.help.HTMLToolTip;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpProviderIntf;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.applet.Applet;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.JToolTip;
import javax.swing.UIManager;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * This is a Swing JTable which contains the data portion of the selected node.
 * This data set contians rows and columns. Each column will have a name and
 * tooltip. When the data in a row exceeds the available area for display of
 * thats column, the user can mouse over the column, wait a few seconds, and a
 * tooltip with the contents will be displayed.
 */
public class RaidInfoTable extends JTable
{
    /**
     * Handed to every tooltip this table creates.
     */
    HelpProviderIntf helpProvider;
    RaidInfoTableCellRenderer renderer;

    public RaidInfoTable(TableModel model, HelpProviderIntf helpProvider)
    {
        super(model);
        this.helpProvider = helpProvider;

        setRowSelectionAllowed(false);
        setColumnSelectionAllowed(false);
        setCellSelectionEnabled(false);
        setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
        // A value of -1 resizes every column to fit rather than one.
        sizeColumnsToFit(-1);
        setShowGrid(false);
        setIntercellSpacing(new Dimension(0, 0));
        setGridColor(UIManager.getColor("Button.background"));
        // register to get column additions
        getColumnModel().addColumnModelListener(this);
        renderer = new RaidInfoTableCellRenderer();
        setDefaultRenderer(String.class, renderer);
        getAccessibleContext().setAccessibleName(JCRMUtil.getNLSString("detailsTable"));
    }

    /**
     * Columns created when the model structure changes would otherwise use the class-based
     * default; each one gets the shared renderer.
     */
    public void columnAdded(TableColumnModelEvent e)
    {
        super.columnAdded(e);
        TableColumnModel columnModel = (TableColumnModel) e.getSource();
        // getToIndex is where the new column was placed in the column model.
        TableColumn column = columnModel.getColumn(e.getToIndex());
        column.setCellRenderer(renderer);
    }

    /**
     * Returns topmost ancestor of this component.
     */
    public Container getTopLevelAncestor()
    {
        // Walks up until a Window or a top-level Applet is reached, and returns null for a
        // component not in either.
        for (Container p = this; p != null; p = p.getParent())
        {
            if (p instanceof Window)
                return p;
            if (p instanceof Applet && p.getParent() == null)
                return p;
        }
        return null;
    }

    public JToolTip createToolTip()
    {
        return new HTMLToolTip(this, helpProvider);
    }

    /**
     * Places the tooltip at x = 10 and 3 pixels above the bottom of the hovered cell; for a cell
     * at y 32, height 16, that is (10, 45).
     */
    public Point getToolTipLocation(MouseEvent evt)
    {
        Point p = evt.getPoint();
        int col = columnAtPoint(p);
        int row = rowAtPoint(p);
        // A point below the last row gives -1, and getCellRect then returns an empty rectangle,
        // putting the tooltip near the top.
        Rectangle cellRect = getCellRect(row, col, false);
        // this will establish the location of where the
        // tooltip will go relative to the parent component
        return (new Point(10, cellRect.y + cellRect.height - 3));
    }
}
