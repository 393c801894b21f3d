package com.ibm.nsi.hardware;

import com.ibm.nsi.common.ini.FileFormatException;
import com.ibm.nsi.common.ini.INIFile;
import com.ibm.nsi.common.ini.KeywordNotFoundException;
import com.ibm.nsi.common.ini.SectionNotFoundException;
import com.ibm.nsi.common.ostools.OSTools;

import java.io.File;
import java.io.IOException;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 *  <code>RangerVersionInformation</code> is used to obtain version information
 *  for the RANGER boot rom code.  To use the methods, first create an object
 *  and then make a call to isRomVersionDetected().  If true is returned, the
 *  version information can safely be retrieved.
 *
**/
public class RangerVersionInformation 
{

  /**
   * The script path is fixed when the object is built, from the CD drive letter at that time.
   */
  private String rangerDotBatPath = OSTools.getCdDriveLetter() + File.separator + "sguide" +
          File.separator + "bin" + File.separator + "ranger.bat";
  private boolean romVersionDetected = false;
  private int currentRomRevision = 0;
  private String currentBuildID = "0";
  
  public RangerVersionInformation()
  {
    this (true);
  }
  
  /**
   * @param runRequest true to always query the ROM revision; false to reuse an
   * existing ranger.out file when one is present
   */
  public RangerVersionInformation(boolean runRequest)
  {
    File f = new File(OSTools.getRamDriveLetter() + File.separator + "ranger.out");
    
    if ((runRequest) || (!f.exists()))
    {
        // Make the call to get the rom revision
        try 
        {
          // The script writes ranger.out on the RAM drive, which retrieveRangerInfo reads after
          // waitFor returns.
          String rangerRequestString = "kickcons 0 " + rangerDotBatPath + 
                " " + OSTools.getRamDriveLetter() + " GetRevision";
          System.err.println("Executing: " + rangerRequestString);
        Process rangerRequestProcess = null;
        
        rangerRequestProcess = Runtime.getRuntime().exec(rangerRequestString);
  
        // The process is awaited so that ranger.out is complete before it is parsed; its exit code
        // is not checked.
        rangerRequestProcess.waitFor();
        
        retrieveRangerInfo();
        
        }
        catch (IOException ioe)
        {
          romVersionDetected = false;
        }
        catch (InterruptedException ie)
        {
          romVersionDetected = false;
        }

    }
    else
    {
      // With runRequest false, a ranger.out left by an earlier query is read instead of running
      // the script again.
      retrieveRangerInfo(); // ranger.out file exists, use it
    }
  }
  
  /**
   * Retrieve the version info from the ranger.out file.
   */
  private void retrieveRangerInfo()
  {
      INIFile rangerFile = null;
        
        try
        {     
          rangerFile = new INIFile(OSTools.getRamDriveLetter() + File.separator + "ranger.out");
          
          String returnValue = rangerFile.getString("RANGER", "ReturnValue");
          if (returnValue.equals("0"))
          {
            // The call succeeded, retrieve the rom revision
            romVersionDetected = true;
            String romRevisionStr = rangerFile.getString("RANGER", "ROMRevision");
            // A revision that is not numeric throws NumberFormatException, which none of the
            // catches below handle, after romVersionDetected has already been set to true.
            currentRomRevision = Integer.parseInt(romRevisionStr);
            
            // Retrieve the build ID
            currentBuildID = rangerFile.getString("RANGER", "BuildID");
          }
          else
            romVersionDetected = false;
        }
        catch (IOException ioe)
        {
          JOptionPane.showMessageDialog(new JPanel(), ioe);
          romVersionDetected = false;
        }
        catch (FileFormatException ffe)
        {
          JOptionPane.showMessageDialog(new JPanel(), ffe);
          romVersionDetected = false;
        }
        catch (KeywordNotFoundException knfe)
        {
          JOptionPane.showMessageDialog(new JPanel(), knfe);
          romVersionDetected = false;
        }
        catch (SectionNotFoundException snfe)
        {
          JOptionPane.showMessageDialog(new JPanel(), snfe);
          romVersionDetected = false;
        }
  }
  
  /**
   * Get the current running ROM revision
   */
  public int getCurrentRomRevision()
  {
    return currentRomRevision;
  }
  
  /**
   * Get the current running ROM build ID
   */
  public String getCurrentBuildID()
  {
    return currentBuildID;
  }

  /**
   * If this boolean is false, the other get ROM Version functions return
   * default values and should not be used.
   */
  public boolean isRomVersionDetected() 
  {
    return romVersionDetected;
  }

}
