package com.jm.android.jumeisdk.host;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.jumeisdk.urldomain.UrlDomainManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The stored host config: a JSON object from host name to the host that replaces it, handed to the
 * domain manager. An empty config changes nothing.
 */
public class HostParser {

    public static void parse(Context context, String config) throws JSONException {
        if (TextUtils.isEmpty(config)) {
            return;
        }
        JSONObject json = new JSONObject(config);
        Map<String, String> hosts = new HashMap<String, String>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String host = keys.next();
            hosts.put(host, json.optString(host));
        }
        UrlDomainManager.getInstance().updateDomainMap(hosts);
    }
}
