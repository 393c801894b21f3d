package com.ibm.nsi.common.misc;

import javax.swing.DefaultBoundedRangeModel;

/**
 * The model of the SGSpinBox scroll bar. It remembers in which direction the value last moved,
 * and its value and bounds can be set without telling the listeners.
 */
public class SliderBoundedRangeModel extends DefaultBoundedRangeModel
{
	private static final int NO_CHANGE = 0;
	public static final int NEW_VALUE_GREATER = 1;
	public static final int OLD_VALUE_GREATER = 2;

	private int change = NO_CHANGE;
	private boolean fireChange = true;

	/**
	 * DefaultBoundedRangeModel routes setValue, setMinimum and setMaximum through this method.
	 * change is therefore updated on every change, including those that fire no event.
	 */
	public void setRangeProperties(int newValue, int newExtent, int newMin, int newMax, boolean adjusting)
	{
		// set before the listeners are told, since they ask for it
		if (newValue > getValue()) {
			// Compared against the old value, before super stores the new one.
			change = NEW_VALUE_GREATER;
		} else if (newValue < getValue()) {
			change = OLD_VALUE_GREATER;
		} else {
			change = NO_CHANGE;
		}
		super.setRangeProperties(newValue, newExtent, newMin, newMax, adjusting);
	}

	protected void fireStateChanged()
	{
		// Stays false only while one of the ...WithoutFiringChange methods runs.
		if (fireChange) {
			super.fireStateChanged();
		}
	}

	/**
	 * @return NEW_VALUE_GREATER or OLD_VALUE_GREATER after the value last moved up or down,
	 *         NO_CHANGE when the last change left it where it was
	 */
	public int getChange()
	{
		return change;
	}

	public void setValueWithoutFiringChange(int value)
	{
		fireChange = false;
		// The model still keeps the value inside its bounds.
		setValue(value);
		fireChange = true;
	}

	public void setMinimumWithoutFiringChange(int minimum)
	{
		fireChange = false;
		setMinimum(minimum);
		fireChange = true;
	}

	public void setMaximumWithoutFiringChange(int maximum)
	{
		fireChange = false;
		setMaximum(maximum);
		fireChange = true;
	}
}
