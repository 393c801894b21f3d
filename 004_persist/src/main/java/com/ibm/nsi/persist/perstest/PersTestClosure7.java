/*
 * Writes the edit fields of the PersTest frame to persistent storage through a new
 * PersistentStorageInterface. The thread first parses all 23 numeric fields and stops without
 * writing if any fails. It then writes language, country, keyboard and NOS, followed by the six
 * in-progress and in-use flags, five user data bytes, the task count, the next task, and a type
 * and state for each of tasks 1 to 12. Values are parsed a second time when written, with the same
 * rules as the check. Both the early return and the normal end reset the frame cursor.
 */
package com.ibm.nsi.persist.perstest;

import com.ibm.nsi.persist.PersistentStorageInterface;

import java.awt.Cursor;

import javax.swing.JTextField;

/**
 * This thread writes the edit fields to persistent storage.  It only
 * gets the data from the fields and writes it to PS.
 */
class PersTestClosure7
    extends Thread
    {
    /**
     * The frame supplying the edit fields, fixed at construction.
     */
    private final PersTest persTest;
    
    PersTestClosure7( PersTest test )
        {
        this.persTest = test;
        }
    
    public void run()
        {
        // Created before validation, so it exists even when the thread returns without writing
        // anything.
        PersistentStorageInterface psi = new PersistentStorageInterface();
        // Every edit field is parsed before the first write: one that is blank or not a number is
        // reported on the console, the storage stays as it was and the cursor is reset.
        JTextField[] fields = { persTest.languageValue, persTest.countryValue, persTest.keyboardValue,
            persTest.nosTextValue, persTest.userDataValue0, persTest.userDataValue1, persTest.userDataValue2,
            persTest.userDataValue3, persTest.userDataValue4, persTest.taskCountValue, persTest.nextTaskValue,
            persTest.taskOneValue, persTest.taskTwoValue, persTest.taskThreeValue, persTest.taskFourValue,
            persTest.taskFiveValue, persTest.taskSixValue, persTest.taskSevenValue, persTest.taskEightValue,
            persTest.taskNineValue, persTest.taskTenValue, persTest.taskElevenValue, persTest.taskTwelveValue };
        try
            {
            for (int i = 0; i < fields.length; i++)
                {
                // parseInt rejects values outside the int range, such as 3000000000, but accepts
                // any int. Range limits of the storage itself are not checked here.
                Integer.parseInt(fields[i].getText());
                }
            }
        catch (NumberFormatException e)
            {
            e.printStackTrace();
            persTest.setCursor( Cursor.DEFAULT_CURSOR );
            return;
            }
        // new Integer parses with the same rules as the check above, so text that passed parses to
        // the same value here.
        psi.SetLanguage( new Integer(persTest.languageValue.getText()) );
        psi.SetCountry(  new Integer(persTest.countryValue.getText()) );
        psi.SetKeyboard( new Integer(persTest.keyboardValue.getText()) );
        psi.SetNOS( new Integer(persTest.nosTextValue.getText()) );
        // Each flag is either set or cleared, so after the write the stored flag matches the check
        // box whether it was ticked or not. customInProgress drives the advanced-in-progress flag.
        if ( persTest.customInProgress.isSelected() == true )
            {
            psi.SetAdvancedInProgress();
            }
        else
            {
            psi.ClearAdvancedInProgress();
            }
        if ( persTest.expressInProgress.isSelected() == true )
            {
           psi.SetExpressInProgress();
            }
        else
            {
            psi.ClearExpressInProgress();
            }
        if ( persTest.nosInProgress.isSelected() == true )
            {
            psi.SetNOSInProgress();
            }
        else
            {
            psi.ClearNOSInProgress();
            }
        if ( persTest.serveraidFirmwareInProgress.isSelected() == true )
            {
            psi.SetServeRAIDFirmwareInProgress();
            }
        else
            {
            psi.ClearServeRAIDFirmwareInProgress();
            }
        if ( persTest.replicationInProgress.isSelected() == true )
            {
            psi.SetReplicationInProgress();
            }
        else
            {
            psi.ClearReplicationInProgress();
            }
        if ( persTest.userDataInUse.isSelected() == true )
            {
            psi.SetUserDataInUse();
            }
        else
            {
            psi.ClearUserDataInUse();
                }
        // The cast keeps only the low eight bits, because validation does not limit user data to a
        // byte. 44 stays 44, 300 (0x12C) is written as 44, and 200 becomes -56.
        psi.SetUserData(0, (byte)(new Integer(persTest.userDataValue0.getText())).intValue() );
        psi.SetUserData(1, (byte)(new Integer(persTest.userDataValue1.getText())).intValue() );
        psi.SetUserData(2, (byte)(new Integer(persTest.userDataValue2.getText())).intValue() );
        psi.SetUserData(3, (byte)(new Integer(persTest.userDataValue3.getText())).intValue() );
        psi.SetUserData(4, (byte)(new Integer(persTest.userDataValue4.getText())).intValue() );
        // The task count and next task are written before the individual tasks. Nothing here
        // checks that the count agrees with the twelve rows written below.
        psi.SetNumberOfTasks( new Integer(persTest.taskCountValue.getText()) );
        psi.SetNextTask( new Integer(persTest.nextTaskValue.getText()) );
        // Task numbers run from 1 to 12. The switch maps each number to its frame row and writes
        // the type first, then the completed state.
        for (int index=1; index <= 12; index++)
            {
            switch(index)
                {
            case 1:
                psi.SetTaskType(index, new Integer(persTest.taskOneValue.getText()) );
                psi.SetTaskState(index, persTest.taskOneState.isSelected() );
                break;
            case 2:
                psi.SetTaskType(index, new Integer(persTest.taskTwoValue.getText()) );
                psi.SetTaskState(index, persTest.taskTwoState.isSelected() );
                break;
            case 3:
                psi.SetTaskType(index, new Integer(persTest.taskThreeValue.getText()) );
                psi.SetTaskState(index, persTest.taskThreeState.isSelected() );
                break;
            case 4:
                psi.SetTaskType(index, new Integer(persTest.taskFourValue.getText()) );
                psi.SetTaskState(index, persTest.taskFourState.isSelected() );
                break;
            case 5:
                psi.SetTaskType(index, new Integer(persTest.taskFiveValue.getText()) );
                psi.SetTaskState(index, persTest.taskFiveState.isSelected() );
                break;
            case 6:
                psi.SetTaskType(index, new Integer(persTest.taskSixValue.getText()) );
                psi.SetTaskState(index, persTest.taskSixState.isSelected() );
                break;
            case 7:
                psi.SetTaskType(index, new Integer(persTest.taskSevenValue.getText()) );
                psi.SetTaskState(index, persTest.taskSevenState.isSelected() );
                break;
            case 8:
                psi.SetTaskType(index, new Integer(persTest.taskEightValue.getText()) );
                psi.SetTaskState(index, persTest.taskEightState.isSelected() );
                break;
            case 9:
                psi.SetTaskType(index, new Integer(persTest.taskNineValue.getText()) );
                psi.SetTaskState(index, persTest.taskNineState.isSelected() );
                break;
            case 10:
                psi.SetTaskType(index, new Integer(persTest.taskTenValue.getText()) );
                psi.SetTaskState(index, persTest.taskTenState.isSelected() );
                break;
            case 11:
                psi.SetTaskType(index, new Integer(persTest.taskElevenValue.getText()) );
                psi.SetTaskState(index, persTest.taskElevenState.isSelected() );
                break;
            case 12:
                psi.SetTaskType(index, new Integer(persTest.taskTwelveValue.getText()) );
                psi.SetTaskState(index, persTest.taskTwelveState.isSelected() );
                break;
                }
            }
        // Every write above has completed; the cursor is reset.
        persTest.setCursor( Cursor.DEFAULT_CURSOR );
        }
    }
