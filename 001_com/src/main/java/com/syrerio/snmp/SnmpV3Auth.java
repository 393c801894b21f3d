/*
 * Computes and checks HMAC authentication codes for SNMPv3 messages, using an MD5 or SHA digest
 * chosen once at construction. Both directions look up the user's localized authentication key for
 * the message's engine id through the security parameters. generateMAC hashes the message buffer
 * and writes the result into it. isMacOK zeroes the MAC field in the buffer, hashes, restores the
 * field and compares. isAuthentic adds a time-window check once the MAC passes.
 */
package com.syrerio.snmp;

import com.syrerio.snmp.data.Hex;

class SnmpV3Auth
{
  private static final String COPYRIGHT = "\n" + "Licensed Materials - Property of Northwind Systems\n" + "\n" + "5698-TKS\n" + "\n" + "Copyright Northwind Systems 1999, 2001 All Rights Reserved\n" + "\n" + "US Government Users Restricted Rights - Use, duplication or disclosure\n" + "restricted by GSA ADP Schedule Contract with Northwind Systems.\n";


  /**
   * Set by the constructor and used for every MAC this object computes; it is non-null once
   * construction succeeds.
   */
  private SnmpHmac hmac = null;
  private int authProto;

  /**
   * Accepts only 1 or 2; any other value throws, so no instance exists without a digest.
   */
  SnmpV3Auth(int authenticationProtocol)
    throws Exception
  {
    authProto = authenticationProtocol;
    // 1 = MD5, 2 = SHA
    if (authenticationProtocol == 1)
    {
      hmac = new SnmpMD5Hmac();
    }
    else
    {
      if (authenticationProtocol == 2)
      {
        hmac = new SnmpShaHmac();
      }
      else
      {
        throw new Exception("Unknown Hmac passed!");
      }
    }

  }
  void generateMAC(SnmpV3SecParams secParams, SnmpMsgBuffer msg)
    throws Exception
  {
    User user = secParams.getMessageUser();

    if (user == null)
    {
      throw new Exception("Unknown user ");
    }

    SnmpLKey key = user.fetchAuthLKey(secParams.getMessageEngineId());

    if (key == null)
    {
      throw new Exception("No key for the engine ");
    }

    // Hashes the whole of msg.buf, not just msg.len bytes; insertMAC then writes the result into
    // the buffer at the stored MAC offset as well as into the parameters.
    byte[] mac = hmac.hmac(key.getValue(), msg.buf);

    secParams.insertMAC(mac);

  }
  
  int getAuthProto()
   { return authProto; }

  boolean isAuthentic(SnmpV3SecParams secParams, SnmpMsgBuffer msg)
  {
    if (!isMacOK(secParams, msg))
    {
      System.out.println("Got bad MAC");
      return false;
    }
    // The time window is tested only after the MAC matched, so a message with a wrong MAC is
    // reported as a bad MAC rather than as stale.
    if (!secParams.getMessageTimers().isInWindow())
    {
      System.out.println("\"Stale\" msg " + secParams.getMessageTimers().toString());
      return false;
    }
    return true;
  }

  /**
   * Same checks as above, except that the window test is given the caller's localTimers.
   */
  boolean isAuthentic(SnmpV3SecParams secParams, SnmpMsgBuffer msg, SnmpV3Timers localTimers)
  {
    if (!isMacOK(secParams, msg))
    {
      System.out.println("Got bad MAC");
      return false;
    }
    if (!secParams.getMessageTimers().isInWindow(localTimers))
    {
      System.out.println("\"Stale\" msg " + secParams.getMessageTimers().toString());
      return false;
    }
    return true;
  }

  boolean isMacOK(SnmpV3SecParams secParams, SnmpMsgBuffer msg)
  {
    User user = secParams.getMessageUser();

    if (user == null)
    {
      return false;
    }
    SnmpLKey key = user.fetchAuthLKey(secParams.getMessageEngineId());

    if (key == null)
    {
      System.out.println("SnmpV3Auth: LKey not found for " + Hex.toString(secParams.getMessageEngineId()));
      return false;
    }
    // Save the received MAC and zero it out in the message before hashing
    secParams.saveAndZeroMAC();

    // The buffer now holds zeros where the MAC sits, so this digest covers the message with an
    // empty MAC field.
    byte[] mac = hmac.hmac(key.getValue(), msg.buf);

    // restore MAC
    secParams.restoreMAC();

    byte[] msgmac = secParams.getMessageMAC();

    // A received MAC shorter than 12 bytes fails outright; otherwise each of its bytes must equal
    // the computed digest at the same position.
    if (msgmac.length < 12)
    {
      return false;
    }

    for (int i = 0; i < msgmac.length; i++)
    {
      if (mac[i] != msgmac[i])
      {
        return false;
      }
    }
    return true;
  }

}
