/*
 * Turns a path relative to the web base address into an in-app web page link and hands it to the
 * routing pipe to open.
 */
package com.jm.android.selrelor.loan.e;

import android.net.Uri;
import android.text.TextUtils;

import com.jm.android.jumeisdk.SdkConstants;
import com.selrelor.protocol.pipe.SchemaWarpperPipe;
import com.selrelor.protocol.pipe.core.PipeManager;

import java.util.Locale;

public class SchemeRouter {

    /***
     * 在应用内网页中打开相对于网页基地址的路径，开头的 / 会被去掉
     * @param path 路径
     */
    public static void openWebPage(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Only one leading slash is removed, because the path is appended right after the base
        // address.
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        String url = String.format(Locale.ENGLISH,
                "%s?key_web_url=%s%s&key_web_cookie=true",
                "jumeimall://page/social_web",
                SdkConstants.WEB_BASE_URL,
                Uri.encode(path, "/"));
        PipeManager.get(SchemaWarpperPipe.class).open(Uri.parse(url));
    }
}
