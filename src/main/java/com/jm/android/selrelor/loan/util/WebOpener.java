/*
 * Turns a relative path into an app-scheme link to an in-app web page and opens it through the
 * schema pipe.
 */
package com.jm.android.selrelor.loan.util;

import android.net.Uri;
import android.text.TextUtils;

import com.jm.android.jumeisdk.AppConfig;
import com.selrelor.protocol.pipe.SchemaWarpperPipe;
import com.selrelor.protocol.pipe.core.PipeManager;

import java.util.Locale;

public class WebOpener {

    public static void openWebPage(String url) {
        // Null or empty paths open nothing.
        if (!TextUtils.isEmpty(url)) {
            String subUrl = url;
            if (subUrl.startsWith("/")) {
                subUrl = subUrl.substring(1);
            }
            // One leading slash is dropped above, so "/a/b" becomes webBaseUrl + "a/b", and that
            // URL is encoded so its own ? and & stay inside key_web_url.
            String fullUrl = String.format(Locale.ENGLISH, "%s?key_web_url=%s&key_web_cookie=true", "jumeimall://page/social_web", Uri.encode(AppConfig.webBaseUrl + subUrl));
            PipeManager.get(SchemaWarpperPipe.class).open(Uri.parse(fullUrl));
        }
    }
}
