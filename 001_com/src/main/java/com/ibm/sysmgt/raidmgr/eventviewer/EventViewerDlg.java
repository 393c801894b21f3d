/*
 * Shows one event from an event viewer's table in a modal detail dialog, with previous and next
 * buttons that walk the table's selection and a troubleshooting help button. The constructor reads
 * the table's selected view row and maps it through the table's EventViewerSorter model into an
 * index of the sorter's event array. initialize then builds the panels lazily through the get
 * methods and fills them with displayEvent. Navigation moves the table selection, maps the new row
 * back to an event index and redisplays, and enableButtons then sets the navigation buttons from
 * the table's selected row and row count. The dialog listens to the table model so inserted events
 * refresh its event array, and it drops that listener when closed.
 */
package com.ibm.sysmgt.raidmgr.eventviewer;

import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpSystem;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.JCRMTroubleshootButton;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.text.DateFormat;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * Acts as its own listener for button clicks, dialog focus, table model changes and selection
 * changes, so the handlers below read and update the same fields.
 */
public class EventViewerDlg extends CenteredDialog implements ActionListener, FocusListener,
														TableModelListener, ListSelectionListener
{
    /**
     * Event last passed to displayEvent, possibly null; deactivateHelp reads its key to restore
     * the help topic.
     */
    private RaidEvent currentEvent;
    private Box buttonBox;
    private JPanel buttonPanel;
    private JButton closeButton;
    private JCRMTextField dateField;
    private JLabel dateLabel;
    private JTextArea descriptionArea;
    private JCRMTroubleshootButton helpButton;
    private JPanel infoPanel;
    private JPanel JDialogContentPane;
    private JButton nextButton;
    private JButton prevButton;
    private JCRMTextField sourceField;
    private JLabel sourceLabel;
    private JCRMTextField timeField;
    private JLabel timeLabel;
    private JCRMTextField typeField;
    private JLabel typeLabel;
    private JLabel descriptionLabel;
    private BorderLayout JDialogContentPaneBorderLayout;
    private JPanel JPanel1;
    private BorderLayout JPanel1BorderLayout;
    private GridLayout buttonPanelGridLayout;
    /**
     * Event table of the owning viewer; its model must be an EventViewerSorter, since the casts in
     * the constructor, the navigation actions and tableChanged depend on it.
     */
    EventTable table;
    private EventViewer eventViewer;
    /**
     * Index into eventList, not a view row, of the event shown when the dialog opens.
     */
    private int selRow;
    private BorderLayout dummyPanelBorderLayout;
    private JLabel dummyLabel;
    /**
     * Event array taken from the sorter; it is replaced on insert events so new rows can be
     * reached.
     */
    private RaidEvent[] eventList;
    /**
     * True while help mode is on, so displayEvent passes each newly shown event's help URL on to
     * activateHelp.
     */
    private boolean helpActivated;
    private static JCRMImageIcon infoIcon = JCRMImageIcon.getIcon("s_info.gif"); //$NON-NLS-1$
    private static JCRMImageIcon alertIcon = JCRMImageIcon.getIcon("s_alert.gif"); //$NON-NLS-1$
    private static JCRMImageIcon errorIcon = JCRMImageIcon.getIcon("s_error.gif"); //$NON-NLS-1$
    private static JCRMImageIcon blankIcon = JCRMImageIcon.getIcon("s_blank.gif"); //$NON-NLS-1$
    /**
     * Shared formatters for the default locale, date in short style and time in long style, used
     * by displayEvent.
     */
    private static DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);
    private static DateFormat tf = DateFormat.getTimeInstance(DateFormat.LONG);

    public EventViewerDlg(EventViewer frame)
    {
        // The owner frame is found from the table component; the empty title is replaced later by
        // initialize according to the model type.
        super(JCRMDialog.getFrameForComponent(frame.getEventTable()), "");
        eventViewer = frame;
		table       = eventViewer.getEventTable();
		int row     = table.getSelectedRow();
        // getSelectedRow gives a view row; the sorter turns it into an index into its event array,
        // which is what displayEvent expects.
        selRow      = ((EventViewerSorter)table.getModel()).getSortedRow(row);
        eventList   = ((EventViewerSorter)table.getModel()).getEventList();
        // Modal, so setVisible(true) blocks the caller until the dialog is hidden.
        setModal(true);
        // On window close, detach this dialog from the table model, the selection model, the three
        // buttons and its own focus events, so none of them call into the closed dialog.
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                table.getModel().removeTableModelListener(EventViewerDlg.this);
				table.getSelectionModel().removeListSelectionListener(EventViewerDlg.this);
				EventViewerDlg.this.getcloseButton().removeActionListener(EventViewerDlg.this);
				EventViewerDlg.this.getprevButton().removeActionListener(EventViewerDlg.this);
				EventViewerDlg.this.getnextButton().removeActionListener(EventViewerDlg.this);
                EventViewerDlg.this.removeFocusListener(EventViewerDlg.this);
            }
        });
        // Registered before initialize, so inserts that arrive while the dialog is open refresh
        // eventList.
        table.getModel().addTableModelListener(this);
        initialize();

        // Sizes the dialog to the preferred sizes of the panels built by initialize.
        pack();
    }
    /**
     * Dispatches by comparing the source with the lazily built buttons; the getters return the
     * same instances that initialize registered.
     */
    public void actionPerformed(ActionEvent e)
    {
        if ( e.getSource() == this.getcloseButton() )
            closeAction(e);
        if ( e.getSource() == this.getprevButton() )
            previousAction(e);
        if ( e.getSource() == this.getnextButton() )
            nextAction(e);
    }
    /**
     * Hides the dialog, which also tells the viewer through the overridden setVisible, then stops
     * listening to the model; failures go to handleException, which discards them.
     */
    private void closeAction(ActionEvent e)
    {
        try  {
            this.setVisible(false);
			table.getModel().removeTableModelListener(this);
        }
        catch (Exception ex) {
            handleException(ex);
            }

    }
    /**
     * Fills the fields from eventList[row]. An out-of-range row leaves the fields unchanged; a
     * null entry is recorded as currentEvent, but nothing else changes.
     */
    private void displayEvent(int row)
    {
        if (row < 0 || row > (eventList.length-1) )
            return;
        RaidEvent event = eventList[row];
        this.currentEvent = event;
        if ( event == null ) return;
        // Date and time both come from the event date, formatted once with each shared formatter.
        getdateField().setText(df.format(event.getEventDate()));
        gettimeField().setText(tf.format(event.getEventDate()));
        getsourceField().setText(event.getServerName());
        // Maps the type code to a localized word: 1 is info, 8 progress, 2 warning and 4 error;
        // any other code, such as 3, shows the unknown text.
        String type = null;
        if ( event.getEventType() == 1 )
            type = JCRMUtil.getNLSString("eventViewerInfo"); //$NON-NLS-1$
        else if ( event.getEventType() == 8 )
            type = JCRMUtil.getNLSString("eventViewerProgress"); //$NON-NLS-1$
        else if ( event.getEventType() == 2 )
            type = JCRMUtil.getNLSString("eventViewerWarning"); //$NON-NLS-1$
        else if ( event.getEventType() == 4 )
            type = JCRMUtil.getNLSString("eventViewerError"); //$NON-NLS-1$
        else
            type = JCRMUtil.getNLSString("unknown"); //$NON-NLS-1$
        gettypeField().setText(type);
        // Builds the description from the event's message key and arguments; if that throws a
        // NullPointerException, the event's stored string is shown instead.
        try
        {
            getdescriptionArea().setText(JCRMUtil.makeNLSString(event.getEventKey(),
                                                            event.getEventKeyArgs()));
        }
        catch (java.lang.NullPointerException e)
        {
            getdescriptionArea().setText(event.getEventString());
        }

		// help button and F1 adapter
		// Check if there is a help topic associated with this event ID,
		// if not, use eventOK.
		URL helpURL = HelpSystem.getURLFromTroubleID(event.getEventKey());
		// Falls back to the eventOK topic when the event key has no troubleshooting URL, so the
		// help button always has a topic.
		if ( helpURL != null )
			helpButton.setTroubleshootTopicID( event.getEventKey() );
		else {
			helpURL = HelpSystem.getURLFromTroubleID("eventOK");
			helpButton.setTroubleshootTopicID( "eventOK" );
		}
		// When help mode is on, the help view follows the newly shown event.
		if (helpActivated)
			this.activateHelp(helpURL);
        // No help for failed login events in the Coyote environment.
        if ( JCRMUtil.isCoyoteEnvironment() && event.getEventKey().equals("opFailedLoginError") )
            helpButton.setEnabled(false);
    }
    /**
     * Disables the help button while help is showing, then records the mode so displayEvent keeps
     * the help URL in step with navigation.
     */
    public void activateHelp(URL url) {
		helpButton.setEnabled(false);
		super.activateHelp(url);
		helpActivated = true;
	}
	/**
	 * Restores the help button's topic for currentEvent, which displayEvent must already have set,
	 * before handing off to the base class and clearing the mode flag.
	 */
	public void deactivateHelp() {
		// Check if there is a help topic associated with this event ID,
		// if not, use eventOK.
		if ( HelpSystem.getURLFromTroubleID(currentEvent.getEventKey()) != null )
			helpButton.setTroubleshootTopicID( currentEvent.getEventKey() );
		else
			helpButton.setTroubleshootTopicID( "eventOK" );
		super.deactivateHelp();
		helpActivated = false;
	}
    /**
     * Disposes the dialog, passing any exception to handleException.
     */
    private void dispose(ActionEvent e)
    {
        try  {
          dispose();
           }
        catch (Exception ex) {
            handleException(ex);
            }
    }
    /**
     * Sets the navigation buttons from the table's selected view row and row count, then moves
     * focus to the close button; does nothing without a table or a selection. With 5 rows, row 0
     * enables only next, row 4 only previous and rows 1 to 3 both; with a single row both are
     * disabled.
     */
    private void enableButtons()
    {
        if ( table == null )
            return;
		int row = table.getSelectedRow();
        if ( row == -1 )
            return;
		else if ( row == table.getRowCount()-1 && row == 0 ) {// Only one event.
			getnextButton().setEnabled(false);
			getprevButton().setEnabled(false);
			getcloseButton().requestFocus();
		}
		else if ( row == 0 ) {
			getnextButton().setEnabled(true);
			getprevButton().setEnabled(false);
			getcloseButton().requestFocus();
		}
		else if ( row == table.getRowCount()-1 ) {
			getnextButton().setEnabled(false);
			getprevButton().setEnabled(true);
			getcloseButton().requestFocus();
		}
		else {
			getnextButton().setEnabled(true);
			getprevButton().setEnabled(true);
			getcloseButton().requestFocus();
		}
    }
    /**
     * Passes focus from the dialog window on to the close button.
     */
    public void focusGained(FocusEvent e)
	{
        if ( e.getSource() == this  )
            getcloseButton().requestFocus();
	}
    public void focusLost(FocusEvent e)
	{
	}
    /**
     * Lazily builds the close button; it is package-private and final, so actionPerformed and the
     * window listener reach the same instance. Its mnemonic is the first character of its
     * localized string.
     */
    final JButton getcloseButton()
    {
        if (closeButton == null) {
        try  {
            closeButton = new JButton();
            closeButton.setName("closeButton");
            closeButton.setToolTipText(com.ibm.sysmgt.raidmgr.util.JCRMUtil.makeNLSString("eventViewerOKTooltip",null));
            closeButton.setMnemonic(com.ibm.sysmgt.raidmgr.util.JCRMUtil.makeNLSString("eventViewerOKShortcut",null).charAt(0));
            closeButton.setText(com.ibm.sysmgt.raidmgr.util.JCRMUtil.makeNLSString("eventViewerOKButton",null));
            }
        catch (Exception e) {
            handleException(e);
            }
        }
        return closeButton;
    }
    /**
     * Read-only date field; its initial text is a placeholder that displayEvent overwrites.
     */
    private JCRMTextField getdateField()
    {
        if (dateField == null) {
        try  {
            dateField = new JCRMTextField();
            dateField.setName("dateField");
            dateField.setText("02/24/1999");
            // Calling getinfoPanel here returns the panel already under construction, since
            // getinfoPanel assigns infoPanel before it builds its children.
            dateField.setBackground(getinfoPanel().getBackground());
            dateField.setColumns(10);
            dateField.setEditable(false);
            dateField.setEnabled(true);
            }
        catch (Exception e) {
            handleException(e);
            }
        }
        return dateField;
    }
    private JLabel getdateLabel()
    {
        if (dateLabel == null) {
        try  {
            dateLabel = new JLabel();
            dateLabel.setName("dateLabel");
            dateLabel.setText(com.ibm.sysmgt.raidmgr.util.JCRMUtil.makeNLSString("eventViewerDate",null));
            dateLabel.setForeground(UIManager.getColor("controlText")); //$NON-NLS-1$
            dateLabel.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
            }
        catch (Exception e) {
            handleException(e);
            }
        }
        return dateLabel;
    }
    /**
     * Four-row description area that wraps at word boundaries; initialize places it in a scroll
     * pane so long messages scroll.
     */
    private JTextArea getdescriptionArea()
    {
        if (descriptionArea == null) {
        try  {
            descriptionArea = new JTextArea(4,0);
            descriptionArea.setName("descriptionArea");
            descriptionArea.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
            descriptionArea.setBackground(getinfoPanel().getBackground());
            descriptionArea.setEditable(false);
            descriptionArea.setLineWrap(true);
            descriptionArea.setWrapStyleWord(true);
            }
        catch (Exception e) {
            handleException(e);
            }
        }
        return descriptionArea;
    }
    private JLabel getdescriptionLabel()
    {
        if (descriptionLabel == null) {
        try  {
            descriptionLabel = new JLabel();
            descriptionLabel.setName("descriptionLabel");
            descriptionLabel.setIconTextGap(0);
            descriptionLabel.setText(com.ibm.sysmgt.raidmgr.util.JCRMUtil.makeNLSString("eventViewerDescription",null));
            descriptionLabel.setForeground(UIManager.getColor("controlText")); //$NON-NLS-1$
            descriptionLabel.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
            }
        catch (Exception e) {
            handleException(e);
            }
        }
        return descriptionLabel;
    }
    /**
     * The troubleshoot button is given this dialog. It must exist before displayEvent runs, since
     * displayEvent and initialize use the helpButton field directly.
     */
    private JButton gethelpButton()
    {
        if (helpButton == null) {
        try  {
            helpButton = new JCRMTroubleshootButton(this);
            helpButton.setName("helpButton");
            }
        catch (Exception e) {
            handleException(e);
            }
        }
        return helpButton;
    }
    /**
     * Builds the bordered info panel as a grid of two rows and four columns: type and source on
     * row 0, date and time on row 1, each label followed by its field.
     */
    private JPanel getinfoPanel()
    {
// Constraints are allocated on every call but used only on the first one, while infoPanel is still
// null.
GridBagConstraints constraintsTypeLabel = new GridBagConstraints();
GridBagConstraints constraintsSourceLabel = new GridBagConstraints();
GridBagConstraints constraintsTimeField = new GridBagConstraints();
GridBagConstraints constraintsTimeLabel = new GridBagConstraints();
GridBagConstraints constraintsDateLabel = new GridBagConstraints();
GridBagConstraints constraintsDateField = new GridBagConstraints();
GridBagConstraints constraintsSourceField = new GridBagConstraints();
GridBagConstraints constraintsTypeField = new GridBagConstraints();
        if (infoPanel == null) {
        try  {
            // Assigned before the children are added, so the nested getinfoPanel calls from the
            // field getters and the add calls below get this panel instead of building another.
            // The override gives 5 pixels of padding on every side.
            infoPanel = new JPanel()
			{
				public Insets getInsets(){
					return new Insets(5,5,5,5);
				}
			};
            infoPanel.setName("infoPanel");
            infoPanel.setBorder(new EtchedBorder());
            infoPanel.setLayout(new GridBagLayout());
            constraintsTypeLabel.gridx = 0;
            constraintsTypeLabel.gridy = 0;
            constraintsTypeLabel.gridwidth = 1;
            constraintsTypeLabel.gridheight = 1;
            constraintsTypeLabel.fill = java.awt.GridBagConstraints.HORIZONTAL;
            constraintsTypeLabel.anchor = GridBagConstraints.EAST;
            constraintsTypeLabel.weightx = 0.0;
            constraintsTypeLabel.weighty = 0.0;
            constraintsTypeLabel.insets = new Insets(10,0,0,0);
            // Row 0 cells get a 10 pixel top inset and row 1 cells 5 top and 7 bottom; the labels
            // in column 2 get 20 pixels on the left to separate the two label and field pairs.
            getinfoPanel().add(gettypeLabel(), constraintsTypeLabel);
            constraintsTypeField.gridx = 1;
            constraintsTypeField.gridy = 0;
            constraintsTypeField.gridwidth = 1;
            constraintsTypeField.gridheight = 1;
            constraintsTypeField.fill = java.awt.GridBagConstraints.HORIZONTAL;
            constraintsTypeField.anchor = GridBagConstraints.CENTER;
            constraintsTypeField.weightx = 0.0;
            constraintsTypeField.weighty = 0.0;
            constraintsTypeField.insets = new Insets(10,5,0,0);
            getinfoPanel().add(gettypeField(), constraintsTypeField);
            // Links each label to its field, so accessibility tools and label mnemonics reach the
            // field.
            gettypeLabel().setLabelFor(gettypeField());
            constraintsSourceLabel.gridx = 2;
            constraintsSourceLabel.gridy = 0;
            constraintsSourceLabel.gridwidth = 1;
            constraintsSourceLabel.gridheight = 1;
            constraintsSourceLabel.anchor = GridBagConstraints.WEST;
            constraintsSourceLabel.weightx = 0.0;
            constraintsSourceLabel.weighty = 0.0;
            constraintsSourceLabel.insets = new Insets(10,20,0,0);
            getinfoPanel().add(getsourceLabel(), constraintsSourceLabel);
            constraintsSourceField.gridx = 3;
            constraintsSourceField.gridy = 0;
            constraintsSourceField.gridwidth = 1;
            constraintsSourceField.gridheight = 1;
            constraintsSourceField.fill = java.awt.GridBagConstraints.HORIZONTAL;
            constraintsSourceField.anchor = GridBagConstraints.WEST;
            // Only the source field has horizontal weight, so it takes any extra width when the
            // dialog grows.
            constraintsSourceField.weightx = 1.0;
            constraintsSourceField.weighty = 0.0;
            constraintsSourceField.insets = new Insets(10,5,0,0);
            getinfoPanel().add(getsourceField(), constraintsSourceField);
            getsourceLabel().setLabelFor(getsourceField());
            constraintsDateLabel.gridx = 0;
            constraintsDateLabel.gridy = 1;
            constraintsDateLabel.gridwidth = 1;
            constraintsDateLabel.gridheight = 1;
            constraintsDateLabel.anchor = GridBagConstraints.WEST;
            constraintsDateLabel.weightx = 0.0;
            constraintsDateLabel.weighty = 0.0;
            constraintsDateLabel.insets = new Insets(5,0,7,0);
            getinfoPanel().add(getdateLabel(), constraintsDateLabel);
            constraintsDateField.gridx = 1;
            constraintsDateField.gridy = 1;
            constraintsDateField.gridwidth = 1;
            constraintsDateField.gridheight = 1;
            constraintsDateField.fill = java.awt.GridBagConstraints.HORIZONTAL;
            constraintsDateField.anchor = GridBagConstraints.WEST;
            constraintsDateField.weightx = 0.0;
            constraintsDateField.weighty = 0.0;
            constraintsDateField.insets = new Insets(5,5,7,0);
            getinfoPanel().add(getdateField(), constraintsDateField);
            getdateLabel().setLabelFor(getdateField());
            constraintsTimeLabel.gridx = 2;
            constraintsTimeLabel.gridy = 1;
            constraintsTimeLabel.gridwidth = 1;
            constraintsTimeLabel.gridheight = 1;
            constraintsTimeLabel.anchor = GridBagConstraints.WEST;
            constraintsTimeLabel.weightx = 0.0;
            constraintsTimeLabel.weighty = 0.0;
            constraintsTimeLabel.insets = new Insets(5,20,7,0);
            getinfoPanel().add(gettimeLabel(), constraintsTimeLabel);
            constraintsTimeField.gridx = 3;
            constraintsTimeField.gridy = 1;
            constraintsTimeField.gridwidth = 1;
            constraintsTimeField.gridheight = 1;
            constraintsTimeField.fill = java.awt.GridBagConstraints.HORIZONTAL;
            constraintsTimeField.anchor = GridBagConstraints.WEST;
            constraintsTimeField.weightx = 0.0;
            constraintsTimeField.weighty = 0.0;
            constraintsTimeField.insets = new Insets(5,5,7,0);
            getinfoPanel().add(gettimeField(), constraintsTimeField);
            gettimeLabel().setLabelFor(gettimeField());
            }
        catch (Exception e) {
            handleException(e);
            }
        }
        return infoPanel;
    }
    /**
     * The next and previous buttons follow the same lazy pattern as the close button, each with a
     * localized tooltip, text and mnemonic.
     */
    final JButton getnextButton()
    {
        if (nextButton == null) {
        try  {
            nextButton = new JButton();
            nextButton.setName("nextButton");
            nextButton.setToolTipText(com.ibm.sysmgt.raidmgr.util.JCRMUtil.makeNLSString("eventViewerNextTooltip",null));
            nextButton.setMnemonic(com.ibm.sysmgt.raidmgr.util.JCRMUtil.makeNLSString("eventViewerNextButtonS",null).charAt(0));
            nextButton.setText(com.ibm.sysmgt.raidmgr.util.JCRMUtil.makeNLSString("eventViewerNextButton",null));
            }
        catch (Exception e) {
            handleException(e);
            }
        }
        return nextButton;
    }
    final JButton getprevButton()
    {
        if (prevButton == null) {
        try  {
            prevButton = new JButton();
            prevButton.setName("prevButton");
            prevButton.setToolTipText(com.ibm.sysmgt.raidmgr.util.JCRMUtil.makeNLSString("eventViewerPrevTooltip",null));
            prevButton.setMnemonic(com.ibm.sysmgt.raidmgr.util.JCRMUtil.makeNLSString("eventViewerPrevButtonS",null).charAt(0));
            prevButton.setText(com.ibm.sysmgt.raidmgr.util.JCRMUtil.makeNLSString("eventViewerPrevButton",null));
            }
        catch (Exception e) {
            handleException(e);
            }
        }
        return prevButton;
    }
    private JCRMTextField getsourceField()
    {
        if (sourceField == null) {
        try  {
            sourceField = new JCRMTextField();
            sourceField.setName("sourceField");
            sourceField.setEnabled(true);
            sourceField.setEditable(false);
            sourceField.setColumns(20);
            sourceField.setBackground(getinfoPanel().getBackground());
            }
        catch (Exception e) {
            handleException(e);
            }
        }
        return sourceField;
    }
    /**
     * The label for the source field depends on the model type: GUI and unrecognised models use
     * the source text, notification models a host name label and security models a user name
     * label.
     */
    private JLabel getsourceLabel()
    {
        if (sourceLabel == null) {
        try  {
			TableModel model  = table.getModel();
			if ( model instanceof GUIEventTableModel )
				sourceLabel = new JLabel(JCRMUtil.makeNLSString("eventViewerSource",null));
			else if ( model instanceof NotifyEventTableModel )
				sourceLabel = new JLabel(JCRMUtil.makeNLSString("notHostname",null));
			else if ( model instanceof SecurityEventTableModel )
				sourceLabel = new JLabel(JCRMUtil.makeNLSString("secUsername",null));
			else
				sourceLabel = new JLabel(JCRMUtil.makeNLSString("eventViewerSource",null));
            sourceLabel.setName("sourceLabel");
            sourceLabel.setForeground(UIManager.getColor("controlText")); //$NON-NLS-1$
            }
        catch (Exception e) {
            handleException(e);
            }
        }
        return sourceLabel;
    }
    private JCRMTextField gettimeField()
    {
        if (timeField == null) {
        try  {
            timeField = new JCRMTextField();
            timeField.setName("timeField");
            timeField.setEditable(false);
            timeField.setColumns(10);
            timeField.setBackground(getinfoPanel().getBackground());
            }
        catch (Exception e) {
            handleException(e);
            }
        }
        return timeField;
    }
    private JLabel gettimeLabel()
    {
        if (timeLabel == null) {
        try  {
            timeLabel = new JLabel();
            timeLabel.setName("timeLabel");
            timeLabel.setText(com.ibm.sysmgt.raidmgr.util.JCRMUtil.makeNLSString("eventViewerTime",null));
            timeLabel.setForeground(UIManager.getColor("controlText")); //$NON-NLS-1$
            }
        catch (Exception e) {
            handleException(e);
            }
        }
        return timeLabel;
    }
    /**
     * The type field starts with the localized info text until displayEvent sets the real type;
     * unlike the other fields, it takes its background from the dialog.
     */
    private JCRMTextField gettypeField()
    {
        if (typeField == null) {
        try  {
            typeField = new JCRMTextField(JCRMUtil.getNLSString("info")); //$NON-NLS-1$
            typeField.setName("typeField");
            typeField.setEditable(false);
            typeField.setColumns(15);
            typeField.setBackground(this.getBackground());
            }
        catch (Exception e) {
            handleException(e);
            }
        }
        return typeField;
    }
    private JLabel gettypeLabel()
    {
        if (typeLabel == null) {
        try  {
            typeLabel = new JLabel();
            typeLabel.setName("typeLabel");
            typeLabel.setText(com.ibm.sysmgt.raidmgr.util.JCRMUtil.makeNLSString("eventViewerType",null));
            typeLabel.setForeground(UIManager.getColor("controlText")); //$NON-NLS-1$
            typeLabel.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
            }
        catch (Exception e) {
            handleException(e);
            }
        }
        return typeLabel;
    }
    /**
     * Receives exceptions from the builders and actions and does nothing with them, so a failing
     * step leaves the dialog partly built instead of stopping it.
     */
    private void handleException(Throwable exception)
    {
    }
    public void helpEvent(ActionEvent event)
    {
    }
    /**
     * Sets the title from the viewer's model type, lays out the dialog, registers listeners and
     * shows the first event. The order matters: the panels and the help button must exist before
     * displayEvent runs, and displayEvent runs before enableButtons.
     */
    private void initialize()
    {
        setName("EventViewerDlg");
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        if ( eventViewer.getTableModel() instanceof NotifyEventTableModel )
            setTitle(JCRMUtil.getNLSString("eventViewerNotifyDetail"));
        else if ( eventViewer.getTableModel() instanceof SecurityEventTableModel )
            setTitle(JCRMUtil.getNLSString("eventViewerSecureDetail"));
        else if ( eventViewer.getTableModel() instanceof SNMPEventTableModel )
            setTitle(JCRMUtil.getNLSString("eventViewerSnmpDetail"));
        else if ( eventViewer.getTableModel() instanceof SMTPEventTableModel )
            setTitle(JCRMUtil.getNLSString("eventViewerSmtpDetail"));
        else if ( eventViewer.getTableModel() instanceof ScheduleEventTableModel )
            setTitle(JCRMUtil.getNLSString("eventViewerScheduleDetail"));
        else    // GUI Events
            setTitle(JCRMUtil.getNLSString("eventViewerConfigDetail"));
        // Top area, with the info grid in the centre and the description label under it, 5 pixels
        // apart.
        JPanel1 = new JPanel();
        BorderLayout panelLayout = new BorderLayout();
		panelLayout.setVgap(5);
        JPanel1.setLayout(panelLayout);
        JPanel1.add(getdescriptionLabel(), java.awt.BorderLayout.SOUTH);
        JPanel1.add(getinfoPanel(), java.awt.BorderLayout.CENTER);
		// Glue pushes the buttons to the right; the struts put 10 pixels between the navigation
		// pair, the close button and the help button.
		buttonBox = Box.createHorizontalBox();
		buttonBox.add(Box.createHorizontalGlue());
		buttonBox.add(getprevButton());
		buttonBox.add(getnextButton());
		buttonBox.add(Box.createHorizontalStrut(10));
		buttonBox.add(getcloseButton());
		buttonBox.add(Box.createHorizontalStrut(10));
		buttonBox.add(gethelpButton());
        buttonPanel = new JPanel();
        buttonPanel.setLayout(new BorderLayout());
        buttonPanel.add(buttonBox, java.awt.BorderLayout.EAST);
        JDialogContentPane = new JPanel();
        BorderLayout contentLayout = new BorderLayout();
        contentLayout.setVgap(7);
        JDialogContentPane.setLayout(contentLayout);
        // The description scroll pane fills the centre, so it takes any extra height; the top area
        // and the buttons sit north and south, 7 pixels apart.
        JScrollPane scrollPane = new JScrollPane(getdescriptionArea());
        JDialogContentPane.add(scrollPane, java.awt.BorderLayout.CENTER);
        JDialogContentPane.add(JPanel1, java.awt.BorderLayout.NORTH);
        JDialogContentPane.add(buttonPanel, java.awt.BorderLayout.SOUTH);
        setContentPane(JDialogContentPane);
        getcloseButton().addActionListener(this);
        getprevButton().addActionListener(this);
        getnextButton().addActionListener(this);
        addFocusListener(this);
		// F1 typed in the dialog goes to the help button's key adapter.
		addKeyListener(helpButton.getF1KeyAdapter());
        // Shows the event chosen in the constructor, then sets the buttons for the current
        // selection.
        if ( table != null)
            displayEvent(selRow);
        enableButtons();
    }
    /**
     * Moves the table selection down one row and shows the matching event. With 5 rows and row 2
     * selected, row 3 is selected and getNextSortedRow(2) supplies the event index for
     * displayEvent; on the last row the selection does not move.
     */
    private void nextAction(ActionEvent e)
    {
        try  {
			int row = table.getSelectedRow();
	        if ( this.table == null )
		        return;
    	    if ( row < table.getRowCount()-1 ) {
        		table.setRowSelectionInterval(row+1, row+1);
				row = ((EventViewerSorter)table.getModel()).getNextSortedRow(row);
			}
            displayEvent( row );
            table.scrollRectToVisible(table.getCellRect(table.getSelectedRow(),0,true));
            enableButtons();
        }
        catch (Exception ex) {
            handleException(ex);
            }
    }
    /**
     * Mirror of nextAction: from row 3 it selects row 2 and asks getPrevSortedRow(3) for the event
     * index; on row 0 the selection does not move.
     */
    private void previousAction(ActionEvent e)
    {
        try  {
			int row = table.getSelectedRow();
	        if ( this.table == null )
	        	return;
            if ( row > 0 ) {
    	        table.setRowSelectionInterval(row-1, row-1);
				row = ((EventViewerSorter)table.getModel()).getPrevSortedRow(row);
			}
	        displayEvent(row);
            table.scrollRectToVisible(table.getCellRect(table.getSelectedRow(),0,true));
            enableButtons();
        }
        catch (Exception ex) {
            handleException(ex);
            }
    }
    /**
     * Tells the viewer first, because for this modal dialog super.setVisible(true) does not return
     * until the dialog is hidden.
     */
    public void setVisible(boolean visible)
    {
        eventViewer.setDialogVisible(visible);
        super.setVisible(visible);
        return;
    }
    /**
     * Only inserted rows matter here: the event array is fetched again from the sorter and the
     * buttons are reset for the new row count, while updates and deletes are ignored.
     */
    public void tableChanged(TableModelEvent e)
    {
        if ( e.getType() == TableModelEvent.INSERT ) {
            eventList = ((EventViewerSorter)table.getModel()).getEventList();
            enableButtons();
            }
    }
    /**
     * Keeps the navigation buttons in step with the table's selection.
     */
    public void valueChanged(ListSelectionEvent e)
    {
        enableButtons();
    }
}
