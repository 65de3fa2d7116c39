/*
 * Bridges calls from a web page in SelreLorCustomWebView to native actions: Baidu location lookup,
 * progress bar, toolbar, bounce and transition settings, closing the activity, and cashier
 * payment. Results go back to the page by loading "javascript:" URLs. Those URLs call function
 * names the page supplied earlier through startHtmlLocation, setResumeCallback and
 * setJiedianCallback. The constructor builds the location client through onResumeLocation and
 * onPauseLocation tears it down, so onResumeLocation must run again before startHtmlLocation can
 * restart it. pay stores the order in mCurrentPayStruct, which payFinish hands to the web view
 * when a payment ends.
 */
package com.jm.android.selrelor.controls;

import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.buyflow.bean.payprocess.CashierSubmitParser;
import com.jm.android.selrelor.buyflow.fragment.payprocess.CashierPayProcessor;
import com.jm.android.selrelor.pojo.PAYMENT;
import com.jm.android.selrelor.tools.SelreLorLog;
import com.jm.android.selrelor.tools.ToastUtil;
import com.maa.android.agent.instrumentation.Instrumented;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * 描述：webview中的回调方法实现类
 * */
@Instrumented
public class WebViewFunctionCallBack {
    /**
     * Created by onResumeLocation and set to null by onPauseLocation; while it is null,
     * startHtmlLocation starts nothing.
     */
    public LocationClient mLocationClient = null;
    public BDLocationListener myLocalListener = new MyLocationListener();
    /**
     * Name of the page's JavaScript function that receives coordinates; replaced on each
     * startHtmlLocation call and read when a fix arrives.
     */
    private String mLocationMethod;
    private double latitude;
    private double longitude;
    SelreLorBaseActivity context;
    public SelreLorCustomWebView mJMWebView;
    /**
     * Order from the latest pay call; it stays set after the payment ends, so a later payFinish
     * reuses it.
     */
    public SelreLorCustomWebView.PayStruct mCurrentPayStruct = null;
    /**
     * Both callback names start empty; callOnResume skips its call while its name is empty.
     */
    private String mOnResumeCallback = "";
    private String mJiedianCallbackFunc = "";
    public WebViewFunctionCallBack(SelreLorBaseActivity context,SelreLorCustomWebView webview){
        this.context = context;
        this.mJMWebView = webview;
        onResumeLocation();
    }

    /**
     * Reports the finished payment to the web view, or shows an incomplete-data toast if no pay
     * call has stored an order or the web view is null.
     */
    final void payFinish(){
        if(mCurrentPayStruct != null&&mJMWebView!=null){
            mJMWebView.payFinish(mCurrentPayStruct);
        }else{
            context.showToastMsg("请求数据不完整");
        }
    }
    /**
     * Remembers which page function gets the result, then starts the client and asks for a fix;
     * the result arrives later in MyLocationListener.
     */
    public void startHtmlLocation(String locationMethod){
        mLocationMethod = locationMethod;
        if(mLocationClient!=null){
            mLocationClient.start();
        }
        // A location request is sent only when the client reports that it has started.
        if(mLocationClient != null && mLocationClient.isStarted())
        mLocationClient.requestLocation();
    }

    /**
     * Builds a new client on each call and registers the listener before applying options, because
     * setLocalOption reads mLocationClient.
     */
    public void onResumeLocation(){
        mLocationClient = new LocationClient(context);
        mLocationClient.registerLocationListener(myLocalListener);
        setLocalOption();
    }

    /**
     * Only a started client is unregistered, stopped and dropped; a client that never started
     * stays in place.
     */
    public void onPauseLocation(){
        if(mLocationClient!=null && mLocationClient.isStarted()){
            if (myLocalListener!=null)
                mLocationClient.unRegisterLocationListener(myLocalListener);
            mLocationClient.stop();
            mLocationClient = null;
        }
    }
    /**
     * 获取定位信息
     */
    @Instrumented
    class MyLocationListener implements BDLocationListener{

        /**
         * Sends the fix to the page as mLocationMethod(longitude, latitude), longitude first: a
         * fix at latitude 39.9, longitude 116.4 loads javascript:fn(116.4,39.9). A fix where
         * either coordinate is exactly 0 is dropped, and the progress dialog stays open.
         */
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if(bdLocation == null){
                ToastUtil.makeText(context, "定位出错了..", Toast.LENGTH_SHORT).show();
            }else{
                latitude = bdLocation.getLatitude();
                longitude = bdLocation.getLongitude();
                if(latitude != 0 && longitude != 0) {
                    context.cancelProgressDialog();
                    mJMWebView.loadUrl("javascript:"+mLocationMethod+"("+longitude+","+latitude+")");
                }
            }
        }

        @Override
        public void onReceivePoi(BDLocation bdLocation) {
        }

    }

    /**
     * Only "show" and "hidden" change the two progress bars; any other value leaves them as they
     * are.
     */
    public void updateProgressStatus(String status){
        if (status.equals("show")){
            mJMWebView.setProgressBarVisible(true);
            mJMWebView.setTopProgressBarVisible(true);
        }else if(status.equals("hidden")){
            mJMWebView.setProgressBarVisible(false);
            mJMWebView.setTopProgressBarVisible(false);
        }
    }

    public void updateToolbarStatus(String status){
        mJMWebView.setWebviewToolbarStatus(status);
    }

    public void updateToolbarColor(String color){
        mJMWebView.setWebviewToolbarColor(color);
    }

    public void updateCloseWebview(){
        context.finish();
    }
    /**
     * Static, so one recoverer is shared by all instances and outlives any single activity.
     */
    private static IRecoverOrginLogin mIRecoverLogin;
    public static void setIRecoverOrginLogin(IRecoverOrginLogin iRecoverLogin){
        mIRecoverLogin = iRecoverLogin;
    }

    /**
     * Null, empty or "false" closes the activity; "true" runs the registered recoverer without
     * closing and does nothing if none is set; other values are ignored.
     */
    public void updateCloseWebviewForLogin(String strType){
        if(TextUtils.isEmpty(strType)||strType.equals("false")){
            context.finish();
        }else if(strType.equals("true")){
            if(mIRecoverLogin != null)
                mIRecoverLogin.recoverOrginLogin();
        }
    }

    /**
     * Only "push" (slide in from the right) and "modal" (slide up from the bottom) override the
     * transition; other values keep the default.
     */
    public void updateAppearanceAnim(String strType){
        if(strType.equals("push")){
            context.overridePendingTransition(R.anim.activity_come_from_right,R.anim.activity_leave_to_left_anim);
        }else if(strType.equals("modal")){
            context.overridePendingTransition(R.anim.activity_come_from_bottom,R.anim.wakeup_succ_fade_out);
        }
    }

    /**
     * Requests high-accuracy fixes in the bd09ll coordinate system with address details; it must
     * run after mLocationClient is created.
     */
    private void setLocalOption(){
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
        option.setCoorType("bd09ll");//百度经纬度坐标系 ：bd09ll
        option.setIsNeedAddress(true);//返回的定位结果包含地址信息
        mLocationClient.setLocOption(option);
    }

    /**
     * Bounce is enabled only for "true" in any letter case; null leaves the setting unchanged.
     */
    public void bounceEnable(String strType){
        if(strType!=null){
            mJMWebView.setWebviewBounceEnable(strType.equalsIgnoreCase("true"));
        }
    }

    public void onLoginFinish(boolean isLogin){
        if(mJMWebView!=null){
            mJMWebView.onLoginFinish(isLogin);
        }
    }

    public interface IRecoverOrginLogin{
        public void recoverOrginLogin();
    }

    /**
     * Sends the order, gateway and source to the cashier processor; a null struct does nothing.
     * Failure and API failure both call payFinish, success calls it only for the ALIPAY_CLIENT and
     * ANT_PAY gateways, and cancel or wait never call it.
     */
    public void pay(final SelreLorCustomWebView.PayStruct payStruct){
        if (payStruct != null) {
            mCurrentPayStruct = payStruct;
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("raw_req",payStruct.getOrder());
            params.put("pay_method",payStruct.getGateway());
            params.put("from",payStruct.getFrom());
            CashierPayProcessor processor = new CashierPayProcessor(context);
            // Each outcome callback dismisses the progress dialog opened by showProgressDialog
            // before it shows its toast.
            processor.submit(params, new CashierPayProcessor.PayResultListener<CashierSubmitParser>() {
                @Override
                public void showProgressDialog() {
                    context.showProgressDialog();
                }

                @Override
                public void onThirdPayCancel() {
                    context.cancelProgressDialog();
                    Toast.makeText(context, "支付取消", Toast.LENGTH_SHORT).show();

                }

                @Override
                public void onThirdPayFail() {
                    context.cancelProgressDialog();
                    Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
                    payFinish();
                }

                @Override
                public void onThirdPayWait() {
                    context.cancelProgressDialog();
                    Toast.makeText(context, "支付确认中", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onThirdPaySuccess() {
                    context.cancelProgressDialog();
                    Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                    if(PAYMENT.ALIPAY_CLIENT.getText().equals(payStruct.getGateway())||
                            PAYMENT.ANT_PAY.getText().equals(payStruct.getGateway())){
                        payFinish();
                    }
                }

                @Override
                public void onPayApiFailed(CashierSubmitParser result) {
                    context.cancelProgressDialog();
                    Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
                    payFinish();
                }
            }
            );
        }
    }

    public void setResumeCallback(String callback) {
        mOnResumeCallback = callback;
    }

    /**
     * Calls the registered function with no arguments, so the name "refresh" loads
     * javascript:refresh().
     */
    public void callOnResume() {
        if (!TextUtils.isEmpty(mOnResumeCallback)) {
            mJMWebView.loadUrl(String.format("javascript:%s()", mOnResumeCallback));
        }
    }

    public void setJiedianCallback(String callback) {
        mJiedianCallbackFunc = callback;
    }

    /**
     * The JSON text is passed through JSONObject.quote as a JavaScript string literal, so the page
     * receives a string to parse rather than an object: {"a":1} is sent as fn("{\"a\":1}").
     */
    public void callJiedianCallback(String json) {
        String callbackName = String.format("javascript:%s(%s)", mJiedianCallbackFunc, JSONObject.quote(json));
        SelreLorLog.d("jiedian", "qrcode, callbackName=" + callbackName);
        mJMWebView.loadUrl(callbackName);
    }
}
