package com.jm.android.jmconnection.v2.monitor;

import java.nio.charset.Charset;
import java.util.Map;

/** Text forms of request and response parts for the monitor. */
public class MonitorFormatter {

    /** One "name: value" line per header; "" for none. */
    public static String formatHeaders(Map<String, String> headers) {
        if (headers == null || headers.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : headers.entrySet()) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(e.getKey()).append(": ").append(e.getValue());
        }
        return sb.toString();
    }

    /** The body as UTF-8 text; "" for none. */
    public static String formatBody(byte[] body) {
        return body == null ? "" : new String(body, Charset.forName("UTF-8"));
    }
}
