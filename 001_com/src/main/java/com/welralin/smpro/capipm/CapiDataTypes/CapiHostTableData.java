package com.welralin.smpro.capipm.CapiDataTypes;

import com.welralin.smpro.capipm.CapiPmVar;

import java.io.Serializable;

/**
 * Host table record. serialNumberString is derived from serialNumber only in the full constructor.
 */
public class CapiHostTableData implements Cloneable, Serializable {

  public boolean include;
  public boolean all;
  public int numHosts;
  public boolean portZoning;
  public int portNumber;
  public CapiFlexIdData[] hostId;
  public byte[] serialNumber;
  public String serialNumberString;


  /**
   * Default CTOR creates an object with all members left at their default values.
   */
   public CapiHostTableData(){
   }

  /**
   * Creates an object from the passed members
   * @param include The contents of include member
   * @param all the value of all member.
   * @param numHosts number of hosts.
   * @param portZoning the value of portZoning member.
   * @param portNumber the value of portNumber member.
   * @param hostId a list of hostIds.
   * @param serialNumber the serial number bytes.
   */
  public CapiHostTableData(boolean include,
                           boolean all,
                           int numHosts,
                           boolean portZoning,
                           int portNumber,
                           CapiFlexIdData[] hostId,
                           byte[] serialNumber){
    this.include = include;
    this.all = all;
    // numHosts is stored independently and is not checked against hostId.length.
    this.numHosts = numHosts;
    this.portZoning = portZoning;
    this.portNumber = portNumber;
    this.hostId = hostId;
    this.serialNumber = serialNumber;

    // The text form is computed once, here; no setter changes serialNumber, so the two fields stay
    // consistent unless the public fields or the array are changed directly.
    serialNumberString = CapiPmVar.hexDigit(serialNumber);
  }

  /**
   * Redefine clone() method of base class so it goes public.
   */
  public Object clone()
  {
	   try {
		   // This is a shallow copy, so the hostId array, its elements and serialNumber are shared
		   // with the original.
		   return super.clone();
	   } catch (CloneNotSupportedException e) {
		   // this shouldn't happen, since we are cloneable
		   throw new InternalError(e.toString());
	   }
  }

  public void setInclude(boolean include) {
   this.include = include;
  }

  public void setAll(boolean all) {
   this.all = all;
  }

  public void setNumHosts(int numHosts) {
   this.numHosts = numHosts;
  }

  public void setPortZoning(boolean portZoning) {
   this.portZoning = portZoning;
  }

  public void setPortNumber(int portNumber) {
   this.portNumber = portNumber;
  }

  public void setHostId(CapiFlexIdData[] hostId) {
   this.hostId = hostId;
  }

  public boolean isInclude() {
    return include;
  }

  public boolean isAll() {
    return all;
  }

  public int getNumHosts() {
    return numHosts;
  }

  public boolean isPortZoning() {
    return portZoning;
  }

  public int getPortNumber() {
    return portNumber;
  }

  public CapiFlexIdData[] getHostId() {
    return hostId;
  }

  public byte[] getSerialNumber() {
    return serialNumber;
  }

  /**
   * This returns null for objects built with the default constructor.
   */
  public String getSerialNumberString() {
    return serialNumberString;
  }
}
