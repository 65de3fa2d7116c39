package com.jm.android.selrelor;

import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.ImageView;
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
 * First step of rebinding a mobile. It shows the number passed in, requests an SMS code and checks
 * that code together with an image code.
 */
public class PayReBindMobile1Activity extends SelreLorBaseActivity {

    TextView getPassView;
    ImageView imgCodeView;

    private TextView backView;
    private TextView bindView;
    private TextView mobileShowView;
    private TextView reGetImgView;
    EditText imgCodeEdit;
    private EditText passEdit;
    private String mobile;

    Timer timer;
    TimerTask timerTask;

    BindmobileSendcodeHandler sendCodeHandler=new BindmobileSendcodeHandler();
    BindmobileHandler bindHandler=new BindmobileHandler();
    private BindmobileForceHandler forceHandler=new BindmobileForceHandler();

    GetCartCodeImageHandler imageCodeHandler=new GetCartCodeImageHandler();

    int retryCount=0;

    Map<String,String> params=new HashMap<String, String>();

    /**
     * Stays true while the screen exists and is cleared only in onDestroy.
     */
    boolean alive=true;

    public Handler handler=new PayReBindMobile1UiHandler(this);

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
        ActionRecorder.getInstance().record(SdkConstants.PAGE_PREFIX + "register");

        backView=(TextView)findViewById(R.id.tv_back);
        backView.setOnClickListener(this);
        bindView=(TextView)findViewById(R.id.tv_bindmobile);
        bindView.setOnClickListener(this);
        mobileShowView=(TextView)findViewById(R.id.tv_bindmobileshowvalue);
        getPassView=(TextView)findViewById(R.id.tv_getpass);
        getPassView.setOnClickListener(this);
        // Disabled while the page is set up and enabled again once the extras are read, so it
        // always ends up enabled.
        getPassView.setEnabled(false);
        imgCodeView=(ImageView)findViewById(R.id.iv_getImgCode);
        imgCodeView.setOnClickListener(this);
        reGetImgView=(TextView)findViewById(R.id.tv_reGetImgCode);
        reGetImgView.setOnClickListener(this);
        passEdit=(EditText)findViewById(R.id.et_PassValue);
        imgCodeEdit=(EditText)findViewById(R.id.et_ImgCodeValue);
        passEdit.setOnEditorActionListener(new PassEditorActionListener(this));

        // Without extras the stored mobile stays null and an empty number is shown.
        Bundle bundle=getIntent().getExtras();

        if(bundle!=null){
            mobile=bundle.getString("mobile");
            mobileShowView.setText(mobile);
        }else{
            mobileShowView.setText("");
        }
        getPassView.setEnabled(true);

        // A fresh image code is requested every time the page is set up.
        loadImageCode();
    }

    /**
     * Does nothing but show a tip when offline. Otherwise the request runs on a new thread, so the
     * network call stays off the UI thread while a progress dialog is shown.
     */
    public void sendSmsCode(final String forcexxx){
        if(!NetworkUtils.isNetworkAvailable(PayReBindMobile1Activity.this)){
            NetworkUtils.showNoNetworkTip(PayReBindMobile1Activity.this);
            return;
        }
        showProgressDialog("正在发送校验码，请稍候...");
        new Thread(new SendSmsTask(PayReBindMobile1Activity.this,forcexxx)).start();
    }

    public void verifyCodes(final String code, String imgCode){
        if(!NetworkUtils.isNetworkAvailable(PayReBindMobile1Activity.this)){
            NetworkUtils.showNoNetworkTip(PayReBindMobile1Activity.this);
            return;
        }
        showProgressDialog("正在校验，请稍候...");
        new Thread(new VerifyCodesTask(PayReBindMobile1Activity.this,code,imgCode)).start();
    }

    public void loadImageCode(){
        if(!NetworkUtils.isNetworkAvailable(PayReBindMobile1Activity.this)){
            NetworkUtils.showNoNetworkTip(PayReBindMobile1Activity.this);
            return;
        }
        showProgressDialog("正在获取图片验证码，请稍候...");
        new Thread(new ImageCodeTask(PayReBindMobile1Activity.this)).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        alive=false;
        // Drop the progress dialog so it does not outlive the closed window.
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
                // Always passes an empty string for the forcexxx argument.
                sendSmsCode("");
                break;
            }
            case R.id.iv_getImgCode:
            case R.id.tv_reGetImgCode:{
                loadImageCode();
                break;
            }
            case R.id.tv_bindmobile:{
                String code=passEdit.getText().toString();
                String imgCode=imgCodeEdit.getText().toString();
                // Both codes must be longer than 3 characters after trimming. For example "1234"
                // passes, while " 123 " fails.
                if(code==null||code.trim().length()<=3||imgCode==null||imgCode.trim().length()<=3){
                    showToastMsg("请输入正确的短信校验码和图片验证码");
                    return;
                }

                // The trimmed values are sent, not the raw input.
                verifyCodes(code.trim(),imgCode.trim());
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
