/*
 * Draws a translucent black overlay over the whole view, cuts a rounded 40dp square hole out of
 * it, and draws a tip image next to the hole. The hole's top-left corner comes from
 * setClipLocation. Until that is called, onDraw uses a default near the top-right corner. Each
 * draw saves the canvas, clips the hole away, fills what is left with color, draws the bitmap and
 * then restores the canvas.
 */
package com.jm.android.selrelor.usercenter.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

import com.jm.android.selrelor.R;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 遮盖层
 */
@NBSInstrumented
public class ClipRectLayout extends View {

    private Paint mPaint;
    private Path mPath;

    public ClipRectLayout(Context context) {
        super(context);
        init();
    }

    public ClipRectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClipRectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * The tip image is decoded once, here. onDraw skips drawing it if decoding returned null.
     */
    private void init(){
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPath = new Path();
        mPaint.setColor(Color.TRANSPARENT);
        mTipBitmap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.mine_mask_black_list_tip);
    }


    /**
     * Both fields are recomputed at the start of every onDraw unless set through setClipLocation.
     */
    private int mClipRectX;
    private int mClipRectY;
    private boolean mHasClipLocation;
    private Bitmap mTipBitmap;

    /**
     * Stores the hole's top-left corner and marks it as fixed, so onDraw stops replacing it with
     * the default. Then it requests a redraw.
     */
    public void setClipLocation(int clipX, int clipY, int clipWidth, int clipHeight){
        mClipRectX = clipX;
        mClipRectY = clipY;
        mHasClipLocation = true;

        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {

        // The hole is 40dp square, by default 10dp from the right edge and 3dp from the top. For example, a
        // 1080px wide view at density 3 gives x = 1080 - 30 - 120 = 930 and y = 9.
        int clipRectW = dip2px(40);
        int clipRectRadius = dip2px(4);
        if (!mHasClipLocation) {
            mClipRectX = this.getWidth() - dip2px(10) -  clipRectW;
            mClipRectY = dip2px(3);
        }

        Rect localRect = new Rect(0, 0, getWidth(), getHeight());
        canvas.save();
        // The hole is cut only when both coordinates are strictly positive. A corner at x or y of
        // 0 leaves the overlay solid.
        if (mClipRectX > 0 && mClipRectY > 0) {
            canvas.clipRect(localRect);
            Path localPath = new Path();
            localPath.addRoundRect(new RectF(mClipRectX, mClipRectY,
                            mClipRectX + clipRectW, mClipRectY + clipRectW), clipRectRadius, clipRectRadius,
                    Path.Direction.CCW);
            // DIFFERENCE removes the rounded square from the clip, so the fill below leaves the
            // hole uncovered.
            canvas.clipPath(localPath, Region.Op.DIFFERENCE);
        }

        canvas.clipRect(localRect);
        // The alpha byte 0xb2 is 178 of 255, which is about 70% opaque black.
        canvas.drawColor(0xb2000000);
        if(mTipBitmap != null){
            // The bitmap's right edge ends three fifths of the way across the hole. At density 3
            // the hole is 120px, and 120 * 3 / 5 = 72, so the right edge is at mClipRectX + 72.
            float left = mClipRectX + clipRectW * 3 / 5 - mTipBitmap.getWidth();
            float top = mClipRectY;
            canvas.drawBitmap(mTipBitmap, left, top, null);
        }

        // Restoring drops both clips, so nothing drawn after this view is limited to the overlay
        // area.
        canvas.restore();
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel. For example, 3dp at density 2.75 gives
     * 8.25 + 0.5 = 8.75, which truncates to 8.
     */
    private int dip2px(float dpValue) {
        final float scale = getContext().getResources()
                .getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
