package com.ibm.nsi.npartmgt;

import com.ibm.nsi.common.misc.CommonComponents;
import com.ibm.nsi.common.misc.SGSpinBox;
import com.ibm.nsi.outsidewindow.OutsideWindowInterface;
import com.ibm.nsi.outsidewindow.SGEnv;
import com.ibm.nsi.sghelp.SGHelp;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Box;
import javax.swing.JPanel;

/**
 * This class is responsible for getting from the user the sizes for linux root
 * /boot and /swap partitions that will be created on the disk by NPM
 * 
 * 
 */
public class LinuxPartitionWindow extends javax.swing.JPanel implements
		NosPartMgtWindowCard {

	private OutsideWindowInterface owi = null;

	// This variable is set to the calling component reference that called us
	// so we can provide a means to return control to them when our
	// work is done.
	private java.awt.Component callingComponent = null;

	private javax.swing.JPanel displayPanel = null;

	private NPMNosData npmNosData = null;

	private NosPartMgtWindow npm = null;

	private int debug = 0;

	// parses the INI containing all customizable NOS data
	private NosIniParser nosIni = null;

	private SGSpinBox rootSpinBox = null;

	private SGSpinBox swapSpinBox = null;

	private SGSpinBox bootSpinBox = null;

	private JPanel headerPanel = null;

	private JPanel topJustifyPanel = null;

	private JPanel setRootSizePanel = null;

	private JPanel setSwapSizePanel = null;

	private JPanel setBootSizePanel = null;

	private JPanel footerPanel = null;

	/**
	 * LinuxPartitionWindow constructor
	 * 
	 * @param npm
	 *            - the parent class managing this NosPartMgtWindowCard
	 * @param owi
	 *            - the OutsideWindowInterface that this InsideWindow should
	 *            communicate with
	 * @param callingComponent
	 *            - component that this NosPartMgtWindowCard will return control
	 *            to
	 * @param debug
	 *            - debug level - 0 means no debugging; higher values mean to
	 *            display more debugging information
	 */
	public LinuxPartitionWindow(NosPartMgtWindow npm,
			OutsideWindowInterface owi,
			java.awt.Component callingComponent, NPMNosData npmNosData,
			NosIniParser nosIni, int debug) {

		this.npm = npm;
		this.owi = owi;
		this.callingComponent = callingComponent;
		this.npmNosData = npmNosData;
		this.nosIni = nosIni;
		this.debug = debug;

		buildScreen();

	}

	/**
	 * Display the screen where the user has to chose linux root /boot and
	 * /swap partition sizes
	 * 
	 */
	private void buildScreen() {

		this.setLayout(new java.awt.BorderLayout());
		this.setBackground(owi.getYourComponentHereBackground());

		// **********************************************************
		// Create a JPanel that will go at the top and contain
		// the title text for this screen
		// **********************************************************

		headerPanel = CommonComponents
				.createJPanelWithJTextAreaForTitlesForTop(owi,
						nosIni.getOverrideBannerLinuxPartition());

		add(headerPanel, BorderLayout.NORTH);
		
		// set up the spin boxes
		createSpinBoxes();

		// *************************************************
		// Create jpanels with spinner boxes
		// *************************************************
		setRootSizePanel = NosPartTools.createSetPartSizePanel(owi,
		                nosIni,
		                nosIni.getOverrideLinuxRootPartitionSizeMessage(),
				rootSpinBox, " ", true);
		setSwapSizePanel = NosPartTools.createSetPartSizePanel(owi,
		                nosIni,
		                nosIni.getOverrideLinuxSwapPartitionSizeMessage(),
				swapSpinBox, " ", true);
		setBootSizePanel = NosPartTools.createSetPartSizePanel(owi,
		                nosIni,
		                nosIni.getOverrideLinuxBootPartitionSizeMessage(),
				bootSpinBox, " ", true);

		Box vBox = Box.createVerticalBox();
		vBox.setBackground(owi.getYourComponentHereBackground());

		vBox.add(setRootSizePanel);
		// The gap between rows is as tall as the default font size, so the spacing grows with the
		// font.
		vBox.add(Box.createVerticalStrut(owi.getYourComponentHereDefaultFont()
				.getSize()));
		vBox.add(setSwapSizePanel);
		vBox.add(Box.createVerticalStrut(owi.getYourComponentHereDefaultFont()
				.getSize()));
		vBox.add(setBootSizePanel);
		vBox.add(Box.createVerticalGlue());

		Box hBox = Box.createHorizontalBox();

		hBox.setBackground(owi.getYourComponentHereBackground());

		// The same indent is used on both sides so the column stays centred within the inside
		// window.
		hBox.add(Box.createHorizontalStrut(owi
				.getLeftSideIndentAmountForTheInsideWindow()));
		hBox.add(vBox);
		hBox.add(Box.createHorizontalStrut(owi
				.getLeftSideIndentAmountForTheInsideWindow()));

		// use a panel so all field that don't contain command button use the
		// same background color as the NSI screen
		topJustifyPanel = CommonComponents.createDefaultJPanel(owi);
		topJustifyPanel.setLayout(new BorderLayout());
		topJustifyPanel.add(hBox, BorderLayout.NORTH);
		add(topJustifyPanel, "Center");

		// **********************************************************
		// Create a JPanel that will go at the bottom with
		// info on the minimum and maximum partition size
		// **********************************************************

		footerPanel = CommonComponents
		.createJPanelWithDefaultJTextAreaForBottom(
				owi,
				nosIni.getOverrideLinuxPartitionRangeMessage(npm.hardDiskSize));

		add(footerPanel, BorderLayout.SOUTH);

		// **********************************************************
		// request the focus to be on the next button
		// **********************************************************

		owi
				.setFocusOnOutsideWindowButton(owi
						.getNextButtonsValue());

	}

	/**
	 * Create the spin boxes and assign the values to them, depending on total
	 * available hardDiskSize, and on min, default and max values for root, swap
	 * and boot partition sizes.
	 * <p>
	 * If the initial root, swap and boot partition sizes don't fit on the hard
	 * disk, each size falls back to its minimum and the disk space left above
	 * the minimums is handed out again to root, swap and boot, in that order.
	 * 
	 */
	private void createSpinBoxes() {

		// Sizes are read as longs from the INI, but the spin boxes take ints, so every value
		// handed to them further down is cast; a size above Integer.MAX_VALUE would wrap.
		long linuxRootMin = nosIni.getLinuxNosRootPartitionSizeMinimum();
		long linuxSwapMin = nosIni.getLinuxNosSwapPartitionSizeMinimum();
		long linuxBootMin = nosIni.getLinuxNosBootPartitionSizeMinimum();
		long linuxRootDefault = nosIni.getLinuxNosRootPartitionSizeDefault();
		long linuxSwapDefault = nosIni.getLinuxNosSwapPartitionSizeDefault();
		long linuxBootDefault = nosIni.getLinuxNosBootPartitionSizeDefault();
		long linuxRootMax = nosIni.getLinuxNosRootPartitionSizeMaximum();
		long linuxSwapMax = nosIni.getLinuxNosSwapPartitionSizeMaximum();
		long linuxBootMax = nosIni.getLinuxNosBootPartitionSizeMaximum();

		// assign default values with ensuring that they are in range
		long initialRootValue = Math.max(Math
				.min(linuxRootDefault, linuxRootMax), linuxRootMin);
		long initialSwapValue = Math.max(Math
				.min(linuxSwapDefault, linuxSwapMax), linuxSwapMin);
		long initialBootValue = Math.max(Math
				.min(linuxBootDefault, linuxBootMax), linuxBootMin);

		// make sure that total space reserved for linux root, swap and boot
		// partitions is no more than available disk space;
		// if it is - shrink the values towards their minimums
		if (initialRootValue + initialSwapValue + initialBootValue > npm.hardDiskSize) {

			// The sizes did not fit, so each one restarts from its minimum and only the space left
			// above the three minimums is handed out again, root first, then swap, then boot.
			// Example: disk 10000, minimums 3000/500/100, initial values 8000/2000/200 give 6400
			// spare; root takes 5000 (reaching 8000), swap takes the remaining 1400 (reaching
			// 1900), boot stays at 100. If the minimums alone exceed the disk, the spare space is
			// 0 and all three stay at their minimums, so their sum still exceeds the disk.
			long freeSpaceToAdjustRootAndSwapWith = Math.max(0,
					(npm.hardDiskSize - linuxRootMin - linuxSwapMin
							- linuxBootMin));
			long rootValueExceedingMin = initialRootValue - linuxRootMin;
			long swapValueExceedingMin = initialSwapValue - linuxSwapMin;
			long bootValueExceedingMin = initialBootValue - linuxBootMin;

			// Root is served first, so it can take all the spare space and leave swap and boot at
			// their minimums.
			long rootValueDelta = Math.min(
					freeSpaceToAdjustRootAndSwapWith, rootValueExceedingMin);
			freeSpaceToAdjustRootAndSwapWith -= rootValueDelta;
			initialRootValue = linuxRootMin + rootValueDelta;

			long swapValueDelta = Math.min(
					freeSpaceToAdjustRootAndSwapWith, swapValueExceedingMin);
			freeSpaceToAdjustRootAndSwapWith -= swapValueDelta;
			initialSwapValue = linuxSwapMin + swapValueDelta;

			long bootValueDelta = Math.min(
					freeSpaceToAdjustRootAndSwapWith, bootValueExceedingMin);
			freeSpaceToAdjustRootAndSwapWith -= bootValueDelta;
			initialBootValue = linuxBootMin + bootValueDelta;

		}

		// calculate maximum values for root, swap and boot partitions
		long rootMaxValue = Math.min(linuxRootMax,
				npm.hardDiskSize - initialSwapValue - initialBootValue);
		long swapMaxValue = Math.min(linuxSwapMax,
				npm.hardDiskSize - initialRootValue - initialBootValue);
		long bootMaxValue = Math.min(linuxBootMax,
				npm.hardDiskSize - initialRootValue - initialSwapValue);

		// set properties on linux root spin box
		rootSpinBox = NosPartTools.createNPMSpinBox(owi,
				(int) initialRootValue, (int) rootMaxValue,
				(int) linuxRootMin, false);

		// Each box gets its own listener; the name only records which box it serves, because
		// propertyChange works out the source from the event itself.
		rootSpinBox.addPropertyChangeListener(new PartitionSizesValidationListener(
				"root"));

		// set properties on linux swap spin box
		swapSpinBox = NosPartTools.createNPMSpinBox(owi,
				(int) initialSwapValue, (int) swapMaxValue,
				(int) linuxSwapMin, false);

		swapSpinBox.addPropertyChangeListener(new PartitionSizesValidationListener(
				"swap"));

		// set properties on linux boot spin box
		bootSpinBox = NosPartTools.createNPMSpinBox(owi,
				(int) initialBootValue, (int) bootMaxValue,
				(int) linuxBootMin, false);

		bootSpinBox.addPropertyChangeListener(new PartitionSizesValidationListener(
				"boot"));

	} // end of createSpinBoxes

	/**
	 * User clicked the back button on the card that ask for linux root /boot
	 * and /swap partition sizes
	 * 
	 * @param event
	 *            action event
	 */
	public void backButtonClicked(java.awt.event.ActionEvent event) {

		// return to caller
		npm.returnControlToCallingComponent(callingComponent, 0,
				npmNosData, 0);

	}

	/**
	 * User clicked the next button on the card that ask for linux root /boot
	 * and /swap partition sizes; store the sizes and return to the caller
	 * 
	 * @param event
	 *            action event
	 */
	public void nextButtonClicked(java.awt.event.ActionEvent event) {

		npm.displayDebugMsg("LinuxPartWindow.nextButtonClicked(): start");

		// store root, swap and boot partition sizes
		npmNosData.setRootSize(rootSpinBox.getValue());
		npmNosData.setSwapSize(swapSpinBox.getValue());
		npmNosData.setBootSize(bootSpinBox.getValue());

		if (debug > 20) {
			System.err.println("LinuxPartWindow.nextButtonClicked: npmNosData.getRootSize = " + npmNosData.getRootSize());
			System.err.println("LinuxPartWindow.nextButtonClicked: npmNosData.getSwapSize = " + npmNosData.getSwapSize());
			System.err.println("LinuxPartWindow.nextButtonClicked: npmNosData.getBootSize = " + npmNosData.getBootSize());
		}
		
		// return to caller
		npm.returnControlToCallingComponent(callingComponent, 1,
				npmNosData, 0);
		
		npm.displayDebugMsg("LinuxPartWindow.nextButtonClicked(): end");
	}

	/**
	 * User clicked the exit button on the card that ask for specifying
	 * linux root /swap and /boot partition sizes
	 * 
	 * @param event
	 *            action event
	 */
	public void exitButtonClicked(java.awt.event.ActionEvent event) {

		NosPartMgtWindow.displayDebugMsg("LinuxPartWindow.exitButtonClicked(): start");

		// When running from a booted CD the outside window handles shutdown; otherwise the JVM
		// ends here. After System.exit the end message is never shown.
		if (SGEnv.areWeRunningFromBootedCD())
			owi.exit();
		else
			System.exit(0);

		NosPartMgtWindow.displayDebugMsg("LinuxPartWindow.exitButtonClicked(): end");

	}

	/**
	 * User clicked the help button on the card that ask for specifying linux
	 * root /swap and /boot partition sizes
	 * 
	 * @param event
	 *            action event
	 */
	public void helpButtonClicked(java.awt.event.ActionEvent event) {
		SGHelp.DisplayHelpContext(nosIni.getLinuxCreatePartitionHelpID());
	}

	/**
	 * getTopicHeaderString
	 * 
	 * @return The text string to display in the topic header at the top of the
	 *         page.
	 * @see NosPartMgtWindowCard
	 */
	public String getTopicHeaderString() {
		return nosIni.getLinuxPartitionScreenTopicHeader();
	}

	/**
	 * setButtonsVisibility
	 * 
	 * @see NosPartMgtWindowCard
	 */
	public void setButtonsVisibility() {

		owi.setButtonVisible(owi.getBackButtonsValue(), true);
		owi.setButtonVisible(owi.getNextButtonsValue(), true);
		owi.setButtonVisible(owi.getExitButtonsValue(), true);
		owi.setButtonVisible(owi.getHelpButtonsValue(), true);

	}

	/**
	 * This class adjusts the maximum values of the other partition size spin
	 * boxes when one of the partition sizes changes
	 */
	class PartitionSizesValidationListener implements PropertyChangeListener {

		String sourceName = null;

		final int listenerDebug = 0;

		PartitionSizesValidationListener(String sourceName) {
			this.sourceName = sourceName;
		}

		public void propertyChange(PropertyChangeEvent event) {

			// ************************************************************************************
			// there are 2 types of event we are interested into: focus lost and
			// value changed
			// ************************************************************************************

			if (event.getPropertyName().equals("focusLost")
					|| event.getPropertyName().equals(
							"adjustmentValueChanged")) {

				// Changing one size only moves the maximums of the other two boxes; the box that
				// changed keeps its own bounds.
				if (event.getSource().equals(rootSpinBox)) {
					adjustSwapMax();

					adjustBootMax();
				} else if (event.getSource().equals(swapSpinBox)) {
					adjustRootMax();

					adjustBootMax();
				} else if (event.getSource().equals(bootSpinBox)) {
					adjustRootMax();

					adjustSwapMax();
				}

			}

		}

		/**
		 * The INI maximum is read again on each call rather than kept from createSpinBoxes; the
		 * current minimum is reused, so only the upper bound changes.
		 */
		private void adjustRootMax() {
			int maxValue;
			// adjust max value for root spin box
			maxValue = (int) Math.min(nosIni
					.getLinuxNosRootPartitionSizeMaximum(),
					npm.hardDiskSize - swapSpinBox.getValue()
							- bootSpinBox.getValue());
			// This can set a maximum below the current value or below the minimum when the other
			// two boxes already fill the disk; what happens then is left to SGSpinBox.
			rootSpinBox.setBounds(rootSpinBox.getMin(), maxValue);
		}

		private void adjustSwapMax() {
			int maxValue;
			// adjust max value for swap spin box
			maxValue = (int) Math.min(nosIni
					.getLinuxNosSwapPartitionSizeMaximum(),
					npm.hardDiskSize - rootSpinBox.getValue()
							- bootSpinBox.getValue());
			swapSpinBox.setBounds(swapSpinBox.getMin(), maxValue);
		}

		private void adjustBootMax() {

			// adjust max value for boot spin box
			int maxValue = (int) Math.min(nosIni
					.getLinuxNosBootPartitionSizeMaximum(),
					npm.hardDiskSize - rootSpinBox.getValue()
							- swapSpinBox.getValue());
			bootSpinBox.setBounds(bootSpinBox.getMin(), maxValue);
		}

	}

} // end of LinuxPartitionWindow class
