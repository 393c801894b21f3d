package com.ibm.sysmgt.raidmgr.wizard.raidcfg.gui;

import static org.junit.Assert.assertEquals;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.mgtGUI.ConsoleSupport;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.ConfigExpress;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.config.NewBasicLogicalDrive;

import java.awt.Component;
import java.awt.Container;
import java.util.Vector;

import javax.swing.text.JTextComponent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Job 3 of the console: the pie of the configuration wizard's logical-drive tab. Its model holds
 * each new logical drive's share of the array and the free share, and each slice has a label with
 * its space and percent; a smaller size typed into a drive's row gives the rest to the free slice.
 */
public class ConfigPieChartTest {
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

    /**
     * This is a depth-first search that returns the first match in component order, or null if
     * none matches.
     */
    private static Component find(Container c, Class type) {
        for (Component child : c.getComponents()) {
            Component found = type.isInstance(child) ? child
                    : (child instanceof Container) ? find((Container) child, type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The percent line of each slice label of the pie: the drives', then the free space's. */
    private static String percents(ConfigPieChart pie) {
        Vector percents = new Vector();
        // Every child of the pie is taken to be a text component, in order: the drives' labels,
        // then the free space's.
        for (Component label : pie.getComponents()) {
            String text = ((JTextComponent) label).getText();
            // The percent is the last line of each label. A label with no newline is taken whole,
            // since lastIndexOf gives -1.
            percents.addElement(text.substring(text.lastIndexOf('\n') + 1));
        }
        return percents.toString();
    }

    /**
     * This is built in Vector.toString() form, "[a, b]", to compare with percents(ConfigPieChart).
     */
    private static String percents(int drive, int free) {
        return "[" + JCRMUtil.makeNLSString("logPanelPiePercent", new Object[] {Integer.valueOf(drive)}) + ", "
                + JCRMUtil.makeNLSString("logPanelPiePercent", new Object[] {Integer.valueOf(free)}) + "]";
    }

    @Test
    public void pieShowsTheDrivesShareOfTheArray() throws Exception {
        // Two 4096 MB drives, which the express configuration makes into one array.
        dp.addServeRaidAdapter(ConsoleSupport.adapterInfo(14, new Integer[] {0}, "0:0:4096", "0:1:4096"));
        final Adapter adapter = (Adapter) dp.getConfig().enumerateChildren().nextElement();
        ConfigWizard wizard = new ConfigWizard(ConsoleSupport.launch()) {
            public Adapter getAdapter() {
                return adapter;
            }

            public GUIDataProc getDP() {
                return dp;
            }
        };
        wizard.getNavigator().setProperty("configMode", "express");
        new ConfigExpress(wizard).define();

        // the logical-drive panel's tab for the new array, as the panel makes and selects it: the
        // new drive gets its ID in place of the express configuration's placeholder, then the tab
        // is filled
        Array array = (Array) adapter.enumerateBasicArrays().nextElement();
        ((NewBasicLogicalDrive) array.getFirstLogicalDrive()).assignID();
        ConfigLogicalDrivesTab tab = new ConfigLogicalDrivesTab(wizard, array, adapter);
        tab.init();
        ConfigPieChart pie = (ConfigPieChart) find(tab, ConfigPieChart.class);
        // express: one logical drive takes the whole array
        assertEquals(0, pie.getCorrectedPercentFreeSpaceForDisplay());
        assertEquals(percents(100, 0), percents(pie));

        ConfigLogicalDriveDetail row = (ConfigLogicalDriveDetail) tab.enumerateLogicalDriveDetails().nextElement();
        // a quarter of the size typed into the drive's row (its key listener hands the field on)
        row.dataField.setText(JCRMUtil.getDisplayUnitValuePercision(row.getDataSpace() / 4));
        // setText fires no key event, so the handler is called directly.
        row.handleDataField();
        assertEquals(75, pie.getCorrectedPercentFreeSpaceForDisplay());
        assertEquals(percents(25, 75), percents(pie));
    }
}
