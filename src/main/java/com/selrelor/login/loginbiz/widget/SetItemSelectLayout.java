/*
 * A SetItemLayout row with a SwitchButton in place of the tip image. Its enable, disable and
 * isEnable overrides map directly onto the switch's open state. Clicks are wired to the switch
 * rather than the row and are forwarded to mListener, which takes no arguments, so a listener that
 * needs the new state should read it back with isEnable.
 */
package com.selrelor.login.loginbiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindView;

import com.selrelor.login.loginbiz.R2;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SetItemSelectLayout extends SetItemLayout {
    @BindView(R2.id.item_switch) public SwitchButton itemSwitch;

    public SetItemSelectLayout(Context context) {
        super(context);
    }

    public SetItemSelectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SetItemSelectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        super.init();
        // Like the seek variant, this depends on itemSwitch and itemTip already being bound once
        // super.init returns.
        itemSwitch.setVisibility(VISIBLE);
        itemTip.setVisibility(GONE);
    }

    @Override
    protected void initClickEvent() {
        // The listener is attached to the switch itself. When mListener is null, the click is only
        // recorded by the analytics calls.
        itemSwitch.setOnClickListener(new OnClickListener() {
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
     * true maps to enable, which calls itemSwitch.setOpen, and false maps to disable, which calls
     * setClose.
     */
    public void setOpen(boolean open) {
        if (open) {
            enable();
        } else {
            disable();
        }
    }

    @Override
    public void enable() {
        itemSwitch.setOpen();
    }

    @Override
    public void disable() {
        itemSwitch.setClose();
    }

    @Override
    public boolean isEnable() {
        return itemSwitch.isOpen();
    }
}
