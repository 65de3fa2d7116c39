/*
 * Receives reports from the script injected into web pages, through methods exposed to JavaScript,
 * and turns them into absolute times before passing them to WebHttpHooker. Each JSON timing field
 * holds an offset, which is added to the current server time at the moment the report arrives. The
 * static context set by the constructor is shared by every instance and is used only by show.
 */
package com.jm.android.owl.core.web;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.jm.android.owl.core.Utils.CommonUtils;
import com.jm.android.owl.core.entity.HttpRequestEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class JMOwlJavaScriptBridge {
    public static Context context;

    public JMOwlJavaScriptBridge(Context _context) {
        context = _context;
    }

    @JavascriptInterface
    public static void logDebug(String content) {
        Log.e("web_http_debug", content);
    }

    /**
     * Types other than "web_http" and "web_load" are only logged.
     */
    @JavascriptInterface
    public static void sendResult(String type, String content) {
        Log.e("owl", type + ":" + content);
        if ("web_http".equals(type)) {
            handleWebHttp(content);
        }

        if ("web_load".equals(type)) {
            handWebLoad(content);
        }
    }

    public static void handleWebHttp(String content) {
        try {
            JSONObject webJson = new JSONObject(content);
            HttpRequestEntity entity = new HttpRequestEntity();
            String sslbegintime;
            String sslendtime;
            String httpfirsttime;
            String endtime;
            long begintime = CommonUtils.getServerTime();
            // A zero "sslcs" means there was no SSL phase, so both SSL times stay empty.
            // Otherwise, with begintime 1000, sslcs 20 and ce 50, the SSL phase runs from 1020 to
            // 1050.
            if (webJson.getLong("sslcs") == 0l) {
                sslbegintime = "";
            } else {
                sslbegintime = CommonUtils.getTime(webJson.getLong("sslcs") + begintime);
            }
            if (webJson.getLong("sslcs") == 0l) {
                sslendtime = "";
            } else {
                sslendtime = CommonUtils.getTime(webJson.getLong("ce") + begintime);
            }
            httpfirsttime = CommonUtils.getTime(webJson.getLong("rs") + begintime);
            endtime = CommonUtils.getTime(webJson.getLong("re") + begintime);
            // A missing key throws JSONException, which is caught, so the report is dropped. Size
            // is always 0, method is "get", and type is the URL scheme, such as "https".
            String reqid = webJson.getString("reqid");
            String url = webJson.getString("ul");
            Uri uri = Uri.parse(url);
            long size = 0l;
            String method = "get";
            String type = uri.getScheme();
            // The request id lets WebHttpHooker merge this timing with an HTTP error stored
            // earlier under the same id.
            WebHttpHooker.handWebHttp(reqid, CommonUtils.getTime(begintime), sslbegintime, sslendtime, httpfirsttime, endtime, url, size, method, type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void handWebLoad(String content) {
        try {
            JSONObject webJson = new JSONObject(content);
            long begtime = CommonUtils.getServerTime();
            long firsttime = begtime + webJson.getLong("firsttime");
            long wholetime = begtime + webJson.getLong("wholetime");
            String id = CommonUtils.getRandomID();
            String url = webJson.getString("url");
            WebHttpHooker.handleWebLoad(CommonUtils.getTime(begtime), CommonUtils.getTime(firsttime), CommonUtils.getTime(wholetime), url, id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs a constructor call first, because context is static and is set only there.
     */
    public static void show(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        Log.e("owl", message);
    }

}
