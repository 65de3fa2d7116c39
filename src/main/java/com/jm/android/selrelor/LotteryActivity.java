package com.jm.android.selrelor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.buyflow.bean.paycenter.ConfirmationShowBean;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.handler.AddressListHandler;
import com.jm.android.selrelor.handler.LotteryGetCodeHandler;
import com.jm.android.selrelor.pojo.LotteryInfo;
import com.jm.android.selrelor.usercenter.api.OtherApi;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.lzh.compiler.parceler.Parceler;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

@NBSInstrumented
public class LotteryActivity extends SelreLorBaseActivity {
    LotteryInfo lotteryInfo;
    public AddressListHandler.Adds addressInfo;
    public String hashId;
    private LinearLayout phoneLayout;
    public RelativeLayout addressLayout;
    TextView noAddressText;
    private RelativeLayout setAddressLayout;
    EditText phoneEdit;
    private TextView getCodeText;
    private EditText setCodeEdit;
    private TextView sendButton;
    TextView addressNameText;
    TextView addressInfoText;
    TextView addressPhoneText;
    private TextView changeText;
    private RelativeLayout phoneChangeLayout;
    private TextView okPhoneText;
    private TextView backText;
    private boolean hasInfo = false;
    public String verifyCode = "";
    public String lotteryResult;

    /**
     * When true, the handler still cancels the progress dialog but shows nothing for the message.
     */
    boolean stopped = false;

    /**
     * The message codes are: 0 for a join result, 111 for a code sent, 333 for a failure or a
     * result other than 1, 444 for a network error, and 222 for a changed address. The progress
     * dialog is cancelled for every message, unknown codes included.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            cancelProgressDialog();
            if (!stopped) {
                switch (msg.what) {
                    case 0:
                        // 去抽奖
                        if ("success".equals(lotteryResult)) {
                            alertDialog(m_sMessage, true);
                        } else {
                            alertDialog(m_sMessage);
                        }
                        break;
                    case 111:
                        // 获取验证码
                        alertDialog(m_sMessage);
                        break;
                    case 333:
                        // 数据请求错误
                        alertDialog("请求数据失败！");
                        break;
                    case 444:
                        // 数据请求失败
                        alertDialog(m_sMessage);
                        break;
                    case 222:
                        // 地址返回
                        if (addressInfo != null) {
                            addressLayout.setVisibility(View.VISIBLE);
                            noAddressText.setVisibility(View.GONE);
                            if (addressInfo.receiver_name != null && !"".equals(addressInfo.receiver_name)) {
                                addressNameText.setText(addressInfo.receiver_name);
                            }

                            if (addressInfo.address != null && !"".equals(addressInfo.address)) {
                                addressInfoText.setText(addressInfo.address);
                            }

                            if (addressInfo.mobile != null && !"".equals(addressInfo.mobile)) {
                                addressPhoneText.setText(addressInfo.mobile);
                                phoneEdit.setText(addressInfo.mobile);
                            }
                        } else {
                            addressLayout.setVisibility(View.GONE);
                            noAddressText.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }
        }
    };

    @Override
    public void initPages() {
        setAddressLayout = (RelativeLayout) findViewById(R.id.lottery_set_address);
        setAddressLayout.setOnClickListener(this);
        backText = (TextView) findViewById(R.id.lottery_back);
        backText.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LotteryActivity.this.finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        phoneEdit = (EditText) findViewById(R.id.lottery_phone);
        setCodeEdit = (EditText) findViewById(R.id.lottery_setCode);
        getCodeText = (TextView) findViewById(R.id.lottery_getCode);
        okPhoneText = (TextView) findViewById(R.id.lottery_okPhone);
        getCodeText.setOnClickListener(this);

        sendButton = (TextView) findViewById(R.id.lottery_send_btn);
        sendButton.setOnClickListener(this);
        changeText = (TextView) findViewById(R.id.lottery_Change);
        changeText.setOnClickListener(this);
        addressLayout = (RelativeLayout) findViewById(R.id.lottery_address_layout);
        phoneLayout = (LinearLayout) findViewById(R.id.lottery_phone_layout);
        noAddressText = (TextView) findViewById(R.id.lottery_noaddress);
        phoneChangeLayout = (RelativeLayout) findViewById(R.id.lottery_phoneChange_layout);
        addressNameText = (TextView) findViewById(R.id.lottery_address_name);
        addressInfoText = (TextView) findViewById(R.id.lottery_address_info);
        addressPhoneText = (TextView) findViewById(R.id.lottery_address_phone);

        if (getIntent() != null) {
            hashId = getIntent().getStringExtra("hashid");
            hasInfo = getIntent().getBooleanExtra("info", hasInfo);
            lotteryInfo = (LotteryInfo) getIntent().getExtras().get("lotteryInfo");
            addressInfo = (AddressListHandler.Adds) getIntent().getExtras().get("addressInfo");
            // Fills lotteryInfo and addressInfo from flat extras when the parcelled objects are
            // absent. After this call both are non-null.
            loadIntentExtras(getIntent());
            // An already verified mobile hides phone entry. The send button reads phoneLayout's
            // visibility later to decide whether a code is required.
            if (lotteryInfo != null && lotteryInfo.getMobile() != null && !"".equals(lotteryInfo.getMobile())) {
                String s = "<font color='#333333'>您已验证过的手机：</font><font color='#ED145B'>" + lotteryInfo.getMobile() + "</font>";
                okPhoneText.setText(Html.fromHtml(s));
                phoneLayout.setVisibility(View.GONE);
                phoneChangeLayout.setVisibility(View.VISIBLE);
            } else {
                phoneLayout.setVisibility(View.VISIBLE);
                phoneChangeLayout.setVisibility(View.GONE);
            }

            if (addressInfo != null) {
                addressLayout.setVisibility(View.VISIBLE);
                noAddressText.setVisibility(View.GONE);
                if (addressInfo.receiver_name != null && !"".equals(addressInfo.receiver_name)) {
                    addressNameText.setText(addressInfo.receiver_name);
                }

                if (addressInfo.address != null && !"".equals(addressInfo.address)) {
                    addressInfoText.setText(addressInfo.address);
                }

                if (addressInfo.mobile != null && !"".equals(addressInfo.mobile)) {
                    addressPhoneText.setText(addressInfo.mobile);
                    phoneEdit.setText(addressInfo.mobile);
                }
            } else {
                addressLayout.setVisibility(View.GONE);
                noAddressText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds each object from individual string extras only if it is still null. Missing extras
     * leave null fields, so an address built this way can have a null address_id.
     */
    private void loadIntentExtras(Intent intent) {
        if (lotteryInfo == null) {
            lotteryInfo = new LotteryInfo();
            lotteryInfo.setAllowJoin(intent.getStringExtra("allow_join"));
            lotteryInfo.setResult(intent.getStringExtra("result"));
            lotteryInfo.setMessage(intent.getStringExtra("message"));
        }

        if (addressInfo == null) {
            addressInfo = new AddressListHandler.Adds();
            addressInfo.mobile = intent.getStringExtra("mobile");
            addressInfo.address_id = intent.getStringExtra("address_id");
            addressInfo.uid = intent.getStringExtra("uid");
            addressInfo.receiver_name = intent.getStringExtra("receiver_name");
            addressInfo.address = intent.getStringExtra("address");
        }
    }

    /**
     * @Description: 抽奖页面加入抽奖
     */
    public void joinLottery() {
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            NetworkUtils2.showNetworkError(this);
        } else {
            showProgressDialog("正在请求数据，请稍候...");
            // This local parser shadows the Handler field, which the callbacks reach as
            // LotteryActivity.this.handler. The response is read from the local one.
            final LotteryGetCodeHandler handler = new LotteryGetCodeHandler();
            // address_id reaches this call only after the send button has checked that it is
            // non-empty. verifyCode is empty when the phone was already verified.
            OtherApi.getLotteryJoin(hashId, addressInfo.address_id, verifyCode, "", handler, new ApiRequest.ApiWithParamListener() {
                @Override
                public void onSuccess(BaseJsonData response) {
                    if (LotteryActivity.this.handler != null) {
                        // Success replies are dropped once the activity is finishing. onFail and
                        // onError have no such check and always post.
                        if (LotteryActivity.this != null && !LotteryActivity.this.isFinishing()) {
                            // A result of 1 means success; any other value is reported through
                            // code 333.
                            if (1 == handler.result) {
                                m_sMessage = handler.lotteryMessage;
                                if (!TextUtils.isEmpty(handler.lotteryMessage))
                                    lotteryResult = handler.lotteryResult;

                                LotteryActivity.this.handler.sendMessage(LotteryActivity.this.handler.obtainMessage(0));
                            } else {
                                m_sMessage = handler.message;
                                LotteryActivity.this.handler.sendMessage(LotteryActivity.this.handler.obtainMessage(333));
                            }
                        }
                    }
                }

                @Override
                public void onFail(BaseJsonData response) {
                    m_sMessage = handler.message;
                    LotteryActivity.this.handler.sendMessage(LotteryActivity.this.handler.obtainMessage(333));
                }

                @Override
                public void onError(NetError error) {
                    m_sMessage = error.getMessage();
                    LotteryActivity.this.handler.sendMessage(LotteryActivity.this.handler.obtainMessage(444));
                }
            });
        }
    }

    /**
     * @description: 发送验证码
     */
    public void sendVerifyCode() {
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            NetworkUtils2.showNetworkError(this);
        } else {
            showProgressDialog("正在请求数据，请稍候...");

            final LotteryGetCodeHandler handler = new LotteryGetCodeHandler();
            // The number is trimmed here, and the empty check before this call also uses the
            // trimmed text, so a whitespace-only number is rejected before reaching this call.
            OtherApi.sendLotteryVerifyCode(hashId, phoneEdit.getText().toString().trim(), handler, new ApiRequest.ApiWithParamListener() {
                @Override
                public void onSuccess(BaseJsonData response) {
                    if (LotteryActivity.this.handler != null) {
                        if (LotteryActivity.this != null && !LotteryActivity.this.isFinishing()) {
                            if (1 == handler.result) {
                                m_sMessage = handler.lotteryMessage;
                                LotteryActivity.this.handler.sendMessage(LotteryActivity.this.handler.obtainMessage(111));
                            } else {
                                m_sMessage = handler.message;
                                LotteryActivity.this.handler.sendMessage(LotteryActivity.this.handler.obtainMessage(333));
                            }
                        }
                    }
                }

                @Override
                public void onFail(BaseJsonData response) {
                    m_sMessage = handler.message;
                    LotteryActivity.this.handler.sendMessage(LotteryActivity.this.handler.obtainMessage(333));
                }

                @Override
                public void onError(NetError error) {
                    m_sMessage = error.getMessage();
                    LotteryActivity.this.handler.sendMessage(LotteryActivity.this.handler.obtainMessage(444));
                }
            });
        }
    }

    @Override
    protected void onClickListener(int id) {
        // Click dispatch by view id; setAddressLayout, getCodeText, sendButton and changeText are
        // registered in initPages.
        if (id == setAddressLayout.getId()) {
            //切换地址
            Bundle bundle = Parceler.a(new Bundle())
                    .a("defaultSelectAddrId", addressInfo.address_id)
                    .a("talkingData", Boolean.valueOf(true))
                    .a("needCheckCode", Boolean.valueOf(true))
                    .a("isHaitao", Boolean.valueOf(false))
                    .a("editIdCard", Boolean.valueOf(false))
                    .a();
            // The result is matched in onActivityResult by resultCode 3333, not by this request
            // code. The address list must therefore finish with 3333 as its result code.
            Router.create("jumeimall://page/account/setting/address_list")
                    .withExtras(bundle)
                    .withRequestCode(3333)
                    .start(this);
        } else if (id == getCodeText.getId()) {
            //获取验证码
            if (phoneEdit.getText().toString() == null || "".equals(phoneEdit.getText().toString().trim())) {
                showToastMsg("请输入手机号码");
            } else {
                sendVerifyCode();
            }
        } else if (id == sendButton.getId()) { //发送
            // A verified mobile always sends an empty code. Otherwise the code is only replaced
            // when the field is non-blank, so a blank field keeps the previous value.
            if (lotteryInfo != null && lotteryInfo.getMobile() != null && !"".equals(lotteryInfo.getMobile())) {
                verifyCode = "";
            } else if (setCodeEdit.getText().toString() != null && !"".equals(setCodeEdit.getText().toString().trim())) {
                verifyCode = setCodeEdit.getText().toString().trim();
            }
            if (addressInfo == null || addressInfo.address_id == null || "".equals(addressInfo.address_id)) {
                showToastMsg("请先选择地址");
            } else {
                // A hidden phone entry means the phone counts as verified and no code is needed.
                // Pressing change makes it visible again, which brings back the code requirement.
                if (phoneLayout.getVisibility() == View.GONE) {
                    joinLottery();
                } else {//需要验证手机
                    // Both a non-blank code and a non-empty phone number are required before
                    // joining.
                    if (setCodeEdit.getText().toString() == null || "".equals(setCodeEdit.getText().toString().trim()) || phoneEdit.getText().toString() == null || "".equals(phoneEdit.getText().toString())) {
                        showToastMsg("请先验证手机");
                    } else {
                        joinLottery();
                    }
                }
            }
        } else if (id == changeText.getId()) {
            //变更手机
            phoneLayout.setVisibility(View.VISIBLE);
            phoneChangeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.lottery;
    }

    @Override
    public int setModelId() {
        super.setModelId();
        return R.id.index;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 3333) {
            //处理地址
            ConfirmationShowBean.Address.AddressInfo temp = Parceler.a(data.getExtras())
                    .a("addressObj", ConfirmationShowBean.Address.AddressInfo.class);
            if (temp != null) {
                // addressInfo is never null here, because initPages always fills it. The fields
                // are overwritten in place and message 222 refreshes the views.
                addressInfo.receiver_name = temp.receiver_name;
                addressInfo.address = temp.structured_address;
                addressInfo.mobile = temp.hp;
                addressInfo.address_id = temp.address_id;
                handler.sendMessage(handler.obtainMessage(222));
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        MobclickAgent.onResume(this);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
