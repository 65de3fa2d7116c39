// Stand-in for the Aliyun HTTPDNS SDK (com.alibaba.sdk.android.httpdns): resolves host names.
package com.alibaba.sdk.android.httpdns;

public interface HttpDnsService {
    void setTimeoutInterval(int timeoutMillis);

    void setExpiredIPEnabled(boolean enabled);

    String getIpByHost(String host);

    String getIpByHostAsync(String host);
}
