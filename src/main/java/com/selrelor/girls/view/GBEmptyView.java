/*
 * A white, vertical LinearLayout that inflates an empty-state layout into itself, with a
 * status-bar spacer and a back control. One internal listener, registered in init, receives every
 * click on the whole view and forwards it to whatever listener setOnClickListener last stored.
 * Callers can therefore swap listeners while the instrumented handler stays in place. The back
 * control finishes the host Activity when the context is one. fitsSystemWindows sizes the spacer
 * to the status-bar height or collapses it to zero.
 */
package com.selrelor.girls.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.selrelor.girls.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class GBEmptyView extends LinearLayout {

    private View.OnClickListener onClickListener;

    private View v_status;

    private View v_back;

    public GBEmptyView(Context context) {
        this(context, null);
    }

    public GBEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public GBEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.gb_view_tiezi_empty, this);
        // This calls super because the override below only stores a listener; registering the real
        // handler here keeps the click tracking wrapped around every forwarded call.
        super.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The field is read at click time, so a listener set after construction still
                // takes effect; with none set, the click is only tracked.
                if (onClickListener != null) onClickListener.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        v_status = ViewUtils.findView(this, R.id.v_status);

        v_back = ViewUtils.findView(this, R.id.v_back);
        v_back.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // With a context that is not an Activity, the back tap is only tracked and nothing
                // closes.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        setBackgroundColor(Color.WHITE);
    }

    /**
     * Edits the spacer's current layout params and sets them back so that the new height is laid
     * out: true gives the status-bar height, false gives a height of 0.
     */
    public void fitsSystemWindows(boolean fix) {
        ViewGroup.LayoutParams lp = v_status.getLayoutParams();
        if (fix) lp.height = ViewUtils.getStatusBarHeight();
        else lp.height = 0;
        v_status.setLayoutParams(lp);
    }

    /**
     * Stores the listener rather than registering it, because the registered listener is the
     * forwarding one from init; passing null leaves clicks tracked but otherwise ignored.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        onClickListener = l;
    }
}
