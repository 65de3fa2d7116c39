/*
 * Collects DNS lookup results keyed by uuid and, unlike the other containers, serializes all of
 * them at once as a localdns payload that also carries the local DNS server and DNS type. It
 * extends JMProbeProcessStatus directly, so it defines its own mCaseID and has no uuid-based
 * status hooks.
 */
package com.jm.android.jmnetworkprobe.process.data;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JMProbeDnsData extends JMProbeProcessStatus {
    public String mCaseID  = "";
    public Map<String,JMProbeDnsItem> mItemMap = new HashMap<String,JMProbeDnsItem>();
    /**
     * Defaults to 0 until the caller sets it; written as dnstype.
     */
    public int mDnsType;
    public String mLocalDns;

    public synchronized void removeItem(String uuid) {
        mItemMap.remove(uuid);
    }

    public synchronized void put(String uuid, JMProbeDnsItem dnsItem) {
        mItemMap.put(uuid,dnsItem);
    }

    public JSONObject toJson() {
        JSONObject ret = new JSONObject();
        try {
            ret.put("case_id",mCaseID);
            ret.put("type","localdns");
            JSONObject data = new JSONObject();
            data.put("localdns",mLocalDns);
            data.put("dnstype",mDnsType);
            JSONArray content = new JSONArray();
            if (mItemMap != null) {
                // Entries come out in HashMap iteration order, which need not match insertion
                // order.
                Iterator<Map.Entry<String,JMProbeDnsItem>> iterator = mItemMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String,JMProbeDnsItem> entry = iterator.next();
                    JMProbeDnsItem dnsItem = entry.getValue();

                    JSONObject dnsItemJson = dnsItem.toJson();
                    content.put(dnsItemJson);
                }
            }
            data.put("content", content);
            ret.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Only the items are dropped; mStatus, mCaseID, mDnsType and mLocalDns keep their values.
     */
    public void clear() {
        mItemMap.clear();
    }
}
