/*
 * Lets SetupWindow pass a success flag to a route window's current task.
 */
package com.ibm.nsi.setup;

interface TaskNotifier {
    void sendNotificationToCurrentTask(Object data);
}
