package com.jm.android.selrelor.baselib.tools;

/**
 * The install channel, as the device's channel file holds it (baselib.util.FileUtils2); the
 * pre-install channel comes from the pre-install file (FileUtils2.readChannelName). Callers fall
 * back to their default code when the result is empty.
 */
public class ChannelUtils {

    public static String getChannel(Object context) {
        return com.jm.android.selrelor.baselib.util.FileUtils2.getChannelName();
    }

    public static String getChannelCode(Object context) {
        return getChannel(context);
    }

    public static String getChannelName(Object context) {
        return getChannel(context);
    }

    public static String getPreChannel() {
        return FileUtils2.readChannelName();
    }
}
