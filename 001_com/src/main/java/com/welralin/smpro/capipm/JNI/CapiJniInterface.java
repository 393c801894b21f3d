/*
 * Bridges Java callers to a native controller library. Each public wrapper calls a private native
 * method, retries it while it returns nonzero, and then collects the reply that the native side
 * posted into the static queues of CapiPmSharedQueues. Collection goes through getCurrentMessage,
 * which reads the command-manager queue, or getCurrentEventMessage, which reads the event-logger
 * queue. Both first call the native getCapiMessages so that pending replies reach those queues. A
 * failing native result becomes error code result × 1000, a reply with an unexpected reply code
 * becomes 8000, and an empty command queue gives 9000. main shows the order the code needs:
 * construct, load the library, enumerate controllers, issue requests, then pump and drain the
 * queues.
 */
package com.welralin.smpro.capipm.JNI;

import com.welralin.smpro.capipm.CapiDataTypes.CapiArrayData;
import com.welralin.smpro.capipm.CapiDataTypes.CapiCacheParamsData;
import com.welralin.smpro.capipm.CapiDataTypes.CapiChannelData;
import com.welralin.smpro.capipm.CapiDataTypes.CapiChannelParamsData;
import com.welralin.smpro.capipm.CapiDataTypes.CapiControllerData;
import com.welralin.smpro.capipm.CapiDataTypes.CapiControllerEnvironmentalsData;
import com.welralin.smpro.capipm.CapiDataTypes.CapiControllerParamsData;
import com.welralin.smpro.capipm.CapiDataTypes.CapiDriveData;
import com.welralin.smpro.capipm.CapiDataTypes.CapiDriveLocationData;
import com.welralin.smpro.capipm.CapiDataTypes.CapiEventData;
import com.welralin.smpro.capipm.CapiDataTypes.CapiFlexIdData;
import com.welralin.smpro.capipm.CapiDataTypes.CapiMemberDriveData;
import com.welralin.smpro.capipm.CapiDataTypes.CapiPartitionRequestData;
import com.welralin.smpro.capipm.CapiDataTypes.CapiScsiInfoData;
import com.welralin.smpro.capipm.Queues.CapiMessage;
import com.welralin.smpro.capipm.Queues.CapiPmMessageQueue;
import com.welralin.smpro.capipm.Queues.CapiPmSharedQueues;

/**
 * Every native method and every wrapper is synchronized on the instance, so one command and the
 * collection of its reply run without another call on the same instance in between. The queues are
 * reached through static getters, so that lock does not cover calls made through other instances.
 */
public  class CapiJniInterface {


	/**
	 * Set once in the constructor. The reply handling below reaches the queues through the static
	 * getters of CapiPmSharedQueues and not through this field, so all instances see the same
	 * queued replies.
	 */
	private transient CapiPmSharedQueues sharedQ =  null ;
	/**
	 * The retry loops below do not read this constant; each declares its own local limit of 4.
	 */
	public static final int CMD_RETRY_COUNT = 0 ;



	/**
	 * Creating the queue holder here calls no native method. That is why main can build the object
	 * before System.loadLibrary runs.
	 */
	public CapiJniInterface() {
		sharedQ = new CapiPmSharedQueues() ;
	}


	/**
	 * Prints the given string after a fixed prefix to standard output and returns. No Java code
	 * shown here calls it.
	 */
	public void capiCallback(String str) {
		System.out.println("JAVA callback " + str);
	}

	/**
	 * Moves the replies the native layer has pending into the shared queues and returns 0 on
	 * success; callers treat any nonzero result as failure. Both reply collectors call it before
	 * they read a queue, and main calls it once before draining the config-display queue.
	 */
	public synchronized native int getCapiMessages() ;

	public synchronized native void shutdown() ;

	public synchronized native void traceOn(boolean untracedUtility);

	/**
	 * Runs the native abortUtility under the retry loop. It returns only the error code of the
	 * outcome: either the scaled native failure, or the code carried by the collected reply to
	 * 331.
	 */
	public synchronized  long syncAbortUtility(long controllerHandle,
			long arrayIndex) {

		long returnCode = 0;
		// With a limit of 4 the native call runs at most four times. For example, native results
		// 3, 3, 0 stop after the third call and go on to collect the reply, while four results of
		// 3 end the loop with retryCount 4.
		long noOfretry = 4;
		int retryCount = 0;
		CapiMessage msg = null;
		// The loop condition is checked after retryCount has been incremented, so it repeats while
		// the native call returns nonzero, for at most noOfretry attempts.
		do {
			returnCode = abortUtility(controllerHandle, arrayIndex);
			retryCount++;

		} while ((returnCode != 0) && retryCount < noOfretry);

		// On this path getCapiMessages is never called and no queue is read or cleared. A final
		// native result of 3 is therefore reported as 3000, and any replies already queued stay in
		// place.
		if (returnCode != 0) {
			msg = new CapiMessage();
			msg.setErrorCode(returnCode * 1000);
		} else {

			// Reached only after a zero native result. 331 is the reply code required at the head
			// of the command queue, and the 0 passed as the equivalent code means a head reply
			// carrying 0 is also accepted.
			msg = getCurrentMessage(331,
					0);
		}

		return msg.getErrorCode();
	}

	private   synchronized native long abortUtility(long controllerHandle,
			long arrayIndex);

	/**
	 * Forwards all four indices to the native addDedicatedSpare in the same order and expects
	 * reply 301. syncDeleteSpare is the matching removal and expects 328.
	 */
	public synchronized   long syncAddDedicatedSpare(long controllerHandle,long arrayIndex, long driveIndex, long addedSpareIndex) {
		long returnCode = 0 ;
		long noOfretry = 4;
		int retryCount =0;
		CapiMessage msg = null;
		do {
			returnCode = addDedicatedSpare(controllerHandle,arrayIndex,driveIndex,addedSpareIndex) ;
			retryCount++;
		} while ((returnCode != 0) && retryCount < noOfretry);

		if ( returnCode != 0 ) {
			 msg = new CapiMessage();
			msg.setErrorCode(returnCode * 1000);
		} else {
			msg = getCurrentMessage(301, 0) ;
		}
		return msg.getErrorCode() ;
	}

	private  synchronized native long addDedicatedSpare(long controllerHandle,long arrayIndex, long driveIndex,long addedSpareIndex);


	/**
	 * The address bytes, LUN, CapiFlexIdData object and both persistence flags go to the native
	 * addHost exactly as received. The required reply is 376, while syncRemoveHost, with the same
	 * argument shape, requires 377.
	 */
	public synchronized long syncAddHost(long ctrHandle ,long hostChannel , byte[] address,long lun,CapiFlexIdData fId,boolean persist,boolean unitMapPersist)  {
		long returnCode = 0 ;
		long noOfretry = 4;
		int retryCount =0;
		CapiMessage msg = null;
		do {
			returnCode = addHost(ctrHandle , hostChannel,  address,lun ,  fId, persist,  unitMapPersist) ;
			retryCount++;
		} while ((returnCode != 0) && retryCount < noOfretry);

		if ( returnCode != 0 ) {
			 msg = new CapiMessage();
			msg.setErrorCode(returnCode * 1000);
		} else {
			msg = getCurrentMessage(376, 0) ;
		}
		return msg.getErrorCode() ;
	}

	private synchronized native long addHost(long ctrHandle ,long hostChannel , byte[] address,long lun,CapiFlexIdData fId,boolean persist,boolean unitMapPersist) ;



	/**
	 * Takes an array and a drive index but no spare-slot index, unlike syncAddDedicatedSpare. The
	 * reply must carry code 348.
	 */
	public synchronized   long syncAddPoolSpare(long ctrHandle , long arrayIndex ,long driveIndex) {
		long returnCode = 0 ;
		long noOfretry = 4;
		int retryCount =0;
		CapiMessage msg = null;
		do {
			returnCode = addPoolSpare(ctrHandle,  arrayIndex, driveIndex) ;
			retryCount++;
		} while ((returnCode != 0) && retryCount < noOfretry);

		if ( returnCode != 0 ) {
			 msg = new CapiMessage();
			 msg.setErrorCode(returnCode * 1000);
		} else {
			 msg = getCurrentMessage(348, 0) ;
		}
		return msg.getErrorCode() ;
	}

	private synchronized native long addPoolSpare(long ctrHandle ,long arrayIndex , long driveIndex) ;
	


	/**
	 * Passes its three long arguments positionally to the native blinkDrive and requires reply
	 * 313. syncUnblinkDrive uses reply 314.
	 */
	public  synchronized  long syncBlinkDrive(long controllerHandle,
			long driveIndex, long interval) {
		long returnCode = 0 ;
		long noOfretry = 4;
		int retryCount =0;
		CapiMessage msg=null;
		do {
			returnCode = blinkDrive(controllerHandle,driveIndex,interval) ;
			retryCount++;
		} while ((returnCode != 0) && retryCount < noOfretry);

		if ( returnCode != 0 ) {
			 msg = new CapiMessage();
			msg.setErrorCode(returnCode * 1000);
		} else {
			msg = getCurrentMessage(313, 0) ;
		}
		return msg.getErrorCode() ;
	}	

	private synchronized native long blinkDrive(long ctrlHandle, long channel,long driveIndex);



	/**
	 * Needs only the controller handle. After a zero native result, the head of the command queue
	 * must carry reply 362 or 0.
	 */
	public synchronized long syncCacheTest(long controllerHandle)
	{
		long returnCode = 0 ;
		long noOfretry = 4;
		int retryCount =0;
		CapiMessage msg=null;
		do {
			returnCode = cacheTest(controllerHandle) ;
			retryCount++;
		} while ((returnCode != 0) && retryCount < noOfretry);

		if ( returnCode != 0 ) {
			 msg = new CapiMessage();
			msg.setErrorCode(returnCode * 1000);
		} else {
			msg = getCurrentMessage(362, 0) ;
		}
		return msg.getErrorCode() ;
	}

	private  synchronized native long cacheTest(long controllerHandle);

	/**
	 * Picks the array by numeric index, whereas the partition wrappers below pick it by the
	 * brokenArrayId byte array. The new name is passed as a Java String, and reply 303 is
	 * expected.
	 */
	public  synchronized long syncChangeArrayName(long controllerHandle,
			long arrayIndex, String newName) {

		long returnCode = 0 ;
		 long noOfretry = 4;
		int retryCount =0;
		CapiMessage msg=null;
		do {
			returnCode = changeArrayName(controllerHandle, arrayIndex, newName) ;
			retryCount++;

		} while ((returnCode != 0) && retryCount < noOfretry);

		if ( returnCode != 0 ) {
			 msg = new CapiMessage();
			 msg.setErrorCode(returnCode * 1000);
		} else {
			msg = getCurrentMessage(303, 0) ;
		}
		return msg.getErrorCode() ;

	}

	private  synchronized native long changeArrayName(long controllerHandle,
			long arrayIndex, String name);



	/**
	 * The partition wrappers share one block of reply codes: 378 rename, 379 LUN change, 380
	 * geometry change, 381 add, 382 delete and 383 list. This rename expects 378.
	 */
	public  synchronized  long syncChangeArrayPartitionName(long controllerHandle,
			byte[] brokenArrayId,String newName) {
		long returnCode = 0 ;
		long noOfretry = 4;
		int retryCount =0;
		do {
			returnCode = changeArrayPartitionName(controllerHandle, brokenArrayId, newName) ;
			retryCount++;

		} while ( (returnCode != 0) && retryCount < noOfretry);

		// Declared after the loop, unlike in the other wrappers. It is assigned on both branches
		// below before getErrorCode is read, so the null start value is never dereferenced.
		CapiMessage msg =null;
		if ( returnCode != 0 ) {
			 msg = new CapiMessage();
			msg.setErrorCode(returnCode * 1000);
		} else {
			msg = getCurrentMessage(378, 0) ;
		}

		return msg.getErrorCode() ;


	}

	private  synchronized native long changeArrayPartitionName(long controllerHandle,
			byte[] brokenArrayId,String name );



	/**
	 * Changes the LUN of the partition named by brokenArrayId. A head reply other than 379 or 0
	 * turns the returned code into 8000.
	 */
	public    synchronized long syncChangeArrayPartitionLun(long controllerHandle,byte[] brokenArrayId, long LUN ) {

		long returnCode = 0 ;
		long noOfretry = 4;
		int retryCount =0;
		CapiMessage msg=null;
		do {
			returnCode = changeArrayPartitionLun(controllerHandle, brokenArrayId, LUN) ;
			retryCount++;
		} while ( (returnCode != 0) && retryCount < noOfretry);

		if ( returnCode != 0 ) {
			 msg = new CapiMessage();
			 msg.setErrorCode(returnCode * 1000);
		} else {
			msg = getCurrentMessage(379, 0) ;
		}
		return msg.getErrorCode() ;


	}

	private    synchronized native long changeArrayPartitionLun(long controllerHandle,byte[] brokenArrayId, long LUN );


	/**
	 * Hands the CapiPartitionRequestData object to the native call unchanged, as
	 * syncAddArrayPartition does, and expects reply 380.
	 */
	public  synchronized   long syncChangeArrayPartitionGeometry(long controllerHandle,byte[] brokenArrayId, CapiPartitionRequestData apmPartParams){

		long returnCode = 0 ;
		long noOfretry = 4;
		int retryCount =0;
		CapiMessage msg = null;
		do {
			returnCode = changeArrayPartitionGeometry(controllerHandle, brokenArrayId, apmPartParams) ;
			retryCount++;
		} while (( returnCode != 0) && retryCount < noOfretry);

		if ( returnCode != 0 ) {
			  msg = new CapiMessage();
			 msg.setErrorCode(returnCode * 1000);
		} else {
			msg = getCurrentMessage(380, 0) ;
		}
		return msg.getErrorCode() ;


	}

	private  synchronized native long changeArrayPartitionGeometry(long controllerHandle,byte[] brokenArrayId,  CapiPartitionRequestData apmPartParams );



	/**
	 * No range check is made on utilityPercent here, so any limits are enforced only by the native
	 * side. The reply must carry 304.
	 */
	public  synchronized   long syncChangeUtilityPriorty(long controllerHandle, long arrayIndex,  int utilityPercent)
	{

		long returnCode = 0 ;
		long noOfretry = 4;
		int retryCount =0;
		CapiMessage msg = null;
		do {
			returnCode = changeUtilityPriorty(controllerHandle, arrayIndex, utilityPercent) ;
			retryCount++;
		} while ( (returnCode != 0) && retryCount < noOfretry);

		if ( returnCode != 0 ) {
			 msg = new CapiMessage();
			 msg.setErrorCode(returnCode * 1000);
		} else {
			msg = getCurrentMessage(304, 0) ;
		}
		return msg.getErrorCode() ;

	}

	private  synchronized native long changeUtilityPriorty(long controllerHandle, long arrayIndex, int utilityPercent);


	

	/**
	 * The only wrapper that forwards both an array index and a brokenArrayId, together with the
	 * persist and save flags. Reply 387 is expected.
	 */
	public   synchronized   long syncChangeZoneType(long controllerHandle, long arrayIndex,byte[] brokenArrayId, long newZone, boolean persist, boolean save) {
		long returnCode = 0 ;
		long noOfretry = 4;
		int retryCount =0;
	CapiMessage msg = null;
		do {
			returnCode = changeZoneType(controllerHandle, arrayIndex, brokenArrayId, newZone,persist,save) ;
			retryCount++;
		} while ( (returnCode != 0) && retryCount < noOfretry);

		if ( returnCode != 0 ) {
			 msg = new CapiMessage();
			msg.setErrorCode(returnCode * 1000);
		} else {
			 msg = getCurrentMessage(387, 0) ;
		}
		return msg.getErrorCode() ;

	}

    private  synchronized native long changeZoneType(long controllerHandle,long arrayIndex,byte[] brokenArrayId, long newZone,boolean persist, boolean save) ;
	
	/**
	 * Clears the controller event log through the native call and requires reply 315. The
	 * event-logger queue used by getCurrentEventMessage is not involved.
	 */
	public  synchronized   long syncClearEventLog(long controllerHandle)
	{
		long returnCode = 0 ;
		long noOfretry = 4;
		int retryCount =0;
		CapiMessage msg = null;

		do {
			returnCode = clearEventLog(controllerHandle) ;
			retryCount++;
		} while ((returnCode != 0) && retryCount < noOfretry);
		if ( returnCode != 0 ) {
			 msg = new CapiMessage();
			msg.setErrorCode(returnCode * 1000);
		} else {
			 msg = getCurrentMessage(315, 0) ;
		}
		return msg.getErrorCode() ;


	}

	private  synchronized native long clearEventLog( long controllerHandle );


	/**
	 * The async prefix does not change the flow: the call still blocks in the retry loop and in
	 * getCurrentMessage before returning. Reply 312 is expected.
	 */
	public  synchronized   long asyncCreateArray(long controllerHandle,
			int raidLevel, CapiDriveLocationData[] capiDLArray, long stripsize,long sectorOffset,long sectorSize,long arrayAttr,long cacheMode, long arraySize,
			long numberOfSpares,byte cacheRestore, byte  autoExpand, String name) {

		long returnCode = 0;
		long noOfretry = 4;
		int retryCount = 0;
		CapiMessage msg = null;
		do {
			// The argument order must match the native declaration. The five geometry and cache
			// longs come before arraySize and numberOfSpares, and the two byte flags come before
			// the name, so swapping any two of the long arguments would still compile but send the
			// wrong values.
			returnCode = createArray(controllerHandle, raidLevel, capiDLArray,
					stripsize, sectorOffset, sectorSize,arrayAttr,cacheMode,
					arraySize, numberOfSpares,cacheRestore,autoExpand, name);
			retryCount++;

		} while (returnCode != 0
				&& retryCount < noOfretry);

		if (returnCode != 0) {
			 msg = new CapiMessage();
			msg.setErrorCode(returnCode * 1000);
		} else {
			msg = getCurrentMessage(312, 0);
		}
		return msg.getErrorCode();
	}

	private  synchronized native long createArray(long controllerHandle,int raidLevel,
			CapiDriveLocationData[] capiDLArray, long stripsize,long sectorOffset,long sectorSize,long arrayAttr,
			long cacheMode,long arraySize,long numberOfSpares,byte cacheRestore,byte  autoExpand,String name );

	/**
	 * Adds a partition described by apmPartParams to the array identified by brokenArrayId. The
	 * reply must carry 381.
	 */
	public  synchronized long syncAddArrayPartition(long controllerHandle,
			byte[] brokenArrayId, CapiPartitionRequestData apmPartParams)
	{

		long returnCode = 0 ;
		long noOfretry = 4;
		int retryCount =0;
		CapiMessage msg = null;
		do {
			returnCode = addArrayPartition(controllerHandle, brokenArrayId, apmPartParams) ;
			retryCount++;
		} while ((returnCode != 0) && retryCount < noOfretry);
		if ( returnCode != 0 ) {
			 msg = new CapiMessage();
			msg.setErrorCode(returnCode * 1000);
		} else {
			 msg = getCurrentMessage(381, 0) ;
		}
		return msg.getErrorCode() ;
	}
	private  synchronized native long addArrayPartition(long controllerHandle, byte[] brokenArrayId, CapiPartitionRequestData apmPartParams) ;

	
	/**
	 * Deletes a whole array identified by its brokenArrayId bytes and expects reply 302.
	 * syncDeleteArrayPartition expects 382 for the same kind of identifier.
	 */
	public   synchronized   long syncDeleteArray(long controllerHandle, byte[] brokenArrayId) {

		long returnCode = 0 ;
		long noOfretry = 4;
		int retryCount =0;
		CapiMessage msg =null;
		do {
			returnCode = deleteArray(controllerHandle, brokenArrayId) ;
			retryCount++;
		} while (( returnCode != 0) && retryCount < noOfretry);

		if ( returnCode != 0 ) {
			 msg = new CapiMessage();
			msg.setErrorCode(returnCode * 1000);
		} else {
			msg = getCurrentMessage(302, 0) ;
		}
		return msg.getErrorCode() ;



	}

	private  synchronized native long deleteArray(long controllerHandle,byte[] brokenArrayId);



	/**
	 * Removes a partition and expects reply 382. The native method is declared with native before
	 * synchronized, which Java treats the same as the other order.
	 */
	public  synchronized   long syncDeleteArrayPartition(long controllerHandle,byte[] brokenArrayId) {

		long returnCode = 0 ;
		long noOfretry = 4;
		int retryCount =0;
		CapiMessage msg = null;
		do {
			returnCode = deleteArrayPartition(controllerHandle, brokenArrayId) ;
			retryCount++;
		} while (( returnCode != 0) && retryCount < noOfretry);

		if ( returnCode != 0 ) {
			 msg = new CapiMessage();
			 msg.setErrorCode(returnCode * 1000);
		} else {
			msg = getCurrentMessage(382, 0) ;
		}
		return msg.getErrorCode() ;


	}

	private native  synchronized long deleteArrayPartition(long controllerHandle,byte[] brokenArrayId) ;

	

	/**
	 * Frees the spare slot given by freedSpareIndex on the indexed array and expects reply 328.
	 */
	public synchronized   long syncDeleteSpare(long controllerHandle, long arrayIndex,long freedSpareIndex)
	{

		long returnCode = 0 ;
		long noOfretry = 4;
		int retryCount =0;
		CapiMessage msg = null;
		do {
			returnCode = deleteSpare(controllerHandle,arrayIndex,freedSpareIndex) ;
			retryCount++;
		} while (( returnCode != 0) && retryCount < noOfretry);

		if ( returnCode != 0 ) {
			 msg = new CapiMessage();
			msg.setErrorCode(returnCode * 1000);
		} else {
			 msg = getCurrentMessage(328, 0) ;
		}
		return msg.getErrorCode() ;

	}
	private  synchronized native long deleteSpare( long controllerHandle,long arrayIndex,long freedSpareIndex);


	

	/**
	 * Forwards the channel and drive indices to the native downDrive and requires reply 341.
	 */
	public  synchronized   long syncDownDrive(long controllerHandle,
			long channelIndex, long driveIndex){


		long returnCode = 0 ;
		long noOfretry = 4;
		int retryCount =0;
		CapiMessage msg =null;
		do {

			returnCode = downDrive(controllerHandle,channelIndex,driveIndex) ;
			retryCount++;
		} while (( returnCode != 0) && retryCount < noOfretry );

		if ( returnCode != 0 ) {
			 msg = new CapiMessage();
			 msg.setErrorCode(returnCode * 1000);
		} else {
			 msg = getCurrentMessage(341, 0) ;
		}
		return msg.getErrorCode() ;


	}

	private  synchronized native long downDrive(long controllerHandle,long channelIndex, long driveIndex);

	
	/**
	 * Returns the whole CapiMessage instead of its error code, so the caller can read the payload
	 * of reply 352. On native failure the message carries only the scaled error code.
	 */
	public  synchronized   CapiMessage syncEnvironRead(long controllerHandle, long element, long timeOut)
	{
		long returnCode = 0 ;
		long noOfretry = 4;
		int retryCount =0;
		CapiMessage msg =null;
		do {
			returnCode = environRead(controllerHandle,element,timeOut) ;
			retryCount++;
		} while (( returnCode != 0) && retryCount < noOfretry);

		if ( returnCode != 0 ) {
			 msg = new CapiMessage();
			msg.setErrorCode(returnCode * 1000);
		} else {
			 msg = getCurrentMessage(352, 0) ;
		}
		return msg ;


	}
	private  synchronized native long environRead( long controllerHandle, long element, long timeOut );


	

	/**
	 * Passes the opCode, the data bytes and the timeout through unchanged and returns only the
	 * error code of the outcome. Reply 353 is expected.
	 */
	public   synchronized   long syncEnvironWrite(long controllerHandle,long element, long opCode, byte[] data, long timeOut)
	{
		long returnCode = 0 ;
		long noOfretry = 4;
		int retryCount =0;
		CapiMessage msg=null;
		do {
			returnCode = environWrite(controllerHandle, element, opCode, data, timeOut) ;
			retryCount++;
		} while (( returnCode != 0) && retryCount < noOfretry);

		if ( returnCode != 0 ) {
			 msg = new CapiMessage();
			msg.setErrorCode(returnCode * 1000);
		} else {
			msg = getCurrentMessage(353, 0) ;
		}
		return msg.getErrorCode() ;


	}
	private  synchronized native long environWrite( long controllerHandle, long element, long opCode,byte[] data,long timeOut);

	

	/**
	 * The new drive list and the new size and drive count go to the native expandArray in declared
	 * order. Like asyncCreateArray, it blocks until reply 347 has been collected.
	 */
	public   synchronized  long asyncExpandArray(long controllerHandle, long arrayIndex, CapiDriveLocationData[] newDriveList,
			long newArraySize, long newNumDrives) {
		long returnCode = 0 ;
		long noOfretry = 4;
		int retryCount = 0 ;
		CapiMessage msg = null;

		do {
			returnCode = expandArray(controllerHandle,arrayIndex,newDriveList,newArraySize, newNumDrives ) ;
			retryCount++;
		} while (( returnCode != 0) && retryCount < noOfretry);

		if ( returnCode != 0 ) {
			 msg = new CapiMessage();
			msg.setErrorCode(returnCode * 1000);
		} else {
			msg = getCurrentMessage(347, 0) ;
		}
		return msg.getErrorCode() ;

	}

	 private    synchronized native long expandArray(long controllerHandle, long arrayIndex, CapiDriveLocationData[] newDriveList,  long newArraySize, long newNumDrives);

	/**
	 * Called directly, with no retry and no reply collection. main uses its result as the bound of
	 * the loop that calls findNextController.
	 */
	public    synchronized native long getNumberOfControllers(boolean isSlotNoValid) ;

	/**
	 * Called directly as well. main passes its loop counter (0, 1, …) as the argument and prints
	 * the returned value as the controller handle.
	 */
	public    synchronized native long findNextController(long controllerHandle);




	/**
	 * The only wrapper that passes a nonzero equivalent code, so a head reply carrying either 349
	 * or 44 counts as a match. The full message is returned so the caller can read its payload.
	 */
	public  synchronized  CapiMessage syncFindNextEnvironProcessor(long controllerHandle, long elementNumber)
	{

		long returnCode = 0 ;
		long noOfretry = 4;
		int retryCount = 0 ;
		CapiMessage msg = null;
		do {
			returnCode = findNextEnvironProcessor( controllerHandle, elementNumber  ) ;
			retryCount++;
		} while (( returnCode != 0) && retryCount < noOfretry);

		if ( returnCode != 0 ) {
			 msg = new CapiMessage();
			msg.setErrorCode(returnCode * 1000);
		} else {
			msg = getCurrentMessage(349, 44) ;
		}
		return msg ;



	}
	private    synchronized native long findNextEnvironProcessor( long controllerHandle, long elementNumber ) ;
	
	/**
	 * Flushes the cache of the given array and requires reply 305. Only the error code goes back
	 * to the caller.
	 */
	public  synchronized   long syncFlushCache(long controllerHandle,
			long arrayIndex){
		long returnCode = 0 ;
		long noOfretry = 4;
		int retryCount = 0 ;
		CapiMessage msg = null;

		do {
			returnCode = flushCache(controllerHandle, arrayIndex) ;
			retryCount++;
		} while (( returnCode != 0) && retryCount < noOfretry);

		if ( returnCode != 0 ) {
			 msg = new CapiMessage();
			msg.setErrorCode(returnCode * 1000);
		} else {
			msg = getCurrentMessage(305, 0) ;
		}
		return msg.getErrorCode() ;


	}
	private  synchronized native long flushCache(long controllerHandle, long arrayId );

	

	/**
	 * The autoRebuild argument is a String forwarded untouched to the native freeCache. Reply 306
	 * is expected.
	 */
	public synchronized   long syncFreeCache(long controllerHandle, String autoRebuild)
	{


		long returnCode = 0 ;
		long noOfretry = 4;
		int retryCount =0;
		CapiMessage msg =null;
		do {
			returnCode = freeCache(controllerHandle,autoRebuild) ;
			retryCount++;
		} while (( returnCode != 0) && retryCount < noOfretry);

		if ( returnCode != 0 ) {
			 msg = new CapiMessage();
			msg.setErrorCode(returnCode * 1000);
		} else {
			msg = getCurrentMessage(306, 0) ;
		}
		return msg.getErrorCode() ;


	}

	private synchronized  native long freeCache(long controllerHandle,String autoRebuild) ;


	

	/**
	 * Returns the full message. For reply 374 its data is a CapiArrayData array, as main's cast of
	 * the same reply code shows.
	 */
	public synchronized   CapiMessage syncGetArrayList(long controllerHandle, long numArrays)
	{
		long returnCode = 0 ;
		long noOfretry = 4;
		int retryCount =0;
		CapiMessage msg = null;
		do {
			returnCode = getArrayList(controllerHandle,numArrays) ;
			retryCount++;
		} while (( returnCode != 0 ) && retryCount < noOfretry);

		if ( returnCode != 0 ) {
			 msg = new CapiMessage();
			msg.setErrorCode(returnCode * 1000);
		} else {
			msg = getCurrentMessage(374, 0) ;
		}
		return msg ;


	}
	private synchronized native long getArrayList(long controllerHandle, long numArrays);


	/**
	 * Lists the partitions of the array given by brokenArrayId and returns the full message for
	 * reply 383.
	 */
	public synchronized   CapiMessage syncGetArrayPartitions( long controllerHandle,
			byte[] brokenArrayId){
		long returnCode = 0 ;
		long noOfretry = 4;
		int retryCount =0;
		CapiMessage msg = null;
		do {
			returnCode = getArrayPartitions( controllerHandle,
					brokenArrayId) ;
			retryCount++;
		} while (( returnCode != 0) && retryCount < noOfretry);

		if ( returnCode != 0 ) {
			 msg = new CapiMessage();
			msg.setErrorCode(returnCode * 1000);
		} else {
			msg = getCurrentMessage(383, 0) ;
		}
		return msg ;


	}
	private synchronized native long getArrayPartitions( long controllerHandle,	byte[] brokenArrayId);


	/**
	 * Same shape as syncGetArrayPartitions, but the reply must carry 385. The first argument is
	 * named controllerID and is passed where the other wrappers pass a handle.
	 */
	public  synchronized   CapiMessage syncGetFreeArrayPartitions(long controllerID, 
			byte[] arrayId
	)  {

		long returnCode = 0 ;
		long noOfretry = 4;
		int retryCount = 0 ;
		CapiMessage msg = null;

		do {
			returnCode = getFreeArrayPartitions(controllerID, arrayId) ;
			retryCount++;
		} while (( returnCode != 0) && retryCount < noOfretry);

		if ( returnCode != 0 ) {
			 msg = new CapiMessage();
			msg.setErrorCode(returnCode * 1000);
		} else {
			msg = getCurrentMessage(385, 0) ;
		}
		return msg ;

	}

	private synchronized  native long getFreeArrayPartitions(long controllerID, byte[] arrayId);

	
	/**
	 * Returns the full message of reply 370 so the caller can read the sequence value from its
	 * payload.
	 */
	public   synchronized CapiMessage syncGetConfigSequenceNumber(long controllerHandle)
	{
		long returnCode = 0 ;
		long noOfretry = 4;
		int retryCount = 0 ;
		CapiMessage msg = null;

		do {
			returnCode = getConfigSequenceNumber(controllerHandle) ;
			retryCount++;
		} while (( returnCode != 0) && retryCount < noOfretry);

		if ( returnCode != 0 ) {
			 msg = new CapiMessage();
			msg.setErrorCode(returnCode * 1000);
		} else {
			msg = getCurrentMessage(370, 0) ;
		}
		return msg ;




	}
	private synchronized native long getConfigSequenceNumber(long controllerHandle) ;

	

	/**
	 * Returns the full message. main casts the data of a 363 reply to a CapiDriveData array and
	 * prints it with printDriveDetails.
	 */
	public synchronized   CapiMessage syncGetDriveList(long controllerHandle) 
	{
		long returnCode = 0 ;
		long noOfretry = 4;
		int retryCount =0;
		CapiMessage msg = null ;
		do {
			returnCode = getDriveList(controllerHandle ) ;
			retryCount++;
		} while (( returnCode != 0) && retryCount < noOfretry);

		if ( returnCode != 0 ) {
			 msg = new CapiMessage();
			msg.setErrorCode(returnCode * 1000);
		} else {
			msg = getCurrentMessage(363, 0) ;
		}
		return msg;





	}

	private  synchronized native long getDriveList( long controllerHandle);


	

	/**
	 * The event wrappers read the event-logger queue through getCurrentEventMessage, not the
	 * command-manager queue. This one requires exactly 338, with no equivalent code, and main's
	 * dump of the config-display queue prints nothing for 338.
	 */
	public   synchronized  CapiMessage syncGetEvent(long event, long  timeOut) 
	{
		long returnCode = 0 ;
		long noOfretry = 4;
		int retryCount =0;
		CapiMessage msg = null ;
		do {
			returnCode = getEvent(event,timeOut ) ;
			retryCount++;
		} while (( returnCode != 0) && retryCount < noOfretry);

		if ( returnCode != 0 ) {
			 msg = new CapiMessage();
			msg.setErrorCode(returnCode * 1000);
		} else {
			msg = getCurrentEventMessage(338) ;
		}
		return msg;





	}
	private synchronized native long getEvent(long event, long  timeOut) ;


	
	/**
	 * Requires reply 336. main reads the data of such a reply as CapiEventData and prints its
	 * sequence number as the first number.
	 */
	public synchronized   CapiMessage syncGetFirstEvent( long   controllerHandle) 
	{
		long returnCode = 0 ;
		long noOfretry = 4;
		int retryCount =0;
		CapiMessage msg = null ;
		do {
			returnCode = getFirstEvent(controllerHandle ) ;
			retryCount++;
		} while (( returnCode != 0) && retryCount < noOfretry);

		if ( returnCode != 0 ) {
			 msg = new CapiMessage();
			msg.setErrorCode(returnCode * 1000);
		} else {
			msg = getCurrentEventMessage(336) ;
		}
		return msg;





	}
	private  synchronized native long getFirstEvent( long   controllerHandle) ;

	
	/**
	 * The caller's storageOutBuffer array is passed to the native call as is, and the full message
	 * for reply 375 is returned.
	 */
	public  synchronized   CapiMessage syncGetHostTable(long controllerID, long hostChannelNum, long storageType, byte[] storageOutBuffer ) 
	{
		long returnCode = 0 ;
		long noOfretry = 4;
		int retryCount =0;
		CapiMessage msg = null;
		do {
			returnCode = getHostTable( controllerID, hostChannelNum, storageType, storageOutBuffer) ;
			retryCount++;
		} while (( returnCode != 0) && retryCount < noOfretry);

		if ( returnCode != 0 ) {
			 msg = new CapiMessage();
			msg.setErrorCode(returnCode * 1000);
		} else {
			msg = getCurrentMessage(375, 0) ;
		}
		return msg;





	}
	private synchronized   native long getHostTable( long controllerID, long hostChannelNum, long storageType, byte[] storageOutBuffer ) ;
	

	/**
	 * Takes only a controller ID and returns the full message of reply 386.
	 */
	public  synchronized   CapiMessage syncGetKnownHosts( long controllerID) 
	{
		long returnCode = 0 ;
		long noOfretry = 4;
		int retryCount = 0 ;
		CapiMessage msg = null ;
		do {
			returnCode = getKnownHosts(controllerID ) ;
			retryCount++;
		} while (( returnCode != 0)  && retryCount < noOfretry);

		if ( returnCode != 0 ) {
			 msg = new CapiMessage();
			msg.setErrorCode(returnCode * 1000);
		} else {
			msg = getCurrentMessage(386, 0) ;
		}
		return msg;





	}
	private  synchronized native long getKnownHosts( long controllerID);


	
	/**
	 * Counterpart of syncGetFirstEvent that requires reply 337. main prints the sequence number of
	 * its CapiEventData as the last number.
	 */
	public  synchronized   CapiMessage syncGetLastEvent( long controllerHandle) 
	{
		long returnCode = 0 ;
		long noOfretry = 4;
		int retryCount = 0 ;
		CapiMessage msg = null ;
		do {
			returnCode = getLastEvent(controllerHandle ) ;
			retryCount++;
		} while (( returnCode != 0) && retryCount < noOfretry);

		if ( returnCode != 0 ) {
			 msg = new CapiMessage();
			msg.setErrorCode(returnCode * 1000);
		} else {
			msg = getCurrentEventMessage(337) ;
		}
		return msg;





	}
	private synchronized native long getLastEvent( long controllerHandle) ;

	
	/**
	 * Returns the full message of reply 332, which is separate from the 331 checked by
	 * syncAbortUtility.
	 */
	public  synchronized   CapiMessage syncGetPercentComplete(long controllerHandle, long arrayIndex) 
	{
		long returnCode = 0 ;
		long noOfretry = 4;
		int retryCount = 0 ;
		CapiMessage msg = null ;
		do {
			returnCode = getPercentComplete(controllerHandle ,arrayIndex) ;
			retryCount++;
		} while (( returnCode != 0) && retryCount < noOfretry);

		if ( returnCode != 0 ) {
			 msg = new CapiMessage();
			msg.setErrorCode(returnCode * 1000);
		} else {
			msg = getCurrentMessage(332, 0) ;
		}
		return msg;





	}
	private synchronized native long getPercentComplete(long controllerHandle, long arrayIndex) ;
	
	/**
	 * Takes only an array identifier, with no controller handle, and expects reply 360.
	 * syncUnkillOther, with 361, is its counterpart.
	 */
	public synchronized long syncKillOther(long arrayId) {
		long noOfretry = 4;
		int retryCount =0;
		CapiMessage apmMessage = null;
		// Declared without an initial value. This compiles because the do-while body always
		// assigns it before the loop condition reads it.
		long returnCode;

		do {
			returnCode = killOther(arrayId);
			retryCount++;
		} while (
				(returnCode != 0) && retryCount < noOfretry);

		if (returnCode != 0)
		{
			apmMessage = new CapiMessage();
			apmMessage.setErrorCode(returnCode * 1000);
		}
		else
		{
			apmMessage = getCurrentMessage(360, 0);
		}
		return apmMessage.getErrorCode();
	}
	private  synchronized native long killOther(long arrayId);
	
	/**
	 * Pauses the bus given by channelIndex and requires reply 319. syncUnpauseBus reverses it with
	 * reply 330.
	 */
	public  synchronized   long syncPauseBus(long controllerHandle,	long channelIndex) 
	{
		long returnCode = 0 ;
		long noOfretry = 4;
		int retryCount =0;
		CapiMessage msg=null;
		do {
			returnCode = pauseBus(controllerHandle,channelIndex) ;
			retryCount++;
		} while (( returnCode != 0) && retryCount < noOfretry);

		if ( returnCode != 0 ) {
			 msg = new CapiMessage();
			msg.setErrorCode(returnCode * 1000);
		} else {
			msg = getCurrentMessage(319, 0) ;
		}
		return msg.getErrorCode() ;


	}
	private  synchronized native long pauseBus(long ctrHandle, long busNum) ;

	/**
	 * The rebootFlags byte is passed untouched. Despite the async prefix, it waits for reply 310
	 * like the other wrappers.
	 */
	public  synchronized   long asyncRebootController(long controllerHandle,byte rebootFlags) {

		long returnCode = 0 ;
		long noOfretry = 4;
		int retryCount =0;
		CapiMessage msg=null;
		do {
			returnCode = rebootController(controllerHandle, rebootFlags) ;
			retryCount++;
		} while (( returnCode != 0) && retryCount < noOfretry);

		if ( returnCode != 0 ) {
			 msg = new CapiMessage();
			 msg.setErrorCode(returnCode * 1000);
		} else {
			msg = getCurrentMessage(310, 0) ;
		}
		return msg.getErrorCode() ;


	}
	private  synchronized native long rebootController(long controllerHandle,byte rebootFlags );

	

	/**
	 * Called with no retry and no reply collection; its native result is returned directly.
	 */
	public  synchronized native long reInitializeJNI() ;

	
	/**
	 * Mirrors syncAddHost argument for argument and requires reply 377.
	 */
	public  synchronized  long syncRemoveHost(long controllerHandle,long ctrlHostChannel,byte[] newAddress,
			long ctrlHostId, CapiFlexIdData capiFId, boolean permanent, boolean unitMappingPermanent) 
	{

		long returnCode = 0;
		long noOfretry = 4;
		int retryCount = 0;
		CapiMessage msg = null;
		do {
			returnCode = removeHost(controllerHandle, ctrlHostChannel, newAddress, ctrlHostId, capiFId, permanent, unitMappingPermanent) ;
			retryCount++;
		} while (( returnCode != 0) && retryCount < noOfretry);

		if ( returnCode != 0 ) {
			 msg = new CapiMessage();
			msg.setErrorCode(returnCode * 1000);
		} else {
			msg = getCurrentMessage(377, 0);
		}
		return msg.getErrorCode();

	}
	private  synchronized native long removeHost(long controllerHandle,long ctrlHostChannel,byte[] newAddress,long ctrlHostId, CapiFlexIdData capiFId, boolean permanent, boolean unitMappingPermanent) ;


	/**
	 * The second argument is forwarded to the native rescanBus as given. Reply 321 is expected.
	 */
	public  synchronized long asyncRescanBus(long controllerHandle,long unused)
	{
		long returnCode = 0 ;
		long noOfretry = 4;
		int retryCount =0;
		CapiMessage msg=null;
		do {
			returnCode = rescanBus(controllerHandle, unused) ;
			retryCount++;
		} while (( returnCode != 0) && retryCount < noOfretry);

		if ( returnCode != 0 ) {
			 msg = new CapiMessage();
			msg.setErrorCode(returnCode * 1000);
		} else {
			msg = getCurrentMessage(321, 0) ;
		}
		return msg.getErrorCode() ;




	}

	private   synchronized native long rescanBus(long controllerHandle,long unused) ;


	

	/**
	 * Resets the statistics of the indexed array and requires reply 384.
	 */
	public  synchronized   long syncResetArrayStatistics(long controllerHandle, long arrayIndex)
	{
		long returnCode = 0 ;
		long noOfretry = 4;
		int retryCount =0;
		CapiMessage msg = null;
		do {
			returnCode = resetArrayStatistics(controllerHandle,arrayIndex) ;
			retryCount++;
		} while (( returnCode != 0) && retryCount < noOfretry);

		if ( returnCode != 0 ) {
			 msg = new CapiMessage();
			msg.setErrorCode(returnCode * 1000);
		} else {
			msg = getCurrentMessage(384, 0) ;
		}
		return msg.getErrorCode() ;


	}
	private   synchronized native long resetArrayStatistics(long controllerHandle, long arrayIndex);

	
	/**
	 * Resets the statistics of one drive addressed by channel and drive, and requires reply 323.
	 */
	public     synchronized   long syncResetDriveStatistics(long controllerHandle,long channel, long drive)
	{
		long returnCode = 0 ;
		long noOfretry = 4;
		int retryCount =0;
		CapiMessage msg =null;
		do {
			returnCode = resetDriveStatistics(controllerHandle,channel,drive) ;
			retryCount++;
		} while (( returnCode != 0) && retryCount < noOfretry);

		if ( returnCode != 0 ) {
			 msg = new CapiMessage();
			msg.setErrorCode(returnCode * 1000);
		} else {
			msg = getCurrentMessage(323, 0) ;
		}
		return msg.getErrorCode() ;


	}
	private   synchronized native long resetDriveStatistics(long controllerHandle,long channelIndex, long driveIndex);

	

	/**
	 * Needs only the controller handle and expects reply 335.
	 */
	public   synchronized   long syncRestoreControllerDefaults(long controllerHandle)
	{
		long returnCode = 0 ;
		long noOfretry = 4;
		int retryCount =0;
		CapiMessage msg = null;
		do {
			returnCode = restoreControllerDefaults(controllerHandle) ;
			retryCount++;
		} while (( returnCode != 0) && retryCount < noOfretry);

		if ( returnCode != 0 ) {
			 msg = new CapiMessage();
			msg.setErrorCode(returnCode * 1000);
		} else {
			msg = getCurrentMessage(335, 0) ;
		}
		return msg.getErrorCode() ;



	}
	private  synchronized native long restoreControllerDefaults(long controllerHandle );


	/**
	 * All twelve arguments, including the scsiBlocks bytes and the cdbBytes longs, are forwarded
	 * in order to the native scsiMaintenance. Reply 345 is expected, and
	 * syncScsiMaintenanceRetrieveData uses 346.
	 */
	public  synchronized   long asyncScsiMaintenance(long controllerHandle, long arrayIndex,long driveIndex, long timeout, int sensebufsize, long arrayOffset, long numSectors,
			byte[]scsiBlocks, long cdbSize, long[]cdbBytes, long direction, byte	userCt )
	{

		long returnCode = 0 ;
		long noOfretry = 4;
		int retryCount =0;
		CapiMessage msg = null;
		do {
			returnCode = scsiMaintenance(controllerHandle,arrayIndex,driveIndex,timeout,sensebufsize,arrayOffset,numSectors,scsiBlocks,cdbSize,cdbBytes,direction,userCt) ;
			retryCount++;
		} while (( returnCode != 0) && retryCount < noOfretry);

		if ( returnCode != 0 ) {
			 msg = new CapiMessage();
			msg.setErrorCode(returnCode * 1000);
		} else {
			msg = getCurrentMessage(345, 0) ;
		}
		return msg.getErrorCode() ;



	}

	private   synchronized native long scsiMaintenance( long ctrHandle, long arrayIndex,long driveIndex, long timeout, int sensebufsize, long arrayOffset, long numSectors,
			byte  scsiBlocks[], long cdbSize, long []cdbBytes, long direction ,byte userCt);
	
	/**
	 * The totalSecs array is passed through by reference together with the block addresses and
	 * size, and the reply must carry 346.
	 */
	public synchronized long syncScsiMaintenanceRetrieveData(long ctrHandle, long arrayBlockAddr,
			long drvBlockAddr, long[] totalSecs, long blockSize)
	{
		long returnCode = 0 ;
		long noOfretry = 4;
		int retryCount =0;
		CapiMessage msg=null;
		do {
			returnCode = scsiMaintenanceRetrieveData( ctrHandle,  arrayBlockAddr, drvBlockAddr, totalSecs, blockSize) ;
			retryCount++;
		} while (( returnCode != 0) && retryCount < noOfretry);

		if ( returnCode != 0 ) {
			 msg = new CapiMessage();
			msg.setErrorCode(returnCode * 1000);
		} else {
			msg = getCurrentMessage(346, 0) ;
		}
		return msg.getErrorCode() ;




	}

	private  synchronized native long scsiMaintenanceRetrieveData(long ctrHandle, long arrayBlockAddr, long drvBlockAddr, long[] totalSecs, long secSize);


	/**
	 * Forwards the on/off flag and the mode byte to the native call and requires reply 373.
	 */
	public  synchronized   long syncSetBatteryMonitor(long controllerHandle, boolean monitorOn, byte mode)
	{

		long returnCode = 0 ;
		long noOfretry = 4;
		int retryCount =0;
		CapiMessage msg=null;
		do {
			returnCode = setBatteryMonitor(controllerHandle,monitorOn,mode) ;
			retryCount++;
		} while (( returnCode != 0) && retryCount < noOfretry);

		if ( returnCode != 0 ) {
			 msg = new CapiMessage();
			msg.setErrorCode(returnCode * 1000);
		} else {
			msg = getCurrentMessage(373, 0) ;
		}
		return msg.getErrorCode() ;


	}
	private  synchronized native long setBatteryMonitor(long controllerHandle, boolean enableFlag,byte monitorMode);

	/**
	 * The CapiCacheParamsData object goes to native code as is, and reply 324 is expected.
	 */
	public  synchronized   long syncSetCacheParams(long controllerHandle,
			long arrayId, CapiCacheParamsData cacheParams) {

		long returnCode = 0 ;
		long noOfretry = 4;
		int retryCount =0;
		CapiMessage msg=null;
		do {
			returnCode = setCacheParams(controllerHandle,arrayId,cacheParams) ;
			retryCount++;
		} while (( returnCode != 0) && retryCount < noOfretry);

		if ( returnCode != 0 ) {
			 msg = new CapiMessage();
			msg.setErrorCode(returnCode * 1000);
		} else {
			msg = getCurrentMessage(324, 0) ;
		}
		return msg.getErrorCode() ;

	}

	private  synchronized native long setCacheParams(long controllerHandle, long arrayId, CapiCacheParamsData cacheParams);

	

	/**
	 * Passes the channel type byte, the channel index and the parameter object, and requires reply
	 * 358.
	 */
	public   synchronized   long syncSetChannelParams(long controllerHandle,byte channelType, long channelIndex, CapiChannelParamsData channelParams){

		long returnCode = 0 ;
		long noOfretry = 4;
		int retryCount =0;
		CapiMessage msg = null;
		do {
			returnCode = setChannelParams(controllerHandle,channelType, channelIndex, channelParams) ;
			retryCount++;
		} while ((returnCode != 0) && retryCount < noOfretry);

		if ( returnCode != 0 ) {
			 msg = new CapiMessage();
			msg.setErrorCode(returnCode * 1000);
		} else {
			msg = getCurrentMessage(358, 0) ;
		}
		return msg.getErrorCode() ;

	}

	private  synchronized native long setChannelParams(long controllerHandle, byte channelType , long channelIndex, CapiChannelParamsData channelParams);

	
	/**
	 * Sends a CapiControllerParamsData object and requires reply 325. printControllerDetails reads
	 * the same kind of object back from CapiControllerData.
	 */
	public  synchronized   long syncSetControllerParams(long controllerHandle, CapiControllerParamsData ctrlParams){

		long returnCode = 0 ;
		long noOfretry = 4;
		int retryCount =0;
		CapiMessage msg = null;
		do {
			returnCode = setControllerParams(controllerHandle, ctrlParams) ;
			retryCount++;
		} while (( returnCode != 0) && retryCount < noOfretry);

		if ( returnCode != 0 ) {
			 msg = new CapiMessage();
			msg.setErrorCode(returnCode * 1000);
		} else {
			msg = getCurrentMessage(325, 0) ;
		}
		return msg.getErrorCode() ;



	}
	private  synchronized native long setControllerParams(long controllerHandle, CapiControllerParamsData ctrlParams);

	

	/**
	 * The syncTime long is passed through as the time and date value, and reply 334 is expected.
	 */
	public  synchronized   long syncSetControllerTimeDate(long controllerHandle, long syncTime){
		long returnCode = 0 ;
		long noOfretry = 4;
		int retryCount =0;
		CapiMessage msg=null;
		do {
			returnCode = setControllerTimeDate(controllerHandle,syncTime) ;
			retryCount++;
		} while (( returnCode != 0) && retryCount < noOfretry);

		if ( returnCode != 0 ) {
			 msg = new CapiMessage();
			msg.setErrorCode(returnCode * 1000);
		} else {
			msg = getCurrentMessage(334, 0) ;
		}
		return msg.getErrorCode() ;



	}
	private  synchronized native long setControllerTimeDate(long controllerHandle, long timeDate);


	/**
	 * Forwards the controllerIds byte array unchanged and requires reply 359.
	 */
	public  synchronized   long syncSetPreferredOwner(long controllerHandle, byte []controllerIds)
	{

		long returnCode = 0 ;
		long noOfretry = 4;
		int retryCount =0;
		CapiMessage msg=null;
		do {
			returnCode = setPreferredOwner(controllerHandle, controllerIds) ;
			retryCount++;
		} while (( returnCode != 0) && retryCount < noOfretry);

		if ( returnCode != 0 ) {
			 msg = new CapiMessage();
			msg.setErrorCode(returnCode * 1000);
		} else {
			msg = getCurrentMessage(359, 0) ;
		}
		return msg.getErrorCode() ;

	}
	private  synchronized native long setPreferredOwner(long controllerHandle, byte []controllerIds);

	

	/**
	 * Passes the search channel and target ID through and expects reply 318.
	 */
	public   synchronized   long syncSetUnitMapping(long controllerHandle, long searchChannel, long targetId){
		long returnCode = 0 ;
		long noOfretry = 4;
		int retryCount =0;
		CapiMessage msg=null;
		do {
			returnCode = setUnitMapping(controllerHandle, searchChannel, targetId) ;
			retryCount++;
		} while (( returnCode != 0) && retryCount < noOfretry);

		if ( returnCode != 0 ) {
			 msg = new CapiMessage();
			 msg.setErrorCode(returnCode * 1000);
		} else {
			msg = getCurrentMessage(318, 0) ;
		}
		return msg.getErrorCode() ;

	}
	private  synchronized native long setUnitMapping(long controllerHandle, long searchChannel, long targetId);

	
	/**
	 * Forwards the power control byte and the immediate flag, then waits for reply 354 like the
	 * other wrappers.
	 */
	public    synchronized   long asyncShutDownController(long controllerHandle, byte powerControlFlags, boolean immediate){
		long returnCode = 0 ;
		long noOfretry = 4;
		int retryCount =0;
		CapiMessage msg=null;
		do {
			returnCode = shutDownController(controllerHandle, powerControlFlags, immediate) ;
			retryCount++;
		} while (( returnCode != 0) && retryCount < noOfretry);

		if ( returnCode != 0 ) {
			 msg = new CapiMessage();
			 msg.setErrorCode(returnCode * 1000);
		} else {
			msg = getCurrentMessage(354, 0) ;
		}
		return msg.getErrorCode() ;

	}
	private  synchronized native long shutDownController(long controllerHandle, byte powerControlFlags, boolean immediate);



	/**
	 * Needs only the controller handle and requires reply 350.
	 */
	public   synchronized   long syncSilenceAlaram(long controllerHandle) {

		long returnCode = 0 ;
		long noOfretry = 4;
		int retryCount =0;
		CapiMessage msg = null;
		do {
			returnCode = silenceAlaram(controllerHandle) ;
			retryCount++;
		} while (( returnCode != 0) && retryCount < noOfretry);

		if ( returnCode != 0 ) {
			 msg = new CapiMessage();
			 msg.setErrorCode(returnCode * 1000);
		} else {
			msg = getCurrentMessage(350, 0) ;
		}
		return msg.getErrorCode() ;


	}

	private  synchronized native long silenceAlaram(long controllerHandle);



	/**
	 * Addresses the drive by channel and ID and requires reply 329.
	 */
	public  synchronized   long syncTestDrive(long controllerId, long ctrlDrvChannel, long ctrlDrvId) {


		long returnCode = 0 ;
		long noOfretry = 4;
		int retryCount =0;
		CapiMessage msg=null;
		do {
			returnCode = testDrive(controllerId,ctrlDrvChannel,ctrlDrvId) ;
			retryCount++;
		} while (( returnCode != 0) && retryCount < noOfretry);

		if ( returnCode != 0 ) {
			 msg = new CapiMessage();
			msg.setErrorCode(returnCode * 1000);
		} else {
			msg = getCurrentMessage(329, 0) ;
		}
		return msg.getErrorCode() ;

	}
	private  synchronized native long testDrive(long controllerId, long ctrlDrvChannel, long ctrlDrvId);

	/**
	 * The boolean chooses which spares are tested on the native side, and reply 355 is expected.
	 */
	public  synchronized   long syncTestSpares(long controllerHandle,
			boolean testReplacementSpares) {

		long returnCode = 0 ;
		long noOfretry = 4;
		int retryCount =0;
		CapiMessage msg = null;
		do {
			returnCode = testSpares(controllerHandle,testReplacementSpares) ;
			retryCount++;
		} while (( returnCode != 0) && retryCount < noOfretry);

		if ( returnCode != 0 ) {
			 msg = new CapiMessage();
			msg.setErrorCode(returnCode * 1000);
		} else {
			msg = getCurrentMessage(355, 0) ;
		}
		return msg.getErrorCode() ;



	}
	private  synchronized native long testSpares(long controllerHandle,boolean testReplacementSpares);

	

	/**
	 * Unlike the other wrappers there is no retry and no reply collection. The native result is
	 * returned as is, without the × 1000 scaling.
	 */
	public  synchronized   long syncTimerTick(){
		return timerTick();
	}
	private synchronized  native long timerTick();

	
	/**
	 * Requires reply 357 after a zero native result.
	 */
	public  synchronized   long syncTrustArray(long controllerHandle,
			long arrayIndex) {

		long returnCode = 0 ;
		long noOfretry = 4;
		int retryCount =0;
		CapiMessage msg = null;
		do {
			returnCode = trustArray(controllerHandle, arrayIndex) ;
			retryCount++;
		} while (( returnCode != 0) && retryCount < noOfretry);

		if ( returnCode != 0 ) {
			 msg = new CapiMessage();
			msg.setErrorCode(returnCode * 1000);
		} else {
			msg = getCurrentMessage(357, 0) ;
		}
		return msg.getErrorCode() ;



	}
	private  synchronized native long trustArray(long controllerHandle, long arrayIndex);

	
	/**
	 * Counterpart of syncBlinkDrive that requires reply 314.
	 */
	public  synchronized   long syncUnblinkDrive(long controllerHandle,
			long channelIndex, long driveIndex) {

		long returnCode = 0 ;
		long noOfretry = 4;
		int retryCount =0;
		CapiMessage msg=null;
		do {
			returnCode = unblinkDrive(controllerHandle, channelIndex,driveIndex) ;
			retryCount++;
		} while (( returnCode != 0) && retryCount < noOfretry);

		if ( returnCode != 0 ) {
			 msg = new CapiMessage();
			msg.setErrorCode(returnCode * 1000);
		} else {
			msg = getCurrentMessage(314, 0) ;
		}
		return msg.getErrorCode() ;



	}
	private  synchronized native long unblinkDrive(long controllerHandle, long channelIndex, long driveIndex);

	
	/**
	 * Reverses syncKillOther. It takes a single array argument and requires reply 361.
	 */
	public   synchronized   long syncUnkillOther(long array1)
	{

		long returnCode = 0 ;
		long noOfretry = 4;
		int retryCount =0;
		CapiMessage msg = null;
		do {
			returnCode = unkillOther(array1) ;
			retryCount++;
		} while (( returnCode != 0) && retryCount < noOfretry);

		if ( returnCode != 0 ) {
			 msg = new CapiMessage();
			msg.setErrorCode(returnCode * 1000);
		} else {
			msg = getCurrentMessage(361, 0) ;
		}
		return msg.getErrorCode() ;



	}
	private synchronized  native long unkillOther(long array1);

	
	/**
	 * Reverses syncPauseBus and requires reply 330.
	 */
	public    synchronized  long syncUnpauseBus(long controllerHandle,
			long busNumber) {

		long returnCode = 0 ;
		long noOfretry = 4;
		int retryCount =0;
		CapiMessage msg = null;
		do {
			returnCode = unpauseBus(controllerHandle, busNumber) ;
			retryCount++;
		} while (( returnCode != 0) && retryCount < noOfretry);

		if ( returnCode != 0 ) {
			 msg = new CapiMessage();
			msg.setErrorCode(returnCode * 1000);
		} else {
			msg = getCurrentMessage(330, 0) ;
		}
		return msg.getErrorCode() ;

	}
	private synchronized  native long unpauseBus(long controllerHandle,long busNumber);

	



	/**
	 * Returns the full message. main casts the data of a 311 reply to CapiControllerData and
	 * passes it to printControllerDetails.
	 */
	public  synchronized   CapiMessage syncUpdateController(long controllerHandle) {
		long returnCode = 0 ;
		long noOfretry = 4;
		int retryCount =0;
		CapiMessage msg = null;
		do {
			returnCode = updateController(controllerHandle) ;
			retryCount++;
		} while (( returnCode != 0) && retryCount < noOfretry);

		if ( returnCode != 0 ) {
			 msg = new CapiMessage();
			msg.setErrorCode(returnCode * 1000);
		} else {
			msg = getCurrentMessage(311, 0) ;
		}
		return msg;

	}
	private synchronized  native long updateController(long controllerHandle);



    /**
     * Sends the firmware image as a char array with an explicit size; no check ties fwSize to
     * newFw.length here. Reply 356 is expected.
     */
    public  synchronized  long asyncUpdateFirmware(long ctrHandle, char[] newFw, long fwSize)  {
    	long returnCode = 0 ;
		long noOfretry = 4;
		CapiMessage msg =null;

		int retryCount = 0;
		do {
			returnCode = updateFirmware( ctrHandle,  newFw,  fwSize) ;
			retryCount++;
		} while (( returnCode != 0 ) && retryCount < noOfretry);

		if ( returnCode != 0 ) {
			 msg = new CapiMessage();
			msg.setErrorCode(returnCode * 1000);
		} else {
			msg = getCurrentMessage(356, 0) ;
		}
		return msg.getErrorCode() ;

    }

	private   synchronized native long updateFirmware(long controllerHandle, char[] fwFile, long fileSize) ;

	/**
	 * The correctFlag boolean is forwarded untouched, and the call blocks until reply 333 has been
	 * collected.
	 */
	public  synchronized   long asyncVerifyArray(long controllerHandle,
			long arrayId, boolean correctFlag) {
		long returnCode = 0 ;
		long noOfretry = 4;
		int retryCount =0;
		CapiMessage msg = null;
		do {
			returnCode = verifyArray(controllerHandle, arrayId, correctFlag) ;
			retryCount++;
		} while (( returnCode != 0) && retryCount < noOfretry);

		if ( returnCode != 0 ) {
			 msg = new CapiMessage();
			msg.setErrorCode(returnCode * 1000);
		} else {
			msg = getCurrentMessage(333, 0) ;
		}
		return msg.getErrorCode() ;

	}
	private synchronized  native long verifyArray(long controllerHandle,long arrayId, boolean correctFlag);




	/**
	 * Produces the outcome of a command that the native side accepted. It pumps replies, takes the
	 * head of the command-manager queue, empties the queues and checks the reply code. Three
	 * results are possible: the pump's code × 1000, 9000 when nothing was queued, or the dequeued
	 * message, marked 8000 when its code is neither statusRequested nor equivStatus.
	 */
	private CapiMessage getCurrentMessage(long statusRequested,long equivStatus) {

		CapiMessage pmMessage = new CapiMessage();
		// 9000 remains only when the pump succeeds but the command-manager queue is empty.
		pmMessage.setErrorCode(9000);
		// Replies are pulled in only after the command has returned 0, so the queue read below
		// sees what the native side posted for it.
		long ret = getCapiMessages();

		int qSize = 0;
		int loopIt = 0;
		if (ret != 0) {
			// For example, a pump result of 2 gives error code 2000, and the queues are neither
			// read nor cleared.
			pmMessage.setErrorCode(ret * 1000);
		} else {
			
			qSize = CapiPmSharedQueues.getCommandMgrQ().size();
			if (qSize != 0) {
				// Only the head message is kept as the result. Any payload it carries reaches the
				// caller even when its code is later overwritten with 8000.
				pmMessage = CapiPmSharedQueues.getCommandMgrQ().deQueue();
				
				// Clearing after the dequeue drops every other reply and the config-display
				// queue's contents, so the next call's dequeue does not return a reply left over
				// from this one. Swapping the two steps would throw away the reply just read.
				clearQueue();
				// a reply to another command is flagged as an error
				if ((pmMessage.getReplyCode() != statusRequested) && (pmMessage.getReplyCode() != equivStatus)) {
					// Example: with requested 331 and equivalent 0, a head reply of 302 matches
					// neither, so its error code becomes 8000.
					pmMessage.setErrorCode(8000);
				} 
			}

		}

		return pmMessage;

	}

	/**
	 * Empties the config-display and command-manager queues. The event-logger queue is left alone;
	 * getCurrentEventMessage clears that one itself.
	 */
	private void clearQueue(){
		if(CapiPmSharedQueues.getConfigDisplayQ().size() !=0){
			CapiPmSharedQueues.getConfigDisplayQ().clear();
		}
		if(CapiPmSharedQueues.getCommandMgrQ().size()!=0){
			CapiPmSharedQueues.getCommandMgrQ().clear();
		}
	}

	/**
	 * The event counterpart of getCurrentMessage. It uses the same pump and head-of-queue check,
	 * but reads the event-logger queue and accepts only the exact requested code. It does not
	 * preset 9000, so an empty queue returns a fresh CapiMessage with whatever error code its
	 * constructor gives.
	 */
	private CapiMessage getCurrentEventMessage(long statusRequested) {

		int loopIt = 0;
		CapiMessage pmMessage = null;
		long ret = getCapiMessages();
		
		pmMessage = new CapiMessage();
		if (ret != 0) {
			
		
		
			// A failing pump is scaled as in getCurrentMessage, so a result of 4 gives 4000, and
			// the event queue is left untouched.
			pmMessage.setErrorCode(ret * 1000);
		} else {
			
		
		
			
			if (CapiPmSharedQueues.getEventLoggerQ().size() != 0) {
			
		
				pmMessage = CapiPmSharedQueues.getEventLoggerQ().deQueue();
				// Only the event-logger queue is cleared, so command-manager and config-display
				// replies survive an event read.
				CapiPmSharedQueues.getEventLoggerQ().clear();
		
				if (pmMessage.getReplyCode() != statusRequested) {
					pmMessage.setErrorCode(8000);
				} 
			}
		
		}

		return pmMessage;

	}




	/**
	 * Dumps a CapiControllerData object to standard output, as main does for reply 311. The
	 * host-channel loop dereferences getCurrentParams and getParams without null checks, so both
	 * must be non-null for every host channel. The drive-channel loop skips a null info object or
	 * a null parameter set.
	 */
	public static void printControllerDetails(CapiControllerData ctrlData) {
		System.out.println(" ************ CAPI Controller Data ********************");
		System.out.println("Number of host channels : " + ctrlData.getNumHostChannels());
		System.out.println("Number of drive channels : " + ctrlData.getNumDriveChannels());
		System.out.println("Slot A memory size: " + ctrlData.getMemorySizeSlotA().getSize());
		System.out.println("Is memory slot A ecc protected : " +  ctrlData.getMemorySizeSlotA().isECCprotected());
		System.out.println("slot B size: " + ctrlData.getMemorySizeSlotB().getSize());
		System.out.println("Is memory slotB ecc protected : " + ctrlData.getMemorySizeSlotB().isECCprotected());
		System.out.println("***** Controller Params *******");
		CapiControllerParamsData params = ctrlData.getControllerParams();
		System.out.println("CAPI Controller params environ poll interval: " + params.getEnvironPollInterval());
		System.out.println("Is Alram mute : " + params.isAlarmMute());
		System.out.println(" Cache Locked: " + params.isCacheLock());
		System.out.println(" Disable Battery: " + params.isDisableBatteryOption());
		System.out.println(" Write Back cache set: " + params.getDriveWriteBackCache());
		System.out.println(" Is controller standalone: " + params.isStandAlone());
		System.out.println("******* Controller Environmental info ******");
		CapiControllerEnvironmentalsData cEnv = ctrlData.getEnvironmentals();
		System.out.println(" GPIO BITS:" + cEnv.getGpioBits() );
		// Voltage A and temperature A are printed as their getter values divided by 10. The
		// battery voltage is printed undivided.
		System.out.println("Voltage A: " + (cEnv.getVoltageA()/10));
		System.out.println("Temperature A: " + (cEnv.getTemperatureA()/10));
		System.out.println("Battery Voltage: " + cEnv.getBatteryVoltage());
		System.out.println("Battery Status: " + cEnv.getBatteryStatus());
		System.out.println("Battery State: " + cEnv.getBatteryState());
		System.out.println("Battery age: " + cEnv.getBatteryMonthsOld() + " months");
		System.out.println("WB Cache State: " + cEnv.getWbCacheState());
		System.out.println("*** CAPI Controller failover id : " + ctrlData.getFailover().getFailoverId());
		System.out.println("*** Manufacturer Name : " + ctrlData.getManufacturer());
		System.out.println("*** Model : " + ctrlData.getModel());
		System.out.println("Is controller Raid capable : " + ctrlData.isRaidCapable());
		CapiChannelData[] hostChannels = ctrlData.getHostChannel();

		// Each host channel prints its current parameters first and then its new parameters,
		// followed by the channel-level state. The two blocks read the same getters, so a
		// difference between them shows a pending change.
		for (int i = 0; i < hostChannels.length; i++) {
			System.out.println("host channel " + i + " bus type: " +  hostChannels[i].getBusType());
			System.out.println("host channel " + i + " can disable: " + hostChannels[i].isCanDisable());
			CapiChannelParamsData p = hostChannels[i].getCurrentParams();
			System.out.println("host channel current parameters " + i + " target id: " + p.getCapiTargetId());
			System.out.println("host channel current parameters " + i + " unit auto setting enable: " + p.isCapiUnitAutoSettingEnable());
			System.out.println("host channel current parameters " + i + " unit enable: " + p.isCapiUnitEnable());
			System.out.println("host channel current parameters " + i + " unit num: " + p.getCapiUnitNum());
			System.out.println("host channel current parameters " + i + " disable: " + p.isDisable());
			System.out.println("host channel current parameters " + i + " environ unit auto setting enable: " + p.getEnvironUnitAutoSettingEnable());
			System.out.println("host channel current parameters " + i + " envion unit enable: " + p.getEnvironUnitEnable());
			System.out.println("host channel current parameters " + i + " environ unit num: " + p.getEnvironUnitNum());
			System.out.println("host channel current parameters " + i + " id: "+p.getId());
			System.out.println("host channel current parameters " + i + " num ids: " + p.getNumIds());
			CapiChannelParamsData pNew = hostChannels[i].getParams();
			System.out.println("host channel new parameters " + i + " target id: " + pNew.getCapiTargetId());
			System.out.println("host channel new parameters " + i + " unit auto setting enable: " + pNew.isCapiUnitAutoSettingEnable());
			System.out.println("host channel new parameters " + i + " unit enable: " + pNew.isCapiUnitEnable());
			System.out.println("host channel new parameters " + i + " unit num: " + pNew.getCapiUnitNum());
			System.out.println("host channel new parameters " + i + " disable: " + pNew.isDisable());
			System.out.println("host channel new parameters " + i + " environ unit auto setting enable: " + pNew.getEnvironUnitAutoSettingEnable());
			System.out.println("host channel new parameters " + i + " envion unit enable: " + pNew.getEnvironUnitEnable());
			System.out.println("host channel new parameters " + i + " environ unit num: " + pNew.getEnvironUnitNum());
			System.out.println("host channel new parameters " + i + " id: "+ pNew.getId());
			System.out.println("host channel new parameters " + i + " num ids: " + pNew.getNumIds());
			System.out.println("host channel " + i + " enabled: " + hostChannels[i].isEnabled());
			System.out.println("host channel " + i + " hw channel number:" + hostChannels[i].getHwChannelNumber());
			System.out.println("host channel " + i + " installed: " + hostChannels[i].isInstalled());
			System.out.println("host channel " + i + " max drives: " + hostChannels[i].getMaxDrives());
			System.out.println("host channel " + i + " num drives: " + hostChannels[i].getNumDrives());
			System.out.println("host channel " + i + " state: "+hostChannels[i].getState());
		}

		CapiChannelData[] driveChannels = ctrlData.getDriveChannel();

		for (int i = 0;  i < driveChannels.length; i++) {
			System.out.println("drive channel " + i + " bus type: " +  driveChannels[i].getBusType());
			System.out.println("drive channel " + i + " can disable: " + driveChannels[i].isCanDisable());
			// The cast requires getInfo to return a CapiScsiInfoData or null; any other type
			// throws ClassCastException before the null check is reached.
			CapiScsiInfoData current = (CapiScsiInfoData) driveChannels[i].getInfo();
			if (current != null) {
				System.out.println("current info: " + current.getMaxSpeed());
			}
			CapiChannelParamsData p = driveChannels[i].getCurrentParams();
			if (p != null) {
				System.out.println("drive channel current parameters " + i + " target id: " + p.getCapiTargetId());
				System.out.println("drive channel current parameters " + i + " unit auto setting enable: " + p.isCapiUnitAutoSettingEnable());
				System.out.println("drive channel current parameters " + i + " unit enable: " + p.isCapiUnitEnable());
				System.out.println("drive channel current parameters " + i + " unit num: " + p.getCapiUnitNum());
				System.out.println("drive channel current parameters " + i + " disable: " + p.isDisable());
				System.out.println("drive channel current parameters " + i + " environ unit auto setting enable: " + p.getEnvironUnitAutoSettingEnable());
				System.out.println("drive channel current parameters " + i + " envion unit enable: " + p.getEnvironUnitEnable());
				System.out.println("drive channel current parameters " + i + " environ unit num: " + p.getEnvironUnitNum());
				System.out.println("drive channel current parameters " + i + " id: "+p.getId());
				System.out.println("drive channel current parameters " + i + " num ids: " + p.getNumIds());
			}
			CapiChannelParamsData pNew = driveChannels[i].getParams();
			if (pNew != null) {
				System.out.println("drive channel new parameters " + i + " target id: " + pNew.getCapiTargetId());
				System.out.println("drive channel new parameters " + i + " unit auto setting enable: " + pNew.isCapiUnitAutoSettingEnable());
				System.out.println("drive channel new parameters " + i + " unit enable: " + pNew.isCapiUnitEnable());
				System.out.println("drive channel new parameters " + i + " unit num: " + pNew.getCapiUnitNum());
				System.out.println("drive channel new parameters " + i + " disable: " + pNew.isDisable());
				System.out.println("drive channel new parameters " + i + " environ unit auto setting enable: " + pNew.getEnvironUnitAutoSettingEnable());
				System.out.println("drive channel new parameters " + i + " envion unit enable: " + pNew.getEnvironUnitEnable());
				System.out.println("drive channel new parameters " + i + " environ unit num: " + pNew.getEnvironUnitNum());
				System.out.println("drive channel new parameters " + i + " id: "+pNew.getId());
				System.out.println("drive channel new parameters " + i + " num ids: " + pNew.getNumIds());
			}
			System.out.println("drive channel " + i + " enabled: " + driveChannels[i].isEnabled());
			System.out.println("drive channel " + i + " hw channel number:" + driveChannels[i].getHwChannelNumber());
			System.out.println("drive channel " + i + " installed: " + driveChannels[i].isInstalled());
			System.out.println("drive channel " + i + " max drives: " + driveChannels[i].getMaxDrives());
			System.out.println("drive channel " + i + " num drives: " + driveChannels[i].getNumDrives());
			System.out.println("drive channel " + i + " state: "+driveChannels[i].getState());

		}

	}

	/**
	 * Prints each drive's identity, placement and usage fields in array order. Either flex ID may
	 * be missing: a null fcid1 or fcid2 simply skips that block.
	 */
	public static void printDriveDetails(CapiDriveData[] driveData) {
		System.out.println(" ************ CAPI Drive Data ********************");

		for (int i = 0; i < driveData.length; i++) {
			CapiDriveData dd = driveData[i];
			System.out.println("Drive " + i);
			System.out.println("Block capacity: " + dd.getBlockCapacity());
			System.out.println("serial number: " + dd.getSerialNumber());
			System.out.println("serial number length: " + dd.getSerialNumberLength());
			System.out.println("vendor: " + dd.getVendor());
			System.out.println("model: " + dd.getModel());
			System.out.println("revision: " + dd.getRevision());
			System.out.println("howUsed: " + dd.getDriveUsage());
			System.out.println("channel: " + dd.getChannel());
			System.out.println("secondaryChannel: " + dd.getSecondaryChannel());
			System.out.println("container index: " + dd.getContainerIndex());
			System.out.println("member index: " + dd.getMemberIndex());
			System.out.println("drive type: " + dd.getDriveType());
			System.out.println("utility running: " + dd.getUtilityRunning());
			System.out.println("bus speed: " + dd.getBusSpeed());
			System.out.println("scsi id: " + dd.getScsiId());
			System.out.println("lun: " + dd.getLun());
			System.out.println("smart capable: " + dd.isSmartCapable());
			CapiFlexIdData fcid1 = dd.getFcid1();
			if (fcid1 != null) {
				System.out.println("fcid1 channel index: " + fcid1.getChannelIndex());
				System.out.println("fcid1 device id: " + fcid1.getDeviceId());
				System.out.println("fcid1 FC Node WWN: " + fcid1.getFCNodeWWN());
				System.out.println("fcid1 FC Port WWN: " + fcid1.getFCPortWWN());
				System.out.println("fcid1 type: " + fcid1.getType());
				System.out.println("fcid1 unit num: " + fcid1.getUnitNum());
			}
			CapiFlexIdData fcid2 = dd.getFcid2();
			if (fcid2 != null) {
				System.out.println("fcid2 channel index: " + fcid2.getChannelIndex());
				System.out.println("fcid2 device id: " + fcid2.getDeviceId());
				System.out.println("fcid2 FC Node WWN: " + fcid2.getFCNodeWWN());
				System.out.println("fcid2 FC Port WWN: " + fcid2.getFCPortWWN());
				System.out.println("fcid2 type: " + fcid2.getType());
				System.out.println("fcid1 unit num: " + fcid2.getUnitNum());
			}
			System.out.println("config sequence number: " + dd.getConfigSequenceNumber());

		}
	}

	/**
	 * Only the first member drive of each array is printed, so every array must have at least one
	 * member; otherwise members[0] throws. The serial-number bytes are turned into text with the
	 * platform default charset.
	 */
	public static void printArrayDetails(CapiArrayData[] arrayData) {
		System.out.println(" ************ CAPI Array Data ********************");

		for (int i = 0; i < arrayData.length; i++) {
			CapiArrayData ad = arrayData[i];
			System.out.println("Name: " + ad.getName());
			System.out.println("Serial number: " + new String(ad.getSerialNumber()));
			CapiMemberDriveData[] members = ad.getMemberDrive();
			CapiDriveLocationData dld = members[0].getDriveLocation();
			System.out.println("utility: " + members[0].getUtilityRunning());
			System.out.println("state: " + members[0].getState());
			System.out.println("channel: " + dld.getChannelIndex());
			System.out.println("drive index: " + dld.getDriveIndex());
		}

	}



	/**
	 * Exercises the bridge by hand. It calls the natives updateController and getArrayList
	 * directly, bypassing the wrappers, so no reply is collected or checked per call. A single
	 * getCapiMessages afterwards fills the queues, and the config-display queue is then drained
	 * and printed by reply code.
	 */
	public static void main(String args[]) {

		// This works before loadLibrary only because the constructor calls no native method. Every
		// native call below must come after the library is loaded.
		CapiJniInterface ci = new CapiJniInterface();

		
		// System.loadLibrary maps the name to the platform file name, for example a .dll file on
		// Windows or lib plus the name plus .so on Linux. It throws UnsatisfiedLinkError when the
		// library cannot be found.
		System.loadLibrary("wncapi2k");

		// true is passed as isSlotNoValid. The count bounds the loop below, so with 0 controllers
		// the program goes straight to pumping messages.
		long numberOfControllers = ci.getNumberOfControllers(true);
		CapiPmSharedQueues sq = new CapiPmSharedQueues() ;

		System.out.println("number of controllers are :" + numberOfControllers);

		long controllerHandle = 0;

		for ( int i = 0; i < numberOfControllers; i++) {
			controllerHandle = ci.findNextController(i);
			System.out.println("the controller handle is :" + controllerHandle);

			// The results of these two native calls are overwritten without being checked. What
			// gets printed depends only on what the later getCapiMessages call places in the
			// config-display queue.
			long ret =  ci.updateController(controllerHandle);
			ret =  ci.getArrayList(controllerHandle,0);

			System.out.println("Returned from getArrayList()");

		}

		System.out.println("About to enter get messages");

		// get the messages from CAPI layer
		int ret =  ci.getCapiMessages() ;
		System.out.println("got past getCapiMessages()");
		// A nonzero pump result is printed and no queue is read.
		if ( ret != 0 ) {
			System.out.println("return code is "+ret) ;
		} else {
			// need to get messages from queue
			System.out.println("getCapiMessage has returned successfully");
			CapiMessage capiMessage =  null;
			// get from config queue
			CapiPmMessageQueue q = CapiPmSharedQueues.getConfigDisplayQ();

			long numarrays = 0  ;
			long currcnt = 0 ;
			if ( q != null) {
				// Drains the config-display queue until it is empty. The dispatch below keys on
				// the same reply codes the wrappers expect: 311 update controller, 363 drive list,
				// 336 and 337 first and last event, 338 event, and 374 array list.
				while ( q !=null && q.size() != 0) {
					// get the capi message
					capiMessage = q.deQueue(); 
					if ( capiMessage != null ) {
						System.out.println("***CAPI return Data must be Dequeued****") ;
						System.out.println("reply code is " + capiMessage.getReplyCode()) ;
						System.out.println("error code is " + capiMessage.getErrorCode()) ;
						System.out.println("<<< CAPI Identifier values >>>");
						System.out.println("Controller handle is " + capiMessage.getCapiId().getControllerHandle());
						System.out.println("Array Index is " + capiMessage.getCapiId().getArrayIndex());
						System.out.println("Drive handle is " + capiMessage.getCapiId().getDriveIndex());
						// now get the data
						if ( capiMessage.getReplyCode() == 311) {
							// The cast requires the data of a 311 reply to be a
							// CapiControllerData; the same holds for the array casts of 363 and
							// 374 below.
							printControllerDetails((CapiControllerData)(capiMessage.getData()));
						} else if (capiMessage.getReplyCode() == 363 ) {
							printDriveDetails((CapiDriveData[])capiMessage.getData());
						} else if (capiMessage.getReplyCode() == 336){
							CapiEventData eventData =   (CapiEventData) capiMessage.getData();
							long t =eventData.getSequenceNumber() ;
							System.out.println("first number: " + t);
						} else if (capiMessage.getReplyCode() == 337){
							CapiEventData eventData =   (CapiEventData) capiMessage.getData();
							long t =eventData.getSequenceNumber() ;
							System.out.println("last number: " + t);
						} else if (capiMessage.getReplyCode() == 338){
							// single events are not printed
						} else if (capiMessage.getReplyCode() == 374) { 
							System.out.println("Returned with reply code from get array list");
							CapiArrayData arrayData[] = (CapiArrayData[])capiMessage.getData();
							// Arrays are counted and printed only when the list is non-empty.
							if (arrayData.length > 0) {
								System.out.println("Number of arrays:  " + arrayData.length);
								printArrayDetails(arrayData);
							}
						}  else {
							// Any other reply code is reported as unknown, including codes that
							// other wrappers expect, such as 301 or 383.
							System.out.println("unknown");
						}
					} 
				} 
			}
		}	



	}



}
