/*
 * Integer codes for share outcomes, carried in ShareResultDetail.code. The annotation is kept only
 * in source, so it marks int parameters for compile-time checks and does not appear in compiled
 * classes.
 */
package com.selrelor.share.result;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ShareResultCode {
    int COMPLETE_WEIBO = 15;
    int COMPLETE_WEIXIN = 16;
    int COMPLETE_QQ = 17;


    int CANCEL = 10;//取消状态
    int ERROR_NET = 11;//网络错误
    int ERROR_WEIBO = 12;
    int ERROR_WEIXIN = 13;
    int ERROR_QQ = 14;
    int ERROR_WEIBO_AUTH = 20;  //微博授权
    int ERROR_WEIBO_PARAM = 21;
}
