/*
 * A TextView that recolors and resizes one range of its current text. setSpanColor and
 * setSpanRange only store settings, and applySpan wraps getText() in a color span and an
 * absolute-size span. Call applySpan after setText, since a later setText replaces the spanned
 * text.
 */
package com.jm.android.selrelor.views;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class ExTextView extends TextView {

	private int spanColor = Color.RED;
	/**
	 * Set in init to the view's text size in pixels, with no setter, so the size span keeps the
	 * size the view had at construction.
	 */
	private int spanTextSize = 0;
	private int spanStart;
	private int spanEnd;

	public ExTextView(Context context) {
		this(context, null);
	}

	public ExTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ExTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initDefaults();
	}

	private void initDefaults() {
		spanTextSize = (int) this.getTextSize();
		spanStart = 0;
		spanEnd = 0;
	}

	public void setSpanColor(int color) {
		this.spanColor = color;
	}

	public void setSpanRange(int left, int right) {
		spanStart = left;
		// Defaults to the empty range (0, 0). The range must lie within the text, or setSpan
		// throws.
		spanEnd = right;
	}

	public void applySpan() {
		SpannableString spannableString = new SpannableString(getText());
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(spanColor);
		// The range is end-exclusive; for example, (2, 5) styles characters 2, 3 and 4.
		spannableString.setSpan(colorSpan, spanStart, spanEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(spanTextSize, false);
		spannableString.setSpan(sizeSpan, spanStart, spanEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		setText(spannableString);
		setHighlightColor(Color.TRANSPARENT);
	}

}
