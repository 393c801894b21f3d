/*
 * Carries fibre channel bus settings as a CapiBusParams value: a private-loop flag, topology, link
 * speed and a multi-target id byte array, with plain accessors over public fields.
 */
package com.welralin.smpro.capipm.CapiDataTypes;

import java.io.Serializable;

public class CapiFCParamsData implements CapiBusParams, Cloneable, Serializable {
  public boolean forcePrivateLoop;
  public int topology;
  public int linkSpeed;
  public byte[] multiTargetId;

  public CapiFCParamsData() {
  }

  public CapiFCParamsData(  boolean forcePrivateLoop,
                            int topology,
                            int linkSpeed,
                            byte[] multiTargetId ) {
    this.forcePrivateLoop = forcePrivateLoop;
    this.topology = topology;
    this.linkSpeed = linkSpeed;
    // The array is stored by reference, and getMultiTargetId returns that same array, so an edit
    // made through either side changes this object.
    this.multiTargetId = multiTargetId;
  }

  /**
   * Redefine clone() method of base class so it goes public.
   */
  public Object clone()
  {
	   try {
		   // The shallow copy from Object.clone shares multiTargetId with the original, while the
		   // three primitive fields are copied independently.
		   return super.clone();
	   } catch (CloneNotSupportedException e) {
		   // this shouldn't happen, since we are cloneable
		   throw new InternalError(e.toString());
	   }
  }

  public void setForcePrivateLoop(boolean forcePrivateLoop) {
    this.forcePrivateLoop = forcePrivateLoop;
  }

  public void setTopology(int topology) {
    this.topology = topology;
  }

  public void setLinkSpeed(int linkSpeed) {
    this.linkSpeed = linkSpeed;
  }

  public void setMultiTargetId(byte[] multiTargetId) {
    this.multiTargetId = multiTargetId;
  }

  public boolean isForcePrivateLoop() {
    return forcePrivateLoop;
  }

  public int getTopology() {
    return topology;
  }

  public int getLinkSpeed() {
    return linkSpeed;
  }

  public byte[] getMultiTargetId() {
    return multiTargetId;
  }
}
