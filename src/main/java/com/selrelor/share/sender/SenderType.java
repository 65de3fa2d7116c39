/*
 * String constants naming the kinds of share. Senders compare them with equals against a share
 * type, and source-only retention makes the annotation a compile-time marker for String
 * parameters.
 */
package com.selrelor.share.sender;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SenderType {
    //商品分享
    String PRODUCT = "isproduct";
    //魔法技能分享
    String MAGIC = "ismagic";
    //普通的webview分享 晒单、订单中心的
    String WEBVIEW = "isWebView";
    //直接分享图片
    String IMAGE = "isimage";
}
