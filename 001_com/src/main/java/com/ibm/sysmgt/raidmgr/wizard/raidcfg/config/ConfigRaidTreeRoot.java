/*
 * Lets wizard tree nodes report the ID of the array they belong to.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.config;

public interface ConfigRaidTreeRoot {

   public int getArrayID();
}
