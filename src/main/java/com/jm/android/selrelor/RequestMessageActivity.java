/*
 * Extends the register/bind screen to work with Weibo, and the "SSOStruct" extra picks what it
 * does. "login" or "bind" starts Weibo authorization through SinaWeiboUtil; "share" sends the
 * ShareData text. Sharing builds the share API, sends a text message with a thumbnail and finishes
 * at once; answers from the Weibo client arrive through onNewIntent, which hands them to onRequest
 * and onResponse. Authorization results come back through onActivityResult to
 * SinaWeiboUtil.authCallBack. startRequest posts to handler2 and runs SinaBindRunnable on a new
 * thread, and static accessors expose ssoType, shareContent, handler2 and the static
 * userBindHandler.
 */
package com.jm.android.selrelor;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.jm.android.selrelor.handler.UserBindHandler;
import com.jm.android.selrelor.pojo.ShareData;
import com.selrelor.share.sina.SinaWeiboUtil;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.selrelor.tools.ToastUtil;
import com.jm.android.selrelor.tools.WeiboTokenStore;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.share.BaseRequest;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.weibo.sdk.android.Oauth2AccessToken;

import unnamed.RequestMessageHandler;
import unnamed.RequestMessageWeiboListener;
import unnamed.SinaBindRunnable;
import com.sina.weibo.sdk.constant.WBConstants;

public class RequestMessageActivity extends RegisterBindActivity implements IWeiboHandler.Request, IWeiboHandler.Response {
    private AuthInfo authInfo;

    /**
     * Static, so the token loaded by shareContent is shared by every instance and read through the
     * class.
     */
    public static Oauth2AccessToken accessToken;

    String ssoType;

    public static final String appVersion = ServerUrls.appVersion;

    public Context context;

    /**
     * Static, and set only through setUserBindHandler.
     */
    static UserBindHandler userBindHandler;

    /**
     * 微博分享接口实例
     */
    private IWeiboShareAPI shareApi = null;

    String extra;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the branches below because loginWithSso passes it to SinaWeiboUtil.
        context = this;
        Intent i = getIntent();
        ssoType = i.getStringExtra("SSOStruct");
        // A missing extra gives null, which matches neither branch, so the screen then does only
        // what the register screen does.
        if("login".equalsIgnoreCase(ssoType) || "bind".equalsIgnoreCase(ssoType)) {
            loginWithSso();
        } else if("share".equalsIgnoreCase(ssoType)) {
            shareContent((ShareData) i.getSerializableExtra("data"));
        }
    }

    private void loginWithSso() {
        SinaWeiboUtil.getInstance(context).auth(new RequestMessageWeiboListener(this));
    }

    /**
     * 分享
     *
     * @param data
     */
    private void shareContent(ShareData data) {
        authInfo = new AuthInfo(context, "YOUR_WEIBO_APP_KEY", "http://www.shop.example",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        accessToken = WeiboTokenStore.loadWeiboToken(this);
        // 创建微博分享接口实例
        shareApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");

        shareApi.registerApp();
        // The launching intent is handed over with this activity as the receiver of onRequest and
        // onResponse.
        shareApi.handleWeiboRequest(getIntent(), this);
        sendTextToWeibo(data.getContent());
        // The activity finishes right after the request is handed to the share API.
        finish();
    }

    /**
     * 分享文字到微博
     */
    private void sendTextToWeibo(String content) {
        // 1. 初始化微博的分享消息
        WeiboMessage weiboMessage = new WeiboMessage();
        weiboMessage.mediaObject = createTextObject(content);

        // 2. 初始化从第三方到微博的消息请求
        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.message = weiboMessage;

        // 3. 发送请求消息到微博
        shareApi.sendRequest(this, request);
    }

    /**
     * 创建文本消息对象。
     *
     * @return 文本消息对象。
     */
    private TextObject createTextObject(String content) {
        TextObject textObject = new TextObject();
        textObject.text = content;
        // The loading drawable must be a BitmapDrawable for this cast to hold.
        textObject.setThumbImage(((BitmapDrawable) getResources().getDrawable(R.drawable.loading)).getBitmap());
        return textObject;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent rather than the launching one.
        setIntent(intent);
        // 接收微博客户端返回的数据
        shareApi.handleWeiboRequest(intent, this);
    }

    /**
     * 接收微博客户端的请求，直接结束当前界面。
     *
     * @see {@link IWeiboShareAPI#handleWeiboRequest}
     */
    @Override
    public void onRequest(BaseRequest baseRequest) {
        finish();
    };

    /**
     * 接收微博客户端返回的分享结果。
     *
     * @see {@link IWeiboShareAPI#handleWeiboRequest}
     */
    @Override
    public void onResponse(BaseResponse baseResp) {
        // Codes other than these three show no toast.
        switch (baseResp.errCode) {
            case WBConstants.ErrorCode.ERR_OK:
                ToastUtil.makeText(this, "成功！！", Toast.LENGTH_LONG).show();
                break;
            case WBConstants.ErrorCode.ERR_CANCEL:
                ToastUtil.makeText(this, "用户取消！！", Toast.LENGTH_LONG).show();
                break;
            case WBConstants.ErrorCode.ERR_FAIL:
                ToastUtil.makeText(this, baseResp.errMsg + ":失败！！", Toast.LENGTH_LONG).show();
                break;
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Authorization results are forwarded to SinaWeiboUtil after the base handling.
        SinaWeiboUtil.getInstance(context).authCallBack(requestCode, resultCode, data);
    }

    public void startRequest() {
        // The handler message is posted before the bind thread starts.
        handler2.sendMessage(handler2.obtainMessage());
        new Thread(new SinaBindRunnable(this)).start();
    }

    Handler handler2 = new RequestMessageHandler(this);

    /**
     * The message of the last bind answer, shown when binding fails.
     */
    String shareContent;

    public static String getSsoStruct(RequestMessageActivity activity) {
        return activity.ssoType;
    }

    public static String getShareContent(RequestMessageActivity activity) {
        return activity.shareContent;
    }

    public static void setShareContent(RequestMessageActivity activity, String content) {
        activity.shareContent = content;
    }

    public static Handler getUiHandler(RequestMessageActivity activity) {
        return activity.handler2;
    }

    public static UserBindHandler getUserBindHandler() {
        return userBindHandler;
    }

    public static void setUserBindHandler(UserBindHandler handler) {
        userBindHandler = handler;
    }
}
