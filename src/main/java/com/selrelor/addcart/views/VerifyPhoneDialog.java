/*
 * Collects a phone number, an SMS code and an image code, and submits them for a phone check. An
 * image is requested at construction. The SMS button checks the number and posts it to the send
 * endpoint, and a success starts a 60-second countdown that keeps the button disabled. Network
 * callbacks for the SMS and image requests do not touch views; they post messages to a Handler.
 * handleMessage then updates the views and hides the progress view on that Handler's thread.
 * Commit validates the three fields and posts them with hashId to the check endpoint, reporting
 * the outcome to VerifyActionListener. Dismissing stops any running countdown.
 */
package com.selrelor.addcart.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.ServerUrls;
import com.selrelor.addcart.R;
import com.selrelor.addcart.data.VerifyCodeHandler;
import com.selrelor.addcart.data.VerifyPhoneHandler;
import com.selrelor.addcart.tools.MessageUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 手机验证
 */
@NBSInstrumented
public class VerifyPhoneDialog extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener {

    /**
     * Values for Message.what that handleMessage switches on.
     */
    private final int MESSAGE_SMS_SUCCESS = 1000 ;
    private final int MESSAGE_SMS_ERROR= 1001 ;
    private final int MESSAGE_IMG_SUCCESS= 1002 ;
    private final int MESSAGE_IMG_ERROR= 1003 ;
    private final int MESSAGE_COUNT_DOWN= 1004 ;
    /**
     * Countdown length in one-second ticks.
     */
    private final int COUNTDOWN_TIME_MAX_VALUE = 60;


    private View close  , progress , commit , tips;
    private EditText inputPhoneNum , inputPhoneSms , inputImgCode;
    private TextView obtainSms;
    private ImageView obtainImg;
    private VerifyActionListener verifyActionListener;
    private VerifyClickListener verifyClickListener;
    /**
     * Created in initDialog before the first request, since every request callback posts to it.
     */
    private Handler handler ;
    private String verifyID ;
    /**
     * Sent as hash_id on commit; null unless setHashId was called first.
     */
    private String hashId;

    /**
     * Ticks elapsed in the current countdown; reset to 0 when an SMS request succeeds.
     */
    private int mCurrentCountDownTime  = 0;

    /**
     * The timer thread only posts MESSAGE_COUNT_DOWN; the view changes happen in handleMessage.
     */
    private Timer mCountDownTimer;
    private TimerTask mCountDownTask;

    public VerifyPhoneDialog(Context context) {
        super(context, R.style.add_v_phone_dialog);
        initDialog(context) ;
    }

    public VerifyPhoneDialog(Context context, int theme) {
        super(context, theme);
        initDialog(context) ;
    }

    /**
     * Stretches the window to fill the screen, centred, with the background dimmed to half.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.dimAmount = 0.5f;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.gravity = Gravity.CENTER ;
        window.setAttributes(wl) ;
    }

    /**
     * 歸我處理
     */
    @SuppressLint("SetTextI18n")
    private void handleMessage(Message msg){
          showProgress(false);
          if(msg.what == MESSAGE_SMS_SUCCESS){
              // Both the null and type checks guard the cast; a success without a
              // VerifyPhoneHandler starts no countdown.
              if(null != msg.obj && msg.obj instanceof VerifyPhoneHandler){
                  VerifyPhoneHandler  handler = (VerifyPhoneHandler) msg.obj ;
                  if(!TextUtils.isEmpty(handler.notice)){
                      showToast(handler.notice);
                  }
                  // The button stays disabled for the whole countdown, so another SMS request
                  // cannot start a second timer while one runs.
                  obtainSms.setEnabled(false);
                  mCurrentCountDownTime = 0 ;
                  mCountDownTimer = new Timer() ;
                  mCountDownTask = new TimerTask() {
                      @Override
                      public void run() {
                          VerifyPhoneDialog.this.handler.sendEmptyMessage(MESSAGE_COUNT_DOWN);
                      }
                  } ;
                  // First tick after one second, then one tick per second.
                  mCountDownTimer.schedule(mCountDownTask ,1000 , 1000);
              }
          }else if(msg.what == MESSAGE_SMS_ERROR){
              showToast("获取验证码失败");
          } else if(msg.what == MESSAGE_IMG_SUCCESS){
              if(null != msg.obj){
                  VerifyCodeHandler handler = (VerifyCodeHandler) msg.obj ;
                  // An image result without a code leaves the old picture and verifyID unchanged.
                  if(handler.hasCode ){
                      obtainImg.setImageDrawable(handler.drawableCode);
                      verifyID = handler.verifyID ;
                  }
              }
          }else if(msg.what == MESSAGE_IMG_ERROR){
              showToast("获取图片验证码失败");
          }else if(msg.what == MESSAGE_COUNT_DOWN ){
              // Tick 1 shows "重新获取(59)" and tick 59 shows "(1)". At tick 60 the count exceeds 59,
              // so the button is re-enabled, its label restored and the timer cancelled: 60
              // seconds in all.
              mCurrentCountDownTime++ ;
              if(mCurrentCountDownTime > COUNTDOWN_TIME_MAX_VALUE -1){
                  obtainSms.setEnabled(true);
                  obtainSms.setText("获取校验码");
              }else {
                  obtainSms.setText("重新获取(" + ( COUNTDOWN_TIME_MAX_VALUE - mCurrentCountDownTime  ) +")");
                  // Disables the button again if something re-enabled it during the countdown.
                  if(obtainSms.isEnabled()){
                      obtainSms.setEnabled(false);
                  }
              }
              if(mCurrentCountDownTime > COUNTDOWN_TIME_MAX_VALUE - 1){
                  mCountDownTimer.cancel();
              }
          }
    }

    /**
     * 创建dialog
     * @param  context 環境
     */
    private void initDialog(Context context){
        View root = LayoutInflater.from(context).inflate(R.layout.add_verify_phone_dialog , null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT ,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        setContentView(root , params) ;
        // A touch outside dismisses the dialog, which also runs onDismiss.
        setCanceledOnTouchOutside(true);
        close = root.findViewById(R.id.close) ;
        progress = root.findViewById(R.id.progress) ;
        commit = root.findViewById(R.id.commit);
        tips = root.findViewById(R.id.tips) ;
        inputPhoneNum = (EditText) root.findViewById(R.id.phone_num_edittext) ;
        inputPhoneSms = (EditText) root.findViewById(R.id.verify_number_edittext) ;
        inputImgCode = (EditText) root.findViewById(R.id.image_code_edittext) ;
        obtainSms = (TextView) root.findViewById(R.id.obtain_verify_number_text) ;
        obtainImg = (ImageView) root.findViewById(R.id.code_imageview) ;
        initListener();

        // A Handler built with no Looper argument binds to the Looper of the thread that
        // constructs the dialog, so messages are handled on that thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
               VerifyPhoneDialog.this.handleMessage(msg);
            }
        } ;

        // Starts the first image request as soon as the dialog is built.
        requestImgCode();
    }

    private void initListener(){
        close.setOnClickListener(this);
        commit.setOnClickListener(this);
        obtainSms.setOnClickListener(this);
        obtainImg.setOnClickListener(this);
        // onClick has no branch for the progress id, so a click on it only runs the tracking
        // calls.
        progress.setOnClickListener(this);
        setOnDismissListener(this);
    }

    public void setHashId(String hashId){
        this.hashId = hashId ;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId() ;
        // Notifies the click listener before dismissing, so the listener sees the dialog still
        // open.
        if(id == R.id.close){
            if( null != verifyClickListener) {
                verifyClickListener.clickClose();
            }
            dismiss() ;
        }else if(id == R.id.commit ){
            // The keyboard is hidden and progress shown before the click listener is told and the
            // form is checked.
            hideInputMethod();
            showProgress(true);
            if( null != verifyClickListener) {
                verifyClickListener.clickCommit();
            }
            onCommit() ;
        }else if(id == R.id.obtain_verify_number_text ){
            // Progress is hidden again by handleMessage once the SMS result message arrives.
            showProgress(true);
            if( null != verifyClickListener) {
                verifyClickListener.clickRequestPhone();
            }
            requestSmsCode();
        }else if(id == R.id.code_imageview ){
            // Tapping the image fetches a new one, which replaces verifyID on success.
            showProgress(true);
            if( null != verifyClickListener) {
                verifyClickListener.clickRequestImage();
            }
            requestImgCode() ;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Stops the countdown on every dismiss; it acts only when both timer and task exist, then
        // nulls them for a later SMS success to recreate.
        hideInputMethod();
        if(null != mCountDownTimer && null != mCountDownTask){
            mCountDownTimer.cancel();
            mCountDownTask.cancel();
            mCountDownTimer = null ;
            mCountDownTask = null ;
        }
    }

    /**
     * 繫結 回調介面
     * @param verifyActionListener
     */
    public void setVerifyActionListener(VerifyActionListener verifyActionListener) {
        this.verifyActionListener = verifyActionListener;
    }

    /**
     * 繫結 按鈕回調
     * @param verifyClickListener
     */
    public void setVerifyClickListener(VerifyClickListener verifyClickListener) {
        this.verifyClickListener = verifyClickListener;
    }

    /**
     * 表單提交
     */
    private void onCommit(){

        Editable phoneNum = inputPhoneNum.getText() ;
        if(TextUtils.isEmpty(phoneNum)){
            showToast("手机号码不能为空");
            return  ;
        }

        Editable phontSms = inputPhoneSms.getText() ;
        if(TextUtils.isEmpty(phontSms)){
            showToast("短信验证码不能为空");
            return  ;
        }
        Editable imgCode = inputImgCode.getText() ;
        if(TextUtils.isEmpty(imgCode)){
            showToast("图片验证码不能为空");
            return  ;
        }

        String url = "red_envelope/check.json" ;
        HashMap<String ,String > param = new HashMap<>()  ;
        param.put("mobile" , phoneNum.toString()       ) ;
        param.put("confirm_code" , phontSms.toString() ) ;
        param.put("verify_code" , imgCode.toString()   ) ;
        // hash_id comes from setHashId and may be null.
        param.put("hash_id" , hashId                   ) ;

        // Passed as the request's response object; onSuccess reads its isSuccess flag to decide
        // the outcome.
        final VerifyPhoneHandler verifyPhoneHandler = new VerifyPhoneHandler();
        new ApiBuilder(ServerUrls.defaultMobileApiUrl , "/" + url)
                .setParams(param)
                .setNetResponse(verifyPhoneHandler)
                .setMethodType(ApiTool.MethodType.POST)
                .setListener(new ApiListener() {

                    @Override
                    public void onSuccess() {
                       // A request that succeeds with isSuccess false counts as a failure, the
                       // same as onFail and onError.
                       if(verifyPhoneHandler.isSuccess){
                           showToast("验证成功" );
                           if(null != verifyActionListener){
                               verifyActionListener.verifySuccess();
                           }
                       }else {
                           showToast("验证失败" );
                           if(null != verifyActionListener){
                               verifyActionListener.verifyFaile();
                           }
                       }
                    }

                    @Override
                    public void onFail() {
                        showToast("验证失败" );
                        if(null != verifyActionListener){
                            verifyActionListener.verifyFaile();
                        }
                    }

                    @Override
                    public void onError() {
                        showToast("验证失败" );
                        if(null != verifyActionListener){
                            verifyActionListener.verifyFaile();
                        }
                    }
                })
                .build()
                .execute();
    }

    /**
     * 请求短信验证码
     */
    private void requestSmsCode()  {
        Editable num = inputPhoneNum.getText() ;
        // An empty number only shows a toast; an invalid one per NetworkUtils2.isMobileNumber also
        // stops before any request.
        if(TextUtils.isEmpty(num)){
            showToast("手机号码不能为空");
        }else {
            if(!NetworkUtils2.isMobileNumber(num.toString())){
                showToast("您输入的手机号有误");
                return  ;
            }
            String url = "red_envelope/send.json" ;
            HashMap<String ,String > param = new HashMap<>()  ;
            param.put("mobile" , num.toString() ) ;
            final VerifyPhoneHandler verifyPhoneHandler = new VerifyPhoneHandler();
            new ApiBuilder(ServerUrls.defaultMobileApiUrl , "/" + url)
                    .setParams(param)
                    .setNetResponse(verifyPhoneHandler)
                    .setMethodType(ApiTool.MethodType.POST)
                    .setListener(new ApiListener() {
                        @Override
                        public void onSuccess() {
                            if(verifyPhoneHandler.isSuccess){
                                // The parsed handler travels in msg.obj so handleMessage can show
                                // its notice.
                                handler.obtainMessage(MESSAGE_SMS_SUCCESS , verifyPhoneHandler).sendToTarget();
                            }else {
                                handler.obtainMessage(MESSAGE_SMS_ERROR , verifyPhoneHandler).sendToTarget();
                            }
                        }

                        @Override
                        public void onFail() {
                            // Failures and errors both become MESSAGE_SMS_ERROR, which shows one
                            // toast.
                            handler.obtainMessage(MESSAGE_SMS_ERROR,verifyPhoneHandler).sendToTarget();
                        }

                        @Override
                        public void onError() {
                            handler.obtainMessage(MESSAGE_SMS_ERROR,verifyPhoneHandler).sendToTarget();
                        }
                    })
                    .build()
                    .execute();
        }
    }

    /**
     * 获取图片验证码
     */
    private void requestImgCode()  {
        // POST with no parameters; hasCode on the parsed response decides between success and
        // error messages.
        final VerifyCodeHandler verifyCodeHandler = new VerifyCodeHandler();
        String httpServer = ServerUrls.h2CartApiDefaultUrl; String
                url = "api/verify/get_verify_code";
        new ApiBuilder(httpServer, url)
                .setNetResponse(verifyCodeHandler)
                .setMethodType(ApiTool.MethodType.POST)
                .setListener(new ApiListener() {
                    @Override
                    public void onSuccess() {
                        if(verifyCodeHandler.hasCode ){
                            handler.obtainMessage(MESSAGE_IMG_SUCCESS , verifyCodeHandler).sendToTarget();
                        }else {
                            // Errors carry no object, since handleMessage only shows a toast for
                            // them.
                            handler.sendEmptyMessage(MESSAGE_IMG_ERROR);
                        }
                    }

                    @Override
                    public void onFail() {
                        handler.sendEmptyMessage(MESSAGE_IMG_ERROR);
                    }

                    @Override
                    public void onError() {
                        handler.sendEmptyMessage(MESSAGE_IMG_ERROR);
                    }
                }).build().execute();
    }

    /**
     * 是否显示加载动画
     * @param show 是否显示
     */
    private void showProgress(boolean show){
        // GONE rather than INVISIBLE, so the hidden view takes no layout space.
        if( null != progress) {
            progress.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 隐藏软键盘
     */
    private void hideInputMethod(){
        // Works only when the dialog's context is an Activity with a focused view; otherwise the
        // keyboard is left as is.
        if(getContext() instanceof  Activity){
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            View currentFocus = ((Activity)getContext()).getCurrentFocus();
            if (null != currentFocus) {
                imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }
    }
    private void showToast(String txt){
        MessageUtil.showToast(getContext() , txt);
    }
    /**
     * Told the outcome of the commit request; failures from onFail, onError and a false isSuccess
     * all call verifyFaile.
     */
    public interface VerifyActionListener {
        /** 验证码验证通过 */
        void verifySuccess() ;

        /** 验证不通过*/
        void verifyFaile() ;
    }

    /**
     * 对话框上的按钮回调接口
     */
    public interface VerifyClickListener{
        /** 点击了关闭按钮 */
        void clickClose() ;

        /** 点击了提交按钮 */
        void clickCommit() ;

        /** 点击了获取短信 */
        void clickRequestPhone() ;

        /** 点击了图形验证 */
        void clickRequestImage() ;
    }
}
