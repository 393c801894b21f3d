/*
 * Keeps this node's local settings in a properties file in the data directory: the constructor
 * loads it, initializeDefaults fills in and saves anything missing, and the getters and setters
 * then read and write the same Properties object. Byte arrays such as the unique ID and MAC
 * address are stored as uppercase hex with two characters per byte, and the three feature switches
 * as "0" or "1". Each setter rewrites the whole file and ignores write errors. On some OS types an
 * ID already kept in a small binary file is reused, and a native library, when it loads, supplies
 * the adapters' MAC addresses.
 */
package com.syrerio.twg.libs;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

class ServiceNodeLocalProperties {
    static final String KEY_TIMEOUT = "ipc.timeout";
    static final String KEY_SYSNAME = "ipc.systemname";
    static final String KEY_FLAGS = "ipc.flags";
    static final String KEY_MACADDR = "ipc.macaddr";
    static final String KEY_UID = "ipc.uid";

    static final String KEY_WAKEONLAN = "ipc.wakeonlan";
    static final String KEY_ADDUNKNOWN = "ipc.addunknownagents";
    static final String KEY_REQAPPROVAL = "ipc.RWCrequiresapproval";

    static final int DEFAULT_FEATURE_FLAGS = 0;
    /**
     * Resolved once at class load; every load and store uses this path, and store replaces the
     * file's whole contents.
     */
    private static String filename = TWGEnvironment.getDataDirectory() + File.separator + "ServiceNodeLocal.properties";
    private Properties props;
    private String OFF = "0";
    private String ON = "1";
    static final String UID_DIR_NAME = "/etc/TWGagent";

    static final String UID_FILE_NAME = UID_DIR_NAME + File.separator + "TWGagent.uid";

    /**
     * Flat buffer of 6-byte addresses, address i at offsets i*6 to i*6+5; replaced by the native
     * result in initMacAddress.
     */
    private byte[] mac_addresses = new byte[6];

    // number of mac addresses in mac_addresses
    private byte num_addresses = 0;

    /**
     * Set only in the static block, and only for OS type codes 5 and 6 when the native library
     * loads; initMacAddress skips the native call otherwise.
     */
    private static boolean loadLibrary = false;

    private String localSystemName = null;

    // Initialize library loading.
    static {
        // Load failures are printed and leave loadLibrary false instead of failing class
        // initialization.
        if (TWGEnvironment.getOSType() == 6 || TWGEnvironment.getOSType() == 5) {
            try {
                loadLibrary = TWGEnvironment.loadLibrary("MacAddressCollector");
            } catch (SecurityException se) {
                System.err.println("Not authorized to loadLibrary 'MacAddressCollector'" + se);
                se.printStackTrace();
            } catch (UnsatisfiedLinkError ule) {
                System.err.println("Unable to find library 'MacAddressCollector'!" + ule);
                ule.printStackTrace();
            }
        }
    }

    /**
     * Only reads the file; callers must still call initializeDefaults before getFeatureFlags,
     * which expects the three switch keys to be present, and before getSystemName, which otherwise
     * returns null.
     */
    ServiceNodeLocalProperties() {
        load();
    }

    /**
     * The order matters: the UID is settled first, then the system name, MAC data and old flag
     * migration, and the timeout last, because its setter stores the whole Properties object
     * including every earlier change.
     */
    void initializeDefaults() {
        boolean changed = false;
        String strval;
        strval = (String) props.get(KEY_UID);
        if (strval == null) {
            // On these platforms the UID is kept in a file: reuse it if present, otherwise
            // create one from the current time and save it.  Elsewhere just use the current time.
            long val = 0;
			switch (TWGEnvironment.getOSType())
            {
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
				case 9:
					// A value of 0 from readUIDFromFile means the file was absent or unreadable,
					// so a fresh time-based ID is generated and written back for later runs.
					val = readUIDFromFile();
                	if (0 == val) {
                    	val = System.currentTimeMillis();
                    	writeUIDToFile(val);
                	}
					break;
				default:
                    val = System.currentTimeMillis();
					break;
			}
            
            // The long is packed into 8 bytes and stored as 16 hex characters, which getUniqueID
            // decodes back to the same 8 bytes.
            byte[] uid = new byte[8];
            IntelByteBuffer.WriteLong64(uid, val, 0);
            strval = (getStringFromByteArray(uid));
            props.put(KEY_UID, strval);
            changed = true;
        }
        localSystemName = (String) props.get(KEY_SYSNAME);
        // A stored "*" means resolve the name from the local host on each run; the "*" stays in
        // the file and the resolved name is kept only in memory.
        if (localSystemName == null || localSystemName.equals("*") ) {
            if (localSystemName == null) {
                props.put(KEY_SYSNAME, "*");
                changed = true;
            }
            try
            {
                // If resolution fails, localSystemName stays as it was: null when no name was
                // stored, "*" otherwise.
                localSystemName = java.net.InetAddress.getLocalHost().toString();
                // Clean up the local system name by stripping off anything after a slash (/)
                int slash = localSystemName.indexOf("/");
                // InetAddress.toString gives "name/addr", e.g. "node1/addr" becomes "node1"; a
                // leading slash (no name) gives slash 0, so the string is kept whole.
                if (slash > 0)
                    localSystemName = localSystemName.substring(0, slash);
            }
            catch (java.net.UnknownHostException e) {}
        }
        initMacAddress();

        String reqApproval = OFF;
        String wakeOnLan = OFF;
        String addUnknown = OFF;
        strval = (String) props.get(KEY_FLAGS);
        // The old single-number format packs the switches into bits: e.g. a stored "48" is 0x30,
        // turning on approval (0x10) and wake-on-LAN (0x20); getFeatureFlags and setFeatureFlags
        // use the same bit values.
        if (strval != null) {
            // Migrate old flags format
            int val = Integer.valueOf(strval).intValue();
            if ((val & 0x10) != 0)
                reqApproval = ON;
            if ((val & 0x20) != 0)
                wakeOnLan = ON;
            if ((val & 0x40) != 0)
                addUnknown = ON;
            props.remove(KEY_FLAGS);
        }
        // Migrated values are used only when the new key is absent, so an existing per-switch
        // value wins over the old flags.
        strval = (String) props.get(KEY_REQAPPROVAL);
        if (strval == null) {
            props.put(KEY_REQAPPROVAL,reqApproval);
            changed = true;
        }
        strval = (String) props.get(KEY_WAKEONLAN);
        if (strval == null) {
            props.put(KEY_WAKEONLAN,wakeOnLan);
            changed = true;
        }
        strval = (String) props.get(KEY_ADDUNKNOWN);
        if (strval == null) {
            props.put(KEY_ADDUNKNOWN,addUnknown);
            changed = true;
        }
        strval = (String) props.get(KEY_TIMEOUT);
        if (strval == null) {
            int val = getGlobalTimeout();
            setGlobalTimeout(val);  // setGlobalTimeout already stores the properties file,
            changed = false;        // so no further store is needed.
        }
        // Store failures are ignored; the in-memory values still apply for this run.
        if (changed) {
            try {
                store();
            } catch (IOException iox) {
            }
        }
    }

    /**
     * Without the native library mac_addresses keeps its initial six zero bytes.
     */
    private void initMacAddress() {

        // Call the native method if loading of library succeded
        if (loadLibrary) {
            //get mac address for the computer nodes network interface cards
            mac_addresses = getMacAddressesFromNetworkAdapters();
        }
    }

    /**
     * Implemented in the native library loaded in the static block; calling it when that load
     * failed would throw UnsatisfiedLinkError, hence the loadLibrary check.
     */
    private native byte[] getMacAddressesFromNetworkAdapters();

    /**
     * Returns null when no UID is stored, e.g. before initializeDefaults has run.
     */
    public byte[] getUniqueID() {
        byte[] uid = null;
        String strval = (String) props.get(KEY_UID);
        if (strval != null)
            uid = getByteArrayFromString(strval);
        return uid;
    }

    /**
     * Reports num_addresses, which getMACAddressList uses as its length.
     */
    public byte getNumOfMacAddresses() {
        return num_addresses;
    }

    /**
     * Independent of the native list: returns whatever setMACAddress stored, and the default
     * string decodes to six zero bytes.
     */
    public byte[] getMACAddress() {
        // The MAC address is kept in properties; all zeros if none is stored.
        String strval = (String) props.get(KEY_MACADDR);
        if (strval == null)
            strval = "000000000000";
        byte[] macaddr = getByteArrayFromString(strval);
        return macaddr;
    }

    /**
     * Each address is copied out of the flat buffer and its six bytes reversed, e.g. stored 01 02
     * 03 04 05 06 comes back as 06 05 04 03 02 01; with num_addresses 0 the result is an empty
     * array.
     */
    public byte[][] getMACAddressList() {
            byte[][] macaddrlist1 = new byte[num_addresses][6];
            byte[][] macaddrlist2 = new byte[num_addresses][6];
            //convert each address into 6 byte array for consumption by rest of product
            for (int i=0; i < num_addresses; i++) {
               // get a 6 byte array for each mac address
               System.arraycopy(mac_addresses, (i*6), macaddrlist1[i], 0, 6);

                // swap the 6 bytes so that it is returned in correct order
                for (int j=0; j<6; j++) {
                  macaddrlist2[i][j] = macaddrlist1[i][5-j];
                }
            }
            return macaddrlist2;

        }


    public String getSystemName() {
        return localSystemName;
    }   

    public int getGlobalTimeout() {
        return getIntProperty(KEY_TIMEOUT, 15000);
    }

    /**
     * Inverse of setFeatureFlags: rebuilds the bit mask from the three "1"/"0" keys, e.g. approval
     * and add-unknown on give 0x50.
     */
    public int getFeatureFlags() {
        int flags = 0;
        if (((String) props.get(KEY_REQAPPROVAL)).equals(ON))
            flags |= 0x10;
        if (((String) props.get(KEY_WAKEONLAN)).equals(ON))
            flags |= 0x20;
        if (((String) props.get(KEY_ADDUNKNOWN)).equals(ON))
            flags |= 0x40;
        return flags;
    }

    public void setSystemName(String name) {
        props.put(KEY_SYSNAME, name);
        try {
            store();
        } catch (IOException iox) {
        }
    }

    public void setUniqueID(byte[] uid) {
        setByteArrayProperty(KEY_UID, uid);
        try {
            store();
        } catch (IOException iox) {
        }
    }

    public void setMACAddress(byte[] macaddr) {
        // The MAC address is simply stored in properties.
        setByteArrayProperty(KEY_MACADDR, macaddr);
        try {
            store();
        } catch (IOException iox) {
        }
    }

    /**
     * Stores immediately through setIntProperty, which initializeDefaults relies on.
     */
    public void setGlobalTimeout(int val) {
        setIntProperty(KEY_TIMEOUT, val);
    }

    /**
     * Every switch is written, on or off, from its bit; bits other than 0x10, 0x20 and 0x40 are
     * dropped.
     */
    public void setFeatureFlags(int val) {
        if ((val & 0x10) != 0) {
            props.put(KEY_REQAPPROVAL,ON);
        } else {
            props.put(KEY_REQAPPROVAL,OFF);
        }
        if ((val & 0x20) != 0) {
            props.put(KEY_WAKEONLAN,ON);
        } else {
            props.put(KEY_WAKEONLAN,OFF);
        }
        if ((val & 0x40) != 0) {
            props.put(KEY_ADDUNKNOWN,ON);
        } else {
            props.put(KEY_ADDUNKNOWN,OFF);
        }
        try {
            store();
        } catch (IOException iox) {
        }
    }
    private void load() {
        props = new Properties();
        try {
            // A missing or unreadable file lands in the catch and leaves props empty, so
            // initializeDefaults then fills every key.
            BufferedInputStream prop_inp = new BufferedInputStream(new FileInputStream(filename));
            if (prop_inp != null) {
                props.load(prop_inp);
                prop_inp.close();
                prop_inp = null;
            }
        } catch (IOException iox) {
            // No need to output an error message.  We just get Empty props
        }
    }
    /**
     * Rewrites the whole file from props; a failure is rethrown to the caller, and every caller in
     * this class ignores it.
     */
    private void store() throws IOException {
        FileOutputStream prop_outp = null;
        try {
            prop_outp = new FileOutputStream(filename);
            props.store(prop_outp, "ServiceNodeLocal properties");
        } catch (IOException iox) {
            throw iox;
        } finally {
            if (prop_outp != null) {
                try {
                    prop_outp.close();
                    prop_outp = null;
                } catch (IOException iox) {
                    throw iox;
                }
            }
        }
    }

    private void setIntProperty(String propertyName, int val) {
        props.put(propertyName, new String(Integer.toString(val)));
        try {
            store();
        } catch (IOException iox) {
        }
    }
    private void setByteArrayProperty(String propertyName, byte[] val) {
        String strval = getStringFromByteArray(val);
        props.put(propertyName, strval);
        try {
            store();
        } catch (IOException iox) {
        }
    }
    private int getIntProperty(String propertyName) {
        return getIntProperty(propertyName, 0);
    }
    /**
     * Values are decimal strings as written by setIntProperty; non-numeric text makes
     * Integer.valueOf throw NumberFormatException.
     */
    private int getIntProperty(String propertyName, int defaultValue) {
        int val = defaultValue;
        String strval = (String) props.get(propertyName);
        if (strval != null) {
            val = Integer.valueOf(strval).intValue();
        }
        return val;
    }

    /**
     * Reads the first 8 bytes as a big-endian long via DataInputStream; returns 0 when the file is
     * missing, short or unreadable, which initializeDefaults treats as no stored ID.
     */
    private long readUIDFromFile() {
        DataInputStream inputUIDFile = null;
        File uidFile = null;
        long uid = 0;

        uidFile = new File(UID_FILE_NAME);
        if (uidFile.exists()) {
            try {
                inputUIDFile = new DataInputStream(new FileInputStream(uidFile));
                uid = inputUIDFile.readLong();
                inputUIDFile.close();
                inputUIDFile = null;
            } catch (IOException iox) {
                uid = 0;
            }
        } else {
            uid = 0;
        }
        uidFile = null;
        return uid;
    }

    /**
     * mkdir creates only the last directory level; if that fails the ID is not saved and the
     * method returns quietly, and write errors are ignored too.
     */
    private void writeUIDToFile(long uid) {
        DataOutputStream outputUIDFile = null;
        File uidDir = null;
        File uidFile = null;

        uidDir = new File(UID_DIR_NAME);
        if (!uidDir.exists()) {
            if (!uidDir.mkdir()) {
                uidDir = null;
                return;
            }
        }
        uidFile = new File(UID_FILE_NAME);
        try {
            outputUIDFile = new DataOutputStream(new FileOutputStream(uidFile));
            outputUIDFile.writeLong(uid);
            outputUIDFile.flush();
            outputUIDFile.close();
        } catch (IOException iox) {
        }
        uidDir = null;
        uidFile = null;
    }

    /**
     * Two uppercase hex characters per byte, high nibble first; the mask after the shift removes
     * sign extension, e.g. byte -1 gives "FF" and 0x3C gives "3C".
     */
    private static String getStringFromByteArray(byte[] data) {
        StringBuffer output = new StringBuffer();
        int dataLength = data.length;

        for (int j = 0; j < dataLength; j++) {
            output.append(hexChars[(data[j] >> 4) & 0x0f]);
            output.append(hexChars[(data[j] & 0x0f)]);
        }
        return output.toString();
    }
    /**
     * Reverses getStringFromByteArray: each character pair becomes one byte, e.g. "FF" gives 15<<4
     * = 240, cast to -16, plus 15 = -1. Only uppercase hex digits are recognized, and an
     * odd-length string loses its last character since the array holds length/2 bytes.
     */
    private static byte[] getByteArrayFromString(String s) {
        int dataLength = s.length();
        s = s + "  ";
        String hcs = new String(hexChars);
        byte[] data = new byte[dataLength / 2];
        for (int j = 0; j < (dataLength - 1); j+=2) {
            data[j / 2] = (byte) (hcs.indexOf(s.substring(j, j+1)) << 4);
            data[j / 2] += hcs.indexOf(s.substring(j+1, j+2));
        }
        return data;
    }
    private final static char[] hexChars = {'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};

}
