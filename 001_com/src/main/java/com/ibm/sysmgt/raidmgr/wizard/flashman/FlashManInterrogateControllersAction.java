/*
 * Finds the RAID controllers by running the ipssend ID command and parsing its output into
 * FlashManController objects for the wizard. doAction starts this Runnable on a low-priority
 * thread named "action", and that thread starts the same Runnable on a second thread named
 * "ipssend". run tells the two roles apart by thread name. The ipssend thread fills the shared ID
 * field with the command output, and the action thread waits for it, parses each line holding
 * "Type:", gives the list to wizard.setConfig and reports the result to the intro panel.
 */
package com.ibm.sysmgt.raidmgr.wizard.flashman;

import com.ibm.sysmgt.raidmgr.wizard.framework.WizardAction;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.StringReader;
import java.util.StringTokenizer;
import java.util.Vector;

public class FlashManInterrogateControllersAction implements WizardAction,Runnable,FlashManConstants {
    private Thread actionThread;
    private FlashManWizard wizard;
    private Process process;
    private FlashManIntroPanel panel;
    /**
     * Raw ID command output, written by the ipssend thread and read by the action thread after
     * join returns; it stays empty when no output file is produced.
     */
    private String ID;
    
    public FlashManInterrogateControllersAction(FlashManWizard wizard) {
        this.wizard = wizard;
    }
    /**
     * Returns at once, so the wizard is not blocked; the result arrives later through the panel's
     * setInterrogationComplete or setInterrogationFailed.
     */
    public boolean doAction(WizardPanel panel) {
        this.panel = (FlashManIntroPanel)panel;
        actionThread = new Thread(this,"action");
        actionThread.setPriority(Thread.MIN_PRIORITY);
        actionThread.start();
        return true;
    }
    public Thread getThread() {
        return actionThread;
    }
    public void run() {
        FlashManController controller;
        // The thread name picks the role, so the names given in doAction and below must match
        // these strings exactly; on a thread with any other name, run does nothing.
        if (Thread.currentThread().getName().equals("action")) { 
            Vector controllers = new Vector(16);
            
            panel.setInterrogationStarting();
            this.ID = new String("");
            try {
                wizard.appendDebugText("Calling ipssend id > flashman.dat");
                Thread thread = new Thread(this,"ipssend");
                thread.start();
                thread.join(60000L); // Wait for IPSSend to execute the id command
                if (thread.isAlive()) {    // IPSSend never returned
                    wizard.appendDebugText("IPSSend never returned, exiting");
                    panel.setInterrogationFailed();
                    if (process != null) {
                        process.destroy();
                    }
                    // Returning here skips setConfig, so a timeout leaves the wizard's controller
                    // list unchanged.
                    return;
                }
                wizard.appendDebugText(ID + "\n");
                wizard.appendDebugText("Parsing ID data\n");
                BufferedReader reader = new BufferedReader(new StringReader(ID));
                String line = null;
                while ((line = reader.readLine()) != null) {
                    if (line.indexOf("Type:") >= 0) {
                        controller = parseControllerInfo(line);
                        if (controller != null) {
                            wizard.appendDebugText(controller.toString() + "\n");
                            controllers.addElement(controller);
                        } else {
                            wizard.appendDebugText("null controller object\n");
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                panel.setInterrogationFailed();
            }
            // Also reached after an exception, with the controllers parsed before it; an empty
            // list ends in setInterrogationFailed.
            wizard.setConfig(controllers);
            if (controllers.size() > 0) {
                panel.setInterrogationComplete();
            } else {
                panel.setInterrogationFailed();
            }
        } else if (Thread.currentThread().getName().equals("ipssend")) {
            this.ID = new String("");
        
            StringBuffer buffer = new StringBuffer(1024);
            try {
                // Any old copy of the file is removed first, so output left by an earlier run is
                // not read as this run's result.
                File outputFile = new File(wizard.ramFilesDir,"flashman.dat");
                // Delete old output file
                if (outputFile.exists())
                    outputFile.delete();

                String parms[] = {"ID",">","flashman.dat"};
                // ipssend writes the ID output to the file
                wizard.sendIpssendCommand(process,outputFile,parms);
                if (outputFile.exists()) {
                    BufferedReader reader = new BufferedReader(new FileReader(outputFile));
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line).append(System.getProperties().getProperty("line.separator"));
                    }
                    ID= buffer.toString();
                    reader.close();
                    // If the file is never produced, ID stays empty and the action thread finds no
                    // controllers.
                    outputFile.delete();
                }
            } catch (Exception e) {
                wizard.appendDebugText(e.toString() + "\n");
            }
        }
    }
    
    /**
     * Parses one ID line: the first space-separated token is the controller number, and the rest
     * is split on commas into "Key: value" fields. Example: "3 Type: T1,Slot:2,EFI:y" gives id 3,
     * type "T1", slot 2, efi true and "0.00.00" for the three missing versions. Returns null when
     * the number is missing, is not numeric or is not above zero.
     */
    FlashManController parseControllerInfo(String info) {
        int id=-1;
        String type = "",status= "",bios= "",firmware= "",bootblock= "";
        int slot=-1;
        boolean efi=false;
        
        StringTokenizer delimitList = new StringTokenizer(info," ",false);
        if (!delimitList.hasMoreTokens()) return null;
        String token = delimitList.nextToken();
        try {
            id = Integer.parseInt(token);
        } catch (NumberFormatException nfe) {
        }
        while (delimitList.hasMoreTokens()) {
            // The comma delimiter also holds for later calls; the first field keeps the space that
            // followed the number, which is why the Type test trims before checking the prefix.
            token = delimitList.nextToken(",");
            if (token.trim().startsWith("Type:")) type = token.trim().substring(5).trim();
            else if (token.startsWith("Stat:")) status = token.substring(5).trim();
            else if (token.startsWith("BVr:")) bios = token.substring(4).trim();
            else if (token.startsWith("FWVr:")) firmware = token.substring(5).trim(); 
            else if (token.startsWith("BBVr:")) bootblock = token.substring(5).trim(); 
            else if (token.startsWith("Slot:"))
            {
                try {
                    // A slot that is not a number leaves slot at -1.
                    slot = Integer.parseInt(token.substring(5).trim());
                } catch (NumberFormatException nfe) {
                }
            }
            else if (token.startsWith("EFI:")) efi = token.substring(4).trim().equalsIgnoreCase("Y");
        }
    /*
     * Set a missing version to "0.00.00".
     */
        if (bios.equals(""))
            bios="0.00.00";
        if (firmware.equals(""))
            firmware="0.00.00";
        if (bootblock.equals(""))
            bootblock="0.00.00";
        if (id > 0) {
            return new FlashManController(id,type,status,bios,firmware,bootblock,slot,efi);
        }
        else
            return null;
    }
}
