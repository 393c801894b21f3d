package com.ibm.sysmgt.raidmgr.mgtGUI.help;

import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMToolBar;
import com.ibm.sysmgt.raidmgr.util.JCRMMultiLineLabel;
import com.ibm.sysmgt.raidmgr.util.JCRMOS;
import com.ibm.sysmgt.raidmgr.util.JCRMTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.UIManager;

/**
 * A reusable toolbar for use with a HelpBrowserIntf
 *
 */
public class HelpToolBar extends JCRMToolBar implements ActionListener {
	HelpBrowserIntf browser;
	AbstractRaidAction back;
	AbstractRaidAction next;
	AbstractRaidAction print;
	AbstractRaidAction detach;
	AbstractRaidAction close;
	AbstractRaidAction search;
    JCRMTextField searchField; // search dialog field

	/**
	 * Creates a new HelpToolBar for the given browser
	 *
	 * @param browser
	 *            The browser to associate with this toolbar
	 */
	public HelpToolBar(HelpBrowserIntf browser)
    	{
    		super();

    		this.browser = browser;

    		// Create the buttons for this toolbar

    		back = new BackAction(this);
    		next = new NextAction(this);
    		print = new PrintAction(this);
    		close = new CloseAction(this);
    		search = new SearchAction(this);

    		// Default enable/disable states for buttons

    		print.setEnabled(!HelpSystem.isInCDMode());
            search.setEnabled(false);

    		// Back Button
    		back.addTo(this);
    		add(new JToolBar.Separator(new Dimension(3, 1)));
    		// Next Button
    		next.addTo(this);
    		add(new JToolBar.Separator(new Dimension(3, 1)));

            // Print Button

    		// Print is only offered on OS types 1 and 6, and not for the JP country

    		if ((JCRMOS.getOS() == '\u0001') && (!Locale.getDefault().getCountry().equals("JP")))
    		{
    			print.addTo(this);
    		}

    		if ((JCRMOS.getOS() == '\u0006') && (!Locale.getDefault().getCountry().equals("JP")))
    		{
    			print.addTo(this);
    		}
            //add some empty space
    		add(new JToolBar.Separator(new Dimension(20, 1)));

            //Navigation Engaged
            JCRMMultiLineLabel navEngaged = new JCRMMultiLineLabel(JCRMUtil.getNLSString("helpnavEngaged"),JLabel.CENTER,JLabel.CENTER,JLabel.VERTICAL);
            navEngaged.setForeground(HelpSystem.getHelpColor());
            navEngaged.setOpaque(false);
            navEngaged.setFont(UIManager.getFont("Panel.font"));//make the font not bold
    		add(navEngaged);

    		add(new JToolBar.Separator(new Dimension(20, 1)));

            // Search ...
    		if (HelpSystem.supportsSearch()) {

	            JLabel searchLabel = new JLabel(JCRMUtil.getNLSString("helpSearch"), JLabel.LEFT); // "Search ..."
	            searchField = new JCRMTextField();
	            searchField.setColumns(5);
	            searchLabel.setLabelFor(searchField);
	            JPanel searchPanel = new JPanel();
	            searchPanel.setBackground(UIManager.getColor("window"));
	            searchPanel.setOpaque(false);
	            GridBagLayout gbl = new GridBagLayout();
	            searchPanel.setLayout(gbl);
	            GridBagConstraints gbc = new GridBagConstraints();
	            gbc.anchor = GridBagConstraints.WEST;
	            gbc.fill = GridBagConstraints.NONE;
	            gbc.weightx = 1.0;
	            gbc.gridwidth = GridBagConstraints.REMAINDER; //END
	            gbl.setConstraints(searchLabel,gbc);
	            searchPanel.add(searchLabel);
	            gbc = new GridBagConstraints();
	            gbc.anchor = GridBagConstraints.EAST;
	            gbc.fill = GridBagConstraints.HORIZONTAL;
	            gbc.weightx = 1.0;
	            gbl.setConstraints(searchField,gbc);
	            searchPanel.add(searchField);
	            add(searchPanel);

	    		// Search button
	            search.addTo(this);

	            // Pressing Enter in the search field starts a search

	            searchField.addActionListener(this); // Search Field<CR>

	            // Add KeyListener to enable/disable search button based on the
	            // availability of text in the searchField
	            searchField.addKeyListener(new KeyAdapter () {
	                public void keyReleased(KeyEvent e) {
	                	search.setEnabled(searchField.getText().length()>0);
	                }
	            });
    		}

    		add(new JToolBar.Separator(new Dimension(3, 1)));

    		// Close button
    		close.addTo(this);

            setBackground(UIManager.getColor("window"));

    		setFloatable(false);
    		setBorderPainted(false);
    }

	/**
	 * Starts a search when Enter is pressed in the search field.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == searchField) {
			((SearchAction)search).doAction();
		}
	}

	/**
	 * Sets the enabled state of the components for the given ID.
	 *
	 * @param id
	 *            1 = back, 2 = next, 3 = print, 4 = close; other IDs are ignored
	 */
	public void setEnabled(int id, boolean enabled) {
		switch (id) {
		case 1:
			back.setEnabled(enabled);
			break;
		case 2:
			next.setEnabled(enabled);
			break;
		case 3:
			print.setEnabled(enabled);
			break;
		case 4:
			close.setEnabled(enabled);
			break;
		default:
			break;
		}
	}

	static class BackAction extends AbstractRaidAction {
		private final HelpToolBar toolBar;

		public BackAction(HelpToolBar toolBar) {
			super("helpnavPreviousBtn", "back_arrow_l.gif");
			this.toolBar = toolBar;
		}

		public void actionPerformedImpl(ActionEvent e) {
			toolBar.browser.back();
		}
	}

	static class NextAction extends AbstractRaidAction {
		private final HelpToolBar toolBar;

		NextAction(HelpToolBar toolBar) {
			super("helpnavNextBtn", "next_arrow_l.gif");
			this.toolBar = toolBar;
		}

		public void actionPerformedImpl(ActionEvent e) {
			toolBar.browser.next();
		}
	}

	static class PrintAction extends AbstractRaidAction {
		private final HelpToolBar toolBar;

		PrintAction(HelpToolBar toolBar) {
			super("helpnavPrintBtn", "print_l.gif");
			this.toolBar = toolBar;
		}

		public void actionPerformedImpl(ActionEvent e) {
			toolBar.browser.print();
		}
	}

	static class CloseAction extends AbstractRaidAction {
		private final HelpToolBar toolBar;

		CloseAction(HelpToolBar toolBar) {
			super("helpnavCloseBtn", "close_l.gif");
			this.toolBar = toolBar;
		}

		public void actionPerformedImpl(ActionEvent e) {
			toolBar.browser.close();
		}
	}

	static class SearchAction extends AbstractRaidAction {
		final HelpToolBar toolBar;

		SearchAction(HelpToolBar toolBar) {
			super("helpnavSearchBtn", "search_l.gif");
			this.toolBar = toolBar;
		}

		public void actionPerformedImpl(ActionEvent e) {
			doAction();
		}

		public void doAction() {
			Thread t = new Thread() {
				public void run() {

					if (toolBar.searchField.getText() == null)
						return;

					if (toolBar.searchField.getText().length() > 0) {
						JCRMHelpSearchEngine searchEngine = HelpSystem.getSearchEngine();

						toolBar.browser.show(new HelpURL(HelpSystem.getURLFromID("helpSearching"),HelpBrowser.DEFAULT,false));

						searchEngine.doSearch(toolBar.searchField.getText());

						// Show the results

						toolBar.browser.show(HelpSystem.getURL(searchEngine.getLastResultFilename()));
					}
				}
			};
			t.start();
		}
	}
}
