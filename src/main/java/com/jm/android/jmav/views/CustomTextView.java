/*
 * Draws outlined text by rendering the same text twice in onDraw. The first pass draws it in pink
 * with a 2dp fill-and-stroke and fake bold. The second pass draws it in white with no added stroke
 * on top, leaving a pink rim. Between the passes, the colour is written straight into TextView's
 * private mCurTextColor field by reflection.
 */
package com.jm.android.jmav.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jm.android.jmav.util.JmAvBaseHelper;

import java.lang.reflect.Field;

/**
 * a {@link android.widget.TextView} which can render a outline text
 */
public class CustomTextView extends TextView {

	public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public CustomTextView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The TextView's own Paint is changed in place, so these settings carry over to the second
		// pass and to later draws.
		Paint paint = this.getPaint();
		this.setCurTextColor(Color.parseColor("#FC5C6C"));
		paint.setStrokeWidth(JmAvBaseHelper.dp2px(getContext(), 2));
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setFakeBoldText(true);
		// Thick pink pass; its stroke spreads past the glyph edges to form the outline.
		super.onDraw(canvas);
		
		// Style and fake bold stay as set above, so only the colour and stroke width change for
		// the white fill pass.
		this.setCurTextColor(Color.WHITE);
		paint.setStrokeWidth(0);
		super.onDraw(canvas);
	}
	/**
	 * Writes the field directly rather than calling setTextColor, which would invalidate the view
	 * from inside onDraw. On any failure it only prints the stack trace, and the text keeps its
	 * previous colour.
	 */
	private void setCurTextColor(int color) {
		try {
			//通过反射技术去到 mCurTextColor 属性对象
			Field mCurTextColor = TextView.class.getDeclaredField("mCurTextColor");
			//暴力反射,只有暴力反射才能拿到私有属性
			mCurTextColor.setAccessible(true);
			//设置画笔颜色
			mCurTextColor.setInt(this, color);
			// Resets the accessibility flag that was set above.
			mCurTextColor.setAccessible(false);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

}
