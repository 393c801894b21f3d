package com.ibm.nsi.setup.taskdevices;

import com.ibm.nsi.common.ini.KeywordNotFoundException;
import com.ibm.nsi.common.ini.SectionNotFoundException;
import com.ibm.nsi.common.misc.StringTools;
import com.ibm.nsi.hardware.FlashmanInformation;
import com.ibm.nsi.hardware.HardwareInformation;
import com.ibm.nsi.hardware.RAIDDeviceInformation;
import com.ibm.nsi.hardware.ServeRAIDInformation;
import com.ibm.nsi.persist.PersistentStorageInterface;
import com.ibm.nsi.setup.util.CommonTools;

import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * The TaskGenerator is responsible for determining which tasks are to be executed based on
 * the hardware data parsed by the HardwareInformation object.
 *
 */
public class TaskGenerator  {

    private TaskList taskList = null;

    //used to determine if a serveraid update is needed
    private ServeRAIDInformation srinfo = new ServeRAIDInformation();

    /**
     * Constant used to indicate that the list of tasks to be performed are
     * for a express-style installation.
     */
    public final static int EXPRESS_TASKS = 1;

    /**
     * Constant used to indicate that the list of tasks to be performed
     * are for a custom-style installation.
     */
    public final static int CUSTOM_TASKS = 2;



    /**
     * Constructor - creates the empty <code>TaskList</code> that generated
     * tasks are placed into.
     */
    public TaskGenerator() {
        taskList = new TaskList();
    }

    /**
     * Builds the normal list for the type, then removes each excluded ID that is present; IDs not
     * in the list are ignored. Elements of excludedTaskIDs must be Integer or the cast fails, and
     * a null result from createTaskList would fail here on the first lookup.
     */
    public static TaskList createTaskList(int taskListType, Vector excludedTaskIDs) {
        TaskList theList = createTaskList(taskListType);
        Task tempTask;
        for(int i = 0; i < excludedTaskIDs.size(); i++) {
            // getElementByID returns only the first task with the ID, so one exclusion removes
            // only one task of that type.
            tempTask = theList.getElementByID(((Integer)excludedTaskIDs.elementAt(i)).intValue());
            if(tempTask != null) {
                theList.removeElement(tempTask);
            }
        }

        return theList;
    }

    /**
     * Creats a <code>TaskList</code> object which contains all of the tasks
     * applicable for the hardware configuration of this system. The
     * <code>TaskList</code> will contain all of the task that are necessary
     * for all of the devices on this system.
     *
     * This version of the method will obtain the configuration from persistent
     * storage whenever possible. This will occur when persistent storage shows
     * an installation in progress whose type matches <code>taskListType</code>.
     *
     * @param   taskListType   an <code>int</code> indicating the type of
     *                         installation to be performed.  Either
     *                         <code>TaskGenerator.EXPRESS_TASKS</code> or
     *                         <code>TaskGenerator.CUSTOM_TASKS</code>.
     *
     * @return The tasks that are necessary and availble for this
     * hardware in a <code>TaskList</code> object, or <code>null</code> if
     * the tasks could not be generated.
     */
    public static TaskList createTaskList(int taskListType) {
        //see if information is already saved in persistent storage
        PersistentStorageInterface persistInf = new PersistentStorageInterface();

        // A fresh generator per call, so each call fills its own empty TaskList.
        TaskGenerator taskG = new TaskGenerator();


        // Saved tasks are reused only when the in-progress installation matches the requested
        // type; an express run saved in storage does not feed a custom request, which instead
        // generates a fresh list.
        if((persistInf.IsExpressInProgress() && taskListType == TaskGenerator.EXPRESS_TASKS) ||
                          (persistInf.IsAdvancedInProgress() && taskListType == TaskGenerator.CUSTOM_TASKS)){
            return taskG.regenerateTasks(taskListType);
        }else{
            try{
                return taskG.generateTasks(taskListType);
            }catch(KeywordNotFoundException knfexcep){
                // On a missing keyword or section the user is told, the outer window is destroyed,
                // and the method falls through to return null.
                JOptionPane.showMessageDialog(CommonTools.outsideWindow.getOutMostWindowsComponent(), (knfexcep +
                    "  TaskGenerator could not complete") );
                CommonTools.outsideWindow.destroy();
            }catch(SectionNotFoundException snfexcep){
                JOptionPane.showMessageDialog(CommonTools.outsideWindow.getOutMostWindowsComponent(), (snfexcep +
                    "  TaskGenerator could not complete") );
                CommonTools.outsideWindow.destroy();
            }
        }
        // Reached only after one of the caught exceptions.
        return null;
    }


    /**
     * Retrives the tasks from persistent storage and recreates them in the
     * same order they were placed, with their saved completion state.
     *
     * @param  taskListType the type of installation in progress.
     * @return TaskList the retrived Task objects are placed into.
     * @see    TaskGenerator#generateTasks
     */
    private TaskList regenerateTasks(int taskListType) {
        int taskCount;

        PersistentStorageInterface persistInf = new PersistentStorageInterface();

        //generates the correct task based on the previous type
        for(taskCount = 1; taskCount <= persistInf.GetNumberOfTasks(); taskCount++) {
            switch(persistInf.GetTaskType(taskCount)){
                case TaskIDs.DATE_TIME:
                    addTaskToList(new DateAndTime(), persistInf.GetTaskState(taskCount) );
                    break;
                case TaskIDs.DISK_CLEANUP:
                    addTaskToList(new DiskCleanup(), persistInf.GetTaskState(taskCount) );
                    break;
                case TaskIDs.SERVERAID_UPDATE:
                    addTaskToList(new ServeRAIDUpdate(), persistInf.GetTaskState(taskCount) );
                    break;
                case TaskIDs.SERVERAID_LSI_CONFIGURATION:
                    addTaskToList(new ServeRAIDConfiguration(), persistInf.GetTaskState(taskCount) );
                    break;
                case TaskIDs.CREATE_NOS_PARTITION:
                    addTaskToList(new CreateNOSPartition(), persistInf.GetTaskState(taskCount) );
                    break;
                case TaskIDs.SERVER_SUMMARY_REPORT:
                    addTaskToList(new ViewSummaryReport(), persistInf.GetTaskState(taskCount) );
                    break;
                case TaskIDs.INSTALL_NOS:
                    addTaskToList(new InstallDriversAndNOS(), persistInf.GetTaskState(taskCount) );
                    break;
                // An unknown saved type is reported and skipped, so the rebuilt list can be
                // shorter than the saved count.
                default:
                    JOptionPane.showMessageDialog(CommonTools.outsideWindow.getOutMostWindowsComponent(), (
                    "Error: invalid task found in persistent storage: "
                    + persistInf.GetTaskType(taskCount)));
                    break;
            }
        }
        return taskList;
    }


    /**
     * This method will check if the tasks contained in the TaskList could
     * be run of this server or if required task are missing.
     *
     * @param taskList A TaskList object you want to check.
     * @param taskListType the type of installation the list is for.
     *
     * @return true if the List can be run on this server or false if it cannot.
     *
     */
    public static boolean isTaskListValidForThisServer(TaskList taskList, int taskListType) {
        int taskIndex;
        //a series of flags to keep track of tasks that must be present
        boolean requiresDateAndTime = false;
        boolean requiresViewSummary = false;
        boolean requiresServeRAIDConfiguration = false;
        boolean isLegalList = true;
        boolean hasLSIBasedSouthbridge = false;

        Vector onboardDevKeywords;

        //Creates the subclasses this class will depend on
        ServeRAIDInformation srinfo = new ServeRAIDInformation();
        // These two are the same arguments generateTasks uses, so validation sees the same RAID
        // devices that decided which tasks to generate.
        RAIDDeviceInformation raidinf1 = new RAIDDeviceInformation(234);
        RAIDDeviceInformation raidinf2 = new RAIDDeviceInformation(345);
        PersistentStorageInterface persists = new PersistentStorageInterface();

        /** On systems with LSI based southbridge the RAIDDeviceInformation will return a
         * raid controller even though it is on board. This check records that the system
         * may be LSI based so the configuration task is not ruled out. */
        onboardDevKeywords = (new HardwareInformation()).getAllPCIDeviceKeywordsInScanOrder();
        for(int i = 0 ; i < onboardDevKeywords.size(); i++) {
            // Any PCI keyword containing "LSI_" counts, matching the test in generateTasks that
            // adds the configuration task without a detected controller.
            if(onboardDevKeywords.elementAt(i).toString().indexOf("LSI_") != -1) {
                hasLSIBasedSouthbridge = true;
                break;
            }
        }

        //this loop detects tasks in the list that cannot be run on this server
        //and records which required tasks are present.
        for(taskIndex = 0; taskIndex < taskList.size(); taskIndex++) {
            switch(((Task)taskList.elementAt(taskIndex)).getTaskID()) {
                case TaskIDs.DATE_TIME:
                    requiresDateAndTime = true;
                    break;

                case TaskIDs.SERVERAID_UPDATE:
                    // An update is legal when a ServeRAID adapter or a device of the first RAID
                    // query exists; the second query alone does not allow it.
                    if(srinfo.isRAIDPresent() || raidinf1.getNumberOfDevices() > 0){
                    } else {
                        isLegalList = false;
                    }
                    break;
                case TaskIDs.SERVERAID_LSI_CONFIGURATION:
                    requiresServeRAIDConfiguration = true;
                    // Configuration is also allowed for an LSI keyword or either RAID query, the
                    // same conditions under which generateTasks adds it.
                    if(srinfo.isRAIDPresent() || hasLSIBasedSouthbridge == true
                    || raidinf1.getNumberOfDevices() > 0 || raidinf2.getNumberOfDevices() > 0){
                    } else {
                        isLegalList = false;
                    }
                    break;

                case TaskIDs.CREATE_NOS_PARTITION:
                    //this tests verifies that if a NOS Partition task is required
                    //that the data to create that partition does still exist in persistent storage

                    //a saved NOS value of 15 indicates that an existing partition is used
                    if(persists.GetNOS() == 15) {
                        isLegalList = false;
                    } else if(((Task)taskList.elementAt(taskIndex)).isComplete() &&
                      CreateNOSPartition.partitionDataForNOS == null && !persists.IsSystemPartitionInProgress()) {
                          isLegalList = false;
                    }
                    break;

                case TaskIDs.SERVER_SUMMARY_REPORT:
                    requiresViewSummary = true;
                    break;

                default:
            }
        }

        // Date and time and the summary report must always be present, and configuration must be
        // present whenever a controller is detected. The LSI keyword alone does not make
        // configuration required.
        if(!requiresDateAndTime  ||
           ((srinfo.isRAIDPresent() || raidinf1.getNumberOfDevices() > 0 || raidinf2.getNumberOfDevices() > 0) && !requiresServeRAIDConfiguration) ||
           (!requiresViewSummary)
           ) {

            isLegalList = false;
        }

        if(!isLegalList) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Generates the appropriates tasks that are need for all the devices present
     * in this system and places those Task objects in a <code>TaskList</code>.
     *
     * @param  taskListType the type of installation to be performed.
     *
     * @return TaskList the generated task are places into.
     * @see    TaskGenerator#regenerateTasks
     * @throws KeywordNotFoundException  If a specified keyword was not found.
     * @throws SectionNotFoundException If a specified section was not found in the DataFile.
     */
    private TaskList generateTasks(int taskListType) throws KeywordNotFoundException,
                                                  SectionNotFoundException{

        // Order of additions is the order tasks run and the order regenerateTasks restores.
        HardwareInformation hardInf = new HardwareInformation();

        //These tasks are always used
        addTaskToList(new DateAndTime(), false);
        //need to check for AS400  because we dont want to do a disk cleanup then

        Vector onboardDevKeywords = hardInf.getAllPCIDeviceKeywordsInScanOrder();

        boolean hasAS400 = false;
        int i;
        for(i = 0 ; i < onboardDevKeywords.size(); i++) {
            // An exact "AS_400" keyword suppresses disk cleanup.
            if(onboardDevKeywords.elementAt(i).toString().equals("AS_400")){
                hasAS400 = true;
                break;
            }
        }
        if(hasAS400 == false) {
            addTaskToList(new DiskCleanup(), false);
        }

        //this loop compares the installed adapter versions with the flashman builds and decides if an update is necessary
        if(srinfo.isRAIDPresent()) {
            FlashmanInformation flashInf = new FlashmanInformation();
            // A nonzero return code means the builds file could not be read, so no update is
            // offered and only a message is logged.
            if(flashInf.getReturnCode() == 0) {
                for(i = 0; i < srinfo.getNumberOfSupportedAdapters(); i ++) {
                    // Versions compare part by part, numerically: "9" sorts before "10". One
                    // outdated BIOS or firmware on any adapter adds a single update task and
                    // stops.
                    if(StringTools.compareVersions(srinfo.getBIOSVersion(i), flashInf.getAdapterBIOSBuild((int)(srinfo.getAdapterType(i)))) < 0 ||
                        StringTools.compareVersions(srinfo.getFirmwareVersion(i), flashInf.getAdapterFirmwareBuild((int)(srinfo.getAdapterType(i)))) < 0) {
                            addTaskToList(new ServeRAIDUpdate(), false);
                            break;
                    }
                }
            } else {
                System.err.println("TaskGenerator:  There was a returncode of " + flashInf.getReturnCode() +
                    " parsing the flashman file.");
            }

        }

        RAIDDeviceInformation raidinf1 = new RAIDDeviceInformation(234);
        RAIDDeviceInformation raidinf2 = new RAIDDeviceInformation(345);
        // Any detected controller adds configuration; otherwise an LSI keyword may indicate an
        // onboard controller that the RAID queries do not detect.
        if(srinfo.isRAIDPresent() || raidinf1.getNumberOfDevices()> 0 || raidinf2.getNumberOfDevices()> 0) {
            addTaskToList(new ServeRAIDConfiguration(), false);
        } else {
            //checks if the system may have a on board raid controller
            Vector onboardDevKeywords2 = hardInf.getAllPCIDeviceKeywordsInScanOrder();
            for(i = 0 ; i < onboardDevKeywords2.size(); i++) {
                if(onboardDevKeywords2.elementAt(i).toString().indexOf("LSI_") != -1) {
                    addTaskToList(new ServeRAIDConfiguration(), false);
                    break;
                }
            }
        }

        PersistentStorageInterface persist = new PersistentStorageInterface();

        //if persistent storage does not indicate a preference for an existing
        //partition (saved NOS value of 15) then this task will be added
        if(persist.GetNOS() != 15) {
            addTaskToList(new CreateNOSPartition(), false);
        }

        //these tasks are always generated due to their nature
        addTaskToList(new ViewSummaryReport(), false);
        addTaskToList(new InstallDriversAndNOS(), false);

        return taskList;
    }

    /**
     * Adds a <code>Task</code> to <code>taskList</code> after setting its
     * completion state.
     *
     * @param newTask    the <code>Task</code> to add.
     * @param isComplete the completion state to give the task.
     */
    private void addTaskToList(Task newTask, boolean isComplete) {
        // State is set before insertion so the list never holds a task without its intended state.
        newTask.setComplete(isComplete);
        taskList.addElement(newTask);
    }
}
