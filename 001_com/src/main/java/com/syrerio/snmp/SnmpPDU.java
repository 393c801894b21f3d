/*
 * Holds an SNMP request or response on top of the version, community string and variable bindings
 * kept by SnmpMetaPDU, adding a request id, an operation code and the error status and 1-based
 * error index. Status codes 0 to 18 get their text from errorStatusString by position. Codes 100
 * to 103 have no array entry and get their text from explicit branches. Operation codes 0 to 7
 * index operationString. fix() uses the error index to drop the failing binding and clear the
 * error, and valid() accepts only the code ranges defined here.
 */
package com.syrerio.snmp;

import java.util.Vector;

/**
 * A PDU which will be sent to the agent for processing.
 * It holds the request id, error status, error index and operation
 * in addition to the data kept by SnmpMetaPDU.
 */
public class SnmpPDU extends SnmpMetaPDU {

    private static final String COPYRIGHT = "\n"+
    "Licensed Materials - Property of Acme Systems\n"+
    "\n"+
    "5698-TKS\n"+
    "\n"+
    "Copyright Acme Systems 1999, 2001 All Rights Reserved\n"+
    "\n"+
    "US Government Users Restricted Rights - Use, duplication or disclosure\n"+
    "restricted by GSA ADP Schedule Contract with Acme Systems.\n";

    /**
     * Codes 0 through 18 index errorStatusString directly, so that array must keep exactly one
     * message per code, in this order.
     */
    public static final int NOERROR = 0;
    public static final int TOOBIG = 1;
    public static final int NOSUCHNAME = 2;
    public static final int BADVALUE = 3;
    public static final int READONLY = 4;
    public static final int GENERR = 5;
    public static final int NO_ACCESS = 6;
    public static final int WRONG_TYPE = 7;
    public static final int WRONG_LENGTH = 8;
    public static final int WRONG_ENCODING = 9;
    public static final int WRONG_VALUE = 10;
    public static final int NO_CREATION = 11;
    public static final int INCONSIST_VAL = 12;
    public static final int RESOURCE_UNAVAIL = 13;
    public static final int COMMIT_FAIL = 14;
    public static final int UNDO_FAIL = 15;
    public static final int AUTH_ERR = 16;
    public static final int NOT_WRITEABLE = 17;
    public static final int INCONSIS_NAME = 18;
    /**
     * Codes 100 to 103 lie past the end of errorStatusString, so getErrorStatusString, toString
     * and valid each test them by name.
     */
    public static final int TIMEOUT = 100;
    public static final int SENDERROR = 101;
    public static final int SESSIONWHACKED = 102;
    public static final int DECODEERROR = 103;

    public static final String[] errorStatusString = {"Success", "Response PDU too big", "Variable does not exist",
		"Cannot modify variable, bad value", "Cannot modify object, read only",
		"Cannot perform operation, general error", "Cannot access variable, no access",
		"Cannot create/set variable, wrong type", "Cannot create/set variable, wrong length",
		"Cannot create/set variable, wrong encoding", "Cannot create/set variable, wrong value",
		"Cannot create variable, creation not allowed", "Cannot create/set variable, inconsistent value",
		"Cannot create/set variable, resource unavailable", "Cannot create/set variable, commit failed",
		"Cannot create/set variable, undo failed", "Cannot perform operation, authentication error",
		"Cannot create/set variable, not writeable", "Cannot create variable, inconsistent name"};

    /**
     * Operation codes index operationString, and GETRESPONSE and RESPONSE share the value 2, so
     * both print as "RESPONSE".
     */
    public static final int GET = 0;
    public static final int GETNEXT = 1;
    public static final int GETRESPONSE = 2;
    public static final int RESPONSE = 2;
    public static final int SET = 3;
    public static final int GETBULK = 4;
    public static final int INFORM = 5;
    public static final int V2_TRAP = 6;
    public static final int REPORT = 7;

    public static final String[] operationString = {"GET", "GETNEXT", "RESPONSE", "SET", "GETBULK", "INFORM", "V2 TRAP",
		"REPORT"};

    public int  requestId;
    public int  errorStatus;
    public int  errorIndex;
    public int  operation;
    /**
     * Shown by toString, but getCorrelatorValue reports requestId rather than this field.
     */
    public int  correlator;
    public int requestIdPos;

    public SnmpPDU() {
		super();
		requestId = 0;
		errorStatus = 0;
		errorIndex = 0;
		operation = 0;
    }

    public SnmpPDU(int reqId, int ver, String comStr, int op, Vector varBinds) {
		super(ver, comStr, varBinds);
		requestId = reqId;
		errorStatus = 0;
		errorIndex = 0;
		operation = op;
    }

    /**
     * The superclass copies its own data first, then this copies requestId, errorStatus,
     * errorIndex and operation; clone builds its copy through this constructor.
     */
    public SnmpPDU(SnmpPDU pdu) {
		super(pdu);
		requestId = pdu.requestId;
		errorStatus = pdu.errorStatus;
		errorIndex = pdu.errorIndex;
		operation = pdu.operation;
    }

    public void clear_error_index() {
		errorIndex = 0;
    }

    public void clear_error_status() {
       	errorStatus = 0;
    }

    public Object clone() {
		return new SnmpPDU(this);
    }

    /**
     * Overloads rather than overrides Object.equals, so it is chosen only when the argument's
     * static type is SnmpPDU. errorStatus is not compared.
     */
    public boolean equals(SnmpPDU p) {
		if (!super.equals(p))
			return false;
		if (errorIndex != p.errorIndex)
			return false;
		if (operation != p.operation)
			return false;
		if (requestId != p.requestId)
			return false;
		return true;
    }

    /* Removes vbs corresponding to no such instance errors */
    public void fix() {
		if (errorStatus == 0)
			return;
		// An error with index 0 names no binding, so only the status is cleared.
		if (errorIndex == 0) {
			errorStatus = 0;
			return;
		}
		// errorIndex is 1-based, so errorIndex 2 removes the binding at position 1. An index past
		// the end of the list removes nothing, but the error is still cleared below.
		if (errorIndex - 1 < varBindList.size())
			varBindList.removeElementAt(errorIndex-1);
		errorStatus = NOERROR;
		errorIndex = 0;
    }

    public int getCorrelatorValue() {
		return requestId;
    }

    public String getErrorStatusString() {
		return getErrorStatusString(errorStatus);
    }

    /**
     * Codes 100 to 103 return fixed text. Any other value indexes errorStatusString, so it must
     * lie in 0..18 or an ArrayIndexOutOfBoundsException is thrown.
     */
    public static String getErrorStatusString(int err) {
		switch(err) {
		case TIMEOUT:
	    	return "Timeout";
		case SENDERROR:
	    	return "Send Error";
		case SESSIONWHACKED:
	    	return "Session Terminated";
		case DECODEERROR:
	    	return "Decode Error";
		default: 
	    	return errorStatusString[err]; 
		}
    }

    public String getOperationString() {
		// operation must lie in 0..7 here, unlike toString, which falls back to printing the
		// number.
		return operationString[operation];
    }


    public int get_error_index() {
		return errorIndex;
    }

    public int get_error_status() {
		return errorStatus;
    }

    public int get_request_id() {
		return requestId;
    }

    public int get_type() {
		return operation;
    }

    public static void main(String[] args) {
	}
		
    public void set_error_index(int errorIndex) {
		this.errorIndex = errorIndex;
    }

    public void set_error_status(int errorStatus) {
		this.errorStatus = errorStatus;	
    }

    public void set_request_id(int requestId) {
		this.requestId = requestId;
    }

    public void set_type(int operationValue) {
		operation = operationValue;
    }

    public String toString() {
		try {
	    	StringBuffer buffer = new StringBuffer("Message :");
	    	buffer.append(" version");
	    	buffer.append("=");
	    	buffer.append(version);
	
	    	// A null communityString is shown as a placeholder instead of being dereferenced.
	    	if( communityString!=null )
	    	{
	    	    buffer.append(" communityString");
	    	    buffer.append("=");
	    	    buffer.append(communityString.toDisplayString());
	    	}
	    	else
	    	{
	    	    buffer.append(" communityString");
	    	    buffer.append("=");
	    	    buffer.append("<value for session>");
	    	}
	
	    	// Status 0..18 prints its message, 100..103 print fixed names and any other value
	    	// prints the raw number, so this branch never indexes out of range.
	    	if( errorStatus >= 0 && errorStatus < errorStatusString.length )
	    	{
	    	    buffer.append("\n          errorStatus");
	    	    buffer.append("=");
	    	    buffer.append(errorStatusString[errorStatus]);
	    	}
		else if( errorStatus == TIMEOUT )	// 100 Timeout
			{	buffer.append("\n          errorStatus");
	    			buffer.append("=");
				buffer.append("Timeout");
		}
		else if( errorStatus == SENDERROR)	// 101 Send Error 
		{	buffer.append("\n          errorStatus");
	    		buffer.append("=");
			buffer.append("SendError");
		}
		else if( errorStatus == SESSIONWHACKED)	// 102 Session Terminated 
		{	buffer.append("\n          errorStatus");
	    		buffer.append("=");
			buffer.append("Session Terminated");
		}
		else if( errorStatus == DECODEERROR)	// 103 Decode Error 
		{	buffer.append("\n          errorStatus");
	    		buffer.append("=");
			buffer.append("Decode Error");
		}
	    	else
	    	{
	    	    buffer.append("\n          errorStatus");
	    	    buffer.append("=");
	    	    buffer.append(errorStatus);
	    	}
		buffer.append(" errorIndex");
		buffer.append("=");
		buffer.append(errorIndex);
	    
	    	// Operations 0..7 print their name, and anything else prints the number.
	    	if( operation >= 0 && operation <= REPORT )
	    	{
	    	    buffer.append(" operation");
	    	    buffer.append("=");
	    	    buffer.append(operationString[operation]);
	    	}
	    	else
	    	{
	    	    buffer.append(" operation");
	    	    buffer.append("=");
	    	    buffer.append(operation);
	    	}
	    	buffer.append(" requestId=");
	    	buffer.append(requestId);
	    	buffer.append(" correlator=");
	    	buffer.append(correlator);
	    	buffer.append("\n          ");
	    	
	
	    	buffer.append(varBindListToString());
	    	return buffer.toString();
		} catch (Exception e) {
	    	e.printStackTrace();
	    	return "Message cannot be formatted";
		}
    }

    /**
     * Accepts operations 0..7 and status 0..18 or 100..103. For example, status 19 or 99 fails and
     * 101 passes. errorIndex is not checked.
     */
    public boolean valid() {
		if( operation < GET ) 
			return false;
		if( operation > REPORT ) 
			return false;
		if( errorStatus < NOERROR )
			return false;
		// extended error codes 100-103 are also valid
		if( errorStatus > INCONSIS_NAME && 
			!( errorStatus == TIMEOUT ||
			   errorStatus == SENDERROR ||
			   errorStatus == SESSIONWHACKED ||
			   errorStatus == DECODEERROR))
		{
			return false;
		}
		return true;
    }
}
