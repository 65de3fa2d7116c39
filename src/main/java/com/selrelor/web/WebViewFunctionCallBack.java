/*
 * Carries out requests from pages shown in SelreLorCustomWebView: location lookups, progress bar
 * and toolbar changes, closing or animating the host activity, payment, and stored JavaScript
 * callbacks. Results reach the page by loading javascript: URLs that name a function the page
 * supplied earlier. A location client is created and configured on construction and in
 * onResumeLocation, and torn down in onPauseLocation. The pay flow remembers the current PayStruct
 * so payFinish can hand it back to the web view once the cashier reports an outcome.
 */
package com.selrelor.web;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.selrelor.paylib.PAYMENT;
import com.jm.android.selrelor.paylib.cashier.CashierController;
import com.jm.android.selrelor.paylib.parser.CashierSubmitParser;
import com.albetor.sdk.instrumentation.Instrumented;

import java.util.HashMap;

@Instrumented
public class WebViewFunctionCallBack {
    /**
     * Static, so it is shared by all instances and the last value set wins; only
     * updateCloseWebviewForLogin reads it.
     */
    private static IRecoverOrginLogin mIRecoverLogin;
    /**
     * @Describe 定位
     */
    public LocationClient mLocationClient = null;
    /**
     * A single listener instance, registered on each new client that onResumeLocation builds.
     */
    public BDLocationListener myLocalListener = new MyLocationListener();
    /**
     * JavaScript function name from startHtmlLocation; the listener calls it with longitude first,
     * then latitude.
     */
    private String mLocationMethod;
    private double latitude;
    private double longitude;
    public SelreLorCustomWebView mJMWebView;
    private Activity context;
    /**
     * Set by pay and read by payFinish; it is not cleared after a payment completes.
     */
    public SelreLorCustomWebView.PayStruct mCurrentPayStruct = null;
    /**
     * While empty, callOnResume does nothing.
     */
    private String mOnResumeCallback = "";
    private String mJiedianCallbackFunc = "";
    public interface IRecoverOrginLogin{
        public void recoverOrginLogin();
    }
    /**
     * Creates the location client at once, so startHtmlLocation works without a separate
     * onResumeLocation call.
     */
    public WebViewFunctionCallBack(Activity context, SelreLorCustomWebView mJMWebView) {
        this.context = context;
        this.mJMWebView = mJMWebView;
        onResumeLocation();
    }

    /**
     * Without a stored PayStruct and a web view, only a short toast is shown.
     */
    private void payFinish() {
        if (null != mCurrentPayStruct && mJMWebView != null) {
            mJMWebView.payFinish(mCurrentPayStruct);
        } else {
            Toast.makeText(context, "请求数据不完整", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stores the callback name, starts the client and asks for a fix, which arrives later in
     * MyLocationListener. If onPauseLocation has nulled the client, only the name is stored.
     */
    public void startHtmlLocation(String data) {
        mLocationMethod = data;
        if (mLocationClient != null) {
            mLocationClient.start();
        }
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.requestLocation();
        }
    }

    /**
     * Replaces mLocationClient with a fresh client on each call and registers the shared listener
     * on it; pair it with onPauseLocation.
     */
    public void onResumeLocation() {
        mLocationClient = new LocationClient(context);
        mLocationClient.registerLocationListener(myLocalListener);
        setLocalOption();
    }

    /**
     * Acts only on a started client: it removes the listener, stops the client and nulls the
     * field. A client that was created but never started is kept.
     */
    public void onPauseLocation() {
        if (mLocationClient != null && mLocationClient.isStarted()) {
            if (null != myLocalListener) {
                mLocationClient.unRegisterLocationListener(myLocalListener);
            }
            mLocationClient.stop();
            mLocationClient = null;
        }
    }

    /**
     * @Describe 设置定位参数
     */

    private void setLocalOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置高精度定位模式
        option.setCoorType("bd09ll");// 设置返回值的坐标类型
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
    }

    @Instrumented
    class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation == null)
                ToastUtils.makeToast(context, "定位出错了..", Toast.LENGTH_SHORT)
                        .show();

            else {
                latitude = bdLocation.getLatitude();  //获取纬度信息

                longitude = bdLocation.getLongitude();    //获取经度信息

                // A fix with latitude or longitude exactly 0 is not sent. E.g. mLocationMethod
                // "onLoc" with longitude 116.4 and latitude 39.9 loads
                // "javascript:onLoc(116.4,39.9)".
                if (latitude != 0 && longitude != 0)
                {
                    String loadUrl = "javascript:" + mLocationMethod + "(" + longitude + "," + latitude + ")";
                    mJMWebView.loadUrl(loadUrl);

                }
            }

        }

        @Override
        public void onReceivePoi(BDLocation arg0) {

        }
    }

    public void updateProgressStatus(String data) {
        // Only "show" and "hidden" are recognised, and both progress bars always change together.
        if (data.equals("show")) {
            mJMWebView.setProgressBarVisible(true);
            mJMWebView.setTopProgressBarVisible(true);
        } else if (data.equals("hidden")) {
            mJMWebView.setProgressBarVisible(false);
            mJMWebView.setTopProgressBarVisible(false);
        }
    }

    public void updateToolbarStatus(String data) {

        mJMWebView.setWebviewToolbarStatus(data);
    }

    public void updateToolbarColor(String data) {
        mJMWebView.setWebviewToolbarColor(data);
    }

    public void updateCloseWebview() {
        context.finish();
    }
    public static void setIRecoverOrginLogin(IRecoverOrginLogin iRecoverLogin){
        mIRecoverLogin = iRecoverLogin;
    }

    /**
     * 登录关闭
     * @param isOpen  "false": 普通关闭， "true": 需要恢复至原登录态
     */
    public void updateCloseWebviewForLogin(String isOpen) {
        // Null, empty or "false" finishes the activity. "true" asks the registered
        // IRecoverOrginLogin to restore the earlier login and leaves the activity open. Any other
        // value does nothing.
        if(TextUtils.isEmpty(isOpen) || isOpen.equals("false")){
            context.finish();
        } else if(isOpen.equals("true")){
            if(null != mIRecoverLogin){
                mIRecoverLogin.recoverOrginLogin();
            }

        }

    }

    public void updateAppearanceAnim(String data) {
        // overridePendingTransition only takes effect right after a startActivity or finish call.
        // "push" slides in from the right, "modal" comes in from the bottom, and other values are
        // ignored.
        if (data.equals("push")) {
            context.overridePendingTransition(R.anim.activity_come_from_right, R.anim.activity_leave_to_left_anim);
        } else if (data.equals("modal")) {
            context.overridePendingTransition(R.anim.activity_come_from_bottom, R.anim.wakeup_succ_fade_out);
        }
    }
    public void bounceEnable(String data) {
        if (null!=data) {
            // Compared case-insensitively, so "TRUE" enables bounce, any other text disables it,
            // and null leaves it unchanged.
            mJMWebView.setWebviewBounceEnable(data.equalsIgnoreCase("true"));
        }
    }
    /**
     * 收到登陆完成的回调
     * @param isLoginSuccess
     */
    public void onLoginFinish(boolean isLoginSuccess) {
        if (null != mJMWebView) {
            mJMWebView.onLoginFinish(isLoginSuccess);
        }
    }

    /**
     * Builds the cashier request from the PayStruct's order, gateway and from values, and starts
     * online signing. Outcomes are reported by toast. payFinish runs after any failure, but after
     * a success only for two gateways; cancel and wait leave the page untouched. A null
     * payStructData does nothing.
     */
    public void pay(final SelreLorCustomWebView.PayStruct payStructData) {
        if (null != payStructData) {
            final SelreLorCustomWebView.PayStruct payStruct = payStructData;
            mCurrentPayStruct = payStruct;
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("raw_req", payStruct.getOrder());
            param.put("pay_method", payStruct.getGateway());
            param.put("from", payStruct.getFrom());

            CashierController controller = new CashierController(context);
            controller.startOnlineSign(param, new CashierController.CashierCallback<CashierSubmitParser>() {
                @Override
                public void showProgressDialog() {
                }

                @Override
                public void onThirdPaySuccess(String toUrl) {
                    Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                    // Success hands the PayStruct back only for the PAYMENT.ALIPAY_CLIENT and
                    // PAYMENT.ANT_PAY gateways.
                    if (PAYMENT.ALIPAY_CLIENT.getText().equals(payStruct.getGateway()) || PAYMENT.ANT_PAY.getText().equals(payStruct.getGateway())) {
                        payFinish();
                    }

                }

                @Override
                public void onThirdPayFail(String toUrl) {
                    Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
                    payFinish();
                }

                @Override
                public void onThirdPayCancel() {
                    Toast.makeText(context, "支付取消", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onThirdPayWait() {
                    Toast.makeText(context, "支付确认中", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onPayApiFailed(CashierSubmitParser data) {
                    Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
                    payFinish();
                }
            });
        }

    }

    /**
     * 设置onresume回调
     * @param callback
     */
    public void setResumeCallback(String callback){
        mOnResumeCallback = callback;
    }
    public void callOnResume(){
        if(!TextUtils.isEmpty(mOnResumeCallback)){
            // E.g. a stored callback "onShow" loads "javascript:onShow()".
            String url = "javascript:" + mOnResumeCallback + "()";
            mJMWebView.loadUrl(url);
        }
    }

    public void setJiedianCallback(String callbackFunc){
        mJiedianCallbackFunc = callbackFunc;
    }
    public void callJiedianCallback(String url){
        url = String.format("javascript:%s(\"%s\")", mJiedianCallbackFunc, url);
        mJMWebView.loadUrl(url);
    }
}
