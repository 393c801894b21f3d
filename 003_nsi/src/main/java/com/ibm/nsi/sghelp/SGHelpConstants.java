/*
 * Integer help numbers grouped in blocks under the comment above each block. As compile-time
 * constants they are copied into callers, so after changing a value every caller must be
 * recompiled. The compiler does not check for repeated values, and some numbers are shared here
 * and with the other constant classes. Code that goes only by the int value cannot tell such names
 * apart.
 */
package com.ibm.nsi.sghelp;

public class SGHelpConstants
{
    // Win Help Commands
    public static final int W2_NOS_VERSION = 15;
    public static final int W2_GENERAL_SETUP = 17;
    public static final int W2_LICENSE_MODE = 16;
    public static final int W2_DISPLAY_AND_TIME_ZONE = 18;
    public static final int W2_MICROSOFT_COMPONENT = 19;
    public static final int W2_NETWORK_SETUP = 20;
    public static final int W2_TCPIP_ADDRESS_SELECTION = 22;
    public static final int W2_NOS_INSTALLATION_STARTUP = 21;

    public static final int OVERVIEW_FRONT = 554;
    public static final int README_FRONT = 2590;

    // NT Help Commands
    public static final int NT_NOS_VERSION = 3018;
    public static final int NT_LICENSE_MODE = 3017;
    public static final int NT_REPLICATED_INSTALLATION_SELECTION = 3021;
    public static final int NT_GENERAL_SETUP = 3009;
    public static final int NT_NETWORK_ADAPTER_SELECTION = 3019;
    public static final int NT_TCPIP_ADDRESS_SELECTION = 3020;
    public static final int NT_PROTOCOL_SELECTION = 3025;
    public static final int NT_DISPLAY_AND_TIME_ZONE = 3022;
    public static final int NT_NOS_INSTALLATION_STARTUP = 3023;

    // NW Help Commands
    public static final int NW_NOS_VERSION = 5004;
    public static final int NW_NOS_INSTALLATION_STARTUP = 5005;

    //SCO Help Commands
    public static final int SCO_NOS_VERSION = 5504;
    public static final int SCO_NOS_INSTALLATION_STARTUP = 5505;

    //New help Red Hat Commands
    public static final int RED_HAT_LINUX_SERVER_HELP = 512;
    public static final int NOS_VERSION_SELECTION = 501;
    public static final int LX_REPLICATED_INSTALLATION_SELECTION = 568;
    public static final int INSTALLATION_TYPES = 513;
    public static final int INSTALLING_NETWORK_ADAPTERS_LX = 503;
    //LINUX_LOCALIZATION
    public static final int NETWORK_SETUP = 504;
    public static final int SYSTEM_LOCALE = 502;

    public static final int PASSWORD_AUTHENTICATION = 514;
    public static final int GROUP_PACKAGES_SELECTION_LX = 505;
    public static final int X_WINDOW_SETUP = 515;
    public static final int POST_INSTALL_COMMANDS = 506;
    public static final int STARTING_THE_INSTALLATION_LX = 507;

    /**
     * These four names also exist in SUHelpConstants with the values 6 to 9. Which class a caller
     * imports decides which number is used.
     */
    public static final int DISKETTE_FACTORY_CATEGORIES = 2002;
    public static final int DISKETTE_TITLE_SEARCH = 2003;
    public static final int AVAILABLE_DISKETTE_PACKAGES = 2004;
    public static final int AVAILABLE_DISKETTES_DF = 2005;
    /**
     * Has the same value, 3505, as SET_SETUP_REPLICATION_OPTION below, so the two names give the
     * same int.
     */
    public static final int TYPICAL_CONFIGURATION = 3505;
    public static final int SET_MAIN_MENU = 3512;
    public static final int SET_CONFIGURATION_METHOD_SELECTION = 3522;
    public static final int SET_EXPRESS_CONFIGURATION_TASKS = 3519;
    public static final int SET_CUSTOM_CONFIGURATION_TASKS = 3520;

    public static final int SET_SETUP_REPLICATION_OPTION = 3505;
    public static final int SET_SETUP_REPLICATION_SELECTIONS = 3502;
    /**
     * 562 stands apart from the 35xx values of the entries around it.
     */
    public static final int SET_SETUP_REPLICATION_DISKETTE_SUMMARY = 562;
    public static final int SETUP_REPLICATION_DISKETTE_CONTENTS = 3517;
    public static final int SET_REPLICATION_SUMMARY = 3533;
    public static final int SET_APP_ENV_SELECTION = 3521;
    
    public static final int NOS_PARTITION_HELP = 4504;
    
    public static final int NOS_FORMAT_SELECTION = 4520;
    public static final int NPR_USE_OR_CREATE_PARTITION = 4521;
    public static final int LINUX_CREATE_PARTITION = 4525;
    public static final int WINNOV_CREATE_PARTITION = 4522;
    public static final int NOVWINNT_USE_OR_CREATE_PARTITION = 4523;
    public static final int WIN2000_USE_OR_CREATE_PARTITION = 4524;
    public static final int WIN2000_FORMAT_PARTITION = 4515;
    public static final int NT_FORMAT_PARTITION = 4517;
     
    //Sco Help constants
    public static final int SCO_DEVICE_DRIVER_UPDATES = 2520;
    public static final int SCO_DEVICE_DRIVER_UPDATES_1 = 2532;
    public static final int SCO_NETWORK_OPERATING_SYSTEMS = 539;
    public static final int SCO_OPENSERVER= 2502;
    public static final int SCO_UNIXWARE = 2503;
    public static final int SCO_HELPFRONT = 5501;

    public static final int RED_HAT_LINUX = 549;
    public static final int REDHAT_LINUX_1 = 2579;

    /**
     * Same value as SUHelpConstants.SU_NSAHELP. SM_NOS_SELECTION on the next line is 3 here, but
     * 13 in SUHelpConstants and 503 in APHelpConstants.
     */
    public static final int SU_NSAHELP = 12;
    public static final int SM_NOS_SELECTION = 3;
    /**
     * 4 here, as in SUHelpConstants.SM_APPLICATIONN_SELECTION, but APHelpConstants gives 504 for
     * that name.
     */
    public static final int SM_APPLICATION_SELECTION = 4;
    public static final int EXPRESS_SETUP_UPDATES_CONFIRMATION = 3534;
    public static final int CUSTOM_SETUP_UPDATES_CONFIRMATION = 3535;
    public static final int SYSTEM_UPDATES_COMPLETED = 3536;
    
    public static final int REDHAT_FIREWALL = 600;
    
    /* SUSE Help constants */
    public static final int SUSE_NETWORK_ADAPTER_SELECTION = 900;
    public static final int SUSE_NETWORK_SETUP = 901;
    public static final int SUSE_GROUP_PACKAGE_SELECTION = 902;
    public static final int SUSE_NOS_INSTALLATION_STARTUP = 903;
    public static final int SUSE_CUSTOMIZED_INSTALLATION = 904;
    public static final int SUSE_LINUX_HELP = 905;
    public static final int SUSE_INSTALLATION_OPTIONS = 906;
    public static final int SUSE_SINGLE_SERVER_INSTALLATION = 907;
    public static final int SUSE_DEFAULT_INSTALLATION= 908;
    public static final int SUSE_REPLICATED_INSTALLATION_SELECTION=909;
    public static final int SUSE_CREATE_NOS_REPLICATION_DISKETTE=910;
    public static final int SUSE_MODIFY_NOS_REPLICATION_DISKETTE=911;
    public static final int SUSE_USE_NOS_REPLICATION_DISKETTE=912;
    public static final int SUSE_INSTALLING_ADAPTERS_CONTROLLERS=913;
    public static final int SUSE_CREATE_PARTITION=914;
    public static final int SUSE_SETTINGS_SUMMARY=915;
    public static final int SUSE_TECHNICAL_ASSISTANCE=916;
    public static final int SUSE_NOS_VERSION_SELECTION=917;
    public static final int SUSE_README=918;
    public static final int SUSE_INSTALLING_ADAPTERS_CONTROLLERS2=919;
    
}
