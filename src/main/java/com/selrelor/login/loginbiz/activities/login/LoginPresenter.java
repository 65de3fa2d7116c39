/*
 * Drives the login screen: on creation it picks phone or account login from the launch intent,
 * then requests the third-party login sites and a login notice and pushes both into the view.
 * After the view reports a successful login or registration, it saves account data, records
 * tracking, refreshes app data and, from a request code in the launch intent, opens the page that
 * asked for login or sends a callback broadcast. mContext, mIntent and preferenceUtil are set in
 * onCreate and read by the later handlers, so those rely on onCreate having run with a non-null
 * intent.
 */
package com.selrelor.login.loginbiz.activities.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jm.android.jmconnection.v2.ConnectionManager;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.tools.WebViewCookieUtil;
import com.jm.android.selrelor.baselib.tools.SharedPrefsManager;
import com.jm.android.selrelor.baselib.tools.SoundPlayer;
import com.jm.android.selrelor.baselib.tools.FileUtils2;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.jm.android.sasdk.track.SensorsTracker;
import com.jm.android.log.JmLog;
import com.jm.android.watcher.WatcherManager;
import com.selrelor.login.loginbiz.api.LoginApis;
import com.selrelor.login.loginbiz.api.UcAccountManager;
import com.selrelor.login.loginbiz.pojo.ExtLoginRsp;
import com.selrelor.login.loginbiz.pojo.LoginNoticeRsp;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeCallback;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.selrelor.usercenter.lib.http.CommonRspHandler;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.compiler.parceler.annotation.Arg;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenter extends UserCenterBasePresenter<LoginActivityView> {

    /**
     * 0 selects phone login and 1 account login, with other values falling back to phone login; it
     * also decides whether onUrlSchemeLoginOrRegisterSuccess saves the last username.
     */
    @Arg(a = "logintype")
    int loginType = 0;

    /**
     * Cached from the view in onCreate, after the initial screen choice, and used by the success
     * handlers.
     */
    private Context mContext;
    /**
     * The launch intent, read later for its requestcode and scheme_from extras.
     */
    private Intent mIntent;
    private SharedPrefsManager preferenceUtil;


    @Override
    public void onCreate(Intent intent) {
        super.onCreate(intent);
        // With no intent nothing is set up, so mIntent, mContext and preferenceUtil stay null and
        // no requests are sent.
        if (intent == null) {
            return;
        }
        this.mIntent = intent;
        Parceler.a(this, intent);
        // The preferences must be ready before the switch below, because loginWithAccount reads
        // login_url and login_status from them.
        preferenceUtil = SharedPrefsManager.getInstance(getView().getContext());
        preferenceUtil.init(getView().getContext(), "type_login_conf");

        switch (loginType) {
            case 0:       //手机号登录
                getView().switchFragment(0);
                break;
            case 1:      //账号登录
                loginWithAccount();
                break;
            default:
                // 默认走手机号登录
                getView().switchFragment(0);
                break;
        }
        mContext = getView().getContext();

        //请求第三方登陆的可用站点
        LoginApis.getEnableSites(getView().getContext(), new CommonRspHandler<ExtLoginRsp>() {

            @Override
            public void onResponse(ExtLoginRsp rsp) {
                // A null response is ignored by processExtLoginRsp rather than triggering the
                // local fallback.
                processExtLoginRsp(rsp);
            }

            @Override
            public void onFail(BaseJsonData response) {
                // On a server failure or network error the site list comes from the bundled
                // ext_login_config.json asset instead, but only while the view is attached, since
                // reading the asset needs the view's context.
                if (isViewAttached()) {
                    initLocalExtLogin();
                }
            }

            @Override
            public void onError(NetError error) {
                if (isViewAttached()) {
                    initLocalExtLogin();
                }
            }
        });

        //请求登陆页公告
        LoginApis.getLoginNotice(getView().getContext(),
                new CommonRspHandler<LoginNoticeRsp>() {
                    @Override
                    public void onResponse(LoginNoticeRsp rsp) {
                        processLoginNoticeRsp(rsp);
                    }

                    // Failures of the notice request are ignored, so the view just gets no notice.
                    @Override
                    public void onFail(BaseJsonData response) {

                    }

                    @Override
                    public void onError(NetError error) {

                    }
                });
    }

    private void processExtLoginRsp(ExtLoginRsp rsp) {
        // Responses can arrive after the view is gone, so both the response and the view are
        // checked before updating.
        if (rsp != null && getView() != null) {
            getView().setExtLoginBean(rsp);
        }
    }

    private void processLoginNoticeRsp(LoginNoticeRsp rsp) {
        if (rsp != null && getView() != null) {
            getView().setLoginNoticeBean(rsp);
        }
    }

    private void initLocalExtLogin() {
        String json = FileUtils2.readAssetFile(getView().getContext(), "ext_login_config.json");
        // A null parse result leaves the view's site list unchanged.
        ExtLoginRsp rsp = JSON.parseObject(json, ExtLoginRsp.class);
        if (rsp != null && getView() != null) {
            getView().setExtLoginBean(rsp);
        }
    }

    /**
     * 根据SharedPreference记录切换到账号登录的WebView还是切换到账号登录的Fragment
     */
    private void loginWithAccount() {
        String loginUrl = preferenceUtil.getString("login_url", "");
        boolean loginSwitchToWeb = preferenceUtil.getBoolean("login_status", false);
        // The web login page is used only when the stored switch is true and a URL is stored; for
        // example login_status true with an empty login_url still opens fragment 1.
        if (loginSwitchToWeb && !TextUtils.isEmpty(loginUrl)) {
            if (getView() != null) {
                getView().setH5Url(loginUrl);
            }
        } else {
            if (getView() != null) {
                getView().switchFragment(1);
            }
        }

    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    /**
     * 登录成功后处理
     */
    public void onLoginSuccess() {
        if (isViewAttached()) {
            String username = getView().getLoginUserName();
            // An empty username is not written, so any earlier last username is kept.
            if (!TextUtils.isEmpty(username)) {
                SelreLorPreference.getInstance(getView().getContext()).setLastUsername(username);
            }

            UcAccountManager.saveUserLoginDataAndNotify(mContext);
            PipeManager.get(MainPipe.class).renovate(getContext());
            // A static counter, so it counts successful logins across every presenter in the
            // process.
            ++ServerUrls.loginTimes;

            // The dynamic-data callback closes the dialog and finishes the activity on both
            // response and error, so the screen closes even if that request fails.
            getDynamicDatax();

            // The user id is read only after saveUserLoginDataAndNotify, and the same id feeds
            // tracking and the watcher.
            String uid = UcAccountManager.getUserId(mContext);

            SensorsTracker.loginUser(mContext, "login_success", uid);
            WebViewCookieUtil.initWebViewCookie(mContext.getApplicationContext());
            WatcherManager.getInstance().setUid(uid);
        }
    }

    /**
     * 注册成功后处理
     */
    public void onRegisterSuccess() {
        if (isViewAttached()) {
            UcAccountManager.saveUserLoginDataAndNotify(mContext);
            String uid = UcAccountManager.getUserId(mContext);
            SensorsTracker.loginUser(mContext, "register_success", uid);
            getDynamicDatax();

            SoundPlayer.getInstance(getView().getContext()).play(4);
            getView().getUserCenterActivity().setResult(1001);
            Intent intent = mIntent;
            // A missing requestcode extra gives -1, which matches no case in
            // onUrlSchemeLoginOrRegisterSuccess; only then is the registration-success page
            // considered, and it opens only when the stored flag equals enabled.
            int requestcode = intent.getIntExtra("requestcode", -1);
            onUrlSchemeLoginOrRegisterSuccess(requestcode, intent);

            if (requestcode == -1) {
                String isFreeOrder = SelreLorPreference.getInstance(mContext).getRegSuccessAd();
                if (!TextUtils.isEmpty(isFreeOrder) && isFreeOrder.equals("enabled")) {
                    Router.create("jumeimall://page/reg_success").start(getContext());
                }
            }
            // Finishes the activity at once, without waiting for the dynamic-data callback started
            // above.
            finish();
        }
    }

    /**
     * Both callbacks end the same way, so the request's outcome does not change what the screen
     * does next.
     */
    public void getDynamicDatax() {
        PipeManager.get(MainPipe.class).requestDynamic(getContext(), new PipeCallback() {
            @Override
            protected void onResponse(Object o) {
                afterRequestDynamicData();
            }

            @Override
            public void onError(Throwable throwable) {
                afterRequestDynamicData();
            }
        });
    }

    private void afterRequestDynamicData() {
        // The request can complete after the view has detached; in that case nothing is dismissed
        // or finished.
        if (getView() != null) {
            getView().dismissProgressDialog();
            SoundPlayer.getInstance(getView().getContext()).play(4);
            getView().getUserCenterActivity().setResult(1001);
            getView().getUserCenterActivity().finish();
        }
    }

    /**
     * Returns true in every case, whether or not the view is attached or a request code matched.
     */
    public boolean onUrlSchemeLoginOrRegisterSuccess(int requestcode, final Intent intent) {
        if (isViewAttached()) {
            String username = getView().getLoginUserName();
            // Only account login (type 1) stores the username here; onLoginSuccess stores it for
            // any type when it is non-empty.
            if (loginType == 1) {
                SelreLorPreference.getInstance(mContext).setLastUsername(username);
            }
            PipeManager.get(MainPipe.class).refreshMessageRed();

            // Each request code selects one destination, mostly router paths, some with extras
            // copied from the intent argument; an unlisted code, including -1, opens nothing.
            switch (requestcode) {
                case 11111:
                    // This case reads scheme_from from the intent saved in onCreate rather than
                    // the intent argument, and starts the route in a new task.
                    String scheme_from = mIntent.getStringExtra("scheme_from");
                    Router.create(scheme_from).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).start(getContext());
                    break;
                case 2011:
                    String path = String.format("%s", "jumeimall://page/account/order/type");
                    Router.create(path).start(getContext());
                    break;
                case 2034:
                    Router.create("jumeimall://page/social_detail").withExtras(intent.getExtras()).start(getContext());
                    break;
                case 2039:
                    Router.create("jumeimall://page/im_chat").withExtras(intent.getExtras()).withFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT).start(getContext());
                    break;
                case 2012:
                    // If INTENT_WHICH_TAB is absent, String.format renders the null as the text
                    // null, giving category=null.
                    path = String.format("%s?category=%s", "jumeimall://page/account/order/type",
                            intent.getStringExtra("INTENT_WHICH_TAB"));
                    Router.create(path).start(getContext());
                    break;
                case 2031:
                    path = String.format("%s?category=%s", "jumeimall://page/account/order/type", "presale");
                    Router.create(path).start(getContext());
                    break;
                case 1989:
                    Router.create("jumeimall://page/favorite/product-list").withExtras(Parceler.a(new Bundle()).a("urlschemetomydesire", true).a()).start(getContext());
                    break;
                case 1997: //收藏商品
                    Router.create("jumeimall://page/favorite/product-list").start(getContext());
                    break;
                case 2017:  //关注品牌
                    Router.create("jumeimall://page/favorite/brand-list").withExtras(Parceler.a(new Bundle()).a("INTENT_FROM_URL_SCHEME", true).a()).start(getContext());
                    break;
                case 1990: //红包列表
                    Router.create("jumeimall://page/red-envelope").start(getContext());
                    break;
                case 1995:
                    Router.create("jumeimall://page/red-envelope").start(getContext());
                    break;

                case 2116:
                    // The empty ft and fpa values give a query of fp=more&ft=&fpa=.
                    path = String.format("%s?fp=%s&ft=%s&fpa=%s", "jumeimall://page/messagebox", "more", "", "");
                    Router.create(path).start(getContext());
                    break;
                case 2014:
                    String orderid = intent.getStringExtra("orderid");
                    String logistic_track_no = intent.getStringExtra("track");
                    String logisticId = intent.getStringExtra("logistic");
                    Router.create("jumeimall://page/account/order/logistics").withExtras(Parceler.a(new Bundle())
                            .a("order_id", orderid)
                            .a("logistic_id", logisticId)
                            .a("logistic_track_no", logistic_track_no)
                            .a()).start(getContext());
                    break;
                case 2016:
                    Router.create("jumeimall://page/account/setting/address_list").start(getContext());
                    break;
                case 2010:
                    Router.create("jumeimall://page/account/instruction").start(getContext());
                    break;
                case 1991:
                    Router.create("jumeimall://page/prize-accept").withExtras(Parceler.a(new Bundle())
                            .a("hash", intent.getStringExtra("hashid"))
                            .a("prize_name", intent.getStringExtra("product-name"))
                            .a("type_magic_sauma", 0)
                            .a("type", "product")
                            .a("surpries_price", "")
                            .a("moment", "")
                            .a()).start(getContext());
                    break;
                case 1994:
                    Router.create("jumeimall://page/privilege-code-list").start(getContext());
                    break;
                case 1996:                  //会员二维码
                    Router.create("jumeimall://page/qr-code").start(mContext);
                    break;
                case 1998:
                    Router.create("jumeimall://page/red-envelope").withExtras(Parceler.a(new Bundle()).a("INTENT_IS_PROMOCARD", false).a()).start(getContext());
                    break;
                case 2013:                  //反馈
                    Router.create("jumeimall://page/feedback").start(getContext());
                    break;
                // Both codes only broadcast, and only when a non-empty INTENT_KEY_CALLBACK extra
                // was passed; no page is opened.
                case 1992:
                case 1993:
                    String callback = intent.getStringExtra("INTENT_KEY_CALLBACK");
                    if (!TextUtils.isEmpty(callback)) {
                        Intent intent1 = new Intent("ACTION_LOGIN_OR_REGISTER_SUCCESS");
                        intent1.putExtra("INTENT_LOGIN_OR_REGISTER_CALLBACK", callback);
                        sendBroadcast(intent1);
                    }
                    break;

                case 2015:
                    Router.create("jumeimall://page/account/subscibe").start(getContext());
                    break;
                case 2033:
                    Router.create(ServerUrls.routeBase + "/home").start(getContext());
                    break;

                case 2036:
                    Router.create("jumeimall://page/sociallabeldetail").withExtras(Parceler.a(new Bundle()).a("label", intent.getStringExtra("label")).a()).start(getContext());
                    break;
                case 1988:
                    // Example: order_id 123 and package_id 9 give a query of
                    // orderid=123&packageid=9.
                    path = String.format("%s?orderid=%s&packageid=%s", "jumeimall://page/account/order/detail",
                            intent.getStringExtra("order_id"), intent.getStringExtra("package_id"));
                    Router.create(path).start(getContext());
                    break;
                case 2020:
                    // This code hands control to a listener held by the view instead of opening a
                    // page; with no listener nothing happens.
                    if (getView().getLoginSuccessListener() != null) {
                        getView().getLoginSuccessListener().onSuccess();
                    }
                    break;
                case 2019:
                    Router.create("jumeimall://page/account").start(getContext());
                    break;
                default:
                    break;
            }

        }
        return true;
    }

    /**
     * Each argument is expected in key=value form and only the part after the first '=' is kept,
     * so tk "tk=ab=cd" yields ab=cd. Arguments with no '=' or an empty remainder are neither
     * stored nor sent as cookies, and show as null in the second log line.
     */
    void initCookie(String tk, String account, String uid) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("tk", tk);
        map.put("account", account);

        JmLog.debug("Before filter cookie, map=%s", map);

        // Kept values go both to the HTTPHEAD settings database and to the connection manager's
        // cookies, under the keys uid, tk and account.
        SettingManager settingManager = new SettingManager(getContext()).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String v = entry.getValue();
            String value = null;
            if (!TextUtils.isEmpty(v)) {
                // The limit of 2 keeps any later '=' characters inside the value.
                String[] splitted = v.split("=", 2);
                if (splitted.length >= 2) {
                    value = splitted[1];
                }
            }
            if (!TextUtils.isEmpty(value)) {
                settingManager.putString(entry.getKey(), value);
                ConnectionManager.getInstance().addCookie(entry.getKey(), value);
            }
            entry.setValue(value);
        }

        JmLog.debug("After filter cookie, map=%s", map);
    }

    /**
     * These helpers call getView() with no null check, so they must only run while the view is
     * attached.
     */
    private void finish() {
        getView().getUserCenterActivity().finish();
    }

    private void startActivity(Intent intent) {
        getView().getContext().startActivity(intent);
    }

    private void sendBroadcast(Intent intent) {
        getView().getContext().sendBroadcast(intent);
    }

    /**
     * 根据登录/注册类型 和 登录成功/注册成功 确定materialId
     *
     * @param platform  登录/注册平台
     * @param isNewUser true表示新用户， false表示存量用户
     * @return materialId，未知平台时为空串
     */
    public String getMaterialId(LoginActivityView.Platform platform, boolean isNewUser) {
        // Example: ACCOUNT with isNewUser false gives login_password, and WECHAT with isNewUser
        // true gives register_wechat; a platform with no case returns the empty string, and a null
        // platform makes the switch throw NullPointerException.
        String materialId = "";
        String prefix = isNewUser ? "register_" : "login_";
        switch (platform) {
            case PHONE_SMS:
                materialId = prefix + "mobile";
                break;
            case ACCOUNT:
                materialId = prefix + "password";
                break;
            case WECHAT:
                materialId = prefix + "wechat";
                break;
            case WEIBO:
                materialId = prefix + "weibo";
                break;
            case QQ:
                materialId = prefix + "qq";
                break;
            case ALIPAY:
                materialId = prefix + "alipay";
                break;
            case TOUTIAO:
                materialId = prefix + "toutiao";
                break;
            case DOUYIN:
                materialId = prefix + "douyin";
                break;
            default:
                break;
        }
        return materialId;
    }
}
