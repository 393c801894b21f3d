package com.ibm.nsi.wininst;

import com.ibm.nsi.common.ostools.OSTools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

/**
 * Title:        Windows Installation Windows
 * Description:  Reboots the server to start Windows installation, or shows the launch NOS install popup.
 */

public class LaunchWindowsInstallation {

  /**
   * With WI_SGCD set, the server reboots at once to start installation; otherwise the launch popup
   * is shown.
   */
  public LaunchWindowsInstallation(WinInstMain wim) {
      if (WinInstDefs.WI_SGCD) {
            OSTools.rebootServer();
      }  else {
          WinInstPopups.displayLaunchNOSInstall(wim);
      }
  }

  private void modifyWinNTBat(WinInstMain wim) throws IOException,FileNotFoundException {

    WinInstTools.getLang(wim);
    // The language index is mapped through the default language group to a language-directory
    // value.
    int languageDirIndex = WinInstDefs.WI_LANGUAGEGROUPS[WinInstDefs.WI_DEFAULTLANGUAGEGROUP[wim.winInstData.getLanguageIndex()]];
    int i = 0;
    // The value is searched for in the first 8 WI_LANGDIR entries. If it is not found, the method
    // returns and WinNT.bat is left unchanged.
    while (i < 8 && languageDirIndex != WinInstDefs.WI_LANGDIR[i])
        i++;
    if (i >= 8) return;
    languageDirIndex = i;
    //languageDirIndex is the index of the directory in WI_LANGDIR[] that holds the language specific
    //files we need. Now we need to get WinNT.bat and modify it so that we can access this language group.

    StringBuffer fileData = new StringBuffer("");
    String line = null;
    boolean fixed = false;
    // The hard disk must be mounted before the batch file path can be reached.
    if(!WinInstTools.mountHD()) throw new IOException();

    String pathAndFileName = WinInstTools.getHDDriveLetter()+File.separatorChar+"wininst"+File.separatorChar+"bin"+File.separatorChar+"WinNT.bat";
    BufferedReader br = new BufferedReader( new FileReader(pathAndFileName) );
    // Only the first line that mentions WINNT.EXE, compared case-insensitively, gets the /RX
    // language argument. Every line is rewritten with CRLF endings.
    while(br.ready()) {
        line = br.readLine();
        fileData.append(line);
        if(fixed == false && line.toUpperCase().indexOf("WINNT.EXE") >= 0) {
            fileData.append(" ");
            fileData.append("/RX:lang\\"+WinInstDefs.WIS_LANGDIR[languageDirIndex]);
            fixed = true;
        }
        fileData.append("\r\n");
    }
    br.close();

    File fileToWriteTo = new File(pathAndFileName);
    if(fileToWriteTo.exists()) {
        // The old file is deleted before the rebuilt contents are written; the data is written
        // with the platform default encoding.
        fileToWriteTo.delete();
    }
    FileOutputStream fos = new FileOutputStream(fileToWriteTo);
    String fileStr = fileData.toString();
    byte[] outBuffer = fileStr.getBytes();
    fos.write(outBuffer);
    fos.close();
  }

}
