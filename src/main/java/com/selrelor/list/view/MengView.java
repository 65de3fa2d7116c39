/*
 * An overlay that draws a bitmap stretched over the whole view, except for a circular hole centred
 * on the rect given to setAlphaArea. Nothing is drawn until a non-null rect is set. The view
 * consumes every touch and hides itself when a finger lifts.
 */
package com.selrelor.list.view;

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

import com.selrelor.list.R;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 自定义蒙层，在布局的最上层
 *
 */
@NBSInstrumented
public class MengView extends View {

    private RectF rectF;//镂空区域
    /**
     * Hole radius in pixels; setRadius replaces it with a density-scaled value.
     */
    private int radius = 100;//镂空半径
    private Context context;

    /**
     * Overlay image; setBackgroundId does not redraw, so a new id shows on the next draw.
     */
    private int resId = R.drawable.shop_meng_1;

    public MengView(Context context) {
        super(context);
        init(context);
    }

    public MengView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MengView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Draws in software so the path clip in onDraw runs on a software canvas.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    MengView.this.setVisibility(View.GONE);
                }
                // Returning true consumes all touches, so views below get none while the overlay
                // is shown.
                return true;
            }
        });
    }

    /**
     * 设置图标所在区域
     */
    public void setAlphaArea(RectF rect) {
        if (null != rect) {
            // A null rect is ignored and the previous hole stays.
            this.rectF = rect;
            invalidate();
        }
    }

    public void setBackgroundId(int pid) {
        this.resId = pid;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (null != rectF) {
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            // 保存canvas的状态
            canvas.save();
            Rect rect = new Rect(0, 0, getWidth(), getHeight());
            canvas.clipRect(rect);
            Path path = new Path();
            // Hole centre is the rect's centre, e.g. rect (100, 200, 300, 260) gives cx 200 and cy
            // 230; the radius does not depend on the rect's size.
            float cx = rectF.left + (rectF.right - rectF.left) / 2;//镂空圆 x轴
            float cy = rectF.top + (rectF.bottom - rectF.top) / 2;//镂空圆 y轴
            path.addCircle(cx, cy, radius, Path.Direction.CW);
            // DIFFERENCE removes the circle from the clip, so the bitmap is painted everywhere but
            // the hole.
            canvas.clipPath(path, Region.Op.DIFFERENCE);
            // Decoded on each draw; if decoding gives null, nothing is painted.
            Bitmap cover = getShapeBitmap();
            // 在镂空区域外部，画上蒙层图片
            if (cover != null) {
                Paint coverPaint = new Paint();
                coverPaint.setAntiAlias(true);
                Bitmap mb1 = cover;
                Rect src = new Rect(0, 0, mb1.getWidth(), mb1.getHeight());
                // The whole bitmap is stretched to the view bounds, whatever its aspect ratio.
                canvas.drawBitmap(cover, src, rect, coverPaint);
            }
            canvas.restore();
        }
    }

    public void setRadius(int radius) {
        this.radius = getRadius(radius);
    }

    /**
     * 根据屏幕密度获取半径，低密度屏幕缩小为四分之一
     */
    private int getRadius(int radius) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        // Screens of 240 dpi or less get a quarter, e.g. setRadius(100) gives 25 at 240 dpi and
        // 100 at 480 dpi; integer division truncates, so 10 gives 2.
        if (dm.densityDpi <= 240)
            return radius / 4;
        return radius;
    }


    protected Bitmap getShapeBitmap() {
        return NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), resId, null);
    }


}
