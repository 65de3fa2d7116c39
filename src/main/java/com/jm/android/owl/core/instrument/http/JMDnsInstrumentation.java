/*
 * Wraps two DNS lookups, Tencent MSDK's getAddrByName and Alibaba's
 * HttpDnsService.getIpByHostAsync, and returns their results unchanged. When OwlSwitcher enables
 * DNS reporting and filtDns does not exclude the host, each lookup is also reported through
 * LogHooker.sendHttpDnsRequest. buildDnsJson builds the record, with type "d+" or "ali" naming the
 * resolver and status "1" when an IP address came back, "2" otherwise.
 */
package com.jm.android.owl.core.instrument.http;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.httpdns.HttpDnsService;
import com.jm.android.eagleeye.EagleEyeReportSession;
import com.jm.android.owl.core.LogHooker;
import com.jm.android.owl.core.Utils.CommonUtils;
import com.jm.android.owl.core.Utils.HttpUtils;
import com.jm.android.owl.core.Utils.OwlSwitcher;
import com.tencent.msdk.dns.MSDKDnsResolver;

public class JMDnsInstrumentation {

    public static String getAddrByName(MSDKDnsResolver msdkDnsResolver, String netType) {

        // The lookup happens before the switch check, so the caller gets the result whether or not
        // reporting is on.
        String ips = MSDKDnsResolver.getInstance().getAddrByName(netType);

        if (OwlSwitcher.isOpenDns() && !filtDns(netType)) {
            try {
                long now, begin;
                begin = CommonUtils.getServerTime();
                now = CommonUtils.getServerTime();

                String id = CommonUtils.getRandomID();
                JSONObject msg;
                if (!TextUtils.isEmpty(ips) && HttpUtils.isIpAddress(ips)) {
                    String[] ipArray = ips.split(";");
                    msg = buildDnsJson(netType, id, "d+", ipArray[0], "1", "" + begin, "" + now);
                } else {
                    msg = buildDnsJson(netType, id, "d+", "", "2", "" + begin, "" + now);
                }
                LogHooker.sendHttpDnsRequest(id, msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return ips;
    }

    public static String getIpByHostAsync(HttpDnsService httpDns, String url) {
        // Taken before the lookup, so begintime to endtime spans the getIpByHostAsync call.
        long begin = CommonUtils.getServerTime();
        String ipAddr = httpDns.getIpByHostAsync(url);
        if (OwlSwitcher.isOpenDns() && !filtDns(url)) {
            long now = CommonUtils.getServerTime();
            String id = CommonUtils.getRandomID();
            JSONObject msg = null;
            try {
                if (!TextUtils.isEmpty(ipAddr) && HttpUtils.isIpAddress(ipAddr)) {
                    msg = buildDnsJson(url, id, "ali", ipAddr, "1", "" + begin, "" + now);
                } else {
                    msg = buildDnsJson(url, id, "ali", "", "2", "" + begin, "" + now);
                }
                // A failure while building or sending is caught and printed, and the resolved
                // address is still returned.
                LogHooker.sendHttpDnsRequest(id, msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ipAddr;
    }


    /**
     * Lookups for hosts containing EagleEyeReportSession.mtrHost are not reported.
     */
    public static boolean filtDns(String netType) {

        if (netType.contains(EagleEyeReportSession.mtrHost)) {
            return true;
        }
        return false;
    }

    public static JSONObject buildDnsJson(String domainKey, String id, String type, String ipValue, String status, String startTime, String endTime) {
        JSONObject msg = new JSONObject();
        try {
            // A null or empty host is recorded as "NULL", and a null IP becomes "", so neither
            // field is null in the record.
            if (TextUtils.isEmpty(domainKey)) {
                domainKey = "NULL";
            }
            if (TextUtils.isEmpty(ipValue)) {
                ipValue = "";
            }
            msg.put("id", id);
            msg.put("type", type); // d+/ali
            msg.put("host", domainKey);
            msg.put("ip", ipValue);
            msg.put("status", status);
            msg.put("begintime", startTime);
            msg.put("endtime", endTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msg;
    }
}
