/*
 * Pairs a loop position with an enclosure id, both plain ints; CapiFcInfoData keeps an array of
 * these as its loop position map.
 */
package com.welralin.smpro.capipm.CapiDataTypes;

import java.io.Serializable;

public class CapiFcLoopPositionData implements Cloneable, Serializable {
  public int loopPosition;
  public int enclosureId;

  public CapiFcLoopPositionData() {
  }

  public CapiFcLoopPositionData(  int loopPosition,
                                  int enclosureId ) {
    this.loopPosition = loopPosition;
    this.enclosureId = enclosureId;
  }

  /**
   * Redefine clone() method of base class so it goes public.
   */
  public Object clone()
  {
	   try {
		   // Both fields are primitives, so the copy from Object.clone is fully independent of the
		   // original.
		   return super.clone();
	   } catch (CloneNotSupportedException e) {
		   // this shouldn't happen, since we are cloneable
		   throw new InternalError(e.toString());
	   }
  }

  public void setLoopPosition(int loopPosition) {
    this.loopPosition = loopPosition;
  }

  public int getLoopPosition() {
    return loopPosition;
  }

  public void setEnclosureId(int enclosureId) {
    this.enclosureId = enclosureId;
  }

  public int getEnclosureId() {
    return enclosureId;
  }
}
