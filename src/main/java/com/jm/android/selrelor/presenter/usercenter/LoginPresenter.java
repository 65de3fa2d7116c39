/*
 * Drives the user center's login and registration screen. onCreate reads the launch Intent's login
 * type to choose the fragment the LoginView shows. It then loads external login options, first
 * from a bundled asset and then from the server. After a successful login or registration it saves
 * account data and requests dynamic init data. Once that request settles, it routes by the
 * Intent's "requestcode" extra to the page that asked for login, or opens the magic box flow when
 * "why_login" asks for the first-install prize. mIntent, mContext, loginType and preferenceUtil
 * are set in onCreate and read by most later methods, so onCreate must run first.
 */
package com.jm.android.selrelor.presenter.usercenter;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jm.android.jmchat.activity.IMChatActivity;
import com.jm.android.selrelor.FlowActivity;
import com.jm.android.selrelor.ImgURLActivity;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.MagicActivity;
import com.jm.android.selrelor.MagicProductActivity;
import com.jm.android.selrelor.MoreUserMemberActivity;
import com.jm.android.selrelor.MySubscriptionActivity;
import com.jm.android.selrelor.PrivateActivity;
import com.jm.android.selrelor.ProductDetailsActivity;
import com.jm.android.selrelor.PromoCardActivity;
import com.jm.android.selrelor.RegSuccessActivity;
import com.jm.android.selrelor.api.AccountApis;
import com.jm.android.selrelor.api.DynamicInitApis;
import com.jm.android.selrelor.baselib.tools.FileUtils2;
import com.jm.android.selrelor.baselib.tools.SharedPrefsManager;
import com.jm.android.selrelor.baselib.tools.SoundPlayer;
import com.jm.android.selrelor.baselib.tools.WebViewCookieUtil;
import com.jm.android.selrelor.legacy.LegacyDefaultRequestListener;
import com.selrelor.login.loginbiz.api.LoginApis;
import com.selrelor.login.loginbiz.activities.login.guide.NewGuideDialogUtils;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.buyflow.activity.shopcar.ShopCarActivity;
import com.jm.android.selrelor.domain.usercenter.UcAccountManager;
import com.jm.android.selrelor.handler.DynamicInitHandler;
import com.jm.android.selrelor.handler.MagicListHandler;
import com.jm.android.selrelor.handler.MyJMAdHandler;
import com.jm.android.selrelor.handler.RefreshFixPersonalInfoStatusHandler;
import com.jm.android.selrelor.home.api.MagicBoxApi;
import com.jm.android.selrelor.pojo.ExtLoginRsp;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.service.MessageRedManager;
import com.jm.android.selrelor.session.SessionManager;
import com.jm.android.selrelor.SubSetActivity;
import com.jm.android.selrelor.social.activity.SocialDetailActivity;
import com.jm.android.selrelor.social.activity.SocialLabelActivity;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.sasdk.track.SensorsTracker;
import com.jm.android.selrelor.tools.FileUtils;
import com.jm.android.selrelor.tools.UrlSchemeRouter;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.usercenter.AddressActivity;
import com.jm.android.selrelor.usercenter.CollectListActivity;
import com.jm.android.selrelor.usercenter.MineActivity;
import com.jm.android.selrelor.usercenter.base.UserCenterBasePresenter;
import com.jm.android.selrelor.usercenter.bean.MineRefrashMsg;
import com.jm.android.selrelor.usercenter.feedback.FeedbackActivity;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.selrelor.view.usercenter.LoginView;
import com.jm.android.selrelor.zxing.CaptureActivity;
import com.jm.android.jumeisdk.ApiConfig2;
import com.jm.android.jumeisdk.AccountPrefs;
import com.jm.android.jumeisdk.NetworkUtils;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.jm.android.jumeisdk.tracking.ActivityStackManager;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;

import java.util.ArrayList;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class LoginPresenter extends UserCenterBasePresenter<LoginView> {
    /**
     * Login type taken from the "param_login_type" extra, 17 by default. Later, 16 makes
     * onUrlSchemeLoginOrRegisterSuccess store the last login name. 18 makes
     * afterRequestDynamicData skip scheme routing and makes the routing method schedule the
     * register guide dialog.
     */
    private int loginType = 17;
    /**
     * Preferences opened on the "type_login_conf" store in onCreate. They hold the H5 login and
     * register switches and URLs, and the community completeness flag read in case 2035.
     */
    private SharedPrefsManager preferenceUtil;

    /**
     * Assigned in onCreate after the fragment switch and used by the success and routing paths; it
     * stays null when onCreate gets a null Intent.
     */
    Context mContext;
    /**
     * The launch Intent. It is read later for "requestcode", "why_login", "page_type",
     * "page_param" and "scheme_from", and is null until onCreate receives a non-null Intent.
     */
    private Intent mIntent;

    /**
     * Message code used to hand a filled MagicListHandler from requestMagicboxInfo to mHandler.
     */
    private static final int MSG_PROCESS_MAGIC = 0x10;

    @Override
    public void onCreate(Intent intent) {
        super.onCreate(intent);
        // On a null Intent nothing below runs, so the preferences, mIntent and mContext all stay
        // null.
        if (intent != null) {
            mIntent = intent;
            Bundle bundle = intent.getExtras();
            // Preferences must be initialised before the switch, because loginWithAccount and
            // register read them.
            preferenceUtil = SharedPrefsManager.getInstance(getView().getContext());
            preferenceUtil.init(getView().getContext(), "type_login_conf");
            if (bundle != null) {
                // A missing extra keeps the default 17.
                loginType = bundle.getInt("param_login_type", 17);
            }
            // Types 16 and 18 may switch to the H5 fragment 19 depending on preferences. Type 17
            // and any unknown value show fragment 17. For example, type 5 shows fragment 17 while
            // loginType stays 5.
            switch (loginType) {
                case 16:
                    loginWithAccount();
                    break;
                case 17:
                    getView().switchFragment(17);
                    break;
                case 18:
                    register();
                    break;
                default:
                    getView().switchFragment(17);
                    break;
            }

            // Set only after the switch, so the methods called in the switch use
            // getView().getContext() instead of mContext.
            mContext = getView().getContext();

            // The bundled config is applied first, so options appear even if the server call
            // fails. A successful server response replaces it through setExtLoginBean.
            initLocalExtLogin();

            // Failure and error both pass null, which processExtLoginRsp ignores, so the local
            // config stays in place.
            LoginApis.getEnableSites(getView().getContext(), new CommonRspHandler<ExtLoginRsp>() {
                @Override
                public void onFail(BaseJsonData failure) {
                    processExtLoginRsp(null);
                }

                @Override
                public void onError(ApiRequest.JMError e) {
                    processExtLoginRsp(null);
                }

                @Override
                public void onResponse(ExtLoginRsp extLoginRsp) {
                    processExtLoginRsp(extLoginRsp);
                }
            });
        }
    }

    /**
     * Applies a server response to the view, ignoring a null response or a detached view.
     */
    final void processExtLoginRsp(ExtLoginRsp extLoginRsp) {
        if (extLoginRsp == null) {
            return;
        }
        if (getView() == null) {
            return;
        }
        getView().setExtLoginBean(extLoginRsp);
    }

    private void initLocalExtLogin() {

        String ext_login_json_str = FileUtils2.readAssetFile(getView().getContext(), "ext_login_config.json");
        // The asset text is parsed with fastjson; a null result leaves the view without a bundled
        // config.
        ExtLoginRsp extLoginRsp = JSON.parseObject(ext_login_json_str, ExtLoginRsp.class);
        if (extLoginRsp == null) {
            return;
        }

        if (getView() == null) {
            return;
        }
        getView().setExtLoginBean(extLoginRsp);
    }

    /**
     * Shows H5 fragment 19 with "login_url" only when "login_status" is true and the URL is
     * non-empty; otherwise it shows account fragment 16. For example, status true with an empty
     * URL gives fragment 16.
     */
    private void loginWithAccount() {
        String url = preferenceUtil.getString("login_url", "");
        if (preferenceUtil.getBoolean("login_status", false) && !TextUtils.isEmpty(url)) {
            if (getView() != null) {
                getView().setH5Url(url);
                getView().switchFragment(19);
            }
        } else {
            if (getView() != null) {
                getView().switchFragment(16);
            }
        }
    }

    /**
     * Same rule as loginWithAccount using "register_status" and "register_url": fragment 19 with
     * the URL, otherwise native register fragment 18.
     */
    private void register() {
        String url = preferenceUtil.getString("register_url", "");
        if (preferenceUtil.getBoolean("register_status", false) && !TextUtils.isEmpty(url)) {
            if (getView() != null) {
                getView().setH5Url(url);
                getView().switchFragment(19);
            }
        } else {
            if (getView() != null) {
                getView().switchFragment(18);
            }
        }
    }

    /**
     * Changing the type after onCreate does not switch the fragment already shown. It affects only
     * the later checks against 16 and 18.
     */
    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    /**
     * Saves the typed user name as the last login name only when it is non-empty. It then persists
     * login data, refreshes the session and starts the dynamic init request, whose callback
     * finishes navigation. Analytics, the mine-page refresh event and WebView cookie setup run
     * straight away, without waiting for that request.
     */
    public void onLoginSuccess() {
        if (!isViewAttached()) {
            return;
        }

        String loginUserName = getView().getLoginUserName();
        if (!TextUtils.isEmpty(loginUserName)) {
            AccountPrefs accountPrefs = AccountPrefs.getInstance(getView().getContext());
            accountPrefs.setLastLoginName(loginUserName);
        }
        UcAccountManager.saveLoginDataAndNotify(mContext);
        SessionManager.refreshLoginState(getView().getContext(),null);

        // Global counter shared through ApiConfig2, raised once per successful login.
        ApiConfig2.loginCount ++;

        getDynamicDatax();

        String uid = UcAccountManager.getUid(mContext);
        SensorsTracker.loginUser(mContext,"login_success", uid);

        //召唤主页刷新
        EventBus.getDefault().post(new MineRefrashMsg());

        // Runs after the login data is saved above, using the application context so no activity
        // reference is kept.
        WebViewCookieUtil.initWebViewCookie(mContext.getApplicationContext());
    }

    /**
     * Unlike onLoginSuccess, this routes immediately instead of inside the dynamic init callback,
     * though it still starts that request. It saves data and tracks the event. Then it routes by
     * "requestcode", fetches the magic box for the first-install prize, or, with no requestcode,
     * shows RegSuccessActivity or just finishes.
     */
    public void onRegisterSuccess() {
        if (!isViewAttached()) {
            return;
        }

        UcAccountManager.saveLoginDataAndNotify(mContext);
        String uid = UcAccountManager.getUid(mContext);
        SensorsTracker.loginUser(mContext,"register_success",uid);

        getDynamicDatax();
        SoundPlayer.getInstance(getView().getContext()).play(4);
        // Both success paths set result 1001 on the hosting user center activity.
        getView().getUserCenterActivity().setResult(1001);
        Intent intent = mIntent;
        // A value of -1 means the caller supplied no "requestcode" extra.
        int requestCode = intent.getIntExtra("requestcode", -1);
        onUrlSchemeLoginOrRegisterSuccess(requestCode, intent);

        // The first-install prize check wins over the requestcode check, so the magic box fetch
        // runs even if routing already happened above.
        if ("for_accept_first_install_prize".equals(intent.getStringExtra("why_login"))) {
            requestMagicboxInfo();
        } else if (requestCode == -1) {

            AccountPrefs accountPrefs = AccountPrefs.getInstance(mContext);
            String onOff = accountPrefs.getRegisterGuideSwitch();
            // Only the exact string "enabled" opens RegSuccessActivity. An empty or other value
            // just finishes.
            if (!TextUtils.isEmpty(onOff) && onOff.equals("enabled")) {    //控制开
                getView().getContext().startActivity(new Intent(getView().getContext(), RegSuccessActivity.class));
                finish();
            } else {    //控制关
                finish();
            }
        }
    }

    /**
     * Shows the new-user guide on whatever activity is on top of the stack, not necessarily this
     * screen. It skips when nothing is on top, when the shopping cart is on top, or when a product
     * details page is already showing a dialog.
     */
    final void showNewRegisterGuideDialog() {
        Activity activity = ActivityStackManager.getInstance().getTopActivity();

        if (activity == null) {
            return;
        }

        if (activity instanceof ShopCarActivity)
            return;

        if (activity instanceof ProductDetailsActivity && ((ProductDetailsActivity) activity).isDialogShowing())
            return;

        NewGuideDialogUtils.showGuideDialog(activity);
    }

    /**
     * Requests dynamic init data. All three outcomes record the success flag and call
     * afterRequestDynamicData, so navigation continues even when the request fails. It returns
     * silently when no view is attached.
     */
    public void getDynamicDatax() {

        if (getView() == null) {
            return;
        }

        // Created outside the listener so onExSuccess can read btn_click_time from it after the
        // response is parsed into it.
        final DynamicInitHandler dynamicHandler = new DynamicInitHandler(getView().getContext());
        DynamicInitApis.requestDynamicInit(getView().getContext(), new LegacyDefaultRequestListener(getView().getContext()) {
            @Override
            public void onExFailed(RequestResult response) {
                // Callbacks can arrive after the view detached; they then do nothing, including no
                // navigation.
                if (!isViewAttached())
                    return;
                AccountPrefs.getInstance(LoginPresenter.this.getView().getContext()).setDynamicInitSuccess(false);

                afterRequestDynamicData();
            }

            @Override
            public void onExSuccess(RequestResult response) {
                if (!isViewAttached())
                    return;

                AccountPrefs accountPrefs = AccountPrefs.getInstance(LoginPresenter.this.getView().getContext());
                accountPrefs.setDynamicInitSuccess(true);
                // Stores the handler's btn_click_time in the SELRELOR settings database.
                SettingManager mSettingManager = new SettingManager(mContext).useDb(JmSettingConfig.DB_NAME.SELRELOR);
                mSettingManager.putString("btn_click_time", dynamicHandler.btn_click_time);

                afterRequestDynamicData();

                // The session is refreshed again after navigation has been triggered.
                SessionManager.refreshLoginState(getView().getContext(), null);

            }

            @Override
            public void onExError(JMNewError error) {
                if (!isViewAttached())
                    return;
                AccountPrefs.getInstance(LoginPresenter.this.getView().getContext()).setDynamicInitSuccess(false);
                afterRequestDynamicData();
            }
        }, dynamicHandler);
    }

    /**
     * Closes the progress dialog, plays sound 4 and sets result 1001. For any type but 18 it runs
     * the requestcode routing. The first-install prize then fetches the magic box. Otherwise the
     * activity finishes only when there was no requestcode, because with a requestcode the routing
     * branch does its own finishing.
     */
    final void afterRequestDynamicData() {
        if (getView() == null) {
            return;
        }

        getView().dismissProgressDialog();
        SoundPlayer.getInstance(getView().getContext()).play(4);
        getView().getUserCenterActivity().setResult(1001);
        int requestCode = mIntent.getIntExtra("requestcode", -1);

        // Registration skips routing here because onRegisterSuccess already runs it directly.
        if (loginType!=18)
            onUrlSchemeLoginOrRegisterSuccess(requestCode, mIntent);

        if ("for_accept_first_install_prize".equals(
                mIntent.getStringExtra("why_login"))) {
            requestMagicboxInfo();
        }else if(requestCode == -1)
            getView().getUserCenterActivity().finish();
    }

    /**
     * Shows the network error and returns when offline. The request fills MagicListHandler, which
     * the callbacks read. A result of 1 posts it to mHandler with MSG_PROCESS_MAGIC. Any other
     * result toasts the server message, or the fixed fallback text when the message is empty.
     */
    private void requestMagicboxInfo() {
        if (getView() == null) {
            return;
        }

        if(!NetworkUtils.isNetworkAvailable(getView().getContext())) {
            NetworkUtils.showNetworkError(getView().getContext());
            return;
        }

        final MagicListHandler handler = new MagicListHandler();
        MagicBoxApi.getMagicList(new HashMap<>(),
                new ApiTool.ApiListener() {

                    @Override
                    public void onSuccess() {
                        // Each callback does nothing once the view or its context is gone or the
                        // host activity is finishing.
                        if (getView() == null || getView().getContext() ==null
                                || getView().getUserCenterActivity().isFinishing()) {
                            return;
                        }
                        String message = handler.message;
                        if (1 == handler.result) {
                            // success
                            Message msg = mHandler.obtainMessage();
                            // Processing goes through mHandler, so processResult runs in a later
                            // message-loop turn rather than inside this callback.
                            msg.what = MSG_PROCESS_MAGIC;
                            msg.obj = handler;
                            mHandler.sendMessage(msg);
                        } else {
                            // failed
                            getView().toastMessage(TextUtils.isEmpty(message) ? "获取魔盒数据失败，请稍后再试" : message);
                        }
                    }

                    @Override
                    public void onFail() {
                        if (getView() == null || getView().getContext() ==null
                                || getView().getUserCenterActivity().isFinishing()) {
                            return;
                        }
                        String message = "";
                        // message is empty here, so failure always shows the fallback text.
                        getView().toastMessage(TextUtils.isEmpty(message) ? "获取魔盒数据失败，请稍后再试" : message);
                    }

                    @Override
                    public void onError() {
                        if (getView() == null || getView().getContext() ==null
                                || getView().getUserCenterActivity().isFinishing()) {
                            return;
                        }
                        String message = "";
                        getView().toastMessage(TextUtils.isEmpty(message) ? "获取魔盒数据失败，请稍后再试" : message);
                    }
                }, handler);
    }

    private MyJMAdHandler mMyJMAdHandler = null;
    public void addAdInfo(){
        if(mMyJMAdHandler == null){
            mMyJMAdHandler = new MyJMAdHandler();
        }

        new LegacyDefaultRequestListener(mContext) {

            @Override
            public void onExSuccess(RequestResult response) {

            }

            @Override
            public void onExFailed(RequestResult response) {

            }

            @Override
            public void onExError(JMNewError error) {

            }
        };
    }

    // 魔盒
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Only MSG_PROCESS_MAGIC is handled. msg.obj must be the MagicListHandler filled by
            // requestMagicboxInfo, or the cast fails.
            switch (msg.what) {
                case MSG_PROCESS_MAGIC:
                    MagicListHandler magicHandler = (MagicListHandler)msg.obj;
                    processResult(magicHandler);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Writes show_voice into the "server_define" preferences with a blocking commit, then opens
     * MagicActivity with moment and listData and finishes the login activity.
     */
    final void processResult(MagicListHandler handler) {
        getView().getContext().getSharedPreferences("server_define", Context.MODE_PRIVATE).edit().putString("show_voice",handler.show_voice).commit();
        Intent it = new Intent(getView().getContext(), MagicActivity.class);
        Bundle b = new Bundle();
        b.putString("moment", handler.moment);
        b.putStringArrayList("listData",handler.listData);

        // For the first-install prize it also marks the prize as taken on the view, tags the
        // bundle with where_to_magic_box and records the first-install state under
        // ApiConfig2.firstInstallPrizeKey.
        if ("for_accept_first_install_prize".equals(
                mIntent.getStringExtra("why_login"))) {
            getView().setHasGetPrice(true);
            b.putString("where_to_magic_box",
                    "for_first_install_prize");

            FileUtils.writeFirstInstallState(getView().getContext(), ApiConfig2.firstInstallPrizeKey);
        }

        it.putExtras(b);
        startActivity(it);
        finish();
    }

    /**
     * Routes only when mIntent exists and its requestcode is not -1; otherwise it returns true
     * with no side effects. The result is false only when case 2035 handed off to the profile
     * check.
     */
    public boolean onUrlSchemeLoginOrRegisterSuccess() {
        Intent intent = mIntent;
        if (intent!=null) {
            int requestCode = intent.getIntExtra("requestcode", -1);
            if (requestCode != -1) {
                return onUrlSchemeLoginOrRegisterSuccess(requestCode, intent);
            }
        }

        return true;
    }

    /**
     * Returns true at once when the view is detached. Otherwise it refreshes the session and
     * message state, then maps the requestcode to a destination. Most branches start one activity
     * or open a scheme URL and then finish the login activity; unknown codes and -1 do nothing
     * further. Branches that return early also skip the registration guide scheduled at the end.
     */
    public boolean onUrlSchemeLoginOrRegisterSuccess(int requestCode, Intent intent) {
        if (!isViewAttached())
            return true;

        String loginUserName = getView().getLoginUserName();
        // Only type 16 stores the name here, and it stores it even when empty, unlike
        // onLoginSuccess.
        if (loginType == 16) {
            AccountPrefs accountPrefs = AccountPrefs.getInstance(mContext);
            accountPrefs.setLastLoginName(loginUserName);
        }

        SessionManager.refreshLoginState(getView().getContext(), null);

        MessageRedManager.fetchMessageRed();


        switch (requestCode) {
            // Does not finish here; processResult finishes after the magic box data arrives.
            case 1987:
                requestMagicboxInfo();
                break;
            case 1994:
                Intent it = new Intent(mContext, PrivateActivity.class);
                mContext.startActivity(it);
                finish();
                break;
            case 1999:
                String productId = intent.getStringExtra("productid");
                // A missing product id toasts and returns without finishing, which leaves the
                // login screen open.
                if (TextUtils.isEmpty(productId)) {
                    getView().toastMessage("参数异常");
                    return true;
                }
                Intent itProduct = new Intent(mContext, ProductDetailsActivity.class);
                // ProductDetailsActivity receives a one-element idList holding the requested
                // product.
                ArrayList<String> idList = new ArrayList<>();
                idList.add(productId);
                itProduct.putStringArrayListExtra("idList", idList);
                mContext.startActivity(itProduct);
                finish();
                break;
            case 2010:
                Intent it1 = new Intent(mContext, MoreUserMemberActivity.class);
                mContext.startActivity(it1);
                finish();
                break;
            case 2015:
                Intent it2 = new Intent(mContext, MySubscriptionActivity.class);
                mContext.startActivity(it2);
                finish();
                break;
            case 1996:
                Intent it3 = new Intent(mContext, CaptureActivity.class);
                mContext.startActivity(it3);
                finish();
                break;
            case 1998:
                Intent it4 = new Intent(mContext, PromoCardActivity.class);
                // 1998, 1995 and 1990 all open PromoCardActivity; only 1998 passes
                // INTENT_IS_PROMOCARD as false.
                it4.putExtra("INTENT_IS_PROMOCARD", false);
                mContext.startActivity(it4);
                finish();
                break;
            case 1997:
                Intent it5 = new Intent(mContext, CollectListActivity.class);
                mContext.startActivity(it5);
                finish();
                break;
            case 2018:
                startActivity(new Intent(getView().getUserCenterActivity(), SubSetActivity.class));
                finish();
                break;
            case 2017:
                Intent it6 = new Intent(mContext, CollectListActivity.class);
                it6.putExtra("INTENT_FROM_URL_SCHEME", true);
                mContext.startActivity(it6);
                finish();
                break;
            case 1995:
                Intent it7 = new Intent(mContext, PromoCardActivity.class);
                mContext.startActivity(it7);
                finish();
                break;
            case 1990:
                startActivity(new Intent(mContext, PromoCardActivity.class));
                finish();
                break;
            case 1991: {
                String hashId = intent.getStringExtra("hashid");
                String prizeName = intent.getStringExtra("product-name");
                Intent itMagicProduct = new Intent(mContext, MagicProductActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type_magic_sauma", 0);
                bundle.putString("type", "product");
                bundle.putString("hash", hashId);
                bundle.putString("prize_name", prizeName);
                bundle.putString("surpries_price", "");
                bundle.putString("moment", "");
                itMagicProduct.putExtras(bundle);
                startActivity(itMagicProduct);
                finish();
                break;
            }
            // 1992 and 1993 broadcast ACTION_LOGIN_OR_REGISTER_SUCCESS carrying the callback only
            // when one was supplied; finish runs either way.
            case 1992:
            case 1993: {
                String callback = intent.getStringExtra("INTENT_KEY_CALLBACK");
                if (!TextUtils.isEmpty(callback)) {
                    Intent itCallback = new Intent("ACTION_LOGIN_OR_REGISTER_SUCCESS");
                    itCallback.putExtra("INTENT_LOGIN_OR_REGISTER_CALLBACK", callback);
                    sendBroadcast(itCallback);
                }
                finish();
                break;
            }
            case 2019:
                Intent iCenter = new Intent(mContext, MineActivity.class);
                mContext.startActivity(iCenter);
                finish();
                break;
            case 2016:
                Intent itAddress = new Intent(mContext, AddressActivity.class);
                mContext.startActivity(itAddress);
                finish();
                break;
            case 2014:
                String orderId = intent.getStringExtra("orderid");
                String logisticId = intent.getStringExtra("logistic");
                String logisticTrackNo = intent.getStringExtra("track");
                Intent itLogistic = new Intent(mContext, FlowActivity.class);
                itLogistic.putExtra("order_id", orderId);
                itLogistic.putExtra("logistic_id", logisticId);
                itLogistic.putExtra("logistic_track_no", logisticTrackNo);
                mContext.startActivity(itLogistic);
                finish();
                break;
            case 2013:
                Intent itAdvise = new Intent(mContext, FeedbackActivity.class);
                mContext.startActivity(itAdvise);
                finish();
                break;
            case 2020:
                // Notifies the view's login success listener if one is set, then finishes.
                if (getView().getLoginSuccessListener() != null)
                getView().getLoginSuccessListener().onSuccess();

                finish();
                break;
            case 2031:
                // 跳转预售
                String urlOfPresale = String.format("%s?category=%s","jumeimall://page/account/order/type","presale");
                URLSchemeEngine.openScheme(getView().getContext(), urlOfPresale);
                finish();
                break;
            case 2012:
                // top tab
                String tab = intent.getStringExtra("INTENT_WHICH_TAB");
                // A missing INTENT_WHICH_TAB is formatted as the text "null", giving
                // "...order/type?category=null".
                String url = String.format("%s?category=%s", "jumeimall://page/account/order/type", tab);
                URLSchemeEngine.openScheme(getView().getContext(), url);
                finish();
                break;
            case 2011:
                // no tab
                String urlOfAllOrder = String.format("%s", "jumeimall://page/account/order/type");
                // Opens the order list with no category parameter.
                URLSchemeEngine.openScheme(getView().getContext(), urlOfAllOrder);
                finish();
                break;
            case 1988:
                // Missing order_id or package_id extras likewise appear as "null" in the URL.
                String urlOfOrder = String.format("%s?orderid=%s&packageid=%s",
                        "jumeimall://page/account/order/detail", intent.getStringExtra("order_id"),
                        intent.getStringExtra("package_id"));
                URLSchemeEngine.openScheme(mContext, urlOfOrder);
                finish();
                break;
            case 1989:
                Intent itCollection = new Intent(mContext, CollectListActivity.class);
                itCollection.putExtra("urlschemetomydesire", true);
                startActivity(itCollection);
                finish();
                break;
            case 2036:
                Intent intentQuery = new Intent(mContext, SocialLabelActivity.class);
                String searchWord = intent.getStringExtra("label");
                intentQuery.putExtra("label", searchWord);
                mContext.startActivity(intentQuery);
                finish();
                break;
            case 2039:
                Intent intentIm = new Intent(mContext, IMChatActivity.class);
                // The launch Intent's extras are forwarded unchanged to IMChatActivity.openChat.
                IMChatActivity.openChat(mContext, intent.getExtras());
                finish();
                break;
            case 2116:{

                // Builds "...messagebox?fp=more&ft=&fpa=", with empty ft and fpa values.
                String messageCenterUrl = String.format("%s?fp=%s&ft=%s&fpa=%s",
                        "jumeimall://page/messagebox", "more",
                        "", "");
                URLSchemeEngine.openScheme(mContext, messageCenterUrl);
                finish();
                break;
            }
            case 2035:{
                // The need_request_account broadcast goes out before the completeness check, so it
                // is sent on both paths.
                Intent inten = new Intent();
                inten.setAction("need_request_account");
                sendBroadcast(inten);

                int pageType = mIntent.getIntExtra("page_type",0);
                HashMap pageParam = (HashMap) mIntent.getSerializableExtra("page_param");

                // When "is_check_user_complete_for_community" is set, opening the social page is
                // deferred to isCompletePerson, which opens it after the account check. Returning
                // false also skips the guide dialog below.
                boolean isCheckUserComplete = preferenceUtil.getBoolean("is_check_user_complete_for_community",false);
                if (isCheckUserComplete){
                    isCompletePerson();
                    return false;
                }

                SocialEntryManager.getInstance().openSocialPage(getView().getContext(),pageType,pageParam);
                finish();
                break;
            }
            case 2034: {
                Intent intentDetail = new Intent(mContext, SocialDetailActivity.class);
                intentDetail.putExtra("key_from_where", intent.getStringExtra("key_from_where"));
                intentDetail.putExtra("show_id", intent.getStringExtra("show_id"));
                mContext.startActivity(intentDetail);
                finish();
            }
            break;
            case 2033: {

                Intent intentBrain = new Intent(mContext, ImgURLActivity.class);
                // Opens ImgURLActivity on ApiConfig2.baseUrl followed by "/home".
                intentBrain.putExtra(ImgURLActivity.urlExtraKey, ApiConfig2.baseUrl + "/home");
                mContext.startActivity(intentBrain);
                finish();
            }
            break;
            // Dispatches the "scheme_from" URL through UrlSchemeRouter as a new task. A scheme
            // that fails to parse toasts and returns without finishing. A string that is not a
            // scheme URL just finishes.
            case 11111: {
                String scheme_from = mIntent.getStringExtra("scheme_from");
                UrlSchemeRouter ur = new UrlSchemeRouter(getView().getContext());
                if (UrlSchemeRouter.isSchemeUrl(scheme_from)) {
                    UrlSchemeRouter.SchemeEntity target = UrlSchemeRouter.parseUrl(scheme_from);
                    if (target == null) {
                        getView().toastMessage("此链接无效或当前版本较低，请访问d.mall.example下载最新版本！");
                        return true;
                    }
                    ur.dispatch(target, "", true, Intent.FLAG_ACTIVITY_NEW_TASK, "url_scheme", new JumpableImage(), "");
                }
                finish();
            }
            break;

            default:
                break;
        }
        // The guide is posted 100 ms later on a Handler for the current thread, so
        // showNewRegisterGuideDialog picks whichever activity is on top at that moment.
        if (loginType == 18) {
            //注册成功
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showNewRegisterGuideDialog();
                }
            },100);
        }
        return true;
    }

    /**
     * Closes the hosting user center activity; the view must still be attached.
     */
    final void finish() {
        getView().getUserCenterActivity().finish();
    }

    /**
     * Starts activities from the view's context, which may differ from mContext.
     */
    private void startActivity(Intent intent){
        getView().getContext().startActivity(intent);
    }

    /**
     * Broadcasts through the view's context.
     */
    private void sendBroadcast(Intent intent){
        getView().getContext().sendBroadcast(intent);
    }

    /**
     * Reads page_type (default 0) and page_param from the launch Intent and asks the server
     * whether the account is complete. It stores the returned status in SocialEntryManager, or an
     * empty RefreshFixPersonalInfoStatusHandler on failure, error or a null body. The social page
     * then opens and the activity finishes in every outcome; only the stored status differs.
     */
    protected void isCompletePerson() {
        if (getView() == null){
            return;
        }
        final int pageType = mIntent.getIntExtra("page_type",0);
        final HashMap pageParam = (HashMap) mIntent.getSerializableExtra("page_param");
        AccountApis.completeAccount(getView().getContext(),new CommonRspHandler<RefreshFixPersonalInfoStatusHandler>() {
            @Override
            public void onFail(BaseJsonData failure) {
                SocialEntryManager.getInstance().setPersonalInfoStatus(new RefreshFixPersonalInfoStatusHandler());
                SocialEntryManager.getInstance().openSocialPage(getView().getContext(), pageType, pageParam);
                finish();
            }

            @Override
            public void onError(ApiRequest.JMError e) {
                SocialEntryManager.getInstance().setPersonalInfoStatus(new RefreshFixPersonalInfoStatusHandler());
                SocialEntryManager.getInstance().openSocialPage(getView().getContext(), pageType, pageParam);
                finish();
            }

            @Override
            public void onResponse(RefreshFixPersonalInfoStatusHandler body) {
                 if (body != null){
                     SocialEntryManager.getInstance().setPersonalInfoStatus(body);
                 }else{
                     SocialEntryManager.getInstance().setPersonalInfoStatus(new RefreshFixPersonalInfoStatusHandler());
                 }
                SocialEntryManager.getInstance().openSocialPage(getView().getContext(), pageType, pageParam);

                finish();

            }
        });
    }

}
