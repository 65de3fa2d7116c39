package com.jm.android.selrelor.widget.countdownview;

import android.content.Context;

/**
 * Util class.
 */
public final class CountDownUtils {

	/**
	 * Convert dp to px.
	 */
	public static int dpToPx(Context context, float dpValue) {
		// Zero or negative dp always gives 0 px, never a negative size.
		if (dpValue <= 0) {
			return 0;
		}

		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel: 5 dp at density 1.5 gives 7.5 + 0.5, so 8 px.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Convert sp to px.
	 */
	public static float spToPx(Context context, float spValue) {
		if (spValue <= 0) {
			return 0;
		}
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return spValue * fontScale;
	}

	/**
	 * Pad to two digits.
	 */
	public static String padTwoDigits(int time) {
		// For example, 7 becomes "07" and 12 stays "12".
		return time < 10 ? "0" + time : String.valueOf(time);
	}

	/**
	 * Convert to text
	 *
	 * @param time the time
	 * @return the text
	 */
	public static String toText(int time) {
		return String.valueOf(time);
	}
	/**
	 * format milliseconds.
	 *
	 * @param millisecond milliseconds
	 * @return the formatted milliseconds to text
	 */
	public static String formatMillis(int millisecond) {
		String retMillisecondStr;
		// Keeps two digits: 456 gives "45", 50 stays "50" and 7 becomes "07".
		if (millisecond > 99) {
			retMillisecondStr = String.valueOf(millisecond / 10);
        } else if (millisecond <= 9) {
			retMillisecondStr = "0" + millisecond;
		} else {
			retMillisecondStr = String.valueOf(millisecond);
		}
		return retMillisecondStr;
	}
}
