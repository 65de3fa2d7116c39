/*
 * Dialog that lets a viewer open a red packet. The constructor builds the views at once and shows
 * the sender's avatar, name and SVIP logo under a follow-and-claim prompt. The accept button sends
 * the grab request with a RedbagGrabCallback for this dialog, and showAccepted switches the layout
 * to show the amount from acceptResult. Close, cancel and OK all dismiss, and show and dismiss act
 * only while the owning Activity is alive.
 */
package com.jm.android.jmav.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.jmav.apis.AvApi;
import com.jm.android.jmav.data.KeyValue2;
import com.jm.android.jmav.entity.RedbagViwerGetLuToFenRsp;
import com.jm.android.jmav.util.CircleTransform;
import com.jm.android.jmav.util.JmAvBaseHelper;
import com.jm.android.selrelor.R;
import com.squareup.picasso.Picasso;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.greenrobot.eventbus.EventBus;

/**
 * 拆红包
 */
@NBSInstrumented
public class RedPacketAcceptDialog extends AvBaseDialog implements View.OnClickListener {

    private Context context;
    private View moneyLayout, closeButton, rootView;
    private ImageView headImage, svipLogo;
    private TextView nameView, moneyView;
    private Button cancelButton, acceptButton, okButton;
    private TextView messageView;
    private String packetId, anchorId, liveId, senderName, avatarUrl, svipLogoUrl;
    AcceptCallback listener;
    private Toast toast;
    private View headLayout;
    /**
     * showAccepted reads partAmount from this result, so it must be set before that call.
     */
    RedbagViwerGetLuToFenRsp acceptResult;

    /**
     * @param context      上下文
     * @param packetId     红包id
     * @param senderName   发送者昵称
     * @param avatarUrl    发送者头像
     * @param svipLogoUrl  发送者Svip标志
     * @param anchorId     主播id
     * @param liveId       直播流id
     */
    public RedPacketAcceptDialog(Context context, String packetId, String senderName, String avatarUrl, String svipLogoUrl, String anchorId, String liveId) {
        // initViews runs here, so the content view and every view field exist before onCreate and
        // before any click arrives.
        super(context, R.style.dialog_translucent);
        this.context = context;
        this.packetId = packetId;
        this.senderName = senderName;
        this.avatarUrl = avatarUrl;
        this.svipLogoUrl = svipLogoUrl;
        this.anchorId = anchorId;
        this.liveId = liveId;
        initViews();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is screen width less 60dp and height is 300dp; on a 1080 px screen where 60dp is
        // 180 px, the dialog is 900 px wide.
        lp.width = JmAvBaseHelper.getScreenWidth(context) - JmAvBaseHelper.dip2px(context, 60.0F);
        lp.height = JmAvBaseHelper.dip2px(context, 300.0F);
        window.setAttributes(lp);
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        View root = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.accept_redpacket_dialog_layout, null);
        setContentView(root);
        rootView = findViewById(R.id.root);
        closeButton = findViewById(R.id.btn_close);
        closeButton.setOnClickListener(this);
        cancelButton = (Button) findViewById(com.selrelor.web.R.id.btn_cancel);
        cancelButton.setOnClickListener(this);
        acceptButton = (Button) findViewById(R.id.btn_accept);
        acceptButton.setOnClickListener(this);
        okButton = (Button) findViewById(com.selrelor.web.R.id.btn_ok);
        okButton.setOnClickListener(this);
        moneyView = (TextView) findViewById(R.id.money);
        messageView = (TextView) findViewById(com.selrelor.ui.R.id.message);//提示信息
        moneyLayout = findViewById(R.id.money_layout);
        headLayout = findViewById(R.id.head_layout);
        headImage = (ImageView) findViewById(R.id.head);
        svipLogo = (ImageView) findViewById(R.id.svip_logo);
        nameView = (TextView) findViewById(R.id.name);
        showInvitePrompt();
    }

    private void showInvitePrompt() {
        messageView.setText("给你发了一个红包，关注后才能领取哦~");
        bindInfo();
    }

    final void showAccepted() {
        // Posts the packet id paired with "1" on EventBus before the view changes.
        EventBus.getDefault().post(new KeyValue2(packetId, "1"));
        // Replaces the accept and cancel pair with the single OK button and reveals the amount.
        moneyLayout.setVisibility(View.VISIBLE);
        acceptButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        okButton.setVisibility(View.VISIBLE);
        nameView.setTextColor(Color.parseColor("#000000"));
        moneyView.setText(acceptResult.partAmount);
        messageView.setText("恭喜您获得" + acceptResult.partAmount + "元红包，已充入您的示例商城余额~");
        messageView.setTextColor(Color.parseColor("#FC5C6C"));
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        rootView.setBackgroundResource(com.selrelor.web.R.drawable.redpacket_accepted);

    }



    /*
    红包领取接口请求
   */
    public void acceptPacket(String packetId) {
        // The packet id comes from the argument; the anchor and live ids come from the
        // constructor.
        AvApi.getViewerRedEnv(new RedbagGrabCallback(this), anchorId, liveId, packetId);
    }

    /**
     * One Toast is created on first use and then reused, so quick repeated calls change its text
     * instead of queueing new toasts.
     */
    final void showToast(String msg) {
        if (toast == null) {
            toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            toast.show();
        } else {
            toast.setText(msg);
            toast.show();
        }
    }

    /**
     * 金额截断
     *
     * @param info
     */
    void roundAmount(RedbagViwerGetLuToFenRsp info) {
        // Truncates to two decimals instead of rounding: "3.456" gives 345.6, then 345, then
        // "3.45"; "3" comes back as "3.0" through String.valueOf. Empty amounts stay as they are
        // and unparsable ones become "0".
        if (!TextUtils.isEmpty(info.partAmount)) {
            float temp = 0;
            try {
                temp = Float.parseFloat(info.partAmount);
                temp *= 100;
                temp = (int) temp;
                temp /= 100;
                info.partAmount = String.valueOf(temp);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                info.partAmount = "0";
            }
        }
    }

    /**
     * 绑定发送者信息
     */
    private void bindInfo() {
        acceptButton.setText("关注并领取");
        // An empty field leaves the layout's default in place; the SVIP logo is made visible only
        // when its URL is present.
        if (!TextUtils.isEmpty(avatarUrl)) {
            Picasso.with(context).load(avatarUrl).transform(new CircleTransform()).into(headImage);
        }
        if (!TextUtils.isEmpty(senderName)) {
            nameView.setText(senderName);
        }
        if (!TextUtils.isEmpty(svipLogoUrl)) {
            Picasso.with(context).load(svipLogoUrl).into(svipLogo);
            svipLogo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        // The ids come from two R classes, matching the ones each view was found with in
        // initViews.
        if (id == com.selrelor.web.R.id.btn_ok) {
            dismiss();
        } else if (id == R.id.btn_accept) {
            acceptPacket(packetId);
        } else if (id == com.selrelor.web.R.id.btn_cancel) {
            dismiss();
        } else if (id == R.id.btn_close) {
            dismiss();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Carries either a description with a token through onDone or a code alone through onCode;
     * setCallback stores it in listener.
     */
    public interface AcceptCallback {
        void onDone(String description, String token);

        void onCode(int code);
    }

    public void setCallback(AcceptCallback callback) {
        this.listener = callback;
    }

    @Override
    public void dismiss() {
        // Showing or dismissing against a finishing Activity's window is avoided; with a
        // non-Activity context both methods do nothing.
        if (context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
            super.dismiss();
        }
    }

    @Override
    public void show() {
        if (context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
            super.show();
        }
    }

}
