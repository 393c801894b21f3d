package com.syrerio.snmp;

import com.syrerio.snmp.data.Hex;

/**
 * localEngineTime holds an epoch-seconds anchor, not an engine time: current seconds minus anchor
 * gives the estimated engine time.
 */
public class SnmpV3Timers {

    private static final String COPYRIGHT =
    "\nLicensed Materials - Property of Example Vendor\n\n5698-TKS\n\nCopyright Example Vendor 1999, 2001 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n";

    /** snmpEngineBoots from remote engine */
    public int messageBoots = 0;
    /**
     * -1 tells getEngineTime to derive the time from the local anchor; both constructors set it to
     * 0.
     */
    public int messageEngineTime = -1;

    public int localBoots;
    public int localEngineTime;
    public int latestReceivedEngineTime;

    /**
     * Set only by the no-argument constructor.
     */
    public boolean forceZero = false;

    /**
     * Zero args constructor for when timers may be 0,0
     */
    SnmpV3Timers() {
        forceZero = true;

        localBoots = 0;
        localEngineTime = 0;
        messageBoots = 0;
        messageEngineTime = 0;
    }
	/**
	 * Construct Timers from uncorrected boots and engineTime.  Adjust engineTime
	 * for local machine time.
	 *
	 * @param   boots
	 * @param   engineTime
	**/
	SnmpV3Timers(int boots, int engineTime) {
		localBoots = boots;
		// Example: at epoch second 1000000 with engineTime 300 the anchor is 999700, so
		// getEngineTime later returns about 300 plus the seconds elapsed.
		localEngineTime = (int) (System.currentTimeMillis() / 1000 - engineTime);
		// Message values start at 0, not -1, so getEngineTime returns 0 until a caller sets them.
		messageBoots = 0;
		messageEngineTime = 0;
	}

    /** accessor for messageBoots... does not adjust.
     * @return the messageBoots.
     */
    int getEngineBoots() {
        return messageBoots;
    }


    /**
     * getEngineTime -- returns messageEngineTime if it is set, otherwise the number of
     * seconds elapsed since the localEngineTime anchor.
     *
     */
    int getEngineTime() {
        // Any value but -1 is returned as stored, including 0.
        if(messageEngineTime != -1)
            return messageEngineTime;
        else
            return (int) (System.currentTimeMillis()/1000 - localEngineTime);
    }


    /**
     * isInWindow -- project the current window for "this" timers and "read only" compare it.
     * SnmpAPI.localTimers represents what we believe to be the authoritative engine.
     *
    */
    boolean isInWindow() {

        int authoritativeTime;
        int delta;

        // Compares against the process-wide SnmpAPI.localTimers, not against this object's own
        // anchor.
        authoritativeTime = (int) (System.currentTimeMillis()/1000 - SnmpAPI.localTimers.localEngineTime);

        /** delta is based on our estimation of the authoritative engineTime. */
        delta = authoritativeTime - messageEngineTime;

        if (SnmpV1API.isTracing()) {
            SnmpV1API.trace( "SnmpV3Timers:isInWindow-authoritative engine:this:" + this.toString() +
                      "\nauth=" + authoritativeTime + ", delta=" + delta);
        }

        // Boots at Integer.MAX_VALUE always fail; otherwise boots must match and the time must be
        // within 150 seconds either way.
        if( SnmpAPI.localTimers.getEngineBoots() == Integer.MAX_VALUE
            || messageBoots != SnmpAPI.localTimers.getEngineBoots()
            || delta > 150
            || delta < -150 ) {
                return false;
        }

        return true;
    }

    /**
     * synchronize engine time with the given local timers and check whether this message is in the window.
     *
     * If the message timers are newer than the local timers, the local timers are updated from the message.
     * The base timer values of "this" are then copied from the local timers.
     * returns whether the message timers are in the window.
     **/
    boolean isInWindow(SnmpV3Timers localTimers) {
        // Unlike the no-argument form, this can change localTimers as a side effect.
        boolean retVal = true;
        int estimatedAuthoritativeEngineTime;
        int delta;

        // Estimated authoritative time in seconds, from the caller's anchor.
        estimatedAuthoritativeEngineTime = (int) (System.currentTimeMillis()/1000) - localTimers.localEngineTime;

        /** delta is based on our estimation of the authoritative engineTime. */
        delta = estimatedAuthoritativeEngineTime - messageEngineTime;

        // A higher boots value, or the same boots with a later time, means the message reflects a
        // newer engine state, so the local clock is moved forward.
        if( (messageBoots > localTimers.localBoots)
            || (messageBoots == localTimers.localBoots && messageEngineTime > estimatedAuthoritativeEngineTime)) {
            localTimers.localBoots = messageBoots;

            /** remember we have offset the local assumptions about estimated engine time to account for */
            /** the time deferential between this message being created and it reaching us. */
            /** this corrects for that error. */
            localTimers.localEngineTime = (int) (System.currentTimeMillis()/1000 - messageEngineTime);
            localTimers.latestReceivedEngineTime = messageEngineTime;
        }

        // Only messages older than our estimate by more than 150 seconds fail; newer ones already
        // moved the anchor above, so they pass.
        if ( (localTimers.localBoots == Integer.MAX_VALUE)
            || (messageBoots < localTimers.localBoots)
            || (messageBoots == localTimers.localBoots
            && (estimatedAuthoritativeEngineTime - messageEngineTime > 150)) ) {
            retVal = false;
        }

        /** now update the "base" timer values to refect our new knowledge. */
        localBoots = localTimers.localBoots;
        localEngineTime = localTimers.localEngineTime;

        return retVal;
    }

    /**
     * Command-line check: args[0] is boots and args[1] is engine time; missing arguments end up in
     * the catch block.
     */
    public static void main(String args[]) {

        try {

            SnmpAPI.initialize();
            System.out.println("SnmpAPI localTimers = " + SnmpAPI.localTimers.toString());

            SnmpV3Timers t = new SnmpV3Timers(0, 0);

            t.messageBoots = Integer.parseInt(args[0]);
            t.messageEngineTime       = Integer.parseInt(args[1]);

            System.out.println("t = " + t.toString());

            if (t.isInWindow()){
                System.out.println("timers ok");
            }
            else {
                System.out.println("timers NOT ok");
            }

            // A 15-byte buffer is assumed large enough for the encoded timers.
            SnmpMsgBuffer b = new SnmpMsgBuffer(15);

            // debug
            SnmpAsn1.encodeTimers(t, b);
            System.out.println("encoded buf=" + Hex.toString(b.buf));
        }
        catch (Exception e) {
            e.printStackTrace();
}
    }

    public String toString() {
        StringBuffer b = new StringBuffer("Timers: ");
        b.append("messageBoots=");
        b.append(messageBoots);
        b.append(", messageEngineTime=");
        b.append(messageEngineTime);
        b.append(", localBoots=");
        b.append(localBoots);
        b.append(", localEngineTime=");
        b.append(localEngineTime);

        return b.toString();
    }

} // End class SnmpV3Timers
