/*
 * Addresses an item by four long values (controller handle, array index, channel index and drive
 * index), with accessors over the public fields; CapiEventData carries one of these as its id.
 */
package com.welralin.smpro.capipm.CapiDataTypes;

import java.io.Serializable;

public class CapiIdentifierData implements Cloneable, Serializable {
  public long controllerHandle;
  public long arrayIndex;
  public long channelIndex;
  public long driveIndex;

  public CapiIdentifierData() {
  }

  /**
   * Values are stored as given with no range check, so negative or otherwise unused indexes pass
   * through unchanged.
   */
  public CapiIdentifierData(  long controllerHandle,
                              long arrayIndex,
                              long channelIndex,
                              long driveIndex ) {
    this.controllerHandle = controllerHandle;
    this.arrayIndex = arrayIndex;
    this.channelIndex = channelIndex;
    this.driveIndex = driveIndex;
  }

  /**
   * Redefine clone() method of base class so it goes public.
   */
  public Object clone()
  {
	   try {
		   // Every field is a primitive, so the Object.clone copy shares nothing with the
		   // original, and changing a clone's indexes leaves the source untouched.
		   return super.clone();
	   } catch (CloneNotSupportedException e) {
		   // this shouldn't happen, since we are cloneable
		   throw new InternalError(e.toString());
	   }
  }

  public void setControllerHandle(long controllerHandle) {
    this.controllerHandle = controllerHandle;
  }

  public long getControllerHandle() {
    return controllerHandle;
  }

  public void setArrayIndex(long arrayIndex) {
    this.arrayIndex = arrayIndex;
  }

  public long getArrayIndex() {
    return arrayIndex;
  }

  public void setChannelIndex(long channelIndex) {
    this.channelIndex = channelIndex;
  }

  public long getChannelIndex() {
    return channelIndex;
  }

  public void setDriveIndex(long driveIndex) {
    this.driveIndex = driveIndex;
  }

  public long getDriveIndex() {
    return driveIndex;
  }
}
