package com.ibm.sysmgt.raidmgr.mgtGUI.tree;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.RaidManGUIExitingListener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.Timer;
import javax.swing.table.AbstractTableModel;

/**
 * Table model holding the display data set of the selected RaidObject. A timer
 * periodically refreshes the data if the object provides dynamic data.
 */
public class RaidInfoTableModel extends AbstractTableModel implements ActionListener,
        RaidManGUIExitingListener
{

    /**
     * Construct a RaidInfoTableModel for the given launcher.
     */
    public RaidInfoTableModel(Launch launch)
    {
        super();

        this.launch = launch;
        // create the timer used for the updates
        // warning!!! this is hardcoded... need to be able to change this to a
        // config
        // value or something.
        timer = new Timer(5000, this);
        timer.setInitialDelay(100);
        timer.start();
    }

    /**
     * Fire this event when the selected node changes, so we can redraw our
     * table.
     * 
     * @param newObject
     *            RaidObject
     */
    public void setRaidObject(RaidObject newObject)
    {
        // newObject must not be null; it is dereferenced at once.
        object = newObject;
        // init the data set
        dataSet = object.getDisplayDataSet();
        // once we know the raidObject, we can find out
        // what the actual columns are
        // this info comes from the raid node object
        dataSetNames = object.getDisplayDataSetNames();
        // and if the column has a tool tip associated with it
        dataSetToolTips = object.getDisplayDataSetToolTips();

        // Structure change rebuilds the columns, and RaidInfoTable.columnAdded re-attaches its
        // renderer to each one.
        fireTableStructureChanged();
        // restart the timer if a new object is chosen
        timer.restart();
    }

    /*
     * The number of rows in the data set, or 0 if there is none.
     */
    public int getRowCount()
    {
        return dataSet == null ? 0 : dataSet.size();
    }

    /*
     * If the inital data set is null, return 0, else return the number of
     * columns
     */
    public int getColumnCount()
    {
        return dataSetNames == null ? 0 : dataSetNames.length;
    }

    /*
     * Returns the name of the given column.
     */
    public String getColumnName(int column)
    {
        // Only valid for 0 <= column < getColumnCount; there is no null check here.
        return dataSetNames[column];
    }

    public Class getColumnClass(int column)
    {
        return String.class;
    }

    public String[] getHeaderToolTips()
    {
        return dataSetToolTips;
    }

    /** Gets Values out of the dataSet. */
    public Object getValueAt(int row, int column)
    {
        // Out-of-range rows or short rows give null rather than an exception, since a refresh can
        // shrink the data under the view.
        if (dataSet == null || row >= dataSet.size())
            return null;
        Object[] dataRow = (Object[]) dataSet.elementAt(row);
        if (column >= dataRow.length)
            return null;
        else
            return dataRow[column];
    }

    /**
     * Timer tick: refreshes the dynamic data of the current object.
     */
    public void actionPerformed(ActionEvent e)
    {
        // Runs on the event thread; objects without dynamic data are never refetched.
        if (object != null && object.hasDynamicData())
        {
            // fetch the dynamic data
            object.getDynamicData();

            // redo the dataSet, since the dynamic data will alter it
            dataSet = object.getDisplayDataSet();
            // Names and tooltips are refetched but only a data change is fired, so a changed
            // column count is not rebuilt.
            dataSetNames = object.getDisplayDataSetNames();
            dataSetToolTips = object.getDisplayDataSetToolTips();

            // change the values in the table
            fireTableDataChanged();
            // Tells the launcher the same object is still selected, so dependent views refresh.
            launch.setNewSelection(object);
        }
    }

    /**
     * Without this the Swing timer keeps firing and keeps fetching data after exit.
     */
    public void raidManGUIExiting()
    {
        // Stop the timer
        timer.stop();
    }

    private Launch launch;
    private RaidObject object;
    private Vector dataSet;
    private String[] dataSetNames;
    private String[] dataSetToolTips;
    private Timer timer;

}
