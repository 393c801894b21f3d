package com.ibm.sysmgt.raidmgr.dataproc.config;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The array letters shown to the user and written into enclosure array names. */
public class ArrayTest {
    @Test
    public void lettersAndIDsConvertBothWays() {
        assertEquals("A", Array.IDToLetter(0));
        assertEquals("Z", Array.IDToLetter(25));
        assertEquals("AA", Array.IDToLetter(26));
        // After Z the letters go on in twos: 52 = 2 × 26 + 0 gives B, then A.
        assertEquals("BA", Array.IDToLetter(52));
        // IDs 0 to 63 survive the round trip.
        for (int id = 0; id < 64; id++) {
            assertEquals(id, Array.LetterToID(Array.IDToLetter(id)));
        }
        // not an array letter: 255, no array
        assertEquals(255, Array.LetterToID("1"));
        assertEquals(255, Array.LetterToID(""));
        assertEquals(255, Array.LetterToID("ABC"));
    }
}
