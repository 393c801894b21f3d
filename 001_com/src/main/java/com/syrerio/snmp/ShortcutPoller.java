package com.syrerio.snmp;

/**
 * ShortcutPoller, a SnmpPoller that also carries a TablePoller for polling table rows.
 */
public class ShortcutPoller extends SnmpPoller
{
    private final static String COPYRIGHT
            = "\nLicensed Materials - Property of Sample Vendor\n\n5698-TKS\n\nCopyright Sample Vendor 1999, 2001 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Sample Vendor.\n";

    /**
     * Used by the shorter constructor, so the table poll has no practical row limit.
     */
    protected static final int MAX_ROWS = Integer.MAX_VALUE;
    protected TablePoller tablePoller;

    /**
    * ShortcutPoller constructor with no limit on the number of table rows.
    *
    * @param pollingInterval the duration of a polling interval or period
    * @param oids  list of variables to sample during each period
    * @param keepLastObservedValues a boolean specifying whether or not
    *         to save the last observed variable values
    * @param arithmeticFilter filter for the sampled variables
    * @param filter pre-filter for the sampled variables
    * @param columnOids list of column oids of the table
    * @param startingOid where to begin in the table
    * @param tableLayout handler for the table
    * @param tablePollingAction action for the table rows
    * @param arithmeticTableFilter filter for the table rows
    * @param tableFilter pre-filter for the table rows
    */
    public ShortcutPoller( PollingInterval pollingInterval,
                         String[] oids,
                         boolean keepLastObservedValues,
                         PollingFilter arithmeticFilter,
                         PollingPreFilter filter,
                         String[] columnOids,
                         String startingOid,
                         TableHandler tableLayout,
                         TablePollingAction tablePollingAction,
                         TablePollingFilter arithmeticTableFilter,
                         TablePollingPreFilter tableFilter )
    {
        // Same arguments as the full constructor, with the row limit set to MAX_ROWS.
        this( pollingInterval, oids, keepLastObservedValues, arithmeticFilter, filter, columnOids, startingOid, tableLayout,
              tablePollingAction, arithmeticTableFilter, tableFilter, MAX_ROWS );
    }

    /**
     * Full constructor; maximumNumberOfRows caps how many table rows the table poller handles.
     */
    public ShortcutPoller( PollingInterval pollingInterval,
                         String[] oids,
                         boolean keepLastObservedValues,
                         PollingFilter arithmeticFilter,
                         PollingPreFilter filter,
                         String[] columnOids,
                         String startingOid,
                         TableHandler tableLayout,
                         TablePollingAction tablePollingAction,
                         TablePollingFilter arithmeticTableFilter,
                         TablePollingPreFilter tableFilter,
                         int maximumNumberOfRows )
    {
        super(pollingInterval, oids, keepLastObservedValues, null, arithmeticFilter, filter);        
        // The table poller uses the same interval and keepLastObservedValues setting as the scalar
        // poll, so both run on one schedule.
        tablePoller = new TablePoller(pollingInterval,
                                      columnOids,
                                      startingOid,
                                      keepLastObservedValues,
                                      tableLayout,
                                      tablePollingAction,
                                      arithmeticTableFilter,
                                      tableFilter,
                                      maximumNumberOfRows );
    }

    /**
     * Never null once construction has finished; ShortcutInfo adds this poller to its
     * PollingDriver.
     */
    public TablePoller getTablePoller()
    {
        return tablePoller;
    }
}
