/*
 * A SurfaceView that sizes itself from the video dimensions and an aspect mode set by the caller.
 * Mode 2 fills the space it is given. Mode 1 keeps the width and derives the height from the video
 * ratio. Any other mode fits the video inside the space, letterboxed. Setters only store values,
 * so a change takes effect on the next measure pass.
 */
package com.jm.android.jmvdplayer.simple;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;

public class SimpleSurfaceView extends SurfaceView implements ISimpleVideoView {

    private int mVideoWidth;
    private int mVideoHeight;
    private int mCurrentAspectRatio = 0;


    public SimpleSurfaceView(Context context) {
        super(context);
    }

    public SimpleSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        mVideoWidth = videoWidth;
        mVideoHeight = videoHeight;
    }

    public void setAspectRatio(int aspectRatio) {
        mCurrentAspectRatio = aspectRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // Unknown video size falls back to filling the given space.
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // 比例模式2：直接填满控件
        if (mCurrentAspectRatio == 2){
            setMeasuredDimension(width, height);
            return;
        }

        if (mVideoWidth <= 0 || mVideoHeight <= 0) {
            setMeasuredDimension(width, height);
            return;
        }

        // A square video takes the shorter side in every mode, including mode 1.
        if (mVideoHeight == mVideoWidth) {
            if (width > height) {
                width = height;
            } else {
                height = width;
            }
        } else {
            // Ratios are compared by cross-multiplying. For example, a 1080x1920 space with a
            // 1920x1080 video gives 1920*1920 > 1080*1080, so the height becomes 1080*1080/1920 =
            // 607. Mode 1 also yields 607 here, from 1080 / 1.777.
            float videoRatio = (float) mVideoWidth / mVideoHeight;
            float rtn = (float) width / height; //screen ratio

            // 比例模式1：宽度不变，按视频比例计算高度
            if (mCurrentAspectRatio == 1) {
                height = (int) (width / videoRatio);
            } else if (mVideoWidth * height < mVideoHeight * width) {
                // 视频比控件窄，按高度缩放宽度
                width = (mVideoWidth * height / mVideoHeight);
            } else if (mVideoWidth * height > mVideoHeight * width) {
                // 视频比控件宽，按宽度缩放高度
                height = (mVideoHeight * width / mVideoWidth);
            }
        }
        setMeasuredDimension(width, height);
    }
}
