package com.syrerio.snmp.data;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * This is the class representing an SNMP TIMETICKS object.
 */
public class TimeTicks
implements LongInput, Serializable
{
    // INSTANCE VARIABLES
    /**
     * Time-ticks value.
     */
    public long value;



    // CONSTRUCTORS
    /**
     * Constructor for a numeric value.
     *
     * @param timeValue Value to be used.
     */
    public TimeTicks(long timeValue)
    {
        value = timeValue;
    }


    // INSTANCE METHODS

    /**
     * Compares the numeric values of two TimeTicks objects.
     */
    public boolean equals(Object object)
    {
        if (object instanceof TimeTicks)
        {
            // Any other type, including null, gives false.
            return ((TimeTicks) object).value == value;
        }
        else
        {
            return false;
        }
    }

    /**
     *  Set this object's value from a string.
     */
    public void fromString (String input)
        {
            // Null or non-decimal input throws NumberFormatException and leaves value unchanged.
            value = Long.parseLong (input);
        }


    public long getValue()
    {
        return value;
    }


    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
    {
        // Must read exactly what writeObject writes, which is one long and nothing else.
        value = in.readLong();
    }

    public void setValue(long input)
    {
        value = input;
    }

    /**
     * Returns the value in decimal.
     */
    public String toString()
    {
        return String.valueOf(value);
    }

    private void writeObject(ObjectOutputStream out) throws IOException
    {
        // The serialized form is this single long, with no default field data written.
        out.writeLong(value);
    }




}
