/*
 * Records the addresses a host resolved to through local DNS and through HTTP DNS, and serializes
 * them as url with ip and httpdns arrays.
 */
package com.jm.android.jmnetworkprobe.process.data;

import android.text.TextUtils;

import com.jm.android.jmnetworkprobe.util.VDNSItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JMProbeDnsItem extends JMProbeProcessStatus implements  IJMProbeItemParse {
    public String mHost = "";
    public List<String> mIP = new ArrayList<String>();
    public List<String> mHttpDnsIP = new ArrayList<String>();

    /**
     * A null or empty host leaves the previous value, which starts as an empty string.
     */
    public void setHost(String host) {
        if (!TextUtils.isEmpty(host))
            mHost = host;
    }

    public String getHost() {
        return mHost;
    }

    /** Takes the host's local and HTTP DNS answers. */
    public void setItem(VDNSItem item) {
        // Both lists are cleared before copying, so calling setItem again replaces earlier answers
        // rather than appending to them.
        mIP.clear();
        mIP.addAll(item.localIps);
        mHttpDnsIP.clear();
        mHttpDnsIP.addAll(item.httpDnsIps);
    }

    @Override
    public JSONObject toJson() {
        JSONObject ret = new JSONObject();
        try {
            ret.put("url", mHost);
            JSONArray ip = new JSONArray();
            if (mIP != null)
                for (String localIp:mIP)
                    ip.put(localIp);
            ret.put("ip", ip);
            JSONArray httpdns = new JSONArray();
            if (mHttpDnsIP != null)
                for (String httpdnsIP:mHttpDnsIP)
                    httpdns.put(httpdnsIP);
            ret.put("httpdns", httpdns);
        } catch (JSONException e) {
        }

        // A JSONException is swallowed without logging, so a partly filled object may be returned.
        return ret;
    }
}
