/*
 * Runs a vertical ticker of text rows: each data item becomes one child of a ViewFlipper, and a
 * posted Runnable advances the flipper with enter and leave animations on a timer. isFlipping
 * guards against scheduling the runnable twice. isDetached is set by the window attach and detach
 * callbacks; it stops the timer while the view is off screen and lets it restart when the view
 * returns. Styled attributes supply the interval, colour, alignment and animation length. A click
 * on the flipper reports the data item behind the displayed row to an ItemClickListener.
 */
package com.jm.android.selrelor.social.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.bean.YingYuanRsp;

import java.util.List;

/**
 * 文字广告栏
 */
public class TextBannerViewNew extends RelativeLayout {
    private ViewFlipper flipper;
    private int intervalMs = 2000; // 滚动间隔
    private boolean isLooping = false; // 是否循环显示
    private int textColor = Color.BLACK; // 文字颜色
    private int textSize = 16; // 文字大小
    private int gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
    private boolean hasIconAttr = false;
    private int iconAttrValue = 0;
    private int inAnimRes = R.anim.anim_bottom_in; // 默认进场动画
    private int outAnimRes = R.anim.anim_top_out; // 默认离场动画
    private boolean hasDurationAttr = false;
    private int animDurationMs = 1500; // 默认动画时长
    private List<YingYuanRsp.YingYuanDataBean> dataList;
    private TextView textContent;
    private ImageView leftIcon,rightIcon,rightBannerIcon;
    private boolean isFlipping;  //flipper的状态
    private boolean isDetached;  //是否已从窗口分离

    public TextBannerViewNew(Context context) {
        this(context, null);
    }

    public TextBannerViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 解析属性
        int styleAttr = 0;
        initAttrs(context, attrs, styleAttr);
    }

    private void initAttrs(Context context, AttributeSet attributeSet, int styleAttr) {
        // Attributes are read by their position in the TextBannerViewStyle array, so the indexes
        // used below follow that array's order and must change if it is reordered.
        TypedArray ta = context.obtainStyledAttributes(attributeSet, R.styleable.TextBannerViewStyle, styleAttr, 0);
        // 时长
        intervalMs = ta.getInteger(3, 2000);
        // 是否循环播放
        isLooping = ta.getBoolean(4, false);
        // 文字颜色
        textColor = ta.getColor(5, textColor);

        // 文字对齐
        int ga = ta.getInt(2, 0);
        // Alignment values 0, 1 and 2 map to left, centre and right; any other value keeps the
        // left default.
        switch (ga) {
            case 0:
                gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                break;
            case 1:
                gravity = Gravity.CENTER;
                break;
            case 2:
                gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                break;
        }


        // 动画时长
        hasDurationAttr = ta.hasValue(0);
        animDurationMs = ta.getInt(0, animDurationMs);
        hasIconAttr = ta.hasValue(1);
        iconAttrValue = ta.getInt(1, iconAttrValue);
        ta.recycle();
        flipper = new ViewFlipper(getContext());
        flipper.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        addView(flipper);
        // Scheduled from the constructor, before the view is attached. isDetached starts false, so
        // the task is posted here, and the later startFlipping call in onAttachedToWindow returns
        // early.
        startFlipping();
        flipper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener == null || dataList == null || dataList.isEmpty()) {
                    return;
                }
                // Uses the flipper's displayed index when it falls inside the data list and
                // otherwise wraps it by the list size, so the click always maps to an existing
                // item.
                int displayedChild = flipper.getDisplayedChild();
                if (listener != null && displayedChild < dataList.size()) {
                    listener.onItemClick(dataList.get(displayedChild), displayedChild);
                } else {
                    int i = displayedChild % dataList.size();
                    listener.onItemClick(dataList.get(i), i);
                }
            }
        });
    }

    /**
     * A single runnable instance is shared, so stopFlipping can remove exactly what startFlipping
     * and the task itself posted.
     */
    private AutoFlipTask flipTask = new AutoFlipTask();

    public void stopFlipping() {
        //当前处于滚动状态才需要关闭
        if (isFlipping) {
            // Clearing the flag as well means a task that still runs takes its else branch and
            // posts nothing further.
            removeCallbacks(flipTask);
            isFlipping = false;
        }
    }

    public void startFlipping() {
        //已经在滚动或已从窗口分离时不做处理
        if (isFlipping || isDetached) {
            return;
        }
        isFlipping = true;
        // The first flip waits only intervalMs; after that the task spaces the flips itself.
        postDelayed(flipTask, intervalMs);
    }

    private class AutoFlipTask implements Runnable {
        @Override
        public void run() {
            if (isFlipping) {
                setAnimations(inAnimRes, outAnimRes);
                    flipper.showNext();
                // The next run is delayed by the interval plus the animation length, so each
                // transition is followed by a full interval. Example: with 2000 ms and 1500 ms,
                // the first flip comes after 2000 ms and later ones every 3500 ms.
                postDelayed(this, intervalMs + animDurationMs);
            } else {
                stopFlipping();
            }
        }
    };

    /** 设置进出动画效果 **/
    private void setAnimations(int inAnimResId, int outAnimResID) {
        // Fresh animations are loaded on every flip and given the configured duration, which
        // overrides the duration in the resource.
        Animation in = AnimationUtils.loadAnimation(getContext(), inAnimResId);
        in.setDuration(animDurationMs);
        flipper.setInAnimation(in);
        Animation out = AnimationUtils.loadAnimation(getContext(), outAnimResID);
        out.setDuration(animDurationMs);
        flipper.setOutAnimation(out);
    }


    /**
     * yingYuanRsp must not be null. A non-empty data list rebuilds the flipper with one inflated
     * row per item; every row shares the response's three icons and shows its own item's text. A
     * null or empty list leaves the old rows in place but still replaces dataList, so clicks are
     * then ignored.
     */
    public void setDatasWithDrawableIcon(YingYuanRsp yingYuanRsp) {
        dataList = yingYuanRsp.data;
        if (null != dataList && dataList.size() > 0) {
            // A task already pending keeps its old delay; the new interval applies from the next
            // scheduling.
            intervalMs = yingYuanRsp.time;
            flipper.removeAllViews();
            for (int i = 0; i < dataList.size(); i++) {
                View inflate = LayoutInflater.from(getContext()).inflate(R.layout.text_banner_layout, null);
                leftIcon = (ImageView) inflate.findViewById(R.id.iconGroup);
                rightIcon = (ImageView) inflate.findViewById(R.id.yingyuan_img_right);
                rightBannerIcon = (ImageView) inflate.findViewById(R.id.img_banner_layout_right);
                if (rightIcon != null && !TextUtils.isEmpty(yingYuanRsp.icon_up)) {
                    Glide.with(getContext()).load(yingYuanRsp.icon_up).into(rightIcon);
                }
                if (leftIcon != null && !TextUtils.isEmpty(yingYuanRsp.icon)) {
                    Glide.with(getContext()).load(yingYuanRsp.icon).into(leftIcon);
                }
                if (rightBannerIcon != null && !TextUtils.isEmpty(yingYuanRsp.icon_right)) {
                    Glide.with(getContext()).load(yingYuanRsp.icon_right).into(rightBannerIcon);
                }
                textContent = (TextView) inflate.findViewById(R.id.yingyuan_text_content);
                textContent.setText("" + dataList.get(i).text);
                // Rows are added in data order, so each child's index matches its item's index in
                // dataList.
                flipper.addView(inflate, i);
            }
        }
    }

    private ItemClickListener listener;

    public void setItemOnClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(YingYuanRsp.YingYuanDataBean dataList, int id);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Marked before stopping so that a startFlipping call while detached is refused.
        isDetached = true;
        stopFlipping();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Cleared before restarting; otherwise startFlipping would return at once.
        isDetached = false;
        startFlipping();
    }
}
