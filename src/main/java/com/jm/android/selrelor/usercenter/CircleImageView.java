/*
 * An ImageView that shows its picture cropped to a circle and sized to the view's width. Every
 * image setter clears mCircled. The next onDraw turns the current drawable into a bitmap, crops it
 * with getCircleBitmap and swaps it in once before drawing. onMeasure keeps the drawable's aspect
 * ratio.
 */
package com.jm.android.selrelor.usercenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircleImageView extends ImageView {
    /**
     * True once the current image has been replaced by its circular copy; false again after any
     * new image is set.
     */
    public boolean mCircled;
    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.RGB_565;

	public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
	public void setImageBitmap(Bitmap bm) {
		mCircled = false;
		super.setImageBitmap(bm);
	}

    
    @Override
    public void setImageResource(int resId) {
    	mCircled = false;
    	super.setImageResource(resId);
    }
    
    @Override
    public void setImageDrawable(Drawable drawable) {
    	mCircled = false;
    	super.setImageDrawable(drawable);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int iw = drawable.getIntrinsicWidth();
            if (iw > 0) {
	            // Height follows the drawable's aspect ratio. For example, a width of 300 with a
	            // 200x100 drawable gives 300 * 100 / 200 = 150.
	            int height = width * drawable.getIntrinsicHeight() / iw;
	            setMeasuredDimension(width, height);
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
	
    @Override
    protected void onDraw(Canvas canvas) {
    	if (mCircled == false && getDrawable() != null) {
    		Bitmap bitmap = null;
    		Drawable drawable = getDrawable();
    		try {
    			if(drawable instanceof BitmapDrawable){
                    bitmap = ((BitmapDrawable) drawable).getBitmap();
                 }else{
                	 // Drawables that are not bitmaps are rendered at their intrinsic size onto a
                	 // new bitmap.
                	 int intrinsicWidth = drawable.getIntrinsicWidth();
                     int intrinsicHeight = drawable.getIntrinsicHeight();
                     bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight,
                             Bitmap.Config.ARGB_4444);
                     if (bitmap != null) {
                         Canvas canvas1 = new Canvas(bitmap);
                         drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
                         drawable.draw(canvas1);
                     }
                 }
    			if(bitmap != null) {
    			Bitmap b = getCircleBitmap(bitmap);
    			if (b != null) {
    				super.setImageBitmap(b);
    			}
    			}
    		} catch (Exception e) {
    		}
    		// Set even when conversion failed, so a failing drawable is not retried on every
    		// frame. It is set after the swap, so the circular bitmap is not cropped again.
    		mCircled = true;
    	}
    	setBackgroundColor(0x00000000);
        super.onDraw(canvas);
    }
    
    /**
     * Draws into a size x size square, where size is the larger side, a round rect whose radius is
     * half of size, which makes a circle. A 200x100 bitmap gives a 200x200 output, and the clamp
     * shader stretches the edge pixels over the area the source does not cover. Corners outside
     * the circle stay transparent.
     */
    public static Bitmap getCircleBitmap(Bitmap bitmap) {
    	int size = Math.max(bitmap.getWidth(), bitmap.getHeight());
    	Bitmap output = Bitmap.createBitmap(size, 
    			size, Bitmap.Config.ARGB_4444);
    	Canvas canvas = new Canvas(output);
    	BitmapShader shader= new BitmapShader(bitmap,  Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

    	Paint paint = new Paint();
    	paint.setAntiAlias(true);
    	paint.setShader(shader);
    	RectF rectF = new RectF(0, 0, size, size);
    	canvas.drawRoundRect(rectF, size / 2, size / 2, paint);
    	return output;
    }
}
