package com.jm.android.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jm.android.deviceinfo.base.BaseCollector;

import java.util.HashMap;

/**
 * The active network: its type name (WIFI, MOBILE ...) and, for mobile, its subtype; "none" offline.
 */
public class NetworkInfoProvider extends BaseCollector {

    @Override
    public HashMap<String, String> collect(Context context) {
        HashMap<String, String> values = new HashMap<>();
        String type = "none";
        String subtype = "";
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            type = info.getTypeName();
            subtype = info.getSubtypeName();
        }
        values.put("jr_app_networkType", type == null ? "" : type);
        values.put("jr_app_networkSubtype", subtype == null ? "" : subtype);
        return values;
    }
}
