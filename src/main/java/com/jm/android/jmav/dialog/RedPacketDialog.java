/*
 * Presents a red-packet offer from another user and lets the viewer claim it: the constructor
 * inflates the layout, binds the sender's avatar, nickname and VIP logo and shows the prompt that
 * following is required. Tapping accept calls the social-live API with the room id and packet
 * hash. On success the response status selects between switching the dialog to its accepted state
 * and showing a toast, and RedPacketListener hears either the status or the updated remaining
 * amount. Errors and failures dismiss a showing dialog. show and dismiss act only when the context
 * is an Activity that is not finishing.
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

import com.jm.android.jmav.apis.SocialLiveApi;
import com.jm.android.jmav.entity.RedbagViwerGetLuToFenRsp;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.jmav.util.BaseTool;
import com.jm.android.jmav.util.CircleTransform;
import com.jm.android.jmav.model.UserAttention;
import com.jm.android.selrelor.R;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class RedPacketDialog extends AvBaseDialog implements View.OnClickListener {
    private String uid;
    private String nickName;
    private String avatar;
    private String vipLogo;
    private String roomId;
    private String redEnvHashId;
    private View rootView;
    private View closeButton;
    private Button cancelButton;
    private Button acceptButton;
    private TextView moneyView;
    private TextView messageView;
    private Context context;
    private View moneyLayout;
    private View headLayout;
    private TextView nameView;
    private ImageView headImage;
    private Button okButton;
    private ImageView svipLogo;
    /**
     * Written in onSuccess before showAccepted reads partAmount from it, so showAccepted works
     * only after a successful reply.
     */
    private RedbagViwerGetLuToFenRsp response;
    /**
     * A single toast is reused, so repeated results replace the text instead of queuing new
     * toasts.
     */
    private Toast toast;
    private RedPacketListener listener;

    /**
     * The Context must be an Activity for show and dismiss to do anything; the views are built and
     * bound right here, before onCreate runs.
     */
    public RedPacketDialog(Context context, String uid, String nickName, String Avarta, String vipLogo, String roomId, String redEnvHashId) {
        super(context, R.style.dialog_translucent);
        this.context = context;
        this.uid = uid;
        this.nickName = nickName;
        this.avatar = Avarta;
        this.vipLogo = vipLogo;
        this.roomId = roomId;
        this.redEnvHashId = redEnvHashId;
        initViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets the window to the screen width less a 60 dp margin and to a fixed 300 dp height.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = BaseTool.getScreenWidth(context) - BaseTool.dip2px(context, 60.0F);
        lp.height = BaseTool.dip2px(context, 300.0F);
        dialogWindow.setAttributes(lp);
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent drops the layout root's own layout parameters, and the
        // window size comes from onCreate instead; the ids below span several packages' R classes
        // and must all exist in this layout.
        View v = inflater.inflate(R.layout.accept_redpacket_dialog_layout, null);
        setContentView(v);
        rootView = findViewById(com.selrelor.list.R.id.root);
        closeButton = findViewById(com.selrelor.girls.R.id.btn_close);
        closeButton.setOnClickListener(this);
        cancelButton = (Button) findViewById(com.selrelor.web.R.id.btn_cancel);
        cancelButton.setOnClickListener(this);
        acceptButton = (Button) findViewById(R.id.btn_accept);
        acceptButton.setOnClickListener(this);
        okButton = (Button) findViewById(com.selrelor.web.R.id.btn_ok);
        okButton.setOnClickListener(this);
        moneyView = (TextView) findViewById(R.id.money);
        messageView = (TextView) findViewById(com.selrelor.ui.R.id.message);
        moneyLayout = findViewById(R.id.money_layout);
        headLayout = findViewById(R.id.head_layout);
        headImage = (ImageView) findViewById(com.selrelor.list.R.id.head);
        svipLogo = (ImageView) findViewById(R.id.svip_logo);
        nameView = (TextView) findViewById(com.selrelor.list.R.id.name);
        showWelcomeText();
    }

    private void showWelcomeText() {
        messageView.setText("" + "给你发了一个红包，关注后才能领取哦~");
        bindUserInfo();
    }

    /**
     * Switches to the claimed state: posts a UserAttention event for uid with "1", swaps accept
     * and cancel for ok, restyles the texts and shows the formatted amount from response.
     */
    private void showAccepted() {
        EventBus.getDefault().post(new UserAttention(uid, "1"));

        moneyLayout.setVisibility(View.VISIBLE);
        acceptButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        okButton.setVisibility(View.VISIBLE);
        nameView.setTextColor(Color.parseColor(""));
        moneyView.setText(response.partAmount);
        messageView.setText("" + response.partAmount + "" + "元红包，已充入您的悦享余额~");
        messageView.setTextColor(Color.parseColor(""));
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        rootView.setBackgroundResource(com.selrelor.web.R.drawable.redpacket_accepted);
    }

    /**
     * The API gets the uid argument, which onClick fills with the sender's uid field; the dialog
     * stays open while the request runs.
     */
    public void grabRedPacket(String uid) {
        SocialLiveApi.getViewerFansRedEnv(new RspRequestListener() {
            @Override
            public void onError(JMNewError error) {
                if (isShowing()) {
                    dismiss();
                }
                super.onError(error);
            }

            @Override
            public void onFailed(RequestResult data) {
                if (isShowing()) {
                    dismiss();
                }
                super.onFailed(data);
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                // getRsp gives the typed body; a null response means no toast, view change or
                // listener call.
                response = (RedbagViwerGetLuToFenRsp) getRsp(data);
                if (response != null) {
                    // The amount is formatted before any branch, so both the accepted view and
                    // onRemainUpdated get the truncated value. Statuses -1, 1 and 2 notify
                    // onStatus, 3 and 4 only toast, and any other status does nothing.
                    formatPartAmount(response);
                    if (response.status == -1) {
                        showToast("");
                        if (listener != null) {
                            listener.onStatus(response.status);
                        }
                    } else if (response.status == 0) {//领取成功
                        showAccepted();
                        if (listener != null) {
                            listener.onRemainUpdated(String.valueOf(response.remain), String.valueOf(response.partAmount));
                        }
                    } else if (response.status == 1) {//领完了
                        showToast("手慢了，红包抢完了~");
                        if (listener != null) {
                            listener.onStatus(response.status);
                        }
                    } else if (response.status == 2) {
                        showToast("");
                        if (listener != null) {
                            listener.onStatus(response.status);
                        }
                    } else if (response.status == 3) {
                        showToast("您已经抢过了~");
                    } else if (response.status == 4) {
                        showToast("");
                    }
                }
            }
        }, roomId, redEnvHashId, uid);
    }

    /**
     * Creates the toast on first use; afterwards setText and show reuse it.
     */
    private void showToast(String message) {
        if (toast == null) {
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            toast.show();
        } else {
            toast.setText(message);
            toast.show();
        }
    }

    /**
     * Truncates rather than rounds to two decimals: "12.345" becomes "12.34" and "5" becomes
     * "5.0"; an unparseable amount turns into an empty string, and an empty one is left unchanged.
     */
    private void formatPartAmount(RedbagViwerGetLuToFenRsp response) {
        if (!TextUtils.isEmpty(response.partAmount)) {
            try {
                float temp = Float.parseFloat(response.partAmount);
                temp = ((int) (temp * 100)) / 100.0f;
                response.partAmount = String.valueOf(temp);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                response.partAmount = "";
            }
        }
    }

    /**
     * Each piece of sender info is bound only when present; without a logo URL svipLogo keeps its
     * layout visibility.
     */
    private void bindUserInfo() {
        acceptButton.setText("");
        if (!TextUtils.isEmpty(avatar)) {
            Picasso.with(context)
                    .load(avatar)
                    .transform(new CircleTransform())
                    .into(headImage);
        }

        if (!TextUtils.isEmpty(nickName)) {
            nameView.setText(nickName);
        }

        if (!TextUtils.isEmpty(vipLogo)) {
            Picasso.with(context)
                    .load(vipLogo)
                    .into(svipLogo);
            svipLogo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,RedPacketDialog.this);
        // Ok, cancel and close all just dismiss without calling the listener; only accept contacts
        // the server.
        int i = v.getId();
        if (i == com.selrelor.web.R.id.btn_ok) {
            dismiss();

        } else if (i == R.id.btn_accept) {
            grabRedPacket(uid);

        } else if (i == com.selrelor.web.R.id.btn_cancel) {
            dismiss();

        } else if (i == com.selrelor.girls.R.id.btn_close) {
            dismiss();

        }
        NBSActionInstrumentation.onClickEventExit();SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * onStatus receives -1, 1 or 2; onRemainUpdated fires only on status 0, after the accepted
     * view is shown.
     */
    public interface RedPacketListener {
        public void onStatus(int status);

        public void onRemainUpdated(String remain, String partAmount);
    }

    public void setRedPacketListener(RedPacketListener listener) {
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        // Skipped when the Context is not an Activity or the Activity is finishing, so a reply
        // arriving after the Activity closes does not touch its window.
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
