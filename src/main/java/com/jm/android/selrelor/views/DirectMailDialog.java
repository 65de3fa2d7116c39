/*
 * Shows a popup whose title, up to two message lines and an optional detail link are read from the
 * "showDirectPayInfo" preferences, and reports which button closed it. The constructor sizes the
 * window from the screen size. onCreate binds the views and fills them. onClick either dismisses,
 * sends a stat and calls the listener, or opens ImgURLActivity with the stored URL. Call
 * setListener before show(): show() and the clicks build stat labels from statPrefix, and Java
 * string concatenation turns a null prefix into the text "null".
 */
package com.jm.android.selrelor.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.ImgURLActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.util.PrefsHelper;
import com.jm.android.selrelor.statistics.StatUtils;
import com.jm.android.selrelor.tools.BaseToolsHelper2;
import com.jm.android.selrelor.tools.ScreenUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DirectMailDialog extends Dialog implements View.OnClickListener {
    private TextView titleView;
    private TextView shipView;
    private TextView taxesView;
    private TextView detailView;
    private TextView knowView;
    private TextView noTipView;

    /**
     * Read in onCreate; when it is empty the detail view is set to GONE, so the detail branch of
     * onClick only runs when a URL was stored.
     */
    private String shopUrl;
    /**
     * Prepended to every stat label this dialog sends; it is set only through setListener.
     */
    private String statPrefix;

    /**
     * May stay null: the buttons still dismiss the dialog, but then no stat is sent and no
     * callback runs.
     */
    private DirectMailDialogListener listener;

    public interface DirectMailDialogListener {
        void onKnow();

        void onNoRemind();
    }

    public void setListener(DirectMailDialogListener listener, String statPrefix) {
        this.listener = listener;

        this.statPrefix = statPrefix;
    }

    public DirectMailDialog(Context context) {
        super(context, R.style.check_shopcar_dialog);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值

        // Example: on a 1080x1920 screen the window gets 648 by 768 pixels; the int casts drop any
        // fraction.
        DisplayMetrics dm = ScreenUtils.getDisplayMetrics(getContext());

        lp.width = (int) (dm.widthPixels * 0.6); // 宽度设置为屏幕的0.6
        lp.height = (int) (dm.heightPixels * 0.4); // 高度设置为屏幕的0.4

        dialogWindow.setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopcar_dialog);
        setCanceledOnTouchOutside(false);
        titleView = (TextView) findViewById(R.id.tv_title);
        shipView = (TextView) findViewById(R.id.tv_ship);
        taxesView = (TextView) findViewById(R.id.tv_taxes);
        detailView = (TextView) findViewById(R.id.tv_detail);
        knowView = (TextView) findViewById(R.id.tv_know);
        noTipView = (TextView) findViewById(R.id.tv_notip);

        // Keep init before the reads below, which all take their values from the
        // "showDirectPayInfo" store, with empty strings or 0 when a key is missing.
        PrefsHelper helper = PrefsHelper.getInstance(getContext());
        helper.init(getContext(), "showDirectPayInfo");
        shopUrl = helper.getString("url", "");
        titleView.setText(helper.getString("title", ""));
        if (!TextUtils.isEmpty(shopUrl)) {
            detailView.setVisibility(View.VISIBLE);
        } else {
            detailView.setVisibility(View.GONE);

            // Without a URL the detail row is removed and its container is shortened by 21 dp; the
            // cast requires lin_all's layout params to be FrameLayout params, or a
            // ClassCastException is thrown.
            LinearLayout linear = (LinearLayout) findViewById(R.id.lin_all);

            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) linear.getLayoutParams();
            lp.height -= BaseToolsHelper2.dpToPx(21.0F);
            linear.setLayoutParams(lp);
        }

        // "length" counts the messages stored under message0, message1 and so on; message0 goes to
        // shipView and message1 to taxesView, later ones are read but not shown, and 0 or a
        // missing key leaves both views as the layout set them.
        int size = helper.getInt("length", 0);
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                String text = helper.getString("message" + i, "");
                if (i == 0) {
                    shipView.setText(text);
                } else if (i == 1) {
                    taxesView.setText(text);
                }
            }
        }

        detailView.setOnClickListener(this);
        knowView.setOnClickListener(this);
        noTipView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The trace engine's enter and exit calls wrap every branch, so new cases must stay
        // between them.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_notip:
                // Dismiss runs before the stat and callback, and both are skipped when no listener
                // is set.
                dismiss();
                if (listener != null) {
                    StatUtils.trackWithValue(getContext(), "直邮弹窗", statPrefix + "不再提醒点击量");
                    listener.onNoRemind();
                }
                break;
            case R.id.tv_know:
                dismiss();
                if (listener != null) {
                    StatUtils.trackWithValue(getContext(), "直邮弹窗", statPrefix + "我知道了点击量");
                    listener.onKnow();
                }
                break;
            case R.id.tv_detail:
                // Unlike the two buttons, the detail link leaves the dialog open while
                // ImgURLActivity starts with the stored URL.
                intent = new Intent(getContext(), ImgURLActivity.class);
                intent.putExtra(ImgURLActivity.urlExtraKey, shopUrl);
                getContext().startActivity(intent);
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void show() {
        super.show();
        // The impression stat is sent after super.show(), once per show() call, with the same
        // statPrefix as the click stats.
        StatUtils.trackWithValue(getContext(), "直邮弹窗", statPrefix + "直邮弹窗");
    }
}
