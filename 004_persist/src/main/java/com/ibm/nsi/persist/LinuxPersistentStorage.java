/*
 * Keeps a small block of persistent settings in CMOS storage, reached through a PersStoreAccess (a
 * StdCMOSPersAccess), and mirrors it in static fields so reads are cheap. The first no-argument
 * construction in a process creates the accessor and calls initializePersistentData. That method
 * checks a four-byte signature, reformats the block if the signature is absent, then decodes the
 * bytes into the fields. Getters return the fields directly. Setters change a field and call
 * writePersistentData, which re-encodes every field into a fresh buffer and stores the whole
 * block. Because all state is static, every instance shares one copy, and each write carries all
 * fields at once.
 */
package com.ibm.nsi.persist;

public class LinuxPersistentStorage extends PersistentStorageSubsystem
{
    // Private Constants for this class
    private static final char[] SIGNATURE =
    {
        (char) 0x04, (char) 0x00, 'G', 'S'
    };

    // Private class level variables
    private static boolean advancedInProgress = false;
    /**
     * These flags, with advancedInProgress above, map to bits of byte 12: 0x80 nos, 0x40
     * replication, 0x20 system partition, 0x10 user data in use, 0x08 ServeRAID firmware, 0x04
     * Linux boot, 0x02 advanced, 0x01 express.
     */
    private static boolean expressInProgress = false;
    private static boolean nosInProgress = false;
    private static boolean replicationInProgress = false;
    private static boolean serveraidFirmwareInProgress = false;
    private static boolean linuxBootInProgress = false;
    private static boolean userDataInUse = false;
    private static boolean systemPartitionInProgress = false;
    /**
     * country and keyboard each take a full byte (offsets 9 and 10), while language shares byte 8
     * with nos in the high nibble.
     */
    private static int country = 0;
    private static int keyboard = 0;
    private static int language = 0;
    /**
     * taskCount and nextTask share byte 13 as its low and high nibble, so each survives storage
     * only in the range 0..15.
     */
    private static int taskCount = 0;
    private static int nextTask = 0;

    /**
     * Set once a load reaches the decode step, or once the constructor sees the accessor return
     * data.
     */
    private static boolean isValid = false;

    private static int nos = 0;
    /**
     * Slot k holds the single presence bit (1, 2, 4 ... 0x8000) of the k-th task found in the
     * 16-bit mask at bytes 14-15, or 0 when the slot is empty; taskState[k] is that task's bit in
     * the completed mask at bytes 16-17.
     */
    private static int[] taskPresence = new int[16];
    private static boolean[] taskState = new boolean[16];
    /**
     * Indices 0-3 are stored at bytes 4-7 and index 4 at byte 11.
     */
    private static byte[] userData = new byte[5];

    // Private class object variables
    private static PersStoreAccess persistentStorage = null;

    /**
     * Because persistentStorage is static, only the first no-argument instance in a process
     * creates the accessor and loads the block; later instances reuse the fields already loaded.
     */
    public LinuxPersistentStorage()
    {
        if (persistentStorage == null)
        {
            persistentStorage = new StdCMOSPersAccess();

            initializePersistentData(false);

            System.out.println("PersistentStorageInterface:  Initialization Complete.");
        }

        // Marks the subsystem valid whenever the accessor can return data now, even if the load
        // above stopped early after a failed write.
        if (persistentStorage.getPersistentData() != null)
        {
            isValid = true;
        }
    }

    // These constructors leave the storage uninitialized
    public LinuxPersistentStorage(boolean bOverrideWrites)
    {
    }

    public LinuxPersistentStorage(String path, boolean bOverrideWrites)
    {
    }

    public native void finalize();

    /**
     * Loads the block into the static fields. With fError true it skips the stored data and
     * decodes an all-zero buffer sized to the storage, so every field returns to zero or false.
     * Otherwise it reads the stored block and reformats it first if the signature is absent. The
     * decode reads up to offset 17, so the buffer must hold at least 18 bytes.
     */
    private void initializePersistentData(boolean fError)
    {
        byte[] buffer = null;

        if (fError)
        {
            buffer = new byte[persistentStorage.getNumberOfStorageBytesAvailable()];
            for (int i = 0; i < buffer.length; i++)
            {
                buffer[i] = 0;
            }
        }
        else
        {
            // Retrieve current persistent data from standard CMOS
            buffer = persistentStorage.getPersistentData();
            // A null read leaves every field at its current value and leaves isValid unchanged.
            if (buffer == null)
            {
                System.err.println("PersistentStorageInterface: Critical Error!!! -- Could not initialize persistent data.");
                return;
            }

            // See if we have our persistent data signature
            if (buffer[0] != SIGNATURE[0] || buffer[1] != SIGNATURE[1] || buffer[2] != SIGNATURE[2]
                || buffer[3] != SIGNATURE[3])
            {
                // Nope.  Set up the signature and clear out the rest
                buffer[0] = (byte) SIGNATURE[0];
                buffer[1] = (byte) SIGNATURE[1];
                buffer[2] = (byte) SIGNATURE[2];
                buffer[3] = (byte) SIGNATURE[3];

                // Everything after the signature is zeroed, so a freshly formatted block decodes
                // to all-zero settings.
                for (int i = 4; i < buffer.length; i++)
                {
                    buffer[i] = 0;
                }

                // Save the new default data
                if (!persistentStorage.setPersistentData(buffer))
                {
                    System.err.println("PersistentStorageInterface: Critical Error!!! -- Could not initialize persistent data with new values.");
                    return;
                }
            }
        }

        // Extract the values from the buffer and store them in the class level variables for quick access later on.
        isValid = true;
        // Each case consumes its own bytes. Multi-byte cases advance i themselves so that the
        // loop's own increment lands on the next field's offset; for example, case 4 leaves i at 7
        // and the loop moves on to 8.
        for (int i = 4; i < buffer.length; i++)
        {
            switch (i)
            {
                case 4:
                    {
                        userData[0] = buffer[i++];
                        userData[1] = buffer[i++];
                        userData[2] = buffer[i++];
                        userData[3] = buffer[i];
                    }
                    break;

                case 8:
                    {
                        // The low nibble is nos and the high nibble is language. The mask after
                        // the shift removes sign extension, so a byte of 0xA3 gives nos 3 and
                        // language 10.
                        nos = (buffer[i] & 0x0F);
                        language = (buffer[i] >> 4) & 0x0F;
                    }
                    break;

                case 9:
                    {
                        // The value is kept as a signed byte, so a stored 0xC8 reads back as -56;
                        // keyboard behaves the same way.
                        country = buffer[i];
                    }
                    break;

                case 10:
                    {
                        keyboard = buffer[i];
                    }
                    break;

                case 11:
                    {
                        userData[4] = buffer[i];
                    }
                    break;

                case 12:
                    {
                        nosInProgress = (buffer[i] & 0x80) > 0;
                        replicationInProgress = (buffer[i] & 0x40) > 0;
                        systemPartitionInProgress = (buffer[i] & 0x20) > 0;
                        userDataInUse = (buffer[i] & 0x10) > 0;
                        serveraidFirmwareInProgress = (buffer[i] & 0x08) > 0;
                        linuxBootInProgress = (buffer[i] & 0x04) > 0;
                        advancedInProgress = (buffer[i] & 0x02) > 0;
                        expressInProgress = (buffer[i] & 0x01) > 0;
                    }
                    break;

                case 13:
                    {
                        // For example, a byte of 0x52 gives taskCount 2 and nextTask 5.
                        taskCount = (buffer[i] & 0x0F);
                        nextTask = (buffer[i] >> 4) & 0x0F;
                    }
                    break;

                case 14:
                    {
                        // Slots are cleared first, so a mask with fewer bits than before leaves no
                        // earlier entries behind.
                        for (int j = 0; j < 16; ++j)
                        {
                            taskPresence[j] = 0x00;
                            taskState[j] = false;
                        }

                        int n = 0;
                        // Bytes 14-15 form the little-endian presence mask and bytes 16-17 the
                        // completed mask. This case reads all four bytes, and i then steps through
                        // 15-17, which fall to default.
                        int mask = (buffer[i] & 0xFF) | ((buffer[i + 1] & 0xFF) << 8);
                        int completed = (buffer[i + 2] & 0xFF) | ((buffer[i + 3] & 0xFF) << 8);
                        // m runs through the 16 bits 0x0001 to 0x8000 in ascending order, and each
                        // set presence bit fills the next free slot. For example, mask 0x0005 with
                        // completed 0x0004 gives slots (1, false) and (4, true) and leaves the
                        // rest empty.
                        for (long m = 0x01; m < 0x0000FFFF; m *= 2)
                        {
                            if ((m & mask) > 0)
                            {
                                taskPresence[n] = (int) m;
                                taskState[n] = (m & completed) > 0;
                                ++n;
                            }
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Builds a complete block from the static fields, in the same layout initializePersistentData
     * reads and always with the signature, and stores it in one call. The result is the accessor's
     * success flag. Fields keep their new values even when the store fails.
     */
    private boolean writePersistentData()
    {
        byte[] buffer = new byte[persistentStorage.getNumberOfStorageBytesAvailable()];

        // Use the class level variable values to build the data buffer in a usable format for writing to CMOS.
        for (int i = 0; i < buffer.length; i++)
        {
            switch (i)
            {
                case 0:
                    {
                        buffer[i++] = (byte) SIGNATURE[0];
                        buffer[i++] = (byte) SIGNATURE[1];
                        buffer[i++] = (byte) SIGNATURE[2];
                        buffer[i] = (byte) SIGNATURE[3];
                    }
                    break;

                case 4:
                    {
                        buffer[i++] = userData[0];
                        buffer[i++] = userData[1];
                        buffer[i++] = userData[2];
                        buffer[i] = userData[3];
                    }
                    break;

                case 8:
                    {
                        // nos is ORed in unmasked, so only values 0..15 stay clear of the language
                        // nibble; shifting language left by 4 keeps only its low nibble in the
                        // byte.
                        buffer[i] = (byte) (language << 4);
                        buffer[i] |= (byte) nos;
                    }
                    break;

                case 9:
                    {
                        buffer[i] = (byte) country;
                    }
                    break;

                case 10:
                    {
                        buffer[i] = (byte) keyboard;
                    }
                    break;

                case 11:
                    {
                        buffer[i] = userData[4];
                    }
                    break;

                case 12:
                    {
                        buffer[i] = 0;
                        buffer[i] |= nosInProgress ? 0x80 : 0;
                        buffer[i] |= replicationInProgress ? 0x40 : 0;
                        buffer[i] |= systemPartitionInProgress ? 0x20 : 0;
                        buffer[i] |= userDataInUse ? 0x10 : 0;
                        buffer[i] |= serveraidFirmwareInProgress ? 0x08 : 0;
                        buffer[i] |= linuxBootInProgress ? 0x04 : 0;
                        buffer[i] |= advancedInProgress ? 0x02 : 0;
                        buffer[i] |= expressInProgress ? 0x01 : 0;
                    }
                    break;

                case 13:
                    {
                        buffer[i] = (byte) ((nextTask << 4) & 0xF0);
                        buffer[i] |= (byte) (taskCount & 0x0F);
                    }
                    break;

                case 14:
                    {
                        buffer[i] = 0;
                        buffer[i + 1] = 0;
                        buffer[i + 2] = 0;
                        buffer[i + 3] = 0;

                        // Slot order does not matter here because the bits are ORed together, and
                        // empty slots add nothing. A presence value below 256 lands in byte 14
                        // with its completed bit in byte 16; a larger one is shifted into bytes 15
                        // and 17. For example, slot value 0x0200 with state true sets 0x02 in both
                        // byte 15 and byte 17. Each compound |= narrows the int to a byte
                        // implicitly.
                        for (int j = 0; j < 16; ++j)
                        {
                            if (taskPresence[j] < 256)
                            {
                                buffer[i] |= taskPresence[j];
                                buffer[i + 2] |= taskState[j] ? taskPresence[j] : 0;
                            }
                            else
                            {
                                buffer[i + 1] |= (taskPresence[j] >> 8);
                                buffer[i + 2 + 1] |= taskState[j] ? (taskPresence[j] >> 8) : 0;
                            }
                        }
                    }
                    break;

                default:
                    break;
            }
        }

        return persistentStorage.setPersistentData(buffer);
    }

    public native boolean SetFlashInProgress();

    public native boolean ClearFlashInProgress();

    public native boolean IsFlashInProgress();

    @Override
    public boolean IsValid()
    {
        return isValid;
    }

    /**
     * Stores an all-zero block, which has no signature, then resets the in-memory fields through
     * the fError path, which does not read back. The signature is stored again by the next write;
     * until then, a fresh load in a new process reformats the block. The return value reflects
     * only the store.
     */
    @Override
    public boolean ClearToOutOfBoxState()
    {
        byte[] buffer = new byte[persistentStorage.getNumberOfStorageBytesAvailable()];
        for (int i = 0; i < buffer.length; i++)
        {
            buffer[i] = 0;
        }

        boolean rc = persistentStorage.setPersistentData(buffer);
        initializePersistentData(true);

        return rc;
    }

    @Override
    public int GetNOS()
    {
        return nos;
    }

    /**
     * Each simple setter assigns the value without a range check and then rewrites the whole
     * block.
     */
    @Override
    public boolean SetNOS(int n)
    {
        nos = n;
        return writePersistentData();
    }

    @Override
    public int GetLanguage()
    {
        return language;
    }

    @Override
    public boolean SetLanguage(int n)
    {
        language = n;
        return writePersistentData();
    }

    @Override
    public int GetCountry()
    {
        return country;
    }

    @Override
    public boolean SetCountry(int n)
    {
        country = n;
        return writePersistentData();
    }

    @Override
    public int GetKeyboard()
    {
        return keyboard;
    }

    @Override
    public boolean SetKeyboard(int n)
    {
        keyboard = n;
        return writePersistentData();
    }

    @Override
    public int GetNumberOfTasks()
    {
        return taskCount;
    }

    @Override
    public boolean SetNumberOfTasks(int n)
    {
        taskCount = n;
        return writePersistentData();
    }

    @Override
    public int GetNextTask()
    {
        return nextTask;
    }

    @Override
    public boolean SetNextTask(int n)
    {
        nextTask = n;
        return writePersistentData();
    }

    /**
     * n is 1-based, so the valid tasks are 1..16; 0, or any value above 16, throws
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    public boolean GetTaskState(int n)
    {
        return taskState[n - 1];
    }

    /**
     * Writes only when the state actually changes. It returns 1 on success or when nothing
     * changed, and 0 when the store fails; the in-memory state stays changed either way.
     */
    @Override
    public int SetTaskState(int n, boolean state)
    {
        if (taskState[n - 1] != state)
        {
            taskState[n - 1] = state;
            if (!writePersistentData())
                return 0;
        }

        return 1;
    }

    @Override
    public int GetTaskType(int n)
    {
        return taskPresence[n - 1];
    }

    /**
     * Stores type as that slot's presence value, which writePersistentData ORs into the presence
     * mask; n is 1-based, as in GetTaskState.
     */
    @Override
    public boolean SetTaskType(int n, int type)
    {
        if (taskPresence[n - 1] != type)
        {
            taskPresence[n - 1] = type;
            return writePersistentData();
        }

        return true;
    }

    /**
     * Each flag setter and clearer writes only when the flag actually changes, and otherwise
     * returns true without touching storage; the Is methods read the cached flag.
     */
    @Override
    public boolean SetExpressInProgress()
    {
        if (expressInProgress == false)
        {
            expressInProgress = true;
            return writePersistentData();
        }

        return true;
    }

    @Override
    public boolean ClearExpressInProgress()
    {
        if (expressInProgress == true)
        {
            expressInProgress = false;
            return writePersistentData();
        }

        return true;
    }

    @Override
    public boolean IsExpressInProgress()
    {
        return expressInProgress;
    }

    @Override
    public boolean SetAdvancedInProgress()
    {
        if (advancedInProgress == false)
        {
            advancedInProgress = true;
            return writePersistentData();
        }

        return true;
    }

    @Override
    public boolean ClearAdvancedInProgress()
    {
        if (advancedInProgress == true)
        {
            advancedInProgress = false;
            return writePersistentData();
        }

        return true;
    }

    @Override
    public boolean IsAdvancedInProgress()
    {
        return advancedInProgress;
    }

    @Override
    public boolean SetReplicationInProgress()
    {
        if (replicationInProgress == false)
        {
            replicationInProgress = true;
            return writePersistentData();
        }

        return true;
    }

    @Override
    public boolean ClearReplicationInProgress()
    {
        if (replicationInProgress == true)
        {
            replicationInProgress = false;
            return writePersistentData();
        }

        return true;
    }

    @Override
    public boolean IsReplicationInProgress()
    {
        return replicationInProgress;
    }

    @Override
    public boolean SetNOSInProgress()
    {
        if (nosInProgress == false)
        {
            nosInProgress = true;
            return writePersistentData();
        }

        return true;
    }

    @Override
    public boolean ClearNOSInProgress()
    {
        if (nosInProgress == true)
        {
            nosInProgress = false;
            return writePersistentData();
        }

        return true;
    }

    @Override
    public boolean IsNOSInProgress()
    {
        return nosInProgress;
    }

    @Override
    public boolean SetServeRAIDFirmwareInProgress()
    {
        if (serveraidFirmwareInProgress == false)
        {
            serveraidFirmwareInProgress = true;
            return writePersistentData();
        }

        return true;
    }

    @Override
    public boolean ClearServeRAIDFirmwareInProgress()
    {
        if (serveraidFirmwareInProgress == true)
        {
            serveraidFirmwareInProgress = false;
            return writePersistentData();
        }

        return true;
    }

    @Override
    public boolean IsServeRAIDFirmwareInProgress()
    {
        return serveraidFirmwareInProgress;
    }

    @Override
    public boolean SetSystemPartitionInProgress()
    {
        if (systemPartitionInProgress == false)
        {
            systemPartitionInProgress = true;
            return writePersistentData();
        }

        return true;
    }

    @Override
    public boolean ClearSystemPartitionInProgress()
    {
        if (systemPartitionInProgress == true)
        {
            systemPartitionInProgress = false;
            return writePersistentData();
        }

        return true;
    }

    @Override
    public boolean IsSystemPartitionInProgress()
    {
        return systemPartitionInProgress;
    }

    @Override
    public boolean SetLinuxBootInProgress()
    {
        if (linuxBootInProgress == false)
        {
            linuxBootInProgress = true;
            return writePersistentData();
        }

        return true;
    }

    @Override
    public boolean ClearLinuxBootInProgress()
    {
        if (linuxBootInProgress == true)
        {
            linuxBootInProgress = false;
            return writePersistentData();
        }

        return true;
    }

    @Override
    public boolean IsLinuxBootInProgress()
    {
        return linuxBootInProgress;
    }

    @Override
    public boolean SetUserDataInUse()
    {
        if (userDataInUse == false)
        {
            userDataInUse = true;
            return writePersistentData();
        }

        return true;
    }

    @Override
    public boolean ClearUserDataInUse()
    {
        if (userDataInUse == true)
        {
            userDataInUse = false;
            return writePersistentData();
        }

        return true;
    }

    @Override
    public boolean IsUserDataInUse()
    {
        return userDataInUse;
    }

    /**
     * n is a 0-based index into the five user bytes, unlike the 1-based task methods.
     */
    @Override
    public boolean SetUserData(int n, byte data)
    {
        userData[n] = data;
        return writePersistentData();
    }

    @Override
    public byte GetUserData(int n)
    {
        return userData[n];
    }
}
