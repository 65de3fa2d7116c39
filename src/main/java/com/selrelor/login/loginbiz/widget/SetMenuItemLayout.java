/*
 * A settings row that inflates its own layout and sets its title, subtitle and trailing widgets
 * (arrow, seek bar, switch and red dot) from XML attributes. Every constructor funnels into init.
 * setOnClickListener wraps the caller's listener so that clicks within 200 ms of an accepted one
 * are dropped, using a flag that a runnable posted to this view resets. The remaining methods pass
 * values through to, or hand out, the bound switch, seek bar, image and text views.
 */
package com.selrelor.login.loginbiz.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrelor.login.loginbiz.R;
import com.selrelor.login.loginbiz.R2;
import com.selrelor.ui.widget.SelreLorSwitch;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SetMenuItemLayout extends LinearLayout {

    /**
     * Debounce window in milliseconds, used as the postDelayed delay.
     */
    private static final int CLICK_INTERVAL = 200;
    /**
     * true from an accepted click until mRunnableResetInterval runs. It is shared by every click
     * that reaches the wrapped listener.
     */
    private boolean IsInClickInterval = false;
    private Runnable mRunnableResetInterval = new Runnable() {
        @Override
        public void run() {
            IsInClickInterval = false;
        }
    };

    @BindView(R2.id.set_item_tv_title) TextView mTvTitle;
    @BindView(R2.id.set_item_tv_sub_title) TextView mTvSubTitle;
    @BindView(R2.id.set_item_switch) SelreLorSwitch mSwitch;
    @BindView(R2.id.set_item_seekbar) SeekBar mSeekBar;
    @BindView(R2.id.set_item_img_red_point) ImageView mImgRedPoint;
    @BindView(R2.id.set_item_img_arrow) ImageView mImgArrow;

    public SetMenuItemLayout(Context context) {
        super(context);
        init(context, null);
    }

    public SetMenuItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SetMenuItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SetMenuItemLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The row fills its parent's width, and its height comes from the lg_setting_item_height
        // dimension resource.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.lg_setting_item_height));
        setLayoutParams(lp);
        // The layout is inflated with this view as root, so its children become this
        // LinearLayout's children. ButterKnife.bind has to come after this step, because the views
        // it looks up must already exist.
        LayoutInflater.from(context).inflate(R.layout.lg_setting_menu_item_layout, this);
        ButterKnife.bind(this);

        // When the view is built from code, attrs is null and every child keeps the visibility set
        // in the inflated layout.
        if (attrs != null) {
            TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.SetMenuItemLayout);
            String title = attributes.getString(R.styleable.SetMenuItemLayout_menuTitle);
            String subTitle = attributes.getString(R.styleable.SetMenuItemLayout_menuSubTitle);

            boolean hasSecondaryMenu = attributes.getBoolean(R.styleable.SetMenuItemLayout_hasSecondaryMenu, false);
            boolean hasSeekBar = attributes.getBoolean(R.styleable.SetMenuItemLayout_hasSeekBar, false);
            boolean hasSwitch = attributes.getBoolean(R.styleable.SetMenuItemLayout_hasSwitch, false);
            boolean hasRedPoint = attributes.getBoolean(R.styleable.SetMenuItemLayout_hasRedPoint, false);

            // All values are read before recycle, and the TypedArray must not be touched
            // afterwards.
            attributes.recycle();

            // A missing or empty title leaves the text view with its layout-defined visibility and
            // text.
            if (!TextUtils.isEmpty(title)) {
                mTvTitle.setText(title);
                mTvTitle.setVisibility(VISIBLE);
            }

            if (!TextUtils.isEmpty(subTitle)) {
                mTvSubTitle.setText(subTitle);
                mTvSubTitle.setVisibility(VISIBLE);
            }

            // MenuItem类型，有三种：
            // 直接跳转，箭头；拉条Seekbar；开关Switch
            mImgArrow.setVisibility(hasSecondaryMenu ? VISIBLE : GONE);
            // Each flag defaults to false, so an unspecified widget is GONE. The flags are
            // independent, so XML can show several widgets at once.
            mSeekBar.setVisibility(hasSeekBar ? VISIBLE : GONE);
            mSwitch.setVisibility(hasSwitch ? VISIBLE : GONE);
            mImgRedPoint.setVisibility(hasRedPoint ? VISIBLE : GONE);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        if (l != null) {
            super.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // For example, with clicks at 0 ms, 150 ms and 250 ms: the first is accepted,
                    // the second is dropped, and the reset runs at 200 ms, so the third is
                    // accepted. Dropped clicks still report the analytics exit and track calls.
                    if (IsInClickInterval) {
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // The flag is set and the reset scheduled before l runs, so a click triggered
                    // from inside l is dropped too.
                    IsInClickInterval = true;
                    postDelayed(mRunnableResetInterval, CLICK_INTERVAL);
                    l.onClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Flips the switch's current checked state through setChecked, the same path that setChecked
     * uses.
     */
    public void toggleSwitch() {
        mSwitch.setChecked(!mSwitch.isChecked());
    }

    public void setChecked(boolean checked) {
        mSwitch.setChecked(checked);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        mSwitch.setOnCheckedChangeListener(listener);
    }

    public void setTitle(int resId) {
        mTvTitle.setText(resId);
    }

    public void setTitle(CharSequence title) {
        mTvTitle.setText(title);
    }

    public void setSubTitle(int resId) {
        mTvSubTitle.setText(resId);
    }

    public void setSubTitle(CharSequence title) {
        mTvSubTitle.setText(title);
    }

    public void showRedPoint() {
        mImgRedPoint.setVisibility(VISIBLE);
    }

    public void hideRedPoint() {
        mImgRedPoint.setVisibility(GONE);
    }

    public boolean isChecked() {
        return mSwitch.isChecked();
    }

    /**
     * Returns the bar's progress whether or not hasSeekBar made the bar visible.
     */
    public int getProgress() {
        return mSeekBar.getProgress();
    }

    public SeekBar getSeekBar() {
        return mSeekBar;
    }

    public SelreLorSwitch getSwitch() {
        return mSwitch;
    }

    public TextView getSubTitleView() {
        return mTvSubTitle;
    }

    public TextView getTitleView() {
        return mTvTitle;
    }

    public ImageView getRedPointView() {
        return mImgRedPoint;
    }
}
