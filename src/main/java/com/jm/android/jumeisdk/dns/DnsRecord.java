/*
 * Holds one domain's resolved addresses and expiry time, and serializes them to JSON for logging
 * or storage.
 */
package com.jm.android.jumeisdk.dns;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * DNS解析记录
 */
public class DnsRecord {

    private List<IpEntry> ips = null;
    private String domain = "";
    private Date expires = new Date();

    /**
     * 将DNS解析结果转成JSON
     */
    public JSONObject toJson() throws JSONException{

        JSONObject jo = new JSONObject();

        JSONArray ja = null;
        if(getIps() != null) for(IpEntry jma : getIps()){
            if(ja == null ) ja = new JSONArray();
            ja.put(jma.getAddress());
        }

        jo.put("ips", ja);
        jo.put("domain", getDomain());
        // Expiry is written as a string of epoch milliseconds, defaulting to the construction
        // time.
        jo.put("expires",String.valueOf(expires.getTime()));

        return jo;

    }

    public String getDomain() {
        return domain;
    }

    public List<IpEntry> getIps() {
        return ips;
    }

    public static class IpEntry{
        private String address;

        public String getAddress() {
            return address;
        }
    }
}
