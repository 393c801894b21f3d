package com.ibm.sysmgt.raidmgr.wizard.raidcfg.gui;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.ChartDataViewSeries;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartLabel;
import com.klg.jclass.chart.JCDataIndex;
import com.klg.jclass.chart.JCPickEvent;
import com.klg.jclass.chart.JCPickListener;
import com.klg.jclass.chart.JCPieChartFormat;
import com.klg.jclass.chart.data.JCChartSwingDataSource;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.util.Enumeration;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JTextArea;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/*----------------------------------------------------------------------------*/
/**
 * This class implements a pie chart used to display logical drive allocations
 * on an array.  Pie pieces represent a logical drive, and the chart also has
 * a series of labels which contain string information about each pie piece.
 * The pie slices and labels have a relationship.  Each label contains information
 * about the corresponding pie slice.
 * When the user clicks on the pie chart, a slice is "exploded" or lifted
 * away from the others for better visibility.
 */

public class ConfigPieChart extends JCChart implements ConfigDriveDefinitionListener, JCPickListener
{
	/**
	 * The data view that models the pie chart.
	 */	
	private ChartDataView pieDV;
	/** 
	 * The panel that will contain the pie chart.
	 */
	private ConfigLogicalDrivesTab tab;
	/** 
	 * Model that contains data for the pie chart.
	 */
	private TableModel dataModel;
	/**
	 * The total number of repeated pies.  The value is one greater than the 
	 * value returned by this.tab.getAdapter().getLimit(1).
	 * This extra 1 is for the pie to show the blank, free space series.
	 */
	public int columnNumber;
	/**
	 * The index of the empty space, series
	 */
	public int BLANK;
	/**
	 * The font used in the pie chart derfined as Helvitica  10.
	 */
	public static final Font pieChartFont = new Font("Helvetica", Font.PLAIN, 10);	 	
	/**
	 * The previous percent display data.  Used for optimization.
	 */
	private Double[] oldPercentValues;
	/**
	 * Series colors.  Each one of these represents a logical drive.
	 */
	public static final Color[] seriesColors =	{ 
							Color.green, 
							new Color(0, 255, 255), 
							Color.yellow,
							Color.magenta, 
							Color.red,
							Color.lightGray,
							Color.blue,
							Color.gray};

	/** Constructor
	 * 
	 * @param tab
	 */
	public ConfigPieChart(ConfigLogicalDrivesTab tab)
	{
		// 11 is the pie chart type
		super(11);
		this.tab = tab;
		// One column per logical drive id plus one for free space. For example, a limit of 8 gives
		// columnNumber 9 and BLANK 8.
		columnNumber = this.tab.getAdapter().getLimit(1) + 1;
		BLANK = columnNumber - 1;
		
		// explicitly set to opaque
		setOpaque(true);
		
		//Make the chart with depth and elevation.
		getChartArea().setDepth(20);
		getChartArea().setElevation(40);
		
		//Create the model, which is a single row and an extra pie			
		dataModel = new DefaultTableModel(1,columnNumber);
		pieDV = this.getDataView(0);

		//Use this model with the pie chart
		JCChartSwingDataSource ds = new JCChartSwingDataSource(dataModel);
		pieDV.setDataSource(ds);
		//Set the start angle of the pie chart to be at 0
		((JCPieChartFormat) pieDV.getChartFormat(11)).setStartAngle(0);
	
		//Each of the pies is a series.  Set the colors for the pies here,
		//except for the first series, which is blank, and set to white.
		List l = pieDV.getSeries();
		int j=0;
		// Walks the series from last to first. Series 0 is the free-space slice and is white. The
		// highest series gets green, the next cyan, and so on, wrapping after eight colors.
		for (int i = l.size(); i > 0; i--)
		{
			ChartDataViewSeries d = (ChartDataViewSeries) l.get(i - 1);
			// Colors are assigned in reverse order.
			if((i-1)==0) //blank series
				d.getStyle().setFillColor(Color.white);
			else //all other series
				d.getStyle().setFillColor(seriesColors[(j++)%seriesColors.length]);
		}
		getChartArea().setFont(this.pieChartFont);
		
		// Same length as the pieValues array built on each change. All entries start null, so the
		// first update writes every drive cell.
		oldPercentValues = new Double[this.tab.getAdapter().getLimit(1) + 1];
		
	}

	/**
	 * Override method for setting insets.
	 * @return insets Increase the insets to make more room.
	 */
	public Insets getInsets()
	{
		return( new Insets(5,5,5,5));
	}
	
	/**
	 * Called when the user selects a pie slice.  Explodes the picked slice,
	 * or returns an already exploded slice to its place.
	 */
	public void pick(JCPickEvent pe) 
	{
		// Null when the click hits no data point.
		JCDataIndex di = (JCDataIndex) pe.getPickResult();
		if (di == null)
			return;
		
		Object associatedObject = di.getObject();
		ChartDataView v1 = di.getDataView();
		Object sId = di.getSeries();
		int sIndex = di.getSeriesIndex();
		int pIndex = di.getPoint();
		double distance = di.getDistance();
		
		//Only act if a valid data view and series were picked
		if( (v1 != null) && (sIndex != -1) )
		{
			Object o = null;
			JCPieChartFormat chartFormat = null;
			
			try
			{
				// Any failure or null format ends the pick silently.
				chartFormat = (JCPieChartFormat) v1.getChartFormat();
			}
			catch (Exception e)
			{
				return;
			}
			if (chartFormat == null)
				return;
			
			//If we have pie that is exploded
			//return it to its home base
			if (chartFormat.getExplodeList() != null)
			{
				// Toggle: any explode clears it. Depth and elevation go back to the values the
				// constructor sets, since a flat chart is used only while a slice is exploded.
				chartFormat.setExplodeList(null);
				getChartArea().setDepth(20);
				getChartArea().setElevation(40);
			}
			//Otherwise, explode the selected pie
			else
			{
				getChartArea().setDepth(0);
				getChartArea().setElevation(0);
				// Point x is the point index and y is the series index.
				Point[] ptArray = {new Point(pIndex, sIndex)};
				chartFormat.setExplodeList(ptArray);
			}
		}
	}
	
	/**
	 * Called when a logical drive is added to, removed from, or sized in a layout.
	 * This method will alter the model for the pie and output the correct data.
	 * 
	 * @param driveID
	 */
	public void driveDefinitionChanged(int driveID)
	{
		//Remove the current labels for the pie chart
		removeChartLabels();
		
		//The total space on the array
		double totalArraySpace = tab.getTotalArraySpace();
		
		//Variables to hold the percent of the array and the total space
		//for each logical drive
		double space;
		double freeSpace = 0, totalSpaceTaken = 0, percentFreeSpace = 0;
		double percentSpaceTaken;

		Double[] pieValues = new Double[tab.getAdapter().getLimit(1) + 1];
		
		int pieIndex;
		
		//Put the label text and percent in for pies other than the blank pie
		//The method that creates the chart label handles the conversion
		Enumeration e = tab.enumerateLogicalDriveDetails();
		while (e.hasMoreElements())
		{
			ConfigLogicalDriveDetail detail = (ConfigLogicalDriveDetail)e.nextElement();
			driveID = detail.getID();
			space = detail.getTotalSpace();
			// For example, 50 out of 200 gives 25.0. A zero totalArraySpace gives Infinity or NaN
			// rather than an exception.
			percentSpaceTaken = space/totalArraySpace*100;
			// The drive id is the array slot, so ids must stay below the limit; slot BLANK is
			// reserved for free space.
			pieValues[driveID] = new Double(percentSpaceTaken);

			totalSpaceTaken += space;		
			//Now we have to add the label information for the drive
			makeChartLabel(convertIDToSeriesIndex(driveID), getChartLabelTextForDrive(detail, space, percentSpaceTaken));
		}

		//Determine the percent of the array that is free
		percentFreeSpace = 100 - (totalSpaceTaken/totalArraySpace * 100);
		freeSpace = totalArraySpace - totalSpaceTaken;
		
		pieValues[BLANK] = new Double(percentFreeSpace);
		
		//Only update the model cells whose value object changed;
		//the columns are in reverse order of the drive ids
		int m = 0;
		// Column k receives pieValues[length-1-k], so drive id i lands in column columnNumber-1-i,
		// the same mapping as convertIDToSeriesIndex. Free space lands in column 0.
		for (int k = pieValues.length - 1 ; k >= 0; k--)
		{
			if (oldPercentValues[m] != pieValues[m])
				dataModel.setValueAt(pieValues[m], 0, k);
			m++;
		}

		// Made after the model update, because the free-space percent is computed from the model
		// cells.
		makeChartLabel(convertIDToSeriesIndex(BLANK), getChartLabelTextForFreeSpace(freeSpace));
		
		//Now keep the percent data just applied as old percentages
		//so we can optimize on the next call
		oldPercentValues = pieValues;
		
	}
	
	/**
	 * Helper method to get the label text for a drive.
	 *
	 * @param detail The detail structure for the drive
	 * @param space The space used on the drive
	 * @param percent The percent used
	 * 
	 * @return The label string for the logical drive.
	 */
	public String getChartLabelTextForDrive(ConfigLogicalDriveDetail detail, double space, double percent)
	{
		String labelText = new String("");

		//First add the drive name
		labelText += detail.getShortDisplayName();
		
		//Then add the space used
		Object space_args[] = {JCRMUtil.getDisplayUnits(), JCRMUtil.getDisplayUnitValuePercision(new Double(space).intValue())};
		labelText+= "\n" + JCRMUtil.makeNLSString("logPanelPieSpace", space_args);
		
		//Then add the percent
		Object percent_args[] = {new Integer(getCorrectedPercentSpaceForDisplay(percent))};
		labelText+= "\n" + JCRMUtil.makeNLSString("logPanelPiePercent", percent_args);

		return labelText;
	}

	/**
	 * Helper method to get the label text for the free or spare space.
	 *
	 * @param space The free or spare space on the array
	 * 
	 * @return The label string for the free/spare space.
	 */
	public String getChartLabelTextForFreeSpace(double space)
	{
		String labelText = new String("");
		
		//Deal with the fact that these could be spare or free space now
		//Based on array type
		if(this.tab.isArray5Eor5EE())
			labelText += JCRMUtil.getNLSString("infoArraysSpareSpace");
		else
			labelText += JCRMUtil.getNLSString("infoArraysFreeSpace");
		
		//Then add the space used
		Object space_args[] = {JCRMUtil.getDisplayUnits(), JCRMUtil.getDisplayUnitValuePercision(new Double(space).intValue())};
		labelText+= "\n" + JCRMUtil.makeNLSString("logPanelPieSpace", space_args);
				
		Object percent_args[] = {new Integer(getCorrectedPercentFreeSpaceForDisplay())};
		labelText+= "\n" + JCRMUtil.makeNLSString("logPanelPiePercent", percent_args);

		return labelText;
	}

	/**
	 * Helper method for creating a chart label for the pie chart.  The label
	 * is created from a JTextArea component attached to the given pie slice.
	 * It is a dwell label.
	 *
	 * @param pieSliceID The index of the series to attach this label.
	 * @param labelText The text for the label.
	 */
	void makeChartLabel(int pieSliceID, String labelText)
	{
		JCChartLabel chartLabel = new JCChartLabel();
		JTextArea component = new JTextArea(labelText)
		{
			public Insets getInsets()
			{ 
				return new Insets(3, 3, 3, 3);
			}
		};		
		chartLabel.setComponent(component);
		chartLabel.setAttachMethod(3);
		chartLabel.setDataIndex(new JCDataIndex(0, pieDV.getSeries(pieSliceID)));
		chartLabel.setDwellLabel(true);
		chartLabel.setAnchor(4);
		component.setOpaque(true);
		component.setBackground(Color.white);
		component.setForeground(Color.black);
		component.setFont(this.pieChartFont);
		component.setBorder(BorderFactory.createLineBorder(Color.black,1));
		
		getChartLabelManager().addChartLabel(chartLabel);
	}	
	
	/**
	 * Remove the labels for the chart
	 */
	void removeChartLabels()
	{
		//First remove all of the labels
		getChartLabelManager().removeAllChartLabels();
	}
		
	/**
	 * Returns the stored percent value of the specified drive, as an int,
	 * divided by the total array space.
	 * Pie slices use the RAID ids for the drives.  Since there can be a hole
	 * in the ids specified, there is a computation done to convert the id to series id.
	 * 
	 * @param raidId The RAID id of the drive
	 * 
	 * @return Integer result of the division.
	 */
	public int getPercentOfArrayUsedByDrive(int raidId)
	{
		return ((Double) this.dataModel.getValueAt(0,convertIDToSeriesIndex(raidId))).intValue()/tab.getTotalArraySpace();
	}
	
	/**
	 * This method allows or precise control on how raw percent values
	 * are rounded for use in the pie chart so that the total sums out
	 * to 100% every time.  Otherwise, logical drive truncation may happen.
	 * @param rawPercentValue
	 * @return A corrected value that can be used by the pie chart.
	 */
	public int getCorrectedPercentSpaceForDisplay(double rawPercentValue)
	{
		int pieValue;
		
			//First get the integer value of the pie slice
			pieValue = new Double(rawPercentValue).intValue();
			//If the raw value minus the integer value is below .5, then
			//this is the correct value to use
			if((rawPercentValue-pieValue)<.5)
				return pieValue;
				//otherwise, the correct value is (int) +1
			else
				return pieValue+1;
	}

	/**
	 * This method allows or precise control on how raw percent values
	 * are rounded for use in the pie chart so that the total sums out
	 * to 100% every time.  Otherwise, logical drive truncation may happen.
	 * The free space is 100 minus the sum of the rounded percentages
	 * of the used slices.
	 * @return A corrected value that can be used by the pie chart.
	 */
	public int getCorrectedPercentFreeSpaceForDisplay()
	{
		int totalUsedPercent = 0;
		Double currentPercent;
			
		// Skips column 0, the free-space column, and ignores cells never filled. For example,
		// drives at 33.4, 33.4 and 33.2 round to 99, leaving 1 for free space, so the labels add
		// up to 100.
		for(int k= columnNumber-1;k>0;k--)
		{
			currentPercent = (Double) dataModel.getValueAt(0,k);
			if(currentPercent!=null)
				totalUsedPercent+=getCorrectedPercentSpaceForDisplay(currentPercent);
		}

		return 100-totalUsedPercent;
	}
	
	/**
	 * This method converts the RAID id of a drive to the series id in the array
	 * of used pie pieces.
	 * 
	 * @param raidId The RAID id of the drive
	 * 
	 * @return series index.
	 */
	public int convertIDToSeriesIndex(int raidId)
	{
		if(raidId==BLANK)
			return 0;
		// With columnNumber 9, id 0 maps to series 8, id 7 to series 1, and BLANK (8) to series 0.
		return columnNumber-raidId-1;
	}
		
	/**
	 * This method converts a series id into a RAID id of a drive.
	 * 
	 * @param seriesId The series index of the drive in the array
	 * 
	 * @return RAID id, or -1 for the blank series.
	 */
	public int convertSeriesIndexToID(int seriesId)
	{
		if(seriesId==0)
			return -1;
		else
			return columnNumber-seriesId-1;
	}
	
	/**
	 * This method returns the file name of the pie chart color
	 * swatch based on the passed index into the color table
	 */
	public static String getColorImageFile(int colorTableIndex)
	{
		// Index 0 gives driveSwatch1.gif; file numbers start at 1.
		return "driveSwatch"+(colorTableIndex+1)+".gif";
	}
	
}
