package com.ibm.nsi.wininst;

import com.ibm.nsi.common.ostools.OSTools;
import com.ibm.nsi.hardware.HardwareInformation;

import java.io.File;
import java.util.Vector;

/**
 * This class is used to copy the Windows Installation files from the Windows
 * I386 path to the hard drive, together with the locale dependant OEM files.
 * 
 *  
 */
public class CopyWindowsInstallationFiles
{
    /**
     * This constructor is used to invoke the method to copy the Windows files
     * to the hard drive. The m_bStopThread variable is tested in order to
     * gracefully exit the application if needed.
     * 
     * @param wim
     *            The main application frame
     * @param progressCopyWindowsInstallationFilesWindow
     *            The progress copy windows installation files panel
     * @throws WinInstException
     * @throws Exception
     */
    public CopyWindowsInstallationFiles(WinInstMain wim,
        ProgressCopyWindowsInstallationFilesWindow progressCopyWindowsInstallationFilesWindow)
        throws WinInstException, Exception
    {
        // The following variable contains the many Strings representing
        // the Windows I386 files needing to be copied onto the hard drive.
        Vector v;
        
        // The CD is mounted here, although the source path comes from winInstData and may point at
        // the CD.
        if (!WinInstTools.mountCD())
        {
            throw new WinInstException("Unable to mount CD.");
        }

        if (!WinInstTools.mountHD())
        {
            throw new WinInstException("Unable to mount HD.");
        }

        // Get a Vector containing String objects for the files to copy
        String sourceDirectory = wim.winInstData.getWindowsI386Path();
        String sHD = WinInstTools.getHDDriveLetter();
        
        // Example: with drive letter "C:" and '\' as the separator, the destination is
        // "C:\wininst\i386".
        String destinationDirectory = sHD + File.separatorChar + "wininst" + File.separatorChar + "i386";

        // get the files needing to be copied onto the hard drive.  
        v = WinInstTools.getFilesToCopy(sourceDirectory,destinationDirectory);
       
        // add vector containing String objects representing
        // locale dependent OEM files to copy to the hard
        // drive for the Windows installation.        
        v.addAll(getLocaleDepedantOemFilesToCopy(wim));

        // Make the title of the panel something basic to eliminate problems
        // where the name of the file will be too long for that entry.
        progressCopyWindowsInstallationFilesWindow.jlFilename.setText("");

        // The following call copies all of the files in the vector
        // containing String objects.
        WinInstTools.copyFiles(v, 
                progressCopyWindowsInstallationFilesWindow.jpbCopyWindowsInstallationFiles, 
                progressCopyWindowsInstallationFilesWindow.jlFilename, 
                progressCopyWindowsInstallationFilesWindow.jlDestination, 
                wim);
        
        // If the copy was stopped, oeminfo.ini is not updated and the other language's drivers are
        // not removed.
        if (wim.m_bStopThread)
        {
            return;
        }

        // update the oeminfo.ini file to contain server info
        updateOemInfoIni();
        
        // clean out the drivers of the other language
        String driverDir = sHD + File.separatorChar + "wininst" + File.separatorChar+ "$oem$"+ File.separatorChar+ "$1"+ File.separatorChar+ "drv"+ File.separatorChar;
        // The drivers for whichever language is not in use are removed. For "ja" that is \drv\act;
        // for every other language it is \drv\actj.
        String deleteDirectory = "";
        // This step runs after the copy, so it also removes any files in that directory that came
        // from the CD.
        if(WinInstTools.getLang(wim).equals("ja"))
        {
            deleteDirectory = driverDir + "act";
        }
        else
        {
            deleteDirectory = driverDir + "actj";
        }        
        
        // delete all files from the specified directory.
        if (WinInstDefs.WI_SGCD)
        {
            // Deletion happens only when WI_SGCD is set. Without it, both driver directories are
            // left in place.
            OSTools.deleteFiles(deleteDirectory, true, true);
        }

    }

    /**
     * This method creates a vector with String objects pointing to files which
     * we need to copy which are locale dependant. For example, there can be
     * Eng and Jap versions of the following file:  \wininst\oemfiles\<locale>\oembgnd.bmp
     * 
     * When the method returns, it can be 'appended' to an existing vector.
     * @return Vector A Vector containing String objects pointing the location of
     *         the locale dependant OEM installation files on the hard drive.
     */
    private Vector getLocaleDepedantOemFilesToCopy(WinInstMain wim)
    {
        // These Strings are used to store the source and destination
        // directory information. The return Vector will store them
        // after they are passed in.
        String sourceDirectory = "";

        String destinationDirectory = "";

        Vector vector = new Vector(); // A Vector containing String objects
        // representing the OEM files to copy to the hard
        // drive for the Windows installation.
        String sHD = WinInstTools.getHDDriveLetter();
        String sLang = WinInstTools.getLang(wim);
        // Only the dos tree is narrowed to "ja" or "en", because only those two were copied to the
        // hard drive. The oemfiles paths below use the language as returned.
        if (!sLang.equals("ja"))
        {
            sLang = "en";
        }
        
        // \wininst\dos\<language>\ goes to the root of the hard drive
        sourceDirectory = sHD + File.separatorChar + "wininst"
            + File.separatorChar + "dos" + File.separatorChar + sLang;
        // The contents of \wininst\dos\<lang>, including its dos subdirectory, go to the root of
        // the hard drive.
        destinationDirectory = sHD;
        vector.addAll(WinInstTools.getFilesToCopy(sourceDirectory,
            destinationDirectory));
        
        // get oembgnd.bmp
        sourceDirectory = sHD + File.separatorChar + "wininst"
            + File.separatorChar + "oemfiles"
            + File.separatorChar + WinInstTools.getLang(wim)
            + File.separatorChar + "oembgnd.bmp";
        // The sources are read from the hard drive, so CopyOemFiles must have run first to place
        // \wininst\oemfiles there.
        destinationDirectory = sHD + File.separatorChar + "wininst"
            + File.separatorChar + "$oem$";        
        vector.addAll(WinInstTools.getFilesToCopy(sourceDirectory,
                destinationDirectory));  
        
        // get oem.chm
        
        sourceDirectory = sHD + File.separatorChar + "wininst"
            + File.separatorChar + "oemfiles"
            + File.separatorChar + WinInstTools.getLang(wim)
            + File.separatorChar + "oem.chm";
        destinationDirectory = sHD + File.separatorChar + "wininst"
            + File.separatorChar +"$oem$"+ File.separatorChar + "$$" + File.separatorChar
            + "help";        
        vector.addAll(WinInstTools.getFilesToCopy(sourceDirectory,
                destinationDirectory));  
           
        
        // get webhelp.chm
        
        sourceDirectory = sHD + File.separatorChar + "wininst"
            + File.separatorChar + "oemfiles"
            + File.separatorChar + WinInstTools.getLang(wim)
            + File.separatorChar + "webhelp.chm";
        destinationDirectory = sHD + File.separatorChar + "wininst"
            + File.separatorChar +"$oem$"+ File.separatorChar + "$$" + File.separatorChar
            + "help";        
        vector.addAll(WinInstTools.getFilesToCopy(sourceDirectory,
                destinationDirectory));  
                
        // get oeminfo.ini
        sourceDirectory = sHD + File.separatorChar + "wininst"
            + File.separatorChar + "oemfiles"
            + File.separatorChar + WinInstTools.getLang(wim)
            + File.separatorChar + "oeminfo.ini";
        // oeminfo.ini must be in this list, because updateOemInfoIni() edits the copy at this same
        // path after copyFiles() has run.
        destinationDirectory = sHD + File.separatorChar + "wininst"
            + File.separatorChar +"$oem$"+ File.separatorChar + "$$" + File.separatorChar
            + "system32";        
        vector.addAll(WinInstTools.getFilesToCopy(sourceDirectory,
                destinationDirectory));  
        
        return vector;
    }
    
    /**
     * This method updates the oeminfo.ini file for the server information
     *
     */
    private void updateOemInfoIni()
    {
        // This path must match the oeminfo.ini destination built in
        // getLocaleDepedantOemFilesToCopy().
        String oemInfoIni = WinInstTools.getHDDriveLetter() + File.separatorChar + "wininst"
        + File.separatorChar +"$oem$"+ File.separatorChar + "$$" + File.separatorChar
        + "system32"+ File.separatorChar+ "oeminfo.ini";
        
        IniFile oemInfoIniFile = new IniFile(oemInfoIni);
        
        // These fixed values are written when WI_SGCD is false. Otherwise they are replaced by
        // values read from the hardware.
        String model = "9999";
        String submodel = "TST";
        String serialno = "1234567890";
        String oem1 = "TST00A";
        
        if(WinInstDefs.WI_SGCD)
        {
            HardwareInformation hwInfo = new HardwareInformation();
            
            model = hwInfo.getSystemKeyword();
            submodel = hwInfo.getMachineTypeModelNumber();
            serialno = hwInfo.getSerialNumber();
            oem1 = hwInfo.getBIOSBuildID();              
        }
        // now replace the keys...
        oemInfoIniFile.writeString("General", "Model", model);
        // Only these four keys are set. Other keys in the copied oeminfo.ini keep the values they
        // were copied with.
        oemInfoIniFile.writeString("OEMspecific", "SubModel", submodel);
        oemInfoIniFile.writeString("OEMspecific", "SerialNo", serialno);
        oemInfoIniFile.writeString("OEMspecific", "OEM1", oem1);
        
        try
        {
            oemInfoIniFile.writeIniFile();   
        }
        catch(Exception e)
        {
            // A write failure is reported through EH and not rethrown, so the installation
            // continues with oeminfo.ini as it was copied.
            EH.signal(1, "LaunchWindowsInstallation.updateOemInfoIni()", e);
        }
        
    }
    
}
