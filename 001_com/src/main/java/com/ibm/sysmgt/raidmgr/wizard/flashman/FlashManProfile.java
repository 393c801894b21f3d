/*
 * Holds the flash update rules read from a profile file and applies them to the controllers found
 * on the system. The file constructor turns each line starting with ":" into a ControllerProfile
 * and ignores all other lines. markControllerForUpdates looks up a controller's type among these
 * entries and copies the image names and target levels onto the controller. Based on its status
 * and on compareLevels, it then marks which of BIOS, firmware, boot block and non-EFI firmware to
 * flash. A controller whose type matches no entry is marked unsupported.
 */
package com.ibm.sysmgt.raidmgr.wizard.flashman;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

public class FlashManProfile implements FlashManConstants {
    /**
     * ControllerProfile entries in file order; the empty-profile constructor leaves this empty, so
     * every controller is then marked unsupported.
     */
    Vector profiles = new Vector();
    FlashManWizard wizard;
    
    public FlashManProfile(FlashManWizard wizard) {
        this.wizard = wizard;
        this.wizard.appendDebugText("Flashman created empty profile\n\n");
    }
    public FlashManProfile(File file, FlashManWizard wizard) throws IOException {
        this.wizard = wizard;
        this.wizard.appendDebugText("Profile entries\n");
        BufferedReader reader = new BufferedReader(new FileReader(file));
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
            if (line.startsWith(":")) {  // Profile entry
                // Padding each comma with spaces keeps empty fields in place. StringTokenizer
                // skips empty tokens between adjacent delimiters, so ":T,a,,b" would lose a field,
                // while "T , a ,  , b" yields a blank token that trims to "". Thirteen fields are
                // read in a fixed order. A line with fewer fields throws NoSuchElementException
                // and is logged and skipped, and any extra fields are ignored.
                StringTokenizer delimitList = new StringTokenizer(line.substring(1).replaceAll(","," , "),",",false);
                try {
                    String type = delimitList.nextToken().trim();
                    String bios_image = delimitList.nextToken().trim();
                    String bios_level = delimitList.nextToken().trim();
                    delimitList.nextToken();  // unused field
                    String firmware_image = delimitList.nextToken().trim();
                    String firmware_level = delimitList.nextToken().trim();
                    delimitList.nextToken();  // unused field
                    String bootblock_image = delimitList.nextToken().trim();
                    String bootblock_level = delimitList.nextToken().trim();
                    delimitList.nextToken();  // unused field
                    String non_efi_firmware_image = delimitList.nextToken().trim();
                    delimitList.nextToken();  // unused field
                    // Only "R", in either case, sets force_reset_after_firmware; any other value
                    // leaves it false.
                    String reset = delimitList.nextToken().trim();
                    ControllerProfile profile = new ControllerProfile(type, bios_image, bios_level, firmware_image, non_efi_firmware_image,
                                                                      firmware_level, bootblock_image, bootblock_level, reset.equalsIgnoreCase("R"));
                    this.wizard.appendDebugText(profile.toString() + "\n");
                    profiles.addElement(profile);
                } catch (NoSuchElementException nse) {
                    nse.printStackTrace();
                    this.wizard.appendDebugText("Profile parsing error" + nse.toString() + "\n");
                }
            }
        }
        this.wizard.appendDebugText("End of profile\n\n");
    }
    /**
     * Walks the profiles in order. Disabled, bad or unknown controllers and those in DL status
     * reach continue, which skips the return at the end of the loop body, so any later entry of
     * the same type is applied to them as well.
     */
    public void markControllerForUpdates(FlashManController controller) {
        boolean updateScheduled = false;
        this.wizard.appendDebugText("C" + controller.getID() + ": Searching profile" + " for " + controller.getType() + "\n");
        Enumeration elements = profiles.elements();
        ControllerProfile profile;
    /*
     * Check each profile entry for a type match
     */
        while (elements.hasMoreElements()) {
            profile = (ControllerProfile)elements.nextElement();
            if (controller.getType().equals(profile.type)) {
                this.wizard.appendDebugText("C" + controller.getID() +  ": Profile match " + profile.type + "\n");
                updateScheduled = true;
                controller.setCodeImages(profile.bios_image,profile.firmware_image,profile.bootblock_image,profile.non_efi_firmware_image);
                controller.setNewCodeLevels(profile.bios_level,profile.firmware_level,profile.bootblock_level);
                // True for a controller that supports EFI but is not yet EFI aware. It adds the
                // non-EFI firmware and boot block steps in DL status, and it adds a reset before
                // BIOS.
                boolean efiTransition = (controller.supportsEFI() && ! controller.isEFIAware());
                // Status prefixes are matched ignoring case; DIS, BAD and unknown controllers get
                // their images and levels set above but no updates.
                if (controller.getStatus().toUpperCase().startsWith("DIS") ||
                    controller.getStatus().toUpperCase().startsWith("BAD") ||
                    controller.isUnknown()) {
                    continue;
                } else if (controller.getStatus().toUpperCase().startsWith("DL")) {
                    if (efiTransition) {
                        this.wizard.appendDebugText("C" + controller.getID() + ": DL mode, efi Transition, setting updates for non-efi FW, BB, plus reset before BIOS\n");
                        controller.setUpdate(4,true); // non-efi firmware
                        controller.setUpdate(3,true); // boot block
                        controller.setResetBeforeUpdate(1,true); // reset before BIOS
                    }
                    this.wizard.appendDebugText("C" + controller.getID() + ": DL mode, setting updates for FW, BIOS\n");
                    controller.setUpdate(2,true); // firmware
                    controller.setUpdate(1,true); // BIOS
                    continue;
                } else {
                    // Images are looked up in ramFilesDir; a step whose level calls for an update
                    // is still skipped when its file is missing.
                    File biosFile = new File(wizard.ramFilesDir,controller.getCodeImage(1));
                    File fwFile = new File(wizard.ramFilesDir,controller.getCodeImage(2));
                    File bbFile = new File(wizard.ramFilesDir,controller.getCodeImage(3));
                    // An update is due when the level has "?" or no ".", or is lower. Numeric
                    // parts are compared as numbers, so "10.00.00" sorts above
                    // "9.00.00".
                    if (controller.getCodeLevel(1).indexOf("?") >= 0 || 
                        controller.getCodeLevel(1).indexOf(".") < 0 ||
                        compareLevels(controller.getCodeLevel(1), profile.bios_level) < 0 || 
                        wizard.getBooleanProperty("forceUpdates")) {
                        if (biosFile.exists()) {
                            controller.setUpdate(1,true);
                            this.wizard.appendDebugText("C" + controller.getID() + ": setting update for BIOS, reset before BIOS = " + efiTransition + "\n");
                            controller.setResetBeforeUpdate(1,efiTransition);
                        } else {
                            this.wizard.appendDebugText("C" + controller.getID() + ": Cannot update BIOS, " + biosFile.getName() + " image file not found.\n");
                        }
                    }
                    if (controller.getCodeLevel(2).indexOf("?") >= 0 || 
                        controller.getCodeLevel(2).indexOf(".") < 0 ||
                        compareLevels(controller.getCodeLevel(2), profile.firmware_level) < 0 || 
                        wizard.getBooleanProperty("forceUpdates")) {
                        if (fwFile.exists()) {
                            controller.setUpdate(2,true);
                            // The flag can only be turned on, so the BIOS step's reset for
                            // efiTransition stays and the profile's reset flag is added to it.
                            controller.setResetBeforeUpdate(1,profile.force_reset_after_firmware);
                            this.wizard.appendDebugText("C" + controller.getID() + ": setting update for FW, reset before BIOS = " + controller.getResetBeforeUpdate(1) +
                                                        "\n");
                        } else {
                            this.wizard.appendDebugText("C" + controller.getID() + ": Cannot update Firmware, " + fwFile.getName() + " image file not found.\n");
                        }
                    }
                    // Unlike BIOS and firmware, the boot block is not forced by the forceUpdates
                    // property.
                    if (controller.getCodeLevel(3).indexOf("?") >= 0 || 
                        controller.getCodeLevel(3).indexOf(".") < 0 ||
                        compareLevels(controller.getCodeLevel(3), profile.bootblock_level) < 0){
                        if (bbFile.exists()) {
                            controller.setUpdate(3,true);
                            this.wizard.appendDebugText("C" + controller.getID() + ": setting update for BB \n");
                        } else {
                            this.wizard.appendDebugText("C" + controller.getID() + ": Cannot update Boot Block, " + bbFile.getName() + " image file not found.\n");
                        }
                    }
                }
                // Reached only from the normal-status branch, so such a controller is settled by
                // the first matching entry.
                if (updateScheduled) return;
            }
        }
        // No entry matched the type, so the controller is flagged unsupported, its image names are
        // cleared and its target levels show the localized unknown-level text.
        if (updateScheduled == false) {
            this.wizard.appendDebugText("No profile match found\n");
            controller.setUnsupported(true);
            controller.setCodeImages("","","","");
            controller.setNewCodeLevels(JCRMUtil.getNLSString("flashManUnknownSoftwareLevel"),
                                        JCRMUtil.getNLSString("flashManUnknownSoftwareLevel"),
                                        JCRMUtil.getNLSString("flashManUnknownSoftwareLevel"));
        }
    }
    /**
     * Compares dotted levels part by part, as numbers when both parts parse as integers and by
     * string order otherwise, and returns at the first difference. Examples: "7.10" against "7.9"
     * gives 1, and "A.1" against "B.1" gives a negative value of any size. Callers use only the
     * sign.
     */
    private static int compareLevels(String a, String b) {
        StringTokenizer ta = new StringTokenizer(a, ".");
        StringTokenizer tb = new StringTokenizer(b, ".");
        while (ta.hasMoreTokens() && tb.hasMoreTokens()) {
            String sa = ta.nextToken().trim();
            String sb = tb.nextToken().trim();
            int c;
            try {
                int ia = Integer.parseInt(sa);
                int ib = Integer.parseInt(sb);
                c = (ia < ib) ? -1 : ((ia == ib) ? 0 : 1);
            } catch (NumberFormatException nfe) {
                c = sa.compareTo(sb);
            }
            if (c != 0) return c;
        }
        // When all shared parts match, the result is 1 if only a has parts left, -1 if only b has,
        // and 0 if both end together; so "7.10.1" against "7.10" gives 1.
        return (ta.hasMoreTokens() ? 1 : 0) - (tb.hasMoreTokens() ? 1 : 0);
    }
    /**
     * One parsed profile line. The outer class reads its private fields directly in
     * markControllerForUpdates.
     */
    class ControllerProfile {
        private String type;
        private String bios_level;
        private String firmware_level;
        private String non_efi_firmware_image;
        private String bootblock_level;
        private String bios_image;
        private String firmware_image;
        private String bootblock_image;
        private boolean force_reset_after_firmware;
        ControllerProfile(String type, String bios_image, String bios_version, String firmware_image, String non_efi_firmware_image,
                          String firmware_version, String bootblock_image, String bootblock_version, boolean force_reset_after_firmware) {
            this.type = type;
            bios_level = bios_version;
            this.firmware_level = firmware_version;
            this.bootblock_level = bootblock_version;
            this.non_efi_firmware_image = non_efi_firmware_image;
            this.bios_image = bios_image;
            this.firmware_image = firmware_image;
            this.bootblock_image = bootblock_image;
            this.force_reset_after_firmware = force_reset_after_firmware;
        }
        /**
         * Debug text: the type and the three levels, then the non-EFI image when one is set, then
         * the reset flag.
         */
        public String toString() {
            String profileString = new String(type + " " + bios_level + " " + firmware_level + " " + bootblock_level);
            if (non_efi_firmware_image != null && non_efi_firmware_image.length() > 0) {
                profileString += (" " + non_efi_firmware_image + " (non-efi codeblock)");
            }
            return profileString + " " + this.force_reset_after_firmware + " (force_reset_after_firmware)";
        }
    }
}
