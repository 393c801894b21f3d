package com.syrerio.snmp;

/**
 * Character set switch: true on hosts whose native character set is EBCDIC, where text is
 * translated with the Translate tables.
 */
public class Ebcdic
{
    /**
     * One flag for the whole process: every stream and translation reads it.
     */
    public static boolean useEBCDIC = false;
}
