/*
 * Specialises the removable-media base for CD-ROM drives: presence and volume label come from
 * CD-specific OSTools calls, while mounting, unmounting and the mount check are inherited and work
 * on the drive letter and mount point set here. The main method runs these calls once against the
 * default CD drive and reports each result.
 */
package com.ibm.nsi.common.media;

import com.ibm.nsi.common.ostools.OSTools;

/*
Class MediaCD

Description: program for handling CD-ROM specific needs.
*/
public class MediaCD extends MediaRemovable {
    
    /**
     * Leaves mountPoint null, so the inherited mount and unmount calls receive a null mount point.
     */
    public MediaCD(String driveLetter){
        this.driveLetter = driveLetter;
    }
    
    public MediaCD(String driveLetter, String mountPoint) {
      this.driveLetter = driveLetter;
      this.mountPoint  = mountPoint;
    }
    
    public boolean isPresent(){
        return OSTools.isCDInserted(driveLetter);
    }
    
    public String getVolume() {
        return OSTools.getCDLabel();
    }

    public static void main(String args[]) {
        System.out.println("MediaCD test program.");
        MediaCD media = new MediaCD(CD_DRIVE_LETTER, "/mnt/cdrom");
        if ( !media.isPresent() ) {
          System.out.println("No CD found in the default CDROM drive.");   return;
        }
        else System.out.println("CD is present in CD drive.");
        System.out.println("Media volume is: " + media.getVolume());
        if ( media.isMediaMounted() )
             System.out.println("CD is currently mounted.  Unmounting returned: " + media.unmountMedia());
        else System.out.println("CD is currently UNmounted.  Mounting CD at default location returned: " + media.mountMedia(null));
        System.out.println("End of test.");
    }
}
