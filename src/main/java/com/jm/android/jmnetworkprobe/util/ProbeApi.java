/*
 * Builds probe service URLs by filling format templates with ServerUrls.probeHost, the fixed
 * platform and site values, the app version from ProbeUtilManager, and values from the caller.
 */
package com.jm.android.jmnetworkprobe.util;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.jmnetworkprobe.data.ProbeTypeDataType;
import com.jm.android.jumeisdk.ServerUrls;

public class ProbeApi {
    /**
     * Placeholders in order: ServerUrls.probeHost, platform, client version, site, project.
     */
    public static final String PROBE_NETWORK_CONF_URL = "%s/api/v1/probe/networkconf?platform=%s&client_v=%s&site=%s&project=%s";
    public static final String PROBE_API_PLATFORM = "all";
    public static final String PROBE_API_SITE = "bj";
    /**
     * String.format inserts each value as it is, with no URL encoding, so characters such as & or
     * spaces in data change the query.
     */
    public static final String PROBE_POST_NETWORK_INFO_URL = "%s/v1/probe/postnetworkinfo?platform=%s&client_v=%s&site=%s&project=%s&case_id=%s&type=%s&data=%s";
    public static final String PROBE_POST_NETWORK_INFO_POST_URL = "%s/v1/probe/postnetworkinfo";

    public static String getNetworkConfUrl(Context context, String projectId, String createCase) {
        String version = ProbeUtilManager.getInstance().getAppVersion(context);
        String url = String.format(PROBE_NETWORK_CONF_URL, ServerUrls.probeHost, PROBE_API_PLATFORM, version, PROBE_API_SITE, projectId);

        // Example: createCase "1" appends "&create_case=1"; a null or empty createCase leaves the
        // URL unchanged.
        if (!TextUtils.isEmpty(createCase))
            url = url +"&create_case="+createCase;

        return url;
    }
    public static String getProbeGetNetworkInfoUrl(Context context, String project, String caseId, ProbeTypeDataType type, String data) {
        String version = ProbeUtilManager.getInstance().getAppVersion(context);
        // A null type throws NullPointerException from toString.
        return String.format(PROBE_POST_NETWORK_INFO_URL, ServerUrls.probeHost, PROBE_API_PLATFORM, version, PROBE_API_SITE, project, caseId, type.toString(),data);
    }

    /**
     * Has no query string; JMRequestManager.uploadData sends the fields in the form body instead.
     */
    public static String getProbePostNetworkInfoPostUrl() {
        return String.format(PROBE_POST_NETWORK_INFO_POST_URL, ServerUrls.probeHost);
    }

}
