/*
 * Gives a read-only Swing table view of the config's summary. At construction it copies the
 * config's display rows (each a String array) and column names, so later config changes need a new
 * model. Every column reports String, which makes the table use its String renderer.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.gui;

import com.ibm.sysmgt.raidmgr.wizard.raidcfg.Config;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

 public class ConfigSummaryTableModel extends AbstractTableModel
{
    private Vector dataSet;
    private String[] dataSetNames;
    private Config config;
    public ConfigSummaryTableModel(Config config) {
	    
	    this.config = config;
        dataSet = config.getDisplayDataSet();
        dataSetNames = config.getDisplayDataSetNames();
        fireTableStructureChanged();
    }

    public int getRowCount() {
        return (dataSet == null ? 0 : dataSet.size() );
    }

    public int getColumnCount() {
        return (dataSetNames == null? 0 : dataSetNames.length );
    }

    public String getColumnName(int column) {
        return dataSetNames[column];
    }

    public Class getColumnClass( int column )
    {
        //only String columns are supported
        return String.class;
    }


    /**
     * Out-of-range rows return null, and so do columns beyond the row's length. Example: with
     * three column names and a row holding two strings, column 2 gives null, which the renderer
     * shows as an empty cell.
     */
    public Object getValueAt(int row, int column) {

        if (dataSet != null && row < dataSet.size()) {
            String [] currentRow = (String[]) dataSet.elementAt(row);
            if (column >= currentRow.length) {
                return null;
            } else {
                return currentRow[column];
            }
        } else {
            return null;
        }
    }

 };
