/*
 * Settings-row view that inflates a title, subtitle, arrow, seek bar, switch and red dot, and
 * shows or hides each one from XML attributes. init sets a fixed row height, inflates the row into
 * itself, binds the children with ButterKnife and then applies the styled attributes. Click
 * listeners are wrapped so that a click within 200 ms of an accepted one is dropped; a flag blocks
 * the clicks and a posted runnable clears it. The remaining methods forward to the bound children,
 * which every constructor binds through init.
 */
package com.selrelor.uiwidget;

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

import com.selrelor.ui.widget.SelreLorSwitch;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SetMenuItemLayout extends LinearLayout {

    /**
     * 200ms快点限制
     */
    private static final int CLICK_INTERVAL = 200;

    /**
     * True from an accepted click until mRunnableResetInterval runs; one flag covers every click
     * on this row.
     */
    private boolean IsInClickInterval = false;

    /**
     * Posted after each accepted click; clears the flag once the interval has passed.
     */
    private Runnable mRunnableResetInterval = new Runnable() {
        @Override
        public void run() {
            IsInClickInterval = false;
        }
    };

    /**
     * Filled by ButterKnife.bind in init and null before that.
     */
    @BindView(R2.id.title)
    TextView mTvTitle;
    @BindView(R2.id.subTitle)
    TextView mTvSubTitle;
    @BindView(R2.id.arrow)
    ImageView mImgArrow;
    @BindView(R2.id.seekBar)
    SeekBar mSeekBar;
    @BindView(R2.id.iconSwitch)
    SelreLorSwitch mSwitch;
    @BindView(R2.id.redPoint)
    ImageView mImgRedPoint;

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

        // Sets match-parent width and a fixed height from the dimension resource. A parent that
        // assigns its own params when the view is added, as XML inflation does, replaces these.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.jmwidget_setting_item_height)));
        LayoutInflater.from(context).inflate(R.layout.jmwidget_setting_menu_item_layout, this);

        // Binding must follow inflate, since the annotated fields are looked up among the children
        // just added.
        ButterKnife.bind(this);
        // Without attributes, nothing below runs and each child keeps its visibility from the row
        // layout.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SetMenuItemLayout);
            String title = a.getString(R.styleable.SetMenuItemLayout_menuTitle);
            String subtitle = a.getString(R.styleable.SetMenuItemLayout_menuSubTitle);
            boolean hasSecondaryMenu = a.getBoolean(R.styleable.SetMenuItemLayout_hasSecondaryMenu, false);
            boolean hasSeekBar = a.getBoolean(R.styleable.SetMenuItemLayout_hasSeekBar, false);
            boolean hasSwitch = a.getBoolean(R.styleable.SetMenuItemLayout_hasSwitch, false);
            boolean hasRedPoint = a.getBoolean(R.styleable.SetMenuItemLayout_hasRedPoint, false);
            // Recycled only after every value has been read out of it.
            a.recycle();
            // Title and subtitle are only made visible when given; an absent attribute leaves the
            // layout's own visibility. The four flags below differ: a false flag forces GONE.
            if (!TextUtils.isEmpty(title)) {
                mTvTitle.setText(title);
                mTvTitle.setVisibility(VISIBLE);
            }
            if (!TextUtils.isEmpty(subtitle)) {
                mTvSubTitle.setText(subtitle);
                mTvSubTitle.setVisibility(VISIBLE);
            }
            mImgArrow.setVisibility(hasSecondaryMenu ? VISIBLE : GONE);
            mSeekBar.setVisibility(hasSeekBar ? VISIBLE : GONE);
            mSwitch.setVisibility(hasSwitch ? VISIBLE : GONE);
            mImgRedPoint.setVisibility(hasRedPoint ? VISIBLE : GONE);
        }
    }


    //阻止快速点击
    @Override
    public void setOnClickListener(final OnClickListener l) {
        // A null listener is ignored: super is not called, so any earlier listener stays set.
        if (l != null) {
            final OnClickListener proxyListener = new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // A dropped click still calls the exit and tracking hooks, so each enter call
                    // has a matching exit.
                    if (IsInClickInterval) {
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // The flag is raised and the reset posted before the wrapped listener runs.
                    // Example: clicks at 0, 150 and 250 ms are run, dropped and run, because the
                    // reset fires at about 200 ms.
                    IsInClickInterval = true;
                    postDelayed(mRunnableResetInterval, CLICK_INTERVAL);
                    l.onClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            };
            super.setOnClickListener(proxyListener);
        }
    }

    public void toggleSwitch() {
        mSwitch.setChecked(!mSwitch.isChecked());
    }

    public void setChecked(boolean isChecked) {
        mSwitch.setChecked(isChecked);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        mSwitch.setOnCheckedChangeListener(listener);
    }

    public void setTitle(int resourceId) {
        mTvTitle.setText(resourceId);
    }

    public void setTitle(CharSequence title) {
        mTvTitle.setText(title);
    }

    /**
     * Shows the subtitle only when the resource's string is non-empty and hides it otherwise; an
     * unknown id makes getString throw Resources.NotFoundException.
     */
    public void setSubTitle(int resourceId) {
        if (!TextUtils.isEmpty(getResources().getString(resourceId))) {
            mTvSubTitle.setVisibility(VISIBLE);
            mTvSubTitle.setText(resourceId);
        }else {
            mTvSubTitle.setVisibility(GONE);
        }
    }

    /**
     * Null or empty text hides the subtitle and leaves the old text in the view.
     */
    public void setSubTitle(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            mTvSubTitle.setVisibility(VISIBLE);
            mTvSubTitle.setText(text);
        }else {
            mTvSubTitle.setVisibility(GONE);
        }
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
