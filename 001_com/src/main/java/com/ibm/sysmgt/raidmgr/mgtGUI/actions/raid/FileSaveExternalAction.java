package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageController;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.durastor.DuraStorStorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.parms.EventLogParms;
import com.ibm.sysmgt.raidmgr.dataproc.util.ControllerSerialNumberFilter;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.FileBox;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.FileBoxFloppy;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMFloppyDisk;
import com.ibm.sysmgt.raidmgr.util.JCRMOS;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.PrintWriterLinuxCD;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFileChooser;

public class FileSaveExternalAction extends AbstractRaidAction implements Constants
{

    private Launch launch;
    private StorageEnclosure enclosure;
    private RaidSystem system;
    private GUIDataProc dp;
    private String tab3 = new String(":\t\t\t");
    static final int leftColumnSize=32;

    public FileSaveExternalAction(StorageEnclosure enclosure)
    {
        super("actionSaveConfigAndEvents", "blank.gif");
        setAsynchronous(true);
        this.enclosure = enclosure;
        this.system = this.enclosure.getRaidSystem();
        launch = (Launch)this.system.getGUIfield("launch");
        dp = (GUIDataProc)this.system.getGUIfield("dp");
    }

    public void actionPerformedImpl(ActionEvent ae)
    {
        File selectedFile = null;
        File logFile = null;

        // Block user input while saving
        launch.blockInput(true);

        if(Launch.isInCDMode() && (JCRMOS.getOS() == '\u0006'))
        {
            FileBoxFloppy fb = new FileBoxFloppy(launch);

            int userAction = fb.showDialog(); 

            if(userAction == 1) 
            {
                selectedFile = fb.getSelectedFile();
                JCRMFloppyDisk jfloppy = new JCRMFloppyDisk();
                jfloppy.open();
                boolean succeed = saveConfigAndLogs(selectedFile, false, enclosure);

                if (!succeed) 
                {
                    JCRMDialog.showMessageDialog(launch.getFrame(),
                    JCRMUtil.getNLSString("fileSaveFail"),
                    JCRMUtil.getNLSString("titleGUI"),
                    0);
                }
                jfloppy.close();
            }
        }
        else 
        {
            String logFileName = "RaidExt"+enclosure.getDisplayID()+".log";
            FileBox fb = new FileBox (logFileName,launch);
            int userAction = fb.showSaveDialog(launch.getFrame());
            if (userAction==JFileChooser.APPROVE_OPTION )
            {
                logFile=fb.getSelectedFile();
                boolean succeed=saveConfigAndLogs(logFile, false, enclosure);

                if (!succeed) 
                {
                    JCRMDialog.showMessageDialog(launch.getFrame(),
                    JCRMUtil.getNLSString("fileSaveFail"),
                    JCRMUtil.getNLSString("titleGUI"),
                    0);
                }
            }
        }
    }

    protected void finallyImpl()
    {
        launch.blockInput(false);
    }

    public String getHelpContext()
    {
        return "helpFileSaveConfigAction";
    }

    /**
     * @param file the file to which the configuration and logs are written
     * @param append whether to append or not
     * @param enclosure the enclosure to save
     */
    private boolean saveConfigAndLogs(File file, boolean append, StorageEnclosure enclosure)
    {
        boolean retValue = true;
        FileSaveConfigAction fsc = new FileSaveConfigAction(system);
        if(!fsc.saveConfig(file, false, enclosure)) 
        {
            retValue = false;
        }

        // Only save the event logs for DuraStor enclosures
        if (enclosure instanceof DuraStorStorageEnclosure)
        {
            PrintWriter out = null;
            try
            {
                if(Launch.isInCDMode() && (JCRMOS.getOS() == '\u0006'))
                {
                    out = new PrintWriterLinuxCD(new FileOutputStream(file.getAbsolutePath(), true));
                }
                else 
                {
                    out = new PrintWriter(new FileOutputStream(file.getAbsolutePath(), true));
                }

                // The keys are controller serial numbers, and the
                // objects are vectors of event lines
                Object rawMisc = dp.getAdapterEventLog(
                        new EventLogParms(enclosure.getID(),
                            255, -1L));
                if(rawMisc instanceof StorRet) 
                {
                    retValue = false;
                }
                else if(rawMisc instanceof Hashtable) 
                {
                    Hashtable eventLogs = (Hashtable)rawMisc;
                    for(Enumeration keys = eventLogs.keys(); keys.hasMoreElements();) 
                    {
                        String serialNumber = (String)keys.nextElement();
                        Vector controllers = enclosure
                            .getControllerCollection(new 
                                    ControllerSerialNumberFilter(serialNumber));
                        StorageController controller = (controllers.isEmpty() ? null : 
                                (StorageController)controllers.firstElement());
                        out.println(JCRMUtil.makeNLSString("saveDuraStorEventTitle", 
                                    (controller != null ? 
                                     new Object[] { controller.getEventID() } :
                                     new Object[] 
                                        { JCRMUtil.getNLSString("unknown") })));
                        out.println("-------------------------------------------------------");
                        out.println();
                        Vector eventLog = (Vector)eventLogs.get(serialNumber);
                        StringBuffer headerLine = new StringBuffer(
                                JCRMUtil.getNLSString("fileSaveDDDDateAndTime"));
                        headerLine.append("\t\t\t\t");
                        headerLine.append(JCRMUtil.getNLSString("fileSaveSequenceNumber")).append("\t");
                        headerLine.append(JCRMUtil.getNLSString("fileSaveEventCode")).append("\t");
                        headerLine.append(JCRMUtil.getNLSString("fileSaveErrorCode")).append("\t");
                        headerLine.append(JCRMUtil.getNLSString("fileSaveParam1")).append("\t");
                        headerLine.append(JCRMUtil.getNLSString("fileSaveParam2")).append("\t");
                        headerLine.append(JCRMUtil.getNLSString("fileSaveParam3")).append("\t");
                        headerLine.append(JCRMUtil.getNLSString("fileSaveParam4")).append("\t");
                        headerLine.append(JCRMUtil.getNLSString("fileSaveDescription"));
                        out.println(headerLine.toString());
                        for(Enumeration events = eventLog.elements(); events.hasMoreElements();) 
                        {
                            out.println(events.nextElement());
                        }
                        out.println();
                    }
                }
                else
                {
                    retValue = false;
                }
            }
            catch(Exception e)
            {
                JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(e));
                retValue = false;
            }
            finally
            {
                try
                {
                    out.flush();
                    out.close();
                }
                catch(Exception e){}
            }
        }
        return retValue;
    }
}
