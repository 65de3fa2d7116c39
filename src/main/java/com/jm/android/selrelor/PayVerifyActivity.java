/*
 * Runs the phone-check step before paying: the service checks the SMS code, plus an image code
 * when the caller asks for one. initPages reads the caller's extras to decide which parts show,
 * then fetches the first image code. Clicks on the send, refresh and confirm views each check the
 * network, show a progress dialog and start a new thread with a task that is handed this activity.
 * The public static accessors below give such tasks the handler, views, countdown counter and
 * timer that the activity keeps, and onDestroy stops that timer and clears active.
 */
package com.jm.android.selrelor;

import unnamed.CodeFieldEditorListener;
import unnamed.GetVerifyCodeTask;
import unnamed.SendCodeTask;
import unnamed.VerifyCodeTask;
import unnamed.VerifyHandler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.handler.BindmobileForceHandler;
import com.jm.android.selrelor.handler.BindmobileHandler;
import com.jm.android.selrelor.handler.BindmobileSendcodeHandler;
import com.jm.android.selrelor.handler.CartBindInfosHandler;
import com.jm.android.selrelor.handler.GetCartCodeImageHandler;
import com.jm.android.selrelor.tools.PageTracker;
import com.jm.android.jumeisdk.NetworkUtils;
import com.jm.android.jumeisdk.SdkConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class PayVerifyActivity extends SelreLorBaseActivity{
    TextView getPassView;
    ImageView imgCodeView; // 获取图片验证码
    RelativeLayout getPassLayout;
    EditText imgCodeValueEdit; // 验证码输入框
    Timer timer;// 定时器
    TimerTask timerTask; // 定时任务
    public BindmobileSendcodeHandler sendCodeHandler = new BindmobileSendcodeHandler();
    BindmobileHandler bindMobileHandler = new BindmobileHandler();
    private BindmobileForceHandler bindForceHandler = new BindmobileForceHandler();
    GetCartCodeImageHandler cartCodeImageHandler = new GetCartCodeImageHandler();
    /**
     * Seconds of the resend countdown; starts at 0 and is read and changed only through the static
     * countdown accessors below.
     */
    int counter = 0;
    /**
     * Request parameters handed out by getParams; nothing in this class writes to the map.
     */
    Map<String, String> params = new HashMap<String, String>();
    /**
     * Set to false in onDestroy, so code holding this activity can tell that the screen is gone.
     */
    public boolean active = true;
    /**
     * Built when the activity is constructed, with this activity passed in; getHandler hands it to
     * the helper tasks.
     */
    Handler uiHandler = new VerifyHandler(this);
    private TextView backView, bindMobileView,mobileShowView, reGetImgCodeView, rebindMobileView;
    private EditText passValueEdit; // 短信验证码输入框
    private String mobile; // 需要显示的手机号
    /**
     * These defaults apply only when the screen starts with no extras at all; then the image-code
     * row and the rebind link both show. When extras exist but a key is absent, getString gives
     * null and "1".equals(null) hides that part.
     */
    private String showImgCode = "1";
    private String allowRebind = "1";
    /**
     * Empty defaults make the TextUtils.isEmpty checks in initPages leave both prompt texts as
     * laid out.
     */
    private String message = "";
    private String csPhone = "";

    @Override
    public void initPages() {
        // 设置页面统计信息
        PageTracker.getInstance().trackPage(SdkConfig.PAGE_PREFIX + "register");
        backView = (TextView) findViewById(R.id.tv_back);
        backView.setOnClickListener(this);
        bindMobileView = (TextView) findViewById(R.id.tv_bindmobile);
        bindMobileView.setOnClickListener(this);
        mobileShowView = (TextView) findViewById(R.id.tv_bindmobileshowvalue);
        getPassLayout = (RelativeLayout) findViewById(R.id.rl_getpass_lay);
        getPassView = (TextView) findViewById(R.id.tv_getpass);
        getPassView.setOnClickListener(this);
        // Kept disabled while the page is wired up; the end of initPages enables it again.
        getPassView.setEnabled(false);
        imgCodeView = (ImageView) findViewById(R.id.iv_getImgCode);
        imgCodeView.setOnClickListener(this);
        reGetImgCodeView = (TextView) findViewById(R.id.tv_reGetImgCode);
        reGetImgCodeView.setOnClickListener(this);
        rebindMobileView = (TextView) findViewById(R.id.tv_rebindmobile);
        rebindMobileView.setOnClickListener(this);
        passValueEdit = (EditText) findViewById(R.id.et_PassValue);
        imgCodeValueEdit = (EditText) findViewById(R.id.et_ImgCodeValue);
        passValueEdit.setOnEditorActionListener(new CodeFieldEditorListener(this));
        Bundle extras = getIntent().getExtras();
        if(extras != null){
            mobile = extras.getString("mobile");
            mobileShowView.setText(mobile);
            showImgCode = extras.getString("show_img_code");
            allowRebind = extras.getString("allow_rebind");
            message = extras.getString("message");
            csPhone = extras.getString("cs_phone");
        }
        else
            mobileShowView.setText("");
        View imgCodeLayout = findViewById(R.id.bind_lay3);
        // Only the string "1" shows the row; null, "0" or anything else hides it. A hidden row
        // turns loadImgCode into a no-op, and the confirm tap then skips the image-code check,
        // since it tests the same string.
        if("1".equals(showImgCode))
            imgCodeLayout.setVisibility(View.VISIBLE);
        else
            imgCodeLayout.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(message)){
            TextView tvBindPrompt1 = (TextView)findViewById(R.id.tv_bindprompt1);
            tvBindPrompt1.setText(message);
        }
        if(!TextUtils.isEmpty(csPhone)){
            // The placeholder number in this template is swapped for the customer-service number
            // from the extras, so the replace target must match the template text exactly.
            String temp = "如果手机无法收到验证码，请联系悦购客服 400-000-0000。";
            temp = temp.replace("400-000-0000", csPhone);
            TextView tvBindPrompt2 = (TextView)findViewById(R.id.tv_bindprompt);
            tvBindPrompt2.setText(temp);
        }
        if("1".equals(allowRebind)) {
            rebindMobileView.setVisibility(View.VISIBLE);
        }
        else
            rebindMobileView.setVisibility(View.GONE);
        getPassView.setEnabled(true);
        // Fetches the first image code; it returns at once when the row above was hidden.
        loadImgCode();
    }

    /**
     * Asks the service to text a code. Each call starts a new thread running SendCodeTask with
     * this activity and the given image code; without a network only the error dialog shows and no
     * thread starts.
     */
    public void sendCode(String imgCodeValue){
        if(!NetworkUtils.isNetworkAvailable(this))
            NetworkUtils.showNetworkErrorDialog(PayVerifyActivity.this);
        else {
            showProgressDialog("正在发送校验码，请稍候...");
            Thread aThread = new Thread(new SendCodeTask(this, imgCodeValue));
            aThread.start();
        }
    }

    /**
     * Checks the typed codes on a new thread through VerifyCodeTask; imgCode is "" when the
     * image-code row is hidden.
     */
    public void verifyCode(String passValue, String imgCode){
        if(!NetworkUtils.isNetworkAvailable(this))
            NetworkUtils.showNetworkErrorDialog(PayVerifyActivity.this);
        else {
            showProgressDialog("正在校验，请稍候...");
            Thread aThread = new Thread(new VerifyCodeTask(this, passValue, imgCode));
            aThread.start();
        }
    }

    public void loadImgCode() {
        // The row's visibility set in initPages is the switch, so no fetch and no progress dialog
        // happen when the caller turned image codes off.
        if(View.GONE == findViewById(R.id.bind_lay3).getVisibility())
            return;
        if(!NetworkUtils.isNetworkAvailable(this))
            NetworkUtils.showNetworkErrorDialog(PayVerifyActivity.this);
        else {
            showProgressDialog("正在获取图片验证码，请稍候...");
            Thread aThread = new Thread(new GetVerifyCodeTask(this));
            aThread.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer stays null until a countdown is stored through setCountdownTimer, so it is
        // checked before cancel.
        if (timer != null) {
            timer.cancel();
        }
        active = false;
        // Closes a progress dialog still showing from a request that had not finished.
        cancelProgressDialog();
    }

    @Override
    protected void onClickListener(int resId) {
        if(resId == R.id.tv_bindmobile){
            String passValue = passValueEdit.getText().toString();
            String imgCodeValue = imgCodeValueEdit.getText().toString();
            // Codes of four or more characters after trimming pass: "1234" goes on, while " 123 "
            // trims to three and is refused.
            if(passValue == null || passValue.trim().length() <= 3)
                showToastMsg("请输入正确的短信校验码");
            else if("1".equals(showImgCode)){
                if(imgCodeValue == null || imgCodeValue.trim().length() <= 3)
                    showToastMsg("请输入正确的图片校验码");
                else
                    verifyCode(passValue.trim(), imgCodeValue.trim());
            }
            else
                verifyCode(passValue.trim(), "");
        }
        else if(resId == R.id.tv_getpass){
                // Requests the SMS code with an empty image code; the image-code box is not read
                // here.
                sendCode("");
        }
        else if(resId == R.id.iv_getImgCode || resId == R.id.tv_reGetImgCode){
           // Tapping the image itself or the refresh text both fetch a new image code.
           loadImgCode();
        }
        else if(resId == R.id.tv_rebindmobile){
            // The rebind screen gets the number shown here; finish removes this screen so back
            // does not return to it.
            Intent intent = new Intent(PayVerifyActivity.this, PayReBindMobile1Activity.class);
            intent.putExtra("mobile", mobile);
            startActivity(intent);
            finish();
        }
        else if(resId == R.id.tv_back){
            finish();
        }
    }

    @Override
    public int setModelId() {
        return 0;
    }

    @Override
    public int setLayoutId() {
        return R.layout.payverify_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session statistics count a visit between the onResume and onPause calls, so the
        // two must stay paired.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    /**
     * The five extras written here must use the same keys initPages reads. The caller receives the
     * outcome in onActivityResult under requestCode.
     */
    // Accessors for the helper classes in the unnamed package
    public static Handler getHandler(PayVerifyActivity activity) {
        // Each accessor takes the activity explicitly and returns or sets one field. This lets the
        // helper tasks reach state that the activity keeps package-private or private.
        return activity.uiHandler;
    }

    public static Map<String, String> getParams(PayVerifyActivity activity) {
        return activity.params;
    }

    public static BindmobileHandler getBindHandler(PayVerifyActivity activity) {
        return activity.bindMobileHandler;
    }

    public static GetCartCodeImageHandler getCodeImageHandler(PayVerifyActivity activity) {
        return activity.cartCodeImageHandler;
    }

    public static ImageView getCodeImageView(PayVerifyActivity activity) {
        return activity.imgCodeView;
    }

    public static EditText getSmsCodeEditText(PayVerifyActivity activity) {
        return activity.passValueEdit;
    }

    public static EditText getImageCodeEditText(PayVerifyActivity activity) {
        return activity.imgCodeValueEdit;
    }

    public static RelativeLayout getImageCodeLayout(PayVerifyActivity activity) {
        return activity.getPassLayout;
    }

    public static TextView getSendCodeButton(PayVerifyActivity activity) {
        return activity.getPassView;
    }

    public static int getCountdownSeconds(PayVerifyActivity activity) {
        return activity.counter;
    }

    /**
     * Returns the value just stored so a caller can set and use it in one expression.
     */
    public static int setCountdownSeconds(PayVerifyActivity activity, int seconds) {
        activity.counter = seconds;
        return seconds;
    }

    /** One more second of the resend countdown has passed. */
    public static int incrementCountdownSeconds(PayVerifyActivity activity) {
        // Pre-increment returns the new value: a counter of 0 becomes 1 and 1 is returned.
        return ++activity.counter;
    }

    public static Timer getCountdownTimer(PayVerifyActivity activity) {
        return activity.timer;
    }

    /**
     * Stores the timer that onDestroy cancels.
     */
    public static Timer setCountdownTimer(PayVerifyActivity activity, Timer timer) {
        activity.timer = timer;
        return timer;
    }

    public static TimerTask getCountdownTask(PayVerifyActivity activity) {
        return activity.timerTask;
    }

    public static TimerTask setCountdownTask(PayVerifyActivity activity, TimerTask task) {
        activity.timerTask = task;
        return task;
    }

    /**
     * Starts the screen with startActivityForResult, so context must be an Activity; each value
     * comes straight from the cart bind-info handler's fields.
     */
    public static void start3(Activity context, int requestCode, CartBindInfosHandler handler) {
        Intent intent = new Intent(context, PayVerifyActivity.class);
        intent.putExtra("mobile", handler.phone_number);
        intent.putExtra("show_img_code", handler.show_img_code);
        intent.putExtra("allow_rebind", handler.allow_rebind);
        intent.putExtra("message", handler.message);
        intent.putExtra("cs_phone", handler.cs_phone);
        context.startActivityForResult(intent, requestCode);
    }

}
