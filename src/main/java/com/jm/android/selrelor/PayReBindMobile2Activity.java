package com.jm.android.selrelor;

import unnamed.BindMobileTask;

import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.TextView;

import com.jm.android.selrelor.handler.BindmobileForceHandler;
import com.jm.android.selrelor.handler.BindmobileHandler;
import com.jm.android.selrelor.handler.BindmobileSendcodeHandler;
import com.jm.android.selrelor.handler.GetCartCodeImageHandler;
import com.jm.android.selrelor.tools.ActionRecorder;
import com.jm.android.jumeisdk.NetworkUtils;
import com.jm.android.jumeisdk.SdkConstants;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Second step of rebinding. The user enters a new mobile number, requests an SMS code for it, then
 * binds with that code.
 */
public class PayReBindMobile2Activity extends SelreLorBaseActivity {

    TextView getPassView;
    private TextView backView;
    private TextView bindView;
    private EditText mobileEdit;
    EditText passEdit;

    Timer timer;
    TimerTask timerTask;

    BindmobileSendcodeHandler sendCodeHandler=new BindmobileSendcodeHandler();
    BindmobileHandler bindHandler=new BindmobileHandler();
    private BindmobileForceHandler forceHandler=new BindmobileForceHandler();
    private GetCartCodeImageHandler imageCodeHandler=new GetCartCodeImageHandler();

    int retryCount=0;

    Map<String,String> params=new HashMap<String, String>();

    boolean alive=true;

    public Handler handler=new PayReBindMobile2UiHandler(this);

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
        ActionRecorder.getInstance().record(SdkConstants.PAGE_PREFIX + "register");

        backView=(TextView)findViewById(R.id.tv_back);
        backView.setOnClickListener(this);
        bindView=(TextView)findViewById(R.id.tv_bindmobile);
        bindView.setOnClickListener(this);

        getPassView=(TextView)findViewById(R.id.tv_getpass);
        getPassView.setOnClickListener(this);
        // Disabled during set-up and re-enabled at the end, so it always ends up enabled.
        getPassView.setEnabled(false);
        mobileEdit=(EditText)findViewById(R.id.et_mobilevalue);
        passEdit=(EditText)findViewById(R.id.et_PassValue);
        mobileEdit.setOnEditorActionListener(new MobileEditorActionListener(this));
        getPassView.setEnabled(true);
    }

    public void sendSmsCode(final String mobile){
        if(!NetworkUtils.isNetworkAvailable(PayReBindMobile2Activity.this)){
            NetworkUtils.showNoNetworkTip(PayReBindMobile2Activity.this);
            return;
        }
        showProgressDialog("正在发送校验码，请稍候...");
        // The request runs on a new thread behind a progress dialog. Offline, only a tip is shown
        // and no thread starts.
        new Thread(new SendSmsTask2(PayReBindMobile2Activity.this,mobile)).start();
    }

    public void bindMobile(String code){
        if(!NetworkUtils.isNetworkAvailable(PayReBindMobile2Activity.this)){
            NetworkUtils.showNoNetworkTip(PayReBindMobile2Activity.this);
            return;
        }
        showProgressDialog("正在绑定，请稍候...");
        // Same pattern as sending: network check first, then the work on a new thread.
        new Thread(new BindMobileTask(PayReBindMobile2Activity.this,code)).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        alive=false;
        // Clear the flag and close any open progress dialog when the screen goes away.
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
                // The raw text must pass isMobileNumber, but the trimmed value is what gets sent.
                if(mobile==null||!NetworkUtils.isMobileNumber(mobile)){
                    showToastMsg("您输入的手机号有误");
                    return;
                }
                sendSmsCode(mobile.trim());
                break;
            }
            case R.id.tv_bindmobile:{
                String code=passEdit.getText().toString();
                // The code must be longer than 3 characters after trimming; "1234" passes, " 12 "
                // fails.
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
        // Analytics hooks are paired: resume here, pause in onPause.
        com.analytics.agent.MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.analytics.agent.MobclickAgent.onPause(this);
    }
}
