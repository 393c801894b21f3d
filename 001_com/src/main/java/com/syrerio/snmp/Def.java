/*
 * Holds the settings of one SNMP definition: user name, password, keys, engine id, address, port,
 * protocol version and the auth and priv protocol codes. The string setters turn text into int
 * codes, and they leave a field unchanged when the text matches none of the spellings they know.
 * Subclasses supply primaryKey and secondaryKey, which Definitions uses to file, find and remove
 * the object.
 */
package com.syrerio.snmp;

import com.syrerio.snmp.data.OctetString;

/**
 * Common items of a definition: user, credentials, address, port and
 * the protocol settings. Subclasses supply the primary and secondary
 * keys used to store the definition.
 */
public abstract class Def
{

    private static final String COPYRIGHT = 
            "\nLicensed Materials - Property of Sample Vendor Ltd.\n\n5698-TKS\n\nCopyright Sample Vendor Ltd. 1999, 2001 All Rights Reserved" +
                    "\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Sample Vendor Ltd.\n";

    /**
     * Version codes compared against protocol by versionIs; setProtocol stores the same literals
     * 1, 2 and 3.
     */
    public static final int V1 = 1;
    public static final  int V2 = 2;
    public static final int V3 = 3;
    /**
     * Starting value of authProtocol, privProtocol and protocol until a setter recognises its
     * input.
     */
    public static final int NOT_SET = 99;

    String userName = null;
    String password = null;
    OctetString key = null;
    OctetString lkey = null;
    OctetString engineId = null;
    String address = null;
    int authProtocol = NOT_SET;
    int privProtocol = NOT_SET;
    int protocol = NOT_SET;   //snmpv1, snmpv2c, snmpv3
    /**
     * Stays 161 until setPort parses a value.
     */
    int port = 161;

    public String getAddress()
    {
        return address;
    } 

    public int getAuthProtocol()
    {
        return authProtocol;
    }

    public OctetString getEngineId()
    {
        return engineId;
    }

    public OctetString getKey()
    {
        return key;
    }

    public OctetString getLKey()
    {
        return lkey;
    }

    public String getName()
    {
        return userName;
    }

    public String getPassword()
    {
        return password;
    }

    public int getPort()
    {
        return port;
    }

    public int getPrivProtocol()
    {
        return privProtocol;
    }

    public int getProtocol()
    {
        return protocol;
    }

    /**
     * Must be non-null for Definitions.addEntry to accept the object; when secondaryKey is null,
     * only the primary key is used.
     */
    public abstract String primaryKey();

    public abstract String secondaryKey();

    public void setAddress(String value)
    {
        address = value;
    }

    /**
     * Matching ignores case, so "md5", "MD-5" and "sha" all work. Any other string leaves
     * authProtocol as it was, which is 99 if it was never set. Both the input and the result are
     * printed to standard output.
     */
    public void setAuthProtocol(String value)
    {
        System.out.println("setAuth called - " + value);

        // 1 = MD5, 2 = SHA
        if ("Md5".equalsIgnoreCase(value))
            authProtocol = 1;
        else if ("Md-5".equalsIgnoreCase(value))
            authProtocol = 1;
        else if ("SHA".equalsIgnoreCase(value))
            authProtocol = 2;
            
        System.out.println( "auth is :" + authProtocol );
    }

    public void setEngineId(String value)
    {
        engineId = new OctetString(value);
    }

    public void setKey(String value)
    {
        key = new OctetString(value);
    }

    public void setLKey(String value)
    {
        lkey = new OctetString(value);
    }

    public void setName(String name)
    {
        userName = name;
    }

    public void setPassword(String value)
    {
        password = value;
    }

    /**
     * Integer.parseInt throws NumberFormatException on null or non-numeric text, and port then
     * keeps its old value. There is no range check, so "70000" is stored.
     */
    public void setPort(String value)
    {
        port = Integer.parseInt(value);
    }

    /**
     * Only "DES", in any case, sets the code; other text leaves privProtocol unchanged.
     */
    public void setPrivProtocol(String value)
    {
        // 1 = DES
        if ("DES".equalsIgnoreCase(value))
            privProtocol = 1;
    }

    /**
     * Accepted spellings include "snmp v1", "SNMP-V2c" and "v3". Text outside the list, such as
     * "SNMPv2" or "v2c", leaves protocol as it was.
     */
    public void setProtocol(String value)
    {
        if ("SNMP V1".equalsIgnoreCase(value) || 
                "SNMP-V1".equalsIgnoreCase(value) || 
                "V1".equalsIgnoreCase(value))
            protocol = 1;
        else if ("SNMP V2".equalsIgnoreCase(value) || 
                "SNMP-V2".equalsIgnoreCase(value) || 
                "SNMP-V2c".equalsIgnoreCase(value) || 
                "SNMP V2".equalsIgnoreCase(value) || 
                "V2".equalsIgnoreCase(value))
        {
            protocol = 2;
        }
        else if ("SNMP V3".equalsIgnoreCase(value)
                || "SNMP-V3".equalsIgnoreCase(value)
                || "V3".equalsIgnoreCase(value))
        {
            protocol = 3;
        }

    }

    /**
     * Lists every field on one line, except for a line break before engineId.
     */
    public String toString()
    {
        StringBuffer b = new StringBuffer("Def:");

        b.append("name=");
        b.append(userName);
        b.append(", pass=");
        b.append(password);
        b.append(", key=");
        b.append(key);
        b.append(", lkey=");
        b.append(lkey);
        b.append(",\n engineId=");
        b.append(engineId);
        b.append(", address=");
        b.append(address);
        b.append(", authProtocol=");
        b.append(authProtocol);
        b.append(", privProtocol=");
        b.append(privProtocol);
        b.append(", protocol=");
        b.append(protocol);
        b.append(", port=");
        b.append(port);
        return (b.toString());
    }

    // Verification of the values with the device is not supported.
    public boolean verify()
    {
        return false;
    }

    /**
     * True only on an exact match; while protocol is still NOT_SET, versionIs returns false for
     * V1, V2 and V3.
     */
    public boolean versionIs(int ver)
    {
        if (protocol == ver)
            return true;
        return false;
    }
}
