/*
 * Holds one event record as public fields: error and event codes, criticality, four numeric
 * parameters, a device id, an identifier, serial numbers and raw extra data. Both constructors
 * copy their arguments into the fields and scale the incoming timestamp by 1000, into the
 * milliseconds that toString passes to java.util.Date unchanged. The getters and setters read and
 * write those same fields with no checks. clone gives a shallow copy, and toString renders one
 * tab-separated line whose last column is a text fetched through JCRMUtil.
 */
package com.welralin.smpro.capipm.CapiDataTypes;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.Date;

public class CapiEventData implements Cloneable, Serializable {
  public long errorCode;
  public int eventCriticality;
  /**
   * Left null by the no-argument and thirteen-argument constructors; only the fourteen-argument
   * constructor and the setReserved and setReserved1 setters assign it.
   */
  public byte[] reserved1;
  public CapiIdentifierData id;
  public long deviceId;
  public long param1;
  public long param2;
  public long param3;
  public long param4;
  public char[] extraEventData;
  public CapiSerialNumsData serialNumbers;
  public long sequenceNumber;
  public long eventCode;
  /**
   * Holds milliseconds when set through a constructor, since both scale their argument by 1000;
   * toString reads it as milliseconds.
   */
  public long capiTimeStamp;

  public CapiEventData() {
  }

  /**
   * The arrays and the id and serialNumbers objects are kept by reference, so later changes the
   * caller makes to them show through this object.
   */
  public CapiEventData( long errorCode,
                        int eventCriticality,
                        byte[] reserved1,
                        CapiIdentifierData id,
                        long deviceId,
                        long param1,
                        long param2,
                        long param3,
                        long param4,
                        char[] extraEventData,
                        CapiSerialNumsData serialNumbers,
                        long sequenceNumber,
                        long eventCode,
                        long capiTimeStamp ) {
    this.errorCode = errorCode;
    this.eventCriticality = eventCriticality;
    this.reserved1 = reserved1;
    this.id = id;
    this.deviceId = deviceId;
    this.param1 = param1;
    this.param2 = param2;
    this.param3 = param3;
    this.param4 = param4;
    this.extraEventData = extraEventData;
    this.serialNumbers = serialNumbers;
    this.sequenceNumber = sequenceNumber;
    this.eventCode = eventCode;
    // Scaling by 1000 turns the incoming count into milliseconds, so 5 becomes 5000; an argument
    // above Long.MAX_VALUE / 1000 wraps around, as plain long multiplication does.
    this.capiTimeStamp = capiTimeStamp * 1000L;
  }

  /**
   * Same as the constructor above, except that reserved1 is not set and stays null.
   */
  public CapiEventData( long errorCode,
                        int eventCriticality,
                        CapiIdentifierData id,
                        long deviceId,
                        long param1,
                        long param2,
                        long param3,
                        long param4,
                        char[] extraEventData,
                        CapiSerialNumsData serialNumbers,
                        long sequenceNumber,
                        long eventCode,
                        long capiTimeStamp ) {
    this.errorCode = errorCode;
    this.eventCriticality = eventCriticality;
    this.id = id;
    this.deviceId = deviceId;
    this.param1 = param1;
    this.param2 = param2;
    this.param3 = param3;
    this.param4 = param4;
    this.extraEventData = extraEventData;
    this.serialNumbers = serialNumbers;
    this.sequenceNumber = sequenceNumber;
    this.eventCode = eventCode;
    this.capiTimeStamp = capiTimeStamp * 1000L;
  }

  /**
   * Redefine clone() method of base class so it goes public.
   */
  public Object clone()
  {
	   // Object.clone copies fields one by one, so the copy shares reserved1, extraEventData, id
	   // and serialNumbers with the original; because the class implements Cloneable, the catch
	   // branch is not reached.
	   try {
		   return super.clone();
	   } catch (CloneNotSupportedException e) {
		   // this shouldn't happen, since we are cloneable
		   throw new InternalError(e.toString());
	   }
  }

  public long getSequenceNumber() {
    return sequenceNumber;
  }

  public void setSequenceNumber(long sequenceNumber) {
    this.sequenceNumber = sequenceNumber;
  }

  public long getEventCode() {
    return eventCode;
  }

  public void setEventCode(long eventCode) {
    this.eventCode = eventCode;
  }

  /**
   * Stores the value exactly as given, with no scaling, so a caller must pass milliseconds for
   * toString to show the intended time.
   */
  public void setCapiTimeStamp(long capiTimeStamp) {
      this.capiTimeStamp = capiTimeStamp;
  }

  public long getCapiTimeStamp() {
      return capiTimeStamp;
  }

  public long getErrorCode() {
    return errorCode;
  }

  public void setErrorCode(long errorCode) {
    this.errorCode = errorCode;
  }

  public int getEventCriticality() {
    return eventCriticality;
  }

  public void setEventCriticality(int eventCriticality) {
    this.eventCriticality = eventCriticality;
  }

  /**
   * getReserved/setReserved and getReserved1/setReserved1 both work on the single reserved1 field,
   * and the getters return the stored array itself rather than a copy.
   */
  public byte[] getReserved() {
    return reserved1;
  }

  public void setReserved(byte[] reserved) {
    this.reserved1 = reserved;
  }

  public byte[] getReserved1() {
    return reserved1;
  }

  public void setReserved1(byte[] reserved1) {
    this.reserved1 = reserved1;
  }

  public CapiIdentifierData getId() {
    return id;
  }

  public void setId(CapiIdentifierData id) {
    this.id = id;
  }

  public long getDeviceId() {
    return deviceId;
  }

  public void setDeviceId(long deviceId) {
    this.deviceId = deviceId;
  }

  public long getParam1() {
    return param1;
  }

  public void setParam1(long param1) {
    this.param1 = param1;
  }

  public long getParam2() {
    return param2;
  }

  public void setParam2(long param2) {
    this.param2 = param2;
  }

  public long getParam3() {
    return param3;
  }

  public void setParam3(long param3) {
    this.param3 = param3;
  }

  public long getParam4() {
    return param4;
  }

  public void setParam4(long param4) {
    this.param4 = param4;
  }

  public char[] getExtraEventData() {
    return extraEventData;
  }

  public void setExtraEventData(char[] extraEventData) {
    this.extraEventData = extraEventData;
  }

  public CapiSerialNumsData getSerialNumbers() {
    return serialNumbers;
  }

  public void setSerialNumbers(CapiSerialNumsData serialNumbers) {
    this.serialNumbers = serialNumbers;
  }

  public String toString() {
      // the event description is looked up by the key "capiEvent" + eventCode
      StringBuffer buff = new StringBuffer();
      // The timestamp is formatted in LONG date style and LONG time style, using the default
      // locale and time zone of the running JVM.
      buff.append( DateFormat.getDateTimeInstance( DateFormat.LONG, DateFormat.LONG ).format( new Date( capiTimeStamp ) ) )
          .append( "   \t" );
      // The columns follow the date in this order; deviceId, eventCriticality, id, serialNumbers,
      // extraEventData and reserved1 are not printed. With eventCode 42 the text is looked up
      // under the key capiEvent42.
      buff.append( sequenceNumber ).append( '\t' )
          .append( eventCode ).append( '\t' )
          .append( errorCode ).append( '\t' )
          .append( param1 ).append( '\t' )
          .append( param2 ).append( '\t' )
          .append( param3 ).append( '\t' )
          .append( param4 ).append( '\t' )
          .append( JCRMUtil.getNLSString( "capiEvent" + eventCode ) );
      return buff.toString();
  }
}
