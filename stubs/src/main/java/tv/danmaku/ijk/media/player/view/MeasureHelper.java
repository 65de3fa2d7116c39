// Stand-in for ijkplayer's sample-app view helper (tv.danmaku.ijk.media.player.view.MeasureHelper):
// measures a video view to fit the video's aspect ratio (with sample aspect and rotation) inside
// the given size.
package tv.danmaku.ijk.media.player.view;

import android.view.View;

import java.lang.ref.WeakReference;

public final class MeasureHelper {
    private final WeakReference<View> viewRef;
    private int videoWidth;
    private int videoHeight;
    private int videoSarNum;
    private int videoSarDen;
    private int videoRotationDegree;
    private int measuredWidth;
    private int measuredHeight;
    private int aspectRatio;

    public MeasureHelper(View view) {
        viewRef = new WeakReference<>(view);
    }

    public void setVideoSize(int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

    public void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen) {
        this.videoSarNum = videoSarNum;
        this.videoSarDen = videoSarDen;
    }

    public void setVideoRotation(int videoRotationDegree) {
        this.videoRotationDegree = videoRotationDegree;
    }

    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public void doMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (videoRotationDegree == 90 || videoRotationDegree == 270) {
            int tmp = widthMeasureSpec;
            widthMeasureSpec = heightMeasureSpec;
            heightMeasureSpec = tmp;
        }
        int width = View.getDefaultSize(videoWidth, widthMeasureSpec);
        int height = View.getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            int specWidth = View.MeasureSpec.getSize(widthMeasureSpec);
            int specHeight = View.MeasureSpec.getSize(heightMeasureSpec);
            float videoRatio = (float) videoWidth / videoHeight;
            if (videoSarNum > 0 && videoSarDen > 0) {
                videoRatio = videoRatio * videoSarNum / videoSarDen;
            }
            if (specWidth > 0 && specHeight > 0) {
                if ((float) specWidth / specHeight > videoRatio) {
                    height = specHeight;
                    width = (int) (specHeight * videoRatio);
                } else {
                    width = specWidth;
                    height = (int) (specWidth / videoRatio);
                }
            }
        }
        measuredWidth = width;
        measuredHeight = height;
    }

    public int getMeasuredWidth() {
        return measuredWidth;
    }

    public int getMeasuredHeight() {
        return measuredHeight;
    }
}
