/*
 * Holds the result of an IROC call as a StorRet plus four SCSI sense fields and turns it into a
 * localized message or a debug dump. The public sense fields are filled directly by the code using
 * the object, not by any method here. The sense key alone decides the output: when it is zero the
 * sense data is left out of both messages and out of the debug text. getReturnCodeString formats
 * at once, while getReturnCodeNLSString returns the same key and arguments for later formatting.
 */
package com.ibm.sysmgt.raidmgr.dataproc.jni;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NLSString;
import com.ibm.sysmgt.storage.api.StorRet;

/**
 ****************************************************************************************
 *  IROC function return code support class.                                            *
 ****************************************************************************************
 */
public class IrocRet
  extends StorRet
{
  /**
   * Public and written directly by callers; neither message method includes this field, only
   * toDebugString prints it.
   */
  public int iSenseDataErrorCode;
  public int iSenseKey;
  public int iSenseCode;
  public int iSenseCodeQualifier;
  
  /**
   ****************************************************************************************
   *  Constructor                                                                         *
   *                                                                                      *
   ****************************************************************************************
   */
  public IrocRet()
  {
    // Leaves the sense fields at Java's default of zero, the same state the one-argument
    // constructor sets explicitly.
    super();
  }

  /**
   ****************************************************************************************
   *  Constructor                                                                         *
   *                                                                                      *
   ****************************************************************************************
   */
  public IrocRet( int irocreturncode )
  {
    // All four sense fields start at zero, so the short message is chosen until a caller sets
    // iSenseKey.
    super( irocreturncode );
	iSenseDataErrorCode = 0;
	iSenseKey = 0;
	iSenseCode = 0;
	iSenseCodeQualifier = 0;
  }

  /**
   ****************************************************************************************
   *  Raid object user getReturnCodeString                                                *
   *                                                                                      *
   ****************************************************************************************
   */
  public String getReturnCodeString()
  {
    // A zero sense key selects the three-value message of return code, API code and IOCTL code;
    // any other value, negative included, selects the six-value message that adds key, code and
    // qualifier.
    if(iSenseKey == 0){
      return JCRMUtil.makeNLSString( "irocReturnCodes", new Object[] { new Integer( iReturnCode ), new Integer( iAPIReturnCode ), new Integer( iIOCTLReturnCode ) } );
    }else{
      return JCRMUtil.makeNLSString( "irocReturnCodesSense", new Object[] { new Integer( iReturnCode ), new Integer( iAPIReturnCode ), new Integer( iIOCTLReturnCode ), new Integer(iSenseKey), new Integer(iSenseCode), new Integer(iSenseCodeQualifier) } );
    }
  }

//////////////////////////////////////////////////////////////////////////
//                                                                      //
//  Creates and returns an IrocRet NLS String.                             //
//                                                                      //
//////////////////////////////////////////////////////////////////////////
public NLSString getReturnCodeNLSString()
{
	if( iSenseKey == 0 )
	{
		// Must mirror getReturnCodeString: same keys, same argument order and the same test on the
		// sense key.
		return new NLSString( "irocReturnCodes", new Object[] { new Integer( iReturnCode ), new Integer( iAPIReturnCode ), new Integer( iIOCTLReturnCode ) } );
	}
	else
	{
		return new NLSString( "irocReturnCodesSense", new Object[] { new Integer( iReturnCode ), new Integer( iAPIReturnCode ), new Integer( iIOCTLReturnCode ), new Integer( iSenseKey ), new Integer( iSenseCode ), new Integer( iSenseCodeQualifier ) } );
	}
}

  /**
   ****************************************************************************************
   *  DEBUGGING: Raid object debug String                                                 *
   *                                                                                      *
   ****************************************************************************************
   */
  public String toDebugString()
  {
    StringBuffer s_refdbstr_buffer = new StringBuffer();
    String       line_separator    = System.getProperty( "line.separator" );

    s_refdbstr_buffer.append( super.toDebugString() ).append( line_separator );

    // Sense lines are written only for a nonzero sense key, so a dump with key 0 shows just the
    // superclass text even if other sense fields hold values.
    if( iSenseKey != 0 )
    {
      s_refdbstr_buffer.append( "SenseDataErrorCode return value: " + iSenseDataErrorCode    + line_separator );
      s_refdbstr_buffer.append( "SenseKey return value:           " + iSenseKey              + line_separator );
      s_refdbstr_buffer.append( "SenseCode return value:          " + iSenseCode             + line_separator );
      s_refdbstr_buffer.append( "SenseCodeQualifier return value: " + iSenseCodeQualifier    + line_separator );
    }

    // trim drops the line separator left after the last appended line.
    return s_refdbstr_buffer.toString().trim();
  }

	static final long serialVersionUID = -8076892928767765464L;	
}
