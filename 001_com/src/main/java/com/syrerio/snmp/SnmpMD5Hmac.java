/*
 * Selects MD5 for SnmpHmac; the 64 equals MD5's 64-byte input block.
 */
package com.syrerio.snmp;

/**
 * HMAC-MD5-96 authentication.
 */
class SnmpMD5Hmac extends SnmpHmac
{
   SnmpMD5Hmac()
   {
      super("MD5",64);
   }
}
