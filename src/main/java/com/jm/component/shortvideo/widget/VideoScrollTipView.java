/*
 * A swipe hint overlay whose setVisibility decides by itself whether to appear. A VISIBLE request
 * shows the auto-play tip when AppConfig.badgeCount is 1, shows the swipe-up tip when it is 0 only
 * until a shared-preferences flag is set, and hides otherwise; setHasShowSwipeScroll sets that
 * flag so the swipe tip stops appearing.
 */
package com.jm.component.shortvideo.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.config2.AppConfig;
import com.jm.android.selrelor.baselib.tools.PrefsChangeDispatcher;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.jm.component.shortvideo.R;

public class VideoScrollTipView extends FrameLayout {
    private TextView tipText;
    private ImageView tipIcon;

    private int tipType = TIPS_TYPE_AUTO_VIDEO;
    private final static int TIPS_TYPE_AUTO_VIDEO = 1001;
    private final static int TIPS_TYPE_SCROLL_VIDEO = 1002;

    public VideoScrollTipView(Context context) {
        this(context, null);
    }

    public VideoScrollTipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoScrollTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflated without a parent and added with explicit params, so the tip is 36 dp tall and
        // wraps its width whatever the layout file's root declares.
        final View inflate = LayoutInflater.from(getContext()).inflate(R.layout.sv_tip_video_scroll, null);
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ViewUtils.dpToPx(36));
        addView(inflate, p);
        tipText = (TextView) findViewById(R.id.txt);
        tipIcon = (ImageView) findViewById(R.id.img);
    }

    /**
     * Unknown type values are stored but leave the icon and text unchanged.
     */
    public void setType(int type) {
        this.tipType = type;
        switch (type) {
            case TIPS_TYPE_AUTO_VIDEO:
                tipIcon.setImageResource(R.drawable.icon_video_dwon);
                tipText.setText("自动播放下一条");
                break;
            case TIPS_TYPE_SCROLL_VIDEO:
                tipIcon.setImageResource(R.drawable.ic_scroll_top);
                tipText.setText("上滑播放下一条");
                break;
        }
    }

    @Override
    public void setVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            // A null badgeCount, or any value other than 0 or 1, falls through to GONE.
            if (AppConfig.badgeCount != null && AppConfig.badgeCount.intValue() == 1) {
                setType(TIPS_TYPE_AUTO_VIDEO);
                super.setVisibility(VISIBLE);
            } else if (AppConfig.badgeCount != null && AppConfig.badgeCount.intValue() == 0) {
                setType(TIPS_TYPE_SCROLL_VIDEO);
                SharedPreferences sp = PrefsChangeDispatcher.getInstance(ViewUtils.getAppContext()).getPrefs();
                // Same key that setHasShowSwipeScroll writes; once it is true the swipe tip stays
                // hidden.
                boolean hasShowSwipeScroll = sp.getBoolean("set_has_show_swipe_scroll", false);
                if (!hasShowSwipeScroll) {
                    super.setVisibility(VISIBLE);
                } else {
                    super.setVisibility(GONE);
                }
            } else {
                super.setVisibility(GONE);
            }
        } else {
            // Every non-VISIBLE request, INVISIBLE included, becomes GONE.
            super.setVisibility(GONE);
        }
    }

    public static void setHasShowSwipeScroll() {
        SharedPreferences sp = PrefsChangeDispatcher.getInstance(ViewUtils.getAppContext()).getPrefs();
        boolean hasShowSwipeScroll = sp.getBoolean("set_has_show_swipe_scroll", false);
        if (!hasShowSwipeScroll) {
            // commit writes synchronously; the read above skips the write when the flag is already
            // set.
            sp.edit().putBoolean("set_has_show_swipe_scroll", true).commit();
        }
    }

}
