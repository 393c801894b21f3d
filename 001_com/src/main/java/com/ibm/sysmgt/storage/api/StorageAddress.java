/*
 * Declares a getter and a setter for each level of a storage address, from system, enclosure,
 * subsystem and loop down through adapter, logical device, array, channel, physical device and
 * LUN, plus four numbered int slots and a long map, the same set of values that StorAddr holds as
 * fields.
 */
package com.ibm.sysmgt.storage.api;

/**
 * StorageAddress
 * Specifies a storage addressing acquired thru the set.
 */
interface StorageAddress {


	/* Get storage address acquired thru the set() */
    int getSystemID();
    int getEnclosureID();
    int getSubSysID();
    int getLoopID();
    int getAdapterID();
    int getVirtDevID();
    int getArrayID();
    int getChannelID();
    int getPhysDevID();
    int getLunID();
    /**
     * getAddress1 to getAddress4 pair with setAddress1 to setAddress4, whose parameter names link
     * them to iResv1 to iResv4.
     */
    int getAddress1();
    int getAddress2();
    int getAddress3();
    int getAddress4();
    long getAddressMap();


	/* Set storage address */
    void setSystemID(int iSystemID);
    void setEnclosureID(int iEnclosureID);
    void setSubSysID(int iSubSysID);
    void setLoopID(int iLoopID);
    void setAdapterID(int iAdapterID);
    void setVirtDevID(int iVirtDevID);
    void setArrayID(int iArrayID);
    void setChannelID(int iChannelID);
    void setPhysDevID(int iPhysDevID);
    void setLunID(int iLunID);
    void setAddress1(int iResv1);
    void setAddress2(int iResv2);
    void setAddress3(int iResv3);
    void setAddress4(int iResv4);
    void setAddressMap(long lMap);

	/* Set Storage Address */
    void setAddress(int iSystemID, int iEnclosureID, int iSubSysID,
                    int iLoopID, int iAdapterID, int iVirtDevID,
                    int iArrayID, int iChannelID, int iPhysDevID,
                    int iLunID);

    /**
     * Takes the ten leading parameters of setAddress in the same order, then the four numbered
     * slots; the address map has no bulk setter and is set only through setAddressMap.
     */
    void setFullAddress(int iSystemID, int iEnclosureID, int iSubSysID,
                        int iLoopID, int iAdapterID, int iVirtDevID,
                        int iArrayID, int iChannelID, int iPhysDevID,
                        int iLunID, int iResv1, int iResv2,
                        int iResv3, int iResv4);

} // End of StorageAddress
