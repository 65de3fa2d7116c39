/*
 * Runs a dialog where the user enters a red envelope count and a total amount, checks them against
 * server-supplied limits and the user's balance, and sends the packet. onCreate inflates and sizes
 * the window, then bindViews and setupListeners wire the inputs; setupListeners also starts
 * loadBalance. A send click checks the input again, shows progress and calls checkBindPhone, whose
 * outcome is posted to messageHandler, which either sends with the cached token or asks the user
 * to bind a phone. Send replies with code 10, 3 or 4 open a verifier or a PhoneVerifyDialog, and
 * their tokens retry the send. availableBalance is shared by the balance load, recharge and a
 * successful send, and dismiss reports it through SendCallback.
 */
package com.jm.android.jmav.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.im.msg.IMRedPacketSendMsg;
import com.jm.android.jmav.entity.BindInfoRsp;
import com.jm.android.jmav.entity.GratuitySettingsRsp;
import com.jm.android.jmav.entity.RedbagAnchorBuyLuToFenRsp;
import com.jm.android.jmav.entity.UserBalanceRsp;
import com.jm.android.jmav.avroom.AvRoomOverlay;
import com.jm.android.jmav.livecard.JavGtVerifyController;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.jmav.apis.SocialLiveApi;
import com.jm.android.jmav.reward2.RewardCache;
import com.jm.android.jmav.util.BaseTool;
import com.jm.android.jmav.util.DialogNetworkUtil;
import com.jm.android.selrelor.R;
import com.jm.android.jumeisdk.LeakSafeHandler;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;

/**
 * 发送红包窗口
 */
@NBSInstrumented
public class RedEnvelopeDialog extends AvBaseDialog implements View.OnClickListener {
    /**
     * 关闭按钮
     */
    public TextView closeText;
    /**
     * 关闭图标
     */
    private ImageView closeIcon;
    /**
     * 用户余额
     */
    TextView balanceText;
    /**
     * 充值按钮
     */
    private TextView rechargeText;
    /**
     * 发送按钮
     */
    TextView sendButton;
    /**
     * 红包个数输入框
     */
    EditText countEdit;
    /**
     * 红包总额输入框
     */
    EditText totalEdit;
    /**
     * 标题提示文字
     */
    TextView toastText;
    /**
     * 个数输入不合法时错误提示
     */
    TextView countErrorText;
    /**
     * 金额输入不合法时错误提示
     */
    TextView totalErrorText;

    /**
     * Created by showVerifyDialog and replaced only when no instance is currently showing; dismiss
     * closes it if it is still open.
     */
    private PhoneVerifyDialog phoneBindDialog;

    /**
     * Holds the count and per-packet limits and the prompt texts. setupListeners reads it once:
     * when it is null then, only the close controls get listeners. The text watchers and onClick
     * read it again on every event, so a later setSettings call changes validation.
     */
    GratuitySettingsRsp.RedEnvelopeFansSettingEntity redEnvelopeSetting;

    /**
     * 绑定手机状态更新成功
     */
    private final int MSG_TOKEN_FETCH = 13;
    /**
     * 绑定手机状态获取失败
     */
    private final int MSG_SEND_ERROR = 14;
    /**
     * 没有绑定手机弹提示
     */
    private final int MSG_BIND_REQUIRED = 15;

    /**
     * 用户余额
     */
    String balance;
    /**
     * 用户余额，为float类型
     */
    float availableBalance = 0f;
    /**
     * 红包个数
     */
    String countText;
    /**
     * 红包的总金额
     */
    String amountText;

    /**
     * Built in setupListeners only when a setting is present; handleSendError starts it when a
     * send reply carries code 10.
     */
    private JavGtVerifyController verifier;

    /**
     * 余额是否有变化
     */
    boolean balanceChanged = false;
    /**
     * 金额格式化，保留两位小数
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.00");

    /**
     * Reported to SendCallback on dismiss: 0 after the close button, 1 after a send whose reply
     * has a token, and 2 when the reply has no token.
     */
    int resultCode = 0;

    /**
     * Filled by a successful bind check and passed to PhoneVerifyDialog.setMobile.
     */
    String phoneNumber;
    /**
     * roomId and productId stay null until setRoomInfo is called, and are passed unchanged to both
     * send endpoints.
     */
    String roomId;//房间号
    String productId;

    /**
     * Written only by the count watcher. The total watcher reads it to decide the button state, so
     * it reflects the last count edit, not the current total.
     */
    boolean countValid = false;//个数输入，值是否合法，填写合法时才能点击发包按钮
    /**
     * The bind-check listeners post one of three codes here. The dialog then sends with the cached
     * token, shows a failure toast, or shows the bind alert, and the last two also hide the
     * progress bar.
     */
    LeakSafeHandler messageHandler = new LeakSafeHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TOKEN_FETCH:
                    fetchTokenAndSend();
                    break;
                case MSG_SEND_ERROR:
                    hideProgress();
                    Toast.makeText(context, "获取绑定手机号状态失败", Toast.LENGTH_SHORT).show();
                    break;
                case MSG_BIND_REQUIRED:
                    hideProgress();
                    showBindPhoneAlert();
                    break;
                default:
                    break;
            }
            return false;
        }
    });
    /**
     * Kept in a field so dismiss can close it if it is still showing.
     */
    private RechargeDialog rechargeDialog = null;
    /**
     * Kept so dismiss can close the bind alert along with this dialog.
     */
    private AlertDialog bindAlert = null;
    /**
     * Taken from getContext() after the base constructor runs, and used for toasts and the
     * verifier.
     */
    public Context context;
    /**
     * Invoked from dismiss only when balanceChanged is true.
     */
    private SendCallback callback;
    /**
     * progressBar and progressLayout are shown in turn by showProgress and hideProgress.
     */
    ProgressBar progressBar;
    RelativeLayout progressLayout;
    /**
     * Used to inflate the layout, read resources and screen size, start activities, and skip show
     * and dismiss while it is finishing.
     */
    Activity activity;

    /**
     * The setting may be null. Views do not exist until onCreate, so only plain fields are stored
     * here.
     */
    public RedEnvelopeDialog(Activity activity, GratuitySettingsRsp.RedEnvelopeFansSettingEntity redEnvelopeSetting, SendCallback callback) {
        super(activity, R.style.dialog_translucent);
        this.activity = activity;
        context = getContext();
        this.redEnvelopeSetting = redEnvelopeSetting;
        this.callback = callback;
    }

    /**
     * Takes the nested fan setting from the response, or null when the response is null.
     */
    public void setSettings(GratuitySettingsRsp setting) {
        this.redEnvelopeSetting = (setting != null ? setting.redEnvelopeFansSetting : null);
    }

    /**
     * Must be called before a send, because sendRedPacket passes these values as they are.
     */
    public void setRoomInfo(String roomId, String productId) {
        this.roomId = roomId;
        this.productId = productId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.luzhuan_red_envelope_dialog, null);
        setContentView(view);
        // Touches outside the dialog do not close it, so only the close controls or a finished
        // send end it.
        setCanceledOnTouchOutside(false);
        Window dialogWin = getWindow();
        if (dialogWin != null) {
            WindowManager.LayoutParams lps = dialogWin.getAttributes();
            lps.width = BaseTool.getScreenWidth(activity) - BaseTool.dpToPx(activity, 60f);
            lps.height = BaseTool.dpToPx(activity, 300f);
            dialogWin.setAttributes(lps);
        }
        bindViews();
        setupListeners();
    }

    /**
     * 初始化界面元素
     */
    public void bindViews() {
        // Resolves every view used later. The send button starts unclickable until the input
        // passes validation.
        closeText = (TextView) findViewById(R.id.tv_title_close);
        closeIcon = (ImageView) findViewById(R.id.iv_title_close);
        toastText = (TextView) findViewById(R.id.tv_title_toast);
        countErrorText = (TextView) findViewById(R.id.tv_et_error_count);
        totalErrorText = (TextView) findViewById(R.id.tv_et_error_total);
        countEdit = (EditText) findViewById(R.id.et_count);
        totalEdit = (EditText) findViewById(R.id.et_total);
        balanceText = (TextView) findViewById(R.id.tv_jm_balance);
        rechargeText = (TextView) findViewById(R.id.tv_recharge);
        sendButton = (TextView) findViewById(R.id.tv_confirm_send);
        sendButton.setClickable(false);
        progressLayout = (RelativeLayout) findViewById(R.id.rl_no_progressBar);
        // This id comes from a different R class than the other views.
        progressBar = (ProgressBar) findViewById(com.selrelor.girls.R.id.progressBar);
    }

    /**
     * 设置界面元素的事件处理
     */
    public void setupListeners() {
        // The close controls are wired even without a setting, so the dialog can always be closed.
        closeIcon.setOnClickListener(this);
        closeText.setOnClickListener(this);
        if (redEnvelopeSetting != null) {
            countEdit.setHint(redEnvelopeSetting.redEvnCntDefaultText);//红包默认个数
            totalEdit.setHint(redEnvelopeSetting.redEvnAmountDefaultText);//默认金额

            // The dialog compares the user's own id with the peer member's id. When they match,
            // the ownership hint is hidden. sendRedPacket makes the same comparison to pick the
            // anchor endpoint.
            if (VideoMemberRegistry.selfMemberInfo.getUserId().equals(VideoMemberRegistry.peerMemberInfo.getUserId())) {//是主播自己
                toastText.setVisibility(View.GONE);
            } else {
                toastText.setVisibility(View.VISIBLE);
                toastText.setText(redEnvelopeSetting.redEvnToAnchorMoneyText);//红包发送金额将归属于主播
            }

            rechargeText.setOnClickListener(this);
            sendButton.setOnClickListener(this);

            // availableBalance stays 0 until this reply arrives, so any positive total shows the
            // insufficient state until then.
            loadBalance();//获取用户余额

            countEdit.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The count is checked against redEvnMinCnt and redEvnMaxCnt, and countValid
                    // is set. The per-packet amount is then checked again with the current total,
                    // because a new count changes that amount even when the total is unchanged.
                    String countString = s.toString();
                    if (TextUtils.isEmpty(countString)) {//红包个数未输入
                        countErrorText.setVisibility(View.GONE);
                        setDisabledState();
                    } else {
                        if (redEnvelopeSetting != null) {
                            // When the count is too high, the max prompt is shown, the count turns
                            // red and countValid is cleared. A count below the minimum is handled
                            // the same way with the min prompt.
                            if (Integer.parseInt(countString) > redEnvelopeSetting.redEvnMaxCnt) {//超出限制
                                countErrorText.setVisibility(View.VISIBLE);
                                countErrorText.setText(redEnvelopeSetting.redEvnMaxCountPrompt);
                                countEdit.setTextColor(activity.getResources().getColor(R.color.red));
                                countValid = false;
                            } else if (Integer.parseInt(countString) < redEnvelopeSetting.redEvnMinCnt) {
                                countErrorText.setVisibility(View.VISIBLE);
                                countErrorText.setText(redEnvelopeSetting.redEvnMinCountPrompt);
                                countEdit.setTextColor(activity.getResources().getColor(R.color.red));
                                countValid = false;
                            } else {
                                countErrorText.setVisibility(View.GONE);
                                countEdit.setTextColor(activity.getResources().getColor(R.color.reward_rank_name_man));
                                countValid = true;
                            }

                            //检测单个红包的金额是否合法，且考虑了包数限制
                            String total = totalEdit.getText().toString().trim();
                            // Without a total there is no per-packet amount to check, so the
                            // button stays disabled.
                            if (TextUtils.isEmpty(total)) {
                                setDisabledState();
                            } else {
                                float singleRedEvnelopeAmount;
                                try {
                                    // Per-packet amount = total / count. For example, total "10"
                                    // and count "4" give 2.5. A total that does not parse disables
                                    // the button and skips the range checks.
                                    singleRedEvnelopeAmount = Float.parseFloat(total) / Float.parseFloat(countString);
                                } catch (NumberFormatException e) {
                                    setDisabledState();
                                    return;
                                }
                                // Amounts below perRedEvnMin or above perRedEvnMax show the
                                // matching prompt in red and disable the button.
                                if (singleRedEvnelopeAmount < redEnvelopeSetting.perRedEvnMin) {//单个红包金额过低
                                    totalErrorText.setVisibility(View.VISIBLE);
                                    totalErrorText.setText(redEnvelopeSetting.perRedEvnMinPrompt);
                                    totalEdit.setTextColor(activity.getResources().getColor(R.color.red));
                                    setDisabledState();
                                } else if (singleRedEvnelopeAmount > redEnvelopeSetting.perRedEvnMax) {//单个红包金额过高
                                    totalErrorText.setVisibility(View.VISIBLE);
                                    totalErrorText.setText(redEnvelopeSetting.perRedEvnMaxPrompt);
                                    totalEdit.setTextColor(activity.getResources().getColor(R.color.red));
                                    setDisabledState();
                                } else {
                                    // The balance check in refreshSendState runs only when both
                                    // the count and the per-packet amount are in range.
                                    if (countValid) {
                                        refreshSendState(total);
                                    } else {
                                        setDisabledState();
                                    }
                                    totalErrorText.setVisibility(View.GONE);
                                    totalEdit.setTextColor(activity.getResources().getColor(R.color.reward_rank_name_man));
                                }
                            }
                        }
                    }
                }

            });

            totalEdit.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Mirrors the count watcher but does not check the count range again. It
                    // relies on countValid from the last count edit. When the setting is null,
                    // both range checks are skipped and the amount goes straight to the
                    // button-state step.
                    String totalString = s.toString();
                    String countString = countEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(totalString)) {//红包总金额未输入
                        totalErrorText.setVisibility(View.GONE);
                        setDisabledState();
                    } else if (TextUtils.isEmpty(countString)) {//红包个数未输入
                        setDisabledState();
                    } else {
                        //已经输入了红包总金额和个数
                        float singleRedEvnelopeAmount;
                        try {
                            // Same division as in the count watcher. For example, total "9" and
                            // count "3" give 3.0 per packet.
                            singleRedEvnelopeAmount = Float.parseFloat(totalString) / Float.parseFloat(countString);
                        } catch (NumberFormatException e) {
                            setDisabledState();
                            return;
                        }
                        if (redEnvelopeSetting != null && singleRedEvnelopeAmount < redEnvelopeSetting.perRedEvnMin) {//单个红包金额过低
                            totalErrorText.setVisibility(View.VISIBLE);
                            totalErrorText.setText(redEnvelopeSetting.perRedEvnMinPrompt);
                            totalEdit.setTextColor(activity.getResources().getColor(R.color.red));
                            setDisabledState();
                        } else if (redEnvelopeSetting != null && singleRedEvnelopeAmount > redEnvelopeSetting.perRedEvnMax) {//单个红包金额过高
                            totalErrorText.setVisibility(View.VISIBLE);
                            totalErrorText.setText(redEnvelopeSetting.perRedEvnMaxPrompt);
                            totalEdit.setTextColor(activity.getResources().getColor(R.color.red));
                            setDisabledState();
                        } else {
                            // With a valid count, the button state depends only on the balance.
                            // Otherwise the button stays disabled while the amount error is
                            // cleared.
                            if (countValid) {
                                refreshSendState(totalString);
                            } else {
                                setDisabledState();
                            }
                            totalErrorText.setVisibility(View.GONE);
                            totalEdit.setTextColor(activity.getResources().getColor(R.color.reward_rank_name_man));
                        }
                    }
                }
            });

            // Each callback makes the window content visible again after handleSendError hid it.
            // Only onSuccess goes further: it caches the token and retries the send with it.
            verifier = new JavGtVerifyController(context);
            verifier.setListener(new JavGtVerifyController.VerifyCallback() {

                @Override
                public void onCancel() {
                    if (getWindow() != null && getWindow().getDecorView() != null) {
                        getWindow().getDecorView().setVisibility(View.VISIBLE);
                    }
                    Toast.makeText(context, "验证失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(String token) {
                    if (getWindow() != null && getWindow().getDecorView() != null) {
                        getWindow().getDecorView().setVisibility(View.VISIBLE);
                    }
                    // The token is cached so that later sends through fetchTokenAndSend reuse it.
                    RewardCache.getInstance(activity).setRewardToken(token);
                    sendRedPacket(token);
                }

                @Override
                public void onFailure() {
                    if (getWindow() != null && getWindow().getDecorView() != null) {
                        getWindow().getDecorView().setVisibility(View.VISIBLE);
                    }
                    Toast.makeText(context, "验证失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 刷新发送按钮的状态
     *
     * @param total 红包金额
     */
    void refreshSendState(String total) {
        // Picks one of three button states from the total. Empty gives disabled, more than
        // availableBalance gives insufficient, and anything else gives enabled. For example, with
        // a balance of 50.00, "60" shows insufficient and "30" enables sending.
        if (TextUtils.isEmpty(total)) {//红包总金额未输入
            setDisabledState();
        } else {
            float value = Float.parseFloat(total);
            if (value > availableBalance) {//余额不足
                setInsufficientState();
            } else {
                //直接发送
                setEnabledState();
            }
        }
    }

    /**
     * 设置为余额不足的显示状态
     */
    void setInsufficientState() {
        // Looks the same as the disabled state but labels the button as short of balance.
        sendButton.setClickable(false);
        sendButton.setText("余额不足");
        sendButton.setTextColor(activity.getResources().getColor(R.color.reward_rank_name_man));
        sendButton.setBackgroundResource(com.selrelor.web.R.drawable.redpacket_dialog_btn_bg);
    }

    /**
     * 设置禁用状态
     */
    void setDisabledState() {
        // Resets the label and plain style and makes the button unclickable.
        sendButton.setClickable(false);
        sendButton.setText("发红包");
        sendButton.setTextColor(activity.getResources().getColor(R.color.reward_rank_name_man));
        sendButton.setBackgroundResource(com.selrelor.web.R.drawable.redpacket_dialog_btn_bg);
    }

    /**
     * 设置可用状态
     */
    void setEnabledState() {
        // The only state that makes the button clickable. onClick still checks every rule again
        // before sending.
        sendButton.setClickable(true);
        sendButton.setText("发红包");
        sendButton.setTextColor(activity.getResources().getColor(R.color.red));
        sendButton.setBackgroundResource(com.selrelor.web.R.drawable.redpacket_dialog_btn_bg2);
    }

    /**
     * 查询用户余额
     */
    void loadBalance() {
        // Errors and failures leave availableBalance and the label unchanged.
        RspRequestListener listener = new RspRequestListener() {
            @Override
            public void onError(JMNewError error) {
            }

            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                UserBalanceRsp userBalanceRsp = (UserBalanceRsp) getRsp(data);
                if (userBalanceRsp != null) {
                    // The balance is parsed only when non-empty, and then the current total is
                    // checked again against it.
                    balance = userBalanceRsp.balance;
                    String total = totalEdit.getText().toString().trim();

                    if (!TextUtils.isEmpty(balance)) {
                        availableBalance = Float.parseFloat(balance);
                        refreshSendState(total);
                    }
                    // The balance string is cached even when it is empty, and shown through an
                    // HTML-formatted string resource.
                    RewardCache.getInstance(activity).setUserBalance(balance);
                    balanceText.setText(Html.fromHtml(activity.getResources().getString(R.string.usage_balance, balance)));//用户余额
                }
            }
        };
        // Queries the balance of the user's own member id.
        SocialLiveApi.getUserBalance(listener, VideoMemberRegistry.selfMemberInfo.getUserId(), UserBalanceRsp.class);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Every return path calls the paired exit and tracking hooks, so each early return below
        // repeats them.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();

        if (id == R.id.iv_title_close || id == R.id.tv_title_close) {
            // Closing sets the result to 0. dismiss reports it only if the balance changed
            // earlier, for example after a recharge.
            resultCode = 0;
            dismiss();
        } else if (id == R.id.tv_recharge) {
            // Rapid repeat taps are ignored here, which prevents opening duplicate recharge
            // dialogs.
            if (DialogNetworkUtil.isFastClick()) {
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Passes the setting's balanceTip, or null when there is no setting.
            rechargeDialog = new RechargeDialog(activity, redEnvelopeSetting == null ? null : redEnvelopeSetting.balanceTip);
            rechargeDialog.setRechargeListener(new RechargeDialog.RechargeListener() {

                @Override
                public void onRecharged(float amount) {
                    balanceChanged = true;
                    // Adds the recharged amount, then rounds to two decimals by formatting and
                    // parsing. For example, 12.3f + 0.1f gives about 12.400001, which becomes
                    // "12.40" and then 12.4.
                    availableBalance += amount;
                    availableBalance = parseAmount(decimalFormat.format(availableBalance));
                    String total = totalEdit.getText().toString().trim();
                    refreshSendState(total);
                    // The label shows the float's plain string, so 12.4 is shown as "12.4".
                    balanceText.setText(Html.fromHtml(activity.getResources().getString(R.string.usage_balance, availableBalance + "")));//用户余额
                }

                @Override
                public void onFailure() {
                }

                @Override
                public void onCancel() {
                }
            });
            rechargeDialog.setActivity(activity);
            rechargeDialog.show();
        } else if (id == R.id.tv_confirm_send) {
            if (DialogNetworkUtil.isFastClick()) {
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // The inputs are stored in fields because sendRedPacket reads countText and amountText
            // later, after the asynchronous bind check. The checks below repeat the watchers in
            // this order: count present, count range, amount present, balance, per-packet range.
            countText = countEdit.getText().toString().trim();
            amountText = totalEdit.getText().toString().trim();

            if (TextUtils.isEmpty(countText) || redEnvelopeSetting == null) {//红包个数未输入
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            if (Integer.parseInt(countText) < redEnvelopeSetting.redEvnMinCnt) {//未达到最小包数限制
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            if (Integer.parseInt(countText) > redEnvelopeSetting.redEvnMaxCnt) {//超出最大包数限制
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            if (TextUtils.isEmpty(amountText)) {//红包总金额未输入
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            if (Float.parseFloat(amountText) > availableBalance) {//余额不足
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            // For example, amount "20" and count "8" give 2.5 per packet, which must lie within
            // perRedEvnMin and perRedEvnMax.
            float singleRedEvnelopeAmount = Float.parseFloat(amountText) / Float.parseFloat(countText);
            if (singleRedEvnelopeAmount < redEnvelopeSetting.perRedEvnMin) {//单个红包金额过低
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            if (singleRedEvnelopeAmount > redEnvelopeSetting.perRedEvnMax) {//单个红包金额过高
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            //发红包
            AvRoomOverlay.toggleSoftKeyboard(activity, totalEdit, false);
            // Progress is shown before the bind check. Each error, alert and send-result path
            // hides it again.
            showProgress();
            checkBindPhone();
        }

        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The button area is made invisible rather than gone, so the layout keeps its size while the
     * bar shows.
     */
    void showProgress() {
        progressLayout.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    void hideProgress() {
        progressLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * 查询用户是否绑定手机，未绑定则提示设置
     */
    void checkBindPhone() {
        // The handler parses the response and exposes its code and data to the listener. Code
        // 31500 is routed to the bind alert and any other error code to the failure toast. A
        // successful reply leads to sending only when it has data with a non-empty phone number
        // and the code is not 31500.
        FastJsonCommonHandler<BindInfoRsp> handler = new FastJsonCommonHandler<>(BindInfoRsp.class);
        RspRequestListener listener = new RspRequestListener() {
            @Override
            public void onError(JMNewError error) {
                int code = handler.getCode();
                if (31500 == code) {//用户手机没有绑定
                    messageHandler.sendEmptyMessage(MSG_BIND_REQUIRED);
                } else {
                    messageHandler.sendEmptyMessage(MSG_SEND_ERROR);
                }
            }

            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
                int code = handler.getCode();
                if (31500 == code) {//用户手机没有绑定
                    messageHandler.sendEmptyMessage(MSG_BIND_REQUIRED);
                } else {
                    messageHandler.sendEmptyMessage(MSG_SEND_ERROR);
                }
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                int code = handler.getCode();
                // A reply with no data is treated the same as an unbound phone.
                if (handler.getData() == null) {
                    messageHandler.sendEmptyMessage(MSG_BIND_REQUIRED);
                } else {
                    phoneNumber = handler.getData().phoneNumber;
                    if (code == 31500 || TextUtils.isEmpty(phoneNumber)) {//未绑定手机
                        messageHandler.sendEmptyMessage(MSG_BIND_REQUIRED);
                    } else {
                        messageHandler.sendEmptyMessage(MSG_TOKEN_FETCH);
                    }
                }
            }
        };
        SocialLiveApi.getBindInfo(activity, listener, handler);
    }

    /**
     * Parses the count saved by onClick and calls the anchor or viewer endpoint. Any exception is
     * printed and no request is made.
     */
    void sendRedPacket(String token) {
        try {
            if (VideoMemberRegistry.selfMemberInfo.getUserId().equals(VideoMemberRegistry.peerMemberInfo.getUserId())) {//是主播自己
                requestSendRedPacketToSelf(roomId, Integer.parseInt(countText), amountText, productId, token);
            } else {
                requestSendRedPacket(roomId, Integer.parseInt(countText), amountText, productId, token);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends with whatever token RewardCache holds. If the server replies with code 3, 4 or 10,
     * handleSendError starts verification and the new token retries the send.
     */
    void fetchTokenAndSend() {
        String token = RewardCache.getInstance(activity).getRewardToken();
        sendRedPacket(token);
    }

    /**
     * 弹出验证的dialog
     */
    void showVerifyDialog() {
        // A new dialog is built only when none is showing, so repeated replies do not stack
        // dialogs. Cancel does nothing, because the progress bar was already hidden.
        if (phoneBindDialog == null || !phoneBindDialog.isShowing()) {
            phoneBindDialog = new PhoneVerifyDialog(activity, new PhoneVerifyDialog.VerifyListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onVerified(String token) {
                    RewardCache.getInstance(activity).setRewardToken(token);
                    sendRedPacket(token);
                }
            });
            phoneBindDialog.setMobile(phoneNumber);
            phoneBindDialog.show();
        }
    }

    /**
     * 弹出提示，要求先绑定手机
     */
    void showBindPhoneAlert() {
        // Confirm opens the bind settings screen and cancel only closes the alert. The alert is
        // kept in bindAlert so dismiss can close it.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("提示");
        builder.setMessage("为了保证您的资金安全,需要先绑定手机才能进行红包打赏或余额充值");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(DialogInterface d, int which) {
                openBindPhoneSettings();
                SensorsDataAutoTrackHelper.trackDialog(d, which);
            }
        });
        builder.setNegativeButton("取消", null);
        bindAlert = builder.create();
        bindAlert.show();
    }

    /**
     * 打开设置手机页，设置绑定手机
     */
    void openBindPhoneSettings() {
        // Opens a screen through an implicit action string with a "phone" extra set to false.
        Intent mIntent = new Intent("com.jm.android.selrelor.ACTION.SUB.SET");
        Bundle bd = new Bundle();
        bd.putBoolean("phone", false);
        mIntent.putExtras(bd);
        activity.startActivity(mIntent);
    }

    /**
     * 发送红包
     *
     * @param roomid       房间号
     * @param redEnvCnt    红包个数
     * @param redEnvAmount 红包总金额
     * @param productId    房间商品id
     * @param token        验证token
     */
    private void requestSendRedPacket(String roomid, int redEnvCnt, String redEnvAmount, String productId, String token) {
        // Code 3, 4 or 10 from either onFailed or onSuccess goes to handleSendError, and the
        // dialog stays open for the retry. On a success reply with a token, the new token is
        // cached, the result becomes 1 and the amount is taken off the balance. The packet's IM
        // message is then posted on EventBus.
        FastJsonCommonHandler<RedbagAnchorBuyLuToFenRsp> handler = new FastJsonCommonHandler<>(RedbagAnchorBuyLuToFenRsp.class);
        RspRequestListener listener = new RspRequestListener() {
            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
                hideProgress();
                int retCode = handler.getCode();
                if (retCode == 3 || retCode == 4 || retCode == 10) {
                    handleSendError(retCode);
                } else {
                    Toast.makeText(context, "发送失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(JMNewError error) {
                super.onError(error);
                hideProgress();
                Toast.makeText(context, "发送失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                hideProgress();
                int retCode = handler.getCode();
                if (retCode == 3 || retCode == 4 || retCode == 10) {
                    handleSendError(retCode);
                } else {
                    if (handler.getData() != null && !TextUtils.isEmpty(handler.getData().token)) {
                        RewardCache.getInstance(activity).setRewardToken(handler.getData().token);
                        balanceChanged = true;
                        resultCode = 1;
                        // Subtracts and rounds to two decimals. For example, 20.00 minus "5.5"
                        // gives 14.5.
                        availableBalance -= Float.parseFloat(amountText);
                        availableBalance = parseAmount(decimalFormat.format(availableBalance));

                        if (handler.getData().msgdata != null) {
                            IMRedPacketSendMsg msg = handler.getData().msgdata.convertToIMMsg();
                            EventBus.getDefault().post(msg);
                        }
                    } else {
                        Toast.makeText(context, "发送失败", Toast.LENGTH_SHORT).show();
                        resultCode = 2;
                    }
                    // Closes after both a sent packet and a reply without a token. dismiss then
                    // reports the result through the callback when the balance changed.
                    dismiss();
                }
            }
        };
        SocialLiveApi.buyFansForViewer(listener, roomid, redEnvCnt, redEnvAmount, productId, token, handler);
    }

    /**
     * Called from both send listeners. Codes 3 and 4 open the phone verification dialog, and any
     * other code is ignored.
     */
    void handleSendError(int retCode) {
        // Code 10 hides this dialog's window content while the verifier runs. The verifier's
        // onCancel, onSuccess and onFailure make it visible again.
        if (retCode == 10) {
            if (getWindow() != null && getWindow().getDecorView() != null) {
                getWindow().getDecorView().setVisibility(View.GONE);
            }
            verifier.startVerify();
        } else if (retCode == 3 || retCode == 4) {
            showVerifyDialog();
        }
    }

    /**
     * 主播给自己的粉丝团发红包
     *
     * @param roomid       房间号
     * @param redEnvCnt    红包个数
     * @param redEnvAmount 红包总金额
     * @param productId    房间商品id
     * @param token        验证token
     */
    private void requestSendRedPacketToSelf(String roomid, int redEnvCnt, String redEnvAmount, String productId, String token) {
        // Same flow as requestSendRedPacket, except that it calls the anchor endpoint.
        FastJsonCommonHandler<RedbagAnchorBuyLuToFenRsp> handler = new FastJsonCommonHandler<>(RedbagAnchorBuyLuToFenRsp.class);
        RspRequestListener listener = new RspRequestListener() {
            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
                hideProgress();
                int retCode = handler.getCode();
                if (retCode == 3 || retCode == 4 || retCode == 10) {
                    handleSendError(retCode);
                } else {
                    Toast.makeText(context, "发送失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(JMNewError error) {
                super.onError(error);
                hideProgress();
                Toast.makeText(context, "发送失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                hideProgress();
                int retCode = handler.getCode();
                if (retCode == 3 || retCode == 4 || retCode == 10) {
                    handleSendError(retCode);
                } else {
                    if (handler.getData() != null && !TextUtils.isEmpty(handler.getData().token)) {
                        RewardCache.getInstance(activity).setRewardToken(handler.getData().token);
                        balanceChanged = true;
                        resultCode = 1;
                        availableBalance -= Float.parseFloat(amountText);
                        availableBalance = parseAmount(decimalFormat.format(availableBalance));

                        if (handler.getData().msgdata != null) {
                            IMRedPacketSendMsg msg = handler.getData().msgdata.convertToIMMsg();
                            EventBus.getDefault().post(msg);
                        }
                    } else {
                        Toast.makeText(context, "发送失败", Toast.LENGTH_SHORT).show();
                        resultCode = 2;
                    }
                    dismiss();
                }
            }
        };
        SocialLiveApi.buyFansForAnchor(listener, roomid, redEnvCnt, redEnvAmount, productId, token, handler);
    }

    @Override
    public void show() {
        // Skips showing when there is no activity or it is finishing.
        if (activity != null && !activity.isFinishing()) {//判断activity是否正常
            super.show();
        }
    }

    /**
     * This override and setOnCancelListener below only delegate to the base class.
     */
    @Override
    public void onContextMenuClosed(Menu menu) {
        super.onContextMenuClosed(menu);
    }

    @Override
    public void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        super.setOnCancelListener(onCancelListener);
    }

    /**
     * When the activity is finishing, nothing runs, including the callback. Otherwise child
     * dialogs are closed first, the result and balance are reported if the balance changed, the
     * keyboard is hidden, and the dialog is closed.
     */
    @Override
    public void dismiss() {
        if (activity != null && !activity.isFinishing()) {
            if (phoneBindDialog != null && phoneBindDialog.isShowing()) {
                phoneBindDialog.dismiss();
            }
            if (rechargeDialog != null && rechargeDialog.isShowing()) {
                rechargeDialog.dismiss();
            }
            if (bindAlert != null && bindAlert.isShowing()) {
                bindAlert.dismiss();
            }
            if (balanceChanged) {
                callback.onSendFinished(resultCode, availableBalance);
            }
            AvRoomOverlay.toggleSoftKeyboard(activity, totalEdit, false);
            super.dismiss();
        }
    }

    /**
     * 将金额字符串转为float
     */
    float parseAmount(String value) {
        // Returns 0 when the string does not parse. For example, "12.40" gives 12.4.
        float rlt = 0;
        try {
            rlt = Float.parseFloat(value);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rlt;
    }

    /**
     * result is resultCode (0, 1 or 2) and balance is the rounded availableBalance at dismiss.
     */
    public interface SendCallback {
        void onSendFinished(int result, float balance);
    }

}
