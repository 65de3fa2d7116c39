/*
 * Callback interface with two events: a movement flag and a scroll length.
 */
package com.jm.android.selrelor.controls;

public interface ScrolleListener
{
	public void onMove(boolean isNormal);

	public void onScrolle(int length);
}
