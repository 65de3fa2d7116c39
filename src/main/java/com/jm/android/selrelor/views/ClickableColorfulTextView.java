/*
 * A TextView whose current text can be given clickable, underlined, colored ranges, each tied to a
 * listener by its index. setClickableSpans wraps the text in spans and installs a shared movement
 * method that hit-tests touches. On a hit, DOWN selects the span's range, UP fires its onClick,
 * and either one marks the view's spanClicked flag. onTouchEvent resets that flag, delegates, and
 * returns whether a span was hit, so touches outside spans are not consumed. Text must be set
 * before setClickableSpans, because the spans are built over getText().
 */
package com.jm.android.selrelor.views;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class ClickableColorfulTextView extends TextView {

	public interface OnSpanClickListener {
		public void onClick();
	};

	/**
	 * All spans share the one listeners array and differ only in position. A null array, a null
	 * entry or an out-of-range index results in no callback.
	 */
	private class IndexedClickSpan extends ClickableSpan {
		OnSpanClickListener[] listeners;
		int position;

		public IndexedClickSpan(OnSpanClickListener[] listeners, int position) {
			this.listeners = listeners;
			this.position = position;
		}

		@Override
		public void onClick(View view) {
			try {
				if (listeners != null) {
					OnSpanClickListener listener = listeners[position];
					if (listener != null) {
						listener.onClick();
					}
				}
			} catch (Exception e) {
			}
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// linkColor is read whenever the span is drawn, so a later setLinkColor shows on the
			// next redraw.
			ds.setColor(linkColor);
			ds.setUnderlineText(true);
		}
	}

	private static class SpanMovementMethod extends LinkMovementMethod {

		/**
		 * Created lazily and shared by every instance, with no synchronization, so it is meant for
		 * the UI thread.
		 */
		static SpanMovementMethod instance;

		public static SpanMovementMethod getInstance() {
			if (instance == null) {
				instance = new SpanMovementMethod();
			}
			return instance;
		}

		@Override
		public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
			int action = event.getAction();
			if ((action == MotionEvent.ACTION_UP) || (action == MotionEvent.ACTION_DOWN)) {
				int x = (int) event.getX();
				int y = (int) event.getY();

				// Converts the touch from view to layout coordinates. For example, a touch at x=50
				// with total left padding 10 and scrollX 0 lands at layout x=40.
				x -= widget.getTotalPaddingLeft();
				y -= widget.getTotalPaddingTop();

				x += widget.getScrollX();
				y += widget.getScrollY();

				Layout layout = widget.getLayout();
				int line = layout.getLineForVertical(y);
				int off = layout.getOffsetForHorizontal(line, x);

				// A zero-width query returns the spans covering that character offset; when spans
				// overlap, only the first is used.
				ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

				if (link.length != 0) {
					if (action == MotionEvent.ACTION_UP) {
						link[0].onClick(widget);
					} else if (action == MotionEvent.ACTION_DOWN) {
						Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
					}
					if (widget instanceof ClickableColorfulTextView) {
						((ClickableColorfulTextView) widget).spanClicked = true;
					}
					return true;
				}
				// On a miss the selection is cleared, Touch still handles scrolling, and false
				// tells the view nothing was hit.
				Selection.removeSelection(buffer);
				Touch.onTouchEvent(widget, buffer, event);
				return false;
			}
			// MOVE and CANCEL go straight to Touch and never set spanClicked.
			return Touch.onTouchEvent(widget, buffer, event);
		}
	}

	/**
	 * The shown code never changes this, so onTouchEvent returns spanClicked.
	 */
	private boolean consumeTouch = true;

	int linkColor = Color.RED;

	private boolean spanClicked;

	public ClickableColorfulTextView(Context context) {
		super(context);
	}

	public ClickableColorfulTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ClickableColorfulTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 
	 * @param spans array of (start, length) pairs
	 * @param listeners each span click listener
	 */
	public void setClickableSpans(int[] spans, OnSpanClickListener[] listeners) {
		SpannableString spannableString = new SpannableString(getText());
		// spans holds (start, length) pairs. For example, {2,3,10,4} yields [2,5) with listener 0
		// and [10,14) with listener 1. An odd trailing element is ignored, and a range past the
		// text's end makes setSpan throw.
		for (int i = 0; i < spans.length / 2; i++) {
			int spanLeft = i * 2;
			int spanRight = i * 2 + 1;
			IndexedClickSpan span = new IndexedClickSpan(listeners, i);
			int left = spans[spanLeft];
			int right = spans[spanLeft] + spans[spanRight];
			spannableString.setSpan(span, left, right, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		setText(spannableString);
		// A highlight color of 0 keeps the selection made on DOWN invisible.
		setHighlightColor(0);
		setMovementMethod(SpanMovementMethod.getInstance());
	}

	public void setLinkColor(int color) {
		this.linkColor = color;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Cleared before delegating so the flag reflects only this event.
		spanClicked = false;
		boolean touchEventFliedBack = super.onTouchEvent(event);
		return consumeTouch ? spanClicked : touchEventFliedBack;
	}

	@Override
	public boolean hasFocusable() {
		return false;
	}

}
