/*
 * Pins StringTools' behaviour by examples. Tokens are numbered from 1, lookups out of range are
 * handled, a parameter given as "" leaves its placeholder, and repeated words are dropped.
 */
package com.ibm.nsi.common.misc;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringToolsTest {

    @Test
    public void tokensAreNumberedFromOneAndParametersReplaced() {
        assertEquals(2, StringTools.getTokenNumberFromToken("One,Two,Three", "Two", ","));
        assertEquals(3, StringTools.getTokenNumberFromToken("One,Two,Three", "Four", ","));
        assertEquals("Three", StringTools.getTokenFromTokenNumber("One,Two,Three", 5, ","));
        assertEquals("", StringTools.getTokenFromTokenNumber("One,Two,Three", 0, ","));
        assertEquals("a b %3", StringTools.replaceParametersInString("%1 %2 %3", "a", "b", ""));
        assertEquals("This,b", StringTools.UniqueWordsInString("This, b,this", ","));
    }

    /**
     * The timeout ends the test if replacing %1 with text holding %1 keeps finding new matches.
     */
    @Test(timeout = 10000)
    public void aParameterHoldingItsOwnPlaceholderIsPutInOnce() {
        assertEquals("50%1 of 50%1", StringTools.replaceParametersInString("%1 of %1", "50%1"));
    }
}
