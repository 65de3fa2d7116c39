/*
 * Full-screen popup asking the user to allow push notifications. OK dismisses and opens the system
 * app-details settings page for this package, and cancel only dismisses; both log a statistics
 * event. Every dismissal goes through the overridden dismiss, which records the current location
 * in preferences as shown. showForLocation sets that location, swaps the tip text for one
 * location, and returns the popup for chaining.
 */
package com.jm.android.selrelor.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
public class PushPermissionPopup extends PopupWindow implements View.OnClickListener {
    /**
     * Public location keys; whichever key is passed to showForLocation is the value dismiss
     * records.
     */
    public static String specialTimeBrandDiscount = "specialtime_brand_discount";
    public static String brandDiscount = "brand_discount";
    public static String specialTime = "special_time";
    public static String activeList = "active_list";
    public static String activeListTop = "active_list_top";
    public static String productDetail = "product_detail";
    public static String productDetailLike = "product_detail_like";// 商详猜你喜欢

    private Context context = null;
    private View cancelButton, okButton;
    private TextView tipText;

    // 传递不同的值用于显示不同的标题
    private String location = "";

    public PushPermissionPopup(Activity context) {
        // Anchored to the activity's content root, sized to match the parent, and focusable from
        // construction.
        super(context.getWindow().getDecorView().findViewById(android.R.id.content), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        this.context = context;

        // Inflated with no parent, so the popup's own match-parent size governs the layout.
        View view = LayoutInflater.from(context).inflate(R.layout.home_push_tip, null);
        setContentView(view);

        cancelButton = view.findViewById(R.id.btn_cancel);
        okButton = view.findViewById(R.id.btn_ok);
        tipText = (TextView) view.findViewById(R.id.ll_e_3);

        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        this.setTouchable(true);
        this.setFocusable(true);
    }

    public PushPermissionPopup showForLocation(String location) {
        this.location = location;
        // location must be non-null because equals is called on it; any other value keeps the
        // layout's default tip text.
        if(location.equals("social_index_activity_jm_push_dialog"))
        {
            tipText.setText("不再错过主播直播通知和好友私信通知");
        }
        return this;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btn_cancel:
                Statistics.onEvent(context, "push授权弹窗点击", "暂时不用点击次数");
                dismiss();
                break;
            case R.id.btn_ok:
                // Dismissing first saves the shown flag before the settings page is started.
                dismiss();
                Statistics.onEvent(context, "push授权弹窗点击", "请通知我点击次数");
                // System app-details settings action; the package URI built below selects this
                // app.
                Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                localIntent.setData(uri);
                // NEW_TASK starts the settings page in its own task.
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(localIntent);
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 每次关闭时设置个标识。
     */
    @Override
    public void dismiss() {
        try {
            // The flag is written before super.dismiss. Any exception from either step is caught
            // and printed, so if the write fails the popup stays open.
            SelreLorPreference.getInstance(context).setJpushDialogShown(location);
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
