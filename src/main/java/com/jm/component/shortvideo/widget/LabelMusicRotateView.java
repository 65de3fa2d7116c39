/*
 * A 60dp square FrameLayout that rotates a cover image and moves five note icons along a
 * 120-degree arc, fading them in and out at the arc's ends. Each icon stores its current angle as
 * a Float view tag, and the cover stores its rotation the same way. A Handler sends message 0
 * every 50ms. Each tick moves the icons, turns the cover and sends the next message, so the loop
 * lasts only while a message is pending. startRotation, stopRotation, setVisibility and
 * attach/detach start or cancel that pending message. Detaching remembers whether the view was
 * rotating so reattaching can resume it.
 */
package com.jm.component.shortvideo.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.jm.component.shortvideo.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 转圈动画
 * <p>
 * 转圆圈View
 */
public class LabelMusicRotateView extends FrameLayout {
    private int rotationRange = 120;        //转动范围
    private int startAngle = 130;           //转圈起点角度,0度是最右边
    private int iconCount = 5;              //音符数量
    /**
     * Integer division gives 24 degrees, placing the icons at 130, 154, 178, 202 and 226 degrees.
     */
    private int angleStep = rotationRange / iconCount;    //音符间隔角度
    /**
     * Icons alternate between these two drawables by index.
     */
    private int[] iconIds = new int[]{R.drawable.music2, R.drawable.music1};
    private int rotationPeriod = 4000;      //转过整个转动范围的时长
    private List<ImageView> iconViews = new ArrayList<>(); //音符列表

    private int frameDelay = 50;           //每帧间隔
    private CompactImageView coverImage; //封面
    /**
     * The handler only holds a weak reference, so a pending message does not keep the view
     * reachable.
     */
    private RotateHandler rotateHandler = new RotateHandler(new WeakReference<>(this));
    /**
     * Set on detach if a tick was pending, so onAttachedToWindow knows to resume.
     */
    private boolean rotatingWhenDetached = false;

    private static class RotateHandler extends Handler {
        WeakReference<LabelMusicRotateView> ownerRef;

        public RotateHandler(WeakReference<LabelMusicRotateView> labelMusicRotateView) {
            ownerRef = labelMusicRotateView;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LabelMusicRotateView labelMusicRotateView = ownerRef.get();
            if (labelMusicRotateView != null) {
                // If the view has been collected, the message is dropped and nothing reschedules,
                // so the loop ends.
                labelMusicRotateView.onRotateTick(msg);
            }
        }
    }

    public LabelMusicRotateView(Context context) {
        this(context, null);
    }

    public LabelMusicRotateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelMusicRotateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.sv_view_label_music_roate, this);
        coverImage = (CompactImageView) findViewById(R.id.img_cover);
        ViewGroup.LayoutParams layoutParams = getLayoutParams();

        // When no params exist yet, new 60dp params are created; otherwise the existing ones are
        // resized to 60dp.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewUtils.dpToPx(60), ViewUtils.dpToPx(60));
            setLayoutParams(layoutParams);
        } else {
            layoutParams.width = ViewUtils.dpToPx(60);
            layoutParams.height = ViewUtils.dpToPx(60);
        }
        setLayoutParams(layoutParams);

        for (int i = 0; i < iconCount; i++) {
            addIcon(angleStep * i + startAngle, iconIds[i % iconIds.length]);
        }
    }

    public void startRotation() {
        if (getVisibility() != View.VISIBLE) {
            return;
        }

        // The check keeps a second message chain from starting, which would double the speed.
        if (!rotateHandler.hasMessages(0)) {
            rotateHandler.sendEmptyMessageDelayed(0, frameDelay);
        }
    }

    public void stopRotation() {
        // Removing the pending tick ends the loop, since only a tick schedules the next one.
        rotateHandler.removeMessages(0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (rotatingWhenDetached) {
            rotatingWhenDetached = false;
            startRotation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Records whether a tick was queued before it is removed.
        rotatingWhenDetached = rotateHandler.hasMessages(0);
        rotateHandler.removeMessages(0);
        super.onDetachedFromWindow();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Becoming visible starts rotation even if startRotation was never called.
        if (visibility != View.VISIBLE) {
            rotateHandler.removeMessages(0);
        } else if (!rotateHandler.hasMessages(0)) { //如果显示,则开始转动
            rotateHandler.sendEmptyMessageDelayed(0, frameDelay);
        }
    }

    public void setImgCover(String imgPath) {
        ImageLoader2.getInstance().displayImage(imgPath, coverImage, true);
    }

    private void onRotateTick(Message msg) {

        // Returns without rescheduling, so the loop stops until it is restarted.
        if (getVisibility() != View.VISIBLE) {
            return;
        }

        for (int i = 0; i < iconViews.size(); i++) {
            ImageView iconView = iconViews.get(i);
            float angel = (float) iconView.getTag();


            // 50 / 4000 * 120 = 1.5 degrees per frame.
            float evenyAngel = (frameDelay * 1.0f / rotationPeriod) * rotationRange;   //每帧转动的角度
            angel += evenyAngel;
            // Wraps past the arc end back by 120, e.g. 249.5 + 1.5 = 251 becomes 131.
            if (angel > rotationRange + startAngle) {
                angel -= rotationRange;
            }
            iconView.setTag(angel);
            updateIconPosition(iconView);
            updateIconAlpha(iconView);

            // The cover has no tag at first, so it starts from 0.
            float tag = 0;
            if (coverImage.getTag() instanceof Float) {
                tag = (float) coverImage.getTag();
            }
            // This runs once per icon inside the loop, so with five icons the cover turns 5 × 0.45
            // = 2.25 degrees per tick.
            tag += 0.3f * evenyAngel;
            if (tag > 360) {
                tag -= 360;
            }
            coverImage.setRotation(tag);    //封面转动
            coverImage.setTag(tag);
        }

        rotateHandler.sendEmptyMessageDelayed(0, frameDelay);
    }

    /**
     * 根据开始与结束位置决定透明度
     *
     * @param iconView
     */
    private void updateIconAlpha(ImageView iconView) {
        float angel = (float) iconView.getTag();
        iconView.setRotation(angel - 180);

        // Fraction of the arc covered: 0 at 130 degrees and 1 at 250 degrees.
        float alphaDepart = (angel - startAngle) / rotationRange;

        if (alphaDepart < 0.2f) {
            // Fades in over the first 20%, e.g. 136 degrees gives 0.05 and alpha 0.25.
            iconView.setAlpha(alphaDepart / 0.2f);
        } else if (alphaDepart < 0.8f) {
            iconView.setAlpha(1.0f);
        } else {
            // Fades out over the last 20%, e.g. 244 degrees gives 0.95 and alpha 0.25.
            iconView.setAlpha((1.0f - alphaDepart) / 0.2f);
        }
    }

    /**
     * 添加icon
     *
     * @param angel
     * @param iconId
     */
    private void addIcon(int angel, int iconId) {
        // The 11dp icon is shifted by half its size (5.5dp) so its centre sits on the arc point.
        int iconSize = ViewUtils.dpToPx(11);
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(iconId);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setRotation(angel - 180);    //初始角度

        LayoutParams layoutParams = new LayoutParams(iconSize, iconSize);
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        addView(imageView, layoutParams);

        int xOrigin = ViewUtils.dpToPx(40);
        int yOrigin = ViewUtils.dpToPx(32.5f);
        // Arc centre (40dp, 32.5dp), radius 34.5dp; y grows downward, so at 180 degrees the icon's
        // corner is at x 0dp, y 27dp. Adding 0.5 rounds non-negative values to the nearest pixel.
        imageView.setY((int) (yOrigin - ViewUtils.dpToPx(5.5f) + ViewUtils.dpToPx(34.5f) * Math.sin(Math.PI / 180.f * angel) + 0.5));      //按角度确定坐标
        imageView.setX((int) (xOrigin - ViewUtils.dpToPx(5.5f) + ViewUtils.dpToPx(34.5f) * Math.cos(Math.PI / 180.f * angel) + 0.5));
        // Stored as a Float because onRotateTick and updateIconAlpha cast the tag to float; an
        // Integer tag would throw ClassCastException.
        imageView.setTag(angel * 1.0f);
        iconViews.add(imageView);
    }

    private void updateIconPosition(ImageView imageView) {
        float angel = (float) imageView.getTag();
        // Turns the icon to follow the arc; updateIconAlpha sets the same rotation again.
        imageView.setRotation(angel - 180);

        int xOrigin = ViewUtils.dpToPx(40);
        int yOrigin = ViewUtils.dpToPx(32.5f);
        imageView.setY((int) (yOrigin - ViewUtils.dpToPx(5.5f) + ViewUtils.dpToPx(34.5f) * Math
                .sin(Math.PI / 180.f * angel) + 0.5));      //按角度确定坐标
        imageView.setX((int) (xOrigin - ViewUtils.dpToPx(5.5f) + ViewUtils.dpToPx(34.5f) * Math
                .cos(Math.PI / 180.f * angel) + 0.5));
    }
}
