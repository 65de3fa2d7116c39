/*
 * Runs the first rebinding step: it shows the mobile number passed in the "mobile" extra, loads an
 * image captcha on open, requests an SMS code, and checks the SMS and image codes together. Each
 * request first checks the network, then shows a progress dialog, then starts a runnable from the
 * unnamed package on a new thread, handing it this activity. Those helpers reach the activity's
 * handlers, views, shared params map, countdown count and timer through the static accessors at
 * the end. isActive reports the alive flag, which onDestroy clears.
 */
package com.jm.android.selrelor;

import unnamed.BindMobile1Handler;
import unnamed.ReBind1VerifyCodeFocusListener;
import unnamed.GetVerifyCodeRunnable1;
import unnamed.SendConfirmCodeRunnable1;
import unnamed.VerifyCodeRunnable1;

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

public class PayReBindMobile1Activity extends SelreLorBaseActivity {

    TextView getPassView;
    RelativeLayout getPassLayout;
    ImageView imgCodeView;

    private TextView backView;
    private TextView bindView;
    private TextView mobileShowView;
    private TextView reGetImgView;
    EditText imgCodeEdit;
    private EditText passEdit;
    private String mobile;

    /**
     * Never created in this class; helpers install it through setCountdownTimer, and onDestroy
     * cancels it if one is set.
     */
    Timer timer;
    TimerTask timerTask;

    BindmobileSendcodeHandler sendCodeHandler=new BindmobileSendcodeHandler();
    BindmobileHandler bindHandler=new BindmobileHandler();
    private BindmobileForceHandler forceHandler=new BindmobileForceHandler();

    GetCartCodeImageHandler imageCodeHandler=new GetCartCodeImageHandler();

    /**
     * Starts at 0 and is read, set and incremented only through the static countdown accessors.
     */
    int retryCount=0;

    /**
     * One map instance for the activity's life, handed out by getParams. Nothing here clears it
     * between requests.
     */
    Map<String,String> params=new HashMap<String, String>();

    boolean alive=true;

    public Handler handler=new BindMobile1Handler(this);

    @Override
    public int setLayoutId() {
        return R.layout.payrebindmobile_1_layout;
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
        mobileShowView=(TextView)findViewById(R.id.tv_bindmobileshowvalue);
        getPassLayout=(RelativeLayout)findViewById(R.id.rl_getpass_lay);
        getPassView=(TextView)findViewById(R.id.tv_getpass);
        getPassView.setOnClickListener(this);
        getPassView.setEnabled(false);
        imgCodeView=(ImageView)findViewById(R.id.iv_getImgCode);
        imgCodeView.setOnClickListener(this);
        reGetImgView=(TextView)findViewById(R.id.tv_reGetImgCode);
        reGetImgView.setOnClickListener(this);
        passEdit=(EditText)findViewById(R.id.et_PassValue);
        imgCodeEdit=(EditText)findViewById(R.id.et_ImgCodeValue);
        passEdit.setOnEditorActionListener(new ReBind1VerifyCodeFocusListener(this));

        // Without extras the number field is shown empty and mobile stays null.
        Bundle bundle=getIntent().getExtras();

        if(bundle!=null){
            mobile=bundle.getString("mobile");
            mobileShowView.setText(mobile);
        }else{
            mobileShowView.setText("");
        }
        getPassView.setEnabled(true);

        // The image captcha is requested as soon as the page is built, so one appears without a
        // tap.
        loadImageCode();
    }

    public void sendSmsCode(final String forcexxx){
        // With no network the tip is shown and the method returns before the progress dialog
        // opens, so no dialog is left open. verifyCodes and loadImageCode follow the same order.
        if(!NetworkUtils.isNetworkAvailable(PayReBindMobile1Activity.this)){
            NetworkUtils.showNoNetworkTip(PayReBindMobile1Activity.this);
            return;
        }
        showProgressDialog("正在发送校验码，请稍候...");
        // The request runs off the main thread and this method returns at once. The dialog stays
        // up until it is cancelled elsewhere, as onDestroy does.
        new Thread(new SendConfirmCodeRunnable1(PayReBindMobile1Activity.this,forcexxx)).start();
    }

    public void verifyCodes(final String code, String imgCode){
        if(!NetworkUtils.isNetworkAvailable(PayReBindMobile1Activity.this)){
            NetworkUtils.showNoNetworkTip(PayReBindMobile1Activity.this);
            return;
        }
        showProgressDialog("正在校验，请稍候...");
        new Thread(new VerifyCodeRunnable1(PayReBindMobile1Activity.this,code,imgCode)).start();
    }

    public void loadImageCode(){
        if(!NetworkUtils.isNetworkAvailable(PayReBindMobile1Activity.this)){
            NetworkUtils.showNoNetworkTip(PayReBindMobile1Activity.this);
            return;
        }
        showProgressDialog("正在获取图片验证码，请稍候...");
        new Thread(new GetVerifyCodeRunnable1(PayReBindMobile1Activity.this)).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // From here on isActive returns false. The timer is cancelled and the dialog dismissed so
        // neither outlives the page.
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
                // The send-code button always passes an empty forcexxx.
                sendSmsCode("");
                break;
            }
            case R.id.iv_getImgCode:
            // Tapping either the captcha image or the text beside it fetches a new captcha.
            case R.id.tv_reGetImgCode:{
                loadImageCode();
                break;
            }
            case R.id.tv_bindmobile:{
                String code=passEdit.getText().toString();
                String imgCode=imgCodeEdit.getText().toString();
                // Both codes must be longer than three characters after trimming. "12345" passes,
                // while " 123 " trims to "123" and is rejected with a toast.
                if(code==null||code.trim().length()<=3||imgCode==null||imgCode.trim().length()<=3){
                    showToastMsg("请输入正确的短信校验码和图片验证码");
                    return;
                }

                // The trimmed values are sent, so spaces around either code never reach the
                // request.
                verifyCodes(code.trim(),imgCode.trim());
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
    public static boolean isActive(PayReBindMobile1Activity activity) {
        // Takes the activity as a parameter rather than being an instance method, like every
        // accessor below.
        return activity.alive;
    }

    public static Map<String, String> getParams(PayReBindMobile1Activity activity) {
        return activity.params;
    }

    public static BindmobileSendcodeHandler getSendCodeResult(PayReBindMobile1Activity activity) {
        return activity.sendCodeHandler;
    }

    public static BindmobileHandler getVerifyResult(PayReBindMobile1Activity activity) {
        return activity.bindHandler;
    }

    public static GetCartCodeImageHandler getVerifyCodeImageResult(PayReBindMobile1Activity activity) {
        return activity.imageCodeHandler;
    }

    public static ImageView getVerifyCodeImage(PayReBindMobile1Activity activity) {
        return activity.imgCodeView;
    }

    public static EditText getConfirmCodeInput(PayReBindMobile1Activity activity) {
        return activity.passEdit;
    }

    public static EditText getVerifyCodeInput(PayReBindMobile1Activity activity) {
        return activity.imgCodeEdit;
    }

    public static TextView getSendCodeButton(PayReBindMobile1Activity activity) {
        return activity.getPassView;
    }

    /**
     * Returns the rl_getpass_lay layout, not a button view.
     */
    public static RelativeLayout getConfirmButton(PayReBindMobile1Activity activity) {
        return activity.getPassLayout;
    }

    public static int getCountdown(PayReBindMobile1Activity activity) {
        return activity.retryCount;
    }

    public static int setCountdown(PayReBindMobile1Activity activity, int seconds) {
        // Overwrites the count and returns the value passed in, as the other setters do.
        activity.retryCount = seconds;
        return seconds;
    }

    /** One more second of the resend countdown has passed. */
    public static int increaseCountdown(PayReBindMobile1Activity activity) {
        // Pre-increment, so the new value is returned: from 0 the first call yields 1.
        return ++activity.retryCount;
    }

    public static Timer getCountdownTimer(PayReBindMobile1Activity activity) {
        return activity.timer;
    }

    public static Timer setCountdownTimer(PayReBindMobile1Activity activity, Timer timer) {
        activity.timer = timer;
        return timer;
    }

    public static TimerTask getCountdownTask(PayReBindMobile1Activity activity) {
        return activity.timerTask;
    }

    public static TimerTask setCountdownTask(PayReBindMobile1Activity activity, TimerTask task) {
        activity.timerTask = task;
        return task;
    }
}
