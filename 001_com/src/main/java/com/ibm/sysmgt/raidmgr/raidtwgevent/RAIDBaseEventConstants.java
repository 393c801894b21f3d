/*
 * Declares, as interface constants, the fixed vocabulary of controller event types. Each event is
 * a String array of path components. It starts with the controller component and narrows through
 * an object kind (logical drive, physical drive, enclosure, configuration change, battery,
 * temperature) to a state or outcome. Nearly every EVENT_ array is followed by a REPLACEMENT_
 * array of the same length, whose short lowercase tokens sit at the same indexes, so code holding
 * one array can reach its partner by name. A few plain String keys and names sit beside the
 * arrays, and nothing here executes: other code reads the values through the interface.
 */
package com.ibm.sysmgt.raidmgr.raidtwgevent;

/**
 * Java makes every field declared in an interface implicitly public, static and final, so entries
 * written without public are as visible as the rest. The final modifier fixes only the array
 * reference; the elements stay writable. One array instance is shared by every reader, so writing
 * any element would change that event path everywhere. Callers must treat these arrays as
 * read-only and copy one before changing it.
 */
public interface RAIDBaseEventConstants
{   
    /**
     * Two dotted detail keys. The second begins with the same logdrv token that the REPLACEMENT_
     * arrays use for the logical-drive component. Both are plain strings, not component arrays.
     */
    final static String DETAIL_RAID_NAME              = "raid.name";
    final static String DETAIL_LOGDRV_NAME            = "logdrv.name";
    /**
     * A single-string family label kept apart from the array paths; no array in this interface
     * includes it as a component.
     */
    final static String STORAGE_EVENT_FAMILY          = "Netfinity Storage";
    /**
     * One-element root shared by every EVENT_ array below: each one begins with this exact text,
     * so comparing element 0 with EVENT_SERVERAID[0] matches all of them. It is the only EVENT_
     * array with no REPLACEMENT_ partner.
     */
    final static String[] EVENT_SERVERAID = {"ServeRAID Controller"};
    /**
     * Controller state events have three components: root, State, outcome. Partners line up by
     * index. For example, EVENT_SERVERAID_STATE_NOTFOUND[2] is Not Found and
     * REPLACEMENT_SERVERAID_STATE_NOTFOUND[2] is notfound, so for these entries the token is the
     * event text lowercased with its space dropped.
     */
    public final static String[] EVENT_SERVERAID_STATE_WORKING = {"ServeRAID Controller","State","Working"};
    public final static String[] REPLACEMENT_SERVERAID_STATE_WORKING = {"serveraid","state","working"};
    public final static String[] EVENT_SERVERAID_STATE_FAILED = {"ServeRAID Controller","State","Failed"};
    public final static String[] REPLACEMENT_SERVERAID_STATE_FAILED = {"serveraid","state","failed"};
    public final static String[] EVENT_SERVERAID_STATE_REPLACED = {"ServeRAID Controller","State","Replaced"};
    public final static String[] REPLACEMENT_SERVERAID_STATE_REPLACED = {"serveraid","state","replaced"};
    public final static String[] EVENT_SERVERAID_STATE_ADDED = {"ServeRAID Controller","State","Added"};
    public final static String[] REPLACEMENT_SERVERAID_STATE_ADDED = {"serveraid","state","added"};
    public final static String[] EVENT_SERVERAID_STATE_NOTFOUND = {"ServeRAID Controller","State","Not Found"};
    public final static String[] REPLACEMENT_SERVERAID_STATE_NOTFOUND = {"serveraid","state","notfound"};
    /**
     * This Failover sits under the State component. A separate configuration-change Failover event
     * appears further down with configchange at index 1, so the two never share a prefix beyond
     * the root.
     */
    public final static String[] EVENT_SERVERAID_STATE_FAILOVER = {"ServeRAID Controller","State","Failover"};
    public final static String[] REPLACEMENT_SERVERAID_STATE_FAILOVER = {"serveraid","state","failover"};
    /**
     * Filed under State like the entries above, so a lookup on the State component alone returns
     * this event too. Its outcome token joins two words into versionmismatch.
     */
    public final static String[] EVENT_SERVERAID_VERSION_MISMATCH = {"ServeRAID Controller","State","VersionMismatch"};
    public final static String[] REPLACEMENT_SERVERAID_VERSION_MISMATCH = {"serveraid","state","versionmismatch"};

    /**
     * Battery events use Battery-Backup as the second component. The hyphen survives into the
     * token battery-backup instead of being dropped, and it is the only hyphenated token in the
     * interface.
     */
    public final static String[] EVENT_SERVERAID_BATTERY_BACKUP_FAILED = {"ServeRAID Controller","Battery-Backup","Failed"};
    public final static String[] REPLACEMENT_SERVERAID_BATTERY_BACKUP_FAILED = {"serveraid","battery-backup","failed"};
    public final static String[] EVENT_SERVERAID_BATTERY_BACKUP_NEED_REPLACE = {"ServeRAID Controller","Battery-Backup","Need Replacement"};
    public final static String[] REPLACEMENT_SERVERAID_BATTERY_BACKUP_NEED_REPLACE = {"serveraid","battery-backup","needreplacement"};
    /**
     * The battery over-temperature pair nests one level deeper, with Temperature between the
     * battery component and the outcome (four components). The controller over-temperature event
     * just below puts Temperature directly under the root (three components). Matching code
     * therefore cannot assume one length per category.
     */
    public final static String[] EVENT_SERVERAID_BATTERY_OVERTEMP ={"ServeRAID Controller","Battery-Backup","Temperature","Failed"};
    public final static String[] REPLACEMENT_SERVERAID_BATTERY_OVERTEMP ={"serveraid","battery-backup","temperature","failed"};
    public final static String[] EVENT_SERVERAID_CONTROLLER_OVERTEMP = {"ServeRAID Controller","Temperature","Failed"};
    public final static String[] REPLACEMENT_SERVERAID_CONTROLLER_OVERTEMP = {"serveraid","temperature","failed"};

    /**
     * Two-element prefix of the logical-drive events. Every array below whose element 1 is Logical
     * Drive starts with these two components, so a prefix test against this pair, or against its
     * partner (serveraid, logdrv), picks them out. The periodic-scan entry fails that test because
     * it puts Periodic Scan at index 1.
     */
    public final static String[] EVENT_SERVERAID_LD = {"ServeRAID Controller","Logical Drive"};
    public final static String[] REPLACEMENT_SERVERAID_LD = {"serveraid","logdrv"};
    public final static String[] EVENT_SERVERAID_LD_STATE_ONLINE = {"ServeRAID Controller","Logical Drive","State","Online"};
    public final static String[] REPLACEMENT_SERVERAID_LD_STATE_ONLINE = {"serveraid","logdrv","state","online"};
    public final static String[] EVENT_SERVERAID_LD_STATE_OFFLINE = {"ServeRAID Controller","Logical Drive","State","Offline"};
    public final static String[] REPLACEMENT_SERVERAID_LD_STATE_OFFLINE = {"serveraid","logdrv","state","offline"};
    public final static String[] EVENT_SERVERAID_LD_STATE_BLOCKED = {"ServeRAID Controller","Logical Drive","State","Blocked"};
    public final static String[] REPLACEMENT_SERVERAID_LD_STATE_BLOCKED = {"serveraid","logdrv","state","blocked"};
    public final static String[] EVENT_SERVERAID_LD_STATE_CRITICAL = {"ServeRAID Controller","Logical Drive","State","Critical"};
    public final static String[] REPLACEMENT_SERVERAID_LD_STATE_CRITICAL = {"serveraid","logdrv","state","critical"};
    /**
     * Five components: Periodic Scan at index 1 pushes Logical Drive to index 2. Code that reads
     * index 1 as the object kind gets Periodic Scan here. In the partner, periodic at index 1
     * keeps the same index alignment, and logdrv moves to index 2.
     */
    public final static String[] EVENT_SERVERAID_LD_STATE_CRITICAL_PERIODIC = {"ServeRAID Controller","Periodic Scan","Logical Drive","State","Critical"};
    public final static String[] REPLACEMENT_SERVERAID_LD_STATE_CRITICAL_PERIODIC = {"serveraid","periodic","logdrv","state","critical"};
    /**
     * Long-running logical-drive operations share one shape: root, Logical Drive, operation,
     * outcome, where the outcome is Started, Completed or Failed. The partner swaps Logical Drive
     * for logdrv and lowercases the operation, so Rebuild at index 2 becomes rebuild at index 2.
     */
    public final static String[] EVENT_SERVERAID_LD_REBUILD_STARTED ={"ServeRAID Controller","Logical Drive","Rebuild","Started"};
    public final static String[] REPLACEMENT_SERVERAID_LD_REBUILD_STARTED ={"serveraid","logdrv","rebuild","started"};
    public final static String[] EVENT_SERVERAID_LD_REBUILD_COMPLETED ={"ServeRAID Controller","Logical Drive","Rebuild","Completed"};
    public final static String[] REPLACEMENT_SERVERAID_LD_REBUILD_COMPLETED ={"serveraid","logdrv","rebuild","completed"};
    public final static String[] EVENT_SERVERAID_LD_REBUILD_FAILED ={"ServeRAID Controller","Logical Drive","Rebuild","Failed"};
    public final static String[] REPLACEMENT_SERVERAID_LD_REBUILD_FAILED ={"serveraid","logdrv","rebuild","failed"};

    /**
     * Copyback triple in the same four-component shape. All three partners carry copyback at index
     * 2, and the outcome tokens follow the usual started, completed, failed pattern.
     */
    public final static String[] EVENT_SERVERAID_LD_COPYBACK_STARTED = {"ServeRAID Controller","Logical Drive","CopyBack","Started"};
    public final static String[] REPLACEMENT_SERVERAID_LD_COPYBACK_STARTED = {"serveraid","logdrv","copyback","started"};
    public final static String[] EVENT_SERVERAID_LD_COPYBACK_COMPLETED = {"ServeRAID Controller","Logical Drive","Copyback","Completed"};
    public final static String[] REPLACEMENT_SERVERAID_LD_COPYBACK_COMPLETED = {"serveraid","logdrv","copyback","completed"};
    public final static String[] EVENT_SERVERAID_LD_COPYBACK_FAILED = {"ServeRAID Controller","Logical Drive","Copyback","Failed"};
    public final static String[] REPLACEMENT_SERVERAID_LD_COPYBACK_FAILED = {"serveraid","logdrv","copyback","failed"};
    
    /**
     * Synchronize, compress, decompress, migration and flashcopy follow, each as a
     * started/completed/failed triple. Only index 2 (the operation) and index 3 (the outcome)
     * change between entries; indexes 0 and 1 match EVENT_SERVERAID_LD exactly.
     */
    public final static String[] EVENT_SERVERAID_LD_SYNCHRONIZE_STARTED = {"ServeRAID Controller","Logical Drive","Synchronize","Started"};
    public final static String[] REPLACEMENT_SERVERAID_LD_SYNCHRONIZE_STARTED = {"serveraid","logdrv","synchronize","started"};
    public final static String[] EVENT_SERVERAID_LD_SYNCHRONIZE_COMPLETED = {"ServeRAID Controller","Logical Drive","Synchronize","Completed"};
    public final static String[] REPLACEMENT_SERVERAID_LD_SYNCHRONIZE_COMPLETED = {"serveraid","logdrv","synchronize","completed"};
    public final static String[] EVENT_SERVERAID_LD_SYNCHRONIZE_FAILED = {"ServeRAID Controller","Logical Drive","Synchronize","Failed"};
    public final static String[] REPLACEMENT_SERVERAID_LD_SYNCHRONIZE_FAILED = {"serveraid","logdrv","synchronize","failed"};
    public final static String[] EVENT_SERVERAID_LD_COMPRESS_STARTED = {"ServeRAID Controller","Logical Drive","Compress","Started"};
    public final static String[] REPLACEMENT_SERVERAID_LD_COMPRESS_STARTED = {"serveraid","logdrv","compress","started"};
    public final static String[] EVENT_SERVERAID_LD_COMPRESS_COMPLETED = {"ServeRAID Controller","Logical Drive","Compress","Completed"};
    public final static String[] REPLACEMENT_SERVERAID_LD_COMPRESS_COMPLETED = {"serveraid","logdrv","compress","completed"};
    public final static String[] EVENT_SERVERAID_LD_COMPRESS_FAILED = {"ServeRAID Controller","Logical Drive","Compress","Failed"};
    public final static String[] REPLACEMENT_SERVERAID_LD_COMPRESS_FAILED = {"serveraid","logdrv","compress","failed"};
    public final static String[] EVENT_SERVERAID_LD_DECOMPRESS_STARTED = {"ServeRAID Controller","Logical Drive","Decompress","Started"};
    public final static String[] REPLACEMENT_SERVERAID_LD_DECOMPRESS_STARTED = {"serveraid","logdrv","decompress","started"};
    public final static String[] EVENT_SERVERAID_LD_DECOMPRESS_COMPLETED = {"ServeRAID Controller","Logical Drive","Decompress","Completed"};
    public final static String[] REPLACEMENT_SERVERAID_LD_DECOMPRESS_COMPLETED = {"serveraid","logdrv","decompress","completed"};
    public final static String[] EVENT_SERVERAID_LD_DECOMPRESS_FAILED = {"ServeRAID Controller","Logical Drive","Decompress","Failed"};
    public final static String[] REPLACEMENT_SERVERAID_LD_DECOMPRESS_FAILED = {"serveraid","logdrv","decompress","failed"};
    public final static String[] EVENT_SERVERAID_LD_MIGRATION_STARTED = {"ServeRAID Controller","Logical Drive","Migration","Started"};
    public final static String[] REPLACEMENT_SERVERAID_LD_MIGRATION_STARTED = {"serveraid","logdrv","migration","started"};
    public final static String[] EVENT_SERVERAID_LD_MIGRATION_COMPLETED = {"ServeRAID Controller","Logical Drive","Migration","Completed"};
    public final static String[] REPLACEMENT_SERVERAID_LD_MIGRATION_COMPLETED = {"serveraid","logdrv","migration","completed"};
    public final static String[] EVENT_SERVERAID_LD_MIGRATION_FAILED = {"ServeRAID Controller","Logical Drive","Migration","Failed"};
    public final static String[] REPLACEMENT_SERVERAID_LD_MIGRATION_FAILED = {"serveraid","logdrv","migration","failed"};
    /**
     * Mixed-case operation text such as FlashCopy becomes a single lowercase word in the partner,
     * flashcopy. The capital inside the word does not split it into two tokens.
     */
    public final static String[] EVENT_SERVERAID_LD_FLASHCOPY_STARTED = {"ServeRAID Controller","Logical Drive","FlashCopy","Started"};
    public final static String[] REPLACEMENT_SERVERAID_LD_FLASHCOPY_STARTED = {"serveraid","logdrv","flashcopy","started"};
    public final static String[] EVENT_SERVERAID_LD_FLASHCOPY_COMPLETED = {"ServeRAID Controller","Logical Drive","FlashCopy","Completed"};
    public final static String[] REPLACEMENT_SERVERAID_LD_FLASHCOPY_COMPLETED = {"serveraid","logdrv","flashcopy","completed"};
    public final static String[] EVENT_SERVERAID_LD_FLASHCOPY_FAILED = {"ServeRAID Controller","Logical Drive","FlashCopy","Failed"};
    public final static String[] REPLACEMENT_SERVERAID_LD_FLASHCOPY_FAILED = {"serveraid","logdrv","flashcopy","failed"};
   
    /**
     * Physical-drive events map Physical Drive to physdrv at index 1. The state outcomes are
     * Ready, Online, Failed and Hotspare, and their tokens are the same words lowercased.
     */
    public final static String[] EVENT_SERVERAID_PD_STATE_READY = {"ServeRAID Controller","Physical Drive","State","Ready"};
    public final static String[] REPLACEMENT_SERVERAID_PD_STATE_READY = {"serveraid","physdrv","state","ready"};
    public final static String[] EVENT_SERVERAID_PD_STATE_ONLINE = {"ServeRAID Controller","Physical Drive","State","Online"};
    public final static String[] REPLACEMENT_SERVERAID_PD_STATE_ONLINE = {"serveraid","physdrv","state","online"};
    public final static String[] EVENT_SERVERAID_PD_STATE_FAILED = {"ServeRAID Controller","Physical Drive","State","Failed"};
    public final static String[] REPLACEMENT_SERVERAID_PD_STATE_FAILED = {"serveraid","physdrv","state","failed"};
    public final static String[] EVENT_SERVERAID_PD_STATE_HOTSPARE  = {"ServeRAID Controller","Physical Drive","State","Hotspare"};
    public final static String[] REPLACEMENT_SERVERAID_PD_STATE_HOTSPARE  = {"serveraid","physdrv","state","hotspare"};
    /**
     * PFA Error carries a Yes/No outcome instead of a state. Its token pfa_error puts an
     * underscore where the event text has a space, unlike most tokens, which simply drop spaces.
     * The Yes and No entries differ only at index 3.
     */
    public final static String[] EVENT_SERVERAID_PD_PFA_ERROR_YES = {"ServeRAID Controller","Physical Drive","PFA Error","Yes"};
    public final static String[] REPLACEMENT_SERVERAID_PD_PFA_ERROR_YES = {"serveraid","physdrv","pfa_error","yes"};
    public final static String[] EVENT_SERVERAID_PD_PFA_ERROR_NO = {"ServeRAID Controller","Physical Drive","PFA Error","No"};
    public final static String[] REPLACEMENT_SERVERAID_PD_PFA_ERROR_NO = {"serveraid","physdrv","pfa_error","no"};
    
    /**
     * Compact and expand triples return to the logical-drive shape after the physical-drive block.
     * Grouping in the source is not significant: each entry is matched by its components, not its
     * position in the file.
     */
    public final static String[] EVENT_SERVERAID_LD_COMPACT_STARTED = {"ServeRAID Controller","Logical Drive","Compact","Started"};
    public final static String[] REPLACEMENT_SERVERAID_LD_COMPACT_STARTED = {"serveraid","logdrv","compact","started"};
    public final static String[] EVENT_SERVERAID_LD_COMPACT_COMPLETED = {"ServeRAID Controller","Logical Drive","Compact","Completed"};
    public final static String[] REPLACEMENT_SERVERAID_LD_COMPACT_COMPLETED = {"serveraid","logdrv","compact","completed"};
    public final static String[] EVENT_SERVERAID_LD_COMPACT_FAILED = {"ServeRAID Controller","Logical Drive","Compact","Failed"};
    public final static String[] REPLACEMENT_SERVERAID_LD_COMPACT_FAILED = {"serveraid","logdrv","compact","failed"};
    
    /**
     * Same four-component shape as the compact triple, with the operation Expand/expand at index
     * 2.
     */
    public final static String[] EVENT_SERVERAID_LD_EXPAND_STARTED = {"ServeRAID Controller","Logical Drive","Expand","Started"};
    public final static String[] REPLACEMENT_SERVERAID_LD_EXPAND_STARTED = {"serveraid","logdrv","expand","started"};
    public final static String[] EVENT_SERVERAID_LD_EXPAND_COMPLETED = {"ServeRAID Controller","Logical Drive","Expand","Completed"};
    public final static String[] REPLACEMENT_SERVERAID_LD_EXPAND_COMPLETED = {"serveraid","logdrv","expand","completed"};
    public final static String[] EVENT_SERVERAID_LD_EXPAND_FAILED = {"ServeRAID Controller","Logical Drive","Expand","Failed"};
    public final static String[] REPLACEMENT_SERVERAID_LD_EXPAND_FAILED = {"serveraid","logdrv","expand","failed"};
    
    /**
     * Only three components: the outcome Vendor Unsupported follows Physical Drive directly with
     * no State level. Its token unsupported keeps only the second word of the event text.
     */
    public final static String[] EVENT_SERVERAID_PD_DRV_UNSUPPORTED = {"ServeRAID Controller","Physical Drive","Vendor Unsupported"};
    public final static String[] REPLACEMENT_SERVERAID_PD_DRV_UNSUPPORTED = {"serveraid","physdrv","unsupported"};  
    
    /**
     * Enclosure events put a subcomponent at index 2 (State, Power Supply, Fan or Temperature) and
     * an outcome at index 3. Power Supply becomes powersupply, while State, Fan and Temperature
     * are only lowercased.
     */
    public final static String[] EVENT_SERVERAID_ENC_OK ={"ServeRAID Controller","Enclosure","State","Working"};
    public final static String[] REPLACEMENT_SERVERAID_ENC_OK = {"serveraid","enclosure","state","working"};
    public final static String[] EVENT_SERVERAID_ENC_FAILURE ={"ServeRAID Controller","Enclosure","State","Failed"};
    public final static String[] REPLACEMENT_SERVERAID_ENC_FAILURE = {"serveraid","enclosure","state","failed"};
    public final static String[] EVENT_SERVERAID_ENC_PS_FAILURE ={"ServeRAID Controller","Enclosure","Power Supply","Failed"};
    public final static String[] REPLACEMENT_SERVERAID_ENC_PS_FAILURE = {"serveraid","enclosure","powersupply","failed"};
    public final static String[] EVENT_SERVERAID_ENC_FAN_FAILURE ={"ServeRAID Controller","Enclosure","Fan","Failed"};
    public final static String[] REPLACEMENT_SERVERAID_ENC_FAN_FAILURE = {"serveraid","enclosure","fan","failed"};
    /**
     * The temperature outcomes are Failed and Normal. The status events for State use Working and
     * Failed instead, so a reader checking for a healthy enclosure must test both words.
     */
    public final static String[] EVENT_SERVERAID_ENC_TEMP_FAILURE ={"ServeRAID Controller","Enclosure","Temperature", "Failed"};
    public final static String[] REPLACEMENT_SERVERAID_ENC_TEMP_FAILURE = {"serveraid","enclosure","temperature","failed"};
    public final static String[] EVENT_SERVERAID_ENC_TEMP_NORMAL = {"ServeRAID Controller","Enclosure","Temperature", "Normal"};
    public final static String[] REPLACEMENT_SERVERAID_ENC_TEMP_NORMAL = {"serveraid","enclosure","temperature","normal"};
    /**
     * Power-supply and fan hardware changes come as Removed, Replaced and Installed pairs. Only
     * index 2 (which part) and index 3 (what happened) vary.
     */
    public final static String[] EVENT_SERVERAID_ENC_PS_REMOVED ={"ServeRAID Controller","Enclosure","Power Supply","Removed"};
    public final static String[] REPLACEMENT_SERVERAID_ENC_PS_REMOVED = {"serveraid","enclosure","powersupply","removed"};
    public final static String[] EVENT_SERVERAID_ENC_FAN_REMOVED = {"ServeRAID Controller","Enclosure","Fan","Removed"};
    public final static String[] REPLACEMENT_SERVERAID_ENC_FAN_REMOVED = {"serveraid","enclosure","fan","removed"};
    public final static String[] EVENT_SERVERAID_ENC_PS_REPLACED = {"ServeRAID Controller","Enclosure","Power Supply","Replaced"};
    public final static String[] REPLACEMENT_SERVERAID_ENC_PS_REPLACED = {"serveraid","enclosure","powersupply","replaced"};
    public final static String[] EVENT_SERVERAID_ENC_FAN_REPLACED = {"ServeRAID Controller","Enclosure","Fan","Replaced"};
    public final static String[] REPLACEMENT_SERVERAID_ENC_FAN_REPLACED = {"serveraid","enclosure","fan","replaced"};
    public final static String[] EVENT_SERVERAID_ENC_PS_INSTALLED ={"ServeRAID Controller","Enclosure","Power Supply","Installed"};
    public final static String[] REPLACEMENT_SERVERAID_ENC_PS_INSTALLED = {"serveraid","enclosure","powersupply","installed"};
    public final static String[] EVENT_SERVERAID_ENC_FAN_INSTALLED  ={"ServeRAID Controller","Enclosure","Fan","Installed"};
    public final static String[] REPLACEMENT_SERVERAID_ENC_FAN_INSTALLED  = {"serveraid","enclosure","fan","installed"};
    
    /**
     * Two-element prefix for configuration changes, in parallel with EVENT_SERVERAID_LD. Every
     * following array with Configuration Change at index 1 starts with these components, and its
     * partner starts with serveraid, configchange.
     */
    public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE = {"ServeRAID Controller","Configuration Change"};
    public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE = {"serveraid","configchange"};
    /**
     * Three components with the outcome directly under Configuration Change. The partner's token
     * at index 2 is successful.
     */
    public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE_SUCCESS = {"ServeRAID Controller","Configuration Change","Sucessful"};
    public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE_SUCCESS = {"serveraid","configchange","successful"};
    /**
     * Logical Drive also appears here at index 2, under Configuration Change. Code that searches
     * for a Logical Drive component anywhere in the array matches these entries as well as the
     * logical-drive events above.
     */
    public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE_ADD_LD = {"ServeRAID Controller","Configuration Change","Logical Drive", "Added"};
    public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE_ADD_LD = {"serveraid","configchange","logdrv","added"};
    public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE_DELETE_LD = {"ServeRAID Controller","Configuration Change","Logical Drive","Deleted"};
    public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE_DELETE_LD = {"serveraid","configchange","logdrv","deleted"};
    public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE_MIGRATION_COMPLETE = {"ServeRAID Controller","Configuration Change","Migration","Completed"};
    public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE_MIGRATION_COMPLETE = {"serveraid","configchange","migration","completed"};
    public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE_DELETE_ARRAY = {"ServeRAID Controller","Configuration Change","Array","Deleted"};
    public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE_DELETE_ARRAY = {"serveraid","configchange","array","deleted"};
    public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE_DELETE_ARRAYS = {"ServeRAID Controller","Configuration Change","Arrays","Deleted"};
    public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE_DELETE_ARRAYS = {"serveraid","configchange","array","deleted"};
    /**
     * This partner token keeps its space, spanned array, where nearly every other token drops
     * spaces. Code that splits tokens on whitespace would break it into two.
     */
    public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE_DELETE_H_ARRAY = {"ServeRAID Controller","Configuration Change","Spanned Array","Deleted"};
    public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE_DELETE_H_ARRAY = {"serveraid","configchange","spanned array","deleted"};
    /**
     * Tokens here are not a straight lowercasing of the event text: Reset To becomes reset and
     * Factory Defaults becomes factory. The partner must be read from this table rather than
     * derived from the event.
     */
    public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE_FACTORY_DEFAULT = {"ServeRAID Controller","Configuration Change","Reset To","Factory Defaults"};
    public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE_FACTORY_DEFAULT = {"serveraid","configchange","reset","factory"};
    public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE_IMPORT_CONFIG = {"ServeRAID Controller","Configuration Change","Import","Configuration"};
    public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE_IMPORT_CONFIG = {"serveraid","configchange","import","configuration"};
    public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE_INITIALIZE_LD = {"ServeRAID Controller","Configuration Change","Logical Drive","Initialized"};
    public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE_INITIALIZE_LD = {"serveraid","configchange","logdrv","initialized"};
    /**
     * Scan events have five components: Scan, then Found New or Found Removed, then Drive or
     * Drives. Singular and plural are separate events that differ only at index 4, and foundnew
     * and foundremoved join their two words.
     */
    public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE_FOUND_DRIVE = {"ServeRAID Controller","Configuration Change","Scan","Found New","Drive"};
    public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE_FOUND_DRIVE = {"serveraid","configchange","scan","foundnew","drive"};
    public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE_FOUND_DRIVES = {"ServeRAID Controller","Configuration Change","Scan","Found New","Drives"};
    public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE_FOUND_DRIVES = {"serveraid","configchange","scan","foundnew","drives"}; 
    public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE_REMOVED_DRIVE = {"ServeRAID Controller","Configuration Change","Scan","Found Removed","Drive"};
    public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE_REMOVED_DRIVE = {"serveraid","configchange","scan","foundremoved","drive"};
    public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE_REMOVED_DRIVES = {"ServeRAID Controller","Configuration Change","Scan","Found Removed","Drives"};
    public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE_REMOVED_DRIVES = {"serveraid","configchange","scan","foundremoved","drives"};
    /**
     * Set To events map Set To to set at index 2, and the target state sits at index 3. The target
     * can be Hot Spare (token hotspare), Empty, Defunct or Online.
     */
    public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE_SET_HOTSPARE = {"ServeRAID Controller","Configuration Change","Set To","Hot Spare"};
    public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE_SET_HOTSPARE = {"serveraid","configchange","set","hotspare"};
    public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE_SET_EMPTY = {"ServeRAID Controller","Configuration Change","Set To","Empty"};;
    public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE_SET_EMPTY = {"serveraid","configchange","set","empty"};
    public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE_SET_DEFUNCT = {"ServeRAID Controller","Configuration Change","Set To","Defunct"};
    public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE_SET_DEFUNCT = {"serveraid","configchange","set","defunct"};
    public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE_SET_ONLINE = {"ServeRAID Controller","Configuration Change","Set To","Online"};
    public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE_SET_ONLINE ={"serveraid","configchange","set","online"};
    /**
     * The verb token changes tense: event text Remove becomes removed, and further down Replace
     * becomes replaced, with Defunct Drive reduced to defunct. This is another case where tokens
     * cannot be generated from the event words.
     */
    public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE_REMOVE_HOTSPARE = {"ServeRAID Controller","Configuration Change","Remove","Hot Spare"};
    public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE_REMOVE_HOTSPARE ={"serveraid","configchange","removed","hotspare"};
    /**
     * Standby hot spare adds a fifth component, Standby, before Hot Spare, both when removing it
     * here and when setting it further down. Code that expects four components for Remove or Set
     * To must allow for these.
     */
    public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE_REMOVE_STANDBY_HS ={"ServeRAID Controller","Configuration Change","Remove", "Standby","Hot Spare"};
    public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE_REMOVE_STANDBY_HS = {"serveraid","configchange","removed","standby","hotspare"};
    public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE_REPLACE_DEFUNCT_DRIVE = {"ServeRAID Controller","Configuration Change","Replace","Defunct Drive"};
    public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE_REPLACE_DEFUNCT_DRIVE = {"serveraid","configchange","replaced","defunct"};
    /**
     * An unblock event is a configuration change on a logical drive, not a logical-drive state. It
     * has no counterpart among the state events above, where Blocked is a State outcome.
     */
    public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE_UNBLOCK = {"ServeRAID Controller","Configuration Change","Logical Drive","Unblocked"};
    public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE_UNBLOCK = {"serveraid","configchange","logdrv","unblocked"};
    /**
     * Setting changes such as rebuild rate, stripe size and write cache have three components and
     * no outcome. The changed setting at index 2 is the last element, and its token joins the
     * words, as in rebuildrate and stripesize.
     */
    public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE_REBUILD_RATE = {"ServeRAID Controller","Configuration Change","Rebuild Rate"};
    public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE_REBUILD_RATE = {"serveraid","configchange","rebuildrate"};
    public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE_STRIPE = {"ServeRAID Controller","Configuration Change","Stripe Size"};
    public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE_STRIPE = {"serveraid","configchange","stripesize"};
    public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE_WRITE_CACHE = {"ServeRAID Controller","Configuration Change","Write Cache"};
    public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE_WRITE_CACHE = {"serveraid","configchange","writecache"};
    /**
     * SCSI transfer speed splits over two components, SCSI and Transfer Speed. The partner
     * likewise has scsi and xferspeed at indexes 2 and 3.
     */
    public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE_SCSI_XFER_SPEED = {"ServeRAID Controller","Configuration Change","SCSI","Transfer Speed"};
    public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE_SCSI_XFER_SPEED = {"serveraid","configchange","scsi","xferspeed"};
    /**
     * Mode and cache toggles come as Enabled/Disabled pairs that differ only at index 3. The
     * partner uses shortened tokens: unattended for Unattended Mode and readahead for Read Ahead
     * Cache.
     */
    public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE_ENABLE_UNATTENDED_MODE = {"ServeRAID Controller","Configuration Change","Unattended Mode", "Enabled"};
    public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE_ENABLE_UNATTENDED_MODE = {"serveraid","configchange","unattended","enabled"};
    public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE_DISABLE_UNATTENDED_MODE = {"ServeRAID Controller","Configuration Change","Unattended Mode","Disabled"};
    public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE_DISABLE_UNATTENDED_MODE = {"serveraid","configchange","unattended","disabled"};
    public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE_ENABLE_READAHEAD_CACHE = {"ServeRAID Controller","Configuration Change","Read Ahead Cache", "Enabled"};
    public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE_ENABLE_READAHEAD_CACHE = {"serveraid","configchange","readahead","enabled"};
    public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE_DISABLE_READAHEAD_CACHE = {"ServeRAID Controller","Configuration Change","Read Ahead Cache","Disabled"};
    public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE_DISABLE_READAHEAD_CACHE = {"serveraid","configchange","readahead","disabled"};
    public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE_FAILOVER = {"ServeRAID Controller","Configuration Change","Failover"};
    public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE_FAILOVER = {"serveraid","configchange","failover"};
    /**
     * Merge and Non Shared become merge and nonshared. The second token drops its space, keeping
     * four components aligned.
     */
    public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE_MERGE_NONSHARED = {"ServeRAID Controller","Configuration Change","Merge", "Non Shared"};
    public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE_MERGE_NONSHARED = {"serveraid","configchange","merge","nonshared"};
    /**
     * Write Through and Write Back each exist only with an Enabled outcome. Switching between them
     * is two different events rather than an Enabled/Disabled pair.
     */
    public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE_WRITE_THROUGH = {"ServeRAID Controller","Configuration Change","Write Through","Enabled"};
    public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE_WRITE_THROUGH = {"serveraid","configchange","writethrough","enabled"};
    public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE_WRITE_BACK = {"ServeRAID Controller","Configuration Change","Write Back","Enabled"};
    public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE_WRITE_BACK = {"serveraid","configchange","writeback","enabled"};
    public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE_SET_STANDBY_HS = {"ServeRAID Controller","Configuration Change","Set To", "Standby","Hot Spare"};
    public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE_SET_STANDBY_HS = {"serveraid","configchange","set","standby","hotspare"};
    /**
     * Component boundaries shift between event and partner. The event reads Adapter Logs then
     * Clear, while the tokens read adapter then clearlogs, so index 2 and index 3 do not carry the
     * same words in the two arrays.
     */
    public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE_CLEAR_ADAPTER_LOGS = {"ServeRAID Controller","Configuration Change","Adapter Logs", "Clear"};
    public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE_CLEAR_ADAPTER_LOGS = {"serveraid","configchange","adapter","clearlogs"};
    
    /**
     * Three-component setting change like the rebuild rate and stripe size entries. The changed
     * setting, BIOS Mode (token biosmode), is the last element.
     */
    public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE_BIOS_MODE = {"ServeRAID Controller","Configuration Change","BIOS Mode"};
    public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE_BIOS_MODE = {"serveraid","configchange","biosmode"};
    
    /**
     * A fully qualified dotted name in the same package family as this interface, stored as a
     * plain string.
     */
    public final static String BUNDLENAME = "com.ibm.sysmgt.raidmgr.msg.RaidTWG";
    /**
     * Dotted prefix string declared without public, yet public like every interface field. It is
     * not part of any component array.
     */
    final static String EVENT_TYPE_BASE = "Director.IBM RAID";
    
}
