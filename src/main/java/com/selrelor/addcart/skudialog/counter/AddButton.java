/*
 * Builds a bar of up to two equal-width 50dp text buttons from a Setting and reports the action
 * code of the button that was tapped. Callers fill a Setting with buttonLeft and/or buttonRight,
 * then pass it to load, which rebuilds the children on each call. A side counts as present only
 * when its label is non-empty, and with neither side the whole bar is hidden. Taps go to the
 * ButtonListener given to setButtonListener, which is looked up at tap time, so it may be set
 * before or after load.
 */
package com.selrelor.addcart.skudialog.counter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.selrelor.addcart.R;
import com.selrelor.addcart.annotations.AddActionType;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AddButton extends LinearLayout {

    /**
     * Drawable for a lone button or for the left one of a pair; direct_bg is used only for the
     * right button when a left one is also shown.
     */
    private int addcart_bg = R.drawable.addcart_bg;
    private int direct_bg = R.drawable.directbuy_bg;

    /**
     * Text colors that pair with the backgrounds: index 0 goes with addcart_bg and index 1 goes
     * with direct_bg.
     */
    private int[] colors = new int[]{R.color.selrelor_red, R.color.selrelor_white};

    private Setting setting;

    private ButtonListener buttonListener;

    public AddButton(Context context) {
        super(context);
        init();
    }

    public AddButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AddButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        // Keeps the bar 50dp tall even before load adds any children.
        setMinimumHeight(ViewUtils.dpToPx(50.f));
    }

    public void load(final Setting setting) {
        this.setting = setting;
        // Clears the buttons from a previous load, so repeated calls never stack buttons.
        removeAllViews();

        if (!setting.hasLeft() && !setting.hasRight()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        final int height = ViewUtils.dpToPx(50.f);
        LayoutParams params;
        TextView textView;

        if (setting.hasLeft()) {
            textView = new TextView(getContext());
            // Width 0 with weight 1 splits the row evenly: one button takes the full width and two
            // take half each.
            params = new LayoutParams(0, height);
            params.weight = 1.f;
            textView.setText(setting.buttonLeft);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setGravity(Gravity.CENTER);
            addView(textView, params);
            textView.setBackground(getResources().getDrawable(addcart_bg));
            textView.setTextColor(getResources().getColor(colors[0]));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (buttonListener != null) {
                        // Reads actionLeft from the Setting passed to load at tap time, so
                        // changing that object later changes the reported action without a reload.
                        buttonListener.onAdd(setting.actionLeft);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        if (setting.hasRight()) {
            textView = new TextView(getContext());
            params = new LayoutParams(0, height);
            params.weight = 1.f;
            textView.setText(setting.buttonRight);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setGravity(Gravity.CENTER);
            addView(textView, params);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (buttonListener != null) {
                        buttonListener.onAdd(setting.actionRight);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // With both labels, the right button gets direct_bg and colors[1] to set it apart from
            // the left one; on its own it takes the same addcart styling as a left button.
            if (setting.hasLeft()) {
                textView.setBackground(getResources().getDrawable(direct_bg));
                textView.setTextColor(getResources().getColor(colors[1]));
            } else {
                textView.setBackground(getResources().getDrawable(addcart_bg));
                textView.setTextColor(getResources().getColor(colors[0]));

            }
        }

    }

    public void setButtonListener(ButtonListener buttonListener) {
        this.buttonListener = buttonListener;
    }


    public interface ButtonListener {
        void onAdd(@AddActionType int action);
    }

    /**
     * Holds the label and action for each side; an empty or null label turns that side off,
     * whatever its action.
     */
    public static class Setting {

        private int actionLeft;
        private int actionRight;
        private String buttonLeft;
        private String buttonRight;

        public void buttonLeft(String button, @AddActionType int action) {
            this.actionLeft = action;
            this.buttonLeft = button;
        }

        public void buttonRight(String button, @AddActionType int action) {
            this.actionRight = action;
            this.buttonRight = button;
        }

        public boolean hasLeft() {
            return !TextUtils.isEmpty(buttonLeft);
        }

        public boolean hasRight() {
            return !TextUtils.isEmpty(buttonRight);
        }

        /**
         * True only when both labels are non-empty, which is the case where load lays out two
         * half-width buttons.
         */
        public boolean isDouble() {
            return !TextUtils.isEmpty(buttonLeft) && !TextUtils.isEmpty(buttonRight);
        }

    }
}
