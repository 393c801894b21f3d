package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/*
 * <p>Extension to the standard JFileChooser.  The start directory is the
 * save path (or A:\ in CD mode).  The new getSelectedFile() refuses a save
 * into the RAM drive directory in CD mode and refuses to overwrite the
 * event log.
 *
 */
public class FileBox extends JFileChooser
{
    JFrame parent;
    private Launch launch;

    public FileBox(String jst, Launch launch)
    {
        super();
        this.launch = launch;
        // In CD mode the chooser starts on A:\ instead of the save path.
        if (Launch.isInCDMode())
            setCurrentDirectory(new File(new String("A:\\")));
        else
            setCurrentDirectory(new File(JCRMUtil.getSavePath()));
        setSelectedFile(new File(jst));
        // This assigns the field to itself, so parent stays null and the message dialogs below get
        // a null owner.
        parent = parent; 
    }

    /**
     * Returns null when nothing is chosen, when a CD-mode save targets the RAM drive directory, or
     * when the name is the event log; callers must treat null as no file.
     */
    public File getSelectedFile()
    {
        File selectedFile = super.getSelectedFile();

        if (selectedFile == null)
            return selectedFile;
        //There is a problem if the user is running in Cd mode and tries to save a file
        //to this directory. Put up a dialog to tell them why it will not work.
        if (Launch.isInCDMode()) {
            if (Launch.getRamDrive() == null)
                System.out.println("ramdrive");
            if (getCurrentDirectory() == null)
                System.out.println("currentDirectory");
            if (getCurrentDirectory().getName() == null)
                System.out.println("getname");
            // Normalized to upper case, since comparison value is (based on) a path file spec:
            if (getCurrentDirectory().getName().toUpperCase().startsWith(
              Launch.getRamDrive().toUpperCase())) {
                JCRMDialog.showMessageDialog(parent,
                  JCRMUtil.getNLSString("fileSaveFail"),
                  JCRMUtil.getNLSString("titleGUI"), JOptionPane.ERROR_MESSAGE);
                return null;
            }
        }
        // Name check ignores case, so raidevt.log in any directory is also refused.
        if (selectedFile.getName().equalsIgnoreCase("RaidEvt.log")) {
            // Prevent accidental overwrite of the event log
            JCRMDialog.showMessageDialog(parent,
              JCRMUtil.getNLSString("fileOverWriteEventsWarn"),
              JCRMUtil.getNLSString("titleGUI"),
              JOptionPane.WARNING_MESSAGE);
              return null;
        }
        return selectedFile;
    }
}
