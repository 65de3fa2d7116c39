/*
 * Posts text plus an image URL to Weibo through the checker from WBSdkUtil, using an access token
 * kept in shared preferences. toWeibo checks binding, token, image URL and content in that order
 * and reports the first failure to resultListener. It then sends asynchronously and maps the SDK's
 * error codes to ShareResultCode values. A Handler carries UI feedback: 223 shows a success toast,
 * 224 a failure dialog, 9991 starts authorization and 225 reruns toWeibo. When the account is not
 * bound, a dialog offers authorization; after it reports a result, the token is reloaded and the
 * share is retried 500 ms later.
 */
package com.selrelor.share.sender;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.jm.android.selrelor.baselib.tools.SharedPrefsManager;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.jumeisdk.AppConstants;
import com.jm.android.jumeisdk.LogManager;
import com.selrelor.share.WBSdkUtil;
import com.selrelor.share.listener.WeiboListener;
import com.selrelor.share.result.ShareResultCode;
import com.selrelor.share.result.ShareResultDetail;
import com.selrelor.ui.dialog.SelreLorDialog;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

public class WeiboSender extends ShareSender {
    private String TAG = "WeiboSender";
    /**
     * Read at construction and reloaded after authorization. An empty string means no token, which
     * toWeibo rejects with ERROR_WEIBO_AUTH.
     */
    private String token;

    @SuppressLint("HandlerLeak")
    public WeiboSender(Context context) {
        super(context);
        token = SharedPrefsManager.getInstance(context).getString("SINA_ACCESS_TOKEN", "");
    }


    public void toWeibo() {
        LogManager.getInstance().logInfo("WeiboSender#SSL", "开始分享,分享信息 >> " + this.toString());
        // When the account is not bound, checkBand shows the authorization dialog and the share
        // stops here without calling resultListener. A retry happens only if the user confirms and
        // authorization reports back through message 225.
        if (!checkBand()) {
            return;
        }
        if (TextUtils.isEmpty(token)) {
            LogManager.getInstance().logError("WeiboSender#SSL", "分享失败 >> 授权码空 |" + this.toString());
            if (resultListener != null) {
                resultListener.shareFail(new ShareResultDetail(ShareResultCode.ERROR_WEIBO_AUTH, "授权码空"));
            }
            return;
        }
        if (TextUtils.isEmpty(imgUrl)) {
            LogManager.getInstance().logError("WeiboSender#SSL", "分享失败 >> 图片链接非法 |" + this.toString());
            if (resultListener != null) {
                resultListener.shareFail(new ShareResultDetail(ShareResultCode.ERROR_WEIBO, "图片链接非法"));
            }
            return;
        }
        if (TextUtils.isEmpty(content)) {
            String info = "分享内容不能为空";
            if (resultListener != null) {
                resultListener.shareFail(new ShareResultDetail(ShareResultCode.ERROR_WEIBO_PARAM, "分享参数非法，" + info));
            }
            // Besides notifying the listener, message 224 shows a dialog. The reason travels in
            // obj, but case 224 always shows the same fixed failure text.
            if (null != handler) {
                handler.sendMessage(handler.obtainMessage(224, info));
            }
            return;
        }

        //发送微博
        WBSdkUtil.getChecker().check(context).sendWeibo(content, imgUrl, new RequestListener() {

            @Override
            public void onComplete(String response) {
                if (null != resultListener) {
                    resultListener.shareComplete();
                }
                if (null != handler) {
                    handler.sendMessage(handler.obtainMessage(223));
                }
            }

            @Override
            public void onWeiboException(WeiboException exception) {
                if (null != resultListener) {
                    String message = exception.getMessage();
                    LogManager.getInstance().logError("WeiboSender#SSL", "分享失败 >> " + message);

                    // The exception message is matched as raw JSON text: error_code 10014 maps to
                    // ERROR_WEIBO_AUTH and 10016 to ERROR_WEIBO_PARAM. Any other message gives
                    // ERROR_WEIBO.
                    if (message.contains("\"error_code\":10014")) {
                        resultListener.shareFail(new ShareResultDetail(ShareResultCode.ERROR_WEIBO_AUTH, "授权失效"));
                    } else if (message.contains("\"error_code\":10016")) {
                        resultListener.shareFail(new ShareResultDetail(ShareResultCode.ERROR_WEIBO_PARAM, "分享参数非法"));
                    } else {
                        resultListener.shareFail(new ShareResultDetail(ShareResultCode.ERROR_WEIBO, "分享失败"));
                    }

                }
                if (null != handler) {
                    handler.sendMessage(handler.obtainMessage(224, exception.getMessage()));
                }
            }
        });
    }


    /**
     * Returns true when the checker reports a binding. Otherwise it shows a dialog whose confirm
     * button sends 9991 to start authorization and whose cancel button has no listener, and
     * returns false.
     */
    private boolean checkBand() {
        if (!WBSdkUtil.getChecker().check(context).checkBind()) {
            SelreLorDialog selrelorDialog = new SelreLorDialog(context, AppConstants.tipTitle, "请先授权访问新浪微博", "确定",
                    new SelreLorDialog.OnClickListener() {
                        @Override
                        public void onClick() {
                            if (null != handler) {
                                handler.sendMessage(handler.obtainMessage(9991));
                            }
                        }
                    }, "取消", null, null, false);
            selrelorDialog.show();
            return false;
        } else {
            return true;
        }
    }


    /**
     * Built during field initialization with the no-argument constructor, so it is bound to the
     * looper of the thread that constructs the sender.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            handleWeiBoMessage(msg);
        }
    };

    private void handleWeiBoMessage(android.os.Message msg) {
        String data = null;
        if (null != msg.obj && msg.obj instanceof String) {
            data = String.valueOf(msg.obj);
        }
        switch (msg.what) {
            case 223:
                showToast("分享成功");
                break;
            case 224:
                showAlert("分享失败");
                break;
            case 225:
                toWeibo();
                break;
            case 9991:
                // init is ignored. onResult reloads the token and then posts 225 after 500 ms, so
                // toWeibo runs again with the new token and repeats every check, including the
                // binding check.
                WBSdkUtil.getChecker().check(context).addAuth(new WeiboListener() {
                    @Override
                    public void init(boolean stat) {

                    }

                    @Override
                    public void onResult(String jmSiteName, String extInfo) {
                        token = SharedPrefsManager.getInstance(context).getString("SINA_ACCESS_TOKEN", "");
                        showToast("微博账号已经被绑定");
                        handler.sendEmptyMessageDelayed(225, 500);

                    }
                });
                break;
            case 110024:
            case 120019:
                //已经分享过一次了
                showAlert("不要太贪心哦！你已经发过一次啦。");
                break;
            default:
                break;
        }
    }


    /**
     * The dialog gets only the title and message; both button labels and listeners are passed as
     * null.
     */
    private void showAlert(String msg) {
        SelreLorDialog selrelorDialog = new SelreLorDialog(context, AppConstants.tipTitle, msg, null, null, null, null, null,
                false);
        selrelorDialog.show();
    }

    private Toast toast;

    private void showToast(String msg) {
        ToastUtils.show2(msg);
    }
}
