/*
 * Carries the per-message security state shared by the authentication code, the privacy code and
 * the message buffer. The MAC is held twice, in the 12-byte messageMAC array and at macOffset
 * inside msg.buf, and the insert, save and restore methods keep the two in step. Checking a MAC
 * needs the order saveAndZeroMAC, hash, restoreMAC. Every write into the buffer needs msg set
 * first, for example through insertMAC(mac, msgToHash).
 */
package com.syrerio.snmp;

import com.syrerio.snmp.data.Hex;

/**
 * Security parameters of an SNMPv3 message: MAC, privacy IV,
 * timers, engine id and user, plus the position of the MAC
 * inside the message buffer.
 */
class SnmpV3SecParams
{
  private static final String COPYRIGHT = "\n" + "Licensed Materials - Property of Northwind Systems\n" + "\n" + "5698-TKS\n" + "\n" + "Copyright Northwind Systems 1999, 2001 All Rights Reserved\n" + "\n" + "US Government Users Restricted Rights - Use, duplication or disclosure\n" + "restricted by GSA ADP Schedule Contract with Northwind Systems.\n";

  public byte[] messageMAC = null;
  public byte[] messageIV = null;

  public SnmpV3Timers messageTimers = null;
  public byte[] messageEngineId = null;
  public User messageUser = null;
  /**
   * Allocated on the first saveAndZeroMAC and reused after that; restoreMAC reads it.
   */
  public byte[] savedMAC = null;
  /**
   * Index in msg.buf where the 12 MAC bytes start; reset sets it back to 0.
   */
  public int macOffset = 0;
  public SnmpMsgBuffer msg = null;

  public SnmpV3SecParams()
  {
  }

  SnmpV3SecParams(User messageUser, byte[] engineid, SnmpV3Timers messageTimer)
    throws Exception
  {
    if ((messageUser == null) || (messageTimer == null) || (engineid == null))
    {
      throw new Exception("Moron! Null parameters?!");
    }
    this.messageUser = messageUser;
    // Copies the engine id, so later changes to the caller's array do not reach these parameters;
    // the MAC starts as 12 zero bytes.
    messageEngineId = new byte[engineid.length];
    System.arraycopy(engineid, 0, messageEngineId, 0, engineid.length);

    this.messageTimers = messageTimer;
    messageMAC = new byte[12];
    zeroizeMAC();
  }

  public byte[] getMessageEngineId()
  {
    return messageEngineId;
  }

  public byte[] getMessageIV()
  {
    return messageIV;
  }

  public byte[] getMessageMAC()
  {
    return messageMAC;
  }

  public SnmpV3Timers getMessageTimers()
  {
    return messageTimers;
  }

  public User getMessageUser()
  {
    return messageUser;
  }

  void insertMAC()
  {
    System.arraycopy(messageMAC, 0, msg.buf, macOffset, 12);
  }

  void insertMAC(byte[] mac)
  {
    // A null mac zeroes only the stored copy and leaves the buffer as it was; otherwise the first
    // 12 bytes go to both places.
    if (mac == null)
    {
      zeroizeMAC();
      return;
    }
    System.arraycopy(mac, 0, messageMAC, 0, 12);
    System.arraycopy(mac, 0, msg.buf, macOffset, 12);
  }

  void insertMAC(byte[] mac, SnmpMsgBuffer msgToHash)
  {
    msg = msgToHash;
    insertMAC(mac);
  }

  public int macOffset()
  {
    return macOffset;
  }

  public void reset()
  {
    // Clears the buffer, the user and the offset but keeps the MAC, IV, engine id and timers.
    msg = null;
    messageUser = null;
    macOffset = 0;
  }

  public void restoreMAC()
  {
    // Needs an earlier saveAndZeroMAC, which allocates savedMAC; puts the received MAC back in
    // both the array and the buffer.
    System.arraycopy(savedMAC, 0, messageMAC, 0, messageMAC.length);
    System.arraycopy(messageMAC, 0, msg.buf, macOffset, messageMAC.length);
  }

  public void saveAndZeroMAC()
  {
    if (savedMAC == null)
    {
      savedMAC = new byte[messageMAC.length];
    }
    System.arraycopy(messageMAC, 0, savedMAC, 0, messageMAC.length);
    zeroizeMAC();
    // Writes the zeros into the buffer as well, so a digest over msg.buf sees an empty MAC field.
    System.arraycopy(messageMAC, 0, msg.buf, macOffset, messageMAC.length);
  }

  public void setMessageEngineId(byte[] engineid)
  {
    messageEngineId = new byte[engineid.length];
    System.arraycopy(engineid, 0, messageEngineId, 0, engineid.length);
  }

  public void setMessageIV(byte[] privacyParam)
  {
    // Copies the IV, which keeps it intact when the caller reuses its array, as SnmpV3DesPriv does
    // with its salt buffer.
    messageIV = new byte[privacyParam.length];
    System.arraycopy(privacyParam, 0, messageIV, 0, privacyParam.length);
  }

  public void setMessageMAC(byte[] messageMAC)
  {
    if (messageMAC == null)
    {
      zeroizeMAC();
      return;
    }
    System.arraycopy(messageMAC, 0, this.messageMAC, 0, 12);
  }

  public void setMessageTimers(SnmpV3Timers messageTimers)
  {
    this.messageTimers = messageTimers;
  }

  public void setMessageUser(User user)
  {
    messageUser = user;
  }

  public String toString()
  {
    StringBuffer buf = new StringBuffer("V3SecParams:");
    buf.append("EngineID=");
    buf.append(Hex.toString(messageEngineId));
    buf.append(" message timers:");
    // messageTimers must be non-null here, which the three-argument constructor guarantees.
    buf.append(messageTimers.toString());
    return buf.toString();
  }

  public void zeroizeMAC()
  {
    for (int i = 0; i < 12; i++)
    {
      messageMAC[i] = 0;
    }
  }

}
