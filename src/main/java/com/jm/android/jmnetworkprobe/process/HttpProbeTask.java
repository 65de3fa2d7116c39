/*
 * Probes one URL as a Runnable. It picks an OkHttp client by whether the URL is HTTPS and
 * registers a JMProbeHttpItem in the process's shared data under the MD5 of the URL. It then
 * enqueues an asynchronous GET whose result HttpProbeCallback fills in later. The same MD5 is set
 * as the request tag, which is how the callback finds the item again.
 */
package com.jm.android.jmnetworkprobe.process;

import com.jm.android.jmconnection.stack.HttpClientProvider;
import com.jm.android.jmnetworkprobe.data.JMProbeUrlItem;
import com.jm.android.jmnetworkprobe.process.data.JMProbeHttpItem;
import com.jm.android.jmnetworkprobe.util.JMProbeUrlUtil;
import com.jm.android.jmnetworkprobe.util.L;
import com.jm.android.jumeisdk.Md5Util;
import com.maa.android.agent.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.OkHttp3Instrumentation;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

@Instrumented
class HttpProbeTask implements Runnable {
    HttpProbeTask(JMProbeHttpProcess process, JMProbeUrlItem item) {
        this.outer = process;
        this.itemUrl = item;
    }

    @Override
    public void run() {
        L.d("JMProbeDigProcess process, url:", this.itemUrl.mUrl);
        boolean isHttps = JMProbeUrlUtil.isHttps(this.itemUrl.mUrl);
        OkHttpClient client = HttpClientProvider.getInstance().getClient(isHttps);
        String tag = Md5Util.md5(this.itemUrl.mUrl);
        JMProbeHttpItem httpItem = new JMProbeHttpItem(this.itemUrl.mUrl);

        // If canProcess refuses, nothing is stored or sent and no callback arrives for this URL.
        if (httpItem.canProcess()) {
            httpItem.setFill();
            this.outer.mData.put(tag, httpItem);
            Request request = new Request.Builder().url(this.itemUrl.mUrl).tag(tag).build();
            Call call = !(client instanceof OkHttpClient) ? client.newCall(request) : OkHttp3Instrumentation.newCall(client, request);
            call.enqueue(new HttpProbeCallback(this));
        }

    }

    final JMProbeUrlItem itemUrl;
    final JMProbeHttpProcess outer;
}
