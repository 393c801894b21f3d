/*
 * Copies every value shown in the read-back fields of the PersTest frame into the matching edit
 * fields, so the displayed storage contents can be edited and written again. It runs as a Thread.
 * Each text field gets its read field's text unchanged, each check box gets its read box's
 * selection, and no storage access takes place. PersTestClosure9 fills the read fields, and the
 * edit fields are the ones PersTestClosure7 parses and writes.
 */
package com.ibm.nsi.persist.perstest;

import java.awt.Cursor;

/**
 * Copies the values from the read fields to the edit value fields so the
 * user doesn't have to re-enter them.
 */
class PersTestClosure10
    extends Thread
    {
    /**
     * The frame whose fields are read and written, fixed at construction.
     */
    private final PersTest persTest;
    
    PersTestClosure10( PersTest test )
        {
        this.persTest = test;
        }
    
    public void run()
        {
      // Text is copied as is, without parsing. A read field holding something other than a number
      // is carried into the edit field and later stops PersTestClosure7 at its validation step.
      persTest.countryValue.setText(persTest.countryValue_read.getText());
      persTest.keyboardValue.setText(persTest.keyboardValue_read.getText());
      persTest.languageValue.setText(persTest.languageValue_read.getText());
      persTest.nosTextValue.setText(persTest.nosTextValue_read.getText());
      // customInProgress is the box PersTestClosure7 writes as the advanced-in-progress flag, and
      // its read twin is filled from IsAdvancedInProgress.
      persTest.customInProgress.setSelected(
	  persTest.customInProgress_read.isSelected());
      persTest.expressInProgress.setSelected(
	  persTest.expressInProgress_read.isSelected());
      persTest.serveraidFirmwareInProgress.setSelected(
	  persTest.serveraidFirmwareInProgress_read.isSelected());
      persTest.nosInProgress.setSelected(
	  persTest.nosInProgress_read.isSelected());
      persTest.replicationInProgress.setSelected(
	  persTest.replicationInProgress_read.isSelected());
      persTest.userDataInUse.setSelected(
	  persTest.userDataInUse_read.isSelected());
      persTest.userDataValue0.setText(persTest.userDataValue0_read.getText());
      persTest.userDataValue1.setText(persTest.userDataValue1_read.getText());
      persTest.userDataValue2.setText(persTest.userDataValue2_read.getText());
      persTest.userDataValue3.setText(persTest.userDataValue3_read.getText());
      persTest.userDataValue4.setText(persTest.userDataValue4_read.getText());
      persTest.taskCountValue.setText(persTest.taskCountValue_read.getText());
      persTest.nextTaskValue.setText(persTest.nextTaskValue_read.getText());
      // All twelve task rows are copied by explicit lines, type text first and then the
      // completed-state boxes. A task row added to the frame needs a line here as well.
      persTest.taskOneValue.setText( persTest.taskOneValue_read.getText() );
      persTest.taskTwoValue.setText( persTest.taskTwoValue_read.getText() );
      persTest.taskThreeValue.setText( persTest.taskThreeValue_read.getText() );
      persTest.taskFourValue.setText( persTest.taskFourValue_read.getText() );
      persTest.taskFiveValue.setText( persTest.taskFiveValue_read.getText() );
      persTest.taskSixValue.setText( persTest.taskSixValue_read.getText() );
      persTest.taskSevenValue.setText( persTest.taskSevenValue_read.getText() );
      persTest.taskEightValue.setText( persTest.taskEightValue_read.getText() );
      persTest.taskNineValue.setText( persTest.taskNineValue_read.getText() );
      persTest.taskTenValue.setText( persTest.taskTenValue_read.getText() );
      persTest.taskElevenValue.setText( persTest.taskElevenValue_read.getText() );
      persTest.taskTwelveValue.setText( persTest.taskTwelveValue_read.getText() );
      persTest.taskOneState.setSelected(
	  persTest.taskOneState_read.isSelected() );
      persTest.taskTwoState.setSelected(
	  persTest.taskTwoState_read.isSelected() );
      persTest.taskThreeState.setSelected(
	  persTest.taskThreeState_read.isSelected() );
      persTest.taskFourState.setSelected(
	  persTest.taskFourState_read.isSelected() );
      persTest.taskFiveState.setSelected(
	  persTest.taskFiveState_read.isSelected() );
      persTest.taskSixState.setSelected(
	  persTest.taskSixState_read.isSelected() );
      persTest.taskSevenState.setSelected(
	  persTest.taskSevenState_read.isSelected() );
      persTest.taskEightState.setSelected(
	  persTest.taskEightState_read.isSelected() );
      persTest.taskNineState.setSelected(
	  persTest.taskNineState_read.isSelected() );
      persTest.taskTenState.setSelected(
	  persTest.taskTenState_read.isSelected() );
      persTest.taskElevenState.setSelected(
	  persTest.taskElevenState_read.isSelected() );
      persTest.taskTwelveState.setSelected(
	  persTest.taskTwelveState_read.isSelected() );
      
      // Restores the default cursor only after every field has been copied.
      persTest.setCursor( Cursor.DEFAULT_CURSOR );
        }
    }
