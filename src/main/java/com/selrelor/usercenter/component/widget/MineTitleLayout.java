/*
 * A title bar laid over a scrolling page, which changes its look as the page scrolls and sends
 * analytics events. init must run first, after the layout's children exist: it looks up the child
 * views, wires the settings and message clicks, and sends the view events. Every other method uses
 * the views it stores, so calling one earlier throws NullPointerException. scrollUpdate takes a
 * scroll fraction from 0 to 1 and uses it to fade the title and background in. It also swaps the
 * icon drawables at the halfway point, using settingImageType to avoid reloading them on every
 * step.
 */
package com.selrelor.usercenter.component.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.selrelor.protocol.schema.LocalSchemaConstants;
import com.selrelor.uiwidget.AdaptionSizeTextView;
import com.jm.android.selrelor.widget.usercenter.MessageRedView;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.activities.mine.MineFragment;
import com.selrelor.usercenter.component.pojo.HomeIndexResp;
import com.selrelor.usercenter.component.tool.UCSAConstantUtil;

public class MineTitleLayout extends FrameLayout {
    private AdaptionSizeTextView mTitle;
    private ImageView mSettingIcon, mMessageRedIcon;
    private View mBgView;
    private Activity mActivity;
    private MessageRedView mMessageRedView;
    /**
     * Only read by the settings click handler. It stays null until setUser is called, and null is
     * then passed on.
     */
    private HomeIndexResp.HomeIndexUser user;
    /**
     * 0 after the light drawables were last set, 1 after the deep ones, so images are
     * reloaded only when crossing 0.5, not on every scroll step.
     */
    private int settingImageType;

    public MineTitleLayout(Context context) {
        super(context);
    }

    public MineTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MineTitleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Must be called once the children have been inflated, because each lookup assumes the id
     * exists in this layout.
     */
    public void init(Activity activity) {
        mActivity = activity;
        mTitle = (AdaptionSizeTextView) findViewById(R.id.title_text);
        mSettingIcon = (ImageView) findViewById(R.id.mine_top_setting_iv);
        mMessageRedView = (MessageRedView) findViewById(R.id.message_red);
        // The message icon is looked up inside the red-dot view, not across the whole layout, and
        // its alpha and drawable are changed along with the settings icon.
        mMessageRedIcon = (ImageView) mMessageRedView.findViewById(R.id.message_icon);
        mBgView = findViewById(R.id.title_bg);
        mSettingIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes whatever user setUser last stored at the moment of the click, not the
                // user at the time of init.
                MineFragment.jumpToSettingPage(mActivity,user);
                AnalyticsTracker.trackSensorsEvent(UCSAConstantUtil.EVENT.CLICK.toString(),
                        UCSAConstantUtil.buildNewParam4HomeIndex("setting", "\u8bbe\u7f6e\u6309\u94ae",
                                "jumeimall://page/setting"), getContext());
            }
        });
        mMessageRedView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.trackSensorsEvent(UCSAConstantUtil.EVENT.CLICK.toString(),
                        UCSAConstantUtil.buildNewParam4HomeIndex("message_box", "\u6d88\u606f\u76d2\u5b50",
                                "jumeimall://page/messagebox"), getContext());
                // The click event is tracked before navigation starts, so it is recorded even if
                // navigation does not complete.
                Router.create(LocalSchemaConstants.requestLoginChecker("jumeimall://page/messagebox")).start(getContext());
            }
        });
        saBrowseReport();
    }

    /**
     * Sends three view events, one for each title-bar control. It is public, so callers outside
     * init can send them again.
     */
    public void saBrowseReport() {
        AnalyticsTracker.trackSensorsEvent(UCSAConstantUtil.EVENT.VIEW.toString(),
                UCSAConstantUtil.buildNewParam4HomeIndex("main_goback", "\u8fd4\u56de\u6309\u94ae",
                        ""), getContext());

        AnalyticsTracker.trackSensorsEvent(UCSAConstantUtil.EVENT.VIEW.toString(),
                UCSAConstantUtil.buildNewParam4HomeIndex("message_box", "\u6d88\u606f\u76d2\u5b50",
                        "jumeimall://page/messagebox"), getContext());
        AnalyticsTracker.trackSensorsEvent(UCSAConstantUtil.EVENT.VIEW.toString(),
                UCSAConstantUtil.buildNewParam4HomeIndex("setting", "\u8bbe\u7f6e\u6309\u94ae",
                        "jumeimall://page/setting"), getContext());
    }

    public void setUser(HomeIndexResp.HomeIndexUser user) {
        this.user = user;
    }

    public void setTitle(String str) {
        mTitle.setText(str);
    }

    /**
     * The same listener is set on the whole bar and on the title, so a tap on either one reaches
     * it.
     */
    public void setTitleOnClick(OnClickListener onClickListener) {
        setOnClickListener(onClickListener);
        mTitle.setOnClickListener(onClickListener);
    }

    /**
     * The state at scroll fraction 0: title and background are hidden, and the light icons are
     * fully opaque. Title alpha is left unchanged because the title is GONE.
     */
    public void resetMinState() {
        mTitle.setVisibility(View.GONE);
        mBgView.setVisibility(View.GONE);
        setLightSettingIcon();
        mSettingIcon.setAlpha(1F);
        mMessageRedIcon.setAlpha(1F);
    }

    public void resetMaxState() {
        mTitle.setVisibility(View.VISIBLE);
        mBgView.setVisibility(View.VISIBLE);
        mTitle.setAlpha(1F);
        mBgView.setAlpha(1F);
        setDeepSettingIcon();
        mSettingIcon.setAlpha(1F);
        mMessageRedIcon.setAlpha(1F);
    }

    /**
     * Expects seekPercent from 0 to 1. Exactly 0 or 1 selects a full reset state. Values in
     * between crossfade, and the icons reach alpha 0 at 0.5, where the drawable swap happens
     * unseen.
     */
    public void scrollUpdate(float seekPercent) {

        if (seekPercent == 0F) {
            resetMinState();
        } else if (seekPercent == 1F) {
            resetMaxState();
        } else {
            mTitle.setVisibility(View.VISIBLE);
            mBgView.setVisibility(View.VISIBLE);
            int index = (int) (255 * seekPercent);
            mTitle.setAlpha(seekPercent);
            mBgView.setAlpha(seekPercent);
            if (seekPercent < 0.5) {
                // Swaps back only if the deep drawables are the ones currently loaded, so repeated
                // steps below 0.5 load no images.
                if (settingImageType == 1) {
                    setLightSettingIcon();
                }
                // The light icons fade out over the first half. For example, 0.25 gives 1 - 0.5 =
                // 0.5 alpha, and 0.49 gives about 0.02.
                seekPercent = 1 - seekPercent * 2;
                mSettingIcon.setAlpha(seekPercent);
                mMessageRedIcon.setAlpha(seekPercent);
            } else {
                if (settingImageType == 0) {
                    setDeepSettingIcon();
                }
                // The deep icons fade in over the second half. For example, 0.75 gives (0.75 -
                // 0.5) * 2 = 0.5 alpha, and 0.5 itself gives 0.
                seekPercent = seekPercent - 0.5F;
                seekPercent = seekPercent * 2;
                mSettingIcon.setAlpha(seekPercent);
                mMessageRedIcon.setAlpha(seekPercent);
            }
        }

    }

    /**
     * Records type 0 so scrollUpdate knows the light drawables are loaded. The pressed message
     * drawable is paired with the light settings icon.
     */
    private void setLightSettingIcon() {
        settingImageType = 0;
        mSettingIcon.setImageResource(R.drawable.mine_setting_icon);
        mSettingIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        mMessageRedIcon.setImageResource(R.drawable.icon_message_press);
    }

    /**
     * Records type 1 so scrollUpdate knows the deep drawables are loaded.
     */
    private void setDeepSettingIcon() {
        settingImageType = 1;
        mSettingIcon.setImageResource(R.drawable.setting_deep_color);
        mSettingIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        mMessageRedIcon.setImageResource(R.drawable.icon_message_nomal);
    }
}
