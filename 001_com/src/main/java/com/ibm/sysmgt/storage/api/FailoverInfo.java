package com.ibm.sysmgt.storage.api;

import com.ibm.sysmgt.raidmgr.dataproc.util.Debuggable;

import java.io.Serializable;

public class FailoverInfo extends StorageData implements Cloneable, Serializable, Debuggable {

  /**
		 * Specifies whether the controller has the ability to
		 * configure failover relationships bit vector
		 **/
  public long lClusterBit;
	/**
		 * specifies the failover pair bit vector
		 **/
  public long lFailoverPair;
	/**
		 * specifies the backup failover bit vector
		 **/
  public long lFailoverBackup;

	/**
		 * The host identifier.
		 **/
  public byte baHostId[] = new byte[13];
	/**
		 * The partner host identifier.
		 **/
  public byte baPartnerHostId[] = new byte[13];

  static final long serialVersionUID = 8372675829897980254L;

  /**
		 * FailoverInfo constructor 
		 **/
  public FailoverInfo() {
    // The ID arrays start as 13 zero bytes, not null.
    for (int i = 0; i < 13; i++) {
      baHostId[i] = 0;
      baPartnerHostId[i] = 0;
    }
  }

	/**
		 * @see java.lang.Object#toString
		 **/
	public String toString() {
		// The bit vectors are printed as raw decimal longs; the host IDs are decoded with the
		// default charset, so zero bytes appear as NUL characters.
		String FailInfo = new String(
				String.valueOf(lClusterBit) + ":" + 
				String.valueOf(lFailoverPair) + ":" + 
				String.valueOf(lFailoverBackup) + ":" + 
				new String(baHostId) + ":" + 
				new String(baPartnerHostId) 
		);
		return FailInfo;
	}

    /**
     *  @see com.ibm.sysmgt.raidmgr.dataproc.util.Debuggable#toDebugString
     *  @return a string containing the object data in a human-readable format.
     **/    
    public String toDebugString()
    {
        StringBuffer sb = new StringBuffer();
        String newline = System.getProperty("line.separator");

        sb.append("FailoverInfo").append(newline);
        // The cluster field is printed as a boolean that is true only for a value greater than
        // zero; a negative vector prints false.
        sb.append("Cluster bit:     ").append(new Boolean(lClusterBit > 0)).append(newline);
        sb.append("Failover pair:   ").append(lFailoverPair).append(newline);
        sb.append("Failover backup: ").append(lFailoverBackup).append(newline);
        sb.append("Host ID:         ").append(new String(baHostId)).append(newline);
        sb.append("Partner ID:      ").append(new String(baPartnerHostId)).append(newline);
   
        return sb.toString().trim();
    }


}
