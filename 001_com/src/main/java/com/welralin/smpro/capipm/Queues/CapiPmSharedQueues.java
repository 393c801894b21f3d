package com.welralin.smpro.capipm.Queues;

/** <p>Title: CapiPmSharedQueues</p>
 * <p>Description: Helper class holding the shared message queues of the CAPI Process Manager</p>
 */
public class CapiPmSharedQueues
{
	// Queue of messages for the config display.
	public static CapiPmMessageQueue configDisplayQ;

	// Queue of messages for the command manager.
	public static CapiPmMessageQueue commandMgrQ;

	// Queue of messages for the event logger.
	public static CapiPmMessageQueue eventLoggerQ;

	// Queue of messages for the error handler.
	public static CapiPmMessageQueue errorHandlerQ;

	// Queue of messages for the central poller.
	public static CapiPmMessageQueue centralPollerQ;

	// Creates all of the shared Queues
	public CapiPmSharedQueues()
	{
		// These fields are static but set in the constructor. The getters return null until an
		// instance exists, and each new instance replaces all five with empty queues, dropping
		// anything pending.
		configDisplayQ = new CapiPmMessageQueue();
		commandMgrQ = new CapiPmMessageQueue();
		eventLoggerQ = new CapiPmMessageQueue();
		errorHandlerQ = new CapiPmMessageQueue();
		centralPollerQ = new CapiPmMessageQueue();
	}

	public static CapiPmMessageQueue getConfigDisplayQ()
	{
		return configDisplayQ;
	}

	public static CapiPmMessageQueue getCommandMgrQ()
	{
		return commandMgrQ;
	}

	public static CapiPmMessageQueue getEventLoggerQ()
	{
		return eventLoggerQ;
	}

	public static CapiPmMessageQueue getErrorHandlerQ()
	{
		return errorHandlerQ;
	}

	public static CapiPmMessageQueue getCentralPollerQ()
	{
		return centralPollerQ;
	}

	// Call this fcn only if you are sure that you want to clear out all Queues.
	public static void clearAllQueues()
	{
		// Throws NullPointerException if no instance has been constructed yet.
		configDisplayQ.clear();
		commandMgrQ.clear();
		eventLoggerQ.clear();
		errorHandlerQ.clear();
		centralPollerQ.clear();
	}
}
