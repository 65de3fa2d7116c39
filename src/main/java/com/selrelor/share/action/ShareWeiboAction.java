/*
 * Router action that shares text and an image to Weibo. It reads link, text, image and source
 * scheme from the bundle, records a click_material analytics event, folds the link into the text
 * when needed, and hands both to a WeiboSender whose listener only logs the outcome. A null
 * context or bundle stops it before any tracking happens.
 */
package com.selrelor.share.action;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.UserUtil;
import com.jm.android.jumeisdk.LogManager;
import com.selrelor.share.result.ShareResultDetail;
import com.selrelor.share.result.ShareResultListener;
import com.selrelor.share.sender.WeiboSender;
import com.lzh.nonview.router.route.ActionSupport;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ShareWeiboAction extends ActionSupport {
    @Override
    public void onRouteTrigger(Context context, Bundle bundle) {

        if (context == null) {
            return;
        }
        if (bundle == null) {
            return;
        }
        String link = bundle.getString("link", "");
        String text = bundle.getString("text", "");
        String image = bundle.getString("image", "");
        String SOURCE_SCHEME = bundle.getString("source_scheme", "");
        onSAData(context,SOURCE_SCHEME,link);
        // The link is appended only when both link and text are non-empty and the text does not
        // already contain the link; otherwise the text is sent unchanged.
        if (!TextUtils.isEmpty(link) && !TextUtils.isEmpty(text)) {
            if (!text.contains(link)) {
                String itemTitle = text;
                // Trim the text so that it still fits together with the appended link
                if (itemTitle.length() > 129) {
                    itemTitle = itemTitle.substring(0, 129);
                }
                // For example, a 200-character text becomes its first 129 characters, a space and
                // the link, while a 50-character text keeps all 50 characters.
                text = itemTitle + " " + link;
            }
        }
        WeiboSender shareEntity = new WeiboSender(context);
        shareEntity.content(text).imgUrl(image)
                .listener(new ShareResultListener() {
                    @Override
                    public void shareComplete() {
                        LogManager.getInstance().logError("ShareWeiboAction", "分享成功");
                    }

                    @Override
                    public void shareFail(ShareResultDetail fail) {
                        LogManager.getInstance().logError("ShareWeiboAction", String.format(Locale.CHINA, "code: %d | message: %s",
                                fail.code, fail.message));
                    }
                });
        shareEntity.toWeibo();
    }
    /**
     * Sends the click_material event with SHARE_PLATFORM as material_id. The uid and platform are
     * appended to the link with '&' exactly as given, so an empty link yields a value starting
     * with "&share_uid=".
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
