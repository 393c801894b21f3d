/*
 * Holds package-wide static state, conversion helpers and numeric code tables for the CAPI PM
 * code. The shared state is a Vector of controller handles, several CapiHashtable maps, a thread
 * counter and two Boolean objects used as locks; none of the maps or the Vector is created here,
 * so they start as null and must be assigned before use. The helpers turn hex strings into bytes
 * and back, fold bytes into an int, order Integers, and compare a controller's stored config with
 * its new one under the synchVar lock. The rest is constants: status, reply, event and error
 * codes, plus JNI and package status codes.
 */
package com.welralin.smpro.capipm;

import com.welralin.smpro.capipm.CapiModelObjects.CapiHashtable;

import java.util.Comparator;
import java.util.Vector;

/**
 * Every member is static, so callers reach them through the class name and never need an instance.
 */
public class CapiPmVar
{
    /**
     * There are some variables which are accessible across the package, &
     * can be used directly by the program that need to be accessed through
     * the class name.
     */

    public static Vector controllerHandles;

    /**
     * Like the other maps here, it starts as null because no initializer is given in this class.
     */
    public static CapiHashtable lastEventNos;

    public static CapiHashtable previousLastEvents;

    /**
     * seqNumbersDifferent reads this map with a Long built from the controller handle and casts
     * the value to a Vector; it is compared against the entry for the same key in
     * controllerHandleToNewConfigMap.
     */
    public static CapiHashtable controllerHandleToConfigMap;

    /**
     * Holds the other side of the comparison in seqNumbersDifferent. A handle with no entry here
     * makes that method report a difference.
     */
    public static CapiHashtable controllerHandleToNewConfigMap;

    /**
     * Starts as null, like the other maps; nothing in this class reads or writes it.
     */
    public static CapiHashtable controllerHandleToUpdateThreadMap;

    /**
     * Starts at zero, and no method in this class changes it.
     */
    public static int numActiveUpdateThreads = 0;

    /**
     * This is the lock seqNumbersDifferent holds while it reads both config maps. new
     * Boolean(false) makes a distinct object rather than the shared Boolean.FALSE, so locking on
     * it does not contend with unrelated code that locks the shared constant.
     */
    public static Boolean synchVar = new Boolean(false);

    /**
     * Built the same way as synchVar, so it is a separate object with its own monitor. Nothing in
     * this class uses it.
     */
    public static Boolean controlVar = new Boolean(false);


    /**
     * Package-private and empty, so only code in this package can create an instance, and an
     * instance adds nothing to the static members.
     */
    CapiPmVar()
    {
    }


    /**
     * Parses each pair of hex characters into one byte, working from the left. For example, "0aff"
     * gives a two-byte array: "0a" becomes 10 and "ff" becomes 255, which is stored as the signed
     * byte -1. An empty string gives an empty array. A null string throws NullPointerException,
     * and a pair that is not hex throws NumberFormatException.
     */
    public static byte[] hexStringToBytes(String str)
    {
        // Integer division drops a trailing odd character. "abc" gives one byte from "ab", and the
        // "c" is ignored.
        byte[] b = new byte[str.length() / 2];

        for (int i = 0; i < b.length; i++)
        {
            int index = i * 2;
            // Reads exactly two characters starting at index 2*i, in base 16, so the values run
            // from 0 to 255 for valid hex digits.
            int v = Integer.parseInt(str.substring(index, index + 2), 16);
            // Masking and then casting keeps only the low eight bits. A value of 255 becomes the
            // byte -1, and 10 stays 10.
            b[i] = (byte) (v & 0xFF);
        }

        return b;
    }


    /**
     * Reverses hexStringToBytes. Each byte becomes two lowercase hex characters, high nibble
     * first. An empty array gives an empty string. For example, the bytes {10, -1} give "0aff".
     */
    public static String hexDigit(byte[] b)
    {
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < b.length; i++)
        {
            // Java shifts the signed byte arithmetically, so -1 >> 4 is still -1. The & 0x0f keeps
            // just the four bits of the high nibble; for the byte -1 that is 15.
            char h = (char) ((b[i] >> 4) & 0x0f);
            if (h <= 9)
            {
                // 0x30 is '0', so nibbles 0 to 9 map to the characters '0' to '9'.
                h = (char) (h + 0x30);
            }
            else
            {
                // 0x61 is 'a', so nibbles 10 to 15 map to 'a' to 'f'. For example, 15 - 10 + 0x61
                // gives 'f'.
                h = (char) (h - 10 + 0x61);
            }

            sb.append(h);

            // No shift is needed for the low nibble. The mask alone drops the sign bits that come
            // with a negative byte.
            char l = (char) (b[i] & 0x0f);
            if (l <= 9)
                l = (char) (l + 0x30);
            else
            {
                l = (char) (l - 10 + 0x61);
            }

            sb.append(l);
        }

        return sb.toString();
    }

    /**
     * Folds the bytes into an int big-endian: each step shifts the result left by eight bits and
     * ORs in the next byte as 0 to 255. For example, {0x01, 0x02} gives 0x0102, which is 258. An
     * empty array gives 0. With more than four bytes, the earlier bytes are shifted out of the
     * int, so only the last four count. Four bytes whose first byte is 0x80 or above give a
     * negative int.
     */
    public static int byteToInt(byte[] data)
    {
        int result = 0;

        for (int i = 0; i < data.length; i++)
        {
            result <<= 8;
            // The byte must go through toUnsignedShort first. ORing a raw negative byte would
            // sign-extend it, so -1 would set all 32 bits instead of the low eight.
            result |= toUnsignedShort(data[i]);
        }

        return result;
    }

    /**
     * Returns the byte's unsigned value, 0 to 255, as a short. For example, (byte)0x80 is -128;
     * widening it gives 0xFF80, and masking with 0xFF leaves 128.
     */
    public static short toUnsignedShort(byte b)
    {
        return (short) (((short) b) & 0xFF);
    }


    /**
     * Orders Integers by ascending value, returning the difference of the two values. For example,
     * compare(3, 5) returns -2, so 3 sorts first. An argument that is not an Integer throws
     * ClassCastException, and a null argument throws NullPointerException.
     */
    public static final Comparator integerCmp = new Comparator()
    {
        public int compare(Object o1, Object o2)
        {
            Integer i1 = (Integer) o1;
            Integer i2 = (Integer) o2;
            return (i1.intValue() - i2.intValue());
        }
    };

    /**
     * Returns false only when both maps hold a Vector for the handle and the two Vectors have the
     * same size and equal elements in the same order. Any other case returns true. For example,
     * old [1, 2] against new [1, 3] returns true at index 1, while old [1, 2] against new [1, 2]
     * returns false.
     */
    public static boolean seqNumbersDifferent(long controllerHandle)
    {
        // Both lookups and the whole comparison run under one lock. Code that updates the two maps
        // while holding the same object therefore cannot be seen halfway through by this method.
        // If either map field is still null, the get call throws NullPointerException.
        synchronized (CapiPmVar.synchVar)
        {
            // Wraps the primitive handle in a Long so it can serve as the key for both lookups.
            Long key = new Long(controllerHandle);
            Vector oldConfig = (Vector)controllerHandleToConfigMap.get(key);
            Vector newConfig = (Vector)controllerHandleToNewConfigMap.get(key);
            // A missing entry on either side, such as a controller with no stored config yet,
            // counts as a change and returns true.
            if ((newConfig != null) && (oldConfig != null))
            {
                // Comparing sizes first means the loop below never indexes past the end of the
                // shorter Vector.
                if (oldConfig.size() != newConfig.size())
                {
                    return true;
                }
                else
                {
                    for (int i = 0; i < oldConfig.size(); i++)
                    {
                        // The comparison goes by position and uses the old element's equals
                        // method. The same elements in a different order count as different, and a
                        // null element in oldConfig throws NullPointerException.
                        if (!oldConfig.elementAt(i).equals(newConfig.elementAt(i)))
                        {
                            return true;
                        }
                    }
                    return false;
                }
            }
            else
            {
                return true;
            }
        }
    }


    /**
     * SUCCESS and CAPI_STATUS_GOOD below share the value 0, so a test against 0 cannot tell which
     * constant the code meant.
     */
    public static final int SUCCESS                                   = 0;

    /**
     * The status codes are ints that run without gaps from 0 to 9.
     */
    public static final int CAPI_STATUS_GOOD                          = 0;
    public static final int CAPI_STATUS_NOT_SUPPORTED                 = 1;
    public static final int CAPI_STATUS_INVALID_PARAM                 = 2;
    public static final int CAPI_STATUS_NOT_IMPLEMENTED               = 3;
    public static final int CAPI_STATUS_COMMUNICATION_ERROR           = 4;
    public static final int CAPI_STATUS_LINK_BUSY                     = 5;
    public static final int CAPI_STATUS_NULL_POINTER                  = 6;
    public static final int CAPI_STATUS_FIRMWARE_DOWNLOAD_ERROR       = 7;
    public static final int CAPI_STATUS_RECEIVED_WRONG_MESSAGE        = 8;
    public static final int CAPI_STATUS_RECEIVED_NO_MESSAGE           = 9;

    /**
     * These bounds are longs, while the reply constants below are ints. The reply constants run
     * from 300 at the bottom to 398 at the top.
     */
    public static final long MIN_REPLY_CODE                           = 300L;
    public static final long MAX_REPLY_CODE                           = 398L;

    public static final int CAPI_REPLY_CAPI_VERSION_MISMATCH          = 300;
    public static final int CAPI_REPLY_ADD_DEDICATED_SPARE            = 301;
    public static final int CAPI_REPLY_ARRAY_DELETE                   = 302;
    public static final int CAPI_REPLY_ARRAY_NAME_CHANGE              = 303;
    public static final int CAPI_REPLY_ARRAY_UTIL_PRIORITY_CHANGE     = 304;
    public static final int CAPI_REPLY_CACHE_FLUSH                    = 305;
    public static final int CAPI_REPLY_CACHE_FREE                     = 306;

    /**
     * The RESERVED constants give names to values in the numbering that have no operation
     * attached.
     */
    public static final int CAPI_REPLY_RESERVED_307                   = 307;
    public static final int CAPI_REPLY_RESERVED_308                   = 308;
    public static final int CAPI_REPLY_RESERVED_309                   = 309;

    public static final int CAPI_REPLY_CONTROLLER_REBOOT_START        = 310;
    public static final int CAPI_REPLY_CONTROLLER_UPDATE              = 311;
    public static final int CAPI_REPLY_CREATE_ARRAY_START             = 312;
    public static final int CAPI_REPLY_DRIVE_BLINK                    = 313;
    public static final int CAPI_REPLY_DRIVE_UNBLINK                  = 314;
    public static final int CAPI_REPLY_EVENT_LOG_CLEAR                = 315;
    public static final int CAPI_REPLY_RESERVED_316                   = 316;
    public static final int CAPI_REPLY_RESERVED_317                   = 317;
    public static final int CAPI_REPLY_UNIT_MAPPING                   = 318;
    public static final int CAPI_REPLY_PAUSE_BUS                      = 319;

    public static final int CAPI_REPLY_RESERVED_320                   = 320;

    public static final int CAPI_REPLY_RESCAN_BUS_START               = 321;
    public static final int CAPI_REPLY_RESET_ARRAY_STATS              = 322;
    public static final int CAPI_REPLY_RESET_DRIVE_STATS              = 323;
    public static final int CAPI_REPLY_SET_CACHE_PARAMS               = 324;
    public static final int CAPI_REPLY_SET_CONTROLLER_PARAMS          = 325;

    public static final int CAPI_REPLY_RESERVED_326                   = 326;
    public static final int CAPI_REPLY_RESERVED_327                   = 327;

    public static final int CAPI_REPLY_SPARE_DELETE                   = 328;
    public static final int CAPI_REPLY_TEST_DRIVE                     = 329;
    public static final int CAPI_REPLY_UNPAUSE_BUS                    = 330;
    public static final int CAPI_REPLY_UTILITY_ABORT                  = 331;
    public static final int CAPI_REPLY_UTILITY_PERCENT                = 332;
    public static final int CAPI_REPLY_VERIFY_ARRAY_START             = 333;
    public static final int CAPI_REPLY_SET_CONTROLLER_TIMEDATE        = 334;
    public static final int CAPI_REPLY_RESTORE_CONTROLLER_DEFAULTS    = 335;
    public static final int CAPI_REPLY_GET_FIRST_EVENT                = 336;
    public static final int CAPI_REPLY_GET_LAST_EVENT                 = 337;
    public static final int CAPI_REPLY_GET_EVENT                      = 338;
    public static final int CAPI_REPLY_RESERVED_339                   = 339;
    public static final int CAPI_REPLY_INITIALIZE_COMPLETE            = 340;
    public static final int CAPI_REPLY_DOWN_DRIVE                     = 341;
    public static final int CAPI_REPLY_COMMUNICATION_TIMEOUT          = 342;
    public static final int CAPI_REPLY_COMMUNICATION_ERROR            = 343;
    public static final int CAPI_REPLY_DEBUG_LOOP_BACK_TEST           = 344;
    public static final int CAPI_REPLY_SCSI_MAINT_START               = 345;
    public static final int CAPI_REPLY_SCSI_MAINT_DATA                = 346;
    public static final int CAPI_REPLY_EXPAND_ARRAY_START             = 347;
    public static final int CAPI_REPLY_ADD_POOL_SPARE                 = 348;
    public static final int CAPI_REPLY_FIND_NEXT_ENVIRON_PROCESSOR    = 349;
    public static final int CAPI_REPLY_SILENCE_ALARM                  = 350;
    public static final int CAPI_REPLY_RESERVED_351                   = 351;
    public static final int CAPI_REPLY_ENVIRON_READ                   = 352;
    public static final int CAPI_REPLY_ENVIRON_WRITE                  = 353;
    public static final int CAPI_REPLY_SHUTDOWN_CONTROLLER            = 354;
    public static final int CAPI_REPLY_TEST_SPARES                    = 355;
    public static final int CAPI_REPLY_UPDATE_FIRMWARE                = 356;
    public static final int CAPI_REPLY_TRUST_ARRAY                    = 357;
    public static final int CAPI_REPLY_SET_CHANNEL_PARAMS             = 358;
    public static final int CAPI_REPLY_SET_PREFERRED_OWNER            = 359;
    public static final int CAPI_REPLY_KILL_OTHER                     = 360;
    public static final int CAPI_REPLY_UNKILL_OTHER                   = 361;
    public static final int CAPI_REPLY_CACHE_TEST                     = 362;
    public static final int CAPI_REPLY_GET_DRIVE_LIST                 = 363;
    public static final int CAPI_REPLY_GET_ADVANCED_UNIT_MAPPING      = 364;
    public static final int CAPI_REPLY_SET_ADVANCED_UNIT_MAPPING      = 365;

    /**
     * No constants are defined for 366 to 369, so the numbering jumps from 365 to 370 here.
     */
    public static final int CAPI_REPLY_GET_CONFIG_SEQ_NUMBER          = 370;
    public static final int CAPI_REPLY_LOG_IN                         = 371;
    public static final int CAPI_REPLY_LOG_OUT                        = 372;
    public static final int CAPI_REPLY_SET_BATTERY_MONITOR            = 373;
    public static final int CAPI_REPLY_GET_ARRAY_LIST                 = 374;
    public static final int CAPI_REPLY_GET_HOST_TABLE                 = 375;
    public static final int CAPI_REPLY_ADD_HOST                       = 376;
    public static final int CAPI_REPLY_REMOVE_HOST                    = 377;

    public static final int CAPI_REPLY_ARRAY_PARTITION_NAME_CHANGE    = 378;
    public static final int CAPI_REPLY_ARRAY_PARTITION_LUN_CHANGE     = 379;
    public static final int CAPI_REPLY_ARRAY_PARTITION_GEOMETRY_CHANGE = 380;
    public static final int CAPI_REPLY_ADD_ARRAY_PARTITION            = 381;
    public static final int CAPI_REPLY_DELETE_ARRAY_PARTITION         = 382;
    public static final int CAPI_REPLY_GET_ARRAY_PARTITIONS           = 383;
    public static final int CAPI_REPLY_RESET_ARRAY_PARTITION_STATS    = 384;
    public static final int CAPI_REPLY_GET_FREE_ARRAY_PARTITIONS      = 385;
    public static final int CAPI_REPLY_GET_KNOWN_HOSTS                = 386;

    public static final int CAPI_REPLY_CHANGE_ZONE_TYPE               = 387;
    public static final int CAPI_REPLY_RESET_LAN                      = 388;
    /**
     * Unlike its neighbours, this constant has no public modifier, so code outside the package
     * cannot see it.
     */
    static final int CAPI_REPLY_USE_KEY                   = 389;

    /**
     * The numbering jumps from 389 to 398, which equals MAX_REPLY_CODE.
     */
    public static final int CAPI_REPLY_MODEL_SPECIFIC                 = 398;


    /**
     * The event codes are longs, unlike the int reply codes, and run from 0 up to 116.
     */
    public static final long MIN_EVENT_CODE                           = 0L;
    public static final long MAX_EVENT_CODE                           = 116L;

    /**
     * 0 is both MIN_EVENT_CODE and the "no event" code.
     */
    public static final long CAPI_EVENT_NO_EVENT                      = 0L;
    public static final long CAPI_EVENT_ARRAY_CRITICAL                = 1L;
    public static final long CAPI_EVENT_RESERVED_2                    = 2L;
    public static final long CAPI_EVENT_ARRAY_OFFLINE                 = 3L;
    public static final long CAPI_EVENT_BLOCK_REASSIGNED              = 4L;
    public static final long CAPI_EVENT_CONTROLLER_REBOOT_COMPLETE    = 5L;
    public static final long CAPI_EVENT_CREATE_ARRAY_COMPLETE         = 6L;
    public static final long CAPI_EVENT_DIAGNOSTIC_FAILURE            = 7L;
    public static final long CAPI_EVENT_DRIVE_DOWN                    = 8L;
    public static final long CAPI_EVENT_SPARE_KICKED_IN               = 9L;

    /**
     * Reserved event numbers 10 to 15 keep the numbering continuous up to 16.
     */
    public static final long CAPI_EVENT_RESERVED_10                   = 10L;
    public static final long CAPI_EVENT_RESERVED_11                   = 11L;
    public static final long CAPI_EVENT_RESERVED_12                   = 12L;
    public static final long CAPI_EVENT_RESERVED_13                   = 13L;
    public static final long CAPI_EVENT_RESERVED_14                   = 14L;
    public static final long CAPI_EVENT_RESERVED_15                   = 15L;

    public static final long CAPI_EVENT_POOL_SPARE_ADDED              = 16L;

    public static final long CAPI_EVENT_RESERVED_17                   = 17L;

    public static final long CAPI_EVENT_RECONSTRUCT_ARRAY_COMPLETE    = 18L;
    public static final long CAPI_EVENT_RESCAN_BUS_COMPLETE           = 19L;
    public static final long CAPI_EVENT_UPDATE_FIRMWARE_COMPLETE      = 20L;
    public static final long CAPI_EVENT_VERIFY_ARRAY_COMPLETE         = 21L;
    public static final long CAPI_EVENT_BATTERY_FAILURE               = 22L;
    public static final long CAPI_EVENT_CREATE_ARRAY_START            = 23L;
    public static final long CAPI_EVENT_UNIT_MAPPING                  = 24L;
    public static final long CAPI_EVENT_RESET_ARRAY_STATS             = 25L;
    public static final long CAPI_EVENT_RESET_DRIVE_STATS             = 26L;
    public static final long CAPI_EVENT_SET_CACHE_PARAMS              = 27L;
    public static final long CAPI_EVENT_SET_CONTROLLER_PARAMS         = 28L;

    public static final long CAPI_EVENT_RESERVED_29                   = 29L;
    public static final long CAPI_EVENT_RESERVED_30                   = 30L;

    public static final long CAPI_EVENT_SPARE_DELETE                  = 31L;
    public static final long CAPI_EVENT_VERIFY_ARRAY_START            = 32L;
    public static final long CAPI_EVENT_SET_CONTROLLER_TIMEDATE       = 33L;
    public static final long CAPI_EVENT_RESTORE_CONTROLLER_DEFAULT    = 34L;
    public static final long CAPI_EVENT_UTILITY_ABORT                 = 35L;
    public static final long CAPI_EVENT_TEST_DRIVE                    = 36L;
    public static final long CAPI_EVENT_RECONSTRUCT_ARRAY_START       = 37L;

    public static final long CAPI_EVENT_RESERVED_38                   = 38L;

    public static final long CAPI_EVENT_AD_WARNING                    = 39L;
    public static final long CAPI_EVENT_AD_FAILURE                    = 40L;
    public static final long CAPI_EVENT_ADD_DEDICATED_SPARE           = 41L;
    public static final long CAPI_EVENT_CONFIGURATION_HAS_CHANGED     = 42L;
    public static final long CAPI_EVENT_ARRAY_DELETE                  = 43L;
    public static final long CAPI_EVENT_ORPHAN_DATA                   = 44L;
    public static final long CAPI_EVENT_EMP_FAILURE                   = 45L;
    public static final long CAPI_EVENT_EMP_COMMAND                   = 46L;
    public static final long CAPI_EVENT_AD_OK                         = 47L;
    public static final long CAPI_EVENT_ARRAY_NAME_CHANGE             = 48L;
    public static final long CAPI_EVENT_SCSI_MAINT_DONE               = 49L;
    public static final long CAPI_EVENT_SDRAM_CORR_ECC_ERR            = 50L;
    public static final long CAPI_EVENT_SDRAM_UNCORR_ECC_ERR          = 51L;
    public static final long CAPI_EVENT_EXPAND_ARRAY_START            = 52L;
    public static final long CAPI_EVENT_EXPAND_ARRAY_COMPLETE         = 53L;
    public static final long CAPI_EVENT_BATTERY_END_OF_LIFE           = 54L;
    public static final long CAPI_EVENT_SMART_EVENT                   = 55L;
    public static final long CAPI_EVENT_POWER_UP                      = 56L;
    public static final long CAPI_EVENT_HOST_TERMINATION_WARNING      = 57L;
    public static final long CAPI_EVENT_DISK_DETECTED_ERROR           = 58L;
    public static final long CAPI_EVENT_DISK_CHANNEL_ERROR            = 59L;
    public static final long CAPI_EVENT_3RD_PARTY_DISK_BUS_RESET      = 60L;
    public static final long CAPI_EVENT_DISK_CHANNEL_FAILURE          = 61L;
    public static final long CAPI_EVENT_SPARE_DRIVE_FAILURE           = 62L;
    public static final long CAPI_EVENT_BATTERY_CHARGE_COMPLETE       = 63L;
    public static final long CAPI_EVENT_TRANSPORT_MODE_CHANGE         = 64L;
    public static final long CAPI_EVENT_BOOT_SDRAM_UNCORR_ECC_ERR     = 65L;
    public static final long CAPI_EVENT_BATTERY_HW_FAILURE_INFO       = 66L;
    public static final long CAPI_EVENT_DISKSET_OWNER_CHANGE          = 67L;
    public static final long CAPI_EVENT_SHUTDOWN_CONTROLLER           = 68L;
    public static final long CAPI_EVENT_ENCLOSURE_FAILURE             = 69L;
    public static final long CAPI_EVENT_BATTERY_TEMPERATURE_WARNING   = 70L;
    public static final long CAPI_EVENT_FAILOVER                      = 71L;

    /**
     * The numbering continues from 71 without a gap.
     */
    public static final long CAPI_EVENT_FAILBACK                      = 72L;
    /**
     * CAPI_EVENT_AA_ENABLED and CAPI_EVENT_AA_HEARTBEAT_DETECTED on the next line share the value
     * 73. Comparing an event code with 73 therefore cannot tell the two apart.
     */
    public static final long CAPI_EVENT_AA_ENABLED                    = 73L;

    public static final long CAPI_EVENT_AA_HEARTBEAT_DETECTED         = 73L;

    /**
     * The numbering continues at 74 right after the shared 73.
     */
    public static final long CAPI_EVENT_ARRAY_HOST_ID_CHANGED         = 74L;
    public static final long CAPI_EVENT_ARRAY_LUN_CONFLICT            = 75L;
    public static final long CAPI_EVENT_CONFIGURATION_DEFAULTS        = 76L;
    public static final long CAPI_EVENT_CACHE_INIT                    = 77L;
    public static final long CAPI_EVENT_SPARE_UNUSABLE                = 78L;
    public static final long CAPI_EVENT_TRUST_ARRAY                   = 79L;
    public static final long CAPI_EVENT_GLOBAL_DISK_SETTING_CHANGE    = 80L;
    public static final long CAPI_EVENT_RELEASE_OTHER_CONTROLLER      = 81L;
    public static final long CAPI_EVENT_DISK_CHANNEL_ID_CONFLICT      = 82L;
    public static final long CAPI_EVENT_OTHER_STATE_CHANGE            = 83L;
    public static final long CAPI_EVENT_KILL_OTHER_CONTROLLER         = 84L;
    public static final long CAPI_EVENT_DISK_CHANNEL_ID_CHANGED       = 85L;
    public static final long CAPI_EVENT_SET_CHANNEL_PARAMS            = 86L;
    public static final long CAPI_EVENT_MIRRORED_CONFIG_HAS_BAD_CRC   = 87L;
    public static final long CAPI_EVENT_MIRRORED_CONFIG_IS_CORRUPT    = 88L;
    public static final long CAPI_EVENT_MIRRORED_CONFIG_LEVEL_TOO_HIGH = 89L;
    public static final long CAPI_EVENT_NO_MIRRORED_CONFIG_PRESENT    = 90L;
    public static final long CAPI_EVENT_FAILOVER_RESET_FAILURE        = 91L;
    public static final long CAPI_EVENT_OEM_ENCLOSURE_STATUS          = 92L;
    public static final long CAPI_EVENT_NON_NATIVE_WWN_BEING_USED     = 93L;
    public static final long CAPI_EVENT_WWN_HAS_CHANGED               = 94L;
    public static final long CAPI_EVENT_SAME_CONTROLLER_SERIAL_NUMBERS = 95L;
    public static final long CAPI_EVENT_SOME_CONFIG_CHANGES_IGNORED    = 96L;

    /**
     * The numbering runs on from 96 to 97.
     */
    public static final long CAPI_EVENT_CORRUPT_EVENT_ENTRY           = 97L;
    public static final long CAPI_EVENT_MODEL_SPECIFIC                = 98L;
    public static final long CAPI_EVENT_ENGLISH_STRING                = 99L;
    public static final long CAPI_EVENT_EMP_EVENT                     = 100L;
    public static final long CAPI_EVENT_TRIGGER_EMP_UPDATE            = 101L;
    public static final long CAPI_EVENT_DOMAIN_VALIDATION_FALLBACK    = 102L;
    public static final long CAPI_EVENT_ARRAY_PARTITION_NAME_CHANGE   = 103L;
    public static final long CAPI_EVENT_ARRAY_PARTITION_GEOMETRY_CHANGE = 104L;
    public static final long CAPI_EVENT_ARRAY_PARTITION_LUN_CHANGE    = 105L;
    public static final long CAPI_EVENT_ADD_ARRAY_PARTITION_COMPLETE  = 106L;
    public static final long CAPI_EVENT_CRITICAL_ERROR_ENCOUNTERED    = 107L;
    public static final long CAPI_EVENT_DELETE_ARRAY_PARTITION_COMPLETE = 108L;
    public static final long CAPI_EVENT_RESET_ARRAY_PARTITION_STATS   = 109L;
    public static final long CAPI_EVENT_SET_PREFERRED_OWNER           = 110L;
    public static final long CAPI_EVENT_HOST_CHAN_LINK_UP             = 111L;
    public static final long CAPI_EVENT_HOST_CHAN_LINK_DOWN           = 112L;
    public static final long CAPI_EVENT_BACKEND_CHAN_LINK_UP          = 113L;
    public static final long CAPI_EVENT_BACKEND_CHAN_LINK_DOWN        = 114L;
    public static final long CAPI_EVENT_OTHER_WRITE_BACK_DATA_LOST    = 115L;
    /**
     * This is the highest event value and equals MAX_EVENT_CODE.
     */
    public static final long CAPI_EVENT_REBOOT_TO_AVOID_OTHER_LOST_WRITE_DATA = 116L;

/* The error codes. They do not have sequential values.
 */
    public static final long CAPI_NO_ERROR                            = 0L;
    /**
     * Like the event codes, the error codes are longs, and CAPI_NO_ERROR above is 0.
     */
    public static final long CAPI_ERROR_COMMAND_FAILED                = 1L;
    public static final long CAPI_ERROR_NOT_SUPPORTED                 = 2L;
    public static final long CAPI_ERROR_FAILURE_DUE_TO_CONFIG_CHANGE  = 3L;
    public static final long CAPI_ERROR_UTILITY_ALREADY_RUNNING       = 4L;
    public static final long CAPI_ERROR_NO_UTILITY_TO_ABORT           = 5L;
    public static final long CAPI_ERROR_RECONSTRUCT_NOT_NEEDED        = 6L;
    public static final long CAPI_ERROR_ARRAY_INIT                    = 7L;

    /**
     * Reserved error numbers 8, 14, 30 and 43 keep their slots named.
     */
    public static final long CAPI_ERROR_RESERVED_8                    = 8L;

    public static final long CAPI_ERROR_CANT_ADD_ARRAY_MAXED_OUT      = 9L;
    public static final long CAPI_ERROR_CANT_START_UNIT               = 10L;
    public static final long CAPI_ERROR_GET_PARAMS                    = 11L;
    public static final long CAPI_ERROR_INQUIRY                       = 12L;
    public static final long CAPI_ERROR_INVALID_RAID_TYPE             = 13L;

    public static final long CAPI_ERROR_RESERVED_14                   = 14L;

    public static final long CAPI_ERROR_MODE_SENSE                    = 15L;
    public static final long CAPI_ERROR_NEW_ARRAY_CONFIG              = 16L;
    public static final long CAPI_ERROR_READ_CAPACITY                 = 17L;
    public static final long CAPI_ERROR_START_UNIT                    = 18L;
    public static final long CAPI_ERROR_TEST_UNIT_READY               = 19L;
    public static final long CAPI_ERROR_WRITE_RESERVED_SECTOR         = 20L;
    public static final long CAPI_ERROR_ZERO_DRIVES                   = 21L;
    public static final long CAPI_ERROR_VERIFY_FAILED                 = 22L;
    public static final long CAPI_ERROR_SPARE_USED                    = 23L;
    public static final long CAPI_ERROR_DRIVE_TOO_SMALL               = 24L;
    public static final long CAPI_ERROR_NO_SUCH_EVENT                 = 25L;
    public static final long CAPI_ERROR_BAD_IDENTIFIER                = 26L;
    public static final long CAPI_ERROR_CANT_VERIFY_WHEN_CRITICAL     = 27L;
    public static final long CAPI_ERROR_BAD_PRIORITY                  = 28L;
    public static final long CAPI_ERROR_NOT_A_VALID_DRIVE_TO_RECONSTRUCT = 29L;

    public static final long CAPI_ERROR_RESERVED_30                   = 30L;

    public static final long CAPI_ERROR_INVALID_NUMBER_OF_DRIVES      = 31L;
    public static final long CAPI_ERROR_INVALID_NUMBER_OF_SPARES      = 32L;
    public static final long CAPI_ERROR_INVALID_DATA_CHUNK_SIZE       = 33L;
    public static final long CAPI_ERROR_INVALID_UNIT_NUM              = 34L;
    public static final long CAPI_ERROR_NO_UTILITY_RUNNING            = 35L;
    public static final long CAPI_ERROR_CANT_ADD_SPARE_MAXED_OUT      = 36L;
    public static final long CAPI_ERROR_CANT_ADD_SPARE_DURING_INIT    = 37L;
    public static final long CAPI_ERROR_NO_SUCH_DRIVE                 = 38L;
    public static final long CAPI_ERROR_DRIVE_NOT_ONLINE              = 39L;
    public static final long CAPI_ERROR_CANT_RESCAN_DURING_ZERO_INIT  = 40L;
    public static final long CAPI_ERROR_CANT_TALK_TO_EMP              = 41L;
    public static final long CAPI_ERROR_UNIT_NUM_IN_USE               = 42L;

    public static final long CAPI_ERROR_RESERVED_43                   = 43L;

    public static final long CAPI_ERROR_NO_SUCH_ENVIRON_PROCESSOR     = 44L;
    public static final long CAPI_ERROR_UTILITY_ABORTED_BY_USER       = 45L;
    public static final long CAPI_ERROR_NO_RESOURCES                  = 46L;
    public static final long CAPI_ERROR_CONTROLLER_SHUTDOWN           = 47L;
    public static final long CAPI_ERROR_INVALID_FIRMWARE_HEADER       = 48L;
    public static final long CAPI_ERROR_ORPHAN_DATA_PRESENT           = 49L;
    public static final long CAPI_ERROR_CHECK_CONDITION               = 50L;
    public static final long CAPI_ERROR_SPARE_UNUSABLE                = 51L;
    public static final long CAPI_ERROR_PARITY_NOT_VALID              = 52L;
    public static final long CAPI_ERROR_CANT_ADD_ARRAY_MAXED_OWNER    = 53L;
    public static final long CAPI_ERROR_INVALID_FIRMWARE_MACHINE_TYPE = 54L;
    public static final long CAPI_ERROR_AA_INCOMPAT_FIRMWARE_IMAGE    = 55L;

    /**
     * No constant is defined for 56, so the numbering jumps from 55 to 57.
     */
    public static final long CAPI_ERROR_INVALID_FIRMWARE_SIZE         = 57L;
    public static final long CAPI_ERROR_INVALID_FIRMWARE_CRC          = 58L;
    public static final long CAPI_ERROR_OTHER_NOT_UP                  = 59L;
    public static final long CAPI_ERROR_INTERNAL_ERROR                = 60L;
    public static final long CAPI_ERROR_OCE_INTERNAL_ERROR            = 61L;

    /**
     * The numbering continues at 62 and runs without gaps to 107.
     */
    public static final long CAPI_ERROR_BAD_DUAL_SA_OPTION            = 62L;
    public static final long CAPI_ERROR_ARRAY_TOO_LARGE               = 63L;
    public static final long CAPI_ERROR_CHANNEL_NUM_OUT_OF_RANGE      = 64L;
    public static final long CAPI_ERROR_INVALID_CHANNEL_ID            = 65L;
    public static final long CAPI_ERROR_BUS_SPEED_OUT_OF_RANGE        = 66L;
    public static final long CAPI_ERROR_INVALID_CHANNEL_TYPE          = 67L;
    public static final long CAPI_ERROR_INVALID_FC_TOPOLOGY           = 68L;
    public static final long CAPI_ERROR_WRONG_TOPOLOGY_FOR_PRIVATE_LOOP = 69L;

    public static final long CAPI_ERROR_BACKOFF_PERCENT_TOO_LARGE     = 70L;
    public static final long CAPI_ERROR_BAD_PASSWORD                  = 71L;
    public static final long CAPI_ERROR_MAX_ONE_OCE                   = 72L;
    public static final long CAPI_ERROR_NO_ORPHAN_DATA                = 73L;
    public static final long CAPI_ERROR_LUN_AUTO_SETTING_NOT_SUPPORTED = 74L;

    public static final long CAPI_ERROR_CANNOT_CHANGE_FAILOVER_ARRAY_LUN = 75L;
    public static final long CAPI_ERROR_CANNOT_CHANGE_FAILOVER_CHAN_PARAMS = 76L;
    public static final long CAPI_ERROR_TOO_MANY_ARRAY_PARTITIONS     = 77L;
    public static final long CAPI_ERROR_ARRAY_PARTITION_TOO_SMALL     = 78L;
    public static final long CAPI_ERROR_ARRAY_PARTITION_OVERLAP       = 79L;
    public static final long CAPI_ERROR_WWN_TABLE_FULL                = 80L;
    public static final long CAPI_ERROR_WWN_NOT_FOUND                 = 81L;
    public static final long CAPI_ERROR_INVALID_FC_LINK_SPEED         = 82L;

    public static final long CAPI_ERROR_CDB_DATA_TOO_LARGE            = 83L;
    public static final long CAPI_ERROR_ARRAY_DOWN                    = 84L;

    public static final long CAPI_ERROR_INVALID_NUM_OF_LOW_LEVEL_DRIVES = 85L;
    public static final long CAPI_ERROR_DMEP_BUFFER_SIZE_TOO_LARGE     = 86L;
    public static final long CAPI_ERROR_INVALID_ARRAY_FORMAT_TYPE      = 87L;
    public static final long CAPI_ERROR_INVALID_TIME_DATE              = 88L;
    public static final long CAPI_ERROR_INVALID_KEY                    = 89L;
    public static final long CAPI_ERROR_INVALID_KEY_MAXIMUM_RETRIES_EXCEEDED = 90L;
    public static final long CAPI_ERROR_INVALID_CMD_IN_THIS_MODE           = 91L;
    public static final long CAPI_ERROR_INVALID_ENCLOSURE_FEATURE_FLAG       = 92L;
    public static final long CAPI_ERROR_INVALID_CRITICAL_ERROR_PARAMETER     = 93L;

    public static final long CAPI_ERROR_A_DISK_CHANNEL_IS_OFFLINE            = 94L;
    public static final long CAPI_ERROR_A_DISK_DRIVE_IS_SINGLE_PORTED        = 95L;

    public static final long CAPI_ERROR_A_CMM_IS_OFFLINE                     = 96L;
    public static final long CAPI_ERROR_A_CIM_IS_OFFLINE                     = 97L;
    public static final long CAPI_ERROR_MODULE_IS_INCOMPATIBLE_WITH_FW       = 98L;
    public static final long CAPI_ERROR_MODULE_IS_INCOMPATIBLE_WITH_EXISTING_HW = 99L;
    public static final long CAPI_ERROR_FW_IS_INCOMPATIBLE_WITH_EXISTING_HW  = 100L;
    public static final long CAPI_ERROR_DIAGNOSTICS_FAILED                   = 101L;
    public static final long CAPI_ERROR_HARDWARE_NOT_PRESENT                 = 102L;
    public static final long CAPI_ERROR_SYSTEM_CANNOT_OVERRIDE_USER_CONFIG   = 103L;
    public static final long CAPI_ERROR_BACK_END_DEVICE_BUSY                 = 104L;
    public static final long CAPI_ERROR_MODULE_INDEX_OUT_OF_RANGE            = 105L;
    public static final long CAPI_ERROR_OPERATION_NOT_SUPPORTED_THIS_MODULE  = 106L;
    /**
     * 107 is the highest error code defined here.
     */
    public static final long CAPI_ERROR_UNKNOWN_MODULE_TYPE                  = 107L;

    /* Errors that could occur in the pmJNI code */
    public static final int CAPIPM_JNI_ALLOC_OBJECT_ERROR              = 4000;
    /**
     * The JNI error codes are ints from 4000 to 4006, well above the reply, event and error
     * ranges, so they cannot collide with those values.
     */
    public static final int CAPIPM_JNI_CALL_STATIC_OBJECT_ERROR        = 4001;
    public static final int CAPIPM_JNI_GET_METHOD_ID_ERROR             = 4002;
    public static final int CAPIPM_JNI_GET_STATIC_METHOD_ID_ERROR      = 4003;
    public static final int CAPIPM_JNI_FIND_CLASS_ERROR                = 4004;
    public static final int CAPIPM_JNI_CALL_VOID_METHOD_ERROR          = 4005;
    public static final int CAPIPM_JNI_GET_OBJECT_CLASS_ERROR          = 4006;

    /**
     * A separate int block runs from 5000 to 5006, again clear of every other range in this class.
     */
    public static final int CAPIPM_STS_ARRAY_NOT_FOUND                  = 5000;
    public static final int CAPIPM_STS_MIRROR_BAD_NO_OF_DISKS           = 5001;
    public static final int CAPIPM_STS_RAID5_BAD_NO_OF_DISKS            = 5002;
    public static final int CAPIPM_STS_RAID3_BAD_NO_OF_DISKS            = 5003;
    public static final int CAPIPM_STS_RAID4_BAD_NO_OF_DISKS            = 5004;
    public static final int CAPIPM_STS_INVALID_SPACES                   = 5005;
    public static final int CAPIPM_STS_CONTAINER_LOCKED                 = 5006;
}
