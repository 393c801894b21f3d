/*
 * Gives each pair of a specific ID and a data processor a unified ID, and maps unified IDs back to
 * that pair. Internal controllers are numbered from 0 and external ones from 100. All lookups are
 * linear scans of one Vector of records. The data processor is matched by reference, with ==, not
 * by equals. Registration is idempotent per pair: registering a known pair returns its existing
 * ID. Lookups that find nothing return -1 or null.
 */
package com.ibm.sysmgt.raidmgr.dataproc;

import java.util.Enumeration;
import java.util.Vector;

class DataProcMapper {

    public static final int INTERNAL = 0;
    public static final int EXTERNAL = 1;

	/* Contains DataProcMap objects */
   	private Vector maps;

   	/**
   	 * Next internal unified ID. The first internal registration gets 0, while the first external
   	 * one gets 100.
   	 */
   	private int internalControllerSequence = 0;

	private int externalControllerSequence = 100;

	DataProcMapper() {
		maps = new Vector();
	}

	/**
	 * A known pair returns its stored ID, whatever type is passed, and uses up no sequence value.
	 * Any type other than INTERNAL draws from the external sequence. For example, (5, dp,
	 * INTERNAL) gets 0, the same call again still gets 0, and (5, other, EXTERNAL) gets 100.
	 */
	int registerAdapter(int specificID, AbstractDataProc dataProc, int type) {
		Enumeration en = maps.elements();
		DataProcMap map;
		while( en.hasMoreElements() ) {
			map = (DataProcMap)en.nextElement();
			if( map.specificID == specificID && map.dataProc == dataProc ) {
				return map.unifiedID;
			}
		}
		int unifiedID;
		if( type == INTERNAL ) {
			unifiedID = internalControllerSequence++;
		}
		else {
			unifiedID = externalControllerSequence++;
		}
		maps.addElement(new DataProcMap(unifiedID, specificID, dataProc));
		return unifiedID;
	}

	int getUnifiedID(int specificID, AbstractDataProc dataProc) {
		Enumeration en = maps.elements();
		DataProcMap map;
		while( en.hasMoreElements() ) {
			map = (DataProcMap)en.nextElement();
			if( map.specificID == specificID && map.dataProc == dataProc ) {
				return map.unifiedID;
			}
		}
		return -1;
	}

	/**
	 * The first record with this unified ID wins.
	 */
	int getSpecificID(int unifiedID) {
		Enumeration en = maps.elements();
		DataProcMap map;
		while( en.hasMoreElements() ) {
			map = (DataProcMap)en.nextElement();
			if( map.unifiedID == unifiedID ) {
				return map.specificID;
			}
		}
		return -1;
	}

	/**
	 * Returns null when the unified ID was never registered.
	 */
	AbstractDataProc getDataProc(int unifiedID) {
		Enumeration en = maps.elements();
		DataProcMap map;
		while( en.hasMoreElements() ) {
			map = (DataProcMap)en.nextElement();
			if( map.unifiedID == unifiedID ) {
				return map.dataProc;
			}
		}
		return null;
	}

	class DataProcMap {
		int unifiedID;
		int specificID;
		AbstractDataProc dataProc;
		DataProcMap(int unifiedID, int specificID, AbstractDataProc dataProc) {
			this.unifiedID = unifiedID;
			this.specificID = specificID;
			this.dataProc = dataProc;
		}
	}
}
