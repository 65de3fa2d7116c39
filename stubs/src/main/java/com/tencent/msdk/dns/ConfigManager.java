// Stand-in for the Tencent MSDK DNS library (com.tencent.msdk.dns): reads the library's settings from the assets file dnsconfig.ini (key=value lines). Without the
// file no HTTP DNS server is set (HTTP_DNS empty), so lookups fall back to the system resolver.
package com.tencent.msdk.dns;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

public class ConfigManager {
    public static final String dnsConfigFile = "dnsconfig.ini";

    public static String readValueByKey(Context context, String file, String key) {
        Properties properties = new Properties();
        properties.setProperty("IS_COOPERATOR", "false");
        properties.setProperty("TIME_OUT", "1000");
        properties.setProperty("HTTP_DNS", "");
        properties.setProperty("HTTP_DNS_COOPERATOR", "");
        InputStream in = null;
        try {
            in = context.getAssets().open(file);
            properties.load(in);
        } catch (Exception ignored) {
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
        return properties.getProperty(key);
    }
}
