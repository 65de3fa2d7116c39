package com.jm.android.jumeisdk;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.util.Collections;

/**
 * The SDK tools under another name its callers use (HttpHelper's, with LoginHelper's device and
 * screen helpers).
 */
public class LivePusher extends HttpHelper {

    public static String getImei(Context context) {
        return LoginHelper.getImei(context);
    }

    public static int dpToPx(Context context, float dp) {
        return LoginHelper.dpToPx(context, dp);
    }

    /** The text URL-encoded as UTF-8. */
    public static String encode(String text) throws UnsupportedEncodingException {
        return URLEncoder.encode(text, "UTF-8");
    }

    /** The device's first non-loopback IPv4 address, or "" when it has none. */
    public static String getUserIp() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }
}
