/*
 * Handler that turns share outcomes into UI for ShareGoodsInfoActivity. Every message first
 * cancels the progress dialog and is then dropped unless isReady is true. Codes 223 and 224 show a
 * success or failure dialog and, when event info exists, log a statistics event labelled by
 * platform. Code 333 may clear stored Sina credentials before showing the share link, 444 shows
 * m_sMessage, and 9991 starts Sina authorisation.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.jm.android.selrelor.ShareGoodsInfoActivity;
import com.jm.android.selrelor.sina.SinaWeiboUtil;
import com.jm.android.selrelor.statistics.Statistics;

public class ShareResultHandler extends Handler {

    final ShareGoodsInfoActivity activity;

    public ShareResultHandler(ShareGoodsInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.cancelProgressDialog();
        // The progress dialog is cancelled before this check, so it closes even when the message
        // is dropped.
        if (!ShareGoodsInfoActivity.isReady(activity)) {
            return;
        }
        switch (msg.what) {
            case 223:
                activity.alertDialog(activity, "分享成功", true);
                if (activity.shareData != null && activity.shareData.eventInfo != null) {
                    // Platform "1" gets the Sina label; any other value, null included, gets the
                    // Tencent label.
                    activity.shareData.eventInfo.param = "1".equals(activity.shareData.platform) ? "分享到新浪微博" : "分享到腾讯微博";
                    activity.shareData.eventInfo.paramValue = "分享成功";
                    Statistics.onEvent(activity, activity.shareData.eventInfo);
                }
                break;
            case 224:
                // getPhotoPath returns the error text that the share callbacks store just before
                // sending 224. For example, "timeout" becomes 分享失败(timeout).
                activity.alertDialog(activity, "分享失败(" + ShareGoodsInfoActivity.getPhotoPath(activity) + ")", true);
                if (activity.shareData != null && activity.shareData.eventInfo != null) {
                    activity.shareData.eventInfo.param = "1".equals(activity.shareData.platform) ? "分享到新浪微博" : "分享到腾讯微博";
                    activity.shareData.eventInfo.paramValue = "分享失败(" + ShareGoodsInfoActivity.getPhotoPath(activity) + ")";
                    Statistics.onEvent(activity, activity.shareData.eventInfo);
                }
                break;
            case 333:
                // Only share type "1" wipes the Sina token, expiry and uid, but the share-link
                // dialog below shows for every type.
                if (ShareGoodsInfoActivity.getShareType(activity) != null && "1".equals(ShareGoodsInfoActivity.getShareType(activity))) {
                    SharedPreferences wbPrefs = activity.getSharedPreferences("weibo", Context.MODE_APPEND);
                    wbPrefs.edit()
                            .putString("SINA_ACCESS_TOKEN", "")
                            .putString("SINA_REMIND_IN", "")
                            .putLong("SINA_EXPIRES_IN", 0L)
                            .putString("SINA_UID", "")
                            .commit();
                }
                activity.alertDialog(ShareGoodsInfoActivity.getShareLink(activity));
                break;
            case 444:
                activity.alertDialog(activity.m_sMessage);
                break;
            case 9991:
                SinaWeiboUtil.getInstance(activity.context).auth(null);
                break;
            default:
                break;
        }
    }
}
