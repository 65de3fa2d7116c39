/*
 * Reads the shortened product link from the Weibo reply, builds the final status text in
 * draft.shortUrlText, and then calls publish. A missing urls array, an empty url_short or any
 * exception posts WHAL_POST_FAILED. On a token error it returns after checkTokenError has posted
 * its own message. An empty reply does nothing.
 */
package com.jm.android.selrelor.social.action;

import android.text.TextUtils;

import com.jm.android.selrelor.tools.TextSizeUtils;
import com.jm.android.selrelor.tools.ToolsBaseHelper;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONArray;
import org.json.JSONObject;

@NBSInstrumented
class ShortUrlListener implements RequestListener {
    final SynWeiboController controller;

    ShortUrlListener(SynWeiboController controller) {
        this.controller = controller;
    }

    @Override
    public void onComplete(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            try {
                if (controller.checkTokenError(msg)) return;
                JSONObject json = NBSJSONObjectInstrumentation.init(msg);
                JSONArray href = json.optJSONArray("urls");
                if (href != null) {
                    // Only the first entry of urls is used.
                    JSONObject object = href.getJSONObject(0);
                    String shortUrl = object.optString("url_short");
                    if (!TextUtils.isEmpty(shortUrl)) {
                        ToolsBaseHelper.log("SynWeiboController", shortUrl);
                        // At 137 characters or more the link leaves no room for content, so the
                        // link alone becomes the text.
                        if (shortUrl.length() >= 137) {
                            // 新浪最长140个字
                            controller.draft.shortUrlText = shortUrl;
                            controller.publish();
                        } else {
                            // Room left for content is 140 minus 1 minus the link length. For
                            // example, a 20-character link leaves 119, and content longer than
                            // that becomes its first 116 characters, then "...", then the link.
                            int contentLen = 140 - 1 - shortUrl.length();
                            if (contentLen < controller.draft.content.length()) {
                                controller.draft.shortUrlText =
                                        controller.draft.content.substring(0, contentLen - 3) + "..." + shortUrl;
                            } else {
                                // Content that fits is joined directly to the link, with no
                                // separator, and passed through formatText.
                                controller.draft.shortUrlText = TextSizeUtils.formatText(controller.draft
                                        .content + shortUrl);
                            }
                            controller.publish();
                        }
                    } else {
                        controller.handler.sendEmptyMessage(SynWeiboMessageCallback.WHAL_POST_FAILED);
                    }
                } else {
                    controller.handler.sendEmptyMessage(SynWeiboMessageCallback.WHAL_POST_FAILED);
                }
            } catch (Exception e) {
                e.printStackTrace();
                controller.handler.sendEmptyMessage(SynWeiboMessageCallback.WHAL_POST_FAILED);
            }
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
        e.printStackTrace();
        controller.handler.sendEmptyMessage(SynWeiboMessageCallback.WHAL_POST_FAILED);
    }
}
