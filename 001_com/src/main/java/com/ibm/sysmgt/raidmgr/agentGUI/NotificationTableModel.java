/*
 * Swing table model that lists alert-listener records (host name, IP address, port, last event
 * sent) held in one shared Vector. A record is identified by its IP address string and port number
 * together. Adding rejects a pair that is already listed, and removing or replacing finds the
 * record by that pair. Add, remove, replace and refresh all notify the table through updateTable,
 * which posts the event to the Swing event thread. setValueAt and removeRows fire their events
 * directly instead. Lookups and multi-row removal loop over a clone of the Vector so that their
 * indices stay stable, while replaceRecord and modifyAlertListener lock the Vector itself.
 */
package com.ibm.sysmgt.raidmgr.agentGUI;

import com.ibm.sysmgt.raidmgr.eventviewer.EventViewer;
import com.ibm.sysmgt.raidmgr.util.AlertListenerRecord;
import com.ibm.sysmgt.raidmgr.util.AlreadyInListException;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

public class NotificationTableModel extends AbstractTableModel {
	private static SimpleDateFormat df = new SimpleDateFormat(JCRMUtil.getDateFormatString() + " " + JCRMUtil.getTimeFormatString());

	/**
	 * Column titles in model column order; getColumnCount returns this length, which is 4.
	 */
	private static final String headers[] = {
			JCRMUtil.getNLSString("notHostname"),
			JCRMUtil.getNLSString("notIPAddress"),
			JCRMUtil.getNLSString("notPortNumber"),
			JCRMUtil.getNLSString("notLastEventSent")
	};

	/**
	 * One tooltip per column, in the same order as headers.
	 */
	private static final String headerToolTips[] = {
			JCRMUtil.getNLSString("TTnotHostname"),
			JCRMUtil.getNLSString("TTnotIPAddress"),
			JCRMUtil.getNLSString("TTnotPortNumber"),
			JCRMUtil.getNLSString("TTnotLastEventSent")
	};


	/**
	 * Model column indexes used by getValueAt and setValueAt; they follow the order of headers.
	 */
	public static final int HOSTNAME = 0;
	public static final int IPADDRESS = 1;
	public static final int PORTNO = 2;
	public static final int LAST_EVENT_SENT = 3;

	public static final String notifyLevelsStr[] = {
			JCRMUtil.getNLSString("unknown"),
			JCRMUtil.getNLSString("unknown"),
			JCRMUtil.getNLSString("unknown")
	};
	public static final int notifyLevelsInt[] =
			{
					7,
					4,
					6
			};

	/**
	 * Holds AlertListenerRecord elements. The Vector is kept by reference, can be swapped out
	 * whole by refreshNotificationList, and is also used as the lock object.
	 */
	protected Vector list;

	private transient EventViewer eventViewer;
	private transient DefaultCellEditor levelEditor;

	public String[] getHeaderToolTips() {
		return headerToolTips;
	}


	/**
	 * A null list becomes an empty Vector so that getRowCount and the lookups can call it without
	 * a check; any other Vector is shared with the caller, not copied.
	 */
	public NotificationTableModel(Vector l, EventViewer v) {
		if (l == null) {
			l = new Vector();
		}
		list = l;
		eventViewer = v;
	}

	/**
	 * The caller must pass a non-null Vector, because the row count and every lookup call methods
	 * on it directly.
	 */
	public void refreshNotificationList(Vector v) {
		list = v;
		updateTable(new TableModelEvent(this));
	}

	/**
	 * Duplicates are judged only by address and port, so the same address on a different port is
	 * accepted; on a duplicate the list is left unchanged.
	 */
	public void addAlertListener(AlertListenerRecord n) throws AlreadyInListException {
		if (getRecord(n.getIpAddress(), n.getPortNo()) != null) {
			throw new AlreadyInListException();
		}
		list.addElement(n);
		updateTable(new TableModelEvent(this)); // new row added
	}


	/**
	 * Vector.removeElement drops only the first element equal to n; the table is notified only
	 * when something was actually removed.
	 */
	public boolean removeAlertListener(final AlertListenerRecord n) {
		boolean ok = list.removeElement(n);

		if (ok) {
			updateTable(new TableModelEvent(this));
		}

		return ok;
	}

	/**
	 * A null address is rejected at once, and a pair that is not listed is reported as
	 * UnknownHostException rather than a false return.
	 */
	public boolean removeAlertListener(String ipAddress, int portNo) throws java.net.UnknownHostException {
		if (null == ipAddress) {
			throw new IllegalArgumentException("null ipAddress");
		}

		final AlertListenerRecord n = getRecord(ipAddress, portNo);
		if (n == null) {
			throw new java.net.UnknownHostException();
		}

		return removeAlertListener(n);
	}


	/**
	 * Holding the list lock makes the lookup and the swap one step for other users of that lock;
	 * replaceRecord takes the same lock again, which Java allows. A missing pair throws, so true
	 * is the only value ever returned.
	 */
	public boolean modifyAlertListener(AlertListenerRecord oldRecord, AlertListenerRecord newRecord) throws java.net.UnknownHostException {
		if (oldRecord.getIpAddress() == null) {
			throw new IllegalArgumentException("null ipAddress");
		}

		synchronized (list) {
			if (replaceRecord(oldRecord.getIpAddress(), oldRecord.getPortNo(), newRecord)) {
				return true;
			} else {
				throw new java.net.UnknownHostException();
			}
		}
	}


	public void fireTableChanged(TableModelEvent evt) {
		super.fireTableChanged(evt);
	}

	public void fireTableDataChanged() {
		super.fireTableDataChanged();
	}

	/**
	 * Class objects looked up by name the first time getColumnClass needs them, then reused.
	 */
	private static Class jLabelClass;
	private static Class stringClass;

	/**
	 * Column 3 reports JLabel, matching the label objects getValueAt builds for it; every other
	 * column reports String, including the port column, whose values are Integer objects.
	 */
	public Class getColumnClass(int column) {
		if (column == 3) {
			if (jLabelClass == null) {
				jLabelClass = classForName("javax.swing.JLabel");
			}
			return jLabelClass;
		}

		if (stringClass == null) {
			stringClass = classForName("java.lang.String");
		}
		return stringClass;
	}

	public int getColumnCount() {
		return headers.length;
	}

	/**
	 * An index past the last column gets a localized default title instead of an exception.
	 */
	public String getColumnName(int i) {
		if (i < headers.length) {
			return headers[i];
		} else {
			return JCRMUtil.getNLSString("default");
		}
	}

	/**
	 * Vector.clone is shallow, so callers can add or remove entries without touching the model,
	 * but the records themselves are shared.
	 */
	public Vector getNotificationList() {
		return (Vector) list.clone();
	}

	/**
	 * Scans a clone so that an add or remove on another thread cannot change the size during the
	 * loop; returns the first match, or null.
	 */
	public AlertListenerRecord getRecord(String ipAddress, int portNo) {
		final Vector tmp = (Vector) list.clone();
		int len = tmp.size();
		for (int i = 0; i < len; ++i) {
			AlertListenerRecord n = (AlertListenerRecord) tmp.elementAt(i);
			if (n.getIpAddress().equals(ipAddress) && (n.getPortNo() == portNo))
				return n;
		}
		return null;
	}

	/**
	 * Overwrites the match in place, so the row keeps its position; only the first matching pair
	 * is replaced.
	 */
	public boolean replaceRecord(String ipAddress, int portNo, AlertListenerRecord newRecord) {

		synchronized (list) {
			int len = list.size();
			for (int i = 0; i < len; ++i) {
				AlertListenerRecord n = (AlertListenerRecord) list.elementAt(i);
				if (n.getIpAddress().equals(ipAddress) && (n.getPortNo() == portNo)) {
					list.setElementAt(newRecord, i);
					updateTable(new TableModelEvent(this));
					return true;
				}
			}
		}
		return false;

	}

	/**
	 * Returns null for a negative or past-the-end row instead of throwing.
	 */
	public AlertListenerRecord getRow(int row) {
		synchronized (list) {
			if (row >= 0 && row < list.size()) {
				AlertListenerRecord n = (AlertListenerRecord) list.elementAt(row);
				return n;
			}
		}
		return null;
	}

	public int getRowCount() {
		return list.size();
	}

	/**
	 * A row outside the list shows as an empty string. The port is boxed as an Integer, and the
	 * last-event column becomes a JLabel whose text and icon are chosen below.
	 */
	public Object getValueAt(int r, int c) {
		final int row = r;
		final int column = c;

		AlertListenerRecord n = null;

		if (row >= 0 && row < list.size()) {
			n = (AlertListenerRecord) list.elementAt(row);
		}

		if (n == null) {
			return "";
		}
		switch (column) {
			case HOSTNAME:
				return n.getHostname();
			case IPADDRESS:
				return n.getIpAddress();
			case PORTNO:
				return new Integer(n.getPortNo());
			case LAST_EVENT_SENT: {
				String nstr = "";
				final String txt;
				javax.swing.Icon img = null;

				if (n.getLastEventDate() == null) {
					img = com.ibm.sysmgt.raidmgr.images.JCRMImageIcon.getIcon("blank.gif");
					txt = JCRMUtil.getNLSString("notEventNever");
				} else {
					final String lastDate = df.format(n.getLastEventDate());
					txt = lastDate;
				}

				// The icon depends only on isLastEventSent and replaces the one chosen above. For
				// example, a record with a date whose last send failed shows that date with the
				// error icon.
				if (n.isLastEventSent()) {
					img = com.ibm.sysmgt.raidmgr.images.JCRMImageIcon.getIcon("blank.gif");
				} else {
					img = com.ibm.sysmgt.raidmgr.images.JCRMImageIcon.getIcon("s_error.gif");
				}

				// the label's text is also used when the cell value is copied
				return new JLabel(txt, img, SwingConstants.CENTER) {
					public String toString() {
						return txt;
					}
				};
			}
			default: {
				return "";
			}
		}
	}


	/**
	 * The table never starts an edit, so setValueAt runs only when called directly.
	 */
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}


	/**
	 * Indices are read from a snapshot taken before any removal, and each record is removed by
	 * value from the live list. For example, with rows [A,B,C] and selection {0,2}, A and then C
	 * are removed, leaving [B], where live indices would have shifted. Rows whose address equals
	 * this machine's host address are kept.
	 */
	public void removeRows(final int[] selectedRows) {
		synchronized (list) {
			final Vector tmp = (Vector) list.clone();

			AlertListenerRecord n;
			int row;
			for (int i = 0; i < selectedRows.length; ++i) {
				n = (selectedRows[i] >= 0 && selectedRows[i] < tmp.size()) ? (AlertListenerRecord) tmp.elementAt(selectedRows[i]) : null;
				// The check reads the same snapshot, so it tests the record that is about to be
				// removed.
				if (n != null && n.getIpAddress().equals(com.ibm.sysmgt.raidmgr.util.JCRMNet.getHostAddress())) {
					continue; // do not remove myself
				}
				row = selectedRows[i];
				if (row < tmp.size()) {
					list.removeElement(tmp.elementAt(row));
				}
			}
		}
		// Fired on the calling thread, not posted through updateTable.
		fireTableDataChanged();
	}

	public void setLevelEditor(DefaultCellEditor editor) {
		levelEditor = editor;
	}

	/**
	 * Does nothing for the last-event column, a null value or a row past the end; each handled
	 * column fires a change event for that row only.
	 */
	public void setValueAt(Object value, int roww, int col) {
		final Object obj = value;
		final int row = roww;
		final int column = col;

		if (column == LAST_EVENT_SENT) {
			return; // not supported
		}

		if (obj == null) {
			return;
		}

		if (row >= list.size()) {
			return;
		}

		AlertListenerRecord record = (AlertListenerRecord) list.elementAt(row);

		if (record == null) {
			return;
		}

		switch (column) {
			case HOSTNAME:
				// A name equal to the current host name is a no-op; otherwise the name is resolved
				// and the record stores the resolved address text.
				String hostname = (String) obj;
				if (hostname.equals(record.getHostname()))
					return;

				java.net.InetAddress inetAddr = null;
				try {
					inetAddr = java.net.InetAddress.getByName(hostname);
					record.setIpAddress(inetAddr.getHostAddress());  // if this line fails, the record is left untouched
					fireTableChanged(new TableModelEvent(this, row));
				} catch (java.net.UnknownHostException e) {
					JCRMDialog.showMessageDialog(null, JCRMUtil.getNLSString("notBadHost"), JCRMUtil.getNLSString("error"), JOptionPane.ERROR_MESSAGE);
					fireTableChanged(new TableModelEvent(this, row)); // redraw the row with its unchanged value
				}
				return;
			case IPADDRESS:
				String ipaddress = (String) obj;
				// A value equal to the stored address returns with no lookup and no event.
				if (ipaddress.equals(record.getIpAddress()))
					return;

				inetAddr = null;
				try {
					inetAddr = java.net.InetAddress.getByName(ipaddress);
					record.setIpAddress(inetAddr.getHostName());  // if this line fails, the record is left untouched
					fireTableChanged(new TableModelEvent(this, row));
				} catch (java.net.UnknownHostException e) {
					JCRMDialog.showMessageDialog(null, JCRMUtil.getNLSString("notBadIPAddress"), JCRMUtil.getNLSString("error"), JOptionPane.ERROR_MESSAGE);
					fireTableChanged(new TableModelEvent(this, row)); // redraw the row with its unchanged value
				}
				return;
			case PORTNO:
				// The edited text must be a decimal number; anything else makes parseInt throw
				// NumberFormatException to the caller, with no event fired.
				record.setPortNo(Integer.parseInt((String) obj));
				fireTableChanged(new TableModelEvent(this, row));
				return;
			default: // not editable
				return;
		}
	}

	/**
	 * The event is delivered later on the Swing event dispatch thread, after this method returns,
	 * so callers on other threads can change the list and then notify.
	 */
	public void updateTable(final TableModelEvent tme) {
		final Runnable updateTableRunnable = new Runnable() {
			public void run() {
				fireTableChanged(tme);
			}
		};
		SwingUtilities.invokeLater(updateTableRunnable);
	}

	/**
	 * Turns the checked ClassNotFoundException into an error, so getColumnClass needs no throws
	 * clause.
	 */
	static Class classForName(String cname) {
		try {
			return Class.forName(cname);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
