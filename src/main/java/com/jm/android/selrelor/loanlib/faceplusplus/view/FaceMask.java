package com.jm.android.selrelor.loanlib.faceplusplus.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.megvii.livenessdetection.DetectionFrame;
import com.megvii.livenessdetection.bean.FaceInfo;

/**
 * Draws the frame of the face the detector found over the camera preview (mirrored for the
 * front camera); nothing when there is no frame or face.
 */
public class FaceMask extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private RectF face;
    private boolean frontal;

    public FaceMask(Context context) {
        this(context, null);
    }

    public FaceMask(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        paint.setColor(Color.parseColor("#00BEE2"));
    }

    public void setFrontal(boolean frontal) {
        this.frontal = frontal;
    }

    public void setFaceInfo(DetectionFrame frame) {
        FaceInfo info = frame == null ? null : frame.getFaceInfo();
        face = info == null ? null : new RectF(info.position);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (face == null) {
            return;
        }
        float left = frontal ? 1 - face.right : face.left;
        float right = frontal ? 1 - face.left : face.right;
        rect.set(left * getWidth(), face.top * getHeight(), right * getWidth(), face.bottom * getHeight());
        canvas.drawRect(rect, paint);
    }
}
