package com.syrerio.snmp;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES in CBC mode and random bytes, for the SNMPv3 privacy protocol, through the JDK's
 * cryptography providers.
 */
public class IBMCrypt
{
    private static SecureRandom rand = new SecureRandom();

    /**
     * Builds the key schedule for the DES key of len (8) bytes at offset in rawkey.
     */
    public static int[] desKey(boolean encrypt, byte[] rawkey, int offset, int len)
    {
        // The schedule is just the key bytes widened to unsigned ints; des narrows them back to
        // bytes.
        int[] schedule = new int[len];
        for (int i = 0; i < len; i++)
            schedule[i] = rawkey[offset + i] & 0xFF;
        return schedule;
    }

    /**
     * Encrypts or decrypts length bytes (a multiple of 8) of data in DES-CBC with the given
     * initial vector, writing the result to dest; data and dest may be the same buffer.
     */
    public static void des(boolean encrypt, int[] schedule, byte[] iv, byte[] data, int offset, int length,
                           byte[] dest, int destOffset) throws Exception
    {
        byte[] key = new byte[schedule.length];
        for (int i = 0; i < key.length; i++)
            key[i] = (byte) schedule[i];
        // With NoPadding, a length that is not a multiple of 8 makes doFinal throw.
        Cipher c = Cipher.getInstance("DES/CBC/NoPadding");
        // Only the first 8 bytes of iv are used.
        c.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DES"),
               new IvParameterSpec(iv, 0, 8));
        c.doFinal(data, offset, length, dest, destOffset);
    }

    /**
     * Fills n bytes of to, from offset, with random bytes.
     */
    public static void random(byte[] to, int offset, int n)
    {
        // Filled through a temporary array because nextBytes has no offset form.
        byte[] b = new byte[n];
        rand.nextBytes(b);
        System.arraycopy(b, 0, to, offset, n);
    }
}
