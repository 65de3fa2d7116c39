/*
 * Shows four third-party account binding rows (Sina Weibo, WeChat, QQ and Alipay) and starts the
 * matching SDK login when one is tapped. Each row's tag picks the provider and also names that
 * provider's SharedPreferences file. That file can switch the provider to "suspend", in which case
 * a web page at "suspend_url" opens instead of a login. The login tools receive the shared handler
 * so they can report back, and onActivityResult sends returned results to the QQ and Weibo helpers
 * and finishes the screen for certain result codes.
 */
package com.jm.android.selrelor;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alipay.sdk.auth.APAuthInfo;
import com.alipay.sdk.auth.AlipaySDK;
import com.jm.android.selrelor.statistics.EventTracker;
import com.jm.android.selrelor.listener.DialogDismissListener;
import com.jm.android.selrelor.share.ShareAgent;
import com.jm.android.selrelor.tools.ToastUtil;
import com.jm.android.jumeisdk.AppConfig;
import com.sina.weibo.sdk.api.share.BaseRequest;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;
import com.selrelor.login.BaseUiListener;
import com.selrelor.login.EXTLoginTool;
import com.selrelor.login.SelreLorWeiboLoginTool;
import com.selrelor.share.sina.SinaWeiboUtil;

public class ThirdpartyBindActivity extends SelreLorBaseActivity implements DialogDismissListener,
        IWeiboHandler.Request, IWeiboHandler.Response {
    /**
     * Set to "weixin", "qq" or "alipay" when that provider's login starts; the Weibo branch leaves
     * it unchanged.
     */
    private String loginType = "";
    ProgressDialog progressDialog;
    View placeholderView = null;
    private SharedPreferences sinaWeiboPrefs;
    private SharedPreferences qqPrefs;
    private SharedPreferences alipayPrefs;
    private SharedPreferences weixinPrefs;
    /**
     * Passed to every login tool started from this screen, so their results come back through one
     * handler bound to this activity.
     */
    private Handler handler = new ThirdpartyBindHandler(this);

    /**
     * 微博分享api
     */
    private IWeiboShareAPI weiboShareApi = null;

    @Override
    public void initPages() {
        // Each tag string is the key onClickListener compares against and is also the name of the
        // provider's SharedPreferences file opened below, so a tag, its branch and its file must
        // agree.
        View vSina = findViewById(R.id.ext_login_item_layout_sinaweibo);
        vSina.setOnClickListener(this);
        vSina.setTag("sina_weibo");

        View vWeixin = findViewById(R.id.ext_login_item_layout_weixin);
        vWeixin.setOnClickListener(this);
        vWeixin.setTag("weixin");

        View vQq = findViewById(R.id.ext_login_item_layout_qq);
        vQq.setOnClickListener(this);
        vQq.setTag("qq");

        View vAlipay = findViewById(R.id.ext_login_item_layout_alipay);
        vAlipay.setOnClickListener(this);
        vAlipay.setTag("alipay");

        // These files are read for "status", "suspend_url" and, for QQ, "auth_url"; reads use
        // defaults, so a missing file or key means the provider is enabled.
        sinaWeiboPrefs = mContext.getSharedPreferences("sina_weibo", MODE_PRIVATE);
        qqPrefs = mContext.getSharedPreferences("qq", MODE_PRIVATE);
        alipayPrefs = mContext.getSharedPreferences("alipay", MODE_PRIVATE);
        weixinPrefs = mContext.getSharedPreferences("weixin", MODE_PRIVATE);

        // Created once per screen and shared by every flow that dismisses it through
        // dismissProgressDialog.
        progressDialog = new ProgressDialog(this);

    }

    @Override
    public int setLayoutId() {
        return R.layout.thirdparty_bind_layout;
    }

    @Override
    public void onClickListener(View v) {
        super.onClickListener(v);
        // All four row ids fall into one branch; the provider is then chosen by the view's tag,
        // not by its id.
        switch (v.getId()) {
            case R.id.ext_login_item_layout_sinaweibo:
            case R.id.ext_login_item_layout_alipay:
            case R.id.ext_login_item_layout_weixin:
            case R.id.ext_login_item_layout_qq:
                String type = (String) v.getTag();
                // sina weibo
                if ("sina_weibo".equalsIgnoreCase(type)) {
                    // Status defaults to "enabled", so only a stored "suspend" (any case) blocks
                    // login; if suspended with an empty URL, nothing opens but the click event
                    // below is still logged.
                    if (sinaWeiboPrefs != null
                            && "suspend".equalsIgnoreCase(sinaWeiboPrefs.getString("status", "enabled"))) {
                        String suspend_url = sinaWeiboPrefs.getString("suspend_url", "");
                        if (!TextUtils.isEmpty(suspend_url)) {
                            Intent i = new Intent(this, ImgURLActivity.class);
                            i.putExtra(ImgURLActivity.urlExtraKey, suspend_url);
                            startActivity(i);
                        }
                    } else {
                        SelreLorWeiboLoginTool.weiboLogin(this, handler, true);
                    }

                    EventTracker.onEvent(this, "用户登录注册", "第三方绑定", "新浪微博绑定点击量");
                } else

                // wechat
                if ("weixin".equalsIgnoreCase(type)) {
                    if (weixinPrefs != null && "suspend".equalsIgnoreCase(weixinPrefs.getString("status", "enabled"))) {
                        String suspend_url = weixinPrefs.getString("suspend_url", "");
                        if (!TextUtils.isEmpty(suspend_url)) {
                            Intent i = new Intent(this, ImgURLActivity.class);
                            i.putExtra(ImgURLActivity.urlExtraKey, suspend_url);
                            startActivity(i);
                        }
                    } else {
                        // From here on the WeChat flow needs the installed client, and the login
                        // tool is set up before the auth request is sent.
                        loginType = "weixin";

                        IWXAPI api = ShareAgent.getWXApi(this);
                        // Both an installed client and API support are needed; otherwise only a
                        // toast is shown and no request is made.
                        if (api.isWXAppInstalled() && api.isWXAppSupportAPI()) {
                            EXTLoginTool.initLoginTool(this, handler, true);
                            // 微信登录认证
                            SendAuth.Req req = new SendAuth.Req();
                            // Asks for user-info scope; the state string is returned with the
                            // WeChat auth response.
                            req.scope = "snsapi_userinfo";
                            req.state = "wechat_sso_login";
                            api.sendReq(req);
                        } else {
                            ToastUtil.makeText(mContext, AppConfig.APP_NAME + ": 请先下载微信客户端",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                    EventTracker.onEvent(this, "用户登录注册", "第三方绑定", "微信绑定点击量");

                } else

                // qq
                if ("qq".equalsIgnoreCase(type)) {

                    if (qqPrefs != null && "suspend".equalsIgnoreCase(qqPrefs.getString("status", "enabled"))) {
                        String suspend_url = qqPrefs.getString("suspend_url", "");
                        if (!TextUtils.isEmpty(suspend_url)) {
                            Intent i = new Intent(this, ImgURLActivity.class);
                            i.putExtra(ImgURLActivity.urlExtraKey, suspend_url);
                            startActivity(i);
                        }
                    } else {
                        loginType = "qq";
                        // The login tool is set up here and, on the web fallback path, set up
                        // again inside loginWithQq.
                        EXTLoginTool.initLoginTool(this, handler, true);
                        loginWithQq();
                    }

                    EventTracker.onEvent(this, "用户登录注册", "第三方绑定", "QQ绑定点击量");
                } else

                // alipay
                if ("alipay".equalsIgnoreCase(type)) {
                    if (alipayPrefs != null && "suspend".equalsIgnoreCase(alipayPrefs.getString("status", "enabled"))) {
                        String suspend_url = alipayPrefs.getString("suspend_url", "");
                        if (!TextUtils.isEmpty(suspend_url)) {
                            Intent i = new Intent(this, ImgURLActivity.class);
                            i.putExtra(ImgURLActivity.urlExtraKey, suspend_url);
                            startActivity(i);
                        }
                    } else {

                        loginType = "alipay";
                        EXTLoginTool.initLoginTool(this, handler, true);
                        loginWithAlipay();
                    }

                    EventTracker.onEvent(this, "用户登录注册", "第三方绑定", "支付宝绑定点击量");
                }
        }
    }

    /**
     * dismissProgressDialog
     */
    final void dismissProgressDialog() {
        // Guards calls made before initPages has created the dialog.
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void onRequest(BaseRequest baseRequest) {

    }

    @Override
    public void onResponse(BaseResponse baseResp) {

    }

    @Override
    public void onDialogDismissed() {
        dismissProgressDialog();

    }

    /**
     * 微博分享api
     * 
     * @param intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see this one; Weibo handling runs
        // only when the share API field has been set.
        setIntent(intent);
        if (weiboShareApi != null) {
            weiboShareApi.handleWeiboRequest(intent, this);
        }
    }

    /**
     * QQ登录
     */
    private void loginWithQq() {
        // Without SSO support, QQ login goes through a web page at the stored "auth_url", and an
        // empty URL does nothing; with SSO, login starts only when there is no valid session, so
        // an existing valid session leads to no action.
        Tencent mTencent = com.jm.android.selrelor.tools.TencentHolder.initTencent(mContext);

        if (!mTencent.isSupportSSOLogin(this)) {
            String auth_url = qqPrefs.getString("auth_url", "");
            if (!TextUtils.isEmpty(auth_url)) {
                EXTLoginTool.initLoginTool(this, handler, true);
                Intent i = new Intent(this, ImgURLActivity.class);
                i.putExtra(ImgURLActivity.urlExtraKey, auth_url);
                i.putExtra("needSetCookie", "0");
                i.putExtra("webqq", "1");
                startActivity(i);
            }
        } else {
            if (!mTencent.isSessionValid()) {
                mTencent.login(this, "all", new BaseUiListener());
            }
        }
    }

    /**
     * 支付宝登录
     */
    private void loginWithAlipay() {
        // Builds the Alipay auth request from an app id, a login scene, a callback URI and a
        // partner id, then hands it to the SDK.
        APAuthInfo authInfo = new APAuthInfo("YOUR_ALIPAY_APP_ID", "WAP_FAST_LOGIN",
                "authresult://com.android.auth.callback:80", "YOUR_ALIPAY_PARTNER_ID");
        AlipaySDK.auth(this, authInfo);
    }

    protected void goToBindRegister() {
        // 保存登录类型为sina
        SharedPreferences prefs = getSharedPreferences("weibo", MODE_PRIVATE);
        prefs.edit().putString("unlogin_site_name", "sina_weibo").commit();

        Intent intent = new Intent(this, RegisterBindActivity.class);
        intent.putExtra("needBind", "true");
        // The progress dialog is dismissed before the bind screen opens, and this screen then
        // finishes so it leaves the back stack.
        dismissProgressDialog();
        ToastUtil.makeText(this, "您需要先绑定一个聚美账号", Toast.LENGTH_SHORT).show();
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Every result goes to the QQ SDK first, before any branch below can return early.
        Tencent.onActivityResultData(requestCode, resultCode, intent, new BaseUiListener());

        super.onActivityResult(requestCode, resultCode, intent);

        // For request 15012 only result 15013 finishes, passing 1001 back; any other result keeps
        // the screen open, and the Weibo and Tencent handling below is skipped.
        if (requestCode == 15012) {
            if (resultCode == 15013) {
                setResult(1001);
                finish();
            }
            return;
        }
        if (requestCode == -1) {
            if (resultCode == RESULT_OK)
                finish();
            return;
        }
        // Results of any other request code go to the Weibo helper, and result 1001 then finishes
        // with 1001 passed on to the caller.
        SinaWeiboUtil.getInstance(this).authCallBack(requestCode, resultCode, intent);

        if (resultCode == 1001) {
            setResult(1001);
            finish();
        }
        // This line still runs after a finish above, so the Tencent instance sees every result
        // that reaches this point.
        com.jm.android.selrelor.tools.TencentHolder.initTencent(mContext).onActivityResult(requestCode, resultCode,
                intent);
    }
}
