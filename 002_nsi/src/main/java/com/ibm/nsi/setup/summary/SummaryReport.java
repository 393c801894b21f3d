/*
 * A plain holder pairing a summary label with its lines of content.
 */
package com.ibm.nsi.setup.summary;

public class SummaryReport
{
    public String name = null;
    public String[] information = null;

    public SummaryReport(String reportName, String[] reportInformation)
    {
	name = reportName;
	information = reportInformation;
    }
}
