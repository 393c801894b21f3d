/*
 * Gathers facts about the machine from hardware-detection classes and turns each fact into a
 * SummaryReport, which pairs a localized label with one or more content lines for a setup summary
 * display. The static entry point builds a fresh generator, runs generateReports once and returns
 * its list. Reports keep the fixed order in which they are added: machine name, type and model,
 * serial number, memory, processors, date and time, BIOS, then one report per RAID adapter from
 * each of three detection sources. Every report goes through one of the three addReportToList
 * overloads, which append to the shared list field.
 */
package com.ibm.nsi.setup.summary;

import com.ibm.nsi.common.locale.SGLocale;
import com.ibm.nsi.common.misc.StringTools;
import com.ibm.nsi.hardware.HardwareInformation;
import com.ibm.nsi.hardware.PCIDevice;
import com.ibm.nsi.hardware.RAIDDeviceInformation;
import com.ibm.nsi.hardware.ServeRAIDAdapterTypes;
import com.ibm.nsi.hardware.ServeRAIDInformation;
import com.ibm.nsi.setup.util.CommonTools;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class SummaryGenerator
{
    /**
     * Holds the reports in the order they were added; all three addReportToList overloads append
     * here and createSummaryReports returns it as-is.
     */
    Vector list = null;

    public SummaryGenerator ()
    {
	list = new Vector();
    }

    //Generate the list of information contained in the summary
    public static Vector createSummaryReports()
    {
	// Each call builds a new instance, so every returned Vector starts empty and repeated calls
	// never mix reports.
	SummaryGenerator summaryGenerator = new SummaryGenerator();
	summaryGenerator.generateReports();
	return summaryGenerator.list;
    }
    //Compile all of the reports and add them to the list
    public void generateReports()
    {
	// Loop index reused by both adapter loops below; each loop resets it to zero before use.
	int i=0;
	//Contains all of the Hardware Information.
	HardwareInformation computerSystem = new HardwareInformation();

	// The hardware keyword selects a localized description from the SysCfg bundle; a key missing
	// from the bundle makes getString throw MissingResourceException.
	String systemDescription = ResourceBundle.getBundle("com/ibm/nsi/hardware/resources/LocaleSpecific/SysCfg", Locale.getDefault()).getString(computerSystem.getSystemKeyword());

	// Keeps only the text before the first slash, so "Name/Extra" becomes "Name"; text without a
	// slash is used whole.
	if (systemDescription.indexOf("/") != -1)
	    systemDescription = systemDescription.substring(0,systemDescription.indexOf("/"));

	addReportToList( CommonTools.SetupStrings.getString("MRI_SETUP_SUMMARY_MACH_NAME"), systemDescription);


	// The string is split by position: characters 0-3 are the type and 4-6 the model, so "ABCD123"
	// is shown as "ABCD-123".
	String machTypeModel = computerSystem.getMachineTypeModelNumber();
	try
	{
	    // A value shorter than four characters throws here, which skips the type report entirely
	    // and shows an error dialog instead.
	    String machType = machTypeModel.substring(0,4);
	    String theSummaryString = CommonTools.SetupStrings.getString("MRI_SETUP_SUMMARY_MACH_TYPE");
	    try
		{
		    // This needs at least seven characters and drops anything past the seventh; a value of
		    // four to six characters falls back to showing the type alone.
		    String model = machTypeModel.substring(4,7);
		    theSummaryString += ( " " + CommonTools.SetupStrings.getString("MRI_SETUP_SUMMARY_MACH_MODEL"));
		    addReportToList(theSummaryString, machType + "-" + model);
		}
	    catch (StringIndexOutOfBoundsException noModel)
		{
		    //there wasn't a model number encoded so just use the type, so don't add on the model info to the label, and don't add on the model number to the machine type string
		    addReportToList(theSummaryString, machType);
		}
	}
	catch (StringIndexOutOfBoundsException e)
	{
	    JOptionPane.showMessageDialog(new JPanel(),"SummaryGenerator:  HardwareDetect failed to find machine type for this machine!");
	}

	// The serial number is shown exactly as returned, with no trimming or formatting.
	String serialNumberForDisplay = computerSystem.getSerialNumber();
	addReportToList( CommonTools.SetupStrings.getString("MRI_SETUP_SUMMARY_SERIAL_NO"), serialNumberForDisplay);

	// The memory figure is shown as a number followed by the localized megabytes unit.
	String memoryAmount = "" + computerSystem.getSystemMemory();
	addReportToList( CommonTools.SetupStrings.getString("MRI_SETUP_SUMMARY_MEMORY"), memoryAmount + " " + CommonTools.SetupStrings.getString("MRI_SETUP_SUMMARY_MEGABYTES"));

	int numberOfProcessors = (int) computerSystem.getProcessors();
	int numberOfProcessorSlots = (int) computerSystem.getProcessorSlots();
	// The content is the installed processor count and then the slot count, so 2 and 4 give "2,
	// 4".
	addReportToList(CommonTools.SetupStrings.getString("MRI_SETUP_SUMMARY_PROC_PROCSLOTS"), numberOfProcessors + ", " + numberOfProcessorSlots);

	String thisDate = "";
	String thisMinute = "";

	GregorianCalendar currentDateAndTime = new GregorianCalendar();
	String currentYear = "" + currentDateAndTime.get(Calendar.YEAR);
	// Calendar months are zero-based, hence the plus one.
	String currentMonth = "" + (currentDateAndTime.get(Calendar.MONTH) + 1);
	String currentDay = "" + currentDateAndTime.get(Calendar.DAY_OF_MONTH);

	// Month and day are padded to two digits, so 3 becomes "03".
	if (currentMonth.length() < 2)
	    currentMonth = "0" + currentMonth;
	if (currentDay.length() < 2)
	    currentDay = "0" + currentDay;

	// Only the exact US locale gets month/day/year; any Japanese-language locale gets
	// year/month/day, and every other locale gets day/month/year.
	if (Locale.getDefault().equals(SGLocale.US))
	    thisDate = currentMonth + "/" + currentDay + "/" + currentYear;
	else
	    if (Locale.getDefault().getLanguage().equals(SGLocale.JAPANESE.getLanguage()))
		thisDate = currentYear + "/" + currentMonth + "/" + currentDay;
	    else thisDate = currentDay + "/" + currentMonth + "/" + currentYear;
	thisDate += ", ";


	// The hour runs 0-23 and is not padded, while the minute is, so nine hours and seven minutes
	// shows as "9:07".
	String currentHour = "" + currentDateAndTime.get(Calendar.HOUR_OF_DAY);

	thisMinute = "" + currentDateAndTime.get(Calendar.MINUTE);

	if (thisMinute.length() < 2)
	    thisMinute = "0" + thisMinute;

	thisDate += currentHour + ":" + thisMinute;

	String[] tablizedElements = new String[] {thisDate};
	// This report goes through the SummaryReport overload, so DateAndTimeReport is a SummaryReport
	// subtype; it carries a single content line.
	addReportToList(new DateAndTimeReport(CommonTools.SetupStrings.getString("MRI_SUMMARY_DATE_AND_TIME"), tablizedElements));

	//show the BIOS version, or the last three characters of the build ID when there is no version
	if (!computerSystem.getBIOSVersion().equals(""))
	    addReportToList(CommonTools.SetupStrings.getString("MRI_SETUP_SUMMARY_BIOS_VERSION"), computerSystem.getBIOSVersion());
	else if (!computerSystem.getBIOSBuildID().equals(""))
	    {
		String biosBuildID = computerSystem.getBIOSBuildID().trim();
		int biosBuildIDLength = biosBuildID.length();
		// Only the last three characters of the trimmed build ID are shown, or all of it when shorter.
		String theBuildId = biosBuildID.substring(Math.max(0, biosBuildIDLength-3),biosBuildIDLength);
		addReportToList(CommonTools.SetupStrings.getString("MRI_SETUP_SUMMARY_BIOS_BUILD_ID"), theBuildId);
	    }

	// Each adapter from this source gets a two-line report: the adapter name fills the firmware
	// label, and the lines hold the BIOS/firmware versions and a logical drive count.
	ServeRAIDInformation serveRAIDInformation = new ServeRAIDInformation();
	// Nothing is reported from this source when no RAID is detected.
	if (serveRAIDInformation.isRAIDPresent())
	    {
		int numberOfServeRAIDPlugins = serveRAIDInformation.getNumberOfSupportedAdapters();

		for (i=0; i<numberOfServeRAIDPlugins; i++)
		    {
			String labelForDisplay = null;
			int theServerAidType = (int) serveRAIDInformation.getAdapterType(i);
			// The numeric adapter type is mapped to a display name, which fills the parameter in
			// the firmware label template.
			labelForDisplay = ServeRAIDAdapterTypes.getAdapterNameFromAdapterType(theServerAidType);
			String firstCombinedLabel = StringTools.replaceParametersInString(CommonTools.SetupStrings.getString("MRI_SETUP_SUMMARY_SERVERAID_FIRMWARE"),labelForDisplay);

			String[] secondCombinedLabelContentString = new String[2];
			secondCombinedLabelContentString[0] = StringTools.replaceParametersInString(CommonTools.SetupStrings.getString("MRI_SETUP_SUMMARY_VERSION"),serveRAIDInformation.getBIOSVersion(i) + "/" + serveRAIDInformation.getFirmwareVersion(i));

			int numLogicalDrives =  serveRAIDInformation.getNumberOfLogicalDrives(i);

			//singular text only for exactly one drive
			if ((numLogicalDrives <= 1) && (numLogicalDrives != 0))
			    secondCombinedLabelContentString[1] = StringTools.replaceParametersInString(CommonTools.SetupStrings.getString("MRI_SETUP_SUMMARY_LOGICAL_DRIVE"), "" + numLogicalDrives);
			else
			    secondCombinedLabelContentString[1] = StringTools.replaceParametersInString(CommonTools.SetupStrings.getString("MRI_SETUP_SUMMARY_LOGICAL_DRIVES"), "" + numLogicalDrives);

			addReportToList(firstCombinedLabel, secondCombinedLabelContentString);
		    }
	    }


	int x = 234;
	// This second source counts arrays as logical drives and reports BIOS/firmware levels, giving
	// the same two-line layout as the loop above.
	RAIDDeviceInformation raidDeviceInformation = new RAIDDeviceInformation(x);
	int numRAIDAdapters = raidDeviceInformation.getNumberOfDevices();
	if (numRAIDAdapters > 0)
	    {
		String labelForDisplay = null;
		int numberOfServeRAIDPlugins = raidDeviceInformation.getNumberOfDevices();
		//the label is only set when a PCI DASD device is present
		Vector pciEntrys = computerSystem.getAllPCIDASDDevices();
		PCIDevice thePCIEntry;
		for (int q=0; q<pciEntrys.size(); q++)
		    {
			thePCIEntry = (PCIDevice)pciEntrys.elementAt(q);
			
			labelForDisplay = "ServeRAID-7t";
		    }
		
		
		// One report per device index, and all of them share the label chosen above.
		for (i=0; i<numberOfServeRAIDPlugins; i++)
		    {
			String firstCombinedLabel = StringTools.replaceParametersInString(CommonTools.SetupStrings.getString("MRI_SETUP_SUMMARY_SERVERAID_FIRMWARE"),labelForDisplay);
			String[] secondCombinedLabelContentString = new String[2];
			secondCombinedLabelContentString[0] = StringTools.replaceParametersInString(CommonTools.SetupStrings.getString("MRI_SETUP_SUMMARY_VERSION"),raidDeviceInformation.getBIOSLevel(i) + "/" + raidDeviceInformation.getFirmwareLevel(i));

			int numLogicalDrives =  raidDeviceInformation.getNumberOfArrays(i);
			// Zero and counts above one use the plural template; only a count of exactly one uses
			// the singular.
			if ((numLogicalDrives <= 1) && (numLogicalDrives != 0))
			    secondCombinedLabelContentString[1] = StringTools.replaceParametersInString(CommonTools.SetupStrings.getString("MRI_SETUP_SUMMARY_LOGICAL_DRIVE"), "" + numLogicalDrives);
			else
			    secondCombinedLabelContentString[1] = StringTools.replaceParametersInString(CommonTools.SetupStrings.getString("MRI_SETUP_SUMMARY_LOGICAL_DRIVES"), "" + numLogicalDrives);

			addReportToList(firstCombinedLabel, secondCombinedLabelContentString);
		    }
	    }

	x = 345;
	// Reports from this third source carry only the logical drive line, through the single-content
	// overload, with no version line.
	RAIDDeviceInformation raidDeviceInformation2 = new RAIDDeviceInformation(x);
	if (raidDeviceInformation2.getNumberOfDevices() > 0)
	    {
		String labelForDisplay = null;
		int numberOfServeRAIDPlugins = raidDeviceInformation2.getNumberOfDevices();
		//the label is only set when a PCI DASD device is present
		Vector pciEntrys = computerSystem.getAllPCIDASDDevices();
		PCIDevice thePCIEntry;
		for (int q=0; q<pciEntrys.size(); q++)
		    {
			thePCIEntry = (PCIDevice)pciEntrys.elementAt(q);
			
			labelForDisplay = "ServeRAID-7e";
		    }
		
		for (i=0; i<numberOfServeRAIDPlugins; i++)
		    {
			String firstCombinedLabel = StringTools.replaceParametersInString(CommonTools.SetupStrings.getString("MRI_SETUP_SUMMARY_SERVERAID_FIRMWARE"),labelForDisplay);
			String secondCombinedLabelContentString = null;

			int numLogicalDrives =  raidDeviceInformation2.getNumberOfArrays(i);
			if ((numLogicalDrives <= 1) && (numLogicalDrives != 0))
			    secondCombinedLabelContentString = StringTools.replaceParametersInString(CommonTools.SetupStrings.getString("MRI_SETUP_SUMMARY_LOGICAL_DRIVE"), "" + numLogicalDrives);
			else
			    secondCombinedLabelContentString = StringTools.replaceParametersInString(CommonTools.SetupStrings.getString("MRI_SETUP_SUMMARY_LOGICAL_DRIVES"), "" + numLogicalDrives);

			addReportToList(firstCombinedLabel, secondCombinedLabelContentString);
		    }
	    }
	return;
    }


    //Add a report with a single line of content
    private void addReportToList(String TopicLabel, String TopicContent)
    {
	// The array is created as a String[], so the cast back to String[] below succeeds at run time
	// even though the variable is typed Object[].
	Object[] ObjectToAddToList = new String[1];
	ObjectToAddToList[0] = TopicContent;
	addReportToList(TopicLabel, (String[])ObjectToAddToList);
    }

    //Add a report with several lines of content
    private void addReportToList(String TopicLabel, String[] TopicContent)
    {
	// The content array is stored in the report by reference, not copied.
	SummaryReport ObjectToAddToList = new SummaryReport(TopicLabel,TopicContent);
	list.addElement(ObjectToAddToList);
    }

    private void addReportToList(SummaryReport reportToAdd)
    {
	// Used for report subtypes the caller builds itself, such as the date and time report.
	list.addElement(reportToAdd);
    }

}
