/*
 * Router action that shares a web link to a QQ friend. It reads title, link, text, image and
 * source scheme from the bundle and records a click_material analytics event. Then, only if QQ is
 * installed, it configures a QQSender with those values and a listener that logs either success or
 * the failure code and message. If QQ is not installed, it shows a toast asking the user to
 * install QQ and stops.
 */
package com.selrelor.share.action;

import android.content.Context;
import android.os.Bundle;

import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.UserUtil;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.selrelor.share.result.ShareResultDetail;
import com.selrelor.share.result.ShareResultListener;
import com.selrelor.share.sender.QQSender;
import com.lzh.nonview.router.route.ActionSupport;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ShareQQAction extends ActionSupport {
    @Override
    public void onRouteTrigger(Context context, Bundle bundle) {

        if (context == null) {
            return;
        }
        if (bundle == null) {
            return;
        }
        String title = bundle.getString("title", "");
        String link = bundle.getString("link", "");
        String text = bundle.getString("text", "");
        String image = bundle.getString("image", "");
        String SOURCE_SCHEME = bundle.getString("source_scheme", "");
        // The analytics event is sent before the install check, so it is recorded even when the
        // share cannot happen.
        onSAData(context,SOURCE_SCHEME,link);
        if (!NetworkUtils2.isQQInstalled(context)) {
            ToastUtils.show2("请安装qq");
            return;
        }

        QQSender shareEntity = new QQSender(context);
        shareEntity.title(title).content(text).h5Link(link).imgUrl(image)
                .listener(new ShareResultListener() {
                    @Override
                    public void shareComplete() {
                        LogManager.getInstance().logError("ShareQQAction", "分享成功");
                    }

                    @Override
                    public void shareFail(ShareResultDetail fail) {
                        LogManager.getInstance().logError("ShareQQAction", String.format(Locale.CHINA, "code: %d | message: %s",
                                fail.code, fail.message));
                    }
                });
        shareEntity.toFriend("isWebView");
    }
    /**
     * Builds the click_material event. The platform tag in SHARE_PLATFORM fills material_id, and
     * it is appended together with the user's uid to both the link and params; for example, link
     * "a?x=1" becomes "a?x=1&share_uid=<uid>&share_method=weibo".
     */
    private void onSAData(Context mContext,String SOURCE_SCHEME,String link) {
        Map<String, String> map = new HashMap<>();
        String SHARE_PLATFORM = "weibo";
        map.put("material_page", SOURCE_SCHEME);
        map.put("material_id", SHARE_PLATFORM);
        map.put("card_type", "click_share_to");
        map.put("material_link", link + "&share_uid=" + UserUtil.getUid(mContext) + "&share_method=" + SHARE_PLATFORM);
        map.put("material_order", "0");
        map.put("params", "uid=" + UserUtil.getUid(mContext) + "|method=" + SHARE_PLATFORM);
        AnalyticsTracker.trackSensorsEvent("click_material", map,mContext);
    }
}
