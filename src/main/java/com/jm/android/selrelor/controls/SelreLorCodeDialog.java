/*
 * Shows the result of a code scan in a SafeDialog built from the selrelor_code_dialog layout. The
 * base constructor inflates the layout, wires the close button and a back-key cancel listener.
 * Each other constructor chains to it, makes one hidden section visible (coupon, shareable coupon,
 * plain text or invite code), fills that section, and sets the title and the goto button's label
 * and action. Close, cancel and every goto action end the host screen when the context is an
 * Activity. show() only shows a dialog that is not already visible.
 */
package com.jm.android.selrelor.controls;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.PrivateActivity;
import com.jm.android.selrelor.PromoCardActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.tools.TimeFormatUtils;
import com.jm.android.selrelor.views.SafeDialog;
import com.selrelor.share.Share;
import com.selrelor.share.entity.ShareInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Dialog for scan results. Each constructor shows one section of the selrelor_code_dialog layout.
 * Closing, cancelling or following the main button also finishes the host when the context is an
 * Activity.
 */
public class SelreLorCodeDialog {

    private static final String TAG = "SelreLorCodeDialog";

    /**
     * Used to inflate the layout, to finish the host when it is an Activity, and to start the
     * follow-up activity.
     */
    private Context mContext;
    private Dialog mDialog;

    private RelativeLayout mDialogLayout;
    private TextView mTitleText;

    private TextView mCloseButton;
    /**
     * Gets no listener in the base constructor; each section constructor assigns one, except the
     * text constructor, which hides it.
     */
    private TextView mGotoButton;
    /**
     * Only the shareable-coupon constructor makes this visible and wires it.
     */
    private TextView mShareButton;

    public SelreLorCodeDialog(Context context) {
        this(context, android.R.anim.fade_in);
    }

    public SelreLorCodeDialog(Context context, int animId) {
        mContext = context;
        mDialog = new SafeDialog(context, R.style.selrelor_code_dialog);
        mDialogLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.selrelor_code_dialog, null);
        mTitleText = (TextView) mDialogLayout.findViewById(R.id.code_dialog_title);
        mCloseButton = (TextView) mDialogLayout.findViewById(R.id.code_dialog_close);
        // Dismisses and finishes the host only if the dialog is showing; a click while it is not
        // showing does nothing.
        mCloseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                    if (null != mContext && mContext instanceof Activity) {
                        ((Activity) mContext).finish();
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mGotoButton = (TextView) mDialogLayout.findViewById(R.id.code_dialog_goto_btn);
        mShareButton = (TextView) mDialogLayout.findViewById(R.id.code_dialog_share_btn);
        mDialog.setContentView(mDialogLayout);
        // 监听机身返回键
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                // Fires when the dialog is cancelled, such as by the back key; the button paths
                // close it with dismiss(), which does not trigger this listener, so the host is
                // not finished twice.
                if (null != mContext && mContext instanceof Activity) {
                    ((Activity) mContext).finish();
                }
            }
        });
    }

    /**
     * Coupon section; isPromoCard only chooses between the two sets of title, card and button
     * labels, and whether the goto intent carries the INTENT_IS_PROMOCARD extra.
     */
    public SelreLorCodeDialog(Context context, boolean isPromoCard, String amount,
                           String desc, String expire_time) {
        this(context);
        // The section is hidden in the layout until one of these constructors makes it visible.
        RelativeLayout promocardLayout = (RelativeLayout) mDialogLayout.findViewById(R.id.code_promocard_layout);
        promocardLayout.setVisibility(View.VISIBLE);
        TextView amountView = (TextView) mDialogLayout.findViewById(R.id.code_promocard_amount);
        amountView.setText(amount);
        TextView promocardDesc = (TextView) mDialogLayout.findViewById(R.id.code_promocard_desc);
        promocardDesc.setText(desc);
        TextView promocardExpireTime = (TextView) mDialogLayout.findViewById(R.id.code_promocard_expire_time);
        // The raw expiry value is formatted by TimeFormatUtils and shown after a fixed label.
        promocardExpireTime.setText("过期时间：" + TimeFormatUtils.formatExpireTime(expire_time));
        TextView promocardTitle = (TextView) mDialogLayout.findViewById(R.id.code_promocard_title);
        if (isPromoCard) {
            setTitle("恭喜扫到现金券");
            promocardTitle.setText("现金券");
            mGotoButton.setText("查看现金券");
            mGotoButton.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View arg0) {
                    NBSActionInstrumentation.onClickEventEnter(arg0, this);
                    // The host is finished only when the dialog was showing, but PromoCardActivity
                    // is started in every case, after finish() has been requested.
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                        if (null != mContext && mContext instanceof Activity) {
                            ((Activity) mContext).finish();
                        }
                    }
                    Intent intent = new Intent(mContext, PromoCardActivity.class);
                    mContext.startActivity(intent);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                }
            });
        } else {
            setTitle("恭喜扫到红包");
            promocardTitle.setText("红包");
            mGotoButton.setText("查看红包");
            mGotoButton.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View arg0) {
                    NBSActionInstrumentation.onClickEventEnter(arg0, this);
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                        if (null != mContext && mContext instanceof Activity) {
                            ((Activity) mContext).finish();
                        }
                    }
                    Intent intent = new Intent(mContext, PromoCardActivity.class);
                    // This branch passes false explicitly; the other coupon branch passes no extra
                    // and leaves PromoCardActivity's default.
                    intent.putExtra("INTENT_IS_PROMOCARD", false);
                    mContext.startActivity(intent);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                }
            });
        }
    }

    /**
     * Shareable-coupon section: labels are always the cash-coupon ones, isFromMagic only chooses
     * the title and the share wording, and view is the anchor for the share popup.
     */
    public SelreLorCodeDialog(Context context, View view, boolean isFromMagic, String amount,
                           String desc, String expire_time, String moment) {
        this(context);
        RelativeLayout promocardLayout = (RelativeLayout) mDialogLayout.findViewById(R.id.code_promocard_layout);
        promocardLayout.setVisibility(View.VISIBLE);
        TextView amountView = (TextView) mDialogLayout.findViewById(R.id.code_promocard_amount);
        amountView.setText(amount);
        TextView promocardDesc = (TextView) mDialogLayout.findViewById(R.id.code_promocard_desc);
        promocardDesc.setText(desc);
        TextView promocardExpireTime = (TextView) mDialogLayout.findViewById(R.id.code_promocard_expire_time);
        promocardExpireTime.setText("过期时间：" + TimeFormatUtils.formatExpireTime(expire_time));
        TextView promocardTitle = (TextView) mDialogLayout.findViewById(R.id.code_promocard_title);
        promocardTitle.setText("现金券");
        if (isFromMagic) {
            setTitle("恭喜摇到现金券");
        } else {
            setTitle("恭喜扫到现金券");
        }
        mGotoButton.setText("查看现金券");
        mGotoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View arg0) {
                NBSActionInstrumentation.onClickEventEnter(arg0, this);
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                    if (null != mContext && mContext instanceof Activity) {
                        ((Activity) mContext).finish();
                    }
                }
                Intent intent = new Intent(mContext, PromoCardActivity.class);
                mContext.startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            }
        });
        // This constructor alone shows the share button.
        mShareButton.setVisibility(View.VISIBLE);
        mShareButton.setText("分  享");
        mShareButton.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View clickedView) {
                NBSActionInstrumentation.onClickEventEnter(clickedView, this);
                // A fresh ShareInfo is built on each click from the captured desc and isFromMagic.
                ShareInfo shareInfo = new ShareInfo();
                shareInfo.share_text = desc;
                shareInfo.shareType("ismagic");
                shareInfo.share_image_url_set = "http://p0.cdn.example/mobile/mohe/share.png";
                shareInfo.share_link = "http://p0.cdn.example/mobile/mohe/share.png";
                // The same tail is appended to both variants: share_string is prefix + desc +
                // tail, while share_title is the prefix alone; for example desc "D" with
                // isFromMagic true gives the magic prefix, then "D", then the tail.
                String endText = ",太爽了!还有很多其它奖品,你也赶快下载个优品客户端试试吧!地址：http://d.shop.example";
                if (isFromMagic) {
                    shareInfo.share_string = " 刚在#优品魔盒#摇到一张" + desc + endText;
                } else {
                    shareInfo.share_string = " 刚用优品客户端扫描二维码得到一张" + desc + endText;
                }
                shareInfo.share_title = isFromMagic ? " 刚在#优品魔盒#摇到一张" : " 刚用优品客户端扫描二维码得到一张";
                // The popup is anchored at the view passed to the constructor, and the dialog
                // stays open while sharing.
                Share share = new Share(mContext, shareInfo);
                share.showAtLocation(view);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(clickedView);
            }
        });

    }

    /**
     * Plain-text section: the goto button is hidden, so only the close button or cancelling
     * leaves, and either one finishes an Activity host.
     */
    public SelreLorCodeDialog(Context context, String text) {
        this(context);
        RelativeLayout textLayout = (RelativeLayout) mDialogLayout.findViewById(R.id.code_text_layout);
        textLayout.setVisibility(View.VISIBLE);
        mGotoButton.setVisibility(View.GONE);
        TextView contentText = (TextView) mDialogLayout.findViewById(R.id.code_text);
        setTitle("扫码结果");
        contentText.setText(text);
    }

    public SelreLorCodeDialog(Context context, String code, String activity_name
            , String start_time, String early_access_time) {
        this(context);
        // Invite-code section, showing the code, the event name and a start time.
        RelativeLayout privateLayout = (RelativeLayout) mDialogLayout.findViewById(R.id.code_private_layout);
        privateLayout.setVisibility(View.VISIBLE);
        TextView privateCodeView = (TextView) mDialogLayout.findViewById(R.id.code_private_code);
        privateCodeView.setText(code);
        TextView privateTitleView = (TextView) mDialogLayout.findViewById(R.id.code_private_title);
        privateTitleView.setText(activity_name);
        TextView privateStartTimeView = (TextView) mDialogLayout.findViewById(R.id.code_private_start_time);
        // early_access_time wins unless it is null, empty or "0"; for example "0" makes the line
        // show the formatted start_time instead.
        if (!TextUtils.isEmpty(early_access_time) && !"0".equals(early_access_time)) {
            privateStartTimeView.setText("开抢时间：" + TimeFormatUtils.formatStartTime(early_access_time));
        } else {
            privateStartTimeView.setText("开抢时间：" + TimeFormatUtils.formatStartTime(start_time));
        }
        setTitle("恭喜扫到邀请码");
        mGotoButton.setText("查看邀请码");
        mGotoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View arg0) {
                NBSActionInstrumentation.onClickEventEnter(arg0, this);
                // Same order as the coupon buttons: close and finish only if showing, then always
                // open PrivateActivity.
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                    if (null != mContext && mContext instanceof Activity) {
                        ((Activity) mContext).finish();
                    }
                }
                Intent intent = new Intent(mContext, PrivateActivity.class);
                mContext.startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            }
        });
    }

    /**
     * A null or empty title falls back to a fixed default text.
     */
    public void setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            mTitleText.setText("恭喜");
        } else {
            mTitleText.setText(title);
        }
    }

    public void show() {
        // Showing an already visible dialog is skipped, so repeated calls are harmless.
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

}
