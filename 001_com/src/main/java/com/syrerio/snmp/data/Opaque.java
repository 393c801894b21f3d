package com.syrerio.snmp.data;

import java.io.Serializable;

/**
 * This is the class representing an SNMP Opaque value.  In this
 * version of the class, it can only be handled as a byte array.
 */
public class Opaque
  implements Serializable
{
    // INSTANCE VARIABLES
    /**
     * Byte-array value.
     */
    public byte[] value;


    // CONSTRUCTORS
    /**
     * Constructor.
     *
     * @param opaque Byte array to be treated as opaque data.
     */
    public Opaque(byte[] opaque)
    {
        // The array is kept by reference, not copied, so the caller and this object see the same
        // bytes.
        value = opaque;
    }

    // INSTANCE METHODS

    /**
     * Compares the byte contents of two opaque values.
     */
    public boolean equals(Object object)
    {
        // Equal only to another Opaque of the same length and bytes. Null or any other type gives
        // false, even an OctetString holding the same bytes.
        if (object instanceof Opaque)
        {
            Opaque testObject = (Opaque) object;
            boolean retval = true;

            if (value.length == testObject.value.length)
            {
                for (int i = 0;
                     retval && (i < value.length);
                     i++) retval = value[i] == testObject.value[i];
            }
            else
            {
                retval = false;
            }
            return retval;
        }
        else
        {
            return false;
        }
    }

    /**
     * Returns the value as a hex string.
     */
    public String toString()
    {
        return Hex.toString(value);
    }
}
