/*
 * Carries the result of a storage operation: an overall return code from SUCCESSFUL or the
 * negative FAILED_* constants, plus the lower-level API and IOCTL codes, a retry count and an
 * unsigned and a signed result value. The six constructors and the six SetValues overloads each
 * take a growing prefix of these six fields in that fixed order and set the remaining ones to
 * zero. getReturnCodeString and getReturnCodeNLSString build a message under the key
 * serveRaidReturnCodes from the overall code and two parts of the API code, and toDebugString
 * renders the code's name and, for failures, every detail field.
 */
package com.ibm.sysmgt.storage.api;

import com.ibm.sysmgt.raidmgr.dataproc.util.Debuggable;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NLSString;

import java.io.Serializable;

public class StorRet extends StorageData implements StorageReturn, Cloneable, Serializable, Debuggable {
    // make serializable
    static final long serialVersionUID = -5353715437085549755L;

    /**
     * SUCCESSFUL is 0 and each failure is a distinct negative value from -1 to -10; toDebugString
     * names exactly these eleven values and labels any other value as unknown.
     */
    public static final int SUCCESSFUL = 0;
    public static final int FAILED_NOT_SUPPORTED = -1;
    public static final int FAILED_PARAMETER_CHECK = -2;
    public static final int FAILED_RESOURCE = -3;
    public static final int FAILED_IOCTL = -4;
    public static final int FAILED_API = -5;
    public static final int FAILED_BUSY = -6;
    public static final int FAILED_TIME_OUT = -7;
    public static final int FAILED_PARAMETER_LIMIT = -8;
    public static final int FAILED = -9;
    public static final int FAILED_MORE_INFO = -10;

    /**
     * Starts as a success with every detail field zero.
     */
    public StorRet() {
        super();
        iReturnCode = SUCCESSFUL;
        iAPIReturnCode = 0;
        iIOCTLReturnCode = 0;
        iRetryNumber = 0;
        iunSignedReturnValue = 0;
        iSignedReturnValue = 0;
    }

    public StorRet(int iReturnCode) {
        super();
        this.iReturnCode = iReturnCode;
        iAPIReturnCode = 0;
        iIOCTLReturnCode = 0;
        iRetryNumber = 0;
        iunSignedReturnValue = 0;
        iSignedReturnValue = 0;
    }

    public StorRet(int iReturnCode, int iAPIReturnCode) {
        super();
        this.iReturnCode = iReturnCode;
        this.iAPIReturnCode = iAPIReturnCode;
        iIOCTLReturnCode = 0;
        iRetryNumber = 0;
        iunSignedReturnValue = 0;
        iSignedReturnValue = 0;
    }

    public StorRet(int iReturnCode, int iAPIReturnCode, int iIOCTLReturnCode) {
        super();
        this.iReturnCode = iReturnCode;
        this.iAPIReturnCode = iAPIReturnCode;
        this.iIOCTLReturnCode = iIOCTLReturnCode;
        iRetryNumber = 0;
        iunSignedReturnValue = 0;
        iSignedReturnValue = 0;
    }

    public StorRet(int iReturnCode, int iAPIReturnCode, int iIOCTLReturnCode, int iRetryNumber) {
        super();
        this.iReturnCode = iReturnCode;
        this.iAPIReturnCode = iAPIReturnCode;
        this.iIOCTLReturnCode = iIOCTLReturnCode;
        this.iRetryNumber = iRetryNumber;
        iunSignedReturnValue = 0;
        iSignedReturnValue = 0;
    }

    public StorRet(int iReturnCode, int iAPIReturnCode, int iIOCTLReturnCode, int iRetryNumber, int iunSignedReturnValue) {
        super();
        this.iReturnCode = iReturnCode;
        this.iAPIReturnCode = iAPIReturnCode;
        this.iIOCTLReturnCode = iIOCTLReturnCode;
        this.iRetryNumber = iRetryNumber;
        this.iunSignedReturnValue = iunSignedReturnValue;
        iSignedReturnValue = 0;
    }

    /**
     * Sets all six fields; each shorter constructor above gives the same result as this one with
     * zeros for the arguments it omits.
     */
    public StorRet(int iReturnCode, int iAPIReturnCode, int iIOCTLReturnCode, int iRetryNumber, int iunSignedReturnValue, int iSignedReturnValue) {
        super();
        this.iReturnCode = iReturnCode;
        this.iAPIReturnCode = iAPIReturnCode;
        this.iIOCTLReturnCode = iIOCTLReturnCode;
        this.iRetryNumber = iRetryNumber;
        this.iunSignedReturnValue = iunSignedReturnValue;
        this.iSignedReturnValue = iSignedReturnValue;
    }

    /**
     * Return status - if success of fail
     */
    public int iReturnCode;

    /**
     * Original return code from API; formatted
     */
    public int iAPIReturnCode;

    /**
     * Original return code from IOCTL; not formatted
     */
    public int iIOCTLReturnCode;

    /**
     * Number of retries
     */
    public int iRetryNumber;

    /* Unsigned and signed return values */
    public int iunSignedReturnValue;
    public int iSignedReturnValue;


    /**
     * if return successful
     */
    public void SetValues(int iReturnCode) {
        // Every field after iReturnCode is reset, so reusing an instance that earlier held a
        // failure leaves no old API code, IOCTL code, retry count or result value behind.
        this.iReturnCode = iReturnCode;
        iAPIReturnCode = 0;
        iIOCTLReturnCode = 0;
        iRetryNumber = 0;
        iunSignedReturnValue = 0;
        iSignedReturnValue = 0;
    }

    /**
     * if return unsuccessful
     */
    public void SetValues(int iReturnCode, int iAPIReturnCode) {
        this.iReturnCode = iReturnCode;
        this.iAPIReturnCode = iAPIReturnCode;
        iIOCTLReturnCode = 0;
        iRetryNumber = 0;
        iunSignedReturnValue = 0;
        iSignedReturnValue = 0;
    }

    /**
     * if error come from IOCTL
     */
    public void SetValues(int iReturnCode, int iAPIReturnCode, int iIOCTLReturnCode) {
        // Like the shorter overloads, the fields after the ones supplied are zeroed, so a call
        // with three arguments clears any retry count set before.
        this.iReturnCode = iReturnCode;
        this.iAPIReturnCode = iAPIReturnCode;
        this.iIOCTLReturnCode = iIOCTLReturnCode;
        iRetryNumber = 0;
        iunSignedReturnValue = 0;
        iSignedReturnValue = 0;
    }

    public void SetValues(int iReturnCode, int iAPIReturnCode, int iIOCTLReturnCode, int iRetryNumber) {
        this.iReturnCode = iReturnCode;
        this.iAPIReturnCode = iAPIReturnCode;
        this.iIOCTLReturnCode = iIOCTLReturnCode;
        this.iRetryNumber = iRetryNumber;
        iunSignedReturnValue = 0;
        iSignedReturnValue = 0;
    }

    public void SetValues(int iReturnCode, int iAPIReturnCode, int iIOCTLReturnCode, int iRetryNumber, int iunSignedReturnValue) {
        this.iReturnCode = iReturnCode;
        this.iAPIReturnCode = iAPIReturnCode;
        this.iIOCTLReturnCode = iIOCTLReturnCode;
        this.iRetryNumber = iRetryNumber;
        this.iunSignedReturnValue = iunSignedReturnValue;
        iSignedReturnValue = 0;
    }

    public void SetValues(int iReturnCode, int iAPIReturnCode, int iIOCTLReturnCode, int iRetryNumber, int iunSignedReturnValue, int iSignedReturnValue) {
        this.iReturnCode = iReturnCode;
        this.iAPIReturnCode = iAPIReturnCode;
        this.iIOCTLReturnCode = iIOCTLReturnCode;
        this.iRetryNumber = iRetryNumber;
        this.iunSignedReturnValue = iunSignedReturnValue;
        this.iSignedReturnValue = iSignedReturnValue;
    }


    /**
     * Get the NLS String for return code
     */
    public String getReturnCodeString() {
        // The API code is split into two hex arguments: bits 8 to 11 shifted down, and the low
        // byte; for example 0x1A2B gives "0xa" and "0x2b", since bits above 11 are dropped and
        // Integer.toHexString writes lowercase digits without padding.
        return JCRMUtil.makeNLSString("serveRaidReturnCodes",
                                      new Object[]{ new Integer(iReturnCode),
                                      new String("0x" + Integer.toHexString((iAPIReturnCode & 0xf00) >> 8) ),
                                      new String("0x" + Integer.toHexString(iAPIReturnCode & 0xff) ) });
    } // End of getReturnCodeString()

    /**
     * Builds the same three arguments as getReturnCodeString, but hands them with the same key to
     * an NLSString instead of formatting them through JCRMUtil here.
     */
    public NLSString getReturnCodeNLSString() {
        Object[] nlsArgs = { new Integer(iReturnCode),
                             new String("0x" + Integer.toHexString((iAPIReturnCode & 0xf00) >> 8) ),
                             new String("0x" + Integer.toHexString(iAPIReturnCode & 0xff) ) };
        return new NLSString("serveRaidReturnCodes",nlsArgs);
    } // End of getReturnCodeNLSString


    public String toDebugString() {
        StringBuffer sTBuffer = new StringBuffer();
        String lineSeparator = System.getProperty("line.separator");
        String tmpReturnCode = "";
        // Each known constant maps to its own name; any other code, for example -11 or a positive
        // value, becomes "UNKNOWN (-11)" so the raw number is still shown.
        switch (iReturnCode) {
            case SUCCESSFUL:                 tmpReturnCode = "SUCCESSFUL";                 break;
            case FAILED_NOT_SUPPORTED:       tmpReturnCode = "FAILED_NOT_SUPPORTED";       break;
            case FAILED_PARAMETER_CHECK:     tmpReturnCode = "FAILED_PARAMETER_CHECK";     break;
            case FAILED_RESOURCE:            tmpReturnCode = "FAILED_RESOURCE";            break;
            case FAILED_IOCTL:               tmpReturnCode = "FAILED_IOCTL";               break;
            case FAILED_API:                 tmpReturnCode = "FAILED_API";                 break;
            case FAILED_BUSY:                tmpReturnCode = "FAILED_BUSY";                break;
            case FAILED_TIME_OUT:            tmpReturnCode = "FAILED_TIME_OUT";            break;
            case FAILED_PARAMETER_LIMIT:     tmpReturnCode = "FAILED_PARAMETER_LIMIT";     break;
            case FAILED:                     tmpReturnCode = "FAILED";                     break;
            case FAILED_MORE_INFO:           tmpReturnCode = "FAILED_MORE_INFO";           break;
            default:                         tmpReturnCode = "UNKNOWN (" + iReturnCode + ")";
        } // End of switch() statement
        sTBuffer.append("StorRet ");
        sTBuffer.append(tmpReturnCode).append(lineSeparator);
        // A success prints only its header line; the detail fields appear only for failures, even
        // when a success carries non-zero result values.
        if ( iReturnCode != SUCCESSFUL ) {
            sTBuffer.append("API return code:       ").append(iAPIReturnCode).append(lineSeparator);
            sTBuffer.append("IOCTL return code:     ").append(iIOCTLReturnCode).append(lineSeparator);
            sTBuffer.append("Retry count:           ").append(iRetryNumber).append(lineSeparator);
            sTBuffer.append("Unsigned return value: ").append(iunSignedReturnValue).append(lineSeparator);
            sTBuffer.append("Signed return value:   ").append(iSignedReturnValue).append(lineSeparator);
        } // End of if (iReturnCode)
        // trim drops the final line separator, so a caller such as SharedDevRet can append its own
        // separator after this text without leaving a blank line.
        return sTBuffer.toString().trim();
    }

} // End of class StorRet
