package com.jm.android.selrelor.alarm;

/**
 * Adapter interface for wheel
 */
public interface WheelAdapter {
	/**
	 * Gets items count
	 * 
	 * @return the count of wheel items
	 */
	public int getItemsCount();

	/**
	 * Gets a wheel item by index.
	 * 
	 * @param index
	 *            the item index
	 * @return the wheel item text or null
	 */
	public String getItem(int index);

	/**
	 * Gets maximum item length. It is used to determine the wheel width. If
	 * -1 is returned, the wheel width will be determined by layout
	 * 
	 * @return the maximum item length or -1
	 */
	public int getMaximumLength();
}
