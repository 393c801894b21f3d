/*
 * Holds a message key, optional format arguments and a tool tip key. getString and toString turn
 * the key into localized display text. getToolTip builds an HTML tool tip from the tool tip key
 * and adds a help link when one exists. The icon file name is only stored and handed back.
 */
package com.ibm.sysmgt.raidmgr.dataproc.util;

import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpSystem;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

/** 
 * A class that contains a String to display in a gui component along
 * with a String containing a longer description of that String in
 * it's tool tip.  The toString method of the class returns just the
 * short description to display in the gui component.
 */

public class ToolTipString {

    private final String TOOLTIP_PREFIX = "TT";

    private final String LEARN_MORE = JCRMUtil.getNLSString ("learnMore");

    private String stringKey;

    private String toolTipKey;

    private Object[] args;

    private String displayIconFilename;


    public ToolTipString(String stringKey) {
	// A null key becomes empty, so later lookups and the prefix concatenation never see null.
	this.stringKey = (stringKey != null) ? stringKey : "";
	// The default tool tip key is the string key with TT in front, so key "raid" gives "TTraid".
	this.toolTipKey = TOOLTIP_PREFIX + this.stringKey;
    }

    public ToolTipString(String stringKey, String toolTipKey) {
	this.stringKey = (stringKey != null) ? stringKey : "";
	this.toolTipKey = (toolTipKey != null) ? toolTipKey : "";
    }

    public ToolTipString(String stringKey, Object[] args) {
	this.stringKey = (stringKey != null) ? stringKey : "";
	this.args = args;
	this.toolTipKey = TOOLTIP_PREFIX + this.stringKey;
    }

    public ToolTipString(String stringKey, Object[] args, String toolTipKey) {
	this.stringKey = (stringKey != null) ? stringKey : "";
	this.args = args;
	this.toolTipKey = (toolTipKey != null) ? toolTipKey : "";
    }

    public String getString () {
	// With arguments the key is formatted through makeNLSString; without them checkNLSString only
	// looks it up.
	String string = (args == null) ? 
	    JCRMUtil.checkNLSString (stringKey) :
	    JCRMUtil.makeNLSString (stringKey, args);

	// If no localized text comes back, the raw key itself is shown.
	return ((string != null) ? string : stringKey);
    }

    public String getToolTip () {
	String toolTip = JCRMUtil.checkNLSString (toolTipKey);

	// No localized tool tip text means no tool tip at all, and the help link is then never looked
	// up.
	if (toolTip == null) {
	    return null;
	} else {
	    StringBuffer toolTipBuffer = new StringBuffer ("<html><font face=sans-serif size=-1>");
	    toolTipBuffer.append (toolTip.trim ());

	    String link = HelpSystem.getLinkForToolTipKey (toolTipKey);

	    // The learn more link is appended only when the help system returns a non-blank link for
	    // this tool tip key.
	    if ((link != null) && (link.trim ().length () > 0)) {
		toolTipBuffer.append (" <a href=").
		append (link.trim ()).
		append (">").
		append (LEARN_MORE).
		append ("</a>");
	    }

	    toolTipBuffer.append ("</html>");

	    return toolTipBuffer.toString ();
	}
    }

    public void setDisplayIconFilename (String displayIconFilename) {
	this.displayIconFilename = displayIconFilename;
    }

    public String getDisplayIconFilename () {
        return displayIconFilename;
    }

    public String toString() {
	return getString ();
    }

}
