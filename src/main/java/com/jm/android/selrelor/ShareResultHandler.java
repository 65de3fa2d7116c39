/*
 * Runs on the share activity's UI handler and turns codes from the upload runnable, the Weibo
 * listeners and the auth dialog into UI. 223 shows a success dialog and sends a broadcast, and
 * 224, 333, 110024 and 120019 show error alerts. 444 re-enables the button, and 9991 starts a new
 * Sina authorization. Every message dismisses the progress dialog, but nothing else happens unless
 * activity.editable is true. Where shareData carries a shareEvent, the branches record the
 * platform and the outcome in its param and paramValue.
 */
package com.jm.android.selrelor;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jm.android.jmav.apis.AvApi;
import com.jm.android.jmav.core.bean.ShareIJMNewRequestListener;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.selrelor.share.sina.SinaWeiboUtil;

class ShareResultHandler extends Handler {
    final ShareGoodsInfoActivity activity;

    ShareResultHandler(ShareGoodsInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message cmd) {
        super.handleMessage(cmd);
        activity.cancelProgressDialog();
        if (activity.editable) {
            switch (cmd.what) {
                case 223:
                    // The share count is requested only when a showId is known.
                    if (!TextUtils.isEmpty(activity.showId)) {
                        AvApi.getShareCount(new ShareIJMNewRequestListener(), activity.showId);
                    }
                    // Receivers of the share_succeed broadcast get 3 in extra_which_share_succeed.
                    Intent mIntent = new Intent();
                    mIntent.setAction("share_succeed");
                    mIntent.putExtra("extra_which_share_succeed", 3);
                    activity.sendBroadcast(mIntent);
                    final SelreLorDialog mDialog = new SelreLorDialog(activity);
                    mDialog.setTitle("小美提示");
                    mDialog.setMessage("分享成功");
                    mDialog.setCanceledOnTouchOutside(false);
                    // Confirming finishes the activity through ShareResultDialogListener, and
                    // touching outside does not dismiss the dialog.
                    mDialog.setPositiveButton("确认", new ShareResultDialogListener(ShareResultHandler.this));
                    mDialog.show();
                    if (activity.shareData != null && activity.shareData.shareEvent != null) {
                        // A shareData.from of "1" labels the event as a Sina Weibo share; any
                        // other value, null included, labels it as Tencent Weibo.
                        activity.shareData.shareEvent.param = "1".equals(activity.shareData.from) ? "分享到新浪微博" : "分享到腾讯微博";
                        activity.shareData.shareEvent.paramValue = "分享成功";
                        // In this branch the release button is re-enabled only when a shareEvent
                        // exists.
                        activity.releaseButton.setEnabled(true);
                    }
                    break;
                case 224:
                    activity.alertDialog(activity, "分享失败", true);
                    if (activity.shareData != null && activity.shareData.shareEvent != null) {
                        activity.shareData.shareEvent.param = "1".equals(activity.shareData.from) ? "分享到新浪微博" : "分享到腾讯微博";
                        // pendingText holds the exception message that the Weibo listener stored
                        // before sending 224.
                        activity.shareData.shareEvent.paramValue = "分享失败(" + activity.pendingText + ")";
                        activity.releaseButton.setEnabled(true);
                    }
                    break;
                case 333:
                    // For a Sina share (weiboFrom "1"), the stored Sina token, remind and uid
                    // strings are cleared to empty and the expiry is set to 0. The button is
                    // re-enabled only when weiboFrom is set at all.
                    if (null != activity.weiboFrom) {
                        if ("1".equals(activity.weiboFrom)) {
                            SharedPreferences preferences = activity.getSharedPreferences("weibo", 32768);
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("SINA_ACCESS_TOKEN", "");
                            editor.putString("SINA_REMIND_IN", "");
                            editor.putLong("SINA_EXPIRES_IN", 0L);
                            editor.putString("SINA_UID", "");
                            editor.commit();
                        }
                        activity.releaseButton.setEnabled(true);
                    }
                    // The sender, such as QqShareUploadRunnable, sets extraText before posting
                    // 333.
                    activity.alertDialog(activity.extraText);
                    break;
                case 444:
                    activity.releaseButton.setEnabled(true);
                    break;
                // Both duplicate-content codes come from WeiboShareErrorListener and share one
                // alert. Unlike 224, they do not touch the release button.
                case 120019:
                case 110024:
                    activity.alertDialog(activity, "不要太贪心哦！你已经发过一次啦。", true);
                    if (activity.shareData != null && activity.shareData.shareEvent != null) {
                        activity.shareData.shareEvent.param = "1".equals(activity.shareData.from) ? "分享到新浪微博" : "分享到腾讯微博";
                        activity.shareData.shareEvent.paramValue = "分享失败(" + activity.pendingText + ")";
                    }
                    break;
                case 9991:
                    // Starts Sina authorization with no listener, as requested through
                    // ShareWeiboAuthDialogListener.
                    SinaWeiboUtil.getInstance(activity.context).auth(null);
                    activity.releaseButton.setEnabled(true);
                    break;
            }
        }
    }
}
