/*
 * Shares to QQ friends or QZone through the Tencent SDK, using the title, text, link and image
 * fields set on ShareSender. Both entry points need the context to be an Activity. They fill a
 * Bundle with the SDK's keys, register the result listener with ShareUtil, and call the SDK with
 * one shared IUiListener. That listener shows a toast and forwards cancel, error and completion to
 * resultListener. toFriend calls the SDK directly, while toQZone posts the bundle through a lazily
 * created Handler and makes the call when message 100 is handled.
 */
package com.selrelor.share.sender;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.selrelor.share.QQSdkUtil;
import com.selrelor.share.result.ShareResultCode;
import com.selrelor.share.result.ShareResultDetail;
import com.selrelor.share.util.ShareUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class QQSender extends ShareSender {
    private Tencent tencent;
    private IUiListener qListener;


    public QQSender(Context context) {
        super(context);

        tencent = QQSdkUtil.getTencent(context);

        // One listener is reused by every share from this instance, and it reads resultListener
        // only when a callback fires, so a listener set after construction is still notified. A
        // user cancel is reported as a failure with code CANCEL, not as completion.
        qListener = new IUiListener() {
            @Override
            public void onCancel() {
                ToastUtils.show3(context, "分享取消");
                if (null != resultListener) {
                    resultListener.shareFail(new ShareResultDetail(ShareResultCode.CANCEL, "分享取消"));
                }
            }

            @Override
            public void onError(UiError uiError) {
                ToastUtils.show3(context, "分享失败");
                if (null != resultListener) {
                    resultListener.shareFail(new ShareResultDetail(ShareResultCode.ERROR_QQ, "分享失败"));
                }
            }

            @Override
            public void onComplete(Object response) {
                ToastUtils.show3(context, "分享成功");
                if (null != resultListener) {
                    resultListener.shareComplete();
                }
            }
        };
    }


    //分享给好友
    public void toFriend(@SenderType String sendType) {

        // A context that is not an Activity cannot be passed to shareToQQ, so the share fails at
        // once with ERROR_QQ and the SDK is never called.
        if (context instanceof Activity) {

            final Activity activity = (Activity) context;

            Bundle bundle = new Bundle();
            if (SenderType.IMAGE.equals(sendType)) {
                // Image mode uses only the single local path in imgLocal. If that path is unset or
                // empty, the share fails with ERROR_QQ before any SDK call.
                if (TextUtils.isEmpty(imgLocal)) {
                    if (resultListener != null) {
                        resultListener.shareFail(new ShareResultDetail(ShareResultCode.ERROR_QQ, "图片不能为空"));
                    }
                    return;
                }
                bundle.putString("imageLocalUrl", imgLocal);
                bundle.putInt("req_type", 5);
                bundle.putInt("cflag", 1);
            } else {
                bundle.putInt("req_type", 1);
                bundle.putString("title", title);
                bundle.putString("summary", content);
                bundle.putString("targetUrl", h5Link);
                // A remote image URL takes precedence, and the local path is used only when imgUrl
                // is empty. If both are empty, no image key is set and the link is shared without
                // a picture.
                if (!TextUtils.isEmpty(imgUrl)) {
                    bundle.putString("imageUrl", imgUrl);
                } else if (!TextUtils.isEmpty(imgLocal)) {
                    bundle.putString("imageLocalUrl", imgLocal);
                }
            }
            //设置回调
            ShareUtil.bindShareResultListener(resultListener);
            tencent.shareToQQ(activity, bundle, qListener);
        } else {
            if (resultListener != null) {
                resultListener.shareFail(new ShareResultDetail(ShareResultCode.ERROR_QQ, "Activity销毁"));
            }
        }
    }


    /**
     * Created on the first toQZone call and reused afterwards. The no-argument constructor binds
     * it to the looper of the thread that made that first call.
     */
    private Handler handler;

    //分享给QQ空间
    @SuppressLint("HandlerLeak")
    public void toQZone(@SenderType String sendType) {

        // Unlike toFriend, a context that is not an Activity makes this method return without
        // notifying resultListener.
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;

            final Bundle bundle = new Bundle();
            if (SenderType.IMAGE.equals(sendType)) {
                // Only a null list is rejected here. imgsLocal is created only when the first
                // non-empty imgLocal call adds to it, so when it exists it holds at least one
                // path.
                if (imgsLocal == null) {
                    if (resultListener != null) {
                        resultListener.shareFail(new ShareResultDetail(ShareResultCode.ERROR_QQ, "图片不能为空"));
                    }
                    return;
                }
                bundle.putStringArrayList("imageLocalUrl", imgsLocal);
                bundle.putInt("req_type", 5);
            } else {
                bundle.putInt("req_type", 1);
                bundle.putString("title", title);
                bundle.putString("summary", content);
                bundle.putString("targetUrl", h5Link);
                // These lists collect every non-empty value passed to imgUrl or imgLocal, so QZone
                // can receive several images. Remote URLs again take precedence over local paths.
                if (imgsUrl != null) {
                    bundle.putStringArrayList("imageUrl", imgsUrl);
                } else if (imgsLocal != null) {
                    bundle.putStringArrayList("imageLocalUrl", imgsLocal);
                }
            }

            if (handler == null) {
                handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // Message 100 is the only one this handler acts on. The Activity travels
                        // in obj and the bundle travels in the message data.
                        if (msg.what == 100) {
                            //设置回调
                            ShareUtil.bindShareResultListener(resultListener);
                            tencent.shareToQzone((Activity) msg.obj, msg.getData(), qListener);
                        }
                    }
                };
            }
            // The SDK call is queued on the handler rather than made inline, so it runs only after
            // the current call stack has returned to the looper.
            Message message = handler.obtainMessage(100, activity);
            message.setData(bundle);
            handler.sendMessage(message);
        }
    }
}
