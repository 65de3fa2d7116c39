/*
 * Builds a full-window popup with three text lines, a close icon and an action button, all found
 * in one inflated layout. The constructor wires both the close icon and the action button to
 * dismiss the popup. initData fills the texts, setButtonClickListener can swap the action button's
 * handler, and show places the window over a parent view. Until initData runs, the texts are
 * whatever the layout holds.
 */
package com.selrelor.uiwidget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Description：美化版popwindow，美化了下ui
 */

public class BeautifulPopupWindow extends PopupWindow {

    private TextView tv_info_1;
    private TextView tv_info_2;
    private TextView tv_info_3;
    private ImageView iv_close;
    private TextView tv_use;

    public BeautifulPopupWindow(Context context) {
        super(context);


        //获取布局
        View view = LayoutInflater.from(context).inflate(R.layout.jmwidget_layout_beautiful_popupwindow, null);

        // 设置PopupWindow的View
        this.setContentView(view);

        // Match-parent in both directions makes the popup cover the whole window it is shown in,
        // so the inflated layout alone decides where its visible content sits.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable lets the popup take key events, such as back, while it is shown.
        this.setFocusable(true);
        this.setTouchable(true);
        // 设置弹出窗体的背景
        BitmapDrawable dw = new BitmapDrawable();
        this.setBackgroundDrawable(dw);

        tv_info_1 = (TextView) view.findViewById(R.id.tv_info_1);
        tv_info_2 = (TextView) view.findViewById(R.id.tv_info_2);
        tv_info_3 = (TextView) view.findViewById(R.id.tv_info_3);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);

        tv_use = (TextView) view.findViewById(R.id.tv_use);

        // The NBS enter and exit calls bracket the handler body, and the Sensors call records the
        // click; dismiss runs between them.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        tv_use.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * A null or empty argument becomes an empty string, which clears that line instead of keeping
     * the layout's text.
     */
    public void initData(String info_1, String info_2, String info_3, String useText) {
        tv_info_1.setText(TextUtils.isEmpty(info_1) ? "" : info_1);

        tv_info_2.setText(TextUtils.isEmpty(info_2) ? "" : info_2);

        tv_info_3.setText(TextUtils.isEmpty(info_3) ? "" : info_3);

        tv_use.setText(TextUtils.isEmpty(useText) ? "" : useText);
    }

    /**
     * Replaces the dismiss handler set in the constructor, so this button no longer closes the
     * popup unless the new listener calls dismiss itself.
     */
    public void setButtonClickListener(View.OnClickListener listener) {
        if (tv_use != null) {
            tv_use.setOnClickListener(listener);
        }
    }

    /**
     * No gravity with offset 0,0 puts the popup at the top-left of the parent's window, and with
     * match-parent size it fills that window.
     */
    public void show(View parent) {
        showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
    }

}
