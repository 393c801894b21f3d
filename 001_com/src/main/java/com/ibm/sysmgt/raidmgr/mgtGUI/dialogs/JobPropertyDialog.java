/*
 * Shows a read-only property sheet for one scheduler Job. The constructor builds every row once
 * from the job's current values and then attaches the OK listener. Rows sit in a two-column
 * GridBag grid, with labels at gridx 0, values at gridx 1 and gridy advanced per row. Which rows
 * appear depends on job.getState_2(), and every value is shown in a non-editable JobTextField.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.agent.scheduler.Job;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class JobPropertyDialog extends CenteredDialog {

  private Job job;

  /**
   * Created in buildGUI, so addListeners must run after it.
   */
  JButton okButton;

  public JobPropertyDialog(Job job, JPanel panel, boolean modal) {
    super(panel, JCRMUtil.getNLSString("scheduleJobProperties"), modal);
    this.job = job;
    // buildGUI must come first: addListeners dereferences okButton, which is null until buildGUI
    // creates it.
    buildGUI();
    addListeners();
  }

  private void buildGUI() {

    // The date pattern comes from a localized resource string and formats both actual and
    // scheduled start times.
    DateFormat dateFormat =
        new SimpleDateFormat(JCRMUtil.getNLSString("scheduleJobDateDateFormatLong"));
    // Intervals 1 to 4 map to daily, weekly, monthly and the debug string; any other value, such
    // as 0 or 7, keeps never.
    String recurringString = JCRMUtil.getNLSString("never");
    switch (job.getRecurringInterval()) {
      case 1:
        recurringString = JCRMUtil.getNLSString("daily");
        break;
      case 2:
        recurringString = JCRMUtil.getNLSString("weekly");
        break;
      case 3:
        recurringString = JCRMUtil.getNLSString("monthly");
        break;
      case 4:
        recurringString = JCRMUtil.getNLSString("debug");
        break;
      default:
    }

    // set up JPanel

    JPanel jobInformationPanel = new JPanel(new GridBagLayout());
    jobInformationPanel.setBorder(new EmptyBorder(10, 10, 10, 10));

    // One constraints object is reused for every cell; GridBagLayout stores a copy on each add, so
    // later changes to gridx and gridy do not move components already placed.
    GridBagConstraints gbConstraints = new GridBagConstraints();
    gbConstraints.anchor = GridBagConstraints.WEST;
    gbConstraints.gridx = 0;
    gbConstraints.gridy = 0;
    gbConstraints.ipadx = 5;
    // Horizontal fill lets the value fields stretch to the column width.
    gbConstraints.fill = GridBagConstraints.HORIZONTAL;

    // general information
    JLabel descriptionLabel = new JLabel(JCRMUtil.getNLSString("scheduleDescriptionLabel"));
    JobTextField descriptionTextField = new JobTextField(this, job.getDescription());
    JLabel idLabel = new JLabel(JCRMUtil.getNLSString("scheduleJobID"));
    JobTextField idField = new JobTextField(this, Integer.toString(job.getID()));

    jobInformationPanel.add(descriptionLabel, gbConstraints);
    gbConstraints.gridx = 1;
    jobInformationPanel.add(descriptionTextField, gbConstraints);
    gbConstraints.gridx = 0;
    gbConstraints.gridy++;

    jobInformationPanel.add(idLabel, gbConstraints);
    gbConstraints.gridx = 1;
    jobInformationPanel.add(idField, gbConstraints);
    gbConstraints.gridx = 0;
    // After the two general rows gridy is 2, the spacer label takes that row, and each branch
    // increments gridy before its first row, so state rows start at row 3.
    gbConstraints.gridy++;

    // blank line
    jobInformationPanel.add(new JLabel(" "), gbConstraints);

    // show information based on the state of the job

    if (job.getState_2() == 2) {
      // Completed state: error severity 0 shows complete, anything else shows error, the start
      // time is the actual one with the short label, and an error description row follows only for
      // nonzero severity.
      JLabel stateLabel;
      JobTextField statejobTextField;

      if (job.getErrorSeverity() == 0) {
        stateLabel = new JLabel(JCRMUtil.getNLSString("scheduleJobStatus"));
        statejobTextField = new JobTextField(this, JCRMUtil.getNLSString("scheduleStateComplete"));
      } else {
        stateLabel = new JLabel(JCRMUtil.getNLSString("scheduleJobStatus"));
        statejobTextField = new JobTextField(this, JCRMUtil.getNLSString("scheduleStateError"));
      }

      // start time
      JLabel startTimeLabel = new JLabel(JCRMUtil.getNLSString("scheduleJobStartTimeShort"));
      JobTextField startTimeTextField =
          new JobTextField(this, dateFormat.format(job.getActualStartTime()));

      // recurring

      JLabel recurringLabel = new JLabel(JCRMUtil.getNLSString("recurring"));
      JobTextField recurringTextField = new JobTextField(this, recurringString);

      // Rows are added as status, recurring, start time, whatever order the components were
      // created in.
      gbConstraints.gridx = 0;
      gbConstraints.gridy++;
      jobInformationPanel.add(stateLabel, gbConstraints);
      gbConstraints.gridx = 1;
      jobInformationPanel.add(statejobTextField, gbConstraints);

      gbConstraints.gridx = 0;
      gbConstraints.gridy++;
      jobInformationPanel.add(recurringLabel, gbConstraints);
      gbConstraints.gridx = 1;
      jobInformationPanel.add(recurringTextField, gbConstraints);

      gbConstraints.gridx = 0;
      gbConstraints.gridy++;
      jobInformationPanel.add(startTimeLabel, gbConstraints);
      gbConstraints.gridx = 1;
      jobInformationPanel.add(startTimeTextField, gbConstraints);

      // A spacer row separates the error description from the rows above.
      if (job.getErrorSeverity() != 0) {
        // error info
        gbConstraints.gridx = 0;
        gbConstraints.gridy++;
        jobInformationPanel.add(new JLabel(" "), gbConstraints);

        JLabel errorDescripLabel = new JLabel(JCRMUtil.getNLSString("scheduleJobErrorDescription"));
        JobTextField errorDescripTextField = new JobTextField(this, job.getErrorDescription());

        gbConstraints.gridx = 0;
        gbConstraints.gridy++;
        jobInformationPanel.add(errorDescripLabel, gbConstraints);
        gbConstraints.gridx = 1;
        jobInformationPanel.add(errorDescripTextField, gbConstraints);
      }
    }

    else if (job.getState_2() == 0 || job.getState_2() == 3) {
      // Show when this job is scheduled to happen

      JLabel statejobLabel = new JLabel(JCRMUtil.getNLSString("scheduleJobStatus"));
      // States 0 and 3 show the scheduled start time; the outer condition guarantees one of the
      // two assignments below runs, so the null start value never reaches add.
      JobTextField statejobTextField = null;

      if (job.getState_2() == 0)
        statejobTextField = new JobTextField(this, JCRMUtil.getNLSString("scheduleStateScheduled"));
      else if (job.getState_2() == 3)
        statejobTextField = new JobTextField(this, JCRMUtil.getNLSString("scheduleStateError"));


      JLabel recurringLabel = new JLabel(JCRMUtil.getNLSString("recurring"));
      JobTextField recurringTextField = new JobTextField(this, recurringString);

      JLabel startTimeLabel = new JLabel(JCRMUtil.getNLSString("scheduleJobStartTime"));
      JobTextField startTimeTextField =
          new JobTextField(this, dateFormat.format(job.getScheduledStartTime()));

      gbConstraints.gridx = 0;
      gbConstraints.gridy++;
      jobInformationPanel.add(statejobLabel, gbConstraints);
      gbConstraints.gridx = 1;
      jobInformationPanel.add(statejobTextField, gbConstraints);

      gbConstraints.gridx = 0;
      gbConstraints.gridy++;
      jobInformationPanel.add(recurringLabel, gbConstraints);
      gbConstraints.gridx = 1;
      jobInformationPanel.add(recurringTextField, gbConstraints);

      gbConstraints.gridx = 0;
      gbConstraints.gridy++;
      jobInformationPanel.add(startTimeLabel, gbConstraints);
      gbConstraints.gridx = 1;
      jobInformationPanel.add(startTimeTextField, gbConstraints);

      if (job.getRecurringCount() > 0) {
      }

      // A rogue job gets a spacer and its error description whether its state is 0 or 3.
      if (job.isRogue()) {
        // error info
        gbConstraints.gridx = 0;
        gbConstraints.gridy++;
        jobInformationPanel.add(new JLabel(" "), gbConstraints);

        JLabel errorDescripLabel = new JLabel(JCRMUtil.getNLSString("scheduleJobErrorDescription"));
        JobTextField errorDescripTextField = new JobTextField(this, job.getErrorDescription());

        gbConstraints.gridx = 0;
        gbConstraints.gridy++;
        jobInformationPanel.add(errorDescripLabel, gbConstraints);
        gbConstraints.gridx = 1;
        jobInformationPanel.add(errorDescripTextField, gbConstraints);
      }
    }

    else if (job.getState_2() == 1) {
      // running state

      JLabel statejobLabel = new JLabel(JCRMUtil.getNLSString("scheduleJobStatus"));
      // Running state 1 shows the actual start time and no error rows; a state outside 0 to 3
      // matches no branch and leaves only description and ID.
      JobTextField statejobTextField = new JobTextField(this, JCRMUtil.getNLSString("scheduleStateRunning"));

      JLabel startTimeLabel = new JLabel(JCRMUtil.getNLSString("scheduleJobStartTimeShort"));
      JobTextField startTimeTextField =
          new JobTextField(this, dateFormat.format(job.getActualStartTime()));

      JLabel recurringLabel = new JLabel(JCRMUtil.getNLSString("recurring"));
      JobTextField recurringTextField = new JobTextField(this, recurringString);

      gbConstraints.gridx = 0;
      gbConstraints.gridy++;
      jobInformationPanel.add(statejobLabel, gbConstraints);
      gbConstraints.gridx = 1;
      jobInformationPanel.add(statejobTextField, gbConstraints);

      gbConstraints.gridx = 0;
      gbConstraints.gridy++;
      jobInformationPanel.add(recurringLabel, gbConstraints);
      gbConstraints.gridx = 1;
      jobInformationPanel.add(recurringTextField, gbConstraints);

      gbConstraints.gridx = 0;
      gbConstraints.gridy++;
      jobInformationPanel.add(startTimeLabel, gbConstraints);
      gbConstraints.gridx = 1;
      jobInformationPanel.add(startTimeTextField, gbConstraints);
    }

    // The OK button sits in its own FlowLayout panel at SOUTH, so it stays centred below the grid.
    JPanel buttonPanel = new JPanel();
    okButton = new JButton(JCRMUtil.getNLSString("ok"));
    buttonPanel.add(okButton);

    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(jobInformationPanel, BorderLayout.CENTER);
    getContentPane().add(buttonPanel, BorderLayout.SOUTH);

    // Packing after all rows are added sizes the dialog to the rows this job's state selected.
    pack();

  }

  private void addListeners() {

    okButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // OK only hides the dialog; nothing about the job is changed.
        JobPropertyDialog.this.setVisible(false);
      }
    });

  }

  /**
   * Read-only text field styled to blend with the dialog.
   */
  private static class JobTextField extends JCRMTextField {

    private final JobPropertyDialog master;

    JobTextField(JobPropertyDialog aMaster, String text) {
      super(text);
      master = aMaster;
      // Copies the dialog's background so the field looks like part of the sheet.
      setBackground(master.getBackground());
      setEditable(false);
      // Left enabled so the text keeps its normal colour and can still be selected, while
      // setEditable(false) blocks edits.
      setEnabled(true);
      setMargin(new Insets(0, 2, 0, 2));
    }

  }

}
