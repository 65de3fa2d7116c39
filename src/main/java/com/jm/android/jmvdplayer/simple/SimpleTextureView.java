/*
 * Sizes the view to the largest rectangle inside the parent's measured space that keeps the
 * video's aspect ratio, shrinking only one side; until a positive video size is set, it takes the
 * full space.
 */
package com.jm.android.jmvdplayer.simple;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class SimpleTextureView extends TextureView implements ISimpleVideoView {


    /**
     * Stays zero until setVideoSize runs; while either dimension is not positive, onMeasure
     * ignores the ratio.
     */
    private int mVideoWidth;
    private int mVideoHeight;

    public SimpleTextureView(Context context) {
        super(context);
    }

    public SimpleTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setVideoSize(int width, int height) {
        // Only stores the size, and no layout is requested here, so the new ratio applies on the
        // next measure pass.
        mVideoWidth = width;
        mVideoHeight = height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int parentW = MeasureSpec.getSize(widthMeasureSpec);
        int parentH = MeasureSpec.getSize(heightMeasureSpec);

        int realW = parentW;
        int realH = parentH;

        if (mVideoWidth > 0 && mVideoHeight > 0) {
            //相等，按最小边做适配
            if (mVideoHeight == mVideoWidth) {
                if (parentW > parentH) {
                    realW = parentH;
                } else {
                    realH = parentW;
                }
            } else {
                //先宽，后高
                float videoVWRatio = (float) mVideoWidth / mVideoHeight;
                float parentWhRatio = (float) parentW / parentH;
                // Example: parent 1080x1920 gives ratio 0.5625 and video 1920x1080 gives 1.78, so
                // the else branch keeps width 1080 and sets height to 1080/1.78, truncated to 607.
                if (parentWhRatio > videoVWRatio) {
                    realW = (int) (parentH * videoVWRatio);
                } else {
                    realH = (int) (parentW / videoVWRatio);
                }
            }
        }
        setMeasuredDimension(realW, realH);
    }
}
