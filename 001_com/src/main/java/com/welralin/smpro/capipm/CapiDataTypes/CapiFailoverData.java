/*
 * Records failover details about an "other" unit: whether failover happened and the reason, its
 * unit number and a placeholder unit number, its serial number, firmware and loader revisions,
 * model, ids, state and version, plus its environment unit number and worldwide names. Two
 * constructors fill the public fields and differ only in whether the per-port name table is
 * supplied. The setters and getters read and write the fields directly with no validation, and
 * clone returns a shallow copy.
 */
package com.welralin.smpro.capipm.CapiDataTypes;

import java.io.Serializable;

public class CapiFailoverData implements Cloneable, Serializable {
  public int failoverId;
  public boolean failedOver;
  public int otherCapiUnitNum;
  /**
   * Stored independently of placeholderUnitValid; nothing in this class links the two, so the
   * number is kept even when the flag is false.
   */
  public int placeholderUnitNum;
  public String otherSerialNumber;
  public String otherFirmwareRevision;
  public String otherLoaderRevision;
  public String otherModel;
  public int otherTargetId;
  public int otherId;
  public int otherState;
  public int failoverReason;
  public long otherAAVersion;
  public byte[] otherEnvironUnitNum;
  public byte[] otherNodeWWN;
  /**
   * Holds one byte array per port, and both the outer array and each inner array are held by
   * reference. It is left null by the default constructor and by the constructor that takes no
   * port table.
   */
  public byte[][] otherPortWWN;
  public boolean placeholderUnitValid;

  public CapiFailoverData() {
  }

  /**
   * The seventeen-argument form takes every field, including otherPortWWN, and stores it by
   * reference along with the other arrays and strings.
   */
  public CapiFailoverData(  int failoverId,
		            boolean failedOver,
		            int otherCapiUnitNum,
		            int placeholderUnitNum,
		            String otherSerialNumber,
		            String otherFirmwareRevision,
		            String otherLoaderRevision,
		            String otherModel,
		            int otherTargetId,
		            int otherId,
		            int otherState,
		            int failoverReason,
		            long otherAAVersion,
		            byte[] otherEnvironUnitNum,
		            byte[] otherNodeWWN,
		            byte[][] otherPortWWN,
		            boolean placeholderUnitValid) {

    this.failoverId = failoverId;
    this.failedOver = failedOver;
    this.otherCapiUnitNum = otherCapiUnitNum;
    this.placeholderUnitNum = placeholderUnitNum;
    this.otherSerialNumber = otherSerialNumber;
    this.otherFirmwareRevision = otherFirmwareRevision;
    this.otherLoaderRevision = otherLoaderRevision;
    this.otherModel = otherModel;

    this.otherTargetId = otherTargetId;
    this.otherId = otherId;
    this.otherState = otherState;
    this.failoverReason = failoverReason;
    this.otherAAVersion = otherAAVersion;

    this.otherEnvironUnitNum = otherEnvironUnitNum;
    this.otherNodeWWN = otherNodeWWN;
    this.otherPortWWN = otherPortWWN;

    this.placeholderUnitValid = placeholderUnitValid;
  }

  /**
   * The sixteen-argument form leaves otherPortWWN unassigned, so it stays null and code reading
   * getOtherPortWWN must allow for null.
   */
  public CapiFailoverData(  int failoverId,
                            boolean failedOver,
                            int otherCapiUnitNum,
                            int placeholderUnitNum,
                            String otherSerialNumber,
                            String otherFirmwareRevision,
                            String otherLoaderRevision,
                            String otherModel,
                            int otherTargetId,
                            int otherId,
                            int otherState,
                            int failoverReason,
                            long otherAAVersion,
                            byte[] otherEnvironUnitNum,
                            byte[] otherNodeWWN,
                            boolean placeholderUnitValid) {

    this.failoverId = failoverId;
    this.failedOver = failedOver;
    this.otherCapiUnitNum = otherCapiUnitNum;
    this.placeholderUnitNum = placeholderUnitNum;
    this.otherSerialNumber = otherSerialNumber;
    this.otherFirmwareRevision = otherFirmwareRevision;
    this.otherLoaderRevision = otherLoaderRevision;
    this.otherModel = otherModel;

    this.otherTargetId = otherTargetId;
    this.otherId = otherId;
    this.otherState = otherState;
    this.failoverReason = failoverReason;
    this.otherAAVersion = otherAAVersion;

    this.otherEnvironUnitNum = otherEnvironUnitNum;
    this.otherNodeWWN = otherNodeWWN;

    this.placeholderUnitValid = placeholderUnitValid;
  }

  /**
   * Redefine clone() method of base class so it goes public.
   */
  public Object clone()
  {
	   // Object.clone copies field by field: the strings, otherEnvironUnitNum, otherNodeWWN and
	   // otherPortWWN (including its inner arrays) end up shared between the copy and the
	   // original, while the ints, long and booleans are independent. The catch branch is not
	   // reached because the class implements Cloneable.
	   try {
		   return super.clone();
	   } catch (CloneNotSupportedException e) {
		   // this shouldn't happen, since we are cloneable
		   throw new InternalError(e.toString());
	   }
  }

  public void setFailoverId(int failoverId) {
    this.failoverId = failoverId;
  }

  public void setFailedOver(boolean failedOver) {
    this.failedOver = failedOver;
  }

  public void setOtherCapiUnitNum(int otherCapiUnitNum) {
    this.otherCapiUnitNum = otherCapiUnitNum;
  }

  public void setPlaceholderUnitNum(int placeholderUnitNum) {
    this.placeholderUnitNum = placeholderUnitNum;
  }

  public void setOtherSerialNumber(String otherSerialNumber) {
    this.otherSerialNumber = otherSerialNumber;
  }

  public void setOtherFirmwareRevision(String otherFirmwareRevision) {
    this.otherFirmwareRevision = otherFirmwareRevision;
  }

  public void setOtherLoaderRevision(String otherLoaderRevision) {
    this.otherLoaderRevision = otherLoaderRevision;
  }

  public void setOtherModel(String otherModel) {
    this.otherModel = otherModel;
  }

  public void setOtherTargetId(int otherTargetId) {
    this.otherTargetId = otherTargetId;
  }

  public void setOtherId(int otherId) {
    this.otherId = otherId;
  }

  public void setOtherState(int otherState) {
    this.otherState = otherState;
  }

  public void setFailoverReason(int failoverReason) {
    this.failoverReason = failoverReason;
  }

  public void setOtherAAVersion(long otherAAVersion) {
    this.otherAAVersion = otherAAVersion;
  }

  /**
   * The byte-array setters keep the given reference, so the caller and this object share the array
   * afterwards.
   */
  public void setOtherEnvironUnitNum(byte[] otherEnvironUnitNum) {
    this.otherEnvironUnitNum = otherEnvironUnitNum;
  }

  public void setOtherNodeWWN(byte[] otherNodeWWN) {
    this.otherNodeWWN = otherNodeWWN;
  }

  /**
   * Replaces the whole table reference; a null argument is accepted and stored as is.
   */
  public void setOtherPortWWN(byte[][] otherPortWWN) {
    this.otherPortWWN = otherPortWWN;
  }

  public void setPlaceholderUnitValid(boolean placeholderUnitValid) {
    this.placeholderUnitValid = placeholderUnitValid;
  }

  public int getFailoverId() {
    return failoverId;
  }

  public boolean isFailedOver() {
    return failedOver;
  }

  public int getOtherCapiUnitNum() {
    return otherCapiUnitNum;
  }

  public int getPlaceholderUnitNum() {
    return placeholderUnitNum;
  }

  public String getOtherSerialNumber() {
    return otherSerialNumber;
  }

  public String getOtherFirmwareRevision() {
    return otherFirmwareRevision;
  }

  public String getOtherLoaderRevision() {
    return otherLoaderRevision;
  }

  public String getOtherModel() {
    return otherModel;
  }

  public int getOtherTargetId() {
    return otherTargetId;
  }

  public int getOtherId() {
    return otherId;
  }

  public int getOtherState() {
    return otherState;
  }

  public int getFailoverReason() {
    return failoverReason;
  }

  public long getOtherAAVersion() {
    return otherAAVersion;
  }

  /**
   * The array getters return the stored arrays themselves, so writing into a returned array
   * changes this record and any shallow clone made from it.
   */
  public byte[] getOtherEnvironUnitNum() {
    return otherEnvironUnitNum;
  }

  public byte[] getOtherNodeWWN() {
    return otherNodeWWN;
  }

  public byte[][] getOtherPortWWN() {
    return otherPortWWN;
  }

  public boolean isPlaceholderUnitValid() {
    return placeholderUnitValid;
  }
}
