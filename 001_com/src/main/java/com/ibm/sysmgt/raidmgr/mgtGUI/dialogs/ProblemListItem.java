/*
 * Pairs a description with an integer type code and formats itself as a localized type label, a
 * tab and the description.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

public class ProblemListItem {
	private String description;
	private int type;
	/**
	 * Leaves description null and type 0, so toString then gives the unknown label, a tab and
	 * "null".
	 */
	public ProblemListItem() {
	}
	public ProblemListItem(String description, int type) {
		this.description=description;
		this.type=type;
	}
	public String getDescription() {
		return this.description;		
	}
	public int getType() {
		return this.type;
	}
	/**
	 * Types 1, 2 and 4 get their own label and any other type, 8 included, gets the unknown label;
	 * for example type 2 with "Disk failed" yields the critical label, a tab, then "Disk failed".
	 */
	public String toString() {
	    StringBuffer buffer = new StringBuffer();
	    switch (getType()) {
	    case 1 :
	        buffer.append(JCRMUtil.getNLSString("eventViewerInformation"));
	        break;
	    case 2 :
	        buffer.append(JCRMUtil.getNLSString("eventViewerCritical"));
	        break;
	    case 4 :
	        buffer.append(JCRMUtil.getNLSString("eventViewerFatal"));
	        break;
	    default :
	        buffer.append(JCRMUtil.getNLSString("eventViewerUnknown"));
	        break;
	    }
	    buffer.append("\t");
	    buffer.append(getDescription());
	    return buffer.toString();
	}
}
