/*
 * Resets the PersTest edit fields on a separate thread: every numeric field is set to the text "0"
 * and every edit check box is cleared. Read-back fields and persistent storage are left as they
 * are. Since "0" parses as a number, a following write by PersTestClosure7 passes its validation
 * and stores zeros, with every flag cleared and every task marked not completed.
 */
package com.ibm.nsi.persist.perstest;

import java.awt.Cursor;

/**
 * Resets the edit value fields to "0" and clears the edit check boxes.
 */
class PersTestClosure8
    extends Thread
    {
    /**
     * The frame whose edit fields are reset, fixed at construction.
     */
    private final PersTest persTest;
    
    PersTestClosure8( PersTest test )
        {
        this.persTest = test;
        }
    
    public void run()
        {
      persTest.countryValue.setText("0");
      persTest.keyboardValue.setText("0");
      persTest.languageValue.setText("0");
      persTest.nosTextValue.setText("0");
      persTest.customInProgress.setSelected( false );
      persTest.expressInProgress.setSelected( false );
      persTest.serveraidFirmwareInProgress.setSelected( false );
      persTest.nosInProgress.setSelected( false );
      persTest.replicationInProgress.setSelected( false );
      persTest.userDataInUse.setSelected( false );
      persTest.userDataValue0.setText("0");
      persTest.userDataValue1.setText("0");
      persTest.userDataValue2.setText("0");
      persTest.userDataValue3.setText("0");
      persTest.userDataValue4.setText("0");
      persTest.taskCountValue.setText("0");
      persTest.nextTaskValue.setText("0");
      // All twelve task type fields, and then all twelve task state boxes, are reset by explicit
      // lines, so a new task row needs its own lines here.
      persTest.taskOneValue.setText("0");
      persTest.taskTwoValue.setText("0");
      persTest.taskThreeValue.setText("0");
      persTest.taskFourValue.setText("0");
      persTest.taskFiveValue.setText("0");
      persTest.taskSixValue.setText("0");
      persTest.taskSevenValue.setText("0");
      persTest.taskEightValue.setText("0");
      persTest.taskNineValue.setText("0");
      persTest.taskTenValue.setText("0");
      persTest.taskElevenValue.setText("0");
      persTest.taskTwelveValue.setText("0");
      persTest.taskOneState.setSelected( false );
      persTest.taskTwoState.setSelected( false );
      persTest.taskThreeState.setSelected( false );
      persTest.taskFourState.setSelected( false );
      persTest.taskFiveState.setSelected( false );
      persTest.taskSixState.setSelected( false );
      persTest.taskSevenState.setSelected( false );
      persTest.taskEightState.setSelected( false );
      persTest.taskNineState.setSelected( false );
      persTest.taskTenState.setSelected( false );
      persTest.taskElevenState.setSelected( false );
      persTest.taskTwelveState.setSelected( false );
      
      // Restores the default cursor once every field has been reset.
      persTest.setCursor( Cursor.DEFAULT_CURSOR );
        }
    }
