/*
 * Encrypts and decrypts an SNMPv3 payload in place with DES and an IV, keyed by the user's
 * localized privacy key for the message's engine id. Key bytes 0 to 7 form the DES key and bytes 8
 * to 15 the pre-IV, which is XORed with an 8-byte salt to give the IV. Encryption builds the salt
 * from a per-instance counter and the engine boots and stores it in the security parameters.
 * Decryption reads it back from there.
 */
package com.syrerio.snmp;

class SnmpV3DesPriv extends SnmpV3Priv
{
	private static final String COPYRIGHT = "\n" + "Licensed Materials - Property of Northwind Systems\n" + "\n" + "5698-TKS\n" + "\n" + "Copyright Northwind Systems 1999, 2001 All Rights Reserved\n" + "\n" + "US Government Users Restricted Rights - Use, duplication or disclosure\n" + "restricted by GSA ADP Schedule Contract with Northwind Systems.\n";

  /**
   * Scratch buffers reused by every call on this instance: iv holds the computed IV, piv the salt
   * sent with the message.
   */
  private byte[] iv = new byte[8];
  private byte[] piv = new byte[8];
  private int ivcounter;

  SnmpV3DesPriv()
  {
    byte b[] = new byte[4];
    IBMCrypt.random(b, 0, 4);
    // Seeds the counter with four random bytes read big-endian, so separate instances start at
    // unrelated salts.
    ivcounter = ((b[0] & 0xFF) << 24) | ((b[1] & 0xFF) << 16) | ((b[2] & 0xFF) << 8) | (b[3] & 0xFF);
  }

  void decrypt(SnmpV3SecParams secParams, SnmpMsgBuffer msg)
    throws Exception
  {
    // DES works on 8-byte blocks, so a ciphertext of any other length is rejected before any key
    // is fetched.
    if (msg.len % 8 != 0)
    {
      throw new Exception("Wrong data buf size " + msg.len);
    }

    User user = secParams.getMessageUser();

    SnmpLKey userKey = user.fetchPrivLKey(secParams.getMessageEngineId());

    int[] schedule = IBMCrypt.desKey(false, userKey.getValue(), 0, 8);

    byte[] salt = secParams.getMessageIV();

    // pre-IV is the second half of the localized key, XORed with the salt
    System.arraycopy(userKey.getValue(), 8, iv, 0, 8);

    for (int i = 0; i < iv.length; i++)
    {
      iv[i] = (byte) (iv[i] ^ salt[i]);
    }

    IBMCrypt.des(false, schedule, iv, msg.buf, msg.index, msg.len, msg.buf, msg.index);
  }

  void encrypt(SnmpV3SecParams secParams, SnmpMsgBuffer msg)
    throws Exception
  {
    int pad = 0;
    if (msg.len % 8 != 0)
    {
      // Pads up to the next block: len 13 gives pad 5, so len grows by 3 to 16, and those extra
      // bytes must fit after msg.index.
      pad = msg.len % 8;
      msg.len += (8 - pad);
      if ((msg.buf.length - msg.index) < msg.len)
      {
        throw new Exception("Msg buf too small(len:" + msg.len + " data:" + msg.buf.length + ")");
      }
    }
    User user = secParams.getMessageUser();
    SnmpLKey userKey = user.fetchPrivLKey(secParams.getMessageEngineId());
    int[] schedule = IBMCrypt.desKey(true, userKey.getValue(), 0, 8);
    System.arraycopy(userKey.getValue(), 8, iv, 0, 8);
    // salt: low bytes of the local counter and of the engine boots
    int value = ivcounter++;
    // Puts the counter's low three bytes into salt bytes 7, 6 and 5; for 0x01020304 that is 04,
    // 03, 02. Salt bytes 0 and 4 are never written and stay zero, so IV bytes 0 and 4 equal key
    // bytes 8 and 12.
    for (int i = 0; i < 3; i++)
    {
      piv[7 - i] = (byte) (value & 0xFF);
      iv[7 - i] = (byte) (iv[7 - i] ^ piv[7 - i]);
      value = value >>> 8;
    }
    value = secParams.getMessageTimers().getEngineBoots();
    for (int i = 0; i < 3; i++)
    {
      piv[3 - i] = (byte) (value & 0xFF);
      iv[3 - i] = (byte) (iv[3 - i] ^ piv[3 - i]);
      value = value >>> 8;
    }
    // The security parameters keep their own copy, so a later call that rewrites piv does not
    // change it.
    secParams.setMessageIV(piv);
    IBMCrypt.des(true, schedule, iv, msg.buf, msg.index, msg.len, msg.buf, msg.index);
  }

}
