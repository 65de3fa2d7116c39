/*
 * Lays out and paints the countdown as one row of slots: optional days, then hours, minutes and
 * seconds, and milliseconds only when seconds are shown, each with an optional suffix.
 * measureWidth sizes the row and stores the day slot's width in dayTimeTextWidth, which
 * drawContent reads, so it must run before drawing. drawContent moves left to right, pushing one x
 * cursor past each slot it draws.
 */
package com.jm.android.selrelor.widget.countdownview;

import android.graphics.Canvas;
import android.graphics.Rect;

class CountDownDrawer extends BaseCountDownDrawer {

	@Override
	public int measureWidth() {
		// The day count can have any number of digits, so its width is measured from the current
		// value rather than taken from the fixed timeTextWidth.
		float measureWidth = getContentWidth(timeTextWidth);
		if (showDay) {
			Rect rect = new Rect();
			String tempDay = String.valueOf(day);
			timeTextPaint.getTextBounds(tempDay, 0, tempDay.length(), rect);
			dayTimeTextWidth = rect.width();
			measureWidth += dayTimeTextWidth;
		}
		// Rounded up so a fractional text width is never clipped, e.g. 120.3 becomes 121.
		return (int) Math.ceil(measureWidth);
	}

	@Override
	public void drawContent(Canvas canvas) {
		// Each visible slot moves this cursor by its text width, its suffix width and both suffix
		// margins. For example, with leftPadding 10, timeTextWidth 40, hourSuffixWidth 8 and
		// margins of 2 and 2, minutes start at 62.
		float startXPosition = leftPadding;
		if (showDay) {
			// A zero day count draws nothing and leaves the cursor where it is, so hours start at
			// the padding.
			if (day > 0) {
				canvas.drawText(CountDownUtils.formatInt(day), leftPadding + dayTimeTextWidth / 2.0f, timeTextBaseline,
						timeTextPaint);
				if (daySuffixWidth > 0) {
					canvas.drawText(daySuffix, leftPadding + dayTimeTextWidth + daySuffixLeftMargin, daySuffixBaseline,
							suffixTextPaint);
				}
				startXPosition = startXPosition + dayTimeTextWidth + daySuffixWidth + daySuffixLeftMargin
						+ daySuffixRightMargin;
			}
		}
		if (showHour) {
			// Digits are drawn at the slot's midpoint, half of timeTextWidth in.
			canvas.drawText(CountDownUtils.formatTwoDigits(hour), startXPosition + timeTextWidth / 2.0f,
					timeTextBaseline, timeTextPaint);
			if (hourSuffixWidth > 0) {
				canvas.drawText(hourSuffix, startXPosition + timeTextWidth + hourSuffixLeftMargin, hourSuffixBaseline,
						suffixTextPaint);
			}
			startXPosition = startXPosition + timeTextWidth + hourSuffixWidth + hourSuffixLeftMargin
					+ hourSuffixRightMargin;
		}
		if (showMinute) {
			canvas.drawText(CountDownUtils.formatTwoDigits(minute), startXPosition + timeTextWidth / 2.0f,
					timeTextBaseline, timeTextPaint);
			if (minuteSuffixWidth > 0) {
				canvas.drawText(minuteSuffix, startXPosition + timeTextWidth + minuteSuffixLeftMargin,
						minuteSuffixBaseline, suffixTextPaint);
			}
			startXPosition = startXPosition + timeTextWidth + minuteSuffixWidth + minuteSuffixLeftMargin
					+ minuteSuffixRightMargin;
		}
		if (showSecond) {
			canvas.drawText(CountDownUtils.formatTwoDigits(second), startXPosition + timeTextWidth / 2.0f,
					timeTextBaseline, timeTextPaint);
			if (secondSuffixWidth > 0) {
				canvas.drawText(secondSuffix, startXPosition + timeTextWidth + secondSuffixLeftMargin,
						secondSuffixBaseline, suffixTextPaint);
			}
			startXPosition = startXPosition + timeTextWidth + secondSuffixWidth + secondSuffixLeftMargin
					+ secondSuffixRightMargin;
			// Milliseconds need showSecond too, because they sit after the seconds slot. They
			// reuse timeTextWidth, and as the last slot they do not advance the cursor.
			if (showMillisecond) {
				canvas.drawText(CountDownUtils.formatMillisecond(millisecond), startXPosition + timeTextWidth / 2.0f,
						timeTextBaseline, timeTextPaint);
				if (millisecondSuffixWidth > 0) {
					canvas.drawText(millisecondSuffix, startXPosition + timeTextWidth + millisecondSuffixLeftMargin,
							millisecondSuffixBaseline, suffixTextPaint);
				}
			}
		}

	}
}
