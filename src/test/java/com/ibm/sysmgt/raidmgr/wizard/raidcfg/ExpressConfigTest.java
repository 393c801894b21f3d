package com.ibm.sysmgt.raidmgr.wizard.raidcfg;

import static org.junit.Assert.assertEquals;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.mgtGUI.ConsoleSupport;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.gui.ConfigWizard;

import java.util.Enumeration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Job 3 of the console: the configuration wizard's express choice turns a controller's ready
 * drives into a hot spare and arrays with one logical drive each, as the summary panel lists them.
 */
public class ExpressConfigTest {
    private static GUIDataProc dp;

    @BeforeClass
    public static void localConsole() throws Exception {
        ConsoleSupport.workDir();
        dp = ConsoleSupport.localSystem().getGUIDataProc();
    }

    @AfterClass
    public static void stop() {
        ConsoleSupport.done();
    }

    @Test
    public void expressConfigurationOfReadyDrives() throws Exception {
        // Four 4096 MB drives and one 8192 MB drive, all on channel 0.
        dp.addServeRaidAdapter(ConsoleSupport.adapterInfo(14, new Integer[] {0},
                "0:0:4096", "0:1:4096", "0:2:4096", "0:3:4096", "0:4:8192"));
        // Only one adapter was added, so the first child is that adapter.
        final Adapter adapter = (Adapter) dp.getConfig().enumerateChildren().nextElement();
        // the wizard as its panels leave it after the intro panel's express choice
        ConfigWizard wizard = new ConfigWizard(ConsoleSupport.launch()) {
            public Adapter getAdapter() {
                return adapter;
            }

            public GUIDataProc getDP() {
                return dp;
            }
        };
        wizard.getNavigator().setProperty("configMode", "express");

        ConfigExpress config = new ConfigExpress(wizard);
        // define() writes the arrays and the spare onto the adapter, which the loop below
        // enumerates.
        config.define();

        assertEquals(1, config.getDefinedHotSpareCount());
        // The five drives split as 1 spare, 3 drives in one array and 1 drive in the other.
        assertEquals(2, config.getDefinedArrayCount());
        StringBuffer arrays = new StringBuffer();
        // The enumeration order matters. The one-drive RAID 0 array comes first.
        for (Enumeration e = adapter.enumerateBasicArrays(); e.hasMoreElements();) {
            Array array = (Array) e.nextElement();
            arrays.append(array.getHardDriveCount()).append(" drives RAID ")
                    .append(array.getFirstLogicalDrive().getRaidLevel()).append(';');
        }
        // the 4 GB drives give the spare and a RAID 5 array, the lone 8 GB drive a RAID 0 array
        assertEquals("1 drives RAID 0;3 drives RAID 5;", arrays.toString());
    }
}
