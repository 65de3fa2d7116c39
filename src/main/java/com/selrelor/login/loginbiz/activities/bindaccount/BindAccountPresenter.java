/*
 * Drives the account-binding screen: it loads the user's bound platforms, shows them sorted by
 * their order field, and turns a tap on a row into mobile binding, unbinding or a third-party
 * authorization. Authorization results return through the main-thread handler given to the login
 * tools, and a message carrying siteName and extInfo leads to bindExtSite. Bind and unbind
 * successes are posted back to that handler, which flips is_bind on the cached platformList and
 * refreshes the view, so those updates only land after getBindInfos has loaded the list. When the
 * third-party account already belongs to another user, the view confirms and loginToOtherUser may
 * switch users.
 */
package com.selrelor.login.loginbiz.activities.bindaccount;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.auth.APAuthInfo;
import com.alipay.sdk.auth.AlipaySDK;
import com.bytedance.sdk.account.common.c.c;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.sasdk.track.SensorsTracker;
import com.selrelor.login.BDAuthUtil;
import com.selrelor.login.BaseUiListener;
import com.selrelor.login.EXTLoginTool;
import com.selrelor.login.SelreLorWeiboLoginTool;
import com.selrelor.login.loginbiz.api.LoginApis;
import com.selrelor.login.loginbiz.api.UcAccountManager;
import com.selrelor.login.loginbiz.pojo.BindExtAccountResp;
import com.selrelor.login.loginbiz.pojo.IsBindMobileHandler;
import com.selrelor.login.loginbiz.pojo.PlatForm;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.selrelor.share.QQSdkUtil;
import com.selrelor.share.WXSdkUtil;
import com.selrelor.usercenter.lib.http.CommonRspHandler;
import com.selrelor.usercenter.lib.http.UCLibApis;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;
import com.selrelor.usercenter.lib.pojo.RedPointRsp;
import com.selrelor.usercenter.lib.tools.UCPreferenceUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class BindAccountPresenter extends UserCenterBasePresenter<BindAccountView> {
    /**
     * These values are the msg.what codes the handler switches on; 0 carries a Bundle with
     * siteName and extInfo, while 1 and 2 carry a Bundle with siteName only.
     */
    public static final int BIND_ACCOUNT_BIND_EXT_STATE_SUCESS = 1;  //绑定成功
    public static final int BIND_ACCOUNT_THIRD_AUTH_SUCCESS = 0;//第三方授权成功
    public static final int BIND_ACCOUNT_UNBIND_SUCCESS = 2;//解绑成功

    /**
     * 是否正在绑定第三方平台。
     */
    private boolean isBinding;
    /**
     * Cached, sorted result of the last getBindInfos call; it stays null until that loads, and the
     * handler finds rows in it by case-insensitive tag to update is_bind in place.
     */
    private List<PlatForm> platformList = null;
    /**
     * Holds the last response of checkMobileBindAndUnbind and is overwritten on each successful
     * check.
     */
    private IsBindMobileHandler isBindMobileHandler;

    //在主线程处理授权、绑定和解绑的结果
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Messages can arrive after the screen is gone, so every case is dropped unless the
            // view is still attached, which lets each case below call getView().
            if (!isViewAttached()) {
                return;
            }
            switch (msg.what) {
                // Authorization finished: both values are read from the Bundle and handed to
                // bindExtSite, which makes the server call.
                case BIND_ACCOUNT_THIRD_AUTH_SUCCESS:
                    Bundle bundle = (Bundle) msg.obj;
                    String siteName = bundle.getString("siteName");
                    String extInfo = bundle.getString("extInfo");
                    bindExtSite(siteName, extInfo);
                    break;
                // Binding succeeded: the matching row is marked bound and the whole list is
                // redrawn; if no row matches siteName, or the list is not loaded, nothing changes.
                case BIND_ACCOUNT_BIND_EXT_STATE_SUCESS:
                    siteName = ((Bundle) msg.obj).getString("siteName");
                    PlatForm modified = findPlatformBySitename(siteName, platformList);
                    if (modified != null) {
                        modified.is_bind = true;
                        getView().updateList(platformList);
                    }
                    break;
                case BIND_ACCOUNT_UNBIND_SUCCESS:
                    siteName = ((Bundle) msg.obj).getString("siteName");
                    modified = findPlatformBySitename(siteName, platformList);
                    if (modified != null) {
                        // Unbinding the weibo site also clears the stored sync token by saving an
                        // empty string, undoing the token bindExtSite saves on bind.
                        if (siteName != null && siteName.equalsIgnoreCase("sina_weibo")) {
                            PipeManager.get(MainPipe.class).saveSynWeiboToken("");
                        }
                        modified.is_bind = false;
                        getView().updateList(platformList);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Shows progress, then fetches the bind map; on success the map becomes a filtered list, is
     * sorted by order, cached in platformList, pushed to the view and reported as viewed.
     */
    public void getBindInfos() {
        getView().showProgressDialog();
        LoginApis.bindInfos(getView().getContext(), new SimpleListener<Map<String, PlatForm>>() {
            @Override
            protected void onSuccess(Map<String, PlatForm> response) {
                platformList = convertToPlatformList(response);
                sortList(platformList);
                getView().updateList(platformList);

                // Runs after platformList is assigned, because the report iterates that field.
                reportBindPlatformBrowse();
            }
        });
    }

    /**
     * Sends one view event per listed platform with its order value; a type not named in the
     * switch reports nothing.
     */
    private void reportBindPlatformBrowse() {
        for (PlatForm platForm : platformList) {
            switch (platForm.type) {
                case MOBILE:
                    BindAccountSAHelperKt.reportMobileView(getContext(), platForm.order);
                    break;
                case QQ:
                    BindAccountSAHelperKt.reportQQView(getContext(), platForm.order);
                    break;
                case WEIXIN:
                    BindAccountSAHelperKt.reportWeixinView(getContext(), platForm.order);
                    break;
                case ALIPAY:
                    BindAccountSAHelperKt.reportAlipayView(getContext(), platForm.order);
                    break;
                case SINA_WEIBO:
                    BindAccountSAHelperKt.reportSinaView(getContext(), platForm.order);
                    break;
                case TOUTIAO:
                    BindAccountSAHelperKt.reportToutiaoView(getContext(), platForm.order);
                    break;
                case DOUYIN:
                    BindAccountSAHelperKt.reportDouyinView(getContext(), platForm.order);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Same mapping as the browse report, but a single click event for the tapped platform only.
     */
    private void reportBindPlatformClick(PlatForm platForm) {
        switch (platForm.type) {
            case MOBILE:
                BindAccountSAHelperKt.reportMobileClick(getContext(), platForm.order);
                break;
            case QQ:
                BindAccountSAHelperKt.reportQQClick(getContext(), platForm.order);
                break;
            case WEIXIN:
                BindAccountSAHelperKt.reportWeixinClick(getContext(), platForm.order);
                break;
            case ALIPAY:
                BindAccountSAHelperKt.reportAlipayClick(getContext(), platForm.order);
                break;
            case SINA_WEIBO:
                BindAccountSAHelperKt.reportSinaClick(getContext(), platForm.order);
                break;
            case TOUTIAO:
                BindAccountSAHelperKt.reportToutiaoClick(getContext(), platForm.order);
                break;
            case DOUYIN:
                BindAccountSAHelperKt.reportDouyinClick(getContext(), platForm.order);
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing when the view is detached. On success the siteName is posted to the handler as
     * an unbind message instead of changing the list here, so the change is applied on the main
     * thread and only while the view is attached.
     */
    public void unbindExtSite(final String siteName) {
        if (isViewAttached()) {
            getView().showProgressDialog();
            LoginApis.unbindExtConnect(getView().getContext(), siteName, new SimpleListener() {
                @Override
                protected void onSuccess(Object response) {
                    Bundle bundle = new Bundle();
                    bundle.putString("siteName", siteName);
                    Message msg = handler.obtainMessage(BIND_ACCOUNT_UNBIND_SUCCESS);
                    msg.obj = bundle;
                    handler.sendMessage(msg);
                }
            });
        }
    }


    /**
     * 将第三方账号绑定到当前账号
     */
    public void bindExtSite(final String siteName, final String extInfo) {
        // Called from the handler once authorization succeeds; extInfo is the payload from that
        // step and is sent to the server unchanged.
        getView().showProgressDialog();
        LoginApis.bindExtSite(getView().getContext(), siteName, extInfo, new SimpleListener<BindExtAccountResp>() {
            @Override
            protected void onSuccess(BindExtAccountResp response) {
                // For the weibo site, extInfo is parsed as JSON and its access_token saved for
                // sync; a parse error is only printed and the bind result is still handled, and
                // optString yields an empty string when the key is absent.
                if (siteName.equalsIgnoreCase("sina_weibo") && !TextUtils.isEmpty(extInfo)) {
                    try {

                        JSONObject jsonObject = new JSONObject(extInfo);
                        PipeManager.get(MainPipe.class).saveSynWeiboToken(jsonObject.optString("access_token"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                //如果返回状态为1说明此账号已经被其他账号绑定
                if (!checkIfNeedSwitchUser(response)) {//不需要跳转其他用户
                    Message msg = handler.obtainMessage(BIND_ACCOUNT_BIND_EXT_STATE_SUCESS);
                    Bundle bundle = new Bundle();
                    bundle.putString("siteName", siteName);
                    msg.obj = bundle;
                    handler.sendMessage(msg);
                }
            }


            //如果需要跳转到其他用户，弹出对话框，让用户确认跳转
            private boolean checkIfNeedSwitchUser(BindExtAccountResp response) {
                boolean result = false;
                if (response != null) {
                    // Only the value 1 counts; a null response or any other value is treated as a
                    // normal bind.
                    if (response.has_bind_other == 1) {
                        getView().showBindOtherAccountDialog(response, siteName, extInfo);
                        result = true;
                    }
                }
                return result;
            }

        });
    }


    /**
     * Asks the server to switch to the user that already owns this third-party account. On success
     * the switch is tracked first, so the user id is read before logoutCurrentUser(true) runs, and
     * then the account page route is opened.
     */
    public void loginToOtherUser(String siteName, String extInfo) {
        LoginApis.switchOther(getView().getUserCenterActivity(), siteName, extInfo, new SimpleListener<Object>() {
            @Override
            protected void onSuccess(Object response) {
                SensorsTracker.loginUser(getContext(), "SwitchOther", UcAccountManager.getUserId(getContext()));
                UcAccountManager.logoutCurrentUser(true);
                Router.create("jumeimall://page/account").start(getView().getContext());
            }
        });
    }

    /**
     * Fetches red-point data for the ext_bind key and stores it in preferences; the store is
     * skipped once the view is detached.
     */
    public void requestRedPoints() {
        UCLibApis.homeRedpoint(getView().getUserCenterActivity(), "ext_bind", new CommonRspHandler<RedPointRsp>() {
            @Override
            public void onResponse(RedPointRsp rsp) {
                if (isViewAttached()) {
                    UCPreferenceUtil.getInstance(getContext()).updateSpWithRsp(getContext(), null, rsp);
                }
            }

            @Override
            public void onFail(BaseJsonData response) {
                // A failed response is turned into a NetError and handled like a network error, so
                // both paths share one fallback.
                onError(new NetError(response.getCode(), response.getMessage()));
            }

            @Override
            public void onError(NetError error) {
                if (BindAccountPresenter.this.isViewAttached()) {
                    // On error an empty RedPointRsp is stored in place of a real response.
                    UCPreferenceUtil.getInstance(getContext()).updateSpWithRsp(getContext(), null, new RedPointRsp());
                }
            }
        });
    }

    /**
     * Reports the click before acting, and ignores a null platform. The mobile row always opens
     * mobile binding; any other row goes to unbinding when already bound, or starts authorization
     * for its type when not.
     */
    public void performPlatformListItemClick(PlatForm platForm) {
        if (platForm != null) {
            reportBindPlatformClick(platForm);

            Context context = getView().getContext();
            String siteName = platForm.tag;
            // 手机号绑定    
            if (platForm.type == PlatForm.PlatFormType.MOBILE) {
                getView().goBindMobile();
            } else {
                //如果是已绑定
                if (platForm.is_bind) {
                    // Unbinding first checks that a mobile number is bound; see
                    // checkMobileBindAndUnbind.
                    checkMobileBindAndUnbind(siteName);
                } else {   //如果未绑定，则进行第三方登录
                    switch (platForm.type) {
                        case QQ:
                            // Each authorization branch registers the handler with the login tool
                            // before launching the SDK, so the result can be routed back as an
                            // authorization message.
                            EXTLoginTool.initLoginTool(getView().getUserCenterActivity(), handler, false);
                            //调用qq登录授权
                            Tencent mTencent = QQSdkUtil.getTencent(context);
                            // If the QQ session is already valid, login is not called and no
                            // authorization starts from here.
                            if (!mTencent.isSessionValid()) {
                                mTencent.login(getView().getUserCenterActivity(), "all", new BaseUiListener());
                            }
                            break;
                        case WEIXIN:
                            IWXAPI api = WXSdkUtil.getWXApi(context);
                            // Weixin authorization needs the app installed and its reported API
                            // level above 570425345; otherwise a message asks the user to download
                            // the client and the handler is not registered.
                            if (api.isWXAppInstalled() && api.getWXAppSupportAPI() > 570425345) {
                                EXTLoginTool.initLoginTool(getView().getUserCenterActivity(), handler, false);
                                // The request asks for the snsapi_userinfo scope, and state is a
                                // fixed tag string.
                                SendAuth.Req req = new SendAuth.Req();
                                req.scope = "snsapi_userinfo";
                                req.state = "wechat_sso_login";
                                api.sendReq(req);
                            } else {
                                getView().showMessage("请先下载微信客户端");
                            }
                            break;
                        case ALIPAY:
                            EXTLoginTool.initLoginTool(getView().getUserCenterActivity(), handler, false);
                            APAuthInfo authInfo = new APAuthInfo("YOUR_ALIPAY_APP_ID", "WAP_FAST_LOGIN",
                                    "authresult://com.android.auth.callback:80", "YOUR_ALIPAY_PARTNER_ID");
                            AlipaySDK.auth(getView().getUserCenterActivity(), authInfo);
                            break;
                        case SINA_WEIBO:
                            // The weibo tool takes the handler directly, without a separate
                            // initLoginTool call.
                            SelreLorWeiboLoginTool.weiboLogin(getView().getUserCenterActivity(), handler, false);
                            break;
                        case TOUTIAO:
                            com.bytedance.sdk.account.open.tt.a.a_2 api1 = BDAuthUtil.INSTANCE
                                    .getToutiaoOpenApi(context);
                            // Both checks on the open API must pass before the handler is
                            // registered and the request sent; otherwise the user is told to get
                            // the latest client.
                            if (api1.a() && api1.a(1)) {
                                EXTLoginTool.initLoginTool(getView().getUserCenterActivity(), handler, false);
                                c.a_2 request = new c.a_2();
                                request.e = "user_info";
                                request.c = "ww";
                                api1.a(request);
                            } else {
                                getView().showMessage("请先下载最新的头条客户端");
                            }
                            break;

                        case DOUYIN:
                            com.bytedance.sdk.account.open.aweme.a.a_2 api2 = BDAuthUtil.INSTANCE
                                    .getDouyinOpenApi(context);
                            // Mirrors the branch above, using the open API returned by
                            // getDouyinOpenApi.
                            if (api2.a() && api2.a(1)) {
                                EXTLoginTool.initLoginTool(getView().getUserCenterActivity(), handler, false);
                                c.a_2 request = new c.a_2();
                                request.e = "user_info";
                                request.c = "ww";
                                api2.a(request);
                            } else {
                                getView().showMessage("请先下载最新的抖音客户端");
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    //判断手机是否绑定   
    public void checkMobileBindAndUnbind(final String siteName) {
        //移除第三方绑定之前判断绑定手机号是否完成。   
        getView().showProgressDialog();
        // On success the view shows the unbind dialog for siteName if a mobile number is bound,
        // otherwise the bind-mobile dialog, so unbinding is only offered once a mobile number is
        // bound.
        LoginApis.isBindMobile(getView().getContext(), new SimpleListener<IsBindMobileHandler>() {
            @Override
            protected void onSuccess(IsBindMobileHandler response) {
                isBindMobileHandler = response;
                if (isBindMobileHandler.is_bind_mobile) {
                    getView().showUnbindDialog(siteName);
                } else {
                    getView().showBindDialog();
                }
            }
        });
    }
    
    /*
    * 根据siteName返回对应的platform对象
    */
    private static PlatForm findPlatformBySitename(String siteName, List<PlatForm> platForms) {
        // Returns null for an empty name or a null or empty list; otherwise the first platform
        // whose tag equals siteName ignoring case, so "QQ" finds a row tagged "qq".
        if (TextUtils.isEmpty(siteName) || platForms == null || platForms.isEmpty()) {
            return null;
        }
        for (PlatForm platForm : platForms) {
            if (siteName.equalsIgnoreCase(platForm.tag)) {
                return platForm;
            }
        }
        return null;
    }
    
    /*
     * 把Map<String, PlatForm>转化为List<PlatForm>返回
     */
    private static List<PlatForm> convertToPlatformList(Map<String, PlatForm> map) {
        // Always returns a non-null list, empty when the map is null or empty. Each entry's key
        // becomes its tag and decides its type, and the PlatForm objects from the map are modified
        // in place.
        List<PlatForm> platformList = new ArrayList<PlatForm>();
        if (map != null && map.size() != 0) {
            Set<String> keys = map.keySet();
            for (String key : keys) {
                PlatForm platForm = map.get(key);
                platForm.type = PlatForm.PlatFormType.getTypeByName(key);
                platForm.tag = key;
                // Entries whose type comes back NONE are left out; the remaining order follows the
                // map's key iteration, which is why getBindInfos sorts afterwards.
                if (platForm.type != PlatForm.PlatFormType.NONE) {
                    platformList.add(platForm);
                }
            }
        }
        return platformList;
    }
    
    /*
     * 把PlatForm按order升序排列
     */
    private static void sortList(List<PlatForm> list) {
        // Sorts in place, ascending by order; explicit comparisons avoid the overflow a
        // subtraction could hit. Collections.sort is stable, so equal orders keep their earlier
        // relative position, and orders 3, 1, 2 end up as 1, 2, 3.
        Collections.sort(list, new Comparator<PlatForm>() {
            @Override
            public int compare(PlatForm lhs, PlatForm rhs) {
                return lhs.order < rhs.order ? -1 : (lhs.order > rhs.order ? 1 : 0);
            }
        });

    }
}
