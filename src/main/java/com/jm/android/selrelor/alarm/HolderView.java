/*
 * Keeps references to a row's checkbox and day-of-week label.
 */
package com.jm.android.selrelor.alarm;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * 固定闹钟ListView holder
 */
class HolderView {
	CheckBox checkBox;
	TextView dayOfWeek;
}
