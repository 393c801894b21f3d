/*
 * Shows one property group as a read-only table, with the panel acting as its own TableModel. Each
 * element of the group is an Object[] row. The constructor scans the rows once to fix the row
 * count and the widest column count, and records whether any StatusString has status 2 or 3, which
 * decides the tab icon. Cell values are read later from getPropertyData, but the counts are never
 * recomputed. Listener registration is ignored, so the table is never told of changes.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.ibis;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.StatusString;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.tree.RaidInfoTable;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMToolTipHeader;

import java.awt.BorderLayout;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

public class IbisPropertiesPanel
extends JPanel
implements TableModel, Constants
{
  private Launch launch;
  private RaidObjectPropertyGroup group;
  private RaidObject raidObject;
  /**
   * Set only in the constructor. Example: rows of lengths 2, 3 and 2 give rowCount 3 and
   * columnCount 3.
   */
  private int rowCount, columnCount;
  private boolean critical, fatal;
  private boolean showColumnHeaders;

  public IbisPropertiesPanel(Launch launch, RaidObjectPropertyGroup group, RaidObject raidObject)
  {
    this.launch = launch;
    this.group = group;

    rowCount = 0;
    columnCount = 0;
    for( Enumeration e = this.group.elements(); e.hasMoreElements(); )
    {
      rowCount++;
      Object[] data = (Object[])e.nextElement();
      if( data.length > columnCount )
        columnCount = data.length;
      for( int i = 0; i < data.length; i++ )
      {
        if( !(data[i] instanceof StatusString) ) continue;
        // Status 2 sets critical and status 3 sets fatal. Any other status leaves both flags as
        // they are.
        switch( ((StatusString)data[i]).getStatus() )
        {
          case 2: critical = true; break;
          case 3: fatal = true; break;
          default: break;
        }
      }
    }
    // Headers are shown only when the group supplies data set names.
    if( this.group.getDisplayDataSetNames() != null )
      showColumnHeaders = true;

    setLayout(new BorderLayout());
    setBorder(new EmptyBorder(0, 0, 0, 0));
    JTable table = new RaidInfoTable(this, this.launch);
    table.getTableHeader().setVisible(showColumnHeaders);
    JCRMToolTipHeader tableHead = new JCRMToolTipHeader(
      table.getColumnModel());
    tableHead.setToolTipStrings(raidObject.getDisplayDataSetToolTips());
    tableHead.setToolTipText(""); // turn it on
    table.setTableHeader(tableHead);
    table.setRowSelectionAllowed(false);
    table.setColumnSelectionAllowed(false);
    // With all selection turned off, the table is display-only.
    table.setCellSelectionEnabled(false);
    JScrollPane scroller = new JScrollPane(
      table, 
      JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, 
      JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    scroller.setBorder(new EmptyBorder(0, 0, 0, 0));
    add(scroller, BorderLayout.CENTER);
  }

  public String getDisplayIconFilename()
  {
    // A fatal status takes priority over a critical one. A null result makes the dialog add the
    // tab without an icon.
    if( fatal ) return "s_error.gif";
    if( critical ) return "s_alert.gif";
    return null;
  }

  public int getRowCount() { return rowCount; }
  public int getColumnCount() { return columnCount; }

  public String getColumnName(int col) 
  { 
    // When the names array is shorter than columnCount, the extra columns get blank headers
    // instead of an exception.
    try
    { return (showColumnHeaders) ? group.getDisplayDataSetNames()[col] : ""; }
    catch( ArrayIndexOutOfBoundsException ex ) { return ""; }
  }
  static Class stringClass;
  /**
   * Every column reports String. The class is loaded once and then cached in the static field.
   */
  public Class getColumnClass(int col)
  {
    return (stringClass == null) ?
      (stringClass = loadClass("java.lang.String")) :
      stringClass;
  }
  public Object getValueAt(int row, int col)
  {
    Vector rows = group.getPropertyData();
    // Returns null for a missing data vector, for a row past its end, or for a column beyond that
    // row's own length.
    if( rows == null || row >= rows.size() ) return null;
    Object[] data = (Object[])rows.elementAt(row);
    if( col >= data.length )
      return null;
    return data[col];
  }
  /**
   * Edits are discarded, and isCellEditable always returns false.
   */
  public void setValueAt(Object object, int row, int col) { }
  public boolean isCellEditable(int row, int col) { return false; }
  /**
   * Listeners are not stored, so no change events are ever fired.
   */
  public void addTableModelListener(TableModelListener listener) { }
  public void removeTableModelListener(TableModelListener listener) { }

  static Class loadClass(String className)
  {
    // A ClassNotFoundException is rethrown as NoClassDefFoundError, which is unchecked.
    try
    { return Class.forName(className); }
    catch( ClassNotFoundException ex )
    { throw new NoClassDefFoundError(ex.getMessage()); }
  }
}
