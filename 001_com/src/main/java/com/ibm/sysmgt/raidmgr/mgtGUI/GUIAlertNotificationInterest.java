package com.ibm.sysmgt.raidmgr.mgtGUI;

import com.ibm.sysmgt.raidmgr.util.RaidEvent;

/**
 * Filter pairing one host name with a severity level; an event passes only when both match.
 */
public class GUIAlertNotificationInterest
{
    // The hostname which this GUIAlertNotificationInterest Object
    // is interested in
    private String hostname;

    // The level of events for which this GUIAlertNotificationInterest Object
    // is interested.
    private int    interestLevel;

    public static final int ALL                     = 7;
	/**
	 * 6 is 4 plus 2, the two event types this level accepts.
	 */
	public static final int FATAL_and_WARNING       = 6;
	public static final int FATAL_ONLY              = 4;

    public GUIAlertNotificationInterest (String interestedHostName)
    {
        setHostname(interestedHostName);
		setInterestLevel(ALL);  // by default be interested
								// in all events for this host.
    }

    public void setHostname(String hostname)
    {
        this.hostname = hostname;
    }
    
    public String getHostname()
    {
        return hostname;
    }

    /**
     * Any value other than the three constants falls back to ALL, so the stored level is always
     * one of them.
     */
    public void setInterestLevel(int interestLevel)
    {
        switch (interestLevel)
        {
            case FATAL_ONLY:
            case FATAL_and_WARNING:
            case ALL:
                this.interestLevel = interestLevel;
                break;
            default:
                this.interestLevel = ALL;
                break;
        }          
    }

    public int getInterestLevel()
    {
        return interestLevel;
    }

	/** Checks if the given notification event is interesting 
	  * based on the hostname specified at creation and the 
	  * interest level.
	  */
    public boolean isInterestedInEvent(RaidEvent event)
    {
		return (isInterestedInHost(event) && isInterestedInEventType(event));
    }

	/** Checks if the given notification event is for the host
	  * we are interested in.
	  */
    public boolean isInterestedInHost(RaidEvent event)
    {
		return isInterestedInHost(event.getServerName());
    }
    public boolean isInterestedInHost(String serverName)
    {
		// Exact, case-sensitive match against the name given at construction.
		return hostname.equals(serverName);
    }

	/** Checks if the given notification event is of any level
	  *  in which we are interested.
	  */
    public boolean isInterestedInEventType(RaidEvent event)
    {
		return isInterestedInEventType(event.getEventType());
    }
    /**
     * Type 4 is treated as fatal and type 2 as warning, going by the constant names. The setter
     * keeps the level to the three constants, so the default case is not reached.
     */
    boolean isInterestedInEventType(int eventType)
    {
		switch (interestLevel)
        {
            case FATAL_ONLY:
				return (eventType == 4);

            case FATAL_and_WARNING:
				return (eventType == 4 || 
						eventType == 2);

            case ALL:
				return true;

            default:
                return false;
        }                      
    }

}
