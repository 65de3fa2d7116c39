/*
 * Collects the URLs and hosts that one probe case works on, with its project and case id. addUrl
 * turns each raw URL into one or two JMProbeUrlItem entries and records its host in a set, so the
 * per-host processes probe each host once. toString gives a line-based text dump of all of it.
 */
package com.jm.android.jmnetworkprobe.data;

import android.text.TextUtils;

import com.jm.android.jmnetworkprobe.util.JMProbeUrlUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 具体的域名等探测扫描实体类
 * 主要是有域名列表 case id等信息
 */
public class JMProbeUrlData {
    public String mProject = "";
    public String mCaseID = "";
    /**
     * A HashSet, so the same host added from several URLs keeps one entry, and iteration order is
     * not the order of the addUrl calls.
     */
    public Set<String> mHostList = new HashSet<String>();
    public List<JMProbeUrlItem> mItemList = new ArrayList<JMProbeUrlItem>();

    public void addUrl(String url, JMProbeUrlItem.eJMProbeUrlItemType type, boolean isHttps) {
        if(TextUtils.isEmpty(url)) {
            return;
        }

        String realURL = url;
        if(!url.startsWith("http")) {
            realURL = "http://" + url;
            if(isHttps) { // add https url to test
                JMProbeUrlItem item = new JMProbeUrlItem();
                item.mUrl = "https://" + url;
                item.mType = type;
                mItemList.add(item);
            }
        }

        JMProbeUrlItem item = new JMProbeUrlItem();
        item.mUrl = realURL;
        item.mType = type;
        mItemList.add(item);

        // The host is taken from the http form, so both items of an https/http pair share one host
        // entry.
        String host = JMProbeUrlUtil.getHost(realURL);
        mHostList.add(host);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("project");
        builder.append(":");
        builder.append(mProject);
        builder.append("\n");
        builder.append("caseid");
        builder.append(":");
        builder.append(mCaseID);
        builder.append("\n");
        builder.append("hostlist");
        builder.append(":");

        if(mHostList != null) {
            for(String item : mHostList) {
                builder.append(item);
                builder.append("\n");
             }
        }
        builder.append("\n");
        builder.append("urllist");
        builder.append(":");
        if(mItemList != null) {
            for(JMProbeUrlItem item : mItemList) {
                String itemString = item.toString();
                builder.append(itemString);
            }
        }
        builder.append("\n");

        return builder.toString();
    }

}
