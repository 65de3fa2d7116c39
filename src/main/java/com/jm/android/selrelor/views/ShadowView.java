/*
 * Draws a full-size overlay image over its area, leaving rounded-rectangle holes through which the
 * views underneath stay visible, and hides itself when a touch is released. Callers add holes with
 * setAlphaArea, which redraws the view. onDraw clips the view bounds minus every hole and then
 * scales the bitmap from loadBitmap into what remains. angle sets the corner radius of every hole,
 * and setAngle shrinks it on low-density screens. The view consumes all touches, so nothing below
 * it receives them while it is visible.
 */
package com.jm.android.selrelor.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.jm.android.selrelor.R;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

@NBSInstrumented
public class ShadowView extends View {
    
    /**
     * Hole rectangles in this view's coordinates, kept in insertion order with duplicates allowed;
     * this class never removes any.
     */
    private ArrayList<RectF> alphaAreas = new ArrayList<RectF>();
    protected int backgroundId = R.drawable.usercenter_shadow;
    protected Context context;
    /**
     * Corner radius in pixels for every hole; the default of 100 is used as is, and only values
     * passed through setAngle are scaled for density.
     */
    protected int angle = 100;
    public ShadowView(Context context) {
        super(context);

        initView(context);
    }

    public ShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public ShadowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView(context);
    }

    public void setAlphaArea(RectF rectf) {
        // Null is ignored; any other rectangle is appended and the view is redrawn.
        if (rectf == null) {
            return;
        }

        alphaAreas.add(rectf);
        invalidate();
    }

    /**
     * No redraw is requested here; the new id takes effect on the next draw, because loadBitmap
     * decodes it on every onDraw.
     */
    public void setBackgroundId(int id) {
        backgroundId = id;
    }

    private void initView(Context context) {
        this.context = context;
        // Software layer so the path clip with DIFFERENCE in onDraw runs on a software canvas.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ShadowView.this.setVisibility(View.GONE);
                }
                // Returning true consumes every touch event, not only the up event that hides the
                // view.
                return true;
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // With no holes nothing is drawn, so the overlay image appears only after at least one
        // setAlphaArea call.
        if (alphaAreas.isEmpty()) {
            return;
        }

        // Adds anti-aliasing and bitmap filtering to every paint on this canvas, so hole edges and
        // the scaled image are smoothed.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        Rect screenRect = null;
        // save and restore bracket the clip changes so they don't affect other drawing on the same
        // canvas.
        canvas.save();
        screenRect = new Rect(0, 0, this.getWidth(), this.getHeight());
        canvas.clipRect(screenRect);
        for (RectF item : alphaAreas) {
            Path path = new Path();
            path.addRoundRect(item, angle, angle, Path.Direction.CW);
            // Each DIFFERENCE clip subtracts one rounded hole from the remaining clip, so
            // overlapping holes merge into one opening.
            canvas.clipPath(path, Region.Op.DIFFERENCE);
        }
        Bitmap bitmap = loadBitmap();

        if (bitmap != null) {
            // The source rectangle spans the bitmap's full width and the display's pixel height
            // and is scaled into the view bounds; for example, with a 1080x1920 view on a
            // 1920-px-high display, the bitmap's top 1920 rows fill the whole view.
            canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), getScreenHeight()), screenRect, new Paint());
        }

        canvas.restore();
    }

    public int getScreenHeight() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        // Height of the default display in pixels, read fresh on each call.
        return outMetrics.heightPixels;
    }

    public void setAngle(int mAngle) {
        // The view is not redrawn here; the new radius applies on the next onDraw.
        angle = adjustAngle(mAngle);
    }

    /**
     * 适配分辨率为240的手机
     */
    private int adjustAngle(int angle) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        // Integer division: at 240 dpi or lower, 100 becomes 25 and 10 becomes 2; above 240 the
        // value is unchanged.
        if (dm.densityDpi <= 240){
            return angle / 4;
        }
        return angle;
    }

    /**
     * Decodes a new bitmap from backgroundId on each call; subclasses can override this to supply
     * another image, and a null result skips drawing.
     */
    protected Bitmap loadBitmap() {
        return NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), backgroundId, null);
    }
}
