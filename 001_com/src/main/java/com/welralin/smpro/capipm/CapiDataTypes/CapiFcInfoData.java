/*
 * Reports the state of a fibre channel port as a CapiBusInfo value: a link-up flag, active and
 * configured topology and link speed, maximum speed, loop id and address, node and port worldwide
 * names, a loop position map and two mib values. The constructor and the setters store values as
 * given, with no check that the active and configured settings agree. clone makes a shallow copy.
 */
package com.welralin.smpro.capipm.CapiDataTypes;

import java.io.Serializable;

public class CapiFcInfoData implements CapiBusInfo, Cloneable, Serializable {
  public boolean FCLinkUp;
  public int FCActiveTopology;
  public int FCConfigTopology;
  /**
   * Each entry is a CapiFcLoopPositionData that pairs a loop position with an enclosure id; the
   * field is null when the object is built with the default constructor.
   */
  public CapiFcLoopPositionData[] loopPositionalMap;
  public int maxSpeed;
  public int FCLoopId;
  public long FCAddr;
  public byte[] FCNodeWWN;
  public byte[] FCPortWWN;
  /**
   * Kept apart from FCConfigLinkSpeed, so a difference between the two values is preserved as
   * received and not reconciled.
   */
  public int FCActiveLinkSpeed;
  public int FCConfigLinkSpeed;
  public int mibState;
  public int mibStatus;

  public CapiFcInfoData() {
  }

  public CapiFcInfoData(  boolean FCLinkUp,
                          int FCActiveTopology,
                          int FCConfigTopology,
                          CapiFcLoopPositionData[] loopPositionalMap,
                          int maxSpeed,
                          int FCLoopId,
                          long FCAddr,
                          byte[] FCNodeWWN,
                          byte[] FCPortWWN,
                          int FCActiveLinkSpeed,
                          int FCConfigLinkSpeed,
                          int mibState,
                          int mibStatus ) {
    // All three arrays are stored by reference, and the entries in loopPositionalMap are not
    // cloned.
    this.FCLinkUp = FCLinkUp;
    this.FCActiveTopology = FCActiveTopology;
    this.FCConfigTopology = FCConfigTopology;
    this.loopPositionalMap = loopPositionalMap;
    this.maxSpeed = maxSpeed;
    this.FCLoopId = FCLoopId;
    this.FCAddr = FCAddr;
    this.FCNodeWWN = FCNodeWWN;
    this.FCPortWWN = FCPortWWN;
    this.FCActiveLinkSpeed = FCActiveLinkSpeed;
    this.FCConfigLinkSpeed = FCConfigLinkSpeed;
    this.mibState = mibState;
    this.mibStatus = mibStatus;
  }

  /**
   * Redefine clone() method of base class so it goes public.
   */
  public Object clone()
  {
	   try {
		   // The shallow copy shares loopPositionalMap and its elements, FCNodeWWN and FCPortWWN
		   // with the original; a caller that needs an independent map has to copy the array and
		   // clone each CapiFcLoopPositionData itself.
		   return super.clone();
	   } catch (CloneNotSupportedException e) {
		   // this shouldn't happen, since we are cloneable
		   throw new InternalError(e.toString());
	   }
  }

  public void setFCLinkUp(boolean FCLinkUp) {
    this.FCLinkUp = FCLinkUp;
  }

  public boolean isFCLinkUp() {
    return FCLinkUp;
  }

  public void setFCActiveTopology(int FCActiveTopology) {
    this.FCActiveTopology = FCActiveTopology;
  }

  public int getFCActiveTopology() {
    return FCActiveTopology;
  }

  public void setFCConfigTopology(int FCConfigTopology) {
    this.FCConfigTopology = FCConfigTopology;
  }

  public int getFCConfigTopology() {
    return FCConfigTopology;
  }

  public void setLoopPositionalMap(CapiFcLoopPositionData[] loopPositionalMap) {
    this.loopPositionalMap = loopPositionalMap;
  }

  /**
   * Returns the stored array rather than a copy, so changing an entry here changes this object.
   */
  public CapiFcLoopPositionData[] getLoopPositionalMap() {
    return loopPositionalMap;
  }

  public void setMaxSpeed(int maxSpeed) {
    this.maxSpeed = maxSpeed;
  }

  public int getMaxSpeed() {
    return maxSpeed;
  }

  public void setFCLoopId(int FCLoopId) {
    this.FCLoopId = FCLoopId;
  }

  public int getFCLoopId() {
    return FCLoopId;
  }

  public void setFCAddr(long FCAddr) {
    this.FCAddr = FCAddr;
  }

  public long getFCAddr() {
    return FCAddr;
  }

  public void setFCNodeWWN(byte[] FCNodeWWN) {
    this.FCNodeWWN = FCNodeWWN;
  }

  /**
   * Both WWN getters also return the stored arrays themselves.
   */
  public byte[] getFCNodeWWN() {
    return FCNodeWWN;
  }

  public void setFCPortWWN(byte[] FCPortWWN) {
    this.FCPortWWN = FCPortWWN;
  }

  public byte[] getFCPortWWN() {
    return FCPortWWN;
  }

  public void setFCActiveLinkSpeed(int FCActiveLinkSpeed) {
    this.FCActiveLinkSpeed = FCActiveLinkSpeed;
  }

  public int getFCActiveLinkSpeed() {
    return FCActiveLinkSpeed;
  }

  public void setFCConfigLinkSpeed(int FCConfigLinkSpeed) {
    this.FCConfigLinkSpeed = FCConfigLinkSpeed;
  }

  public int getFCConfigLinkSpeed() {
    return FCConfigLinkSpeed;
  }

  public void setMibState(int mibState) {
    this.mibState = mibState;
  }

  public int getMibState() {
    return mibState;
  }

  public void setMibStatus(int mibStatus) {
    this.mibStatus = mibStatus;
  }

  public int getMibStatus() {
    return mibStatus;
  }
}
