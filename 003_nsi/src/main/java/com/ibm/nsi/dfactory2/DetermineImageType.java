/*
 * Sends a checked diskette to the card that matches its image type, read from the
 * "<name>_Image_Exe" property in pw.dfh2.disketteInformationStrings and uppercased so that "type1"
 * matches "TYPE1". displayCorrectTypePrompt opens the prompt card for the type, and
 * displayCorrectTypeProgress opens the matching worker card with the given zip path. Both methods
 * build the card, store it in pw and then call pw.showWindow.
 */
package com.ibm.nsi.dfactory2;

import com.ibm.nsi.outsidewindow.OutsideWindowInterface;

import javax.swing.JCheckBox;

public class DetermineImageType
{
        public static void displayCorrectTypePrompt(PackagesWindow pw, OutsideWindowInterface oww, JCheckBox selectedDiskette)
        {
	        if(0 > 20) System.out.println("At start of DetermineImageType.displayCorrectTypePrompt");

                // Removes the two-character prefix of the action command to get the key prefix
                // used for property lookups.
                String selectedDisketteAllCapsImageName = selectedDiskette.getActionCommand().substring(2);
                // The property must exist, because getProperty returns null when it is missing and
                // toUpperCase then throws NullPointerException; any value other than TYPE1, TYPE2
                // or TYPE3 opens no card.
                String imageType = (pw.dfh2.disketteInformationStrings.getProperty(selectedDisketteAllCapsImageName + "_Image_Exe")).toUpperCase();

                if(imageType.equals("TYPE1"))
                {
                        pw.insertDisketteWindow = new InsertDisketteWindow(pw, oww, 0);
                        pw.showWindow(846);
                }
                else if(imageType.equals("TYPE2"))
                {
                        pw.oKToExplodeFileWindow = new OKToExplodeFileWindow(pw, oww, 0);
                        pw.showWindow(327);
                }
                else if(imageType.equals("TYPE3"))
                {
			pw.chooseDestinationWindow = new ChooseDestinationWindow(pw, oww, 0);
                        pw.showWindow(288);
                }

	        if(0 > 20) System.out.println("At end   of DetermineImageType.displayCorrectTypePrompt");
        }

        public static void displayCorrectTypeProgress(PackagesWindow pw, OutsideWindowInterface oww, String zipFileString, JCheckBox selectedDiskette)
        {
	        if(0 > 20) System.err.println("At start of DetermineImageType.displayCorrectTypeProgress");

                String selectedDisketteAllCapsImageName = selectedDiskette.getActionCommand().substring(2);
                // Uses the same lookup as the prompt method, so a diskette reaches the progress
                // card of the same type as its prompt card.
                String imageType = (pw.dfh2.disketteInformationStrings.getProperty(selectedDisketteAllCapsImageName + "_Image_Exe")).toUpperCase();

                if(imageType.equals("TYPE1"))
                {
                        pw.runLoadDSKFWindow = new RunLoadDSKFWindow(pw, oww, zipFileString, selectedDiskette);
                        pw.showWindow(338);
                }
                else if(imageType.equals("TYPE2"))
                {
                        pw.runExplodingWindow = new RunExplodingWindow(pw, oww, zipFileString, selectedDiskette);
                        pw.showWindow(950);
                }
                else if(imageType.equals("TYPE3"))
                {
                        pw.runUnzipWindow = new RunUnzipWindow(pw, oww, zipFileString, selectedDiskette);
                        pw.showWindow(419);
                }

	        if(0 > 20) System.err.println("At end   of DetermineImageType.displayCorrectTypeProgress");
        }
}
