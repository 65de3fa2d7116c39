package com.jm.android.selrelor.alarm;

/**
 * One row of the repeat dialog: a weekday's name and whether the alarm rings on it.
 */
public class AlarmRepeat {

	private String dayOfWeek;
	private boolean checked;

	public String getDayOfWeek() {
		return dayOfWeek;
	}

	public void setDayOfWeek(String dayOfWeek) {
		this.dayOfWeek = dayOfWeek;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
