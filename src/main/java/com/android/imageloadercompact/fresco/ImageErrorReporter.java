/*
 * Extends the pipeline's request logging so that a failed image request may also be reported as a
 * JSON event holding its URL and a shortened stack trace. Reporting happens only when a stored
 * boolean preference is on, the URL is non-empty and a network is active; otherwise a log line is
 * written. Any exception while building or sending the report is printed and swallowed, so it does
 * not propagate to the caller.
 */
package com.android.imageloadercompact.fresco;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.android.imageloadercompact.ImageLoader2;
import com.facebook.imagepipeline.listener.RequestLoggingListener;
import com.facebook.imagepipeline.request.ImageRequest;
import com.jm.android.eagleeye.EagleEyeReportSession;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;

import org.json.JSONObject;

public class ImageErrorReporter  extends RequestLoggingListener{

    @Override
    public void onRequestFailure(ImageRequest request, String requestId, Throwable throwable, boolean isPrefetch) {
        super.onRequestFailure(request, requestId, throwable, isPrefetch);

        try{
            String url = request.getSourceUri().toString();
            // A null context from the loader makes the network check return false, so nothing is
            // reported in that case.
            if(isMonitorEnabled() && !TextUtils.isEmpty(url) && isNetworkAvailable(ImageLoader2.getInstance().getContext())) {
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                throwable.printStackTrace(pw);
                String stacktrace = sw.toString();
                // A 500-character trace keeps its first 199 characters plus the six-character
                // suffix, 205 in all.
                if (stacktrace.length() > 200) {
                    stacktrace = stacktrace.substring(0, 199);
                    stacktrace += "...fix";
                }

                JSONObject jb = new JSONObject();
                jb.put("url", url);
                jb.put("stacktrace", stacktrace);
                EagleEyeReportSession.getInstance().insertOwlEventJson("image_error_all", jb, System.currentTimeMillis());
            }else{
                Log.e("tory","owl is close!");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onProducerFinishWithFailure(String requestId, String producerName, Throwable t, Map<String, String> extraMap) {
        super.onProducerFinishWithFailure(requestId, producerName, t, extraMap);
    }

    public Boolean isMonitorEnabled() {
        return readFlag(ImageLoader2.getInstance().getContext(), "owl_monitor_net");
    }

    /**
     * Reads from a private preferences file; a missing key counts as off.
     */
    public Boolean readFlag(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("weibo", Context.MODE_PRIVATE);
        return sp.getBoolean(key, false);
    }

    /**
     * Returns false for a null context or when there is no active network.
     */
    public boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }
}
