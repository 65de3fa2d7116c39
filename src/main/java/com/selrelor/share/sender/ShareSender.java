/*
 * Base builder that holds the share content and the result listener, which QQSender, WXSender and
 * WeiboSender read when sending. Each setter stores its value and returns this for chaining. The
 * two image setters also append non-empty values to lists that are used for multi-image shares.
 */
package com.selrelor.share.sender;

import android.content.Context;
import android.text.TextUtils;

import com.selrelor.share.result.ShareResultListener;

import java.util.ArrayList;

public class ShareSender {
    protected Context context;
    protected String title;
    protected String content;
    protected String h5Link;
    protected String imgUrl;
    protected String imgLocal;
    /**
     * These stay null until the first non-empty image call and only ever grow. For example,
     * calling imgUrl("a") and then imgUrl("b") leaves imgUrl as "b" but imgsUrl as [a, b]. Empty
     * or null values update the single field without touching the list.
     */
    protected ArrayList<String> imgsUrl;
    protected ArrayList<String> imgsLocal;
    protected ShareResultListener resultListener;//分享结果监听

    public ShareSender(Context context) {
        this.context = context;
    }


    public ShareSender listener(ShareResultListener resultListener) {
        this.resultListener = resultListener;
        return this;
    }

    public ShareSender title(String title) {
        this.title = title;
        return this;
    }

    public ShareSender content(String content) {
        this.content = content;
        return this;
    }

    public ShareSender h5Link(String h5Link) {
        this.h5Link = h5Link;
        return this;
    }

    public ShareSender imgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        if (!TextUtils.isEmpty(imgUrl)) {
            if (imgsUrl == null) {
                imgsUrl = new ArrayList<String>();
            }
            imgsUrl.add(imgUrl);
        }
        return this;
    }

    public ShareSender imgLocal(String imgLocal) {
        this.imgLocal = imgLocal;
        if (!TextUtils.isEmpty(imgLocal)) {
            if (imgsLocal == null) {
                imgsLocal = new ArrayList<>();
            }
            imgsLocal.add(imgLocal);
        }
        return this;
    }


    @Override
    public String toString() {
        // Only the title and text appear in the result, e.g. {title:Hi \ncontent:Body }.
        // WeiboSender embeds this string in its log lines.
        StringBuilder builder = new StringBuilder();
        builder.append('{').append("title:").append(title).append(" \n");
        builder.append("content:").append(content).append(" }");
        return builder.toString();
    }
}
