/*
 * Source-retained annotation whose string constants are the share_platform values the adapter
 * compares against. NULL is the literal text "null", which is distinct from NONE, the empty
 * string.
 */
package com.selrelor.share.adapter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ShareItemType {
    String NULL = "null";

    String WEIXIN = "weixin";

    String WEIBO = "weibo";

    String QQFRIEDNDS = "qqfriends";

    String QZONE = "qzone";

    String IMAGE = "image";

    String COPY = "copy";

    String QRCODE = "qrcode";

    String MOMENTS = "moments";

    String DELETE = "delete";

    String REPORT = "report";

    String NONE = "";

    String CIRCLE = "circle";
}
