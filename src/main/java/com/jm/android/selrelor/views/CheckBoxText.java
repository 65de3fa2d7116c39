/*
 * Wraps an inflated layout holding a checkbox and a label, and keeps the label's background in
 * step with the checkbox state. Tapping the label toggles the checkbox, which fires the change
 * listener, so both tap paths end in the same background swap.
 */
package com.jm.android.selrelor.views;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.tools.UiUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CheckBoxText extends FrameLayout {
    private TextView label;
    private CheckBox checkBox;


    public CheckBoxText(Context context) {
        super(context);
        initView();
    }

    /**
     * The title is shown as the checkbox's own text, not on the label view.
     */
    public void setTitle(String title) {
        checkBox.setText(title);
    }

    private void initView() {
        View view = UiUtils.inflate6(R.layout.layout_feed_item);
        checkBox = (CheckBox) UiUtils.findView(view, R.id.checkbox);
        label = (TextView) UiUtils.findView(view, R.id.mark);
        // Checked gives the red background and unchecked the plain one; the listener runs only on
        // a state change, so the starting background comes from the layout itself.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    label.setBackgroundDrawable(getResources().getDrawable(R.drawable.feed_item_bg_red));
                } else {
                    label.setBackgroundDrawable(getResources().getDrawable(R.drawable.feed_item_bg));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        label.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Flipping through setChecked rather than setting the background here routes the
                // change through the listener above.
                checkBox.setChecked(!checkBox.isChecked());
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // The inflated tree is attached here as this frame's child; without it nothing is shown.
        addView(view);
    }

}
