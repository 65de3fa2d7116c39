/*
 * Styles the first occurrence of a substring inside a TextView's text with a color span, a dip
 * size span, or both. Also reports whether the last laid-out line of a TextView is ellipsized.
 */
package com.jm.android.selrelor.tools;

import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class TextSpanUtils2 {

	/**
	 * 改变部分文字颜色/大小,根据text来匹配从哪个字符开始改变
	 * 
	 * @param textview
	 *            要操作的TextView
	 * @param pricesContent
	 *            包括的的内容
	 * @param prices
	 *            要操作的文字内容
	 * @param priceSize
	 *            大小 [0表示不改变大小]
	 * @param priceColor
	 *            颜色 [0表示不改变颜色]
	 */
	public static final void setStyledText(String pricesContent, String prices, int priceSize,
			int priceColor, TextView textview) {
		if (TextUtils.isEmpty(pricesContent) || textview == null) {
			return;
		}

		// An empty target, or one not found in the content, falls back to the whole text unstyled.
		if (TextUtils.isEmpty(prices)) {
			textview.setText(pricesContent);
		} else {

			SpannableString mSpannableString = new SpannableString(pricesContent);
			// Only the first match is styled. Example: content "¥99起" with prices "99" gives start
			// 1 and end 3.
			int startIndex = pricesContent.indexOf(prices);
			if (startIndex == -1) {
				textview.setText(pricesContent);
			} else {
				int endIndex = startIndex + prices.length();
				// A color of 0 means leave the color unchanged, so a fully transparent color
				// cannot be applied here. A size of 0 likewise skips the size span.
				if (priceColor != 0) {
					ForegroundColorSpan mForegroundColorSpan = new ForegroundColorSpan(priceColor);
					mSpannableString.setSpan(mForegroundColorSpan, startIndex, endIndex,
							Spannable.SPAN_POINT_MARK);
				}
				if (priceSize != 0) {
					// The true flag makes the size a dip value rather than pixels.
					AbsoluteSizeSpan mAbsoluteSizeSpan = new AbsoluteSizeSpan(priceSize, true);
					mSpannableString.setSpan(mAbsoluteSizeSpan, startIndex, endIndex,
							Spannable.SPAN_POINT_MARK);
				}
				textview.setText(mSpannableString);
			}
		}

	}

	/**
	 * 改变部分文字的颜色和大小
	 */
	public static final void setTwoStyledText(String pricesContent, String content_fix_color,
			String content_fix_size, int priceColor, int priceSize, TextView textview) {
		// Unlike setStyledText, content and view must be non-null. The color and size targets are
		// searched independently, and each styles only its first match. Both spans are set even
		// when the color or size is 0.
		SpannableString mSpannableString = new SpannableString(pricesContent);
		if (!TextUtils.isEmpty(content_fix_color)) {
			int startIndex = pricesContent.indexOf(content_fix_color);
			if (startIndex != -1) {
				int endIndex = startIndex + content_fix_color.length();
				ForegroundColorSpan mForegroundColorSpan = new ForegroundColorSpan(priceColor);
				mSpannableString.setSpan(mForegroundColorSpan, startIndex, endIndex,
						Spannable.SPAN_POINT_MARK);
			}

		}

		if (!TextUtils.isEmpty(content_fix_size)) {
			int startIndex = pricesContent.indexOf(content_fix_size);
			if (startIndex != -1) {
				int endIndex = startIndex + content_fix_size.length();
				AbsoluteSizeSpan mAbsoluteSizeSpan = new AbsoluteSizeSpan(priceSize, true);
				mSpannableString.setSpan(mAbsoluteSizeSpan, startIndex, endIndex,
						Spannable.SPAN_POINT_MARK);
			}
		}
		textview.setText(mSpannableString);
	}

	/**
	 * 判断最后一行是否显示该行的一部分<br/>
	 * 1.如果行数为0,则为false<br/>
	 * 2.如果行数大于0,取最后一行判断是否最后一个字符是否有省略号,如果有则为true<br/>
	 * 3.如果不是以上情况,则为false<br/>
	 * 
	 * @param textView
	 * @return 显示该行一部分
	 */
	public static final boolean isEllipsized(TextView textView) {
		if (textView != null) {
			// The layout is null until the view has been laid out, so this returns false before
			// the first layout pass.
			Layout layout = textView.getLayout();
			if (layout != null) {
				int line = layout.getLineCount();
				if (line > 0) {
					// Checks only the last line; an ellipsis on an earlier line is not counted.
					return layout.getEllipsisCount(line - 1) > 0;
				}
			}
		}
		return false;
	}

}
