/*
 * Selects SHA-1 for SnmpHmac; the 64 equals SHA-1's 64-byte input block.
 */
package com.syrerio.snmp;

/**
 * HMAC-SHA-96 authentication.
 */
class SnmpShaHmac extends SnmpHmac
{
   SnmpShaHmac()
   {
      super("SHA-1",64);
   }
}
