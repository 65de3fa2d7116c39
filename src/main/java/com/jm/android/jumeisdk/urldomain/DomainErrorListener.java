/*
 * Counts failures of the domain-list request on the manager; from the fifth failure in a row,
 * every failure calls manager.changeHost(). This listener never resets the count; a response
 * handled by DomainResponseListener sets it back to 0.
 */
package com.jm.android.jumeisdk.urldomain;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class DomainErrorListener implements Response.ErrorListener {
    final UrlDomainManager manager;

    DomainErrorListener(UrlDomainManager manager) {
        this.manager = manager;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        manager.failCount++;
        if (manager.failCount >= 5) {
            manager.logDebug("当前的 请求引流地址连续重试次数 已经大于等于 5次，尝试替换 配置文件中 的 ip");
            manager.changeHost();
        } else {
            manager.logDebug("当前的 请求引流地址连续重试次数：" + manager.failCount);
        }
        manager.logDebug("onErrorResponse() called with: " + "volleyError = [" + volleyError + "]");
    }
}
