/*
 * Builds a SHA-1 digest, 20 bytes, of some data with a time and a random number after it. The
 * user-and-password form writes both strings into a buffer and passes those bytes to the
 * byte-array form.
 */
package com.ibm.sysmgt.raidmgr.util;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Message digests for the login: the password never travels, only a digest of it salted with a
 * time and a random number (see SecureUserInfo).
 */
public class Security
{
    public static byte[] makeDigest(String user, String password, long time, double random)
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            // writeUTF puts a two-byte length before each string, so "ab" with "c" hashes
            // differently from "a" with "bc".
            out.writeUTF(user);
            out.writeUTF(password);
        } catch (IOException e) {
        }
        return makeDigest(bytes.toByteArray(), time, random);
    }

    public static byte[] makeDigest(byte[] data, long time, double random)
    {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            // Time and random go in as eight big-endian bytes each, after the data, so equal
            // inputs always give equal digests.
            out.writeLong(time);
            out.writeDouble(random);
            md.update(data);
            md.update(bytes.toByteArray());
            return md.digest();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e.toString());
        } catch (IOException e) {
            throw new IllegalStateException(e.toString());
        }
    }
}
