/*
 * A ShadowView whose bitmap is decoded from the inherited background resource and scaled to the
 * view's width and the screen height; setAngleRadio writes the inherited angle field.
 */
package com.jm.android.selrelor.detail.product.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.jm.android.selrelor.baselib.util.BitmapUtils;
import com.jm.android.selrelor.views.ShadowView;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 投影视图
 */

@NBSInstrumented
public class ShadowDetailView extends ShadowView {

    public ShadowDetailView(Context context) {
        super(context);
    }

    public ShadowDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShadowDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected Bitmap loadBitmap(){
        // Uses the context and backgroundId fields inherited from ShadowView; null options mean
        // default decoding.
        Bitmap bmp = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), backgroundId, null);
        return BitmapUtils.scaleTo(bmp, getWidth(), getScreenHeight());
    }

    /**
     * Only stores the value; nothing here invalidates or redraws the view.
     */
    public void setAngleRadio(int mAngle){
        angle = mAngle;
    }
}
