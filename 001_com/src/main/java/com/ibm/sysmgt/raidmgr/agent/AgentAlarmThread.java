/*
 * Sounds an audible alarm for RAID events while an alarm.on marker file exists. The constructor
 * starts a background thread only when alarms are enabled. processEvent creates the marker and
 * raises a flag for event types 2 and 4, and clears both on type 9 when auto-off is set. run loops
 * forever, asking the agent's data processor to play a tune each interval.
 */
package com.ibm.sysmgt.raidmgr.agent;

import com.ibm.sysmgt.raidmgr.util.JCRMAgentParameters;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

public class AgentAlarmThread implements Runnable
{

    private ManagementAgent agent;
    private JCRMAgentParameters params;
    /**
     * Set by processEvent on the caller's thread and read by the alarm loop; it stays false until
     * a type 2 or 4 event arrives.
     */
    private boolean soundAlarm = false;
    /**
     * Stays null when alarms are disabled, so processEvent checks the enable flag before it
     * interrupts this thread.
     */
    private Thread thread;

    public AgentAlarmThread(ThreadGroup alarmThreadGrp, ManagementAgent aWorkingAgent)
    {
        agent = aWorkingAgent;

        params = new JCRMAgentParameters();

        if (!params.getEnableAlarm())
        {
            return;
        }

        thread = new Thread(alarmThreadGrp, this, "RaidMan:Agent:EventAlarm");
        thread.start();
    }


    void processEvent(RaidEvent event)
    {
        if (!params.getEnableAlarm())
        {
            return;
        }

        //Turn on alarm if event type is 2 or 4.
        //Sound alarm until an event of type 9 is received and
        //auto-off is enabled.

        switch (event.getEventType())
        {

        case 2:
        case 4:
            if (!isAlarmFileCreated())
            {
                this.createAlarmFile();
            }
            soundAlarm = true;
            // Interrupting wakes run from its sleep, so the tune starts at once rather than after
            // up to a full interval.
            thread.interrupt();
            break;
        case 9:
            if (params.getAlarmAutoOff())
            {
                deleteAlarmFile();
                soundAlarm = false;
            }
            break;
        default:
            break;
        }
    }


    public void run()
    {
        while (true)
        {
            // Both must hold: deleting alarm.on silences the alarm even while soundAlarm is true,
            // and a failed createAlarmFile leaves it silent.
            if (soundAlarm && isAlarmFileCreated())
            {
                try
                {
                    Object methodParams[] = new Object[2];

                    // Tone frequencies and durations of the alarm tune
                    int freq[] = { 1320, 1320, 1320, 1320, 1568, 1976, 1568, 1320, 10 };
                    int dur[] = { 500, 500, 500, 500, 500, 500, 500, 500, 1000 };
                    methodParams[0] = freq;
                    methodParams[1] = dur;

                    agent.getDataProcessor().invokeMethod("playAlarmTune", methodParams);
                }
                catch(Exception e)
                {
                    JCRMUtil.AgentErrorLog("Error playing alarm tune "+JCRMUtil.throwableStackTraceToString(e));
                }
            }
            try
            {
                // The interval is in seconds, so a value of 5 sleeps 5000 ms; an interrupt is
                // swallowed and just restarts the loop.
                Thread.sleep(params.getAlarmInterval()*1000);
            }
            catch (InterruptedException e)
            {
            }
        } //end-while
    }//end-run



    private boolean isAlarmFileCreated()
    {
        File file = new File(JCRMUtil.getSavePath(), "alarm.on");
        return file.exists();
    }

    private void createAlarmFile()
    {
        File file = new File(JCRMUtil.getSavePath(), "alarm.on");

        try
        {
            FileOutputStream outStream = new FileOutputStream(file);
            OutputStreamWriter fileOut = new OutputStreamWriter(outStream);

            //Write the contents to the file
            fileOut.write(JCRMUtil.getNLSString("alarmOnText"));
            fileOut.close( );
            outStream.close();
        }
        catch (Exception ex)
        {
            JCRMUtil.AgentErrorLog("Error creating alarm.on file "+JCRMUtil.throwableStackTraceToString(ex));
        }
    }


    private void deleteAlarmFile()
    {
        File file = new File(JCRMUtil.getSavePath(), "alarm.on");
        file.delete();
    }

}
