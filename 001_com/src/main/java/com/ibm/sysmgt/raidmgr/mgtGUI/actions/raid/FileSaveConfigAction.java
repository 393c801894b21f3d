package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDevice;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.SpannedArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageController;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceTypeFilter;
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

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFileChooser;

public class FileSaveConfigAction extends AbstractRaidAction implements Constants
{

    private Launch launch;
    private RaidSystem system;
    private GUIDataProc dp;
    private String tab3 = new String(":\t\t\t");
    static final int leftColumnSize=32;

    public FileSaveConfigAction(RaidSystem system)
    {
        super("actionSavePrintableConfig", "blank.gif");
        setAsynchronous(true);
        this.system = system;
        launch = (Launch)this.system.getGUIfield("launch");
        GUIDataProc dp = (GUIDataProc)this.system.getGUIfield("dp");

        // Disable this action on ia64 in CD mode
        if ((System.getProperty("os.arch").equals("ia64"))&&(Launch.isInCDMode()))        
        {
          this.setValidInContext(false);
        }        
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
                boolean succeed = saveConfig(selectedFile, false, null);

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
            FileBox fb = new FileBox ("RaidCfg.log",launch);
            int userAction = fb.showSaveDialog(launch.getFrame());
            if (userAction==JFileChooser.APPROVE_OPTION )
            {
                logFile=fb.getSelectedFile();
                boolean succeed=saveConfig(logFile, false, null);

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
     * @param file the file to which the configuration is written
     * @param append whether to append or not
     * @param singleController the only controller to save, or null for all
     */
    boolean saveConfig(File file, boolean append, Adapter singleController)
    {
        JCRMUtil.changeJpMsgBundle();
        boolean retValue = true;
        PrintWriter out=null;
        try
        {
            if(file.exists()&&!append)
            {
                file.delete();  // if the file exists, delete it
            }
            if(Launch.isInCDMode() && (JCRMOS.getOS() == '\u0006'))
            {
                out = new PrintWriterLinuxCD(new FileOutputStream(file.getAbsolutePath(), true));
            }
            else 
            {
                out = new PrintWriter(new FileOutputStream(file.getAbsolutePath(), true));
            }

            Object applyCurrentDate = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG).format(new Date());
            out.println( applyCurrentDate );
            out.println(); 
            out.println(JCRMUtil.getNLSString("fileSaveConfigSummary") );
            out.println("---------------------------");
            out.println();
            printServerInfo(out);
            out.println();
            if(singleController==null)
                printControllerInfo(out);   // Save information for all controllers
            else                    
                printControllerInfo(out, singleController); // Save info for only one controller
            out.println();
            if(out.checkError()) 
            {
                retValue = false;
            }
        }
        catch(IOException e)
        {
            retValue = false;
        }
        finally
        {
            try
            {
            out.close();
            }
            catch(Exception e){}
        }
        JCRMUtil.restoreJpMsgBundle();
        return retValue;
    }

    /**
     * Gather the server information from the DataTree 
     * and print it to the file.
     *
     * @param out connect it to print to a file 
     */
    void printServerInfo(PrintWriter out) 
    {
        writeToTheFile(system.getDisplayDataSet(),out); 
    }

    /**
     * Gather the Controller information from the DataTree 
     * and print it to the file.
     *
     * @param out connect it to print to a file 
     */
    void printControllerInfo(PrintWriter out)
    {
        Adapter adapter;
        for (Enumeration children=system.enumerateAdapters();children.hasMoreElements();) 
        {
            adapter= (Adapter) children.nextElement();
            printControllerInfo(out,adapter);
        }
    }

    /**
     * Gather the Controller information from the DataTree 
     * and print it to the file.
     *
     * @param out connect it to print to a file
     * @param adapter print information for this adapter if non-null 
     */
    void printControllerInfo(PrintWriter out, Adapter adapter)
    {
        if(adapter == null) 
        {
            return;
        }

        if(adapter instanceof StorageEnclosure) 
        {
            printStorageEnclosureInfo(out, (StorageEnclosure)adapter);
            return;
        }

        Object[]info = { adapter.getEventID() };    
        out.println(JCRMUtil.makeNLSString("fileSaveInfoStart", info));
        out.println("-------------------------------------------------------");
        writeToTheFile(adapter.getDisplayDataSet(),out);
        out.println();
        printArrayInfo(out, adapter);
        out.println();
        printPhyDevInfo(out, adapter);
        out.println();
        out.println(JCRMUtil.makeNLSString("fileSaveInfoEnd", info));
        out.println("-------------------------------------------------------");
        out.println();
    }
    
    private void printStorageEnclosureInfo(PrintWriter out, StorageEnclosure sEnc)
    {
        Object[]info = { sEnc.getEventID() };   
        out.println(JCRMUtil.makeNLSString("fileSaveInfoStart", info));
        out.println("-------------------------------------------------------");
        writeToTheFile(sEnc.getDisplayDataSet(),out);
        out.println();
        StorageController sc;
        // Print the info for each controller
        for(Enumeration e = sEnc.enumerateControllers(); e.hasMoreElements();) 
        {
            sc = (StorageController)e.nextElement();
            out.println(JCRMUtil.makeNLSString("fileSaveControllerInfo", new Object[]{sc.getDisplayID()}));
            out.println("-------------------------------------------------------");
            writeToTheFile(sc.getDisplayDataSet(), out);
            out.println();
        }
        printArrayInfo(out, sEnc);
        out.println();
        printPhyDevInfo(out, sEnc);
        out.println();
        out.println(JCRMUtil.makeNLSString("fileSaveInfoEnd", info));
        out.println("-------------------------------------------------------");
        out.println();
    }

    /**
     * Gather the array information from the DataTree 
     * and print it to the file.
     * @param out connect it to print to a file 
     */
    void printArrayInfo(PrintWriter out, Adapter adapter)
    {
        SpannedArray sHArray;

        for (Enumeration children=adapter.enumerateSpannedArrays();children.hasMoreElements();) 
        {
            sHArray= (SpannedArray) children.nextElement();
            out.println(JCRMUtil.getNLSString("spannedArray")+" "+sHArray.getDisplayID());
            out.println("--------------------");
            writeToTheFile(sHArray.getDisplayDataSet(),out);
            out.println();
            out.println(JCRMUtil.getNLSString("treeSLDsInHArray")+" "+sHArray.getDisplayID());
            out.println("--------------------");
            for(Enumeration children2=sHArray.getArrayCollection(null).elements(); children2.hasMoreElements();) 
            {
                writeToTheFile(((Array)children2.nextElement()).getDisplayDataSet(),out); 
                out.println();
            }
            for(Enumeration children2=sHArray.getArrayCollection(null).elements(); children2.hasMoreElements();) 
            {
                Array sApplicable= (Array)children2.nextElement();
                Object[] variables= new String[]{sApplicable.getDisplayID()};   
                out.println();
                out.println(JCRMUtil.makeNLSString("fileSavePhyDrvInfo", variables));
                out.println("--------------------------------");
                printPhyDrvInfo(out, sApplicable);
            }
            out.println();
            out.println(JCRMUtil.getNLSString("treeLogDrivesInHArray")+" "+sHArray.getDisplayID());
            out.println("--------------------------------");
            printLogDrvInfo(out, sHArray);
        }

        BasicArray sArray;
        for(Enumeration children=adapter.enumerateBasicArrays();children.hasMoreElements();) 
        {
            sArray= (BasicArray) children.nextElement();
            Object[] variables= new String[]{sArray.getDisplayID()};    
            out.println(JCRMUtil.makeNLSString("fileSaveArrayInfo", variables));
            out.println("--------------------");
            writeToTheFile(sArray.getDisplayDataSet(),out); 
            out.println();
            out.println(JCRMUtil.makeNLSString("fileSaveLogDrvInfo", variables));
            out.println("--------------------------------");
            printLogDrvInfo(out, sArray);
            out.println();
            out.println(JCRMUtil.makeNLSString("fileSavePhyDrvInfo", variables));
            out.println("--------------------------------");
            printPhyDrvInfo(out, sArray);
        }
    }

    /**
     * Print the log drive information from the array tree 
     * and print it to the file.
     * @param out connect it to print to a file 
     */
    void printLogDrvInfo(PrintWriter out, Array sArray)
    {
        LogicalDrive sLogDrv;
        for(Enumeration children2=sArray.getLogicalDriveCollection(null).elements(); children2.hasMoreElements();) 
        {
            sLogDrv = (LogicalDrive)children2.nextElement();
            writeToTheFile(sLogDrv.getDisplayDataSet(),out);
            out.println();
        }
    }

    /**
     * Print the physical device information 
     * under the array in the tree and print 
     * it to the file.
     * @param out connect it to print to a file 
     */    
    void printPhyDrvInfo(PrintWriter out, Array sArray)
    {               
        HardDrive sPhyDrv;
        for(Enumeration children2=sArray.getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0)).elements(); children2.hasMoreElements();) 
        {
                sPhyDrv = (HardDrive)children2.nextElement();
                writeToTheFile(sPhyDrv.getDisplayDataSet(),out);
                out.println();
        }
    }

    /**
     * Gather the physical device information from the DataTree 
     * and print it to the file.
     * @param out connect it to print to a file 
     */
    void printPhyDevInfo(PrintWriter out, Adapter adapter)
    {
        Channel sChannel;
        for(Enumeration children=adapter.enumerateChannels();children.hasMoreElements();) 
        {
            sChannel = (Channel)children.nextElement();
            out.println(JCRMUtil.makeNLSString("treeChannel", new Integer[]{new Integer(sChannel.getAdjustedID())}));
            out.println("-------------------");
            writeToTheFile(sChannel.getDisplayDataSet(),out);
            out.println();

            PhysicalDevice sPhyDev;
            for(Enumeration children2=sChannel.getPhysicalDeviceCollection(null).elements(); children2.hasMoreElements();) 
            {
                sPhyDev = (PhysicalDevice)children2.nextElement();
                writeToTheFile(sPhyDev.getDisplayDataSet(),out);
                out.println();
            }
        }
    }

    /**
     * Write a vector of objects into a file
     * It is used to write all the properties and
     * values into a file
     * @param vec contains data to be written to the file 
     * @param out connect it to print to a file 
     */
    void writeToTheFile(Vector vec,PrintWriter out)
    {
        Object[]result;
        for (int i = 0; i < vec.size(); i++) 
        {
            result=(Object [])vec.elementAt(i);
            if (!result[0].toString().trim().equals(""))
            {
                StringBuffer nameAndValue= new StringBuffer(result[0].toString());
                fillInTheBlanks(nameAndValue,result[0].toString());
                nameAndValue.append(result[1].toString());
                out.println(nameAndValue);
            }
        }
    }

    /**
     * Called by writeToTheFile function.  It pads
     * the property name with dots (spaces if the
     * name is empty) up to the left column width
     * @param sb the stringbuffer that contains the property name 
     * @param value the property name 
     */
    void fillInTheBlanks(StringBuffer sb,String value)
    {
        char combine;

        if (value.length()==0)
        {           
                combine=(char)32;
        }
        else
        {
                combine=(char)46;
        }       
        for (int j=value.length();j<leftColumnSize;j++)
                sb.append(combine);
    }
}
