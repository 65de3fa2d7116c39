/*
 * Shows a bundle detail dialog with a title, two product entries (image, name and SKU text), a
 * description, optional info lines, and close and confirm buttons. onCreate inflates the layout,
 * sizes the window and stores the views in fields. showCombination, setInfoLines and
 * setDescription use those fields, so they must run after the dialog has been created, for example
 * after show(). Button taps go to onClick, which reports cancel or confirm to the optional
 * listener and then dismisses.
 */
package com.jm.android.selrelor.views;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.cache.ImageCacheProxy;
import com.jm.android.selrelor.detail.product.bean.ComBinationInfo;
import com.jm.android.selrelor.widget.UrlImageView;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 套餐详情
 */
@NBSInstrumented
public class CombinationPriceDialog extends Dialog implements View.OnClickListener {

    /**
     * Used for dip-to-pixel conversion, display metrics and building the extra info TextViews in
     * setInfoLines.
     */
    private Activity activity;
    private TextView titleView;
    private TextView contentView;
    private LinearLayout infoLayout;
    private LinearLayout extraInfoLayout;
    private ScrollView scrollView;
    private TextView firstInfoView;
    private TextView confirmView;
    /**
     * Optional; when null, close and confirm only dismiss the dialog.
     */
    private ProductPriceView.DialogClickListener dialogClickListener;

    public CombinationPriceDialog(Activity context) {
        super(context, R.style.check_shopcar_dialog);
        activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_combination_price_detail);
        // Height is a fixed 297dp converted to pixels for this activity; the width comes from the
        // screen in setWindowSize.
        setWindowSize(NetworkUtils2.dip2px(activity, 297.0f));
        // A touch outside cancels the dialog without going through onClick, so the listener's
        // onCancel is not called in that case.
        setCanceledOnTouchOutside(true);

        findViewById(R.id.iv_close).setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.tv_detail_title);
        contentView = (TextView) findViewById(R.id.tv_detail_content);
        infoLayout = (LinearLayout) findViewById(R.id.ll_detail_info);
        extraInfoLayout = (LinearLayout) findViewById(R.id.ll_detail_info2);
        firstInfoView = (TextView) findViewById(R.id.tv_detail_info1);
        scrollView = (ScrollView) findViewById(R.id.sv_container);
        confirmView = (TextView) findViewById(R.id.tv_confirm);

        confirmView.setOnClickListener(this);
    }

    private void setWindowSize(int height) {
        Window window = getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width is 92% of the display width, truncated to an int; a 1080-pixel-wide screen gives
        // 993 pixels.
        int wid = (int) (dm.widthPixels * 0.92f);
        window.setLayout(wid, height);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The click-instrumentation enter hook pairs with the exit and tracking calls after the
        // switch, which run for every click.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Each button notifies the listener if one is set, then dismisses; any other view id does
        // nothing.
        switch (v.getId()) {
            case R.id.iv_close:
                if (dialogClickListener != null) {
                    dialogClickListener.onCancel();
                }
                dismiss();
                break;
            case R.id.tv_confirm:
                if (dialogClickListener != null) {
                    dialogClickListener.onConfirm();
                }
                dismiss();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * A null comInfo leaves every view as it was; both images load through the given cache proxy.
     */
    public void showCombination(ComBinationInfo comInfo, ImageCacheProxy imageCacheProxy) {
        if (comInfo != null) {
            UrlImageView image_1 = (UrlImageView) findViewById(R.id.image_1);
            UrlImageView image_2 = (UrlImageView) findViewById(R.id.image_2);
            TextView name_1 = (TextView) findViewById(R.id.name_1);
            TextView tv_unit_number1 = (TextView) findViewById(R.id.product_sku1);
            TextView name_2 = (TextView) findViewById(R.id.name_2);
            TextView tv_unit_number2 = (TextView) findViewById(R.id.product_sku2);

            titleView.setText(comInfo.ComBinationTitleInfo);
            image_1.setImageUrl(comInfo.mainComBinationImageUrlset, imageCacheProxy, true);
            image_2.setImageUrl(comInfo.childComBinationImageUrlset, imageCacheProxy, true);
            name_1.setText(comInfo.mainComBinationName);
            name_2.setText(comInfo.childComBinationName);
            tv_unit_number1.setText(comInfo.mainComBinationSkuName);
            tv_unit_number2.setText(comInfo.childComBinationSkuName);
            TextView mRightDesc = (TextView) findViewById(R.id.combination_desc);
            mRightDesc.setText(comInfo.childComBinationDesc);
        }
    }

    /**
     * The first line goes into the layout's existing text view, and each later line becomes a new
     * TextView appended to extraInfoLayout; three lines set one view and add two.
     */
    public void setInfoLines(String[] infoLines) {
        // Null or empty input hides the whole info block and adds nothing.
        if (infoLines == null || infoLines.length == 0) {
            infoLayout.setVisibility(View.GONE);
            return;
        }
        infoLayout.setVisibility(View.VISIBLE);
        firstInfoView.setText(infoLines[0]);
        for (int i = 1; i < infoLines.length; i++) {
            TextView tvDetailInfo = new TextView(activity);
            tvDetailInfo.setTextColor(activity.getResources().getColor(R.color.selrelor_gray_6));
            // The plain float overload takes scaled pixels, so this is 10sp.
            tvDetailInfo.setTextSize(10);
            tvDetailInfo.setText(infoLines[i]);
            LinearLayout.LayoutParams sendParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Puts a 5.3dp gap above each added line, converted to pixels.
            sendParams.setMargins(0, NetworkUtils2.dip2px(activity, 5.3f), 0, 0);
            tvDetailInfo.setLayoutParams(sendParams);
            extraInfoLayout.addView(tvDetailInfo);
        }
    }

    public void setDescription(String description) {
        // Null or empty text keeps whatever the content view already shows.
        if (description != null && !TextUtils.isEmpty(description)) {
            contentView.setText(description);
        }
    }

    /**
     * Replaces any earlier listener; null turns the callbacks off.
     */
    public void setDialogClickListener(ProductPriceView.DialogClickListener onDialogClickListener) {
        this.dialogClickListener = onDialogClickListener;
    }
}
