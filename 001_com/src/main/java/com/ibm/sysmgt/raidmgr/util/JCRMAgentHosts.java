/*
 * Keeps three ordered lists of host names, for controllers, switches and hubs, read from numbered
 * keys such as controller.host.name.1 in a properties file, and hands them out by index or as
 * enumerations. The constructor loads the file and then calls saveParameters(), which saves only
 * when all three lists came back empty. updatePropertiesFromFields puts back the blank default
 * entries rather than the lists, so saving never records host names held in memory.
 */
package com.ibm.sysmgt.raidmgr.util;

import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

public class JCRMAgentHosts extends JCRMParameters {

    private Vector controllerHostNames = new Vector();
    private Vector switchHostNames = new Vector();
    private Vector hubHostNames = new Vector();

    // default to one host.
    private static int DEFAULT_HOSTS = 1;

    public JCRMAgentHosts() {
        this( "Hosts.pps" , JCRMUtil.getNLSString( "raidHostDescription" ) );
    }

    public JCRMAgentHosts(String parameterFileName, String parametersFileDescription ) {
        super( parameterFileName, parametersFileDescription );

        loadParameters();

        // saveParameters() only writes the file when no host names were loaded,
        // so a file with default settings is created.
        saveParameters();
    }

    public String getControllerHostName( int index ) {
        String hostName = null;

        // An index at or past the end gives null; a negative index is not checked here and reaches
        // elementAt, which throws.
        if ( index >= controllerHostNames.size() ) {
            hostName = null;
        } else {
            hostName = (String)controllerHostNames.elementAt( index );
        }

        return hostName;
    }

    public String getSwitchHostName( int index ) {
        String hostName = null;

        if ( index >= switchHostNames.size() ) {
            hostName = null;
        } else {
            hostName = (String)switchHostNames.elementAt( index );
        }

        return hostName;
    }
    public String getHubHostName( int index ) {
        String hostName = null;

        if ( index >= hubHostNames.size() ) {
            hostName = null;
        } else {
            hostName = (String)hubHostNames.elementAt( index );
        }

        return hostName;
    }

    public java.util.Enumeration getControllerHostNames() {
        Enumeration hostNames = controllerHostNames.elements();

        return hostNames;
    }

    public java.util.Enumeration getSwitchHostNames() {
        Enumeration hostNames = switchHostNames.elements();

        return hostNames;
    }

    public java.util.Enumeration getHubHostNames() {
        Enumeration hostNames = hubHostNames.elements();

        return hostNames;
    }

    private static final String controllerHosts = "controller.host.name.";
    private static final String switchHosts = "switch.host.name.";
    private static final String hubHosts = "hub.host.name.";

    /**
    * Supplies an empty entry for each default host.
    */
    protected void setDefaults( Properties defaults ) {
        // With DEFAULT_HOSTS at 1 this adds controller.host.name.1, switch.host.name.1 and
        // hub.host.name.1, each with an empty value.
        for ( int i = 1; i <= DEFAULT_HOSTS; i++ ) {
            defaults.put( controllerHosts + i, "" );
            defaults.put( switchHosts + i, "" );
            defaults.put( hubHosts + i, "" );
        }
    }

    /**
    * Reads the numbered host names from the properties until one is missing.
    */
    protected void updateFieldsFromProperties() {
        java.lang.String tempString = null;
        java.lang.String tempStringValue = null;

        //  Vector contains all hostNames so make sure its empty before we 
        // add more to it.
        controllerHostNames.removeAllElements();
        switchHostNames.removeAllElements();
        hubHostNames.removeAllElements();

        // Get the values for the options from the properties file & set them
        try {
            int index = 1;

            // Keys are read from 1 upward and the loop stops at the first missing key, so entries
            // 1, 2 and 4 yield only 1 and 2. An empty value is skipped but does not end the loop,
            // so an empty entry 1 followed by a filled entry 2 still yields entry 2.
            do {
                tempString = properties.getProperty( controllerHosts + index++ );

                if ( (tempString != null) && (!tempString.equals("")) ) { 
                    controllerHostNames.addElement( tempString );
                }
            } while ( tempString != null );

            // The same scan repeats for switch and then hub keys, each counting from 1 again.
            index = 1;
            do {
                tempString = properties.getProperty( switchHosts + index++ );

                if ( (tempString != null) && (!tempString.equals("")) ) { 
                    switchHostNames.addElement( tempString );
                }
            } while ( tempString != null );

            index = 1;
            do {
                tempString = properties.getProperty( hubHosts + index++ );

                if ( (tempString != null) && (!tempString.equals("")) ) { 
                    hubHostNames.addElement( tempString );
                }
            } while ( tempString != null );

        } catch (java.lang.NumberFormatException num) {
            // ignore
        }
    }

    public void saveParameters() {
        // Nothing is written once any list holds a name, so a file with configured hosts is not
        // rewritten through this method.
        if ( (controllerHostNames.size() == 0) && (switchHostNames.size() == 0) && (hubHostNames.size() == 0 ) ) {
            super.saveParameters(); 
        }
    }

    /**
    * Writes empty entries for the default hosts into the properties.
    */
    protected void updatePropertiesFromFields() {
        // Overwrites keys 1 to DEFAULT_HOSTS of each kind with empty values and leaves
        // higher-numbered keys in the properties untouched.
        setDefaults( properties );
    }
}
