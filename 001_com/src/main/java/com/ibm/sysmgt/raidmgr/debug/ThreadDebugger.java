/*
 * A debugging window that lists the JVM's threads in a sortable table and reloads them on demand.
 * The frame builds a ThreadDebuggerTableModel, wraps it in a TableSorter that the JTable shows,
 * and the Refresh button's handler asks the model to re-read the threads, which updates the table.
 */
package com.ibm.sysmgt.raidmgr.debug;

import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.util.JCRMTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.TableSorter;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * ThreadDebugger is a JFrame designed to report on any running threads to 
 * aid in debugging.
 *
 **/
public class ThreadDebugger extends JFrame implements ActionListener 
{
    private JCRMTextField adapterNum;
    private JCRMTextField slotNum;
    private JButton refreshButton;
    private JPanel buttonPanel;
    private JScrollPane tablescrollpane;

    private ThreadDebuggerTableModel model;
    private JTable table;

  
    public ThreadDebugger(String name)
    {
			super(name);
    	buildGUI();
			// The listener is attached only after buildGUI, because that is where refreshButton is
			// created.
			refreshButton.addActionListener(this);
    }

    private void buildGUI() 
    {
			setSize(new Dimension(640, 480));
			model = new ThreadDebuggerTableModel();
			TableSorter sorter = new TableSorter(model);
			table = new JTable(sorter);
			sorter.addTableSortListeners(table);

			// try to display every row if possible!
			int height = table.getPreferredSize().height + table.getTableHeader().getPreferredSize().height + 4;
			tablescrollpane = new JScrollPane(table);
			tablescrollpane.setMinimumSize(new Dimension(640, 1));
			tablescrollpane.setPreferredSize(new Dimension(table.getPreferredSize().width, height));

			buttonPanel = new JPanel();
			refreshButton = new JButton(JCRMUtil.getNLSString("debugThreadsRefresh"));
			buttonPanel.add(refreshButton);

			getContentPane().setLayout(new BorderLayout());
			getContentPane().add(tablescrollpane, BorderLayout.CENTER);
			getContentPane().add(buttonPanel	, BorderLayout.SOUTH);

			// add the 'bug icon'
			JCRMImageIcon ii = new JCRMImageIcon("bug6.gif");
			setIconImage(ii.getImage());
    }

		public void actionPerformed(ActionEvent e) {
			// Runs on the Swing event thread, so the model is reloaded and the table notified on
			// that thread.
			model.refresh();
		}
}
