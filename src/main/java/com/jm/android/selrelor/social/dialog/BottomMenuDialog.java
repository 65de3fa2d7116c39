/*
 * Builds a bottom menu from a caller-supplied layout: up to four items plus a cancel item,
 * labelled from a string array. Each tap on one of these goes first to the caller's click
 * listener, then to OnItemSelectedListener as an index. Item taps don't dismiss the dialog; only a
 * tap on the content layout does, so closing after a choice is left to the listeners.
 */
package com.jm.android.selrelor.social.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BottomMenuDialog extends Dialog {

    // 显示的View
    public View rootView;
    public View item1View;
    public View item2View;
    public View item3View;
    public View item4View;
    public View cancelItemView;
    public TextView titleText;
    public TextView item1Text;
    public TextView item2Text;
    public TextView item3Text;
    public TextView item4Text;
    public TextView cancelItemText;
    public LinearLayout contentLayout;

    /**
     * layout_id must contain every id looked up below, because the results are used without null
     * checks. string_show must hold 2 to 5 strings for any text to be set.
     */
    public BottomMenuDialog(Activity context, View.OnClickListener itemsOnClick, int layout_id, boolean is_display_title, String[] string_show, String title) {
        super(context, R.style.dialog_translucent);
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 获得窗口填充器

        rootView = mLayoutInflater.inflate(layout_id, null);
        item1View = rootView.findViewById(R.id.pop_1);
        item2View = rootView.findViewById(R.id.pop_2);
        item3View = rootView.findViewById(R.id.pop_3);
        item4View = rootView.findViewById(R.id.pop_4);
        cancelItemView = rootView.findViewById(R.id.pop_else);

        // 按钮填充监听器
        View.OnClickListener innerOnClicker = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The caller's listener runs before the index callback, for every item including
                // cancel.
                if (itemsOnClick != null) {
                    itemsOnClick.onClick(view);
                }
                // Views are matched by identity, so only these five views map to an index: 0 to 3
                // for the items and 4 for cancel.
                if (view == item1View) {
                    if (listener != null)
                        listener.onItemSelected(0);
                } else if (view == item2View) {
                    if (listener != null)
                        listener.onItemSelected(1);
                } else if (view == item3View) {
                    if (listener != null)
                        listener.onItemSelected(2);
                } else if (view == item4View) {
                    if (listener != null)
                        listener.onItemSelected(3);
                } else if (view == cancelItemView) {
                    if (listener != null)
                        listener.onItemSelected(4);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        };


        item1View.setOnClickListener(innerOnClicker);
        item2View.setOnClickListener(innerOnClicker);
        item3View.setOnClickListener(innerOnClicker);
        item4View.setOnClickListener(innerOnClicker);
        cancelItemView.setOnClickListener(innerOnClicker);

        // 在XML定义的Layout中找到各个View组建进行定义
        titleText = (TextView) rootView.findViewById(R.id.text_0);
        item1Text = (TextView) rootView.findViewById(R.id.text_1);
        item2Text = (TextView) rootView.findViewById(R.id.text_2);
        item3Text = (TextView) rootView.findViewById(R.id.text_3);
        item4Text = (TextView) rootView.findViewById(R.id.text_4);
        cancelItemText = (TextView) rootView.findViewById(R.id.text_else);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.personal_center_pop_content_layout);

        // Without a title, the whole title view is hidden instead of being left blank.
        if (is_display_title)
            titleText.setText(title);
        else
            rootView.findViewById(R.id.title).setVisibility(View.GONE);
        // The array length decides how many items are labelled and made visible, and its last
        // string always labels the cancel item. For {"Save", "Share", "Cancel"}, item 1 shows
        // Save, item 2 is made visible with Share, and cancel shows Cancel; tapping item 2 then
        // reports index 1. Views not named in a case keep the visibility the layout gives them,
        // and any other length sets no text.
        switch (string_show.length) {
            case 2:
                item1Text.setText(string_show[0]);
                cancelItemText.setText(string_show[1]);
                break;
            case 3:
                item1Text.setText(string_show[0]);
                item2Text.setText(string_show[1]);
                item2View.setVisibility(View.VISIBLE);
                cancelItemText.setText(string_show[2]);
                break;
            case 4:
                item1Text.setText(string_show[0]);
                item2Text.setText(string_show[1]);
                item3Text.setText(string_show[2]);
                item2View.setVisibility(View.VISIBLE);
                item3View.setVisibility(View.VISIBLE);
                cancelItemText.setText(string_show[3]);
                break;
            case 5:
                item1Text.setText(string_show[0]);
                item2Text.setText(string_show[1]);
                item3Text.setText(string_show[2]);
                item4Text.setText(string_show[3]);
                item2View.setVisibility(View.VISIBLE);
                item3View.setVisibility(View.VISIBLE);
                item4View.setVisibility(View.VISIBLE);
                cancelItemText.setText(string_show[4]);
                break;
        }


        // 设置对话框的View
        this.setContentView(rootView);

        // 点击窗口外部时关闭
        this.setCanceledOnTouchOutside(true);
        // Sets the popup animation, and the window parameters are set to fill the screen and sit
        // at the bottom.
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(R.style.popwindow_animation_style);  //添加自定义动画
            WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            lp.width = WindowManager.LayoutParams.FILL_PARENT; // 宽度
            lp.height = WindowManager.LayoutParams.FILL_PARENT; // 高度
            lp.gravity = Gravity.BOTTOM;
        }

        // A tap on the content layout is the dialog's own way to close.
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * The listener is read at click time, so it may be set after construction; while it is null,
     * only itemsOnClick hears of taps.
     */
    private OnItemSelectedListener listener;

    public void setOnItemSelectedListener(OnItemSelectedListener onItemClickListener) {
        listener = onItemClickListener;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }
}
