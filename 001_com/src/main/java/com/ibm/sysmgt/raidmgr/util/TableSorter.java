package com.ibm.sysmgt.raidmgr.util;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

/**
 * A sorted view of a table model: row i of the view is row indexes[i] of the model. A click on a
 * column header of the table sorts by that column; a second click reverses the order. Subclasses
 * give their own order through compareRowsByColumn.
 */
public class TableSorter extends AbstractTableModel implements TableModelListener
{
    protected TableModel model;
    protected int[] indexes = new int[0];
    private int sortColumn = -1;
    private boolean ascending = true;

    public TableSorter()
    {
    }

    public TableSorter(TableModel model)
    {
        setModel(model);
    }

    public void setModel(TableModel model)
    {
        // Detached so that the old model stops reporting its changes to this view.
        if (this.model != null)
            this.model.removeTableModelListener(this);
        this.model = model;
        // The model must not be null.
        model.addTableModelListener(this);
        reallocateIndexes();
        // Reported as a structure change because the new model's columns may differ.
        fireTableStructureChanged();
    }

    public TableModel getModel()
    {
        return model;
    }

    /** Takes up rows the model has gained or lost since the last sort. */
    public void checkModel()
    {
        // Only the row count is compared. Changed values with the same count are not sorted again.
        if (indexes.length != model.getRowCount())
            reallocateIndexes();
    }

    /**
     * Compares two model rows by a column: values that are Comparable of one kind in their own
     * order, others by their text; null first.
     */
    public int compareRowsByColumn(int row1, int row2, int column)
    {
        Object o1 = model.getValueAt(row1, column);
        Object o2 = model.getValueAt(row2, column);
        if (o1 == null && o2 == null)
            return 0;
        if (o1 == null)
            return -1;
        if (o2 == null)
            return 1;
        int result;
        // compareTo runs only when both values have the same class, so mixed values such as an
        // Integer and a String are compared by text.
        if (o1 instanceof java.lang.Comparable && o1.getClass() == o2.getClass())
            result = ((java.lang.Comparable) o1).compareTo(o2);
        else
            result = o1.toString().compareTo(o2.toString());
        // Clamped to -1, 0 or 1 so that negating it for descending order cannot overflow on
        // Integer.MIN_VALUE.
        return (result < 0) ? -1 : ((result > 0) ? 1 : 0);
    }

    /** Sorts the view by the column; a column of -1 leaves the model's order. */
    private void sortByColumn(int column, boolean ascending)
    {
        this.sortColumn = column;
        this.ascending = ascending;
        sort();
        fireTableChanged(new TableModelEvent(this));
    }

    /** Lets a click on a header of the table sort by its column. */
    public void addTableSortListeners(final JTable table)
    {
        final JTableHeader header = table.getTableHeader();
        header.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                int viewColumn = header.columnAtPoint(e.getPoint());
                if (viewColumn < 0)
                    return;
                int column = table.convertColumnIndexToModel(viewColumn);
                // The sort column is a model index, so it stays right when columns are moved. A
                // click on the current column reverses the order; a click on a new column sorts
                // ascending.
                sortByColumn(column, (column == sortColumn) ? !ascending : true);
            }
        });
    }

    /**
     * The model changed: sorts again and passes the change on; while sorted, an update as a change
     * of all rows, and one inserted or deleted row at its view row.
     */
    public void tableChanged(TableModelEvent e)
    {
        // Kept because a deleted row can only be found in the order from before the change.
        int[] old = indexes;
        reallocateIndexes();
        int first = e.getFirstRow(), last = e.getLastRow();
        // While unsorted, view rows equal model rows, so the event passes through with its rows
        // unchanged.
        if (sortColumn >= 0 && first != TableModelEvent.HEADER_ROW) {
            if (e.getType() == TableModelEvent.UPDATE) {
                // A changed value can move any row, so all rows are reported as changed.
                first = 0;
                last = Integer.MAX_VALUE;
            } else if (first == last) {
                // An inserted row is looked up in the new order and a deleted row in the old one.
                // Ranges of several rows pass through as model rows.
                int[] rows = (e.getType() == TableModelEvent.INSERT) ? indexes : old;
                for (int i = 0; i < rows.length; i++)
                    if (rows[i] == e.getFirstRow())
                        first = last = i;
            }
        }
        fireTableChanged(new TableModelEvent(this, first, last, e.getColumn(), e.getType()));
    }

    private void reallocateIndexes()
    {
        int rows = model.getRowCount();
        indexes = new int[rows];
        for (int i = 0; i < rows; i++)
            indexes[i] = i;
        sort();
    }

    private void sort()
    {
        // A column beyond the model's count, for example after a model change, leaves the model's
        // order.
        if (sortColumn < 0 || sortColumn >= model.getColumnCount())
            return;
        // insertion sort: stable, and the tables are short
        for (int i = 1; i < indexes.length; i++) {
            int row = indexes[i];
            int j = i - 1;
            // The strict > keeps equal rows in model order, because indexes start as 0..n-1.
            while (j >= 0 && compare(indexes[j], row) > 0) {
                indexes[j + 1] = indexes[j];
                j--;
            }
            indexes[j + 1] = row;
        }
    }

    private int compare(int row1, int row2)
    {
        int result = compareRowsByColumn(row1, row2, sortColumn);
        return ascending ? result : -result;
    }

    public int getRowCount()
    {
        return (model == null) ? 0 : indexes.length;
    }

    public int getColumnCount()
    {
        return (model == null) ? 0 : model.getColumnCount();
    }

    public String getColumnName(int column)
    {
        return model.getColumnName(column);
    }

    public Class getColumnClass(int column)
    {
        return model.getColumnClass(column);
    }

    public boolean isCellEditable(int row, int column)
    {
        // Row is a view row and is mapped to its model row.
        return model.isCellEditable(indexes[row], column);
    }

    public Object getValueAt(int row, int column)
    {
        return model.getValueAt(indexes[row], column);
    }

    public void setValueAt(Object value, int row, int column)
    {
        model.setValueAt(value, indexes[row], column);
    }
}
