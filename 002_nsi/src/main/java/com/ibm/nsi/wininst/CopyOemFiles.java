package com.ibm.nsi.wininst;

import java.awt.Cursor;
import java.io.File;
import java.util.Locale;
import java.util.Vector;

/**
 * This class is used to copy the Windows OEM Installation files from the CD to
 * the \wininst directory on the hard drive. During the unattended setup these
 * files must already be on the hard drive. This is why we need the Server
 * Guide CD in the CD-ROM during the CopyOemFiles stage.
 *  
 */
public class CopyOemFiles
{
    // Paths used while building the list of files to copy.
    String sCDROM;

    String sHD;

    String sourceFile;

    String sourceDirectory;

    String destinationFile;

    String destinationDirectory;

    WinInstMain wim = null;

    ProgressCopyOemFilesWindow progressCopyOemFilesWindow = null;

    int progressBarCurrent;

    /**
     * This constructor is used to invoke the method to copy the OEM files
     * from the CD to the hard drive. The m_bStopThread variable is tested
     * in order to gracefully exit the application if needed.
     * 
     * @param wim
     *            The main application frame
     * @param progressCopyOemFilesWindow
     *            The progress copy oem files panel
     * @throws WinInstException
     * @throws InstallationFilesNotFoundException
     *             if the server guide is not inserted as requested.
     */
    public CopyOemFiles(WinInstMain wim,
        ProgressCopyOemFilesWindow progressCopyOemFilesWindow)
        throws WinInstException, InstallationFilesNotFoundException
    {
        this.wim = wim;
        this.progressCopyOemFilesWindow = progressCopyOemFilesWindow;

        // Filled by getOemFilesToCopy() on each pass. The loop below exits only when this list is
        // non-empty.
        Vector oemFilesToCopy; // A Vector containing String objects
        // representing the OEM files to copy to the hard
        // drive for the Windows installation.

        // Keep asking for the Server Guide CD until OEM files are found on it.
        do
        {
            // Both drives are remounted on every pass, because the CD is unmounted before the user
            // is asked to insert the disc.
            if (!WinInstTools.mountCD())
            {
                throw new WinInstException("Unable to mount CD.");
            }

            if (!WinInstTools.mountHD())
            {
                throw new WinInstException("Unable to mount HD.");
            }

            // Obtain the letters for the CDROM and the Hard Drive.
            sCDROM = WinInstTools.getCDDriveLetter();

            // These letters must be set before getOemFilesToCopy(), which builds every source and
            // destination path from sCDROM and sHD.
            sHD = WinInstTools.getHDDriveLetter();

            // Since this process takes a long time the cursor is set to be
            // the wait cursor.

            wim.outmostComponent.setCursor(Cursor
                .getPredefinedCursor(Cursor.WAIT_CURSOR));

            // Get a Vector containing String objects pointing to the OEM
            // Installation files needing to be copied onto the hard drive.

            oemFilesToCopy = getOemFilesToCopy();

            // An empty list means nothing was found under the CD's sguide tree, which is taken to
            // mean the wrong disc or no disc is in the drive.
            if (oemFilesToCopy.size() < 1)
            {
                // The CD is unmounted before the prompt so the disc can be swapped. The next pass
                // mounts it again.
                WinInstTools.unmountCD();

                // Request that the user insert the Server Guide CD -- if
                // it is canceled the application treats this as an error
                if (WinInstPopups.displayInsertServerGuideCD(wim) != 1)
                {
                    // Any popup result other than 1 ends the constructor, so nothing is copied and
                    // unattend.txt is not created.
                    throw new InstallationFilesNotFoundException();
                }
            }
        }
        while (oemFilesToCopy.size() < 1);

        // The following call copies all of the OEM files in the vector
        // containing String objects.

        // Make the title of the panel something basic to eliminate problems
        // where the name of the file will be too long for that entry.

        this.progressCopyOemFilesWindow.jlFilename.setText("");

        // Files are copied in list order, the same order in which getOemFilesToCopy() added them.
        WinInstTools.copyFiles(oemFilesToCopy,
            this.progressCopyOemFilesWindow.jpbCopyOemFiles,
            this.progressCopyOemFilesWindow.jlFilename,
            this.progressCopyOemFilesWindow.jlDestination, wim);

        // If the copy was stopped, unattend.txt is not written, so an interrupted run leaves no
        // unattend.txt from this step.
        if (wim.m_bStopThread)
        {
            return;
        }

        // This runs only after a full copy, so unattend.txt is written into a \wininst tree that
        // already holds the OEM files.
        createUnattendTxt();
    }

    /**
     * This method collects the various directories and files on the CD where
     * OEM installation files are located and stores them in a Vector. This
     * will later be used to copy the OEM files from the CD to the Hard Drive.
     * 
     * @return Vector A Vector containing String objects pointing the location of
     *         all the OEM installation files. It is dependant upon the CD being
     *         already mounted.
     * @exceptions WinInstException
     *                When the selected Windows version is unknown.
     */
    private Vector getOemFilesToCopy() throws WinInstException
    {
        // Every addAll below appends to this list. The sourceDirectory, sourceFile and
        // destinationDirectory fields are overwritten at each step, so after return they hold only
        // the last pair.
        Vector vector = new Vector(); // A Vector containing String objects
        // representing the OEM files to copy to the hard
        // drive for the Windows installation.

        // Look in ... \sguide\wininst\boot

        sourceDirectory = sCDROM + File.separatorChar + "sguide"
            + File.separatorChar + "wininst" + File.separatorChar + "boot"
            + File.separatorChar + "en";
        // Both the English and the Japanese boot sets are copied. CopyWindowsInstallationFiles
        // later picks one of them from the hard drive by language.
        destinationDirectory = sHD + File.separatorChar + "wininst"
            + File.separatorChar + "dos" + File.separatorChar + "en";

        vector.addAll(WinInstTools.getFilesToCopy(sourceDirectory,
            destinationDirectory));

        sourceDirectory = sCDROM + File.separatorChar + "sguide"
            + File.separatorChar + "wininst" + File.separatorChar + "boot"
            + File.separatorChar + "ja";
        destinationDirectory = sHD + File.separatorChar + "wininst"
            + File.separatorChar + "dos" + File.separatorChar + "ja";

        vector.addAll(WinInstTools.getFilesToCopy(sourceDirectory,
            destinationDirectory));

        // Look in ... \sguide\DOS\en, ja

        sourceDirectory = sCDROM + File.separatorChar + "sguide"
            + File.separatorChar + "dos" + File.separatorChar + "en";
        // The DOS files go one level deeper, into \wininst\dos\<lang>\dos, so they stay inside the
        // per-language tree that is copied to the drive root later.
        destinationDirectory = sHD + File.separatorChar + "wininst"
            + File.separatorChar + "dos" + File.separatorChar + "en"
            + File.separatorChar + "dos";

        vector.addAll(WinInstTools.getFilesToCopy(sourceDirectory,
            destinationDirectory));

        sourceDirectory = sCDROM + File.separatorChar + "sguide"
            + File.separatorChar + "dos" + File.separatorChar + "ja";
        destinationDirectory = sHD + File.separatorChar + "wininst"
            + File.separatorChar + "dos" + File.separatorChar + "ja"
            + File.separatorChar + "dos";

        vector.addAll(WinInstTools.getFilesToCopy(sourceDirectory,
            destinationDirectory));

        // Look in ... \sguide\WININST\BIN

        sourceDirectory = sCDROM + File.separatorChar + "sguide"
            + File.separatorChar + "wininst" + File.separatorChar + "bin";
        destinationDirectory = sHD + File.separatorChar + "wininst"
            + File.separatorChar + "bin";

        vector.addAll(WinInstTools.getFilesToCopy(sourceDirectory,
            destinationDirectory));
        
        // The /sguide/wininst/msg/<locale>/Msg.bmp file depends on the
        // default locale; unsupported languages fall back to English.

        String sLang = Locale.getDefault().getLanguage().toLowerCase();
        // Only de, en, es, fr, it and ja have a Msg.bmp. Any other default language, for example
        // "pt", falls back to "en".
        if (!sLang.equals("de") && !sLang.equals("en") && !sLang.equals("es")
            && !sLang.equals("fr") && !sLang.equals("it")
            && !sLang.equals("ja"))
        {
            sLang = "en";
        }

        sourceFile = sCDROM + File.separatorChar + "sguide" + File.separatorChar
            + "wininst" + File.separatorChar + "msg" + File.separatorChar + sLang
            + File.separatorChar + "Msg.bmp";
        destinationDirectory = sHD + File.separatorChar + "wininst"
            + File.separatorChar + "bin";

        // A single file path is passed here rather than a directory. All three single-file entries
        // land in \wininst\bin.
        vector.addAll(WinInstTools.getFilesToCopy(sourceFile,
            destinationDirectory));

        // Look in ... \sguide\bin\hwdetect.exe

        sourceFile = sCDROM + File.separatorChar + "sguide" + File.separatorChar
            + "bin" + File.separatorChar + "hwdetect.exe";
        destinationDirectory = sHD + File.separatorChar + "wininst"
            + File.separatorChar + "bin";

        vector.addAll(WinInstTools.getFilesToCopy(sourceFile,
            destinationDirectory));

        // Look in ... \sguide\WININST\BIN\Unattend.exe

        sourceFile = sCDROM + File.separatorChar + "sguide" + File.separatorChar
            + "wininst" + File.separatorChar + "bin" + File.separatorChar
            + "Unattend.exe";
        destinationDirectory = sHD + File.separatorChar + "wininst"
            + File.separatorChar + "bin";

        vector.addAll(WinInstTools.getFilesToCopy(sourceFile,
            destinationDirectory));

        // Look in ... \sguide\w2000drv, w2003drv\$oem$

        if (WinInstTools.isWindows2000Selected())
        {
            // Only Windows 2000 and 2003 are handled. Any other selection throws, and no partial
            // list is returned.
            sourceDirectory = sCDROM + File.separatorChar + "sguide"
                + File.separatorChar + "w2000drv" + File.separatorChar
                + "$oem$";
        }
        else
        {
            // Windows 2003
            if (WinInstTools.isWindows2003Selected())
            {
                sourceDirectory = sCDROM + File.separatorChar + "sguide"
                    + File.separatorChar + "w2003drv" + File.separatorChar
                    + "$oem$";
            }
            else
            {
                throw new WinInstException(
                    "Critical Error:  Windows version is unknown.");
            }
        }

        // $OEM$ in the CD should go in a directory called $OEM$ on the HD
        destinationDirectory = sHD + File.separatorChar + "wininst"
            + File.separatorChar + "$oem$";

        // Whichever driver tree is selected, it always lands in \wininst\$oem$, so later steps do
        // not depend on the Windows version.
        vector.addAll(WinInstTools.getFilesToCopy(sourceDirectory,
            destinationDirectory));

        // Look in ... \sguide\WININST\OEMFILES

        sourceDirectory = sCDROM + File.separatorChar + "sguide"
            + File.separatorChar + "wininst" + File.separatorChar + "oemfiles";
        destinationDirectory = sHD + File.separatorChar + "wininst"
            + File.separatorChar + "oemfiles";

        // The common oemfiles are added before the version-specific ones into the same
        // \wininst\oemfiles target, so the version-specific files are copied after the common
        // ones.
        vector.addAll(WinInstTools.getFilesToCopy(sourceDirectory,
            destinationDirectory));

        // Look in ... \sguide\WININST\win2000 or win2003\OEMFILES

        if (WinInstTools.isWindows2000Selected())
        {
            sourceDirectory = sCDROM + File.separatorChar + "sguide"
                + File.separatorChar + "wininst" + File.separatorChar
                + "win2000" + File.separatorChar + "oemfiles";
        }
        else
        {
            if (WinInstTools.isWindows2003Selected())
            {
                sourceDirectory = sCDROM + File.separatorChar + "sguide"
                    + File.separatorChar + "wininst" + File.separatorChar
                    + "win2003" + File.separatorChar + "oemfiles";
            }
            else
            {
                // This repeats the version check above. With the same selection it cannot be
                // reached, because the earlier check would already have thrown.
                throw new WinInstException(
                    "Critical Error:  Windows version is unknown.");
            }
        }

        destinationDirectory = sHD + File.separatorChar + "wininst"
            + File.separatorChar + "oemfiles";

        vector.addAll(WinInstTools.getFilesToCopy(sourceDirectory,
            destinationDirectory));

        return vector;
    }

    /**
     * This method creates the specific unattend.txt to be used on the hard
     * drive.
     */
    private void createUnattendTxt()
    {
        String unattendPath = sHD + File.separatorChar + "wininst"
            + File.separatorChar + "unattend.txt";
        new CreateUnattendTxt(wim.winInstData, unattendPath);
    }
}
