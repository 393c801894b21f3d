package com.syrerio.twg.guilibs;

/**
 * Implemented by GUI components that supply a help topic file name and topic ID for context help.
 */
public interface TWGDynamicHelp {
    /**
     * Returns the help topic file name
     *
     * @return    The HelpTopicsMapping value
     */
    public String getHelpTopicsMapping();

    /**
     * Returns the help topic ID
     *
     * @return    The HelpTopicID value
     */
    public String getHelpTopicID();
}
