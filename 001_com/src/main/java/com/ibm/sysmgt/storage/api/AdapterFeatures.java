package com.ibm.sysmgt.storage.api;

import com.ibm.sysmgt.raidmgr.dataproc.util.Debuggable;
import com.ibm.sysmgt.raidmgr.util.Constants;

/**
 * Adapter features property object.
 */
public class AdapterFeatures extends StorageData
    implements java.lang.Cloneable,  java.io.Serializable, Constants, Debuggable
{

    /**
     * The stream identifier is fixed, so objects written before fields were added still
     * deserialize into this class.
     */
    static final long serialVersionUID = 2736415102346237036L;

    /**
     * The features come in pairs: a release level (RL) and a test level (TL). The constructor
     * fills mostly release levels; test levels stay 0 unless set.
     */
    public int iPosRelLevel; /* Battery cache */
    public int iPosTstLevel;
    public int iBBCacheRelLevel; /* Battery backed cache */
    public int iBBCacheTstLevel;
    public int iResv1;
    public int iPlatformValid; /* flag indicating whether or not valid platform DID data */
    public int iAdapType; /* Adapter Type, Platform ID of base adapter */
    public int iHARelLevel; /* Clustering */
    public int iHATstLevel;
    public int iBiosDisCacheRL; /* read ahead of BIOS with disabled array */
    public int iBiosDisCacheTL;
    public int iHardDrvFRU; /* Hard drive FRU reporting */
    public int iOSSRelLevel; /* Optimal SCSI */
    public int iOSSTstLevel;
    public int iIdDrvRL; /* Identify drive */
    public int iIdDrvTL;
    public int iFCRelLevel; /* Flashcopy */
    public int iFCTstLevel;
    public int iU16DrvRelLvl; /* Large stripes on large arrays */
    public int iU16DrvTstLvl;
    public int iResv2;
    public int iLDMRelLevel; /* Logical drive migration */
    public int iLDMTstLevel;
    public int iOSIRelLevel; /* Fail disk if bad block */
    public int iOSITstLevel;
    public int iHSRRelLevel; /* Enhanced hot spare rebuild */
    public int iHSRTstLevel;
    public int iDSCRelLevel; /* Data scrubbing */
    public int iDSCTstLevel;
    public int iAutoSyncRL; /* Support for background parity check */
    public int iAutoSyncTL;
    public int iAdapRARL; /* Adaptive read ahead */
    public int iAdapRATL;
    public int iR5ERelLevel; /* Raid 5E */
    public int iR5ETstLevel;
    public int iELFRelLevel;
    public int iELFTstLevel;
    public int iFFDCRelLevel;
    public int iFFDCTstLevel;
    public int ilRealTimeRL;
    public int ilRealTimeTL;
    public int iU160RelLevel; /* support of Ultra 160 SCSI */
    public int iU160TstLevel;
    public int iResv4;
    public int iVarMaxCmdRL; /* variable maximum number of sg entries */
    public int iVarMaxCmdTL;
    public int iHldRL; /* Raid x0 */
    public int iHldTL;
    public int iResv5;
    public int iSSStatsRL;
    public int iSSStatsTL;
    public int iResv6;
    public int iAdapterFRURL;  /*  Adapter FRU reporting */
    public int iAdapterFRUTL;
    public int iVendorID;
    public int iDeviceID;
    public int iRevisionID;
    public int iCopyBackRL; /* copy back */
    public int iR5EERelLevel; /* Raid 5EE */
    public int iR5EETstLevel;

    /**
     * With no platform, every level stays 0 until the fields are filled in directly.
     */
    public AdapterFeatures()
    {
    }

    /*
     * Resets the members that older serialized objects may not contain,
     * so they keep a defined value after the default read.
     */
    private void readObject(java.io.ObjectInputStream in)
        throws java.io.IOException, java.lang.ClassNotFoundException {
        // Fields missing from an older stream keep these values, because defaultReadObject only
        // overwrites the fields it finds in the stream.
        iAdapterFRURL = 0;
        iAdapterFRUTL = 0;
        iR5EERelLevel = 0;
        iR5EETstLevel = 0;

        // This must run after the resets. Otherwise it would discard the values just read for
        // fields the stream does contain.
        in.defaultReadObject();
    }

    /**
     * Builds the default feature levels for a platform ID. Fields a case does not assign keep 0.
     */
    public AdapterFeatures(int iPlatformID)
    {
        // Any ID not listed here, including 7 and values below 1, takes the default branch.
        switch(iPlatformID)
        {
            // Platforms 1 and 3 share one profile, in which only logical drive migration is
            // enabled.
            case 1:
            case 3:
            {
                iPosRelLevel    = 0; /* Battery cache */
                iDSCRelLevel    = 0; /* Data scrubbing */
                iAutoSyncRL     = 0; /* Auto sync */
                iHARelLevel     = 0; /* Clustering */
                iOSSRelLevel    = 0; /* Optimal scsi */
                iLDMRelLevel    = 1; /* Logical drive migration */
                iAdapRARL       = 0; /* Adaptive read ahead */
                iR5ERelLevel    = 0; /* Raid 5E */
                iIdDrvRL        = 0; /* Identify drive */
                iFCRelLevel     = 0; /* Flashcopy */
                iU16DrvRelLvl   = 0; /* Large stripes on large arrays */
                iFFDCRelLevel   = 0; /* First failure data capture */
                iBBCacheRelLevel= 0; /* Battery backed cache */
                iHldRL          = 0; /* Raid x0 */
                iU160RelLevel   = 0;
                // This case sets the test level, not the release level, for subsystem statistics.
                // toDebugString reports that same field.
                iSSStatsTL      = 0;
                ilRealTimeRL    = 0; /* Support for real time stamp */
                iCopyBackRL     = 0; /* copy back support */
                break;
            }
            case 2:
                iPosRelLevel    = 1;
                iDSCRelLevel    = 1;
                iAutoSyncRL     = 1;
                iHARelLevel     = 1;
                iOSSRelLevel    = 0;
                iLDMRelLevel    = 1;
                iAdapRARL       = 0;
                iR5ERelLevel    = 0;
                iIdDrvRL        = 0;
                iFCRelLevel     = 0;
                iU16DrvRelLvl   = 0;
                iFFDCRelLevel   = 0;
                iBBCacheRelLevel= 0;
                iHldRL          = 0; /* Raid x0 */
                iU160RelLevel   = 0;
                iSSStatsTL      = 0;
                ilRealTimeRL    = 0; /* Support for real time stamp */
                iCopyBackRL     = 0; /* copy back support */
                break;
            case 4:
                iPosRelLevel    = 0;
                iDSCRelLevel    = 1;
                iAutoSyncRL     = 1;
                iHARelLevel     = 0;
                iOSSRelLevel    = 0;
                iLDMRelLevel    = 1;
                iAdapRARL       = 0;
                iR5ERelLevel    = 0;
                iIdDrvRL        = 0;
                iFCRelLevel     = 0;
                iU16DrvRelLvl   = 0;
                iFFDCRelLevel   = 0;
                iBBCacheRelLevel= 0;
                iHldRL          = 0; /* Raid x0 */
                iU160RelLevel   = 0;
                iSSStatsTL      = 0;
                ilRealTimeRL    = 0; /* Support for real time stamp */
                iCopyBackRL     = 0; /* copy back support */
                break;
            case 5:
                iPosRelLevel    = 1;
                iDSCRelLevel    = 1;
                iAutoSyncRL     = 1;
                iHARelLevel     = 2;
                iOSSRelLevel    = 1;
                iLDMRelLevel    = 1;
                iAdapRARL       = 1;
                iR5ERelLevel    = 1;
                iIdDrvRL        = 1;
                iFCRelLevel     = 2;
                iU16DrvRelLvl   = 1;
                iFFDCRelLevel   = 1;
                iBBCacheRelLevel= 0;
                iHldRL          = 0; /* Raid x0 */
                iU160RelLevel   = 0;
                iSSStatsTL      = 0;
                ilRealTimeRL    = 1; /* Support for real time stamp */
                iCopyBackRL     = 0; /* copy back support */
                break;
            case 6:
                iPosRelLevel    = 0;
                iDSCRelLevel    = 1;
                iAutoSyncRL     = 1;
                iHARelLevel     = 2;
                iOSSRelLevel    = 1;
                iLDMRelLevel    = 1;
                iAdapRARL       = 1;
                iR5ERelLevel    = 1;
                iIdDrvRL        = 1;
                iFCRelLevel     = 2;
                iU16DrvRelLvl   = 0;
                iFFDCRelLevel   = 1;
                iBBCacheRelLevel= 0;
                iHldRL          = 0; /* Raid x0 */
                iU160RelLevel   = 0;
                iSSStatsTL      = 0;
                ilRealTimeRL    = 1; /* Support for real time stamp */
                iCopyBackRL     = 0; /* copy back support */
                break;
            case 8:
            case 10:
                iPosRelLevel    = 0;
                iDSCRelLevel    = 1;
                iAutoSyncRL     = 1;
                iHARelLevel     = 2;
                iOSSRelLevel    = 1;
                iLDMRelLevel    = 1;
                iAdapRARL       = 1;
                iR5ERelLevel    = 1;
                iIdDrvRL        = 1;
                iFCRelLevel     = 2;
                iU16DrvRelLvl   = 1;
                iFFDCRelLevel   = 1;
                iBBCacheRelLevel= 1;
                iHldRL          = 1; /* Raid x0 */
                iU160RelLevel   = 1;
                iSSStatsTL      = 1;
                ilRealTimeRL    = 2; /* Support for real time stamp */
                iCopyBackRL     = 0; /* copy back support */
                break;
            case 9:
            case 11:
                iPosRelLevel    = 0;
                iDSCRelLevel    = 1;
                iAutoSyncRL     = 1;
                iHARelLevel     = 2;
                iOSSRelLevel    = 1;
                iLDMRelLevel    = 1;
                iAdapRARL       = 1;
                iR5ERelLevel    = 1;
                iIdDrvRL        = 1;
                iFCRelLevel     = 2;
                iU16DrvRelLvl   = 0;
                iFFDCRelLevel   = 1;
                iBBCacheRelLevel= 1;
                iHldRL          = 1; /* Raid x0 */
                iU160RelLevel   = 1;
                iSSStatsTL      = 1;
                ilRealTimeRL    = 2; /* Support for real time stamp */
                iCopyBackRL     = 0; /* copy back support */
                break;
            case 12:
            case 13:
                iPosRelLevel    = 0;
                iDSCRelLevel    = 1;
                iAutoSyncRL     = 1;
                iHARelLevel     = 0;
                iOSSRelLevel    = 1;
                iLDMRelLevel    = 1;
                iAdapRARL       = 1;
                iR5ERelLevel    = 0;
                iIdDrvRL        = 1;
                iFCRelLevel     = 0;
                iU16DrvRelLvl   = 1;
                iFFDCRelLevel   = 2;
                iBBCacheRelLevel= 1;
                iHldRL          = 1; /* Raid x0 */
                iU160RelLevel   = 2;
                iSSStatsTL      = 1;
                ilRealTimeRL    = 2; /* Support for real time stamp */
                // Adapter FRU reporting and Raid 5EE are assigned from this case on. Earlier cases
                // leave them at 0.
                iAdapterFRURL   = 1; /* Adapter FRU reporting */
                iR5EERelLevel   = 0; /* Raid 5EE */
                iCopyBackRL     = 0; /* copy back support */
                break;
            case 14:
                iPosRelLevel    = 0;
                iDSCRelLevel    = 1;
                iAutoSyncRL     = 1;
                iHARelLevel     = 2;
                iOSSRelLevel    = 1;
                iLDMRelLevel    = 1;
                iAdapRARL       = 1;
                iR5ERelLevel    = 0;
                iIdDrvRL        = 1;
                iFCRelLevel     = 2;
                iU16DrvRelLvl   = 1;
                iFFDCRelLevel   = 2;
                iBBCacheRelLevel= 3;
                iHldRL          = 1; /* Raid x0 */
                iU160RelLevel   = 2;
                iSSStatsTL      = 1;
                ilRealTimeRL    = 2; /* Support for real time stamp */
                iAdapterFRURL   = 1; /* Adapter FRU reporting */
                // Raid 5EE gets both a release level and a test level here, unlike most features.
                iR5EERelLevel   = 1; /* Raid 5EE */
                iR5EETstLevel   = 1;
                iCopyBackRL     = 1; /* copy back support */
                break;
            case 15:
            case 16:
                iPosRelLevel    = 0;
                iDSCRelLevel    = 1;
                iAutoSyncRL     = 1;
                iHARelLevel     = 2;
                iOSSRelLevel    = 1;
                iLDMRelLevel    = 1;
                iAdapRARL       = 1;
                iR5ERelLevel    = 0;
                iIdDrvRL        = 1;
                iFCRelLevel     = 2;
                iU16DrvRelLvl   = 1;
                iFFDCRelLevel   = 2;
                iBBCacheRelLevel= 3;
                iHldRL          = 1; /* Raid x0 */
                iU160RelLevel   = 2;
                iSSStatsTL      = 1;
                ilRealTimeRL    = 2; /* Support for real time stamp */
                iAdapterFRURL   = 1; /* Adapter FRU reporting */
                iR5EERelLevel   = 1; /* Raid 5EE */
                iR5EETstLevel   = 1;
                // Only platforms 15 and 16 preset a device and revision ID. All other cases leave
                // them 0.
                iDeviceID       = 0x800F;
                iRevisionID     = 2;
                iCopyBackRL     = 1; /* copy back support */
                break;
            // This profile matches platforms 8 and 10, except that subsystem statistics stays 0.
            default:
                iPosRelLevel    = 0;
                iDSCRelLevel    = 1;
                iAutoSyncRL     = 1;
                iHARelLevel     = 2;
                iOSSRelLevel    = 1;
                iLDMRelLevel    = 1;
                iAdapRARL       = 1;
                iR5ERelLevel    = 1;
                iIdDrvRL        = 1;
                iFCRelLevel     = 2;
                iU16DrvRelLvl   = 1;
                iFFDCRelLevel   = 1;
                iBBCacheRelLevel= 1;
                iHldRL          = 1; /* Raid x0 */
                iU160RelLevel   = 1;
                iSSStatsTL      = 0;
                ilRealTimeRL    = 2; /* Support for real time stamp */
                iCopyBackRL     = 0; /* copy back support */
                break;
        }
    }

    /**
     * Lists only the release-level features set by the constructor. Test levels and IDs are not
     * shown.
     */
    public String toDebugString()
    {
        StringBuffer sbBuff = new StringBuffer();
        String sNewline = System.getProperty("line.separator");
        sbBuff.append("AdapterFeatures").append(sNewline);
        sbBuff.append("Battery cache:                 ").append(iPosRelLevel).append(sNewline);                    /* Battery cache */
        sbBuff.append("Data scrubbing:                ").append(iDSCRelLevel).append(sNewline);                    /* Data scrubbing */
        sbBuff.append("Auto sync:                     ").append(iAutoSyncRL).append(sNewline);                     /* Auto sync */
        sbBuff.append("Clustering:                    ").append(iHARelLevel).append(sNewline);                     /* Clustering */
        sbBuff.append("Optimal scsi:                  ").append(iOSSRelLevel).append(sNewline);                    /* Optimal scsi */
        sbBuff.append("Logical drive migration:       ").append(iLDMRelLevel).append(sNewline);                    /* Logical drive migration */
        sbBuff.append("Adaptive read ahead:           ").append(iAdapRARL).append(sNewline);                       /* Adaptive read ahead */
        sbBuff.append("Raid 5E:                       ").append(iR5ERelLevel).append(sNewline);                    /* Raid 5E */
        sbBuff.append("Identify drive:                ").append(iIdDrvRL).append(sNewline);                        /* Identify drive */
        sbBuff.append("Flashcopy:                     ").append(iFCRelLevel).append(sNewline);                     /* Flashcopy */
        sbBuff.append("Large stripes on large arrays: ").append(iU16DrvRelLvl).append(sNewline);                   /* Large stripes on large arrays */
        sbBuff.append("First failure data capture:    ").append(iFFDCRelLevel).append(sNewline);                   /* First failure data capture */
        sbBuff.append("Battery backed cache:          ").append(iBBCacheRelLevel).append(sNewline);                /* Battery backed cache */
        sbBuff.append("Raid x0:                       ").append(iHldRL).append(sNewline);                          /* Raid x0 */
        sbBuff.append("Ultra 160 scsi:                ").append(iU160RelLevel).append(sNewline);
        sbBuff.append("Subsystem Statistics:          ").append(iSSStatsTL).append(sNewline);
        sbBuff.append("Real time stamp:               ").append(ilRealTimeRL).append(sNewline);                    /* Support for real time stamp */
        // The label has no colon, unlike its neighbours, so text that splits on ':' will not match
        // this line.
        sbBuff.append("Adapter FRU reporting          ").append(iAdapterFRURL).append(sNewline);               /*  Adapter FRU reporting */
        sbBuff.append("Raid 5EE:                      ").append(iR5EERelLevel).append(sNewline);                   /* Raid 5EE */

        // trim drops the final line separator, so the output does not end with a newline.
        return sbBuff.toString().trim();
    }
}
