/*
 * Shows a small dialog with two text lines filled in by showUi and a confirm button that closes
 * it; tapping outside the dialog also closes it.
 */
package com.selrelor.list.active.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jm.android.jumeisdk.NetworkUtils2;
import com.selrelor.list.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 *
 * 热拍会加关注成功弹窗
 */

public class HotAddLikeDialog extends Dialog{

    private TextView mTvAddLike;
    private TextView mTvSendGift;
    private TextView mTvEnsure;

    public HotAddLikeDialog(Context context) {
        // Applies the ls_check_hot_dialog style but, unlike the two-argument constructor, leaves
        // the window size unchanged.
        super(context, R.style.ls_check_hot_dialog);
    }

    public HotAddLikeDialog(Context context, int themeResId) {
        super(context, themeResId);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The window size comes from NetworkUtils2.dpToPx of 273 by 172, applied back through
        // setAttributes.
        lp.width= NetworkUtils2.dpToPx(  this.getContext(), 273);
        lp.height= NetworkUtils2.dpToPx(  this.getContext(), 172);
        dialogWindow.setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are looked up here, and Dialog runs onCreate on the first show, so showUi has
        // to come after show.
        setContentView(R.layout.ls_activity_hot_addlike_dialog);
        setCanceledOnTouchOutside(true); //可点空白外部取消弹窗

        mTvAddLike = (TextView) findViewById(R.id.tv_add_like);
        mTvSendGift = (TextView) findViewById(R.id.tv_send_gift);
        mTvEnsure = (TextView) findViewById(R.id.tv_ensure);

        mTvEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                HotAddLikeDialog.this.dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    public void showUi(String add_fav, String send_gift) {
        // If either argument is null or empty, both texts are left unchanged.
        if(TextUtils.isEmpty(add_fav) || TextUtils.isEmpty(send_gift)) {
            return ;
        }
        mTvAddLike.setText(add_fav);
        mTvSendGift.setText(send_gift);
    }
}
