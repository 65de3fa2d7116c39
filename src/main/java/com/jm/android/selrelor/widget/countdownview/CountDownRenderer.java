/*
 * Measures and draws the countdown as one row: an optional day count, then hours, minutes and
 * seconds, with milliseconds only after seconds. Each field may be followed by its suffix.
 * measureWidth adds the width of the actual day digits to the base content width and stores it in
 * mDayTimeTextWidth, which drawCountDown then reads, so measuring must happen before drawing.
 * drawCountDown moves startX past each shown field, its suffix and both suffix margins.
 */
package com.jm.android.selrelor.widget.countdownview;

import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Simple CountDown Renderer.
 */
class CountDownRenderer extends CountDownBase {

	@Override
	public int measureWidth() {
		float width = getContentWidth(mTimeTextWidth);
		if (isShowDay) {
			// The day count is not padded to a fixed number of digits, so its width is measured
			// from the real text each time.
			Rect r = new Rect();
			String day = String.valueOf(mDay);
			mTimeTextPaint.getTextBounds(day, 0, day.length(), r);
			mDayTimeTextWidth = r.width();
			width += mDayTimeTextWidth;
		}
		// Rounds up so a fractional text width is not clipped.
		return (int) Math.ceil(width);
	}

	@Override
	public void drawCountDown(Canvas canvas) {
		float startX = mLeftPaddingSize;

		if (isShowDay) {
			if (mDay > 0) {
				// Time text is drawn at the slot's centre: x is the slot start plus half the slot
				// width.
				canvas.drawText(CountDownUtils.toText(mDay), mLeftPaddingSize + mDayTimeTextWidth / 2f, mTimeTextBaseline, mTimeTextPaint);
				if (mSuffixDayTextWidth > 0) {
					canvas.drawText(mSuffixDay, mLeftPaddingSize + mDayTimeTextWidth + mSuffixDayLeftMargin, mSuffixDayTextBaseline, mSuffixTextPaint);
				}
				startX = mLeftPaddingSize + mDayTimeTextWidth + mSuffixDayTextWidth + mSuffixDayLeftMargin + mSuffixDayRightMargin;
			} else {
				// With zero days, the day slot and its suffix are skipped, so hours start right at
				// the left padding.
				startX = mLeftPaddingSize;
			}
		}

		if (isShowHour) {
			canvas.drawText(CountDownUtils.padTwoDigits(mHour), startX + mTimeTextWidth / 2f, mTimeTextBaseline, mTimeTextPaint);
			if (mSuffixHourTextWidth > 0) {
				canvas.drawText(mSuffixHour, startX + mTimeTextWidth + mSuffixHourLeftMargin, mSuffixHourTextBaseline, mSuffixTextPaint);
			}
			// For example, startX 10, time width 40, suffix width 8 and margins 2 and 4 put the
			// next field at 64.
			startX = startX + mTimeTextWidth + mSuffixHourTextWidth + mSuffixHourLeftMargin + mSuffixHourRightMargin;
		}

		if (isShowMinute) {
			canvas.drawText(CountDownUtils.padTwoDigits(mMinute), startX + mTimeTextWidth / 2f, mTimeTextBaseline, mTimeTextPaint);
			if (mSuffixMinuteTextWidth > 0) {
				canvas.drawText(mSuffixMinute, startX + mTimeTextWidth + mSuffixMinuteLeftMargin, mSuffixMinuteTextBaseline, mSuffixTextPaint);
			}
			startX = startX + mTimeTextWidth + mSuffixMinuteTextWidth + mSuffixMinuteLeftMargin + mSuffixMinuteRightMargin;
		}

		if (isShowSecond) {
			canvas.drawText(CountDownUtils.padTwoDigits(mSecond), startX + mTimeTextWidth / 2f, mTimeTextBaseline, mTimeTextPaint);
			if (mSuffixSecondTextWidth > 0) {
				canvas.drawText(mSuffixSecond, startX + mTimeTextWidth + mSuffixSecondLeftMargin, mSuffixSecondTextBaseline, mSuffixTextPaint);
			}
			startX = startX + mTimeTextWidth + mSuffixSecondTextWidth + mSuffixSecondLeftMargin + mSuffixSecondRightMargin;
			// Milliseconds are drawn only inside the seconds branch, so they never appear while
			// seconds are hidden.
			if (isShowMillisecond) {
				canvas.drawText(CountDownUtils.formatMillis(mMillisecond), startX + mTimeTextWidth / 2f, mTimeTextBaseline, mTimeTextPaint);
				if (mSuffixMillisecondTextWidth > 0) {
					canvas.drawText(mSuffixMillisecond, startX + mTimeTextWidth + mSuffixMillisecondLeftMargin, mSuffixMillisecondTextBaseline, mSuffixTextPaint);
				}
			}
		}
	}

}
