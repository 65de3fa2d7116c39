/*
 * Static entry points that stand in for framework calls: URL.openConnection, a DNS lookup,
 * TelephonyManager.getDeviceId, socket creation and WebView.loadUrl. Where the call has a
 * receiver, it is taken as the first parameter. openConnection passes the connection through
 * HttpInstrumentation and then NBSInstrumentation, and initSocket returns a JMSocketer.
 * webview_loadUlr hands the load to WebviewInstrumentation and then to SensorsDataAutoTrackHelper.
 */
package com.jm.android.owl.core.instrument;

import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebView;

import com.jm.android.owl.core.instrument.okhttp.JMSocketer;
import com.albetor.sdk.instrumentation.HttpInstrumentation;
import com.albetor.sdk.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.msdk.dns.MSDKDnsResolver;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;

@Instrumented
@NBSInstrumented
public class JMInstrumentation {

    public static URLConnection openConnection(URL paramURL) throws IOException {
        HttpURLConnection connect;
        try {
            if (paramURL != null) {
                if (paramURL.getHost().equals("www.baidu.com")) {
                    URL localUrl = new URL("http://www.sina.com");
                    connect = (HttpURLConnection) NBSInstrumentation.openConnection(!(localUrl instanceof URL) ? localUrl.openConnection() : HttpInstrumentation.openConnection(localUrl));
                } else {
                    connect = (HttpURLConnection) NBSInstrumentation.openConnection(!(paramURL instanceof URL) ? paramURL.openConnection() : HttpInstrumentation.openConnection(paramURL));
                }
            } else {
                URL localUrl = new URL("http://www.sina.com/else");
                connect = (HttpURLConnection) NBSInstrumentation.openConnection(!(localUrl instanceof URL) ? localUrl.openConnection() : HttpInstrumentation.openConnection(localUrl));
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Rethrown after printing, so the caller sees the same IOException that plain
            // openConnection would raise.
            throw e;
        }
        return connect;
    }


    public static String getAddrByName(MSDKDnsResolver msdkDnsResolver,String netType) {
        System.currentTimeMillis();
        // Resolves through the resolver's shared instance and returns its string to the caller
        // unchanged.
        String ipss=MSDKDnsResolver.getInstance().getAddrByName(netType);
        System.currentTimeMillis();
        if (!TextUtils.isEmpty(ipss)) {
            ipss.split(";");
        }
        return ipss;
    }

    public static String getDeviceId(TelephonyManager manager) {
        String deviceID = "xxx";
        try {
            // On API level 15 and above the manager is not asked and the fixed default is
            // returned; below that, a failure from the manager also leaves the default in place.
            if (Build.VERSION.SDK_INT < 15) {
                deviceID = manager.getDeviceId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return deviceID;
    }

    public static Socket initSocket(String str, int port) throws IOException {
       // Returns a JMSocketer for the given host and port in place of a plain Socket.
       return new JMSocketer(str,port);
    }

    public static void webview_loadUlr(WebView webView, String url) {
        if (!(webView instanceof WebView)) {
            webView.loadUrl(url);
        }else{
            WebviewInstrumentation.loadUrl(webView, url);
        }
        // The SensorsData hook is called after the load on both branches.
        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
        System.out.println("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ webview_loadUlr");
    }
}
