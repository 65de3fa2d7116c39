/*
 * Title bar for the user-center screen that fades from a transparent look to an opaque one as
 * scroll progress runs from 0 to 1. init must be called once the child views exist, because
 * setTitle, the reset methods and scrollUpdate all use the views it looks up. The settings icon
 * opens the settings page with the user last passed to setUser and records two statistics events.
 * The message icon records an event, then sends a logged-out user to the login screen and a
 * logged-in user to the message box scheme.
 */
package com.jm.android.selrelor.usercenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.statistics.EventStatistics;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import android.content.Intent;
import com.selrelor.login.loginbiz.activities.login.LoginActivity;
import com.selrelor.uiwidget.AdaptionSizeTextView;
import com.jm.android.selrelor.widget.usercenter.MessageRedView;
import com.selrelor.usercenter.component.pojo.HomeIndexResp;

public class MineTitleLayout extends FrameLayout {

    private AdaptionSizeTextView mTitle;
    private ImageView mSettingIcon;  // 设置按钮
    private ImageView mMessageRedIcon;
    /**
     * Set by init and used as the context for the settings jump, the login check and the login
     * intent.
     */
    MineActivity mActivity;
    /**
     * Stays null until setUser is called. The click handler reads the current value at click time,
     * so a later setUser is still picked up.
     */
    HomeIndexResp.HomeIndexUser user;
    private View mBgView;
    private MessageRedView mMessageRedView;

    public MineTitleLayout(Context context) {
        super(context);
    }

    public MineTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MineTitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Until this runs, every view field is null, so calling setTitle, resetMinState, resetMaxState
     * or scrollUpdate earlier throws NullPointerException.
     */
    public void init(MineActivity myViewItem) {
        mActivity = myViewItem;
        mTitle = (AdaptionSizeTextView) findViewById(R.id.title_text);
        mSettingIcon = (ImageView) findViewById(R.id.mine_top_setting_iv);
        mMessageRedView = (MessageRedView) findViewById(R.id.message_red);
        // The message icon is searched inside the red-dot view, not in this layout, so
        // message_icon must be a descendant of message_red.
        mMessageRedIcon = (ImageView) mMessageRedView.findViewById(R.id.message_icon);
        mBgView = findViewById(R.id.title_bg);
        mSettingIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MineActivity.jumpToSettingPage(mActivity, user);
                EventStatistics.trackEventWithUv(getContext(), "我的聚美合并", "设置", true);
                EventStatistics.sendSensorsEventWithLastUrl("app_usercenter_home_set", null,
                        MineTitleLayout.this.getContext());
            }
        });
        mMessageRedView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventStatistics.sendSensorsEventWithLastUrl("app_usercenter_home_messagecenter", null, mActivity);
                // A logged-out user gets the login screen with request code 2116 put in its
                // extras. It is started with startActivity, so no activity result comes back here.
                if (!SelreLorBaseActivity.isLogin(mActivity)) {
                    Intent loginIntent = new Intent(mActivity, LoginActivity.class);
                    loginIntent.putExtra("requestcode", 2116);
                    mActivity.startActivity(loginIntent);
                } else {

                    String url = String.format("%s?fp=%s&ft=%s&fpa=%s",
                            "jumeimall://page/messagebox"
                            , "more",
                            "",
                            "");
                    URLSchemeEngine.openScheme(getContext(), url);
                }
            }
        });
    }

    public void setUser(HomeIndexResp.HomeIndexUser user) {
        this.user = user;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * The listener is set on both the whole bar and the title text, so a tap on the text triggers
     * it as well as a tap anywhere else on the bar.
     */
    public void setTitleOnClick(OnClickListener listener) {
        this.setOnClickListener(listener);
        mTitle.setOnClickListener(listener);
    }

    /**
     * Progress 0 state: the title and background are hidden, and the light icons are shown at full
     * opacity.
     */
    public void resetMinState() {
        mTitle.setVisibility(View.GONE);
        mBgView.setVisibility(View.GONE);
        setLightSettingIcon();
        mSettingIcon.setAlpha(1.0f);
        mMessageRedIcon.setAlpha(1.0f);
    }

    /**
     * Progress 1 state: the title and background are fully opaque, and the deep icons are shown at
     * full opacity.
     */
    public void resetMaxState() {
        mTitle.setVisibility(View.VISIBLE);
        mBgView.setVisibility(View.VISIBLE);
        mTitle.setAlpha(1.0f);
        mBgView.setAlpha(1.0f);
        setDeepSettingIcon();
        mSettingIcon.setAlpha(1.0f);
        mMessageRedIcon.setAlpha(1.0f);
    }

    /**
     * Records which icon set was last applied (0 light, 1 deep), so drawables are swapped
     * only when crossing 0.5 rather than on every scroll step.
     */
    private int settingImageType;

    /**
     * persent is treated as scroll progress. Exactly 0 or 1 jumps to a reset method. Any other
     * value fades the title and background in linearly, fades the icons out over the first half,
     * and fades them back in, in the other colour set, over the second half.
     */
    public void scrollUpdate(float persent) {

        if (persent == 0) {
            resetMinState();
        } else if (persent == 1) {
            resetMaxState();
        } else {
            this.mTitle.setVisibility(View.VISIBLE);
            mBgView.setVisibility(View.VISIBLE);
            int alpha = (int) (255 * persent);
            this.mTitle.setAlpha(persent);
            mBgView.setAlpha(persent);
            // Example: persent 0.25 gives icon alpha 1 - 0.5 = 0.5 on the light set, and 0.75
            // gives (0.75 - 0.5) * 2 = 0.5 on the deep set. The icons reach alpha 0 right at 0.5,
            // where the drawable swap happens, which hides the change.
            if (persent < 0.5) {
                if (settingImageType == 1) {
                    setLightSettingIcon();
                }
                mSettingIcon.setAlpha(1 - persent * 2);
                mMessageRedIcon.setAlpha(1 - persent * 2);
            } else {
                if (settingImageType == 0) {
                    setDeepSettingIcon();
                }
                mSettingIcon.setAlpha((persent - 0.5f) * 2);
                mMessageRedIcon.setAlpha((persent - 0.5f) * 2);
            }
        }
    }

    /**
     * Both icons change together in each set method, so the settings icon and the message icon
     * always share a colour scheme.
     */
    private void setLightSettingIcon() {
        settingImageType = 0;
        mSettingIcon.setImageResource(R.drawable.mine_setting_icon);
        mSettingIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        mMessageRedIcon.setImageResource(R.drawable.icon_message_press);
    }

    private void setDeepSettingIcon() {
        settingImageType = 1;
        mSettingIcon.setImageResource(R.drawable.setting_deep_color);
        mSettingIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        mMessageRedIcon.setImageResource(R.drawable.icon_message_nomal);
    }

}
