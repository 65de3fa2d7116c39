/*
 * Runs the second rebinding step: the user types a new mobile number, requests an SMS code for it,
 * and submits that code to bind. The send and bind calls each check the network, show a progress
 * dialog, and start a runnable from the unnamed package on a new thread with this activity. Those
 * helpers read and write the activity's handlers, views, params map, countdown count and timer
 * through the static accessors at the end. isActive reports the alive flag, which onDestroy
 * clears. Unlike the first step, this one reads no extras and never requests an image captcha.
 */
package com.jm.android.selrelor;

import unnamed.BindMobile2Handler;
import unnamed.ReBind2ConfirmCodeFocusListener;
import unnamed.RebindConfirmTask;
import unnamed.SendConfirmCodeRunnable2;

import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.handler.BindmobileForceHandler;
import com.jm.android.selrelor.handler.BindmobileHandler;
import com.jm.android.selrelor.handler.BindmobileSendcodeHandler;
import com.jm.android.selrelor.handler.GetCartCodeImageHandler;
import com.jm.android.selrelor.tools.PageTracker;
import com.jm.android.jumeisdk.NetworkUtils;
import com.jm.android.jumeisdk.SdkConstants;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class PayReBindMobile2Activity extends SelreLorBaseActivity {

    TextView getPassView;
    RelativeLayout getPassLayout;
    /**
     * imgCodeView and imgCodeEdit are looked up but get no listeners here. They are reachable only
     * through getVerifyCodeImage and getVerifyCodeInput.
     */
    ImageView imgCodeView;
    EditText imgCodeEdit;
    private TextView backView;
    private TextView bindView;
    private EditText mobileEdit;
    EditText passEdit;

    /**
     * Never created in this class; helpers set it through setCountdownTimer, and onDestroy cancels
     * it when set.
     */
    Timer timer;
    TimerTask timerTask;

    BindmobileSendcodeHandler sendCodeHandler=new BindmobileSendcodeHandler();
    BindmobileHandler bindHandler=new BindmobileHandler();
    private BindmobileForceHandler forceHandler=new BindmobileForceHandler();
    /**
     * Private, but still handed out through getVerifyCodeImageResult.
     */
    private GetCartCodeImageHandler imageCodeHandler=new GetCartCodeImageHandler();

    /**
     * Starts at 0 and changes only through the static countdown accessors.
     */
    int retryCount=0;

    /**
     * A single map kept for the activity's life and returned by getParams; nothing here clears it.
     */
    Map<String,String> params=new HashMap<String, String>();

    boolean alive=true;

    public Handler handler=new BindMobile2Handler(this);

    @Override
    public int setLayoutId() {
        return R.layout.payrebindmobile_2_layout;
    }

    @Override
    public int setModelId() {
        return 0;
    }

    @Override
    public void initPages() {
        PageTracker.getInstance().record(SdkConstants.PAGE_PREFIX + "register");

        backView=(TextView)findViewById(R.id.tv_back);
        backView.setOnClickListener(this);
        bindView=(TextView)findViewById(R.id.tv_bindmobile);
        bindView.setOnClickListener(this);

        getPassLayout=(RelativeLayout)findViewById(R.id.rl_getpass_lay);
        imgCodeView=(ImageView)findViewById(R.id.iv_getImgCode);
        imgCodeEdit=(EditText)findViewById(R.id.et_ImgCodeValue);
        getPassView=(TextView)findViewById(R.id.tv_getpass);
        getPassView.setOnClickListener(this);
        getPassView.setEnabled(false);
        mobileEdit=(EditText)findViewById(R.id.et_mobilevalue);
        passEdit=(EditText)findViewById(R.id.et_PassValue);
        // Editor actions on the mobile field go to ReBind2ConfirmCodeFocusListener, which receives
        // this activity.
        mobileEdit.setOnEditorActionListener(new ReBind2ConfirmCodeFocusListener(this));
        getPassView.setEnabled(true);
    }

    public void sendSmsCode(final String mobile){
        if(!NetworkUtils.isNetworkAvailable(PayReBindMobile2Activity.this)){
            NetworkUtils.showNoNetworkTip(PayReBindMobile2Activity.this);
            return;
        }
        // With no network the method returns before the dialog is shown, so no dialog is left
        // open. bindMobile keeps the same order.
        showProgressDialog("正在发送校验码，请稍候...");
        new Thread(new SendConfirmCodeRunnable2(PayReBindMobile2Activity.this,mobile)).start();
    }

    public void bindMobile(String code){
        if(!NetworkUtils.isNetworkAvailable(PayReBindMobile2Activity.this)){
            NetworkUtils.showNoNetworkTip(PayReBindMobile2Activity.this);
            return;
        }
        showProgressDialog("正在绑定，请稍候...");
        // Returns at once; the dialog stays up until it is cancelled elsewhere, for example by
        // onDestroy.
        new Thread(new RebindConfirmTask(PayReBindMobile2Activity.this,code)).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // From here on isActive returns false, and the timer and dialog are stopped so they do not
        // outlive the page.
        alive=false;
        if (timer != null) {
            timer.cancel();
        }
        cancelProgressDialog();
    }

    @Override
    protected void onClickListener(int id) {
        switch(id){
            case R.id.tv_back:{
                finish();
                break;
            }

            case R.id.tv_getpass:{
                String mobile=mobileEdit.getText().toString();
                // The check runs on the untrimmed text, while only the trimmed number is sent.
                // isMobileNumber therefore judges the value exactly as typed, spaces included.
                if(mobile==null||!NetworkUtils.isMobileNumber(mobile)){
                    showToastMsg("您输入的手机号有误");
                    return;
                }
                sendSmsCode(mobile.trim());
                break;
            }
            case R.id.tv_bindmobile:{
                String code=passEdit.getText().toString();
                // The code must be longer than three characters after trimming. "4821" passes,
                // while " 12 " trims to "12" and gets a toast.
                if(code==null||code.trim().length()<=3){
                    showToastMsg("请输入正确的短信校验码");
                    return;
                }
                bindMobile(code.trim());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    // Accessors for the helper classes in the unnamed package
    public static boolean isActive(PayReBindMobile2Activity activity) {
        return activity.alive;
    }

    public static Map<String, String> getParams(PayReBindMobile2Activity activity) {
        return activity.params;
    }

    public static BindmobileSendcodeHandler getSendCodeResult(PayReBindMobile2Activity activity) {
        return activity.sendCodeHandler;
    }

    /**
     * Returns bindHandler; the first step exposes its own bind handler as getVerifyResult.
     */
    public static BindmobileHandler getResponse(PayReBindMobile2Activity activity) {
        return activity.bindHandler;
    }

    public static GetCartCodeImageHandler getVerifyCodeImageResult(PayReBindMobile2Activity activity) {
        return activity.imageCodeHandler;
    }

    public static ImageView getVerifyCodeImage(PayReBindMobile2Activity activity) {
        return activity.imgCodeView;
    }

    public static EditText getConfirmCodeInput(PayReBindMobile2Activity activity) {
        return activity.passEdit;
    }

    public static EditText getVerifyCodeInput(PayReBindMobile2Activity activity) {
        return activity.imgCodeEdit;
    }

    public static TextView getSendCodeButton(PayReBindMobile2Activity activity) {
        return activity.getPassView;
    }

    /**
     * Returns the rl_getpass_lay layout, not a clickable view.
     */
    public static RelativeLayout getConfirmButton(PayReBindMobile2Activity activity) {
        return activity.getPassLayout;
    }

    public static int getCountdown(PayReBindMobile2Activity activity) {
        return activity.retryCount;
    }

    public static int setCountdown(PayReBindMobile2Activity activity, int seconds) {
        // Overwrites the count and returns the given value, like the other setters.
        activity.retryCount = seconds;
        return seconds;
    }

    /** One more second of the resend countdown has passed. */
    public static int increaseCountdown(PayReBindMobile2Activity activity) {
        // Pre-increment returns the new value: 0 becomes 1 on the first call.
        return ++activity.retryCount;
    }

    public static Timer getCountdownTimer(PayReBindMobile2Activity activity) {
        return activity.timer;
    }

    public static Timer setCountdownTimer(PayReBindMobile2Activity activity, Timer timer) {
        activity.timer = timer;
        return timer;
    }

    public static TimerTask getCountdownTask(PayReBindMobile2Activity activity) {
        return activity.timerTask;
    }

    public static TimerTask setCountdownTask(PayReBindMobile2Activity activity, TimerTask task) {
        activity.timerTask = task;
        return task;
    }
}
