/*
 * Holds an identifier record made of an int type, a channel index, a device id, fibre channel node
 * and port worldwide names and a unit number; every field is public and stored as given.
 */
package com.welralin.smpro.capipm.CapiDataTypes;

import java.io.Serializable;

public class CapiFlexIdData implements Cloneable, Serializable {
  /**
   * Nothing here ties type to which of the other fields are filled in, and all fields are kept
   * whatever its value.
   */
  public int type;
  public long channelIndex;
  public long deviceId;
  public byte[] FCNodeWWN;
  public byte[] FCPortWWN;
  public long unitNum;

  public CapiFlexIdData() {
  }

  public CapiFlexIdData(  int type,
                          long channelIndex,
                          long deviceId,
                          byte[] FCNodeWWN,
                          byte[] FCPortWWN,
                          long unitNum) {
    this.type = type;
    this.channelIndex = channelIndex;
    this.deviceId = deviceId;
    this.FCNodeWWN = FCNodeWWN;
    this.FCPortWWN = FCPortWWN;
    this.unitNum = unitNum;
  }

  /**
   * Redefine clone() method of base class so it goes public.
   */
  public Object clone()
  {
	   try {
		   // The shallow copy shares the two WWN arrays with the original, while type,
		   // channelIndex, deviceId and unitNum are copied independently.
		   return super.clone();
	   } catch (CloneNotSupportedException e) {
		   // this shouldn't happen, since we are cloneable
		   throw new InternalError(e.toString());
	   }
  }

  public void setType(int type) {
    this.type = type;
  }

  public int getType() {
    return type;
  }

  public void setChannelIndex(long channelIndex) {
    this.channelIndex = channelIndex;
  }

  public long getChannelIndex() {
    return channelIndex;
  }

  public void setDeviceId(long deviceId) {
    this.deviceId = deviceId;
  }

  public long getDeviceId() {
    return deviceId;
  }

  public void setFCNodeWWN(byte[] FCNodeWWN) {
    this.FCNodeWWN = FCNodeWWN;
  }

  public byte[] getFCNodeWWN() {
    return FCNodeWWN;
  }

  public void setFCPortWWN(byte[] FCPortWWN) {
    this.FCPortWWN = FCPortWWN;
  }

  public byte[] getFCPortWWN() {
    return FCPortWWN;
  }

  public void setUnitNum(long unitNum) {
    this.unitNum = unitNum;
  }

  public long getUnitNum() {
    return unitNum;
  }
}
