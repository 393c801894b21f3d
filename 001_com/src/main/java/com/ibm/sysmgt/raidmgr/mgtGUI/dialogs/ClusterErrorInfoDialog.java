/*
 * Modal dialog that shows the description of one entry from a caller's JList of ProblemListItem
 * objects and lets the user step through the entries with Previous and Next. It works directly on
 * the caller's list: nextEvent and previousEvent move that list's selection, displayEvent copies
 * the selected item's description into the text area, and enableButtons sets Previous and Next
 * from where the selection sits. The constructor shows the entry selected at opening and sets the
 * button states before packing, so the first view matches the selection.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.mgtGUI.help.JCRMTroubleshootButton;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ClusterErrorInfoDialog extends CenteredDialog implements
		ListSelectionListener {
	/* Text Fields */
	private JTextArea descriptionArea;

	/* Buttons */
	private JCRMTroubleshootButton helpButton;

	private JButton closeButton;

	private JButton nextButton;

	private JButton prevButton;

	/**
	 * The caller's own list, not a copy, so stepping through entries also moves the selection the
	 * caller sees; its model must hold ProblemListItem elements because displayEvent casts to that
	 * type.
	 */
	JList problemList;

	public ClusterErrorInfoDialog(JList l) {

		super(JCRMDialog.getFrameForComponent(l),
				JCRMUtil.getNLSString("clusterSetupErrorDetail"));

		problemList = l;

		// Being modal, setVisible(true) on this dialog blocks the caller until the dialog is
		// closed.
		setModal(true);
		this.addWindowListener(new WindowAdapter() {
			public void WindowClosing(WindowEvent e) {
				problemList.getSelectionModel().removeListSelectionListener(
						ClusterErrorInfoDialog.this);
			}
		});

		// Content pane
		Container contentPane = new JPanel() {
			public Insets getInsets() {
				return new Insets(10, 10, 10, 10);
			}
		};
		contentPane.setLayout(new BorderLayout());
		setContentPane(contentPane);

		// JPanel for body description, JScrollPane
		JLabel descriptionLabel = new JLabel(JCRMUtil.getNLSString("eventViewerDescription"));
		descriptionLabel.setHorizontalTextPosition(SwingConstants.LEFT);
		getContentPane().add(descriptionLabel, BorderLayout.NORTH);
		// Five rows by forty columns sets the preferred size that pack uses; the area is read-only
		// and wraps at word boundaries.
		descriptionArea = new JTextArea(5, 40);
		descriptionArea.setName("descriptionArea");
		descriptionArea.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
		descriptionArea.setBackground((getBackground()));
		descriptionArea.setEditable(false);
		descriptionArea.setLineWrap(true);
		descriptionArea.setWrapStyleWord(true);
		descriptionLabel.setLabelFor(descriptionArea);

		getContentPane().add(new JScrollPane(descriptionArea), BorderLayout.CENTER);

		// JPanel for buttons, Close, Previous, Next, and Help
		JPanel panel = new JPanel() {
			public Insets getInsets() {
				return new Insets(10, 40, 5, 5);
			}
		};
		// With the row count fixed at 1, GridLayout ignores the column count and splits the row
		// into equal cells, one per button, four here, with 5 px gaps.
		panel.setLayout(new GridLayout(1, 5, 5, 10));
		panel.add(getcloseButton());
		panel.add(getprevButton());
		panel.add(getnextButton());
		panel.add(gethelpButton());

		getContentPane().add(panel, BorderLayout.SOUTH);

		// listeners
		ActionListener alEventViewer = new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				// The lazy getters return the same cached button on every call, so comparing the
				// event source with them matches the buttons that received this listener.
				if (ae.getSource() == getcloseButton()) {
					ClusterErrorInfoDialog.this.setVisible(false);
					ClusterErrorInfoDialog.this.dispose();
				} else if (ae.getSource() == getprevButton()) {
					previousEvent();
				} else if (ae.getSource() == getnextButton()) {
					nextEvent();
				}
			}
		};

		// Uses the helpButton field directly, which is set only because gethelpButton ran while
		// the button panel was filled; moving this line above that would throw a
		// NullPointerException.
		addKeyListener(helpButton.getF1KeyAdapter());

		getcloseButton().addActionListener(alEventViewer);
		getprevButton().addActionListener(alEventViewer);
		getnextButton().addActionListener(alEventViewer);

		addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				getcloseButton().requestFocus();
			}
		});

		// With nothing selected the index is -1, which displayEvent ignores, so the description
		// starts empty.
		if (problemList != null)
			displayEvent(problemList.getSelectedIndex());

		enableButtons();

		pack();
	}// end of ClusterErrorInfoDialog constructor

	/**
	 * Copies the description of the entry at index into the text area; an index outside 0 to
	 * size-1, such as -1 for no selection, leaves the current text unchanged.
	 */
	private void displayEvent(int index) {
		// Preconditions
		if (!(index >= 0 && index <= (problemList.getModel().getSize() - 1)))
			return;

		ProblemListItem pli = (ProblemListItem) problemList.getModel()
				.getElementAt(index);
		descriptionArea.setText(pli.getDescription());
	}

	/**
	 * Sets Previous and Next from the selected position: with 3 entries, index 0 enables only
	 * Next, index 2 only Previous and index 1 both; with a single entry both are disabled. Each
	 * branch also moves focus to Close.
	 */
	private void enableButtons() {
		// Preconditions
		if (problemList == null)
			return;

		// if selection was cleared, leave the prev and next buttons
		// as they were. they could have been enabled because only
		// one event was in the list. so that would happen before
		// the selection was cleared
		int selectedIndex = problemList.getSelectedIndex();

		if (selectedIndex == -1)
			return;

		if (selectedIndex == (problemList.getModel().getSize() - 1)
				&& selectedIndex == 0) {
			// one event in events list
			getnextButton().setEnabled(false);
			getprevButton().setEnabled(false);
			getcloseButton().requestFocus();
		} else if (selectedIndex == 0) {
			// selected first of many events in events list
			getnextButton().setEnabled(true);
			getprevButton().setEnabled(false);
			getcloseButton().requestFocus();
		} else if (selectedIndex == (problemList.getModel().getSize() - 1)) {
			// selected last of many events in events list
			getnextButton().setEnabled(false);
			getprevButton().setEnabled(true);
			getcloseButton().requestFocus();
		} else {
			// selected (probably) middle of many event in events list
			getnextButton().setEnabled(true);
			getprevButton().setEnabled(true);
			getcloseButton().requestFocus();
		}
	}

	/**
	 * This method initializes closeButton
	 * 
	 * @return javax.swing.JButton
	 */
	final JButton getcloseButton() {
		// Created on the first call and reused after; its mnemonic is the first character of the
		// shortcut string.
		if (closeButton == null) {
			closeButton = new JButton(JCRMUtil.getNLSString("eventViewerOKButton"));
			closeButton.setToolTipText(JCRMUtil.makeNLSString("eventViewerOKTooltip", null));
			closeButton.setMnemonic((JCRMUtil.makeNLSString("eventViewerOKShortcut", null)).charAt(0));
		}
		return closeButton;
	}

	/**
	 * This method initializes helpButton
	 * 
	 * @return com.ibm.sysmgt.raidmgr.mgtGUI.help.JCRMTroubleshootButton
	 */
	private JCRMTroubleshootButton gethelpButton() {
		if (helpButton == null) {
			helpButton = new JCRMTroubleshootButton(this);
			helpButton.setEnabled(false);
		}
		return helpButton;
	}

	/**
	 * This method initializes nextButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getnextButton() {
		if (nextButton == null) {
			nextButton = new JButton();
			nextButton.setToolTipText(JCRMUtil.makeNLSString("eventViewerNextTooltip", null));
			nextButton.setMnemonic((JCRMUtil.makeNLSString("eventViewerNextButtonS", null)).charAt(0));
			nextButton.setText(JCRMUtil.makeNLSString("eventViewerNextButton", null));
		}
		return nextButton;
	}

	/**
	 * This method initializes prevButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getprevButton() {
		if (prevButton == null) {
			prevButton = new JButton(JCRMUtil.getNLSString("eventViewerPrevButton"));
			prevButton.setName("prevButton");
			prevButton.setToolTipText(JCRMUtil.getNLSString("eventViewerPrevTooltip"));
			prevButton.setMnemonic((JCRMUtil.getNLSString("eventViewerPrevButtonS")).charAt(0));
		}
		return prevButton;
	}

	/**
	 * Advances the selection by one unless it is already on the last entry, then redisplays and
	 * scrolls to whatever is selected; with 3 entries and index 2 the selection stays at 2.
	 */
	private void nextEvent() {
		// Preconditions
		if (problemList == null)
			return;

		int index = problemList.getSelectedIndex();
		if (index < (problemList.getModel().getSize() - 1))
			problemList.setSelectedIndex(index + 1);
		// Reads the selection back rather than using index + 1, so the text shows what the list
		// actually selected.
		displayEvent(problemList.getSelectedIndex());
		problemList.ensureIndexIsVisible(problemList.getSelectedIndex());

		enableButtons();
	}

	/**
	 * Moves the selection back one when it is above 0; at index 0, or -1 with no selection, it
	 * stays put and displayEvent ignores -1.
	 */
	private void previousEvent() {
		// Preconditions
		if (problemList == null)
			return;

		int index = problemList.getSelectedIndex();
		if (index > 0)
			problemList.setSelectedIndex(index - 1);
		displayEvent(problemList.getSelectedIndex());
		problemList.ensureIndexIsVisible(problemList.getSelectedIndex());

		enableButtons();
	}

	/**
	 * Keeps Previous and Next in step with selection changes on any list this dialog is registered
	 * with.
	 */
	public void valueChanged(ListSelectionEvent e) {
		enableButtons();
	}

}
