/*
 * A RelativeLayout that inflates a background layout into itself, draws it, then erases a circle
 * or rectangle from the result with a CLEAR transfer mode, so whatever lies behind shows through
 * that hole. The constructor reads hole position, radius, outer border, rectangle edges, shape,
 * clickability and background layout from styled attributes and then inflates, so the layout id
 * must be known before initLayout runs. Setters move or resize the hole afterwards.
 */
package com.jm.android.selrelor.social.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.tools.DensityUtils;

/**
 * 带透明区域的遮罩层
 */

public class MaskLayerView extends RelativeLayout {

    private float holeX = 0;// 透明区域起点X
    private float holeY = 0;// 透明区域起点Y
    private float rectWidth = 0;
    private float rectHeight = 0;
    private float radius = 0;

    /**
     * Added to radius only for the circle, widening the cleared area beyond the hole radius.
     */
    private int outerRadius = 0;

    private Context context;

    // 0: 圆形, 1: 矩形
    private int shape;

    private boolean backgroundClickable = false;

    /**
     * Inflated once in initLayout, so changing it afterwards does not re-inflate anything.
     */
    private int backgroundLayoutId;

    public MaskLayerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typeArray = context.obtainStyledAttributes(attrs,
                R.styleable.MaskLayerView);
        setRadius(typeArray.getDimensionPixelSize(4, 0));
        holeX = typeArray.getDimensionPixelSize(2, 0);
        holeY = typeArray.getDimensionPixelSize(3, 0);
        rectHeight = typeArray.getDimensionPixelSize(6, DensityUtils.dpToPx(0.0F));
        rectWidth = typeArray.getDimensionPixelSize(7, DensityUtils.dpToPx(0.0F));
        shape = typeArray.getInt(8, 0);
        setOuterRadius(typeArray.getDimensionPixelSize(5, getResources().getDimensionPixelOffset(R.dimen.outer_border_radius)));
        backgroundClickable = typeArray.getBoolean(0, false);
        setBackgroundLayout(typeArray.getResourceId(1, R.layout.social_user_data_guide));
        typeArray.recycle();

        this.context = context;
        initLayout();
    }

    public MaskLayerView(Context context) {
        this(context, null);
    }

    @SuppressLint("NewApi")
    private void initLayout() {
        // A software layer gives the view its own bitmap, so CLEAR erases only this view's pixels.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        LayoutInflater.from(context).inflate(getBackgroundLayout(), this);
    }

    public void setHolePosition(float holeX, float holeY) {
        this.holeX = holeX;
        this.holeY = holeY;
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public float getRadius() {
        return radius;
    }

    public void setBackgroundClickable(boolean backgroundClickable) {
        this.backgroundClickable = backgroundClickable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true when the background isn't clickable consumes every touch that reaches the
        // mask, so views behind it receive nothing.
        return !backgroundClickable;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the hole is cut through them as well.
        super.dispatchDraw(canvas);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        PorterDuffXfermode mode = new PorterDuffXfermode(
                PorterDuff.Mode.CLEAR);
        paint.setXfermode(mode);
        // Shape values other than 0 and 1 draw no hole.
        if (shape == 0) {
            // Hole coordinates are offset by the status bar height. Example: holeX 100, holeY 300,
            // radius 40, outer 10, status bar 60 gives a circle centred at (140, 280) with radius
            // 50.
            canvas.drawCircle(holeX + getRadius(), holeY + getRadius() - DensityUtils.getStatusBarHeight(getContext()), getRadius() + getOuterRadius(),
                    paint);
        } else if (shape == 1) {
            // rectWidth and rectHeight are passed as the right and bottom edges, so they act as
            // absolute coordinates rather than sizes.
            canvas.drawRect(holeX + getRadius(), holeY + getRadius() - DensityUtils.getStatusBarHeight(getContext()), rectWidth,
                    rectHeight, paint);
        }

    }

    public int getBackgroundLayout() {
        return backgroundLayoutId;
    }

    public void setBackgroundLayout(int backgroundLayout) {
        this.backgroundLayoutId = backgroundLayout;
    }

    public int getOuterRadius() {
        return outerRadius;
    }

    /**
     * Unlike setRadius and setHolePosition, this setter and the rectangle setters don't call
     * invalidate, so the change appears on the next redraw.
     */
    public void setOuterRadius(int outerRadius) {
        this.outerRadius = outerRadius;
    }

    public void setRectWidth(float rectWidth) {
        this.rectWidth = rectWidth;
    }

    public void setRectHeight(float rectHeight) {
        this.rectHeight = rectHeight;
    }
}
