package com.syrerio.twg.libs;

/**
 * A fixed set of int values, taken from a slice of an array.
 */
public class IntValueSet
{
    private int[] values;

    public IntValueSet(int[] vals, int start, int count)
    {
        values = new int[count];
        // The slice is copied, so later changes to vals do not change the set.
        System.arraycopy(vals, start, values, 0, count);
    }

    public boolean containsValue(int val)
    {
        for (int v : values)
        {
            if (v == val)
                return true;
        }
        return false;
    }
}
