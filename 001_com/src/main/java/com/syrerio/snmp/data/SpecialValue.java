package com.syrerio.snmp.data;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * This class is a base class for all data values in SnmpData containing
 * fields signifying exceptions in a bulk operation.
 */
abstract public class SpecialValue 
implements Serializable 
{
    abstract public boolean equals(Object object);

    /**
     * Reads back the single placeholder byte that writeObject writes. The two must stay in step or
     * the stream goes out of alignment.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
    {
        in.readByte();
    }

    abstract public String toString();

    private void writeObject(ObjectOutputStream out) throws IOException
    {
        // Only a zero placeholder byte is written, since the marker types shown hold no fields.
        out.writeByte(0);
    }

}
