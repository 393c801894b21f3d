/*
 * Each test starts its own agent, logs in, builds a simulated adapter with one logical drive
 * through the data processor's by-name invokeMethod calls, and schedules jobs through the schedule
 * manager, polling job state by ID. The first test checks that a past start is refused, that a
 * near synchronization job completes normally, that a later one can be rescheduled, that a
 * finished job can be removed, and that after a restart only the rescheduled job and the disabled
 * scheduler remain. The second runs a migration job to completion. The agent is destroyed after
 * each test.
 */
package com.ibm.sysmgt.raidmgr.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.ibm.sysmgt.raidmgr.agent.scheduler.Job;
import com.ibm.sysmgt.raidmgr.agent.scheduler.MigrationJob;
import com.ibm.sysmgt.raidmgr.agent.scheduler.SynchronizationJob;
import com.ibm.sysmgt.raidmgr.common.ScheduleManagerIntf;
import com.ibm.sysmgt.raidmgr.dataproc.DataProcIntf;
import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.util.DateExpiredException;
import com.ibm.sysmgt.raidmgr.util.ReferencesHolder;
import com.ibm.sysmgt.storage.api.AdapterFeatures;

import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

/** Job 6: synchronization jobs scheduled on a simulated adapter run, are kept and survive a restart. */
public class ScheduleTest {
    /**
     * Set inside each test and destroyed by stopAgent after it, so no state carries between tests.
     */
    private AgentProcess agent;

    @After
    public void stopAgent() throws Exception {
        agent.destroy();
    }

    /** A simulated ServeRAID adapter with a RAID-5 logical drive, as the console's debug menu and wizard make it. */
    static Adapter addSimulatedAdapter(DataProcIntf dp) throws Exception {
        return addSimulatedAdapter(dp, 5);
    }

    static Adapter addSimulatedAdapter(DataProcIntf dp, int raidLevel) throws Exception {
        Hashtable ht = new Hashtable();
        ht.put("type", 7);
        ht.put("features", new AdapterFeatures(7));
        ht.put("channels", new Vector(Arrays.asList(0)));
        ht.put("drives", new Vector(Arrays.asList("0:0:1000", "0:1:1000", "0:2:1000")));
        dp.invokeMethod("addServeRaidAdapter", new Object[] {ht});
        // The adapter's ID is read back from the configuration to build the three DeviceIDs the
        // logical drive is created on.
        int id = ((RaidSystem) dp.invokeMethod("getConfig", new Object[0])).getAdapter(0).getID();
        Vector drives = new Vector(Arrays.asList(new DeviceID(id, 0, 0), new DeviceID(id, 0, 1), new DeviceID(id, 0, 2)));
        dp.invokeMethod("createLogDrv", new Object[] {id, 0, drives, 0, 500, raidLevel, 0});
        // Fetched again after createLogDrv, so the returned adapter comes from the configuration
        // that includes the new logical drive.
        return ((RaidSystem) dp.invokeMethod("getConfig", new Object[0])).getAdapter(0);
    }

    /**
     * Linear scan by ID; null once the job is gone, which the removal loop below relies on.
     */
    private static Job job(ScheduleManagerIntf schedule, int id) throws Exception {
        for (Object o : schedule.getJobList()) {
            if (((Job) o).getID() == id) {
                return (Job) o;
            }
        }
        return null;
    }

    @Test
    public void syncJobRunsAndJobsSurviveRestart() throws Exception {
        agent = new AgentProcess().start();
        ReferencesHolder refs = agent.login(new AgentProcess.Listener());
        ScheduleManagerIntf schedule = refs.getScheduleManager();
        Adapter adapter = addSimulatedAdapter(refs.getDataProcessor());
        // Fixed once, so the far start times and the final check share one base.
        long now = System.currentTimeMillis();

        try {
            // Ten minutes (600000 ms) in the past; the schedule manager must refuse it with
            // DateExpiredException.
            schedule.addNewJob(new SynchronizationJob(0, new Date(now - 600000), 0, adapter, adapter.getLogicalDrive(0), (short) 1));
            fail("job in the past accepted");
        } catch (DateExpiredException expected) {
        }
        // Uses a fresh clock so the job is still 5 seconds ahead however long adapter setup took;
        // the test expects it to get ID 1 and the next job ID 2.
        schedule.addNewJob(new SynchronizationJob(0, new Date(System.currentTimeMillis() + 5000), 0, adapter, adapter.getLogicalDrive(0), (short) 1));
        // One day ahead (86400000 ms), so it cannot run during the test.
        schedule.addNewJob(new SynchronizationJob(0, new Date(now + 86400000), 0, adapter, adapter.getLogicalDrive(0), (short) 1));
        // Up to 60 polls of 500 ms, 30 seconds in all.
        for (int i = 0; i < 60 && job(schedule, 1).getState_2() != Job.COMPLETE; i++) {
            Thread.sleep(500);
        }
        assertEquals(Job.COMPLETE, job(schedule, 1).getState_2());
        assertEquals(Job.NORMAL, job(schedule, 1).getErrorSeverity());

        Job later = job(schedule, 2);
        // The clone carries the change so modifyJob gets both the old and the new job; the new
        // start is two days after now.
        Job changed = (Job) later.clone();
        changed.setScheduledStartTime(new Date(now + 2 * 86400000L));
        schedule.modifyJob(later, changed);
        // a job is removed once the scheduler has moved it out of its running list
        for (int i = 0; i < 60 && job(schedule, 1) != null; i++) {
            schedule.removeJob(job(schedule, 1));
            Thread.sleep(500);
        }
        // Stored before restart so the check after it shows the flag was kept.
        schedule.setSchedulerEnabled(false);

        // References from the old login point at the stopped process, so a new login fetches the
        // schedule manager again.
        agent.restart();
        schedule = agent.login(new AgentProcess.Listener()).getScheduleManager();
        assertFalse(schedule.isSchedulerEnabled());
        // Job 1 was removed and job 2 kept, so exactly one job survives, with its rescheduled
        // start.
        assertEquals(1, schedule.getJobList().size());
        assertEquals(now + 2 * 86400000L, job(schedule, 2).getScheduledStartTime().getTime());
    }

    @Test
    public void raidLevelChangeFrom5ETo5Completes() throws Exception {
        agent = new AgentProcess().start();
        ReferencesHolder refs = agent.login(new AgentProcess.Listener());
        ScheduleManagerIntf schedule = refs.getScheduleManager();
        // a RAID-5E logical drive
        Adapter adapter = addSimulatedAdapter(refs.getDataProcessor(), 94);
        // A migration to RAID level 5, due 2 seconds from now.
        schedule.addNewJob(new MigrationJob(0, new Date(System.currentTimeMillis() + 2000), 3, 7, adapter,
            adapter.getArray(0), (short) 5, new Vector()));
        // Same 30-second poll as for the synchronization job.
        for (int i = 0; i < 60 && job(schedule, 1).getState_2() != Job.COMPLETE; i++) {
            Thread.sleep(500);
        }
        assertEquals(Job.COMPLETE, job(schedule, 1).getState_2());
        assertEquals(Job.NORMAL, job(schedule, 1).getErrorSeverity());
    }
}
