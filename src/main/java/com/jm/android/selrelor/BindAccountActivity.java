/*
 * Shows the user's links to third-party accounts (Sina Weibo, WeChat, QQ, Alipay) in a list and
 * starts the bind flow for each one. initViews sends two server requests through AccountApi: bind
 * state goes to BindAccountCallback and the red-point data goes to RedPointCallback2. Tapping an
 * unbound row starts that platform's SDK authorization with authHandler as the receiver of the
 * result. Tapping a bound row asks the server whether a mobile number is bound and passes the
 * answer to UnbindCheckCallback. Results from SDK activities come back through onActivityResult,
 * and bindExtAccount sends an obtained openId and access token to the server.
 */
package com.jm.android.selrelor;

import com.selrelor.usercenter.component.activities.setting.callback.BindAccountCallback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.auth.APAuthInfo;
import com.alipay.sdk.auth.AlipaySDK;
import com.jm.android.selrelor.api.AccountApi;
import com.jm.android.selrelor.adapter.PlatformAdapter;
import com.jm.android.selrelor.base2.VoidCallback;
import com.jm.android.selrelor.controls.SelreLorNewDialog;
import com.jm.android.selrelor.handler.BindInfosHandler;
import com.jm.android.selrelor.handler.IsBindMobileHandler;
import com.jm.android.selrelor.handler.UnbindExtconnectHandler;
import com.jm.android.selrelor.pojo.PlatForm;
import com.jm.android.selrelor.sinaweibo.SinaWeiboUtil;
import com.jm.android.selrelor.share.ShareAgent;
import com.jm.android.selrelor.statistics.StatisticsAgent;
import com.jm.android.selrelor.tools.ExtAuthDispatcher;
import com.jm.android.selrelor.tools.QqLoginListener;
import com.jm.android.selrelor.tools.TencentHelper;
import com.jm.android.selrelor.tools.ToastUtils;
import com.jm.android.selrelor.tools.WeiboLoginHelper;
import com.jm.android.jumeisdk.AppConstants;
import com.jm.android.jumeisdk.entity.BaseRsp;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.weibo.sdk.api.BaseRequest;
import com.sina.weibo.sdk.api.BaseResponse;
import com.sina.weibo.sdk.api.IWeiboAPI;
import com.sina.weibo.sdk.api.IWeiboHandler;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;

public class BindAccountActivity extends SelreLorBaseActivity implements
        AdapterView.OnItemClickListener, VoidCallback, IWeiboHandler.Request, IWeiboHandler.Response {

    public static String TAG = BindAccountActivity.class.getCanonicalName();

    /**
     * Created in initViews and closed only through dismissProgress, which the request callbacks
     * can reach because it is package-visible.
     */
    ProgressDialog progressDialog;

    PlatformAdapter platformAdapter;

    /**
     * Replaced with a new instance on every refreshCommunityNumber call, so it always refers to
     * the latest bind-state request.
     */
    BindInfosHandler bindInfosHandler;

    /**
     * A new handler is built for each bind request instead of reusing one.
     */
    private FastJsonCommonHandler<BaseRsp> bindExtHandler;

    private UnbindExtconnectHandler unbindHandler;
    private TextView backButton;
    private SharedPreferences weiboPrefs;
    private SharedPreferences qqPrefs;
    private SharedPreferences alipayPrefs;
    private SharedPreferences weixinPrefs;
    private String pendingPlatform = "";

    String unbindPlatform = "";
    /**
     * Set true on each accepted tap in onItemClick; onItemClick itself never sets it back to
     * false.
     */
    boolean itemClickBusy = false;

  /**
   * Given to WeiboLoginHelper and ExtAuthDispatcher as the target for authorization results.
   */
  Handler authHandler = new BindAccountHandler(this);

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_account;
    }

    @Override
    public void initViews() {
        backButton = (TextView) findViewById(R.id.setBack);
        backButton.setOnClickListener(this);
        ListView accountList = (ListView) findViewById(R.id.lv_account);
        platformAdapter = new PlatformAdapter(this);
        accountList.setAdapter(platformAdapter);
        accountList.setOnItemClickListener(this);
        progressDialog = new ProgressDialog(this);
        refreshCommunityNumber();
        loadUserInfo();

    }

    private void refreshCommunityNumber() {
        bindInfosHandler = new BindInfosHandler();
        // The activity is passed twice: once as the request context and once as the callback's
        // owner.
        AccountApi.getBindInfos(this, bindInfosHandler, new BindAccountCallback(this,this));
    }

    /**
     * Public so that code handling an authorization result can call it; the openId is also given
     * to BindAccountCallback2 so the callback knows which account the response belongs to.
     */
    public  void bindExtAccount(String openId, String accessToken) {
        bindExtHandler = new FastJsonCommonHandler<BaseRsp>(BaseRsp.class);
        AccountApi.extConnectCallBack(this, bindExtHandler, openId, accessToken, new BindAccountCallback2(this,this,openId));
    }

    private void setPlatformBound(PlatForm.PlatFormType type) {
        if (bindInfosHandler.platForms != null) {
            for (PlatForm platform : bindInfosHandler.platForms) {
                if (platform != null && platform.type == type) {
                    platform.is_bind = true;
                    break;
                }
            }
        }
        platformAdapter.setPlatforms(bindInfosHandler.platForms);
        platformAdapter.notifyDataSetChanged();
    }

    /**
     * Null-safe, so callbacks may call it even if the dialog was never created.
     */
    final void dismissProgress() {
        if (progressDialog != null) progressDialog.dismiss();
    }

    /**
     * The preference is written with commit, which writes synchronously, so the value is on disk
     * before RegisterBindActivity starts. Calling finish removes this screen from the back stack,
     * so the user returns past it.
     */
    protected void startRegisterBind() {
        getSharedPreferences("weibo", Context.MODE_PRIVATE).edit().putString("unlogin_site_name", "sina_weibo").commit();
        Intent intent = new Intent(this, RegisterBindActivity.class);
        intent.putExtra("needBind", "true");
        dismissProgress();
        ToastUtils.makeToast(this, "您需要先绑定一个Acme账号", Toast.LENGTH_SHORT).show();
        startActivity(intent);
        finish();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Each onItemClickEnter must be paired with onItemClickExit, which is why the early return
        // below also calls exit.
        NBSEventTraceEngine.onItemClickEnter(view, position, this);

        // ignore further clicks until the delayed reset runs
        if (itemClickBusy) {
            NBSEventTraceEngine.onItemClickExit();
            return;
        }
        itemClickBusy = true;
        // The back button's view is used only to post the delayed task; if it is null, no reset is
        // scheduled here.
        if (backButton != null)
            backButton.postDelayed(new ResetFlagRunnable(this), 2000);
        if (platformAdapter != null) {
            // Adapter items are cast to PlatForm; a null item ends the tap without any action.
            PlatForm platform = (PlatForm) platformAdapter.getItem(position);
            if (platform != null) {
                String tag = platform.tag;
                if (!platform.is_bind) {
                    // The click is recorded before any platform branch runs, so it is counted even
                    // if authorization later fails or is refused.
                    trackBindClick(tag);
                    if ("sina_weibo".equalsIgnoreCase(tag)) {
                        if (weiboPrefs != null && "suspend".equalsIgnoreCase(weiboPrefs.getString("status", "enabled"))) {
                            String url = weiboPrefs.getString("suspend_url", "");
                            if (!TextUtils.isEmpty(url)) {
                                Intent intent = new Intent(this, ImgURLActivity.class);
                                intent.putExtra(ImgURLActivity.urlExtraKey, url);
                                startActivity(intent);
                            }
                        } else {
                            // Weibo authorization goes through WeiboLoginHelper and does not set
                            // pendingPlatform.
                            WeiboLoginHelper.authorize(this, authHandler,false);
                        }
                    } else if ("weixin".equalsIgnoreCase(tag)) {
                        if (weixinPrefs != null && "suspend".equalsIgnoreCase(weixinPrefs.getString("status", "enabled"))) {
                            String url = weixinPrefs.getString("suspend_url", "");
                            if (!TextUtils.isEmpty(url)) {
                                Intent intent = new Intent(this, ImgURLActivity.class);
                                intent.putExtra(ImgURLActivity.urlExtraKey, url);
                                startActivity(intent);
                            }
                        } else {
                            pendingPlatform = "weixin";
                            IWXAPI api = ShareAgent.getWxApi(this);
                            // WeChat authorization needs the app installed and an API level it
                            // supports; otherwise only a toast is shown and no request is sent.
                            if (api.isWXAppInstalled() && api.isWXAppSupportAPI()) {
                                // The dispatcher is set up with authHandler before sendReq, so it
                                // is ready before WeChat can answer.
                                ExtAuthDispatcher.initWithLoginFlag(this, authHandler,false);
                                SendAuth.Req req = new SendAuth.Req();
                                // The snsapi_userinfo scope asks for profile access. WeChat
                                // returns the state value unchanged in its response.
                                req.scope = "snsapi_userinfo";
                                req.state = "wechat_sso_login";
                                api.sendReq(req);
                            } else {
                                ToastUtils.makeToast(context, AppConstants.assistantTitle + "", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else if ("qq".equalsIgnoreCase(tag)) {
                        if (qqPrefs != null && "suspend".equalsIgnoreCase(qqPrefs.getString("status", "enabled"))) {
                            String url = qqPrefs.getString("suspend_url", "");
                            if (!TextUtils.isEmpty(url)) {
                                Intent intent = new Intent(this, ImgURLActivity.class);
                                intent.putExtra(ImgURLActivity.urlExtraKey, url);
                                startActivity(intent);
                            }
                        } else {
                            pendingPlatform = "qq";
                            ExtAuthDispatcher.initWithLoginFlag(this, authHandler,false);
                            loginQq();
                        }
                    } else if ("alipay".equalsIgnoreCase(tag)) {
                        if (alipayPrefs != null && "suspend".equalsIgnoreCase(alipayPrefs.getString("status", "enabled"))) {
                            String url = alipayPrefs.getString("suspend_url", "");
                            if (!TextUtils.isEmpty(url)) {
                                Intent intent = new Intent(this, ImgURLActivity.class);
                                intent.putExtra(ImgURLActivity.urlExtraKey, url);
                                startActivity(intent);
                            }
                        } else {
                            pendingPlatform = "alipay";
                            ExtAuthDispatcher.initWithLoginFlag(this, authHandler,false);
                            loginAlipay();
                        }
                    }
                } else {
                    // Bound rows do not unbind straight away; they first go through
                    // checkBindMobile with the row's tag.
                    checkBindMobile(tag);
                }
            }
        }

        NBSEventTraceEngine.onItemClickExit();
    }


    private void unbind(String platform) {
        unbindPlatform = platform;
        unbindHandler = new UnbindExtconnectHandler();
        AccountApi.unbindExtConnect(this, unbindHandler, platform, new UnbindCallback(BindAccountActivity.this, BindAccountActivity.this,platform));
    }


    private void loginQq() {
        // Login starts only when there is no valid QQ session; with a valid session this method
        // does nothing.
        Tencent tencent = TencentHelper.getTencent(context);
        if (!tencent.isSessionValid()) {
            tencent.login(this, "all", new QqLoginListener());
        }
    }

    private void loginAlipay() {
        // Hands the Alipay SDK an APAuthInfo whose last argument is the authresult callback URI.
        AlipaySDK.auth(this, new APAuthInfo("", "WAP_FAST_LOGIN", "authresult://com.android.auth.callback:80", ""));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Tencent.onActivityResultData(requestCode, resultCode, intent, new QqLoginListener());
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 15012) {
            if (resultCode == 15013) {
                setResult(1001);
                finish();
            }
        } else if (requestCode == -1) {
            if (resultCode == Activity.RESULT_OK) {
                finish();
            }
        } else {
            SinaWeiboUtil.getInstance(this).onActivityResult(requestCode, resultCode, intent);
            if (resultCode == 1001) {
                setResult(1001);
                finish();
            }
            Tencent tencent = TencentHelper.getTencent(context);
            tencent.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent instead of the one that
        // first started the activity.
        setIntent(intent);
        if (weiboApi != null) {
            weiboApi.responseListener(getIntent(), this);
        }
    }

    @Override
    public void onRequest(BaseRequest baseRequest) {

    }

    @Override
    public void onResponse(BaseResponse baseResponse) {

    }

    private IWeiboAPI weiboApi = null;

    SelreLorNewDialog bindDialog = null;

    @Override
    public void onDone() {
        dismissProgress();
    }

    @Override
    protected void onClickListener(int id) {
        if (id == R.id.setBack) {
            finish();
        }
    }

    private void checkBindMobile(String platform) {
        // Unlike the other handlers, this one is created once and reused for every later check.
        if (bindMobileHandler == null) {
            bindMobileHandler = new IsBindMobileHandler();
        }
        // The platform tag is carried into UnbindCheckCallback so the answer can be tied back to
        // the tapped row.
        AccountApi.isBindMobile(this, bindMobileHandler, new UnbindCheckCallback(this,this, platform));
    }

    IsBindMobileHandler bindMobileHandler = null;

    private void trackBindClick(String otherType) {
        // Click events pass an empty label, while the success methods below pass fixed labels.
        trackPlatformEvent(otherType, "");
    }

    final void trackBindSuccess(String otherType) {
        trackPlatformEvent(otherType, "绑定成功点击量");
    }

    final void trackUnbindClick(String otherType) {
        trackPlatformEvent(otherType, "");
    }

    final void trackUnbindSuccess(String otherType) {
        trackPlatformEvent(otherType, "解绑成功点击量");
    }

    /**
     * Tags are matched exactly and case-sensitively. A tag other than these four records nothing.
     * QQ is the only branch with a non-empty second argument.
     */
    private void trackPlatformEvent(String otherType, String otherName) {
        if (otherType.equals("sina_weibo")) {
            StatisticsAgent.trackEventLabel(this, "", "", otherName);
        } else if (otherType.equals("weixin")) {
            StatisticsAgent.trackEventLabel(this, "", "", otherName);
        } else if (otherType.equals("qq")) {
            StatisticsAgent.trackEventLabel(this, "", "QQ", otherName);
        } else if (otherType.equals("alipay")) {
            StatisticsAgent.trackEventLabel(this, "", "", otherName);
        }
    }

    private void loadUserInfo() {
        // The red-point result is handled by RedPointCallback2, which gets this activity as both
        // context and owner.
        AccountApi.getRedPoint(this, "", new RedPointCallback2(this,this));
    }
}
