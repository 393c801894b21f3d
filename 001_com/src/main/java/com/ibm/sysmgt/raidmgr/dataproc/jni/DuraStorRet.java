/*
 * Turns the inherited StorRet return code into a localized message, choosing among three message
 * keys by the size of iReturnCode. getReturnCodeString formats the message at once through
 * JCRMUtil, while getReturnCodeNLSString returns an NLSString holding the same key and arguments,
 * so both methods must be changed together to keep their branches identical. toDebugString extends
 * the superclass's debug text with two more lines.
 */
package com.ibm.sysmgt.raidmgr.dataproc.jni;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NLSString;
import com.ibm.sysmgt.storage.api.StorRet;

  public class DuraStorRet
  extends StorRet
{
  /**
   ****************************************************************************************
   *  Constructs a default DuraStorRet.                                                   *
   ****************************************************************************************
   */
  public DuraStorRet()
  {
    super();
  }

  /**
   ****************************************************************************************
   *  Constructs a DuraStorRet given a return code.                                       *
   *                                                                                      *
   *  @param  irr_code  DuraStorRet return code.                                          *
   ****************************************************************************************
   */
  public DuraStorRet( int irr_code )
  {
    // The return code is stored by StorRet; this class keeps no fields of its own beyond the
    // serial version.
    super( irr_code );
  }

  /**
   ****************************************************************************************
   *  Returns a String representation the DuraStor return code.                           *
   *                                                                                      *
   *  @return  Return code String.                                                        *
   ****************************************************************************************
   */
  public String getReturnCodeString()
  {
    // Only codes above 999 take this branch, where integer division by 1000 keeps the thousands,
    // so 4005 yields 4 and the remainder 5 is dropped. Codes 1 to 999 take the second branch and
    // pass through whole, and zero or negative codes take the last branch, whose message has a
    // single argument.
    if( ( iReturnCode > 0   ) &&
        ( iReturnCode > 999 )    )
    {
      // The constant -9 is the first argument of both messages used for positive codes.
      return JCRMUtil.makeNLSString( "duraStorReturnCodesWithSendCode", new Object[] { new Integer(-9), new Integer( (iReturnCode/1000) ) } );
    }
    else if( iReturnCode > 0 )
    {
      return JCRMUtil.makeNLSString( "duraStorReturnCodesWithErrCode", new Object[] { new Integer(-9), new Integer(iReturnCode) } );
    }
    else
    {
      return JCRMUtil.makeNLSString( "duraStorReturnCodes", new Object[] { new Integer( iReturnCode ) } );
    }
  }

//////////////////////////////////////////////////////////////////////////
//                                                                      //
//  Creates and returns a DuraStorRet NLS String.                           //
//                                                                      //
//////////////////////////////////////////////////////////////////////////
public NLSString getReturnCodeNLSString()
{
	// Same three-way split as getReturnCodeString, e.g. 250 selects the ErrCode key with 250
	// itself and -3 selects the plain key with -3.
	if( ( iReturnCode > 0   ) &&
		( iReturnCode > 999 )    )
	{
		return new NLSString( "duraStorReturnCodesWithSendCode", new Object[] { new Integer( -9 ), new Integer( ( iReturnCode / 1000 ) ) } );
	}
	else if( iReturnCode > 0 )
	{
		return new NLSString( "duraStorReturnCodesWithErrCode", new Object[] { new Integer( -9 ), new Integer( iReturnCode ) } );
	}
	else
	{
		return new NLSString( "duraStorReturnCodes", new Object[] { new Integer( iReturnCode ) } );
	}
}

  /**
   ****************************************************************************************
   *  DEBUGGING: Returns a String representation of the object.                           *
   *                                                                                      *
   *  @return  Debugging String.                                                          *
   ****************************************************************************************
   */
  public String toDebugString()
  {
    StringBuffer s_refdbstr_buffer = new StringBuffer();
    String       line_separator    = System.getProperty( "line.separator" );

    int looper1_iSendCode    = 0;
    int looper1_iReplyCode   = 0;

    if( ( looper1_iReplyCode > 0   ) &&
        ( looper1_iReplyCode > 999 )    )
    {
      looper1_iSendCode = looper1_iReplyCode / 1000;
    }

    // The superclass text comes first, then the two extra lines; trim removes the line separator
    // left after the last one.
    s_refdbstr_buffer.append( super.toDebugString() ).append( line_separator );
    s_refdbstr_buffer.append( "ReplyCode return value:           " + looper1_iReplyCode + line_separator );
    s_refdbstr_buffer.append( "SendCode return value:           " + looper1_iSendCode  + line_separator );

    return s_refdbstr_buffer.toString().trim();
  }

	static final long serialVersionUID = -6320184396711501370L;
	
}
