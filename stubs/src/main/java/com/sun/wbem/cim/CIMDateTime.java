// Stand-in for the CIM (WBEM) server API that hosts the CIM providers (com.sun.wbem.cim); only the
// members the project calls, written from its callers.
package com.sun.wbem.cim;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * A CIM date and time, shown in the CIM form yyyymmddhhmmss.mmmmmmsutc.
 */
public class CIMDateTime
{
    private GregorianCalendar calendar;

    public CIMDateTime(GregorianCalendar calendar)
    {
        this.calendar = calendar;
    }

    public String toString()
    {
        int offset = (calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)) / 60000;
        return String.format("%04d%02d%02d%02d%02d%02d.%06d%c%03d",
            calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH),
            calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND),
            calendar.get(Calendar.MILLISECOND) * 1000, offset < 0 ? '-' : '+', Math.abs(offset));
    }
}
