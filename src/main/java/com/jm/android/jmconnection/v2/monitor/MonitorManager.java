/*
 * Turns finished JMJsonRequest calls into BaseCardViewHolder records and pushes them to registered
 * MonitorObserver instances. A success supplies the decoded body and response headers; a failure
 * supplies the error's stack trace text and a caller-given code. Observers are held through weak
 * references, so registering does not keep them alive. Any exception raised while building or
 * delivering a record is printed and not rethrown, so reporting does not disturb the request path.
 */
package com.jm.android.jmconnection.v2.monitor;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jm.android.jmconnection.v2.request.JMJsonRequest;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.ref.WeakReference;
import java.util.HashSet;

/**
 * 统计类，向上提供数据流
 */
public class MonitorManager {

    private static MonitorManager instance;

    public boolean enabled = true;

    public static MonitorManager getInstance() {
        if (instance == null) {
            instance = new MonitorManager();
        }
        return instance;
    }

    private HashSet<WeakReference<MonitorObserver>> observers;

    private MonitorManager() {
        observers = new HashSet<>();
    }

    public void addObserver(MonitorObserver observer) {
        // Each call wraps the observer in a new WeakReference, which compares by identity, so
        // adding the same observer twice stores two entries and it is notified twice.
        observers.add(new WeakReference<>(observer));
    }

    public void clearObservers() {
        observers.clear();
    }

    public void notifyObservers(BaseCardViewHolder bean) {
        // Cleared references stay in the set; they are skipped here and only clearObservers
        // removes them.
        for (WeakReference<MonitorObserver> obw : observers) {
            if (obw != null) {
                MonitorObserver httpObserver = obw.get();
                if (httpObserver != null)
                    httpObserver.onReport(bean);
            }

        }
    }

    public void reportSuccess(JMJsonRequest request, NetworkResponse response, long startTime) {
        try {

            // 仅在enabled为false时上报
            if (MonitorManager.getInstance().enabled)
                return;
            if (response == null)
                return;
            // get json body
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));

            BaseCardViewHolder holder = new BaseCardViewHolder(
                    request.getUrl(),
                    request.realUrl,
                    MonitorUtils.stringify(request.getHeaders()),
                    MonitorUtils.stringify(request.getBody()),
                    MonitorUtils.stringify(response.headers),
                    jsonString,
                    startTime,
                    System.currentTimeMillis(),
                    response.statusCode
            );
            notifyObservers(holder);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reportError(JMJsonRequest request, VolleyError error, int code, long startTime) {
        try {
            // 仅在enabled为false时上报
            if (MonitorManager.getInstance().enabled)
                return;
            if (error == null)
                return;
            // The error's full stack trace, causes included, is rendered to text and sent in the
            // body position, with empty response headers and the status taken from the code
            // argument.
            Writer writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            error.printStackTrace(printWriter);
            String errorString = writer.toString();

            BaseCardViewHolder holder = new BaseCardViewHolder(
                    request.getUrl(),
                    request.realUrl,
                    MonitorUtils.stringify(request.getHeaders()),
                    MonitorUtils.stringify(request.getBody()),
                    "",
                    errorString,
                    startTime,
                    System.currentTimeMillis(),
                    code
            );
            notifyObservers(holder);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
