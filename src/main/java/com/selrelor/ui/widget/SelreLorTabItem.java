/*
 * A text view for tabs that can draw two extras over its text: a small text label near the
 * top-right corner, and a round badge just right of the text. showSmall and showBadge store the
 * state and invalidate, and onDraw reads it on the next pass. getTextWidth measures the current
 * text with the view's paint and caches the result until the text changes.
 */
package com.selrelor.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jm.android.jumeisdk.tracking.DisplayUtils;
import com.selrelor.ui.R;

public class SelreLorTabItem extends SelreLorTextView{
    /**
     * Cache key for getTextWidth; the stored width is reused while getText() equals this text.
     */
    private CharSequence mMeasuredText;
    private int mMeasuredTextWidth;
    private Context context;
	private boolean showBadge;
	private String strSmall;
    
    public SelreLorTabItem(Context context) {
        this(context, null);
    }

    public SelreLorTabItem(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.tabItemStyle);
    }

    public SelreLorTabItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
	}
    
    public int getTextWidth() {
        CharSequence text = getText();
        int width = 0;
        if (null != text){
            if (text.equals(this.mMeasuredText)) {
                width = this.mMeasuredTextWidth;
            } else {
                TextPaint tp = getPaint();
                this.mMeasuredText = text;
                // measureText returns a float width in pixels, and the cast truncates it, so 57.8
                // becomes 57.
                this.mMeasuredTextWidth = (int) tp.measureText(text.toString());
                width = this.mMeasuredTextWidth;
            }
        }
        return width;
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
    	// Render the small label view into a bitmap and draw it near the top-right corner
    	if(!TextUtils.isEmpty(strSmall)){
    	    // Inflated again on every draw with no parent, then measured unbounded so it takes its
    	    // natural size.
    	    TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.textview_qa_small, null);
    	    tv.setText(strSmall);
            tv.setDrawingCacheEnabled(true);
            tv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            tv.layout(0, 0, tv.getMeasuredWidth(), tv.getMeasuredHeight());
            Bitmap bitmap = Bitmap.createBitmap(tv.getDrawingCache());
            tv.destroyDrawingCache();
            
            Paint p = new Paint();
            // The label's right edge sits 10dp inside the view's right edge, 5dp from the top. It
            // is drawn before super.onDraw, so the tab text paints over it.
            canvas.drawBitmap(bitmap, getWidth() - bitmap.getWidth() - DisplayUtils.dipToPx(context, 10.0F), DisplayUtils.dipToPx(context, 5.0F), p);
    	}
    	
        super.onDraw(canvas);
        
        canvas.save();
        if(showBadge){
        	Drawable d = getResources().getDrawable(R.drawable.shape_qa_small_round);
    		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());

    		// Half the view width plus half the text width. For example, a width of 200 and text
    		// of 80 give 140, which is the right edge of the text when it is centered.
    		float w = (getMeasuredWidth() + getPaint().measureText(getText().toString())) / 2;

    		canvas.translate(w, d.getIntrinsicHeight() + DisplayUtils.dipToPx(context, 5.0F));
        	d.draw(canvas);
        	canvas.restore();
        }
    }
    
    /**
     * A null or empty string hides the label on the next draw.
     */
    public void showSmall(String str){
        strSmall = str;
        invalidate();
    }
    
	public void showBadge(boolean show) {
		showBadge = show;
		invalidate();

	}
}
