/*
 * Runs the main methods of SnmpTrap and DisplayHint with System.out captured, and checks for
 * fragments of the text each prints.
 */
package com.syrerio.snmp;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/** Job: the dev mains run and print what their code prints. */
public class DevMainsTest {

    /**
     * The original stream is restored in finally, so a main that throws cannot leave System.out
     * redirected for later tests; the result is everything printed during the call.
     */
    private static String run(Runnable main) {
        PrintStream saved = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            main.run();
        } finally {
            System.setOut(saved);
        }
        return printed.toString();
    }

    @Test
    public void trapRoundTripAndDisplayHintsPrint() {
        String trap = run(new Runnable() {
            public void run() {
                SnmpTrap.main(new String[0]);
            }
        });
        // Passing the output as the message shows all of it when the fragment is missing.
        assertTrue(trap, trap.indexOf("num varBinds is 6") >= 0);
        assertTrue(trap, trap.indexOf("1.3.5:1.3.4.6.34") >= 0);

        String hints = run(new Runnable() {
            public void run() {
                com.syrerio.snmp.utils.DisplayHint.main(new String[0]);
            }
        });
        assertTrue(hints, hints.indexOf("= 1999-3-24,15:58:19.0") >= 0);
        assertTrue(hints, hints.indexOf("2x: = 07cf:0318:0f3a:1300") >= 0);
    }
}
