/*
 * Frame layout that carries a checked flag and exposes it as the checked drawable state, so
 * state-list backgrounds can change when it is checked.
 */
package com.jm.android.selrelor.views;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

public class CheckableFrameLayout extends FrameLayout implements Checkable {

	private boolean checked;

	public CheckableFrameLayout(Context context) {
		super(context);
	}

	private static final int[] checkedStateSet = { android.R.attr.state_checked };

	public View getFirstChild() {
		return getChildAt(0);
	}

	@Override
	public int[] onCreateDrawableState(int extraSpace) {
		// Reserves one extra slot so that the checked state can be merged into the array without
		// overflowing it.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (isChecked()) {
			mergeDrawableStates(drawableState, checkedStateSet);
		}
		return drawableState;
	}

	@Override
	public void setChecked(boolean checked) {
		// The drawable state is rebuilt only on a real change, so repeated calls with the same
		// value cost nothing.
		if (this.checked != checked) {
			this.checked = checked;
			refreshDrawableState();
		}
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}
}
