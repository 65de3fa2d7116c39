/*
 * A text view that acts as a selectable toggle whose text color follows its selected state. A
 * private click handler installed in init calls toggle, which flips the selected state and then
 * forwards to the listener given through setOnClickListener. The setSelected override recolors on
 * every state change, whether it comes from a click or from code.
 */
package com.selrelor.addcart.skudialog.counter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.selrelor.addcart.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@SuppressLint("AppCompatCustomView") public class SimpleButton extends TextView {
    private View.OnClickListener clickListener;
    private boolean canCancel;
    /**
     * Color resource ids: index 0 is used while selected, index 1 otherwise.
     */
    private int[] colors = new int[] { R.color.selrelor_red, R.color.selrelor_gray_6 };

    public SimpleButton(Context context) {
        super(context);
        init();
    }

    public SimpleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SimpleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // This goes through super because this class's setOnClickListener only stores the listener
        // and would attach nothing to the view.
        super.setOnClickListener(new OnClickListener() {
            @Override @SensorsDataInstrumented public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                toggle();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        setSelected(false);
        change(false);
    }

    public void toggle() {
        // With canCancel false, the default, a selected button ignores clicks and the listener is
        // not called, so a click can only turn the button on.
        if (!canCancel && isSelected()) {
            return;
        }
        setSelected(!isSelected());
        if (clickListener != null) {
            clickListener.onClick(this);
        }
    }

    @Override public void setSelected(boolean selected) {
        super.setSelected(selected);
        change(isSelected());
    }

    private void change(boolean selected) {
        int index = selected ? colors[0] : colors[1];
        setTextColor(getContext().getResources().getColor(index));
    }

    public void canCancel(boolean canCancel) {
        this.canCancel = canCancel;
    }

    @Override public void setOnClickListener(OnClickListener l) {
        clickListener = l;
    }
}
