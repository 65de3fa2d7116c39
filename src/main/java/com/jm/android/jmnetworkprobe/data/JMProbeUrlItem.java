/*
 * A single URL to probe, marked as either an API or a static resource, with a line-based text
 * dump.
 */
package com.jm.android.jmnetworkprobe.data;

/**
 * 域名item 包括api和静态type两种
 */
public class JMProbeUrlItem {
    public enum eJMProbeUrlItemType {
        E_JM_PROBE_URL_ITEM_TYPE_API,
        E_JM_PROBE_URL_ITEM_TYPE_STATIC, // 静态
    }
    /**
     * The full URL including its scheme, as built by JMProbeUrlData.addUrl.
     */
    public String mUrl;
    public eJMProbeUrlItemType mType;


    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("url");
        builder.append(":");
        builder.append(mUrl);
        builder.append("\n");
        builder.append("type");
        builder.append(":");
        // mType must be set before toString is called, because a switch on a null enum throws
        // NullPointerException.
        switch (mType) {
            case E_JM_PROBE_URL_ITEM_TYPE_API:
                builder.append("api");
                break;
            case E_JM_PROBE_URL_ITEM_TYPE_STATIC:
                builder.append("static");
                break;
            default:
                break;
        }

        builder.append("\n");
        builder.append("ishttps");
        builder.append(":");

        builder.append("\n");

        return builder.toString();
    }
}
