package com.ibm.sysmgt.raidmgr.wizard.flashman;

import com.ibm.sysmgt.raidmgr.util.JCRMOS;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.Cursor;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.SwingUtilities;

/**
    This class handles flashing operations on a separate thread
    (per controller).
*/
public class FlashManFlashThread extends Thread implements FlashManConstants {
    private FlashManController controller;
    private FlashManFlashPanel panel;
    private FlashManWizard wizard;
    private String ID;
    private String baseCommand;
    private boolean runnable;

    //--------------------------------------------------------
    // CONSTRUCTORS
    //--------------------------------------------------------
    public FlashManFlashThread(FlashManController controller, FlashManFlashPanel panel, FlashManWizard wizard) {
        this.controller = controller;
        this.panel = panel;
        this.wizard = wizard;
        ID = Integer.toString(this.controller.getID());

        // run this thread at minimum priority (not hounding user)
        setPriority(Thread.MIN_PRIORITY);

        if (JCRMOS.getOS() == '\u0001') {
            if (!JCRMOS.getOsName().equalsIgnoreCase("Windows NT") && !JCRMOS.getOsName().equalsIgnoreCase("Windows 2000")) baseCommand = "start /min /w command.com /c ipssend.exe"; else baseCommand = "cmd.exe /c ipssend.exe";
        } else if (JCRMOS.getOS() == '\u0006') {
            baseCommand = "./flash/ipssend";
        }
    }

    // provide a package level method to access field
    FlashManController getController() {
        return controller;
    }

    //--------------------------------------------------------
    // FlashThread METHODS
    //--------------------------------------------------------
    public void run() {
        Process ipssExecutor = null;
        runnable = true;

        // first flash firmware image
        if (controller.getUpdate(4)) {
            String resultFileName = "fw" + ID + ".dat";
            File resultFile = new File(wizard.ramFilesDir, resultFileName);
            if (resultFile.exists()) resultFile.delete();
            String command = baseCommand + " romupdate " + ID + " " + "fw" + " " + controller.getCodeImage(4) + " > " + resultFileName;

            try {
                wizard.appendDebugText("C" + ID + ": " + command + "\n");

                panel.setFlashInProgress(controller, 2);
                String[] commands = {"romupdate", ID, "fw", controller.getCodeImage(4), ">", resultFileName};
                wizard.sendIpssendCommand(ipssExecutor, resultFile, commands);

                if (!checkResult(resultFileName)) {
                    panel.setFlashFailed(controller);
                    return;
                }
            } catch (Exception e) {
                wizard.appendDebugText("C" + ID + ": Firmware flash failed : " + e + "\n");
                panel.setFlashFailed(controller);
                return;
            }

            if (!resetController()) return;
        }

        if (!runnable) return;

        // second flash boot block image
        if (controller.getUpdate(3)) {
            String resultFileName = "bb" + ID + ".dat";
            File resultFile = new File(wizard.ramFilesDir, resultFileName);
            if (resultFile.exists()) resultFile.delete();
            String command = baseCommand + " romupdate " + ID + " " + "fw" + " " + controller.getCodeImage(3) + " > " + resultFileName;

            try {
                wizard.appendDebugText("C" + ID + ": " + command + "\n");

                panel.setFlashInProgress(controller, 3);
                String[] commands = {"romupdate", ID, "fw", controller.getCodeImage(3), ">", resultFileName};
                wizard.sendIpssendCommand(ipssExecutor, resultFile, commands);

                if (!checkResult(resultFileName)) {
                    panel.setFlashFailed(controller);
                    return;
                }
            } catch (Exception e) {
                wizard.appendDebugText("C" + ID + ": Bootblock flash failed : " + e + "\n");
                panel.setFlashFailed(controller);
                return;
            }
        }

        if (!runnable) return;

        // third flash 2nd firmware image
        if (controller.getUpdate(2)) {
            String resultFileName = "fw" + ID + ".dat";
            File resultFile = new File(wizard.ramFilesDir, resultFileName);
            if (resultFile.exists()) resultFile.delete();
            String command = baseCommand + " romupdate " + ID + " " + "fw" + " " + controller.getCodeImage(2) + " > " + resultFileName;

            try {
                wizard.appendDebugText("C" + ID + ": " + command + "\n");

                panel.setFlashInProgress(controller, 2);
                String[] commands = {"romupdate", ID, "fw", controller.getCodeImage(2), ">", resultFileName};
                wizard.sendIpssendCommand(ipssExecutor, resultFile, commands);

                if (!checkResult(resultFileName)) {
                    panel.setFlashFailed(controller);
                    return;
                }
            } catch (Exception e) {
                wizard.appendDebugText("C" + ID + ": Firmware flash failed : " + e + "\n");
                panel.setFlashFailed(controller);
                return;
            }
        }

        if (!runnable) return;

        if (controller.getResetBeforeUpdate(1)) {
            // reset the controller before doing the BIOS update
            if (!resetController()) return;
        }
        if (!runnable) return;

        // flash of BIOS
        if (controller.getUpdate(1)) {
            String resultFileName = "bios" + ID + ".dat";
            File resultFile = new File(wizard.ramFilesDir, resultFileName);
            if (resultFile.exists()) resultFile.delete();

            String message = JCRMUtil.makeNLSString("flashManBIOSFreezeDetail", new Object[]{new Integer(controller.getID())});
            final FlashManWarningDialog warning = new FlashManWarningDialog(panel, JCRMUtil.getNLSString("flashManBios"), message, false, controller);
            try {
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        if (JCRMOS.getOS() == '\u0006' && !controller.flashesBios()) warning.setVisible(true);
                    }
                });
                if (JCRMOS.getOS() == '\u0006') {
                    wizard.setGlobalCursor(Cursor.WAIT_CURSOR);
                    warning.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                }
                String command = baseCommand + " romupdate " + ID + " " + "bios" + " " + controller.getCodeImage(1) + " > " + resultFileName;
                wizard.appendDebugText("C" + ID + ": " + command + "\n");

                panel.setFlashInProgress(controller, 1);
                String[] commands = {"romupdate", ID, "bios", controller.getCodeImage(1), ">", resultFileName};
                if (JCRMOS.getOS() == '\u0006') {
                    Thread.sleep(500); // give GUI time to update
                }
                wizard.sendIpssendCommand(ipssExecutor, resultFile, commands);
                if (JCRMOS.getOS() == '\u0006') {
                    wizard.setGlobalCursor(Cursor.DEFAULT_CURSOR);
                    warning.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    warning.setVisible(false);
                }
                if (!checkResult(resultFileName)) {
                    panel.setFlashFailed(controller);
                    return;
                }
            } catch (Exception e) {
                wizard.appendDebugText("C" + ID + ": BIOS flash failed : " + e + "\n");
                panel.setFlashFailed(controller);
                // restore the wizard cursor and hide the warning dialog
                if (JCRMOS.getOS() == '\u0006') {
                    wizard.setGlobalCursor(Cursor.DEFAULT_CURSOR);
                    warning.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    warning.setVisible(false);
                }
                return;
            }
        }

        if (!runnable) return;

        if (controller.getErase(1)) {
            // erase flash off of the BIOS chip
            String resultFileName = "ebios" + ID + ".dat";
            File resultFile = new File(wizard.ramFilesDir, resultFileName);
            if (resultFile.exists()) resultFile.delete();
            String command = baseCommand + " romupdate " + ID + " " + "bios" + " " + "erase" + " > " + resultFileName;

            try {
                wizard.appendDebugText("C" + ID + ": " + command + "\n");
                String[] commands = {"romupdate", ID, "bios erase", ">", resultFileName};
                wizard.sendIpssendCommand(ipssExecutor, resultFile, commands);

                if (!checkResult(resultFileName)) {
                    panel.setFlashFailed(controller);
                    return;
                }
            } catch (Exception e) {
                wizard.appendDebugText("C" + ID + ": BIOS erasure failed : " + e + "\n");
                panel.setFlashFailed(controller);
                return;
            }
        }

        if (!runnable) return;

        if (!controller.isDL() && !wizard.getBooleanProperty("noBIOS") && !wizard.getBooleanProperty("singleDL")) {
            // issue the erase events command only for non-DL controllers
            String resultFileName = "erase" + ID + ".dat";
            File resultFile = new File(wizard.ramFilesDir, resultFileName);
            if (resultFile.exists()) resultFile.delete();
            String command = baseCommand + " eraseevent " + ID + " " + "all" + " > " + resultFileName;

            try {
                wizard.appendDebugText("C" + ID + ": " + command + "\n");
                String[] commands = {"eraseevent", ID, "all", ">", resultFileName};
                wizard.sendIpssendCommand(ipssExecutor, resultFile, commands);

                if (!checkResult(resultFileName)) {
                    panel.setFlashFailed(controller);
                    return;
                }
            } catch (Exception e) {
                wizard.appendDebugText("C" + ID + ": Erase events failed : " + e + "\n");
                panel.setFlashFailed(controller);
                return;
            }
        }
        wizard.appendDebugText("Flash complete on controller " + ID + "\n");
        panel.setFlashComplete(controller);
    }

    private boolean resetController() {
        Process ipssExecutor = null;
        boolean success = true;

        // reset the controller
        String resultFileName = "reset" + ID + ".dat";
        File resultFile = new File(wizard.ramFilesDir, resultFileName);
        if (resultFile.exists()) resultFile.delete();
        String message = JCRMUtil.makeNLSString("flashManResetFreezeDetail", new Object[]{new Integer(controller.getID())});
        final FlashManWarningDialog warning = new FlashManWarningDialog(panel, JCRMUtil.getNLSString("flashManResetting"), message, false, controller);
        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    if (JCRMOS.getOS() == '\u0006') {
                        warning.setVisible(true);
                    }
                }
            });
            if (JCRMOS.getOS() == '\u0006') {
                wizard.setGlobalCursor(Cursor.WAIT_CURSOR);
                warning.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            }
            String command = baseCommand + " reset " + ID + " " + "controller" + " > " + resultFileName;
            wizard.appendDebugText("C" + ID + ": " + command + "\n");

            panel.setFlashResetting(controller);
            String[] commands = {"reset", ID, "controller", ">", resultFileName};
            if (JCRMOS.getOS() == '\u0006') {
                Thread.sleep(500); // give GUI time to update
            }

            wizard.sendIpssendCommand(ipssExecutor, resultFile, commands);
            if (!checkResult(resultFileName)) {
                panel.setFlashFailed(controller);
                success = false;
            }
        } catch (Exception e) {
            wizard.appendDebugText("C" + ID + ": Controller reset failed : " + e + "\n");
            panel.setFlashFailed(controller);
            return false;
        } finally {
            if (JCRMOS.getOS() == '\u0006') {
                wizard.setGlobalCursor(Cursor.DEFAULT_CURSOR);
                warning.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                warning.setVisible(false);
            }
        }
        return success;
    }

    private boolean checkResult(String fileName) {
        try {
            File resultFile = new File(wizard.ramFilesDir, fileName);
            StringBuffer result = new StringBuffer(512);
            if (!resultFile.exists()) {
                wizard.appendDebugText("C" + ID + ": ipssend result file '" + fileName + "' does not exist\n\n");
                return false;
            }

            BufferedReader inFile = new BufferedReader(new FileReader(resultFile));
            String line = null;
            while ((line = inFile.readLine()) != null) {
                result.append(line).append(System.getProperties().getProperty("line.separator"));
            }
            inFile.close();
            resultFile.delete();

            // convert the result string to lower case, and then check for constant
            if (result.toString().toLowerCase().indexOf("command completed successfully") >= 0) {
                return true;
            } else {
                wizard.appendDebugText("C" + ID + ": ipssend result:\n" + result + "\n\n");
                return false;
            }
        } catch (IOException e) {
            wizard.appendDebugText("C" + ID + ": Check result failed : " + e + "\n");
            return false;
        }
    }

    void stopThread() {
        runnable = false;
    }
}
