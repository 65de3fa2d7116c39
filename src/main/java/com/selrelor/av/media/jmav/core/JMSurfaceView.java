/*
 * A SurfaceView whose size comes from MeasureHelper. Setters push the video size, sample aspect
 * ratio, rotation or aspect-ratio mode into the helper and request a layout. onMeasure then uses
 * the helper's result as the measured size. The size and ratio setters ignore values that are not
 * positive, so a 0 width keeps the previous layout.
 */
package com.selrelor.av.media.jmav.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import tv.danmaku.ijk.media.player.view.MeasureHelper;

public class JMSurfaceView extends SurfaceView {
    private MeasureHelper mMeasureHelper;

    public JMSurfaceView(Context context) {
        this(context, null);
    }

    public JMSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JMSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The other two constructors chain into this one, so the helper always exists before
        // onMeasure runs.
        mMeasureHelper = new MeasureHelper(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mMeasureHelper.doMeasure(widthMeasureSpec, heightMeasureSpec);
        // onMeasure must call setMeasuredDimension; here it takes the helper's numbers instead of
        // calling super.onMeasure.
        setMeasuredDimension(mMeasureHelper.getMeasuredWidth(), mMeasureHelper.getMeasuredHeight());
    }

    public void setVideoSize(int width, int height) {
        // For example, setVideoSize(0, 720) is ignored and triggers no layout pass.
        if (width > 0 && height > 0) {
            mMeasureHelper.setVideoSize(width, height);
            requestLayout();
        }
    }

    public void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen) {
        if (videoSarNum > 0 && videoSarDen > 0) {
            mMeasureHelper.setVideoSampleAspectRatio(videoSarNum, videoSarDen);
            requestLayout();
        }
    }

    public void setVideoRotation(int degree) {
        mMeasureHelper.setVideoRotation(degree);
        // Rotation goes both to the helper's measurement and to the View's own rotation; no layout
        // is requested here.
        setRotation(degree);
    }

    public void setAspectRatio(int aspectRatio) {
        // The mode is passed on unchecked and takes effect on the next measure.
        mMeasureHelper.setAspectRatio(aspectRatio);
        requestLayout();
    }
}
