package com.ibm.nsi.npartmgt;

/**
 * This class is used to hold the results of an npm.exe run
 * 
 *  
 */
public class NPMNosData {

	// cleared when the NPM initialization failed
	private boolean npmConstructorSuccessful = true;

	// error code that the user can translate with NPMErrorMessages
	private int errorCode = NO_ERROR;

	// error message that should be displayed to the user
	private String errorMsg = null;

	// drive letter of partition
	private String driveLetter = null;

	// partition size in megabytes
	private long partitionSize = 0;

	// flag indicating whether partition should be formatted NTFS
	private boolean formatNTFS = false;

	// chosen format for partition
	private String chosenFormat = null;

	// root partition size in megabytes
	private long rootSize = 0;

	// boot partition size in megabytes
	private long bootSize = 0;

	// swap partition size in megabytes
	private long swapSize = 0;

	/**
	 * no error constant
	 */
	public static final int NO_ERROR = 0;

	/**
	 * insufficient hard drive space to complete the requested task constant
	 */
	public static final int INSUFFICIENT_HARD_DISK_SPACE = 100;

	/**
	 * partition creation error constant
	 */
	public static final int PARTITION_CREATION_ERROR = 200;

	/**
	 * format error constant
	 */
	public static final int FORMAT_ERROR = 300;

	/**
	 * nos.ini parsing error constant
	 */
	public static final int NOS_INI_PARSING_ERROR = 400;

	/**
	 * disk apis internal error constant
	 */
	public static final int DISK_APIS_INTERNAL_ERROR = 500;

	/**
	 * interface internal error
	 */
	public static final int INTERFACE_INTERNAL_ERROR = 600;

	/**
	 * system error occurred
	 */
	public static final int SYSTEM_ERROR = 700;

	/**
	 * dos files transfer error occurred
	 */
	public static final int DOS_FILES_TRANSFER_ERROR = 800;

	/**
	 * no hard disk found
	 */
	public static final int NO_HARD_DRIVE_FOUND = 900;

	/**
	 * sre initializing error constant
	 */
	public static final int SRE_INITIALIZING_ERROR = 950;

	/**
	 * delete all partitions didn't work error constant
	 */
	public static final int DELETE_ALL_PARTITIONS_ERROR = 2000;

	/**
	 * delete all partitions didn't fully work warning constant
	 */
	public static final int DELETE_ALL_PARTITIONS_WARNING = 2001;

	/**
	 * NPMNosData constructor
	 *  
	 */
	public NPMNosData()
	{
	}

	/**
	 * Is the NPM constructor ready to start processing normal work
	 * 
	 * @return true if there were no initialization errors false if there were
	 *         errors and this constructor call needs to be aborted
	 */
	public boolean isNPMReady()
	{
		// Stays true unless failedNPMInit is called; nothing shown sets it back to true.
		return npmConstructorSuccessful;
	}

	/**
	 * Call this when the constructor has failed so that it is known that the
	 * initialization of this class has failed and non of the other method calls
	 * should be made until they check if this flag is true or not.
	 * 
	 * @param errorCode
	 *                   Sets the errorCode parameter so that it can be reported
	 *            to the
	 *            NSIInsideWindow
	 */
	public void failedNPMInit(int errorCode)
	{

		// Clears the ready flag and stores the code in one call, so callers that check isNPMReady
		// can then read getErrorCode to find out why.
		npmConstructorSuccessful = false;

		// save error code to be used by NSI
		this.errorCode = errorCode;
	}

	/**
	 * set error code
	 * 
	 * @param errorCode -
	 *            the error code
	 */
	public void setErrorCode(int errorCode)
	{
		// Unlike failedNPMInit, this leaves the ready flag alone, so an error code can be reported
		// while isNPMReady still returns true.
		this.errorCode = errorCode;
	}

	/**
	 * Get access to the errorCode value which can be a non-zero value upon
	 * returning from an NPM.EXE run.
	 * 
	 * @return the errorCode
	 */
	public int getErrorCode()
	{
		// NO_ERROR (0) until one of the two setters stores another code; the constants step by
		// 100, apart from 950 and the 2000-range codes for deleting partitions.
		return errorCode;
	}

	/**
	 * Get access to the driveLetter property.
	 * 
	 * @return the driveLetter
	 */
	public String getDriveLetter()
	{
		return driveLetter;
	}

	/**
	 * Set the driveLetter property
	 * 
	 * @param driveLetter
	 *                        the driveLetter property to be set
	 */
	public void setDriveLetter(String driveLetter)
	{
		this.driveLetter = driveLetter;
	}

	/**
	 * Get access to the chosenFormat property.
	 * 
	 * @return the chosenFormat
	 */
	public String getChosenFormat()
	{
		return chosenFormat;
	}

	/**
	 * Set the chosenFormat property
	 * 
	 * @param chosenFormat
	 *                         the chosenFormat property to be set
	 */
	public void setChosenFormat(String chosenFormat)
	{
		this.chosenFormat = chosenFormat;
	}

	/**
	 * Get access to the formatNTFS property.
	 * 
	 * @return the formatNTFS
	 */
	public boolean getFormatNTFS()
	{
		return formatNTFS;
	}

	/**
	 * Set the formatNTFS property
	 * 
	 * @param formatNTFS
	 *                       the formatNTFS property to be set
	 */
	public void setFormatNTFS(boolean formatNTFS)
	{
		this.formatNTFS = formatNTFS;
	}

	/**
	 * Get access to the partitionSize property.
	 * 
	 * @return the partitionSize
	 */
	public long getPartitionSize()
	{
		return partitionSize;
	}

	/**
	 * Set the partitionSize property
	 * 
	 * @param partitionSize
	 *                          the partitionSize property to be set
	 */
	public void setPartitionSize(long partitionSize)
	{
		this.partitionSize = partitionSize;
	}

	/**
	 * Get access to the rootSize property.
	 * 
	 * @return the rootSize
	 */
	public long getRootSize()
	{
		return rootSize;
	}

	/**
	 * Get access to the bootSize property.
	 * 
	 * @return the bootSize
	 */
	public long getBootSize()
	{
		return bootSize;
	}

	/**
	 * Get access to the swapSize property.
	 * 
	 * @return the swapSize
	 */
	public long getSwapSize()
	{
		return swapSize;
	}

	/**
	 * Set the rootSize property
	 * 
	 * @param rootSize
	 *                     the rootSize property to be set
	 */
	public void setRootSize(long rootSize)
	{
		// Stores whatever it is given; this class checks neither the range nor the sum against the
		// disk, so LinuxPartitionWindow keeps the sizes within its bounds.
		this.rootSize = rootSize;
	}

	/**
	 * Set the bootSize property
	 * 
	 * @param bootSize
	 *                     the bootSize property to be set
	 */
	public void setBootSize(long bootSize)
	{
		this.bootSize = bootSize;
	}

	/**
	 * Set the swapSize property
	 * 
	 * @param swapSize
	 *                     the swapSize property to be set
	 */
	public void setSwapSize(long swapSize)
	{
		this.swapSize = swapSize;
	}

	/**
	 * Get access to the errorMsg property.
	 * 
	 * @return the errorMsg
	 */
	public String getErrorMsg()
	{
		return errorMsg;
	}

	/**
	 * Set the errorMsg property
	 * 
	 * @param errorMsg
	 *                     the errorMsg property to be set
	 */
	public void setErrorMsg(String errorMsg)
	{
		// May be null; no message is set by default, even when errorCode is not NO_ERROR.
		this.errorMsg = errorMsg;
	}

} // end of NPMNosData class
