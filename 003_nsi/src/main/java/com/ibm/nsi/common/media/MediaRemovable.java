/*
 * Base for removable drives: each instance holds a drive identifier and a mount point and forwards
 * every query and mount action to OSTools. Loading the class fills the shared default CD and
 * floppy identifiers from the os.name property.
 */
package com.ibm.nsi.common.media;

import com.ibm.nsi.common.ostools.OSTools;

/*
abstract Class MediaRemovable 

Description: generic program for handling removable media.
*/
abstract class MediaRemovable {
    protected String driveLetter;
    protected String mountPoint;

    public static String CD_DRIVE_LETTER = null;
    public static String A_DRIVE         = null;
    
    static {
        // Only names starting with Windows or Linux, in any letter case, are accepted; any other
        // OS raises an Error during class initialisation, so no subclass can be used there.
        String Os = System.getProperty("os.name");

        if ( Os.toUpperCase().startsWith("WINDOWS") ) {
            CD_DRIVE_LETTER      = OSTools.getCdDriveLetter();
            A_DRIVE              = "A:";
        } else if ( Os.toUpperCase().startsWith("LINUX") ) {
            CD_DRIVE_LETTER      = "/dev/cdrom";
            A_DRIVE              = "/dev/fd0";
        } else {   throw new Error("There is no MediaRemovable class for " + Os);
        }
    }

    /**
     * Exact, case-sensitive match against the label OSTools reports for driveLetter.
     */
    public boolean compareVolume(String volumeName) {
        String volumeTemp = OSTools.getMediaVolume(driveLetter);
        if (volumeTemp.equals(volumeName)) return true;
        return false;
    }
    
    public boolean isPresent(){
        return OSTools.isMediaPresent(driveLetter);
    }

    public boolean mountMedia(String options) {
       return OSTools.mountMedia(driveLetter, mountPoint, options);
    }
    
    public boolean unmountMedia() {
        return OSTools.unmountMedia(mountPoint);
    }
    
    public boolean isMediaMounted() {
        return OSTools.isMediaMounted(driveLetter);
    }
    
    public String getVolume() {
        return OSTools.getMediaVolume(driveLetter);
    }
}
