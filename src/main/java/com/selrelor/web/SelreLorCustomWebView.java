/*
 * Hosts a SelreLorWebView inside a layout that it inflates into a caller's LinearLayout, sets up
 * its settings, clients and control buttons, and connects page JavaScript to native features. Page
 * scripts call the methods of WebAppJSInterface, registered as JMWebViewAndroid, and the shared
 * JMJSInterface singleton, registered as JM. Those methods act directly, forward to a
 * WebViewFunctionCallBack, or post Messages to the Handler given at construction. Results go back
 * to the page by loading javascript: URLs that name a callback the page supplied. initWebView must
 * run before most other methods, because it creates wapView and the holder views they use. The
 * host Activity forwards lifecycle and result hooks such as onResume, onPause, onLoginFinish,
 * payFinish, loadJsShowContactCallback and releaseWebViewSafely.
 */
package com.selrelor.web;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.jm.android.deviceinfo.DeviceInfoListener;
import com.jm.android.deviceinfo.DeviceInfoCollector;
import com.jm.android.selrelor.baselib.parceler.ActivityResultParceler;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.selrelor.baselib.tools.FileLogger;
import com.jm.android.selrelor.baselib.tools.LocalPushUtils;
import com.jm.android.selrelor.baselib.tools.PermissionHelper;
import com.jm.android.selrelor.baselib.tools.StringUtils;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.selrelor.baselib.tools.UserUtil;
import com.jm.android.jumeisdk.HttpCookieManager;
import com.jm.android.jumeisdk.HttpHelper;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.jm.android.jumeisdk.tracking.ActivityStackManager;
import com.selrelor.h5.container.manager.antihijack.AntiHijackManager;
import com.selrelor.protocol.pipe.LivePipe;
import com.selrelor.protocol.pipe.LoginPipe;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeCallback;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.selrelor.ui.dialog.JMDialog;
import com.albetor.sdk.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSWebChromeClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends View to get a Context, resources and window attach callbacks, but the UI it drives is
 * contentView, which initWebView adds to a caller's LinearLayout rather than to this view.
 */
@SuppressLint({"ViewConstructor", "WrongConstant"})
@Instrumented
public class SelreLorCustomWebView  extends View{

    public static final boolean OPENSTATISTICS = false;

    private final static String TAG = "SelreLorWeb#SelreLorCustomWebView";
    public final static String VIDEO_ADDRESS_URL = "video_address_url";
    public final static String WEBVIEW_ANIM_PUSH = "push";
    public final static String WEBVIEW_ANIM_MODAL = "modal";

    // Values read by setWebviewToolbarStatus: hidden sets the toolbar GONE, show sets it VISIBLE,
    // and disable leaves it visible but makes the refresh, back and forward buttons unclickable.
    public final static String WEBVIEW_STATUS_SHOW = "show";
    public final static String WEBVIEW_STATUS_DISABLE = "disable";
    public final static String WEBVIEW_STATUS_HIDDEN = "hidden";

    // Name under which WebAppJSInterface is exposed to pages, so a page calls, for example,
    // JMWebViewAndroid.setTitleText('Cart') to reach setTitleText below.
    private final static String WEBVIEW_JS_INTERFACE_NAME = "JMWebViewAndroid";
    // what codes of the Messages sent through sendURLActivityHandlerMsg; the Handler's owner
    // switches on them and reads msg.obj as the String payload, which may be null.
    public final static int MSG_UPDATE_TOOLBAR_COLOR = 0x38BB;
    public final static int MSG_UPDATE_TOOLBAR_SHARE = 0x38C0;
    public final static int MSG_UPDATE_TITLEBAR_STATUS = 0x38B7;
    public final static int MSG_UPDATE_TITLEBAR_COLOR = 0x38B8;
    public final static int MSG_UPDATE_TITLEBAR_TEXT = 0x38B9;

    public final static int MSG_PAY_FINISH = 0x38C4;
    public final static int MSG_SET_SHARE_CONTENT = 0x38C1;
    public final static int MSG_SET_SHARE_CONTENT_AND_OPEN = 0x41e4;
    public final static int MSG_GO_BACK = 0x38C2;
    private final static int TOOLBAR_SHARE = 0xC8;
    private final static int TITLEBAR_STATUS = 0xC9;
    private final static int TITLEBAR_COLOR = 0xCA;
    // Request codes for openContactList: 1001 tags the READ_CONTACTS permission request and 2001
    // the contact picker. Both results are delivered to mActivity, not to this class.
    public final static int PERMISSIONS_REQUEST_READ_CONTACTS = 1001;
    public final static int REQUEST_CODE_READ_CONTACT = 2001;
    public final static int VIDEO_TRANSPARENT_REQUEST_CODE = 15533;


    private ShowCongratulationsListener mShowCongratulationsListener;
    // Debug cookie dialog, built on the first long-press and reused on later ones, so its contents
    // come from that first build.
    private Dialog mDialog;
    private EditText editText;
    private Handler acivityHandler;
    // Receives the pieces parsed by loginsuccess and registersuccess; while it is null those
    // bridge calls do nothing.
    private JSAlterAndroid mJsAlterAndroid;
    // When true, which is the default, loadUrl, onResume and sycCookies copy the app's HTTP
    // cookies into the WebView, and WebViewClientDelegete receives the same flag. Only the
    // four-argument constructor can set it to false.
    private boolean needSetCookie = true;
    private ImageChooseListener chooseListener;

    // Its @JavascriptInterface methods run on a WebView background thread rather than the UI
    // thread. View work is therefore posted (runOnUiThread, wapView.post, handler.post) or handed
    // to the Handler or wbFunctionCb. Page callbacks are named by the page and run by loading a
    // javascript: URL.
    public class WebAppJSInterface {

        /**
         * If the user is logged in, calls the page function at once; otherwise it opens the
         * red-packet login route and calls it only when that screen ends with RESULT_OK, so a
         * cancelled login never reaches the page. The call takes no arguments: a callback of done
         * loads javascript:done();.
         */
        @JavascriptInterface
        public void toRedPacketLogin(final String callback) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (UserUtil.isLogin(mContext)) {
                        String url2 = "javascript:" + callback + "();";
                        SelreLorWebView webView = getWebView();
                        // A real WebView takes the instrumented load path and anything else loads
                        // directly; the analytics helper is then told about the same URL. Each JS
                        // call-back below repeats this pattern.
                        if (!(webView instanceof WebView))
                            webView.loadUrl(url2);
                        else WebviewInstrumentation.loadUrl((WebView) webView, url2);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url2);
                    } else {
                        Router.create("jumeimall://page/newlogin/red_packet")
                                .withParcelCallback(new ActivityResultParceler() {
                                    @Override
                                    public void onResult(int resultCode, Intent data) {
                                        if (resultCode == Activity.RESULT_OK) {
                                            String url2 = "javascript:" + callback + "();";
                                            SelreLorWebView webView = getWebView();
                                            if (!(webView instanceof WebView))
                                                webView.loadUrl(url2);
                                            else WebviewInstrumentation.loadUrl((WebView) webView, url2);
                                            SensorsDataAutoTrackHelper.loadUrl2(webView, url2);
                                        }
                                    }
                                })
                                .withAnimation(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                                .start(getContext());
                    }
                }
            });


        }

        /**
         * Runs the login pipe's refund-account authorisation on mActivity. The response string is
         * inserted as is, so it must already be a JS expression: a response of true yields
         * javascript:cb(true);. An error yields cb(false).
         */
        @JavascriptInterface
        public void requestWxAuth(final String callback) {
            PipeManager.get(LoginPipe.class).wxRefundAccount(mActivity, new PipeCallback<String>() {
                @Override
                protected void onResponse(String per) {
                    String url2 = String.format("javascript:%s(%s);", callback, per);
                    SelreLorWebView webView = getWebView();
                    if (!(webView instanceof WebView))
                        webView.loadUrl(url2);
                    else WebviewInstrumentation.loadUrl((WebView) webView, url2);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url2);
                }

                @Override
                public void onError(Throwable t) {
                    String url2 = String.format("javascript:%s(false);", callback);
                    SelreLorWebView webView = getWebView();
                    if (!(webView instanceof WebView))
                        webView.loadUrl(url2);
                    else WebviewInstrumentation.loadUrl((WebView) webView, url2);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url2);
                }
            });
        }

        /**
         * Opens the external-login route with type in its extras and reports to the page's fixed
         * global notifyExtraLoginStatus: true for RESULT_OK and false for any other result code,
         * including a cancel.
         */
        @JavascriptInterface
        public void requestLoginWithExtraType(final String type) {
            Router.create("jumeimall://page/login/web_ext_login")
                    .withExtras(com.haoge.easyandroid.easy.c.a((Bundle) null).a("type", type).a())
                    .withParcelCallback(new ActivityResultParceler() {
                        @Override
                        public void onResult(int resultCode, Intent data) {
                            if (resultCode == Activity.RESULT_OK) {
                                SelreLorWebView webView = getWebView();
                                if (!(webView instanceof WebView))
                                    webView.loadUrl("javascript:notifyExtraLoginStatus(true);");
                                else
                                    WebviewInstrumentation.loadUrl((WebView) webView, "javascript:notifyExtraLoginStatus(true);");
                                SensorsDataAutoTrackHelper.loadUrl2(webView, "javascript:notifyExtraLoginStatus(true);");
                            } else {
                                SelreLorWebView webView = getWebView();
                                if (!(webView instanceof WebView))
                                    webView.loadUrl("javascript:notifyExtraLoginStatus(false);");
                                else
                                    WebviewInstrumentation.loadUrl((WebView) webView, "javascript:notifyExtraLoginStatus(false);");
                                SensorsDataAutoTrackHelper.loadUrl2(webView, "javascript:notifyExtraLoginStatus(false);");
                            }
                        }
                    }).start(getContext());
        }

        /**
         * The page calls this once it has rendered. The flag is set only to true in this class, so
         * after one call statistics() reports iswhite=0 for the rest of this view's life.
         */
        @JavascriptInterface
        public void loadsuccess(String params) {
            LogManager.getInstance().logInfo(TAG, "loadsuccess: " + params);
            if (!isLoadSuccess) {
                isLoadSuccess = true;
            }
        }

        /**
         * Closes the local wish reminder keyed by start_time and logs a del_wish event with the
         * item id. Unlike wishActivityRemove, it makes no WishApi call.
         */
        @JavascriptInterface
        public void wishDealRemove(String itemid, String type, String start_time) {
            LogManager.getInstance().logInfo(TAG, "wishDealRemove: " + "itemid  " + itemid + "  type" + type + "  start_time" + start_time);
            LocalPushUtils.handleWishStatus(mContext, "close", start_time);
            AnalyticsTracker.trackEventWithAbTest("del_wish", "webview", System.currentTimeMillis(), "itemId=" + itemid, "");
        }

        @JavascriptInterface
        public void wishActivityRemove(String activityid, String type, String starttime) {
            LogManager.getInstance().logInfo(TAG, "wishActivityRemove: activityid:" + activityid + "  type:" + type + "  starttime:" + starttime);
            LocalPushUtils.handleWishStatus(mContext, "close", starttime);
            WishApi.delWish(mContext, type, activityid);
            AnalyticsTracker.trackEventWithAbTest("del_wish", "webview", System.currentTimeMillis(), "activityId=" + activityid, "");
        }

        /**
         * Reads the is_open flag that setSignLocalPushStatus writes and passes it as the string
         * '1' or '0', with 0 when it was never set. The load is posted to wapView because this
         * method runs off the UI thread.
         */
        @JavascriptInterface
        public void getSignLocalPushOpenStatus(final String _callback0) {
            LogManager.getInstance().logInfo(TAG, "getSignLocalPushOpenStatus: js:" + _callback0);
            SharedPreferences sp = mContext.getSharedPreferences("local_push_by_alarm", Activity.MODE_PRIVATE);
            boolean result = sp.getBoolean("is_open", false);
            int value = result ? 1 : 0;
            final String jsString = "javascript: " + _callback0 + "('" + value + "')";
            wapView.post(new Runnable() {
                @Override
                public void run() {
                    wapView.loadJs(jsString);
                }
            });

        }

        /**
         * Only posts MSG_GO_BACK with a null obj. Navigation is left to the Handler's owner, and
         * without a Handler nothing happens.
         */
        @JavascriptInterface
        public void nativeGoBack() {
            LogManager.getInstance().logInfo(TAG, "nativeGoBack: ");
            sendURLActivityHandlerMsg(MSG_GO_BACK, null);
        }

        /**
         * open schedules a daily RTC_WAKEUP alarm that fires mSignLocalPushPendingIntent and
         * stores is_open=true; close cancels it and stores false; any other status does nothing.
         * The cast requires mContext to be an Activity.
         */
        @JavascriptInterface
        public void setSignLocalPushStatus(String status, String setTime) {
            LogManager.getInstance().logInfo(TAG, "setSignLocalPushStatus: status:" + status + "  setTime:" + setTime);
            if (mContext == null || ((Activity) mContext).isFinishing()) {
                return;
            }
            if ("open".equals(status)) {
                // The default time is 09:29:59. setTime is hour_minute_second in 24-hour form, so
                // 20_5_0 gives 20:05:00.
                int hour = 9;
                int minute = 29;
                int second = 59;
                if (!TextUtils.isEmpty(setTime)) {
                    // Parsing stops at the first bad part, so fields parsed before it keep their
                    // new values: 21_xx_5 gives hour 21 with minute 29 and second 59. A string
                    // with fewer than three parts fails the same way through the array index.
                    try {
                        String[] timeSet = setTime.split("_");
                        hour = Integer.parseInt(timeSet[0]);
                        minute = Integer.parseInt(timeSet[1]);
                        second = Integer.parseInt(timeSet[2]);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }

                // Today at the chosen time in the device's time zone. Milliseconds keep their
                // current value, because only hour, minute and second are overwritten.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, second);

                //时间已经过去，此时改设为隔天。
                if (calendar.getTimeInMillis() > System.currentTimeMillis()) {
                    // If the target is still ahead today (now 08:00, target 09:29:59), the first
                    // alarm fires today. If it has passed (now 10:00), the else branch adds one
                    // INTERVAL_DAY so the first alarm fires tomorrow at 09:29:59. Both cases then
                    // repeat daily.
                    mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                            AlarmManager.INTERVAL_DAY, mSignLocalPushPendingIntent);
                } else {
                    mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + AlarmManager.INTERVAL_DAY,
                            AlarmManager.INTERVAL_DAY, mSignLocalPushPendingIntent);
                }
                // The flag lives in the local_push_by_alarm preferences file, the same file
                // getSignLocalPushOpenStatus reads.
                SharedPreferences sp = mContext.getSharedPreferences("local_push_by_alarm", Activity.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("is_open", true);
                editor.commit();
                AnalyticsTracker.trackEvent(mContext, "本地推送", "签到页面的开关改变", "开关打开次数");
            } else if ("close".equals(status)) {
                // Both fields are set by setSignAlarm, which each constructor reaches, so the
                // cancel matches the same PendingIntent that the open branch scheduled.
                if (mAlarmManager != null && mSignLocalPushPendingIntent != null) {
                    mAlarmManager.cancel(mSignLocalPushPendingIntent);
                }
                SharedPreferences sp = mContext.getSharedPreferences("local_push_by_alarm", Activity.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("is_open", false);
                editor.commit();
                AnalyticsTracker.trackEvent(mContext, "本地推送", "签到页面的开关改变", "开关关闭次数");
            }

        }

        /**
         * From here on, bridge setters take one of two routes. Some check that the Activity is
         * alive and forward to wbFunctionCb, dropping the call while it is null. Others post a
         * Handler message, which is dropped when no Handler was given. The same toolbar keys can
         * also arrive as URL parameters through updateWebviewUIWithURL.
         */
        @JavascriptInterface
        public void setToolbarStatus(String toolbarStatus) {
            LogManager.getInstance().logInfo(TAG, "setToolbarStatus: " + toolbarStatus);
            if (mContext == null || ((Activity) mContext).isFinishing()) {
                return;
            }
            if (wbFunctionCb != null) {
                wbFunctionCb.updateToolbarStatus(toolbarStatus);
            }
        }

        /**
         * A null value is ignored; any other string, empty included, goes out as
         * MSG_UPDATE_TOOLBAR_SHARE.
         */
        @JavascriptInterface
        public void setToolbarShare(String toolbarshare) {
            LogManager.getInstance().logInfo(TAG, "setToolbarShare: " + toolbarshare);
            if (toolbarshare != null) {
                sendURLActivityHandlerMsg(MSG_UPDATE_TOOLBAR_SHARE, toolbarshare);
            }
        }

        /**
         * Unlike the title setters, a null content is still sent and arrives as a message whose
         * obj is null. The AndOpen variant below does the same with its own code.
         */
        @JavascriptInterface
        public void setShareContent(String shareContent) {
            LogManager.getInstance().logInfo(TAG, "setShareContent: content(" + shareContent + ")");
            sendURLActivityHandlerMsg(MSG_SET_SHARE_CONTENT, shareContent);
        }

        @JavascriptInterface
        public void setShareContentAndOpen(String shareContent) {
            LogManager.getInstance().logInfo(TAG, "setShareContentAndOpen: content(" + shareContent + ")");
            sendURLActivityHandlerMsg(MSG_SET_SHARE_CONTENT_AND_OPEN, shareContent);
        }

        @JavascriptInterface
        public void setToolbarColor(String color) {
            LogManager.getInstance().logInfo(TAG, "setToolbarColor: color:" + color);
            if (mContext == null || ((Activity) mContext).isFinishing()) {
                return;
            }
            if (wbFunctionCb != null) {
                wbFunctionCb.updateToolbarColor(color);
            }
        }

        /**
         * Title, title colour and title status each drop a null value and pass any other string
         * unchanged to the Handler.
         */
        @JavascriptInterface
        public void setTitleText(String titleText) {
            LogManager.getInstance().logInfo(TAG, "setTitleText: " + titleText);
            if (titleText != null) {
                sendURLActivityHandlerMsg(MSG_UPDATE_TITLEBAR_TEXT, titleText);
            }
        }

        @JavascriptInterface
        public void setTitleColor(String titlebarColor) {
            LogManager.getInstance().logInfo(TAG, "setTitleColor: color:" + titlebarColor);
            if (titlebarColor != null) {
                sendURLActivityHandlerMsg(MSG_UPDATE_TITLEBAR_COLOR, titlebarColor);
            }
        }

        @JavascriptInterface
        public void setTitlebarStatus(String titlebarStatus) {
            LogManager.getInstance().logInfo(TAG, "setTitlebarStatus: " + titlebarStatus);
            if (titlebarStatus != null) {
                sendURLActivityHandlerMsg(MSG_UPDATE_TITLEBAR_STATUS, titlebarStatus);
            }
        }

        /**
         * Also called by closeWebViewOpenNew after routing, so the same finishing and callback
         * checks apply there.
         */
        @JavascriptInterface
        public void closeWebView() {
            LogManager.getInstance().logInfo(TAG, "closeWebView: ");
            if (mContext == null || ((Activity) mContext).isFinishing()) {
                return;
            }
            if (wbFunctionCb != null) {
                wbFunctionCb.updateCloseWebview();
            }
        }

        @JavascriptInterface
        public void closeWebviewForLogin(String isOpen) {
            LogManager.getInstance().logInfo(TAG, "closeWebviewForLogin: isOpen:" + isOpen);
            if (mContext == null || ((Activity) mContext).isFinishing()) {
                return;
            }
            if (wbFunctionCb != null) {
                wbFunctionCb.updateCloseWebviewForLogin(isOpen);
            }
        }

        /**
         * The spinner status string goes to wbFunctionCb unchanged; its meaning is set by the
         * callback, not by this class.
         */
        @JavascriptInterface
        public void setSpinnerStatus(String spinnerStatus) {
            LogManager.getInstance().logInfo(TAG, "setSpinnerStatus: " + spinnerStatus);
            if (mContext == null || ((Activity) mContext).isFinishing()) {
                return;
            }
            if (wbFunctionCb != null) {
                wbFunctionCb.updateProgressStatus(spinnerStatus);
            }
        }

        @JavascriptInterface
        public void setWebViewBounce(String bounceEnable) {
            LogManager.getInstance().logInfo(TAG, "setWebViewBounce: " + bounceEnable);
            if (mContext == null || ((Activity) mContext).isFinishing()) {
                return;
            }
            if (wbFunctionCb != null) {
                wbFunctionCb.bounceEnable(bounceEnable);
            }
        }

        /**
         * Hands the page callback name to wbFunctionCb.startHtmlLocation, which is also fed by the
         * location URL parameter.
         */
        @JavascriptInterface
        public void setLocation(String callback) {
            LogManager.getInstance().logInfo(TAG, "setLocation: js:" + callback);
            if (mContext == null || ((Activity) mContext).isFinishing()) {
                return;
            }
            if (wbFunctionCb != null) {
                wbFunctionCb.startHtmlLocation(callback);
            }
        }

        /**
         * Stores the callback first, because onLoginFinish reads it from mLoginCallback, either
         * right away when the user is already logged in or whenever the host calls it later.
         * Otherwise the login screen starts with request code 14534, and its result is delivered
         * to the host Activity.
         */
        @JavascriptInterface
        public void toLogin(String loginCallback) {
            LogManager.getInstance().logInfo(TAG, "toLogin: js:" + loginCallback);
            // 快捷跳转登陆
            mLoginCallback = loginCallback;
            if (UserUtil.isLogin(mContext)) {
                onLoginFinish(true);
            } else {
                Router.create("jumeimall://page/login").withRequestCode(14534).start(mContext);
            }
        }

        /**
         * payString is a query such as gateway=a&from=b&order=c&callback=d, which
         * WebUtils.splitQuery parses into lists of values per name. All four keys must be present
         * with a non-empty first value; otherwise a toast is shown and no payment is started.
         */
        @JavascriptInterface
        public void callPayment(String payString) {
            LogManager.getInstance().logInfo(TAG, "callPayment: " + payString);
            Map<String, List<String>> params;
            try {
                String url = payString;
                // The fixed prefix turns the bare query into text that new URL accepts; a
                // MalformedURLException from it shows the same toast.
                url = "http://www.b.com/x?" + url;
                params = WebUtils.splitQuery(new URL(url));
            } catch (UnsupportedEncodingException e) {
                Toast.makeText(mContext, "请求数据不完整", Toast.LENGTH_SHORT).show();
                return;
            } catch (MalformedURLException e) {
                Toast.makeText(mContext, "请求数据不完整", Toast.LENGTH_SHORT).show();
                return;
            }

            if (!params.containsKey("gateway") || params.get("gateway") == null || params.get("gateway").size() <= 0 ||
                    !params.containsKey("from") || params.get("from") == null || params.get("from").size() <= 0 ||
                    !params.containsKey("order") || params.get("order") == null || params.get("order").size() <= 0 ||
                    !params.containsKey("callback") || params.get("callback") == null || params.get("callback").size() <= 0) {
                Toast.makeText(mContext, "请求数据不完整", Toast.LENGTH_SHORT).show();
                return;
            }
            String _gateWay = params.get("gateway").get(0);
            String _from = params.get("from").get(0);
            String _order = params.get("order").get(0);
            String _callback = params.get("callback").get(0);
            // Keeps the raw payString unchanged next to the four extracted values, so any extra
            // parameters travel with the PayStruct.
            String _str_parmas = payString;

            if (TextUtils.isEmpty(_gateWay) || TextUtils.isEmpty(_from) ||
                    TextUtils.isEmpty(_order) || TextUtils.isEmpty(_callback)) {
                Toast.makeText(mContext, "请求数据不完整", Toast.LENGTH_SHORT).show();
                return;
            }


            if (mContext == null || ((Activity) mContext).isFinishing()) {
                return;
            }
            PayStruct payStruct = new PayStruct();
            payStruct.setGateway(_gateWay);
            payStruct.setFrom(_from);
            payStruct.setOrder(_order);
            payStruct.setCallback(_callback);
            payStruct.setStr_parmas(_str_parmas);
            // The payment is dispatched only when both a Handler and wbFunctionCb exist; otherwise
            // the request is dropped without feedback. payFinish later runs the callback with no
            // arguments.
            if (imgUrlActivityHandler != null && wbFunctionCb != null) {
                wbFunctionCb.pay(payStruct);
            }
        }

        /**
         * result is split on &, and the first three pieces go to the listener in order, so a&b&c
         * gives (a, b, c). Fewer than three pieces do nothing, extra pieces are dropped, and
         * pieces are passed without URL-decoding.
         */
        @JavascriptInterface
        public void loginsuccess(String result) {
            LogManager.getInstance().logInfo(TAG, "loginsuccess: " + result);
            String url[] = null;
            if (mJsAlterAndroid != null) {
                if (result == null || result.length() == 0) {
                    return;
                }
                url = result.split("&");
                if (url != null && url.length >= 3) {
                    mJsAlterAndroid.onLoginSuccess(url[0], url[1], url[2]);
                }
            }
        }

        /**
         * Same parsing as loginsuccess, sent to onRegisterSuccess instead.
         */
        @JavascriptInterface
        public void registersuccess(String result) {
            LogManager.getInstance().logInfo(TAG, "registersuccess: " + result);
            String url[] = null;
            if (mJsAlterAndroid != null) {
                if (result == null || result.length() == 0) {
                    return;
                }
                url = result.split("&");
                if (url != null && url.length >= 3) {
                    mJsAlterAndroid.onRegisterSuccess(url[0], url[1], url[2]);
                }
            }
        }

        /**
         * Finishes the hosting Activity directly, without going through wbFunctionCb as
         * closeWebView does.
         */
        @JavascriptInterface
        public void closePage() {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        }

        @JavascriptInterface
        public void setresumecallback(String callback) {
            LogManager.getInstance().logInfo(TAG, "setresumecallback: js:" + callback);
            if (wbFunctionCb != null) {
                wbFunctionCb.setResumeCallback(callback);
            }
        }

        /**
         * result holds &-separated key=value pieces such as items=123&type=deal&sell_type=x. Three
         * or more pieces pass the first three, exactly two pass an empty sell_type, and a single
         * piece does nothing. Keys are not checked; only their position counts.
         */
        @JavascriptInterface
        public void addShoppingcart(String result) {
            LogManager.getInstance().logInfo(TAG, "addShoppingcart: " + result);
            String url[] = null;
            if (TextUtils.isEmpty(result)) {
                return;
            }
            url = result.split("&");
            if (url != null && url.length >= 3) {
                onAddShopCar(url[0], url[1], url[2]);

            } else if (url != null && url.length >= 2) {
                onAddShopCar(url[0], url[1], "");
            }
        }

        /**
         * The source is URL-decoded as UTF-8 before it reaches the listener, so %2F arrives as /.
         * Nothing happens when source is empty or no listener is set.
         */
        @JavascriptInterface
        public void chooseImage(String source) {
            LogManager.getInstance().logInfo(TAG, "chooseImage: " + source);
            if (!TextUtils.isEmpty(source) && chooseListener != null) {
                try {
                    source = URLDecoder.decode(source, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    FileLogger.error(TAG, e.getMessage());
                }
                chooseListener.chooseImage(source);
            }
        }

        /**
         * source is a query whose type picks the event: browse becomes a page-enter event, action
         * becomes a custom event, and any other type is ignored. Missing parameters become empty
         * strings through getValidParam, and a timestamp in the query replaces the current time.
         */
        @JavascriptInterface
        public void statistic(String source) {
            LogManager.getInstance().logInfo(TAG, "statistic: " + source);
            Map<String, List<String>> params;
            try {
                String url = "http://www.b.com/x?" + source;
                params = WebUtils.splitQuery(new URL(url));
            } catch (UnsupportedEncodingException e) {
                Toast.makeText(mContext, "请求数据不完整", Toast.LENGTH_SHORT).show();
                return;
            } catch (MalformedURLException e) {
                Toast.makeText(mContext, "请求数据不完整", Toast.LENGTH_SHORT).show();
                return;
            }
            String type = getValidParam(params, "type");
            if ("browse".equals(type)) {
                String page = getValidParam(params, "page");
                String frompage = getValidParam(params, "frompage");
                String fromtype = getValidParam(params, "fromtype");
                String fromid = getValidParam(params, "fromid");
                String timestamp = getValidParam(params, "timestamp");
                String pageattribute = getValidParam(params, "pageattribute");
                String frompageattribute = getValidParam(params, "frompageattribute");
                long ltimeStamp = System.currentTimeMillis();
                if (!TextUtils.isEmpty(timestamp)) {
                    ltimeStamp = StringUtils.toLong(timestamp);
                }
                AnalyticsTracker.trackPageEnterWithAbTest(page, frompage, fromtype, fromid, ltimeStamp, pageattribute, frompageattribute);
            } else if ("action".equals(type)) {
                String eventid = getValidParam(params, "eventid");
                String eventpage = getValidParam(params, "eventpage");
                String timestamp = getValidParam(params, "eventtime");
                String eventattribute = getValidParam(params, "eventattribute");
                String pageattribute = getValidParam(params, "pageattribute");
                long ltimeStamp = System.currentTimeMillis();
                if (!TextUtils.isEmpty(timestamp)) {
                    ltimeStamp = StringUtils.toLong(timestamp);
                }
                AnalyticsTracker.trackEventWithAbTest(eventid, eventpage, ltimeStamp, eventattribute, pageattribute);
            }

        }

        public void checkSystemAlert() {
            LogManager.getInstance().logInfo(TAG, "checkSystemAlert: ");
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.SYSTEM_ALERT_WINDOW)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.SYSTEM_ALERT_WINDOW}, 123456);
            }
        }

        /**
         * Runs only when this view's context is the top Activity and is not finishing, so a page
         * in a background screen cannot start playback. JSON fields default to empty strings. A
         * parse error leaves them all empty, and the live start is still attempted.
         */
        @JavascriptInterface
        public void startLive(final String jsonString) {
            LogManager.getInstance().logInfo(TAG, "startLive: " + jsonString);
            String uid = "";
            String label = "";
            String storeid = "";
            String join_from = "";
            String callback = "";
            if (mContext == ActivityStackManager.getInstance().getTopActivity() && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    uid = jsonObject.optString("uid");
                    label = jsonObject.optString("label");
                    storeid = jsonObject.optString("storeid");
                    join_from = jsonObject.optString("join_from");
                    callback = jsonObject.optString("callback");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LivePipe.LiveStartParam liveStartParam = new LivePipe.LiveStartParam();
                liveStartParam.mHostUid = uid;
                liveStartParam.mDisplayType = LivePipe.DisplayType.DIRECT_DISPLAY;
                LivePipe.LiveStatisticsParam liveStatisticsParam = new LivePipe.LiveStatisticsParam();
                liveStatisticsParam.mJoinFrom = join_from;
                liveStatisticsParam.mActionLabel = label;
                liveStatisticsParam.mStoreId = storeid;
                liveStatisticsParam.mLiveStatistics = "mjumeimall";
                // A bare function name gets () appended, so onLiveFail becomes onLiveFail(); a
                // value that already contains ( is used as written.
                if (!TextUtils.isEmpty(callback) && !callback.contains("(")) {
                    callback += "()";
                }
                final String finalCallback = callback;
                PipeManager.get(LivePipe.class).startLive(mContext, liveStartParam, liveStatisticsParam, new LivePipe.StartLiveCallBack() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFailed(int error) {
                        // Error code 8 returns without calling the page; any other failure runs
                        // the callback when one was given.
                        if (8 == error) {
                            return;
                        }
                        if (!TextUtils.isEmpty(finalCallback)) {
                            SelreLorWebView view = wapView;
                            String url = "javascript:" + finalCallback + ";";
                            if (!(view instanceof WebView))
                                view.loadUrl(url);
                            else WebviewInstrumentation.loadUrl((WebView) view, url);
                            SensorsDataAutoTrackHelper.loadUrl2(view, url);
                        }
                    }

                    @Override
                    public void onPlayError() {

                    }
                });
            } else {
                LogManager.getInstance().logDebug(TAG, "current activity not visible");
            }
        }

        @JavascriptInterface
        public void stopLive() {
            LogManager.getInstance().logInfo(TAG, "stopLive: ");
            PipeManager.get(LivePipe.class).stopDirectDisplayLive();
        }

        @JavascriptInterface
        public void recommendBehaviourConfirm() {
            LogManager.getInstance().logInfo(TAG, "recommendBehaviourConfirm: ");
        }

        /**
         * Starts the scanner with request code 86, which is also placed in its extras as
         * JIEDIAN_REQUEST_CODE, and gives callbackName to wbFunctionCb. The scan result is
         * delivered to the host Activity, not here.
         */
        @JavascriptInterface
        public void qrcode(String callbackName) {
            LogManager.getInstance().logInfo(TAG, "qrcode: js:" + callbackName);
            Router.create("jumeimall://page/qr-code").withExtras(
                    new Intent().putExtra("JIEDIAN_REQUEST_CODE", 86).getExtras()
            ).withRequestCode(86).start(mContext);
            if (wbFunctionCb != null) {
                wbFunctionCb.setJiedianCallback(callbackName);
            }
        }

        /**
         * jsonParam must be JSON object text. jr_app_collect_type picks the path: app reports the
         * event through MainPipe, h5 collects device properties and returns them to
         * jr_app_h5_callback, and any other value does nothing. The h5 path also needs a non-empty
         * callback.
         */
        @JavascriptInterface
        public void collectDevInfo(String jsonParam) {
            LogManager.getInstance().logInfo(TAG, "collectDevInfo: jsonParam:" + jsonParam);
            final com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(jsonParam);
            final String eventName = jsonObject.getString("jr_app_event");
            final String eventType = jsonObject.getString("jr_app_event_type");
            String collectType = jsonObject.getString("jr_app_collect_type");
            if (TextUtils.equals(collectType, "app")) {
                PipeManager.get(MainPipe.class).financialEventTypeReport(eventName, eventType);
            } else if (TextUtils.equals(collectType, "h5")) {
                final String callback = jsonObject.getString("jr_app_h5_callback");
                if (!TextUtils.isEmpty(callback)) {
                    DeviceInfoCollector collector = new DeviceInfoCollector();
                    collector.start(mContext, new DeviceInfoListener() {
                        @Override
                        public void onCollect(Map<String, String> property) {
                            // The event name and type are added to the collected map so the page
                            // receives them back together with the device data.
                            property.put("jr_app_event", eventName);
                            property.put("jr_app_event_type", eventType);
                            // The map becomes JSON text and is escaped for a single-quoted JS
                            // string, so a value it's arrives as it\'s and the quote cannot end
                            // the argument early.
                            final String callbackJs = "javascript:" + callback + "('" + escapeForJsSingleQuotes(JSON.toJSONString(property)) + "');";
                            // Posted to wapView so the load runs on the UI thread, whatever thread
                            // the collector calls back on.
                            wapView.post(new Runnable() {
                                @Override
                                public void run() {
                                    wapView.loadJs(callbackJs);
                                }
                            });
                        }
                    });
                }
            }
        }

        /**
         * Saves the callback first, because the answer comes later through
         * loadJsShowContactCallback. Without READ_CONTACTS it only requests the permission (code
         * 1001) and this call does not open the picker. With the permission it opens a
         * phone-number picker for code 2001 on mActivity.
         */
        @JavascriptInterface
        public void openContactList(String jsonParam) {
            LogManager.getInstance().logInfo(TAG, "openContactList, jsonParam: " + jsonParam);
            final com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(jsonParam);
            String callback = jsonObject.getString("jr_app_h5_callback");
            if (!TextUtils.isEmpty(callback)) {
                mShowContactCallback = callback;
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_CONTACTS)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.READ_CONTACTS},
                            PERMISSIONS_REQUEST_READ_CONTACTS);
                } else {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("vnd.android.cursor.item/phone_v2");
                    mActivity.startActivityForResult(intent, REQUEST_CODE_READ_CONTACT);
                }
            }
        }

        /**
         * imgUrl is URL-decoded with the platform default charset. The permission request is
         * posted to this view's Handler so it starts on that Handler's thread. Granted storage
         * permissions download the image, a permanent denial shows PermissionHelper's dialog, and
         * a plain denial is only logged.
         */
        @JavascriptInterface
        public void saveImg(String imgUrl) {
            final String decodeImgUrl = URLDecoder.decode(imgUrl);
            LogManager.getInstance().logInfo(TAG, "saveImg imgUrl: " + imgUrl);
            LogManager.getInstance().logInfo(TAG, "saveImg decodeImgUrl: " + decodeImgUrl);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    com.yanzhenjie.permission.AndPermission.with(getContext())
                            .runtime()
                            .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                                @Override
                                public void onAction(List<String> data) {
                                    CommonUtils2.downloadImage(mContext, decodeImgUrl);
                                }
                            }).onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            if (com.yanzhenjie.permission.AndPermission.hasAlwaysDeniedPermission(getContext(), data)) {
                                PermissionHelper.INSTANCE.showPermissionDeniedDialog(getContext(), data);
                            } else {
                                Log.e("###", "存储权限被拒绝");
                            }
                        }
                    }).start();
                }
            });

        }


        /**
         * Passes both strings unchanged to the listener and does nothing when none is set.
         */
        @JavascriptInterface
        public void showCongratulations(String next_url, String imageUrl) {
            LogManager.getInstance().logInfo(TAG, "显示恭喜中奖 showCongratulations next_url: " + next_url + "   imageUrl" + imageUrl);
            if (mShowCongratulationsListener != null) {
                mShowCongratulationsListener.showCongratulations(next_url, imageUrl);
            }
        }

        /**
         * Routes to url first and then closes through closeWebView, so the new page has already
         * started even if the close is skipped because the Activity is finishing or wbFunctionCb
         * is null.
         */
        @JavascriptInterface
        public void closeWebViewOpenNew(String url) {
            LogManager.getInstance().logInfo(TAG, "closeWebViewOpenNew url: " + url);

            Router.create(url).start(mContext);
            closeWebView();
        }
    }

    // Set by each constructor. Many methods cast it to Activity, so this view must be built with
    // an Activity context.
    private Context mContext;
    // Set only in initWebView; bridge methods that use it (toRedPacketLogin, requestWxAuth,
    // openContactList) need initWebView to have run first.
    private Activity mActivity;
    // Page function name stored by toLogin and read by onLoginFinish. It is not cleared after use,
    // so a later onLoginFinish calls the same function again.
    public String mLoginCallback = "";
    // Set by openContactList and cleared by loadJsShowContactCallback, so one contact request gets
    // one answer.
    private String mShowContactCallback;
    // Built by setSignAlarm with request code ALARM_REQUEST_CODE. Scheduling and cancelling match
    // because both use this same PendingIntent.
    private PendingIntent mSignLocalPushPendingIntent;
    private static final int ALARM_REQUEST_CODE = 1000;
    private AlarmManager mAlarmManager;


    // This constructor, and the ones that chain to it, are the only ones that set
    // imgUrlActivityHandler; without it, each sendURLActivityHandlerMsg call is dropped.
    // CookieSyncManager is created before any sync can ask for its instance.
    public SelreLorCustomWebView(Context context, Handler handler) {
        super(context);
        this.mContext = context;
        this.imgUrlActivityHandler = handler;
        CookieSyncManager.createInstance(context.getApplicationContext());
        setSignAlarm();
    }

    // Leaves the Handler null, so title, share and go-back messages are dropped and callPayment
    // never reaches wbFunctionCb.pay.
    public SelreLorCustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        CookieSyncManager.createInstance(context.getApplicationContext());
        setSignAlarm();
    }

    // The url is stored, not loaded: initWebView passes it to WebViewClientDelegete, and
    // onAddShopCar sends it as sell_label.
    public SelreLorCustomWebView(Context context, Handler handler, String url) {
        this(context, handler);
        this.loadWebViewUrl = url;
    }

    // Passing false turns off the cookie copy in loadUrl, onResume, sycCookies and the client
    // delegate.
    public SelreLorCustomWebView(Context context, Handler handler, String url, boolean needSetCookie) {
        this(context, handler, url);
        this.needSetCookie = needSetCookie;
    }

    // Found in the inflated layout by initWebView and null before then, so any method that uses it
    // must run after initWebView.
    private SelreLorWebView wapView;
    private View contentView;
    private ProgressBar webview_loading_bar;

    // Delayed task for hideProgress(long): it ends loading through iWebViewNotify.doLoadFinish
    // rather than hiding the bar itself.
    private class HideProgressTask implements Runnable {
        @Override
        public void run() {
            if (iWebViewNotify != null) iWebViewNotify.doLoadFinish();
        }
    }

    public static final int HIDEPROGRESSDELAYMILLS = 10000;

    private HideProgressTask hideProgressTask;

    private IWebViewNotify iWebViewNotify;

    // Shared with WebViewClientDelegete. initWebView fills in its views, and this class reads its
    // callback and isWebViewLoading fields without setting them itself.
    private WebViewClientDelegete.WapViewHolder wapViewHolder = new WebViewClientDelegete.WapViewHolder();
    private WebViewClientDelegete webViewClient;

    // Bound to the thread that builds this view; saveImg's permission request and the delayed
    // progress and title tasks run on it.
    private Handler handler = new Handler();

    private String loadWebViewUrl = "";

    private Handler imgUrlActivityHandler;

    public String statisticLabel = "";

    // Null until setFunctionCallBack, and each forward to it is skipped while null.
    private WebViewFunctionCallBack wbFunctionCb;

    // Picks the rounded-corner dialog layout in initWebView, so it must be set before that call.
    private boolean mIsWebViewNeedCorner = false;

    private boolean isNestWebView = false;

    // Written by loadsuccess on the bridge thread and read by statistics.
    private boolean isLoadSuccess;

    public void setWebViewRoundCorner() {
        this.mIsWebViewNeedCorner = true;
    }


    /**
     * 内嵌的WebView
     */
    public void setNestWebView(boolean isNestWebView) {
        this.isNestWebView = isNestWebView;
    }

    // When false, the hardware Back key finishes the Activity instead of stepping back in page
    // history. This applies only while the page has history.
    boolean canGoBack = true;

    /** The logged-in user's info (uid, account, nickname: the session's HTTPHEAD values), as JSON text; null when logged out. */
    private String userInfo() {
        if (!HttpHelper.isLoggedIn(mContext)) {
            return null;
        }
        // Values come from the HTTPHEAD settings store, where a missing key becomes an empty
        // string, giving for example {"uid":"123","account":"","nickname":""}.
        SettingManager head = new SettingManager(mContext).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        org.json.JSONObject info = new org.json.JSONObject();
        try {
            for (String key : new String[]{"uid", "account", "nickname"}) {
                info.put(key, head.getString(key, ""));
            }
        } catch (org.json.JSONException e) {
            return null;
        }
        return info.toString();
    }

    public void setWebViewCanGoBack(boolean canBack) {
        this.canGoBack = canBack;
    }

    // Set on Back ACTION_DOWN and used on ACTION_UP, so an UP without a matching DOWN, such as one
    // the page blocked, does not navigate.
    private boolean keyEventBackDowned = false;

    // Order of steps: cookies are synced first so the resumed page sees the current session, then
    // the WebView's onResume runs, then the JM bridge gets the current user, and last a pending
    // holder callback receives the uid.
    public void onResume() {
        if (needSetCookie) {
            try {
                WebUtils.synCookies(mContext, wapView.getUrl());
            } catch (Exception ex) {
            }
        }
        try {
            // Called by reflection, so a missing or failing onResume only prints a stack trace.
            wapView.getClass().getMethod("onResume").invoke(wapView, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // JM.getUserInfo answers a page of the app's own domains with the user's info as the session holds it (none when logged out)
        JMJSInterface.getInstance().setUserInfo(userInfo(), HttpHelper.isLoggedIn(mContext));

        // the uid goes only to a page of the app's own domains
        if (!TextUtils.isEmpty(wapViewHolder.callback) && isAppUrl(wapView.getUrl())) {
            // If logged in with uid 42 and callback refresh, this yields javascript:refresh(42);
            // when logged out, refresh(0). The uid is inserted without quotes, and a missing uid
            // becomes 0.
            String callbackstr = null;
            if (HttpHelper.isLoggedIn(mContext)) {
                callbackstr = "javascript:" + wapViewHolder.callback + "(" +
                        new SettingManager(mContext).useDb(JmSettingConfig.DB_NAME.HTTPHEAD).getString("uid", "0") + ")";
            } else {
                callbackstr = "javascript:" + wapViewHolder.callback + "(0)";
            }
            wapView.loadJs(callbackstr);

        }
    }

    // The same reflective call as in onResume, but failures are ignored without logging.
    public void onPause() {
        try {
            wapView.getClass().getMethod("onPause").invoke(wapView, (Object[]) null);
        } catch (Exception e) {
        }
    }

    public void destoryReceive() {
        try {
            if (webViewClient != null) {
                webViewClient.unRegisterReceive();
            }
        } catch (Exception ex) {
            LogManager.getInstance().logInfo("SelreLorCustomWebView", ex.getMessage());
        }
    }


    // Replaces any pending task, so repeated calls restart the delay: calls at 0 ms and 3000 ms
    // with 10000 run doLoadFinish once, at 13000 ms.
    public void hideProgress(long millsSeconds) {
        if (hideProgressTask != null) handler.removeCallbacks(hideProgressTask);
        hideProgressTask = new HideProgressTask();
        handler.postDelayed(hideProgressTask, millsSeconds);
    }


    public void hideProgress() {
        if (webview_loading_bar != null)
            webview_loading_bar.setVisibility(View.GONE);
    }

    public void updateProgress(int progress) {
        if (webview_loading_bar != null)
            webview_loading_bar.setProgress(progress);
    }


    public View getView() {
        return contentView;
    }

    // Delegates with an empty comeInType and no fixed content width, so no initial scale is set.
    public void initWebView(final Activity context, final LinearLayout ll, IWebViewNotify inotify) {
        initWebView(context, "", ll, inotify);
    }

    public void initWebView(final Activity context, String comeInType, final LinearLayout ll, IWebViewNotify inotify) {
        initWebView(context, comeInType, ll, inotify, 0);
    }

    // Builds the UI into ll after removing its previous children, wires the WebView and registers
    // both JS bridges. Call it once before loadUrl or any other method that touches wapView.
    public void initWebView(final Activity context, String comeInType, final LinearLayout ll, IWebViewNotify inotify, int contentWidthDp) {

        this.iWebViewNotify = inotify;
        mActivity = context;
        ll.setOrientation(LinearLayout.VERTICAL);
        // The rounded-corner layout wins when both flags are set. All three layouts must contain
        // the ids looked up below.
        if (mIsWebViewNeedCorner) {
            contentView = LayoutInflater.from(context).inflate(R.layout.web_jumeicustomwebview_dialog, null);
        } else if (isNestWebView) {
            contentView = LayoutInflater.from(context).inflate(R.layout.web_jumeicustom_nest_webview, null);
        } else {
            contentView = LayoutInflater.from(context).inflate(R.layout.web_jumeicustomwebview, null);
        }

        LinearLayout.LayoutParams fp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        ll.removeAllViews();
        ll.addView(contentView, fp);

        Drawable customDrawable = this.getResources().getDrawable(R.drawable.custom_web_progressbar);

        webview_loading_bar = (ProgressBar) contentView.findViewById(R.id.webview_loading_bar);
        webview_loading_bar.setProgressDrawable(customDrawable);
        webview_loading_bar.setProgress(0);

        wapView = (SelreLorWebView) contentView.findViewById(R.id.wapView);
        wapView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        wapView.setFocusable(true);
        wapView.setFocusableInTouchMode(true);
        // A positive contentWidthDp sets an initial zoom so that many CSS pixels fill the screen
        // width; zero keeps the WebView's default.
        if (contentWidthDp > 0)
            wapView.setInitialScale(setScale(context, contentWidthDp));

        //Debug接口开放
        if (ServerUrls.flagCh) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }

        wapViewHolder.webView = wapView;

        wapViewHolder.webview_loading_bar = webview_loading_bar;

        wapViewHolder.toolbar = (LinearLayout) contentView.findViewById(R.id.buttom_view);

        //ctrlbar  start
        wapViewHolder.back_btn = (ImageButton) contentView.findViewById(R.id.ctrlbar_back);
        // Back starts disabled. The back and forward listeners only disable their buttons when
        // pressed with nowhere to go, and nothing in this class enables them again.
        wapViewHolder.back_btn.setEnabled(false);
        wapViewHolder.back_btn.setOnClickListener(new OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view,this);
                if (wapView.canGoBack()) {
                    wapView.goBack();
                } else {
                    wapViewHolder.back_btn.setEnabled(false);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }

        });
        wapViewHolder.forward_btn = (ImageButton) contentView.findViewById(R.id.ctrlbar_forward);
        wapViewHolder.forward_btn.setOnClickListener(new OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view,this);
                if (wapView.canGoForward()) {
                    wapView.goForward();
                } else {
                    wapViewHolder.forward_btn.setEnabled(false);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        wapViewHolder.refresh_btn = (ImageButton) contentView.findViewById(R.id.ctrlbar_refresh);
        wapViewHolder.refresh_btn.setOnClickListener(new OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view,this);
                // The refresh button stops the load while the holder reports loading and reloads
                // otherwise; refresh_d and cancel_d are the icons for those two states.
                if (wapViewHolder.isWebViewLoading) {
                    wapView.stopLoading();
                } else {
                    wapView.reload();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        wapViewHolder.refresh_d = this.getResources().getDrawable(R.drawable.web_pay_ctrlbar_reload);
        wapViewHolder.cancel_d = this.getResources().getDrawable(R.drawable.web_pay_ctrlbar_reload_cancel);

        //webview settings start
        WebSettings set = wapView.getSettings();
        // The cache mode is chosen once, at setup. Offline, pages come from the cache first, and
        // the mode is not changed if the network returns later.
        if (NetworkUtils2.isNetworkAvailable(mContext)) {
            set.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            set.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        set.setDomStorageEnabled(true);
        // The application cache is limited to 1024 * 1024 * 8 bytes, which is 8 MB.
        set.setAppCacheMaxSize(1024 * 1024 * 8);
        //允许webView对文件的操作
        set.setAllowFileAccess(true);
        set.setAppCacheEnabled(true);
        //允许弹出新页面
        set.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置js可用
        set.setJavaScriptEnabled(true);
        set.setPluginState(WebSettings.PluginState.ON);
        //支持缩放
        set.setSupportZoom(true);
        // Web SQL database and geolocation data share the same app-private database directory.
        String databasePath = mContext.getDir("database", Context.MODE_PRIVATE).getPath();
        set.setDatabaseEnabled(true);
        set.setDatabasePath(databasePath);
        set.setGeolocationEnabled(true);
        set.setGeolocationDatabasePath(databasePath);
        if (Build.VERSION.SDK_INT >= 21) {
            set.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //比较合理的显示界面
        set.setUseWideViewPort(true);
        //缩放至屏幕的大小
        set.setLoadWithOverviewMode(true);
        try {
            set.setBuiltInZoomControls(true);
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        }

        // Fixes text zoom at 100 percent, so pages render at their own font sizes.
        set.setTextZoom(100);
        // This client passes progress to the monitoring agent and the anti-hijack manager; it does
        // not move webview_loading_bar. setWebChromeClient replaces it entirely.
        wapView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                NBSWebChromeClient.initJSMonitor(view,newProgress);
                AntiHijackManager.getInstance().onProgressChanged(view.getUrl(), newProgress);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

        });

        wapView.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is consumed only while the page has history. With no history it returns
                // false and the Activity handles Back as usual. Other Back actions, such as a
                // repeated DOWN, are consumed too.
                if (keyCode == KeyEvent.KEYCODE_BACK && wapView != null && wapView.canGoBack()) {

                    //支持js按返回键被阻止后的逻辑
                    if (event.getAction() == KeyEvent.ACTION_UP && keyEventBackDowned == true) {
                        // With canGoBack off, the whole Activity finishes even though the page
                        // still has history.
                        if (canGoBack) {
                            wapView.goBack();
                        } else {
                            mActivity.finish();
                        }
                        keyEventBackDowned = false;
                        return true;
                    } else if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        keyEventBackDowned = true;
                        return true;
                    }
                    return true;
                }

                return false;
            }
        });
        // Gives the WebView focus when it is touched without having it, so page text fields can
        // receive keys. Returning false lets the WebView still handle the touch.
        wapView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                        if (!v.hasFocus()) {
                            v.requestFocus();
                        }
                        break;
                }
                return false;
            }
        });

        
        // The delegate captures loadWebViewUrl and needSetCookie now, so both must already be set
        // by the constructor when initWebView runs.
        webViewClient = new WebViewClientDelegete(context, wapViewHolder, this.iWebViewNotify, loadWebViewUrl, needSetCookie) {

            // Each reported error goes to analytics as html_error with the failing URL, its
            // description and the error code.
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("failing_url", failingUrl);
                params.put("description", description);
                //错误码
                params.put("error_code", String.valueOf(errorCode));
                AnalyticsTracker.trackSensorsEvent("html_error", params, context);
                if (!TextUtils.isEmpty(failingUrl) && !failingUrl.endsWith(".css") && failingUrl.endsWith(".js")) {

                }
            }

            // Maps the newer callback onto the older one so both are reported the same way. On API
            // 23 and later this callback also fires for sub-resource failures, not only the main
            // frame.
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                onReceivedError(view, rerr.getErrorCode(), rerr.getDescription().toString(), req.getUrl().toString());
            }

            // Sends the document title as MSG_UPDATE_TITLEBAR_TEXT before the delegate's own
            // page-finished handling.
            @Override
            public void onPageFinished(WebView view, String url) {
                String curTitle = wapView.getTitle();
                sendURLActivityHandlerMsg(SelreLorCustomWebView.MSG_UPDATE_TITLEBAR_TEXT, curTitle);

                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean loaded = super.shouldOverrideUrlLoading(view, url);
                return loaded;
            }
        };
        wapView.setWebViewClient(webViewClient);
        
        // In builds where ServerUrls.flagCh is set, a long press opens the cookie dialog.
        // Returning false lets the WebView's normal long-press handling continue.
        wapView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                NBSActionInstrumentation.onLongClickEventEnter(v, this);
                if (ServerUrls.flagCh) {
                    showCookieDialog();
                }
                NBSActionInstrumentation.onLongClickEventExit();
                return false;
            }
        });
        
        // Two bridges are added: this view's methods under JMWebViewAndroid and the process-wide
        // JMJSInterface under JM. The singleton is pointed at this context and WebView, so the
        // most recently initialised or attached view receives JM calls.
        wapView.addJavascriptInterface(new WebAppJSInterface(), WEBVIEW_JS_INTERFACE_NAME);
        JMJSInterface jmi = JMJSInterface.getInstance();
        jmi.setContext(mContext);
        jmi.setWebView(wapView);
        wapView.addJavascriptInterface(jmi, "JM");
    }
    

    public interface UrlUIControler {
        void toolbarShare(String needshare);

        void titlebarcolor(String color);

        void titlebarStatus(String status);
    }
    

    // Replaces the client set in initWebView, dropping its progress monitoring; it is ignored
    // before initWebView.
    public void setWebChromeClient(WebChromeClient chromeClient) {
        if (wapView != null) {
            wapView.setWebChromeClient(chromeClient);
        }
    }

    // Cookies are synced before the load so the first request carries them. An empty url loads
    // nothing and is then ignored by updateWebviewUIWithURL as well.
    public void loadUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (needSetCookie) {
                WebUtils.synCookies(mContext, url);
            }

            if (!(wapView instanceof WebView))
                wapView.loadUrl(url);
            else
                WebviewInstrumentation.loadUrl((WebView)wapView, url);
            SensorsDataAutoTrackHelper.loadUrl2(wapView, url);
        }
        updateWebviewUIWithURL(url);
    }

    // Applies the UI keys found in the query. For ...?toolbarstatus=hidden&titlebarcolor=ff0000,
    // hidden goes to wbFunctionCb and ff0000 is sent as MSG_UPDATE_TITLEBAR_COLOR. Values are not
    // URL-decoded.
    private void updateWebviewUIWithURL(String url) {
        if (!TextUtils.isEmpty(url)) {
            // Without a ?, indexOf returns -1, so the substring starts at 0 and the whole url is
            // split. Pieces with no = or starting with = are skipped, a repeated key keeps its
            // last value, and a fragment stays in the last value: bounce=0#top gives 0#top.
            String[] array = url.substring(url.indexOf("?") + "?".length()).split("&");
            HashMap<String, String> paramsMap = new HashMap<String, String>();
            if (array != null) {
                for (String item : array) {
                    if (!TextUtils.isEmpty(item)) {
                        int splitIndex = item.indexOf("=");
                        if (splitIndex != -1 && splitIndex != 0) {
                            String key = item.substring(0, splitIndex);
                            String value = item.substring(splitIndex + "=".length());
                            if (!TextUtils.isEmpty(key))
                                paramsMap.put(key, value);
                        }
                    }
                }
            }
            if (paramsMap != null) {
                String toolbarstatus = paramsMap.get("toolbarstatus");
                if (toolbarstatus != null) {
                    // This return leaves the whole method, so once the Activity is finishing, keys
                    // checked later (for example titlebarstatus) are skipped, while messages sent
                    // before this point have already gone out.
                    if (mContext == null || ((Activity) mContext).isFinishing()) {
                        return;
                    }
                    if (wbFunctionCb != null) {
                        wbFunctionCb.updateToolbarStatus(toolbarstatus);
                    }
                }
                String toolbarshare = paramsMap.get("toolbarshare");
                if (toolbarshare != null) {
                    sendURLActivityHandlerMsg(MSG_UPDATE_TOOLBAR_SHARE, toolbarshare);
                }
                String toolbarcolor = paramsMap.get("toolbarcolor");
                if (toolbarcolor != null) {
                    if (mContext == null || ((Activity) mContext).isFinishing()) {
                        return;
                    }
                    if (wbFunctionCb != null) {
                        wbFunctionCb.updateToolbarColor(toolbarcolor);
                    }
                }
                String titlebarstatus = paramsMap.get("titlebarstatus");
                if (titlebarstatus != null) {
                    sendURLActivityHandlerMsg(MSG_UPDATE_TITLEBAR_STATUS, titlebarstatus);
                }
                String titlebarcolor = paramsMap.get("titlebarcolor");
                if (titlebarcolor != null) {
                    sendURLActivityHandlerMsg(MSG_UPDATE_TITLEBAR_COLOR, titlebarcolor);
                }
                String spinnerstatus = paramsMap.get("spinnerstatus");
                if (spinnerstatus != null) {
                    if (mContext == null || ((Activity) mContext).isFinishing()) {
                        return;
                    }
                    if (wbFunctionCb != null) {
                        wbFunctionCb.updateProgressStatus(spinnerstatus);
                    }
                }
                String appearance = paramsMap.get("appearance");
                if (appearance != null) {
                    if (mContext == null || ((Activity) mContext).isFinishing()) {
                        return;
                    }
                    if (wbFunctionCb != null) {
                        wbFunctionCb.updateAppearanceAnim(appearance);
                    }
                }
                String bounce = paramsMap.get("bounce");
                if (bounce != null) {
                    if (mContext == null || ((Activity) mContext).isFinishing()) {
                        return;
                    }
                    if (wbFunctionCb != null) {
                        wbFunctionCb.bounceEnable(bounce);
                    }
                }
                String location = paramsMap.get("location");
                if (location != null) {
                    if (mContext == null || ((Activity) mContext).isFinishing()) {
                        return;
                    }
                    if (wbFunctionCb != null) {
                        wbFunctionCb.startHtmlLocation(location);
                    }
                }
            }
        }
    }

    // With a null base URL, relative links and resources in content have no origin to resolve
    // against.
    public void loadDataWithBaseURL(String content) {
        if (!(wapView instanceof WebView))
            wapView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        else
            WebviewInstrumentation.loadDataWithBaseURL((WebView) wapView, null, content, "text/html", "utf-8", null);
        SensorsDataAutoTrackHelper.loadDataWithBaseURL2(wapView, null, content, "text/html", "utf-8", null);
    }

    // Swaps the WebView for the h5_nonet_tip view; the WebView becomes INVISIBLE rather than GONE,
    // so the layout keeps its space.
    public void showNoNetTip(boolean need) {
        if (need) {
            wapView.setVisibility(View.INVISIBLE);
            contentView.findViewById(R.id.h5_nonet_tip).setVisibility(View.VISIBLE);
        } else {
            wapView.setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.h5_nonet_tip).setVisibility(View.GONE);
        }
    }

    /**
     * 设置显示的大小
     */
    protected int setScale(Activity activity, int contentWidthDp) {
        // 获得屏幕宽度
        wapView.setPadding(0, 0, 0, 0);
        // The scale percent is the screen width in pixels divided by contentWidthDp, times 100: a
        // 1080-pixel screen with 360 gives 300, so 360 page pixels span the screen.
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int screenWidth = display.getWidth();

        // intValue truncates: 1080 / 414 * 100 is about 260.87, which becomes 260.
        Double val = new Double(screenWidth) / new Double(contentWidthDp);
        val = val * 100d;
        return val.intValue();
    }

    

    // Built once, so the cookie text and the prefilled URL reflect the page at the first
    // long-press only. The Start button loads whatever URL is typed and rejects an empty field
    // with a toast.
    private void showCookieDialog() {
        if (mDialog == null) {
            mDialog = new JMDialog(mContext, R.style.alarm_repeat_dialog);
            mDialog.setContentView(R.layout.debug_cookie_dialog_layout);
            final TextView cookieTxt = (TextView) mDialog.findViewById(R.id.cookie_txt);
            editText = (EditText) mDialog.findViewById(R.id.input_EditText);
            Button startBtn = (Button) mDialog.findViewById(R.id.start_btn);
            startBtn.setOnClickListener(new OnClickListener() {

                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v,this);
                    String url = editText.getText().toString();
                    if (url != null && !"".equals(url)) {
                        SelreLorWebView webView = wapView;
                        if (!(webView instanceof WebView))
                            webView.loadUrl(url);
                        else WebviewInstrumentation.loadUrl((WebView) webView, url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                        mDialog.dismiss();
                    } else {
                        ToastUtils.makeToast(mContext, "url不能为空", Toast.LENGTH_SHORT).show();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            CookieManager cookie = CookieManager.getInstance();
            String cookieStr = null;
            String url = wapView.getUrl();
            if (url != null) {
                cookieStr = cookie.getCookie(url);
                if (editText != null)
                    editText.setText(url);
            }
            if (cookieStr != null) {
                cookieTxt.setText(cookieStr);
            }
        }
        mDialog.show();
    }

    // Matches the domain itself or any subdomain, with the host compared case-insensitively:
    // shop.example and m.shop.example match, but myshop.example does not, because a dot must come
    // before the suffix. The domain argument must be lower case. An unparsable or null url matches
    // nothing.
    private static boolean isHostOf(String url, String domain) {
        try {
            String host = new URL(url).getHost();
            return host != null && (host.equalsIgnoreCase(domain) || host.toLowerCase().endsWith("." + domain));
        } catch (MalformedURLException e) {
            return false;
        }
    }

    /** a page of the app's own: on either of its two host lists (WebUtils' and this view's) */
    static boolean isAppUrl(String url) {
        // A null or unparsable url is unsafe for this class's list, so the result then depends on
        // how WebUtils.isUnSafeUrl judges it.
        return !(WebUtils.isUnSafeUrl(url) && isUnSafeUrl(url));
    }

    // Builds with flagCh set also allow the dev host; any other host, and any unparsable url, is
    // unsafe. synCookies uses this same check.
    private static boolean isUnSafeUrl(String url) {
        if (ServerUrls.flagCh) {
            if (isHostOf(url, "shop.example") || isHostOf(url, "shop-dev.example")) {
                return false;
            }
            return true;
        } else {
            if (isHostOf(url, "shop.example")) {
                return false;
            }
            return true;
        }
    }

    // Copies each cookie from HttpCookieManager into the WebView cookie store for url and then
    // syncs. The url must be non-empty, a valid URL and on an allowed host, or nothing is written.
    public static void synCookies(Context context, String url) {

        if (TextUtils.isEmpty(url) || !URLUtil.isValidUrl(url) || isUnSafeUrl(url)) {
            LogManager.getInstance().logWarn("SelreLorWeb#SelreLorCustomWebView", "url is not valid");
            return;
        }

        CookieManager cookieManager = CookieManager.getInstance();
        CookieSyncManager.createInstance(context.getApplicationContext());
        cookieManager.setAcceptCookie(true);

        Map<String, String> map = HttpCookieManager.getCookies(context);
        if (map != null && !map.isEmpty()) {
            Set<String> keyset = map.keySet();
            for (String s : keyset) {
                String value = map.get(s);
                if (ServerUrls.flagCh) {
                    String newhostname = "";
                    try {
                        URL u = new URL(url);
                        String hostname = u.getHost();
                        // For the host m.shop.example the labels are m, shop and example, so the
                        // domain becomes shop.example; a two-label host such as shop.example is
                        // used unchanged.
                        String[] hostarr = hostname.split("\\.");
                        if (hostarr.length > 2) {
                            String[] newhostarr = Arrays.copyOfRange(hostarr, hostarr.length - 2, hostarr.length);
                            newhostname = TextUtils.join(".", newhostarr);
                        } else {
                            newhostname = hostname;
                        }
                        // cookie的domain取url主机名的最后两段
                        cookieManager.setCookie(url, s + "=" + value + "; domain=" + newhostname + ";path=/");
                        LogManager.getInstance().logInfo("cxtest", newhostname);
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Builds without flagCh use a fixed domain: the dev domain when the default UC
                    // API URL equals the RD URL, otherwise the production domain.
                    if (ServerUrls.h2UcApiDefaultUrl.equals(ServerUrls.h2UcApiRdUrl)) {
                        cookieManager.setCookie(url, s + "=" + value + "; domain=shop-dev.example;path=/");
                    } else {
                        cookieManager.setCookie(url, s + "=" + value + "; domain=shop.example;path=/");
                    }
                }
            }
        }
        // Flushes the written cookies so the WebView sees them.
        CookieSyncManager.getInstance().sync();
    }



    /**
     * 设置toolbar的显示状态
     */
    public void setWebviewToolbarStatus(final String toolbarStatus) {
        // Runs on the UI thread. toolbarStatus must not be null, since equals is called on it, and
        // unknown values change nothing. disable is not undone by show, which only changes
        // visibility.
        Activity activity = (Activity) mContext;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (toolbarStatus.equals(WEBVIEW_STATUS_HIDDEN)) {
                    wapViewHolder.toolbar.setVisibility(View.GONE);
                } else if (toolbarStatus.equals(WEBVIEW_STATUS_SHOW)) {
                    wapViewHolder.toolbar.setVisibility(View.VISIBLE);
                } else if (toolbarStatus.equals(WEBVIEW_STATUS_DISABLE)) {
                    wapViewHolder.refresh_btn.setClickable(false);
                    wapViewHolder.back_btn.setClickable(false);
                    wapViewHolder.forward_btn.setClickable(false);
                }
            }
        });

    }

    /**
     * 设置toolbar的显示背景颜色
     */
    public void setWebviewToolbarColor(final String color) {
        // color is hex without the #, such as ff3300, or 80ff3300 with alpha first. A value
        // Color.parseColor rejects is ignored and the old colour stays.
        Activity activity = (Activity) mContext;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(color)) {
                    try {
                        wapViewHolder.toolbar.setBackgroundColor(Color.parseColor("#" + color));
                    } catch (Exception ex) {

                    }
                }
            }
        });
    }

    // Uses the holder's WebView, so it must run after initWebView; true allows overscroll and
    // false turns it off.
    public void setWebviewBounceEnable(boolean bounceEnable) {
        if (bounceEnable) {
            wapViewHolder.webView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        } else {
            wapViewHolder.webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }

    // Only the exact value callback registers a LocationInterface under the JS name callback. That
    // class declares no methods of its own, and a newly added interface appears to the page only
    // after its next load.
    @SuppressLint("JavascriptInterface")
    public void setLocation(String callback) {
        if (callback != null && callback.equals("callback")) {
            wapView.addJavascriptInterface(new LocationInterface(), "callback");
        }
    }

    private class LocationInterface {
        public LocationInterface() {

        }

    }

    /**
     * 签到页面的本地推送的pendingIntent
     */

    public void setSignAlarm() {
        // Builds the broadcast used by setSignLocalPushStatus. The receiver class is looked up by
        // name, and if it cannot be found the intent keeps only its action. The fixed request code
        // with FLAG_UPDATE_CURRENT yields the same PendingIntent in each view, so one view can
        // cancel an alarm another view set.
        mAlarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        Intent intentService = new Intent(LocalPushUtils.ACTION_LOCAL_PUSH);

        try {
            intentService.setClass(mContext, Class.forName("com.jm.android.selrelor.push.JMPushReceiver"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        intentService.putExtra("jumeipushkey", LocalPushUtils.localPushKey);
        mSignLocalPushPendingIntent = PendingIntent.getBroadcast(mContext, ALARM_REQUEST_CODE, intentService, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    // Changes only an existing LayoutParams height, so it takes effect only after initWebView has
    // added contentView to its parent.
    public void setCustomHeight(int height) {
        if (contentView != null) {
            ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = height;
                contentView.setLayoutParams(layoutParams);
            }
        }
    }

    // 顶部进度条的展示
    public void setTopProgressBarVisible(final boolean progressVisible) {
        // Only the false case does anything: it ends loading through iWebViewNotify; true has no
        // effect.
        Activity activity = (Activity) mContext;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (iWebViewNotify != null && !progressVisible) {
                    iWebViewNotify.doLoadFinish();
                }
            }
        });

    }

    // 顶部进度条的展示
    public void setProgressBarVisible(final boolean progressVisible) {
        // Runs on the UI thread and changes only the holder's bar, which exists after initWebView.
        Activity activity = (Activity) mContext;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (wapViewHolder != null && wapViewHolder.webview_loading_bar != null) {
                    if (progressVisible) {
                        wapViewHolder.webview_loading_bar.setVisibility(VISIBLE);
                    } else {
                        wapViewHolder.webview_loading_bar.setVisibility(GONE);
                    }
                }

            }
        });
    }

    // The message is queued to the Handler's thread, where the receiver applies UI changes; with
    // no Handler it is dropped.
    private void sendURLActivityHandlerMsg(int msgWhat, String data) {
        if (imgUrlActivityHandler != null) {
            Message msg = new Message();
            msg.what = msgWhat;
            msg.obj = data;
            imgUrlActivityHandler.sendMessage(msg);
        }
    }

    // Returns the first value for key, or an empty string when params is null, the key is absent
    // or its list is empty, so type=a&type=b gives a.
    private String getValidParam(Map<String, List<String>> params, String key) {
        String result = "";
        if (params != null && params.containsKey(key) && params.get(key) != null && params.get(key).size() > 0) {
            result = params.get(key).get(0);
        }
        return result;
    }

    // Each argument is key=value, and only the part after the first = is kept: items=123 gives
    // 123, items= or a piece without = gives null, and a=b=c gives b. The current page URL is sent
    // as sell_label.
    public void onAddShopCar(String item, String type, String sell_type) {
        if (mContext == null)
            return;

        String useitem = null;
        String usetype = null;
        String useSellType = null;

        if (!TextUtils.isEmpty(item)) {
            String[] items = item.split("=");
            if (items != null && items.length >= 2)
                useitem = items[1];
        }
        if (!TextUtils.isEmpty(type)) {
            String[] types = type.split("=");
            if (types != null && types.length >= 2)
                usetype = types[1];
        }
        if (!TextUtils.isEmpty(sell_type)) {
            String[] sellTypes = sell_type.split("=");
            if (sellTypes != null && sellTypes.length >= 2)
                useSellType = sellTypes[1];
        }
        // 添加购物车

        Bundle bundle = new Bundle();
        bundle.putString("items", useitem);
        bundle.putString("type", usetype);
        bundle.putString("sell_type", useSellType);
        bundle.putString("sell_label", loadWebViewUrl);
        Router.create("jumeimall://page/add-cart").withExtras(bundle).start(mContext);
    }


    public void setBottomBarGone() {
        wapViewHolder.toolbar.setVisibility(GONE);
    }

    public boolean canGoBack() {
        boolean result = false;

        result = wapView.canGoBack();


        return result;
    }

    // Reads the title 100 ms after goBack instead of right away, because the history move
    // completes asynchronously. The onPageFinished override also sends the title once the page has
    // loaded.
    public void goBack() {
        wapView.goBack();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String curTitle = wapView.getTitle();
                sendURLActivityHandlerMsg(SelreLorCustomWebView.MSG_UPDATE_TITLEBAR_TEXT, curTitle);
            }
        }, 100);
    }

    // Stops any load in progress before reloading, so the refresh starts from a clean state.
    public void reLoad() {
        wapView.stopLoading();
        wapView.reload();
    }

    public void resumeReLoad(boolean isRefresh) {
        //不做操作
    }

    // Uses WebUtils.synCookies, like loadUrl and onResume, rather than the static synCookies of
    // this class.
    public void sycCookies(String url) {
        if (needSetCookie) {
            WebUtils.synCookies(mContext, url);
        }
    }

    /** Escapes a value for use inside a single-quoted JS string literal. */
    private static String escapeForJsSingleQuotes(String s) {
        // Backslashes are doubled before quotes are escaped. In the reverse order, the backslash
        // added for a quote would itself be doubled, turning a'b into a\\'b, where the quote would
        // end the literal.
        return s == null ? null : s.replace("\\", "\\\\").replace("'", "\\'");
    }

    // Passes jsonString as one single-quoted argument to the function saved by openContactList,
    // then clears the saved name.
    public void loadJsShowContactCallback(String jsonString) {
        FileLogger.info(TAG, "showContact JsonString: " + jsonString);
        // 转义后放入JS单引号字符串
        String escaped = escapeForJsSingleQuotes(jsonString);
        wapView.loadJs("javascript:" + mShowContactCallback + "('" + escaped + "');");
        mShowContactCallback = null;
    }

    // Passes 1 for success and 0 otherwise to the function toLogin stored; it does nothing if
    // toLogin never stored one.
    public void onLoginFinish(boolean result) {
        if (!TextUtils.isEmpty(mLoginCallback)) {
            if (result == true) {
                wapView.loadJs("javascript:" + mLoginCallback + "(1)");
            } else {
                wapView.loadJs("javascript:" + mLoginCallback + "(0)");
            }
        }
    }

    // Calls the payment callback named by callPayment with no arguments, after checking that a
    // name exists.
    public void payFinish(PayStruct payStruct) {
        if (payStruct != null && !TextUtils.isEmpty(payStruct.getCallback())) {
            String callbackstr = "javascript:" + payStruct.getCallback() + "()";
            wapView.loadJs(callbackstr);

        }
    }

    // Reports whether the page ever called loadsuccess, together with the loaded URL and HTTP
    // status: a page that loaded but never signalled gives url=...&statuscode=200&iswhite=1.
    public void statistics() {

        String url = wapView.getLoadUrl();
        int statusCode = wapView.getStatusCode();
        int isWhite = isLoadSuccess ? 0 : 1;
        long currenttime = System.currentTimeMillis();
        AnalyticsTracker.trackEventWithAbTest("check_h5_white", "webview", currenttime,
                "url=" + url + "&statuscode=" + statusCode + "&iswhite=" + isWhite, "");
    }

    public SelreLorWebView getWebView() {
        return wapView;
    }

    public SelreLorWebView getSelreLorWebView() {
        return wapView;
    }

    // Serializable so it can travel in Intents and Bundles. callPayment builds it,
    // wbFunctionCb.pay receives it, and payFinish accepts one back.
    public static class PayStruct implements Serializable {

        private static final long serialVersionUID = 1L;

        private String gateway;
        private String from;
        private String order;
        private String callback;

        private String str_parmas;

        /**
         * True only when gateway, from, order and callback are all non-empty; str_parmas is not
         * checked. callPayment already applies the same rule before building one.
         */
        public boolean isValid() {
            boolean result = false;

            if (!TextUtils.isEmpty(getGateway())
                    && !TextUtils.isEmpty(getFrom())
                    && !TextUtils.isEmpty(getOrder())
                    && !TextUtils.isEmpty(getCallback())) {
                result = true;
            }

            return result;
        }

        public String getGateway() {
            return gateway;
        }

        public void setGateway(String gateway) {
            this.gateway = gateway;
        }

        public String getFrom() {
            return from;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public String getOrder() {
            return order;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public String getCallback() {
            return callback;
        }

        public void setCallback(String callback) {
            this.callback = callback;
        }

        public String getStr_parmas() {
            return str_parmas;
        }

        public void setStr_parmas(String str_parmas) {
            this.str_parmas = str_parmas;
        }
    }

    public void setImageChooseListener(ImageChooseListener chooseListener) {
        this.chooseListener = chooseListener;
    }


    public void showCongratulationsListener(ShowCongratulationsListener listener) {
        mShowCongratulationsListener = listener;
    }


    public void setJSAlterAndroid(JSAlterAndroid jSAlterAndroid) {
        this.mJsAlterAndroid = jSAlterAndroid;
    }

    // Bridge calls that arrive before this is set are dropped, so set it before the page runs.
    public void setFunctionCallBack(WebViewFunctionCallBack callback) {
        this.wbFunctionCb = callback;
    }


    public static class ShowContactJsCallback {

        public String code;
        public ContactDetail data;

        public static class ContactDetail {
            public String name;
            public String phone;
        }
    }

    // Points the JM singleton at this view on each attach, so the view attached last receives JM
    // calls; wapView is still null here if initWebView has not run.
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        JMJSInterface jmi = JMJSInterface.getInstance();
        jmi.setContext(mContext);
        jmi.setWebView(wapView);
    }

    // Clears the singleton's WebView whichever view currently holds it; the next attach or
    // initWebView sets it again.
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        JMJSInterface.getInstance().setWebView(null);
    }

    // Removes wapView from its parent before destroy, then clears its child views, its cache
    // including disk files, and its history. wapView stays assigned afterwards, so no other method
    // should use it after this call.
    public void releaseWebViewSafely() {

        if (wapView != null) {
            try {
                ViewParent webViewParent = wapView.getParent();
                if (webViewParent != null) {
                    ((ViewGroup) webViewParent).removeView(wapView);
                }
                wapView.removeAllViews();
                wapView.clearCache(true);
                wapView.clearHistory();
                wapView.destroy();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public interface ShowCongratulationsListener {

        public void showCongratulations(String next_url, String imageUrl);
    }
    public interface ImageChooseListener {

        public void chooseImage(String chooseImgUrl);
    }

    public interface JSWishShopCar {
        public void onAddShopCar(String itemId, String id);
    }

    // Receives the first three &-separated pieces of loginsuccess and registersuccess, in order,
    // as raw strings.
    public interface JSAlterAndroid {

        /**
         * 登录成功
         */
        public void onLoginSuccess(String username, String password, String tokener);

        /**
         * 注册成功
         */
        public void onRegisterSuccess(String username, String password, String tokener);
    }
}
