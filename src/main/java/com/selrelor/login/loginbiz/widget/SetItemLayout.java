package com.selrelor.login.loginbiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrelor.login.loginbiz.R;
import com.selrelor.login.loginbiz.R2;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Settings row: a title, a subtitle, an arrow tip and a red point. Subclasses show their own
 * control (switch, seek bar) in init and may pick another view for clicks.
 */
public class SetItemLayout extends LinearLayout {
    @BindView(R2.id.item_name) public TextView itemName;
    @BindView(R2.id.item_layout) public LinearLayout itemLayout;
    @BindView(R2.id.item_tip) public ImageView itemTip;
    @BindView(R2.id.sub_title) public TextView subTitle;
    @BindView(R2.id.red_point) public ImageView redPoint;

    protected OnClickEventListener mListener;

    public interface OnClickEventListener {
        void onClick();
    }

    public SetItemLayout(Context context) {
        super(context);
        init();
    }

    public SetItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SetItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates the row and binds the views of this class and of the subclass.
     */
    protected void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.lg_set_item_layout, this);
        ButterKnife.bind(this);
        initClickEvent();
    }

    protected void initClickEvent() {
        getCLickEventView().setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (mListener != null) {
                    mListener.onClick();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * The view whose clicks reach the listener: the whole row here.
     */
    public View getCLickEventView() {
        return this;
    }

    public void setClickEventListener(OnClickEventListener listener) {
        mListener = listener;
    }

    public void setTitle(String title) {
        itemName.setText(title);
    }

    public void setSubTitle(String title) {
        subTitle.setText(title);
        subTitle.setVisibility(VISIBLE);
    }

    public void showArrowIcon() {
        itemTip.setVisibility(VISIBLE);
    }

    public void enable() {
        setEnabled(true);
    }

    public void disable() {
        setEnabled(false);
    }

    public boolean isEnable() {
        return isEnabled();
    }

    /**
     * Flips the row between enabled and disabled.
     */
    public void setSwitch() {
        if (isEnable()) {
            disable();
        } else {
            enable();
        }
    }
}
