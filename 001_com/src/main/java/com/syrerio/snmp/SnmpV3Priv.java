/*
 * Base for SNMPv3 privacy transforms on a message buffer; SnmpV3DesPriv overrides both methods.
 */
package com.syrerio.snmp;

abstract class SnmpV3Priv
{
  private static final String COPYRIGHT = "\n" + "Licensed Materials - Property of Northwind Systems\n" + "\n" + "5698-TKS\n" + "\n" + "Copyright Northwind Systems 1999, 2001 All Rights Reserved\n" + "\n" + "US Government Users Restricted Rights - Use, duplication or disclosure\n" + "restricted by GSA ADP Schedule Contract with Northwind Systems.\n";

  SnmpV3Priv()
  {
  }

  /**
   * These defaults do nothing, so a subclass that skips an override leaves the buffer unchanged.
   */
  void decrypt(SnmpV3SecParams secParams, SnmpMsgBuffer msg)
    throws Exception
  {
  }

  void encrypt(SnmpV3SecParams secParams, SnmpMsgBuffer msg)
    throws Exception
  {
  }

}
