/*
 * Image view that paints an icon bitmap centred on top of the image its base class draws. The icon
 * is decoded and scaled to 30dp once at construction, and onDraw draws it after super.onDraw so it
 * lies above the image.
 */
package com.jm.android.selrelor.detail.product.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.util.BitmapUtils;
import com.jm.android.selrelor.tools.DensityUtils;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 产品介绍 视频类型的item
 */


@NBSInstrumented
public class VideoImageView extends CompactImageView {

    private int size;
    private Bitmap bitmap;
    private Paint paint;
    private Rect srcRect;
    private Context context;

    public VideoImageView(Context context) {
        this(context, null);
    }

    public VideoImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        paint = new Paint();
        paint.setAntiAlias(true);
        // Edge length of the icon in pixels, also used to centre it.
        size = DensityUtils.dpToPx(30f);        //  30dp

        bitmap = BitmapUtils.scaleTo(NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.new_comment_video_topic, null),
                size, size);

        // Source rectangle covers the whole bitmap, so it is drawn uncropped.
        srcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after the base image so the icon stays on top.
        drawVideoIcon(canvas);
    }

    /**
     * 在中间 画 视频的图标
     *
     * @param canvas
     */
    private void drawVideoIcon(Canvas canvas) {
        canvas.save();
        // Centring offsets use size, e.g. a 200x150 view with a 60 px icon gives left 70 and top
        // 45; the destination rectangle takes the bitmap's own width and height.
        int left = (getWidth() - size) / 2;
        int top = (getHeight() - size) / 2;
        Rect rect = new Rect(left, top, left + bitmap.getWidth(), top + bitmap.getHeight());

        //  画图
        canvas.drawBitmap(bitmap, srcRect, rect, paint);
        canvas.restore();
    }
}
