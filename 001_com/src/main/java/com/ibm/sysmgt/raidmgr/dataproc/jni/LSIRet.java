/*
 * Carries the result of an LSI call: the generic StorRet codes plus seven LSI-specific values for
 * IOC status, IOC log info, SCSI state, SCSI status and three sense fields. Besides a no-argument
 * constructor, constructors and SetValues overloads take one to thirteen arguments; each longer
 * form fills one more value in a fixed order, passes at most the first six to StorRet and resets
 * every LSI field it was not given to zero, so an object reused through SetValues never keeps
 * values from an earlier call. The messages show the return code with IOC status, SCSI state and
 * SCSI status, while toDebugString dumps every LSI field when the return code is nonzero.
 */
package com.ibm.sysmgt.raidmgr.dataproc.jni;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NLSString;
import com.ibm.sysmgt.storage.api.StorRet;

/**
 ****************************************************************************************
 *  LSI function return code support class.                                   *
 ****************************************************************************************
 */
public class LSIRet
  extends StorRet
{
  /**
   * Public fields, readable and writable by any caller; the constructors and SetValues overloads
   * fill them in the order declared here, from iIOCStatus down to iSenseCode.
   */
  public int  iIOCStatus;
  /**
   * The only long field; it appears in toDebugString but in neither localized message.
   */
  public long lIOCLogInfo;

  public int iSCSIState;
  public int iSCSIStatus;

  /**
   * Kept apart from the sense data error code handed to StorRet; it is set only by the forms
   * taking eleven or more arguments and is zero otherwise.
   */
  public int iSenseDataErrorCode;
  /**
   * Set only by the twelve- and thirteen-argument forms, while iSenseCode is set only by the
   * thirteen-argument form.
   */
  public int iSenseKey;
  public int iSenseCode;

  /**
   ****************************************************************************************
   *  Constructor                                                                         *
   *                                                                                      *
   ****************************************************************************************
   */
  public LSIRet()
  {
	  // Calls StorRet's default constructor, then zeroes the seven LSI fields; Java already
	  // defaults them to zero, the assignments make the start state explicit.
	  super(); 
	 iIOCStatus = 0;
	 lIOCLogInfo = 0;
	 iSCSIState = 0;
	 iSCSIStatus = 0;
	 iSenseDataErrorCode = 0;
	 iSenseKey = 0;
	 iSenseCode = 0;
	  
  }

  /**
   ****************************************************************************************
   *  Constructor                                                                         *
   *                                                                                      *
   ****************************************************************************************
   */
  public LSIRet( int iReturnCode )
  {
    // Forms with one to six arguments pass all of them to the matching StorRet constructor and
    // leave every LSI field at zero.
    super( iReturnCode );
	 iIOCStatus = 0;
	 lIOCLogInfo = 0;
	 iSCSIState = 0;
	 iSCSIStatus = 0;
	 iSenseDataErrorCode = 0;
	 iSenseKey = 0;
	 iSenseCode = 0;
  }

  /**
   ****************************************************************************************
   *  Constructor                                                                         *
   *                                                                                      *
   ****************************************************************************************
   */
  public LSIRet( int iReturnCode, int iAPIReturnCode )
  {
    // The return code and the API return code both go to StorRet; nothing LSI-specific is taken
    // yet.
    super( iReturnCode, iAPIReturnCode );
    iIOCStatus = 0;
	 lIOCLogInfo = 0;
	 iSCSIState = 0;
	 iSCSIStatus = 0;
	 iSenseDataErrorCode = 0;
	 iSenseKey = 0;
	 iSenseCode = 0;
  }

  /**
   ****************************************************************************************
   *  Constructor                                                                         *
   *                                                                                      *
   ****************************************************************************************
   */
  public LSIRet( int iReturnCode, int iAPIReturnCode, int iIOCTLReturnCode )
  {
    super( iReturnCode, iAPIReturnCode, iIOCTLReturnCode );
    iIOCStatus = 0;
	 lIOCLogInfo = 0;
	 iSCSIState = 0;
	 iSCSIStatus = 0;
	 iSenseDataErrorCode = 0;
	 iSenseKey = 0;
	 iSenseCode = 0;
  }

  /**
   ****************************************************************************************
   *  Constructor                                                                         *
   *                                                                                      *
   ****************************************************************************************
   */
  public LSIRet( int iReturnCode, int iAPIReturnCode, int iIOCTLReturnCode, int iAuxReturnCode )
  {
    super( iReturnCode, iAPIReturnCode, iIOCTLReturnCode, iAuxReturnCode );
    iIOCStatus = 0;
	 lIOCLogInfo = 0;
	 iSCSIState = 0;
	 iSCSIStatus = 0;
	 iSenseDataErrorCode = 0;
	 iSenseKey = 0;
	 iSenseCode = 0;
  }

  /**
   ****************************************************************************************
   *  Constructor                                                                         *
   *                                                                                      *
   ****************************************************************************************
   */
  public LSIRet( int iReturnCode, int iAPIReturnCode, int iIOCTLReturnCode, int iAuxReturnCode, int iSenseDataErrorCode )
  {
    // The fifth argument reaches StorRet only; the parameter shadows the field of the same name,
    // so this.iSenseDataErrorCode is needed to zero the field itself.
    super( iReturnCode, iAPIReturnCode, iIOCTLReturnCode, iAuxReturnCode, iSenseDataErrorCode );
    iIOCStatus = 0;
	 lIOCLogInfo = 0;
	 iSCSIState = 0;
	 iSCSIStatus = 0;
	 this.iSenseDataErrorCode = 0;
	 iSenseKey = 0;
	 iSenseCode = 0;
  }

  /**
   ****************************************************************************************
   *  Constructor                                                                         *
   *                                                                                      *
   ****************************************************************************************
   */
  public LSIRet( int iReturnCode, int iAPIReturnCode, int iIOCTLReturnCode, int iAuxReturnCode, int iSenseDataErrorCode, int iExtReturnCode )
  {
    // The sixth argument is the last one StorRet receives in any constructor here; the longer
    // forms still pass exactly these six.
    super( iReturnCode, iAPIReturnCode, iIOCTLReturnCode, iAuxReturnCode, iSenseDataErrorCode, iExtReturnCode );
    iIOCStatus = 0;
	 lIOCLogInfo = 0;
	 iSCSIState = 0;
	 iSCSIStatus = 0;
	 this.iSenseDataErrorCode = 0;
	 iSenseKey = 0;
	 iSenseCode = 0;
  }

  /**
   ****************************************************************************************
   *  Constructor                                                                         *
   *                                                                                      *
   ****************************************************************************************
   */
  public LSIRet( int iReturnCode, int iAPIReturnCode, int iIOCTLReturnCode, int iAuxReturnCode, int iSenseDataErrorCode, int iExtReturnCode, int iIOCStatus )
  {
    // From seven arguments on, StorRet gets only the first six and the seventh becomes iIOCStatus.
    super( iReturnCode, iAPIReturnCode, iIOCTLReturnCode, iAuxReturnCode, iSenseDataErrorCode, iExtReturnCode );
    this.iIOCStatus = iIOCStatus;
    lIOCLogInfo = 0;
	 iSCSIState = 0;
	 iSCSIStatus = 0;
	 this.iSenseDataErrorCode = 0;
	 iSenseKey = 0;
	 iSenseCode = 0;
  }

  /**
   ****************************************************************************************
   *  Constructor                                                                         *
   *                                                                                      *
   ****************************************************************************************
   */
  public LSIRet( int iReturnCode, int iAPIReturnCode, int iIOCTLReturnCode, int iAuxReturnCode, int iSenseDataErrorCode, int iExtReturnCode, int iIOCStatus, long lIOCLogInfo )
  {
    // The eighth argument is the IOC log info, e.g. new LSIRet(r, a, i, x, s, e, 3, 7L) leaves
    // iIOCStatus 3 and lIOCLogInfo 7 with the SCSI and all sense fields at 0.
    super( iReturnCode, iAPIReturnCode, iIOCTLReturnCode, iAuxReturnCode, iSenseDataErrorCode, iExtReturnCode );
    this.iIOCStatus = iIOCStatus;
    this.lIOCLogInfo = lIOCLogInfo;
	 iSCSIState = 0;
	 iSCSIStatus = 0;
	 this.iSenseDataErrorCode = 0;
	 iSenseKey = 0;
	 iSenseCode = 0;
  }

  /**
   ****************************************************************************************
   *  Constructor                                                                         *
   *                                                                                      *
   ****************************************************************************************
   */
  public LSIRet(int returnCode,int apiRetCode,int iOCTLRetCode,
				int auxRetCode,int senseDataErrorCode,int extRetCode,
				int iOCStatus,long iOCLogInfo,int sCSIState){
	 // The parameters here are named differently from the fields, so plain names assign the
	 // fields; the ninth argument fills iSCSIState and the fifth again reaches only StorRet.
	 super(returnCode,apiRetCode,iOCTLRetCode,auxRetCode,senseDataErrorCode,extRetCode);
	 iIOCStatus = iOCStatus;
	 lIOCLogInfo = iOCLogInfo;
	 iSCSIState = sCSIState;
	 iSCSIStatus = 0;
	 iSenseDataErrorCode = 0;
	 iSenseKey = 0;
	 iSenseCode = 0;
  }

  /**
   ****************************************************************************************
   *  Constructor                                                                         *
   *                                                                                      *
   ****************************************************************************************
   */
  public LSIRet(int returnCode,int apiRetCode,int iOCTLRetCode,
				int auxRetCode,int senseDataErrorCode,int extRetCode,
				int iOCStatus,long iOCLogInfo,int sCSIState,
				int sCSIStatus){
	 // The tenth argument fills iSCSIStatus; the three sense fields stay zero.
	 super(returnCode,apiRetCode,iOCTLRetCode,auxRetCode,senseDataErrorCode,extRetCode);
	 iIOCStatus = iOCStatus;
	 lIOCLogInfo = iOCLogInfo;
	 iSCSIState = sCSIState;
	 iSCSIStatus = sCSIStatus;
	 iSenseDataErrorCode = 0;
	 iSenseKey = 0;
	 iSenseCode = 0;
  }

  /**
   ****************************************************************************************
   *  Constructor                                                                         *
   *                                                                                      *
   ****************************************************************************************
   */
  public LSIRet(int returnCode,int apiRetCode,int iOCTLRetCode,
				int auxRetCode,int senseDataErrorCode,int extRetCode,
				int iOCStatus,long iOCLogInfo,int sCSIState,
				int sCSIStatus,int senseDataErrCode){
	 // The eleventh argument is the first that sets this class's own iSenseDataErrorCode,
	 // independent of the fifth: a fifth argument of 2 and an eleventh of 9 pass 2 to StorRet and
	 // store 9 in the field.
	 super(returnCode,apiRetCode,iOCTLRetCode,auxRetCode,senseDataErrorCode,extRetCode);
	 iIOCStatus = iOCStatus;
	 lIOCLogInfo = iOCLogInfo;
	 iSCSIState = sCSIState;
	 iSCSIStatus = sCSIStatus;
	 this.iSenseDataErrorCode = senseDataErrCode;
	 iSenseKey = 0;
	 iSenseCode = 0;		
  }

  /**
   ****************************************************************************************
   *  Constructor                                                                         *
   *                                                                                      *
   ****************************************************************************************
   */
  public LSIRet(int returnCode,int apiRetCode,int iOCTLRetCode,
				int auxRetCode,int senseDataErrorCode,int extRetCode,
				int iOCStatus,long iOCLogInfo,int sCSIState,
				int sCSIStatus,int senseDataErrCode,int senseKey){
	 // The twelfth argument fills iSenseKey, leaving iSenseCode at zero.
	 super(returnCode,apiRetCode,iOCTLRetCode,auxRetCode,senseDataErrorCode,extRetCode);
	 iIOCStatus = iOCStatus;
	 lIOCLogInfo = iOCLogInfo;
	 iSCSIState = sCSIState;
	 iSCSIStatus = sCSIStatus;
	 this.iSenseDataErrorCode = senseDataErrCode;
	 iSenseKey = senseKey;
	 iSenseCode = 0;		  
  }

  /**
   ****************************************************************************************
   *  Constructor                                                                         *
   *                                                                                      *
   ****************************************************************************************
   */
  public LSIRet(int returnCode,int apiRetCode,int iOCTLRetCode,
				int auxRetCode,int senseDataErrorCode,int extRetCode,
				int iOCStatus,long iOCLogInfo,int sCSIState,
				int sCSIStatus,int senseDataErrCode,int senseKey,int senseCode){
	 // The only constructor that sets all seven LSI fields from its arguments; the thirteenth
	 // fills iSenseCode.
	 super(returnCode,apiRetCode,iOCTLRetCode,auxRetCode,senseDataErrorCode,extRetCode);
	 iIOCStatus = iOCStatus;
	 lIOCLogInfo = iOCLogInfo;
	 iSCSIState = sCSIState;
	 iSCSIStatus = sCSIStatus;
	 this.iSenseDataErrorCode = senseDataErrCode;
	 iSenseKey = senseKey;
	 this.iSenseCode = senseCode;

  }

  /**
   ****************************************************************************************
   *  SetValues                                                                           *
   *                                                                                      *
   ****************************************************************************************
   */
  public void SetValues( int iReturnCode )
  {
    // Reuses the object for a new result: StorRet's SetValues takes the code and every LSI field
    // is reset to zero, clearing whatever an earlier call stored.
    super.SetValues( iReturnCode );
    iIOCStatus = 0;
	 lIOCLogInfo = 0;
	 iSCSIState = 0;
	 iSCSIStatus = 0;
	 iSenseDataErrorCode = 0;
	 iSenseKey = 0;
	 iSenseCode = 0;
  }

  /**
   ****************************************************************************************
   *  SetValues                                                                           *
   *                                                                                      *
   ****************************************************************************************
   */
  public void SetValues( int iReturnCode, int iAPIReturnCode )
  {
    // Each overload with up to six arguments works the same way, handing all its arguments to the
    // StorRet overload of the same length.
    super.SetValues( iReturnCode, iAPIReturnCode );
    iIOCStatus = 0;
	 lIOCLogInfo = 0;
	 iSCSIState = 0;
	 iSCSIStatus = 0;
	 iSenseDataErrorCode = 0;
	 iSenseKey = 0;
	 iSenseCode = 0;
  }

  /**
   ****************************************************************************************
   *  SetValues                                                                           *
   *                                                                                      *
   ****************************************************************************************
   */
  public void SetValues( int iReturnCode, int iAPIReturnCode, int iIOCTLReturnCode )
  {
    super.SetValues( iReturnCode, iAPIReturnCode, iIOCTLReturnCode );
    iIOCStatus = 0;
	 lIOCLogInfo = 0;
	 iSCSIState = 0;
	 iSCSIStatus = 0;
	 iSenseDataErrorCode = 0;
	 iSenseKey = 0;
	 iSenseCode = 0;
  }

  /**
   ****************************************************************************************
   *  SetValues                                                                           *
   *                                                                                      *
   ****************************************************************************************
   */
  public void SetValues( int iReturnCode, int iAPIReturnCode, int iIOCTLReturnCode, int iAuxReturnCode )
  {
    super.SetValues( iReturnCode, iAPIReturnCode, iIOCTLReturnCode, iAuxReturnCode );
    iIOCStatus = 0;
	 lIOCLogInfo = 0;
	 iSCSIState = 0;
	 iSCSIStatus = 0;
	 iSenseDataErrorCode = 0;
	 iSenseKey = 0;
	 iSenseCode = 0;
  }

  /**
   ****************************************************************************************
   *  SetValues                                                                           *
   *                                                                                      *
   ****************************************************************************************
   */
  public void SetValues( int iReturnCode, int iAPIReturnCode, int iIOCTLReturnCode, int iAuxReturnCode, int iSenseDataErrorCode )
  {
    // As in the constructor of the same shape, the fifth argument reaches only StorRet and the
    // field is zeroed through this.
    super.SetValues( iReturnCode, iAPIReturnCode, iIOCTLReturnCode, iAuxReturnCode, iSenseDataErrorCode );
    iIOCStatus = 0;
	 lIOCLogInfo = 0;
	 iSCSIState = 0;
	 iSCSIStatus = 0;
	 this.iSenseDataErrorCode = 0;
	 iSenseKey = 0;
	 iSenseCode = 0;
  }

  /**
   ****************************************************************************************
   *  SetValues                                                                           *
   *                                                                                      *
   ****************************************************************************************
   */
  public void SetValues( int iReturnCode, int iAPIReturnCode, int iIOCTLReturnCode, int iAuxReturnCode, int iSenseDataErrorCode, int iExtReturnCode )
  {
    super.SetValues( iReturnCode, iAPIReturnCode, iIOCTLReturnCode, iAuxReturnCode, iSenseDataErrorCode, iExtReturnCode );
    iIOCStatus = 0;
	 lIOCLogInfo = 0;
	 iSCSIState = 0;
	 iSCSIStatus = 0;
	 this.iSenseDataErrorCode = 0;
	 iSenseKey = 0;
	 iSenseCode = 0;
  }

  /**
   ****************************************************************************************
   *  SetValues                                                                           *
   *                                                                                      *
   ****************************************************************************************
   */
  public void SetValues( int iReturnCode, int iAPIReturnCode, int iIOCTLReturnCode, int iAuxReturnCode, int iSenseDataErrorCode, int iExtReturnCode, int iIOCStatus )
  {
    // With seven or more arguments only the first six go to StorRet's six-argument SetValues, and
    // the rest are stored here.
    super.SetValues( iReturnCode, iAPIReturnCode, iIOCTLReturnCode, iAuxReturnCode, iSenseDataErrorCode, iExtReturnCode );
    this.iIOCStatus = iIOCStatus;
	 lIOCLogInfo = 0;
	 iSCSIState = 0;
	 iSCSIStatus = 0;
	 this.iSenseDataErrorCode = 0;
	 iSenseKey = 0;
	 iSenseCode = 0;
  }

  /**
   ****************************************************************************************
   *  SetValues                                                                           *
   *                                                                                      *
   ****************************************************************************************
   */
  public void SetValues( int iReturnCode, int iAPIReturnCode, int iIOCTLReturnCode, int iAuxReturnCode, int iSenseDataErrorCode, int iExtReturnCode, int iIOCStatus, long lIOCLogInfo )
  {
    // IOC status and log info come from arguments seven and eight, while the SCSI and sense fields
    // are cleared.
    super.SetValues( iReturnCode, iAPIReturnCode, iIOCTLReturnCode, iAuxReturnCode, iSenseDataErrorCode, iExtReturnCode );
    this.iIOCStatus = iIOCStatus;
    this.lIOCLogInfo = lIOCLogInfo;
	 iSCSIState = 0;
	 iSCSIStatus = 0;
	 this.iSenseDataErrorCode = 0;
	 iSenseKey = 0;
	 iSenseCode = 0;
  }

  /**
   ****************************************************************************************
   *  SetValues                                                                           *
   *                                                                                      *
   ****************************************************************************************
   */
  public void SetValues( int iReturnCode, int apiRetCode, int iOCTLRetCode,
                         int auxRetCode, int senseDataErrorCode, int extRetCode,
                         int iOCStatus, long iOCLogInfo, int sCSIState ) {
    // The parameter iReturnCode shadows the inherited field of that name, but it is only passed on
    // to StorRet, which stores it.
    super.SetValues( iReturnCode, apiRetCode, iOCTLRetCode, auxRetCode, senseDataErrorCode, extRetCode );
    iIOCStatus = iOCStatus;
    lIOCLogInfo = iOCLogInfo;
    iSCSIState = sCSIState;
	 iSCSIStatus = 0;
	 iSenseDataErrorCode = 0;
	 iSenseKey = 0;
	 iSenseCode = 0;
  }

  /**
   ****************************************************************************************
   *  SetValues                                                                           *
   *                                                                                      *
   ****************************************************************************************
   */
  public void SetValues( int iReturnCode, int apiRetCode, int iOCTLRetCode,
								 int auxRetCode, int senseDataErrorCode, int extRetCode,
								 int iOCStatus, long iOCLogInfo, int sCSIState,
								 int sCSIStatus ) {
	 // The tenth argument sets iSCSIStatus; all three sense fields are cleared.
	 super.SetValues( iReturnCode, apiRetCode, iOCTLRetCode, auxRetCode, senseDataErrorCode, extRetCode );
	 iIOCStatus = iOCStatus;
	 lIOCLogInfo = iOCLogInfo;
	 iSCSIState = sCSIState;
	 iSCSIStatus = sCSIStatus;
	 iSenseDataErrorCode = 0;
	 iSenseKey = 0;
	 iSenseCode = 0;
  }

  /**
   ****************************************************************************************
   *  SetValues                                                                           *
   *                                                                                      *
   ****************************************************************************************
   */
  public void SetValues( int iReturnCode, int apiRetCode, int iOCTLRetCode,
								 int auxRetCode, int senseDataErrorCode, int extRetCode,
								 int iOCStatus, long iOCLogInfo, int sCSIState,
								 int sCSIStatus, int senseDataErrCode ) {
	 // The eleventh argument sets this class's own iSenseDataErrorCode, as in the matching
	 // constructor.
	 super.SetValues( iReturnCode, apiRetCode, iOCTLRetCode, auxRetCode, senseDataErrorCode, extRetCode );
	 iIOCStatus = iOCStatus;
	 lIOCLogInfo = iOCLogInfo;
	 iSCSIState = sCSIState;
	 iSCSIStatus = sCSIStatus;
	 this.iSenseDataErrorCode = senseDataErrCode;
	 iSenseKey = 0;
	 iSenseCode = 0;
  }

  /**
   ****************************************************************************************
   *  SetValues                                                                           *
   *                                                                                      *
   ****************************************************************************************
   */
  public void SetValues( int iReturnCode, int apiRetCode, int iOCTLRetCode,
								 int auxRetCode, int senseDataErrorCode, int extRetCode,
								 int iOCStatus, long iOCLogInfo, int sCSIState,
								 int sCSIStatus, int senseDataErrCode, int senseKey ) {
	 // The twelfth argument sets iSenseKey, and iSenseCode is cleared.
	 super.SetValues( iReturnCode, apiRetCode, iOCTLRetCode, auxRetCode, senseDataErrorCode, extRetCode );
	 iIOCStatus = iOCStatus;
	 lIOCLogInfo = iOCLogInfo;
	 iSCSIState = sCSIState;
	 iSCSIStatus = sCSIStatus;
	 this.iSenseDataErrorCode = senseDataErrCode;
	 iSenseKey = senseKey;
	 iSenseCode = 0;
  }

  /**
   ****************************************************************************************
   *  SetValues                                                                           *
   *                                                                                      *
   ****************************************************************************************
   */
  public void SetValues( int iReturnCode, int apiRetCode, int iOCTLRetCode,
						 int auxRetCode, int senseDataErrorCode, int extRetCode,
						 int iOCStatus, long iOCLogInfo, int sCSIState,
						 int sCSIStatus, int senseDataErrCode, int senseKey, int senseCode ) {
    // The full form sets every LSI field from its arguments, so nothing is left over from before.
    super.SetValues( iReturnCode, apiRetCode, iOCTLRetCode, auxRetCode, senseDataErrorCode, extRetCode );
	 iIOCStatus = iOCStatus;
	 lIOCLogInfo = iOCLogInfo;
	 iSCSIState = sCSIState;
	 iSCSIStatus = sCSIStatus;
	 this.iSenseDataErrorCode = senseDataErrCode;
	 iSenseKey = senseKey;
	 iSenseCode = senseCode;	  
  }

  /**
   ****************************************************************************************
   *  Return an LSI return code String                                                      *
   *                                                                                      *
   ****************************************************************************************
   */
  public String getReturnCodeString()
  {
    // Four message arguments in the order return code, IOC status, SCSI state and SCSI status; log
    // info and the sense fields are not shown, e.g. code 5 with IOC status 2 and both SCSI values
    // 0 gives the arguments 5, 2, 0, 0.
    return JCRMUtil.makeNLSString( "lsiReturnCodes",
                                     new Object[] {
                                       new Integer( iReturnCode ),
                                       new Integer( iIOCStatus ),
									   new Integer( iSCSIState ),
									   new Integer( iSCSIStatus ) } );
  }

   public NLSString getReturnCodeNLSString(){
      // Same key and argument order as getReturnCodeString, only left unformatted, so both must be
      // changed together.
      NLSString llf = new NLSString(
      "lsiReturnCodes",
      new Object[] { new Integer(iReturnCode), new Integer(iIOCStatus), new Integer(iSCSIState), new Integer(iSCSIStatus) }
    );
      return llf;
 }


  /**
   ****************************************************************************************
   *  DEBUGGING: Return an LSI debugging String                                                     *
   *                                                                                      *
   ****************************************************************************************
   */
  public String toDebugString()
  {
    StringBuffer s_refdbstr_buffer = new StringBuffer();
    String       line_separator    = System.getProperty( "line.separator" );

    // StorRet's debug text comes first, so the LSI lines follow the generic codes.
    s_refdbstr_buffer.append( super.toDebugString() ).append( line_separator );

    // The LSI fields are dumped only for a nonzero return code; for code 0 the output is just
    // StorRet's debug text, even if LSI fields hold values.
    if( iReturnCode != 0 )
    {
      s_refdbstr_buffer.append( "IOCStatus return value:          " + iIOCStatus            + line_separator );
      s_refdbstr_buffer.append( "IOCLogInfo return value:         " + lIOCLogInfo           + line_separator );
	  
	  s_refdbstr_buffer.append( "SCSIState return value:          " + iSCSIState            + line_separator );
	  s_refdbstr_buffer.append( "SCSIStatus return value:         " + iSCSIStatus           + line_separator );
	  
      s_refdbstr_buffer.append( "SenseDataErrorCode return value: " + iSenseDataErrorCode    + line_separator );
      s_refdbstr_buffer.append( "SenseKey return value:           " + iSenseKey              + line_separator );
      s_refdbstr_buffer.append( "SenseCode return value:          " + iSenseCode             + line_separator );
    }

    // trim removes the line separator left after the last appended line.
    return s_refdbstr_buffer.toString().trim();
  }

/**
 * A fixed serial version keeps serialized LSIRet objects readable across builds as long as the
 * fields stay compatible.
 */
static final long serialVersionUID = 5975842527136513129L;
}
