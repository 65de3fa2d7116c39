/*
 * Handles the guide page's Weibo share and auth results on its looper. Message 223 or 224 shows a
 * toast and finishes the activity. Message 333 clears the stored Weibo credentials and alerts
 * shareMessage, 444 alerts m_sMessage, and 9991 starts Weibo authorization.
 */
package com.jm.android.selrelor;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.jm.android.selrelor.tools.ToastHelper;
import com.selrelor.share.sina.SinaWeiboUtil;

class GuidePageHandler extends Handler {
    final GuidePageActivity activity;

    GuidePageHandler(GuidePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The progress dialog is cancelled for every message, including codes that match no case.
        this.activity.cancelProgressDialog();
        switch (msg.what) {
            case 223:
                this.activity.toggleWeiboShare();
                ToastHelper.makeText(this.activity, "分享到新浪微博成功", 0).show();
                this.activity.finish();
                break;
            case 224:
                ToastHelper.makeText(this.activity, "分享到新浪微博失败", 0).show();
                this.activity.finish();
                break;
            case 333:
                // 32768 is Context.MODE_MULTI_PROCESS.
                SharedPreferences.Editor editor = this.activity.getSharedPreferences("weibo", 32768).edit();
                // Token, uid and remind fields are reset to empty strings and the expiry to 0.
                editor.putString("SINA_ACCESS_TOKEN", "");// access_token
                editor.putString("SINA_REMIND_IN", "");
                editor.putLong("SINA_EXPIRES_IN", 0L);// expire time
                editor.putString("SINA_UID", "");// user id
                // commit writes synchronously, so the credentials are cleared before the alert is
                // shown.
                editor.commit();

                this.activity.alertDialog(this.activity.shareMessage);
                break;
            case 444:
                this.activity.alertDialog(this.activity.m_sMessage);
                break;
            case 9991:
                SinaWeiboUtil.getInstance(this.activity.mContext).auth(null);
                break;
        }
    }
}
