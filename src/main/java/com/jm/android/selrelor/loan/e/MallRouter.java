/*
 * Opens a path relative to the loan base URL in an in-app web page. It strips one leading slash,
 * encodes the full URL into a custom scheme URI and passes that URI to the pipe router. Null or
 * empty input does nothing.
 */
package com.jm.android.selrelor.loan.e;

import android.net.Uri;
import android.text.TextUtils;

import com.jm.android.jumeisdk.ServerUrls;
import com.selrelor.protocol.pipe.SchemaWarpperPipe;
import com.selrelor.protocol.pipe.core.PipeManager;

import java.util.Locale;

/**
 * @Package com.jm.android.selrelor.loan.e
 * @Description: mall路由跳转
 */

public class MallRouter {

    public static void openUrl(String url){
        if (!TextUtils.isEmpty(url)){
            if (url.startsWith("/")){
                url = url.substring(1);
            }
            String mallUrl = String.format(Locale.ENGLISH, "%s?key_web_url=%s&key_web_cookie=true",
                    "jumeimall://page/social_web", Uri.encode(ServerUrls.loanDefaultUrl + url));
            PipeManager.get(SchemaWarpperPipe.class).open(Uri.parse(mallUrl));
        }
    }
}
