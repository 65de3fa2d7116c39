/*
 * Presents a user's linked third-party accounts (Weibo, WeChat, QQ, Alipay, mobile) and binds or
 * unbinds them for a BindAccountView. getBindInfos loads the server's map of platforms into the
 * shared platformList, which the view renders in display order. Clicking an unbound row starts
 * that platform's SDK authorization with the main-thread handler attached. Binding calls
 * bindExtSite, and bind or unbind results come back as handler messages that flip is_bind on the
 * matching list entry and redraw the list. Red-point flags for the user center are fetched
 * separately and stored in AccountPrefs.
 */
package com.jm.android.selrelor.presenter.usercenter.login;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.auth.APAuthInfo;
import com.alipay.sdk.auth.AlipaySDK;
import com.jm.android.selrelor.api.ApiService;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.router.PageRouter;
import com.jm.android.selrelor.domain.usercenter.UcAccountManager;
import com.jm.android.selrelor.handler.IsBindMobileHandler;
import com.jm.android.selrelor.pojo.PlatForm;
import com.jm.android.selrelor.social.token.SocialTokenManager;
import com.jm.android.selrelor.statistics.StatisticsTracker;
import com.jm.android.selrelor.tools.SocialLoginHelper;
import com.jm.android.selrelor.tools.SsoHelper;
import com.jm.android.selrelor.tools.TencentLoginListener;
import com.jm.android.selrelor.tools.WeiboHelper;
import com.jm.android.selrelor.usercenter.base.UserCenterBasePresenter;
import com.jm.android.selrelor.usercenter.bean.BindExtAccountResp;
import com.jm.android.selrelor.usercenter.bean.RedPointResp;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.selrelor.view.usercenter.bind.BindAccountView;
import com.jm.android.selrelor.wechat.WxApiProvider;
import com.jm.android.jumeisdk.AccountPrefs;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BindAccountPresenter extends UserCenterBasePresenter<BindAccountView> {
    private boolean isBinding;
    /**
     * Null until getBindInfos succeeds; both handler cases that flip is_bind look up entries here,
     * so results arriving before a load change nothing.
     */
    List<PlatForm> platformList = null;

    IsBindMobileHandler isBindMobileHandler;
    /**
     * Message codes for the handler below; each message carries a Bundle whose "siteName" entry
     * names the platform.
     */
    public static final int BIND_ACCOUNT_THIRD_AUTH_SUCCESS = 0;
    public static final int BIND_ACCOUNT_BIND_EXT_STATE_SUCESS = 1;
    public static final int BIND_ACCOUNT_UNBIND_SUCCESS = 2;
    /**
     * Bound to the main looper so every list update and view call from network callbacks and SDK
     * helpers runs on the UI thread; messages that arrive after the view detaches are dropped.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (!isViewAttached()) {
                return;
            }
            switch (msg.what) {
                case BIND_ACCOUNT_THIRD_AUTH_SUCCESS:
                    Bundle authBundle = (Bundle) msg.obj;
                    String siteName = authBundle.getString("siteName");
                    String extInfo = authBundle.getString("");
                    // Continues the chain from authorization to server binding, with the platform
                    // name and the credential payload taken from the auth result bundle.
                    bindExtSite(siteName, extInfo);
                    break;
                case BIND_ACCOUNT_BIND_EXT_STATE_SUCESS: {
                    Bundle bundle = (Bundle) msg.obj;
                    String siteName2 = (String) bundle.getString("siteName");
                    PlatForm p2 = findPlatformBySitename(siteName2, platformList);
                    if (p2 != null) {
                        p2.is_bind = true;
                        // The same list object is mutated in place and passed again, so the view
                        // must re-read it rather than diff against a copy.
                        getView().updateList(platformList);
                    }
                    break;
                }
                case BIND_ACCOUNT_UNBIND_SUCCESS: {
                    String siteName3 = ((Bundle) msg.obj).getString("siteName");
                    PlatForm platForm = findPlatformBySitename(siteName3, platformList);
                    if (platForm != null) {
                        // Unbinding Weibo also clears the stored Weibo access token set during
                        // binding.
                        if (siteName3 != null && siteName3.equalsIgnoreCase("sina_weibo")) {
                            SocialTokenManager.getInstance().setAccessToken("");
                        }
                        platForm.is_bind = false;
                        getView().updateList(platformList);
                    }
                    break;
                }
            }
        }
    };

    /**
     * On success the map is flattened to rows of known platform types, sorted by order, and stored
     * for later handler updates.
     */
    public void getBindInfos() {
        getView().showProgressDialog();
        ApiService.getBindInfos(getView().getContext(),
                new SimpleListener<Map<String, PlatForm>>() {
                    @Override
                    protected void onSuccess(Map<String, PlatForm> data) {
                        platformList = convertToPlatformList(data);
                        sortList(platformList);
                        getView().updateList(platformList);
                    }
                });
    }

    /**
     * Records the unbind statistic before the request, so it counts attempts, not successes.
     */
    public void unbindExtSite(final String siteName) {
        if (!isViewAttached())
            return;
        pointForUnBind(siteName);
        getView().showProgressDialog();
        ApiService.unbindExtSite(getView().getContext(), siteName, new SimpleListener() {
            @Override
            protected void onSuccess(Object data) {
                Bundle bundleUnbind = new Bundle();
                bundleUnbind.putString("siteName", siteName);
                // The success is routed through the handler instead of touching platformList here,
                // keeping list mutation on the main thread and behind the attached-view check.
                Message msg = handler.obtainMessage(BIND_ACCOUNT_UNBIND_SUCCESS);
                msg.obj = bundleUnbind;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * extInfo is the credential payload from the platform's authorization; for Weibo it is JSON
     * containing an access_token field.
     */
    public void bindExtSite(final String siteName, final String extInfo) {
        getView().showProgressDialog();
        ApiService.bindExtSite(getView().getContext(), siteName, extInfo,
                new SimpleListener<BindExtAccountResp>() {
                    @Override
                    protected void onSuccess(BindExtAccountResp data) {

                        // A Weibo token is kept only when extInfo is non-empty; unparsable JSON is
                        // logged and the bind result is still processed.
                        if (siteName.equalsIgnoreCase("sina_weibo")
                                && !TextUtils.isEmpty(extInfo)) {
                            JSONObject weiboJson;
                            try {
                                weiboJson = NBSJSONObjectInstrumentation.init(extInfo);
                                SocialTokenManager.getInstance().setAccessToken(weiboJson.optString("access_token"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // When the third-party account already belongs to another user, only the
                        // dialog is shown: the row stays unbound and no success statistic is
                        // recorded.
                        if (!checkIfNeedSwitchUser(data)) {
                            Message msg = handler.obtainMessage(BIND_ACCOUNT_BIND_EXT_STATE_SUCESS);
                            Bundle bindResult = new Bundle();
                            bindResult.putString("siteName", siteName);
                            msg.obj = bindResult;
                            handler.sendMessage(msg);
                            pointForBindSuccess(siteName);
                        }
                    }

                    // has_bind_other == 1 marks the conflict; the dialog receives siteName and
                    // extInfo so it can hand them on to loginToOtherUser.
                    private boolean checkIfNeedSwitchUser(BindExtAccountResp resp) {
                        if (resp != null && resp.has_bind_other == 1) {
                            getView().showBindOtherAccountDialog(resp, siteName, extInfo);
                            return true;
                        }
                        return false;
                    }

                });
    }

    /**
     * Switches to the account that already owns this third-party binding: after the server
     * accepts, the current session is force-logged-out and the mine page is opened.
     */
    public void loginToOtherUser(String siteName, String extInfo) {
        ApiService.loginToOtherUser(getView().getUserCenterActivity(), siteName, extInfo, new SimpleListener<Object>() {
            @Override
            protected void onSuccess(Object data) {
                UcAccountManager.forceLogoutManual(true);
                PageRouter.build("jumeimall://page/mine").open(getView().getContext());
            }
        });
    }

    /**
     * Every outcome writes all six red-point flags: status "1" takes each flag that equals 1, any
     * other status, a failure or an error clears them all.
     */
    public void requestRedPoints() {
        ApiService.requestRedPoints(getView().getUserCenterActivity(), "", new CommonRspHandler<RedPointResp>() {
            @Override
            public void onResponse(RedPointResp data) {
                if (isViewAttached()) {
                    if ("1".equals(data.status)) {
                        // Argument order differs from the write order inside showOrHide; each flag
                        // is matched by parameter name, for example bind_mobile goes to showMobile
                        // and then setBindMobileRedPoint.
                        showOrHide(data.setting == 1, data.userinfo == 1, data.ext_bind == 1
                                , data.bind_mobile == 1, data.userinfo_complete == 1
                                , data.express_blacklist == 1, getView()
                                        .getContext());
                    } else {
                        showOrHide(false, false, false, false, false, false, getView()
                                .getContext());
                    }
                }

            }

            @Override
            public void onFail(BaseJsonData failure) {
                // Failures are funnelled into onError so both paths clear the flags the same way.
                onError(new ApiRequest.JMError(failure.getCode(), failure.getMessage()));
            }

            @Override
            public void onError(ApiRequest.JMError error) {
                if (isViewAttached()) {
                    showOrHide(false, false, false, false, false, false, getView().getContext());
                }
            }

            private void showOrHide(boolean showSettings, boolean showUserInfo,
                                            boolean showBind, boolean showMobile, boolean
                                            showUserCompInfo,
                                    boolean showExpressBlacklist, Context context) {
                AccountPrefs.getInstance(context).setSettingRedPoint(showSettings);
                AccountPrefs.getInstance(context).setUserInfoRedPoint(showUserInfo);
                AccountPrefs.getInstance(context).setExtBindRedPoint(showBind);
                AccountPrefs.getInstance(context).setExpressBlacklistRedPoint(showExpressBlacklist);
                AccountPrefs.getInstance(context).setBindMobileRedPoint(showMobile);
                AccountPrefs.getInstance(context).setUserInfoCompleteRedPoint(showUserCompInfo);
            }
        });
    }

    /**
     * Three paths: the mobile row opens mobile binding, a bound row goes through the mobile check
     * before unbinding, and an unbound row starts the platform's SDK authorization.
     */
    public void performPlatformListItemClick(final PlatForm item) {
        if (item != null) {
            Context ctx = getView().getContext();
            final String siteName = item.tag;
            if (item.type == PlatForm.PlatFormType.MOBILE) {
                getView().goBindMobile();
            } else if (item.is_bind) {
                checkMobileBindAndUnbind(siteName);
            } else {
                pointForBind(siteName);
                // Site names are matched case-insensitively here, but pointForStatistics uses
                // exact equals, so a differently cased tag skips the statistic.
                if ("sina_weibo".equalsIgnoreCase(siteName)) {
                    WeiboHelper.authorize(getView().getUserCenterActivity(), handler,
                            false);
                } else if ("weixin".equalsIgnoreCase(siteName)) {
                    IWXAPI api = WxApiProvider.getApi(ctx);
                    // WeChat must be installed and recent enough to support SendAuth
                    if (api.isWXAppInstalled() && api.getWXAppSupportAPI() > 0x22000001) {
                        // The handler is attached before the request is sent so the SSO callback
                        // can reach it.
                        SsoHelper.attachHandler(getView().getUserCenterActivity(), handler,
                                false);
                        SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        req.state = "wechat_sso_login";
                        api.sendReq(req);
                    } else getView().showMessage("");
                } else if ("qq".equalsIgnoreCase(siteName)) {
                    // The handler is attached even when the QQ session is already valid, in which
                    // case no login is started from here.
                    SsoHelper.attachHandler(getView().getUserCenterActivity(), handler,
                            false);
                    Tencent tencent = SocialLoginHelper.getTencent(ctx);
                    if (!tencent.isSessionValid()) {
                        tencent.login(getView().getUserCenterActivity(),
                                "all", new TencentLoginListener());
                    }

                } else if ("alipay".equalsIgnoreCase(siteName)) {
                    SsoHelper.attachHandler(getView().getUserCenterActivity(), handler,
                            false);
                    // Alipay authorization is started with a WAP fast-login type and a callback
                    // URI on the authresult scheme.
                    APAuthInfo authInfo = new APAuthInfo("", "WAP_FAST_LOGIN",
                            "authresult://com.android.auth.callback:80", "");
                    AlipaySDK.auth(getView().getUserCenterActivity(), authInfo);
                }
            }
        }
    }

    /**
     * Unbinding is offered only when a mobile number is bound; otherwise the user is asked to bind
     * a mobile instead.
     */
    public void checkMobileBindAndUnbind(final String siteName) {
        getView().showProgressDialog();
        ApiService.checkBindMobile(getView().getContext(),
                new SimpleListener<IsBindMobileHandler>() {
                    @Override
                    protected void onSuccess(IsBindMobileHandler data) {
                        // Kept in a field, but this method reads only is_bind_mobile from it.
                        isBindMobileHandler = data;
                        if (isBindMobileHandler.is_bind_mobile) {
                            getView().showUnbindDialog(siteName);
                        } else {
                            getView().showBindDialog();
                        }
                    }
                });
    }

    /**
     * Statistics helpers: each sends a tag for the given platform through pointForStatistics.
     */
    public void pointForBind(String siteName) {
        pointForStatistics(siteName, "");
    }

    public void pointForBindSuccess(String siteName) {
        pointForStatistics(siteName, "绑定成功点击量");
    }

    public void pointForUnBind(String siteName) {
        pointForStatistics(siteName, "");
    }

    public void pointForUnBindSuccess(String siteName) {
        pointForStatistics(siteName, "解绑成功点击量");
    }

    /**
     * Records nothing when the view is detached or the site name matches none of the four
     * platforms; siteName must not be null, since equals is called on it.
     */
    private void pointForStatistics(String siteName, String tag) {
        if (isViewAttached()) {
            final Context context = getView().getContext();

            if (siteName.equals("sina_weibo")) {
                StatisticsTracker.onEvent(context, "", "", tag);
            } else if (siteName.equals("weixin")) {
                StatisticsTracker.onEvent(context, "", "", tag);
            } else if (siteName.equals("qq")) {
                StatisticsTracker.onEvent(context, "", "QQ", tag);
            } else if (siteName.equals("alipay")) {
                StatisticsTracker.onEvent(context, "", "", tag);
            }
        }
    }

    /**
     * Case-insensitive lookup by tag that returns the first match; an empty name, a null list or
     * an empty list gives null without scanning.
     */
    static PlatForm findPlatformBySitename(String sitename, List<PlatForm> items) {
        if (TextUtils.isEmpty(sitename) || items == null || items.isEmpty())
            return null;
        PlatForm item = null;

        for (PlatForm i : items) {
            if (sitename.equalsIgnoreCase(i.tag)) {
                item = i;
                break;
            }
        }

        return item;
    }

    /**
     * Each map value gets its type from the key and its tag set to the key, so the key becomes the
     * site name used by clicks and lookups; values of type NONE are dropped, and a null or empty
     * map yields an empty, non-null list.
     */
    static List<PlatForm> convertToPlatformList(Map<String, PlatForm> data) {
        List<PlatForm> items = new ArrayList<PlatForm>();
        if (data == null || data.size() == 0) {
            return items;
        }
        Set<String> keys = data.keySet();
        for (String key : keys) {
            PlatForm p = data.get(key);
            p.type = PlatForm.PlatFormType.getTypeByName(key);
            p.tag = key;
            if (p.type != PlatForm.PlatFormType.NONE) {
                items.add(p);
            }
        }
        return items;
    }

    /**
     * Sorts in place by ascending order; Collections.sort is stable, so equal orders keep their
     * map iteration order. For example, orders 3, 1, 2 become 1, 2, 3.
     */
    static void sortList(List<PlatForm> list) {
        Collections.sort(list, new Comparator<PlatForm>() {

            @Override
            public int compare(PlatForm lhs, PlatForm rhs) {
                // Compares with < and > rather than subtracting, so large order values cannot
                // overflow into a wrong sign.
                return lhs.order < rhs.order ? -1 : (lhs.order > rhs.order ? 1 : 0);
            }
        });
    }
}
