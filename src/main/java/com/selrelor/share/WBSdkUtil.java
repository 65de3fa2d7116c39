package com.selrelor.share;

import android.content.Context;

import com.selrelor.share.listener.WeiboListener;
import com.selrelor.share.sina.SinaWeiboUtil;
import com.sina.weibo.sdk.net.RequestListener;

/**
 * Weibo entry of the share module: binding check, authorization and posting, through
 * SinaWeiboUtil for the context handed to check.
 */
public class WBSdkUtil {
    private static final Checker CHECKER = new Checker();
    private final SinaWeiboUtil weiboUtil;

    private WBSdkUtil(Context context) {
        weiboUtil = SinaWeiboUtil.getInstance(context);
    }

    public static Checker getChecker() {
        return CHECKER;
    }

    /** True while a stored Weibo token is still valid. */
    public boolean checkBind() {
        return weiboUtil.isBindSina();
    }

    /** Starts Weibo authorization; the context given to check must be an Activity. */
    public void addAuth(WeiboListener listener) {
        weiboUtil.auth(listener);
    }

    /** Posts the text with the picture at imgUrl. */
    public void sendWeibo(String content, String imgUrl, RequestListener listener) {
        weiboUtil.uploadPics(content, imgUrl, "", "", listener);
    }

    public static class Checker {
        public WBSdkUtil check(Context context) {
            return new WBSdkUtil(context);
        }
    }
}
