/*
 * Draws a mask bitmap over the whole view with one rounded-rectangle hole cut out of it, so
 * whatever lies behind the view shows through that hole. Callers set the hole with setAlphaArea,
 * the corner radius with setRadius and the mask image with setBackgroundId. Nothing is drawn until
 * a hole has been set. onDraw clips the canvas to the view bounds minus the rounded rectangle,
 * then stretches the decoded background over the whole view, so the clip alone shapes the hole.
 */
package com.jm.component.shortvideo.activities.main.view;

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
import android.view.View;
import android.view.WindowManager;

import com.jm.component.shortvideo.R;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MengView extends View {
    /**
     * view context
     **/
    private Context context;
    /**
     * 要透明区域矩形
     **/
    private RectF alphaArea;
    /**
     * 圆角
     **/
    private int radius = 100;
    /**
     * 背景id
     **/
    private int backgroundId = R.drawable.video_meng_bg;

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
        // Draws through a software layer, so the path clip in onDraw still applies where the
        // hardware renderer does not support clipPath.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
    /**
     * 设置透明的区域矩形
     * @param rectF  矩形
     */
    public void setAlphaArea(RectF rectF) {
        // A null rectangle is ignored, so once a hole is set this method cannot clear it.
        if (rectF != null) {
            alphaArea = rectF;
            invalidate();
        }
    }
    /**
     * 设置背景resId
     * @param resId 背景resId
     */
    public void setBackgroundId(int resId) {
        // Only stores the id and requests no redraw, so the new image appears at the next onDraw.
        backgroundId = resId;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (alphaArea == null) return;
        // 去掉锯齿
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        canvas.save();
        Rect rect = new Rect(0, 0, getWidth(), getHeight());
        canvas.clipRect(rect);
        Path ph = new Path();
        float centerX = alphaArea.left + (alphaArea.right - alphaArea.left)/2;
        float centerY = alphaArea.top + (alphaArea.bottom - alphaArea.top)/2;
        //画圆角矩形，裁掉该区域
        ph.addRoundRect(alphaArea, radius, radius, Path.Direction.CW);
        // DIFFERENCE keeps every pixel outside the rounded rectangle, so the bitmap covers
        // everything but the hole; radius serves as both the x and the y corner radius.
        canvas.clipPath(ph, Region.Op.DIFFERENCE);
        // 绘制蒙版背景
        Bitmap bitmap = decodeBackground();
        if (bitmap != null) {
            Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            Paint p = new Paint();
            p.setAntiAlias(true);
            // The whole bitmap is scaled into the view bounds; for example, a 540x960 image on a
            // 1080x1920 view is drawn at twice its size on both axes.
            canvas.drawBitmap(bitmap, src, rect, p);
        }
        // Restoring drops both clips, so later drawing on this canvas is not confined to the
        // masked area.
        canvas.restore();
    }
    /**
     * 设置圆角
     * @param radius 圆角
     */
    public void setRadius(int radius) {
        // The adapted radius is stored without a redraw request, so it takes effect at the next
        // onDraw.
        this.radius = scaleRadius(radius);
    }
    /**
     * 适配给定的圆角
     * @param radius 圆角
     * @return 当前手机合适的圆角
     */
    private int scaleRadius(int radius) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        // Screens at 240 dpi or lower get a quarter of the radius by integer division, so 60 px
        // becomes 15 and 3 px becomes 0; denser screens keep the value unchanged.
        if (dm.densityDpi <= 240) {
            radius /= 4;
        }
        return radius;
    }
    /**
     * @return bitmap 背景图
     */
    protected Bitmap decodeBackground() {
        // Decodes the resource again on each call, and onDraw calls this on every draw; subclasses
        // can override it to supply a different bitmap.
        return NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), backgroundId, null);
    }
}
