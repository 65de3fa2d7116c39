/*
 * Shows a bottom-anchored dialog in a live room where the viewer picks a red-envelope option from
 * a paged grid, then either opens a separate picker (type 1) or pays a fixed amount from the
 * account balance (type 2). A balance payment runs as a chain: checkBindInfo checks the phone
 * binding, a posted message sends the reward with the cached token, and the result comes back as
 * another message. Most network and child-dialog callbacks only post a message code to
 * messageHandler, which updates the views and sets idle back to true. dismiss refuses to close
 * while idle is false, so every branch of the chain must end by resetting it.
 */
package com.jm.android.jmav.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.jmav.adapter.RedEnvelopePagerAdapter;
import com.jm.android.jmav.apis.SocialLiveApi;
import com.jm.android.jmav.reward2.RewardCache;
import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.im.msg.IMRedEnvelopeMsg;
import com.jm.android.jmav.entity.BalanceRewardRsp;
import com.jm.android.jmav.entity.BindInfoRsp;
import com.jm.android.jmav.entity.GratuitySettingsRsp;
import com.jm.android.jmav.entity.UserBalanceRsp;
import com.jm.android.jmav.livecard.JavGtVerifyController;
import com.jm.android.jmav.social.RspRequestListener;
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
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class RewardDialog extends AvBaseDialog implements ViewPager.OnPageChangeListener, View.OnClickListener, RedEnvelopePagerAdapter.OnRewardClickListener {

    /**
     * Used for inflation, resources, toasts and preferences; several child dialogs and the
     * settings launch cast it to Activity, so callers must pass an Activity.
     */
    Context context;
    private Intent intent;
    private int roomId;
    private String payee;

    private PhoneVerifyDialog bindPhoneDialog;
    private ViewPager viewPager;
    private RedEnvelopePagerAdapter rewardPagerAdapter;
    private LinearLayout indexLayout;
    /**
     * One dot per pager page, filled by updateIndexIndicator and recoloured by onPageSelected; it
     * stays empty when there is a single page.
     */
    private ArrayList<ImageView> indexImages = new ArrayList<>();
    TextView balanceText;
    private TextView chargeText;
    TextView sendText;
    TextView lutoFansTip;
    RelativeLayout progressLayout;
    /**
     * Formats every balance this class computes to two decimals, e.g. 7.5 becomes "7.50".
     */
    DecimalFormat moneyFormat = new DecimalFormat("0.00");
    RechargeDialog rechargeDialog;
    RedEnvelopeDialog rewardSelectDialog;
    private Toast toast;
    /**
     * Set only by onRewardItemClick; sendText stays disabled until then, which is what lets
     * onClick and sendReward read it without a null check.
     */
    GratuitySettingsRsp.RedEnvelopeFansSettingEntity.ListEntity selectedEntry;
    /**
     * Entry of the previous balance send tap; compared by reference with selectedEntry to decide
     * whether a repeat tap counts toward the running countdown.
     */
    private GratuitySettingsRsp.RedEnvelopeFansSettingEntity.ListEntity lastEntry;
    String phoneNumber;
    /**
     * Balance is kept as text and turned into a number with parseFloat each time, so a null or
     * malformed value counts as 0.
     */
    String balance;
    /**
     * Whole seconds left on the send countdown; 0 means no countdown and the plain send label.
     */
    long countdownSeconds;
    SendCountdownTimer countdownTimer;
    JavGtVerifyController verifyHelper;
    GratuitySettingsRsp rewardSettings;
    private List<GratuitySettingsRsp.RedEnvelopeFansSettingEntity.ListEntity> fansList;
    /**
     * False from the moment a balance payment starts until a handler branch ends it; dismiss
     * checks it to keep the dialog open mid-payment.
     */
    boolean idle = true;
    /**
     * Shared by sendReward's request and its listener, and read again by the success branch for
     * the message payload, so only one send should be in flight at a time.
     */
    final FastJsonCommonHandler<BalanceRewardRsp> rewardHandler = new FastJsonCommonHandler<>(BalanceRewardRsp.class);
    private final int MSG_PAY_SUCCESS = 3;
    private final int MSG_PAY_CANCEL = 4;
    private final int MSG_PAY_FAIL = 6;
    private final int MSG_BALANCE_REFRESH = 9;
    private final int MSG_TOKEN_FETCH = 13;
    private final int MSG_BIND_QUERY_FAILED = 14;
    private final int MSG_BIND_REQUIRED = 15;
    private final int MSG_SEND_ERROR = 17;
    private final int MSG_RECHARGE_SUCCESS = 18;
    private final int MSG_RECHARGE_CANCEL = 19;
    private final int MSG_RECHARGE_FAIL = 20;
    private final int MSG_DIALOG_DISMISS = 21;
    private final int MSG_SELECT_FAIL = 22;
    private final int MSG_SELECT_CANCEL = 23;
    /**
     * Message codes are handled here so that view updates from network and dialog callbacks all go
     * through one place.
     */
    LeakSafeHandler messageHandler = new LeakSafeHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Code 100 redraws the send label from countdownSeconds: plain text at zero,
                // otherwise the counter text with the seconds left.
                case 100:
                    if (countdownSeconds == 0) {
                        sendText.setText(R.string.reward_send);
                    } else {
                        sendText.setText(context.getString(R.string.reward_counter, String.valueOf(countdownSeconds)));
                    }
                    break;
                case MSG_PAY_SUCCESS:
                    JavLogger.debug("RewardDialog", "余额支付成功——mount:" + selectedEntry.amount);
                    showToast("红包打赏成功");
                    hideProgress();
                    // idle must be true before dismiss below, because dismiss only shows a toast
                    // while a payment is in progress.
                    idle = true;
                    // processSend "2" closes the dialog after a payment; any other value restarts
                    // the countdown, e.g. processSendTime "30" gives a 30000 ms timer ticking
                    // every second.
                    if ("2".equals(selectedEntry.processSend)) {
                        dismiss();
                    } else {
                        if (countdownTimer != null) {
                            countdownTimer.cancel();
                        }
                        countdownTimer = new SendCountdownTimer(parseLong(rewardSettings.redEnvelopeFansSetting.processSendTime) * 1000, 1000);
                        countdownTimer.start();
                    }
                    // When the reply carries message data, it is converted to an IM red-envelope
                    // message and posted on the default EventBus.
                    if (rewardHandler.getData().msgdata != null) {
                        IMRedEnvelopeMsg redEnvelopeMsg = rewardHandler.getData().msgdata.convertToIMMsg();
                        EventBus.getDefault().post(redEnvelopeMsg);
                    }
                    break;
                case MSG_PAY_CANCEL:
                    idle = true;
                    showToast("用户取消余额支付");
                    hideProgress();
                    break;
                case MSG_PAY_FAIL:
                    idle = true;
                    showToast("用户余额支付失败");
                    hideProgress();
                    break;
                case MSG_BALANCE_REFRESH:
                // Recharge success shares the refresh path: balance was already updated by the
                // recharge callback, and here it is cached and shown.
                case MSG_RECHARGE_SUCCESS:
                    idle = true;
                    hideProgress();
                    RewardCache.getInstance(context).setUserBalance(balance);
                    balanceText.setText(Html.fromHtml(context.getResources().getString(R.string.usage_balance, balance)));
                    break;
                case MSG_BIND_QUERY_FAILED:
                    idle = true;
                    hideProgress();
                    showToast("获取绑定手机号状态失败");
                    break;
                case MSG_TOKEN_FETCH:
                    // idle stays false here because the payment continues into sendReward with the
                    // token cached earlier.
                    String token = RewardCache.getInstance(context).getRewardToken();
                    sendReward(token);
                    break;
                case MSG_BIND_REQUIRED:
                    idle = true;
                    hideProgress();
                    showBindPhoneAlert();
                    break;
                case MSG_SEND_ERROR:
                    idle = true;
                    hideProgress();
                    // arg1 holds the reply code copied in sendReward: 10 starts the verify
                    // controller, while 3 and 4 open the phone verify dialog.
                    if (msg.arg1 == 10) {
                        verifyHelper.startVerify();
                    } else {
                        showBindPhoneDialog();
                    }
                    break;
                case MSG_RECHARGE_CANCEL:
                    idle = true;
                    break;
                case MSG_RECHARGE_FAIL:
                    idle = true;
                    break;
                case MSG_DIALOG_DISMISS:
                    idle = true;
                    RewardDialog.this.dismiss();
                    break;
                case MSG_SELECT_FAIL:
                    idle = true;
                    break;
                case MSG_SELECT_CANCEL:
                    idle = true;
                    break;
            }
            return false;
        }
    });

    /**
     * Extras are read in the constructor, before onCreate, so fansList is ready when initViews
     * builds the pager adapter.
     */
    public RewardDialog(Context context, Intent intent) {
        super(context, R.style.reward_dialog);
        this.context = context;
        this.intent = intent;
        readIntentExtras();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is set to bottom gravity, full width and wrap-content height after the
        // content view is set, so the dialog sits at the bottom of the screen.
        View layout = LayoutInflater.from(context).inflate(R.layout.layout_reward, null);
        setContentView(layout);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }
        // Views must exist before loadBalance, since its reply writes into balanceText through the
        // handler.
        initViews();
        loadBalance();
    }

    /**
     * Reads room id, payee, settings and starting balance from the intent; fansList is null unless
     * the settings hold a non-empty list.
     */
    private void readIntentExtras() {
        roomId = intent.getIntExtra("roomid", 0);
        payee = intent.getStringExtra("payee");
        rewardSettings = (GratuitySettingsRsp) intent.getSerializableExtra("rewardSetHandler");
        balance = intent.getStringExtra("user_balance");
        fansList = rewardSettings != null &&
                rewardSettings.redEnvelopeFansSetting != null &&
                rewardSettings.redEnvelopeFansSetting.list != null &&
                rewardSettings.redEnvelopeFansSetting.list.size() > 0 ?
                rewardSettings.redEnvelopeFansSetting.list : null;
    }

    /**
     * Recomputes fansList with the same rule as readIntentExtras, but the pager adapter is built
     * only once in initViews, so a later call changes only the settings that other methods read.
     */
    public void setSettings(GratuitySettingsRsp settings) {
        rewardSettings = settings;
        fansList = rewardSettings != null &&
                rewardSettings.redEnvelopeFansSetting != null &&
                rewardSettings.redEnvelopeFansSetting.list != null &&
                rewardSettings.redEnvelopeFansSetting.list.size() > 0 ?
                rewardSettings.redEnvelopeFansSetting.list : null;
    }

    private void initViews() {
        progressLayout = (RelativeLayout) findViewById(R.id.reward_pb);
        lutoFansTip = (TextView) findViewById(R.id.reward_lu_to_fans_tip);
        lutoFansTip.setVisibility(View.INVISIBLE);
        viewPager = (ViewPager) findViewById(R.id.reward_vp);
        indexLayout = (LinearLayout) findViewById(R.id.reward_index_ll);
        balanceText = (TextView) findViewById(R.id.reward_balance);
        chargeText = (TextView) findViewById(R.id.reward_charg);
        chargeText.setOnClickListener(this);
        sendText = (TextView) findViewById(R.id.reward_send);
        sendText.setOnClickListener(this);
        // Sending stays disabled until onRewardItemClick accepts an entry.
        sendText.setEnabled(false);

        rewardPagerAdapter = new RedEnvelopePagerAdapter(context, fansList);
        rewardPagerAdapter.setOnRewardClickListener(this);
        viewPager.setAdapter(rewardPagerAdapter);
        viewPager.setOnPageChangeListener(this);
        updateIndexIndicator();
        verifyHelper = new JavGtVerifyController(context);
        // Verify cancel or failure both end the payment as failed, which resets idle; success
        // caches the token and retries the send directly.
        verifyHelper.setListener(new JavGtVerifyController.VerifyCallback() {
            @Override
            public void onCancel() {
                messageHandler.sendEmptyMessage(MSG_PAY_FAIL);
            }

            @Override
            public void onFailure() {
                messageHandler.sendEmptyMessage(MSG_PAY_FAIL);
            }

            @Override
            public void onSuccess(String token) {
                RewardCache.getInstance(context).setRewardToken(token);
                sendReward(token);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Adds one dot per page only when there are at least two pages, with the first dot drawn as
     * selected to match the pager's starting page.
     */
    private void updateIndexIndicator() {
        indexLayout.removeAllViews();
        if (rewardPagerAdapter.getCount() > 1) {
            for (int index = 0; index < rewardPagerAdapter.getCount(); ++index) {
                ImageView imageView = new ImageView(context);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                imageView.setPadding(0, 0, dpToPx(14), 0);
                imageView.setImageResource(index == 0 ? com.selrelor.web.R.drawable.reward_index_pressed : com.selrelor.web.R.drawable.reward_index_normol);
                indexImages.add(imageView);
                indexLayout.addView(imageView);
            }
        }
    }

    /**
     * Rounds to the nearest pixel, e.g. 14 dp at density 3.0 gives 42.5, which truncates to 42.
     */
    private int dpToPx(float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Each return path must call the matching exit and tracking calls, including the early
        // return for fast clicks.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (DialogNetworkUtil.isFastClick()) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (v.getId() == R.id.reward_charg) {
            //充值
            showRechargeDialog();
        } else if (v.getId() == R.id.reward_send) {
            //打赏
            if (selectedEntry.type == 1) {
                // Type 1 entries hand off to the picker dialog, which reports its own result; idle
                // is not changed here.
                showRewardSelectDialog();
            } else if (selectedEntry.type == 2) {
                //余额打赏，检查余额是否足够
                if (parseFloat(balance) < parseFloat(selectedEntry.amount)) {
                    showToast(context.getResources().getString(R.string.reward_toast_balance_less));
                } else {
                    // Marks the payment as started; the bind check then leads to MSG_TOKEN_FETCH
                    // and sendReward, or to a branch that sets idle back to true.
                    idle = false;
                    showProgress();
                    checkBindInfo();
                    // "1" only for a repeat tap on the same entry while 1 to 29 seconds remain,
                    // e.g. a 30 s timer reads 29 after its first tick, so a second tap then sends
                    // "1". sendReward reads this flag when it builds the request.
                    selectedEntry.grandTotalProcessSend = (countdownSeconds > 0 && countdownSeconds < 30 && lastEntry == selectedEntry) ? "1" : "0";
                }
                lastEntry = selectedEntry;
            }
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Returns true when the tapped entry can be sent and false when it cannot, or when the
     * position is outside the list; it also enables or disables the send button to match.
     */
    @Override
    public boolean onRewardItemClick(AdapterView<?> parent, View view, int position, long id, List<GratuitySettingsRsp.RedEnvelopeFansSettingEntity.ListEntity> fansList) {
        if (fansList != null && fansList.size() > position) {
            selectedEntry = fansList.get(position);
            // Choosing a different entry stops the countdown so a repeat count never carries over
            // to another option.
            if (selectedEntry != lastEntry) {
                resetSendCountdown();
            }
            // An entry flagged isSelect cannot be sent and disables sending.
            if (selectedEntry.isSelect) {
                sendText.setEnabled(false);
                return false;
            } else if (selectedEntry.type == 1) {
                showLuToFansTip();
                sendText.setEnabled(true);
                return true;
            } else if (selectedEntry.type == 2) {
                lutoFansTip.setVisibility(View.INVISIBLE);
                // 如果是余额打赏，需要提示余额不足
                if (parseFloat(balance) < parseFloat(selectedEntry.amount)) {
                    showToast(context.getResources().getString(R.string.reward_toast_balance_less));
                    sendText.setEnabled(false);
                    return false;
                } else {
                    sendText.setEnabled(true);
                    return true;
                }
            }
        } else {
            return false;
        }
        // Reached only for entry types other than 1 and 2, which are accepted without changing the
        // send button.
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int page) {
        NBSActionInstrumentation.onPageSelectedEnter(page, this);
        // Highlights only the dot whose index matches the selected page.
        for (int index = 0; index < indexImages.size(); ++ index) {
            ImageView imageView = indexImages.get(index);
            imageView.setImageResource(page == index ? com.selrelor.web.R.drawable.reward_index_pressed : com.selrelor.web.R.drawable.reward_index_normol);
        }
        NBSActionInstrumentation.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void show() {
        // Shows the dialog only while the owning Activity is not finishing.
        if (context != null && !(context instanceof Activity && ((Activity) context).isFinishing()))
            super.show();
    }

    @Override
    public void dismiss() {
        if (context == null || context instanceof Activity && ((Activity) context).isFinishing())
            return;
        // While a balance payment is running, the dialog stays open and shows a toast instead.
        if (!idle) {
            showToast("正在打赏红包，请稍后关闭dialog");
        } else {
            // Child dialogs are closed first so none outlive this one, and the countdown is reset
            // so the timer stops writing to the label.
            if (rechargeDialog != null && rechargeDialog.isShowing()) rechargeDialog.dismiss();
            if (rewardSelectDialog != null && rewardSelectDialog.isShowing()) rewardSelectDialog.dismiss();
            if (bindPhoneDialog != null && bindPhoneDialog.isShowing()) bindPhoneDialog.dismiss();
            if (alertDialog != null && alertDialog.isShowing()) alertDialog.dismiss();
            resetSendCountdown();
            super.dismiss();
        }
    }

    /**
     * Stops the send countdown and puts the plain send label back.
     */
    private void resetSendCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        countdownSeconds = 0;
        sendText.setText(R.string.reward_send);
    }

    /**
     * The one-time tip is hidden so it never overlaps the progress layer.
     */
    void showProgress() {
        lutoFansTip.setVisibility(View.INVISIBLE);
        progressLayout.setVisibility(View.VISIBLE);
    }

    void hideProgress() {
        // The balance text is refreshed on every hide, so it always reflects the latest balance
        // after a payment attempt.
        balanceText.setText(Html.fromHtml(context.getResources().getString(R.string.usage_balance, balance)));
        progressLayout.setVisibility(View.GONE);
    }

    void showToast(String msg){
        // One Toast is reused, so a new message replaces the text shown by the current one.
        if (toast == null) {
            toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            toast.show();
        } else {
            toast.setText(msg);
            toast.show();
        }
    }

    void showLuToFansTip() {
        // The tip is shown once per app install: the preference flag is written on first use, and
        // the tip hides itself after 2000 ms.
        SharedPreferences sp = context.getSharedPreferences("social_sp_info", Context.MODE_PRIVATE);
        if (!sp.getBoolean("socal_lutofans_tip", false)) {
            sp.edit().putBoolean("socal_lutofans_tip", true).apply();
            lutoFansTip.setVisibility(View.VISIBLE);
            messageHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lutoFansTip.setVisibility(View.INVISIBLE);
                }
            }, 2000);
        }
    }

    /**
     * Returns 0 for null or unparsable text instead of throwing, which makes a missing balance or
     * amount compare as zero.
     */
    float parseFloat(String f) {
        float value = 0.0f;
        try {
            value = Float.parseFloat(f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Same fallback as parseFloat: a missing or invalid processSendTime gives a zero-length
     * countdown.
     */
    long parseLong(String f) {
        long value = 0;
        try {
            value = Long.parseLong(f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
    void showRechargeDialog() {
        if (context == null || context instanceof Activity && ((Activity) context).isFinishing())
            return;
        // Only one recharge dialog is shown at a time; a tap while one is showing does nothing.
        if (rechargeDialog != null && rechargeDialog.isShowing()) return;
        String balanceTip = null;
        if (rewardSettings != null && rewardSettings.redEnvelopeFansSetting != null) {
            balanceTip = rewardSettings.redEnvelopeFansSetting.balanceTip;
        }
        rechargeDialog = new RechargeDialog(context, balanceTip);
        rechargeDialog.setActivity((Activity)context);
        rechargeDialog.setRechargeListener(new RechargeDialog.RechargeListener() {
            @Override
            public void onCancel() {
                messageHandler.sendEmptyMessage(MSG_RECHARGE_CANCEL);
            }

            @Override
            public void onFailure() {
                messageHandler.sendEmptyMessage(MSG_RECHARGE_FAIL);
            }

            @Override
            public void onRecharged(float addMoney) {
                // Adds the recharged amount to the current balance, e.g. "7.50" plus 10 gives
                // "17.50", then posts the refresh path that caches and shows it.
                Float cash = parseFloat(balance) + addMoney;
                balance = moneyFormat.format(cash);
                messageHandler.sendEmptyMessage(MSG_RECHARGE_SUCCESS);
            }
        });
        rechargeDialog.show();
    }

    void showRewardSelectDialog() {
        // The picker needs the fan settings section, so nothing opens without it.
        if (context == null || context instanceof Activity && ((Activity) context).isFinishing() || rewardSettings == null || rewardSettings.redEnvelopeFansSetting == null)
            return;
        if (rewardSelectDialog != null && rewardSelectDialog.isShowing()) return;
        rewardSelectDialog = new RedEnvelopeDialog((Activity) context, rewardSettings.redEnvelopeFansSetting, new RedEnvelopeDialog.SendCallback() {
            @Override
            public void onSendFinished(int rtype, float balancee) {
                // rtype 0 is a cancel, 2 a failure and 1 closes this dialog; in every case the
                // balance reported by the picker replaces the local one.
                if (rtype == 0) {
                    messageHandler.sendEmptyMessage(MSG_SELECT_CANCEL);
                } else if (rtype == 2) {
                    messageHandler.sendEmptyMessage(MSG_SELECT_FAIL);
                } else if (rtype == 1) {
                    messageHandler.sendEmptyMessage(MSG_DIALOG_DISMISS);
                }
                // String.valueOf keeps the float's own form, e.g. 7.5f becomes "7.5" rather than
                // the two-decimal form moneyFormat gives.
                balance = String.valueOf(balancee);
                messageHandler.sendEmptyMessage(MSG_BALANCE_REFRESH);
            }
        });
        rewardSelectDialog.setRoomInfo(String.valueOf(roomId), selectedEntry.productId);
        rewardSelectDialog.show();
    }

    /**
     * Asks the server for the current user's balance; only a non-null parsed reply replaces the
     * balance taken from the intent, and errors leave the display as it was.
     */
    void loadBalance() {
        RspRequestListener listener = new RspRequestListener() {
            @Override
            public void onError(JMNewError jmError) {

            }

            @Override
            public void onFailed(RequestResult rsp) {
                super.onFailed(rsp);
            }

            @Override
            public void onSuccess(RequestResult rsp) {
                super.onSuccess(rsp);
                UserBalanceRsp entity = (UserBalanceRsp) getRsp(rsp);
                if (entity != null) {
                    balance = entity.balance;
                    messageHandler.sendEmptyMessage(MSG_BALANCE_REFRESH);
                }
            }
        };
        SocialLiveApi.getUserBalance(listener, VideoMemberRegistry.selfMemberInfo.getUserId(), UserBalanceRsp.class);
    }

    /**
     * First step of a balance payment: code 31500 on any outcome leads to the bind-phone alert,
     * other errors to a failure toast, and success with a phone number to the token step.
     */
    void checkBindInfo() {
        final FastJsonCommonHandler<BindInfoRsp> handler = new FastJsonCommonHandler<>(BindInfoRsp.class);
        RspRequestListener listener = new RspRequestListener() {
            @Override
            public void onError(JMNewError jmError) {
                int code = handler.getCode();
                if (31500 == code) {
                    messageHandler.sendEmptyMessage(MSG_BIND_REQUIRED);
                } else {
                    messageHandler.sendEmptyMessage(MSG_BIND_QUERY_FAILED);
                }
            }

            @Override
            public void onFailed(RequestResult rsp) {
                super.onFailed(rsp);
                int code = handler.getCode();
                if (31500 == code) {
                    messageHandler.sendEmptyMessage(MSG_BIND_REQUIRED);
                } else {
                    messageHandler.sendEmptyMessage(MSG_BIND_QUERY_FAILED);
                }
            }

            @Override
            public void onSuccess(RequestResult rsp) {
                super.onSuccess(rsp);
                int code = handler.getCode();
                // Stored for showBindPhoneDialog, which passes it to the verify dialog as the
                // mobile number.
                phoneNumber = handler.getData() == null ? null : handler.getData().phoneNumber;
                // An empty phone number is treated like code 31500, so the send never starts
                // without a bound phone.
                if (31500 == code || TextUtils.isEmpty(phoneNumber)) {
                    messageHandler.sendEmptyMessage(MSG_BIND_REQUIRED);
                } else {
                    messageHandler.sendEmptyMessage(MSG_TOKEN_FETCH);
                }
            }
        };

        SocialLiveApi.getBindInfo(context, listener, handler);
    }

    /**
     * Opened when a send reply carries code 3 or 4; cancelling ends the payment as failed, and a
     * verified token is cached and used for a new send.
     */
    void showBindPhoneDialog() {
        if (context == null || context instanceof Activity && ((Activity) context).isFinishing()) return;
        if (bindPhoneDialog != null && bindPhoneDialog.isShowing()) return;
        bindPhoneDialog = new PhoneVerifyDialog(context, new PhoneVerifyDialog.VerifyListener() {
            @Override
            public void onCancel() {
                messageHandler.sendEmptyMessage(MSG_PAY_FAIL);
            }

            @Override
            public void onVerified(String token) {
                RewardCache.getInstance(context).setRewardToken(token);
                sendReward(token);
            }
        });
        bindPhoneDialog.setMobile(phoneNumber);
        bindPhoneDialog.show();
    }

    /**
     * Sends the balance reward for selectedEntry with the given token, using the shared
     * rewardHandler to parse the reply.
     */
    void sendReward(final String token) {
        RspRequestListener listener = new RspRequestListener() {
            @Override
            public void onError(JMNewError jmError) {
                messageHandler.sendEmptyMessage(MSG_PAY_FAIL);
                super.onError(jmError);
            }

            @Override
            public void onFailed(RequestResult rsp) {
                int retCode = rewardHandler.getCode();
                // Codes 3, 4 and 10 are sent on with the code in arg1 so the handler can choose
                // which verification to start; any other failure ends the payment.
                if (retCode == 3 || retCode == 4 || retCode == 10 ) {
                    Message message = new Message();
                    message.what = MSG_SEND_ERROR;
                    message.arg1 = retCode;
                    messageHandler.sendMessage(message);
                } else {
                    messageHandler.sendEmptyMessage(MSG_PAY_FAIL);
                }
                super.onFailed(rsp);
            }

            @Override
            public void onSuccess(RequestResult rsp) {
                super.onSuccess(rsp);
                int retCode = rewardHandler.getCode();
                // The same three codes can also arrive on a successful transport, so they are
                // checked here too.
                if (retCode == 3 || retCode == 4 || retCode == 10) {
                    Message message = new Message();
                    message.what = MSG_SEND_ERROR;
                    message.arg1 = retCode;
                    messageHandler.sendMessage(message);
                } else {
                    // A reply counts as paid only when it carries a non-empty token, which
                    // replaces the cached one for the next send.
                    if (rewardHandler.getData() == null || TextUtils.isEmpty(rewardHandler.getData().token)) {
                        messageHandler.sendEmptyMessage(MSG_PAY_FAIL);
                    } else {
                        RewardCache.getInstance(context).setRewardToken(rewardHandler.getData().token);
                        // Deducts the entry amount locally, e.g. "10.00" minus "2.5" gives "7.50",
                        // instead of reloading the balance.
                        Float cash = parseFloat(balance) - parseFloat(selectedEntry.amount);
                        balance = moneyFormat.format(cash);
                        messageHandler.sendEmptyMessage(MSG_PAY_SUCCESS);
                        if (!TextUtils.isEmpty(rewardHandler.getData().message))
                            showToast(rewardHandler.getData().message);
                    }
                }
            }
        };

        FastJsonCommonHandler<BalanceRewardRsp> handler = rewardHandler;

        SocialLiveApi.rewardByBalance(listener, payee, selectedEntry.productId, String.valueOf(roomId), token, handler,
                selectedEntry.grandTotalProcessSend);
    }

    /**
     * Drives the send label and countdownSeconds; onClick and message 100 read countdownSeconds
     * while it runs.
     */
    class SendCountdownTimer extends CountDownTimer {

        SendCountdownTimer(long millisInFuture, long countdownInterval) {
            super(millisInFuture, countdownInterval);
            // The seconds are set in the constructor so the label shows the full count at once,
            // before the first tick.
            countdownSeconds = millisInFuture / 1000;
            sendText.setText(context.getString(R.string.reward_counter, String.valueOf(countdownSeconds)));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division rounds down, e.g. 29500 ms left shows 29.
            countdownSeconds = millisUntilFinished / 1000;
            sendText.setText(context.getString(R.string.reward_counter, String.valueOf(countdownSeconds)));
        }

        @Override
        public void onFinish() {
            countdownSeconds = 0;
            sendText.setText(R.string.reward_send);
        }
    }

    /**
     * Kept as a field so dismiss can close the alert together with the other child dialogs.
     */
    private AlertDialog alertDialog = null;

    /**
     * Shown when the bind check reports code 31500 or no phone number; confirming opens the bind
     * settings, and cancelling only closes the alert.
     */
    void showBindPhoneAlert() {
        if (context == null || context instanceof Activity && ((Activity) context).isFinishing())
            return;
        if (alertDialog != null && alertDialog.isShowing()) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage("为了保证您的资金安全,需要先绑定手机才能进行红包打赏或余额充值");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                openBindPhoneSettings();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        builder.setNegativeButton("取消", null);
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Starts the settings screen by implicit action, with the "phone" extra set to false, through
     * the dialog's context.
     */
    void openBindPhoneSettings() {
        if (context == null || context instanceof Activity && ((Activity) context).isFinishing())
            return;
        Intent intent = new Intent("com.jm.android.selrelor.ACTION.SUB.SET");
        Bundle bundle = new Bundle();
        bundle.putBoolean("phone", false);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
