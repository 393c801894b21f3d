/*
 * Reads the current persistent storage values through a new PersistentStorageInterface and shows
 * them in the read-back fields of the PersTest frame. Numbers become text by concatenation with an
 * empty string, and flags become check box selections. Tasks 1 to 12 are always read, whatever
 * task count storage reports. Only the _read fields change, and PersTestClosure10 can then copy
 * them into the edit fields.
 */
package com.ibm.nsi.persist.perstest;

import com.ibm.nsi.persist.PersistentStorageInterface;

import java.awt.Cursor;

/**
 * This Thread reads the storage and updates the corresponding fields.
 */
class PersTestClosure9
    extends Thread
    {
    /**
     * The frame whose read-back fields are filled, fixed at construction.
     */
    private final PersTest persTest;
    
    PersTestClosure9( PersTest persTest )
        {
        this.persTest = persTest;
        }
    
    public void run()
        {
        // No interface instance is kept between runs; each run creates its own before reading.
        PersistentStorageInterface psi = new PersistentStorageInterface();
        // Appending "" turns the number into its decimal text, so a country of 49 is shown as
        // "49".
        persTest.countryValue_read.setText( psi.GetCountry() + "" );
        persTest.keyboardValue_read.setText( psi.GetKeyboard() + "" );
        persTest.languageValue_read.setText( psi.GetLanguage() + "" );
        persTest.nosTextValue_read.setText( psi.GetNOS() + "" );
        // The advanced-in-progress flag lands in customInProgress_read, the same pairing
        // PersTestClosure7 uses when writing.
        persTest.customInProgress_read.setSelected( psi.IsAdvancedInProgress() );
        persTest.expressInProgress_read.setSelected( psi.IsExpressInProgress() );
        persTest.serveraidFirmwareInProgress_read.setSelected( psi.IsServeRAIDFirmwareInProgress() );
        persTest.nosInProgress_read.setSelected( psi.IsNOSInProgress() );
        persTest.replicationInProgress_read.setSelected( psi.IsReplicationInProgress() );
        persTest.userDataInUse_read.setSelected( psi.IsUserDataInUse() );
        persTest.userDataValue0_read.setText( psi.GetUserData(0) + "" );
        persTest.userDataValue1_read.setText( psi.GetUserData(1) + "" );
        persTest.userDataValue2_read.setText( psi.GetUserData(2) + "" );
        persTest.userDataValue3_read.setText( psi.GetUserData(3) + "" );
        persTest.userDataValue4_read.setText( psi.GetUserData(4) + "" );

        // The count is only displayed and does not bound the loop below, so all twelve rows are
        // read even when fewer tasks are stored.
        int taskCount = psi.GetNumberOfTasks();
        
        persTest.taskCountValue_read.setText( taskCount + "" );
        persTest.nextTaskValue_read.setText( psi.GetNextTask() + "" );
        // Task numbers start at 1, matching the numbering PersTestClosure7 writes with. Type and
        // state are fetched before the switch, which only places them into the matching row.
        for ( int index=1; index <= 12; index++ )
            {
          String taskValue   = psi.GetTaskType( index ) + "";
          boolean taskState   = psi.GetTaskState( index );
            switch ( index )
                {
            case 1:
                persTest.taskOneValue_read.setText( taskValue );
                persTest.taskOneState_read.setSelected( taskState );
                break;
            case 2:
                persTest.taskTwoValue_read.setText( taskValue );
                persTest.taskTwoState_read.setSelected( taskState );
                break;
            case 3:
                persTest.taskThreeValue_read.setText( taskValue );
                persTest.taskThreeState_read.setSelected( taskState );
                break;
            case 4:
                persTest.taskFourValue_read.setText( taskValue );
                persTest.taskFourState_read.setSelected( taskState );
                break;
            case 5:
                persTest.taskFiveValue_read.setText( taskValue );
                persTest.taskFiveState_read.setSelected( taskState );
                break;
            case 6:
                persTest.taskSixValue_read.setText( taskValue );
                persTest.taskSixState_read.setSelected( taskState );
                break;
            case 7:
                persTest.taskSevenValue_read.setText( taskValue );
                persTest.taskSevenState_read.setSelected( taskState );
                break;
            case 8:
                persTest.taskEightValue_read.setText( taskValue );
                persTest.taskEightState_read.setSelected( taskState );
                break;
            case 9:
                persTest.taskNineValue_read.setText( taskValue );
                persTest.taskNineState_read.setSelected( taskState );
                break;
            case 10:
                persTest.taskTenValue_read.setText( taskValue );
                persTest.taskTenState_read.setSelected( taskState );
                break;
            case 11:
                persTest.taskElevenValue_read.setText( taskValue );
                persTest.taskElevenState_read.setSelected( taskState );
                break;
            case 12:
                persTest.taskTwelveValue_read.setText( taskValue );
                persTest.taskTwelveState_read.setSelected( taskState );
                break;
                }
            }
        //Reset the cursor
        persTest.setCursor( Cursor.DEFAULT_CURSOR );
        }
    }
