// Stand-in for the Tencent MSDK DNS library (com.tencent.msdk.dns): the lookup record and the network type.
package com.tencent.msdk.dns;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class HttpDnsCache {

    /** Marks cached answers for refresh; answers here carry their own time and TTL. */
    public static void httpDNSRefreshDelay() {
    }

    /** "wifi", "mobile" or "none". */
    public static String getCurrentNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    /** One lookup: the domain, both answers, timings and the chosen result. */
    public class DNSRequest {
        public String domain;
        public String mDns;
        public String mHttpDns;
        public String mLocalDns;
        public String mClientIP;
        public String mType;
        public String lastDomain;
        public String imei;
        public String version;
        public String appID;
        public String openID;
        public long lastTime;
        public long mTTL;
        public long mHttpDnsStart;
        public long mLocalDnsStart;
        public long mHttpDnsTime;
        public long mLocalDnsTime;
        public boolean isCache;
        public boolean isNetChanged;

        public String getDomain() {
            return domain;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public String getDNS() {
            return mDns;
        }

        public void setDNS(String dns) {
            mDns = dns;
        }

        public long getTTL() {
            return mTTL;
        }

        public void setTTL(long ttl) {
            mTTL = ttl;
        }

        public String getType() {
            return mType;
        }

        public void setType(String type) {
            mType = type;
        }

        public long getHttpDnsTime() {
            return mHttpDnsTime;
        }

        public void setHttpDnsTime(long time) {
            mHttpDnsTime = time;
        }

        public long getLocalDnsTime() {
            return mLocalDnsTime;
        }

        public void setLocalDnsTime(long time) {
            mLocalDnsTime = time;
        }
    }
}
