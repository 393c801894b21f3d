package com.ibm.sysmgt.raidmgr.agentGUI;

import com.ibm.sysmgt.raidmgr.common.SNMPHostIntf;
import com.ibm.sysmgt.raidmgr.eventviewer.EventViewer;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.util.AlreadyInListException;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

/**
 * This class is the table model used for the SNMP host table
 * in the Management Agent GUI.  
 * All the methods of AbstractTableModel are available.  Some of them
 * are overridden here.
 */
public class SNMPTableModel
    extends AbstractTableModel
    {
    // used for displaying the date/time in a locale specific format
    private static SimpleDateFormat df = new SimpleDateFormat(
        JCRMUtil.getDateFormatString() + " " +
        JCRMUtil.getTimeFormatString());

    // table column headers
    private static final String[] headers = 
    {
        JCRMUtil.getNLSString("notHostname"),
        JCRMUtil.getNLSString("notIPAddress"),
        JCRMUtil.getNLSString("notPortNumber"),
        JCRMUtil.getNLSString("snmpCommunity"),
        JCRMUtil.getNLSString("snmpLastTrap")
    };
    
    // table column header tool tips
    private static final String[] headerToolTips = 
    {
        JCRMUtil.getNLSString("TTnotHostname"),
        JCRMUtil.getNLSString("TTnotIPAddress"),
        JCRMUtil.getNLSString("TTnotPortNumber"),
        JCRMUtil.getNLSString("TTsnmpCommunity"),
        JCRMUtil.getNLSString("TTsnmpLastTrap")
    };
    
    // table column indices
    public static final int HOSTNAME = 0;
    /**
     * These indices must match both the order of the headers and toolTips arrays and the switch in
     * getValueAt.
     */
    public static final int IPADDRESS = 1;
    public static final int PORTNO = 2;
    public static final int COMMUNITY = 3;
    public static final int LAST_TRAP_SENT = 4;

    // a vector holding SNMPHost objects, one per row
    protected Vector list;

    // the event viewer component
    private transient EventViewer eventViewer;

    /**
    * Call the constructor for AbstractTableModel.
    * @param  rows the initial rows
    * @param  e the event viewer
    **/
    public SNMPTableModel(Vector rows, EventViewer e)
    {
        // size the rows to the input param
        list = rows;

        // set the event viewer
        eventViewer = e;
    }

	/**
	 * returns the tool tips for each table header
	 * @return String[]
	 */
	public String [] getHeaderToolTips()
	{
		return(headerToolTips);
	}
	
    /**
    * Updates the list entirely with another list.
    * @param newlist the new elements
    */
    public void refreshSNMPHostList(Vector newlist)
    {
        // The caller's vector is used as it is, not copied, so later changes the caller makes to
        // it show up in the table.
        list = newlist;
        updateTable( new TableModelEvent( this ) );
    }

    /**
     * Adds an SNMP host to the list.
     * @param host The new element.
     */
    public void addHost(SNMPHostIntf host) throws AlreadyInListException
    {
        // Hosts are unique by address plus port, so two entries with the same address and
        // different ports are allowed.
        if( getRecord( host.getAddress(),
                       host.getPort() ) != null )
            throw new AlreadyInListException();

        // first add it to the list
        list.addElement(host);

        updateTable( new TableModelEvent( this ) );
    }

    /**
     * Removes an SNMP host from the list
     * @param host the SNMPHostIntf to delete
     * @return boolean  True if the host was removed
     */
    public boolean removeHost(SNMPHostIntf host)
    {
        // removeElement matches with equals, so the host passed in has to be equal to the stored
        // entry, not just share its address.
        boolean bRetVal = list.removeElement(host);

        if(bRetVal == true)
            updateTable(new TableModelEvent(this));

        return(bRetVal);
    }

    /**
     * Removes an SNMP host from the list based on ipAddress and port.
     * @param ip_address The ipAddress
     * @param port The port
     * @return boolean True if successful
     * @throws UnknownHostException if the entry does not exist.
     */
    public boolean removeHost(String ip_address, int port)
        throws java.net.UnknownHostException
    {
        // A null address is rejected here because getRecord calls equals on the stored address and
        // would return no match rather than fail.
        if( null == ip_address )
            throw new IllegalArgumentException("null ipAddress");

        SNMPHostIntf temp = getRecord(ip_address, port);

        if( temp == null )
            throw new java.net.UnknownHostException();

        return removeHost( temp );
    }

    /**
    * Modifies a host in the list.
    * @param oldhost the old host
    * @param newhost the new host
    * @return boolean True if successful
    * @throws UnknownHostException if the entry does not exist.
    */
    public boolean modifyHost(SNMPHostIntf oldhost, SNMPHostIntf newhost)
        throws java.net.UnknownHostException
    {
        if( oldhost.getAddress() == null )
            throw new IllegalArgumentException("null ipAddress");

        // Locking the list keeps the lookup and the replacement in one step against other code
        // that also syncs on the list.
        synchronized( list )
        {
            if (replaceRecord( oldhost.getAddress(),
                               oldhost.getPort(),
                               newhost))
                return true;
            else
                throw new java.net.UnknownHostException();
        }
    }

    /**
    * Overrides the AbstractTableModel method.
    */
    public void fireTableChanged( TableModelEvent evt )
    {
        super.fireTableChanged( evt );
    }

    /**
    * Overrides the AbstractTableModel method.
    */
    public void fireTableDataChanged()
    {
        super.fireTableDataChanged();
    }

    /**
    * Overrides the AbstractTableModel method.
    */
    public Class getColumnClass (int columnIndex)
    {
        // The last-trap column reports JLabel so that its cells go to the icon renderer and do not
        // get text formatting.
        if (columnIndex == LAST_TRAP_SENT) return
        		JLabel.class;
        return String.class;
    }

    /**
    * Overrides the AbstractTableModel method.
    */
    public int getColumnCount()
    {
        return headers.length;
    }

    /**
    * Overrides the AbstractTableModel method.
    */
    public String getColumnName(int col)
    {
        if (col < headers.length)
            return headers[col];
        return JCRMUtil.getNLSString("default");
    }

    /**
    * Returns a pointer to the eventViewer.
    * @return the event viewer object
    */
   public EventViewer getEventViewer() {
      return eventViewer;
   }

   /**
   * Returns a clone of the list of SNMP hosts.
   * @return the vector of SNMP hosts
   */
   public Vector getHostList() {
      // A clone is returned so callers can iterate over it without being hit by concurrent changes
      // to the model's list.
      return (Vector) list.clone();
   }

   public SNMPHostIntf getRecord(String aDisplayName, int port)
   {
		// It scans a snapshot so the loop does not need the lock; a host added meanwhile may be
		// missed.
		Vector macopy = (Vector) list.clone();
		SNMPHostIntf     temp;
		int 			 len = macopy.size();

      for (int ii = 0; ii < len; ii++)
      {
        temp = (SNMPHostIntf) macopy.elementAt(ii);
        if (temp.getAddress().equals(aDisplayName)
            && temp.getPort() == port)
            return temp;
      }

      return null;
   }

   /**
    * Replaces the specified record.
    *
    * @param server the server address
    * @param port the port
    * @param newRecord the new record
    *
    */
   public boolean replaceRecord(String server, int port, SNMPHostIntf newRecord)
   {
      // first look for server in this table
      synchronized( list )
      {
          int len = list.size();

          for (int ii = 0; ii < len; ii++)
          {
             SNMPHostIntf   temp = (SNMPHostIntf )list.elementAt(ii);
          
             if( temp.getAddress().equals(server) &&
                 temp.getPort() == port)
             {
                 // The row is swapped in place, so the host keeps its row position.
                 list.setElementAt(newRecord, ii);
                 updateTable( new TableModelEvent( this ) );
                 return true;
             }
         }
      }
      return false;
   }

   /**
    * Returns the SNMP host record at the specified row.
    * @param row the row number
    * @return the SNMP host
    */
    public SNMPHostIntf getRow(int row) {
      synchronized( list ){
        // An out-of-range row, including -1 from rowAtPoint, gives null rather than an exception.
        if (row < 0 || row >= list.size())
           return null;

        return (SNMPHostIntf) list.elementAt(row);
      }
    }

    /**
    * Overrides the AbstractTableModel method.
    */
    public int getRowCount() {
       return list.size();
    }

    /**
    * Overrides the AbstractTableModel method.
    */
    public Object getValueAt(int row, int col)
    {
        String toReturn;
        SNMPHostIntf rec = null;

        if (row >= 0 && row < list.size())
            rec = (SNMPHostIntf) list.elementAt(row);

        if (rec == null) return "";

        switch (col)
        {
            case 0: return rec.getHostname();
            case 1: return rec.getAddress();
            // Column indices are hardcoded here and must match HOSTNAME through LAST_TRAP_SENT.
            case 2: return new Integer(rec.getPort());
            case 3: return rec.getCommunity();
            case 4:
            {
				toReturn = "";
				final String nlsString;
				final JCRMImageIcon icon;

                if (rec.getLastEventDate() == null)
                {
                    icon = JCRMImageIcon.getIcon("blank.gif");
                    nlsString = JCRMUtil.getNLSString("notEventNever");
                }
                else
                {
					// df is a shared static SimpleDateFormat, which is not thread-safe, so
					// formatting is meant to run only on the event thread.
					nlsString = df.format(rec.getLastEventDate());
					if (rec.isLastTrapSent())
						icon = JCRMImageIcon.getIcon("blank.gif");
					else
						icon = JCRMImageIcon.getIcon("s_error.gif");
                }
                
				// toString is overridden to return only the text, so sorting, copying or an
				// accessibility read of the cell gives the date string and not the JLabel dump.
				return new JLabel(nlsString, icon, SwingConstants.CENTER)
				{
					public String toString()
					{
						return nlsString;
					}
				};

            }
            default: return "";
        }
    }

    /**
    * Overrides the AbstractTableModel method.
    */
    public boolean isCellEditable(int rowIndex, int columnIndex)
    {
        return false;
    }

    /**
    * Remove the specified rows from the List.
    * And call fireTableDataChanged, to refresh the GUI.
    * @param rowsToDelete 
    */
    public void removeRows(int[] rowsToDelete) 
    {
        synchronized(list) 
        {
            // Indices refer to the list before any removal, so elements are looked up in a
            // snapshot; removing from the live list by index would shift the later rows. For
            // example, deleting rows {1,2} from [A,B,C] removes B and C.
            Vector copy = (Vector)list.clone();
            for (int i=0; i<rowsToDelete.length; i++)
            {
                if (rowsToDelete[i] < copy.size()) 
                        list.removeElement(copy.elementAt(rowsToDelete[i]));
            }
        }

        fireTableDataChanged();
    }

    /** 
    * Notify the UI about a change to the table data.
    * @param event Data about the change to the data. 
    */
    public void updateTable(final TableModelEvent event)
    {
        // Listeners are Swing components, so the event is sent on the event thread even when this
        // is called from an agent or RMI thread.
        SwingUtilities.invokeLater( new Runnable()
        {
            public void run()
            {
                fireTableChanged( event );         
            }
        });
    }
}
